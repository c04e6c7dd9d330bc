package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Only a namespace for the response types. It holds no state and is not Serializable itself.
 */
class ApiResponseModels {
    /**
     * Serializable but declares no fields. Its nested types don't depend on that, because Kotlin
     * nested classes hold no reference to their outer instance.
     */
    class PaymentMerchantResponse : Serializable {

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
         * removing or renaming a field makes previously serialized instances fail to deserialize.
         * Data-class equality compares all ten fields.
         */
        data class Response(
            val allocationTBSr: String,
            val crmTemplateStagesTBSr: String,
            val divisionName: String,
            val divisionTBSr: String,
            val groupTBSr: String,
            val groupType: String,
            val leadStatus: String,
            val mobile: String,
            val refByErpID: String,
            val status: String
        ) : Serializable {
            /**
             * Never referenced from Response's fields, so serializing a Response does not carry
             * ObjLst data. Serializing an ObjLst throws NotSerializableException if any element of
             * objOrders is not Serializable.
             */
            data class ObjLst(
                val accuracy: String,
                val aliasID: String,
                val aliasName: String,
                val allocationTBSr: String,
                val assignToEmployeeErpID: String,
                val assignToEmployeeGroup: String,
                val assignToEmployeeName: String,
                val assignToName: String,
                val billAmount: String,
                val billDate: String,
                val branchErpName: String,
                val branchPartyACTBSr: String,
                val cBy: String,
                val cin: String,
                val contactSr: String,
                val crmTemplateStagesTBSr: String,
                val crmTemplateTBSr: String,
                val dealProbability: String,
                val dealTBSr: String,
                val dealValue: String,
                val deliveryRouteName: String,
                val deliveryRouteSr: String,
                val designation: String,
                val divisionName: String,
                val divisionTBSr: String,
                val doa: String,
                val dob: String,
                val emailID: String,
                val erpName: String,
                val expectedClosure: String,
                val gender: String,
                val groupTBSr: String,
                val groupType: String,
                val gst: String,
                val isDirectConsumer: String,
                val isEditable: String,
                val lati: String,
                val leadStatus: String,
                val longti: String,
                val mobile: String,
                val mobileCountry: String,
                val objAllocations: String,
                val objOrders: ArrayList<Any>,
                val objPincodeAddress: String,
                val onBoardedDt: String,
                val panNo: String,
                val partyAcName: String,
                val partyAddress: String,
                val partyCity: String,
                val partyCitySr: String,
                val partyCountry: String,
                val partyCountrySr: String,
                val partyGroupName: String,
                val partyLandmark: String,
                val partyLocation: String,
                val partyPinCode: String,
                val partyPinCodeSr: String,
                val partySr: String,
                val partyState: String,
                val partyStateSr: String,
                val personName: String,
                val refByErpID: String,
                val refByErpName: String,
                val rowNumber: String,
                val stageName: String,
                val stageRating: String,
                val stateCode: String,
                val status: String,
                val strCdt: String,
                val strLeadStatus: String,
                val strStatus: String,
                val tinNo: String,
                val transporterName: String,
                val transporterPartyAcTbSr: String
            ) : Serializable
        }
    }

}

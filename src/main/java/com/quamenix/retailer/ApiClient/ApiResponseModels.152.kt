package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state of its own; it only groups the response models as nested classes.
 */
class ApiResponseModels {

    /**
     * Kotlin nested classes keep no reference to the enclosing instance, so this class and its
     * nested types can be serialized even though ApiResponseModels is not Serializable.
     */
    class PaymentMerchantResponse : Serializable {

        /**
         * A plain class, not a data class, so two instances are equal only when they are the same
         * object, and no copy or componentN is generated. Every property is a non-null String.
         */
        class Response(
            val allocationTBSr: String,
            val crmTemplateStagesTBSr: String,
            val divisionName: String,
            val divisionTBSr: String,
            val groupTBSr: String,
            val groupType: String,
            val leadStatus: String,
            val mobile: String,
            val refByErpID: String,
            val status: String,
        ) :
            Serializable {


            /**
             * Being a data class, equals and hashCode cover every property listed here. objOrders
             * is an ArrayList<Any>, so serializing an ObjLst succeeds only if each element is
             * itself Serializable; otherwise NotSerializableException is thrown.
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
                val transporterPartyAcTbSr: String,
            ) : Serializable

        }


    }
}

/*
 * Declares serializable response holders, grouped as nested classes under one namespace class that
 * holds no state itself. Kotlin nested classes are static, so each holder can be built and
 * serialized without an ApiResponseModels instance. The payment merchant models keep every value
 * in private constructor properties, so in this code the fields of ObjLst are read only by its
 * toString, and nothing reads the fields of Response. The stock item models are data classes with
 * public properties, so they get value equality, copy and component functions over all constructor
 * values. Amounts, balances and counts are held as Strings, so callers must parse them before
 * doing arithmetic.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Acts only as a namespace; it declares no properties or methods, so an instance of it carries
 * nothing.
 */
class ApiResponseModels {
    /**
     * Has no constructor properties of its own and only scopes Response, so implementing
     * Serializable here adds no state to write.
     */
    class PaymentMerchantResponse : Serializable {
        /**
         * Is a plain class rather than a data class, so equals and hashCode are identity-based and
         * the default toString prints no field values; two instances built from identical strings
         * compare unequal.
         */
        class Response(
            private val allocationTBSr: String,
            private val crmTemplateStagesTBSr: String,
            private val divisionName: String,
            private val divisionTBSr: String,
            private val groupTBSr: String,
            private val groupType: String,
            private val leadStatus: String,
            private val mobile: String,
            private val refByErpID: String,
            private val status: String,
        ) : Serializable {

            /**
             * Every parameter is a non-null String except objOrders. Java serialization writes
             * objOrders element by element, so storing any element that does not implement
             * Serializable makes writeObject throw NotSerializableException. Because this is a
             * plain class, two instances are equal only when they are the same reference.
             */
            class ObjLst(
                private val accuracy: String,
                private val aliasID: String,
                private val aliasName: String,
                private val allocationTBSr: String,
                private val assignToEmployeeErpID: String,
                private val assignToEmployeeGroup: String,
                private val assignToEmployeeName: String,
                private val assignToName: String,
                private val billAmount: String,
                private val billDate: String,
                private val branchErpName: String,
                private val branchPartyACTBSr: String,
                private val cBy: String,
                private val cin: String,
                private val contactSr: String,
                private val crmTemplateStagesTBSr: String,
                private val crmTemplateTBSr: String,
                private val dealProbability: String,
                private val dealTBSr: String,
                private val dealValue: String,
                private val deliveryRouteName: String,
                private val deliveryRouteSr: String,
                private val designation: String,
                private val divisionName: String,
                private val divisionTBSr: String,
                private val doa: String,
                private val dob: String,
                private val emailID: String,
                private val erpName: String,
                private val expectedClosure: String,
                private val gender: String,
                private val groupTBSr: String,
                private val groupType: String,
                private val gst: String,
                private val isDirectConsumer: String,
                private val isEditable: String,
                private val lati: String,
                private val leadStatus: String,
                private val longti: String,
                private val mobile: String,
                private val mobileCountry: String,
                private val objAllocations: String,
                private val objOrders: ArrayList<Any>,
                private val objPincodeAddress: String,
                private val onBoardedDt: String,
                private val panNo: String,
                private val partyAcName: String,
                private val partyAddress: String,
                private val partyCity: String,
                private val partyCitySr: String,
                private val partyCountry: String,
                private val partyCountrySr: String,
                private val partyGroupName: String,
                private val partyLandmark: String,
                private val partyLocation: String,
                private val partyPinCode: String,
                private val partyPinCodeSr: String,
                private val partySr: String,
                private val partyState: String,
                private val partyStateSr: String,
                private val personName: String,
                private val refByErpID: String,
                private val refByErpName: String,
                private val rowNumber: String,
                private val stageName: String,
                private val stageRating: String,
                private val stateCode: String,
                private val status: String,
                private val strCdt: String,
                private val strLeadStatus: String,
                private val strStatus: String,
                private val tinNo: String,
                private val transporterName: String,
                private val transporterPartyAcTbSr: String,
            ) : Serializable {
                // Builds the text by interpolating each private property in constructor order.
                // objOrders is rendered through ArrayList.toString, so two orders print as [a, b]
                // and an empty list prints as []. A property added to the constructor does not
                // appear in this output until it is also added here.
                override fun toString(): String {
                    return "ObjLst(accuracy=$accuracy, aliasID=$aliasID, aliasName=$aliasName, allocationTBSr=$allocationTBSr, assignToEmployeeErpID=$assignToEmployeeErpID, assignToEmployeeGroup=$assignToEmployeeGroup, assignToEmployeeName=$assignToEmployeeName, assignToName=$assignToName, billAmount=$billAmount, billDate=$billDate, branchErpName=$branchErpName, branchPartyACTBSr=$branchPartyACTBSr, cBy=$cBy, cin=$cin, contactSr=$contactSr, crmTemplateStagesTBSr=$crmTemplateStagesTBSr, crmTemplateTBSr=$crmTemplateTBSr, dealProbability=$dealProbability, dealTBSr=$dealTBSr, dealValue=$dealValue, deliveryRouteName=$deliveryRouteName, deliveryRouteSr=$deliveryRouteSr, designation=$designation, divisionName=$divisionName, divisionTBSr=$divisionTBSr, doa=$doa, dob=$dob, emailID=$emailID, erpName=$erpName, expectedClosure=$expectedClosure, gender=$gender, groupTBSr=$groupTBSr, groupType=$groupType, gst=$gst, isDirectConsumer=$isDirectConsumer, isEditable=$isEditable, lati=$lati, leadStatus=$leadStatus, longti=$longti, mobile=$mobile, mobileCountry=$mobileCountry, objAllocations=$objAllocations, objOrders=$objOrders, objPincodeAddress=$objPincodeAddress, onBoardedDt=$onBoardedDt, panNo=$panNo, partyAcName=$partyAcName, partyAddress=$partyAddress, partyCity=$partyCity, partyCitySr=$partyCitySr, partyCountry=$partyCountry, partyCountrySr=$partyCountrySr, partyGroupName=$partyGroupName, partyLandmark=$partyLandmark, partyLocation=$partyLocation, partyPinCode=$partyPinCode, partyPinCodeSr=$partyPinCodeSr, partySr=$partySr, partyState=$partyState, partyStateSr=$partyStateSr, personName=$personName, refByErpID=$refByErpID, refByErpName=$refByErpName, rowNumber=$rowNumber, stageName=$stageName, stageRating=$stageRating, stateCode=$stateCode, status=$status, strCdt=$strCdt, strLeadStatus=$strLeadStatus, strStatus=$strStatus, tinNo=$tinNo, transporterName=$transporterName, transporterPartyAcTbSr=$transporterPartyAcTbSr)"
                }


            }

        }
    }
    /**
     * hasErrors is the only Boolean flag; errorCode and errors are plain Strings. As a data class,
     * equals compares all four properties, and it compares the nested response through that
     * class's own equals.
     */
    data class StockItemDetailsResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * objParty and objPartylist are declared as non-null Any, so writing this object with Java
         * serialization throws NotSerializableException if either stored value does not implement
         * Serializable. The same holds for each element of objLst. totalRecords is a String, so a
         * count such as "25" must be parsed, for example with toInt, before it can be used as a
         * number.
         */
        data class Response(
            val branchName: String,
            val closingCredit: String,
            val closingDebit: String,
            val fromDate: String,
            val itemName: String,
            val objBranch: String,
            val objLst: ArrayList<ObjLst>,
            val objParty: Any,
            val objPartylist: Any,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val partyAcName: String,
            val status: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val totalOpening: String,
            val totalRecords: String
        ) : Serializable {

        }
    }
}

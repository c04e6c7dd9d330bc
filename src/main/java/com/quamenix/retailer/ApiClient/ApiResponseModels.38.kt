package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Nested classes here are not inner, so they can be created without an ApiResponseModels instance.
 */
class ApiResponseModels {

    /**
     * This declares no fields of its own and only groups Response under one name.
     */
    class MerchantListResponse : Serializable {
        /**
         * status has no default and is non-null, so every construction must supply it. The other
         * fields are private but still appear in toString, equals and hashCode.
         */
        data class Response(

            private val divisionName: String? = null,
            private val divisionTBSr: String? = null,
            private val allocationTBSr: String? = null,
            private val loginID: String? = null,
            private val status: String,

            )  : Serializable {

            /**
             * Because this is a data class, equals and hashCode cover every constructor field,
             * isChecked included, so toggling isChecked changes equality and can break lookups in
             * hash-based collections. Java serialization also writes the nested ObjOrders,
             * ObjEmpDetails, ObjContactLst, ObjBankLst and ObjAllocations values, so those types
             * must be Serializable too or writing fails. Coordinates, amounts and dates are all
             * Strings, so callers must parse them and handle null. The fields from panNo on
             * default to "" instead of null.
             */
            data class ObjLst(
                var stageRating: String? = null,
                var deliveryRouteName: String? = null,
                var stageName: String? = null,
                var divisionName: String? = null,
                var divisionTBSr: String? = null,
                var dealValue: String? = null,
                var dealProbability: String? = null,
                var crmTemplateStagesTBSr: String? = null,
                var crmTemplateTBSr: String? = null,
                var dealTBSr: String? = null,
                var leadStatus: String? = null,
                var expectedClosure: String? = null,
                var billAmount: String? = null,
                var billDate: String? = null,
                var longti: String? = null,
                var lati: String? = null,
                var accuracy: String? = null,
                var doa: String? = null,
                var dob: String? = null,
                var rowNumber: String? = null,
                var assignToName: String? = null,
                var cBy: String? = null,
                var partySr: String? = null,
                var contactSr: String? = null,
                var erpName: String? = null,
                var partyAcName: String? = null,
                var partyAddress: String? = null,
                var partyLocation: String? = null,
                var partyCity: String? = null,
                var partyCitySr: String? = null,
                var partyState: String? = null,
                var partyStateSr: String? = null,
                var partyCountry: String? = null,
                var partyCountrySr: String? = null,
                var partyPinCode: String? = null,
                var partyPinCodeSr: String? = null,
                var allocationTBSr: String? = null,
                var deliveryRouteSr: String? = null,
                var partyLandmark: String? = null,
                var groupType: String? = null,
                var partyGroupName: String? = null,
                var strCdt: String? = null,
                var aliasName: String? = null,
                var strStatus: String? = null,
                var status: String? = null,
                var mobile: String? = null,
                var personName: String? = null,
                var designation: String? = null,
                var emailID: String? = null,
                var mobileCountry: String? = null,
                var gender: String? = null,
                var groupTBSr: String? = null,
                var branchPartyACTBSr: String? = null,
                var branchErpName: String? = null,
                var strLeadStatus: String? = null,
                var assignToEmployeeErpID: String? = null,
                var assignToEmployeeName: String? = null,
                var assignToEmployeeGroup: String? = null,
                var isDirectConsumer: String? = null,
                var refByErpID: String? = null,
                var refByErpName: String? = null,
                var isEditable: String? = null,
                var objOrders: ArrayList<ObjOrders>? = null,
                var objEmpDetails: ObjEmpDetails? = null,
                var objContactLst: ArrayList<ObjContactLst>? = null,
                val objBankLst: ArrayList<ObjBankLst>? = null,
                var objPincodeAddress: ArrayList<ObjAllocations>? = null,

                var isChecked: Boolean = false,

                var panNo: String = "",
                var gst: String = "",
                var stateCode: String = "",
                var tinNo: String = "",
                var aliasID: String = "",
                var partyAcSr: String = "",
                var groupName: String = "",
                var address1: String = "",
                var address2: String = "",
                var landmark: String = "",
                var partyStateCode: String = "",
                var partyAcTBSr: String = "",
                var countryCode: String = "",
                var loginID: String = "",
            ) : Serializable
        }
    }
}

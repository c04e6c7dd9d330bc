package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Response holders for the merchant list returned by the API.
class ApiResponseModels {

    /**
     * Java serialization writes the whole nested graph, so every nested class must stay
     * Serializable or writing fails with NotSerializableException.
     */
    data class MerchantListResponse(
        val response: ArrayList<Response>
    ) : Serializable {
        /**
         * Unlike ObjLst, these parameters have no defaults, so every one must be supplied when
         * constructing, and there is no no-argument constructor.
         */
        data class Response(
            val objlst: ArrayList<ObjLst>,
            val divisionName: String,
            val divisionTBSr: String,
            val allocationTBSr: String,
            val status: String
        ) : Serializable {
            /**
             * Every parameter has a default, so Kotlin also generates a no-argument constructor
             * for this class. Numeric-looking values such as dealValue, lati, longti and
             * billAmount are held as text and must be parsed by callers. The last eight properties
             * are val, so they can only change through copy().
             */
            data class ObjLst(
                var stageRating: String = "",
                var deliveryRouteName: String = "",
                var stageName: String = "",
                var divisionName: String = "",
                var divisionTBSr: String = "",
                var dealValue: String = "",
                var dealProbability: String = "",
                var crmTemplateStagesTBSr: String = "",
                var crmTemplateTBSr: String = "",
                var dealTBSr: String = "",
                var leadStatus: String = "",
                var expectedClosure: String = "",
                var billAmount: String = "",
                var billDate: String = "",
                var longti: String = "",
                var lati: String = "",
                var accuracy: String = "",
                var doa: String = "",
                var dob: String = "",
                var rowNumber: String = "",
                var assignToName: String = "",
                var cBy: String = "",
                var partySr: String = "",
                var contactSr: String = "",
                var erpName: String = "",
                var partyAcName: String = "",
                var partyAddress: String = "",
                var partyLocation: String = "",
                var partyCity: String = "",
                var partyCitySr: String = "",
                var partyState: String = "",
                var partyStateSr: String = "",
                var partyCountry: String = "",
                var partyCountrySr: String = "",
                var partyPinCode: String = "",
                var partyPinCodeSr: String = "",
                var allocationTBSr: String = "",
                var deliveryRouteSr: String = "",
                var partyLandmark: String = "",
                var groupType: String = "",
                var partyGroupName: String = "",
                var strCdt: String = "",
                var aliasName: String = "",
                var strStatus: String = "",
                var status: String = "",
                var mobile: String = "",
                var personName: String = "",
                var designation: String = "",
                var emailID: String = "",
                var mobileCountry: String = "",
                var gender: String = "",
                var groupTBSr: String = "",
                var branchPartyACTBSr: String = "",
                var branchErpName: String = "",
                var strLeadStatus: String = "",
                var assignToEmployeeErpID: String = "",
                var assignToEmployeeName: String = "",
                var assignToEmployeeGroup: String = "",
                var isDirectConsumer: String = "",
                var refByErpID: String = "",
                var refByErpName: String = "",
                var isEditable: String = "",
                val toAddress: String = "",
                val srAlowcationBlockTo: String = "",
                val deliveryRouteTBSr: String = "",
                val deliveryAreaName: String = "",
                val partyCitySrAlowcationBlocTo: String = "",
                val deliveryAreaTBSr: String = "",
                val partyCityToAddress: String = "",
                val partyStateToAddress: String = ""
            ) : Serializable
        }

        /**
         * A plain class rather than a data class, so equals and hashCode compare identity. Both
         * fields stay null until set.
         */
        class Status : Serializable {
            var errorMessage: String? = null
            var statusCode: String? = null
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    /**
     * Holds no fields; Response is a nested type, not state, so serializing this writes nothing of
     * it.
     */
    class MerchantListResponseOffLine : Serializable {
        /**
         * A plain class, so equality is by reference; its vals are fixed at construction.
         */
        class Response(
                val divisionName: String,
                val divisionTBSr: String,
                val allocationTBSr: String,
                val status: String) : Serializable
        {

            // As a data class, equals and hashCode use every constructor property, including the
            // mutable isChecked and the lists, so changing any of them after storing an instance
            // in a HashSet or as a map key makes it unfindable.
            data class ObjLst(
                var stageRating: String,
                var deliveryRouteName: String,
                var stageName: String,
                var divisionName: String,
                var divisionTBSr: String,
                var dealValue: String,
                var dealProbability: String,
                var crmTemplateStagesTBSr: String,
                var crmTemplateTBSr: String,
                var dealTBSr: String,
                var leadStatus: String,
                var expectedClosure: String,
                var billAmount: String,
                var billDate: String,
                var longti: String,
                var lati: String,
                var accuracy: String,
                var doa: String,
                var dob: String,
                var rowNumber:String,
                var assignToName:String,
                var cBy:String,
                var partySr: String,
                var contactSr: String,
                var erpName: String,
                var partyAcName: String,
                var partyAddress: String,
                var partyLocation: String,
                var partyCity: String,
                var partyCitySr: String,
                var partyState: String,
                var partyStateSr: String,
                var partyCountry: String,
                var partyCountrySr: String,
                var partyPinCode: String,
                var partyPinCodeSr: String,
                var allocationTBSr: String,
                var deliveryRouteSr: String,
                var partyLandmark: String,
                var groupType: String,
                var partyGroupName:String,
                var partyGroup: String,
                var strCdt: String,
                var aliasName: String,
                var strStatus: String,
                var status: String,
                var mobile: String,
                var personName: String,
                var designation:String,
                var emailID: String,
                var mobileCountry: String,
                var gender: String,
                var groupTBSr: String,
                var branchPartyACTBSr: String,
                var branchErpName: String,
                var strLeadStatus: String,
                var assignToEmployeeErpID: String,
                var assignToEmployeeName: String,
                var assignToEmployeeGroup: String,
                var isDirectConsumer:String,
                var objOrders: ArrayList<ObjOrders>? ,
                var objEmpDetails: ObjEmpDetails?,
                var objPincodeAddress: ArrayList<ObjAllocations>?,
                var isChecked: Boolean,
                var refByErpID: String,
                var refByErpName: String,
                var isEditable: String,
                var panNo: String,
                var gst:String,       // GSTIN
                var stateCode: String,
                var tinNo:String,
                var aliasID:String): Serializable
        }

    }

}

/*
 * Declares plain data holders for a merchant-list API reply, nested inside ApiResponseModels.
 * Response carries division, allocation, login and status values. Objstg describes one stage with
 * its deal count and probability. ObjLst holds one party record: address, contact, tax and lead
 * fields, plus nested order, employee, contact, bank and pincode collections. Each nested class
 * implements java.io.Serializable. Kotlin nested classes do not hold a reference to their
 * enclosing instance, so serializing an inner object never pulls the outer one along.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * ApiResponseModels has no state of its own and is not Serializable; it only groups the nested
 * types, which do not reference it.
 */
class ApiResponseModels {

    /**
     * MerchantListResponse declares no fields, so a serialized instance carries only its class
     * identity; the payload shape lives in the nested Response type.
     */
    class MerchantListResponse : Serializable {

        /**
         * All six constructor values are non-null private vals with no accessors, so Kotlin code
         * elsewhere cannot read them; only reflection or Java serialization, which writes each
         * field as stored, reaches them.
         */
        class Response(
            private val divisionName: String,
            private val divisionTBSr: String,
            private val allocationTBSr: String,
            private val loginID: String,
            private val status: String,
            private val userID: String
        ) : Serializable {

            /**
             * Objstg is a data class, so equals, hashCode, toString and copy are generated from
             * all seven properties; reassigning dealCount, sr, stageName or stageRating therefore
             * changes its equality and hash.
             */
            data class Objstg(
                val crmTemplateTBSr: String,
                var dealCount: String,
                val probabilityPercentage: String,
                var sr: String,
                var stageName: String,
                var stageRating: String,
                val userID: String
            ) : Serializable

            /**
             * ObjLst keeps every value private with no accessor, so only reflection or
             * serialization reads them; objBankLst is the one val, the rest can be reassigned
             * internally. Scalar fields are non-null Strings except isChecked, a Boolean, while
             * the five collection or object fields may be null. Java serialization of an ObjLst
             * succeeds only if any ObjOrders, ObjEmpDetails, ObjContactLst, ObjBankLst or
             * ObjAllocations instance held in those fields is itself serializable; otherwise
             * writeObject throws NotSerializableException.
             */
            class ObjLst(
                private var stageRating: String,
                private var deliveryRouteName: String,
                private var stageName: String,
                private var divisionName: String,
                private var divisionTBSr: String,
                private var dealValue: String,
                private var dealProbability: String,
                private var crmTemplateStagesTBSr: String,
                private var crmTemplateTBSr: String,
                private var dealTBSr: String,
                private var leadStatus: String,
                private var expectedClosure: String,
                private var billAmount: String,
                private var billDate: String,
                private var longti: String,
                private var lati: String,
                private var accuracy: String,
                private var doa: String,
                private var dob: String,
                private var rowNumber: String,
                private var assignToName: String,
                private var cBy: String,
                private var partySr: String,
                private var contactSr: String,
                private var erpName: String,
                private var partyAcName: String,
                private var partyAddress: String,
                private var partyLocation: String,
                private var partyCity: String,
                private var partyCitySr: String,
                private var partyState: String,
                private var partyStateSr: String,
                private var partyCountry: String,
                private var partyCountrySr: String,
                private var partyPinCode: String,
                private var partyPinCodeSr: String,
                private var allocationTBSr: String,
                private var deliveryRouteSr: String,
                private var partyLandmark: String,
                private var groupType: String,
                private var partyGroupName: String,
                private var strCdt: String,
                private var aliasName: String,
                private var strStatus: String,
                private var status: String,
                private var mobile: String,
                private var personName: String,
                private var designation: String,
                private var emailID: String,
                private var mobileCountry: String,
                private var gender: String,
                private var groupTBSr: String,
                private var branchPartyACTBSr: String,
                private var branchErpName: String,
                private var strLeadStatus: String,
                private var assignToEmployeeErpID: String,
                private var assignToEmployeeName: String,
                private var assignToEmployeeGroup: String,
                private var isDirectConsumer: String,
                private var refByErpID: String,
                private var refByErpName: String,
                private var isEditable: String,
                private var objOrders: ArrayList<ObjOrders>?,
                private var objEmpDetails: ObjEmpDetails?,
                private var objContactLst: ArrayList<ObjContactLst>?,
                private val objBankLst: ArrayList<ObjBankLst>?,
                private var objPincodeAddress: ArrayList<ObjAllocations>?,
                private var isChecked: Boolean,
                private var panNo: String,
                private var gst: String,
                private var stateCode: String,
                private var tinNo: String,
                private var aliasID: String,
                private var partyAcSr: String,
                private var groupName: String,
                private var address1: String,
                private var address2: String,
                private var landmark: String,
                private var partyStateCode: String,
                private var partyAcTBSr: String,
                private var countryCode: String,
                private var loginID: String
            ) : Serializable
        }
    }
}

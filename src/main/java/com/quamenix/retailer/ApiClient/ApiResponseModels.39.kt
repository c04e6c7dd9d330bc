/*
 * Defines data-only response models for a merchant list, grouped by nesting so they are referred
 * to by qualified names such as ApiResponseModels.MerchantListResponse.Response.ObjLst. Response
 * holds five read-only strings about division, allocation, login and status. ObjLst is a flat
 * mutable record of deal, party, address, contact and tax strings, plus nested lists and an
 * employee-details object. None of these types holds a field of an enclosing type, so each can be
 * built and serialized on its own.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Serves only as a namespace: it declares no properties, so an instance carries no state.
 */
class ApiResponseModels {

    /**
     * Declares no properties of its own, so Java serialization of an instance writes no field
     * data; it only scopes Response by name.
     */
    class MerchantListResponse : Serializable {

        /**
         * All five values are Strings fixed at construction with no defaults, so every caller must
         * pass each one explicitly.
         */
        class Response(
            val divisionName: String,
            val divisionTBSr: String,
            val allocationTBSr: String,
            val loginID: String,
            val status: String
        ) : Serializable {

            /**
             * Nested rather than inner, so an ObjLst keeps no reference to a Response instance.
             * Every property is private with no accessors declared here, so outside code sees the
             * values only through the generated equals, hashCode and toString, which use all 90
             * constructor properties, isChecked included. The list and employee-details parameters
             * are nullable, so a caller may pass null for any of them.
             */
            data class ObjLst(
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
                private var isChecked: Boolean = false,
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
                private var loginID: String,
            ) : Serializable {
                // Arguments are positional, so their order must match the primary constructor
                // exactly: 62 strings (stageRating through isEditable), then three empty lists
                // around ObjEmpDetails(), then isChecked = false, then 14 strings (panNo through
                // loginID). Adding or reordering a property means updating this call at the same
                // position. The objects built here start with non-null empty collections rather
                // than nulls.
                constructor() : this("","","","","","","","","","",
                    "","","","","","","","","","",
                    "","","","","","","","","","",
                    "","","","","","","","","","",
                    "","","","","","","","","","",
                    "","","","","","","","","","",
                    "","",
                    ArrayList(),ObjEmpDetails(),
                    ArrayList(),ArrayList(),ArrayList(),false,
                    "","","","","","","","","","",
                    "","","","")

            }
        }
    }
}

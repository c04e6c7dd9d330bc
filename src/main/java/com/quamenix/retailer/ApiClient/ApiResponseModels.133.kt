/*
 * Holds server response data as plain Java-serializable containers, nested so that a response type
 * and its row type share one namespace. Response takes its four values once through its
 * constructor and keeps them as private read-only fields. ObjLst is a mutable record whose fields
 * are filled one at a time after it is created. ObjLst is nested, not inner, so a row can be
 * created and passed around without any Response instance.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    class MerchantListResponseOffLine : Serializable {

        class Response : Serializable {
            private val divisionName: String
            private val divisionTBSr: String
            private val allocationTBSr: String
            private val status: String

            /**
             * All four arguments are non-null Strings, and each field is a private val, so the
             * values set here stay fixed for the life of the instance.
             */
            constructor(
                divisionName: String,
                divisionTBSr: String,
                allocationTBSr: String,
                status: String
            ) {
                this.divisionName = divisionName
                this.divisionTBSr = divisionTBSr
                this.allocationTBSr = allocationTBSr
                this.status = status
            }


            /**
             * Every String field starts as an empty string rather than null, so a row built
             * without data reads as blanks, and a missing value cannot be told apart from an empty
             * one.
             */
            class ObjLst : Serializable {
                var stageName = ""
                var divisionName = ""
                var divisionTBSr = ""
                var dealValue = ""
                var dealProbability = ""
                var crmTemplateStagesTBSr = ""
                var crmTemplateTBSr = ""
                var dealTBSr = ""
                var leadStatus = ""
                var expectedClosure = ""
                var billAmount = ""
                var billDate = ""
                var longti = ""
                var lati = ""
                var accuracy = ""
                var doa = ""
                var dob = ""
                var rowNumber = ""
                var assignToName = ""
                var cBy = ""
                var partySr = ""
                var contactSr = ""
                var erpName = ""
                var partyAcName = ""
                var partyAddress = ""
                var partyLocation = ""
                var partyCity = ""
                var partyCitySr = ""
                var partyState = ""
                var partyStateSr = ""
                var partyCountry = ""
                var partyCountrySr = ""
                var partyPinCode = ""
                var partyPinCodeSr = ""
                var allocationTBSr = ""
                var deliveryRouteSr = ""
                var partyLandmark = ""
                var groupType = ""
                var partyGroupName = ""
                var partyGroup = ""
                var strCdt = ""
                var aliasName = ""
                var strStatus = ""
                var status = ""
                var mobile = ""
                var personName = ""
                var designation = ""
                var emailID = ""
                var mobileCountry = ""
                var gender = ""
                var groupTBSr = ""
                var branchPartyACTBSr = ""
                var branchErpName = ""
                var strLeadStatus = ""
                var assignToEmployeeErpID = ""
                var assignToEmployeeName = ""
                var assignToEmployeeGroup = ""
                var isDirectConsumer = ""
                /**
                 * These three fields stay null until assigned. Java serialization of a row with
                 * any of them set also requires the referenced element types to be serializable,
                 * or writing fails with NotSerializableException.
                 */
                var objOrders: ArrayList<ObjOrders>? = null
                var objEmpDetails: ObjEmpDetails? = null
                var objPincodeAddress: ArrayList<ObjAllocations>? = null
                /**
                 * A real Boolean flag that starts false, unlike isEditable and isDirectConsumer,
                 * which are stored as strings.
                 */
                var isChecked = false
                var refByErpID = ""
                var refByErpName = ""
                var isEditable = ""
                var panNo = ""
                var gst = ""
                var stateCode = ""
                var tinNo = ""
                var aliasID: String = ""
            }
        }
    }
}

/*
 * Defines the Serializable model tree for a merchant list reply: a Response holding a few header
 * strings, and an ObjLst record nested inside it for each party. ObjLst keeps party, address,
 * deal, lead, division and contact details as non-null strings that start empty, plus nullable
 * lists of nested records such as ObjOrders and ObjContactLst. Its hashCode folds every field, the
 * nested lists and the isChecked flag into one Int, and toString prints the same fields in the
 * same order. Because the classes are nested rather than inner, each can be built or serialized
 * without an instance of its enclosing class.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state and does not implement Serializable. It only groups the model types, and the
 * nested classes carry no reference back to it, so serializing them never touches this class.
 */
class ApiResponseModels {

    /**
     * Marked Serializable even though it declares no fields of its own. Its nested Response type
     * is where the data lives.
     */
    class MerchantListResponse : Serializable {

        /**
         * The header fields are private vals with no accessors here, so nothing in this class
         * reads them or changes them after construction.
         */
        class Response : Serializable {
            /**
             * Nullable and initialised to null, unlike the ObjLst strings below, which are
             * non-null and start empty.
             */
            private val status: String? = null

            private val loginID: String? = null

            private val allocationTBSr: String? = null

            private val divisionTBSr: String? = null

            private val divisionName: String? = null

            /**
             * A single party row. It is mutable, and it overrides hashCode and toString by hand
             * instead of being a data class, so new fields must be added to both methods by hand.
             */
            class ObjLst : Serializable {
                /**
                 * Every string field defaults to an empty string rather than null. This lets
                 * hashCode and toString call members on them without null checks.
                 */
                private var partySr: String = ""

                private var erpName: String = ""

                private var aliasName: String = ""

                private var partyAcName: String = ""

                private var partyAcSr: String = ""

                private var status: String = ""

                private var mobile: String = ""

                private var gst: String = ""

                private var panNo: String = ""

                private var tinNo: String = ""

                private var address1: String = ""

                private var address2: String = ""

                private var landmark: String = ""

                private var stateCode: String = ""

                private var partyStateCode: String = ""

                private var longti: String = ""

                private var lati: String = ""

                private var accuracy: String = ""

                private var crmTemplateTBSr: String = ""

                private var crmTemplateStagesTBSr: String = ""

                private var stageName: String = ""

                private var dealTBSr: String = ""

                private var stageRating: String = ""

                private var deliveryRouteName: String = ""

                private var dealValue: String = ""

                private var dealProbability: String = ""

                private var expectedClosure: String = ""

                private var leadStatus: String = ""

                private var strStatus: String = ""

                private var strLeadStatus: String = ""

                private var assignToEmployeeName: String = ""

                private var assignToEmployeeGroup: String = ""

                private var assignToEmployeeErpID: String = ""

                private var assignToName: String = ""

                private var deliveryRouteSr: String = ""

                private var refByErpName: String = ""

                private var refByErpID: String = ""

                private var partyPinCode: String = ""

                private var partyPinCodeSr: String = ""

                private var partyCitySr: String = ""

                private var partyStateSr: String = ""

                private var partyCountrySr: String = ""

                private var partyState: String = ""

                private var partyCountry: String = ""

                private var partyCity: String = ""

                private var partyLocation: String = ""

                private var partyAddress: String = ""

                private var partyLandmark: String = ""

                private var gender: String = ""

                private var mobileCountry: String = ""

                private var emailID: String = ""

                private var designation: String = ""

                private var personName: String = ""

                private var groupName: String = ""

                private var groupTBSr: String = ""

                private var groupType: String = ""

                private var partyGroupName: String = ""

                private var isDirectConsumer: String = ""

                private var isEditable: String = ""

                private var branchPartyACTBSr: String = ""

                private var branchErpName: String = ""

                private var contactSr: String = ""

                private var countryCode: String = ""

                private var cBy: String = ""

                private var partyAcTBSr: String = ""

                private var divisionName: String = ""

                private var divisionTBSr: String = ""

                private var allocationTBSr: String = ""

                private var billAmount: String = ""

                private var billDate: String = ""

                private var doa: String = ""

                private var dob: String = ""

                private var rowNumber: String = ""

                private var strCdt: String = ""

                private var aliasID: String = ""

                private var loginID: String = ""

                /**
                 * The nested lists are nullable and default to null. hashCode maps a null list to
                 * 0 instead of failing.
                 */
                private var objOrders: ArrayList<ObjOrders?>? = null

                private var objEmpDetails: ObjEmpDetails? = null

                private var objContactLst: ArrayList<ObjContactLst>? = null

                /**
                 * Declared as a val and left null. hashCode still calls hashCode() on it without a
                 * safe call, which compiles because Kotlin's Any?.hashCode() extension returns 0
                 * for null.
                 */
                private val objBankLst: ArrayList<ObjBankLst?>? = null

                private var objPincodeAddress: ArrayList<ObjAllocations?>? = null

                /**
                 * This is a UI-style flag, yet hashCode includes it. Toggling it after the object
                 * is put in a HashSet or used as a HashMap key changes its hash, and a lookup will
                 * then no longer find it.
                 */
                private var isChecked = false
                /**
                 * Uses the usual 31-multiplier fold. The result starts from stageRating's hash,
                 * and each later field is added as 31 * result + fieldHash, with Int overflow
                 * wrapping silently. For example, with a running value r, the isChecked step
                 * yields 31 * r + 1 when checked and 31 * r when not. The order of the steps fixes
                 * the exact number produced, so reordering lines changes every hash value.
                 * Mutating any field changes the hash as well.
                 */
                override fun hashCode(): Int {
                    var result = stageRating.hashCode()
                    result = 31 * result + deliveryRouteName.hashCode()
                    result = 31 * result + stageName.hashCode()
                    result = 31 * result + divisionName.hashCode()
                    result = 31 * result + divisionTBSr.hashCode()
                    result = 31 * result + dealValue.hashCode()
                    result = 31 * result + dealProbability.hashCode()
                    result = 31 * result + crmTemplateStagesTBSr.hashCode()
                    result = 31 * result + crmTemplateTBSr.hashCode()
                    result = 31 * result + dealTBSr.hashCode()
                    result = 31 * result + leadStatus.hashCode()
                    result = 31 * result + expectedClosure.hashCode()
                    result = 31 * result + billAmount.hashCode()
                    result = 31 * result + billDate.hashCode()
                    result = 31 * result + longti.hashCode()
                    result = 31 * result + lati.hashCode()
                    result = 31 * result + accuracy.hashCode()
                    result = 31 * result + doa.hashCode()
                    result = 31 * result + dob.hashCode()
                    result = 31 * result + rowNumber.hashCode()
                    result = 31 * result + assignToName.hashCode()
                    result = 31 * result + cBy.hashCode()
                    result = 31 * result + partySr.hashCode()
                    result = 31 * result + contactSr.hashCode()
                    result = 31 * result + erpName.hashCode()
                    result = 31 * result + partyAcName.hashCode()
                    result = 31 * result + partyAddress.hashCode()
                    result = 31 * result + partyLocation.hashCode()
                    result = 31 * result + partyCity.hashCode()
                    result = 31 * result + partyCitySr.hashCode()
                    result = 31 * result + partyState.hashCode()
                    result = 31 * result + partyStateSr.hashCode()
                    result = 31 * result + partyCountry.hashCode()
                    result = 31 * result + partyCountrySr.hashCode()
                    result = 31 * result + partyPinCode.hashCode()
                    result = 31 * result + partyPinCodeSr.hashCode()
                    result = 31 * result + allocationTBSr.hashCode()
                    result = 31 * result + deliveryRouteSr.hashCode()
                    result = 31 * result + partyLandmark.hashCode()
                    result = 31 * result + groupType.hashCode()
                    result = 31 * result + partyGroupName.hashCode()
                    result = 31 * result + strCdt.hashCode()
                    result = 31 * result + aliasName.hashCode()
                    result = 31 * result + strStatus.hashCode()
                    result = 31 * result + status.hashCode()
                    result = 31 * result + mobile.hashCode()
                    result = 31 * result + personName.hashCode()
                    result = 31 * result + designation.hashCode()
                    result = 31 * result + emailID.hashCode()
                    result = 31 * result + mobileCountry.hashCode()
                    result = 31 * result + gender.hashCode()
                    result = 31 * result + groupTBSr.hashCode()
                    result = 31 * result + branchPartyACTBSr.hashCode()
                    result = 31 * result + branchErpName.hashCode()
                    result = 31 * result + strLeadStatus.hashCode()
                    result = 31 * result + assignToEmployeeErpID.hashCode()
                    result = 31 * result + assignToEmployeeName.hashCode()
                    result = 31 * result + assignToEmployeeGroup.hashCode()
                    result = 31 * result + isDirectConsumer.hashCode()
                    result = 31 * result + refByErpID.hashCode()
                    result = 31 * result + refByErpName.hashCode()
                    result = 31 * result + isEditable.hashCode()
                    // A list's hash is built from its elements' hashes. So ObjOrders entries,
                    // whose data-class hash covers all four properties, feed into this record's
                    // hash, and editing a nested element changes the parent's hash too.
                    result = 31 * result + (objOrders?.hashCode() ?: 0)
                    result = 31 * result + (objEmpDetails?.hashCode() ?: 0)
                    result = 31 * result + (objContactLst?.hashCode() ?: 0)
                    // No safe call here, unlike the neighbouring lists. The nullable-receiver
                    // hashCode extension still gives 0 when the list is null.
                    result = 31 * result + objBankLst.hashCode()
                    result = 31 * result + (objPincodeAddress?.hashCode() ?: 0)
                    // Booleans are folded in as 1 or 0 so that they can join the Int arithmetic.
                    result = 31 * result + (if (isChecked) 1 else 0)
                    result = 31 * result + panNo.hashCode()
                    result = 31 * result + gst.hashCode()
                    result = 31 * result + stateCode.hashCode()
                    result = 31 * result + tinNo.hashCode()
                    result = 31 * result + aliasID.hashCode()
                    result = 31 * result + partyAcSr.hashCode()
                    result = 31 * result + groupName.hashCode()
                    result = 31 * result + address1.hashCode()
                    result = 31 * result + address2.hashCode()
                    result = 31 * result + landmark.hashCode()
                    result = 31 * result + partyStateCode.hashCode()
                    result = 31 * result + partyAcTBSr.hashCode()
                    result = 31 * result + countryCode.hashCode()
                    result = 31 * result + loginID.hashCode()
                    // The final Int is whatever remains after the last fold. It may be negative
                    // because of overflow, and that is valid for a hash code.
                    return result
                }

                /**
                 * Lists the same fields in the same order as hashCode. Nested lists are printed
                 * through their own toString, so ObjOrders and ObjContactLst entries appear in
                 * their data-class form.
                 */
                override fun toString(): String {
                    return "ObjLst(stageRating=$stageRating, deliveryRouteName=$deliveryRouteName, stageName=$stageName, divisionName=$divisionName, divisionTBSr=$divisionTBSr, dealValue=$dealValue, dealProbability=$dealProbability, crmTemplateStagesTBSr=$crmTemplateStagesTBSr, crmTemplateTBSr=$crmTemplateTBSr, dealTBSr=$dealTBSr, leadStatus=$leadStatus, expectedClosure=$expectedClosure, billAmount=$billAmount, billDate=$billDate, longti=$longti, lati=$lati, accuracy=$accuracy, doa=$doa, dob=$dob, rowNumber=$rowNumber, assignToName=$assignToName, cBy=$cBy, partySr=$partySr, contactSr=$contactSr, erpName=$erpName, partyAcName=$partyAcName, partyAddress=$partyAddress, partyLocation=$partyLocation, partyCity=$partyCity, partyCitySr=$partyCitySr, partyState=$partyState, partyStateSr=$partyStateSr, partyCountry=$partyCountry, partyCountrySr=$partyCountrySr, partyPinCode=$partyPinCode, partyPinCodeSr=$partyPinCodeSr, allocationTBSr=$allocationTBSr, deliveryRouteSr=$deliveryRouteSr, partyLandmark=$partyLandmark, groupType=$groupType, partyGroupName=$partyGroupName, strCdt=$strCdt, aliasName=$aliasName, strStatus=$strStatus, status=$status, mobile=$mobile, personName=$personName, designation=$designation, emailID=$emailID, mobileCountry=$mobileCountry, gender=$gender, groupTBSr=$groupTBSr, branchPartyACTBSr=$branchPartyACTBSr, branchErpName=$branchErpName, strLeadStatus=$strLeadStatus, assignToEmployeeErpID=$assignToEmployeeErpID, assignToEmployeeName=$assignToEmployeeName, assignToEmployeeGroup=$assignToEmployeeGroup, isDirectConsumer=$isDirectConsumer, refByErpID=$refByErpID, refByErpName=$refByErpName, isEditable=$isEditable, objOrders=$objOrders, objEmpDetails=$objEmpDetails, objContactLst=$objContactLst, objBankLst=$objBankLst, objPincodeAddress=$objPincodeAddress, isChecked=$isChecked, panNo=$panNo, gst=$gst, stateCode=$stateCode, tinNo=$tinNo, aliasID=$aliasID, partyAcSr=$partyAcSr, groupName=$groupName, address1=$address1, address2=$address2, landmark=$landmark, partyStateCode=$partyStateCode, partyAcTBSr=$partyAcTBSr, countryCode=$countryCode, loginID=$loginID)"
                }

                /**
                 * As a data class, its equals, hashCode, toString and copy come from all seven
                 * constructor properties. None of them has a default, so every value must be
                 * supplied when it is built.
                 */
                data class ObjContactLst(
                    var sr: String,
                    var personName: String,
                    var mobileCountry: String,
                    var mobile: String,
                    var emailID: String,
                    var partyAcTBSr: String,
                    var aliasName: String
                ) : Serializable

                /**
                 * Every property defaults to an empty string, so ObjOrders() with no arguments is
                 * a valid instance. Being a data class, two orders with equal values are equal and
                 * hash alike, which keeps ObjLst's hash stable across copies of the same orders.
                 */
                data class ObjOrders(
                    val sr: String = "",
                    val orderID: String = "",
                    val partyAcTBSr: String = "",
                    val totalAmt: String = "",
                ) : Serializable
            }
        }
    }

}

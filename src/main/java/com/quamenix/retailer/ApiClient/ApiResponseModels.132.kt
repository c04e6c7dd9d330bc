package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state and only groups nested response types. Kotlin nested classes keep no reference to
 * this outer class, so serializing them never needs it.
 */
class ApiResponseModels {
    class MerchantListResponseOffLine : Serializable {

        /**
         * Must stay Serializable, as must every nested type it holds, or java.io serialization of
         * the whole object fails.
         */
        class Response : Serializable {

            /**
             * These private vals are fixed at "" by normal Kotlin construction and have no setter,
             * so they change only if something writes the fields directly.
             */
            private val status: String = ""

            private val divisionTBSr: String = ""

            private val divisionName: String = ""

            private val allocationTBSr: String = ""

            private val userID: String = ""

            /**
             * A data class with no defaults: all seven values must be given, and equals and
             * hashCode compare every field.
             */
            data class Objstg(
                val crmTemplateTBSr: String,
                val dealCount: String,
                val probabilityPercentage: String,
                val sr: String,
                val stageName: String,
                val stageRating: String,
                val userID: String
            ) : Serializable

            /**
             * Every parameter has a default, so Kotlin also generates a no-argument constructor.
             * It is not a data class, so equality is by identity.
             */
            class ObjLst(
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
                var partyGroup: String = "",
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
                var objOrders: ArrayList<ObjOrders>? = null,
                var objEmpDetails: ObjEmpDetails? = null,
                var objPincodeAddress: ArrayList<ObjAllocations>? = null,
                var isChecked: Boolean = false,
                var refByErpID: String = "",
                var refByErpName: String = "",
                var isEditable: String = "",
                var panNo: String = "",
                var gst: String = "",
                var stateCode: String = "",
                var tinNo: String = "",
                var aliasID: String = ""
            ) : Serializable
        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holds no state; it only groups response types. Kotlin nested classes keep no reference to the
 * enclosing instance, so this class need not be Serializable.
 */
class ApiResponseModels {
    /**
     * Serializable does not pass down to nested classes, so each nested type such as UserList must
     * declare it itself. Every UserList parameter has a default, so Kotlin also generates a
     * no-argument constructor for it.
     */
    class Response : Serializable {


        /**
         * User record from the user-list response: party, contact, location and division fields.
         */
        class UserList(
            var partyAcTBSr: String = "",
            var contactPersonTBSr: String = "",
            var customerEmail: String = "",
            var customerName: String = "",
            var partyAcName: String = "",
            var partyAddress: String = "",
            var partyLocation: String = "",
            var partyLocationSr: String = "",
            var partyCity: String = "",
            var districtSr: String = "",
            var societySr: String = "",
            var blockSr: String = "",
            var block: String = "",
            var buildingno: String = "",
            var mobileCountry: String = "",
            var society: String = "",
            var partyState: String = "",
            var partyCountry: String = "",
            var partyPinCode: String = "",
            var parentID: String = "",
            var loginKey: String = "",
            var partyLocalitySr: String = "",
            var lati: String = "",
            var longti: String = "",
            var accuracy: String = "",
            var partyLandmark: String = "",
            var gender: String = "",
            var imgUrl: String = "",
            var customerMobile: String = "",
            var erpName: String = "",
            var aliasName: String = "",
            var dob: String = "",
            var doa: String = "",
            var designationName: String = "",
            var designationSr: String = "",
            var divisionName: String = "",
            var divisionTBSr: String = "",
            var userID: String = "",
            var branchName: String = "",
            var branchPartyACTBSr: String = "",
            var isDirectConsumer: String = "",
            var stateCode: String = "",
            var aliasID: String = "",
            var groupType: String = ""
        ) : Serializable
    }
}

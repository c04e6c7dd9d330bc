package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Only groups response types. The classes inside are nested, not inner, so they hold no reference
 * to an outer instance and can be serialized on their own.
 */
class ApiResponseModels {

    class DeliveryScheduleResponse : Serializable {

        /**
         * objLst has no default, so it must always be passed when constructing a Response.
         */
        class Response(
            private val objLst: ArrayList<ObjLst>,

            ) : Serializable {

            /**
             * Every field but objLst defaults to an empty string, so an argument left out becomes
             * "" rather than null. Numeric-looking values such as latitude, sr and orderCount stay
             * strings, so callers must parse them and handle an empty value. Serializing an ObjLst
             * also serializes each ObjLst1 in objLst. payMode is a val and cannot be reassigned
             * after construction.
             */
            class ObjLst(
                var mobile: String = "",
                var isRingTheBellOff: String = "",
                var mobileCountry: String = "",
                var emailID: String = "",
                val payMode: String = "",
                var accountType: String = "",
                var addressLin1: String = "",
                var addressLin2: String = "",
                var aliasName: String = "",
                var aliasNameInBank: String = "",
                var bankAccountNo: String = "",
                var bankName: String = "",
                var bankSr: String = "",
                var branchName: String = "",
                var buildingno: String = "",
                var businessNameInBank: String = "",
                var cityName: String = "",
                var citySr: String = "",
                var contactDOA: String = "",
                var contactDOB: String = "",
                var contactDesignation: String = "",
                var contactEmail: String = "",
                var contactMobile: String = "",
                var contactMobileCode: String = "",
                var contactName: String = "",
                var contactSr: String = "",
                var countryName: String = "",
                var countrySr: String = "",
                var customerType: String = "",
                var erpName: String = "",
                var groupTBSr: String = "",
                var groupType: String = "",
                var gst: String = "",
                var ifscCode: String = "",
                var latitude: String = "",
                var longitude: String = "",
                var objLst: ArrayList<ObjLst1>,
                var orderCount: String = "",
                var bilingtbSr: String = "",
                var pan: String = "",
                var parentID: String = "",
                var partyAcTBSr: String = "",
                var partyAliasName: String = "",
                var partyBLock: String = "",
                var partyBLockSr: String = "",
                var partyName: String = "",
                var partySociety: String = "",
                var partySocietySr: String = "",
                var pincode: String = "",
                var rowNumber: String = "",
                var sr: String = "",
                var stateName: String = "",
                var stateSr: String = "",
                var strCustomerType: String = "",
                var subscribeItemCount: String = "",
                var userID: String = "",
                var partyAddressStr: String = "",
                ) : Serializable
        }
    }
}

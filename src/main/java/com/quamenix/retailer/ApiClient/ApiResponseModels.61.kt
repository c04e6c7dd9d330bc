package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * These are nested, not inner, classes, so they hold no reference to an enclosing instance, and
 * this outer class need not be Serializable itself.
 */
class ApiResponseModels {

    class DeliveryScheduleResponse: Serializable {

        /**
         * Java serialization of a Response also writes every ObjLst and, through each, its ObjLst1
         * list; if any of those element types is not Serializable, the write fails with
         * NotSerializableException.
         */
        class Response(
            private val objLst: ArrayList<ObjLst>
        ): Serializable {

            /**
             * Every field is a non-null String except the nested list. Only payMode is val and
             * cannot be reassigned. Data-class equality and copy() cover every field, including
             * the nested list.
             */
            data class ObjLst(
                var mobile: String,
                var isRingTheBellOff: String,
                var mobileCountry: String,
                var emailID: String,
                val payMode: String,
                var accountType: String,
                var addressLin1: String,
                var addressLin2: String,
                var aliasName: String,
                var aliasNameInBank: String,
                var bankAccountNo: String,
                var bankName: String,
                var bankSr: String,
                var branchName: String,
                var buildingno: String,
                var businessNameInBank: String,
                var cityName: String,
                var citySr: String,
                var contactDOA: String,
                var contactDOB: String,
                var contactDesignation: String,
                var contactEmail: String,
                var contactMobile: String,
                var contactMobileCode: String,
                var contactName: String,
                var contactSr: String,
                var countryName: String,
                var countrySr: String,
                var customerType: String,
                var erpName: String,
                var groupTBSr: String,
                var groupType: String,
                var gst: String,
                var ifscCode: String,
                var latitude: String,
                var longitude: String,
                var objLst: ArrayList<ObjLst1>,
                var orderCount: String,
                var bilingtbSr: String,
                var pan: String,
                var parentID: String,
                var partyAcTBSr: String,
                var partyAliasName: String,
                var partyBLock: String,
                var partyBLockSr: String,
                var partyName: String,
                var partySociety: String,
                var partySocietySr: String,
                var pincode: String,
                var rowNumber: String,
                var sr: String,
                var stateName: String,
                var stateSr: String,
                var strCustomerType: String,
                var subscribeItemCount: String,
                var userID: String,
                var partyAddressStr: String,
            ) : Serializable

        }
    }

}

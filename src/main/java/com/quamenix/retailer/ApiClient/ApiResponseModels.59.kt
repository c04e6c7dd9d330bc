package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * This class only groups the response types. Kotlin nested classes hold no reference to an
 * enclosing instance, so each model below can be serialized without this wrapper.
 */
class ApiResponseModels {

    /**
     * This class has no fields of its own; the data is carried by the nested Response, which
     * implements Serializable on its own.
     */
    class DeliveryScheduleResponse : Serializable {
        /**
         * Counts and amounts are Strings, so callers must parse them before doing any arithmetic.
         * When a count is left out in Kotlin code, it defaults to "0".
         */
        data class Response(

            val blockCount: String,

            val itemCount: String,

            val objLst: ArrayList<ObjLst>,

            val objPrdList: ArrayList<ObjLst1>,

            val totalCount: String,

            val lastSyncDate: String,

            val totalQty: String,
            val objDaySummary: ArrayList<ObjDaySummary>,

            val delivered: String = "0",
            val cancelled: String = "0",
            val pending: String = "0",
            val partiallyDelivered: String = "0",

            val deliveredAmt: String = "0",
            val cancelledAmt: String = "0",
            val pendingAmt: String = "0",
            val pendingQty: String = ""



        ) : Serializable {




            /**
             * The fields are var, so a summary row can be changed after it is built. unit defaults
             * to an empty string.
             */
            data class ObjDaySummary(
               var groupName: String,
               var deliveredDec: String,
               var cancelledDec: String,
               var pendingDec: String,
               var unit: String=""
            ) : Serializable


            /**
             * Every field is nullable and starts as null, so any value the response does not fill
             * in stays null.
             */
            class ObjLst : Serializable {

                private var mobile: String? = null

                private var isRingTheBellOff: String? = null

                private var mobileCountry: String? = null

                private var emailID: String? = null

                private val payMode: String? = null

                private var accountType: String? = null

                private var addressLin1: String? = null

                private var addressLin2: String? = null

                private var aliasName: String? = null

                private var aliasNameInBank: String? = null

                private var bankAccountNo: String? = null

                private var bankName: String? = null

                private var bankSr: String? = null

                private var branchName: String? = null

                private var buildingno: String? = null

                private var businessNameInBank: String? = null

                private var cityName: String? = null


                private var citySr: String? = null

                private var contactDOA: String? = null

                private var contactDOB: String? = null

                private var contactDesignation: String? = null

                private var contactEmail: String? = null

                private var contactMobile: String? = null

                private var contactMobileCode: String? = null

                private var contactName: String? = null

                private var contactSr: String? = null

                private var countryName: String? = null

                private var countrySr: String? = null

                private var customerType: String? = null

                private var erpName: String? = null

                private var groupTBSr: String? = null

                private var groupType: String? = null

                private var gst: String? = null

                private var ifscCode: String? = null

                private var latitude: String? = null

                private var longitude: String? = null

                /**
                 * This is the same ObjLst1 type that Response.objPrdList holds.
                 */
                private var objLst: ArrayList<ObjLst1>? = null

                private var orderCount: String? = null

                private var bilingtbSr: String? = null

                private var pan: String? = null

                private var parentID: String? = null

                private var partyAcTBSr: String? = null

                private var partyAliasName: String? = null

                private var partyBLock: String? = null

                private var partyBLockSr: String? = null

                private var partyName: String? = null

                private var partySociety: String? = null

                private var partySocietySr: String? = null

                private var pincode: String? = null

                private var rowNumber: String? = null

                private var sr: String? = null

                private var stateName: String? = null

                private var stateSr: String? = null

                private var strCustomerType: String? = null

                private var subscribeItemCount: String? = null

                private var userID: String? = null

                private var partyAddressStr: String? = null
            }
        }
    }
}

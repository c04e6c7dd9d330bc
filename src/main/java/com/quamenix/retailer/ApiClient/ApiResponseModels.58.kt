package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Nested classes are static, not inner, so they carry no reference to this class, which is not
 * Serializable; marking any of them inner would break their serialization.
 */
class ApiResponseModels {

    class AreaCustomerResponse : Serializable {
        class Response : Serializable {
            /**
             * Every field is a String, including counts, coordinates and dates, so callers parse
             * values themselves; equality compares all fields.
             */
            data class ObjLst(
        val accountType: String,
        val addressLin1: String,
        val addressLin2: String,
        val aliasName: String,
        val aliasNameInBank: String,
        val bankAccountNo: String,
        val bankName: String,
        val bankSr: String,
        val branchName: String,
        val buildingno: String,
        val businessNameInBank: String,
        val cityName: String,
        val citySr: String,
        val contactDOA: String,
        val contactDOB: String,
        val contactDesignation: String,
        val emailID: String,
        val mobile: String,
        val mobileCountry: String,
        val contactName: String,
        val contactSr: String,
        val countryName: String,
        val countrySr: String,
        val customerType: String,
        val erpName: String,
        val groupTBSr: String,
        val groupType: String,
        val gst: String,
        val ifscCode: String,
        val latitude: String,
        val longitude: String,
        val orderCount: String,
        val pan: String,
        val parentID: String,
        val partyAcTBSr: String,
        val partyAliasName: String,
        val partyBLock: String,
        val partyBLockSr: String,
        val partyName: String,
        val partySociety: String,
        val partySocietySr: String,
        val pincode: String,
        val rowNumber: String,
        val sr: String,
        val stateName: String,
        val stateSr: String,
        val strCustomerType: String,
        val subscribeItemCount: String,
        val userID: String
            ): Serializable
        }
    }


    /**
     * errorCode and voipCallNo are typed Any, so serializing this object fails unless their
     * runtime values are Serializable.
     */
    data class DeliveryScheduleResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ) : Serializable {
        /**
         * Not a data class, so two instances are equal only when identical.
         */
        class Response(

            val blockCount: String,
            val itemCount: String,
            val objLst: ArrayList<ObjLst>,
            val objPrdList: ArrayList<ObjLst1>,
            val totalCount: String,
            val lastSyncDate: String,
            val totalQty: String,
            val objDaySummary: ArrayList<ObjDaySummary>,
            val delivered: String,
            val cancelled: String,
            val pending: String,
            val partiallyDelivered: String,
            val deliveredAmt: String,
            val cancelledAmt: String,
            val pendingAmt: String,
            val pendingQty: String

        ) : Serializable

    }
}

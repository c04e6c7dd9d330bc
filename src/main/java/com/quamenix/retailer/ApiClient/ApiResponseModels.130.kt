package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Response models for several API calls (GST, sale route sync, and offline merchant list).
// ObjLst and Objstg are nested classes declared elsewhere in this class.
class ApiResponseModels {


    /**
     * Each nested type implements Serializable because Java serialization of the outer object
     * fails on any field whose type does not.
     */
    data class GSTResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val objGSTLst: ArrayList<ObjGSTLst>,
            val totalRecord: String
        ) : Serializable {
            data class ObjGSTLst(
                val _id: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val erpID: String,
                val gstNo: String,
                val partyAcTBSr: String,
                val status: String,
                val uBy: String,
                val uDt: String,
                val uIp: String
            ) : Serializable
        }
    }


    /**
     * Unlike the GST and merchant responses this one has no errorCode, and its counts are kept as
     * strings rather than numbers.
     */
    data class GetSyncSaleRouteDataResponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val saleAreaCount: String,
            val accountCount: String,
            val accountGroupCount: String,
        ) : Serializable
    }

    data class MerchantListResponseOffLine(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Unlike the other responses this is a plain class with private properties, so Kotlin
         * generates no getters, equals, hashCode, copy or toString; its fields can be read only
         * inside the class or through reflection.
         */
        class Response (
            private val wonAmt: String,
            private val isDataOffline: Boolean,
            private val lastSyncDate: String,
            private val divisionName: String,
            private val divisionTBSr: String,
            private val targetAmt: String,
            private val totalWaitList: String,
            private val totalOrdered: String,
            private val blankShip: String,
            private val totalDealValue: String,
            private val totalExpectedValue: String,
            private val allocationTBSr: String,
            private val cDtFromDate: String,
            private val cDtToDate: String,
            private val contactSearchTxt: String,
            private val index: String,
            private val isDownload: Boolean,
            private val loginID: String,
            private val objLst: ArrayList<ObjLst>,
            private val objstgs: ArrayList<Objstg>,
            private val parentID: String,
            private val pgSize: String,
            private val searchTxt: String,
            private val showOnlyAllocatedACs: String,
            private val status: String,
            private val totalRecords: String,
            private val type: String,
            private val underGroupSr: String,
            private val userID: String
        ) : Serializable
    }
}

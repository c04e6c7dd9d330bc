package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * This wrapper has no fields of its own. Response is nested, not inner, so it serializes
     * without an outer instance.
     */
    class MerchantListResponseOffLine : Serializable {

        /**
         * Every ObjLst and Objstg element must itself be Serializable, or Java serialization of a
         * Response throws NotSerializableException at runtime. Amounts, counts and paging values
         * are held as strings, so callers parse them before doing arithmetic.
         */
        data class Response( val wonAmt: String,
                             val isDataOffline: Boolean,
                             val lastSyncDate: String,
                             val divisionName: String,
                             val divisionTBSr: String,
                             val targetAmt: String,
                             val totalWaitList: String,
                             val totalOrdered: String,
                             val blankShip: String,
                             val totalDealValue: String,
                             val totalExpectedValue: String,
                             val allocationTBSr: String,
                             val cDtFromDate: String,
                             val cDtToDate: String,
                             val contactSearchTxt: String,
                             val index: String,
                             val isDownload: Boolean,
                             val loginID: String,
                             val objLst: ArrayList<ObjLst>,
                             val objstgs: ArrayList<Objstg>,
                             val parentID: String,
                             val pgSize: String,
                             val searchTxt: String,
                             val showOnlyAllocatedACs: String,
                             val status: String,
                             val totalRecords: String,
                             val type: String,
                             val underGroupSr: String,
                             val userID: String,
        ): Serializable
    }

}

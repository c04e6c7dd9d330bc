package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Holds the nested WalletHistoryListResponse type and its nested Response type,
// which carry wallet history data.
class ApiResponseModels {

    /**
     * Java serialization needs every field type, including Response, to be Serializable too.
     */
    data class WalletHistoryListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Counts and amounts are kept as strings, so parse them before adding or comparing.
         */
        data class Response(
            val totalCount: String,
            val totalAmt: String,
            val pendingCount: String,
            val pendingAmt: String,
            val successCount: String,
            val successAmt: String,
            val failedCount: String,
            val failedAmt: String,
            val objList: ArrayList<Obj>
        ) : Serializable
    }
}

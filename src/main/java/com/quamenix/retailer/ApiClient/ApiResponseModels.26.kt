package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    /**
     * Every nested class also implements Serializable, because Java serialization of this object
     * fails on any field whose type does not.
     */
    data class DeliveryRouteReposne(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Counts and amounts are held as strings, so parse them before comparing or summing.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val total: String,
            val allCountOrder: String,
            val pendingOrder: String,
            val totalAllAmt: String,
            val totalMerChant: String,
        ) : Serializable {
            /**
             * Each entry describes one delivery route.
             */
            data class ObjLst(
                val countOrder: String,
                val branchPartyAcTBSr: String,
                val deliveryRouteName: String,
                val deliveryRouteTBSr: String,
                val merchantCount: String,
                val partyAcName: String,
                val pendingOrder: String,
                val orderAmt: String,
                val erpName: String,
                val branchGroup: String,
                val designation: String,
                val empUserID: String
            ) : Serializable
        }
    }

    data class BusinessGroupApiResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    // Account group response: the Response it carries, with its ObjLst and ObjDelLst entries.
    data class AccountGroupResponse(
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable{
        /**
         * Each nested type must stay Serializable, because serializing an AccountGroupResponse
         * writes this whole graph and any non-Serializable member throws NotSerializableException.
         */
        data class Response(
            val deliveryRouteCount: String,
            val lastSyncDate: String,
            val objLst: ArrayList<ObjLst>,
            val objDelLst: ArrayList<ObjDelLst>,
            val totalRecords: String
        ):Serializable{
            /**
             * Counts are held as String, so callers must parse them before doing arithmetic.
             */
            data class ObjLst(
                var dropCount: String,
                var groupName: String,
                var groupType: String,
                var type: String,
                var withSaleArea: String,
                var leadCount: String,
                var onboardedCount: String,
                var deliveryRouteCount: String  ,
                var saleRouteCount: String,
                var sr: String,
                var allocationName: String
            ):Serializable

            /**
             * Entries carry only groupSr and no other group fields.
             */
            data class ObjDelLst(
                var groupSr: String
            ):Serializable
        }
    }
}

package com.quamenix.retailer.ApiClient

import java.util.ArrayList

// This file holds one part of the ApiResponseModels class: the order status and
// manual recharge list response models, with their nested response and item types.
class ApiResponseModels {

    /**
     * Each nested type also implements Serializable because serializing this object also
     * serializes Response and every ObjLst, and any non-serializable member would throw
     * NotSerializableException.
     */
    data class OrderStatusListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):java.io.Serializable{
        /**
         * objLst is typed as java.util.ArrayList, which is Serializable, rather than the List
         * interface, which does not declare it.
         */
        data class Response(
            val billSr: String,
            val groupType: String,
            val objLst: ArrayList<ObjLst>,
            val orderDate: String,
            val orderID: String
        ):java.io.Serializable{
            /**
             * Amounts and quantities are strings, so sums or comparisons need parsing first.
             */
            data class ObjLst(
                val acceptedAmt: String,
                val acceptedQty: String,
                val approvedAmt: String,
                val approvedQty: String,
                val canceledAmt: String,
                val canceledQty: String,
                val deliveredAmt: String,
                val deliveredQty: String,
                val dispatchedAmt: String,
                val dispatchedQty: String,
                val pendingAmt: String,
                val pendingQty: String
            ):java.io.Serializable
        }
    }

    data class ManualRechargeListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):java.io.Serializable{
        /**
         * Totals are strings too, and nothing here ties them to objLst's contents.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalAmount: String,
            val totalApproved: String,
            val totalApprovedCount: String,
            val totalClaimed: String,
            val totalClaimedCount: String,
            val totalCount: String,
            val totalPaid: String,
            val totalPaidCount: String,
            val totalRecords: String,
            val totalRejected: String,
            val totalRejectedCount: String
        ):java.io.Serializable{
            data class ObjLst(
                val amount: String,
                val recipId: String,
                val recipMobile: String,
                val recipName: String,
                val status: String,
                val statusType: String
            ):java.io.Serializable
        }
    }


}

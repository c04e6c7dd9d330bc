package com.quamenix.retailer.ApiClient

import androidx.annotation.Keep
import java.io.Serializable

class ApiResponseModels {
    @Keep
    data class OrderCalenderResponse(val response: Response) : Serializable {
        /**
         * Nested types also implement Serializable so the whole response graph can be serialized
         * together.
         */
        data class Response(
            val objLst: List<ObjLst>,
            val totalRecords: Int
        ) : Serializable {
            /**
             * deliveryDate and productId are typed Any, so they must hold Serializable values at
             * runtime or serializing throws NotSerializableException.
             */
            data class ObjLst(
                val acGroupName: String,
                val aliasName: String,
                val billAmount: Double,
                val billDate: String,
                val billType: Int,
                val billingTBSr: Int,
                val deliveryDate: Any,
                val erpName: String,
                val fromParty: String,
                val fromPartyAcTBSr: Int,
                val groupTBSr: Int,
                val imgUrl: String,
                val isSubscribe: Int,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val itemTbSr: Int,
                val mrp: Double,
                val orderSr: Int,
                val orderStatus: Int,
                val productId: Any,
                val qty: Double,
                val salePrice: Double,
                val skuNo: Int,
                val sr: Int,
                val status: Int,
                val strBillType: String,
                val strOrderStatus: String,
                val strskuNo: String,
                val subscriptionStatus: Int,
                val toParty: String,
                val toPartyAcTBSr: Int,
                val trackingID: Int,
                val unit: String,
                val uom: String,
                val userID: Int
            ): Serializable
        }
    }

    /**
     * This is a plain class, not a data class, so instances compare by identity rather than field
     * values.
     */
    @Keep
    class WalletHistoryListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable

}

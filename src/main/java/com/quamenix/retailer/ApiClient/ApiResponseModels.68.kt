package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Serializable, so the Any-typed errorCode and errors must also hold serializable values at
     * runtime, or serializing fails.
     */
    data class MyEarningResponse(
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response: ArrayList<Response>
    ) : Serializable {
        /**
         * Must stay Serializable, since the enclosing response keeps a list of these.
         */
        data class Response(
            val cancelled: String,
            val cancelledAmt: String,
            val refundAmt: String,
            val dayEndDate: String,
            val delivered: String,
            val deliveredAmt: String,
            val objList: String,
            val partiallyDelivered: String,
            val result: String,
            val sr: String,
            val total: String,
            val eodID: String
        ) : Serializable
    }

    data class GropItemControl(val groupName:String,val groupSr:String,val mItemList:ArrayList<CartDbToItem>) {
        /**
         * Quantities, prices and dates are all strings; parse them before summing or comparing.
         */
        data class CartDbToItem(val Quantity:String,val Type:String,val totalprice:String,
                                val startdate:String,val deliveryDate:String,val cartPackOty:String,
                                val cartPackName: String,val cartDemandQty:String,val cartSystemQty:String,
                                val isSubscription:String, val cartPrice:String)
    }

    data class GroupItemsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    // ── Subscription model ────────────────────────────────────────────
    data class MySubscriptionResponse(
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Response must be Serializable because serializing MySubscriptionResponse walks into it;
         * each ObjLst element must be Serializable too, or writing throws
         * NotSerializableException.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String
        ) : Serializable

    }

    /**
     * The last four fields default to empty strings so callers may omit them, yet unlike id they
     * still count in equals and copy.
     */
    data class AddToCartLead(
        val type: String,
        val ProductId: String,
        val Quantity: String,
        val price: String,
        val totalprice: Double,
        val Discount: String,
        val startdate: String,
        val deliveriesCount: String,
        val repeatDay: String,
        val Imgurl: String,
        val ProductName: String,
        val isSubscription: String,
        val unit: String,
        val skuNo: String,
        val itemTbSr: String,
        val deliveryDate: String,
        val mrp: String,
        val sizeName: String,
        val packName: String,
        val packSize: String,
        val packQty: String,
        val demandQty: String,
        val systemQty: String,
        val partySr: String,
        val userId: String,
        var resalePrice: String = "",
        var minOrderQty: String = "",
        var minDeliveryDays: String = "",
        var saleVol: String = ""
    ) {
        // Kept outside the constructor, so it takes no part in equals, hashCode, toString or copy
        var id: Int = 0
    }
}

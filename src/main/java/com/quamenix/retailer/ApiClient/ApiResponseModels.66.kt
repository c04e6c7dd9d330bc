package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Only groups the nested response types; it holds no state of its own.
 */
class ApiResponseModels {
    class DemandListResponse : Serializable {
        data class Response( val strError: String,
                             val ObjPrd : List<ObjPrd>) : Serializable {
            /**
             * Implements Serializable because Java serialization of a Response also writes every
             * ObjPrd in its list, and a non-serializable element would throw. qty and the last
             * three fields are var, so they can change on an existing item; every value is kept as
             * a String.
             */
            data class ObjPrd(
                val billAmount: String,
                val billingTBSr: String,
                val systemQty: String,
                val packQty: String,
                val sizeName: String,
                val packName: String,
                val deliveryDate: String,
                val groupName : String,
                val imgUrl : String = "",
                val invoiceNo : String,
                val itemCode: String,
                val packSize: String = "",
                val itemName: String,
                val itemTbSr: String,
                val mrp: String,
                val netAmt: String,
                val netRate: String,
                val orderStatus: String,
                val partyAcTBSr: String,
                var qty: String,
                val salePrice: String,
                val skuNo: String,
                val strOrderStatus: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit : String,
                val resalePrice : String,
                var minOrderQty : String = "",
                var minDeliveryDays : String = "",
                var saleVol : String = "") : Serializable
        }

    }
}

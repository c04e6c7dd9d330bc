/*
 * Holds the shape of an order-details API reply as nested data classes. Almost every field is a
 * String, including amounts, quantities and dates, so callers must parse any number before doing
 * arithmetic with it. OrderDetailsResponse carries a list of Statistic rows, one Response and a
 * result string, and Response in turn holds ObjTax and ObjItem lists. Each class implements
 * java.io.Serializable so the whole object graph can be written with Java serialization.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Serves only as a container. Its nested classes are not declared inner, so they hold no reference
 * to an ApiResponseModels instance, and serializing them never requires this outer class to be
 * Serializable.
 */
class ApiResponseModels {

     /**
      * Java serialization of this object succeeds only if every object it reaches is serializable,
      * which is why each nested class implements Serializable. At runtime the Statistics list
      * instance must be serializable too.
      */
     data class OrderDetailsResponse(
        val Statistics: List<Statistic>,
        val response: Response,
        val result: String
    ) : Serializable {

        /**
         * Header totals, cancellation and delivery details for one order, plus its tax rows and
         * item rows. The objItem field is typed as ArrayList rather than List, so whatever builds
         * this object must supply an ArrayList.
         */
        data class Response(
            val acceptedQty: String,
            val cancelBy: String,
            val cancelComment: String,
            val cancelDate: String,
            val contactPerson: String,
            val deliveredByName: String,
            val deliveredDate: String,
            val isSaveDelivered: String,
            val mrpAmount: String,
            val mrpDiscount: String,
            val mrpTotal: String,
            val narration: String,
            val netAmt: String,
            val objTax: List<ObjTax>,
            val orderStatus: String,
            val status: String,
            val totalAmt: String,
            val vchNo: String,
            val vchType: String,
            val discount: String,
            val discountTBSr: String,
            val deliveryDate: String,
            val objItem: ArrayList<ObjItem>

        ) : Serializable {
            /**
             * One tax row for the order. The amounts and rates are kept as text exactly as
             * received.
             */
            data class ObjTax(
                val billingTBSr: String,
                val taxAmt: String,
                val taxTBSr: String,
                val taxType: String,
                val taxableAmt: String,
                val vchNo: String
            ) : Serializable

            /**
             * One ordered line item. The var quantity, status and tracking fields can be
             * reassigned after construction. Because data-class equals and hashCode include them,
             * changing one alters equality, so an item already stored in a hash set or used as a
             * map key may no longer be found. The nullable fields default to null. A non-null
             * objDispatch must itself be serializable for this item to serialize.
             */
            data class ObjItem(
                val billAmount: String,
                var billingProductTBSr: String,
                val complaintTBSr: String,
                val vchNo: String,
                val complaintProductTBSr: String,
                val billingTBSr: String,
                val complaintQty: String,
                val deliveredQty: String,
                var plannedQty: String,
                var loadedQtyStaus: String,
                var bouncedQtyStaus: String,
                var plannedQtyStaus: String? = null,
                var loadedQty: String,
                var bouncedQty: String,
                var acceptedQty: String,
                val cgst: String? = null,
                val cgstAmt: String? = null,
                val contactPersonTBSr: String,
                val deliveryDate: String,
                val deliveredByName: String,
                val demandType: String,
                val disAmt: String,
                val disPer: String,
                val groupTBSr: String,
                val hsnsac: String,
                val igst: String,
                val igstAmt: String,
                val imgUrl: String,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val itemTbSr: String,
                val lastActivityDate: String,
                val mrp: String,
                val narration: String,
                val netAmt: String,
                val netRate: String,
                val objTaxLst: ArrayList<ObjTaxLst>,
                val orderStatus: String,
                val orderStatusStr: String,
                val approvedQty: String,
                val dispatchQty: String,
                val dispatchDateStr: String,
                val dispatchByID: String,
                val dispatchByName: String,
                val dispatchBouncedQty: String,
                var status: String,
                val orderType: String,
                val packSize: String,
                val partyAcTBSr: String,
                val productId: String,
                val promoAmt: String,
                val promoPer: String,
                val qty: String,
                val salePrice: String,
                val sgst: String,
                val sgstAmt: String,
                val sizeName: String,
                val skuNo: String,
                val strskuNo: String,
                val strOrderStatus: String,
                val subscribeDate: String,
                val subscribeDateFormat: String,
                val subscribeDay: String,
                val subscribeType: String,
                val subscriptionTBSr: String,
                val totalAmt: String,
                val totalDelivery: String,
                var trackingID: String,
                var trackingIDStr: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit: String,
                val strBillType: String,
                val uom: String,
                val timelineStatus: String,
                val timelinecDt: String,
                val cancelReason: String,
                val cancelDate: String,
                val complaintResolvedByName: String,
                val complaintResolvedDate: String,
                val deliveredDate: String,
                val deliveredDateStr: String,
                val uomQty: String,
                val objDispatch: ObjDispatch? = null
                ) : Serializable {

            }

        }

        /**
         * Replaces the generated toString and joins fields with a comma but no space. For example,
         * a response with an empty list and result "1" prints Statistics=[],response=...,result=1.
         * Nested objects still use their own generated toString.
         */
        override fun toString(): String =
            "OrderDetailsResponse(Statistics=$Statistics,response=$response,result=$result)"

        /**
         * One summary row per order, such as its net amount, SKU count and status, all held as
         * strings.
         */
        data class Statistic(
            val netAmt: String,
            val orderId: String,
            val orderStatus: String,
            val orderStrDt: String,
            val skuCount: String,
            val status: String
        ) : Serializable

    }
}

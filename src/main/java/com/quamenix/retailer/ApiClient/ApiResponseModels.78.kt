/*
 * Holds the shapes of an order-details reply: a status and message, a response object with
 * order-level totals and delivery data, and a per-item class with quantities, tax figures, dates
 * and dispatch data. All values are kept as String, so any arithmetic on amounts or quantities
 * needs parsing first. Each class is Serializable and nested without the inner keyword, so no
 * instance holds a hidden reference to its enclosing class.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Has no state or members of its own and serves as a namespace for the nested models, which are
 * built without an instance of it.
 */
class ApiResponseModels {
    /**
     * As a data class, equals, hashCode, copy and toString cover status, message and response;
     * since Response is a plain class, two replies compare equal only when they share the same
     * Response instance, even if its values match.
     */
    data class OrderDetailsResponse(
        val status: String,
        val message: String,
        val response: Response
    ) : Serializable {
        /**
         * Every property is a private val with no accessor, so code outside this class cannot read
         * these order totals, statuses or the delivery date; they are given through the
         * constructor.
         */
        class Response(
            private val deliveryDate: String,
            private val deliveredByName: String,
            private val netAmt: String,
            private val orderStatus: String,
            private val status: String,
            private val totalAmt: String,
        ):Serializable{
            /**
             * Not a data class, so equality is by reference and there is no copy; the var fields,
             * such as the quantity, status and tracking fields, can be changed in place after
             * creation. Java serialization of an item succeeds only when the objects in objTaxLst
             * and objDispatch are serializable as well.
             */
            class ObjItem(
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
                var plannedQtyStaus: String,
                var loadedQty: String,
                var bouncedQty: String,
                var acceptedQty: String,
                val cgst: String,
                val cgstAmt: String,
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
                val uomQty : String,
                val objDispatch: ObjDispatch
            ): Serializable
        }
    }
}

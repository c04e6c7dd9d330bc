package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

// Order-details response models: the response, its line items, and each item's dispatch and tax lines.
class ApiResponseModels {

    /**
     * This class has no members of its own and only groups Response. It is Serializable, like
     * every nested type here, because Java serialization fails on any non-Serializable object in
     * the graph.
     */
    class OrderDetailsResponse : Serializable {

        /**
         * No serialVersionUID is declared, so Java serialization derives one from the class's
         * shape. Adding, removing or retyping a field makes instances serialized earlier fail to
         * deserialize.
         */
        data class Response(
            val deliveryDate: String,
            val deliveredByName: String,
            val netAmt: String,
            val orderStatus: String,
            val status: String,
            val taxAmt: String,
            val totalAmt: String,
            val cancelQty: String
        ) : Serializable {

            /**
             * The var fields can change after construction. Because a data class's equals and
             * hashCode use every constructor property, changing one changes the item's hash, so an
             * item stored in a HashSet or used as a HashMap key can no longer be found.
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
                val uomQty: String,
                val objDispatch: ObjDispatch
            ) : Serializable {

                // Holds one item's dispatch and cancellation details, all as Strings.
                data class ObjDispatch(
                    val dispatchedQty: String,
                    val dispatchedDate: String,
                    val dispatchedByID: String,
                    val dispatchedByName: String,
                    val cancelQty: String,
                    val cancelReasonSr: String,
                    val cancelReason: String
                ) : Serializable

                // Holds one tax line of an item. The field names, including taxtPer, are kept as
                // they stand.
                data class ObjTaxLst(
                    val taxtPer: String,
                    val taxAmt: String,
                    val taxName: String,
                    val partyAcTBSr: String,
                    val billingTBSr: String,
                    val sr: String,
                    val billingProductTBSr: String,
                    val productID: String
                ) : Serializable
            }
        }
    }
}

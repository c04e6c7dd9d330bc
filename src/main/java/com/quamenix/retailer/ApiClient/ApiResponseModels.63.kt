package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Every nested type implements java.io.Serializable, and so must any type added as a field.
     * Otherwise writing an instance fails with NotSerializableException. The list is nullable, so
     * readers must handle a missing Response.
     */
    data class DeliveryScheduleResponse(
        val Response: List<Response>?
    ): Serializable {
        /**
         * All fields are nullable, so callers must null-check each one before use.
         */
        data class Response(
            val DoublePricing: String?,
            val INValiD: String?,
            val MSG: String?,
            val ObjLst: List<ObjLst1?>?,
            val ankurKeys: String?,
            val srm_status: String?
        ): Serializable {
            data class ObjLst(
                val payMode: String?,
                var partyAcTBSr: String?
            ): Serializable {
                /**
                 * Every parameter defaults to "", so Kotlin also generates a no-argument
                 * constructor for this class.
                 */
                data class ObjLst1(
                    val billingDayEndIDTBSr: String="",
                    val billAmount: String="",
                    val billingTBSr: String="",
                    var deliveryDate: String="",
                    val isDayEnded: String="",
                    val groupName: String="",
                    val invoiceNo: String="",
                    val itemCode: String="",
                    val itemName: String="",
                    var deliveredQty: String="",
                    var bounceQty: String="",
                    val billingProductTBSr: String="",
                    val itemTbSr: String="",
                    val mrp: String="",
                    val netAmt: String="",
                    var type: String="",
                    var remarks: String="",
                    var reason: String="",
                    val netRate: String="",
                    val orderStatus: String="",
                    val partyAcTBSr: String="",
                    var qty: String="",
                    var edtQty: String="",
                    var edtFQty: String="",
                    val salePrice: String="",
                    val skuNo: String="",
                    val strOrderStatus: String="",
                    val ttTaxAmt: String="",
                    val ttTaxPer: String="",
                    var unit: String="",
                    val payMode: String="",
                    var strTrackingID: String="",
                    var status: String="",
                    var cancelReasonSr: String=""
                ): Serializable
            }

            /**
             * No parameter has a default, so every field must be passed. Unlike the ObjLst1 nested
             * in ObjLst, this one adds bouncedQty, so the two types are not interchangeable.
             */
            data class ObjLst1(
                val billingDayEndIDTBSr: String,
                val billAmount: String,
                val billingTBSr: String,
                var deliveryDate: String,
                val isDayEnded: String,
                val groupName: String,
                val invoiceNo: String,
                val itemCode: String,
                val itemName: String,
                var deliveredQty: String,
                var bounceQty: String,
                val billingProductTBSr: String,
                val itemTbSr: String,
                val mrp: String,
                val netAmt: String,
                var type: String,
                var remarks: String,
                var reason: String,
                val netRate: String,
                val orderStatus: String,
                val partyAcTBSr: String,
                var qty: String,
                var edtQty: String,
               var edtFQty: String,
                val salePrice: String,
                val skuNo: String,
                val strOrderStatus: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit: String,
                val payMode: String,
                val strTrackingID: String,
                var bouncedQty: String,
                var status: String,
                var cancelReasonSr: String
            ): Serializable
        }

    }
}

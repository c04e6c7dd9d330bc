package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Kotlin nested classes hold no reference to an outer instance, so the types below can be
 * serialized even though this holder class is not Serializable.
 */
class ApiResponseModels {
    class DeliveryScheduleResponse : Serializable {

        /**
         * ObjLst1 properties are all Strings, so it serializes as is; a property of a
         * non-Serializable type would make serializing it fail at runtime.
         */
        class Response : Serializable {

            // Delivery schedule line; the editable quantities and remarks are set while delivering.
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

                var remarks: String = "",

                var reason: String = "",



                val netRate: String,
                val orderStatus: String,
                val partyAcTBSr: String,
                var qty: String,
                var edtQty: String = "0",
                var edtFQty: String = "0",
                val salePrice: String,
                val skuNo: String,
                val strOrderStatus: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit: String,
                val payMode: String = "",
                val strTrackingID: String = "",
                var bouncedQty: String = "0",
                var status: String="",
                var cancelReasonSr: String=""
            ): Serializable

        }
        }

}

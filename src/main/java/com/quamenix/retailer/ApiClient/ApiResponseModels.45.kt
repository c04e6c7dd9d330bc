package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    //region MY SUBSCRIPTION NEW
    class MySubscriptionResponse : Serializable {
        /**
         * Both fields are private, so code outside Response cannot read them, though equals,
         * hashCode and toString still include them.
         */
        data class Response(
            private val objLst: ArrayList<ObjLst>,
            private val totalRecords: String,
        ) : Serializable {
            /**
             * Every nested type implements Serializable because serializing a Response also writes
             * each ObjLst and its day list; one non-serializable type there would make the write
             * fail.
             */
            data class ObjLst(
                val deliverySlot: String,
                val fromParty: String,
                val fromPartyAcTBSr: String,
                val groupTBSr: String,
                val modifyToDate: String,
                val modifyFromDate: String,
                val imgUrl: String,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val subscriptionDay: String,
                val itemTbSr: String,
                val mrp: String,
                val objsubscriptionDay: ArrayList<ObjsubscriptionDay>,
                val productId: String,
                val qty: String,
                val salePrice: String,
                val skuNo: String,
                val status: String,
                val strskuNo: String,
                val subscribeDate: String,
                val subscriptionTBSr: String,
                val subscriptionType: String,
                val toParty: String,
                val toPartyAcTBSr: String,
                val unit: String,
                val uom: String,
                val userID: String
            ) : Serializable {
                /**
                 * isActive is the only non-String value here; quantities, prices and dates above
                 * are all kept as text.
                 */
                data class ObjsubscriptionDay(
                    val isActive: Boolean,
                    val subsDay: String,
                    val subsDayID: String
                ) : Serializable
            }
        }
    }
    //endregion

}

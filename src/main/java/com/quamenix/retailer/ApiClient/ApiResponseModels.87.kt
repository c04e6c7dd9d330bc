package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Outer class only groups the models; Kotlin nested classes hold no reference to an instance of
 * it, so each model can be created and serialized on its own.
 */
class ApiResponseModels {

    class OpenComplaintDetailResponse : Serializable {

        /**
         * status is nullable and starts as null, so it stays null when it is never assigned.
         */
        class Response : Serializable {
            var status: String? = null

            /**
             * Every field, including amounts, quantities and dates, is a non-null String, so
             * callers must parse values before doing arithmetic or comparisons. As a data class,
             * equality compares all fields. No serialVersionUID is declared, so adding, removing
             * or renaming a field changes the computed ID and breaks reading previously serialized
             * instances.
             */
            data class ObjLst(  val acGroupName: String,
                                val aliasName: String,
                                val billAmount: String,
                                val billDate: String,
                                val billType: String,
                                val billingReadyToPackTBSr: String,
                                val billingTBSr: String,
                                val billingTBSubscriptionSr: String,
                                val bounceQty: String,
                                val complaintDt: String,
                                val complaintImgUrl: String,
                                val complaintTBSr: String,
                                val deliveredQty: String,
                                val deliveryDate: String,
                                val erpName: String,
                                val fromParty: String,
                                val fromPartyAcTBSr: String,
                                val groupImgUrl: String,
                                val groupTBSr: String,
                                val imgUrl: String,
                                val isSubscribe: String,
                                val itemCode: String,
                                val itemGroupName: String,
                                val itemName: String,
                                val itemTbSr: String,
                                val mrp: String,
                                val orderSr: String,
                                val orderStatus: String,
                                val packName: String,
                                val packSize: String,
                                val productId: String,
                                val qty: String,
                                val salePrice: String,
                                val sizeName: String,
                                val skuNo: String,
                                val sr: String,
                                val status: String,
                                val strBillType: String,
                                val strOrderStatus: String,
                                val strskuNo: String,
                                val subscriptionStatus: String,
                                val toParty: String,
                                val toPartyAcTBSr: String,
                                val toPartyAliasName: String,
                                val toPartyERPName: String,
                                val toPartyacGroupName: String,
                                val toPartygroupTBSr: String,
                                val trackingID: String,
                                val unit: String,
                                val uom: String,
                                val userID: String,
                                val webOrderStatus: String
            ) : Serializable

        }

    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Only a namespace. The outer classes hold no fields, and the payload is always the nested
 * Response, e.g. ApiResponseModels.HomePageDataResponse.Response.
 */
class ApiResponseModels {

    class HomePageDataResponse : Serializable {

        /**
         * todaysReturn and todaysSales are nullable and default to null, so readers must handle
         * null. Amounts and counts are Strings, so they must be parsed before any arithmetic.
         */
        data class Response(
            val dueAmount:String,
            val openComplaintCount:String,
            val tillDateReturn:String,
            val tillDateSales:String,
            val todaysReturn:String?=null,
            val todaysSales:String?=null,
            val unreadNotificationCount:String

        ) : Serializable
    }

    class MakePaymentInsertResponse : Serializable
    {
        data class Response(
            val paymentTBSr: String,
            val errorMessage: String,
            val status: String) : Serializable
    }

    class SkipReturnUpdateResponse : Serializable
    {
        data class Response(
            val errorMessage: String,
            val status: String) : Serializable
    }

    class OpenComplaintDetailResponse : Serializable {

        /**
         * Java serialization of this object needs every list element type to be Serializable.
         * ArrayList and both nested element classes are, and any new element type must be too.
         */
        data class Response(
            val loginID: String,
            val objComplaintStausLst: ArrayList<ObjComplaintStausLst>,
            val objCompTimeLineLst: ArrayList<ObjComplaintStausLst>,
            val objLst: ArrayList<ObjLst>,
            var strComplaintStatus: String,
            var status: String,
            val totalRecords: String
        ) : Serializable {
            /**
             * imgUrl and complaintImg are var with an empty default, so they can be omitted at
             * construction and set later.
             */
            data class ObjComplaintStausLst(
                var imgUrl: String = "",
                var complaintImg: String = "",
                val cDtStr: String,
                val remarks: String,
                val resolvedByName: String,
                val resolvedBy: String,
                val resolvedDate: String,
                val solutionName: String,
                val statusStr: String
            ) : Serializable

            /**
             * This is a plain class, not a data class. Equality and hashCode are identity-based,
             * and it has no copy or componentN.
             */
            class ObjLst(
                val acGroupName: String,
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

    class SaveAdvanceOrderResponse : Serializable
    {
        data class Response(
            val errorMessage: String,
            val status: String,
            val trackingID: String
        ) : Serializable
    }

    class OrderSubscribeResponse : Serializable
    {
        data class Response(
            val errorMessage: String,
            val status: String,
            val trackingID: String
        ) : Serializable
    }


    /**
     * The inner class shares the outer name, so it is reached as
     * ApiResponseModels.Response.Response.
     */
    class Response : Serializable
    {
        data class Response(
            val errorMessage: String,
            val status: String
        ) : Serializable
    }




}

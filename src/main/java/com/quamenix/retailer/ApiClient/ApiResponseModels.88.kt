package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * The wrapper is not Serializable, but the nested classes are plain nested (not inner) and hold no
 * reference to it, so they serialize on their own.
 */
data class ApiResponseModels(
    val OpenComplaintDetailResponse: OpenComplaintDetailResponse,
        ) {


    /*Details Related DM*/


    /*(Details Of Complaint)...........................................................................*/
        data class OpenComplaintDetailResponse(
            val hasErrors: Boolean,
            val response: Response
        ): Serializable {

            /**
             * objLst is typed as ArrayList rather than List so the field's declared type is itself
             * Serializable. Both properties are var, so they can be reassigned after construction,
             * unlike the fields of ObjLst.
             */
            data class Response(
                var status: String,
                var objLst: ArrayList<ObjLst>,
            ): Serializable {

                /**
                 * Every field, including amounts, quantities and dates, is a non-null String, so
                 * arithmetic or date comparison needs explicit parsing first.
                 */
                data class ObjLst(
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
                ): Serializable
            }

        }
    /*..................................................................................................*/



    /*(Timeline Of Complaint)...........................................................................*/
     data class OrderTimeLineResponse(
        val hasErrors: Boolean,
        val response: Response
     ):java.io.Serializable{

         /**
          * This Response is a different type from OpenComplaintDetailResponse.Response; qualify it
          * with the outer class name wherever both are in scope.
          */
         data class Response(
             val objLst: ArrayList<ObjLst>,
             val complaintProductTBSr: String,
             val total: String
         ):java.io.Serializable{

             /**
              * Each entry holds exactly two timeline text and date pairs, all as Strings.
              */
             data class ObjLst(
                 val complaintImgUrl: String,
                 val complaintSolution: String,
                 val type: String,
                 val orderStatus: String,
                 val strOrderStatus: String,
                 val rating: String,
                 val timeline1 : String,
                 val timeline1Dt: String,
                 val timeline2 : String,
                 val timeline2Dt : String
             ):java.io.Serializable
         }
     }
    /*..................................................................................................*/










}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Response models for group items and order details.
class ApiResponseModels {

    class GroupItemsResponse: Serializable {
        /**
         * Java serialization of this object walks every field, so the runtime value held in
         * errorCode must itself be Serializable or writing it throws NotSerializableException.
         */
        data class Response(
            val errorCode: Any,
            val errors: String,
            val hasErrors: Boolean,
            val response: ArrayList<ObjItemGroup>
        ):Serializable {

            /**
             * Each nested type implements Serializable so a Response can be serialized whole;
             * dropping it from any one type makes serialization fail.
             */
            data class ObjItemGroup(
                val groupTBSr: String,
                val itemGroupName:String,
                private val imgUrl:String,
                val objItemLst:ArrayList<ObjItemLst>
            ): Serializable {

                /**
                 * Prices and quantities are Strings, so they must be parsed before arithmetic.
                 */
                data class ObjItemLst(
                    private val groupImgUrl: String,
                    val groupTBSr: String,
                    val imgUrl: String,
                    val isSubscribe:String,
                    val itemCode:String,
                    val itemGroupName:String,
                    val itemName: String,
                    val itemTbSr: String,
                    val mrp: String,
                    val packName: String,
                    var packSize: String,
                    val productId: String,
                    val salePrice: String,
                    val sizeName:String,
                    val skuNo: String,
                    val strskuNo: String,
                    var unit: String,
                    val uom: String,
                    val userID:String,
                    var demandQty:String,
                    var systemQty: String,
                    var packQty:String,
                    var resalePrice:String,
                    var minOrderQty:String,
                    var minDeliveryDays:String,
                    var saleVol: String,
                    var itemsInPack: String,
                    var reSaleUnit: String,
                    var refundDays: String,
                    var refundDaysForResale: String,
                    var qty: String,
                    var unitDemand:String

                ): Serializable
            }
        }
    }

    data class OrderDetailsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable


}

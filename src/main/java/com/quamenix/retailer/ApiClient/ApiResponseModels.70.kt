package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Only a namespace. The nested classes are not inner, so they hold no reference to this class, and
 * it need not be Serializable.
 */
class ApiResponseModels {

    class GroupItemsResponse : Serializable {

        class Response : Serializable {
            /**
             * Prices, quantities and day counts are all Strings and must be parsed before any
             * arithmetic. The last two fields default to empty and may be left out.
             */
            data class ObjPriceLst(
                var itemErpID: String,
                var unitName: String,
                var packName: String,
                var itemsInPack: String,
                var mrp: String,
                var saleVol: String,
                var salePrice: String,
                var reSalePrice: String,
                var minDeliveryDays: String,
                var minOrderQty: String,
                var reSaleUnit: String,
                var refundDays: String = "",
                var refundDaysForResale: String = "",
            ) : Serializable

            /**
             * Java serialization of a group reaches every item in the list, so ObjItemLst must
             * stay Serializable.
             */
            data class ObjItemGroup(
                val groupName: String,
                val groupSr: String,
                val imgUrl: String,
                val orderBy: String,
                val objItemLst: ArrayList<ObjItemLst>
            ) : Serializable {
                /**
                 * The var fields count in the generated equals and hashCode, so changing one after
                 * storing the item in a hash-based set or map stops it being found.
                 */
                data class ObjItemLst(
                    val groupImgUrl: String,
                    val groupTBSr: String,
                    val imgUrl: String,
                    val isSubscribe: String,
                    val itemCode: String,
                    val itemGroupName: String,
                    val itemName: String,
                    val itemTbSr: String,
                    val mrp: String,
                    val packName: String,
                    var packSize: String,
                    val productId: String,
                    val salePrice: String,
                    val sizeName: String,
                    val skuNo: String,
                    val strskuNo: String,
                    var unit: String,
                    val uom: String,
                    val userID: String,
                    var demandQty: String = "",
                    var systemQty: String = "",
                    var packQty: String = "",
                    var resalePrice: String = "",
                    var minOrderQty: String = "",
                    var minDeliveryDays: String = "",
                    var saleVol: String = "",
                    var itemsInPack: String = "",
                    var reSaleUnit: String = "",
                    var refundDays: String = "",
                    var refundDaysForResale: String = "",
                    var qty: String = "",
                    var unitDemand: String = "",
                ) : Serializable
            }

        }
    }

}

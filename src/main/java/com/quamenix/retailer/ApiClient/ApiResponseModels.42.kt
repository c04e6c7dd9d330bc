package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    //region ================= Retailer Item List Response =================
    class ItemListResponse : Serializable {

        /**
         * These classes are nested, not inner, so serializing an ObjItemLst does not require an
         * instance of any enclosing class.
         */
        class Response : Serializable {

            /**
             * Every parameter has a default, so Kotlin also generates a no-argument constructor,
             * and any field not passed stays an empty string. Prices and quantities are text, so
             * convert them before doing arithmetic.
             */
            data class ObjItemLst(
                val userID: String = "",
                val itemTbSr: String = "",
                val itemName: String = "",
                val itemCode: String = "",
                val itemGroupName: String = "",
                val groupTBSr: String = "",
                var unit: String = "",
                val uom: String = "",
                val productId: String = "",
                val skuNo: String = "",
                val strskuNo: String = "",
                val salePrice: String = "",
                val mrp: String = "",
                val imgUrl: String = "",
                val isSubscribe: String = "",
                val sizeName: String = "",
                val packName: String = "",
                val packSize: String = "",
                var demandQty: String = "",
                var systemQty: String = "",
                var packQty: String = "",
                var resalePrice: String = "",
                var minOrderQty: String = "",
                var minDeliveryDays: String = "",
                var saleVol: String = "",
                var reSaleUnit: String = "",
                var unitDemand: String = ""
            ) : Serializable
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Data classes for API responses
class ApiResponseModels {

data class UnloadPacakingMaterialResponse(
    val errorCode: String,
    val errors: String,
    val hasErrors: Boolean,
    val response: Response
) : Serializable {
    /**
     * Must stay Serializable, like ObjLst, because serializing the outer response also writes
     * these nested objects.
     */
    data class Response(
        val totalClosing: String,
        val totalnQty: String,
        val totalOpening: String,
        val totalRecords: String,
        val objLst: ArrayList<ObjLst>
    ):Serializable{
        /**
         * Only openingQty, inQty and closingQty are var, so they can be changed in place; every
         * other field is fixed once built.
         */
        data class ObjLst(
            val itemCode: String,
            val itemGroupName: String,
            var openingQty: String,
            var inQty: String ,
            var closingQty: String,
            val mrp: String,
            val qty: String,
            val salePrice: String,
            val sr: String,
            val packSize: String,
            val productId: String,
            val skuNo: String,
            val unit: String,
            val uom: String,
            val uomQty: String,
            val itemName: String,
            val groupTBSr: String,
            val hsnsac: String
        ):Serializable
    }
}
}

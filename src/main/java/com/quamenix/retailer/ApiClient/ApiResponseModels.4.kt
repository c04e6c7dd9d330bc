package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Nested classes here carry no reference to this outer class, so it needs no Serializable.
 */
class ApiResponseModels {

    data class PlaceOrderResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Serializing PlaceOrderResponse also writes this field, so this class and ObjItem must
         * stay Serializable, or writing throws NotSerializableException.
         */
        data class Response(
            val demandSr: String,
            val demandStr: String,
            val demandStrResp: String,
            val orderID: String,
            val queueID: String,
            val result: String,
            val scheduleDateTo: String,
            val sr: String,
            val status: String,
            val objItem : ArrayList<ObjItem>
        ) : Serializable {
            data class ObjItem(
                val itemTbSr: String,
                val unit: String,
                val totalAmt: String,
                val qty: String,
                val salePrice: String,
                val itemType: String
            ) : Serializable
        }
    }


    data class ComplaintSolutionListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val objLst: ArrayList<Objlst>,
            val total: Int
        ) : Serializable {
            /**
             * ArrayList serializes its elements, so every list entry type must also be
             * Serializable.
             */
            data class Objlst(
                val solution: String,
                val solutionSr: String,
                val isImage: String,
                val isRefund: String
            ) : Serializable
        }
    }


}

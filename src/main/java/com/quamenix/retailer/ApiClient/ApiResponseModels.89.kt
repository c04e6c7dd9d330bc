package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

// KycListResponse and its nested Response, ObjLst and ObjImg types model the KYC complaint list returned by the API.
class ApiResponseModels {
    data class KycListResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    )  : Serializable{
        /**
         * Each nested type is Serializable because serializing a KycListResponse writes its whole
         * object graph, and any non-serializable member would throw NotSerializableException.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val total: Int
        ) : Serializable{
            /**
             * Lists use java.util.ArrayList, which is itself Serializable, unlike the List
             * interface.
             */
            data class ObjLst(
                val complaintProductTBSr: String,
                val complaintTBSr: String,
                val documentNo: String,
                val isImage: String,
                val isPickup: String,
                val isRefund: String,
                val objImg: ArrayList<ObjImg>,
                val solution: String,
                val solutionSr: String,
                val status: String
            )  : Serializable{
                data class ObjImg(
                    val sr: String,
                    val complaintProductTBSr: String,
                    val imgUrl: String
                ) : Serializable
            }
        }
    }
}

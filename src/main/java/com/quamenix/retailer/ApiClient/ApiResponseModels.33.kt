package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Counts and totals arrive as String, so callers must parse them before doing arithmetic.
     */
    data class OrdersCountResponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Nested types are Serializable too, because serializing the outer object throws
         * NotSerializableException on any non-serializable field value.
         */
        data class Response(
            val objList: ArrayList<Obj>,
            val totalOrder: String
        ) : Serializable {
            data class Obj(
                val billDate: String, val orderCount: String
            ) : Serializable
        }
    }

    data class BannerListReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val accountGroupSr: String,
            val accountSr: String,
            val bannerSr: String,
            val bannerType: String,
            val groupTBSr: String,
            val index: String,
            val isActive: String,
            val isDownload: Boolean,
            val loginID: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val status: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable

    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    data class ItemListResponse(
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Must stay Serializable, or serializing the enclosing ItemListResponse fails.
         */
        data class Response(
            val objItemLst: ArrayList<ObjItemLst>,
            val status: String
        ) : Serializable
    }
}

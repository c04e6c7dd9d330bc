package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Java serialization walks the whole object graph, so the nested Response and ObjLst also
     * implement Serializable; removing it from either makes writing this object throw
     * NotSerializableException.
     */
    data class CrmFormListReponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {
            data class ObjLst(
                val cDt: String,
                val parentID: String,
                val rowNumber: String,
                val sr: String,
                val title: String,
                val userID: String
            ) : Serializable
        }
    }

    data class CrmFormDetailsResponseNew(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Fields with "" defaults may be left out when constructing; all others are required.
         * Serializing also needs ObjGrp to be Serializable.
         */
        data class Response(
            var cDt: String,
            val objGrp: ArrayList<ObjGrp>,
            var parentID: String,
            var rowNumber: String,
            var sr: String,
            var title: String,
            var respEnteredBy: String = "",
            var respEnteredByName: String = "",
            var respEnteredDtTm: String = "",
            var respEnteredByAlias: String = "",
            var partyACTBSr: String = "",
            var partyACName: String = "",
            var userID: String,
            var questCount: String,
            var formType: String,
            var formTypeStr: String
        ) : Serializable
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    class CrmVisitReportHistoryResponse : Serializable {
        /**
         * Nested Kotlin classes keep no reference to the enclosing instance, so Response declares
         * Serializable itself, and serializing it also writes each ObjLst in objLst.
         */
        data class Response(
            val formID: String,
            val fromDate: String,
            val index: String,
            val isDownload: Boolean,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val partyID: String,
            val pgSize: String,
            val searchTxt: String,
            val status: String,
            val toDate: String,
            val toEmailID: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {
            /**
             * objQues is typed Any, so Java serialization throws NotSerializableException when the
             * object it holds is not Serializable.
             */
            data class ObjLst(
                val cDt: String,
                val crDt: String,
                val customerName: String,
                val customerSr: String,
                val id: String,
                val objQues: Any,
                val partyACName: String,
                val partyACTBSr: String,
                val questCount: String,
                val respEnteredBy: String,
                val respEnteredByName: String,
                val respEnteredDtTm: String,
                val rowNumber: String,
                val sr: String,
                val title: String,
                val partyAcAlias: String,
                val customerAlias: String,
                val latitude: String,
                val longitude: String,
                val accuracy: String,
                val deviceId: String,
                val deviceName: String,
                val appVersionName: String,
                val appVersionCode: String,
                val battery: String
            ) : Serializable
        }
    }

    /**
     * Serializing this object also serializes response, so its type must be Serializable too.
     */
    data class LeadDetailsContactResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable
}

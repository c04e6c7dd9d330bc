package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Every nested type here is Serializable; a field of a non-serializable type would make
 * serializing the outer response throw NotSerializableException.
 */
class ApiResponseModels {

    data class CheckInPurposeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response) : Serializable
    {
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val toEmailID: String,
            val totalRecord: String) : Serializable {
            data class ObjLst(
                val _id: String,
                val erpID: String,
                val purpose: String,
                val rowNumber: String) : Serializable
        }
    }


    data class DropReasonResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response) : Serializable
    {
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val toEmailID: String,
            val totalRecord: String) : Serializable {
            data class ObjLst(
                val _id: String,
                val erpID: String,
                val reason: String,
                val rowNumber: String) : Serializable
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Only the nested Response and ObjLst implement Serializable. The wrapper itself does not, so
     * pass its response, not the whole object, where Java serialization is needed.
     */
    data class DivisionResponse(
        val errorCode : String,
        val errors : String,
        val hasErrors : Boolean,
        val response : Response
    ){
        /**
         * Counts and totals arrive as Strings. Parse them before doing arithmetic; toInt() throws
         * NumberFormatException on blank or non-numeric text.
         */
        data class Response(
            val accessRight : String,
            val index : String,
            val objLst : ArrayList<ObjLst>,
            val parentID : String,
            val pgSize : String,
            val searchTxt : String,
            val totalClosing : String,
            val totalOpening : String,
            val totalRecords : String,
            val totalnQty : String,
            val userID : String
        ): Serializable {
            data class ObjLst(
                val aliasName : String,
                val autofillTxt : String,
                val divisionName : String,
                val orderBy: String,
                val rowNumber : String,
                val sr : String,
                val status: String
            ): Serializable
        }
    }

    /**
     * Java serialization walks the whole graph, so every ObjQue in objQues must also be
     * Serializable, or writing throws NotSerializableException.
     */
    data class CrmHistoryDetailsResponse(
        val errorCode : String,
        val errors : String,
        val hasErrors : Boolean,
        val response : Response
    ): Serializable{
        data class Response(
            val id : String,
            val objRep : ObjRep,
            val parentID : String,
            val userID : String
        ): Serializable{
            /**
             * questCount is a String kept separately from objQues, so nothing here ties it to
             * objQues.size.
             */
            data class ObjRep(
                val cDt: String,
                val crDt : String,
                val customerName : String,
                val customerSr : String,
                val id : String,
                val objQues : ArrayList<ObjQue>,
                val partyACName : String,
                val partyACTBSr : String,
                val questCount : String,
                val respEnteredBy : String,
                val respEnteredByName : String,
                val respEnteredDtTm : String,
                val rowNumber : String,
                val sr : String,
                val title : String
            ): Serializable
        }
    }
}

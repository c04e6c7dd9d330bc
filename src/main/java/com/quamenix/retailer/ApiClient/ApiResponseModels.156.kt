package com.quamenix.retailer.ApiClient

import java.io.Serializable

object ApiResponseModels {
    data class SampleReportResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable{
        /**
         * objLst is declared as ArrayList, a Serializable class, so Java serialization of this
         * Response does not depend on which List implementation is supplied.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val totalRecords: String
        ): Serializable{
            /**
             * Each ObjLst must also be Serializable, or serializing the outer response fails with
             * NotSerializableException. mDate defaults to an empty string, so it may be omitted
             * when constructing.
             */
            data class ObjLst(
                val _id: String,
                var aliasID: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                var fat: String,
                var parentID: String,
                var plantID: String,
                var qty: String,
                val rowNumber: String,
                var sampleDt: String,
                var sampleDtStr: String,
                var sampleNo: String,
                var shift: String,
                var shiftID: String,
                var snf: String,
                val transID: String,
                val uBy: String,
                val uDt: String,
                val uIp: String,
                var mDate: String= "",
            ):Serializable
        }
    }
	
    data class RouteCutOffTimeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable{
        data class Response(
            val cutOffTimeStr: String,
        ): Serializable
    }
}

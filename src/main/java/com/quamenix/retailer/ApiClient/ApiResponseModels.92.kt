package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    data class RechnargeTimelineResponse(
        val errorCode: String, val errors: String, val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * objLst is declared as ArrayList, not List, so the field type is itself Serializable.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>, val totalRecords: String
        ) : Serializable {
            /**
             * Must stay Serializable, since Response holds a list of these and serializing fails
             * if any element isn't. mDate alone is mutable and defaults to empty.
             */
            data class ObjLst(
                val accountNumber: String,
                val bankBranch: String,
                val bankID: String,
                val bankName: String,
                val cDtStr: String,
                val cDt: String,
                val orderID: String,
                val pType: Int,
                val partyAcName: String,
                val partyAcTBSr: String,
                val paymentMode: String,
                val remarks: String,
                val rowNumber: String,
                val sr: String,
                val status: String,
                val statusTxt: String,
                val title: String,
                val transctionID: String,
                val walletAmt: String,
                var mDate: String = ""

            ) : Serializable
        }

    }


}

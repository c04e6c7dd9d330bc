package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * This class holds no state; it only groups the response types.
 */
class ApiResponseModels {

    /**
     * errorCode is typed Any here, unlike the String in CratesIssuedHistoryResponse, so callers
     * must convert it before comparing.
     */
    data class UnloadPacakingSubmitResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        data class Response(
            val status: String,
            val demandSr: String,
            val demandStr: String,
            val sr: String,
            val orderID: String,
            val result: String
        )
    }

    data class CratesIssuedHistoryResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Amounts, totals, counts and dates are all held as Strings, so callers must parse them
         * before doing arithmetic or comparing ranges.
         */
        data class Response(
            val branchName: String,
            val closingCredit: String,
            val closingDebit: String,
            val fromDate: String,
            val groupName: String,
            val itemName: String,
            val objBranch: ObjBranch,
            val objItem: Any,
            val objLst: ArrayList<ObjLst>,
            val objParty: Any,
            val objPartylist: Any,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val status: String,
            val stockInHandGroupName: String,
            val stockInHandGroupSr: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val totalOpening: String,
            val totalRecords: String
        ) : Serializable
    }
}

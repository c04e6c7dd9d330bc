package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Every nested type in this response must stay Serializable, because Java serialization walks
     * the whole graph and any non-serializable member throws NotSerializableException.
     */
    data class MerchantOrderListResponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String,
            val totalAmt: String
        ) : Serializable {
            /**
             * Amounts, counts and dates are kept as raw strings, so callers must parse them before
             * doing any arithmetic or sorting.
             */
            data class ObjLst(
                val billAmount: String,
                val groupName: String,
                val erpName: String,
                val partyAcTBSr: String,
                val aliasName: String,
                val billDate: String,
                val billingTBSr: String,
                val vchNo: String,
                val deliveryDate: String,
                val itemCount: String,
                val orderBy: String,
            ) : Serializable
        }
    }
    data class AccountLedgerReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * The three var fields take part in equals and hashCode, so reassigning them changes both.
         */
        data class Response(
            val closingCredit: String,
            val allocationTBSr: String,
            val closingDebit: String,
            val creditLimit: String,
            val fromDate: String,
            val ledgerBalance: String,
            val objLst: ArrayList<ObjLst>,
            val objPartylist: ArrayList<ObjPartylist>,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val reserveBalance: String,
            var lastRecharge: String,
            var balAfterLastRecharge: String,
            var billSinceLastRecharge: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val usableBalance: String
        ) : Serializable
    }

}

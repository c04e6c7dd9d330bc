package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    class WalletHistoryListResponse : Serializable {

        class Response : Serializable {

            /**
             * Every field defaults to an empty string, so an Obj built through this constructor
             * never holds null. Amounts such as walletAmt stay strings and must be parsed before
             * any arithmetic.
             */
            data class Obj(
                val aliasName: String = "",
                val cDt: String = "",
                val contactPersonTBSr: String = "",
                val erpName: String = "",
                val mobile: String = "",
                val orderID: String = "",
                val pType: String = "",
                val partyAcName: String = "",
                val partyAcTBSr: String = "",
                val personName: String = "",
                val remarks: String = "",
                val status: String = "",
                val transactionID: String = "",
                val transactionRemarks: String = "",
                val title: String = "",
                val walletAmt: String = "",
                val bankID: String = "",
                val bankName: String = "",
                val accountName: String = "",
                val accountNumber: String = "",
                val bankBranch: String = "",
                val transactionImgUrl: String = "",
                val walletHistorySr: String = ""
            ) : Serializable
        }
    }

    /**
     * errorCode is typed Any, so callers must check its runtime type before using it.
     */
    data class WalletBalanceResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Only lastRechargeAmt is public; the other fields cannot be read from outside this class.
         * As a plain class it gets no generated equals or toString.
         */
        class Response(
            val lastRechargeAmt: String,
            private val balAfterLastRecharge: String,
            private val creditLimit: String,
            private val reserveBalance: String,
            private val usableBalance: String,
            private val billSinceLastRecharge: String,
            private val walletBalance: String,
            private val tempBal: String,
            private val openingBalance: String,
            private val openingDebitAmt: String,
            private val openingCreditAmt: String,
            private val debitAmt: String,
            private val creditAmt: String,
            private val objHistoryList: ArrayList<ObjHistory>,
            private val closingBalance: String
        ) : Serializable
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state of its own and only groups the response types, so it is never built itself.
 */
class ApiResponseModels {

    /**
     * Every type nested in this response must stay Serializable, or Java serialization of it fails
     * at run time with NotSerializableException.
     */
    data class WalletBalanceResponse (
        val response: Response,
        val listTag: String
    ): Serializable{
        /**
         * The amounts arrive as Strings, so callers must parse them before doing any arithmetic.
         * The list is typed as ArrayList, which is Serializable, rather than as List, which is
         * not.
         */
        data class Response (
            val balAfterLastRecharge: String,
            val creditLimit: String,
            val reserveBalance: String,
            val usableBalance: String,
            val billSinceLastRecharge: String,
            val walletBalance: String,
            val tempBal: String,
            val openingBalance: String,
            val openingDebitAmt: String,
            val openingCreditAmt: String,
            val debitAmt: String,
            val creditAmt: String,
            val objHistoryList: ArrayList<ObjHistory>,
            val closingBalance: String
        ): Serializable{
            /**
             * Must stay Serializable because Response keeps a list of these.
             */
            data class ObjHistory (
                val balType: String,
                val balanceAmt: String,
                val billDate: String,
                val deliveryDate: String,
                val orderBillType: String,
                val orderStatusInt: String,
                val billType: String,
                val billingTBSr: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val imgUrl: String,
                val crDrType: String,
                val discountAmt: String,
                val invoiceNo: String,
                val invoiceSrNo: String,
                val itemName: String,
                val naration: String,
                val netAmt: String,
                val parentId: String,
                val partyAcHistoryTBSr: String,
                val partyAcTBSr: String,
                val partyName: String,
                val posBillingID: String,
                val priceSetting: String,
                val promoAmt: String,
                val qty: String,
                val unit: String,
                val orderStatus: String,
                val transactionID: String,
                val orderID: String,
                val refNo: String,
                val refSr: String,
                val refType: String,
                val remarks: String,
                val roundOffAmt: String,
                val sr: String,
                val strBillType: String,
                val tagRemarks: String,
                val taxAmt: String,
                val tempID: String,
                val termAndCondition: String,
                val totalAmt: String,
                val uDt: String,
                val uIp: String
            ): Serializable
        }
    }


}

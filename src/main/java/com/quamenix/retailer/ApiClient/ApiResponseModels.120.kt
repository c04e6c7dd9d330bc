package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Kotlin nested classes keep no reference to an enclosing instance, so this outer class need not
 * be Serializable for the models inside it to be serialized.
 */
class ApiResponseModels {
    class MyOrderPersonalResponse : Serializable {
        /**
         * Amounts and counts are all typed String, so callers must parse values such as totalAmt
         * before doing arithmetic.
         */
        class Response(
                val totalAmt: String
        ) : Serializable {
            // One entry of the personal order list
            data class ObjLst(
                    val sr: String,
                    val balanceAmt: String,
                    val balAmt: String,
                    val billAmount: String,
                    val toErpName: String,
                    val divisionName: String,
                    val invoiceNo: String,
                    val statusStr: String,
                    val billDate: String,
                    val billingTBSr: String,
                    val createByAccount: String,
                    val toGroupName: String,
                    val createByAccountGroup: String,
                    val createByErpID: String,
                    val deliveryDate: String,
                    val erpName: String,
                    val groupName: String,
                    val itemCount: String,
                    val orderBy: String,
                    val paidAmt: String,
                    val totalAmt: String,
                    val cancelAmt: String,
                    val invoiceAmt: String,
                    val reserveAmt: String,
                    val partyAcTBSr: String,
                    val vchNo: String
            ) : Serializable
        }
    }
}

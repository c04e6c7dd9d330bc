package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class AccountLedgerReponse : Serializable {

        /**
         * Nested Kotlin classes are not inner, so serializing this or ObjLst never pulls in an
         * outer instance.
         */
        class Response(private val totalAmt: String) : Serializable {

            /**
             * All fields are non-null Strings, amounts and dates included, so callers must parse
             * them. No serialVersionUID is declared, so adding, removing or retyping a field
             * changes the computed one and breaks reading earlier serialized copies.
             */
            data class ObjLst(val accountGroupID: String, val accountGroupName: String, val aliasName: String, val balType: String, val balanceAmt: String, val billDate: String, val billType: String, val billingTBSr: String, val branchGroup: String, val branchName: String, val branchSr: String, val cBy: String, val cDt: String, val cIp: String, val cancelStatusName: String, val crDrType: String, val deliveredQty: String, val deliveredStatusName: String, val deliveryDate: String, val discountAmt: String, val erpName: String, val imgUrl: String, val invoiceNo: String, val invoiceSrNo: String, val itemCode: String, val itemName: String, val ledgerTBSr: String, val myPartyAcSr: String, val naration: String, val narration: String, val netAmt: String, val orderBillType: String, val orderID: String, val orderStatus: String, val orderStatusInt: String, val parentId: String, val partyAcHistoryTBSr: String, val partyAcTBSr: String, val partyName: String, val paymentDate: String, val posBillingID: String, val priceSetting: String, val promoAmt: String, val qty: String, val refNo: String, val refSr: String, val refType: String, val remarks: String, val roundOffAmt: String, val sr: String, val strBillType: String, val tagRemarks: String, val taxAmt: String, val tempID: String, val termAndCondition: String, val totalAmt: String, val transactionID: String, val uDt: String, val uIp: String, val unit: String) : Serializable

        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * This class only groups the response models and holds no state of its own.
 */
class ApiResponseModels {

    /**
     * Response is a nested class, not an inner one, so it does not inherit Serializable from this
     * class and must declare it itself.
     */
    class OrderDetailsResponse : Serializable {
        /**
         * Every field is a non-null String with no default, so Kotlin callers must supply all of
         * them, and amounts, rates and quantities must be parsed before any arithmetic. For Java
         * serialization to succeed, every nested object type and every element in the Any lists
         * must also be Serializable, or writing a Response throws NotSerializableException.
         */
        data class Response(
            val balanceAmt: String,
            val billContactPersonTBSr: String,
            val billFromPartyAcTBSr: String,
            val billSr: String,
            val billToPartyACTBSr: String,
            val billType: String,
            val cancelledAmt: String,
            val conversionCurrency: String,
            val conversionRate: String,
            val deliveryDate: String,
            val deliveryDateStr: String,
            val acceptedDateStr: String,
            val approvedDate: String,
            val checkedByName: String,
            val deliveredByName: String,
            val groupType: String,
            val approvedByName: String,
            val invoiceNo: String,
            val cByName: String,
            val isSubscription: String,
            val deliveredBy: String,
            val netAmt: String,
            val objBankDetails: ObjBankDetails,
            val objBillTo: ObjBillTo,
            val objBillFrom: ObjBillFrom,
            val objDispatchFrom: ObjDispatchFrom,
            val objHsnTaxes: ArrayList<Any>,
            val objItems: ArrayList<ObjItem>,
            val objOrderFrom: ObjOrderFrom,
            val objRsrvWallet: ArrayList<Any>,
            val objShipTo: ObjShipTo,
            val objTtTaxes: ArrayList<Any>,
            val orderAgainst: String,
            val orderDate: String,
            val orderDateStr: String,
            val orderStatus: String,
            val status: String,
            val orderTimeStr: String,
            val paidAmt: String,
            val parentID: String,
            val payMode: String,
            val payableAmt: String,
            val priceSetting: String,
            val remarks: String,
            val roundOffAmt: String,
            val shipContactPersonTBSr: String,
            val shipToPartyACTBSr: String,
            val strDeliveryDate: String,
            val strPayMode: String,
            val taxAmt: String,
            val tdsAmt: String,
            val tdsPercent: String,
            val termsNCondition: String,
            val totalAmt: String,
            val cancelAmt: String,
            val cancelQty: String,
            val payModeStr: String,
            val totalDiscount: String,
            val tcsPer: String,
            val tcsAmt: String,
            val tcsPartySr: String,
            val inclusiveGrossAmt: String,
            val totalAmtInWords: String,
            val totalQty: String,
            val userID: String,
            val voucherTaxType: String
        ) : Serializable {
            // This must stay Serializable, because Response holds it as a field.
            data class ObjBankDetails(
                val accountName: String,
                val accountNumber: String,
                val accountType: String,
                val bankName: String,
                val branchAddress: String,
                val branchName: String,
                val contactPersonTBSr: String,
                val customerPartyAcSr: String,
                val ifscCode: String,
                val index: String,
                val myRole: String,
                val nickName: String,
                val parentID: String,
                val partyAcTBSr: String,
                val pgSize: String,
                val searchTxt: String,
                val skuNo: String,
                val sr: String,
                val swiftCode: String,
                val userID: String
            ) : Serializable

        }
    }
}

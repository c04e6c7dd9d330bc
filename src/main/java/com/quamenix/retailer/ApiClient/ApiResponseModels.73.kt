package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holder for response types only. Its nested classes are not declared inner, so they keep no
 * reference to an instance of it, and it need not be Serializable for them to be.
 */
class ApiResponseModels {

    /**
     * Has no fields of its own; the data sits in Response. Java serialization writes every field,
     * so each Obj* type and every element put into the ArrayList<Any> lists must also be
     * Serializable at runtime, or writing throws NotSerializableException.
     */
    class OrderDetailsResponse : Serializable {

        // Order header, parties, items and totals of one order.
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

        ) : Serializable


    }


}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds nothing itself; the nested classes are not inner, so they are built as
 * ApiResponseModels.OrderDetailsResponse(...) without an outer instance.
 */
class ApiResponseModels {

    /**
     * A plain class, not a data class, so equals and hashCode compare identity. Java serialization
     * walks every property, so anything stored in errorCode or the nested types must also be
     * Serializable or writing this object throws NotSerializableException.
     */
    class OrderDetailsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Written out because a plain class gets no generated toString; a property added to the
         * constructor stays out of the output until it is added here.
         */
        override fun toString(): String {
            return "OrderDetailsResponse(errorCode=$errorCode, errors=$errors, hasErrors=$hasErrors, response=$response)"
        }
        /**
         * As a data class, equality covers every property, lists included. Amounts are compared as
         * text, so "10.0" and "10" count as different.
         */
        data class Response(val balanceAmt:String,
                            val billContactPersonTBSr:String,
                            val billFromPartyAcTBSr:String,
                            val billSr:String,
                            val billToPartyACTBSr:String,
                            val billType:String,
                            val cancelledAmt:String,
                            val conversionCurrency:String,
                            val conversionRate:String,
                            val deliveryDate:String,
                            val deliveryDateStr:String,
                            val acceptedDateStr:String,
                            val approvedDate:String,
                            val checkedByName:String,
                            val deliveredByName:String,
                            val groupType:String,
                            val approvedByName:String,
                            val invoiceNo:String,
                            val cByName:String,
                            val isSubscription:String,
                            val deliveredBy:String,
                            val netAmt:String,
                            val objBankDetails: ObjBankDetails,
                            val objBillTo: ObjBillTo,
                            val objBillFrom: ObjBillFrom,
                            val objDispatchFrom: ObjDispatchFrom,
                            val objHsnTaxes: ArrayList<Any>,
                            val objItems:ArrayList<ObjItem>,
                            val objOrderFrom: ObjOrderFrom,
                            val objRsrvWallet: ArrayList<Any>,
                            val objShipTo: ObjShipTo,
                            val objTtTaxes: ArrayList<Any>,
                            val orderAgainst:String,
                            val orderDate:String,
                            val orderDateStr:String,
                            val orderStatus:String,
                            val status:String,
                            val orderTimeStr:String,
                            val paidAmt:String,
                            val parentID:String,
                            val payMode:String,
                            val payableAmt:String,
                            val priceSetting:String,
                            val remarks:String,
                            val roundOffAmt:String,
                            val shipContactPersonTBSr:String,
                            val shipToPartyACTBSr:String,
                            val strDeliveryDate:String,
                            val strPayMode:String,
                            val taxAmt:String,
                            val tdsAmt:String,
                            val tdsPercent:String,
                            val termsNCondition:String,
                            val totalAmt:String,
                            val cancelAmt:String,
                            val cancelQty:String,
                            val payModeStr:String,
                            val totalDiscount:String,
                            val tcsPer:String,
                            val tcsAmt:String,
                            val tcsPartySr:String,
                            val inclusiveGrossAmt:String,
                            val totalAmtInWords:String,
                            val totalQty:String,

                            val userID:String,
                            val voucherTaxType:String
            ):Serializable

    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holder only: the nested classes are not `inner`, so they carry no reference to an
 * ApiResponseModels instance. That matters because this outer class is not Serializable, and an
 * inner class would drag it into serialization.
 */
class ApiResponseModels {
    /// Manual Recharge List
    class ManualRechargeListResponse : Serializable {

        /**
         * Declares no fields of its own and only scopes ObjLst.
         */
        class Response : Serializable {

            /**
             * Amounts and dates arrive as nullable strings, so parse and null-check them before
             * doing arithmetic. Serializing an instance also requires ObjBankDetails,
             * ObjBillingParty and any value held in an Any? field to be Serializable. The three
             * Boolean flags are non-nullable and must always be supplied.
             */
            data class ObjLst(val acceptedDate: String?, val acceptedDateStr: Any?, val adjAmt: String?, val appId: String?, val approvedBy: String?, val approvedByName: Any?, val approvedDate: String?, val approvedDateStr: Any?, val balanceAmt: String?, val billContactPersonTBSr: String?, val billDate: String?, val billFromAddressStr: Any?, val billFromContactPersonTBSr: Any?, val billFromGroupSr: String?, val billFromGroupType: String?, val billFromPartyAcTBSr: String?, val billSr: String?, val billToAddressStr: Any?, val billToGroupSr: String?, val billToGroupType: String?, val billToPartyACTBSr: String?, val billType: String?, val cBy: String?, val cByDesignation: String?, val cByMobile: String?, val cByName: String?, val cDt: String?, val cDtStr: String?, val cancelledAmt: String?, val cbyloginid: String?, val checkedBy: String?, val checkedByName: Any?, val conversionCurrency: String?, val conversionRate: String?, val deliveredBy: String?, val deliveredByName: Any?, val deliveredDate: String?, val deliveredDateStr: Any?, val deliveryDate: String?, val deliveryDateStr: Any?, val groupType: String?, val inclusiveGrossAmt: Any?, val inclusiveRoundOff: Any?, val invoiceNo: String?, val invoiceNumPrefix: Any?, val invoiceSrNo: String?, val isDayEnded: Boolean, val isFromApp: String?, val isMultiStatus: Boolean, val isSpliteOrder: Boolean, val isSubscription: String?, val maxTrackingID: String?, val myCompLogo: Any?, val netAmt: String?, val objBankDetails: ObjBankDetails?, val objBillFrom: Any?, val objBillTo: Any?, val objBillingParty: ArrayList<ObjBillingParty>?, val objHsnTaxes: Any?, val objInvcLst: Any?, val objItems: Any?, val objOtherCharges: Any?, val objParticulars: Any?, val objRcpts: Any?, val objShipFrom: Any?, val objShipTo: Any?, val objTtTaxes: Any?, val orderAgainst: String?, val orderAgainstInvoiceNo: Any?, val orderAgainstStr: Any?, val orderDate: String?, val orderDateStr: Any?, val orderTimeStr: Any?, val paidAmt: String?, val payMode: String?, val payModeStr: Any?, val payableAmt: String?, val priceSetting: Any?, val proposedBillSr: String?, val purchasePartySr: String?, val imgUrl: String?, val queueID: Any?, val rcptType: String?, val refBillType: String?, val remarks: String?, val roundOffAmt: String?, val salePartySr: String?, val shipContactPersonTBSr: String?, val shipFromAddressStr: Any?, val shipFromContactPersonTBSr: Any?, val shipFromPartyAcTBSr: Any?, val shipToAddressStr: Any?, val shipToGroupType: String?, val shipToPartyACTBSr: String?, val status: String?, val statusStr: Any?, val taxAmt: String?, val taxInclusion: String?, val tdsAmt: String?, val tdsPercent: String?, val termsNCondition: Any?, val totalAmt: String?, val totalAmtInWords: Any?, val totalDiscount: String?, val totalQty: String?, val totalTaxableAmt: String?, val transactionID: String?, val uBy: String?, val uByName: Any?, val uDt: String?, val voucherName: Any?, val voucherTaxType: String?) : Serializable
        }
    }

}

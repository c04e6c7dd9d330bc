/*
 * Describes, as nested Kotlin data classes, the shape of a manual recharge list response: an outer
 * wrapper with an error string and a body, a body holding a record list plus totals and counts,
 * and a record type with a long list of fields. The classes only hold data, and no code here
 * reads, checks or transforms it. Every nested class implements java.io.Serializable, so a whole
 * response can be written through Java serialization as one object graph. Almost every property is
 * private, so outside code can reach only the wrapper's response property and the generated
 * equals, hashCode and toString.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Serves only as a namespace. The nested classes are not inner, so they hold no reference to an
 * ApiResponseModels instance, are built without one, and are named as
 * ApiResponseModels.ManualRechargeListResponse. This outer class is not Serializable, but that
 * does not stop its nested classes from being serialized.
 */
class ApiResponseModels {

    /**
     * Top-level wrapper. Because error is private and response is a public var, callers can read
     * and replace the body but see error only through the generated toString, while both
     * properties take part in equals and hashCode. Both have non-null types, so Kotlin code that
     * constructs this must pass a body even when it reports an error.
     */
    data class ManualRechargeListResponse(
        private val error: String,
        var response: Response
    ) : Serializable{

        /**
         * Body with the record list and eleven totals and counts. Every total is a String, so any
         * sum or comparison needs parsing first: compared as text, a totalPaid of "150.50" sorts
         * below "90" because '1' comes before '9'. Since every property is private, nothing
         * outside this class reads them except through the generated equals, hashCode and
         * toString.
         */
        data class Response(

            private val objLst: ArrayList<ObjLst>,
            private val totalAmount: String,
            private val totalApproved: String,
            private val totalApprovedCount: String,
            private val totalClaimed: String,
            private val totalClaimedCount: String,
            private val totalCount: String,
            private val totalPaid: String,
            private val totalPaidCount: String,
            private val totalRecords: String,
            private val totalRejected: String,
            private val totalRejectedCount: String
        ) : Serializable{

            /**
             * One record of the list. Amounts, dates and IDs are strings, flags mix Boolean and
             * String, and many fields are typed Any, so their runtime type depends on whatever
             * fills them. Java serialization of a record throws NotSerializableException if any
             * non-null field value, including the Any fields and the bank-detail and billing-party
             * objects, is not serializable itself. The generated equals compares every field, so
             * two records that differ only in remarks are unequal.
             */
            data class ObjLst(
                private val acceptedDate: String,
                private val acceptedDateStr: Any,
                private val adjAmt: String,
                private val appId: String,
                private val approvedBy: String,
                private val approvedByName: Any,
                private val approvedDate: String,
                private val approvedDateStr: Any,
                private val balanceAmt: String,
                private val billContactPersonTBSr: String,
                private val billDate: String,
                private val billFromAddressStr: Any,
                private val billFromContactPersonTBSr: Any,
                private val billFromGroupSr: String,
                private val billFromGroupType: String,
                private val billFromPartyAcTBSr: String,
                private val billSr: String,
                private val billToAddressStr: Any,
                private val billToGroupSr: String,
                private val billToGroupType: String,
                private val billToPartyACTBSr: String,
                private val billType: String,
                private val cBy: String,
                private val cByDesignation: String,
                private val cByMobile: String,
                private val cByName: String,
                private val cDt: String,
                private val cDtStr: String,
                private val cancelledAmt: String,
                private val cbyloginid: String,
                private val checkedBy: String,
                private val checkedByName: Any,
                private val conversionCurrency: String,
                private val conversionRate: String,
                private val deliveredBy: String,
                private val deliveredByName: Any,
                private val deliveredDate: String,
                private val deliveredDateStr: Any,
                private val deliveryDate: String,
                private val deliveryDateStr: Any,
                private val groupType: String,
                private val inclusiveGrossAmt: Any,
                private val inclusiveRoundOff: Any,
                private val invoiceNo: String,
                private val invoiceNumPrefix: Any,
                private val invoiceSrNo: String,
                private val isDayEnded: Boolean,
                private val isFromApp: String,
                private val isMultiStatus: Boolean,
                private val isSpliteOrder: Boolean,
                private val isSubscription: String,
                private val maxTrackingID: String,
                private val myCompLogo: Any,
                private val netAmt: String,
                private val objBankDetails: ObjBankDetails,
                private val objBillFrom: Any,
                private val objBillTo: Any,
                private val objBillingParty: ArrayList<ObjBillingParty>,
                private val objHsnTaxes: Any,
                private val objInvcLst: Any,
                private val objItems: Any,
                private val objOtherCharges: Any,
                private val objParticulars: Any,
                private val objRcpts: Any,
                private val objShipFrom: Any,
                private val objShipTo: Any,
                private val objTtTaxes: Any,
                private val orderAgainst: String,
                private val orderAgainstInvoiceNo: Any,
                private val orderAgainstStr: Any,
                private val orderDate: String,
                private val orderDateStr: Any,
                private val orderTimeStr: Any,
                private val paidAmt: String,
                private val payMode: String,
                private val payModeStr: Any,
                private val payableAmt: String,
                private val priceSetting: Any,
                private val proposedBillSr: String,
                private val purchasePartySr: String,
                private val imgUrl: String,
                private val queueID: Any,
                private val rcptType: String,
                private val refBillType: String,
                private val remarks: String,
                private val roundOffAmt: String,
                private val salePartySr: String,
                private val shipContactPersonTBSr: String,
                private val shipFromAddressStr: Any,
                private val shipFromContactPersonTBSr: Any,
                private val shipFromPartyAcTBSr: Any,
                private val shipToAddressStr: Any,
                private val shipToGroupType: String,
                private val shipToPartyACTBSr: String,
                private val status: String,
                private val statusStr: Any,
                private val taxAmt: String,
                private val taxInclusion: String,
                private val tdsAmt: String,
                private val tdsPercent: String,
                private val termsNCondition: Any,
                private val totalAmt: String,
                private val totalAmtInWords: Any,
                private val totalDiscount: String,
                private val totalQty: String,
                private val totalTaxableAmt: String,
                private val transactionID: String,
                private val uBy: String,
                private val uByName: Any,
                private val uDt: String,
                private val voucherName: Any,
                private val voucherTaxType: String
            ) : Serializable{
            }
        }
    }

}

/*
 * Nests three Serializable data classes that describe a response: an outer wrapper holding one
 * Response, which holds a list of records, a status message and an integer. Each record (ObjLst)
 * carries many String, Boolean and loosely typed Any fields and replaces the compiler-made equals
 * and hashCode with its own versions. Equality flows from the top down: the wrapper's generated
 * equals compares its response, whose generated equals compares objLst element by element with
 * ObjLst.equals. Every property is a non-null val, so there is no shared mutable state and no call
 * order to follow.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Acts only as a namespace; its nested classes are not inner, so code builds them as
 * ApiResponseModels.ManualRechargeListResponse(...) without any ApiResponseModels instance.
 */
class ApiResponseModels {

    /**
     * The compiler generates equals, hashCode, toString and copy here from the single response
     * property, so two wrappers are equal exactly when their Response values are equal.
     */
    data class ManualRechargeListResponse(
        val response: Response
    ):Serializable{
        /**
         * Generated equality compares objLst, statusMsg and urlNo. Comparing the lists checks size
         * and then each position in order using ObjLst.equals, so the same records in a different
         * order are not equal.
         */
        data class Response(
            val objLst: List<ObjLst>,
            val statusMsg: String,
            val urlNo: Int
        ):Serializable{
            /**
             * Every constructor parameter is non-null. Because equals and hashCode are written out
             * in the body, Kotlin does not generate them, but it still generates toString, copy
             * and componentN from all these properties. Amount-like values are Strings, so
             * comparisons are textual: "10" and "10.00" count as different. Java serialization of
             * an instance walks every field, so any object stored in an Any field, in
             * objBankDetails or in objBillingParty must itself be serializable at runtime, or
             * writing fails with NotSerializableException.
             */
            data class ObjLst(
                val acceptedDate: String,
                val acceptedDateStr: Any,
                val adjAmt: String,
                val appId: String,
                val approvedBy: String,
                val approvedByName: Any,
                val approvedDate: String,
                val approvedDateStr: Any,
                val balanceAmt: String,
                val billContactPersonTBSr: String,
                val billDate: String,
                val billFromAddressStr: Any,
                val billFromContactPersonTBSr: Any,
                val billFromGroupSr: String,
                val billFromGroupType: String,
                val billFromPartyAcTBSr: String,
                val billSr: String,
                val billToAddressStr: Any,
                val billToGroupSr: String,
                val billToGroupType: String,
                val billToPartyACTBSr: String,
                val billType: String,
                val cBy: String,
                val cByDesignation: String,
                val cByMobile: String,
                val cByName: String,
                val cDt: String,
                val cDtStr: String,
                val cancelledAmt: String,
                val cbyloginid: String,
                val checkedBy: String,
                val checkedByName: Any,
                val conversionCurrency: String,
                val conversionRate: String,
                val deliveredBy: String,
                val deliveredByName: Any,
                val deliveredDate: String,
                val deliveredDateStr: Any,
                val deliveryDate: String,
                val deliveryDateStr: Any,
                val groupType: String,
                val inclusiveGrossAmt: Any,
                val inclusiveRoundOff: Any,
                val invoiceNo: String,
                val invoiceNumPrefix: Any,
                val invoiceSrNo: String,
                val isDayEnded: Boolean,
                val isFromApp: String,
                val isMultiStatus: Boolean,
                val isSpliteOrder: Boolean,
                val isSubscription: String,
                val maxTrackingID: String,
                val myCompLogo: Any,
                val netAmt: String,
                val objBankDetails: ObjBankDetails,
                val objBillFrom: Any,
                val objBillTo: Any,
                val objBillingParty: ArrayList<ObjBillingParty>,
                val objHsnTaxes: Any,
                val objInvcLst: Any,
                val objItems: Any,
                val objOtherCharges: Any,
                val objParticulars: Any,
                val objRcpts: Any,
                val objShipFrom: Any,
                val objShipTo: Any,
                val objTtTaxes: Any,
                val orderAgainst: String,
                val orderAgainstInvoiceNo: Any,
                val orderAgainstStr: Any,
                val orderDate: String,
                val orderDateStr: Any,
                val orderTimeStr: Any,
                val paidAmt: String,
                val payMode: String,
                val payModeStr: Any,
                val payableAmt: String,
                val priceSetting: Any,
                val proposedBillSr: String,
                val purchasePartySr: String,
                val imgUrl: String,
                val queueID: Any,
                val rcptType: String,
                val refBillType: String,
                val remarks: String,
                val roundOffAmt: String,
                val salePartySr: String,
                val shipContactPersonTBSr: String,
                val shipFromAddressStr: Any,
                val shipFromContactPersonTBSr: Any,
                val shipFromPartyAcTBSr: Any,
                val shipToAddressStr: Any,
                val shipToGroupType: String,
                val shipToPartyACTBSr: String,
                val status: String,
                val statusStr: Any,
                val taxAmt: String,
                val taxInclusion: String,
                val tdsAmt: String,
                val tdsPercent: String,
                val termsNCondition: Any,
                val totalAmt: String,
                val totalAmtInWords: Any,
                val totalDiscount: String,
                val totalQty: String,
                val totalTaxableAmt: String,
                val transactionID: String,
                val uBy: String,
                val uByName: Any,
                val uDt: String,
                val voucherName: Any,
                val voucherTaxType: String
            ):Serializable{
                // Checks every constructor property in declaration order and returns false at the
                // first mismatch. When a property is added, it must be added here and in hashCode;
                // otherwise objects that differ only in that property still compare equal, or
                // equal objects could get different hashes.
                override fun equals(other: Any?): Boolean {
                    // Same reference: returns true at once without comparing the property fields.
                    if (this === other) return true
                    // Data classes are final, so this is check admits only ObjLst instances, and
                    // the smart cast lets the lines below read other's properties directly.
                    if (other !is ObjLst) return false

                    // On non-null operands, != calls equals. Strings compare by content, and each
                    // Any field uses the equals of whatever runtime object it holds.
                    if (acceptedDate != other.acceptedDate) return false
                    if (acceptedDateStr != other.acceptedDateStr) return false
                    if (adjAmt != other.adjAmt) return false
                    if (appId != other.appId) return false
                    if (approvedBy != other.approvedBy) return false
                    if (approvedByName != other.approvedByName) return false
                    if (approvedDate != other.approvedDate) return false
                    if (approvedDateStr != other.approvedDateStr) return false
                    if (balanceAmt != other.balanceAmt) return false
                    if (billContactPersonTBSr != other.billContactPersonTBSr) return false
                    if (billDate != other.billDate) return false
                    if (billFromAddressStr != other.billFromAddressStr) return false
                    if (billFromContactPersonTBSr != other.billFromContactPersonTBSr) return false
                    if (billFromGroupSr != other.billFromGroupSr) return false
                    if (billFromGroupType != other.billFromGroupType) return false
                    if (billFromPartyAcTBSr != other.billFromPartyAcTBSr) return false
                    if (billSr != other.billSr) return false
                    if (billToAddressStr != other.billToAddressStr) return false
                    if (billToGroupSr != other.billToGroupSr) return false
                    if (billToGroupType != other.billToGroupType) return false
                    if (billToPartyACTBSr != other.billToPartyACTBSr) return false
                    if (billType != other.billType) return false
                    if (cBy != other.cBy) return false
                    if (cByDesignation != other.cByDesignation) return false
                    if (cByMobile != other.cByMobile) return false
                    if (cByName != other.cByName) return false
                    if (cDt != other.cDt) return false
                    if (cDtStr != other.cDtStr) return false
                    if (cancelledAmt != other.cancelledAmt) return false
                    if (cbyloginid != other.cbyloginid) return false
                    if (checkedBy != other.checkedBy) return false
                    if (checkedByName != other.checkedByName) return false
                    if (conversionCurrency != other.conversionCurrency) return false
                    if (conversionRate != other.conversionRate) return false
                    if (deliveredBy != other.deliveredBy) return false
                    if (deliveredByName != other.deliveredByName) return false
                    if (deliveredDate != other.deliveredDate) return false
                    if (deliveredDateStr != other.deliveredDateStr) return false
                    if (deliveryDate != other.deliveryDate) return false
                    if (deliveryDateStr != other.deliveryDateStr) return false
                    if (groupType != other.groupType) return false
                    if (inclusiveGrossAmt != other.inclusiveGrossAmt) return false
                    if (inclusiveRoundOff != other.inclusiveRoundOff) return false
                    if (invoiceNo != other.invoiceNo) return false
                    if (invoiceNumPrefix != other.invoiceNumPrefix) return false
                    if (invoiceSrNo != other.invoiceSrNo) return false
                    // Boolean flags compare by value. isFromApp and isSubscription, by contrast,
                    // are Strings, so they compare as text.
                    if (isDayEnded != other.isDayEnded) return false
                    if (isFromApp != other.isFromApp) return false
                    if (isMultiStatus != other.isMultiStatus) return false
                    if (isSpliteOrder != other.isSpliteOrder) return false
                    if (isSubscription != other.isSubscription) return false
                    if (maxTrackingID != other.maxTrackingID) return false
                    if (myCompLogo != other.myCompLogo) return false
                    if (netAmt != other.netAmt) return false
                    // Delegates to the equals of objBankDetails's own type, so the result depends
                    // on how that class defines equality.
                    if (objBankDetails != other.objBankDetails) return false
                    if (objBillFrom != other.objBillFrom) return false
                    if (objBillTo != other.objBillTo) return false
                    // ArrayList equality matches element by element in order, using each
                    // ObjBillingParty's equals; two empty lists are equal.
                    if (objBillingParty != other.objBillingParty) return false
                    if (objHsnTaxes != other.objHsnTaxes) return false
                    if (objInvcLst != other.objInvcLst) return false
                    if (objItems != other.objItems) return false
                    if (objOtherCharges != other.objOtherCharges) return false
                    if (objParticulars != other.objParticulars) return false
                    if (objRcpts != other.objRcpts) return false
                    if (objShipFrom != other.objShipFrom) return false
                    if (objShipTo != other.objShipTo) return false
                    if (objTtTaxes != other.objTtTaxes) return false
                    if (orderAgainst != other.orderAgainst) return false
                    if (orderAgainstInvoiceNo != other.orderAgainstInvoiceNo) return false
                    if (orderAgainstStr != other.orderAgainstStr) return false
                    if (orderDate != other.orderDate) return false
                    if (orderDateStr != other.orderDateStr) return false
                    if (orderTimeStr != other.orderTimeStr) return false
                    if (paidAmt != other.paidAmt) return false
                    if (payMode != other.payMode) return false
                    if (payModeStr != other.payModeStr) return false
                    if (payableAmt != other.payableAmt) return false
                    if (priceSetting != other.priceSetting) return false
                    if (proposedBillSr != other.proposedBillSr) return false
                    if (purchasePartySr != other.purchasePartySr) return false
                    // Comparisons follow the constructor's order, not the alphabet: imgUrl sits
                    // between purchasePartySr and queueID here, just as it does in the parameter
                    // list.
                    if (imgUrl != other.imgUrl) return false
                    if (queueID != other.queueID) return false
                    if (rcptType != other.rcptType) return false
                    if (refBillType != other.refBillType) return false
                    if (remarks != other.remarks) return false
                    if (roundOffAmt != other.roundOffAmt) return false
                    if (salePartySr != other.salePartySr) return false
                    if (shipContactPersonTBSr != other.shipContactPersonTBSr) return false
                    if (shipFromAddressStr != other.shipFromAddressStr) return false
                    if (shipFromContactPersonTBSr != other.shipFromContactPersonTBSr) return false
                    if (shipFromPartyAcTBSr != other.shipFromPartyAcTBSr) return false
                    if (shipToAddressStr != other.shipToAddressStr) return false
                    if (shipToGroupType != other.shipToGroupType) return false
                    if (shipToPartyACTBSr != other.shipToPartyACTBSr) return false
                    if (status != other.status) return false
                    if (statusStr != other.statusStr) return false
                    if (taxAmt != other.taxAmt) return false
                    if (taxInclusion != other.taxInclusion) return false
                    if (tdsAmt != other.tdsAmt) return false
                    if (tdsPercent != other.tdsPercent) return false
                    if (termsNCondition != other.termsNCondition) return false
                    if (totalAmt != other.totalAmt) return false
                    if (totalAmtInWords != other.totalAmtInWords) return false
                    if (totalDiscount != other.totalDiscount) return false
                    if (totalQty != other.totalQty) return false
                    if (totalTaxableAmt != other.totalTaxableAmt) return false
                    if (transactionID != other.transactionID) return false
                    if (uBy != other.uBy) return false
                    if (uByName != other.uByName) return false
                    if (uDt != other.uDt) return false
                    if (voucherName != other.voucherName) return false
                    if (voucherTaxType != other.voucherTaxType) return false

                    // Reached only when every property matched, so this is the sole path that
                    // reports equality between two distinct objects.
                    return true
                }

                // Builds the hash with the 31-multiplier pattern over the same properties equals
                // checks, so equal objects always get the same hash. For example, if acceptedDate
                // hashes to 2 and acceptedDateStr to 5, result becomes 31*2+5 = 67; if adjAmt then
                // hashes to 1, the next step gives 31*67+1 = 2078. Int overflow wraps silently,
                // and large negative values are normal.
                override fun hashCode(): Int {
                    // Seeds the running value with the first property's hash instead of a
                    // constant, so the first field's hash alone starts the chain.
                    var result = acceptedDate.hashCode()
                    // Calls hashCode directly on an Any field. The result depends on the runtime
                    // object's class: content-based for Strings and collections, identity-based
                    // for a class that does not override hashCode.
                    result = 31 * result + acceptedDateStr.hashCode()
                    result = 31 * result + adjAmt.hashCode()
                    result = 31 * result + appId.hashCode()
                    result = 31 * result + approvedBy.hashCode()
                    result = 31 * result + approvedByName.hashCode()
                    result = 31 * result + approvedDate.hashCode()
                    result = 31 * result + approvedDateStr.hashCode()
                    result = 31 * result + balanceAmt.hashCode()
                    result = 31 * result + billContactPersonTBSr.hashCode()
                    result = 31 * result + billDate.hashCode()
                    result = 31 * result + billFromAddressStr.hashCode()
                    result = 31 * result + billFromContactPersonTBSr.hashCode()
                    result = 31 * result + billFromGroupSr.hashCode()
                    result = 31 * result + billFromGroupType.hashCode()
                    result = 31 * result + billFromPartyAcTBSr.hashCode()
                    result = 31 * result + billSr.hashCode()
                    result = 31 * result + billToAddressStr.hashCode()
                    result = 31 * result + billToGroupSr.hashCode()
                    result = 31 * result + billToGroupType.hashCode()
                    result = 31 * result + billToPartyACTBSr.hashCode()
                    result = 31 * result + billType.hashCode()
                    result = 31 * result + cBy.hashCode()
                    result = 31 * result + cByDesignation.hashCode()
                    result = 31 * result + cByMobile.hashCode()
                    result = 31 * result + cByName.hashCode()
                    result = 31 * result + cDt.hashCode()
                    result = 31 * result + cDtStr.hashCode()
                    result = 31 * result + cancelledAmt.hashCode()
                    result = 31 * result + cbyloginid.hashCode()
                    result = 31 * result + checkedBy.hashCode()
                    result = 31 * result + checkedByName.hashCode()
                    result = 31 * result + conversionCurrency.hashCode()
                    result = 31 * result + conversionRate.hashCode()
                    result = 31 * result + deliveredBy.hashCode()
                    result = 31 * result + deliveredByName.hashCode()
                    result = 31 * result + deliveredDate.hashCode()
                    result = 31 * result + deliveredDateStr.hashCode()
                    result = 31 * result + deliveryDate.hashCode()
                    result = 31 * result + deliveryDateStr.hashCode()
                    result = 31 * result + groupType.hashCode()
                    result = 31 * result + inclusiveGrossAmt.hashCode()
                    result = 31 * result + inclusiveRoundOff.hashCode()
                    result = 31 * result + invoiceNo.hashCode()
                    result = 31 * result + invoiceNumPrefix.hashCode()
                    // Must run in the same order as every other step; swapping any two steps
                    // changes the resulting number, though equal objects would still hash alike.
                    result = 31 * result + invoiceSrNo.hashCode()
                    // Boolean flags contribute 1 or 0
                    result = 31 * result + (if (isDayEnded) 1 else 0)
                    // isFromApp is a String, so it uses the String hash rather than the 1 or 0
                    // used for the Boolean flags around it.
                    result = 31 * result + isFromApp.hashCode()
                    // Using 1 or 0 gives results that differ from combining Boolean.hashCode()
                    // values, so these hashes cannot be compared with hashes built that other way.
                    result = 31 * result + (if (isMultiStatus) 1 else 0)
                    result = 31 * result + (if (isSpliteOrder) 1 else 0)
                    result = 31 * result + isSubscription.hashCode()
                    result = 31 * result + maxTrackingID.hashCode()
                    result = 31 * result + myCompLogo.hashCode()
                    result = 31 * result + netAmt.hashCode()
                    // Relies on objBankDetails's own hashCode, which must agree with its equals
                    // for the equals/hashCode contract to hold for ObjLst.
                    result = 31 * result + objBankDetails.hashCode()
                    result = 31 * result + objBillFrom.hashCode()
                    result = 31 * result + objBillTo.hashCode()
                    // List hashCode is order-sensitive and comes from each ObjBillingParty's hash,
                    // so the same parties in a different order give a different result, matching
                    // how equals compares the list.
                    result = 31 * result + objBillingParty.hashCode()
                    result = 31 * result + objHsnTaxes.hashCode()
                    result = 31 * result + objInvcLst.hashCode()
                    result = 31 * result + objItems.hashCode()
                    result = 31 * result + objOtherCharges.hashCode()
                    result = 31 * result + objParticulars.hashCode()
                    result = 31 * result + objRcpts.hashCode()
                    result = 31 * result + objShipFrom.hashCode()
                    result = 31 * result + objShipTo.hashCode()
                    result = 31 * result + objTtTaxes.hashCode()
                    result = 31 * result + orderAgainst.hashCode()
                    result = 31 * result + orderAgainstInvoiceNo.hashCode()
                    result = 31 * result + orderAgainstStr.hashCode()
                    result = 31 * result + orderDate.hashCode()
                    result = 31 * result + orderDateStr.hashCode()
                    result = 31 * result + orderTimeStr.hashCode()
                    result = 31 * result + paidAmt.hashCode()
                    result = 31 * result + payMode.hashCode()
                    result = 31 * result + payModeStr.hashCode()
                    result = 31 * result + payableAmt.hashCode()
                    result = 31 * result + priceSetting.hashCode()
                    result = 31 * result + proposedBillSr.hashCode()
                    result = 31 * result + purchasePartySr.hashCode()
                    // imgUrl is mixed in at the same position it holds in equals and in the
                    // constructor, keeping both methods aligned with one order.
                    result = 31 * result + imgUrl.hashCode()
                    result = 31 * result + queueID.hashCode()
                    result = 31 * result + rcptType.hashCode()
                    result = 31 * result + refBillType.hashCode()
                    result = 31 * result + remarks.hashCode()
                    result = 31 * result + roundOffAmt.hashCode()
                    result = 31 * result + salePartySr.hashCode()
                    result = 31 * result + shipContactPersonTBSr.hashCode()
                    result = 31 * result + shipFromAddressStr.hashCode()
                    // Same step as the others, only wrapped onto two lines; it still multiplies
                    // the prior result by 31 before adding.
                    result =
                        31 * result + shipFromContactPersonTBSr.hashCode()
                    result = 31 * result + shipFromPartyAcTBSr.hashCode()
                    result = 31 * result + shipToAddressStr.hashCode()
                    result = 31 * result + shipToGroupType.hashCode()
                    result = 31 * result + shipToPartyACTBSr.hashCode()
                    result = 31 * result + status.hashCode()
                    result = 31 * result + statusStr.hashCode()
                    result = 31 * result + taxAmt.hashCode()
                    result = 31 * result + taxInclusion.hashCode()
                    result = 31 * result + tdsAmt.hashCode()
                    result = 31 * result + tdsPercent.hashCode()
                    result = 31 * result + termsNCondition.hashCode()
                    result = 31 * result + totalAmt.hashCode()
                    result = 31 * result + totalAmtInWords.hashCode()
                    result = 31 * result + totalDiscount.hashCode()
                    result = 31 * result + totalQty.hashCode()
                    result = 31 * result + totalTaxableAmt.hashCode()
                    result = 31 * result + transactionID.hashCode()
                    result = 31 * result + uBy.hashCode()
                    result = 31 * result + uByName.hashCode()
                    result = 31 * result + uDt.hashCode()
                    result = 31 * result + voucherName.hashCode()
                    result = 31 * result + voucherTaxType.hashCode()
                    // String and List hashes depend only on content, so records made only of such
                    // values hash the same across runs. Identity-based hashes from Any fields can
                    // change from one run to the next.
                    return result
                }
            }
        }

    }

}

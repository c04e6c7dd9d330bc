/*
 * Declares a tree of nested, Java-serializable holder classes for a manual recharge list result.
 * ApiResponseModels, ManualRechargeListResponse and Response only scope names, while ObjLst
 * carries one record's billing, order, delivery, tax and audit values and embeds one
 * ObjBankDetails plus a list of ObjBillingParty. Values enter only through the constructors and
 * leave only through ObjLst's toString and the public properties of ObjBankDetails. No class here
 * has mutable state. Every nested class is a Kotlin nested rather than inner class, so none
 * captures an instance of its enclosing class.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no members or state and is not Serializable itself; that does not block serialization
 * below, because the nested classes keep no reference to an instance of it.
 */
class ApiResponseModels {

    /**
     * Serializable but declares no properties, so it only qualifies the name
     * ApiResponseModels.ManualRechargeListResponse.Response. No serialVersionUID is declared in
     * any class here, so the JVM derives one from each class's shape; adding, removing or retyping
     * a property makes previously serialized instances fail to deserialize.
     */
    class ManualRechargeListResponse : Serializable {




        /**
         * Like its outer class it has no fields, so serializing one writes only its class
         * descriptor; all record data lives in the nested ObjLst.
         */
        class Response : Serializable {

            /**
             * Every parameter is a private val, so values are fixed at construction and no getters
             * are generated; other code can read them only through toString or reflection.
             * Parameters are positional, so a Kotlin call that passes them without names silently
             * misaligns when one is inserted, for example near imgUrl, which sits between
             * purchasePartySr and queueID. Amounts such as netAmt and paidAmt are Strings and need
             * parsing before arithmetic. Serializing an instance throws NotSerializableException
             * if any Any? field holds a non-serializable object.
             */
            class ObjLst(
                private val acceptedDate: String,
                private val acceptedDateStr: Any?,
                private val adjAmt: String,
                private val appId: String,
                private val approvedBy: String,
                private val approvedByName: Any?,
                private val approvedDate: String,
                private val approvedDateStr: Any?,
                private val balanceAmt: String,
                private val billContactPersonTBSr: String,
                private val billDate: String,
                private val billFromAddressStr: Any?,
                private val billFromContactPersonTBSr: Any?,
                private val billFromGroupSr: String,
                private val billFromGroupType: String,
                private val billFromPartyAcTBSr: String,
                private val billSr: String,
                private val billToAddressStr: Any?,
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
                private val checkedByName: Any?,
                private val conversionCurrency: String,
                private val conversionRate: String,
                private val deliveredBy: String,
                private val deliveredByName: Any?,
                private val deliveredDate: String,
                private val deliveredDateStr: Any?,
                private val deliveryDate: String,
                private val deliveryDateStr: Any?,
                private val groupType: String,
                private val inclusiveGrossAmt: Any?,
                private val inclusiveRoundOff: Any?,
                private val invoiceNo: String,
                private val invoiceNumPrefix: Any?,
                private val invoiceSrNo: String,
                private val isDayEnded: Boolean,
                private val isFromApp: String,
                private val isMultiStatus: Boolean,
                private val isSpliteOrder: Boolean,
                private val isSubscription: String,
                private val maxTrackingID: String,
                private val myCompLogo: Any?,
                private val netAmt: String,
                private val objBankDetails: ObjBankDetails,
                private val objBillFrom: Any?,
                private val objBillTo: Any?,
                private val objBillingParty: ArrayList<ObjBillingParty>,
                private val objHsnTaxes: Any?,
                private val objInvcLst: Any?,
                private val objItems: Any?,
                private val objOtherCharges: Any?,
                private val objParticulars: Any?,
                private val objRcpts: Any?,
                private val objShipFrom: Any?,
                private val objShipTo: Any?,
                private val objTtTaxes: Any?,
                private val orderAgainst: String,
                private val orderAgainstInvoiceNo: Any?,
                private val orderAgainstStr: Any?,
                private val orderDate: String,
                private val orderDateStr: Any?,
                private val orderTimeStr: Any?,
                private val paidAmt: String,
                private val payMode: String,
                private val payModeStr: Any?,
                private val payableAmt: String,
                private val priceSetting: Any?,
                private val proposedBillSr: String,
                private val purchasePartySr: String,
                private val imgUrl: String,
                private val queueID: Any?,
                private val rcptType: String,
                private val refBillType: String,
                private val remarks: String,
                private val roundOffAmt: String,
                private val salePartySr: String,
                private val shipContactPersonTBSr: String,
                private val shipFromAddressStr: Any?,
                private val shipFromContactPersonTBSr: Any?,
                private val shipFromPartyAcTBSr: Any?,
                private val shipToAddressStr: Any?,
                private val shipToGroupType: String,
                private val shipToPartyACTBSr: String,
                private val status: String,
                private val statusStr: Any?,
                private val taxAmt: String,
                private val taxInclusion: String,
                private val tdsAmt: String,
                private val tdsPercent: String,
                private val termsNCondition: Any?,
                private val totalAmt: String,
                private val totalAmtInWords: Any?,
                private val totalDiscount: String,
                private val totalQty: String,
                private val totalTaxableAmt: String,
                private val transactionID: String,
                private val uBy: String,
                private val uByName: Any?,
                private val uDt: String,
                private val voucherName: Any?,
                private val voucherTaxType: String
            ) : Serializable {
                // ObjLst is not a data class, so equals and hashCode stay identity-based; this
                // override alone gives a readable form, listing every property in constructor
                // order.
                override fun toString(): String {
                    // Each template calls toString on its value. Null Any? fields print as null,
                    // and objBankDetails prints in data-class form such as ObjBankDetails(sr=...,
                    // ...). objBillingParty prints as an ArrayList: two parties give [A, B], where
                    // each element is the class name, @ and a hex hash code, because
                    // ObjBillingParty does not override toString.
                    return "ObjLst(acceptedDate=$acceptedDate, acceptedDateStr=$acceptedDateStr, adjAmt=$adjAmt, appId=$appId, approvedBy=$approvedBy, approvedByName=$approvedByName, approvedDate=$approvedDate, approvedDateStr=$approvedDateStr, balanceAmt=$balanceAmt, billContactPersonTBSr=$billContactPersonTBSr, billDate=$billDate, billFromAddressStr=$billFromAddressStr, billFromContactPersonTBSr=$billFromContactPersonTBSr, billFromGroupSr=$billFromGroupSr, billFromGroupType=$billFromGroupType, billFromPartyAcTBSr=$billFromPartyAcTBSr, billSr=$billSr, billToAddressStr=$billToAddressStr, billToGroupSr=$billToGroupSr, billToGroupType=$billToGroupType, billToPartyACTBSr=$billToPartyACTBSr, billType=$billType, cBy=$cBy, cByDesignation=$cByDesignation, cByMobile=$cByMobile, cByName=$cByName, cDt=$cDt, cDtStr=$cDtStr, cancelledAmt=$cancelledAmt, cbyloginid=$cbyloginid, checkedBy=$checkedBy, checkedByName=$checkedByName, conversionCurrency=$conversionCurrency, conversionRate=$conversionRate, deliveredBy=$deliveredBy, deliveredByName=$deliveredByName, deliveredDate=$deliveredDate, deliveredDateStr=$deliveredDateStr, deliveryDate=$deliveryDate, deliveryDateStr=$deliveryDateStr, groupType=$groupType, inclusiveGrossAmt=$inclusiveGrossAmt, inclusiveRoundOff=$inclusiveRoundOff, invoiceNo=$invoiceNo, invoiceNumPrefix=$invoiceNumPrefix, invoiceSrNo=$invoiceSrNo, isDayEnded=$isDayEnded, isFromApp=$isFromApp, isMultiStatus=$isMultiStatus, isSpliteOrder=$isSpliteOrder, isSubscription=$isSubscription, maxTrackingID=$maxTrackingID, myCompLogo=$myCompLogo, netAmt=$netAmt, objBankDetails=$objBankDetails, objBillFrom=$objBillFrom, objBillTo=$objBillTo, objBillingParty=$objBillingParty, objHsnTaxes=$objHsnTaxes, objInvcLst=$objInvcLst, objItems=$objItems, objOtherCharges=$objOtherCharges, objParticulars=$objParticulars, objRcpts=$objRcpts, objShipFrom=$objShipFrom, objShipTo=$objShipTo, objTtTaxes=$objTtTaxes, orderAgainst=$orderAgainst, orderAgainstInvoiceNo=$orderAgainstInvoiceNo, orderAgainstStr=$orderAgainstStr, orderDate=$orderDate, orderDateStr=$orderDateStr, orderTimeStr=$orderTimeStr, paidAmt=$paidAmt, payMode=$payMode, payModeStr=$payModeStr, payableAmt=$payableAmt, priceSetting=$priceSetting, proposedBillSr=$proposedBillSr, purchasePartySr=$purchasePartySr, imgUrl=$imgUrl, queueID=$queueID, rcptType=$rcptType, refBillType=$refBillType, remarks=$remarks, roundOffAmt=$roundOffAmt, salePartySr=$salePartySr, shipContactPersonTBSr=$shipContactPersonTBSr, shipFromAddressStr=$shipFromAddressStr, shipFromContactPersonTBSr=$shipFromContactPersonTBSr, shipFromPartyAcTBSr=$shipFromPartyAcTBSr, shipToAddressStr=$shipToAddressStr, shipToGroupType=$shipToGroupType, shipToPartyACTBSr=$shipToPartyACTBSr, status=$status, statusStr=$statusStr, taxAmt=$taxAmt, taxInclusion=$taxInclusion, tdsAmt=$tdsAmt, tdsPercent=$tdsPercent, termsNCondition=$termsNCondition, totalAmt=$totalAmt, totalAmtInWords=$totalAmtInWords, totalDiscount=$totalDiscount, totalQty=$totalQty, totalTaxableAmt=$totalTaxableAmt, transactionID=$transactionID, uBy=$uBy, uByName=$uByName, uDt=$uDt, voucherName=$voucherName, voucherTaxType=$voucherTaxType)"
                }



                // As a data class with public vals it gets generated equals, hashCode, copy,
                // componentN and toString, so two instances holding the same ten strings compare
                // equal. It is nested in ObjLst, so outside code refers to it as
                // ObjLst.ObjBankDetails.
                data class ObjBankDetails(
                    val sr: String,
                    val accountType: String,
                    val accountTypeTxt: String,
                    val accountName: String,
                    val accountNumber: String,
                    val bankName: String,
                    val ifscCode: String,
                    val branchName: String,
                    val branchAddress: String,
                    val bankLogo: String
                ) : Serializable

                // A plain class with private vals and an empty body, so it keeps identity equality
                // and the default toString. Each entry in ObjLst.objBillingParty is one of these;
                // that ArrayList serializes as long as every element does, which holds here
                // because this class is Serializable and has only String and Any? properties.
                class ObjBillingParty(
                    private val addLine1: String,
                    private val addLine2: String,
                    private val amt: String,
                    private val areaCode: String,
                    private val billSr: String,
                    private val billType: String,
                    private val contactName: String,
                    private val discountAmt: String,
                    private val gstNo: String,
                    private val narration: String,
                    private val netAmt: String,
                    private val panNo: String,
                    private val particularType: String,
                    private val partyAcAddress: String,
                    private val partyAcSr: String,
                    private val partyAliasID: String,
                    private val partyAliasName: String,
                    private val partyCity: String,
                    private val partyCountry: String,
                    private val partyDivName: String,
                    private val partyEmailID: String,
                    private val partyGroupName: String,
                    private val partyGroupSr: String,
                    private val partyGroupType: String,
                    private val partyLandmark: String,
                    private val partyLocation: Any?,
                    private val partyMobile: String,
                    private val partyName: String,
                    private val partyPincode: String,
                    private val partyState: String,
                    private val promoAmt: String,
                    private val refSR: String,
                    private val refType: String,
                    private val roundOffAmt: String,
                    private val taxAmt: String,
                    private val tinNo: String,
                    private val totalAmt: String
                ) : Serializable {

                }
            }
        }
    }

}

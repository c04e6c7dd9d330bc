/*
 * Defines API response payloads as plain Serializable holder types nested under one outer class.
 * The wallet history entry keeps 45 private read-only string fields and exposes them only through
 * hand-written equals, hashCode and toString, which all walk the same fields in the same order.
 * The area-assignment response is a Kotlin data class whose inner Response carries summary strings
 * and a list of ObjAssgnLst entries. No method here parses, validates or converts values, so every
 * ObjHistory field and each Response count stays a string for callers to interpret.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state or methods and only groups the response types. Because the nested classes are not
 * inner, each can be built without an ApiResponseModels instance and holds no reference to one.
 */
class ApiResponseModels  {

    /**
     * Neither WalletBalanceResponse nor its Response declares a property. They only give
     * ObjHistory its qualified path, ApiResponseModels.WalletBalanceResponse.Response.ObjHistory.
     */
    class WalletBalanceResponse : Serializable {

        class Response : Serializable {

            /**
             * One history row. Every field is a private val initialised to an empty string, with
             * no constructor parameters or setters. A different value can therefore arrive only by
             * writing the field directly, for example through reflection-based deserialization.
             * Code outside the class has no accessor to read the values.
             */
            class ObjHistory : Serializable {
                private val balType: String = ""

                private val balanceAmt: String = ""

                private val billDate: String = ""

                private val deliveryDate: String = ""

                private val orderBillType: String = ""

                private val orderStatusInt: String = ""

                private val billType: String = ""

                private val billingTBSr: String = ""

                private val cBy: String = ""

                private val cDt: String = ""

                private val cIp: String = ""

                private val imgUrl: String = ""

                private val crDrType: String = ""

                private val discountAmt: String = ""

                private val invoiceNo: String = ""

                private val invoiceSrNo: String = ""

                private val itemName: String = ""

                private val naration: String = ""

                /**
                 * Amount-like fields such as netAmt, taxAmt and totalAmt are typed String, so any
                 * sum or numeric comparison needs the caller to parse them first.
                 */
                private val netAmt: String = ""

                private val parentId: String = ""

                private val partyAcHistoryTBSr: String = ""

                private val partyAcTBSr: String = ""

                private val partyName: String = ""

                private val posBillingID: String = ""

                private val priceSetting: String = ""

                private val promoAmt: String = ""

                private val qty: String = ""

                private val unit: String = ""

                private val orderStatus: String = ""

                private val transactionID: String = ""

                private val orderID: String = ""

                private val refNo: String = ""

                private val refSr: String = ""

                private val refType: String = ""

                private val remarks: String = ""

                private val roundOffAmt: String = ""

                private val sr: String = ""

                private val strBillType: String = ""

                private val tagRemarks: String = ""

                private val taxAmt: String = ""

                private val tempID: String = ""

                private val termAndCondition: String = ""

                private val totalAmt: String = ""

                private val uDt: String = ""

                private val uIp: String = ""

                /**
                 * Two rows are equal only when all 45 fields match as strings, and the match is
                 * textual, so "10.0" and "10" in netAmt make two rows unequal. Keep this field
                 * list identical to the one in hashCode, because equal objects must return equal
                 * hash codes for HashMap and HashSet lookups to work. A field added to one method
                 * but not the other breaks that rule.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    // The is check also rejects null. Kotlin classes are final by default, so no
                    // subclass instance can pass it.
                    if (other !is ObjHistory) return false

                    if (balType != other.balType) return false
                    if (balanceAmt != other.balanceAmt) return false
                    if (billDate != other.billDate) return false
                    if (deliveryDate != other.deliveryDate) return false
                    if (orderBillType != other.orderBillType) return false
                    if (orderStatusInt != other.orderStatusInt) return false
                    if (billType != other.billType) return false
                    if (billingTBSr != other.billingTBSr) return false
                    if (cBy != other.cBy) return false
                    if (cDt != other.cDt) return false
                    if (cIp != other.cIp) return false
                    if (imgUrl != other.imgUrl) return false
                    if (crDrType != other.crDrType) return false
                    if (discountAmt != other.discountAmt) return false
                    if (invoiceNo != other.invoiceNo) return false
                    if (invoiceSrNo != other.invoiceSrNo) return false
                    if (itemName != other.itemName) return false
                    if (naration != other.naration) return false
                    if (netAmt != other.netAmt) return false
                    if (parentId != other.parentId) return false
                    if (partyAcHistoryTBSr != other.partyAcHistoryTBSr) return false
                    if (partyAcTBSr != other.partyAcTBSr) return false
                    if (partyName != other.partyName) return false
                    if (posBillingID != other.posBillingID) return false
                    if (priceSetting != other.priceSetting) return false
                    if (promoAmt != other.promoAmt) return false
                    if (qty != other.qty) return false
                    if (unit != other.unit) return false
                    if (orderStatus != other.orderStatus) return false
                    if (transactionID != other.transactionID) return false
                    if (orderID != other.orderID) return false
                    if (refNo != other.refNo) return false
                    if (refSr != other.refSr) return false
                    if (refType != other.refType) return false
                    if (remarks != other.remarks) return false
                    if (roundOffAmt != other.roundOffAmt) return false
                    if (sr != other.sr) return false
                    if (strBillType != other.strBillType) return false
                    if (tagRemarks != other.tagRemarks) return false
                    if (taxAmt != other.taxAmt) return false
                    if (tempID != other.tempID) return false
                    if (termAndCondition != other.termAndCondition) return false
                    if (totalAmt != other.totalAmt) return false
                    if (uDt != other.uDt) return false
                    if (uIp != other.uIp) return false

                    return true
                }

                /**
                 * Folds each field's hash into the result in declaration order with the multiplier
                 * 31. With two fields hashing to 2 and 5, the result is 31*2+5 = 67, while the
                 * swapped values give 31*5+2 = 157, so reordering values usually changes the hash.
                 * Int overflow wraps silently, which keeps the result defined however large it
                 * grows.
                 */
                override fun hashCode(): Int {
                    var result = balType.hashCode()
                    result = 31 * result + balanceAmt.hashCode()
                    result = 31 * result + billDate.hashCode()
                    result = 31 * result + deliveryDate.hashCode()
                    result = 31 * result + orderBillType.hashCode()
                    result = 31 * result + orderStatusInt.hashCode()
                    result = 31 * result + billType.hashCode()
                    result = 31 * result + billingTBSr.hashCode()
                    result = 31 * result + cBy.hashCode()
                    result = 31 * result + cDt.hashCode()
                    result = 31 * result + cIp.hashCode()
                    result = 31 * result + imgUrl.hashCode()
                    result = 31 * result + crDrType.hashCode()
                    result = 31 * result + discountAmt.hashCode()
                    result = 31 * result + invoiceNo.hashCode()
                    result = 31 * result + invoiceSrNo.hashCode()
                    result = 31 * result + itemName.hashCode()
                    result = 31 * result + naration.hashCode()
                    result = 31 * result + netAmt.hashCode()
                    result = 31 * result + parentId.hashCode()
                    result = 31 * result + partyAcHistoryTBSr.hashCode()
                    result = 31 * result + partyAcTBSr.hashCode()
                    result = 31 * result + partyName.hashCode()
                    result = 31 * result + posBillingID.hashCode()
                    result = 31 * result + priceSetting.hashCode()
                    result = 31 * result + promoAmt.hashCode()
                    result = 31 * result + qty.hashCode()
                    result = 31 * result + unit.hashCode()
                    result = 31 * result + orderStatus.hashCode()
                    result = 31 * result + transactionID.hashCode()
                    result = 31 * result + orderID.hashCode()
                    result = 31 * result + refNo.hashCode()
                    result = 31 * result + refSr.hashCode()
                    result = 31 * result + refType.hashCode()
                    result = 31 * result + remarks.hashCode()
                    result = 31 * result + roundOffAmt.hashCode()
                    result = 31 * result + sr.hashCode()
                    result = 31 * result + strBillType.hashCode()
                    result = 31 * result + tagRemarks.hashCode()
                    result = 31 * result + taxAmt.hashCode()
                    result = 31 * result + tempID.hashCode()
                    result = 31 * result + termAndCondition.hashCode()
                    result = 31 * result + totalAmt.hashCode()
                    result = 31 * result + uDt.hashCode()
                    result = 31 * result + uIp.hashCode()
                    return result
                }

                /**
                 * Prints every field in declaration order as name=value pairs. Since the fields
                 * have no accessors, this is the only shown way to see them from outside, and any
                 * log line built from it contains all 45 values.
                 */
                override fun toString(): String {
                    return "ObjHistory(balType=$balType, balanceAmt=$balanceAmt, billDate=$billDate, deliveryDate=$deliveryDate, orderBillType=$orderBillType, orderStatusInt=$orderStatusInt, billType=$billType, billingTBSr=$billingTBSr, cBy=$cBy, cDt=$cDt, cIp=$cIp, imgUrl=$imgUrl, crDrType=$crDrType, discountAmt=$discountAmt, invoiceNo=$invoiceNo, invoiceSrNo=$invoiceSrNo, itemName=$itemName, naration=$naration, netAmt=$netAmt, parentId=$parentId, partyAcHistoryTBSr=$partyAcHistoryTBSr, partyAcTBSr=$partyAcTBSr, partyName=$partyName, posBillingID=$posBillingID, priceSetting=$priceSetting, promoAmt=$promoAmt, qty=$qty, unit=$unit, orderStatus=$orderStatus, transactionID=$transactionID, orderID=$orderID, refNo=$refNo, refSr=$refSr, refType=$refType, remarks=$remarks, roundOffAmt=$roundOffAmt, sr=$sr, strBillType=$strBillType, tagRemarks=$tagRemarks, taxAmt=$taxAmt, tempID=$tempID, termAndCondition=$termAndCondition, totalAmt=$totalAmt, uDt=$uDt, uIp=$uIp)"
                }
            }
        }
    }

    /**
     * As a data class, its equals, hashCode, toString, copy and componentN functions are generated
     * from these five constructor properties. Every property is non-null. voipCallNo is typed Any,
     * so it accepts any value but must be cast before use. For Java serialization to succeed, the
     * runtime value of voipCallNo and every object reachable from response must themselves be
     * Serializable.
     */
    data class AreaAssignedResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ) : Serializable {
        /**
         * This type is distinct from WalletBalanceResponse.Response despite the shared simple
         * name, because each is nested in a different class, so import or qualify the right one.
         * Counts such as customerCount and areaCount are strings and need parsing. objAssgnLst is
         * a mutable java.util.ArrayList, so code holding this object can change the list's
         * contents even though the property itself is a val.
         */
        data class Response(
            val allocationAliasName: String,
            val childAllocationTBSr: String,
            val allocationCode: String,
            val allocationName: String,
            val customerCount: String,
            val areaCount: String,
            val allocationTBSr: String,
            val objAssgnLst: ArrayList<ObjAssgnLst>
        ) : Serializable
    }
}

/*
 * Defines the response models for an API client as serializable classes nested under one holder
 * class. The delivery schedule branch wraps a single row type, ObjLst1. Its string properties feed
 * a hand-written equals, hashCode and toString, and all three walk the fields in the same
 * declaration order. The demand list branch is a data class with error fields and a nested
 * Response that carries counts as strings and a list of product rows. Every model implements
 * java.io.Serializable, so Java object serialization also needs each type these models hold to be
 * serializable.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Has no state of its own and only groups the models. The two nested classes named Response must
 * be told apart by their outer names, for example DeliveryScheduleResponse.Response versus
 * DemandListResponse.Response.
 */
class ApiResponseModels {

    /**
     * Holds no fields. It exists only to scope the nested Response and ObjLst1 types.
     */
    class DeliveryScheduleResponse:Serializable {

        class Response : Serializable{

            /**
             * Every property is a private non-null String, so a Kotlin caller must supply all of
             * them at construction. The var properties, such as qty, edtQty, status and remarks,
             * can be reassigned only from inside this class.
             */
            class ObjLst1(
                private val billingDayEndIDTBSr: String,

                private val billAmount: String,

                private val billingTBSr: String,

                private var deliveryDate: String,

                private val isDayEnded: String,

                private val groupName: String,

                private val invoiceNo: String,

                private val itemCode: String,

                private val itemName: String,

                private var deliveredQty: String,

                private var bounceQty: String,

                private val billingProductTBSr: String,

                private val itemTbSr: String,

                private val mrp: String,

                private val netAmt: String,


                private var type: String,

                private var remarks: String,

                private var reason: String,

                private val netRate: String,

                private val orderStatus: String,

                private val partyAcTBSr: String,

                private var qty: String,

                private var edtQty: String,

                private var edtFQty: String,

                private val salePrice: String,

                private val skuNo: String,

                private val strOrderStatus: String,

                private val ttTaxAmt: String,

                private val ttTaxPer: String,

                private val unit: String,

                private val payMode: String,

                private val strTrackingID: String,


                private var bouncedQty: String,

                private var status: String,

                private var cancelReasonSr: String
            ) : Serializable {
                // Two rows are equal only when every constructor property matches. String !=
                // compares contents, not references, so equal text from separate parses still
                // counts as a match.
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    // Subclass instances also pass this check. ObjLst1 is final by default in
                    // Kotlin, though, so in practice only ObjLst1 values get past it.
                    if (other !is ObjLst1) return false

                    // The checks return at the first mismatch, so the field order affects only
                    // speed, not the result.
                    if (billingDayEndIDTBSr != other.billingDayEndIDTBSr) return false
                    if (billAmount != other.billAmount) return false
                    if (billingTBSr != other.billingTBSr) return false
                    if (deliveryDate != other.deliveryDate) return false
                    if (isDayEnded != other.isDayEnded) return false
                    if (groupName != other.groupName) return false
                    if (invoiceNo != other.invoiceNo) return false
                    if (itemCode != other.itemCode) return false
                    if (itemName != other.itemName) return false
                    if (deliveredQty != other.deliveredQty) return false
                    if (bounceQty != other.bounceQty) return false
                    if (billingProductTBSr != other.billingProductTBSr) return false
                    if (itemTbSr != other.itemTbSr) return false
                    if (mrp != other.mrp) return false
                    if (netAmt != other.netAmt) return false
                    if (type != other.type) return false
                    if (remarks != other.remarks) return false
                    if (reason != other.reason) return false
                    if (netRate != other.netRate) return false
                    if (orderStatus != other.orderStatus) return false
                    if (partyAcTBSr != other.partyAcTBSr) return false
                    if (qty != other.qty) return false
                    if (edtQty != other.edtQty) return false
                    if (edtFQty != other.edtFQty) return false
                    if (salePrice != other.salePrice) return false
                    if (skuNo != other.skuNo) return false
                    if (strOrderStatus != other.strOrderStatus) return false
                    if (ttTaxAmt != other.ttTaxAmt) return false
                    if (ttTaxPer != other.ttTaxPer) return false
                    if (unit != other.unit) return false
                    if (payMode != other.payMode) return false
                    if (strTrackingID != other.strTrackingID) return false
                    if (bouncedQty != other.bouncedQty) return false
                    if (status != other.status) return false
                    if (cancelReasonSr != other.cancelReasonSr) return false

                    return true
                }

                // Folds each property's hash into the result with the multiplier 31, in the same
                // order as equals. For example, if the first two field hashes are 1 and 2, the
                // result after two steps is 31 * 1 + 2 = 33.
                override fun hashCode(): Int {
                    // Int arithmetic here wraps on overflow instead of throwing, so large or
                    // negative results are normal.
                    var result = billingDayEndIDTBSr.hashCode()
                    result = 31 * result + billAmount.hashCode()
                    result = 31 * result + billingTBSr.hashCode()
                    result = 31 * result + deliveryDate.hashCode()
                    result = 31 * result + isDayEnded.hashCode()
                    result = 31 * result + groupName.hashCode()
                    result = 31 * result + invoiceNo.hashCode()
                    result = 31 * result + itemCode.hashCode()
                    result = 31 * result + itemName.hashCode()
                    result = 31 * result + deliveredQty.hashCode()
                    result = 31 * result + bounceQty.hashCode()
                    result = 31 * result + billingProductTBSr.hashCode()
                    result = 31 * result + itemTbSr.hashCode()
                    result = 31 * result + mrp.hashCode()
                    result = 31 * result + netAmt.hashCode()
                    // The var fields take part in the hash. If one is reassigned while the row
                    // sits in a HashSet or is a HashMap key, the row changes buckets and lookups
                    // stop finding it.
                    result = 31 * result + type.hashCode()
                    result = 31 * result + remarks.hashCode()
                    result = 31 * result + reason.hashCode()
                    result = 31 * result + netRate.hashCode()
                    result = 31 * result + orderStatus.hashCode()
                    result = 31 * result + partyAcTBSr.hashCode()
                    result = 31 * result + qty.hashCode()
                    result = 31 * result + edtQty.hashCode()
                    result = 31 * result + edtFQty.hashCode()
                    result = 31 * result + salePrice.hashCode()
                    result = 31 * result + skuNo.hashCode()
                    result = 31 * result + strOrderStatus.hashCode()
                    result = 31 * result + ttTaxAmt.hashCode()
                    result = 31 * result + ttTaxPer.hashCode()
                    result = 31 * result + unit.hashCode()
                    result = 31 * result + payMode.hashCode()
                    result = 31 * result + strTrackingID.hashCode()
                    result = 31 * result + bouncedQty.hashCode()
                    result = 31 * result + status.hashCode()
                    result = 31 * result + cancelReasonSr.hashCode()
                    return result
                }

                // Prints every property with its raw string value, in declaration order. An empty
                // value shows as nothing after its equals sign.
                override fun toString(): String {
                    return "ObjLst1(billingDayEndIDTBSr=$billingDayEndIDTBSr, billAmount=$billAmount, billingTBSr=$billingTBSr, deliveryDate=$deliveryDate, isDayEnded=$isDayEnded, groupName=$groupName, invoiceNo=$invoiceNo, itemCode=$itemCode, itemName=$itemName, deliveredQty=$deliveredQty, bounceQty=$bounceQty, billingProductTBSr=$billingProductTBSr, itemTbSr=$itemTbSr, mrp=$mrp, netAmt=$netAmt, type=$type, remarks=$remarks, reason=$reason, netRate=$netRate, orderStatus=$orderStatus, partyAcTBSr=$partyAcTBSr, qty=$qty, edtQty=$edtQty, edtFQty=$edtFQty, salePrice=$salePrice, skuNo=$skuNo, strOrderStatus=$strOrderStatus, ttTaxAmt=$ttTaxAmt, ttTaxPer=$ttTaxPer, unit=$unit, payMode=$payMode, strTrackingID=$strTrackingID, bouncedQty=$bouncedQty, status=$status, cancelReasonSr=$cancelReasonSr)"
                }
            }
        }
    }

/**
 * Being a data class, it gets equals, hashCode, toString, copy and componentN generated from these
 * five constructor properties. errorCode, errors and voipCallNo are typed Any, so callers must
 * check or cast their runtime type before using them.
 */
data class DemandListResponse(
    val errorCode: Any,
    val errors: Any,
    val hasErrors: Boolean,
    val response: Response,
    val voipCallNo: Any
): Serializable {
        /**
         * Counts such as blockCount, itemCount, totalCount and totalQty are kept as strings, so
         * arithmetic on them needs an explicit parse. objPrdList is part of the generated
         * equality, so two responses are equal only if their product lists hold equal elements in
         * the same order.
         */
        data class Response(
            val blockCount: String,
            val itemCount: String,
            val objLst: String,
            val objPrdList: ArrayList<ObjPrd>,
            val totalCount: String,
            val totalQty: String
        ): Serializable {

        }
    }

}

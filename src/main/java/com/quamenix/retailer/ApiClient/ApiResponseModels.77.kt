/*
 * Declares serializable response models for order details, nested four levels deep: a container
 * class holds OrderDetailsResponse, which holds Response, which holds ObjDispatchFrom and ObjItem.
 * The classes hold only properties set through their constructors and define no methods, so their
 * data comes in only when an instance is built. Apart from the item's tax list and dispatch
 * object, every value is a non-null String, so the code that reads these values has to interpret
 * any numbers or dates itself. Kotlin nested classes are not inner classes, so no instance keeps a
 * reference to the class that encloses it.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * The container only groups the models and does not implement Serializable. Serializing a nested
 * model never needs it, because a Kotlin nested class keeps no reference to an outer instance.
 */
class ApiResponseModels {

    /**
     * Declares no properties of its own and only encloses Response.
     */
    class OrderDetailsResponse : Serializable {

        /**
         * billSr is a private constructor property with no accessor, so only code inside Response
         * can read it. The two nested types are separate classes, and a Response instance holds
         * neither of them.
         */
        class Response(
            private val billSr: String
        ) : Serializable {

            /**
             * As a data class it gets equals, hashCode, toString, copy and componentN functions
             * built from all 19 properties. Two instances with the same strings are therefore
             * equal. Every property is a non-null String, so Kotlin callers cannot pass null.
             */
            data class ObjDispatchFrom(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAliasName: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val sr: String
            ) : Serializable

            /**
             * ObjItem is a plain class, so two instances are equal only if they are the same
             * object, unlike ObjDispatchFrom. All its properties are private. Those declared var,
             * such as plannedQty, status and trackingID, can be reassigned only from inside the
             * class. Quantities like qty and deliveredQty are Strings and must be parsed before
             * they are compared: as strings "10" sorts before "9". Java serialization of an
             * ObjItem also reaches objDispatch and the elements of objTaxLst, so those must be
             * serializable too.
             */
            class ObjItem(
                private val billAmount: String,
                private var billingProductTBSr: String,
                private val complaintTBSr: String,
                private val vchNo: String,
                private val complaintProductTBSr: String,
                private val billingTBSr: String,
                private val complaintQty: String,
                private val deliveredQty: String,
                private var plannedQty: String,
                private var loadedQtyStaus: String,
                private var bouncedQtyStaus: String,
                private var plannedQtyStaus: String,
                private var loadedQty: String,
                private var bouncedQty: String,
                private var acceptedQty: String,
                private val cgst: String,
                private val cgstAmt: String,
                private val contactPersonTBSr: String,
                private val deliveryDate: String,
                private val deliveredByName: String,
                private val demandType: String,
                private val disAmt: String,
                private val disPer: String,
                private val groupTBSr: String,
                private val hsnsac: String,
                private val igst: String,
                private val igstAmt: String,
                private val imgUrl: String,
                private val itemCode: String,
                private val itemGroupName: String,
                private val itemName: String,
                private val itemTbSr: String,
                private val lastActivityDate: String,
                private val mrp: String,
                private val narration: String,
                private val netAmt: String,
                private val netRate: String,
                private val objTaxLst: ArrayList<ObjTaxLst>,
                private val orderStatus: String,
                private val orderStatusStr: String,
                private val approvedQty: String,
                private val dispatchQty: String,
                private val dispatchDateStr: String,
                private val dispatchByID: String,
                private val dispatchByName: String,
                private val dispatchBouncedQty: String,
                private var status: String,
                private val orderType: String,
                private val packSize: String,
                private val partyAcTBSr: String,
                private val productId: String,
                private val promoAmt: String,
                private val promoPer: String,
                private val qty: String,
                private val salePrice: String,
                private val sgst: String,
                private val sgstAmt: String,
                private val sizeName: String,
                private val skuNo: String,
                private val strskuNo: String,
                private val strOrderStatus: String,
                private val subscribeDate: String,
                private val subscribeDateFormat: String,
                private val subscribeDay: String,
                private val subscribeType: String,
                private val subscriptionTBSr: String,
                private val totalAmt: String,
                private val totalDelivery: String,
                private var trackingID: String,
                private var trackingIDStr: String,
                private val ttTaxAmt: String,
                private val ttTaxPer: String,
                private val unit: String,
                private val strBillType: String,
                private val uom: String,
                private val timelineStatus: String,
                private val timelinecDt: String,
                private val cancelReason: String,
                private val cancelDate: String,
                private val complaintResolvedByName: String,
                private val complaintResolvedDate: String,
                private val deliveredDate: String,
                private val deliveredDateStr: String,
                private val uomQty: String,
                private val objDispatch: ObjDispatch
            ) : Serializable
        }
    }

}

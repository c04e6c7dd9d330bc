package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Only namespaces the response types and is not Serializable itself; that works because Kotlin
 * nested classes without inner hold no reference to it.
 */
class ApiResponseModels {

    /**
     * No serialVersionUID is declared here or below, so the JVM derives one from each class's
     * shape; adding, removing or retyping a field makes previously serialized bytes unreadable.
     */
    class OrderOnceListResponse : Serializable {

        /**
         * ObjLst's equals and hashCode cover every var property, so mutating one after using it as
         * a set element or map key breaks lookup. Quantities and amounts are non-null Strings and
         * need parsing.
         */
        class Response : Serializable {

            // A single order line as returned in the order list response.
            data class ObjLst(
                var isDateSet: Boolean,
                var mDate: String,
                var billingProductTBSr: String,
                var acGroupName: String,
                var complaintTBSr: String,
                var lastActivityDate: String,
                var complaintProductTBSr: String,
                var aliasName: String,
                var billAmount: String,
                var orderBillType: String,
                var sizeName: String,
                var orderStatusInt: String,
                var loadedQtyStaus: String,
                var bouncedQtyStaus: String,
                var plannedQtyStaus: String,
                var plannedQty: String,
                var loadedQty: String,
                var bouncedQty: String,
                var acceptedQty: String,
                var billDate: String,
                var billType: String,
                var billingTBSr: String,
                var vchNo: String,
                var deliveryDate: String,
                var erpName: String,
                var fromParty: String,
                var fromPartyAcTBSr: String,
                var groupTBSr: String,
                var imgUrl: String,
                var isSubscribe: String,
                var itemCode: String,
                var itemGroupName: String,
                var itemName: String,
                var itemTbSr: String,
                var mrp: String,
                var orderSr: String,
                var orderStatus: String,
                var complaintQty: String,
                var productId: String,
                var qty: String,
                var salePrice: String,
                var deliveredQty: String,
                var skuNo: String,
                var sr: String,
                var status: String,
                var strBillType: String,
                var orderGenTpe: String,
                var strOrderStatus: String,
                var timelinecDt: String,
                var timelineStatus: String,
                var strskuNo: String,
                var subscriptionStatus: String,
                var toParty: String,
                var toPartyAcTBSr: String,
                var trackingID: String,
                var packName: String,
                var packSize: String,
                var unit: String,
                var uom: String,
                var userID: String,
                var queueID: String
            ) : Serializable
        }
    }
}

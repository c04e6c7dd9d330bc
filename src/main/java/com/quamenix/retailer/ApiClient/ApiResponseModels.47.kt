package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Acts only as a namespace for response models. Kotlin nested classes hold no reference to an
 * enclosing instance, so the nested types can be serialized even though this class is not
 * Serializable.
 */
class ApiResponseModels {

    //  order response
    class OrderOnceListResponse : Serializable {

        /**
         * Has no fields of its own and only groups ObjLst under the order response.
         */
        class Response : Serializable {

            /**
             * Only isDateSet and mDate have defaults; every other field must be passed and is a
             * non-null String. Quantities, prices and dates therefore arrive as text and must be
             * parsed before any arithmetic or comparison.
             */
            class ObjLst(
                var isDateSet: Boolean = false,
                var mDate: String = "",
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

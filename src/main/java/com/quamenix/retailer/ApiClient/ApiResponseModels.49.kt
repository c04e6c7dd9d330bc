package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Plain class used only as a namespace; the nested classes are not inner, so they hold no
 * reference to an instance of it.
 */
class ApiResponseModels {

    class OrderOnceListResponse : Serializable {
        /**
         * objLst is a single nullable object, not a collection, so callers must handle null.
         */
        class Response(
            val objLst: ObjLst?
        ) : Serializable {
            /**
             * Every property is private, so code outside this class cannot read them, yet equals,
             * hashCode and toString still cover all of them. All are non-null except through
             * reflection-based construction.
             */
            data class ObjLst(
                private var isDateSet: Boolean,
                private var mDate: String,
                private var billingProductTBSr: String,
                private var acGroupName: String,
                private var complaintTBSr: String,
                private var lastActivityDate: String,
                private var complaintProductTBSr: String,
                private var aliasName: String,
                private var billAmount: String,
                private var orderBillType: String,
                private var sizeName: String,
                private var orderStatusInt: String,
                private var loadedQtyStaus: String,
                private var bouncedQtyStaus: String,
                private var plannedQtyStaus: String,
                private var plannedQty: String,
                private var loadedQty: String,
                private var bouncedQty: String,
                private var acceptedQty: String,
                private var billDate: String,
                private var billType: String,
                private var billingTBSr: String,
                private var vchNo: String,
                private var deliveryDate: String,
                private var erpName: String,
                private var fromParty: String,
                private var fromPartyAcTBSr: String,
                private var groupTBSr: String,
                private var imgUrl: String,
                private var isSubscribe: String,
                private var itemCode: String,
                private var itemGroupName: String,
                private var itemName: String,
                private var itemTbSr: String,
                private var mrp: String,
                private var orderSr: String,
                private var orderStatus: String,
                private var complaintQty: String,
                private var productId: String,
                private var qty: String,
                private var salePrice: String,
                private var deliveredQty: String,
                private var skuNo: String,
                private var sr: String,
                private var status: String,
                private var strBillType: String,
                private var orderGenTpe: String,
                private var strOrderStatus: String,
                private var timelinecDt: String,
                private var timelineStatus: String,
                private var strskuNo: String,
                private var subscriptionStatus: String,
                private var toParty: String,
                private var toPartyAcTBSr: String,
                private var trackingID: String,
                private var packName: String,
                private var packSize: String,
                private var unit: String,
                private var uom: String,
                private var userID: String,
                private var queueID: String
            ) : Serializable
        }
    }

    /**
     * Serializable only if the runtime values of the Any fields are serializable too; otherwise
     * writing this object throws NotSerializableException.
     */
    data class OrderCalenderResponse (
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response:  Response,
        val voipCallNo: Any) : Serializable

}

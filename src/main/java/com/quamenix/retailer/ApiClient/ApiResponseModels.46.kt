package com.quamenix.retailer.ApiClient

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Acts only as a namespace. The classes inside are nested, not inner, so they hold no reference to
 * an outer instance and need no outer instance to be Serializable.
 */
class ApiResponseModels {

    /**
     * No constructor parameter has a default, so Gson builds this without running a constructor. A
     * field missing from the JSON is then null even though its Kotlin type is non-null, and
     * reading it throws.
     */
    class PaytmStep1Response(
        @SerializedName("Response") var response: Response,
        @SerializedName("HasErrors") var hasErrors: Boolean,
        @SerializedName("Errors") val errors: String,
        @SerializedName("ErrorCode") val errorCode: String,
        @SerializedName("VoipCallNo") val voipCallNo: String
    ) : Serializable {
        /**
         * Every parameter has a default, so Kotlin also generates a no-arg constructor. Gson uses
         * it, and any field the JSON omits stays "" rather than null.
         */
        data class Response(
            @SerializedName("PaytmChecksum") val paytmChecksum: String = "",
            @SerializedName("MerchantMid") val merchantMid: String = "",
            @SerializedName("CountryCode") val countryCode: String = "",
            @SerializedName("Mobile") val mobile: String = "",
            @SerializedName("EmailID") val emailID: String = "",
            @SerializedName("OrderId") val orderId: String = "",
            @SerializedName("UserID") val userID: String = "",
            @SerializedName("ChannelId") val channelId: String = "",
            @SerializedName("Website") val website: String = "",
            @SerializedName("IndustryTypeId") val industryTypeId: String = "",
            @SerializedName("CallbackUrl") val callbackUrl: String = ""
        ) : Serializable
    }

    /**
     * ErrorCode and Errors are typed Any, so Gson picks the runtime type from the JSON: a string,
     * a Double for any number, a map, a list, or null. Casts on them must allow for each case.
     */
    data class OrderOnceListResponse(
        @SerializedName("ErrorCode") val errorCode: Any,
        @SerializedName("Errors") val errors: Any,
        @SerializedName("HasErrors") val hasErrors: Boolean,
        @SerializedName("Response") val response: Response
    ) : Serializable {
        /**
         * The list is typed java.util.ArrayList so the whole response can be Java-serialized;
         * every element type below is Serializable too.
         */
        data class Response(
            @SerializedName("objLst") val objLst: ArrayList<ObjLst>,
            @SerializedName("TotalRecords") val totalRecords: Int
        ) : Serializable {
            data class ObjLst(
                @SerializedName("AcGroupName") var acGroupName: String? = null,
                @SerializedName("AliasName") var aliasName: String? = null,
                @SerializedName("BillingProductTbSr") var billingProductTBSr: String? = null,
                @SerializedName("BillType") var billType: String? = null,
                @SerializedName("BillingTBSr") var billingTBSr: String? = null,
                @SerializedName("VchNo") var vchNo: String? = null,
                @SerializedName("BillDate") var billDate: String? = null,
                @SerializedName("BillAmount") var billAmount: String? = null,
                @SerializedName("DeliveryDate") var deliveryDate: String? = null,
                @SerializedName("DeliveredQty") var deliveredQty: String? = null,
                @SerializedName("ERPName") var erpName: String? = null,
                @SerializedName("FromParty") var fromParty: String? = null,
                @SerializedName("FromPartyAcTBSr") var fromPartyAcTBSr: String? = null,
                @SerializedName("GroupTbSr") var groupTBSr: String? = null,
                @SerializedName("ImgUrl") var imgUrl: String? = null,
                @SerializedName("IsSubscribe") var isSubscribe: String? = null,
                @SerializedName("ItemCode") var itemCode: String? = null,
                @SerializedName("ItemGroupName") var itemGroupName: String? = null,
                @SerializedName("ItemName") var itemName: String? = null,
                @SerializedName("ItemTbSr") var itemTbSr: String? = null,
                @SerializedName("SubscretionStatus") var subscriptionStatus: String? = null,
                @SerializedName("LoadedQty") var loadedQty: String? = null,
                @SerializedName("LoadedQtyStatus") var loadedQtyStaus: String? = null,
                @SerializedName("BouncedQty") var bouncedQty: String? = null,
                @SerializedName("BouncedQtyStatus") var bouncedQtyStaus: String? = null,
                @SerializedName("Mrp") var mrp: String? = null,
                @SerializedName("StrOrderStatus") var strOrderStatus: String? = null,
                @SerializedName("OrderGenType") var orderGenTpe: String? = null,
                @SerializedName("OrderBillType") var orderBillType: String? = null,
                @SerializedName("OrderSr") var orderSr: String? = null,
                @SerializedName("OrderStatus") var orderStatus: String? = null,
                @SerializedName("QueueID") var queueID: String? = null,
                @SerializedName("Qty") var qty: String? = null,
                @SerializedName("PlannedQty") var plannedQty: String? = null,
                @SerializedName("PlannedQtyStatus") var plannedQtyStaus: String? = null,
                @SerializedName("AcceptedQty") var acceptedQty: String? = null,
                @SerializedName("ComplaintQty") var complaintQty: String? = null,
                var complaintTBSr: String? = null,
                var complaintProductTBSr: String? = null,
                var lastActivityDate: String? = null,
                @SerializedName("PackSize") var packSize: String? = null,
                @SerializedName("PackName") var packName: String? = null,
                @SerializedName("ProductId") var productId: String? = null,
                @SerializedName("SaleRate") var salePrice: String? = null,
                @SerializedName("SizeName") var sizeName: String? = null,
                @SerializedName("SkuNo") var skuNo: String? = null,
                @SerializedName("StrSkuno") var strskuNo: String? = null,
                @SerializedName("Sr") var sr: String? = null,
                @SerializedName("Status") var status: String? = null,
                @SerializedName("StrBillType") var strBillType: String? = null,
                @SerializedName("TimelineStatus") var timelineStatus: String? = null,
                @SerializedName("Timelinedt") var timelinecDt: String? = null,
                @SerializedName("ToParty") var toParty: String? = null,
                @SerializedName("ToPartyAcTBSr") var toPartyAcTBSr: String? = null,
                @SerializedName("Unit") var unit: String? = null,
                @SerializedName("Uom") var uom: String? = null,
                @SerializedName("UserID") var userID: String? = null,
                @SerializedName("TrackingID") var trackingID: String? = null,
                @SerializedName("StrDate") private var mDate: String? = null,
                private var isDateSet: Boolean = false
            ) : Serializable
        }
    }

}

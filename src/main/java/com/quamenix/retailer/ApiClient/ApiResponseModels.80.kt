/*
 * Groups the response shapes for several API calls: user login data with its address and
 * report-link lists, location updates, new orders, online checks, visit status, order details and
 * subscription batches. Each top-level response pairs a Msg string with a Response payload. The
 * payloads for new orders, online checks and subscriptions are nullable, so callers must
 * null-check them, while the user, location and order-detail payloads are declared non-null. Visit
 * status is kept as an untyped Map. Nearly every value, including amounts, quantities, dates and
 * coordinates, is held as a String and must be parsed before arithmetic or comparison.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * ApiResponseModels has no fields or methods of its own and only scopes the nested classes. Kotlin
 * nested classes are static, so they are built and referenced as ApiResponseModels.UserData and so
 * on without any ApiResponseModels instance.
 */
class ApiResponseModels {

    // ====== USER ======
    data class UserResponse(
        val Msg: String,
        val Response: UserData
    )

    /**
     * Holds the logged-in party's profile as one flat record. arrCustLst and arrRP360URLLst are
     * mutable ArrayLists exposed through val, so the reference can't be reassigned but the lists
     * can still change in place. The generated equals compares them by content.
     */
    data class UserData(
        val ContactPerson: String,
        val DB: String,
        val IMEI: String,
        val arrCustLst: ArrayList<CustomerAddrLst>,
        val arrRP360URLLst: ArrayList<SalesPerson360URLLst>,
        val area: String,
        val areaTBSr: String,
        val billingAddr: String,
        val billingAddrShort: String,
        val branchTBSr: String,
        val customerAddress: String,
        val customerLat: String,
        val customerLong: String,
        val customerName: String,
        val customerTBSr: String,
        val email: String,
        val locationTBSr: String,
        val mobileNo: String,
        val orderTypeID: String,
        val packageNm: String,
        val pinCode: String,
        val salesPersonIMEI: String,
        val salesPersonName: String,
        val salesPersonTBSr: String,
        val status: String,
        val subDB: String,
        val tin: String,
        val token: String,
        val type: String
    )

    data class CustomerAddrLst(
        val AddInfo: String,
        val AreaName: String,
        val CustomerAddress: String,
        val CustomerAreaTBSr: String,
        val CustomerCurrAddressTBSr: String,
        val CustomerTBSr: String,
        val FlagID: String,
        val GrpID: String,
        val LocationLat: String,
        val LocationLong: String,
        val TANNo: String,
        val isCurrent: String
    )

    /**
     * One report or form link entry. Each entry carries its own loginsessionkey and randno
     * alongside FormLink and ReportLink, rather than sharing them through UserData.
     */
    data class SalesPerson360URLLst(
        val FormID: String,
        val FormLink: String,
        val ReportID: String,
        val ReportLink: String,
        val ReportName: String,
        val loginsessionkey: String,
        val randno: String
    )

    // ====== UPDATE LOCATION ======
    data class UpdateLocationResponse(
        val Msg: String,
        val Response: UpdateLocResponseData
    )

    /**
     * trackingID and trackingIDStr are separate Strings, and nothing here derives one from the
     * other.
     */
    data class UpdateLocResponseData(
        val status: String,
        val trackingID: String,
        val trackingIDStr: String
    )

    // ====== NEW ORDER ======
    data class NewOrderResponse(
        val Msg: String,
        val Response: NewOrd?
    )

    /**
     * Nullable payload of NewOrderResponse, so a null Response must be handled before reading
     * strPartyAcTBSr, strCartTBSr or strBeatTBSr.
     */
    data class NewOrd(
        val strPartyAcTBSr: String,
        val strCartTBSr: String,
        val strBeatTBSr: String
    )

    // ====== CHECK ONLINE ======
    data class CheckOnlineResponse(
        val Msg: String,
        val Response: CheckOnlineData?
    )

    /**
     * Holds a single status String. Because CheckOnlineResponse.Response is nullable, a missing
     * payload needs handling apart from any status value.
     */
    data class CheckOnlineData(
        val status: String
    )

    // ====== UPDATE VISIT STATUS ======
    data class VisitStatusResponse(
        val Msg: String,
        val Response: Map<String, Any?>
    )

    //Order details Model

    data class OrderDetailsResponse(
        val Msg: String,
        val Response: Response
    ) : Serializable {
        // Order summary payload. It and its enclosing response implement Serializable, so they can
        // be written with Java serialization as long as every object they reference is
        // serializable too.
        data class Response(
            val deliveryDate: String,
            val deliveredByName: String,
            val netAmt: String,
            val orderStatus: String,
            val status: String,
            val totalAmt: String
        ) : Serializable {

            /**
             * One order line carrying billing, dispatch, tax, subscription and complaint fields.
             * The var fields can be edited after construction and are part of equals and hashCode,
             * so changing one on an item already used as a HashMap key or HashSet element makes it
             * unfindable. Serializing an item also needs the objTaxLst entries and objDispatch to
             * be Serializable, otherwise writing it throws NotSerializableException. Response
             * holds no field of this type, so items aren't reached through a Response instance.
             */
            data class ObjItem(
                val billAmount: String,
                var billingProductTBSr: String,
                val complaintTBSr: String,
                val vchNo: String,
                val complaintProductTBSr: String,
                val billingTBSr: String,
                val complaintQty: String,
                val deliveredQty: String,
                var plannedQty: String,
                var loadedQtyStaus: String,
                var bouncedQtyStaus: String,
                var plannedQtyStaus: String,

                var loadedQty: String,
                var bouncedQty: String,
                var acceptedQty: String,

                val cgst: String,
                val cgstAmt: String,
                val contactPersonTBSr: String,
                val deliveryDate: String,
                val deliveredByName: String,
                val demandType: String,
                val disAmt: String,
                val disPer: String,
                val groupTBSr: String,
                val hsnsac: String,
                val igst: String,
                val igstAmt: String,
                val imgUrl: String,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val itemTbSr: String,
                val lastActivityDate: String,
                val mrp: String,
                val narration: String,
                val netAmt: String,
                val netRate: String,
                val objTaxLst: ArrayList<ObjTaxLst>,
                val orderStatus: String,
                val orderStatusStr: String,
                val approvedQty: String,


                val dispatchQty: String,
                val dispatchDateStr: String,

                val dispatchByID: String,
                val dispatchByName: String,
                val dispatchBouncedQty: String,

                var status: String,
                val orderType: String,
                val packSize: String,
                val partyAcTBSr: String,
                val productId: String,
                val promoAmt: String,
                val promoPer: String,
                val qty: String,
                val salePrice: String,
                val sgst: String,
                val sgstAmt: String,
                val sizeName: String,
                val skuNo: String,
                val strskuNo: String,
                val strOrderStatus: String,
                val subscribeDate: String,
                val subscribeDateFormat: String,
                val subscribeDay: String,
                val subscribeType: String,
                val subscriptionTBSr: String,
                val totalAmt: String,
                val totalDelivery: String,
                var trackingID: String,
                var trackingIDStr: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit: String,
                val strBillType: String,
                val uom: String,
                val timelineStatus: String,
                val timelinecDt: String,
                val cancelReason: String,
                val cancelDate: String,
                val complaintResolvedByName: String,
                val complaintResolvedDate: String,
                val deliveredDate: String,
                val deliveredDateStr: String,
                val uomQty: String,
                val objDispatch: ObjDispatch
            ) : Serializable
        }
    }

    // ====== SUBSCRIPTIONS ======
    data class SubscriptionsResponse(
        val Msg: String,
        val Response: SubsResponse?
    )

    /**
     * Both fields are non-null once a SubsResponse exists, but SubscriptionsResponse.Response may
     * itself be null.
     */
    data class SubsResponse(
        val dtStr: String,
        val arrBatchList: ArrayList<SubsBatchListItem>
    )

    /**
     * One batch row. MfgDt, ExpDt and SaleRate are Strings, so ordering by expiry or summing rates
     * needs parsing first. Comparing dates as text only matches date order when the format puts
     * the year first.
     */
    data class SubsBatchListItem(
        val BatchTBSr: String,
        val DamageGoods: String,
        val BatchName: String,
        val MfgDt: String,
        val ExpDt: String,
        val SaleRate: String
    )
}

package com.quamenix.retailer.SqLite

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.AppLog

class AsSqlLite(context: Context?) :
    SQLiteOpenHelper(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION) {


    // -----------------------Delivery Schedule Table Start-----------------------
    fun getDSParty(
        date: String,
        orderStatus: String,
        payMode: String
    ): ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst> {
        // Builds one entry per party on the given date, each holding its matching items; a party
        // whose item query finds nothing is left out. Any exception stops the walk and returns the
        // parties gathered so far, so an empty list can mean either no data or a failure.
        val mContactList = ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst>()
        try {
            // Only reads happen here, but the writable handle is opened anyway, so this call can
            // also create or upgrade the database file through the open helper.
            val db = this.writableDatabase
            var contactCursor: Cursor? = null
            // Only a payMode of "0" reads the plain tables; every other value, including an empty
            // string, reads the COD tables.
            val selectQuery: String = if (payMode.equals("0", ignoreCase = true)) {
                "select * from DeliveryScheduleParty where date=?"
            } else {
                "select * from DeliverySchedulePartyCOD where date=?"
            }
            contactCursor = db.rawQuery(selectQuery, arrayOf(date))


            if (contactCursor != null) {
                if (contactCursor.moveToFirst()) {
                    do {
                        var mObjPartyItems =
                            ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>()
                        // Columns are read by position from select *, so these indexes follow the
                        // table's column order. Column 0 is never read, and adding or reordering
                        // columns shifts every value below. Columns 36 to 38 are skipped and the
                        // address comes from 39.
                        val strAccountType = contactCursor.getString(1)
                        val strAddressLine1 = contactCursor.getString(2)
                        val strAddressLine2 = contactCursor.getString(3)
                        val strAliasName = contactCursor.getString(4)
                        val strBankSr = contactCursor.getString(5)
                        val strBuildingNo = contactCursor.getString(6)
                        val strCityName = contactCursor.getString(7)
                        val strCitySr = contactCursor.getString(8)
                        val strContactMobile = contactCursor.getString(9)
                        val strContactMobileCode = contactCursor.getString(10)
                        val strContactSr = contactCursor.getString(11)
                        val strCountryName = contactCursor.getString(12)
                        val strCountrySr = contactCursor.getString(13)
                        val strCustomerType = contactCursor.getString(14)
                        val strEmailID = contactCursor.getString(15)
                        val strErpName = contactCursor.getString(16)
                        val strGroupTbSr = contactCursor.getString(17)
                        val strGroupType = contactCursor.getString(18)
                        val strIsRingTheBellOff = contactCursor.getString(19)
                        val strMobile = contactCursor.getString(20)
                        val strMobileCountry = contactCursor.getString(21)
                        val strOrderCount = contactCursor.getString(22)
                        val strParentID = contactCursor.getString(23)
                        val strPartyAcTbSr = contactCursor.getString(24)
                        val strPartyBlock = contactCursor.getString(25)
                        val strPartyBlockSr = contactCursor.getString(26)
                        val strPartyName = contactCursor.getString(27)
                        val strPartySociety = contactCursor.getString(28)
                        val strPartySocietySr = contactCursor.getString(29)
                        val strRowNumber = contactCursor.getString(30)
                        val strSr = contactCursor.getString(31)
                        val strStateName = contactCursor.getString(32)
                        val strStateSr = contactCursor.getString(33)
                        val strSubscribeItemCount = contactCursor.getString(34)
                        val strUserID = contactCursor.getString(35)
                        val strPartyAddress = contactCursor.getString(39)

                        AppLog.printLog("PartySr-$strPartyAcTbSr, PartyName-$strPartyName")

                        // Status "8" also takes items in status 9, 13 and 15, and "12" also takes
                        // status 9; any other value matches only itself. The extra statuses are
                        // literals in the SQL, so only the requested status is bound as an
                        // argument.
                        var selectItemsQuery: String
                        if (payMode.equals("0", ignoreCase = true)) {
                            selectItemsQuery = if (orderStatus == "8") {
                                "select * from DeliveryScheduleItems where date=?" +
                                        " and partyAcTBSr=? and " +
                                        "payMode=?" + " and " +
                                        "(orderStatus=?" +
                                        " or orderStatus='" + 9 + "'" +
                                        " or orderStatus='" + 13 + "'" +
                                        " or orderStatus='" + 15 + "')"
                            } else if (orderStatus == "12") {
                                "select * from DeliveryScheduleItems where date=?" +
                                        " and partyAcTBSr=? and " +
                                        "payMode=?" + " and " +
                                        "(orderStatus=?" +
                                        " or orderStatus='" + 9 + "')"
                            } else {
                                "select * from DeliveryScheduleItems where orderStatus=?" +
                                        " and date=?" +
                                        " and partyAcTBSr=?" +
                                        " and payMode=?"
                            }
                        } else {
                            // Mirrors the branch above against the COD items table; the two sets
                            // of extra statuses have to be kept in step.
                            selectItemsQuery = if (orderStatus == "8") {
                                "select * from DeliveryScheduleItemsCOD where date=?" +
                                    " and partyAcTBSr=? and " +
                                    "payMode=?" + " and " +
                                    "(orderStatus=?" +
                                    " or orderStatus='" + 9 + "'" +
                                    " or orderStatus='" + 13 + "'" +
                                    " or orderStatus='" + 15 + "')"
                            } else if (orderStatus == "12") {
                                "select * from DeliveryScheduleItemsCOD where date=?" +
                                    " and partyAcTBSr=? and " +
                                    "payMode=?" +
                                    " and (orderStatus=?" + " or orderStatus='" + 9 + "')"
                            } else {
                                "select * from DeliveryScheduleItemsCOD where orderStatus=?" +
                                    " and date=?" +
                                    " and partyAcTBSr=?" +
                                    " and payMode=?"
                            }
                        }

                        // Bound in the order the placeholders appear in the query above
                        val selectItemsArgs = if (orderStatus == "8" || orderStatus == "12") {
                            // For 8 and 12 the query starts with date, so the requested status is
                            // bound last. The string template turns a null party key into the text
                            // "null", which then has to match that text in the items table.
                            arrayOf(date, "$strPartyAcTbSr", payMode, orderStatus)
                        } else {
                            // Follows the placeholder order of the exact-status query: status,
                            // date, party, payMode.
                            arrayOf(orderStatus, date, "$strPartyAcTbSr", payMode)
                        }

                        AppLog.printLog("ItemsQuery",selectItemsQuery)

                        // One items query runs for every party row, so the work grows with the
                        // number of parties on the date.
                        val selectItemsCursor: Cursor? =
                            db.rawQuery(selectItemsQuery, selectItemsArgs)

                        if (selectItemsCursor != null) {


                            if (selectItemsCursor.moveToFirst()) {
                                do {
                                    // Item columns are also read by position from select *; index
                                    // 0 is skipped, and any change to the items table's column
                                    // order shifts these values.
                                    val billAmount = selectItemsCursor.getString(1)
                                    val billingDayEndIdTbSr =
                                        selectItemsCursor.getString(2)
                                    val billingProductTbSr =
                                        selectItemsCursor.getString(3)
                                    val billingTbSr = selectItemsCursor.getString(4)
                                    val bounceQty = selectItemsCursor.getString(5)
                                    val deliveryQty = selectItemsCursor.getString(6)
                                    val deliveryDate = selectItemsCursor.getString(7)
                                    val groupName = selectItemsCursor.getString(8)
                                    val invoiceNo = selectItemsCursor.getString(9)
                                    val isDayEnded = selectItemsCursor.getString(10)
                                    val itemCode = selectItemsCursor.getString(11)
                                    val itemName = selectItemsCursor.getString(12)
                                    val itemTbSr = selectItemsCursor.getString(13)
                                    val mrp = selectItemsCursor.getString(14)
                                    val netAmount = selectItemsCursor.getString(15)
                                    val netRate = selectItemsCursor.getString(16)
                                    val orderStatusItems = selectItemsCursor.getString(17)
                                    val partyAcTbSrItems = selectItemsCursor.getString(18)
                                    val qty = selectItemsCursor.getString(19)
                                    val salePrice = selectItemsCursor.getString(20)
                                    val skuNo = selectItemsCursor.getString(21)
                                    val strOrderStatusItems = selectItemsCursor.getString(22)
                                    val taxAmount = selectItemsCursor.getString(23)
                                    val taxPer = selectItemsCursor.getString(24)
                                    val unit = selectItemsCursor.getString(25)
                                    val barcode = selectItemsCursor.getString(26)
                                    val strDate = selectItemsCursor.getString(27)
                                    val strPayMode = selectItemsCursor.getString(28)
                                    val strTrackingID = selectItemsCursor.getString(29)

                                    AppLog.printLog("Name-$itemName, Status-$orderStatusItems, PartySr-$partyAcTbSrItems, Date-$strDate")

                                    // Arguments are matched by position to the constructor. The
                                    // empty strings fill fields that no stored column supplies,
                                    // and this builder passes "0" in the slot where
                                    // getDSPartyItems passes an empty string.
                                    mObjPartyItems.add(
                                        ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1(
                                            billingDayEndIdTbSr,
                                            billAmount,
                                            billingTbSr,
                                            deliveryDate,
                                            isDayEnded,
                                            groupName,
                                            invoiceNo,
                                            itemCode,
                                            itemName,
                                            deliveryQty,
                                            bounceQty,
                                            billingProductTbSr,
                                            itemTbSr,
                                            mrp,
                                            netAmount,
                                            "",
                                            "",
                                            "",
                                            netRate,
                                            orderStatusItems,
                                            partyAcTbSrItems,
                                            qty,
                                            "",
                                            "0",
                                            salePrice,
                                            skuNo,
                                            strOrderStatusItems,
                                            taxAmount,
                                            taxPer,
                                            unit,
                                            strPayMode,
                                            strTrackingID
                                        )
                                    )
                                } while (selectItemsCursor.moveToNext())
                            }
                        }

                        // Parties with no items after status filtering are dropped, so the result
                        // never holds a party with an empty item list.
                        if (mObjPartyItems.size > 0) {
                            // Arguments are matched by position; the empty strings fill fields the
                            // party table has no column for.
                            mContactList.add(
                                ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst(
                                    strMobile,
                                    strIsRingTheBellOff,
                                    strMobileCountry,
                                    strEmailID,
                                    "",
                                    strAccountType,
                                    strAddressLine1,
                                    strAddressLine2,
                                    strAliasName,
                                    "",
                                    "",
                                    "",
                                    strBankSr,
                                    "",
                                    strBuildingNo,
                                    "",
                                    strCityName,
                                    strCitySr,
                                    "",
                                    "",
                                    "",
                                    "",
                                    strContactMobile,
                                    strContactMobileCode,
                                    strCountryName,
                                    strContactSr,
                                    strCountryName,
                                    strCountrySr,
                                    strCustomerType,
                                    strErpName,
                                    strGroupTbSr,
                                    strGroupType,
                                    "",
                                    "",
                                    "",
                                    "",
                                    mObjPartyItems,
                                    strOrderCount,
                                    "",
                                    "",
                                    strParentID,
                                    strPartyAcTbSr,
                                    "",
                                    strPartyBlock,
                                    strPartyBlockSr,
                                    strPartyName,
                                    strPartySociety,
                                    strPartySocietySr,
                                    "",
                                    strRowNumber,
                                    strSr,
                                    strStateName,
                                    strStateSr,
                                    "",
                                    strSubscribeItemCount,
                                    strUserID,
                                    strPartyAddress
                                )
                            )
                        }
                        AppLog.printLog("mObjPartyItem", mObjPartyItems.size)
                    } while (contactCursor.moveToNext())
                }
            }
        } catch (e: java.lang.Exception) {
            // e.message can be null, in which case toString logs the text "null".
            AppLog.printLog("Exception", e.message.toString())
        }
        AppLog.printLog("DeliveryScheduleDB", mContactList.size)
        return mContactList
    }

    fun getDSPartyItems(
        date: String,
        orderStatus: String,
        payMode: String
    ): ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1> {
        // Returns the items of every party on the date as one flat list, in party order and then
        // item order, so which party an item came from is only kept in its own party field. Unlike
        // getDSParty, the status is matched exactly, with no extra statuses. An exception is
        // dropped without logging and leaves whatever was gathered so far.
        val mContactList = ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1>()
        try {
            val db = this.writableDatabase
            val contactCursor: Cursor?
            val selectQuery: String = if (payMode.equals("0", ignoreCase = true)) {
                "select * from DeliveryScheduleParty where date=?"
            } else {
                "select * from DeliverySchedulePartyCOD where date=?"
            }
            contactCursor = db.rawQuery(selectQuery, arrayOf(date))
            if (contactCursor != null) {
                if (contactCursor.moveToFirst()) {
                    do {
                        var mObjPartyItems =
                            ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1>()
                        val strAccountType = contactCursor.getString(1)
                        val strAddressLine1 = contactCursor.getString(2)
                        val strAddressLine2 = contactCursor.getString(3)
                        val strAliasName = contactCursor.getString(4)
                        val strBankSr = contactCursor.getString(5)
                        val strBuildingNo = contactCursor.getString(6)
                        val strCityName = contactCursor.getString(7)
                        val strCitySr = contactCursor.getString(8)
                        val strContactMobile = contactCursor.getString(9)
                        val strContactMobileCode = contactCursor.getString(10)
                        val strContactSr = contactCursor.getString(11)
                        val strCountryName = contactCursor.getString(12)
                        val strCountrySr = contactCursor.getString(13)
                        val strCustomerType = contactCursor.getString(14)
                        val strEmailID = contactCursor.getString(15)
                        val strErpName = contactCursor.getString(16)
                        val strGroupTbSr = contactCursor.getString(17)
                        val strGroupType = contactCursor.getString(18)
                        val strIsRingTheBellOff = contactCursor.getString(19)
                        val strMobile = contactCursor.getString(20)
                        val strMobileCountry = contactCursor.getString(21)
                        val strOrderCount = contactCursor.getString(22)
                        val strParentID = contactCursor.getString(23)
                        // The party key is column 24, the same position getDSParty reads; it is
                        // the only party value the item query depends on.
                        val strPartyAcTbSr = contactCursor.getString(24)
                        val strPartyBlock = contactCursor.getString(25)
                        val strPartyBlockSr = contactCursor.getString(26)
                        val strPartyName = contactCursor.getString(27)
                        val strPartySociety = contactCursor.getString(28)
                        val strPartySocietySr = contactCursor.getString(29)
                        val strRowNumber = contactCursor.getString(30)
                        val strSr = contactCursor.getString(31)
                        val strStateName = contactCursor.getString(32)
                        val strStateSr = contactCursor.getString(33)
                        val strSubscribeItemCount = contactCursor.getString(34)
                        val strUserID = contactCursor.getString(35)

                        AppLog.printLog("partyAcTBSrInDb", strPartyAcTbSr)
                        val selectItemsQuery: String = if (payMode.equals("0", ignoreCase = true)) {
                            "select * from DeliveryScheduleItems where orderStatus=?" +
                                    " and date=?" +
                                    " and partyAcTBSr=?" +
                                    " and payMode=?"
                        } else {
                            "select * from DeliveryScheduleItemsCOD where orderStatus=?" +
                                    " and date=?" +
                                    " and partyAcTBSr=?" +
                                    " and payMode=?"
                        }
                        // Arguments follow the placeholder order: status, date, party, payMode.
                        // Unlike getDSParty, the party key is passed as is, so a null key becomes
                        // a null bind value, which Android rejects with an exception; the catch
                        // then ends the walk.
                        val selectItemsCursor: Cursor? = db.rawQuery(
                            selectItemsQuery,
                            arrayOf(orderStatus, date, strPartyAcTbSr, payMode)
                        )
                        if (selectItemsCursor != null) {
                            if (selectItemsCursor.moveToFirst()) {
                                do {
                                    val billAmount = selectItemsCursor.getString(1)
                                    val billingDayEndIdTbSr =
                                        selectItemsCursor.getString(2)
                                    val billingProductTbSr =
                                        selectItemsCursor.getString(3)
                                    val billingTbSr = selectItemsCursor.getString(4)
                                    val bounceQty = selectItemsCursor.getString(5)
                                    val deliveryQty = selectItemsCursor.getString(6)
                                    val deliveryDate = selectItemsCursor.getString(7)
                                    val groupName = selectItemsCursor.getString(8)
                                    val invoiceNo = selectItemsCursor.getString(9)
                                    val isDayEnded = selectItemsCursor.getString(10)
                                    val itemCode = selectItemsCursor.getString(11)
                                    val itemName = selectItemsCursor.getString(12)
                                    val itemTbSr = selectItemsCursor.getString(13)
                                    val mrp = selectItemsCursor.getString(14)
                                    val netAmount = selectItemsCursor.getString(15)
                                    val netRate = selectItemsCursor.getString(16)
                                    val orderStatusItems = selectItemsCursor.getString(17)
                                    val partyAcTbSrItems = selectItemsCursor.getString(18)
                                    val qty = selectItemsCursor.getString(19)
                                    val salePrice = selectItemsCursor.getString(20)
                                    val skuNo = selectItemsCursor.getString(21)
                                    val strOrderStatusItems = selectItemsCursor.getString(22)
                                    val taxAmount = selectItemsCursor.getString(23)
                                    val taxPer = selectItemsCursor.getString(24)
                                    val unit = selectItemsCursor.getString(25)
                                    val barcode = selectItemsCursor.getString(26)
                                    val strDate = selectItemsCursor.getString(27)
                                    val strPayMode = selectItemsCursor.getString(28)
                                    val strTrackingID = selectItemsCursor.getString(29)
                                    mObjPartyItems.add(
                                        ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1(
                                            billingDayEndIdTbSr,
                                            billAmount,
                                            billingTbSr,
                                            deliveryDate,
                                            isDayEnded,
                                            groupName,
                                            invoiceNo,
                                            itemCode,
                                            itemName,
                                            deliveryQty,
                                            bounceQty,
                                            billingProductTbSr,
                                            itemTbSr,
                                            mrp,
                                            netAmount,
                                            "",
                                            "",
                                            "",
                                            netRate,
                                            orderStatusItems,
                                            partyAcTbSrItems,
                                            qty,
                                            "",
                                            "",
                                            salePrice,
                                            skuNo,
                                            strOrderStatusItems,
                                            taxAmount,
                                            taxPer,
                                            unit,
                                            strPayMode,
                                            strTrackingID
                                        )
                                    )
                                } while (selectItemsCursor.moveToNext())
                            }
                        }
                        AppLog.printLog("mObjPartyItem", mObjPartyItems.size)
                        // Items from all parties go into one list; a party with no items adds
                        // nothing.
                        mContactList.addAll(mObjPartyItems)
                    } while (contactCursor.moveToNext())
                }
            }
        } catch (e: java.lang.Exception) {
        }
        AppLog.printLog("DeliverySchedulePending", mContactList.size)
        return mContactList
    }

   fun insertDSLastSync(
       payMode: String?,
       lstUpDate: String?,
       date: String,
       isDataAvailable: Boolean,
       pendingQty: Int
   ) {
        // Stores the last-update marker for the date in either the plain or the COD store. A null
        // lstUpDate is saved as an empty string.
        var lastUpdateDateStr = lstUpDate
        if (lastUpdateDateStr == null) {
            lastUpdateDateStr = ""
        }
        // Kotlin's equals on a nullable String returns false for a null payMode, so null goes to
        // the COD branch like any value other than "0".
        if (payMode.equals("0", ignoreCase = true)) {
            insertDSLastUpdate(
                lastUpdateDateStr,
                date,
                isDataAvailable,
                pendingQty
            )
        } else {
            insertDSLastUpdateCOD(
                lastUpdateDateStr,
                date,
                isDataAvailable,
                pendingQty
            )
        }
    }

}

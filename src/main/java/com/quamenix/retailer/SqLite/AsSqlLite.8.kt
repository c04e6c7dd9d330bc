package com.quamenix.retailer.SqLite

import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.quamenix.retailer.ApiClient.ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1
import com.quamenix.retailer.Utils.AppLog.printLog

/**
 * Helper over the local SQLite store for delivery-schedule parties and items. The reads below take
 * columns by position, so the column order of each table must stay as the code expects.
 */
class AsSqlLite(context: Context?) : SQLiteOpenHelper(
    context, DATABASE_NAME, null,
    DATABASE_VERSION
) {

    /**
     * Upserts one COD item row for a day. Rows count as the same item when date,
     * billingProductTBSr, partyAcTBSr and payMode all match. Such a row is overwritten in place,
     * otherwise a new row is added, so repeated calls with the same key leave one row.
     */
    private fun insertDSItemsCOD(
        mList: ObjLst1, status: String,
        date: String
    ) {
        val db: SQLiteDatabase = this.getWritableDatabase()
        var cursor: Cursor? = null
        try {
            // A null tracking ID is written back onto the caller's object as "" and stored as ""
            // rather than NULL, so later reads return "" for it.
            if (mList.strTrackingID == null) {
                mList.strTrackingID = ""
            }
            val values = ContentValues()
            values.put("billAmount", mList.billAmount)
            values.put("billingDayEndIDTBSr", mList.billingDayEndIDTBSr)
            values.put("billingProductTBSr", mList.billingProductTBSr)
            values.put("billingTBSr", mList.billingTBSr)
            values.put("bounceQty", mList.bounceQty)
            values.put("deliveredQty", mList.deliveredQty)
            values.put("deliveryDate", mList.deliveryDate)
            values.put("groupName", mList.groupName)
            values.put("invoiceNo", mList.invoiceNo)
            values.put("isDayEnded", mList.isDayEnded)
            values.put("itemCode", mList.itemCode)
            values.put("itemName", mList.itemName)
            values.put("itemTbSr", mList.itemTbSr)
            values.put("mrp", mList.mrp)
            values.put("netAmt", mList.netAmt)
            values.put("netRate", mList.netRate)
            values.put("orderStatus", mList.orderStatus)
            values.put("partyAcTBSr", mList.partyAcTBSr)
            values.put("qty", mList.qty)
            values.put("salePrice", mList.salePrice)
            values.put("skuNo", mList.skuNo)
            values.put("strOrderStatus", mList.strOrderStatus)
            values.put("ttTaxAmt", mList.ttTaxAmt)
            values.put("ttTaxPer", mList.ttTaxPer)
            values.put("unit", mList.unit)
            values.put("status", status)
            values.put("date", date)
            values.put("payMode", mList.payMode)
            values.put("strTrackingID", mList.strTrackingID)
            // This existence check must use the same key fields as the update's where clause. If
            // they drift apart, a row found here might not be the one updated.
            cursor = db.rawQuery(
                "select " + "billingProductTBSr" +
                        " from " + "DeliveryScheduleItemsCOD" + " where " + "date" + "=? and " + "billingProductTBSr" + "=? and " + "partyAcTBSr" + "=? and " + "payMode" + "=?",
                arrayOf(
                    date, mList.billingProductTBSr.toString(), mList.partyAcTBSr.toString(),
                    mList.payMode.toString()
                )
            )
            if (cursor.moveToFirst()) {
                // The where clause binds billingProductTBSr twice. The argument array has to keep
                // exactly the placeholder order.
                db.update(
                    "DeliveryScheduleItemsCOD",
                    values,
                    "billingProductTBSr=? and date=? and partyAcTBSr=? and billingProductTBSr=? and payMode=?",
                    arrayOf(
                        mList.billingProductTBSr, date, mList.partyAcTBSr,
                        mList.billingProductTBSr, mList.payMode
                    )
                )
            } else {
                db.insert("DeliveryScheduleItemsCOD", null, values)
            }
        } catch (e: Exception) {
            printLog(e.message.toString())
            e.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }

    /**
     * Returns a cursor over contacts whose name or phone contains value, for example "98" gives
     * "%98%". The caller owns the cursor and must close it. Any % or _ inside value also act as
     * LIKE wildcards.
     */
    fun getSearchParty(value: String): Cursor {
        val cursor: Cursor? = null
        try {
            val db: SQLiteDatabase = this.getWritableDatabase()
            return db.rawQuery(
                "select * from " + "MyContacts" + " where " + "name" + " like ? or " + "phone" + " like ?",
                arrayOf("%$value%", "%$value%")
            )
        } catch (e: Exception) {
            Log.d("CheckError", "CheckError$e")
        }
        // There is no cursor to hand back when the query failed
        return cursor!!
    }

    /**
     * Builds the day's parties whose name contains value. Each party gets the items of that party
     * and date that match orderStatus. Parties with no matching items are left out, so an empty
     * list means no party had matching items.
     */
    fun getSearchDSParty(
        value: String,
        date: String,
        orderStatus: String
    ): ArrayList<ObjLst> {
        val mPartyItem: ArrayList<ObjLst> = ArrayList()
        try {
            val db: SQLiteDatabase = this.getWritableDatabase()
            // SQLite LIKE ignores ASCII case, so "ram" matches "Ramesh".
            var selectQuery: String =
                "select * from " + "DeliveryScheduleParty" + " where " + "date" + "=? and " + "partyName" + " like ?"
            printLog("SearchQuery", selectQuery)
            var cursor2: Cursor? = null
            val cursor1: Cursor? = db.rawQuery(selectQuery, arrayOf(date, "%$value%"))
            if (cursor1 != null && cursor1.moveToFirst()) {
                do {
                    // A fresh list for each party, so items never carry over to the next party.
                    val mObjPartyItem: ArrayList<ObjLst1?> =
                        ArrayList<ObjLst1?>()
                    // Columns are read by index. Column 0 is never read, 36 to 38 are skipped, and
                    // 39 holds the address string. Adding or reordering table columns silently
                    // shifts every value below.
                    val accountType = cursor1.getString(1)
                    val addressLin1 = cursor1.getString(2)
                    val addressLin2 = cursor1.getString(3)
                    val aliasName = cursor1.getString(4)
                    val bankSr = cursor1.getString(5)
                    val buildingno = cursor1.getString(6)
                    val cityName = cursor1.getString(7)
                    val citySr = cursor1.getString(8)
                    val contactMobile = cursor1.getString(9)
                    val contactMobileCode = cursor1.getString(10)
                    val contactSr = cursor1.getString(11)
                    val countryName = cursor1.getString(12)
                    val countrySr = cursor1.getString(13)
                    val customerType = cursor1.getString(14)
                    val emailID = cursor1.getString(15)
                    val erpName = cursor1.getString(16)
                    val groupTBSr = cursor1.getString(17)
                    val groupType = cursor1.getString(18)
                    val isRingTheBellOff = cursor1.getString(19)
                    val mobile = cursor1.getString(20)
                    val mobileCountry = cursor1.getString(21)
                    val orderCount = cursor1.getString(22)
                    val parentID = cursor1.getString(23)
                    val partyAcTBSr = cursor1.getString(24)
                    val partyBLock = cursor1.getString(25)
                    val partyBLockSr = cursor1.getString(26)
                    val partyName = cursor1.getString(27)
                    val partySociety = cursor1.getString(28)
                    val partySocietySr = cursor1.getString(29)
                    val rowNumber = cursor1.getString(30)
                    val sr = cursor1.getString(31)
                    val stateName = cursor1.getString(32)
                    val stateSr = cursor1.getString(33)
                    val subscribeItemCount = cursor1.getString(34)
                    val userID = cursor1.getString(35)
                    val partyAddressStr = cursor1.getString(39)
                    printLog("partyAddressStr", partyAddressStr)
                    printLog("partyAcTBSrInDb", partyAcTBSr)
                    printLog("partyAcTBSrInDb", partyName)
                    printLog("orderStatus", orderStatus)
                    // Statuses 8 and 12 also take the items with status 9
                    if (orderStatus.equals("8") || orderStatus.equals("12")) {
                        selectQuery =
                            "select * from " + "DeliveryScheduleItems" + " where (" + "orderStatus" + "=? or " + "orderStatus" + "='9') and " + "date" + "=? and " + "partyAcTBSr" + "=?"
                    } else {
                        selectQuery =
                            "select * from " + "DeliveryScheduleItems" + " where " + "orderStatus" + "=? and " + "date" + "=? and " + "partyAcTBSr" + "=?"
                    }
                    // Filters on the same date and partyAcTBSr as the current party row, so only
                    // this party's items for this day are collected.
                    cursor2 = db.rawQuery(selectQuery, arrayOf(orderStatus, date, partyAcTBSr))
                    if (cursor2 != null && cursor2.moveToFirst()) {
                        do {
                            val billAmount = cursor2.getString(1)
                            val billingDayEndIDTBSr = cursor2.getString(2)
                            val billingProductTBSr = cursor2.getString(3)
                            val billingTBSr = cursor2.getString(4)
                            val bounceQty = cursor2.getString(5)
                            val deliveredQty = cursor2.getString(6)
                            val deliveryDate = cursor2.getString(7)
                            val groupName = cursor2.getString(8)
                            val invoiceNo = cursor2.getString(9)
                            val isDayEnded = cursor2.getString(10)
                            val itemCode = cursor2.getString(11)
                            val itemName = cursor2.getString(12)
                            val itemTbSr = cursor2.getString(13)
                            val mrp = cursor2.getString(14)
                            val netAmt = cursor2.getString(15)
                            val netRate = cursor2.getString(16)
                            // The orderStatus and date declared here hide the method parameters
                            // only inside this inner loop. The query for the next party still
                            // binds the parameters.
                            val orderStatus = cursor2.getString(17)
                            val partyAcTBSr1 = cursor2.getString(18)
                            val qty = cursor2.getString(19)
                            val salePrice = cursor2.getString(20)
                            val skuNo = cursor2.getString(21)
                            val strOrderStatus = cursor2.getString(22)
                            val ttTaxAmt = cursor2.getString(23)
                            val ttTaxPer = cursor2.getString(24)
                            val unit = cursor2.getString(25)
                            // Read but never passed into ObjLst1, so items built here carry no
                            // local status.
                            val status = cursor2.getString(26)
                            val date = cursor2.getString(27)
                            val payMode = cursor2.getString(28)
                            val strTrackingID = cursor2.getString(29)
                            printLog("partyItemAcTBSrInDb", itemName)
                            printLog("partyItemAcTBSrInDb", "OrderStatus $orderStatus")
                            printLog("partyItemAcTBSrInDb", partyAcTBSr1)
                            printLog("partyItemAcTBSrInDb", date)
                            // Arguments follow the ObjLst1 constructor order, not the column
                            // order. The "" and "0" values fill fields that this table does not
                            // store.
                            mObjPartyItem.add(
                                ObjLst1(
                                    billingDayEndIDTBSr,
                                    billAmount,
                                    billingTBSr,
                                    deliveryDate,
                                    isDayEnded,
                                    groupName,
                                    invoiceNo,
                                    itemCode,
                                    itemName,
                                    deliveredQty,
                                    bounceQty,
                                    billingProductTBSr,
                                    itemTbSr,
                                    mrp,
                                    netAmt,
                                    "",
                                    "",
                                    "",
                                    netRate,
                                    orderStatus,
                                    partyAcTBSr1,
                                    qty,
                                    "",
                                    "0",
                                    salePrice,
                                    skuNo,
                                    strOrderStatus,
                                    ttTaxAmt,
                                    ttTaxPer,
                                    unit,
                                    payMode,
                                    strTrackingID
                                )
                            )
                        } while (cursor2.moveToNext())
                    }
                    // A party is added only when at least one item matched.
                    if (mObjPartyItem.size > 0) {
                        val mObjParty: ObjLst = ObjLst(
                            mobile,
                            isRingTheBellOff,
                            mobileCountry,
                            emailID,
                            "",
                            accountType,
                            addressLin1,
                            addressLin2,
                            aliasName,
                            "",
                            "",
                            "",
                            bankSr,
                            "",
                            buildingno,
                            "",
                            cityName,
                            citySr,
                            "",
                            "",
                            "",
                            "",
                            contactMobile,
                            contactMobileCode,
                            countryName,
                            contactSr,
                            countryName,
                            countrySr,
                            customerType,
                            erpName,
                            groupTBSr,
                            groupType,
                            "",
                            "",
                            "",
                            "",
                            mObjPartyItem,
                            orderCount,
                            "",
                            "",
                            parentID,
                            partyAcTBSr,
                            "",
                            partyBLock,
                            partyBLockSr,
                            partyName,
                            partySociety,
                            partySocietySr,
                            "",
                            rowNumber,
                            sr,
                            stateName,
                            stateSr,
                            "",
                            subscribeItemCount,
                            userID,
                            partyAddressStr
                        )
                        mPartyItem.add(mObjParty)
                    }
                    printLog("mObjPartyItem", mObjPartyItem.size)
                } while (cursor1.moveToNext())
            }
        } catch (e: Exception) {
        }
        // Any exception stops the scan silently. What was collected up to that point is returned,
        // which may be a partial or empty list.
        printLog("DeliveryScheduleDB", mPartyItem.size)
        return mPartyItem
    }
}

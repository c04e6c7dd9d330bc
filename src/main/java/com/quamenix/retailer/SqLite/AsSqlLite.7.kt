package com.quamenix.retailer.SqLite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.AppLog

import java.util.ArrayList

/**
 * Local cache for delivery schedules. Each schedule row is upserted by its own natural key, so
 * syncing the same date again refreshes rows instead of duplicating them.
 */
class AsSqlLite(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    //DeliverySchedule

    fun insertDSAll(mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst>, status: String, date: String, payMode: String) {
        // A payMode of "0" (case ignored) writes to the DeliveryScheduleParty tables. Any other
        // value writes to the COD tables. Each party is written before its own items, and an empty
        // list writes nothing.
        if (payMode.equals("0", ignoreCase = true)) {
            if (mList.isNotEmpty()) {
                for (i in mList.indices) {
                    insertDSParty(mList[i], status, date, payMode)
                    // A party with a null or empty objLst still gets its party row, just with no
                    // items.
                    if (mList[i].objLst != null && mList[i].objLst!!.isNotEmpty()) {
                        for (j in mList[i].objLst!!.indices) {
                            insertDSItems(mList[i].objLst!![j], status, date)
                        }
                    }
                }
            }
        } else {
            if (mList.isNotEmpty()) {
                for (i in mList.indices) {
                    insertDSPartyCOD(mList[i], status, date, payMode)
                    if (mList[i].objLst != null && mList[i].objLst!!.isNotEmpty()) {
                        for (j in mList[i].objLst!!.indices) {
                            insertDSItemsCOD(mList[i].objLst!![j], status, date)
                        }
                    }
                }
            }
        }
    }

    /**
     * Upserts one party into DeliveryScheduleParty, keyed on (date, partyAcTBSr, payMode). Null
     * fields on the passed object are replaced in place, so the caller sees the defaults
     * afterwards.
     */
    private fun insertDSParty(
        mList: ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst,
        status: String,
        date: String,
        payMode: String
    ) {
        var c: Cursor? = null
        val writableDatabase: SQLiteDatabase = this.writableDatabase
        try {
            if (mList.accountType == null) {
                mList.accountType = ""
            }
            if (mList.aliasName == null) {
                mList.aliasName = ""
            }
            if (mList.bankSr == null) {
                mList.bankSr = ""
            }
            if (mList.contactMobile == null) {
                mList.contactMobile = ""
            }
            if (mList.contactSr == null) {
                mList.contactSr = ""
            }
            if (mList.customerType == null) {
                mList.customerType = ""
            }
            if (mList.emailID == null) {
                mList.emailID = ""
            }
            if (mList.erpName == null) {
                mList.erpName = ""
            }
            if (mList.groupTBSr == null) {
                mList.groupTBSr = ""
            }
            if (mList.groupType == null) {
                mList.groupType = ""
            }
            if (mList.isRingTheBellOff == null) {
                mList.isRingTheBellOff = ""
            }
            if (mList.mobile == null) {
                mList.mobile = ""
            }
            if (mList.mobileCountry == null) {
                mList.mobileCountry = ""
            }
            if (mList.orderCount == null) {
                mList.orderCount = ""
            }
            // Id-like fields default to "0" and text fields to "". partyAcTBSr must be non-null
            // before the lookup below, because Android rejects a null bind argument.
            if (mList.parentID == null) {
                mList.parentID = "0"
            }
            if (mList.partyAcTBSr == null) {
                mList.partyAcTBSr = "0"
            }
            if (mList.partyName == null) {
                mList.partyName = ""
            }
            if (mList.rowNumber == null) {
                mList.rowNumber = "0"
            }
            if (mList.sr == null) {
                mList.sr = "0"
            }
            if (mList.subscribeItemCount == null) {
                mList.subscribeItemCount = ""
            }
            if (mList.userID == null) {
                mList.userID = "0"
            }
            if (mList.partyAddressStr == null) {
                mList.partyAddressStr = ""
            }
            val contentValues = ContentValues()
            contentValues.put("accountType", mList.accountType)
            // These address columns are always written empty. The address is stored only through
            // partyAddressStr.
            contentValues.put("addressLin1", "")
            contentValues.put("addressLin2", "")
            contentValues.put("aliasName", mList.aliasName)
            contentValues.put("bankSr", mList.bankSr)
            contentValues.put("buildingno", "")
            contentValues.put("cityName", "")
            contentValues.put("citySr", "")
            contentValues.put("contactMobile", mList.contactMobile)
            contentValues.put("contactMobileCode", mList.contactMobileCode)
            contentValues.put("contactSr", mList.contactSr)
            contentValues.put("countryName", "")
            contentValues.put("countrySr", "")
            contentValues.put("customerType", mList.customerType)
            contentValues.put("emailID", mList.emailID)
            contentValues.put("erpName", mList.erpName)
            contentValues.put("groupTBSr", mList.groupTBSr)
            contentValues.put("groupType", mList.groupType)
            contentValues.put("isRingTheBellOff", mList.isRingTheBellOff)
            contentValues.put("mobile", mList.mobile)
            contentValues.put("mobileCountry", mList.mobileCountry)
            contentValues.put("orderCount", mList.orderCount)
            contentValues.put("parentID", mList.parentID)
            contentValues.put("partyAcTBSr", mList.partyAcTBSr)
            contentValues.put("partyBLock", "")
            contentValues.put("partyBLockSr", "")
            contentValues.put("partyName", mList.partyName)
            contentValues.put("partySociety", "")
            contentValues.put("partySocietySr", "")
            contentValues.put("rowNumber", mList.rowNumber)
            contentValues.put("srNew", mList.sr)
            contentValues.put("stateName", "")
            contentValues.put("stateSr", "")
            contentValues.put("subscribeItemCount", mList.subscribeItemCount)
            contentValues.put("userID", mList.userID)
            contentValues.put("status", status)
            contentValues.put("date", date)
            contentValues.put("payMode", payMode)
            contentValues.put("partyAddressStr", mList.partyAddressStr + "")

            AppLog.printLog(contentValues)
            // Checks whether a row exists, then updates or inserts it. The select and the update
            // must use the same three key columns, or a second sync would add a duplicate row.
            // There is no transaction, so every row commits on its own.
            c = writableDatabase.rawQuery(
                "SELECT date FROM DeliveryScheduleParty where date=? and partyAcTBSr=? and payMode=?",
                arrayOf(date, mList.partyAcTBSr.toString(), payMode)
            )
            if (c.moveToFirst()) {
                writableDatabase.update(
                    "DeliveryScheduleParty",
                    contentValues,
                    "date=? and partyAcTBSr=? and payMode=?",
                    arrayOf(date, mList.partyAcTBSr, payMode)
                )
            } else {
                writableDatabase.insert("DeliveryScheduleParty", null, contentValues)
            }
            c!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
            c!!.close()
        }
    }

    //Delivery Schedule Day Demand

    fun getDSDayDemand(date: String): Cursor {
        // Returns one row per (itemName, itemTbSr, unit) with sum(qty) in column 3 for the given
        // date, leaving out orders whose orderStatus is '12'. For example, two rows of the same
        // item with qty 2 and 3 come back as one row with 5. orderStatus is not grouped, so SQLite
        // takes its value from one of the rows in the group. The caller closes the cursor.
        var mCur: Cursor? = null
        AppLog.printLog("getDSDayDemand", date)
        try {
            mCur = writableDatabase.rawQuery(
                "select itemName,itemTbSr,unit,sum(qty),date,orderStatus from DeliveryScheduleItems where date=? and orderStatus!='12' group by itemName,itemTbSr,unit",
                arrayOf(date)
            )
        } catch (e: java.lang.Exception) {
        }
        return mCur!!
    }

    /**
     * Runs the same query as getDSDayDemand, so it returns the same per-item totals for the date.
     */
    fun getDemandCountByArea(date: String, areaSr: String): Cursor {
        var mCur: Cursor? = null
        AppLog.printLog("getDSDayDemand", date)
        try {
            mCur = writableDatabase.rawQuery(
                "select itemName,itemTbSr,unit,sum(qty),date,orderStatus from DeliveryScheduleItems where date=? and orderStatus!='12' group by itemName,itemTbSr,unit",
                arrayOf(date)
            )
        } catch (e: java.lang.Exception) {
        }
        return mCur!!
    }

    /**
     * Per-item totals like getDSDayDemand, restricted to one itemTbSr. The arguments are passed as
     * itemTbSr then date, matching the order of the placeholders.
     */
    fun getDSDayDemandQtyByItemTbsr(date: String, itemTbSr: String): Cursor {
        var mCur: Cursor? = null
        AppLog.printLog("getDSDayDemand", date)
        try {
            mCur = writableDatabase.rawQuery(
                "select itemName,itemTbSr,unit,sum(qty),date,orderStatus from DeliveryScheduleItems where itemTbSr=? and date=? and orderStatus!='12' group by itemName,itemTbSr,unit",
                arrayOf(itemTbSr, date)
            )
        } catch (e: java.lang.Exception) {
        }
        return mCur!!
    }

    /**
     * Upserts one item into DeliveryScheduleItems, keyed on (date, billingProductTBSr,
     * partyAcTBSr, payMode). payMode comes from the item itself, not from the payMode passed to
     * insertDSAll.
     */
    private fun insertDSItems(
        mList: ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1,
        status: String,
        date: String
    ) {
        var c: Cursor? = null
        val writableDatabase: SQLiteDatabase = this.writableDatabase
        try {
            // Only unit and strTrackingID get defaults. Every other null field is stored as NULL.
            if (mList.unit == null) {
                mList.unit = ""
            }
            if (mList.strTrackingID == null) {
                mList.strTrackingID = ""
            }
            val contentValues = ContentValues()
            contentValues.put("billAmount", mList.billAmount)
            contentValues.put("billingDayEndIDTBSr", mList.billingDayEndIDTBSr)
            contentValues.put("billingProductTBSr", mList.billingProductTBSr)
            contentValues.put("billingTBSr", mList.billingTBSr)
            contentValues.put("bounceQty", mList.bounceQty)
            contentValues.put("deliveredQty", mList.deliveredQty)
            contentValues.put("deliveryDate", mList.deliveryDate)
            contentValues.put("groupName", mList.groupName)
            contentValues.put("invoiceNo", mList.invoiceNo)
            contentValues.put("isDayEnded", mList.isDayEnded)
            contentValues.put("itemCode", mList.itemCode)
            contentValues.put("itemName", mList.itemName)
            contentValues.put("itemTbSr", mList.itemTbSr)
            contentValues.put("mrp", mList.mrp)
            contentValues.put("netAmt", mList.netAmt)
            contentValues.put("netRate", mList.netRate)
            contentValues.put("orderStatus", mList.orderStatus)
            contentValues.put("partyAcTBSr", mList.partyAcTBSr)
            contentValues.put("qty", mList.qty)
            contentValues.put("salePrice", mList.salePrice)
            contentValues.put("skuNo", mList.skuNo)
            contentValues.put("strOrderStatus", mList.strOrderStatus)
            contentValues.put("ttTaxAmt", mList.ttTaxAmt)
            contentValues.put("ttTaxPer", mList.ttTaxPer)
            contentValues.put("unit", mList.unit)
            contentValues.put("status", status)
            contentValues.put("date", date)
            contentValues.put("payMode", mList.payMode)
            contentValues.put("strTrackingID", mList.strTrackingID)

            // toString() keeps each bind value non-null. A null field binds as the text "null".
            c = writableDatabase.rawQuery(
                "select billingProductTBSr from DeliveryScheduleItems where date=? and billingProductTBSr=? and partyAcTBSr=? and payMode=?",
                arrayOf(
                    date,
                    mList.billingProductTBSr.toString(),
                    mList.partyAcTBSr.toString(),
                    mList.payMode.toString()
                )
            )
            if (c.moveToFirst()) {
                // billingProductTBSr appears twice in this where clause. The argument array
                // repeats it so that the five values line up with the five placeholders. Keep both
                // in step when editing.
                writableDatabase.update(
                    "DeliveryScheduleItems",
                    contentValues,
                    "billingProductTBSr=? and date=? and partyAcTBSr=? and billingProductTBSr=? and payMode=?",
                    arrayOf(
                        mList.billingProductTBSr,
                        date,
                        mList.partyAcTBSr,
                        mList.billingProductTBSr,
                        mList.payMode
                    )
                )
            } else {
                writableDatabase.insert("DeliveryScheduleItems", null, contentValues)
            }
            c!!.close()
        } catch (e: Exception) {
            AppLog.printLog(e.message.toString())
            e.printStackTrace()
            c!!.close()
        }
    }

    /**
     * Same null defaults and upsert as insertDSParty, but writes to DeliverySchedulePartyCOD. Rows
     * are keyed on (date, partyAcTBSr, payMode). Changes to the columns or defaults have to be
     * made in both functions to keep the two tables aligned.
     */
    private fun insertDSPartyCOD(
        mList: ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst,
        status: String,
        date: String,
        payMode: String
    ) {
        var c: Cursor? = null
        val writableDatabase: SQLiteDatabase = this.writableDatabase
        try {
            if (mList.accountType == null) {
                mList.accountType = ""
            }
            if (mList.aliasName == null) {
                mList.aliasName = ""
            }
            if (mList.bankSr == null) {
                mList.bankSr = ""
            }
            if (mList.contactMobile == null) {
                mList.contactMobile = ""
            }
            if (mList.contactSr == null) {
                mList.contactSr = ""
            }
            if (mList.customerType == null) {
                mList.customerType = ""
            }
            if (mList.emailID == null) {
                mList.emailID = ""
            }
            if (mList.erpName == null) {
                mList.erpName = ""
            }
            if (mList.groupTBSr == null) {
                mList.groupTBSr = ""
            }
            if (mList.groupType == null) {
                mList.groupType = ""
            }
            if (mList.isRingTheBellOff == null) {
                mList.isRingTheBellOff = ""
            }
            if (mList.mobile == null) {
                mList.mobile = ""
            }
            if (mList.mobileCountry == null) {
                mList.mobileCountry = ""
            }
            if (mList.orderCount == null) {
                mList.orderCount = ""
            }
            if (mList.parentID == null) {
                mList.parentID = "0"
            }
            // partyAcTBSr is defaulted before it is used as a bind argument in the lookup and
            // update below.
            if (mList.partyAcTBSr == null) {
                mList.partyAcTBSr = "0"
            }
            if (mList.partyName == null) {
                mList.partyName = ""
            }
            if (mList.rowNumber == null) {
                mList.rowNumber = "0"
            }
            if (mList.sr == null) {
                mList.sr = "0"
            }
            if (mList.subscribeItemCount == null) {
                mList.subscribeItemCount = ""
            }
            if (mList.userID == null) {
                mList.userID = "0"
            }
            if (mList.partyAddressStr == null) {
                mList.partyAddressStr = ""
            }
            val contentValues = ContentValues()
            contentValues.put("accountType", mList.accountType)
            contentValues.put("addressLin1", "")
            contentValues.put("addressLin2", "")
            contentValues.put("aliasName", mList.aliasName)
            contentValues.put("bankSr", mList.bankSr)
            contentValues.put("buildingno", "")
            contentValues.put("cityName", "")
            contentValues.put("citySr", "")
            contentValues.put("contactMobile", mList.contactMobile)
            contentValues.put("contactMobileCode", mList.contactMobileCode)
            contentValues.put("contactSr", mList.contactSr)
            contentValues.put("countryName", "")
            contentValues.put("countrySr", "")
            contentValues.put("customerType", mList.customerType)
            contentValues.put("emailID", mList.emailID)
            contentValues.put("erpName", mList.erpName)
            contentValues.put("groupTBSr", mList.groupTBSr)
            contentValues.put("groupType", mList.groupType)
            contentValues.put("isRingTheBellOff", mList.isRingTheBellOff)
            contentValues.put("mobile", mList.mobile)
            contentValues.put("mobileCountry", mList.mobileCountry)
            contentValues.put("orderCount", mList.orderCount)
            contentValues.put("parentID", mList.parentID)
            contentValues.put("partyAcTBSr", mList.partyAcTBSr)
            contentValues.put("partyBLock", "")
            contentValues.put("partyBLockSr", "")
            contentValues.put("partyName", mList.partyName)
            contentValues.put("partySociety", "")
            contentValues.put("partySocietySr", "")
            contentValues.put("rowNumber", mList.rowNumber)
            contentValues.put("srNew", mList.sr)
            contentValues.put("stateName", "")
            contentValues.put("stateSr", "")
            contentValues.put("subscribeItemCount", mList.subscribeItemCount)
            contentValues.put("userID", mList.userID)
            contentValues.put("status", status)
            contentValues.put("date", date)
            contentValues.put("payMode", payMode)
            contentValues.put("partyAddressStr", mList.partyAddressStr + "")
            AppLog.printLog(contentValues)
            // Checks whether the row exists in the COD table, then updates it or inserts a new
            // one.
            c = writableDatabase.rawQuery(
                "SELECT date FROM DeliverySchedulePartyCOD where date=? and partyAcTBSr=? and payMode=?",
                arrayOf(date, mList.partyAcTBSr.toString(), payMode)
            )
            if (c.moveToFirst()) {
                writableDatabase.update(
                    "DeliverySchedulePartyCOD",
                    contentValues,
                    "date=? and partyAcTBSr=? and payMode=?",
                    arrayOf(date, mList.partyAcTBSr, payMode)
                )
            } else {
                writableDatabase.insert("DeliverySchedulePartyCOD", null, contentValues)
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
            c!!.close()
        }
    }


}

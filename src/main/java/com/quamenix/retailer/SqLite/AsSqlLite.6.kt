package com.quamenix.retailer.SqLite

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

// This file shows one part of the AsSqlLite class: category, group and item rows in the local
// lead tables, plus the delete helpers for delivery-schedule data. It uses these members,
// which are declared in other parts of the class:
//   fun deleteDSStatesCount(date: String)
//   fun deleteDSDaySummary(date: String)
@SuppressLint("Range")
class AsSqlLite(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    fun AddCategoryTb(
        groupSr: String, groupName: String?, imgUrl: String?,
        orderBy: String?, partySr: String?, sellerSr: String?, isDirectConsumer: String?
    ) {
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("groupSr", groupSr)
            values.put("groupName", groupName)
            values.put("imgUrl", imgUrl)
            values.put("orderBy", orderBy)
            values.put("partySr", partySr)
            values.put("sellerSr", sellerSr)
            values.put("isDirectConsumer", isDirectConsumer)

            // Upsert keyed on groupSr, partySr, sellerSr and isDirectConsumer; the check and the
            // write are separate statements with no transaction around them.
            val query = "SELECT groupSr FROM LeadCategoryTB where groupSr=? and " +
                    "partySr=? and sellerSr=? and isDirectConsumer=?"
            // String templates bind a null partySr, sellerSr or isDirectConsumer as the text
            // "null".
            cursor = db.rawQuery(query, arrayOf(groupSr, "$partySr", "$sellerSr", "$isDirectConsumer"))

            if (cursor.moveToFirst()) {

                db.update(
                    "LeadCategoryTB",
                    values,
                    "groupSr=? and partySr=? and sellerSr=? and isDirectConsumer=?",
                    arrayOf(groupSr, partySr, sellerSr, isDirectConsumer)
                )
            } else {

                db.insert("LeadCategoryTB", null, values)

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }

    /**
     * Result is a single row holding the count in column 0; the caller closes the cursor.
     */
    fun getCategoryDbIsNullOrNot(partySr: String, sellerSr: String, isDirectConsumer: String): Cursor {
        try {
            val db: SQLiteDatabase = this.writableDatabase
            return db.rawQuery(
                "select count(*) from LeadCategoryTB where partySr=? and " +
                        "sellerSr=? and isDirectConsumer=?", arrayOf(partySr, sellerSr, isDirectConsumer)
            )
        } catch (e: Exception) {

        }
        // Any swallowed exception leads here, and null!! throws NullPointerException, so callers
        // never get null back.
        return null!!
    }

    fun getCategory(partySr: String, sellerSr: String, isDirectConsumer: String): Cursor? {
        try {
            val db: SQLiteDatabase = this.writableDatabase
            return db.rawQuery(
                "select * from LeadCategoryTB where partySr=? and sellerSr=? and " +
                        "isDirectConsumer=?", arrayOf(partySr, sellerSr, isDirectConsumer)
            )
                ?: return null
        } catch (e: Exception) {
        }
        return null
    }

    fun getDeleteGroup(groupSr: String, partySr: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val db: SQLiteDatabase = this.writableDatabase
            db.execSQL("delete from LeadCategoryTB where partySr=? and groupSr=? and " +
                    "sellerSr=? and isDirectConsumer=?", arrayOf(partySr, groupSr, sellerSr, isDirectConsumer))
        } catch (e: java.lang.Exception) {
        }
    }

    fun getDeleteGroupItem(itemTbSr: String, partySr: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val db: SQLiteDatabase = this.writableDatabase
            db.execSQL("delete from LeadCategoryTB where partySr=? and itemTbSr=? and " +
                    "sellerSr=? and isDirectConsumer=?", arrayOf(partySr, itemTbSr, sellerSr, isDirectConsumer))
        } catch (e: java.lang.Exception) {
        }
    }

    fun getItemByCategoryJoin(groupsr: String, partySr: String, sellerSr: String, isDirectConsumer: String): Cursor? {
        var mCursor: Cursor? = null

        try {
            val db: SQLiteDatabase = this.writableDatabase
            val query = "select " +
                    "a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName," +
                    "a.itemName,a.itemTbSr,a.mrp,a.packName,a.packSize,a.productId,a.salePrice," +
                    "a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID,a.demandQty,a.systemQty," +
                    "a.packQty,a.orderMinQty,a.minDeliveryDays,a.saleVol,a.resalePrice,a.resaleUnit," +
                    "b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate," +
                    "b.packQty as cartPackOty,b.demandQty as cartDemandQty,b.systemQty as cartSystemQty," +
                    "b.packName as cartPackName,b.isSubscription as cartSubscription,b.price as cartPrice " +
                    "from LeadCategoryItemsTB a left join LeadMyCartTb b on a.itemTBSr=b.ItemTBSr " +
                    "where groupTBSr=? and " +
                    "a.partySr=? and a.sellerSr=? and a.isDirectConsumer=?"
            mCursor = db.rawQuery(query, arrayOf(groupsr, partySr, sellerSr, isDirectConsumer))
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        // Null when the query fails; otherwise the caller owns the cursor and must close it.
        return mCursor
    }

    fun getAllItemsByGroupTbSr(partySr: String, sellerSr: String, isDirectConsumer: String): Cursor? {
        var mCursor: Cursor? = null

        try {
            val db: SQLiteDatabase = this.writableDatabase
            // Same join as getItemByCategoryJoin but across all groups, and without
            // cartSubscription or cartPrice.
            val query = "select " +
                    "a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName," +
                    "a.itemName,a.itemTbSr,a.mrp,a.packName,a.packSize,a.productId,a.salePrice," +
                    "a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID,a.demandQty,a.systemQty," +
                    "a.packQty,a.orderMinQty,a.minDeliveryDays,a.saleVol,a.resalePrice,a.resaleUnit," +
                    "b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate," +
                    "b.packQty as cartPackOty,b.demandQty as cartDemandQty,b.systemQty as cartSystemQty," +
                    "b.packName as cartPackName " +
                    "from LeadCategoryItemsTB a left join LeadMyCartTb b on a.itemTBSr=b.ItemTBSr " +
                    "where a.partySr=? and a.sellerSr=? and a.isDirectConsumer=?"
            mCursor = db.rawQuery(query, arrayOf(partySr, sellerSr, isDirectConsumer))
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return mCursor
    }



    @Throws(Exception::class)
    fun getItemSalePriceLead(itemTbSr: String, partySr: String, sellerSr: String, isDirectConsumer: String): String? {
        // Stays "0" when no row matches or the query fails; the value is passed through
        // Utils.removeDot before returning.
        var salePrice = "0"
        val rateSql =
            "SELECT salePrice FROM LeadCategoryItemsTB WHERE partySr=? AND itemTbSr=? and sellerSr=? and isDirectConsumer=? limit 1"

        // Outside the try, so a failure opening the database reaches the caller, as @Throws
        // declares.
        val db: SQLiteDatabase = this.writableDatabase
        try {
            val rateCursor = db.rawQuery(rateSql, arrayOf(partySr, itemTbSr, sellerSr, isDirectConsumer))
            if (rateCursor != null && rateCursor.moveToFirst()) {
                AppLog.printLog("One ${rateCursor.getString(0)}")
                salePrice = rateCursor.getString(0)
            }
        } catch (e: Exception) {

        }
        AppLog.printLog("getItemSalePrice $itemTbSr", salePrice)
        return Utils.removeDot(salePrice)
    }

    fun AddCategoryItemTb(mItem: ApiResponseModels.GroupItemsResponse.Response.ObjItemGroup.ObjItemLst, partySr: String, sellerSr: String, isDirectConsumer: String) {
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            // Kotlin's toString on a null field stores the text "null", not SQL NULL.
            values.put("groupImgUrl", mItem.groupImgUrl.toString())
            values.put("groupTBSr", mItem.groupTBSr.toString())
            values.put("imgUrl", mItem.imgUrl.toString())
            values.put("isSubscribe", mItem.isSubscribe.toString())
            values.put("itemCode", mItem.itemCode.toString())
            values.put("itemGroupName", mItem.itemGroupName.toString())
            values.put("itemName", mItem.itemName.toString())
            values.put("itemTbSr", mItem.itemTbSr)
            values.put("mrp", mItem.mrp.toString())
            values.put("packName", mItem.packName.toString())
            values.put("packSize", mItem.packSize.toString())
            values.put("productId", mItem.productId.toString())
            values.put("salePrice", mItem.salePrice.toString())
            values.put("sizeName", mItem.sizeName.toString())
            values.put("skuNo", mItem.skuNo.toString())
            values.put("strskuNo", mItem.strskuNo.toString())
            values.put("unit", mItem.unit.toString())
            values.put("uom", mItem.uom.toString())
            values.put("userID", mItem.userID.toString())
            values.put("demandQty", mItem.demandQty.toString())
            values.put("systemQty", mItem.systemQty.toString())
            values.put("packQty", mItem.packQty.toString())
            values.put("partySr", partySr)
            values.put("resalePrice", mItem.resalePrice.toString())
            // Stored after Utils.removeDotQty, unlike the other quantity fields, which are stored
            // as given.
            values.put("orderMinQty", Utils.removeDotQty(mItem.minOrderQty).toString())
            values.put("minDeliveryDays", mItem.minDeliveryDays.toString())
            values.put("saleVol", mItem.saleVol.toString())
            values.put("sellerSr", sellerSr)
            values.put("isDirectConsumer", isDirectConsumer)
            values.put("resaleUnit", mItem.reSaleUnit)
            AppLog.printLog("ItemForInsert", values)
            // Same four-column upsert as AddCategoryTb, keyed on itemTbSr instead of groupSr.
            val query = "SELECT itemTbSr FROM LeadCategoryItemsTB where itemTbSr=? and " +
                            "partySr=? and sellerSr=? and isDirectConsumer=?"
            // The item serial is bound as text through a template, so a null serial is looked up
            // as "null".
            cursor = db.rawQuery(query, arrayOf("${mItem.itemTbSr}", partySr, sellerSr, isDirectConsumer))

            if (cursor.moveToFirst()) {

                db.update("LeadCategoryItemsTB", values,
                    "itemTbSr=? and partySr=? and sellerSr=? and isDirectConsumer=?",
                    arrayOf(mItem.itemTbSr, partySr, sellerSr, isDirectConsumer))
            } else {

                db.insert("LeadCategoryItemsTB", null, values)

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }

    /**
     * Rows are removed only where date equals one of the three computed dates exactly, so any
     * older date still present stays; each pass must use the same date format the tables store.
     */
    fun deleteTwoMonthOldDBforDS() {
        var twoMonthback = Utils.getTwoMonthBackDateMinusOne()
        // Each helper catches its own exceptions, so a failure on one table does not stop the
        // deletes that follow.
        deleteDSLastUpdate(twoMonthback)
        deleteDSLastUpdateCOD(twoMonthback)
        deleteDSStatesCount(twoMonthback)
        deleteDSDaySummary(twoMonthback)
        deleteDSCheckDB(twoMonthback)
        deletePartyFromDbTwoMonthBack(twoMonthback)

        var twoMonthback2 = Utils.getTwoMonthBackDateMinusTwo()
        deleteDSLastUpdate(twoMonthback2)
        deleteDSLastUpdateCOD(twoMonthback2)
        deleteDSStatesCount(twoMonthback2)
        deleteDSDaySummary(twoMonthback2)
        deleteDSCheckDB(twoMonthback2)
        deletePartyFromDbTwoMonthBack(twoMonthback2)


        var twoMonthback3 = Utils.getTwoMonthBackDateMinusThree()
        deleteDSLastUpdate(twoMonthback3)
        deleteDSLastUpdateCOD(twoMonthback3)
        deleteDSStatesCount(twoMonthback3)
        deleteDSDaySummary(twoMonthback3)
        deleteDSCheckDB(twoMonthback3)
        deletePartyFromDbTwoMonthBack(twoMonthback3)
    }

    fun deleteDSLastUpdate(date: String){
        try {
            writableDatabase.execSQL("delete from DSLeadCheckLastUpdate where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    fun deleteDSLastUpdateCOD(date: String){
        try {
            writableDatabase.execSQL("delete from DSLeadCheckLastUpdateCOD where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    fun deleteDSCheckDB(date: String){
        try {
            writableDatabase.execSQL("delete from DeliveryScheduleCheckDB where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    fun deletePartyFromDbTwoMonthBack(date: String){
        // The first failing delete skips the rest of the four tables for that date.
        try {
            val db = writableDatabase
            db.execSQL("delete from DeliveryScheduleParty where date=?", arrayOf(date))
            db.execSQL("delete from DeliverySchedulePartyCOD where date=?", arrayOf(date))
            db.execSQL("delete from DeliveryScheduleItems where date=?", arrayOf(date))
            db.execSQL("delete from DeliveryScheduleItemsCOD where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    /**
     * Only the non-COD party and item tables are cleared here; the COD tables keep their rows.
     */
    fun deletePartyFromDb(partyAcTBSr: String, status: String, date: String){
        try {
            val db = writableDatabase
            db.execSQL("delete from DeliveryScheduleParty where partyAcTBSr=? and status=? and date=?", arrayOf(partyAcTBSr, status, date))
            db.execSQL("delete from DeliveryScheduleItems where partyAcTBSr=? and status=? and date=?", arrayOf(partyAcTBSr, status, date))
        }catch (ex: Exception){

        }

    }

    /**
     * Reading this property wipes all nine delivery-schedule tables; it is a getter with side
     * effects, not a value.
     */
    val deleteDSPartyItems: Unit
        get() {
            // One try covers every delete, so the first failing statement skips the tables after
            // it, and earlier deletes are not rolled back.
            try {
                val db = writableDatabase
                db.execSQL("delete from DeliveryScheduleParty")
                db.execSQL("delete from DeliverySchedulePartyCOD")
                db.execSQL("delete from DeliveryScheduleItems")
                db.execSQL("delete from DeliveryScheduleItemsCOD")
                db.execSQL("delete from DeliveryScheduleCheckDB")
                db.execSQL("delete from DSLeadCheckLastUpdate")
                db.execSQL("delete from DSLeadCheckLastUpdateCOD")
                db.execSQL("delete from DSStatesCounts")
                db.execSQL("delete from DSDaySummaryList")

            }catch (ex: Exception){

            }
        }

}

package com.quamenix.retailer.SqLite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.AppLog

// SQLite helper for the app's local tables.
class AsSqlLite(context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    fun itemHaveVolumePrice(itemErpID: String, sellerSr: String,isDirectConsumer:String): Boolean {
        val qr = "SELECT * FROM DivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=?"
        val db = this.writableDatabase
        val cursor = db.rawQuery(qr, arrayOf(itemErpID, sellerSr, isDirectConsumer))
        // Returns true only when two or more tiers exist. A single matching row returns false.
        if (cursor.count>1)
        {
            cursor.close()
            return true
        }
        else
        {
            cursor.close()
            return false
        }
    }

    fun getPriceListViaErpID(itemErpID: String,sellerSr:String,isDirectConsumer:String):Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq =
                    "select * from DivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=? order by cast(saleVol as INTEGER) Asc"
            cursor = db.rawQuery(qq, arrayOf(itemErpID, sellerSr, isDirectConsumer))
        } catch (e: Exception) {
        }
        // If the query throws, cursor stays null and !! raises NullPointerException instead of
        // returning. The caller owns the returned cursor and must close it.
        return cursor!!
    }

    fun getPriceViaErpIDAndQty(itemErpID: String,qty:Int,sellerSr:String,isDirectConsumer:String): Cursor {
        AppLog.printLog("getPriceViaErpIDAndQty",itemErpID+" "+qty+" "+sellerSr+" "+isDirectConsumer)
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq =
                    "select * from DivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=? and cast(saleVol as INTEGER)<='" + qty + "' order by cast(saleVol as INTEGER) desc limit 1"
            cursor = db.rawQuery(qq, arrayOf(itemErpID, sellerSr, isDirectConsumer))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun getAccountGroup(): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq = "select * from AccountGroupTable"
            cursor = db.rawQuery(qq, null)
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun insertAccountGroup(sr:String,dropCount:String,groupName:String,groupType:String,type:String,deliveryRouteCount:String,saleRouteCount:String,withSaleArea:String,leadCount:String,allocationName:String,onboardedCount:String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("sr", sr)
            values.put("dropCount", dropCount)
            values.put("groupName", groupName)
            values.put("groupType", groupType)
            values.put("type", type)
            values.put("deliveryRouteCount", deliveryRouteCount)
            values.put("saleRouteCount", saleRouteCount)
            values.put("withSaleArea", withSaleArea)
            values.put("leadCount", leadCount)
            values.put("allocationName", allocationName)
            values.put("onboardedCount", onboardedCount)

            // This is an upsert keyed on sr. An existing sr has every row with that sr
            // overwritten, and a new sr inserts one row.
            val qr = "SELECT sr FROM AccountGroupTable where sr=?"
            val cursor = db.rawQuery(qr, arrayOf(sr))
            if (cursor.moveToFirst()) {
                // group already exists
                db.update("AccountGroupTable", values, "sr=?", arrayOf(sr))
            } else {
                db.insert("AccountGroupTable", null, values)
            }

        } catch (e: Exception) {
            // Failures are only printed, so the caller cannot tell whether the row was written.
            e.printStackTrace()
        }
    }

    fun deleteAccountGroupByID(id: String) {
        try {
            val db = writableDatabase
            val qq = "delete from AccountGroupTable where sr=?"
            db.execSQL(qq, arrayOf(id))
        } catch (e: Exception) {

        }
    }

    /**
     * Reading this property runs the delete. Every access empties AccountGroupTable.
     */
    val deleteAccountGroup: Unit
        get() {
            try {
                val db = writableDatabase
                val qq = "delete from AccountGroupTable"
                db.execSQL(qq)
            } catch (e: Exception) {

            }
        }

    fun getAccountGroupCount():Int{
        var count=0
        val db = this.readableDatabase
        try {
            // Returns 0 both for an empty table and when the query fails.
            val cursorCounts: Cursor = db.rawQuery("SELECT count(*) FROM AccountGroupTable",null)
            if (cursorCounts != null) {
                if (cursorCounts.moveToFirst()) {
                    count = cursorCounts.getInt(0)
                }
            }

        } catch (e: Exception) {

        }
        return count
    }

    fun insertNavigationSaleRoute(saleRouteAreaNo:String,saleRouteLevelID:String,itsFirst:String,haveChild:String,childAllocationName:String,allocationName:String,allocationChildCount:String,allocationPinCodeCounts:String)
    {
        AppLog.printLog("InsertSaleRouteDate",
                "$saleRouteAreaNo $saleRouteLevelID $itsFirst $haveChild $childAllocationName $allocationName $allocationChildCount $allocationPinCodeCounts"
        )
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("saleRouteAreaNo", saleRouteAreaNo)
            values.put("saleRouteLevelID", saleRouteLevelID)
            values.put("itsFirst", itsFirst)
            values.put("haveChild", haveChild)
            values.put("childAllocationName", childAllocationName)
            values.put("allocationName", allocationName)
            values.put("allocationChildCount", allocationChildCount)
            values.put("allocationPinCodeCounts", allocationPinCodeCounts)

            // This is an upsert keyed on saleRouteAreaNo.
            val qr = "SELECT saleRouteAreaNo FROM NavigationSaleRoute where saleRouteAreaNo=?"
            val cursor = db.rawQuery(qr, arrayOf(saleRouteAreaNo))
            if (cursor.moveToFirst()) {
                // route already exists
                db.update("NavigationSaleRoute", values, "saleRouteAreaNo=?", arrayOf(saleRouteAreaNo))
            } else {
                db.insert("NavigationSaleRoute", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reading this property empties NavigationSaleRoute.
     */
    val deleteNavigationSaleRoute: Unit
        get() {
            try {
                val db = writableDatabase
                val qq = "delete from NavigationSaleRoute"
                db.execSQL(qq)
            } catch (e: Exception) {

            }
        }

    fun getNavigationSaleRoute(itsFirst: String): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq = "select * from NavigationSaleRoute where itsFirst=?"
            cursor = db.rawQuery(qq, arrayOf(itsFirst))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun getAccAssignAreaCount():Int{
        var count=0
        val db = this.readableDatabase
        try {
            // This counts rows in NavigationSaleRoute and returns 0 on failure.
            val cursorCounts: Cursor = db.rawQuery("SELECT count(*) FROM NavigationSaleRoute",null)
            if (cursorCounts != null) {
                if (cursorCounts.moveToFirst()) {
                    count = cursorCounts.getInt(0)
                }
            }

        } catch (e: Exception) {

        }
        return count
    }

    fun getNavigationSaleRouteLevel(itsFirst: String) : String {
        var level = ""
        // Only the first matching row is read. With several rows sharing itsFirst, which one comes
        // back is not fixed because there is no ORDER BY.
        var qq = "select * from NavigationSaleRoute where itsFirst=? limit 1"
        val db = this.readableDatabase
        try {
            var cursor: Cursor = db.rawQuery(qq, arrayOf(itsFirst))
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // This reads the column by its position in SELECT *, so it depends on the
                    // table's column order. It returns "" when no row matches or the query fails.
                    level = cursor.getString(2)
                }
            }

        } catch (e: Exception) {

        }
        return level
    }

    fun getNextLevelId(saleRouteLevelID: String): Cursor {
        AppLog.printLog("getNextLevelId $saleRouteLevelID")
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            // Returns at most one row: the smallest allocationLevel above the given one, limited
            // to PlannerType '2'. If no higher level exists, the cursor is empty.
            val qq = "select * from PlannerTemplateTable where allocationLevel >? and PlannerType='2' order by allocationLevel ASC LIMIT 1"
            cursor = db.rawQuery(qq, arrayOf(saleRouteLevelID))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun getSameLevelId(saleRouteLevelID: String): Cursor {
        AppLog.printLog("getNextLevelId $saleRouteLevelID")
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            // This can return several rows when more than one template row shares the level.
            val qq = "select * from PlannerTemplateTable where allocationLevel =? and PlannerType='2'"
            cursor = db.rawQuery(qq, arrayOf(saleRouteLevelID))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun insertPlannerTemplate(allocationName:String,fieldType:String,sr:String,textValue:String,textValueSr:String,isDisable:String,isOpen:String,isON:String,isDropDown:String,id:String,allocationCode:String,allocationLevel:String,erpId:String,isCompulsory:String,PlannerType:String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("allocationName", allocationName)
            values.put("fieldType", fieldType)
            values.put("sr", sr)
            values.put("textValue", textValue)
            values.put("textValueSr", textValueSr)
            values.put("isDisable", isDisable)
            values.put("isOpen", isOpen)
            values.put("isON", isON)
            values.put("isDropDown", isDropDown)
            values.put("id", id)
            values.put("allocationCode", allocationCode)
            values.put("allocationLevel", allocationLevel)
            values.put("erpId", erpId)
            values.put("isCompulsory", isCompulsory)
            values.put("PlannerType", PlannerType)
            // This is a plain insert, so repeated calls add duplicate rows unless
            // deletePlannerTemplate clears the table first.
            db.insert("PlannerTemplateTable", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reading this property empties PlannerTemplateTable.
     */
    val deletePlannerTemplate: Unit
        get() {
            try {
                val db = writableDatabase
                val qq = "delete from PlannerTemplateTable"
                db.execSQL(qq)
            } catch (e: Exception) {

            }
        }

    fun getPlannerTemplateCount():Int{
        var count=0
        val db = this.readableDatabase
        try {
            // Returns 0 both for an empty table and when the query fails.
            val cursorCounts: Cursor = db.rawQuery("SELECT count(*) FROM PlannerTemplateTable",null)
            if (cursorCounts != null) {
                if (cursorCounts.moveToFirst()) {
                    count = cursorCounts.getInt(0)
                }
            }

        } catch (e: Exception) {

        }
        return count
    }

    fun getPlannerTemplate(PlannerType: String): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq = "select * from PlannerTemplateTable"
            cursor = db.rawQuery(qq, null)
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun insertSaleRouteAreaPlanner(saleRouteAreaID:String,saleRouteAreaNo:String,saleRouteLevelID:String,areaName:String,areaAlias:String,underAreaNo:String,underAreaName:String,childCount:String,bottom_route_count:String,accounts:String) {
        AppLog.printLog("InsertSaleRouteDate",
                "$saleRouteAreaID, $saleRouteAreaNo, $saleRouteLevelID, $areaName, $areaAlias, $underAreaNo, $underAreaName, $childCount, $bottom_route_count, $accounts"
        )
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("saleRouteAreaID", saleRouteAreaID)
            values.put("saleRouteAreaNo", saleRouteAreaNo)
            values.put("saleRouteLevelID", saleRouteLevelID)
            values.put("areaName", areaName)
            values.put("areaAlias", areaAlias)
            values.put("underAreaNo", underAreaNo)
            values.put("underAreaName", underAreaName)
            values.put("childCount", childCount)
            values.put("bottom_route_count", bottom_route_count)
            values.put("accounts", accounts)

            // This is an upsert keyed on saleRouteAreaID.
            val qr = "SELECT saleRouteAreaID FROM SaleRoutePlannerAreaTableN where saleRouteAreaID=?"
            val cursor = db.rawQuery(qr, arrayOf(saleRouteAreaID))
            if (cursor.moveToFirst()) {
                // area already exists
                db.update("SaleRoutePlannerAreaTableN", values, "saleRouteAreaID=?", arrayOf(saleRouteAreaID))
            } else {
                db.insert("SaleRoutePlannerAreaTableN", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is a plain insert with no existence check, unlike insertSaleRouteAreaPlanner. Running
     * it twice without deleteSaleRouteArea stores duplicate rows.
     */
    fun addSaleRouteDataBulk(context: Context, list: List<ApiResponseModels.SaleRouteOffLineResponse.Response.ObjLst>) {
        val db = this.writableDatabase
        db.beginTransaction()
        var i = 0
        try {
            // One ContentValues is reused for every row. Each key is put again on every pass, so
            // no value carries over from the previous item.
            val values = ContentValues()
            for (lst in list) {
                i++
                AppLog.printLog("addSaleRouteDataBulk ${lst.areaName} $i")

                // Replace missing fields with defaults before inserting
                lst.apply {
                    if (saleRouteAreaID==null){
                        saleRouteAreaID=""
                    }
                    if (saleRouteAreaNo==null){
                        saleRouteAreaNo=""
                    }
                    if (saleRouteLevelID==null){
                        saleRouteLevelID=""
                    }
                    if (areaName==null){
                        areaName=""
                    }
                    if (areaAlias==null){
                        areaAlias=""
                    }
                    if (underAreaNo==null){
                        underAreaNo=""
                    }
                    if (underAreaName==null){
                        underAreaName=""
                    }
                    if (childCount==null){
                        childCount="0"
                    }
                    if (bottom_route_count==null){
                        bottom_route_count="0"
                    }
                    if (accounts==null){
                        accounts="0"
                    }
                }

                values.put("saleRouteAreaID", lst.saleRouteAreaID)
                values.put("saleRouteAreaNo", lst.saleRouteAreaNo)
                values.put("saleRouteLevelID", lst.saleRouteLevelID)
                values.put("areaName", lst.areaName)
                values.put("areaAlias", lst.areaAlias)
                values.put("underAreaNo", lst.underAreaNo)
                values.put("underAreaName", lst.underAreaName)
                values.put("childCount", lst.childCount)
                values.put("bottom_route_count", lst.bottom_route_count)
                values.put("accounts", lst.accounts)
                // db.insert returns -1 rather than throwing when a row is rejected, so that row is
                // skipped while the rest of the batch still commits.
                db.insert("SaleRoutePlannerAreaTableN", null, values)
            }
            // Every insert commits together. If an exception escapes the loop, endTransaction runs
            // without this call and all rows from this batch are rolled back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction();
        }
    }

    fun getSaleRouteCount():Int{
        var count=0
        val db = this.readableDatabase
        try {
            // Returns 0 both for an empty table and when the query fails.
            val cursorCounts: Cursor = db.rawQuery("SELECT count(*) FROM SaleRoutePlannerAreaTableN",null)
            if (cursorCounts != null) {
                if (cursorCounts.moveToFirst()) {
                    count = cursorCounts.getInt(0)
                }
            }

        } catch (e: Exception) {

        }
        return count
    }

    fun deleteSaleRouteByLevelId(id: String) {
        val sqLiteDatabase = this.writableDatabase
        // There is no try/catch here, so a delete failure propagates to the caller, unlike the
        // other delete methods.
        sqLiteDatabase.delete(
            "SaleRoutePlannerAreaTableN",
            "saleRouteLevelID=?",
            arrayOf(id.toString())
        )
        // This closes the helper's shared database. The next writableDatabase or readableDatabase
        // call reopens it.
        sqLiteDatabase.close()
    }

    /**
     * Reading this property empties SaleRoutePlannerAreaTableN.
     */
    val deleteSaleRouteArea: Unit
        get() {
            try {
                val db = writableDatabase
                val qq = "delete from SaleRoutePlannerAreaTableN"
                db.execSQL(qq)
            } catch (e: Exception) {

            }
        }

    fun getSaleRoutesPlannerAreaPincode(SaleRouteLevel: String, search: String): Cursor {
        AppLog.printLog("getSaleRoutesPlannerAreaPincode", "$search")

        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq =
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=? and (areaName like ? or underAreaName like ?)"
            // The % wrappers make this a substring match on either name column, case-insensitive
            // for ASCII letters. An empty search matches every row at that level. A % or _ typed
            // in the search acts as a wildcard.
            cursor = db.rawQuery(qq, arrayOf(SaleRouteLevel, "%$search%", "%$search%"))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    fun getSaleRoutesPlannerAreaPincodeValue(SaleRouteLevel: String, Pincode: String): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val qq =
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=? and areaName=?"
            // This is an exact match on areaName, unlike the LIKE search above.
            cursor = db.rawQuery(qq, arrayOf(SaleRouteLevel, Pincode))
        } catch (e: Exception) {
        }
        return cursor!!
    }
}

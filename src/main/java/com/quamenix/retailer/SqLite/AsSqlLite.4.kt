package com.quamenix.retailer.SqLite

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

/**
 * Reads and deletes rows in CategoryItemsTB, CategoryTB, MyCartTb and DivisionPriceList. Every
 * query, including reads, goes through writableDatabase.
 */
class AsSqlLite(context: Context?, dbName: String, version: Int) :
    SQLiteOpenHelper(context, dbName, null, version) {


    /**
     * Any SQL error is swallowed, so the caller cannot tell a failed delete from one that matched
     * no rows.
     */
    fun getDeleteGroup(groupSr: String, sellerSr: String, isDirectConsumer: String) {
        try {
            writableDatabase
                .execSQL(
                    "delete from CategoryTB where groupSr=? and sellerSr=? and isDirectConsumer=?",
                    arrayOf(groupSr, sellerSr, isDirectConsumer)
                )
        } catch (e: java.lang.Exception) {
        }
    }

    fun getDeleteGroupItem(itemTbSr: String, sellerSr: String, isDirectConsumer: String) {
        try {
            writableDatabase
                .execSQL(
                    "delete from CategoryItemsTB where itemTbSr=? and sellerSr=? and isDirectConsumer=?",
                    arrayOf(itemTbSr, sellerSr, isDirectConsumer)
                )
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Unlike the three-argument overload, this removes the item for every sellerSr and
     * isDirectConsumer value.
     */
    fun getDeleteGroupItem(itemTbSr: String) {
        try {
            writableDatabase
                .execSQL("delete from CategoryItemsTB where itemTbSr=?", arrayOf(itemTbSr))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The left join keeps catalogue items that have no MyCartTb row; their cart columns come back
     * null. Callers read columns by the aliases given here, such as cartPackOty, so renaming an
     * alias breaks them. Returns null if the query throws. Otherwise the caller owns the cursor
     * and must close it.
     */
    fun getItemByCategoryJoin(groupsr: String, sellerSr: String, isDirectConsumer: String): Cursor? {
        AppLog.printLog("getItemByCategoryJoin",isDirectConsumer+" "+sellerSr)
        var result: Cursor? = null
        try {
            result = writableDatabase
                .rawQuery(
                    "select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp," +
                            "a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID," +
                            "a.demandQty,a.systemQty,a.packQty,a.resalePrice,a.orderMinQty,a.minDeliveryDays,a.saleVol,a.resaleUnit," +
                            "b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate,b.packQty as cartPackOty," +
                            "b.demandQty as cartDemandQty,b.systemQty as cartSystemQty,b.packName as cartPackName," +
                            "b.isSubscription as cartSubscription,b.price as cartPrice " +
                            "from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr" +
                            " where groupTBSr=? and a.sellerSr=? and a.isDirectConsumer=?",
                    arrayOf(groupsr, sellerSr, isDirectConsumer)
                )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return result
    }

    fun getItemByItemSrJoin(itemSrs: ArrayList<String>, sellerSr: String, isDirectConsumer: String): Cursor? {
        var split: String = itemSrs.toString()
        split = split.replace("[", "(").replace("]",")").replace(" ","")
        AppLog.printLog("getItemByItemSrJoin",itemSrs.toString()+" _ "+split+" "+isDirectConsumer+" "+sellerSr)
        // Builds one "?" per serial so that no value is pasted into the SQL. For example, ["12",
        // "15"] gives "(?,?)".
        val placeholders = itemSrs.joinToString(",", "(", ")") { "?" }
        // Argument order must follow the placeholders: every item serial first, then sellerSr,
        // then isDirectConsumer. For example, ["12", "15", sellerSr, isDirectConsumer].
        val args = ArrayList<String>()
        // Spaces are stripped from each serial before binding.
        itemSrs.forEach { args.add(it.replace(" ", "")) }
        args.add(sellerSr)
        args.add(isDirectConsumer)
        var result: Cursor? = null
        try {
            result = writableDatabase
                .rawQuery(
                    "select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp," +
                            "a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID," +
                            "a.demandQty,a.systemQty,a.packQty,a.resalePrice,a.orderMinQty,a.minDeliveryDays,a.saleVol,a.resaleUnit," +
                            "b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate,b.packQty as cartPackOty," +
                            "b.demandQty as cartDemandQty,b.systemQty as cartSystemQty,b.packName as cartPackName," +
                            "b.isSubscription as cartSubscription,b.price as cartPrice " +
                            "from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr" +
                            " where a.itemTBSr in ${placeholders} and a.sellerSr=? and a.isDirectConsumer=?",
                    args.toTypedArray()
                )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return result
    }

    fun getItemImageFromLocal(itemTbSr: String): String {
        val query = "SELECT imgUrl FROM CategoryItemsTB WHERE itemTbSr=? limit 1"
        val db = this.writableDatabase
        // Three outcomes: "" when no row matches, the stored value when one does, and "0" when
        // anything throws.
        var result = ""
        try {
            val cursor = db.rawQuery(query, arrayOf(itemTbSr))
            if (cursor != null && cursor.moveToFirst()) {
                // Assigning the result of getString to a non-null String checks it. A NULL column
                // therefore throws, is caught below, and yields "0".
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            result = "0"
        }
        AppLog.printLog("getItemImageFromLocal "+itemTbSr,result)
        return result
    }


    fun getItemNameFromLocal(itemTbSr: String): String {
        val query = "SELECT itemName FROM CategoryItemsTB WHERE itemTbSr=? limit 1"
        val db = this.writableDatabase
        var result = ""
        try {
            val cursor = db.rawQuery(query, arrayOf(itemTbSr))
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            result = "0"
        }
        // Logs under the same tag as getItemImageFromLocal.
        AppLog.printLog("getItemImageFromLocal "+itemTbSr,result)
        return result
    }

    fun getItemRefundDays(itemTbSr: String, sellerSr: String, isDirectConsumer: String): String {
        val query = "SELECT refundDays FROM CategoryItemsTB WHERE itemTbSr=? AND sellerSr=? and isDirectConsumer=? limit 1"
        val db = this.writableDatabase
        var result = ""
        try {
            val cursor = db.rawQuery(query, arrayOf(itemTbSr, sellerSr, isDirectConsumer))
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            result = "0"
        }
        AppLog.printLog("getItemRefundDays "+itemTbSr,result)
        return result
    }


    fun isCategoryItemRawExits(sellerSr: String, isDirectConsumer: String): Boolean {
        AppLog.printLog("isCategoryItemRawExits "+sellerSr,isDirectConsumer)
        val selectQuery = "select * from CategoryItemsTB where sellerSr=? and isDirectConsumer=?"
        val db = writableDatabase
        // This call is outside any try, so SQL errors propagate to the caller. The cursor is
        // closed on both return paths.
        val cursor = db.rawQuery(selectQuery, arrayOf(sellerSr, isDirectConsumer))
        if (cursor.count > 0) {
            cursor.close()
            return true
        }
        cursor.close()
        return false    }


    fun getCheckCartItemSaveVolInPriceList(itemTbSr: String, saleVol: String, salePrice: String): Boolean {
        val query = "SELECT * FROM DivisionPriceList WHERE itemErpID=? and saleVol=? and salePrice=? limit 1"
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(itemTbSr, Utils.removeDotQty(saleVol), salePrice))
        if (cursor != null) {
            return true
        }
        return false
    }

    fun getCheckCartItemSaveVolInItemTb(itemTbSr: String, saleVol: String): Boolean {
        val query = "SELECT * FROM CategoryItemsTB WHERE itemTbSr=? and saleVol=? limit 1"
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(itemTbSr, saleVol))
        if (cursor != null) {
            return true
        }
        return false
    }

    fun getPriceFromItemTB(itemTbSr: String): Cursor {
        var result: Cursor? = null
        try {
            result = writableDatabase.rawQuery(
                "SELECT mrp,salePrice FROM CategoryItemsTB WHERE itemTbSr=? limit 1",
                arrayOf(itemTbSr)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        // If the query throws, the error is logged and the !! then throws NullPointerException to
        // the caller.
        return result!!
    }

    fun getPriceFromPriceListTB(itemTbSr: String, saleVol: String): Cursor {
        // saleVol goes through Utils.removeDotQty before it is compared, so the stored saleVol
        // must be in that form.
        val qty = Utils.removeDotQty(saleVol)
        var result: Cursor? = null
        try {
            result = writableDatabase.rawQuery(
                "SELECT mrp,salePrice FROM CategoryItemsTB WHERE itemErpID=? and saleVol=? limit 1",
                arrayOf(itemTbSr, qty)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        // Same failure path as getPriceFromItemTB: a failed query ends in NullPointerException.
        return result!!
    }

    fun getCheckItemPriceSameInCart(itemTbSr: String, salePrice: String): Boolean {
        val query = "SELECT * FROM CategoryItemsTB WHERE itemTbSr=? and salePrice=?"
        AppLog.printLog("getCheckItemPriceSameInCart $query")
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(itemTbSr, salePrice))
        // The cursor is closed only when a row matches.
        if (cursor.count > 0) {
            cursor.close()
            return true
        }
        return false
    }

    /**
     * Query errors are caught below, so exceptions can only come from opening the database or from
     * Utils.removeDot.
     */
    @Throws(Exception::class)
    fun getItemSalePrice(itemTbSr: String, sellerSr: String, isDirectConsumer: String): String {
        val query = "SELECT salePrice FROM CategoryItemsTB WHERE itemTbSr=? AND sellerSr=? AND isDirectConsumer=? limit 1"
        val db = this.writableDatabase
        // Starts at "0", so both a missing row and a failed query return Utils.removeDot("0").
        var result = "0"
        try {
            val cursor = db.rawQuery(query, arrayOf(itemTbSr, sellerSr, isDirectConsumer))
            if (cursor != null && cursor.moveToFirst()) {
                AppLog.printLog("One " + cursor.getString(0))
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
        }
        AppLog.printLog("getItemSalePrice "+itemTbSr,result)

        return Utils.removeDot(result)
    }


    fun getItemDetails(itemTbSr: String): Cursor? {
        val query = "SELECT packSize,sizeName,unit,uom FROM CategoryItemsTB WHERE itemTbSr=? limit 1"
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery(query, arrayOf(itemTbSr))
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return cursor

    }

    /**
     * The seller and consumer filters sit in the ON clause, not in a WHERE. They decide which rows
     * get cart columns, not which items are returned. The column list ends at cartPackName,
     * without cartSubscription or cartPrice.
     */
    fun getAllItems(sellerSr: String, isDirectConsumer: String): Cursor? {
        var result: Cursor? = null
        try {
            result = writableDatabase
                .rawQuery(
                    "select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp," +
                            "a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID," +
                            "a.demandQty,a.systemQty,a.packQty,a.resalePrice,a.orderMinQty,a.minDeliveryDays,a.saleVol,a.resaleUnit," +
                            "b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate,b.packQty as cartPackOty," +
                            "b.demandQty as cartDemandQty,b.systemQty as cartSystemQty,b.packName as cartPackName" +
                            " from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr AND a.sellerSr=? AND a.isDirectConsumer=?",
                    arrayOf(sellerSr, isDirectConsumer)
                )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return result
    }

    /**
     * This column list differs from the other joins. It has no resaleUnit, cartSubscription or
     * cartPrice, so readers working by index or name must match this set.
     */
    fun getItemsByItemSr(itemSr: String, sellerSr: String, isDirectConsumer: String): Cursor? {
        var result: Cursor? = null
        try {
            result = writableDatabase
                .rawQuery(
                    "select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp," +
                            "a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID,a.demandQty," +
                            "a.systemQty,a.packQty,a.resalePrice,a.orderMinQty,a.minDeliveryDays,a.saleVol,b.Quantity,b.Type,b.totalprice," +
                            "b.startdate,b.deliveryDate,b.packQty as cartPackOty,b.demandQty as cartDemandQty,b.systemQty as cartSystemQty," +
                            "b.packName as cartPackName" +
                            " from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr where a.itemTbSr=? AND a.sellerSr=? AND a.isDirectConsumer=?",
                    arrayOf(itemSr, sellerSr, isDirectConsumer)
                )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return result
    }




}

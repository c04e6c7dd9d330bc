package com.quamenix.retailer.SqLite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.quamenix.retailer.Utils.AppLog

/**
 * Methods returning a Cursor hand it to the caller, who must close it. The helper does not track
 * them.
 */
class AsSqlLite(context: Context?) : SQLiteOpenHelper(
    context, "AS_DataBase", null, DB_VERSION
) {

    private var database: SQLiteDatabase? = null

    // start user sales area
    fun getSaleRoutesPlannerAreaValue(
        saleRouteLevel: String, underAreaNo: String
    ): Cursor? {
        AppLog.printLog("getSaleRoutesPlannerAreaValue", "SaleRouteLevel: $saleRouteLevel, UnderAreaNo: $underAreaNo")
        try {
            return writableDatabase.rawQuery(
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=?" +
                        " and saleRouteAreaNo=?",
                arrayOf(saleRouteLevel, underAreaNo)
            )
        } catch (e: Exception) {

        }
        // The original exception is discarded, so any query failure reaches the caller as a
        // NullPointerException. The null return type is never used.
        throw NullPointerException()
    }

    fun getSaleRoutesPlannerAreaValueDropdown(
        saleRouteLevel: String, underAreaNo: String, search: String
    ): Cursor? {
        AppLog.printLog("getSaleRoutesPlannerAreaValueDropdown", "SaleRouteLevel: $saleRouteLevel, UnderAreaNo: $underAreaNo, Search: $search")
        try {
            return writableDatabase.rawQuery(
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=? and underAreaNo=? and areaName like ?",
                arrayOf(saleRouteLevel, underAreaNo, "%$search%")
            )
        } catch (e: Exception) {

        }
        throw NullPointerException()
    }
    // end user sales area

    // start last update
    fun insertLastUpdate(lstUpDate: String?, sellerSr: String, isDirectConsumer: String) {
        // Reading this property empties CheckLastUpdate, so after this call the table holds only
        // the row written below. When the delete succeeds, the lookup finds nothing and the insert
        // branch runs.
        deleteLastUpdate
        val sqLiteDatabase = writableDatabase
        val cur = null
        var cr2: Cursor? = cur

        val values = ContentValues()
        values.put("lstUpDate", lstUpDate)
        values.put("sellerSr", sellerSr)
        values.put("isDirectConsumer", isDirectConsumer)

        try {
            cr2 = sqLiteDatabase.rawQuery(
                "SELECT lstUpDate FROM CheckLastUpdate where lstUpDate=? and sellerSr=? and isDirectConsumer=?",
                arrayOf(lstUpDate.toString(), sellerSr, isDirectConsumer)
            )
            if (cr2.moveToFirst()) {
                sqLiteDatabase.update(
                    "CheckLastUpdate",
                    values,
                    "lstUpDate=? and sellerSr=? and isDirectConsumer=?",
                    arrayOf(lstUpDate, sellerSr, isDirectConsumer)
                )
            } else {
                sqLiteDatabase.insert("CheckLastUpdate", null, values)
            }

            cr2.close()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            cr2!!.close()
        }
    }

    suspend fun getLastUpdateNew(sellerSr: String?, isDirectConsumer: String?): Cursor? {

        try {
            return writableDatabase.rawQuery(
                "select * from CheckLastUpdate where sellerSr=? and isDirectConsumer=?",
                arrayOf(sellerSr.toString(), isDirectConsumer.toString())
            )
        } catch (ignored: Exception) {
        }
        throw NullPointerException()
    }

    fun getLastUpdate(sellerSr: String, isDirectConsumer: String): Cursor? {
        try {
            return writableDatabase.rawQuery(
                "select * from CheckLastUpdate" +
                        " where sellerSr=?" +
                        " and isDirectConsumer=?",
                arrayOf(sellerSr, isDirectConsumer)
            )
        } catch (ignored: Exception) {
        }
        throw NullPointerException()
    }

    fun insertInMyCart(
        type: String?, productId: String?, quantity: String?, price: String?,
        totalprice: String, discount: String?, startdate: String?, deliveriesCount: String?, repeatDay: String?,
        imgUrl: String?, productName: String?, isSubscription: String?, unit: String?, skuNo: String?,
        itemTbSr: String, deliveryDate: String?, mrp: String?, sizeName: String?, packName: String?,
        packSize: String?, packQty: String?, demandQty: String?, systemQty: String?,
        resalePrice: String?, orderMinQty: String?, minDeliveryDays: String?, saleVol: String?, sellerSr: String?,
        isDirectConsumer: String?
    ) {
        val sqLiteDatabase = writableDatabase
        val cur = null
        var cr2: Cursor? = cur

        val values = ContentValues()
        values.put("Type", type)
        values.put("ProductId", productId)
        values.put("Quantity", quantity)
        values.put("price", price)
        values.put("totalprice", totalprice)
        values.put("Discount", discount)
        values.put("startdate", startdate)
        values.put("deliveriesCount", deliveriesCount)
        values.put("repeatDay", repeatDay)
        values.put("Imgurl", imgUrl)
        values.put("ProductName", productName)
        values.put("isSubscription", isSubscription)
        values.put("unit", unit)
        values.put("skuNo", skuNo)
        values.put("ItemTbSr", itemTbSr)
        values.put("deliveryDate", deliveryDate)
        values.put("mrp", mrp)
        values.put("sizeName", sizeName)
        values.put("packName", packName)
        values.put("packSize", packSize)
        values.put("packQty", packQty)
        values.put("demandQty", demandQty)
        values.put("systemQty", systemQty)
        values.put("resalePrice", resalePrice)
        values.put("orderMinQty", orderMinQty)
        // `String? + ""` turns a null into the text "null". The columns above store SQL NULL for a
        // null argument instead.
        values.put("minDeliveryDays", minDeliveryDays + "")
        values.put("saleVol", saleVol + "")
        values.put("sellerSr", sellerSr + "")
        values.put("isDirectConsumer", isDirectConsumer + "")
        try {
            // Upsert keyed only by ItemTbSr. An item added again replaces the whole earlier row,
            // including Type, seller and isDirectConsumer.
            cr2 = sqLiteDatabase.rawQuery(
                "SELECT ItemTbSr FROM MyCartTb where ItemTbSr=?",
                arrayOf(itemTbSr)
            )
            if (cr2.moveToFirst()) {
                sqLiteDatabase.update(
                    "MyCartTb",
                    values,
                    "ItemTbSr=?",
                    arrayOf(itemTbSr)
                )
            } else {
                sqLiteDatabase.insert("MyCartTb", null, values)
            }

            cr2.close()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            cr2!!.close()
        }
    }

    fun updatePriceInMyCart(
        price: String?,
        totalprice: String,
        itemTbSr: String,
        mrp: String?
    ) {
        AppLog.printLog("updatePriceInMyCart", "$price-$totalprice-$itemTbSr-$mrp-")
        try {
            val db = writableDatabase
            val u = ContentValues()
            u.put("price", price)
            u.put("totalprice", totalprice)

            u.put("mrp", mrp)

            // This only updates. If no row has this itemTbSr, nothing is written and no error
            // surfaces. SQLite column names are case-insensitive, so "itemTbSr" matches ItemTbSr.
            db.update("MyCartTb", u, "itemTbSr=?", arrayOf(itemTbSr))

        } catch (e: Exception) {

        }
    }

    /**
     * This is a property whose getter deletes rows, so a bare read such as `deleteLastUpdate` runs
     * the delete. Errors are swallowed.
     */
    val deleteLastUpdate: Unit
        get() {
            try {
                val db = writableDatabase
                db.execSQL("delete from CheckLastUpdate")
            } catch (ignored: Exception) {
            }
        }

    /**
     * Each name here is a property read only for its deleting getter, so listing it runs the
     * delete.
     */
    fun deleteDb() {
        deleteAccountGroup
        deleteMyCartAll
        deleteCategoryProductItem
        deleteProductItems
        deleteLastUpdate
        deleteDSPartyItems
        deletePriceList
        deletePriceListLead
    }

    val deleteMyCartAll: Unit
        get() {
            try {
                writableDatabase.execSQL("delete from MyCartTb")
            } catch (e: Exception) {

            }
            AppLog.printLog("deleteMyCartAll")
        }

    fun getMyCartAllData(): Cursor? {
        var cr2: Cursor? = null
        try {

            // Returns null if the query fails. Otherwise the caller owns the cursor and must close
            // it.
            cr2 = writableDatabase.rawQuery("select * from MyCartTb", null)
        } catch (e: Exception) {

        }

        return cr2
    }

    fun isCartHaveItem(): Boolean {
        try {
            val cr2 = writableDatabase.rawQuery("select * from MyCartTb", null)
            if (cr2.count <= 0) {

                return false
            }
        } catch (e: Exception) {

        }

        // Returns false only when the query succeeds with zero rows. A failed query reports true.
        return true
    }

    fun getDeleteMyCartRow(itemTbSr: String) {
        try {
            writableDatabase.execSQL("delete from MyCartTb where ItemTbSr=?", arrayOf(itemTbSr))
        } catch (e: Exception) {
        }
    }

    fun itemIsExists(itemTbSr: String): Boolean {
        val existsQuery =
            "SELECT EXISTS (SELECT * FROM MyCartTb WHERE ItemTbSr=? LIMIT 1)"
        val cursor = database!!.rawQuery(existsQuery, arrayOf(itemTbSr))
        cursor.moveToFirst()
        // EXISTS always yields one row holding 0 or 1.
        val result = cursor.getInt(0) == 1
        cursor.close()
        return result
    }

    fun rawIsExits(itemTbSr: String): Boolean {
        val cr2 = writableDatabase.rawQuery("select * from MyCartTb where ItemTbSr=?", arrayOf(itemTbSr))

        if (cr2.count <= 0) {
            cr2.close()
            return false
        }
        cr2.close()
        return true
    }

    fun rawIsExitsOnline(itemTbSr: String): Boolean {
        // Type is compared with '=' using SQLite's default binary collation, so only the exact
        // text 'Online' matches.
        val cr2 = writableDatabase.rawQuery("select * from MyCartTb where ItemTbSr=? and Type='Online'", arrayOf(itemTbSr))

        if (cr2.count <= 0) {
            cr2.close()
            return false
        }
        cr2.close()
        return true
    }

    fun rawIsExitsOffline(itemTbSr: String): Boolean {
        val cr2 = writableDatabase.rawQuery("select * from MyCartTb where ItemTbSr=? and " +
                "Type='Offline'", arrayOf(itemTbSr))

        if (cr2.count <= 0) {
            cr2.close()
            return false
        }
        cr2.close()
        return true
    }

    fun getUpdateStartDeliveryDate(
        itemTbSr: String,
        startdate: String?,
        deliveryDate: String?
    ) {
        val sqLiteDatabase = writableDatabase
        val cur = null
        var cr2: Cursor? = cur

        val values = ContentValues()
        values.put("ItemTbSr", itemTbSr)
        values.put("startdate", startdate)
        values.put("deliveryDate", deliveryDate)

        try {
            cr2 = sqLiteDatabase.rawQuery(
                "SELECT ItemTbSr FROM MyCartTb where ItemTbSr=?",
                arrayOf(itemTbSr)
            )
            // When no cart row exists, the insert creates one holding only ItemTbSr, startdate and
            // deliveryDate. All other columns are left at their defaults.
            if (cr2.moveToFirst()) {
                sqLiteDatabase.update(
                    "MyCartTb",
                    values,
                    "ItemTbSr=?",
                    arrayOf(itemTbSr)
                )
            } else {
                sqLiteDatabase.insert("MyCartTb", null, values)
            }

            cr2.close()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            cr2!!.close()
        }
    }

    fun isDivisionSrIsValid(sellerSr: String?, isDirectConsumer: String?): Boolean {
        // toString() turns a null argument into the text "null", so a null seller matches only
        // rows whose sellerSr holds that text.
        val cr2 = writableDatabase.rawQuery(
            "SELECT * FROM MyCartTb where sellerSr=? and isDirectConsumer=?",
            arrayOf(sellerSr.toString(), isDirectConsumer.toString())
        )
        if (cr2.count <= 0) {

            cr2.close()
            return false
        }
        cr2.close()
        return true
    }

    fun getQty(itemTbSr: String): Cursor? {
        try {
            return writableDatabase.rawQuery("SELECT " +
                    "Type," +
                    "Quantity," +
                    "isSubscription," +
                    "packQty," +
                    "demandQty," +
                    "systemQty," +
                    "packName," +
                    "totalprice," +
                    "unit," +
                    "deliveryDate" +
                    " FROM MyCartTb" +
                    " where ItemTbSr=?", arrayOf(itemTbSr)
            )
        } catch (ignored: Exception) {

        }
        throw NullPointerException()
    }

    fun getQtyStatus(itemTbSr: String): Cursor? {
        try {
            // Limited to Offline rows, so an item stored as Online gives an empty cursor.
            return writableDatabase.rawQuery("SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice,unit,deliveryDate FROM MyCartTb where ItemTbSr=? and Type='Offline'", arrayOf(itemTbSr))
        } catch (ignored: Exception) {

        }
        throw NullPointerException()
    }

    fun SumAmountTotalItemCart(): Cursor? {
        try {
            // Always returns one row. With an empty cart, both sums are NULL and count(*) is 0.
            return writableDatabase.rawQuery(
                "select sum(totalprice),count(*),sum(Quantity) from MyCartTb",
                null
            )
        } catch (ignored: Exception) {

        }
        throw NullPointerException()
    }

    fun SumAmountCart(): String {
        var total = "0"
        try {
            val s = writableDatabase
            // sum() over an empty cart yields NULL, so the result then stays "0". Otherwise the
            // sum comes back as text, for example "250.5" for rows of 100.25 and 150.25.
            val c = s.rawQuery(
                "select sum(totalprice) from MyCartTb",
                null
            )
            if (c.moveToFirst()) {
                if (c.getString(0) != null) {
                    total = c.getString(0)
                }
            }
            return total
        } catch (e: Exception) {

        }
        return total
    }

    fun AddCategoryTb(
        groupSr: String, groupName: String?, imgUrl: String?, orderBy: String?,
        sellerSr: String?, isDirectConsumer: String?
    ) {
        val sqLiteDatabase = writableDatabase
        val cur = null
        var cr2: Cursor? = cur
        val values = ContentValues()
        values.put("groupSr", groupSr)
        values.put("groupName", groupName)
        values.put("imgUrl", imgUrl)
        values.put("orderBy", orderBy)
        values.put("sellerSr", sellerSr)
        values.put("isDirectConsumer", isDirectConsumer)
        try {

            // The lookup key is the triple groupSr, sellerSr and isDirectConsumer, so one group
            // can exist once per seller and consumer mode. A null seller is looked up as the text
            // "null".
            cr2 = sqLiteDatabase.rawQuery(
                "SELECT groupSr FROM CategoryTB where groupSr=? and sellerSr=? and isDirectConsumer=?",
                arrayOf(groupSr, sellerSr.toString(), isDirectConsumer.toString())
            )
            if (cr2.moveToFirst()) {
                sqLiteDatabase.update(
                    "CategoryTB",
                    values,
                    "groupSr=? and sellerSr=? and isDirectConsumer=?",
                    arrayOf(groupSr, sellerSr, isDirectConsumer)
                )
            } else {
                sqLiteDatabase.insert("CategoryTB", null, values)
            }

            cr2.close()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            cr2!!.close()
        }
    }

    fun getCategoryDbIsNullOrNot(sellerSr: String, isDirectConsumer: String): Cursor? {
        try {
            // A count(*) query always yields exactly one row, so callers read column 0 after
            // moveToFirst.
            return writableDatabase.rawQuery(
                "select count(*) from CategoryTB where sellerSr=? " +
                        "and isDirectConsumer=?",
                arrayOf(sellerSr, isDirectConsumer)
            )
        } catch (ignored: Exception) {
        }
        throw NullPointerException()
    }

    val deleteCategoryProductItem: Unit
        get() {
            try {
                val db = writableDatabase
                db.execSQL("delete from CategoryTB")
            } catch (ignored: Exception) {
            }
        }

    val deleteProductItems: Unit
        get() {
            try {
                val db = writableDatabase
                db.execSQL("delete from CategoryItemsTB")
            } catch (ignored: Exception) {
            }
        }

    fun getCategory(sellerSr: String, isDirectConsumer: String): Cursor? {
        try {
            return writableDatabase.rawQuery("select * from CategoryTB where sellerSr=? and isDirectConsumer=?", arrayOf(sellerSr, isDirectConsumer))
        } catch (ignored: Exception) {
        }
        // Unlike the sibling queries, a failure here returns null instead of throwing.
        return null
    }

}

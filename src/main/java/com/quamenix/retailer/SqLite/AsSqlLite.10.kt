package com.quamenix.retailer.SqLite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.AppLog

import java.util.ArrayList

/**
 * SQLiteOpenHelper holding the offline delivery schedule tables: last-update markers (main and
 * COD), per-day state counts and per-day item group summaries.
 */
class AsSqlLite(
    context: Context,
    name: String = DATABASE_NAME,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = DATABASE_VERSION
) : SQLiteOpenHelper(context, name, factory, version) {

    companion object {
        /**
         * onCreate runs only when the database file is first made, so changing any table or column
         * name below needs this raised. Raising it runs onUpgrade, which only calls dropAllTables.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "ASPT_OFFLINE_RETAILER_APP_SqlLite"

        // Table: A011 : DeliverySchedule
        // insertDSLastUpdate, deleteDSLastUpdate, getDSLastUpdate, getDSPendingQty

        private const val DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME = "DSLeadCheckLastUpdate"
        private const val DS_LAST_UPDATE_date = "date"
        private const val DS_LAST_UPDATE_lstUpDate = "lstUpDate"
        private const val DS_LAST_UPDATE_isDataAvailable = "isDataAvailable"
        private const val DS_LAST_UPDATE_pendingQty = "pendingQty"


        /**
         * Same column layout as the main last-update table, reusing the DS_LAST_UPDATE_* names, so
         * both insert methods build identical ContentValues.
         */
        private const val DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME = "DSLeadCheckLastUpdateCOD"



        /**
         * Counts and amounts are all TEXT columns; they are stored and returned as the strings the
         * caller passes, with no numeric checks.
         */
        private const val DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME = "DSStatesCounts"
        private const val DELIVERY_SHEDULE_STATES_COUNT_payMode = "payMode"
        private const val DELIVERY_SHEDULE_STATES_COUNT_date = "date"
        private const val DELIVERY_SHEDULE_STATES_COUNT_pendingCount = "pendingCount"
        private const val DELIVERY_SHEDULE_STATES_COUNT_deliveredCount = "deliveredCount"
        private const val DELIVERY_SHEDULE_STATES_COUNT_partDeliveredCount = "partDeliveredCount"
        private const val DELIVERY_SHEDULE_STATES_COUNT_cancelledCount = "cancelledCount"
        private const val DELIVERY_SHEDULE_STATES_COUNT_deliveredAmt = "deliveredAmt"
        private const val DELIVERY_SHEDULE_STATES_COUNT_pendingAmt = "pendingAmt"
        private const val DELIVERY_SHEDULE_STATES_COUNT_cancelledAmt = "cancelledAmt"

        /**
         * The pending column is named "pendingOty"; it must match existing database files, so it
         * stays spelled this way.
         */
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME = "DSDaySummaryList"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_payMode = "payMode"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_date = "date"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_itemGroup = "itemGroup"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_deliveredQty = "deliveredQty"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_pendingOty = "pendingOty"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_cancelledQty = "cancelledQty"
        private const val DELIVERY_SHEDULE_DAY_SUMMARY_unit = "unit"


    }

    /**
     * Statements run in order inside one try, so an exception in one CREATE skips the ones after
     * it and is only logged.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        try {
            // -----------------------------------------------------------------------
            //A011 : DeliverySchedule
            //DSLastUpdate
            val deliverySubmittedLastUpdateFLSH =
                ("CREATE TABLE " + DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME + "("
                        + DS_LAST_UPDATE_lstUpDate + " TEXT," + DS_LAST_UPDATE_date + " TEXT," + DS_LAST_UPDATE_isDataAvailable + " BOOLEAN," + DS_LAST_UPDATE_pendingQty + " INT" + ")")
            sqLiteDatabase?.execSQL(deliverySubmittedLastUpdateFLSH)

            //COD Chq
            val deliverySubmittedLastUpdateFLSHCOD =
                ("CREATE TABLE " + DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME + "("
                        + DS_LAST_UPDATE_lstUpDate + " TEXT," + DS_LAST_UPDATE_date + " TEXT," + DS_LAST_UPDATE_isDataAvailable + " BOOLEAN," + DS_LAST_UPDATE_pendingQty + " INT" +
                        ")")
            sqLiteDatabase?.execSQL(deliverySubmittedLastUpdateFLSHCOD)



            //DS_COUNTS
            val deliverySubmittedLastUpdateStatesCount =
                ("CREATE TABLE " + DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME + "("
                        + DELIVERY_SHEDULE_STATES_COUNT_payMode + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_date + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_pendingCount + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_deliveredCount + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_partDeliveredCount + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_cancelledCount + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_deliveredAmt + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_pendingAmt + " TEXT, "
                        + DELIVERY_SHEDULE_STATES_COUNT_cancelledAmt + " TEXT" + ")")
            sqLiteDatabase?.execSQL(deliverySubmittedLastUpdateStatesCount)

            //DaySummary
            val deliveryDaySummary =
                ("CREATE TABLE " + DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME + "("
                        + DELIVERY_SHEDULE_DAY_SUMMARY_payMode + " TEXT, "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_date + " TEXT, "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_itemGroup + " TEXT, "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_deliveredQty + " TEXT, "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_pendingOty + " TEXT, "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_cancelledQty + " TEXT, "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_unit + " TEXT" + ")")
            sqLiteDatabase?.execSQL(deliveryDaySummary)


        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
            AppLog.printLog("onCreate_ErrorSqlLiteUtility_SQLiteConstraintException", e.message.toString())
        } catch (e: Exception) {
            AppLog.printLog("onCreate_ErrorSqlLiteUtility", e.message.toString())
        }

    }

    /**
     * Every version change goes through dropAllTables; the old version number is not used.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion    : Int) {
        // Called when the database needs to be upgraded. This method will only be invoked when DATABASE_VERSION is increased
        dropAllTables()


    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        super.onDowngrade(db, oldVersion, newVersion)

        dropAllTables()


    }

    /**
     * Any exception from either delete is swallowed, so upgrade always continues past this call.
     */
    open fun dropAllTables() {
        try {

            deleteDeliverySchedule()
            deleteDeliveryScheduleCOD()


        } catch (e: Exception) { }

    }



    // -----------------------------------------------------------
    // A011 : DeliverySchedule

    // DS
    fun insertDSLastUpdate(
        lstUpDate: String?,
        date: String,
        isDataAvailable: Boolean,
        pendingQty: Int
    ) {
        deleteDSLastUpdate(date)

        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put(DS_LAST_UPDATE_lstUpDate, lstUpDate)
            // ContentValues binds a Boolean as integer 1 or 0, so the BOOLEAN column reads back as
            // a number, not as "true" or "false".
            values.put(DS_LAST_UPDATE_isDataAvailable, isDataAvailable)
            values.put(DS_LAST_UPDATE_date, date)
            values.put(DS_LAST_UPDATE_pendingQty, pendingQty)

            AppLog.printLog("insertDSLastUpdate", values)

            // Update-or-insert keyed on date alone. The table has no unique constraint, so this
            // lookup is what keeps one row per date.
            cursor = db.rawQuery(
                "SELECT $DS_LAST_UPDATE_date FROM $DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME where $DS_LAST_UPDATE_date=?",
                arrayOf(date)
            )

            if (cursor.moveToFirst()) {
                db.update(
                    DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME,
                    values,
                    "$DS_LAST_UPDATE_date=?",
                    arrayOf(date)
                )
            } else {
                db.insert(DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME, null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }

    /**
     * COD twin of insertDSLastUpdate: same steps and columns, writing to the COD table.
     */
    fun insertDSLastUpdateCOD(
        lstUpDate: String?,
        date: String,
        isDataAvailable: Boolean,
        pendingQty: Int
    ) {
        deleteDSLastUpdateCOD(date)

        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put(DS_LAST_UPDATE_lstUpDate, lstUpDate)
            values.put(DS_LAST_UPDATE_isDataAvailable, isDataAvailable)
            values.put(DS_LAST_UPDATE_date, date)
            values.put(DS_LAST_UPDATE_pendingQty, pendingQty)

            AppLog.printLog("insertDSLastUpdateCOD", values)

            cursor = db.rawQuery(
                "SELECT $DS_LAST_UPDATE_date FROM $DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME where $DS_LAST_UPDATE_date=?",
                arrayOf(date)
            )

            if (cursor.moveToFirst()) {
                db.update(
                    DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME,
                    values,
                    "$DS_LAST_UPDATE_date=?",
                    arrayOf(date)
                )
            } else {
                db.insert(DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME, null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }

    fun getDSLastUpdate(date: String, payMode: String): String? {
        var lstUpDate = ""
        try {
            // Only payMode "0" (any case) reads the main table; every other value, including "",
            // reads the COD table.
            val query: String = if (payMode.equals("0",ignoreCase = true)) "select $DS_LAST_UPDATE_lstUpDate from $DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME where $DS_LAST_UPDATE_date=?" else "select $DS_LAST_UPDATE_lstUpDate from $DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME where $DS_LAST_UPDATE_date=?"

            val cursor = writableDatabase.rawQuery(query, arrayOf(date))

            if (cursor != null && cursor.moveToFirst()) {
                // A missing row, a NULL column or a failed query all come back as "", so callers
                // never receive null despite the String? return type.
                lstUpDate = cursor.getString(0) ?: ""
            }

        } catch (e: Exception) {
            AppLog.printLog(e.message.toString())
        }

        return lstUpDate
    }

    /**
     * Like getDSLastUpdate with a non-"0" payMode: reads the COD table and returns "" when nothing
     * is found.
     */
    fun getDSLastUpdateCOD(date: String): String? {
        var lstUpDate = ""
        try {
            val query: String = "select $DS_LAST_UPDATE_lstUpDate from $DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME where $DS_LAST_UPDATE_date=?"

            val cursor = writableDatabase.rawQuery(query, arrayOf(date))

            if (cursor != null && cursor.moveToFirst()) {
                lstUpDate = cursor.getString(0) ?: ""
            }

        } catch (e: Exception) {
        }

        return lstUpDate
    }


    fun getDSPendingQty(date: String): String {
        var savedPendingQty = "0"
        try {
            val query: String = "select $DS_LAST_UPDATE_pendingQty from $DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME where $DS_LAST_UPDATE_date=?"

            val cursor = writableDatabase.rawQuery(query, arrayOf(date))

            if (cursor != null && cursor.moveToFirst()) {
                // pendingQty is stored as INT but read as text, so a stored 5 returns "5"; no row
                // or NULL returns "0".
                savedPendingQty = cursor.getString(0) ?: "0"
            }

        } catch (e: Exception) {
        }

        return savedPendingQty
    }

    fun getDateDataIsExitsOrNot(date: String, payMode: String): Boolean {
        var date1 = "0"
        try {
            val db = writableDatabase
            val query: String
            query = if (payMode.equals("0",ignoreCase = true)) {
                "select $DELIVERY_SHEDULE_STATES_COUNT_date from DeliveryScheduleParty where $DELIVERY_SHEDULE_STATES_COUNT_date=? and $DELIVERY_SHEDULE_STATES_COUNT_payMode=?"
            } else {
                "select $DELIVERY_SHEDULE_STATES_COUNT_date from DeliverySchedulePartyCOD where $DELIVERY_SHEDULE_STATES_COUNT_date=? and $DELIVERY_SHEDULE_STATES_COUNT_payMode=?"
            }

            AppLog.printLog("DateDataIsExitsOrNot",query)
            // payMode both picks the table and is bound as a filter, so a row must match the date
            // and the same pay mode.
            val cursor = db.rawQuery(query, arrayOf(date, payMode))

            if (cursor != null && cursor.moveToFirst()) {
                date1 = cursor.getString(0) ?: "0"
            }

        } catch (e: Exception) {
        }

        val isAvailable = !date1.equals("",ignoreCase = true)
        AppLog.printLog("DateDataIsExitsOrNot",isAvailable)

        return isAvailable    }

    /**
     * Removes rows for every payMode on this date, not one pay mode only.
     */
    fun deleteDSStatesCount(date: String) {
        try {
            val selectQuery =
                "delete from $DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME where $DELIVERY_SHEDULE_STATES_COUNT_date=?"
            val db = this.writableDatabase
            db.execSQL(selectQuery, arrayOf(date))

        } catch (e: Exception) {
        }

    }


    /**
     * The caller owns the returned cursor and must close it. Columns follow CREATE order with
     * payMode at index 0.
     */
    fun getDSStatesCount(date: String, payMode: String): Cursor? {
        var cursor: Cursor? = null
        try {
            cursor = writableDatabase.rawQuery(
                "select * from "
                        + DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME
                        + " where "
                        + DELIVERY_SHEDULE_STATES_COUNT_date
                        + "=?"
                        + " and "
                        + DELIVERY_SHEDULE_STATES_COUNT_payMode +
                        "=?"

                ,arrayOf(date, payMode)
            )
        } catch (e: Exception) {
        }

        return cursor!!
    }


    fun insertDSStatesCount(
        payMode: String?,
        date: String,
        pendingCount: String,
        deliveredCount: String,
        partDeliveredCount: String,
        cancelledCount: String,
        deliveredAmt: String,
        pendingAmt: String,
        cancelledAmt: String
    ) {
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put(DELIVERY_SHEDULE_STATES_COUNT_payMode, payMode)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_date, date)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_pendingCount, pendingCount)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_deliveredCount, deliveredCount)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_partDeliveredCount, partDeliveredCount)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_cancelledCount, cancelledCount)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_deliveredAmt, deliveredAmt)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_pendingAmt, pendingAmt)
            values.put(DELIVERY_SHEDULE_STATES_COUNT_cancelledAmt, cancelledAmt)

            // A null payMode is matched as the text "null"
            cursor = db.rawQuery(
                "SELECT $DELIVERY_SHEDULE_STATES_COUNT_date FROM $DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME where $DELIVERY_SHEDULE_STATES_COUNT_date=?" +
                        " and $DELIVERY_SHEDULE_STATES_COUNT_payMode=?",
                arrayOf(date, payMode.toString())
            )

            if (cursor.moveToFirst()) {
                db.update(
                    DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME,
                    values,
                    "$DELIVERY_SHEDULE_STATES_COUNT_date=? and $DELIVERY_SHEDULE_STATES_COUNT_payMode=?",
                    arrayOf(date,payMode)
                )
            } else {
                db.insert(DELIVERY_SHEDULE_STATES_COUNT_TABLE_NAME, null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }

    /**
     * Returns an empty list, never null, when no rows match or the query fails.
     */
    fun getDSDaySummaryAll(date: String, payMode: String): ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjDaySummary> {

        val mObjDaySummary = ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjDaySummary>()

        try {
            var itemGroup: String
            var deliveredQty: String
            var pendingQty: String
            var cancelledQty: String
            var unit: String

            val query = "select * from $DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME where $DELIVERY_SHEDULE_DAY_SUMMARY_date=? and $DELIVERY_SHEDULE_DAY_SUMMARY_payMode=?"


            val cursor = writableDatabase.rawQuery(query, arrayOf(date, payMode))


            if (cursor != null && cursor.moveToFirst()) {
                do {
                    itemGroup = cursor.getString(3)
                    deliveredQty = cursor.getString(4)
                    pendingQty = cursor.getString(5)
                    cancelledQty = cursor.getString(6)
                    unit = cursor.getString(7)

                    mObjDaySummary.add(ApiResponseModels.DeliveryScheduleResponse.Response.ObjDaySummary(
                        itemGroup, deliveredQty, cancelledQty, pendingQty, unit))

                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
        }

        return mObjDaySummary

    }

    /**
     * Removes every pay mode and item group for this date.
     */
    fun deleteDSDaySummary(date: String) {
        try {
            val selectQuery = "delete from $DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME where $DELIVERY_SHEDULE_DAY_SUMMARY_date=?"
            val db = this.writableDatabase
            db.execSQL(selectQuery, arrayOf(date))

        } catch (e: Exception) {
        }

    }

    /**
     * The caller owns the returned cursor and must close it. Columns follow CREATE order: payMode
     * 0, date 1, itemGroup 2, then deliveredQty, pendingOty, cancelledQty and unit at 3 to 6.
     */
    fun getDSDaySummary(date: String,payMode: String): Cursor? {
        var cursor: Cursor? = null
        try {
            cursor = writableDatabase.rawQuery(
                "select * from "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME
                        + " where "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_date
                        + "=?"
                        + " and "
                        + DELIVERY_SHEDULE_DAY_SUMMARY_payMode +
                        "=?"
                , arrayOf(date, payMode)
            )
        } catch (e: Exception) {
        }

        return cursor!!

    }


    fun insertDSDaySummaryAll(
        payMode: String,
        date: String,
        mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjDaySummary>
    ) {
        val size = mList.size
        // An empty list writes nothing and leaves existing rows for this date untouched.
        if (size > 0) {
            for (i in 0 until size) {
                AppLog.printLog("DS_Summary_Size", i)


                // Missing fields are replaced with "" on the caller's own list objects, so the !!
                // below cannot throw and rows store "" rather than NULL; the caller's list stays
                // changed after this call.
                if (mList[i].groupName == null) {
                    mList[i].groupName = ""
                }

                if (mList[i].deliveredDec == null) {
                    mList[i].deliveredDec = ""
                }

                if (mList[i].pendingDec == null) {
                    mList[i].pendingDec = ""
                }

                if (mList[i].cancelledDec == null) {
                    mList[i].cancelledDec = ""
                }

                if (mList[i].unit == null) {
                    mList[i].unit = ""
                }

                // Each entry is upserted on (date, payMode, groupName), so two entries with the
                // same groupName leave one row holding the later entry's values.
                insertDSDaySummary(
                payMode,date, mList[i].groupName!!, mList[i].deliveredDec!!,
                mList[i].pendingDec!!, mList[i].cancelledDec!!, mList[i].unit!!)
            }
        }

    }

    fun insertDSDaySummary(
        payMode: String?,
        date: String,
        itemGroup: String,
        deliveredQty: String,
        pendingOty: String,
        cancelledQty: String,
        unit: String
    ) {
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_payMode, payMode)
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_date, date)
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_itemGroup, itemGroup)
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_deliveredQty, deliveredQty)
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_pendingOty, pendingOty)
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_cancelledQty, cancelledQty)
            values.put(DELIVERY_SHEDULE_DAY_SUMMARY_unit, unit)

            AppLog.printLog("InsertDaySummary $payMode",values)

            // A null payMode is matched as the text "null"
            cursor = db.rawQuery(
                "SELECT $DELIVERY_SHEDULE_DAY_SUMMARY_date FROM $DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME where $DELIVERY_SHEDULE_DAY_SUMMARY_date=?" +
                        " and $DELIVERY_SHEDULE_DAY_SUMMARY_payMode=?"+
                        " and $DELIVERY_SHEDULE_DAY_SUMMARY_itemGroup=?",
                arrayOf(date, payMode.toString(), itemGroup)
            )

            if (cursor.moveToFirst()) {
                db.update(
                    DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME,
                    values,
                    "$DELIVERY_SHEDULE_DAY_SUMMARY_date=? and $DELIVERY_SHEDULE_DAY_SUMMARY_payMode=? and $DELIVERY_SHEDULE_DAY_SUMMARY_itemGroup=?",
                    arrayOf(date,payMode,itemGroup)
                )
            } else {
                db.insert(DELIVERY_SHEDULE_DAY_SUMMARY_TABLE_NAME, null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor!!.close()
        }
    }



}

package com.quamenix.retailer.SqLite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.quamenix.retailer.Utils.Utils

/**
 * SQLiteOpenHelper for DATABASE_NAME. Every method here reads or writes AccountListTable, and the
 * paged listings are ordered newest mDate first.
 */
class AsSqlLite(
    val context: Context,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    private val privateMode: Int
) : SQLiteOpenHelper(context, DATABASE_NAME, factory, version) {

    /** Account Insert
     * */
    fun insertAccounts(
        isDirectConsumer: String,
        deliveryRouteName: String,
        stageRating: String,
        stageName: String,
        dealValue: String,
        dealProbability: String,
        crmTemplateStagesTBSr: String,
        crmTemplateTBSr: String,
        dealTBSr: String,
        expectedClosure: String,
        leadStatus: String,
        strLeadStatus: String,
        billAmount: String,
        billDate: String,
        longti: String,
        lati: String,
        accuracy: String,
        dob: String,
        doa: String,
        assignToName: String,
        cBy: String,
        partySr: String,
        erpName: String,
        partyAcName: String,
        partyAddress: String,
        partyLocation: String,
        partyCity: String,
        partyCitySr: String,
        partyState: String,
        partyStateSr: String,
        partyCountry: String,
        partyCountrySr: String,
        partyPinCode: String,
        partyPinCodeSr: String,
        allocationTBSr: String,
        deliveryRouteSr: String,
        partyLandmark: String,
        groupType: String,
        partyGroupName: String,
        strCdt: String,
        refByErpID: String,
        refByErpName: String,
        aliasName: String,
        strStatus: String,
        status: String,
        mobile: String,
        personName: String,
        designation: String,
        emailID: String,
        mobileCountry: String,
        gender: String,
        groupTBSr: String,
        contactSr: String,
        divisionTBSr: String,
        divisionName: String,
        branchErpName: String,
        branchPartyACTBSr: String,
        assignToEmployeeErpID: String,
        assignToEmployeeName: String,
        assignToEmployeeGroup: String,
        isEditable: String,
        ObjAllocations: String,
        objOrders: String,
        panNo: String,
        gst: String,
        stateCode: String,
        tinNo: String,
        aliasID: String
    ) {
        // The database is opened before the try, so a failure to open it reaches the caller.
        // Failures inside the block are only printed.
        val db = this.writableDatabase

        try {
            val values = ContentValues().apply {
                put("isDirectConsumer", isDirectConsumer)
                put("deliveryRouteName", deliveryRouteName)
                put("stageRating", stageRating)
                put("stageName", stageName)
                put("dealValue", dealValue)
                put("dealProbability", dealProbability)
                put("crmTemplateStagesTBSr", crmTemplateStagesTBSr)
                put("crmTemplateTBSr", crmTemplateTBSr)
                put("dealTBSr", dealTBSr)
                put("expectedClosure", expectedClosure)
                put("leadStatus", leadStatus)
                put("strLeadStatus", strLeadStatus)
                put("billAmount", billAmount)
                put("billDate", billDate)
                put("longti", longti)
                put("lati", lati)
                put("accuracy", accuracy)
                put("dob", dob)
                put("doa", doa)
                put("assignToName", assignToName)
                put("cBy", cBy)
                put("partySr", partySr)
                put("erpName", erpName)
                put("partyAcName", partyAcName)
                put("partyAddress", partyAddress)
                put("partyLocation", partyLocation)
                put("partyCity", partyCity)
                put("partyCitySr", partyCitySr)
                put("partyState", partyState)
                put("partyStateSr", partyStateSr)
                put("partyCountry", partyCountry)
                put("partyCountrySr", partyCountrySr)
                put("partyPinCode", partyPinCode)
                put("partyPinCodeSr", partyPinCodeSr)
                put("allocationTBSr", allocationTBSr)
                put("deliveryRouteSr", deliveryRouteSr)
                put("partyLandmark", partyLandmark)
                put("groupType", groupType)
                put("partyGroupName", partyGroupName)
                put("strCdt", strCdt)
                put("refByErpID", refByErpID)
                put("refByErpName", refByErpName)
                put("aliasName", aliasName)
                put("strStatus", strStatus)
                put("status", status)
                put("mobile", mobile)
                put("personName", personName)
                put("designation", designation)
                put("emailID", emailID)
                put("mobileCountry", mobileCountry)
                put("gender", gender)
                put("groupTBSr", groupTBSr)
                put("contactSr", contactSr)
                put("divisionTBSr", divisionTBSr)
                put("divisionName", divisionName)
                put("branchErpName", branchErpName)
                put("branchPartyACTBSr", branchPartyACTBSr)
                put("assignToEmployeeErpID", assignToEmployeeErpID)
                put("assignToEmployeeName", assignToEmployeeName)
                put("assignToEmployeeGroup", assignToEmployeeGroup)
                put("isEditable", isEditable)
                put("ObjAllocations", ObjAllocations)
                put("objOrders", objOrders)
                // mDate stores strCdt rewritten year-first, as "yyyy-MM-dd HH:mm". Zero-padded
                // year-first text sorts in time order, which the "order by mDate desc" listings
                // depend on. Seconds are dropped.
                put("mDate", Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm", strCdt))
                put("panNo", panNo)
                put("gst", gst)
                put("stateCode", stateCode)
                put("tinNo", tinNo)
                put("aliasID", aliasID)
            }
            // Update the account when it already exists, insert it otherwise
            val chkSql = "SELECT partySr FROM AccountListTable where partySr=?"
            // partySr is the match key. A row is updated when one exists and inserted otherwise,
            // so repeated syncs of the same party never add a second row through this method.
            val cursor = db.rawQuery(chkSql, arrayOf(partySr))
            if (cursor.moveToFirst()) {
                // The update touches every row with this partySr, not just the first one found.
                db.update("AccountListTable", values, "partySr=?", arrayOf(partySr))
            } else {
                db.insert("AccountListTable", null, values)
            }
        } catch (e: Exception) {
            // On any failure the row is neither inserted nor updated, and the caller gets no
            // signal.
            e.printStackTrace()
        }
    }

    fun getGroupCount(): Cursor? {
        try {
            val db = this.writableDatabase
            // There is one row per (groupTBSr, leadStatus) pair, and its count is read through the
            // alias "count".
            val sql = "select count(*)as count,groupTBSr,leadStatus from AccountListTable group By groupTBSr,leadStatus"
            return db.rawQuery(sql, null)
        } catch (e: Exception) {
            return null!!
        }
    }

    fun getAccountsByDeliveryRoute(
        leadStatus: String, isDirectConsumer: String,
        search: String, deliveryRouteSr: String, index: Int
    ): Cursor? {
        try {
            val db = this.writableDatabase
            val sql =
                "select * from AccountListTable where leadStatus=? and isDirectConsumer=? and deliveryRouteSr=? and (erpName like ? or mobile like ?) order by mDate desc limit $index,30"
            return db.rawQuery(
                sql,
                arrayOf(leadStatus, isDirectConsumer, deliveryRouteSr, "%$search%", "%$search%")
            )
        } catch (e: Exception) {
            return null!!
        }
    }

    fun getAccountsByGroupTotalRecords(groupTBSr: String, leadStatus: String, isDirectConsumer: String): Int {
        val db = this.writableDatabase
        val query = "select count(*) from AccountListTable where groupTBSr=? and leadStatus=?"
        return try {
            val cursor = db.rawQuery(query, arrayOf(groupTBSr, leadStatus))
            // count(*) always yields one row, so a group with no matches still returns 0 from the
            // cursor.
            if (cursor!= null && cursor.moveToFirst()) {
                cursor.getInt(0)
            } else 0
        } catch (e: Exception) {
            0
        }
    }

    fun getGroupStarCount(groupTBSr: String, leadStatus: String): Cursor? {
        try {
            val db = this.writableDatabase
            val sql =
                "select count(*) Total,stageName,stageRating from AccountListTable where groupTBSr=? and leadStatus=? group by stageRating"
            return db.rawQuery(sql, arrayOf(groupTBSr, leadStatus))
        } catch (e: Exception) {
            return null!!
        }
    }

    fun getAccountsByGroup(groupTBSr: String, leadStatus: String, isDirectConsumer: String, search: String, index: Int): Cursor? {
        try {
            val db = this.writableDatabase
            val sql =
                "select * from AccountListTable where groupTBSr=? and leadStatus=? and isDirectConsumer=? and (erpName like ? or mobile like ?) order by mDate desc limit $index,30"
            return db.rawQuery(
                sql,
                arrayOf(groupTBSr, leadStatus, isDirectConsumer, "%$search%", "%$search%")
            )
        } catch (e: Exception) {
            return null!!
        }
    }

    fun getAccountsCountByDeliveryRoute(leadStatus: String): String {

        // isDirectConsumer is compared with the text '1', not a bound argument, so only that exact
        // stored value is counted.
        val query = "SELECT count(*) FROM AccountListTable WHERE leadStatus=? " + "AND isDirectConsumer='1'"
        val db = this.readableDatabase
        return try {
            val cursor = db.rawQuery(query, arrayOf(leadStatus))
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getInt(0)
            } else 0
        } catch (e: Exception) {
            // toString() applies to the whole try expression, so a failed query returns "0" rather
            // than throwing.
            0
        }.toString()
    }

    fun getAccountsCountByDeliveryRoute(leadStatus: String, deliveryRouteSr: String): String {
        val query =
            "SELECT count(*) FROM AccountListTable WHERE leadStatus=? " + "AND isDirectConsumer='1' AND deliveryRouteSr=?"
        val db = this.readableDatabase
        return try {
            val cursor = db.rawQuery(query, arrayOf(leadStatus, deliveryRouteSr))
            if (cursor!= null && cursor.moveToFirst()) {
                cursor.getInt(0)
            } else 0
        } catch (e: Exception) {
            0
        }.toString()
    }

    fun getAccountsByGroupNRoute(groupTBSr: String, leadStatus: String, isDirectConsumer: String, search: String, deliveryRouteSr: String, index: Int): Cursor? {
        try {
            val db = this.writableDatabase
            val sql = ("select * from AccountListTable where groupTBSr=? and leadStatus=? and isDirectConsumer=?"
                    + " and deliveryRouteSr=? and "
                    + "(erpName like ? or mobile like ?) order by mDate desc limit " + index + ",30")
            return db.rawQuery(
                sql,
                arrayOf(groupTBSr, leadStatus, isDirectConsumer, deliveryRouteSr, "%$search%", "%$search%")
            )
        } catch (e: Exception) {
            return null!!
        }
    }
}

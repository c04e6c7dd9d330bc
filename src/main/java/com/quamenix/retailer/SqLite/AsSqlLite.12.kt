package com.quamenix.retailer.SqLite

import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.Utils
import com.google.gson.Gson

/**
 * Local store for the offline account list and account stages, with every column kept as Text.
 */
class AsSqlLite(val context: Context, name: String?, version: Int) :
    SQLiteOpenHelper(context, name, null, version) {

    companion object

    fun insertBulkAccounts(list: List<ApiResponseModels.MerchantListResponseOffLine.Response.ObjLst>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // One ContentValues is reused for every row. Each row puts the same full set of keys,
            // so every put overwrites the previous row's value. A column put only for some rows
            // would carry the last value into later rows.
            val values = ContentValues()
            for (data in list) {
                // String concatenation turns a null into the text "null". Fields defaulted to ""
                // here are stored empty, while the other fields are stored as "null" when absent.
                if (data.deliveryRouteName == null) {
                    data.deliveryRouteName = ""
                }
                if (data.billAmount == null) {
                    data.billAmount = ""
                }
                if (data.billDate == null) {
                    data.billDate = ""
                }
                if (data.assignToName == null) {
                    data.assignToName = ""
                }
                if (data.partyAddress == null) {
                    data.partyAddress = ""
                }
                if (data.partyLocation == null) {
                    data.partyLocation = ""
                }
                if (data.partyCity == null) {
                    data.partyCity = ""
                }
                if (data.partyLandmark == null) {
                    data.partyLandmark = ""
                }
                if (data.strCdt == null) {
                    data.strCdt = ""
                }
                if (data.strStatus == null) {
                    data.strStatus = ""
                }
                if (data.assignToEmployeeName == null) {
                    data.assignToEmployeeName = ""
                }
                if (data.assignToEmployeeErpID == null) {
                    data.assignToEmployeeErpID = ""
                }
                if (data.assignToEmployeeGroup == null) {
                    data.assignToEmployeeGroup = ""
                }
                // A null objPincodeAddress throws here. The catch below then skips
                // setTransactionSuccessful, so the whole batch is rolled back, including rows
                // already inserted.
                for (objPineCode in data.objPincodeAddress!!) {
                    // Gson leaves null fields out of its JSON by default. Defaulting them to ""
                    // keeps every key present in the stored ObjAllocations text.
                    if (objPineCode.sr == null) {
                        objPineCode.sr = ""
                    }
                    if (objPineCode.allocationCode == null) {
                        objPineCode.allocationCode = ""
                    }
                    if (objPineCode.allocationName == null) {
                        objPineCode.allocationName = ""
                    }
                    if (objPineCode.allocationLevel == null) {
                        objPineCode.allocationLevel = ""
                    }
                    if (objPineCode.allocationSr == null) {
                        objPineCode.allocationSr = ""
                    }
                    if (objPineCode.areaName == null) {
                        objPineCode.areaName = ""
                    }
                    if (objPineCode.fieldType == null) {
                        objPineCode.fieldType = ""
                    }
                    if (objPineCode.allocLevelType == null) {
                        objPineCode.allocLevelType = ""
                    }
                    if (objPineCode.areaSr == null) {
                        objPineCode.areaSr = ""
                    }
                    if (objPineCode.addressType == null) {
                        objPineCode.addressType = ""
                    }
                }
                // The nested address and order lists are saved as JSON text in the ObjAllocations
                // and objOrders columns rather than in separate tables.
                val gsonObj: String = Gson().toJson(data.objPincodeAddress)
                val gsonObj1: String = Gson().toJson(data.objOrders)

                values.put("isDirectConsumer", "" + data.isDirectConsumer)
                values.put("deliveryRouteName", "" + data.deliveryRouteName)
                values.put("stageRating", "" + data.stageRating)
                values.put("stageName", "" + data.stageName)
                values.put("dealValue", "" + data.dealValue)
                values.put("dealProbability", "" + data.dealProbability)
                values.put("crmTemplateStagesTBSr", "" + data.crmTemplateStagesTBSr)
                values.put("crmTemplateTBSr", "" + data.crmTemplateTBSr)
                values.put("dealTBSr", "" + data.dealTBSr)
                values.put("expectedClosure", "" + data.expectedClosure)
                values.put("leadStatus", "" + data.leadStatus)
                values.put("strLeadStatus", "" + data.strLeadStatus)
                values.put("billAmount", "" + data.billAmount)
                values.put("billDate", "" + data.billDate)
                values.put("longti", "" + data.longti)
                values.put("lati", "" + data.lati)
                values.put("accuracy", "" + data.accuracy)
                values.put("dob", "" + data.dob)
                values.put("doa", "" + data.doa)
                values.put("assignToName", "" + data.assignToName)
                values.put("cBy", "" + data.cBy)
                values.put("partySr", "" + data.partySr)
                values.put("erpName", "" + data.erpName)
                values.put("partyAcName", "" + data.partyAcName)
                values.put("partyAddress", "" + data.partyAddress)
                values.put("partyLocation", "" + data.partyLocation)
                values.put("partyCity", "" + data.partyCity)
                values.put("partyCitySr", "" + data.partyCitySr)
                values.put("partyState", "" + data.partyState)
                values.put("partyStateSr", "" + data.partyStateSr)
                values.put("partyCountry", "" + data.partyCountry)
                values.put("partyCountrySr", "" + data.partyCountrySr)
                values.put("partyPinCode", "" + data.partyPinCode)
                values.put("partyPinCodeSr", "" + data.partyPinCodeSr)
                values.put("allocationTBSr", "" + data.allocationTBSr)
                values.put("deliveryRouteSr", "" + data.deliveryRouteSr)
                values.put("partyLandmark", "" + data.partyLandmark)
                values.put("groupType", "" + data.groupType)
                values.put("partyGroupName", "" + data.partyGroupName)
                values.put("strCdt", "" + data.strCdt)
                values.put("refByErpID", "" + data.refByErpID)
                values.put("refByErpName", "" + data.refByErpName)
                values.put("aliasName", "" + data.aliasName)
                values.put("strStatus", "" + data.strStatus)
                values.put("status", "" + data.status)
                values.put("mobile", "" + data.mobile)
                values.put("personName", "" + data.personName)
                values.put("designation", "" + data.designation)
                values.put("emailID", "" + data.emailID)
                values.put("mobileCountry", "" + data.mobileCountry)
                values.put("gender", "" + data.gender)
                values.put("groupTBSr", "" + data.groupTBSr)
                values.put("contactSr", "" + data.contactSr)
                values.put("divisionTBSr", "" + data.divisionTBSr)
                values.put("divisionName", "" + data.divisionName)
                values.put("branchErpName", "" + data.branchErpName)
                values.put("branchPartyACTBSr", "" + data.branchPartyACTBSr)
                values.put("assignToEmployeeErpID", "" + data.assignToEmployeeErpID)
                values.put("assignToEmployeeName", "" + data.assignToEmployeeName)
                values.put("assignToEmployeeGroup", "" + data.assignToEmployeeGroup)
                values.put("isEditable", "" + data.isEditable)
                values.put("ObjAllocations", "" + gsonObj)
                values.put("objOrders", "" + gsonObj1)
                // mDate is derived from strCdt, which is parsed with the first pattern. strCdt was
                // defaulted to "" above, so the conversion never receives the text "null".
                values.put(
                    "mDate",
                    Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "yyyy-MM-dd HH:MM", "" + data.strCdt)
                )
                values.put("panNo", "" + data.panNo)
                values.put("gst", "" + data.gst)
                values.put("stateCode", "" + data.stateCode)
                values.put("tinNo", "" + data.tinNo)
                values.put("aliasID", "" + data.aliasID)
                db.insert("AccountListTable", null, values)

            }
            // This is reached only after every row is inserted. An exception on any row leaves the
            // transaction unmarked, and endTransaction discards all of it.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // endTransaction commits or rolls back depending on whether setTransactionSuccessful
            // was called.
            db.endTransaction()
        }
    }

    /**
     * This is a property whose getter deletes. Every read of deleteAccountList clears
     * AccountListTable, and any failure is swallowed.
     */
    val deleteAccountList: Unit
        get() = try {
            val db = writableDatabase
            db.execSQL("delete from AccountListTable")
        } catch (ignored: Exception) {
        }

    /**
     * Returns 0 when the table is empty and also when the query fails, so callers cannot tell the
     * two apart.
     */
    fun getAccountsCount(): Int {
        val countQuery = "SELECT count(*) FROM AccountListTable"
        val db = readableDatabase
        try {
            val cursor = db.rawQuery(countQuery, null)
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Upsert keyed on sr. The table's primary key is srN, so sr stays unique only because of the
     * check done here.
     */
    fun insertAccountStage(
        sr: String,
        crmTemplateTBSr: String,
        dealCount: String,
        probabilityPercentage: String,
        stageName: String,
        stageRating: String,
        userID: String
    ) {
        val db = this.writableDatabase
        try {
            val values = ContentValues()
            values.put("sr", sr)
            values.put("crmTemplateTBSr", crmTemplateTBSr)
            values.put("dealCount", dealCount)
            values.put("probabilityPercentage", probabilityPercentage)
            values.put("stageName", stageName)
            values.put("stageRating", stageRating)
            values.put("userID", userID)

            // Check if record with same sr exists
            val selectQuery = "SELECT sr FROM AccountStageTable where sr=?"
            // A row is updated when at least one row with this sr exists; otherwise a new row is
            // inserted.
            val cursor = db.rawQuery(selectQuery, arrayOf(sr))
            if (cursor.moveToFirst()) {
                // Update existing record
                db.update("AccountStageTable", values, "sr=?", arrayOf(sr))
            } else {
                // Insert new record
                db.insert("AccountStageTable", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The caller owns the returned cursor and must close it. If the query throws, cursor stays
     * null and the !! below throws instead of returning.
     */
    fun getGroupStarList(): Cursor {
        val db: SQLiteDatabase
        var cursor: Cursor? = null
        try {
            db = this.writableDatabase
            cursor = db.rawQuery("select * from AccountStageTable", null)
        } catch (ignored: Exception) {
        }
        return cursor!!
    }

    /**
     * Like deleteAccountList, each read of this property clears AccountStageTable and swallows any
     * failure.
     */
    val deleteAccountStage: Unit
        get() = try {
            val db = this.writableDatabase
            db.execSQL("delete from AccountStageTable")
        } catch (ignored: Exception) {
        }

    /**
     * Both tables are created only when newVersion is greater than oldVersion. The column names
     * must match the keys put by insertBulkAccounts and insertAccountStage.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion > oldVersion) {
            // sr is AUTOINCREMENT and is never put by insertBulkAccounts, so SQLite assigns it per
            // inserted row.
            val AccountListTable =
                "create table AccountListTable(sr INTEGER PRIMARY KEY AUTOINCREMENT, isDirectConsumer Text, deliveryRouteName Text, stageRating Text, stageName Text, dealValue Text, dealProbability Text, crmTemplateStagesTBSr Text, crmTemplateTBSr Text, dealTBSr Text, expectedClosure Text, leadStatus Text , strLeadStatus Text, billAmount Text, billDate Text, longti Text, lati Text, accuracy Text, dob Text, doa Text, assignToName Text,cBy Text, partySr Text, erpName Text, partyAcName Text, partyAddress Text, partyLocation Text, partyCity Text, partyCitySr Text, partyState Text, partyStateSr Text, partyCountry Text, partyCountrySr Text, partyPinCode Text, partyPinCodeSr Text, allocationTBSr Text, deliveryRouteSr Text, partyLandmark Text, groupType Text, partyGroupName Text, strCdt Text, refByErpID Text, refByErpName Text, aliasName Text, strStatus Text, status Text, mobile Text, personName Text, designation Text, emailID Text, mobileCountry Text, gender Text, groupTBSr Text, contactSr Text, divisionTBSr Text, divisionName Text,branchErpName Text,branchPartyACTBSr Text, assignToEmployeeErpID Text, assignToEmployeeName Text, assignToEmployeeGroup Text, isEditable Text, ObjAllocations Text, objOrders Text, mDate Text,panNo Text,gst Text,stateCode Text,tinNo Text,aliasID Text)"
            db.execSQL(AccountListTable)
            val AccountStageTable =
                "create table AccountStageTable(srN INTEGER PRIMARY KEY AUTOINCREMENT, sr Text,crmTemplateTBSr Text,dealCount Text,probabilityPercentage Text,stageName Text,stageRating Text,userID Text)"
            db.execSQL(AccountStageTable)
        }
    }
}

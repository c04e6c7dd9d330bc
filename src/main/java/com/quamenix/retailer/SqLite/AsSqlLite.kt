package com.quamenix.retailer.SqLite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

/**
 * Local SQLite store for the retailer app. onCreate builds every table, and the methods below read
 * and write the division price lists. Every non-key column is declared Text, so numbers are kept
 * as strings and queries cast them wherever numeric order or comparison matters.
 */
class AsSqlLite internal constructor(private val mContext: Context) : SQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION) {
    private var database: SQLiteDatabase? = null
    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet. Editing a table
     * here changes only fresh installs; an installed database keeps its old schema unless
     * DATABASE_VERSION is raised.
     */
    override fun onCreate(db: SQLiteDatabase) {

        // totalprice is declared "String", not Text. By SQLite's affinity rules that gives it
        // NUMERIC affinity, so a numeric-looking value such as "12.50" is stored as the number
        // 12.5 and reads back as "12.5".
        val CREATE_MyCartTb_Table: String = "create table MyCartTb(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Type Text," +
                "ProductId Text," +
                "Quantity Text," +
                "price Text," +
                "totalprice String," +
                "Discount Text," +
                "startdate Text," +
                "deliveriesCount Text," +
                "repeatDay Text," +
                "Imgurl Text," +
                "ProductName Text," +
                "isSubscription Text," +
                "unit Text," +
                "skuNo Text," +
                "itemTbSr Text," +
                "deliveryDate Text," +
                "mrp Text," +
                "sizeName Text," +
                "packName Text," +
                "packSize Text," +
                "packQty Text," +
                "demandQty Text," +
                "systemQty Text," +
                "resalePrice Text," +
                "orderMinQty text," +
                "minDeliveryDays text," +
                "saleVol text," +
                "sellerSr text," +
                "isDirectConsumer text)"
        db!!.execSQL(CREATE_MyCartTb_Table)

        val CREATE_CategoryTable_Table: String = "create table CategoryTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupSr text," + "groupName text," + "imgUrl text," + "orderBy text," + "sellerSr text," + "isDirectConsumer text)"

        db!!.execSQL(CREATE_CategoryTable_Table)

        val CREATE_CategoryItemTable_Table: String = "create table CategoryItemsTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupImgUrl text, " + "groupTBSr text," + "imgUrl text," + "isSubscribe text, " + "itemCode text, " + "itemGroupName text, " + "itemName text, " + "itemTbSr text," + "mrp text," + "packName text," + "packSize text," + "productId text," + "salePrice text," + "sizeName text," + "skuNo text," + "strskuNo text," + "unit text," + "uom text," + "userID text," + "demandQty text," + "systemQty text," + "packQty text," + "resalePrice text," + "orderMinQty text," + "minDeliveryDays text," + "saleVol text," + "sellerSr text," + "isDirectConsumer text," + "resaleUnit Text," + "refundDays Text," + "refundDaysForResale Text)"
        db.execSQL(CREATE_CategoryItemTable_Table)

        val CREATE_CheckLastUpdate_Table: String = "create table CheckLastUpdate(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "lstUpDate text," + "sellerSr text," + "isDirectConsumer text)"
        db!!.execSQL(CREATE_CheckLastUpdate_Table)

        val CREATE_UserDetails_Table: String = "create table UserDetails(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "tokenKey Text," + "partyAcTBSr Text," + "contactPersonTBSr Text," + "customerEmail Text," + "customerName Text," + "partyAcName Text," + "partyAddress Text," + "partyLocation Text," + "partyLocationSr Text," + "partyCity Text," + "districtSr Text," + "societySr Text," + "blockSr Text," + "block Text," + "buildingno Text," + "mobileCountry Text," + "society Text," + "partyState Text," + "partyCountry Text," + "partyPinCode Text," + "parentID Text," + "loginKey Text," + "partyLocalitySr Text," + "lati Text," + "longti Text," + "accuracy Text," + "partyLandmark Text," + "gender Text," + "imgUrl Text," + "CustomerMobile Text," + "erpName Text," + "aliasName Text," + "dob Text," + "doa Text)"
        db.execSQL(CREATE_UserDetails_Table)

        /**Leads*/

        val CREATE_MyCartTb_TableLeads: String = "create table LeadMyCartTb(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Type Text," +
                "ProductId Text," +
                "Quantity Text," +
                "price Text," +
                "totalprice String," +
                "Discount Text," +
                "startdate Text," +
                "deliveriesCount Text," +
                "repeatDay Text," +
                "Imgurl Text," +
                "ProductName Text," +
                "isSubscription Text," +
                "unit Text," +
                "skuNo Text," +
                "itemTbSr Text," +
                "deliveryDate Text," +
                "mrp Text," +
                "sizeName Text," +
                "packName Text," +
                "packSize Text," +
                "packQty Text," +
                "demandQty Text," +
                "systemQty Text," +
                "partySr text," +
                "userId text," +
                "orderMinQty text," +
                "minDeliveryDays text," +
                "saleVol text," +
                "resalePrice text)"
        // totalprice here is also declared "String", so it gets NUMERIC affinity as in MyCartTb.
        db.execSQL(CREATE_MyCartTb_TableLeads)

        val CREATE_CategoryTable_TableLeads: String = "create table LeadCategoryTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupSr text," + "groupName text," + "imgUrl text," + "orderBy text," + "partySr text," + "sellerSr text," + "isDirectConsumer text)"

        db.execSQL(CREATE_CategoryTable_TableLeads)

        val CREATE_CategoryItemTable_TableLeads: String = "create table LeadCategoryItemsTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupImgUrl text, " + "groupTBSr text," + "imgUrl text," + "isSubscribe text, " + "itemCode text, " + "itemGroupName text, " + "itemName text, " + "itemTbSr text," + "mrp text," + "packName text," + "packSize text," + "productId text," + "salePrice text," + "sizeName text," + "skuNo text," + "strskuNo text," + "unit text," + "uom text," + "userID text," + "demandQty text," + "systemQty text," + "packQty text," + "partySr text," + "orderMinQty text," + "minDeliveryDays text," + "saleVol text," + "resalePrice text," + "sellerSr text," + "isDirectConsumer text," + "resaleUnit Text)"

        db.execSQL(CREATE_CategoryItemTable_TableLeads)

        val CREATE_CheckLastUpdate_TableLeads: String = "create table LeadCheckLastUpdate(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "lstUpDate text," + "isDataAvailable text," + "partySr text,sellerSr text,isDirectConsumer text)"

        db.execSQL(CREATE_CheckLastUpdate_TableLeads)


        val CREATE_DeliveryScheduleItems_Table: String = "create table DeliveryScheduleItems(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "billAmount text," +
                "billingDayEndIDTBSr text," +
                "billingProductTBSr text," +
                "billingTBSr text," +
                "bounceQty text," +
                "deliveredQty text," +
                "deliveryDate text," +
                "groupName text," +
                "invoiceNo text," +
                "isDayEnded text," +
                "itemCode text," +
                "itemName text," +
                "itemTbSr text," +
                "mrp text," +
                "netAmt text," +
                "netRate text," +
                "orderStatus text," +
                "partyAcTBSr text," +
                "qty text," +
                "salePrice text," +
                "skuNo text," +
                "strOrderStatus text," +
                "ttTaxAmt text," +
                "ttTaxPer text," +
                "unit text," +
                "status text," +
                "date text," +
                "payMode text," +
                "strTrackingID text)"
        db.execSQL(CREATE_DeliveryScheduleItems_Table)

        val CREATE_DeliveryScheduleParty_Table: String = "create table DeliveryScheduleParty(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "accountType text," +
                "addressLin1 text," +
                "addressLin2 text," +
                "aliasName text," +
                "bankSr text," +
                "buildingno text," +
                "cityName text," +
                "citySr text," +
                "contactMobile text," +
                "contactMobileCode text," +
                "contactSr text," +
                "countryName text," +
                "countrySr text," +
                "customerType text," +
                "emailID text," +
                "erpName text," +
                "groupTBSr text," +
                "groupType text," +
                "isRingTheBellOff text," +
                "mobile text," +
                "mobileCountry text," +
                "orderCount text," +
                "parentID text," +
                "partyAcTBSr text," +
                "partyBLock text," +
                "partyBLockSr text," +
                "partyName text," +
                "partySociety text," +
                "partySocietySr text," +
                "rowNumber text," +
                "srNew text," +
                "stateName text," +
                "stateSr text," +
                "subscribeItemCount text," +
                "userID text," +
                "status text," +
                "date text," +
                "payMode text," +
                "partyAddressStr text)"
        db.execSQL(CREATE_DeliveryScheduleParty_Table)

        val CREATE_DeliveryScheduleCheckDB_Table: String = "create table DeliveryScheduleCheckDB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "date text," +
                "status text," +
                "isBlank text)"
        db.execSQL(CREATE_DeliveryScheduleCheckDB_Table)

        val CREATE_DSLeadCheckLastUpdate_Table: String = "create table DSLeadCheckLastUpdate(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "lstUpDate text," +
                "isDataAvailable text," +
                "date text," +
                "pendingQty text)"
        db.execSQL(CREATE_DSLeadCheckLastUpdate_Table)

        val CREATE_DSLeadCheckLastUpdateCOD_Table: String = "create table DSLeadCheckLastUpdateCOD(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "lstUpDate text," +
                "isDataAvailable text," +
                "date text," +
                "pendingQty text)"
        db.execSQL(CREATE_DSLeadCheckLastUpdateCOD_Table)

        val CREATE_DSStatesCounts_Table: String = "create table DSStatesCounts(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "payMode text," +
                "date text," +
                "pendingCount text," +
                "deliveredCount text," +
                "partDeliveredCount text," +
                "cancelledCount text," +
                "deliveredAmt text," +
                "pendingAmt text," +
                "cancelledAmt text)"
        db.execSQL(CREATE_DSStatesCounts_Table)

        val CREATE_DSDaySummaryList_Table: String = "create table DSDaySummaryList(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "payMode text," +
                "date text," +
                "itemGroup text," +
                "deliveredQty text," +
                "pendingOty text," +
                "cancelledQty text," +
                "unit text)"
        db.execSQL(CREATE_DSDaySummaryList_Table)

        //CodBag


        val CREATE_DeliveryScheduleItemsCOD_Table: String = "create table DeliveryScheduleItemsCOD(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "billAmount text," +
                "billingDayEndIDTBSr text," +
                "billingProductTBSr text," +
                "billingTBSr text," +
                "bounceQty text," +
                "deliveredQty text," +
                "deliveryDate text," +
                "groupName text," +
                "invoiceNo text," +
                "isDayEnded text," +
                "itemCode text," +
                "itemName text," +
                "itemTbSr text," +
                "mrp text," +
                "netAmt text," +
                "netRate text," +
                "orderStatus text," +
                "partyAcTBSr text," +
                "qty text," +
                "salePrice text," +
                "skuNo text," +
                "strOrderStatus text," +
                "ttTaxAmt text," +
                "ttTaxPer text," +
                "unit text," +
                "status text," +
                "date text," +
                "payMode text," +
                "strTrackingID text)"
        db.execSQL(CREATE_DeliveryScheduleItemsCOD_Table)

        val CREATE_DeliverySchedulePartyCOD_Table: String = "create table DeliverySchedulePartyCOD(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "accountType text," +
                "addressLin1 text," +
                "addressLin2 text," +
                "aliasName text," +
                "bankSr text," +
                "buildingno text," +
                "cityName text," +
                "citySr text," +
                "contactMobile text," +
                "contactMobileCode text," +
                "contactSr text," +
                "countryName text," +
                "countrySr text," +
                "customerType text," +
                "emailID text," +
                "erpName text," +
                "groupTBSr text," +
                "groupType text," +
                "isRingTheBellOff text," +
                "mobile text," +
                "mobileCountry text," +
                "orderCount text," +
                "parentID text," +
                "partyAcTBSr text," +
                "partyBLock text," +
                "partyBLockSr text," +
                "partyName text," +
                "partySociety text," +
                "partySocietySr text," +
                "rowNumber text," +
                "srNew text," +
                "stateName text," +
                "stateSr text," +
                "subscribeItemCount text," +
                "userID text," +
                "status text," +
                "date text," +
                "payMode text," +
                "partyAddressStr text)"
        db.execSQL(CREATE_DeliverySchedulePartyCOD_Table)


        // sr is an ordinary Text column in this table, so srN is the autoincrement key. Code that
        // reads sr gets the stored text, not the row id.
        val CREATE_PlannerTemplateTable: String = "create table PlannerTemplateTable(" + "srN INTEGER PRIMARY KEY AUTOINCREMENT," +
                "allocationName Text," +
                "fieldType Text," +
                "sr Text," +
                "textValue Text," +
                "textValueSr Text," +
                "isDisable Text," +
                "isOpen Text," +
                "isON Text," +
                "isDropDown Text," +
                "id Text," +
                "allocationCode Text," +
                "allocationLevel Text," +
                "erpId Text," +
                "isCompulsory text," +
                "PlannerType text)"
        db.execSQL(CREATE_PlannerTemplateTable)

        val CREATE_SaleRoutePlannerAreaTable: String = "create table SaleRoutePlannerAreaTableN(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "saleRouteAreaID Text," +
                "saleRouteAreaNo Text," +
                "saleRouteLevelID Text," +
                "areaName Text," +
                "areaAlias Text," +
                "underAreaNo Text," +
                "underAreaName Text," +
                "childCount Text," +
                "bottom_route_count Text," +
                "accounts Text)"
        db.execSQL(CREATE_SaleRoutePlannerAreaTable)

        val CREATE_NavigationSaleRoute: String = "create table NavigationSaleRoute(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "saleRouteAreaNo Text," +
                "saleRouteLevelID Text," +
                "itsFirst Text," +
                "haveChild Text," +
                "childAllocationName Text," +
                "allocationName Text," +
                "allocationChildCount Text," +
                "allocationPinCodeCounts Text)"
        db.execSQL(CREATE_NavigationSaleRoute)

        // As in PlannerTemplateTable, srN is the row key and sr is a plain Text column.
        val CREATE_AccountGroupTable: String = "create table AccountGroupTable(" + "srN INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sr Text," +
                "dropCount Text," +
                "groupName Text," +
                "groupType Text," +
                "type Text," +
                "deliveryRouteCount Text," +
                "saleRouteCount Text," +
                "withSaleArea Text," +
                "leadCount Text," +
                "allocationName Text," +
                "onboardedCount Text)"
        db.execSQL(CREATE_AccountGroupTable)

        // saleVol and minOrderQty are Text, yet the price lookups cast saleVol to INTEGER.
        // Whatever is stored must begin with digits to compare as a number. There is no unique
        // constraint, so the same item can hold many rows, one per sale volume.
        val CREATE_DivisionPriceList: String = "create table DivisionPriceList(" + "srN INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "itemErpID Text," +
                "unitName Text," +
                "packName Text," +
                "itemsInPack Text," +
                "mrp Text," +
                "saleVol Text," +
                "salePrice Text," +
                "reSalePrice Text," +
                "minDeliveryDays Text," +
                "minOrderQty Text," +
                "sellerSr Text," +
                "isDirectConsumer Text," +
                "resaleUnit Text," +
                "refundDays Text," +
                "refundDaysForResale Text)"
        db.execSQL(CREATE_DivisionPriceList)

        // Same layout as DivisionPriceList without refundDays and refundDaysForResale.
        // insertPriceListLead therefore takes no refund arguments.
        val CREATE_LeadDivisionPriceList: String = "create table LeadDivisionPriceList(" + "srN INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "itemErpID Text," +
                "unitName Text," +
                "packName Text," +
                "itemsInPack Text," +
                "mrp Text," +
                "saleVol Text," +
                "salePrice Text," +
                "reSalePrice Text," +
                "minDeliveryDays Text," +
                "minOrderQty Text," +
                "sellerSr Text," +
                "isDirectConsumer Text," +
                "resaleUnit Text)"
        db.execSQL(CREATE_LeadDivisionPriceList)

        val CREATE_ACCOUNT_LIST_TABLE: String = "create table AccountListTable(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "isDirectConsumer Text, " +
                "deliveryRouteName Text, " +
                "stageRating Text, " +
                "stageName Text, " +
                "dealValue Text, " +
                "dealProbability Text, " +
                "crmTemplateStagesTBSr Text, " +
                "crmTemplateTBSr Text, " +
                "dealTBSr Text, " +
                "expectedClosure Text, " +
                "leadStatus Text ," +
                " strLeadStatus Text, " +
                "billAmount Text, " +
                "billDate Text, " +
                "longti Text, " +
                "lati Text, " +
                "accuracy Text, " +
                "dob Text, " +
                "doa Text, " +
                "assignToName Text," +
                "cBy Text, " +
                "partySr Text, " +
                "erpName Text, " +
                "partyAcName Text, " +
                "partyAddress Text, " +
                "partyLocation Text, " +
                "partyCity Text, " +
                "partyCitySr Text, " +
                "partyState Text, " +
                "partyStateSr Text, " +
                "partyCountry Text, " +
                "partyCountrySr Text, " +
                "partyPinCode Text, " +
                "partyPinCodeSr Text, " +
                "allocationTBSr Text, " +
                "deliveryRouteSr Text, " +
                "partyLandmark Text, " +
                "groupType Text, " +
                "partyGroupName Text, " +
                "strCdt Text, " +
                "refByErpID Text, " +
                "refByErpName Text, " +
                "aliasName Text, " +
                "strStatus Text, " +
                "status Text, " +
                "mobile Text, " +
                "personName Text, " +
                "designation Text, " +
                "emailID Text, " +
                "mobileCountry Text, " +
                "gender Text, " +
                "groupTBSr Text, " +
                "contactSr Text, " +
                "divisionTBSr Text, " +
                "divisionName Text," +
                "branchErpName Text," +
                "branchPartyACTBSr Text," +
                " assignToEmployeeErpID Text," +
                " assignToEmployeeName Text," +
                " assignToEmployeeGroup Text," +
                " isEditable Text," +
                " ObjAllocations Text," +
                " objOrders Text," +
                " mDate Text," +
                "panNo Text," +
                "gst Text," +
                "stateCode Text," +
                "tinNo Text," +
                "aliasID Text)"

        db.execSQL(CREATE_ACCOUNT_LIST_TABLE)

        // srN is the row key and sr is a plain Text column, as in AccountGroupTable.
        val CREATE_ACCOUNT_STAGE: String = "create table AccountStageTable(" + "srN INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "sr Text," +
                "crmTemplateTBSr Text," +
                "dealCount Text," +
                "probabilityPercentage Text," +
                "stageName Text," +
                "stageRating Text," +
                "userID Text)"
        db.execSQL(CREATE_ACCOUNT_STAGE)


    }


    /**
     * Adds one volume price row for a lead item. It is keyed for lookup by itemErpID, sellerSr and
     * isDirectConsumer.
     */
    fun insertPriceListLead(
        itemErpID: String, unitName: String, packName: String,
        itemsInPack: String, mrp: String, saleVol: String,
        salePrice: String, reSalePrice: String, minDeliveryDays: String,
        minOrderQty: String, sellerSr: String, isDirectConsumer: String, resaleUnit: String
    ) {
        // The database is opened outside the try, so an open failure reaches the caller. Failures
        // while building or inserting the row are only printed.
        val database: SQLiteDatabase = this.writableDatabase
        val contentValues: ContentValues
        try {
            contentValues = ContentValues()
            contentValues.put("itemErpID", itemErpID)
            contentValues.put("unitName", unitName)
            contentValues.put("packName", packName)
            contentValues.put("itemsInPack", itemsInPack)
            contentValues.put("mrp", mrp)
            // saleVol is what getPriceViaErpIDAndQtyLead casts to INTEGER. SQLite's CAST keeps the
            // leading integer prefix: "10.5" becomes 10, and text with no leading digits becomes
            // 0.
            contentValues.put("saleVol", Utils.removeDotQty(saleVol))
            contentValues.put("salePrice", Utils.removeDot(salePrice))
            contentValues.put("reSalePrice", reSalePrice)
            contentValues.put("minDeliveryDays", minDeliveryDays)
            contentValues.put("minOrderQty", Utils.removeDotQty(minOrderQty))
            contentValues.put("sellerSr", sellerSr)
            contentValues.put("isDirectConsumer", isDirectConsumer)
            contentValues.put("resaleUnit", resaleUnit)
            AppLog.printLog("insertPriceList", contentValues)
            // Nothing stops duplicates. Inserting the same row twice keeps both, and
            // itemHaveVolumePriceLead then counts them as two prices. Clear an item with
            // deletePriceListViaErpIDLead before inserting it again.
            database.insert("LeadDivisionPriceList", null, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every price row of one lead item for one seller and consumer type, which clears the
     * way before its rows are inserted again. Exceptions are swallowed, so a failed delete leaves
     * the rows and the caller is not told.
     */
    fun deletePriceListViaErpIDLead(itemErpID: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val database: SQLiteDatabase = writableDatabase
            val sql: String = "delete from LeadDivisionPriceList" +
                    " where itemErpID=? and sellerSr=? and isDirectConsumer=?"
            // The values are bound as arguments rather than joined into the SQL, so quotes in an
            // ERP id cannot change the statement.
            database.execSQL(sql, arrayOf<Any>(itemErpID, sellerSr, isDirectConsumer))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reading this property deletes every row of LeadDivisionPriceList. Each access runs the
     * delete again, and errors are swallowed.
     */
    val deletePriceListLead: Unit
        get() {
            try {
                val database: SQLiteDatabase = writableDatabase
                val sql: String = "delete from LeadDivisionPriceList"
                database.execSQL(sql)
            } catch (ignored: Exception) {
            }
        }


    // More than one price row for the item means it has volume based prices.
    fun itemHaveVolumePriceLead(itemErpID: String, sellerSr: String, isDirectConsumer: String): Boolean {
        // Zero rows and one row both give false. Only two or more rows for the same item, seller
        // and consumer type give true.
        var isItem: Boolean = false
        var database: SQLiteDatabase = this.writableDatabase
        // The query fetches whole rows only to count them. The cursor is closed before returning,
        // so nothing leaks to the caller.
        val countCursor: Cursor = database.rawQuery("SELECT * FROM LeadDivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=?", arrayOf(itemErpID, sellerSr, isDirectConsumer))
        if (countCursor.getCount() > 1) {
            isItem = true
        }
        countCursor.close()
        return isItem
    }


    /**
     * Returns an open cursor that the caller must close. It holds every lead price row of the
     * item, lowest sale volume first.
     */
    fun getPriceListViaErpIDLead(itemErpID: String, sellerSr: String, isDirectConsumer: String): Cursor {

        var cursor: Cursor? = null

        try {

            val database: SQLiteDatabase = this.writableDatabase
            // The cast makes the order numeric. A plain text sort of Text values would put "10"
            // before "9".
            val selectQuery: String = "select * " +
                    "from LeadDivisionPriceList " +
                    "where itemErpID=? " +
                    "and sellerSr=? " +
                    "and isDirectConsumer=? " +
                    "order by cast(saleVol as INTEGER) Asc"
            cursor = database.rawQuery(selectQuery, arrayOf(itemErpID, sellerSr, isDirectConsumer))

        } catch (e: Exception) {


        } finally {

        }
        return cursor!!

    }

    // Returns the price row with the largest sale volume not above qty.
    fun getPriceViaErpIDAndQtyLead(itemErpID: String, qty: Int, sellerSr: String, isDirectConsumer: String): Cursor {
        // Returns at most one row, the volume tier that applies to qty. Example: with saleVol rows
        // 1, 10 and 50, qty 25 gives the 10 row, qty 50 gives the 50 row, and qty 0 gives an empty
        // cursor. The caller closes the cursor.
        var cursor: Cursor? = null

        try {

            val database: SQLiteDatabase = this.writableDatabase
            // The bound qty has no affinity, while the CAST side has INTEGER affinity, so SQLite
            // converts "25" to 25 and compares numbers. Without the cast, saleVol "100" would
            // compare as text below "25".
            val selectQuery: String = "select * " +
                    "from LeadDivisionPriceList " +
                    "where itemErpID=? " +
                    "and sellerSr=? " +
                    "and isDirectConsumer=? " +
                    "and cast(saleVol as INTEGER)<=?" +
                    " order by cast(saleVol as INTEGER) desc limit 1"
            // Every rawQuery argument must be a String, so qty is converted here and turned back
            // into a number by the comparison rule above.
            cursor = database.rawQuery(selectQuery, arrayOf(itemErpID, sellerSr, isDirectConsumer, qty.toString()))
            

        } catch (e: Exception) {


        } finally {

        }
        return cursor!!
    }


    /**
     * Adds one volume price row to DivisionPriceList. It is the same as insertPriceListLead plus
     * the two refund fields that only this table has.
     */
    fun insertPriceList(
        itemErpID: String, unitName: String, packName: String,
        itemsInPack: String, mrp: String, saleVol: String,
        salePrice: String, reSalePrice: String, minDeliveryDays: String,
        minOrderQty: String, sellerSr: String, isDirectConsumer: String, resaleUnit: String,
        refundDays: String, refundDaysForResale: String
    ) {
        // The open happens outside the try, as in insertPriceListLead, so an open failure reaches
        // the caller.
        val database: SQLiteDatabase = this.writableDatabase
        val contentValues: ContentValues
        try {
            contentValues = ContentValues()
            contentValues.put("itemErpID", itemErpID)
            contentValues.put("unitName", unitName)
            contentValues.put("packName", packName)
            contentValues.put("itemsInPack", itemsInPack)
            contentValues.put("mrp", mrp)
            // Stored through the same Utils helpers as the lead table, so saleVol and minOrderQty
            // are formatted alike in both tables.
            contentValues.put("saleVol", Utils.removeDotQty(saleVol))
            contentValues.put("salePrice", Utils.removeDot(salePrice))
            contentValues.put("reSalePrice", reSalePrice)
            contentValues.put("minDeliveryDays", minDeliveryDays)
            contentValues.put("minOrderQty", Utils.removeDotQty(minOrderQty))
            contentValues.put("sellerSr", sellerSr)
            contentValues.put("isDirectConsumer", isDirectConsumer)
            contentValues.put("resaleUnit", resaleUnit)
            contentValues.put("refundDays", refundDays)
            contentValues.put("refundDaysForResale", refundDaysForResale)
            AppLog.printLog("insertPriceList", contentValues)
            // No unique constraint exists. Call deletePriceListViaErpID first, or the item's
            // volume tiers are duplicated.
            database.insert("DivisionPriceList", null, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes one item's rows for a seller and consumer type from DivisionPriceList. Errors are
     * swallowed.
     */
    fun deletePriceListViaErpID(itemErpID: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val database: SQLiteDatabase = writableDatabase
            val sql: String = "delete from DivisionPriceList" +
                    " where itemErpID=? and sellerSr=? and isDirectConsumer=?"
            database.execSQL(sql, arrayOf<Any>(itemErpID, sellerSr, isDirectConsumer))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reading this property clears all of DivisionPriceList. Each access deletes again, and errors
     * are swallowed.
     */
    val deletePriceList: Unit
        get() {
            try {
                val database: SQLiteDatabase = writableDatabase
                val sql: String = "delete from DivisionPriceList"
                database.execSQL(sql)
            } catch (ignored: Exception) {
            }
        }

    companion object {
        /**
         * Raising this makes SQLiteOpenHelper run its upgrade path on existing installs instead of
         * onCreate.
         */
        private const val DATABASE_VERSION: Int = 1
        /**
         * Changing the file name makes the app open a new, empty database. The old file is not
         * read.
         */
        private const val DATABASE_NAME: String = "MpdRetailerSqLite.db"
        private const val PLANNER_TEMPLATE_TABLE: String = "PlannerTemplateTable"
        private const val SALE_ROUTE_PANNER_AREA_TABLE: String = "SaleRoutePlannerAreaTableN"
        private const val NAVIGATION_SALE_ROUTE: String = "NavigationSaleRoute"
        private const val ACCOUNT_GROUP_TABLE: String = "AccountGroupTable"
        private const val DIVISION_PRICE_LIST: String = "DivisionPriceList"
        private const val LEAD_DIVISION_PRICE_LIST: String = "LeadDivisionPriceList"
        private const val ACCOUNT_LIST_TABLE: String = "AccountListTable"
        private const val ACCOUNT_STAGE: String = "AccountStageTable"

    }

}

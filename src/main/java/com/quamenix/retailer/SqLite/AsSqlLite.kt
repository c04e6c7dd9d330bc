/*
 * Stores the app's offline data in one SQLite file. onCreate builds every table, and the methods
 * insert, upsert, look up, count and delete rows for the cart, item catalogue, price tiers,
 * sale-route planner data, accounts and delivery schedules, with Lead tables adding a partySr
 * scope. Most writers fill a ContentValues, query by business columns such as itemTbSr, sellerSr
 * and isDirectConsumer, then update or insert. Readers return Cursors the caller must move and
 * close, or rebuild response models by reading columns at fixed positions. Unit properties run
 * deletes when read, and deleteDb, deleteLeadDb and dropAllTables chain them.
 */
package com.quamenix.retailer.SqLite

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.google.gson.Gson
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.AppLog.printLog
import com.quamenix.retailer.Utils.Utils
import java.util.ArrayList

@SuppressLint("Range")
class AsSqlLite internal constructor(private val mContext: Context) : SQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * Builds the full schema in one pass. Every business column is declared Text, so values are
     * stored as text and any numeric ordering or comparison elsewhere needs a CAST. Each table
     * gets an autoincrement integer key named sr, or srN where the server data already brings its
     * own sr column.
     */
    override fun onCreate(db: SQLiteDatabase) {

        // MyCartTb holds the customer's cart. insertInMyCart and getUpdateStartDeliveryDate look a
        // row up by itemTbSr before writing, so rows written through them stay at one per
        // itemTbSr. Type separates lines written as Online from Offline ones, which
        // rawIsExitsOnline and rawIsExitsOffline test.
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
        // SQLiteOpenHelper runs onCreate inside one transaction. If any create statement throws,
        // the tables made so far roll back and the stored version stays unset, so the next open
        // calls onCreate again.
        db!!.execSQL(CREATE_MyCartTb_Table)

        // CategoryTB stores item groups per seller. AddCategoryTb treats groupSr together with
        // sellerSr and isDirectConsumer as the key, so the same group may appear once for each
        // seller and consumer flag.
        val CREATE_CategoryTable_Table: String = "create table CategoryTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupSr text," + "groupName text," + "imgUrl text," + "orderBy text," + "sellerSr text," + "isDirectConsumer text)"

        db!!.execSQL(CREATE_CategoryTable_Table)

        // CategoryItemsTB is the local item catalogue. AddCategoryItemTb keys rows on itemTbSr,
        // sellerSr and isDirectConsumer. The join readers match its itemTbSr to MyCartTb's
        // itemTbSr to show cart quantities beside each item, and getItemRefundDays reads
        // refundDays from here.
        val CREATE_CategoryItemTable_Table: String = "create table CategoryItemsTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupImgUrl text, " + "groupTBSr text," + "imgUrl text," + "isSubscribe text, " + "itemCode text, " + "itemGroupName text, " + "itemName text, " + "itemTbSr text," + "mrp text," + "packName text," + "packSize text," + "productId text," + "salePrice text," + "sizeName text," + "skuNo text," + "strskuNo text," + "unit text," + "uom text," + "userID text," + "demandQty text," + "systemQty text," + "packQty text," + "resalePrice text," + "orderMinQty text," + "minDeliveryDays text," + "saleVol text," + "sellerSr text," + "isDirectConsumer text," + "resaleUnit Text," + "refundDays Text," + "refundDaysForResale Text)"
        db.execSQL(CREATE_CategoryItemTable_Table)

        // CheckLastUpdate records the lstUpDate value kept for the catalogue. insertLastUpdate
        // empties it before writing, so it holds a single row after each write.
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
                "resalePrice text," +
                "sellerSr text," +
                "isDirectConsumer text)"
        // LeadMyCartTb repeats MyCartTb's columns and adds partySr and userId. insertInLeadMyCart
        // still looks rows up by ItemTbSr alone, so lines written through it stay at one per item
        // whatever the partySr.
        db.execSQL(CREATE_MyCartTb_TableLeads)

        // LeadCategoryTB adds partySr to CategoryTB. The lead AddCategoryTb overload keys rows on
        // groupSr, partySr, sellerSr and isDirectConsumer.
        val CREATE_CategoryTable_TableLeads: String = "create table LeadCategoryTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupSr text," + "groupName text," + "imgUrl text," + "orderBy text," + "partySr text," + "sellerSr text," + "isDirectConsumer text)"

        db.execSQL(CREATE_CategoryTable_TableLeads)

        // LeadCategoryItemsTB adds partySr to the item catalogue and has no refundDays columns, so
        // refund lookups run only against CategoryItemsTB.
        val CREATE_CategoryItemTable_TableLeads: String = "create table LeadCategoryItemsTB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "groupImgUrl text, " + "groupTBSr text," + "imgUrl text," + "isSubscribe text, " + "itemCode text, " + "itemGroupName text, " + "itemName text, " + "itemTbSr text," + "mrp text," + "packName text," + "packSize text," + "productId text," + "salePrice text," + "sizeName text," + "skuNo text," + "strskuNo text," + "unit text," + "uom text," + "userID text," + "demandQty text," + "systemQty text," + "packQty text," + "partySr text," + "orderMinQty text," + "minDeliveryDays text," + "saleVol text," + "resalePrice text," + "sellerSr text," + "isDirectConsumer text," + "resaleUnit Text)"

        db.execSQL(CREATE_CategoryItemTable_TableLeads)

        // LeadCheckLastUpdate keeps one lstUpDate and isDataAvailable pair per partySr, sellerSr
        // and isDirectConsumer. The lead insertLastUpdate deletes that scope before inserting.
        val CREATE_CheckLastUpdate_TableLeads: String = "create table LeadCheckLastUpdate(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," + "lstUpDate text," + "isDataAvailable text," + "partySr text,sellerSr text,isDirectConsumer text)"

        db.execSQL(CREATE_CheckLastUpdate_TableLeads)


        // DeliveryScheduleItems holds one row per billed product. getDSParty, getDSPartyItems and
        // getSearchDSParty read it by position: sr is at 0, billAmount at 1 through strTrackingID
        // at 29, and status, date and payMode at 26 to 28. Adding a column anywhere but the end
        // shifts those reads.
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

        // DeliveryScheduleParty holds one row per party, date and payMode. Readers take
        // accountType from position 1 through userID at 35, skip status, date and payMode at 36 to
        // 38, and read partyAddressStr at 39, so new columns must go after partyAddressStr.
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

        // DeliveryScheduleCheckDB is cleared by date in deleteDSCheckDB and in full by
        // deleteDSPartyItems and deleteDeliverySchedule.
        val CREATE_DeliveryScheduleCheckDB_Table: String = "create table DeliveryScheduleCheckDB(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "date text," +
                "status text," +
                "isBlank text)"
        db.execSQL(CREATE_DeliveryScheduleCheckDB_Table)

        // DSLeadCheckLastUpdate stores lstUpDate, isDataAvailable and pendingQty per date for the
        // schedule whose payMode is "0". The companion DS_LAST_UPDATE names refer to these
        // columns.
        val CREATE_DSLeadCheckLastUpdate_Table: String = "create table DSLeadCheckLastUpdate(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "lstUpDate text," +
                "isDataAvailable text," +
                "date text," +
                "pendingQty text)"
        db.execSQL(CREATE_DSLeadCheckLastUpdate_Table)

        // DSLeadCheckLastUpdateCOD has the same shape and serves every payMode other than "0", as
        // chosen by insertDSLastSync and getDSLastUpdate.
        val CREATE_DSLeadCheckLastUpdateCOD_Table: String = "create table DSLeadCheckLastUpdateCOD(" + "sr INTEGER PRIMARY KEY AUTOINCREMENT," +
                "lstUpDate text," +
                "isDataAvailable text," +
                "date text," +
                "pendingQty text)"
        db.execSQL(CREATE_DSLeadCheckLastUpdateCOD_Table)

        // DSStatesCounts carries payMode as a column, so one table serves both payment modes.
        // insertDSStatesCount keys rows on date and payMode.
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

        // DSDaySummaryList is keyed on date, payMode and itemGroup by insertDSDaySummary.
        // getDSDaySummaryAll reads itemGroup at position 3 through unit at 7, and the pendingOty
        // column name is matched by the DELIVERY_SHEDULE_DAY_SUMMARY_pendingOty constant.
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
        // DeliveryScheduleItemsCOD must keep exactly the column order of DeliveryScheduleItems,
        // because getDSParty and getDSPartyItems read either table with the same positions.
        db.execSQL(CREATE_DeliveryScheduleItemsCOD_Table)

        // DeliverySchedulePartyCOD mirrors DeliveryScheduleParty column for column, since the same
        // positional reads serve both.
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


        // PlannerTemplateTable uses srN as its key because sr arrives as data. getNextLevelId and
        // getSameLevelId filter its rows on PlannerType '2' and allocationLevel.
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

        // SaleRoutePlannerAreaTableN holds sale-route areas. insertSaleRouteAreaPlanner keys rows
        // on saleRouteAreaID, and the search and dropdown readers filter on saleRouteLevelID,
        // saleRouteAreaNo, underAreaNo and areaName.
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

        // NavigationSaleRoute is keyed on saleRouteAreaNo by insertNavigationSaleRoute.
        // getNavigationSaleRouteLevel reads saleRouteLevelID at position 2, so that column must
        // stay third.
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

        // AccountGroupTable stores srN as its own key and the server's sr as text.
        // insertAccountGroup updates by sr, so each sr appears once when rows arrive through it.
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

        // DivisionPriceList may hold several rows for one itemErpID, seller and consumer flag, one
        // per saleVol, and readers choose among them by casting saleVol to an integer.
        // insertPriceList stores saleVol and minOrderQty through Utils.removeDotQty and salePrice
        // through Utils.removeDot.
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

        // LeadDivisionPriceList is the same tier table without the refund columns, written by
        // insertPriceListLead.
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

        // AccountListTable holds accounts. insertAccounts keys on partySr, mDate holds a
        // year-first copy of strCdt used for newest-first ordering, and insertBulkAccounts fills
        // ObjAllocations and objOrders with JSON text built by Gson.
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

        // AccountStageTable stores srN as key and the server's sr as text; insertAccountStage
        // updates by sr.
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
     * Every version change clears the delivery-schedule rows through dropAllTables. An upgrade
     * then drops and creates the account tables again, whose column names must match the keys put
     * by insertBulkAccounts and insertAccountStage.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Called when the database needs to be upgraded. This method will only be invoked when DATABASE_VERSION is increased
        dropAllTables()
        if (newVersion > oldVersion) {
            // This definition must list the same columns as the one in onCreate, so upgraded
            // installs and fresh installs end up with one schema.
            val AccountListTable =
                "create table AccountListTable(sr INTEGER PRIMARY KEY AUTOINCREMENT, isDirectConsumer Text, deliveryRouteName Text, stageRating Text, stageName Text, dealValue Text, dealProbability Text, crmTemplateStagesTBSr Text, crmTemplateTBSr Text, dealTBSr Text, expectedClosure Text, leadStatus Text , strLeadStatus Text, billAmount Text, billDate Text, longti Text, lati Text, accuracy Text, dob Text, doa Text, assignToName Text,cBy Text, partySr Text, erpName Text, partyAcName Text, partyAddress Text, partyLocation Text, partyCity Text, partyCitySr Text, partyState Text, partyStateSr Text, partyCountry Text, partyCountrySr Text, partyPinCode Text, partyPinCodeSr Text, allocationTBSr Text, deliveryRouteSr Text, partyLandmark Text, groupType Text, partyGroupName Text, strCdt Text, refByErpID Text, refByErpName Text, aliasName Text, strStatus Text, status Text, mobile Text, personName Text, designation Text, emailID Text, mobileCountry Text, gender Text, groupTBSr Text, contactSr Text, divisionTBSr Text, divisionName Text,branchErpName Text,branchPartyACTBSr Text, assignToEmployeeErpID Text, assignToEmployeeName Text, assignToEmployeeGroup Text, isEditable Text, ObjAllocations Text, objOrders Text, mDate Text,panNo Text,gst Text,stateCode Text,tinNo Text,aliasID Text)"
            // Dropping first lets the create succeed on an install that already has the table.
            // Because drop removes the rows too, accounts and stages are empty after an upgrade
            // until they are loaded again.
            db.execSQL("drop table if exists AccountListTable")
            db.execSQL(AccountListTable)
            val AccountStageTable =
                "create table AccountStageTable(srN INTEGER PRIMARY KEY AUTOINCREMENT, sr Text,crmTemplateTBSr Text,dealCount Text,probabilityPercentage Text,stageName Text,stageRating Text,userID Text)"
            db.execSQL("drop table if exists AccountStageTable")
            db.execSQL(AccountStageTable)
        }
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        super.onDowngrade(db, oldVersion, newVersion)

        dropAllTables()


    }


    /**
     * Adds one price tier row for a lead item. It is a plain insert with no lookup, so calling it
     * twice for the same itemErpID and saleVol stores two rows, which changes what
     * itemHaveVolumePriceLead reports. Clearing the item first with deletePriceListViaErpIDLead or
     * deletePriceListLead avoids that.
     */
    fun insertPriceListLead(
        itemErpID: String, unitName: String, packName: String,
        itemsInPack: String, mrp: String, saleVol: String,
        salePrice: String, reSalePrice: String, minDeliveryDays: String,
        minOrderQty: String, sellerSr: String, isDirectConsumer: String, resaleUnit: String
    ) {
        val database: SQLiteDatabase = this.writableDatabase
        val contentValues: ContentValues
        try {
            contentValues = ContentValues()
            contentValues.put("itemErpID", itemErpID)
            contentValues.put("unitName", unitName)
            contentValues.put("packName", packName)
            contentValues.put("itemsInPack", itemsInPack)
            contentValues.put("mrp", mrp)
            // saleVol and minOrderQty pass through Utils.removeDotQty and salePrice through
            // Utils.removeDot before storing. Lookups that compare these columns as text must
            // apply the same helper to their arguments, as getCheckCartItemSaveVolInPriceList does
            // for saleVol.
            contentValues.put("saleVol", Utils.removeDotQty(saleVol))
            contentValues.put("salePrice", Utils.removeDot(salePrice))
            contentValues.put("reSalePrice", reSalePrice)
            contentValues.put("minDeliveryDays", minDeliveryDays)
            contentValues.put("minOrderQty", Utils.removeDotQty(minOrderQty))
            contentValues.put("sellerSr", sellerSr)
            contentValues.put("isDirectConsumer", isDirectConsumer)
            contentValues.put("resaleUnit", resaleUnit)
            AppLog.printLog("insertPriceList", contentValues)
            // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing, and
            // that result is not read, so the catch only sees errors raised outside the insert
            // itself.
            database.insert("LeadDivisionPriceList", null, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every tier for one item inside one seller and consumer scope. Any error is
     * swallowed, so the caller sees no failure.
     */
    fun deletePriceListViaErpIDLead(itemErpID: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val database: SQLiteDatabase = writableDatabase
            val sql: String = "delete from LeadDivisionPriceList" +
                    " where itemErpID=? and sellerSr=? and isDirectConsumer=?"
            database.execSQL(sql, arrayOf<Any>(itemErpID, sellerSr, isDirectConsumer))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reading this property runs the delete. Its value is Unit, so callers write just the name, as
     * deleteDb and deleteLeadDb do. Every LeadDivisionPriceList row goes, for every seller.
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
        var isItem: Boolean = false
        var database: SQLiteDatabase = this.writableDatabase
        // getCount walks the matching rows, and two or more tiers mean volume pricing. For tiers
        // at saleVol 1 and 10 the count is 2 and the result is true, while one row or none gives
        // false.
        val countCursor: Cursor = database.rawQuery("SELECT * FROM LeadDivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=?", arrayOf(itemErpID, sellerSr, isDirectConsumer))
        if (countCursor.getCount() > 1) {
            isItem = true
        }
        countCursor.close()
        return isItem
    }


    /**
     * Returns every tier for one lead item in ascending numeric saleVol order. The caller owns the
     * cursor and must close it.
     */
    fun getPriceListViaErpIDLead(itemErpID: String, sellerSr: String, isDirectConsumer: String): Cursor {

        var cursor: Cursor? = null

        try {

            val database: SQLiteDatabase = this.writableDatabase
            // The CAST makes the order numeric: stored saleVol "1", "10" and "5" come back as 1,
            // 5, 10, where text order would give 1, 10, 5. Text that does not start with digits
            // casts to 0 and sorts first.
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
        // A query that threw leaves cursor null, so the !! turns the failure into a
        // NullPointerException at the caller rather than a null return.
        return cursor!!

    }

    // Returns the price row with the largest sale volume not above qty.
    fun getPriceViaErpIDAndQtyLead(itemErpID: String, qty: Int, sellerSr: String, isDirectConsumer: String): Cursor {
        var cursor: Cursor? = null

        try {

            val database: SQLiteDatabase = this.writableDatabase
            // Picks the largest tier whose saleVol does not exceed qty. With tiers 1, 10 and 50
            // and qty 25, rows 1 and 10 qualify, and the descending order with limit 1 returns 10.
            // With qty 0 none qualify and the cursor is empty, so the caller must check
            // moveToFirst.
            val selectQuery: String = "select * " +
                    "from LeadDivisionPriceList " +
                    "where itemErpID=? " +
                    "and sellerSr=? " +
                    "and isDirectConsumer=? " +
                    "and cast(saleVol as INTEGER)<=?" +
                    " order by cast(saleVol as INTEGER) desc limit 1"
            // qty is bound as text. The CAST expression carries INTEGER affinity, so SQLite
            // converts the bound "25" to a number before comparing and the test stays numeric.
            cursor = database.rawQuery(selectQuery, arrayOf(itemErpID, sellerSr, isDirectConsumer, qty.toString()))
            

        } catch (e: Exception) {


        } finally {

        }
        return cursor!!
    }


    /**
     * Same plain insert as insertPriceListLead, aimed at DivisionPriceList and adding refundDays
     * and refundDaysForResale. Repeated calls for one tier store duplicate rows.
     */
    fun insertPriceList(
        itemErpID: String, unitName: String, packName: String,
        itemsInPack: String, mrp: String, saleVol: String,
        salePrice: String, reSalePrice: String, minDeliveryDays: String,
        minOrderQty: String, sellerSr: String, isDirectConsumer: String, resaleUnit: String,
        refundDays: String, refundDaysForResale: String
    ) {
        val database: SQLiteDatabase = this.writableDatabase
        val contentValues: ContentValues
        try {
            contentValues = ContentValues()
            contentValues.put("itemErpID", itemErpID)
            contentValues.put("unitName", unitName)
            contentValues.put("packName", packName)
            contentValues.put("itemsInPack", itemsInPack)
            contentValues.put("mrp", mrp)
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
            database.insert("DivisionPriceList", null, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears all tiers for one itemErpID in one seller and consumer scope, leaving other scopes'
     * tiers for the same item in place. Errors are swallowed.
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
     * Reading this property deletes every DivisionPriceList row; deleteDb reads it as one of its
     * steps.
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

    /**
     * Same count rule as itemHaveVolumePriceLead, applied to DivisionPriceList: more than one tier
     * in the scope returns true. The cursor is closed on both branches.
     */
    fun itemHaveVolumePrice(itemErpID: String, sellerSr: String,isDirectConsumer:String): Boolean {
        val qr = "SELECT * FROM DivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=?"
        val db = this.writableDatabase
        val cursor = db.rawQuery(qr, arrayOf(itemErpID, sellerSr, isDirectConsumer))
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

    /**
     * Returns all tiers for one item in numeric saleVol order, with the same CAST ordering as
     * getPriceListViaErpIDLead. A failed query ends in a NullPointerException from the !!.
     */
    fun getPriceListViaErpID(itemErpID: String,sellerSr:String,isDirectConsumer:String):Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query =
                    "select * from DivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=? order by cast(saleVol as INTEGER) Asc"
            cursor = db.rawQuery(query, arrayOf(itemErpID, sellerSr, isDirectConsumer))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Selects the tier with the largest numeric saleVol not above qty, as
     * getPriceViaErpIDAndQtyLead does. qty is written into the SQL text inside quotes; being an
     * Int it renders only digits and a minus sign. The CAST's INTEGER affinity turns the quoted
     * literal into a number for the comparison.
     */
    fun getPriceViaErpIDAndQty(itemErpID: String,qty:Int,sellerSr:String,isDirectConsumer:String): Cursor {
        AppLog.printLog("getPriceViaErpIDAndQty",itemErpID+" "+qty+" "+sellerSr+" "+isDirectConsumer)
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query =
                    "select * from DivisionPriceList where itemErpID=? and sellerSr=? and isDirectConsumer=? and cast(saleVol as INTEGER)<='" + qty + "' order by cast(saleVol as INTEGER) desc limit 1"
            cursor = db.rawQuery(query, arrayOf(itemErpID, sellerSr, isDirectConsumer))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Returns every AccountGroupTable row in storage order. The caller closes the cursor, and a
     * failed query ends in a NullPointerException.
     */
    fun getAccountGroup(): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query = "select * from AccountGroupTable"
            cursor = db.rawQuery(query, null)
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Writes one account group, updating the row whose sr matches or else inserting a new one, so
     * repeated syncs of the same group leave one row. srN is not set here: SQLite assigns it on
     * insert, and update leaves it unchanged.
     */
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

            val qr = "SELECT sr FROM AccountGroupTable where sr=?"
            val cursor = db.rawQuery(qr, arrayOf(sr))
            if (cursor.moveToFirst()) {
                // group already exists
                db.update("AccountGroupTable", values, "sr=?", arrayOf(sr))
            } else {
                db.insert("AccountGroupTable", null, values)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the group whose server sr equals id; the srN key plays no part.
     */
    fun deleteAccountGroupByID(id: String) {
        try {
            val db = writableDatabase
            val query = "delete from AccountGroupTable where sr=?"
            db.execSQL(query, arrayOf(id))
        } catch (e: Exception) {

        }
    }

    /**
     * Reading this property empties AccountGroupTable; deleteDb reads it first among its steps.
     */
    val deleteAccountGroup: Unit
        get() {
            try {
                val db = writableDatabase
                val query = "delete from AccountGroupTable"
                db.execSQL(query)
            } catch (e: Exception) {

            }
        }

    /**
     * count(*) always yields exactly one row, so moveToFirst succeeds unless the query failed. Any
     * failure leaves the count at 0, which callers cannot tell apart from an empty table.
     */
    val accountGroupCount: Int get() {
        var count=0
        val db = this.readableDatabase
        try {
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

    /**
     * Upserts one navigation step keyed on saleRouteAreaNo. A second call with the same
     * saleRouteAreaNo overwrites all eight columns of the earlier row.
     */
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

            // Selecting only the key column is enough for moveToFirst to tell the update case from
            // the insert case.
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
                val query = "delete from NavigationSaleRoute"
                db.execSQL(query)
            } catch (e: Exception) {

            }
        }

    /**
     * Returns the NavigationSaleRoute rows whose itsFirst text equals the argument exactly, with
     * case-sensitive matching.
     */
    fun getNavigationSaleRoute(itsFirst: String): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query = "select * from NavigationSaleRoute where itsFirst=?"
            cursor = db.rawQuery(query, arrayOf(itsFirst))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Counts every NavigationSaleRoute row, returning 0 both for an empty table and for a failed
     * query.
     */
    fun getAccAssignAreaCount():Int{
        var count=0
        val db = this.readableDatabase
        try {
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

    /**
     * Returns saleRouteLevelID of the first row whose itsFirst matches. It returns an empty string
     * when no row matches or the query fails.
     */
    fun getNavigationSaleRouteLevel(itsFirst: String) : String {
        var level = ""
        var query = "select * from NavigationSaleRoute where itsFirst=? limit 1"
        val db = this.readableDatabase
        try {
            var cursor: Cursor = db.rawQuery(query, arrayOf(itsFirst))
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Position 2 is saleRouteLevelID, because sr is at 0 and saleRouteAreaNo at 1
                    // in the create statement.
                    level = cursor.getString(2)
                }
            }

        } catch (e: Exception) {

        }
        return level
    }

    /**
     * Finds the planner template row with PlannerType '2' whose allocationLevel comes next after
     * the given level. allocationLevel is a Text column and the argument is bound as text, so both
     * the > test and the ASC order compare characters, not numbers.
     */
    fun getNextLevelId(saleRouteLevelID: String): Cursor {
        AppLog.printLog("getNextLevelId $saleRouteLevelID")
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query = "select * from PlannerTemplateTable where allocationLevel >? and PlannerType='2' order by allocationLevel ASC LIMIT 1"
            cursor = db.rawQuery(query, arrayOf(saleRouteLevelID))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Returns every PlannerType '2' template row at exactly the given allocationLevel, compared as
     * text.
     */
    fun getSameLevelId(saleRouteLevelID: String): Cursor {
        AppLog.printLog("getNextLevelId $saleRouteLevelID")
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query = "select * from PlannerTemplateTable where allocationLevel =? and PlannerType='2'"
            cursor = db.rawQuery(query, arrayOf(saleRouteLevelID))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Plain insert of one planner template row with no existing-row check. Emptying the table with
     * deletePlannerTemplate before loading a fresh set keeps rows from repeating.
     */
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
                val query = "delete from PlannerTemplateTable"
                db.execSQL(query)
            } catch (e: Exception) {

            }
        }

    /**
     * Counts PlannerTemplateTable rows; 0 also stands for a failed query.
     */
    fun getPlannerTemplateCount():Int{
        var count=0
        val db = this.readableDatabase
        try {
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

    /**
     * Returns every PlannerTemplateTable row in storage order, and the caller closes the cursor.
     */
    fun getPlannerTemplate(PlannerType: String): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query = "select * from PlannerTemplateTable"
            cursor = db.rawQuery(query, null)
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Upserts one sale-route area keyed on saleRouteAreaID, overwriting all ten columns when the
     * area already exists.
     */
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

            // Existence is tested on saleRouteAreaID alone, so the same ID arriving with a
            // different level still updates the one stored row.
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
     * Loads a whole list of sale-route areas inside one transaction. Unlike
     * insertSaleRouteAreaPlanner it never checks for an existing saleRouteAreaID, so loading the
     * same list twice without deleteSaleRouteArea in between doubles the rows.
     */
    fun addSaleRouteDataBulk(context: Context, list: List<ApiResponseModels.SaleRouteOffLineResponse.Response.ObjLst>) {
        val db = this.writableDatabase
        // The transaction commits all inserts at once. If any statement throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls every row back.
        // The exception then reaches the caller, since there is no catch.
        db.beginTransaction()
        var i = 0
        try {
            // One ContentValues is reused for every row. Each pass puts all ten keys again, so no
            // value carries over from the previous element.
            val values = ContentValues()
            for (lst in list) {
                i++
                AppLog.printLog("addSaleRouteDataBulk ${lst.areaName} $i")

                // Replace missing fields with defaults before inserting
                lst.apply {
                    // Missing fields are replaced on the list element itself, so the caller's
                    // objects change too. Text fields become empty, while childCount,
                    // bottom_route_count and accounts become "0".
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
                // insert reports a failed row by returning -1 rather than throwing, and that
                // result is not checked.
                db.insert("SaleRoutePlannerAreaTableN", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Counts SaleRoutePlannerAreaTableN rows, 0 on failure.
     */
    val saleRouteCount: Int get() {
        var count=0
        val db = this.readableDatabase
        try {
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

    /**
     * Deletes every area at one saleRouteLevelID; id is already a String, so toString leaves it
     * unchanged.
     */
    fun deleteSaleRouteByLevelId(id: String) {
        val sqLiteDatabase = this.writableDatabase
        sqLiteDatabase.delete(
            "SaleRoutePlannerAreaTableN",
            "saleRouteLevelID=?",
            arrayOf(id.toString())
        )
        // Closing here releases the helper's connection; the next writableDatabase or
        // readableDatabase call opens it again.
        sqLiteDatabase.close()
    }

    /**
     * Reading this property empties SaleRoutePlannerAreaTableN.
     */
    val deleteSaleRouteArea: Unit
        get() {
            try {
                val db = writableDatabase
                val query = "delete from SaleRoutePlannerAreaTableN"
                db.execSQL(query)
            } catch (e: Exception) {

            }
        }

    /**
     * Lists areas at one level whose areaName or underAreaName contains search anywhere. LIKE is
     * case-insensitive for ASCII letters. An empty search becomes "%%", which matches every row
     * whose names are not NULL.
     */
    fun getSaleRoutesPlannerAreaPincode(SaleRouteLevel: String, search: String): Cursor {
        AppLog.printLog("getSaleRoutesPlannerAreaPincode", "$search")

        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query =
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=? and (areaName like ? or underAreaName like ?)"
            cursor = db.rawQuery(query, arrayOf(SaleRouteLevel, "%$search%", "%$search%"))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    /**
     * Exact text match on areaName within a level; the Pincode argument is compared against the
     * areaName column.
     */
    fun getSaleRoutesPlannerAreaPincodeValue(SaleRouteLevel: String, Pincode: String): Cursor {
        var cursor: Cursor? = null
        try {
            val db = writableDatabase
            val query =
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=? and areaName=?"
            cursor = db.rawQuery(query, arrayOf(SaleRouteLevel, Pincode))
        } catch (e: Exception) {
        }
        return cursor!!
    }

    // start user sales area
    fun getSaleRoutesPlannerAreaValue(
        saleRouteLevel: String, underAreaNo: String
    ): Cursor? {
        AppLog.printLog("getSaleRoutesPlannerAreaValue", "SaleRouteLevel: $saleRouteLevel, UnderAreaNo: $underAreaNo")
        try {
            // Matches the saleRouteAreaNo column against the underAreaNo argument within one
            // level. The return type allows null, but a failed query ends in the
            // NullPointerException below instead.
            return writableDatabase.rawQuery(
                "select * from SaleRoutePlannerAreaTableN where saleRouteLevelID=?" +
                        " and saleRouteAreaNo=?",
                arrayOf(saleRouteLevel, underAreaNo)
            )
        } catch (e: Exception) {

        }
        throw NullPointerException()
    }

    /**
     * Lists areas at one level under one underAreaNo whose areaName contains search,
     * case-insensitive for ASCII. A failed query throws NullPointerException.
     */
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
        // Reading deleteLastUpdate empties CheckLastUpdate for every seller first. When that
        // delete succeeds, the lookup below finds no row and the insert branch runs, so the table
        // keeps just the newest row across all sellers.
        deleteLastUpdate
        val sqLiteDatabase = writableDatabase
        var cr2: Cursor? = null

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

    /**
     * Returns the CheckLastUpdate row for one seller and consumer scope; null arguments are bound
     * as the text "null". A failed query throws NullPointerException rather than returning null.
     */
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

    /**
     * Non-null variant of getLastUpdateNew. The caller closes the returned cursor, and a failed
     * query throws NullPointerException.
     */
    fun getLastUpdate(sellerSr: String, isDirectConsumer: String): Cursor {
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

    /**
     * Adds or replaces one cart line keyed on itemTbSr. Every column is rewritten on update, so a
     * later call with a null argument stores NULL in that column rather than keeping the old
     * value.
     */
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
        var cr2: Cursor? = null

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
        // SQLite matches column names without regard to case, so the key ItemTbSr writes the
        // itemTbSr column declared in MyCartTb, and the queries below can use either spelling.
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
        // Appending an empty string turns a null argument into the text "null", so these four
        // columns never hold SQL NULL when written here.
        values.put("minDeliveryDays", minDeliveryDays + "")
        values.put("saleVol", saleVol + "")
        values.put("sellerSr", sellerSr + "")
        values.put("isDirectConsumer", isDirectConsumer + "")
        try {
            cr2 = sqLiteDatabase.rawQuery(
                "SELECT ItemTbSr FROM MyCartTb where ItemTbSr=?",
                arrayOf(itemTbSr)
            )
            // An existing row for itemTbSr is updated in place and keeps its sr; otherwise a new
            // row is inserted.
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

    /**
     * Rewrites price, totalprice and mrp on every MyCartTb row with this itemTbSr, leaving
     * quantity and dates untouched. Failures are swallowed, and a missing row makes the update
     * change nothing.
     */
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

            db.update("MyCartTb", u, "itemTbSr=?", arrayOf(itemTbSr))

        } catch (e: Exception) {

        }
    }

    /**
     * Reading this property empties CheckLastUpdate for all sellers; insertLastUpdate and deleteDb
     * read it.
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
     * Clears the customer-side data: account groups, cart, categories, items, CheckLastUpdate, the
     * delivery-schedule tables and both price lists. Each step reads a Unit property whose getter
     * runs its delete and swallows its own errors, so a failure in one step does not stop the
     * later steps. The lead cart, lead categories, account list, account stages and planner tables
     * are left as they are.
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

    /**
     * Reading this property empties MyCartTb; the log line runs whether or not the delete
     * succeeded.
     */
    val deleteMyCartAll: Unit
        get() {
            try {
                writableDatabase.execSQL("delete from MyCartTb")
            } catch (e: Exception) {

            }
            AppLog.printLog("deleteMyCartAll")
        }

    /**
     * Returns every cart row, or null when the query throws. The caller must handle null and close
     * the cursor.
     */
    fun getMyCartAllData(): Cursor? {
        var cr2: Cursor? = null
        try {

            cr2 = writableDatabase.rawQuery("select * from MyCartTb", null)
        } catch (e: Exception) {

        }

        return cr2
    }

    /**
     * Returns false only when the cart query succeeds and finds no rows; a query that throws falls
     * through to true.
     */
    fun isCartHaveItem(): Boolean {
        try {
            val cr2 = writableDatabase.rawQuery("select * from MyCartTb", null)
            if (cr2.count <= 0) {

                return false
            }
        } catch (e: Exception) {

        }

        return true
    }

    /**
     * Deletes the cart line for one itemTbSr; errors are swallowed.
     */
    fun getDeleteMyCartRow(itemTbSr: String) {
        try {
            writableDatabase.execSQL("delete from MyCartTb where ItemTbSr=?", arrayOf(itemTbSr))
        } catch (e: Exception) {
        }
    }

    /**
     * EXISTS yields a single row holding 1 or 0. moveToFirst therefore always succeeds, and the
     * comparison with 1 gives the answer without counting matches.
     */
    fun itemIsExists(itemTbSr: String): Boolean {
        val existsQuery =
            "SELECT EXISTS (SELECT * FROM MyCartTb WHERE ItemTbSr=? LIMIT 1)"
        val cursor = writableDatabase.rawQuery(existsQuery, arrayOf(itemTbSr))
        cursor.moveToFirst()
        val result = cursor.getInt(0) == 1
        cursor.close()
        return result
    }

    /**
     * True when at least one cart row has this itemTbSr, whatever its Type.
     */
    fun rawIsExits(itemTbSr: String): Boolean {
        val cr2 = writableDatabase.rawQuery("select * from MyCartTb where ItemTbSr=?", arrayOf(itemTbSr))

        if (cr2.count <= 0) {
            cr2.close()
            return false
        }
        cr2.close()
        return true
    }

    /**
     * True only when the cart line for itemTbSr has Type exactly 'Online'. The comparison is
     * case-sensitive, so 'online' would not match.
     */
    fun rawIsExitsOnline(itemTbSr: String): Boolean {
        val cr2 = writableDatabase.rawQuery("select * from MyCartTb where ItemTbSr=? and Type='Online'", arrayOf(itemTbSr))

        if (cr2.count <= 0) {
            cr2.close()
            return false
        }
        cr2.close()
        return true
    }

    /**
     * Same test for Type 'Offline', also case-sensitive.
     */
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

    /**
     * Sets startdate and deliveryDate for one cart line. When no line exists yet, a row is
     * inserted holding only ItemTbSr and the two dates, with every other column NULL until
     * insertInMyCart fills it.
     */
    fun getUpdateStartDeliveryDate(
        itemTbSr: String,
        startdate: String?,
        deliveryDate: String?
    ) {
        val sqLiteDatabase = writableDatabase
        var cr2: Cursor? = null

        val values = ContentValues()
        values.put("ItemTbSr", itemTbSr)
        values.put("startdate", startdate)
        values.put("deliveryDate", deliveryDate)

        try {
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

    /**
     * Returns true when the cart already holds any line for this seller and consumer flag. Null
     * arguments are compared as the text "null", which matches rows whose values insertInMyCart
     * wrote as "null".
     */
    fun isDivisionSrIsValid(sellerSr: String?, isDirectConsumer: String?): Boolean {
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

    /**
     * Returns the cart fields needed to show one item's quantity. The column order Type, Quantity,
     * isSubscription, packQty, demandQty, systemQty, packName, totalprice, unit, deliveryDate
     * fixes positions 0 to 9 for the caller. A failed query throws NullPointerException.
     */
    fun getQty(itemTbSr: String): Cursor {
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

    /**
     * Same columns as getQty, but only for a line whose Type is 'Offline'; an empty cursor means
     * there is no offline line.
     */
    fun getQtyStatus(itemTbSr: String): Cursor? {
        try {
            return writableDatabase.rawQuery("SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice,unit,deliveryDate FROM MyCartTb where ItemTbSr=? and Type='Offline'", arrayOf(itemTbSr))
        } catch (ignored: Exception) {

        }
        throw NullPointerException()
    }

    /**
     * Returns one row with sum(totalprice), count(*) and sum(Quantity). SQLite converts
     * numeric-looking text while summing, so totalprice "12.5" and "7.5" give 20.0, and Quantity
     * "2" and "3" give 5. On an empty cart both sums are NULL and the count is 0.
     */
    fun SumAmountTotalItemCart(): Cursor? {
        try {
            return writableDatabase.rawQuery(
                "select sum(totalprice),count(*),sum(Quantity) from MyCartTb",
                null
            )
        } catch (ignored: Exception) {

        }
        throw NullPointerException()
    }

    /**
     * Returns the cart total as text. Summing an empty cart gives NULL, which leaves the default
     * "0", and a failed query also returns "0". Totals with a fractional part come back as, for
     * example, "20.0".
     */
    fun SumAmountCart(): String {
        var total = "0"
        try {
            val s = writableDatabase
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

    /**
     * Upserts a category row keyed on groupSr, sellerSr and isDirectConsumer. The same group is
     * stored once per seller scope, and a re-sync overwrites name, image and orderBy.
     */
    fun AddCategoryTb(
        groupSr: String, groupName: String?, imgUrl: String?, orderBy: String?,
        sellerSr: String?, isDirectConsumer: String?
    ) {
        val sqLiteDatabase = writableDatabase
        var cr2: Cursor? = null
        val values = ContentValues()
        values.put("groupSr", groupSr)
        values.put("groupName", groupName)
        values.put("imgUrl", imgUrl)
        values.put("orderBy", orderBy)
        values.put("sellerSr", sellerSr)
        values.put("isDirectConsumer", isDirectConsumer)
        try {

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

    /**
     * Returns a one-row cursor whose column 0 is the number of categories stored for the scope;
     * callers read it to see whether any exist. A failed query throws NullPointerException.
     */
    fun getCategoryDbIsNullOrNot(sellerSr: String, isDirectConsumer: String): Cursor? {
        try {
            return writableDatabase.rawQuery(
                "select count(*) from CategoryTB where sellerSr=? " +
                        "and isDirectConsumer=?",
                arrayOf(sellerSr, isDirectConsumer)
            )
        } catch (ignored: Exception) {
        }
        throw NullPointerException()
    }

    /**
     * Reading this property empties CategoryTB for all sellers.
     */
    val deleteCategoryProductItem: Unit
        get() {
            try {
                val db = writableDatabase
                db.execSQL("delete from CategoryTB")
            } catch (ignored: Exception) {
            }
        }

    /**
     * Reading this property empties CategoryItemsTB for all sellers.
     */
    val deleteProductItems: Unit
        get() {
            try {
                val db = writableDatabase
                db.execSQL("delete from CategoryItemsTB")
            } catch (ignored: Exception) {
            }
        }

    /**
     * Returns the categories of one scope in storage order, or null when the query throws.
     */
    fun getCategory(sellerSr: String, isDirectConsumer: String): Cursor? {
        try {
            return writableDatabase.rawQuery("select * from CategoryTB where sellerSr=? and isDirectConsumer=?", arrayOf(sellerSr, isDirectConsumer))
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Deletes one category in one seller scope. Its items in CategoryItemsTB stay and are removed
     * separately through getDeleteGroupItem.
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

    /**
     * Deletes one catalogue item in one seller scope.
     */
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
     * Deletes one item from CategoryItemsTB in every seller and consumer scope at once.
     */
    fun getDeleteGroupItem(itemTbSr: String) {
        try {
            writableDatabase
                .execSQL("delete from CategoryItemsTB where itemTbSr=?", arrayOf(itemTbSr))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Lists the items of one group in a seller scope beside their cart state. The left join keeps
     * every item; the b columns come from the MyCartTb line with the same itemTbSr, or are NULL
     * when the item is not in the cart. Cart columns that share names with item columns get
     * aliases such as cartPackOty and cartPrice. A failed query returns null.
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

    /**
     * Returns the same joined item and cart columns as getItemByCategoryJoin, but for an explicit
     * list of itemTbSr values inside one seller scope. It returns null when the query throws.
     */
    fun getItemByItemSrJoin(itemSrs: ArrayList<String>, sellerSr: String, isDirectConsumer: String): Cursor? {
        // split only feeds the log line below; the query itself uses placeholders.
        var split: String = itemSrs.toString()
        split = split.replace("[", "(").replace("]",")").replace(" ","")
        AppLog.printLog("getItemByItemSrJoin",itemSrs.toString()+" _ "+split+" "+isDirectConsumer+" "+sellerSr)
        // One ? per element, so ["12","15"] becomes "(?,?)". An empty list gives "()", which
        // SQLite accepts and which matches nothing.
        val placeholders = itemSrs.joinToString(",", "(", ")") { "?" }
        val args = ArrayList<String>()
        // Arguments follow placeholder order: the item ids with spaces removed, then sellerSr,
        // then isDirectConsumer for the two ? after the IN list.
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

    /**
     * Returns imgUrl of the first CategoryItemsTB row for itemTbSr in any seller scope. The result
     * is an empty string when no row exists and "0" when the query throws.
     */
    fun getItemImageFromLocal(itemTbSr: String): String {
        val query = "SELECT imgUrl FROM CategoryItemsTB WHERE itemTbSr=? limit 1"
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
        AppLog.printLog("getItemImageFromLocal "+itemTbSr,result)
        return result
    }


    /**
     * Returns itemName the same way: "" when the item is missing and "0" when the query fails.
     */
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
        AppLog.printLog("getItemImageFromLocal "+itemTbSr,result)
        return result
    }

    /**
     * Returns refundDays for one item in one seller scope, "" when none is stored and "0" when the
     * query throws.
     */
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


    /**
     * True when any catalogue item is stored for the seller scope; the cursor is closed on both
     * branches.
     */
    fun isCategoryItemRawExits(sellerSr: String, isDirectConsumer: String): Boolean {
        AppLog.printLog("isCategoryItemRawExits "+sellerSr,isDirectConsumer)
        val selectQuery = "select * from CategoryItemsTB where sellerSr=? and isDirectConsumer=?"
        val db = writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(sellerSr, isDirectConsumer))
        if (cursor.count > 0) {
            cursor.close()
            return true
        }
        cursor.close()
        return false    }


    /**
     * True when DivisionPriceList has a tier for itemTbSr whose saleVol and salePrice equal the
     * given text. saleVol is normalised with Utils.removeDotQty, the helper insertPriceList
     * applied. salePrice is compared as passed, so it must already be in the form Utils.removeDot
     * stored.
     */
    fun getCheckCartItemSaveVolInPriceList(itemTbSr: String, saleVol: String, salePrice: String): Boolean {
        val query = "SELECT * FROM DivisionPriceList WHERE itemErpID=? and saleVol=? and salePrice=? limit 1"
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(itemTbSr, Utils.removeDotQty(saleVol), salePrice))
        if (cursor.moveToFirst()) {
            cursor.close()
            return true
        }
        cursor.close()
        return false
    }

    /**
     * True when CategoryItemsTB holds the item with exactly this saleVol text, compared as passed
     * without normalising.
     */
    fun getCheckCartItemSaveVolInItemTb(itemTbSr: String, saleVol: String): Boolean {
        val query = "SELECT * FROM CategoryItemsTB WHERE itemTbSr=? and saleVol=? limit 1"
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(itemTbSr, saleVol))
        if (cursor.moveToFirst()) {
            cursor.close()
            return true
        }
        cursor.close()
        return false
    }

    /**
     * Returns mrp at 0 and salePrice at 1 for the first CategoryItemsTB row of the item in any
     * scope. The cursor may be empty, and a failed query throws NullPointerException.
     */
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
        return result!!
    }

    /**
     * Reads mrp and salePrice from CategoryItemsTB for the item at the given saleVol, after
     * normalising saleVol with Utils.removeDotQty. An empty cursor means no stored row has that
     * saleVol text.
     */
    fun getPriceFromPriceListTB(itemTbSr: String, saleVol: String): Cursor {
        val qty = Utils.removeDotQty(saleVol)
        var result: Cursor? = null
        try {
            result = writableDatabase.rawQuery(
                "SELECT mrp,salePrice FROM CategoryItemsTB WHERE itemTbSr=? and saleVol=? limit 1",
                arrayOf(itemTbSr, qty)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLog.printLog("SqliteException", Unit)
        }
        return result!!
    }

    /**
     * True when CategoryItemsTB stores the item with exactly this salePrice text, in any seller
     * scope.
     */
    fun getCheckItemPriceSameInCart(itemTbSr: String, salePrice: String): Boolean {
        val query = "SELECT * FROM CategoryItemsTB WHERE itemTbSr=? and salePrice=?"
        AppLog.printLog("getCheckItemPriceSameInCart $query")
        val db = this.writableDatabase
        val cursor = db.rawQuery(query, arrayOf(itemTbSr, salePrice))
        if (cursor.count > 0) {
            cursor.close()
            return true
        }
        return false
    }

    /**
     * Returns the stored salePrice for one item in a seller scope, passed through Utils.removeDot.
     * When no row matches or the query fails, the default "0" goes through the same helper.
     */
    @Throws(Exception::class)
    fun getItemSalePrice(itemTbSr: String, sellerSr: String, isDirectConsumer: String): String {
        val query = "SELECT salePrice FROM CategoryItemsTB WHERE itemTbSr=? AND sellerSr=? AND isDirectConsumer=? limit 1"
        val db = this.writableDatabase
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


    /**
     * Returns packSize, sizeName, unit and uom at positions 0 to 3 for the first row of the item,
     * or null when the query throws.
     */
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
     * Returns catalogue items with their cart columns. sellerSr and isDirectConsumer are bound to
     * the two ? in the join condition, and the result is null when the query throws.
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
     * Returns one item in one seller scope with its cart state, using the same left join as
     * getItemByCategoryJoin. Its column list leaves out resaleUnit and the cart price and
     * subscription aliases, so positions differ from that method.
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

	 /**
	  * Upserts one catalogue item for a seller scope, keyed on itemTbSr, sellerSr and
	  * isDirectConsumer. Before the values are built, a null reSaleUnit becomes "" and a null
	  * packSize becomes "0" on the caller's object.
	  */
	 fun AddCategoryItemTb(mItem: ApiResponseModels.GroupItemsResponse.Response.ObjItemGroup.ObjItemLst,sellerSr: String,isDirectConsumer: String) {

		if (mItem.reSaleUnit == null){
			mItem.reSaleUnit = ""
		}
		 
		
		if (mItem.packSize == null)
			mItem.packSize = "0"
		
			val db = this.writableDatabase
			var c: Cursor? = null
			try {
				val values = ContentValues()
				// Adding "" to a nullable field turns null into the text "null", so missing server
				// fields are stored as "null" rather than SQL NULL, and readers comparing against
				// "" will not match them.
				values.put("groupImgUrl",mItem.groupImgUrl+"")
				values.put("groupTBSr",mItem.groupTBSr+"")
				values.put("imgUrl",mItem.imgUrl+"")
				values.put("isSubscribe",mItem.isSubscribe+"")
				values.put("itemCode",mItem.itemCode+"")
				values.put("itemGroupName",mItem.itemGroupName+"")
				values.put("itemName","" + mItem.itemName)
				values.put("itemTbSr",mItem.itemTbSr)
				values.put("mrp",mItem.mrp+"")
				values.put("packName",mItem.packName+"")
				values.put("packSize",mItem.packSize+"")
				values.put("productId",mItem.productId+"")
				values.put("salePrice",mItem.salePrice+"")
				values.put("sizeName",mItem.sizeName+"")
				values.put("skuNo",mItem.skuNo+"")
				values.put("strskuNo",mItem.strskuNo+"")
				values.put("unit",mItem.unit+"")
				values.put("uom",mItem.uom+"")
				values.put("userID",mItem.userID+"")
				values.put("demandQty",mItem.demandQty+"")
				values.put("systemQty",mItem.systemQty+"")
				values.put("packQty",mItem.packQty+"")
				values.put("resalePrice",mItem.resalePrice+"")
				// minOrderQty is normalised with Utils.removeDotQty and stored as orderMinQty, the
				// column name the join readers select.
				values.put("orderMinQty",Utils.removeDotQty(mItem.minOrderQty)+"")
				values.put("minDeliveryDays",mItem.minDeliveryDays+"")
				values.put("saleVol",mItem.saleVol+"")
				values.put("sellerSr",sellerSr)
				values.put("isDirectConsumer",isDirectConsumer)
				values.put("resaleUnit",mItem.reSaleUnit+"")
				values.put("refundDays",mItem.refundDays+"")
				values.put("refundDaysForResale",mItem.refundDaysForResale+"")

				AppLog.printLog("ItemForInsert",values)

				// The lookup uses the full scope, so the same itemTbSr stored for another seller
				// does not count as existing and gets its own row.
				val sql = "SELECT itemTbSr FROM CategoryItemsTB where itemTbSr=? and sellerSr=? and isDirectConsumer=?"
				c = db.rawQuery(sql, arrayOf("${mItem.itemTbSr}",sellerSr,isDirectConsumer))


				// An existing row in the same scope is updated in place, keeping its sr.
				if (c.moveToFirst()) {
					db.update("CategoryItemsTB", values, "itemTbSr=? and sellerSr=? and isDirectConsumer=?", arrayOf(mItem.itemTbSr,sellerSr,isDirectConsumer))
				} else {
					db.insert("CategoryItemsTB", null, values)
				}

			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				c!!.close()
			}
	
	}
	/**
	 * Deletes the LeadCheckLastUpdate row of one party in one seller scope; errors are swallowed.
	 */
	fun deleteLastUpdate(partySr:String,sellerSr:String,isDirectConsumer: String) {

		try {
			val db = this.writableDatabase
			var sql = "delete from LeadCheckLastUpdate where partySr=? and sellerSr=? and isDirectConsumer=?"
			db.execSQL(sql, arrayOf(partySr,sellerSr,isDirectConsumer))

		} catch (e: Exception) {
		}

	}

	/**
	 * Stores the lead catalogue's lstUpDate and isDataAvailable for one party and seller scope.
	 * That scope is deleted first, so the lookup below normally finds nothing and a fresh row is
	 * inserted.
	 */
	fun insertLastUpdate(lstUpDate: String?,partySr: String,isDataAvailable:Boolean,sellerSr: String,isDirectConsumer: String) {
			deleteLastUpdate(partySr,sellerSr,isDirectConsumer)

			val db = this.writableDatabase
			var c: Cursor? = null

			try {
				val values = ContentValues()
				values.put("lstUpDate", lstUpDate)
				values.put("partySr", partySr)
				// A Boolean is bound as 1 or 0, and the Text column stores it as "1" or "0", which
				// getLastUpdate hands back at position 1.
				values.put("isDataAvailable",isDataAvailable)
				values.put("sellerSr", sellerSr)
				values.put("isDirectConsumer", isDirectConsumer)

				val sql = "SELECT partySr FROM LeadCheckLastUpdate where partySr=? and sellerSr=? and isDirectConsumer=?"
				c = db.rawQuery(sql, arrayOf(partySr,sellerSr,isDirectConsumer))


				if (c.moveToFirst()) {
					db.update("LeadCheckLastUpdate", values, "partySr=? and sellerSr=? and isDirectConsumer=?", arrayOf(lstUpDate,sellerSr,isDirectConsumer))
				} else {
					db.insert("LeadCheckLastUpdate", null, values)
				}

			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				c!!.close()
			}

	}

	/**
	 * Returns lstUpDate at 0 and isDataAvailable at 1 for one party and seller scope. An empty
	 * cursor means nothing is stored yet, and a failed query throws NullPointerException.
	 */
	@SuppressLint("Recycle")
	fun getLastUpdate(partySr: String,sellerSr: String,isDirectConsumer: String): Cursor? {
		try {
			val db = this.writableDatabase
			val query = "select lstUpDate,isDataAvailable from LeadCheckLastUpdate where partySr=? and sellerSr=? and isDirectConsumer=?"
			return db.rawQuery(query, arrayOf(partySr,sellerSr,isDirectConsumer))
		} catch (e: Exception) {
		} finally {

		}
		throw NullPointerException()
	}

	/**
	 * Empties LeadCheckLastUpdate for every party and seller; deleteLeadDb calls it.
	 */
	fun deleteLastUpdateAll() {

		try {
			val db = this.writableDatabase
			var sql = "delete from LeadCheckLastUpdate"
			db.execSQL(sql)

		} catch (e: Exception) {
		}

	}

	/**
	 * Returns the lead cart columns for one item of one party. partySr is bound first because the
	 * query tests partySr before ItemTbSr.
	 */
	@SuppressLint("Recycle")
	fun getQtyLead(itemTbSr: String,partySr:String): Cursor? {
		AppLog.printLog("getQtyLead $itemTbSr $partySr")
		try {
			val db = this.writableDatabase
			val query = "SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice,unit,deliveryDate FROM LeadMyCartTb where partySr=? and ItemTbSr=?"

			return db.rawQuery(query, arrayOf(partySr,itemTbSr))
		} catch (e: Exception) {
		} finally {

		}
		throw NullPointerException()
	}
	
	

	/**
	 * Upserts one lead cart line. The lookup and the update match on ItemTbSr only, so the table
	 * keeps one line per item whatever the partySr, and a later call replaces every column of that
	 * line, partySr included.
	 */
	fun insertInLeadMyCart(
		type:String?,productId: String?, quantity: String?, price: String?, totalprice: String,
		discount: String?, startdate: String?, deliveriesCount: String?, repeatDay: String?, imgUrl: String?,
		productName: String?, isSubscription: String?, unit: String?, skuNo: String?, itemTbSr: String, deliveryDate: String?,
		mrp: String?, sizeName: String?, packName: String?, packSize: String?,
		packQty: String?, demandQty: String?, systemQty: String?
		,partySr:String?,userId:String?,orderMinQty:String?,minDeliveryDays: String?,saleVol: String?,resalePrice: String?,sellerSr: String?,isDirectConsumer: String?
	){

			val db = this.writableDatabase

			var c: Cursor? = null
			try {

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
				values.put("partySr", partySr)
				values.put("userId", userId)
				values.put("orderMinQty",orderMinQty)
				// Appending "" stores a null argument as the text "null" in these columns.
				values.put("minDeliveryDays",minDeliveryDays+"")
				values.put("resalePrice",resalePrice+"")
				values.put("saleVol",saleVol+"")
				values.put("sellerSr",sellerSr+"")
				values.put("isDirectConsumer",isDirectConsumer+"")

				val sql = "SELECT ItemTbSr FROM LeadMyCartTb where ItemTbSr=?"
				c = db.rawQuery(sql, arrayOf(itemTbSr))

				if (c.moveToFirst()) {

					db.update(
						"LeadMyCartTb",
						values,
						"ItemTbSr=?",
						arrayOf(itemTbSr)
					)
				} else {
					db.insert("LeadMyCartTb", null, values)
				}

			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				c!!.close()
			}

	}

	/**
	 * Returns every lead cart line, or null when the query throws.
	 */
	fun  getMyCartAllDataLead():Cursor?  {
		var cursor: Cursor? = null
		try {

			val db = this.writableDatabase


			cursor = db.rawQuery("select * from LeadMyCartTb", null)
		} catch (e: Exception) {
		} finally {

		}
		return cursor
	}



	/**
	 * Clears the lead-side tables: LeadDivisionPriceList, LeadMyCartTb, LeadCategoryTB,
	 * LeadCategoryItemsTB and LeadCheckLastUpdate. Each step swallows its own errors.
	 */
	fun deleteLeadDb() {
		deletePriceListLead
		deleteMyCartAllLead
		deleteCategoryProductItemLead
		deleteProductItemsLead
		deleteLastUpdateAll()

	}

	/**
	 * Deletes the lead cart line for one item, whatever its partySr.
	 */
	fun getDeleteMyCartRowLead(itemTbSr: String) {
		try {
			val db = this.writableDatabase
			db.execSQL("delete from LeadMyCartTb where ItemTbSr=?", arrayOf(itemTbSr))
		} catch (e: Exception) {
		}
	}

	/**
	 * True when any lead cart line exists for the item; the cursor is closed on both branches.
	 */
	fun rawIsExitsLead(itemTbSr: String): Boolean {

		val db = this.writableDatabase
		val c = db.rawQuery("select * from LeadMyCartTb where ItemTbSr=?", arrayOf(itemTbSr))
		if (c.count <= 0) {
			c.close()
			return false
		}

		c.close()
		return true
	}

	/**
	 * Sets startdate and deliveryDate on the lead cart line. When none exists, a row is inserted
	 * with only ItemTbSr and the dates, leaving the rest NULL.
	 */
	fun getUpdateStartDeliveryDateLead(itemTbSr: String, startdate: String?
	,deliveryDate: String?) {

		val db = this.writableDatabase
		var c: Cursor? = null

		try {

			val values = ContentValues()

			values.put("ItemTbSr", itemTbSr)
			values.put("startdate", startdate)
			values.put("deliveryDate", deliveryDate)


			val sql = "SELECT ItemTbSr FROM LeadMyCartTb where ItemTbSr=?"
			c = db.rawQuery(sql, arrayOf(itemTbSr))

			if (c.moveToFirst()) {

				db.update("LeadMyCartTb", values, "ItemTbSr=?", arrayOf(itemTbSr))
			} else {
				db.insert("LeadMyCartTb", null, values)
			}

		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			c!!.close()
		}
	}

	// Reading this property clears the lead cart table.
	 val deleteMyCartAllLead: Unit
		get() {
		try {
			val db = this.writableDatabase
			db.execSQL("delete from LeadMyCartTb")

		} catch (e: Exception) {
		}
	}

 /**
  * Reading this property empties LeadCategoryTB.
  */
 val deleteCategoryProductItemLead: Unit
	get() {
	try {
		val db = this.writableDatabase
		db.execSQL("delete from LeadCategoryTB")

	} catch (e: Exception) {
		}
	}
 /**
  * Reading this property empties LeadCategoryItemsTB.
  */
 val deleteProductItemsLead: Unit
	get() {
	try {
		val db = this.writableDatabase
		db.execSQL("delete from LeadCategoryItemsTB")

	} catch (e: Exception) {
		}
	}

	/**
	 * True when the lead cart holds any line for this userId in the seller scope. Null seller or
	 * consumer values are bound as the text "null".
	 */
	fun isGroupSrIsValid(userId: String,sellerSr: String?,isDirectConsumer: String?): Boolean {
		val db = this.writableDatabase
		val query = "SELECT userId FROM LeadMyCartTb where userId=? and sellerSr=? and isDirectConsumer=?"
		val c = db.rawQuery(query, arrayOf(userId,"$sellerSr","$isDirectConsumer"))
		if (c.count > 0) {
			c.close()
			return true
		}
		c.close()
		return false
	}

	/**
	 * Returns lead cart columns for one item across all parties, at positions 0 to 9 as in getQty.
	 * A failed query throws NullPointerException.
	 */
	@SuppressLint("Recycle")
	fun getQtyLead(ItemTbSr: String): Cursor?  {
		try {
			val db = this.writableDatabase
			val query = "SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice," +
					"unit,deliveryDate FROM LeadMyCartTb where ItemTbSr=?"
			return db.rawQuery(query, arrayOf(ItemTbSr))
		} catch (e: Exception) {

		} finally {

		}
		throw NullPointerException()
	}



	 /**
	  * Returns sum(totalprice), count(*) and sum(Quantity) over the whole lead cart, with the same
	  * text-to-number summing as SumAmountTotalItemCart. A failed query throws
	  * NullPointerException from the catch.
	  */
	 fun SumAmountTotalItemCartLead(): Cursor? {
		try {
			return this.writableDatabase.rawQuery(
				"select sum(totalprice),count(*),sum(Quantity) from LeadMyCartTb",
				null
			)
		} catch (e: Exception) {
			throw NullPointerException()
		}
	}

    /**
     * Upserts a lead category keyed on groupSr, partySr, sellerSr and isDirectConsumer. The lookup
     * binds null values as "null" through string templates.
     */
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

            val query = "SELECT groupSr FROM LeadCategoryTB where groupSr=? and " +
                    "partySr=? and sellerSr=? and isDirectConsumer=?"
            cursor = db.rawQuery(query, arrayOf(groupSr, "$partySr", "$sellerSr", "$isDirectConsumer"))

            // moveToFirst is true only when the exact four-part key already exists.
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
     * Returns a one-row cursor with the category count for one party and seller scope. When the
     * query throws, null!! raises a NullPointerException, so the declared non-null return always
     * holds.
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
        return null!!
    }

    /**
     * Returns the lead categories of one party and seller scope, or null when the query throws.
     */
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

    /**
     * Deletes one lead category. The argument array follows the query's order, with partySr before
     * groupSr.
     */
    fun getDeleteGroup(groupSr: String, partySr: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val db: SQLiteDatabase = this.writableDatabase
            db.execSQL("delete from LeadCategoryTB where partySr=? and groupSr=? and " +
                    "sellerSr=? and isDirectConsumer=?", arrayOf(partySr, groupSr, sellerSr, isDirectConsumer))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Deletes one lead item. Arguments follow the query's order, with partySr before itemTbSr.
     */
    fun getDeleteGroupItem(itemTbSr: String, partySr: String, sellerSr: String, isDirectConsumer: String) {
        try {
            val db: SQLiteDatabase = this.writableDatabase
            db.execSQL("delete from LeadCategoryItemsTB where partySr=? and itemTbSr=? and " +
                    "sellerSr=? and isDirectConsumer=?", arrayOf(partySr, itemTbSr, sellerSr, isDirectConsumer))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Lists one group's lead items for a party and seller scope beside their lead cart state. The
     * left join matches LeadMyCartTb on itemTbSr alone, and unmatched items get NULL cart columns.
     * Column order differs from the customer version, with orderMinQty before resalePrice.
     */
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
        return mCursor
    }

    /**
     * Lists every lead item of a party and seller scope with lead cart columns, without the
     * cartSubscription and cartPrice aliases.
     */
    fun getAllItemsByGroupTbSr(partySr: String, sellerSr: String, isDirectConsumer: String): Cursor? {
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



    /**
     * Returns the lead catalogue salePrice for one party and seller scope through Utils.removeDot,
     * or "0" through the same helper when nothing matches. partySr is bound first to match the
     * query.
     */
    @Throws(Exception::class)
    fun getItemSalePriceLead(itemTbSr: String, partySr: String, sellerSr: String, isDirectConsumer: String): String? {
        var salePrice = "0"
        val rateSql =
            "SELECT salePrice FROM LeadCategoryItemsTB WHERE partySr=? AND itemTbSr=? and sellerSr=? and isDirectConsumer=? limit 1"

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

    /**
     * Upserts one lead catalogue item keyed on itemTbSr, partySr, sellerSr and isDirectConsumer.
     * toString on a null field stores the text "null". reSaleUnit alone is put as is, so a null
     * there becomes SQL NULL.
     */
    fun AddCategoryItemTb(mItem: ApiResponseModels.GroupItemsResponse.Response.ObjItemGroup.ObjItemLst, partySr: String, sellerSr: String, isDirectConsumer: String) {
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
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
            values.put("orderMinQty", Utils.removeDotQty(mItem.minOrderQty).toString())
            values.put("minDeliveryDays", mItem.minDeliveryDays.toString())
            values.put("saleVol", mItem.saleVol.toString())
            values.put("sellerSr", sellerSr)
            values.put("isDirectConsumer", isDirectConsumer)
            values.put("resaleUnit", mItem.reSaleUnit)
            AppLog.printLog("ItemForInsert", values)
            val query = "SELECT itemTbSr FROM LeadCategoryItemsTB where itemTbSr=? and " +
                            "partySr=? and sellerSr=? and isDirectConsumer=?"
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
     * Removes delivery-schedule data for the three dates from Utils.getTwoMonthBackDateMinusOne,
     * getTwoMonthBackDateMinusTwo and getTwoMonthBackDateMinusThree. Each delete matches the date
     * column exactly, so stored dates must use the format those helpers return; rows for other
     * dates remain.
     */
    fun deleteTwoMonthOldDBforDS() {
        var twoMonthback = Utils.getTwoMonthBackDateMinusOne()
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

    /**
     * Deletes DSLeadCheckLastUpdate rows for one exact date text; errors are swallowed.
     * insertDSLastUpdate calls it before writing.
     */
    fun deleteDSLastUpdate(date: String){
        try {
            writableDatabase.execSQL("delete from DSLeadCheckLastUpdate where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    /**
     * Deletes DSLeadCheckLastUpdateCOD rows for one date; insertDSLastUpdateCOD calls it before
     * writing.
     */
    fun deleteDSLastUpdateCOD(date: String){
        try {
            writableDatabase.execSQL("delete from DSLeadCheckLastUpdateCOD where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    /**
     * Deletes DeliveryScheduleCheckDB rows for one date.
     */
    fun deleteDSCheckDB(date: String){
        try {
            writableDatabase.execSQL("delete from DeliveryScheduleCheckDB where date=?", arrayOf(date))
        }catch (ex: Exception){

        }

    }

    /**
     * Deletes parties and items of both payment tables for one date, parties before items. One try
     * covers all four statements, so a failure skips the ones after it.
     */
    fun deletePartyFromDbTwoMonthBack(date: String){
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
     * Deletes one party's row and its items for a status and date, from the non-COD tables only.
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
     * Reading this property empties all nine delivery-schedule tables inside one try, so a failure
     * stops the remaining deletes; deleteDb reads it.
     */
    val deleteDSPartyItems: Unit
        get() {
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

    //DeliverySchedule

    fun insertDSAll(mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst>, status: String, date: String, payMode: String) {
        // payMode "0" routes parties and items to DeliveryScheduleParty and DeliveryScheduleItems,
        // and any other value to the COD tables. Each party is upserted before its items, and
        // status and date are stamped on every row so later reads and deletes can filter by them.
        if (payMode.equals("0", ignoreCase = true)) {
            if (mList.isNotEmpty()) {
                for (i in mList.indices) {
                    insertDSParty(mList[i], status, date, payMode)
                    // Parties whose objLst is null or empty are still stored, only without item
                    // rows.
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
     * Upserts one party for a date and payMode in DeliveryScheduleParty, keyed on date,
     * partyAcTBSr and payMode. On the model, null text fields are replaced with "" and id-like
     * fields with "0".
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
            if (mList.parentID == null) {
                mList.parentID = "0"
            }
            // Defaulting partyAcTBSr to "0" keeps both the key lookup and the update arguments
            // non-null.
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
            // Address, city, country, block, society and state columns are always written empty.
            // The positional readers still return them, so they come back as "".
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
            // The model's sr is stored in srNew because sr is the table's autoincrement key;
            // readers take it back from position 31.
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
        var mCur: Cursor? = null
        AppLog.printLog("getDSDayDemand", date)
        try {
            // Totals qty per itemName, itemTbSr and unit for one date, excluding rows whose
            // orderStatus is '12'. qty is text that sum converts, so two rows with "2" and "3" for
            // one item give 5 at position 3. orderStatus and date come from one row of each group.
            mCur = writableDatabase.rawQuery(
                "select itemName,itemTbSr,unit,sum(qty),date,orderStatus from DeliveryScheduleItems where date=? and orderStatus!='12' group by itemName,itemTbSr,unit",
                arrayOf(date)
            )
        } catch (e: java.lang.Exception) {
        }
        return mCur!!
    }

    /**
     * Runs the same grouped per-item totals over DeliveryScheduleItems for the date as
     * getDSDayDemand.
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
     * Returns the grouped total for one item on one date. itemTbSr is bound before date to match
     * the query.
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
     * Upserts one billed product line in DeliveryScheduleItems, keyed on date, billingProductTBSr,
     * partyAcTBSr and the line's own payMode. Null unit and strTrackingID become "" on the model
     * before writing.
     */
    private fun insertDSItems(
        mList: ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1,
        status: String,
        date: String
    ) {
        var c: Cursor? = null
        val writableDatabase: SQLiteDatabase = this.writableDatabase
        try {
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

            // toString turns null key parts into the text "null" for the lookup.
            c = writableDatabase.rawQuery(
                "select billingProductTBSr from DeliveryScheduleItems where date=? and billingProductTBSr=? and partyAcTBSr=? and payMode=?",
                arrayOf(
                    date,
                    mList.billingProductTBSr.toString(),
                    mList.partyAcTBSr.toString(),
                    mList.payMode.toString()
                )
            )
            // An existing line for this key is overwritten, so syncing a date again replaces
            // amounts and statuses instead of adding lines.
            if (c.moveToFirst()) {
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
     * Same upsert as insertDSParty against DeliverySchedulePartyCOD, with identical defaults, so
     * the COD reader finds the same values at the same positions.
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

    /**
     * Upserts one line in DeliveryScheduleItemsCOD with the same key as insertDSItems; only
     * strTrackingID is defaulted to "" here.
     */
    private fun insertDSItemsCOD(
        mList: ObjLst1, status: String,
        date: String
    ) {
        val db: SQLiteDatabase = this.getWritableDatabase()
        var cursor: Cursor? = null
        try {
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
            cursor = db.rawQuery(
                "select " + "billingProductTBSr" +
                        " from " + "DeliveryScheduleItemsCOD" + " where " + "date" + "=? and " + "billingProductTBSr" + "=? and " + "partyAcTBSr" + "=? and " + "payMode" + "=?",
                arrayOf(
                    date, mList.billingProductTBSr.toString(), mList.partyAcTBSr.toString(),
                    mList.payMode.toString()
                )
            )
            if (cursor.moveToFirst()) {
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
     * Searches name and phone for value anywhere, case-insensitive for ASCII letters. The caller
     * closes the returned cursor.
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
     * Builds party models for one date whose partyName contains value, each with its items in the
     * given orderStatus, reading only the non-COD tables. Parties with no matching items are left
     * out, and any exception returns whatever was gathered so far.
     */
    fun getSearchDSParty(
        value: String,
        date: String,
        orderStatus: String
    ): ArrayList<ObjLst> {
        val mPartyItem: ArrayList<ObjLst> = ArrayList()
        try {
            val db: SQLiteDatabase = this.getWritableDatabase()
            var selectQuery: String =
                "select * from " + "DeliveryScheduleParty" + " where " + "date" + "=? and " + "partyName" + " like ?"
            printLog("SearchQuery", selectQuery)
            var cursor2: Cursor? = null
            val cursor1: Cursor? = db.rawQuery(selectQuery, arrayOf(date, "%$value%"))
            // Party columns are read by position following the DeliveryScheduleParty create order.
            if (cursor1 != null && cursor1.moveToFirst()) {
                do {
                    val mObjPartyItem: ArrayList<ObjLst1> =
                        ArrayList<ObjLst1>()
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
                    // Position 39 is partyAddressStr; positions 36 to 38 hold status, date and
                    // payMode and are skipped.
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
                    // In both query shapes orderStatus comes first, then date and partyAcTBSr, so
                    // one argument array serves either.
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
                            val orderStatus = cursor2.getString(17)
                            val partyAcTBSr1 = cursor2.getString(18)
                            val qty = cursor2.getString(19)
                            val salePrice = cursor2.getString(20)
                            val skuNo = cursor2.getString(21)
                            val strOrderStatus = cursor2.getString(22)
                            val ttTaxAmt = cursor2.getString(23)
                            val ttTaxPer = cursor2.getString(24)
                            val unit = cursor2.getString(25)
                            val status = cursor2.getString(26)
                            val date = cursor2.getString(27)
                            val payMode = cursor2.getString(28)
                            val strTrackingID = cursor2.getString(29)
                            printLog("partyItemAcTBSrInDb", itemName)
                            printLog("partyItemAcTBSrInDb", "OrderStatus $orderStatus")
                            printLog("partyItemAcTBSrInDb", partyAcTBSr1)
                            printLog("partyItemAcTBSrInDb", date)
                            // ObjLst1 is built positionally. Fields not stored locally are passed
                            // as "", and one is passed as "0".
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
                    // Only parties with at least one item are added, so a search can match a name
                    // and still return nothing for it.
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
        printLog("DeliveryScheduleDB", mPartyItem.size)
        return mPartyItem
    }

    // -----------------------Delivery Schedule Table Start-----------------------
    fun getDSParty(
        date: String,
        orderStatus: String,
        payMode: String
    ): ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst> {
        // Rebuilds the delivery list for one date from local tables. Every party row of the date
        // is read, its items in the requested orderStatus are loaded, and the party is kept only
        // if it has items. Any exception is logged and the list built so far is returned.
        val mContactList = ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst>()
        try {
            val db = this.writableDatabase
            var contactCursor: Cursor? = null
            // payMode "0" reads DeliveryScheduleParty and other values the COD table; the same
            // choice is repeated for the item table below.
            val selectQuery: String = if (payMode.equals("0", ignoreCase = true)) {
                "select * from DeliveryScheduleParty where date=?"
            } else {
                "select * from DeliverySchedulePartyCOD where date=?"
            }
            contactCursor = db.rawQuery(selectQuery, arrayOf(date))


            if (contactCursor != null) {
                if (contactCursor.moveToFirst()) {
                    do {
                        var mObjPartyItems =
                            ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>()
                        val strAccountType = contactCursor.getString(1)
                        val strAddressLine1 = contactCursor.getString(2)
                        val strAddressLine2 = contactCursor.getString(3)
                        val strAliasName = contactCursor.getString(4)
                        val strBankSr = contactCursor.getString(5)
                        val strBuildingNo = contactCursor.getString(6)
                        val strCityName = contactCursor.getString(7)
                        val strCitySr = contactCursor.getString(8)
                        val strContactMobile = contactCursor.getString(9)
                        val strContactMobileCode = contactCursor.getString(10)
                        val strContactSr = contactCursor.getString(11)
                        val strCountryName = contactCursor.getString(12)
                        val strCountrySr = contactCursor.getString(13)
                        val strCustomerType = contactCursor.getString(14)
                        val strEmailID = contactCursor.getString(15)
                        val strErpName = contactCursor.getString(16)
                        val strGroupTbSr = contactCursor.getString(17)
                        val strGroupType = contactCursor.getString(18)
                        val strIsRingTheBellOff = contactCursor.getString(19)
                        val strMobile = contactCursor.getString(20)
                        val strMobileCountry = contactCursor.getString(21)
                        val strOrderCount = contactCursor.getString(22)
                        val strParentID = contactCursor.getString(23)
                        val strPartyAcTbSr = contactCursor.getString(24)
                        val strPartyBlock = contactCursor.getString(25)
                        val strPartyBlockSr = contactCursor.getString(26)
                        val strPartyName = contactCursor.getString(27)
                        val strPartySociety = contactCursor.getString(28)
                        val strPartySocietySr = contactCursor.getString(29)
                        val strRowNumber = contactCursor.getString(30)
                        val strSr = contactCursor.getString(31)
                        val strStateName = contactCursor.getString(32)
                        val strStateSr = contactCursor.getString(33)
                        val strSubscribeItemCount = contactCursor.getString(34)
                        val strUserID = contactCursor.getString(35)
                        // Position 39 skips status, date and payMode at 36 to 38.
                        val strPartyAddress = contactCursor.getString(39)

                        AppLog.printLog("PartySr-$strPartyAcTbSr, PartyName-$strPartyName")

                        var selectItemsQuery: String
                        // orderStatus "8" also takes items with status 9, 13 and 15, and "12" also
                        // takes 9, while any other status matches exactly. The first two shapes
                        // put orderStatus last among the placeholders and the third puts it first.
                        if (payMode.equals("0", ignoreCase = true)) {
                            selectItemsQuery = if (orderStatus == "8") {
                                "select * from DeliveryScheduleItems where date=?" +
                                        " and partyAcTBSr=? and " +
                                        "payMode=?" + " and " +
                                        "(orderStatus=?" +
                                        " or orderStatus='" + 9 + "'" +
                                        " or orderStatus='" + 13 + "'" +
                                        " or orderStatus='" + 15 + "')"
                            } else if (orderStatus == "12") {
                                "select * from DeliveryScheduleItems where date=?" +
                                        " and partyAcTBSr=? and " +
                                        "payMode=?" + " and " +
                                        "(orderStatus=?" +
                                        " or orderStatus='" + 9 + "')"
                            } else {
                                "select * from DeliveryScheduleItems where orderStatus=?" +
                                        " and date=?" +
                                        " and partyAcTBSr=?" +
                                        " and payMode=?"
                            }
                        } else {
                            selectItemsQuery = if (orderStatus == "8") {
                                "select * from DeliveryScheduleItemsCOD where date=?" +
                                    " and partyAcTBSr=? and " +
                                    "payMode=?" + " and " +
                                    "(orderStatus=?" +
                                    " or orderStatus='" + 9 + "'" +
                                    " or orderStatus='" + 13 + "'" +
                                    " or orderStatus='" + 15 + "')"
                            } else if (orderStatus == "12") {
                                "select * from DeliveryScheduleItemsCOD where date=?" +
                                    " and partyAcTBSr=? and " +
                                    "payMode=?" +
                                    " and (orderStatus=?" + " or orderStatus='" + 9 + "')"
                            } else {
                                "select * from DeliveryScheduleItemsCOD where orderStatus=?" +
                                    " and date=?" +
                                    " and partyAcTBSr=?" +
                                    " and payMode=?"
                            }
                        }

                        // Bound in the order the placeholders appear in the query above
                        val selectItemsArgs = if (orderStatus == "8" || orderStatus == "12") {
                            arrayOf(date, "$strPartyAcTbSr", payMode, orderStatus)
                        } else {
                            arrayOf(orderStatus, date, "$strPartyAcTbSr", payMode)
                        }

                        AppLog.printLog("ItemsQuery",selectItemsQuery)

                        // Each party opens its own item cursor, which is closed after its rows are
                        // copied.
                        val selectItemsCursor: Cursor? =
                            db.rawQuery(selectItemsQuery, selectItemsArgs)

                        if (selectItemsCursor != null) {


                            if (selectItemsCursor.moveToFirst()) {
                                do {
                                    val billAmount = selectItemsCursor.getString(1)
                                    val billingDayEndIdTbSr =
                                        selectItemsCursor.getString(2)
                                    val billingProductTbSr =
                                        selectItemsCursor.getString(3)
                                    val billingTbSr = selectItemsCursor.getString(4)
                                    val bounceQty = selectItemsCursor.getString(5)
                                    val deliveryQty = selectItemsCursor.getString(6)
                                    val deliveryDate = selectItemsCursor.getString(7)
                                    val groupName = selectItemsCursor.getString(8)
                                    val invoiceNo = selectItemsCursor.getString(9)
                                    val isDayEnded = selectItemsCursor.getString(10)
                                    val itemCode = selectItemsCursor.getString(11)
                                    val itemName = selectItemsCursor.getString(12)
                                    val itemTbSr = selectItemsCursor.getString(13)
                                    val mrp = selectItemsCursor.getString(14)
                                    val netAmount = selectItemsCursor.getString(15)
                                    val netRate = selectItemsCursor.getString(16)
                                    val orderStatusItems = selectItemsCursor.getString(17)
                                    val partyAcTbSrItems = selectItemsCursor.getString(18)
                                    val qty = selectItemsCursor.getString(19)
                                    val salePrice = selectItemsCursor.getString(20)
                                    val skuNo = selectItemsCursor.getString(21)
                                    val strOrderStatusItems = selectItemsCursor.getString(22)
                                    val taxAmount = selectItemsCursor.getString(23)
                                    val taxPer = selectItemsCursor.getString(24)
                                    val unit = selectItemsCursor.getString(25)
                                    val barcode = selectItemsCursor.getString(26)
                                    val strDate = selectItemsCursor.getString(27)
                                    val strPayMode = selectItemsCursor.getString(28)
                                    val strTrackingID = selectItemsCursor.getString(29)

                                    AppLog.printLog("Name-$itemName, Status-$orderStatusItems, PartySr-$partyAcTbSrItems, Date-$strDate")

                                    mObjPartyItems.add(
                                        ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1(
                                            billingDayEndIdTbSr,
                                            billAmount,
                                            billingTbSr,
                                            deliveryDate,
                                            isDayEnded,
                                            groupName,
                                            invoiceNo,
                                            itemCode,
                                            itemName,
                                            deliveryQty,
                                            bounceQty,
                                            billingProductTbSr,
                                            itemTbSr,
                                            mrp,
                                            netAmount,
                                            "",
                                            "",
                                            "",
                                            netRate,
                                            orderStatusItems,
                                            partyAcTbSrItems,
                                            qty,
                                            "",
                                            "0",
                                            salePrice,
                                            skuNo,
                                            strOrderStatusItems,
                                            taxAmount,
                                            taxPer,
                                            unit,
                                            strPayMode,
                                            strTrackingID
                                        )
                                    )
                                } while (selectItemsCursor.moveToNext())
                            }
                            selectItemsCursor.close()
                        }

                        // A party reaches the result only when its item list is non-empty.
                        if (mObjPartyItems.size > 0) {
                            mContactList.add(
                                ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst(
                                    strMobile,
                                    strIsRingTheBellOff,
                                    strMobileCountry,
                                    strEmailID,
                                    "",
                                    strAccountType,
                                    strAddressLine1,
                                    strAddressLine2,
                                    strAliasName,
                                    "",
                                    "",
                                    "",
                                    strBankSr,
                                    "",
                                    strBuildingNo,
                                    "",
                                    strCityName,
                                    strCitySr,
                                    "",
                                    "",
                                    "",
                                    "",
                                    strContactMobile,
                                    strContactMobileCode,
                                    strCountryName,
                                    strContactSr,
                                    strCountryName,
                                    strCountrySr,
                                    strCustomerType,
                                    strErpName,
                                    strGroupTbSr,
                                    strGroupType,
                                    "",
                                    "",
                                    "",
                                    "",
                                    mObjPartyItems,
                                    strOrderCount,
                                    "",
                                    "",
                                    strParentID,
                                    strPartyAcTbSr,
                                    "",
                                    strPartyBlock,
                                    strPartyBlockSr,
                                    strPartyName,
                                    strPartySociety,
                                    strPartySocietySr,
                                    "",
                                    strRowNumber,
                                    strSr,
                                    strStateName,
                                    strStateSr,
                                    "",
                                    strSubscribeItemCount,
                                    strUserID,
                                    strPartyAddress
                                )
                            )
                        }
                        AppLog.printLog("mObjPartyItem", mObjPartyItems.size)
                    } while (contactCursor.moveToNext())
                }
                contactCursor.close()
            }
        } catch (e: java.lang.Exception) {
            AppLog.printLog("Exception", e.message.toString())
        }
        AppLog.printLog("DeliveryScheduleDB", mContactList.size)
        return mContactList
    }

    /**
     * Returns a flat list of items for one date and exact orderStatus across all parties of that
     * date, using the COD tables when payMode is not "0". Any exception returns the items gathered
     * so far.
     */
    fun getDSPartyItems(
        date: String,
        orderStatus: String,
        payMode: String
    ): ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1> {
        val mContactList = ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1>()
        try {
            val db = this.writableDatabase
            val contactCursor: Cursor?
            val selectQuery: String = if (payMode.equals("0", ignoreCase = true)) {
                "select * from DeliveryScheduleParty where date=?"
            } else {
                "select * from DeliverySchedulePartyCOD where date=?"
            }
            contactCursor = db.rawQuery(selectQuery, arrayOf(date))
            if (contactCursor != null) {
                if (contactCursor.moveToFirst()) {
                    do {
                        var mObjPartyItems =
                            ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1>()
                        val strAccountType = contactCursor.getString(1)
                        val strAddressLine1 = contactCursor.getString(2)
                        val strAddressLine2 = contactCursor.getString(3)
                        val strAliasName = contactCursor.getString(4)
                        val strBankSr = contactCursor.getString(5)
                        val strBuildingNo = contactCursor.getString(6)
                        val strCityName = contactCursor.getString(7)
                        val strCitySr = contactCursor.getString(8)
                        val strContactMobile = contactCursor.getString(9)
                        val strContactMobileCode = contactCursor.getString(10)
                        val strContactSr = contactCursor.getString(11)
                        val strCountryName = contactCursor.getString(12)
                        val strCountrySr = contactCursor.getString(13)
                        val strCustomerType = contactCursor.getString(14)
                        val strEmailID = contactCursor.getString(15)
                        val strErpName = contactCursor.getString(16)
                        val strGroupTbSr = contactCursor.getString(17)
                        val strGroupType = contactCursor.getString(18)
                        val strIsRingTheBellOff = contactCursor.getString(19)
                        val strMobile = contactCursor.getString(20)
                        val strMobileCountry = contactCursor.getString(21)
                        val strOrderCount = contactCursor.getString(22)
                        val strParentID = contactCursor.getString(23)
                        val strPartyAcTbSr = contactCursor.getString(24)
                        val strPartyBlock = contactCursor.getString(25)
                        val strPartyBlockSr = contactCursor.getString(26)
                        val strPartyName = contactCursor.getString(27)
                        val strPartySociety = contactCursor.getString(28)
                        val strPartySocietySr = contactCursor.getString(29)
                        val strRowNumber = contactCursor.getString(30)
                        val strSr = contactCursor.getString(31)
                        val strStateName = contactCursor.getString(32)
                        val strStateSr = contactCursor.getString(33)
                        val strSubscribeItemCount = contactCursor.getString(34)
                        val strUserID = contactCursor.getString(35)

                        AppLog.printLog("partyAcTBSrInDb", strPartyAcTbSr)
                        val selectItemsQuery: String = if (payMode.equals("0", ignoreCase = true)) {
                            "select * from DeliveryScheduleItems where orderStatus=?" +
                                    " and date=?" +
                                    " and partyAcTBSr=?" +
                                    " and payMode=?"
                        } else {
                            "select * from DeliveryScheduleItemsCOD where orderStatus=?" +
                                    " and date=?" +
                                    " and partyAcTBSr=?" +
                                    " and payMode=?"
                        }
                        // Arguments follow the query order orderStatus, date, partyAcTBSr, payMode
                        // for both tables.
                        val selectItemsCursor: Cursor? = db.rawQuery(
                            selectItemsQuery,
                            arrayOf(orderStatus, date, strPartyAcTbSr, payMode)
                        )
                        if (selectItemsCursor != null) {
                            if (selectItemsCursor.moveToFirst()) {
                                do {
                                    val billAmount = selectItemsCursor.getString(1)
                                    val billingDayEndIdTbSr =
                                        selectItemsCursor.getString(2)
                                    val billingProductTbSr =
                                        selectItemsCursor.getString(3)
                                    val billingTbSr = selectItemsCursor.getString(4)
                                    val bounceQty = selectItemsCursor.getString(5)
                                    val deliveryQty = selectItemsCursor.getString(6)
                                    val deliveryDate = selectItemsCursor.getString(7)
                                    val groupName = selectItemsCursor.getString(8)
                                    val invoiceNo = selectItemsCursor.getString(9)
                                    val isDayEnded = selectItemsCursor.getString(10)
                                    val itemCode = selectItemsCursor.getString(11)
                                    val itemName = selectItemsCursor.getString(12)
                                    val itemTbSr = selectItemsCursor.getString(13)
                                    val mrp = selectItemsCursor.getString(14)
                                    val netAmount = selectItemsCursor.getString(15)
                                    val netRate = selectItemsCursor.getString(16)
                                    val orderStatusItems = selectItemsCursor.getString(17)
                                    val partyAcTbSrItems = selectItemsCursor.getString(18)
                                    val qty = selectItemsCursor.getString(19)
                                    val salePrice = selectItemsCursor.getString(20)
                                    val skuNo = selectItemsCursor.getString(21)
                                    val strOrderStatusItems = selectItemsCursor.getString(22)
                                    val taxAmount = selectItemsCursor.getString(23)
                                    val taxPer = selectItemsCursor.getString(24)
                                    val unit = selectItemsCursor.getString(25)
                                    val barcode = selectItemsCursor.getString(26)
                                    val strDate = selectItemsCursor.getString(27)
                                    val strPayMode = selectItemsCursor.getString(28)
                                    val strTrackingID = selectItemsCursor.getString(29)
                                    mObjPartyItems.add(
                                        ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst1(
                                            billingDayEndIdTbSr,
                                            billAmount,
                                            billingTbSr,
                                            deliveryDate,
                                            isDayEnded,
                                            groupName,
                                            invoiceNo,
                                            itemCode,
                                            itemName,
                                            deliveryQty,
                                            bounceQty,
                                            billingProductTbSr,
                                            itemTbSr,
                                            mrp,
                                            netAmount,
                                            "",
                                            "",
                                            "",
                                            netRate,
                                            orderStatusItems,
                                            partyAcTbSrItems,
                                            qty,
                                            "",
                                            "",
                                            salePrice,
                                            skuNo,
                                            strOrderStatusItems,
                                            taxAmount,
                                            taxPer,
                                            unit,
                                            strPayMode,
                                            strTrackingID
                                        )
                                    )
                                } while (selectItemsCursor.moveToNext())
                            }
                        }
                        AppLog.printLog("mObjPartyItem", mObjPartyItems.size)
                        // Items are appended directly; the party fields read above only feed the
                        // log and are not returned.
                        mContactList.addAll(mObjPartyItems)
                    } while (contactCursor.moveToNext())
                }
            }
        } catch (e: java.lang.Exception) {
        }
        AppLog.printLog("DeliverySchedulePending", mContactList.size)
        return mContactList
    }

   /**
    * Records the last sync for one date and payment mode; a null lstUpDate is stored as "".
    */
   fun insertDSLastSync(
       payMode: String?,
       lstUpDate: String?,
       date: String,
       isDataAvailable: Boolean,
       pendingQty: Int
   ) {
        var lastUpdateDateStr = lstUpDate
        if (lastUpdateDateStr == null) {
            lastUpdateDateStr = ""
        }
        // A null payMode is not equal to "0", so it selects the COD table.
        if (payMode.equals("0", ignoreCase = true)) {
            insertDSLastUpdate(
                lastUpdateDateStr,
                date,
                isDataAvailable,
                pendingQty
            )
        } else {
            insertDSLastUpdateCOD(
                lastUpdateDateStr,
                date,
                isDataAvailable,
                pendingQty
            )
        }
    }

    /**
     * Deletes every row of the delivery-schedule tables without dropping the tables, non-COD first
     * and then COD. Any exception ends the method silently, so a failure in the first helper also
     * skips the COD deletes.
     */
    open fun dropAllTables() {
        try {

            deleteDeliverySchedule()
            deleteDeliveryScheduleCOD()


        } catch (e: Exception) { }

    }

    /**
     * Empties the non-COD party, item, check and last-update tables, along with DSStatesCounts and
     * DSDaySummaryList, which hold both payment modes in one table. There is no try here, so an
     * error propagates to dropAllTables.
     */
    private fun deleteDeliverySchedule() {
        val db = writableDatabase
        db.execSQL("delete from DeliveryScheduleParty")
        db.execSQL("delete from DeliveryScheduleItems")
        db.execSQL("delete from DeliveryScheduleCheckDB")
        db.execSQL("delete from DSLeadCheckLastUpdate")
        db.execSQL("delete from DSStatesCounts")
        db.execSQL("delete from DSDaySummaryList")
    }

    /**
     * Empties the three COD-specific tables.
     */
    private fun deleteDeliveryScheduleCOD() {
        val db = writableDatabase
        db.execSQL("delete from DeliverySchedulePartyCOD")
        db.execSQL("delete from DeliveryScheduleItemsCOD")
        db.execSQL("delete from DSLeadCheckLastUpdateCOD")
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
        // The date's row is deleted first, so the lookup normally finds nothing and a new row is
        // inserted; the table keeps one row per date.
        deleteDSLastUpdate(date)

        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put(DS_LAST_UPDATE_lstUpDate, lstUpDate)
            // isDataAvailable is bound as 1 or 0 and pendingQty as an integer; the Text columns
            // store them as text such as "1" and "5".
            values.put(DS_LAST_UPDATE_isDataAvailable, isDataAvailable)
            values.put(DS_LAST_UPDATE_date, date)
            values.put(DS_LAST_UPDATE_pendingQty, pendingQty)

            AppLog.printLog("insertDSLastUpdate", values)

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
     * Same delete-then-write step, applied to DSLeadCheckLastUpdateCOD.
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

    /**
     * Returns the stored lstUpDate for a date from the table chosen by payMode: "0" picks
     * DSLeadCheckLastUpdate and anything else picks the COD table.
     */
    fun getDSLastUpdate(date: String, payMode: String): String {
        var lstUpDate = ""
        try {
            val query: String = if (payMode.equals("0",ignoreCase = true)) "select $DS_LAST_UPDATE_lstUpDate from $DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME where $DS_LAST_UPDATE_date=?" else "select $DS_LAST_UPDATE_lstUpDate from $DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME where $DS_LAST_UPDATE_date=?"

            val cursor = writableDatabase.rawQuery(query, arrayOf(date))

            if (cursor != null && cursor.moveToFirst()) {
                // A missing row, a NULL column or a failed query all come back as "".
                lstUpDate = cursor.getString(0) ?: ""
            }

        } catch (e: Exception) {
            AppLog.printLog(e.message.toString())
        }

        return lstUpDate
    }

    /**
     * Reads lstUpDate for a date from the COD table only; it returns "" when the row is absent,
     * the value is NULL or the query fails.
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


    /**
     * Returns pendingQty for a date from the non-COD last-update table as text. A missing row, a
     * NULL value or a failed query gives "0", and an integer written as 5 comes back as "5".
     */
    fun getDSPendingQty(date: String): String {
        var savedPendingQty = "0"
        try {
            val query: String = "select $DS_LAST_UPDATE_pendingQty from $DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME where $DS_LAST_UPDATE_date=?"

            val cursor = writableDatabase.rawQuery(query, arrayOf(date))

            if (cursor != null && cursor.moveToFirst()) {
                savedPendingQty = cursor.getString(0) ?: "0"
            }

        } catch (e: Exception) {
        }

        return savedPendingQty
    }

    /**
     * True when the party table for the payment mode has a row for this date and payMode. The
     * DELIVERY_SHEDULE_STATES_COUNT names resolve to date and payMode, which the party tables also
     * use. A NULL date reads as "0" and still counts as present; only a missing row or a failure
     * yields false.
     */
    fun getDateDataIsExitsOrNot(date: String, payMode: String): Boolean {
        var date1 = ""
        try {
            val db = writableDatabase
            val query: String
            query = if (payMode.equals("0",ignoreCase = true)) {
                "select $DELIVERY_SHEDULE_STATES_COUNT_date from DeliveryScheduleParty where $DELIVERY_SHEDULE_STATES_COUNT_date=? and $DELIVERY_SHEDULE_STATES_COUNT_payMode=?"
            } else {
                "select $DELIVERY_SHEDULE_STATES_COUNT_date from DeliverySchedulePartyCOD where $DELIVERY_SHEDULE_STATES_COUNT_date=? and $DELIVERY_SHEDULE_STATES_COUNT_payMode=?"
            }

            AppLog.printLog("DateDataIsExitsOrNot",query)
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
     * Deletes DSStatesCounts rows for a date across both payment modes.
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
     * Returns the counts row for a date and payMode. The cursor may be empty, and a failed query
     * throws NullPointerException.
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


    /**
     * Upserts one counts row keyed on date and payMode, overwriting all seven count and amount
     * columns.
     */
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

            // The update keeps a single row per date and payMode; the insert runs only for the
            // first write of that pair.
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
     * Rebuilds day summaries for a date and payMode from DSDaySummaryList. It reads itemGroup,
     * deliveredQty, pendingOty, cancelledQty and unit at positions 3 to 7 and passes them to
     * ObjDaySummary. An exception returns what was read so far.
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
     * Deletes summaries for a date across both payment modes.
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
     * Returns summary rows for a date and payMode as a cursor; a failed query throws
     * NullPointerException.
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


    /**
     * Writes each summary of the list for a date and payMode. Null fields are set to "" on the
     * model first, which keeps the !! calls below from throwing.
     */
    fun insertDSDaySummaryAll(
        payMode: String,
        date: String,
        mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjDaySummary>
    ) {
        val size = mList.size
        if (size > 0) {
            // Indexes run from 0 to size minus 1, and an empty list writes nothing.
            for (i in 0 until size) {
                AppLog.printLog("DS_Summary_Size", i)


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

                insertDSDaySummary(
                payMode,date, mList[i].groupName!!, mList[i].deliveredDec!!,
                mList[i].pendingDec!!, mList[i].cancelledDec!!, mList[i].unit!!)
            }
        }

    }

    /**
     * Upserts one summary row keyed on date, payMode and itemGroup; pendingOty is the stored
     * column name for the pending quantity.
     */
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
        // Upserts one account keyed on partySr, rewriting every column on update.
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
                // mDate converts strCdt from "dd-MMM-yyyy HH:mm:ss" to the year-first "yyyy-MM-dd
                // HH:mm" with Utils.convertDateFormat. The list queries order by mDate as text,
                // and only the year-first form sorts by time.
                put("mDate", Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm", strCdt))
                put("panNo", panNo)
                put("gst", gst)
                put("stateCode", stateCode)
                put("tinNo", tinNo)
                put("aliasID", aliasID)
            }
            // Update the account when it already exists, insert it otherwise
            val chkSql = "SELECT partySr FROM AccountListTable where partySr=?"
            val cursor = db.rawQuery(chkSql, arrayOf(partySr))
            // partySr alone decides update versus insert, so rows sharing a partySr collapse into
            // one.
            if (cursor.moveToFirst()) {
                db.update("AccountListTable", values, "partySr=?", arrayOf(partySr))
            } else {
                db.insert("AccountListTable", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns one row per groupTBSr and leadStatus pair, with its account count under the alias
     * count. A failed query throws NullPointerException through null!!.
     */
    fun getGroupCount(): Cursor? {
        try {
            val db = this.writableDatabase
            val sql = "select count(*)as count,groupTBSr,leadStatus from AccountListTable group By groupTBSr,leadStatus"
            return db.rawQuery(sql, null)
        } catch (e: Exception) {
            return null!!
        }
    }

    /**
     * Returns one page of at most 30 accounts for a delivery route, newest mDate first, where
     * erpName or mobile contains search. index is the row offset, so 0 gives rows 1 to 30 and 30
     * gives rows 31 to 60.
     */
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

    /**
     * Counts accounts in a group with a given leadStatus, returning 0 on failure.
     */
    fun getAccountsByGroupTotalRecords(groupTBSr: String, leadStatus: String, isDirectConsumer: String): Int {
        val db = this.writableDatabase
        val query = "select count(*) from AccountListTable where groupTBSr=? and leadStatus=?"
        return try {
            val cursor = db.rawQuery(query, arrayOf(groupTBSr, leadStatus))
            if (cursor!= null && cursor.moveToFirst()) {
                cursor.getInt(0)
            } else 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Counts accounts per stageRating inside a group and leadStatus. stageName comes from one row
     * of each rating group, since it is neither grouped nor aggregated.
     */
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

    /**
     * Same paging as getAccountsByDeliveryRoute, filtered by group, leadStatus and
     * isDirectConsumer: offset index, up to 30 rows, newest mDate first.
     */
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

    /**
     * Counts accounts with the leadStatus whose isDirectConsumer is '1' and returns the count as
     * text; a failure gives "0".
     */
    fun getAccountsCountByDeliveryRoute(leadStatus: String): String {

        val query = "SELECT count(*) FROM AccountListTable WHERE leadStatus=? " + "AND isDirectConsumer='1'"
        val db = this.readableDatabase
        return try {
            val cursor = db.rawQuery(query, arrayOf(leadStatus))
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getInt(0)
            } else 0
        } catch (e: Exception) {
            0
        }.toString()
    }

    /**
     * Same count, limited to one deliveryRouteSr.
     */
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

    /**
     * Pages accounts filtered by group, leadStatus, isDirectConsumer and delivery route: 30 rows
     * from offset index, newest mDate first.
     */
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

    /**
     * Inserts a whole server list of accounts in one transaction. Rows are inserted without a
     * partySr lookup, so reloading without deleteAccountList first stores duplicates.
     */
    fun insertBulkAccounts(list: List<ApiResponseModels.MerchantListResponseOffLine.Response.ObjLst>) {
        val db = writableDatabase
        // Any exception skips setTransactionSuccessful. endTransaction then rolls back every row
        // of the batch and the catch swallows the error, leaving the table as it was before the
        // call.
        db.beginTransaction()
        try {
            // One ContentValues serves every row, and all keys are put again on each pass.
            val values = ContentValues()
            for (data in list) {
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
                // The !! throws when objPincodeAddress is null, which rolls back the whole batch.
                // Gson leaves out null fields by default, so replacing them with "" keeps every
                // key in the stored JSON.
                for (objPineCode in data.objPincodeAddress!!) {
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
                // The pincode list and orders are stored as JSON text in ObjAllocations and
                // objOrders; Gson serialises a null objOrders as "null".
                val gsonObj: String = Gson().toJson(data.objPincodeAddress)
                val gsonObj1: String = Gson().toJson(data.objOrders)

                // Prefixing "" turns a null field into the text "null" in every column below.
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
                values.put(
                    "mDate",
                    Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm", "" + data.strCdt)
                )
                values.put("panNo", "" + data.panNo)
                values.put("gst", "" + data.gst)
                values.put("stateCode", "" + data.stateCode)
                values.put("tinNo", "" + data.tinNo)
                values.put("aliasID", "" + data.aliasID)
                db.insert("AccountListTable", null, values)

            }
            // Reached only when every element was handled, so the commit covers the full list.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Reading this property empties AccountListTable.
     */
    val deleteAccountList: Unit
        get() = try {
            val db = writableDatabase
            db.execSQL("delete from AccountListTable")
        } catch (ignored: Exception) {
        }

    /**
     * Counts all accounts, returning 0 for an empty table or a failed query.
     */
    val accountsCount: Int get() {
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
     * Upserts one deal stage keyed on the server sr; SQLite assigns srN.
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
     * Returns every stored stage; a failed query throws NullPointerException through the !!.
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
     * Reading this property empties AccountStageTable.
     */
    val deleteAccountStage: Unit
        get() = try {
            val db = this.writableDatabase
            db.execSQL("delete from AccountStageTable")
        } catch (ignored: Exception) {
        }

    /**
     * Names shared by the helper: the database file and version, table names, and the column names
     * of the delivery-schedule last-update, counts and summary tables. Queries use them through
     * string templates so reads and writes agree.
     */
    companion object {
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs at their
         * next open; lowering it calls onDowngrade.
         */
        private const val DATABASE_VERSION: Int = 1
        /**
         * The database file name. Changing it opens a new, empty file through onCreate and leaves
         * the old file in place.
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


        // Table: A011 : DeliverySchedule
        // insertDSLastUpdate, deleteDSLastUpdate, getDSLastUpdate, getDSPendingQty

        private const val DELIVERY_SHEDULE_LAST_UPDATE_TABLE_NAME = "DSLeadCheckLastUpdate"
        private const val DS_LAST_UPDATE_date = "date"
        private const val DS_LAST_UPDATE_lstUpDate = "lstUpDate"
        private const val DS_LAST_UPDATE_isDataAvailable = "isDataAvailable"
        private const val DS_LAST_UPDATE_pendingQty = "pendingQty"


        /**
         * COD counterpart of DSLeadCheckLastUpdate, sharing the DS_LAST_UPDATE column names.
         */
        private const val DELIVERY_SHEDULE_LAST_UPDATE_COD_TABLE_NAME = "DSLeadCheckLastUpdateCOD"



        /**
         * Column names of DSStatesCounts. getDateDataIsExitsOrNot also uses the date and payMode
         * names against the party tables.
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
         * Column names of DSDaySummaryList; the pendingOty spelling must match the create
         * statement in onCreate.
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

}

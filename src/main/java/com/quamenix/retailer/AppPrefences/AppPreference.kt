/*
 * Keeps the app's user, balance, sync and order state as key/value entries in one private
 * SharedPreferences file, read and written through a singleton of paired getters and setters. Each
 * accessor opens the same file by name. A getter reads with a fixed fallback when the key is
 * absent, and a setter writes through an editor committed with apply(). Most values are strings,
 * including counts and amounts that callers must parse, and a handful of flags are booleans.
 * Beyond plain storage, the only logic is the place-order pair at the end, which ties a boolean
 * flag to a stored date string so the flag counts only on the day it was set.
 */
package com.quamenix.retailer.AppPrefences

import android.content.Context
import android.content.SharedPreferences
import com.quamenix.retailer.Utils.Utils

/**
 * A Kotlin object, so one instance exists per process. It holds only the key constants, and every
 * value lives in the preferences file rather than in fields, so a read always reflects the latest
 * write made through any accessor.
 */
object AppPreference
{

    // Name of the single preferences file that every accessor and clearPreferences open. Changing
    // it leaves values written under the old name unreachable, and each getter would then return
    // its fallback.
    private val PREFS_FILE_NAME = "Mpd_partner_pro"
    // The key strings below are the stored identifiers. Renaming the string, not the Kotlin name,
    // orphans any value already saved under the old string.
    private val verificationCallNumberKey = "verification_number"
    private val walletBalanceKey = "wallet_balance"
    private val usableBalanceKey = "usable_balance"
    private val creditLimitKey = "credit_limit"
    private val reverseBalanceKey = "reverse_balance"
    // Read and written as a String by getLong/setLong, not as a Long number.
    private val longKey = "m_lond"
    private val latKey = "m_lat"
    private val mobileNoKey = "mobile_num"
    private val payModeKey = "pay_mode"
    private val branchNameKey = "branchName"
    private val branchSrKey = "branchPartyACTBSr"
    private val designationKey = "designation"
    private val designationSrKey = "designation_sr"
    private val profilePicURLKey = "profile_pic"
    private val validateUserKey = "is_valid_User"
    private val validateUserMsgKey = "is_valid_User_msg"
    // Stored as a string, not a boolean, and read with a "0" fallback by getDirectConsumer.
    private val isDirectConsumer_key = "isDirectConsumer"



    // Keys from here on hold sync dates, counts, selection identifiers and flags. Dates and counts
    // are kept as plain strings, and no format is checked here.
    private val accountGroupLastSync = "accountGroupLastSync"
    private val saleRouteSyncDate = "saleRouteSyncDate"
    private val IsExits = "is_exits"
    private val isDataAvailable = "is_data_available"
    // This key backs isOffline and setIsOffline. Both use it, so reads and writes stay consistent
    // with each other whatever the text says.
    private val saleRouteFromOnline = "saleRouteFromOnline"
    private val saleRouteTotalCount = "saleRouteTotalCount"
    private val saleRouteCurrCount = "saleRouteCurrCount"
    private val divisionName = "m_division_name"
    private val saleRouteTopParent = "sale_route_top_parent"
    private val allocationTBSr = "allocationTBSr"
    private val allocationTBSrFirst = "allocationTBSrFirst"
    private val division_sr = "m_division_sr"
    private val navigationSaleRoute = "navigationSaleRoute"
    private val templateLastSync = "templateLastSync"
    // Distinct from usableBalanceKey, so getUsableAmt and getUsableBalance hold two separate
    // values even though both fall back to "0".
    private val mPartySsableAmt = "m_usable_amt"
    private val groupType = "m_group_type"
    private val callOnceAfterLogin = "callOnceAfterLogin"

    private val order_details = "order_details"

    // The three azure_ keys are stored as ordinary strings in the same file, and clearPreferences
    // wipes them with everything else.
    private val azure_accountName = "azure_accountName"

    private val azure_accountKey = "azure_accountKey"

    private val azure_accountConnectionString = "azure_accountConnectionString"
    private val accountsCounts = "accountsCounts"
    private val deliveryRouteCount = "deliveryRouteCount"
    private val accountsLastSync = "accountsLastSync"
    private val placeOrder_date = "placeOrder_date"
    private val placeOrderTcsPercentage = "placeOrderTcsPercentage"
    private val myErpId = "myErpId"
    private val myParentId = "myParentId"
    // Paired with placeOrder_date; getPlaceOrderForToday reads both keys together.
    private val placeOrderForToday = "placeOrderForToday"
    private val IsAccountsOnline = "IsAccountsOnline"

    // The getter and setter for this key, and for isAddEditAccount below, share one method name
    // and differ only by the extra Boolean parameter.
    private val forceToUseOnline = "forceToUseOnline"
     private val isAddEditAccount = "isAddEditAccount"


    // Does the same write that the other setters repeat inline. apply() updates the in-memory map
    // at once, so a following getter sees the value, while the disk write happens in the
    // background.
    private fun saveString(ctx:Context,key:String,value:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(key, value).apply()
    }
    // Removes every key in the file, not only those declared here. Afterwards each getter returns
    // its fallback, so isValidUser and getCallOnceAfterLogin report true and the string accessors
    // return "", "0" or "--".
    fun clearPreferences(context:Context){
        val prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
    }
    // getString is nullable in Kotlin. With a non-null fallback it returns the fallback when the
    // key is missing, and toString() turns the result into a non-null String. A key holding a
    // non-string value makes getString throw ClassCastException.
    fun getVerificationCallNumber(ctx: Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(verificationCallNumberKey, "").toString()
    }
    fun setVerificationCallNumber(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(verificationCallNumberKey, data).apply()
    }
    // Falls back to "", so an unset wallet balance is an empty string, not a number.
    fun getWalletBalance(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(walletBalanceKey, "").toString()
    }
    fun setWalletBalance(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(walletBalanceKey, data).apply()
    }
    // Falls back to "0", unlike getWalletBalance, so a fresh install yields a parseable number
    // here but an empty string from the wallet getter.
    fun getUsableBalance(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(usableBalanceKey, "0").toString()
    }
    fun setUsableBalance(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(usableBalanceKey, data).apply()
    }
    fun getCreditLimit(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(creditLimitKey, "").toString()
    }
    fun setCreditLimit(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(creditLimitKey, data).apply()
    }
    fun getReverseBalance(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(reverseBalanceKey, "").toString()
    }
    fun setReverseBalance(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(reverseBalanceKey, data).apply()
    }
    // Returns the value under longKey as the raw string, or "" when nothing has been stored;
    // getLat behaves the same way.
    fun getLong(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(longKey, "").toString()
    }
    fun setLong(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(longKey, data).apply()
    }
    fun getLat(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(latKey, "").toString()
    }
    fun setLat(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(latKey, data).apply()
    }

    fun getMobileNo(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(mobileNoKey, "").toString()
    }
    fun setMobileNo(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(mobileNoKey, data).apply()
    }

    // getPayMode, getBranchSr and getDirectConsumer all fall back to "0", so an unset value reads
    // the same as an explicitly stored "0".
    fun getPayMode(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(payModeKey, "0").toString()
    }
    fun setPayMode(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(payModeKey, data).apply()
    }
    fun getBranchName(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(branchNameKey, "").toString()
    }
    fun setBranchName(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(branchNameKey, data).apply()
    }
    fun getBranchSr(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(branchSrKey, "0").toString()
    }
    fun setBranchSr(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(branchSrKey, data).apply()
    }
    fun getDirectConsumer(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(isDirectConsumer_key, "0").toString()
    }
    fun setDirectConsumer(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(isDirectConsumer_key, data).apply()
    }
    // Both designation getters fall back to "--" rather than an empty string.
    fun getDesignation(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(designationKey, "--").toString()
    }
    fun setDesignation(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(designationKey, data).apply()
    }

    fun getDesignationSr(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(designationSrKey, "--").toString()
    }
    fun setDesignationSr(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(designationSrKey, data).apply()
    }

    fun getProfilePic(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(profilePicURLKey, "").toString()
    }
    fun setProfilePic(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(profilePicURLKey, data).apply()
    }

    fun getValidUserMsg(ctx: Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(validateUserMsgKey, "").toString()
    }
    fun setValidUserMsg(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(validateUserMsgKey, data).apply()
    }

    // Falls back to true, so a user reads as valid until setValidUser(false) has been stored.
    // isExits and isDataAvailable below fall back to false instead.
    fun isValidUser(ctx:Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(validateUserKey,true)
    }
    fun setValidUser(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(validateUserKey, data).apply()
    }
    // Falls back to false, so this reports true only after setExits(ctx, true).
    fun isExits(ctx:Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(IsExits,false)
    }
    fun setExits(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(IsExits, data).apply()
    }
    fun isDataAvailable(ctx:Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(isDataAvailable,false)
    }
    fun setDataAvailable(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(isDataAvailable, data).apply()
    }
    fun getAccountGroupRouteLastSync(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(accountGroupLastSync, "").toString()
    }
    // Goes through saveString, with the same effect as the setters that build the editor inline.
    fun setAccountGroupRouteLastSync(ctx:Context,data:String){
        saveString(ctx, accountGroupLastSync,data)
    }
    fun getAllocationTBSr(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(allocationTBSr, "0").toString()
    }
    fun setAllocationTBSr(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(allocationTBSr, data).apply()
    }
    fun getGroupTypeName(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(groupType, "0").toString()
    }
    fun setGroupTypeName(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(groupType, data).apply()
    }
    fun getSaleRouteSyncDate(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(saleRouteSyncDate, "").toString()
    }
    fun setSaleRouteSyncDate(ctx:Context,data:String){
        saveString(ctx, saleRouteSyncDate,data)
    }
    // Reads the flag stored under saleRouteFromOnline, falling back to false. setIsOffline is the
    // only accessor here that writes that key.
    fun isOffline(ctx: Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(saleRouteFromOnline,false)
    }
    fun setIsOffline(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(saleRouteFromOnline, data).apply()
    }
    // Counts are stored as text with a "0" fallback. Nothing here validates what a setter stores,
    // so a caller converting the value must handle a non-numeric string.
    fun getSaleRouteTotalCount(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(saleRouteTotalCount, "0").toString()
    }
    fun setSaleRouteTotalCount(ctx:Context,data:String){
        saveString(ctx, saleRouteTotalCount,data)
    }
    fun getSaleRouteCurrCount(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(saleRouteCurrCount, "0").toString()
    }
    fun setSaleRouteCurrCount(ctx:Context,data:String){
        saveString(ctx, saleRouteCurrCount,data)
    }
    fun getDivisionName(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(divisionName, "").toString()
    }
    fun setDivisionName(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(divisionName, data).apply()
    }
    fun getSaleRouteTopParent(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(saleRouteTopParent, "0").toString()
    }
    fun setSaleRouteTopParent(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(saleRouteTopParent, data).apply()
    }
    fun getAllocationTBSrFirst(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(allocationTBSrFirst, "0").toString()
    }
    fun setAllocationTBSrFirst(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(allocationTBSrFirst, data).apply()
    }
    fun getDivisionSr(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(division_sr, "0").toString()
    }
    fun setDivisionSr(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(division_sr, data).apply()
    }
    fun getNavigationSaleRouteLastSync(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(navigationSaleRoute, "").toString()
    }
    fun setNavigationSaleRouteLastSync(ctx:Context,data:String){
        saveString(ctx, navigationSaleRoute,data)
    }
    fun getTemplateLastSyncDate(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(templateLastSync, "").toString()
    }
    fun setTemplateLastSyncDate(ctx:Context,data:String){
        saveString(ctx,templateLastSync,data)
    }
    // Reads mPartySsableAmt, not usableBalanceKey, and falls back to "0".
    fun getUsableAmt(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(mPartySsableAmt, "0").toString()
    }
    fun setUsableAmt(ctx:Context,data:String){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(mPartySsableAmt, data).apply()
    }
    // Falls back to true, so this reads true before any setCallOnceAfterLogin call and again after
    // clearPreferences.
    fun getCallOnceAfterLogin(ctx: Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(callOnceAfterLogin,true)
    }
    fun setCallOnceAfterLogin(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(callOnceAfterLogin, data).apply()
    }
    fun getOrderDetails(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(order_details, "").toString()
    }
    fun setOrderDetails(ctx:Context,data:String){
        saveString(ctx, order_details,data)
    }
    // Plain string reads with a "" fallback; an empty result means nothing has been stored for
    // that key.
    fun getAzureAccountName(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(azure_accountName, "").toString()
    }
    fun setAzureAccountName(ctx:Context,data:String){
        saveString(ctx, azure_accountName,data)
    }
    fun getAzureAccountKey(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(azure_accountKey, "").toString()
    }
    fun setAzureAccountKey(ctx:Context,data:String){
        saveString(ctx, azure_accountKey,data)
    }
    fun getAzureConnectionString(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(azure_accountConnectionString, "").toString()
    }
    fun setAzureConnectionString(ctx:Context,data:String){
        saveString(ctx, azure_accountConnectionString,data)
    }
    // Both count getters here fall back to "0", while the matching sync-date getters fall back to
    // "".
    fun getAccountsCounts(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(accountsCounts, "0").toString()
    }
    fun setAccountsCounts(ctx:Context,data:String){
        saveString(ctx, accountsCounts,data)
    }
    fun getAccountsSyncDate(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(accountsLastSync, "").toString()
    }
    fun setAccountsSyncDate(ctx:Context,data:String){
        saveString(ctx,accountsLastSync,data)
    }
    fun getDeliveryRouteCount(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(deliveryRouteCount, "0").toString()
    }
    fun setDeliveryRouteCount(ctx:Context,data:String){
        saveString(ctx,deliveryRouteCount,data)
    }
    fun getPlaceOrderDate(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(placeOrder_date, "").toString()
    }
    fun setPlaceOrderDate(ctx:Context,data:String){
        saveString(ctx,placeOrder_date,data)
    }
    fun getPlaceOrderTcsPercentage(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(placeOrderTcsPercentage, "0").toString()
    }
    fun setPlaceOrderTcsPercentage(ctx:Context,data:String){
        saveString(ctx,placeOrderTcsPercentage,data)
    }



    fun getMyErpID(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(myErpId, "0").toString()
    }
    fun setMyErpID(ctx:Context,data:String){
        saveString(ctx,myErpId,data)
    }
    fun getMyParentID(ctx:Context):String{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(myParentId, "0").toString()
    }
    fun setMyParentID(ctx:Context,data:String){
        saveString(ctx,myParentId,data)
    }
    // Returns the raw flag only, with no date check; getPlaceOrderForToday combines it with the
    // stored date.
    fun getPlaceOrder(ctx: Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(placeOrderForToday,false)
    }
    fun setPlaceOrder(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(placeOrderForToday, data).apply()
    }
    fun getIsAccountsOnline(ctx: Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(IsAccountsOnline,false)
    }
    fun setIsAccountsOnline(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(IsAccountsOnline, data).apply()
    }

    // Falls back to false, so online use reads as not forced unless true has been stored.
    fun isForceToUseOnline(ctx: Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(forceToUseOnline,false)
    }
    // Setter overload: same name as the getter above, selected by the Boolean argument.
    fun isForceToUseOnline(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(forceToUseOnline, data).apply()
    }

    // Falls back to false until the overload below stores true.
    fun isAddEditAccount(ctx: Context): Boolean{
        return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(isAddEditAccount,false)
    }
    // Setter overload of isAddEditAccount, selected by the Boolean argument.
    fun isAddEditAccount(ctx:Context, data:Boolean){
        val prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(isAddEditAccount, data).apply()
    }

    // Records today's date string and the flag as two separate apply() writes, so they are not one
    // atomic edit. Both are already in memory when this returns.
    fun setPlaceOrderForToday(ctx: Context, isOrder: Boolean)
    {
        // Stores the date with the same "dd-MMM-yyyy" pattern that getPlaceOrderForToday compares
        // against. The two patterns must stay identical, or the comparison never matches.
        setPlaceOrderDate(ctx,Utils.getCurrentDate("dd-MMM-yyyy"))
        setPlaceOrder(ctx,isOrder)
    }

    // Returns true only when the stored date equals today's string from Utils.getCurrentDate and
    // the flag is true. For example, setPlaceOrderForToday(ctx, true) makes this true for the rest
    // of that day. On the next day the strings differ, so it returns false even though the stored
    // flag is still true and nothing resets it. A false flag, or no stored date (the "" fallback),
    // also yields false.
    fun getPlaceOrderForToday(ctx: Context): Boolean {

            // equals here is an exact, case-sensitive comparison of the two formatted strings.
            return if((getPlaceOrderDate(ctx).equals(Utils.getCurrentDate("dd-MMM-yyyy"))) && getPlaceOrder(ctx))
             {
                true
            }
            else
            {
                false
            }

    }


}

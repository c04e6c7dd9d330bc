/*
 * Downloads catalogue changes for one division and consumer type, mirrors them into the local
 * SQLite store, and then broadcasts the outcome. start packs the user and filter values into an
 * intent, and onHandleIntent copies them into fields, opens the database helper and calls
 * getItemList. getItemList sends the request, blocks until the response is handled, and applies
 * the changes. Deletions of groups, items and old price rows run before new price rows and groups
 * are inserted, and the last-update date is written last. Most database writes are scoped by the
 * divisionTBSr and isDirectConsumer fields, so those fields must be set before getItemList runs.
 */
package com.quamenix.retailer.Services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.GroupItemsResponse
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch

/**
 * As an IntentService, it handles queued intents one at a time on a worker thread. Each intent
 * overwrites the fields below before any database work starts.
 */
class InsertProductItems : IntentService(InsertProductItems::class.java.name) {

    companion object {
        /** Syncs the seller's catalogue for the logged-in user; the end is broadcast as "InsertProductItems". */
        fun start(context: Context, user: ApiResponseModels.Response, mLastUpdateDate: String,
                  leadGroupTBSr: String, divisionTBSr: String, isDirectConsumer: String) {
            val intent = Intent(context, InsertProductItems::class.java)
            intent.putExtra("token", user.tokenKey)
            // The user must have at least one entry in appApiuserLst with a non-null first
            // element, or this throws in the caller before any service is started.
            intent.putExtra("loginKey", user.appApiuserLst[0]!!.loginKey)
            intent.putExtra("mPartySr", user.appApiuserLst[0]!!.partyAcTBSr)
            intent.putExtra("mLastUpdateDate", mLastUpdateDate)
            intent.putExtra("leadGroupTBSr", leadGroupTBSr)
            intent.putExtra("divisionTBSr", divisionTBSr)
            intent.putExtra("isDirectConsumer", isDirectConsumer)
            context.startService(intent)
        }
    }

    var mPartySr = ""
    var divisionTBSr = ""
    var isDirectConsumer = ""
    var loginKey = ""
    var mLastUpdateDate = ""
    var leadGroupTBSr = ""
    var token = ""
    /**
     * Created in onHandleIntent before getItemList runs. Any helper called before that point would
     * fail because the lateinit field is not yet initialised.
     */
    lateinit var mSqLite: AsSqlLite
    override fun onHandleIntent(intent: Intent?) {
        try {
            // A missing extra makes it!! throw a NullPointerException. The catch below turns that
            // into a "Failed" broadcast, and no request is sent.
            mPartySr = intent!!.getStringExtra("mPartySr").let { it!! }
            divisionTBSr = intent!!.getStringExtra("divisionTBSr").let { it!! }
            isDirectConsumer = intent!!.getStringExtra("isDirectConsumer").let { it!! }
            loginKey = intent!!.getStringExtra("loginKey").let { it!! }
            mLastUpdateDate = intent!!.getStringExtra("mLastUpdateDate").let { it!! }
            leadGroupTBSr = intent!!.getStringExtra("leadGroupTBSr").let { it!! }
            token = intent!!.getStringExtra("token").let { it!! }
            mSqLite = AsSqlLite(this)
            // The group is fixed to "0" and the search text to empty, so this call asks for
            // changes across the whole catalogue since mLastUpdateDate. The returned LiveData is
            // not used here.
            getItemList(
                token, loginKey, "0", mLastUpdateDate, "",
                mPartySr, leadGroupTBSr, isDirectConsumer, divisionTBSr
            )
        } catch (e: Exception) {
            sendMessageToActivity("Failed")
        } finally {
            // Runs after getItemList has returned, and getItemList waits on its latch. So the
            // service stops only after the response has been fully handled or has failed.
            stopSelf()
        }

    }


    fun getItemList(
        token: String, loginKey: String, groupSr: String, lstUpDate: String,
        serchText: String, userID: String, accountGroupERPID: String, isDirectConsumer: String,
        divisionsr: String
    ): MutableLiveData<GroupItemsResponse> {
        val mResultData = MutableLiveData<GroupItemsResponse>()
        // Released exactly once, either by the success handler's finally or by the error consumer.
        // await then lets the worker thread continue.
        val done = CountDownLatch(1)
        val mParams: MutableMap<String, String> = HashMap()
        mParams["baseTokenKey"] = "BASE_TOKEN_KEY_PLACEHOLDER"
        mParams["loginKey"] = loginKey
        mParams["groupSr"] = groupSr
        mParams["lstUpDate"] = lstUpDate
        mParams["serchText"] = serchText
        mParams["userID"] = userID
        mParams["type"] = "0"
        mParams["divisionErpID"] = divisionsr
        mParams["accountGroupERPID"] = accountGroupERPID
        mParams["isDirectConsumer"] = isDirectConsumer
        // Keys are left out of the logged request
        val RequestMap = Gson().toJson(mParams - "baseTokenKey" - "loginKey")
        AppLog.printLog("RequestMap", RequestMap)
        // Work is subscribed and observed on the io scheduler, so the response handler and all its
        // database writes run off the main thread.
        ApiClient.createService(ApiInterface::class.java)
            .getItemListNew(token, ApiUrls.getJSONRequestBody(mParams))
            .subscribeOn(Schedulers.io()).doOnError { throwable: Throwable ->  AppLog.printLog("ResponseError",throwable.message.toString())
                // An HTTP 503 gets its own "503" status and other HTTP codes report "Failed".
                // Timeouts are IOExceptions and report "InternetSlow". Any other error reports
                // "Failed".
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError",throwable.code())

                    if (throwable.code() == 503) {
                       sendMessageToActivity("503")
                    } else {
                        sendMessageToActivity("Failed")
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    sendMessageToActivity("InternetSlow")
                } else {
                    sendMessageToActivity("Failed")
                }
            }.subscribe({ response: GroupItemsResponse ->
                try {
                    AppLog.printLog("ResponseApi",Gson().toJson(response))

                    // postValue is used because this handler runs on an io thread, not the main
                    // thread.
                    mResultData.postValue(response)
                     if (response.response.objDelGroups != null && response.response.objDelGroups.size > 0){
                         deleteGroupFromDB(response.response.objDelGroups)

                         // Observable.just completes synchronously on the calling thread. The
                         // completion callback therefore runs right after the deletions above have
                         // finished.
                         Observable.just(Unit)
                             .subscribe(
                                 { item -> println("Received: $item") }, // onNext
                                 { error -> println("Error: $error") }, // onError
                                 {  AppLog.printLog("Intent_Deleted_group")
                                 }            )
                    }
                    if (response.response.objDelItems != null && response.response.objDelItems.size > 0){
                        deleteItemFromDB(response.response.objDelItems)

                        Observable.just(Unit)
                            .subscribe(
                                { item -> println("Received: $item") }, // onNext
                                { error -> println("Error: $error") }, // onError
                                {  AppLog.printLog("Intent_Deleted_group")
                                }   )
                    }

                    // Price rows for each listed item ERP id are deleted first. The completion
                    // callback then inserts the new rows, so a listed item's prices are replaced
                    // rather than added to.
                    if (response.response.objPriceLst != null && response.response.objPriceLst.size > 0) {
                        deletePriceListItems(response.response.objPriceLst)

                        Observable.just(Unit)
                            .subscribe(
                                { item -> println("Received: $item") }, // onNext
                                { error -> println("Error: $error") }, // onError
                                {  AppLog.printLog("Intent_Inserted_PriceList")
                                    insertPriceList(response.response.objPriceLst)
                                }    )
                    }

                    if (response.response.objItemGroup != null && response.response.objItemGroup.size > 0) {
                        insertGroupData(response.response.objItemGroup)
                            Observable.just(Unit)
                            .subscribe(
                                { item -> println("Received: $item") }, // onNext
                                { error -> println("Error: $error") }, // onError
                                {  AppLog.printLog("Intent_Inserted_GroupItems")
                                }    )
                    }

                    // Only a non-null, non-empty percentage is stored. An empty value leaves the
                    // previously saved preference unchanged.
                    if (response.response.tcsPercent != null && response.response.tcsPercent != ""){
                        AppPreference.setPlaceOrderTcsPercentage(
                            this, response.response.tcsPercent
                        )
                    }
                    // Stored per division and consumer flag after all other writes. If an earlier
                    // step throws, the catch skips this, and the stored date stays as it was.
                    if (response.response.lstUpDate != null) {
                        mSqLite.insertLastUpdate(response.response.lstUpDate, divisionTBSr, isDirectConsumer)

                    }

                    sendMessageToActivity("Success")

                }catch (e : Exception){
                    sendMessageToActivity("Failed")
                    println(e.printStackTrace())
                } finally {
                    done.countDown()
                }

            }) {  t: Throwable? -> AppLog.printLog("ThrowableError",t.toString()); done.countDown() }
        done.await()
        return mResultData
    }

    /**
     * Removes stored price rows by item ERP id within the current division and consumer flag, one
     * call per entry.
     */
    private fun deletePriceListItems(mList: ArrayList<GroupItemsResponse.Response.ObjPriceLst>) {
        for (pList in mList) {
            mSqLite.deletePriceListViaErpID(pList.itemErpID, divisionTBSr, isDirectConsumer)
        }
    }

    /**
     * Fills null fields in place before insertion. Quantity and price fields default to "0", and
     * name, unit and refund fields default to "". For example, an entry with a null mrp and a null
     * unitName is written with mrp "0" and unitName "".
     */
    private fun insertPriceList(mList: ArrayList<GroupItemsResponse.Response.ObjPriceLst>) {
        AppLog.printLog( "InsertUpdate",mList)

        for (item in mList) {
            if (item.itemErpID == null){
                item.itemErpID = "0"
            }
            if (item.unitName == null){
                item.unitName = ""
            }
            if (item.packName == null){
                item.packName = ""
            }
            if (item.itemsInPack == null){
                item.itemsInPack = "0"
            }
            if (item.mrp == null){
                item.mrp = "0"
            }
            if (item.saleVol == null){
                item.saleVol = "0"
            }
            if (item.salePrice == null){
                item.salePrice = "0"
            }
            if (item.reSalePrice == null){
                item.reSalePrice = "0"
            }
            if (item.minDeliveryDays == null){
                item.minDeliveryDays = "0"
            }
            if (item.minOrderQty == null){
                item.minOrderQty = "0"
            }
            if (item.reSaleUnit == null){
                item.reSaleUnit = ""
            }
            if (item.refundDays == null){
                item.refundDays = ""
            }
            if (item.refundDaysForResale == null){
                item.refundDaysForResale = ""
            }


            mSqLite.insertPriceList(item.itemErpID, item.unitName, item.packName, item.itemsInPack, item.mrp, item.saleVol, item.salePrice,
                item.reSalePrice, item.minDeliveryDays, item.minOrderQty, divisionTBSr, isDirectConsumer,item.reSaleUnit,item.refundDays,item.refundDaysForResale)

        }
    }

    /**
     * Each group row is written before the items in its objItemLst. All of these rows are tagged
     * with the current division and consumer flag.
     */
    private fun insertGroupData(mList: ArrayList<GroupItemsResponse.Response.ObjItemGroup>) {
        AppLog.printLog( "InsertUpdate",mList)

        for (groupS in mList) {
            mSqLite.AddCategoryTb(
            groupS.groupSr, groupS.groupName, groupS.imgUrl, groupS.orderBy,
                divisionTBSr, isDirectConsumer
            )

            for (item in groupS.objItemLst) {
                mSqLite.AddCategoryItemTb(item, divisionTBSr, isDirectConsumer)
            }
        }
    }

    /**
     * Deletes each listed group by its groupTBsr within the current division and consumer flag.
     */
    private fun deleteGroupFromDB(mList: ArrayList<GroupItemsResponse.Response.ObjDelGroups>) {
        AppLog.printLog( "DeleteFrom","Group $mList")

        // An exception stops the remaining deletions in this list and is passed on to the caller's
        // catch, so "Failed" is sent instead of "Success".
        try {
            for (item in mList) {
                mSqLite.getDeleteGroup(item.groupTBsr, divisionTBSr, isDirectConsumer)
            }
        } catch (e: Exception) {
            throw e

        }
    }


    /**
     * Removes each listed item from the category items. When rawIsExits reports that item id, its
     * cart row is deleted as well. The cart deletion is not scoped by division or consumer flag.
     */
    private fun deleteItemFromDB(mList: ArrayList<GroupItemsResponse.Response.ObjDelItems>) {
        AppLog.printLog( "DeleteFrom","Items $mList")

        try {
            for (item in mList) {
                mSqLite.getDeleteGroupItem(item.itemTBSr, divisionTBSr, isDirectConsumer)
                if (mSqLite.rawIsExits(item.itemTBSr))
                    mSqLite.getDeleteMyCartRow(item.itemTBSr)
            }
        } catch (e: Exception) {
            throw e

        }
    }




    /**
     * Sends a local broadcast with action "InsertProductItems" and a "status" extra, which is
     * "Success", "Failed", "503" or "InternetSlow". It also asks the service to stop after each
     * message.
     */
    private fun sendMessageToActivity(status: String) {
        AppLog.printLog("InsertProductItems","sendMessageToActivity")
        val intent = Intent("InsertProductItems")
        intent.putExtra("status", status)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        stopSelf()
    }
}

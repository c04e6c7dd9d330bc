/*
 * Downloads a user's sale route areas in one large page and mirrors them into local SQLite, then
 * notifies the screen that started it through a local broadcast. onHandleIntent copies the intent
 * extras into the fields first, because getInsertSaleRouteData reads them to build the request and
 * sendMessageToActivity uses comeFrom as the broadcast action. Depending on the response, stored
 * routes may all be wiped first, some may be deleted by level ID, and the new rows go in either
 * one by one or in bulk, depending on whether a sync date is already stored. The offline flag, the
 * progress counters and the sync date are kept in AppPreference for later runs and for the UI.
 */
package com.quamenix.retailer.Services

import android.app.IntentService
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Each intent runs on the IntentService worker thread, but the network call below is asynchronous,
 * so onHandleIntent returns as soon as the request is subscribed.
 */
class InsertSaleRouteOfflineData : IntentService(InsertSaleRouteOfflineData::class.java.name) {

    /**
     * Created fresh on every onHandleIntent call before any query, then used from the io thread
     * that applies the response.
     */
    lateinit var mSqlite: AsSqlLite
    var authToken = ""
    var userID = ""
    var erpId = ""
    /**
     * Becomes the action string of the completion broadcast, so receivers must register for
     * exactly the value the caller passed in.
     */
    var comeFrom = ""

    override fun onHandleIntent(intent: Intent?) {
        mSqlite = AsSqlLite(this)
        // intent!! sits outside the try, so a null intent throws out of onHandleIntent; with
        // non-null intent but no extras, nothing is requested and no broadcast is sent.
        val extras = intent!!.extras
        if (extras != null) {
            try {
                // Each !! throws on a missing extra, and the empty catch then skips the request
                // entirely, again without any broadcast.
                comeFrom = extras.getString("comeFrom")!!
                authToken = extras.getString("authToken")!!
                userID = extras.getString("userID")!!
                erpId = extras.getString("erpId")!!
                getInsertSaleRouteData()
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Returns the LiveData at once, still empty; it is filled by postValue only after the response
     * has been fully applied to SQLite, and never after a network error or an exception while
     * applying it.
     */
    fun getInsertSaleRouteData(): MutableLiveData<ApiResponseModels.SaleRouteOffLineResponse> {
        val mutableLiveData = MutableLiveData<ApiResponseModels.SaleRouteOffLineResponse>()
        val map = HashMap<String, String?>()
        map["userID"] = userID
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["leadStatus"] = "0"
        map["groupType"] = AppPreference.getGroupTypeName(this)
        map["index"] = "1"
        map["erpId"] = erpId
        // This single request is the only fetch; no further pages are asked for.
        map["pgSize"] = "10000"
        // Sent as stored; it stays empty until a valid response carrying lastSyncDate has been
        // saved further down.
        map["lastSyncDate"] = AppPreference.getSaleRouteSyncDate(this)
        map["searchTxt"] = ""

        AppLog.printLog("RequestMapService", Gson().toJson(map))
        // observeOn keeps the whole subscriber, including every SQLite write, on an io thread.
        // The LiveData is filled with postValue from there.
        ApiClient.createService(ApiInterface::class.java)
                .getSaleRouteOffLine(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable -> AppLog.printLog("ResponseError", throwable.message.toString()) }
                .subscribe({ t ->
                    try {

                        AppLog.printLog("ResponseApi", Gson().toJson(t))
                        // When the server reports errors nothing is written and only the broadcast
                        // goes out.
                        if (!t.hasErrors) {
                            // Only the exact string "1" triggers the wipe; null or any other value
                            // takes the branch that keeps existing rows.
                            if (t.response.isDeleteAllData != null && t.response.isDeleteAllData == "1") {
                                // Clear all stored sale routes, then apply the received data
                                mSqlite.deleteSaleRouteArea
                                // Observable.just with no scheduler emits and completes
                                // synchronously on this thread, so the onComplete block runs right
                                // after the delete and before postValue below.
                                Observable.just<Unit>(Unit)
                                        .subscribe(
                                                { x -> println("Received: $x") },
                                                { e -> println("Error: $e") },
                                                {
                                                    println("Deleted_sale_route_data_Completed!")
                                                    // Same handling as the branch without the wipe, so a
                                                    // change to one must be copied to the other.
                                                    if (t!!.response.isValidOfflineData != null && t.response.isValidOfflineData == "1") {
                                                        AppPreference.setIsOffline(this@InsertSaleRouteOfflineData, true)
                                                        // Deletions by level ID run before the inserts, so a
                                                        // level that is both deleted and resent keeps its
                                                        // newly inserted rows.
                                                        if (t.response.objDelLevelLst != null && t.response.objDelLevelLst.size > 0) {
                                                            t.response.objDelLevelLst.forEach { l ->
                                                                val id = l.saleRouteLevelID
                                                                mSqlite.deleteSaleRouteByLevelId(id)
                                                            }
                                                        }

                                                        if (t.response.objLst != null && t.response.objLst.size > 0) {
                                                            AppLog.printLog("List Size : " + t.response.objLst.size)
                                                            var i = 0
                                                            AppPreference.setSaleRouteTotalCount(this@InsertSaleRouteOfflineData, t.response.objLst.size.toString())
                                                            // The stored date is read before the new one is
                                                            // saved below, so the first sync (empty date) takes
                                                            // the bulk path and later syncs insert row by row
                                                            // with progress counters.
                                                            if (AppPreference.getSaleRouteSyncDate(this@InsertSaleRouteOfflineData) != "") {
                                                                t.response.objLst.forEach { leadModel ->
                                                                    if (leadModel.saleRouteAreaID == null) leadModel.saleRouteAreaID = ""
                                                                    if (leadModel.saleRouteAreaNo == null) leadModel.saleRouteAreaNo = ""
                                                                    if (leadModel.saleRouteLevelID == null) leadModel.saleRouteLevelID = ""
                                                                    if (leadModel.areaName == null) leadModel.areaName = ""
                                                                    if (leadModel.areaAlias == null) leadModel.areaAlias = ""
                                                                    if (leadModel.underAreaNo == null)  leadModel.underAreaNo = ""
                                                                    if (leadModel.underAreaName == null) leadModel.underAreaName = ""
                                                                    if (leadModel.childCount == null) leadModel.childCount = "0"
                                                                    if (leadModel.bottom_route_count == null) leadModel.bottom_route_count = "0"
                                                                    if (leadModel.accounts == null) leadModel.accounts = "0"

                                                                    // Progress is saved per row so it can be read
                                                                    // against the total; with 3 rows the pair goes 1/3,
                                                                    // 2/3, 3/3.
                                                                    i += 1
                                                                    AppPreference.setSaleRouteCurrCount(this@InsertSaleRouteOfflineData, i.toString())
                                                                    AppLog.printLog("$i : " + leadModel.areaName)

                                                                    mSqlite.insertSaleRouteAreaPlanner(leadModel.saleRouteAreaID, leadModel.saleRouteAreaNo,
                                                                            leadModel.saleRouteLevelID, leadModel.areaName, leadModel.areaAlias,
                                                                            leadModel.underAreaNo, leadModel.underAreaName, leadModel.childCount, leadModel.bottom_route_count,
                                                                            leadModel.accounts)

                                                                    // Broadcasts once, after the last insert: with 3
                                                                    // rows, only when i reaches 3.
                                                                    if (i == t.response.objLst.size) {
                                                                        sendMessageToActivity()
                                                                    }
                                                                }
                                                            } else {
                                                                // The bulk path sets only the total count above,
                                                                // never the current-count preference.
                                                                mSqlite.addSaleRouteDataBulk(this@InsertSaleRouteOfflineData, t!!.response.objLst!!)
                                                                sendMessageToActivity()
                                                            }
                                                        } else {
                                                            sendMessageToActivity()
                                                        }

                                                        // Saved after the rows are written, so if inserting
                                                        // throws, the old date stays and the next run sends
                                                        // it again.
                                                        if (t.response.lastSyncDate != null) {
                                                            AppLog.printLog("LastSynccDate", t.response.lastSyncDate)
                                                            AppPreference.setSaleRouteSyncDate(this@InsertSaleRouteOfflineData, t.response.lastSyncDate)
                                                        }
                                                    } else {
                                                        // Reached after the wipe, so the route tables stay
                                                        // empty while the offline flag is cleared.
                                                        AppPreference.setIsOffline(this@InsertSaleRouteOfflineData, false)
                                                        sendMessageToActivity()

                                                    }
                                                }
                                        )
                            } else {
                                if (t!!.response.isValidOfflineData != null && t.response.isValidOfflineData == "1") {
                                    AppPreference.setIsOffline(this, true)
                                    if (t.response.objDelLevelLst != null && t.response.objDelLevelLst.size > 0) {
                                        t.response.objDelLevelLst.forEach { l ->
                                            val id = l.saleRouteLevelID
                                            mSqlite.deleteSaleRouteByLevelId(id)
                                        }
                                    }

                                    if (t.response.objLst != null && t.response.objLst.size > 0) {
                                        AppLog.printLog("List Size : " + t.response.objLst.size)
                                        var i = 0
                                        AppPreference.setSaleRouteTotalCount(this, t.response.objLst.size.toString())
                                        if (AppPreference.getSaleRouteSyncDate(this) != "") {
                                            t.response.objLst.forEach { leadModel ->
                                                if (leadModel.saleRouteAreaID == null) leadModel.saleRouteAreaID = ""
                                                if (leadModel.saleRouteAreaNo == null) leadModel.saleRouteAreaNo = ""
                                                if (leadModel.saleRouteLevelID == null) leadModel.saleRouteLevelID = ""
                                                if (leadModel.areaName == null) leadModel.areaName = ""
                                                if (leadModel.areaAlias == null) leadModel.areaAlias = ""
                                                if (leadModel.underAreaNo == null)  leadModel.underAreaNo = ""
                                                if (leadModel.underAreaName == null) leadModel.underAreaName = ""
                                                if (leadModel.childCount == null) leadModel.childCount = "0"
                                                if (leadModel.bottom_route_count == null) leadModel.bottom_route_count = "0"
                                                if (leadModel.accounts == null) leadModel.accounts = "0"

                                                i += 1
                                                AppPreference.setSaleRouteCurrCount(this, i.toString())
                                                AppLog.printLog("$i : " + leadModel.areaName)

                                                mSqlite.insertSaleRouteAreaPlanner(leadModel.saleRouteAreaID, leadModel.saleRouteAreaNo,
                                                        leadModel.saleRouteLevelID, leadModel.areaName, leadModel.areaAlias,
                                                        leadModel.underAreaNo, leadModel.underAreaName, leadModel.childCount, leadModel.bottom_route_count,
                                                        leadModel.accounts)

                                                if (i == t.response.objLst.size) {
                                                    sendMessageToActivity()
                                                }
                                            }
                                        } else {
                                            mSqlite.addSaleRouteDataBulk(this, t!!.response.objLst!!)
                                            sendMessageToActivity()
                                        }
                                    } else {
                                        sendMessageToActivity()
                                    }

                                    if (t.response.lastSyncDate != null) {
                                        AppLog.printLog("LastSynccDate", t.response.lastSyncDate)
                                        AppPreference.setSaleRouteSyncDate(this, t.response.lastSyncDate)
                                    }
                                } else {
                                    // A response not marked valid for offline use clears the flag
                                    // and leaves SQLite untouched.
                                    AppPreference.setIsOffline(this, false)
                                    sendMessageToActivity()

                                }
                            }
                        } else {
                            sendMessageToActivity()
                        }

                        // Posted from the io thread, only once all the SQLite work above has
                        // finished without throwing.
                        mutableLiveData.postValue(t)
                    } catch (e: Exception) {
                        // An exception while applying the response still notifies the caller, but
                        // the LiveData stays empty; if the throw comes after a broadcast was
                        // already sent, the receiver gets two.
                        sendMessageToActivity()
                        e.printStackTrace()
                        println(Unit)
                    }
                }, {
                    // Network and parse failures also broadcast, so the Status extra cannot tell
                    // them apart from success.
                    AppLog.printLog("ThrowableError", it.toString())
                    sendMessageToActivity()
                })
        return mutableLiveData
    }

    /**
     * Status is always "1" whatever the outcome, and since the action is the comeFrom extra, only
     * local receivers registered for that action get it.
     */
    private fun sendMessageToActivity() {
        val intent = Intent(comeFrom)
        intent.putExtra("Status", "1")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    enum class ComeFrom {
        AddLead,
        CustomerTab,
        Navigation,
        AddAreaRefresh
    }
}

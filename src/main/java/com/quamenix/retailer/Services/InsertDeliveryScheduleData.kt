package com.quamenix.retailer.Services

import android.app.IntentService
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Fields are filled from the start intent in onHandleIntent and then read by the private helpers
 * and by sendMessageToActivity, so they must be set before getItemList runs.
 */
class InsertDeliveryScheduleData : IntentService(InsertDeliveryScheduleData::class.java.name) {
    lateinit var mSqLite: AsSqlLite
    var deliveryDate = ""
    var payMode = ""
    var token: String = ""
    var comeFrom: String = ""

    override fun onHandleIntent(intent: Intent?) {

        try {
            // All four extras are required; a missing one makes the non-null assertion throw, and
            // the catch below broadcasts "Failed".
            comeFrom = intent!!.getStringExtra("comeFrom")!!
            deliveryDate = intent.getStringExtra("deliveryDate")!!
            payMode = intent.getStringExtra("payMode")!!
            token = intent.getStringExtra("token")!!
            mSqLite = AsSqlLite(this)


            getItemList(token, deliveryDate, payMode)
        } catch (e: Exception) {
            sendMessageToActivity("Failed")
        } finally {
            stopSelf()
        }
    }

    /**
     * Builds a request for changes since the stored last sync for this date and pay mode, writes
     * the response into SQLite and broadcasts one status string to the caller.
     */
    fun getItemList(token: String, deliveryDate: String, payMode: String) {

        // This value comes from the insertDSLastSync call made by an earlier successful run for
        // the same deliveryDate and payMode.
        var lastUpdate = mSqLite.getDSLastUpdate(deliveryDate, payMode)

        val map = HashMap<String, String>()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["index"] = "1"
        // Only page index 1 is requested, so at most 500 rows are fetched per call.
        map["pgSize"] = "500"
        map["searchPartyAcTBSr"] = "0"
        map["searchTxt"] = ""
        map["orderStatus"] = "0"
        map["deliveryDate"] = deliveryDate
        map["lastSyncDate"] = lastUpdate
        map["type"] = payMode

        // The JSON string is used only for logging; the request body is built separately from the
        // same map.
        val Request = Gson().toJson(map)
        AppLog.printLog("RequestMap", Request)

        // subscribeOn moves the network call to the IO scheduler, and observeOn delivers the
        // result, error callbacks and the SQLite writes on the main thread.
        ApiClient.createService(ApiInterface::class.java)
            .getDeliverySchedule(token, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // Maps failures to statuses: HTTP 503 gives "503", any other HTTP code gives
                // "Failed", I/O errors give "InternetSlow", and anything else gives "Failed".
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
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
            }.subscribe({ mDeliveryData ->
                try {
                    val ResponseData: String = Gson().toJson(mDeliveryData)
                    AppLog.printLog("ResponseApi", ResponseData)

                    // When hasErrors is true, no table is written and the last sync date stays
                    // unchanged, yet "Success" is still broadcast below.
                    if (!mDeliveryData.hasErrors) {
                        // The state counts are written on every response without errors, even when
                        // both lists are empty.
                        insertDSStatesCount(mDeliveryData.response)

                        if ((mDeliveryData.response.objDaySummary != null) && (mDeliveryData.response.objDaySummary.size > 0)) {

                            insertDSDaySummaryAll(mDeliveryData.response.objDaySummary)


                            // Observable.just emits one Unit and completes at once, so the
                            // completion log fires right after the insert.
                            Observable.just(Unit)
                                .subscribe({ data ->
                                    println("Received: $data")
                                }, { error ->
                                    println("Error: $error")
                                }, {
                                    AppLog.printLog("insertDSDaySummaryAll")
                                })

                        }

                        if ((mDeliveryData.response.objLst != null) && (mDeliveryData.response.objLst.size > 0)) {


                        insertDSAll(mDeliveryData.response.objLst)

                            Observable.just(Unit)
                                .subscribe({ data ->
                                    println("Received: $data")
                                }, { error ->
                                    println("Error: $error")
                                }, {
                                    AppLog.printLog("insertDSAll")
                                })
                        }
                        // Runs after the inserts, so if an insert throws, the old sync date is
                        // kept and the next call requests the same range again.
                        mSqLite.insertDSLastSync(
                            payMode,
                            mDeliveryData.response.lastSyncDate,
                            deliveryDate,
                            false,
                            mDeliveryData.response.pendingQty.toInt()
                        )
                    }
                    sendMessageToActivity("Success")
                } catch (e: Exception) {
                    // Catches failures from the inserts or the pendingQty conversion, so the
                    // caller still gets a status.
                    sendMessageToActivity("Failed")
                    println(e.printStackTrace())
                }
            }, { error ->
                AppLog.printLog("ThrowableError", error.toString())
            })
    }

    /**
     * Wrapper that adds the payMode and deliveryDate fields of the current request to the insert.
     */
    private fun insertDSDaySummaryAll(mList: java.util.ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjDaySummary>) {
        mSqLite.insertDSDaySummaryAll(payMode, deliveryDate, mList)
    }

    private fun insertDSAll(mList: java.util.ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst>) {
        mSqLite.insertDSAll(mList, "", deliveryDate, payMode)
    }

    private fun insertDSStatesCount(mData: ApiResponseModels.DeliveryScheduleResponse.Response) {
        mSqLite.insertDSStatesCount(
            payMode,
            deliveryDate,
            mData.pending,
            mData.delivered,
            mData.partiallyDelivered,
            mData.cancelled,
            mData.deliveredAmt,
            mData.pendingAmt,
            mData.cancelledAmt
        )
    }

    // Broadcast the sync status on the action named by comeFrom
    private fun sendMessageToActivity(status: String?) {
        AppLog.printLog("InsertDeliveryScheduleData", "sendMessageToActivity")
        // The action is the caller-supplied comeFrom, so only receivers registered for that action
        // get the status extra.
        val intent = Intent(comeFrom)

        intent.putExtra("status", status)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        stopSelf()
    }

    enum class FROM {
        DEMAND_PAGE, PLACE_ORDER, DELIVERY_SCHEDULE, DELIVERY_SUMMARY
    }

}

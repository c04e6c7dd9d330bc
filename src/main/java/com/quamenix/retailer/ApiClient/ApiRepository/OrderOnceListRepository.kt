/*
 * Wraps several order calls of ApiInterface. Each public method fills a string map, logs it, turns
 * it into a JSON body with ApiUrls.getJSONRequestBody, and passes the resulting Observable to
 * subscribe. subscribe returns a MediatorLiveData at once and runs the call on an io thread. On
 * the main thread it then either dismisses the dialog and sets the value, or hands NetworkHandling
 * a retry callback. Only getSyncReserveBalance lets the caller turn the dialog off; every other
 * method shows it.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Orders, their item status, the lead/personal orders and the reserve balance sync. Each method
 * returns a new LiveData that is set only when its call succeeds; context must be a BaseActivity.
 */
class OrderOnceListRepository {

    /**
     * This is kept per object, so getInstance reuses it only across calls on the same instance;
     * each instance also builds its own ApiInterface when it is constructed.
     */
    private var mRepository: OrderOnceListRepository? = null
    private val apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OrderOnceListRepository {
        if (mRepository == null) {
            mRepository = OrderOnceListRepository()
        }
        return mRepository!!
    }

    fun getOrderOnceList(
        context: Context, authToken: String, loginKey: String, type: String, toDate: String,
        fromDate: String, index: String, pgSize: String, searchTxt: String
    ): MutableLiveData<ApiResponseModels.OrderOnceListResponse> {
        val requestMap = HashMap<String, String>()
        requestMap["loginKey"] = loginKey
        requestMap["type"] = type
        requestMap["toDate"] = toDate
        requestMap["fromDate"] = fromDate
        requestMap["index"] = index
        requestMap["pgSize"] = pgSize
        requestMap["searchTxt"] = searchTxt
        // the login key is left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(requestMap.filterKeys { it != "loginKey" }))
        // The full map, login key included, is what goes into the request body.
        return subscribe(context, true, apiInterface.getOrderOnceList(authToken, ApiUrls.getJSONRequestBody(requestMap)))
    }

    fun getOrderItemStatus(
        context: Context, authToken: String, userID: String, billSr: String
    ): MutableLiveData<ApiResponseModels.OrderStatusListResponse> {
        val requestMap = HashMap<String, String>()
        requestMap["userID"] = userID
        requestMap["billSr"] = billSr
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        return subscribe(context, true, apiInterface.getOrderItemStatus(authToken, ApiUrls.getJSONRequestBody(requestMap)))
    }

    fun getOrderItemStatusTid(
        context: Context, authToken: String, userID: String, billSr: String, trackingIDStr: String
    ): MutableLiveData<ApiResponseModels.OrderStatusListResponse> {
        val requestMap = HashMap<String, String>()
        requestMap["userID"] = userID
        requestMap["billSr"] = billSr
        // This is the same as getOrderItemStatus plus trackingIDStr, sent to the separate
        // getOrderItemStatusTid call.
        requestMap["trackingIDStr"] = trackingIDStr
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        return subscribe(context, true, apiInterface.getOrderItemStatusTid(authToken, ApiUrls.getJSONRequestBody(requestMap)))
    }

    fun getLeadAndMyOrders(
        context: Context, authToken: String, type: String, toDate: String, fromDate: String,
        index: String, pgSize: String, erpID: String, accessRight: String, billTo: String, userID: String
    ): MutableLiveData<ApiResponseModels.MyOrderPersonalResponse> {
        // getLeadAndMyOrders and getLeadAndMyOrdersReserve share one map builder and differ only
        // in the ApiInterface method they call.
        val requestMap = getLeadOrdersMap(type, toDate, fromDate, index, pgSize, erpID, accessRight, billTo, userID)
        return subscribe(context, true, apiInterface.getLeadAndMyOrders(authToken, ApiUrls.getJSONRequestBody(requestMap)))
    }

    fun getLeadAndMyOrdersReserve(
        context: Context, authToken: String, type: String, toDate: String, fromDate: String,
        index: String, pgSize: String, erpID: String, accessRight: String, billTo: String, userID: String
    ): MutableLiveData<ApiResponseModels.MyOrderPersonalResponse> {
        val requestMap = getLeadOrdersMap(type, toDate, fromDate, index, pgSize, erpID, accessRight, billTo, userID)
        return subscribe(context, true, apiInterface.getLeadAndMyOrdersReserve(authToken, ApiUrls.getJSONRequestBody(requestMap)))
    }

    fun getSyncReserveBalance(
        context: Context, authToken: String, userID: String, erpID: String, billTo: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val requestMap = HashMap<String, String>()
        requestMap["userID"] = userID
        requestMap["erpID"] = erpID
        requestMap["billTo"] = billTo
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        // Only this call passes the caller's showDialog, so the balance sync can run without the
        // progress dialog when it is false.
        return subscribe(context, showDialog, apiInterface.getSyncReserveBalance(authToken, ApiUrls.getJSONRequestBody(requestMap)))
    }

    /**
     * Builds the nine-key body shared by both lead order calls and logs it in full. All values are
     * sent as the strings given, with no conversion or checks, so an empty string goes out as an
     * empty value.
     */
    private fun getLeadOrdersMap(
        type: String, toDate: String, fromDate: String, index: String, pgSize: String,
        erpID: String, accessRight: String, billTo: String, userID: String
    ): HashMap<String, String> {
        val requestMap = HashMap<String, String>()
        requestMap["type"] = type
        requestMap["toDate"] = toDate
        requestMap["fromDate"] = fromDate
        requestMap["index"] = index
        requestMap["pgSize"] = pgSize
        requestMap["erpID"] = erpID
        requestMap["accessRight"] = accessRight
        requestMap["billTo"] = billTo
        requestMap["userID"] = userID
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        return requestMap
    }

    /**
     * Sends the request on an io thread and handles its answer on the main thread: the progress
     * dialog (when showDialog), the error feedback of NetworkHandling, and the LiveData.
     */
    private fun <T : Any> subscribe(context: Context, showDialog: Boolean, call: Observable<T>): MutableLiveData<T> {
        // A MediatorLiveData is used so that a retry can feed its result into this same object
        // through addSource.
        val data = MediatorLiveData<T>()
        // context must be a BaseActivity whenever showDialog is true, or the cast throws
        // ClassCastException before any request is sent.
        if (showDialog) (context as BaseActivity).showDialog()
        // observeOn puts doOnError and both subscribe callbacks on the main thread, while
        // subscribeOn runs the request on an io thread wherever it stands in the chain.
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                if (showDialog) (context as BaseActivity).dismissDialog()
                // The retry subscribes to the same Observable again, and a Retrofit Observable
                // issues a new request on each subscription. The new LiveData becomes a source of
                // data, so the caller's observers get the retried response; the dialog shows again
                // if showDialog is true. After doOnError, the error still reaches the second
                // subscribe callback, which only logs it.
                NetworkHandling.showNetworkError(context, throwable) { data.addSource(subscribe(context, showDialog, call)) { data.value = it } }
            }
            .subscribe({ response ->
                try {
                    if (showDialog) (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(response))
                    // On success the value is set once; on failure data stays unset unless a retry
                    // succeeds.
                    data.value = response
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                AppLog.printLog("ThrowableError", error.toString())
            })
        // The LiveData is returned before the request finishes, so observers see nothing until a
        // response arrives.
        return data
    }
}

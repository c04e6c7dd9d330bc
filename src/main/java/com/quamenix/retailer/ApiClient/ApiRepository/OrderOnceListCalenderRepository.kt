/*
 * Builds a request of loginKey, type and fromDate, sends it through ApiInterface.getOrderOnceList,
 * and returns at once a LiveData that is filled later. The request runs on an io thread and its
 * result is handled on the main thread, where the dialog is dismissed and the value set. On error,
 * NetworkHandling gets a callback that reissues the same request into the same LiveData.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The orders of the calendar, from fromDate on. The LiveData is set only on success; showDialog
 * switches the progress dialog, errors are always shown. context must be a BaseActivity.
 */
class OrderOnceListCalenderRepository {

    /**
     * This is held per object, so getInstance hands out the same repository only on repeated calls
     * to one instance.
     */
    private var mRepository: OrderOnceListCalenderRepository? = null
    private val apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OrderOnceListCalenderRepository {
        if (mRepository == null) {
            mRepository = OrderOnceListCalenderRepository()
        }
        return mRepository!!
    }

    fun getOrderOnceList(
        context: Context, authToken: String, loginKey: String, type: String, fromDate: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.OrderOnceListResponse> {
        val data = MediatorLiveData<ApiResponseModels.OrderOnceListResponse>()
        val requestMap = HashMap<String, String>()
        requestMap["loginKey"] = loginKey
        requestMap["type"] = type
        requestMap["fromDate"] = fromDate
        // the login key is left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(requestMap.filterKeys { it != "loginKey" }))
        // The cast needs context to be a BaseActivity whenever showDialog is true; otherwise it
        // throws ClassCastException.
        if (showDialog) (context as BaseActivity).showDialog()
        apiInterface.getOrderOnceList(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                if (showDialog) (context as BaseActivity).dismissDialog()
                // The retry callback calls this method again with the same arguments and adds its
                // new LiveData as a source, so observers of the first LiveData receive the retried
                // result.
                NetworkHandling.showNetworkError(context, throwable) { data.addSource(getOrderOnceList(context, authToken, loginKey, type, fromDate, showDialog)) { data.value = it } }
            }
            .subscribe({ response ->
                try {
                    if (showDialog) (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(response))
                    // The value is set directly because observeOn has already moved this callback
                    // to the main thread.
                    data.value = response
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                AppLog.printLog("ThrowableError", error.toString())
            })
        return data
    }
}

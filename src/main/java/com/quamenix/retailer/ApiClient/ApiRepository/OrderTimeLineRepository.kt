/*
 * Requests one order's timeline and returns it through a LiveData that starts empty and is filled
 * when the response arrives. getOrderTimeline shows the activity's progress dialog and sends
 * {"billSr": ...} with the auth token. The result comes back on the main thread. On failure the
 * dialog closes and NetworkHandling shows the error; its retry calls getOrderTimeline again and
 * forwards that call's value into the LiveData first returned.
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
 * The timeline of one order (billSr). The LiveData is set only on success; context must be a
 * BaseActivity.
 */
class OrderTimeLineRepository {

    /**
     * This is an instance field, so the cache belongs to the receiver. Repeated getInstance calls
     * on one repository return the same object, but that object is not the receiver itself.
     */
    private var mRepository: OrderTimeLineRepository? = null
    private val apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OrderTimeLineRepository {
        if (mRepository == null) {
            mRepository = OrderTimeLineRepository()
        }
        return mRepository!!
    }

    fun getOrderTimeline(
        context: Context, authToken: String, billSr: String
    ): MutableLiveData<ApiResponseModels.OrderTimeLineResponse> {
        val data = MediatorLiveData<ApiResponseModels.OrderTimeLineResponse>()
        val requestMap = HashMap<String, String>()
        requestMap["billSr"] = billSr
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        (context as BaseActivity).showDialog()
        // subscribeOn puts the network call on the io scheduler wherever it stands in the chain.
        // observeOn moves doOnError and both subscribe callbacks to the main thread.
        apiInterface.getOrderTimeline(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // context was already smart-cast to BaseActivity when the dialog was shown. A
                // non-BaseActivity context therefore throws ClassCastException there, before any
                // request is sent.
                context.dismissDialog()
                // The retry runs only after HTTP 503, from the RetryDialog button. It starts a
                // fresh request with the same arguments and adds that request's LiveData as a
                // source, so a later success still reaches the LiveData the caller holds. A
                // MediatorLiveData forwards source values only while it has an active observer.
                NetworkHandling.showNetworkError(context, throwable) { data.addSource(getOrderTimeline(context, authToken, billSr)) { data.value = it } }
            }
            .subscribe({ response ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(response))
                    // setValue must run on the main thread, which observeOn provides. The try
                    // keeps an exception in this block away from the error consumer, which only
                    // logs.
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

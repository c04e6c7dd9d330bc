/*
 * Loads the order counts for one date and party type into a LiveData that is filled only when the
 * response arrives. The call sends {"fDt", "partyType"} with the auth token and runs on the io
 * scheduler; results are handled on the main thread. On failure, NetworkHandling shows the error,
 * and its retry repeats the call and forwards the result into the first LiveData. The showDialog
 * flag decides whether the progress dialog is shown and dismissed around the call.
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
 * The order counts of one date (fDt) for a party type. The LiveData is set only on success;
 * showDialog switches the progress dialog, errors are always shown. context must be a BaseActivity.
 */
class OrdersCountRepository {

    /**
     * This cache is per receiver: getInstance returns one object per repository instance, and that
     * object is never the receiver itself.
     */
    private var mRepository: OrdersCountRepository? = null
    private val apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OrdersCountRepository {
        if (mRepository == null) {
            mRepository = OrdersCountRepository()
        }
        return mRepository!!
    }

    fun getOrdersCount(
        context: Context, authToken: String, fDt: String, partyType: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.OrdersCountResponse> {
        val data = MediatorLiveData<ApiResponseModels.OrdersCountResponse>()
        val requestMap = HashMap<String, String>()
        requestMap["fDt"] = fDt
        requestMap["partyType"] = partyType
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        // With showDialog false the context is never cast here. The error toasts in
        // NetworkHandling still cast it to BaseActivity, so an HTTP or IO failure needs a
        // BaseActivity either way.
        if (showDialog) (context as BaseActivity).showDialog()
        apiInterface.getOrdersCount(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // The cast is repeated because no smart cast exists when the first cast was
                // skipped.
                if (showDialog) (context as BaseActivity).dismissDialog()
                // The retry passes the same showDialog, so a silent load stays silent when
                // retried. Each retry builds a new LiveData, so each addSource call gets a
                // distinct source.
                NetworkHandling.showNetworkError(context, throwable) { data.addSource(getOrdersCount(context, authToken, fDt, partyType, showDialog)) { data.value = it } }
            }
            .subscribe({ response ->
                try {
                    if (showDialog) (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(response))
                    // This runs on the main thread, as setValue requires. An exception thrown here
                    // is printed and does not reach the error consumer below.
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

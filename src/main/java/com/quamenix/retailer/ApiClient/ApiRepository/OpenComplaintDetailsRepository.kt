/*
 * Fetches open-complaint details in two ways and returns each result as LiveData. One way is keyed
 * on billing-product and complaint numbers, the other on a bill and billing product. Both methods
 * first check connectivity through NetworkHandling; when offline, they send no request and the
 * returned LiveData stays empty. When online, they log the request map, show the loading dialog,
 * call the API on the IO scheduler and publish on the main thread. Errors go to
 * NetworkHandling.showNetworkError along with a lambda that repeats the same call into the
 * original LiveData.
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
import java.util.HashMap

class OpenComplaintDetailsRepository {
    private var mRepository: OpenComplaintDetailsRepository? = null

    private var apiInterface: ApiInterface =
        ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OpenComplaintDetailsRepository {
        if (mRepository == null) {
            mRepository = OpenComplaintDetailsRepository()
        }
        return mRepository!!
    }


    fun getOpenComplaintDetail(
        context: Context,
        authToken: String,
        billingProductTBSr: String,
        complaintTBSr: String
    ): MutableLiveData<ApiResponseModels.OpenComplaintDetailResponse> {
        // This is a MediatorLiveData so that a retried call's LiveData can be attached as a source
        // of the object already handed to the caller.
        val data = MediatorLiveData<ApiResponseModels.OpenComplaintDetailResponse>()
        if (NetworkHandling.isConnected(context)) {
            val map = HashMap<String, String>()

            map["billingProductTBSr"] = billingProductTBSr
            map["complaintTBSr"] = complaintTBSr
            // This field is always sent as the string "1"; no argument sets it.
            map["complaintProductTBSr"] = "1"

            val json = Gson().toJson(map)
            AppLog.printLog("RequestMap", json)
            (context as BaseActivity).showDialog()

            // The cast above requires context to be a BaseActivity. Results are delivered on the
            // main thread, so the dialog calls and data.value are made there.
            apiInterface.getOpenComplaintDetail(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { t: Throwable ->
                    AppLog.printLog("ResponseError", t.message.toString())
                    context.dismissDialog()
                    // The lambda is the retry action: it calls this method again with the same
                    // arguments and forwards the new LiveData's values into data through
                    // addSource. NetworkHandling decides whether and when the lambda runs.
                    NetworkHandling.showNetworkError(context, t) { data.addSource(getOpenComplaintDetail(context, authToken, billingProductTBSr, complaintTBSr)) { data.value = it } }


                }
                .subscribe({ response ->
                    try {
                        // Any exception while dismissing, logging or publishing is printed here
                        // and not passed to the error consumer.
                        context.dismissDialog()
                        val json = Gson().toJson(response)
                        AppLog.printLog("ResponseApi", json)
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable: Throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        } else {
            // Offline branch: no request or loading dialog comes from this method, the return
            // value of getRetryDialog is ignored, and data is returned without a value.
            NetworkHandling.getRetryDialog(context, 1)
        }


        return data
    }

    fun getOpenComplaintDetailFromOrder(
        context: Context,
        authToken: String,
        billSr: String,
        billingProductTBSr: String
    ): MutableLiveData<ApiResponseModels.OpenComplaintDetailResponse> {
        val data = MediatorLiveData<ApiResponseModels.OpenComplaintDetailResponse>()
        // Same flow as getOpenComplaintDetail, but the request carries only billSr and
        // billingProductTBSr.
        if (NetworkHandling.isConnected(context)) {
            val map = HashMap<String, String>()

            map["billSr"] = billSr
            map["billingProductTBSr"] = billingProductTBSr

            val json = Gson().toJson(map)
            AppLog.printLog("RequestMap", json)
            (context as BaseActivity).showDialog()

            apiInterface.getOpenComplaintDetailFromOrder(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { t: Throwable ->
                    AppLog.printLog("ResponseError", t.message.toString())
                    context.dismissDialog()
                    // The retry repeats this method rather than getOpenComplaintDetail, so the
                    // order-based request is the one sent again.
                    NetworkHandling.showNetworkError(context, t) { data.addSource(getOpenComplaintDetailFromOrder(context, authToken, billSr, billingProductTBSr)) { data.value = it } }


                }
                .subscribe({ response ->
                    try {
                        context.dismissDialog()
                        val json = Gson().toJson(response)
                        AppLog.printLog("ResponseApi", json)
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable: Throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }


        // Returned at once; it receives a value only after a response or a retried call delivers
        // one.
        return data
    }

}

/*
 * Requests a refund action for a complaint product on a bill and returns the API's common response
 * as LiveData. It builds and logs the request map, shows the loading dialog, and runs the call on
 * the IO scheduler with results on the main thread. A success dismisses the dialog and publishes
 * the response. Every failure dismisses the dialog too: a 503 offers a retry, and all other errors
 * end in a toast.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

class OpenComplaintRefundRepository {
    private var mRepository: OpenComplaintRefundRepository? = null

    private var apiInterface: ApiInterface =
        ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OpenComplaintRefundRepository {
        if (mRepository == null) {
            mRepository = OpenComplaintRefundRepository()
        }
        return mRepository!!
    }

    fun getComplaintRefund(
        context: Context,
        authToken: String,
        type: String,
        complaintProductTBSr: String,
        billSr: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // This is plain MutableLiveData because the retry forwards values with observeForever, so
        // forwarding does not depend on data having active observers.
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        val map = HashMap<String, String>()

        map["type"] = type
        map["complaintProductTBSr"] = complaintProductTBSr
        map["billSr"] = billSr

        val json = Gson().toJson(map)
        AppLog.printLog("RequestMap", json)
        (context as BaseActivity).showDialog()

        apiInterface.getComplaintRefund(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                if (t is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        t.code()
                    )
                    // Every error gets feedback here. A 503 offers a retry, other HTTP codes and
                    // non-IO errors get the generic toast, and IO failures (timeouts included) get
                    // the slow-connection toast.
                    if (t.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { view: View? ->
                            retryDialog.dismiss()
                            // The retry sends a new request, which shows the loading dialog again,
                            // and copies each value of its LiveData into data. This way the
                            // caller's original LiveData receives the retried result.
                            getComplaintRefund(context, authToken, type, complaintProductTBSr, billSr)
                                .observeForever { data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (t is SocketTimeoutException || t is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else {
                    context.showToast(context.getString(R.string.something_went_wrong))
                }
            }
            .subscribe({ response ->
                try {
                    // Exceptions thrown while dismissing, logging or setting the value are printed
                    // and do not reach the error consumer.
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

        // Returned before the request finishes; it is empty until the response or a retry sets it.
        return data
    }
}

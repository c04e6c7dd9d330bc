/*
 * Requests the demand list for a billing source and delivery date, and returns the parsed reply
 * through LiveData. getDemandList sends a three-key request on the IO pool and can show a loading
 * dialog before it starts. The reply is handled on the main thread, where the loader is dismissed
 * and the result is written into a MediatorLiveData. A 503 opens a retry dialog that repeats the
 * call and forwards its result, and other failures show toasts or are only logged.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.DemandListResponse
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects

class DemandListRepository {
    private var mRepository: DemandListRepository? = null
    private val apiInterface: ApiInterface?
    fun getInstance(): DemandListRepository {
            if (mRepository == null) {
                mRepository = DemandListRepository()
            }
            return Objects.requireNonNull(
                mRepository,
                "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.DemandListRepository"
            )!!
        }

    /**
     * The result arrives asynchronously and is set only on success. context must be a
     * BaseActivity, because it is cast for the loader and for toasts.
     */
    fun getDemandList(
        context: Context, authToken: String, billFrom: String, deliveryDate: String, showDialog: Boolean
    ): MutableLiveData<DemandListResponse> {
        val data = MediatorLiveData<DemandListResponse>()
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["billFrom"] = billFrom
        requestMap["deliveryDate"] = deliveryDate

        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        // If showDialog is false, dismissDialog is still called when the reply or error arrives.
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        val mCall = apiInterface!!.getDemandList(authToken, ApiUrls.getJSONRequestBody(requestMap))
        // Thread switching puts the network call on the IO pool and the callbacks on the main
        // thread, where dialogs and setValue are allowed.
        mCall.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError(Consumer { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // Only a 503 gets a retry. Other HTTP codes get a generic toast, any IOException
                // (timeouts included) gets the slow-internet toast, and anything else is only
                // logged.
                if (throwable is HttpException) {
                    val error = throwable
                    val code = error.code()
                    AppLog.printLog("ResponseOfError", error.code())
                    if (code == 503) {
                        val dialog = RetryDialog(context, 2)
                        // The retry button closes the dialog and resends the request.
                        dialog.setOnRetryButtonClickListener { v: View? ->
                            dialog.dismiss()
                            // The retry repeats the call with the same arguments, including
                            // showDialog, and copies each value of the new LiveData into data.
                            data.addSource(getDemandList(context, authToken, billFrom, deliveryDate, showDialog)) { data.value = it }
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }).subscribe({ driverTripTrackingLogResponse: DemandListResponse? ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(driverTripTrackingLogResponse))
                    data.value = driverTripTrackingLogResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { throwable: Throwable ->
                AppLog.printLog("ThrowableError", throwable.toString())
            }
        return data
    }

    init {
        // create an instance of the ApiInterface
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }
}

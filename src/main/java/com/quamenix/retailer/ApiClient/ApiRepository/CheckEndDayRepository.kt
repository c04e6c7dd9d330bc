/*
 * Sends two end-of-day requests, a check and the end itself, and returns each reply as LiveData.
 * Both methods build a string map from their arguments, log it as JSON, and post it with the auth
 * token through ApiInterface. The activity's progress dialog stays up until a reply or an error
 * arrives. The network work runs on the io scheduler and the callbacks run on the main thread,
 * where the dialog is closed and the LiveData is set. A 503 error opens a retry dialog, and the
 * retried call's LiveData is forwarded into the one already returned.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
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

class CheckEndDayRepository {
    /**
     * This is cached per object: getInstance creates one more repository on its first call on an
     * instance and returns that same repository on later calls.
     */
    private var mRepository: CheckEndDayRepository? = null
    /**
     * It is set once in init from ApiClient, so both request methods use it with !!.
     */
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): CheckEndDayRepository {
        if (mRepository == null) mRepository = CheckEndDayRepository()
        return mRepository!!
    }

    //region Api Call Check End Day [Live Data]
    fun getCheckEndDay(
        context: Context,
        authToken: String,
        dayEndDate: String,
        deliveryDate: String,
        lastSyncDate: String,
        payMode: String,
    ): MutableLiveData<ApiResponseModels.EndDayResponse> {
        // Returned straight away with no value. It is set only when the call (or its 503 retry)
        // succeeds, so observers see nothing on any other error.
        var endDayResponse: MediatorLiveData<ApiResponseModels.EndDayResponse> = MediatorLiveData()
        (context as BaseActivity).showDialog()
        // The keys become the JSON field names of the body that ApiUrls.getJSONRequestBody builds,
        // and the values are sent as passed.
        val requestMap: MutableMap<String, String?> = java.util.HashMap()
        requestMap["dayEndDate"] = dayEndDate
        requestMap["deliveryDate"] = deliveryDate
        requestMap["lastSyncDate"] = lastSyncDate
        requestMap["payMode"] = payMode
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        // subscribeOn(io) runs the network call off the UI thread, and observeOn(mainThread) makes
        // every callback below run on the UI thread, which dismissDialog, showToast and setting
        // LiveData.value need.
        apiInterface!!.getCheckEndDay(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // The progress dialog is closed before any branch runs, so every error leaves it
                // hidden, even when a retry is offered.
                context.dismissDialog()
                // SocketTimeoutException is a subclass of IOException, so both share the
                // slow-internet toast, while any other error type gets nothing beyond the log.
                when(throwable){
                    is HttpException -> {
                        val code = throwable.code()
                        AppLog.printLog("ResponseOfError",code)
                        if (code == 503)
                        {
                            val retryDialog = RetryDialog(context, 2)
                            // The retry listener closes the dialog and sends the request again.
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // Each retry makes a fresh call with the same arguments and gets a
                                // fresh LiveData, and MediatorLiveData forwards its value only
                                // while endDayResponse has an active observer. A second 503
                                // repeats this inside the new call, so a later success still
                                // passes back to the first LiveData.
                                endDayResponse.addSource(getCheckEndDay(context, authToken, dayEndDate, deliveryDate, lastSyncDate, payMode)) { endDayResponse.value = it }
                            }
                            retryDialog.show()
                        }else
                            context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException,
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }.subscribe({ verfyOtpResponse: ApiResponseModels.EndDayResponse ->
            try {
                // If dismissDialog or the logging throws, the exception is only printed and the
                // value is never set, so observers receive nothing.
                context.dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(verfyOtpResponse))
                endDayResponse?.value = verfyOtpResponse
            } catch (e: Exception) {
                e.printStackTrace()
                System.out.println(Unit)
            }
        })
        { throwable: Throwable? ->
            AppLog.printLog("ThrowableError", throwable.toString())
        }
        // The LiveData is returned before the reply arrives. The error consumer given to subscribe
        // only logs, because doOnError has already closed the dialog and shown any message.
        return endDayResponse
    }
    //endregion

    //region Api Call for Get End Day
    fun getEndDay(
        context: Context,
        authToken: String,
        dayEndDate: String,
        deliveryDate: String,
        payMode: String,
        billSrs: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // This follows the same flow as getCheckEndDay, but sends billSrs instead of lastSyncDate
        // and yields a CommonResponseModel. The LiveData stays empty until a success, including a
        // retried one.
        var endDayResponse: MediatorLiveData<ApiResponseModels.CommonResponseModel> = MediatorLiveData()
        (context as BaseActivity).showDialog()
        val requestMap: MutableMap<String, String?> = java.util.HashMap()
        requestMap["dayEndDate"] = dayEndDate
        requestMap["deliveryDate"] = deliveryDate
        requestMap["payMode"] = payMode
        requestMap["billSrs"] = billSrs
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        apiInterface!!.getEndDay(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                when(throwable){
                    is HttpException -> {
                        val code = throwable.code()
                        AppLog.printLog("ResponseOfError",code)
                        if (code == 503)
                        {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // The retry calls getEndDay again, so the request map is rebuilt
                                // and the progress dialog is shown again for each attempt.
                                endDayResponse.addSource(getEndDay(context, authToken, dayEndDate, deliveryDate, payMode, billSrs)) { endDayResponse.value = it }
                            }
                            retryDialog.show()
                        }else
                            context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException,
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }.subscribe({ verfyOtpResponse: ApiResponseModels.CommonResponseModel ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(verfyOtpResponse))
                    // The value is set on the main thread, so active observers of the returned
                    // LiveData receive it at once.
                    endDayResponse?.value = verfyOtpResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    System.out.println(Unit)
                }
            })
        { throwable: Throwable? ->
            AppLog.printLog("ThrowableError", throwable.toString())
        }
        return endDayResponse
    }
    //endregion
}

/*
 * Fetches earnings figures (a summary by date and payment mode, and an end-of-day breakdown) and
 * exposes each reply as LiveData. Both methods put their string arguments into a map and log it as
 * JSON. They then show the activity's progress dialog and send the map as a JSON body, with the
 * call on an IO thread and callbacks on the main thread. A failure dismisses the dialog and shows
 * a toast, or a retry dialog on HTTP 503 whose retry sends the request again and feeds the new
 * LiveData into the first. The final error handler also tries to log the server's error body.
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

class MyEarningRepository {
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * Each repository keeps its own cached instance here, so repositories made separately do not
     * share it.
     */
    private var mRepository: MyEarningRepository? = null
    fun getInstance(): MyEarningRepository {
            if (mRepository == null) {
                mRepository = MyEarningRepository()
            }
            return mRepository!!
        }

    fun getMyEarning(
            context: Context,
            authToken: String,
            fDt: String,
            payMode: String
    ): MutableLiveData<ApiResponseModels.MyEarningResponse>? {
        // Returned before the call finishes; a retry adds the LiveData of the later call to it as
        // a source.
        val data = MediatorLiveData<ApiResponseModels.MyEarningResponse>()
        val objMap = HashMap<String, String>()
        objMap["fDt"] = fDt
        objMap["payMode"] = payMode
        // Logged before the request is built, so the log shows the fields handed to
        // ApiUrls.getJSONRequestBody.
        AppLog.printLog("RequestMap", Gson().toJson(objMap))
        (context as BaseActivity).showDialog()
        // The cast just above requires a BaseActivity, and it is what lets the callbacks below
        // call dismissDialog and showToast.
        val responseApi = apiInterface!!.getMyEarning(authToken,ApiUrls.getJSONRequestBody(objMap))

        responseApi.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error: Throwable ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // The retry button dismisses the dialog and sends the request again.
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                // The retried call shows its own progress dialog and returns a new
                                // LiveData whose value is forwarded into data.
                                data.addSource(getMyEarning(context, authToken, fDt, payMode)!!) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable: Throwable ->
                    try {
                        // The cast works only for retrofit2.HttpException; for any other error, or
                        // a missing response or error body, the empty catch skips this log, while
                        // doOnError above has already dismissed the dialog.
                        val error = (throwable as retrofit2.HttpException).response()!!
                                .errorBody()!!.string()
                        AppLog.printLog("ThrowableError", error)
                    } catch (e: Exception) {
                    }
                }
        return data
    }

    /**
     * Same flow as getMyEarning, with four fields in the map and an EndDayResponse reply.
     */
    fun getMyEarningByDay(
            context: Context,
            authToken: String,
            dayEndDate: String,
            deliveryDate: String,
            payMode: String,
            eodID: String
    ): MutableLiveData<ApiResponseModels.EndDayResponse>? {
        val data = MediatorLiveData<ApiResponseModels.EndDayResponse>()
        val objMap = HashMap<String, String>()
        objMap["dayEndDate"] = dayEndDate
        objMap["deliveryDate"] = deliveryDate
        objMap["payMode"] = payMode
        objMap["eodID"] = eodID
        AppLog.printLog("RequestMap", Gson().toJson(objMap))
        (context as BaseActivity).showDialog()
        val responseApi = apiInterface!!.getMyEarningByDay(authToken,ApiUrls.getJSONRequestBody(objMap))

        responseApi.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error: Throwable ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                // The retry repeats the request with the same four values.
                                data.addSource(getMyEarningByDay(context, authToken, dayEndDate, deliveryDate, payMode, eodID)!!) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable: Throwable ->
                    try {
                        // As in getMyEarning, an error that fails this cast, or has no response or
                        // error body, logs nothing here.
                        val error = (throwable as retrofit2.HttpException).response()!!
                                .errorBody()!!.string()
                        AppLog.printLog("ThrowableError", error)
                    } catch (e: Exception) {
                    }
                }
        return data
    }
}

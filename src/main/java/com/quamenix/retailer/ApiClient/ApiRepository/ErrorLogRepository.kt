/*
 * Sends an error report containing the stored user ID, an error text and a URL to the server.
 * getErrorLog builds the request, runs it on the IO pool and writes the reply into a
 * MutableLiveData on the main thread. Failures only go to the log: no dialog, toast or retry is
 * shown, so the call can be made from any context.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.Utils.AppLog
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects

class ErrorLogRepository {
    private var mRepository: ErrorLogRepository? = null
    private val apiInterface: ApiInterface?
    val instance: ErrorLogRepository
        get() {
            if (mRepository == null) {
                mRepository = ErrorLogRepository()
            }
            return Objects.requireNonNull(
                mRepository,
                "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.ErrorLogRepository"
            )!!
        }

    /**
     * The returned LiveData gets a value only when the report is accepted, and it stays empty on
     * any failure.
     */
    fun getErrorLog(context: Context, authToken: String, errors: String, url: String): MutableLiveData<CommonResponseModel> {
        val data = MutableLiveData<CommonResponseModel>()
        val requestMap: MutableMap<String, Any?> = HashMap()
        // The user ID is read from AppPreference at call time, so the report carries whatever ID
        // is stored when this method runs.
        requestMap["userID"] = AppPreference.getMyErpID(context)
        requestMap["errors"] = errors
        requestMap["url"] = url
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        val mCall = apiInterface!!.getErrorLog(authToken, ApiUrls.getJSONRequestBody(requestMap))
        mCall.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())

                // An HTTP failure logs only its status code. Network and timeout failures add
                // nothing beyond the message logged above.
                if (throwable is HttpException) {
                    val error = throwable
                    AppLog.printLog("ResponseOfError", error.code())
                }else if (throwable is SocketTimeoutException || throwable is IOException) {
                }
            }.subscribe({ driverTripTrackingLogResponse: CommonResponseModel? ->
                try {
                    AppLog.printLog("ResponseApi", Gson().toJson(driverTripTrackingLogResponse))
                    // setValue runs on the main thread because observeOn precedes subscribe, and
                    // any exception thrown here is caught and printed.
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

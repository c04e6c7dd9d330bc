/*
 * Sends a delivery-schedule query to the server and returns the parsed reply through LiveData.
 * getDeliverySchedule builds a request map from its arguments, logs it and sends it through the
 * ApiInterface created in init. It returns a MediatorLiveData at once, and the reply is written
 * into it later on the main thread. A 503 reply opens a RetryDialog whose button repeats the whole
 * call and forwards the retried result into the first LiveData. Other failures show a toast or are
 * only logged.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.DeliveryScheduleResponse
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

class DeliveryScheduleRepository {
    private var mRepository: DeliveryScheduleRepository? = null
    private val apiInterface: ApiInterface?
    fun getInstance(): DeliveryScheduleRepository {
            if (mRepository == null) {
                mRepository = DeliveryScheduleRepository()
            }
            return Objects.requireNonNull(
                mRepository,
                "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.DeliveryScheduleRepository"
            )!!
        }

    /**
     * The returned LiveData stays empty until a request succeeds, either directly or through a
     * retry. context must be a BaseActivity, because the error paths cast it before calling
     * showToast.
     */
    fun getDeliverySchedule(
        context: Context, authToken: String, index: String, pgSize: String,
        searchPartyAcTBSr: String, searchTxt: String, searchTxt1: String
        , orderStatus: String, deliveryDate: String, lastSyncDate: String, type: String

    ): MutableLiveData<DeliveryScheduleResponse> {
        val data = MediatorLiveData<DeliveryScheduleResponse>()
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["index"] = index
        requestMap["pgSize"] = pgSize
        requestMap["searchPartyAcTBSr"] = searchPartyAcTBSr
        requestMap["searchTxt"] = searchTxt
        requestMap["orderStatus"] = orderStatus
        requestMap["deliveryDate"] = deliveryDate
        requestMap["lastSyncDate"] = lastSyncDate
        requestMap["type"] = type
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        val mCall = apiInterface!!.getDeliverySchedule(authToken, ApiUrls.getJSONRequestBody(requestMap))
        // subscribeOn runs the network call on the IO pool. observeOn comes before doOnError and
        // subscribe, so both run on the main thread, which showing dialogs and setting data.value
        // require.
        mCall.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError(Consumer { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // Only an HttpException carries a status code: 503 gets the retry dialog and any
                // other code gets a generic error toast. Any IOException, timeouts included, gets
                // the slow-internet toast, and any other throwable is only logged.
                if (throwable is HttpException) {
                    val error = throwable
                    val code = error.code()
                    AppLog.printLog("ResponseOfError", error.code())
                    if (code == 503) {
                        val dialog = RetryDialog(context, 2)
                        // The retry button closes the dialog and sends the request again.
                        dialog.setOnRetryButtonClickListener { v: View? ->
                            dialog.dismiss()
                            // Each retry builds a new request and a new LiveData, which is added
                            // as a source so its value is copied into data. If the retry also gets
                            // a 503, that nested call opens its own dialog.
                            data.addSource(getDeliverySchedule(context, authToken, index, pgSize, searchPartyAcTBSr, searchTxt, searchTxt1, orderStatus, deliveryDate, lastSyncDate, type)) { data.value = it }
                        }
                        dialog.show()
                    } else {
                        (context as BaseActivity).showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    (context as BaseActivity).showToast(context.getString(R.string.internet_is_slow))
                }
            }).subscribe({ driverTripTrackingLogResponse: DeliveryScheduleResponse? ->
                try {
                    AppLog.printLog("ResponseApi", Gson().toJson(driverTripTrackingLogResponse))
                    data.value = driverTripTrackingLogResponse
                } catch (e: Exception) {
                    // Exceptions thrown while logging or while observers react to the new value
                    // are caught and printed here, so they do not reach the error consumer.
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

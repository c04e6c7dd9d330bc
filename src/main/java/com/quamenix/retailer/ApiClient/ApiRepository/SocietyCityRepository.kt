/*
 * Fetches city lists and the blocks within a city, and each request returns a LiveData that is
 * filled later on the main thread. Both methods put their fields into a string map, open the host
 * activity's progress dialog, and run the network call on the io scheduler with results observed
 * on the main thread. doOnError closes the dialog and sorts the failure into a 503 retry offer, a
 * generic toast for other HTTP codes, or a slow-network toast. Successful responses are logged and
 * posted. A retry re-invokes the same method and links its LiveData through addSource.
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
import java.util.HashMap

/**
 * Wraps the city and block lookups. The returned LiveData stays empty on any failure unless a
 * 503 retry succeeds.
 */
class SocietyCityRepository {

    /**
     * Holds the repository handed out by getInstance. It starts null and is set on the first call.
     */
    private var mRepository: SocietyCityRepository? = null

    /**
     * The cache is per object, so two repositories each create their own instance here.
     */
    fun getInstance(): SocietyCityRepository {
        if (mRepository == null) {
            mRepository = SocietyCityRepository();
        }
        return mRepository!!
    }

    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java);

    /**
     * type, index and parentSr go into the body unchanged, while the auth token travels as a
     * separate argument to the interface method.
     */
    fun getSocietyCity(
        context: Context, authToken: String,
        type: String,
        index: String,
        parentSr: String

    ):
            MutableLiveData<ApiResponseModels.CityResponse> {
        // Returned before the request completes, so callers must observe it rather than read its
        // value right away.
        val successLiveData = MediatorLiveData<ApiResponseModels.CityResponse>()
        val requestMap: HashMap<String, String> = HashMap<String, String>()

        requestMap.put("type", type)
        requestMap.put("index", index)
        requestMap.put("parentSr", parentSr)


        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        (context as BaseActivity).showDialog()

        // subscribeOn puts the request on the io scheduler even though it appears after observeOn.
        // observeOn routes every callback below to the main thread, which the dialog, toast and
        // value calls need.
        apiInterface.getSocietyCityApi(
            authToken, ApiUrls.getJSONRequestBody(requestMap)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        )
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())

                // Dismissed before the type checks, so the dialog closes for every error,
                // including ones that get no toast.
                context.dismissDialog()

                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    // For example, a 404 skips this branch and shows the generic
                    // something-went-wrong toast, and only a 503 gets the retry offer.
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v ->

                            retryDialog.dismiss()
                            // The new call reopens the progress dialog. On success, its value is
                            // forwarded here so existing observers of this LiveData receive it.
                            successLiveData.addSource(getSocietyCity(context, authToken, type, index, parentSr)) { successLiveData.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    // A timeout is a subtype of IOException, so it lands here too, while any other
                    // non-HTTP throwable gets no message.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }.subscribe({
                // If anything in this block throws, the stack trace is printed and the LiveData
                // keeps no value.
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it));
                    successLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // Without this consumer, RxJava would send the error to its global handler; here
                // it is only logged.
                AppLog.printLog("ThrowableError", it.toString())
            })
        return successLiveData
    }


    /**
     * Follows the same flow as getSocietyCity, adding a search text field and the base token key
     * to the body.
     */
    fun getSocietyCityBlockApi(context: Context, authToken: String,
                               type: String,
                               index: String,
                               parentSr: String, serchText: String,

                               ):
            MutableLiveData<ApiResponseModels.CitySocietyBlockResponse> {
        val successLiveData = MediatorLiveData<ApiResponseModels.CitySocietyBlockResponse>()
        val requestMap: HashMap<String, String> = HashMap<String, String>()
        // Sent in the body but removed from the logged copy below.
        requestMap.put("baseTokenKey", "YOUR_BASE_TOKEN_KEY");
        requestMap.put("type", type)
        requestMap.put("parentSr", parentSr)
        requestMap.put("index", index)
        // Puts parentSr a second time; HashMap keeps one entry per key, so the body carries it
        // once.
        requestMap.put("parentSr", parentSr)
        requestMap.put("serchText", serchText)
        // keep the base token out of the log
        AppLog.printLog("RequestMap", Gson().toJson(requestMap - "baseTokenKey"))

        (context as BaseActivity).showDialog()

        // The map passed here keeps baseTokenKey, and only the log used the reduced copy.
        apiInterface.getSocietyCityBlockApi(
            authToken, ApiUrls.getJSONRequestBody(requestMap)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        )
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())

                context.dismissDialog()

                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v ->

                            retryDialog.dismiss()
                            // The retry keeps the original search text and parent, so it repeats
                            // exactly the request that failed.
                            successLiveData.addSource(getSocietyCityBlockApi(context, authToken, type, index, parentSr, serchText)) { successLiveData.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }.subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it));
                    // Set on the main thread, where assigning value directly is permitted.
                    successLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return successLiveData
    }
}

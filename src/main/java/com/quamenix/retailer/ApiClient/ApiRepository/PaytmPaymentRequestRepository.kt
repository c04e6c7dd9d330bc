/*
 * Starts a payment request for an amount, either on its own or tied to a merchant serial, and
 * returns the first-step response through LiveData. Both methods check connectivity first. When
 * offline, they open a retry dialog from NetworkHandling and return a LiveData that nothing ever
 * sets. When online, they open the progress dialog, send the map on an IO thread and set the
 * LiveData on the main thread. Error display is handed to NetworkHandling.showNetworkError, along
 * with a callback that reruns the same method and feeds its result into the first LiveData.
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
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

class PaytmPaymentRequestRepository {
    /**
     * Cached per object: the first getInstance call on a repository creates and stores a second
     * one, and later calls on that same object return it.
     */
    private var mRepository: PaytmPaymentRequestRepository? = null

    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): PaytmPaymentRequestRepository {
        if (mRepository == null) {
            mRepository = PaytmPaymentRequestRepository()
        }
        return mRepository!!
    }

    fun getPaytmPaymentRequest(
        context: Context,
        authToken: String,
        Amount: String
    ): MutableLiveData<ApiResponseModels.PaytmStep1Response> {
        val data = MediatorLiveData<ApiResponseModels.PaytmStep1Response>()
        if(NetworkHandling.isConnected(context))
        {
            val map: MutableMap<String, String> = HashMap()
            map["Amount"] = Amount
            AppLog.printLog("RequestMap", Gson().toJson(map))
            (context as BaseActivity).showDialog()
            apiInterface!!.getPaytmPaymentRequest(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    if (it is HttpException) {
                        AppLog.printLog("ResponseOfError", it.code())
                        // Here only HTTP errors reach showNetworkError. The lambda is the retry:
                        // it reruns the request and copies the new result into data through
                        // addSource.
                        NetworkHandling.showNetworkError(context, it) { data.addSource(getPaytmPaymentRequest(context, authToken, Amount)) { data.value = it } }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    AppLog.printLog("ThrowableError", it.toString())
                }
        }else
        {
            // No request is sent on this path, so the returned data stays empty, and any later
            // value has to come from a new call.
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Unlike the method above, this one adds merchantSr to the body, does not log the request map,
     * and passes every error type to showNetworkError.
     */
    fun getPaytmPaymentRequestDirect(
        context: Context,
        authToken: String,
        Amount: String, merchantSr: String
    ): MutableLiveData<ApiResponseModels.PaytmStep1Response> {
        val data = MediatorLiveData<ApiResponseModels.PaytmStep1Response>()

        if(NetworkHandling.isConnected(context))
        {
            val map: MutableMap<String, String> = HashMap()
            map["Amount"] = Amount
            map["merchantSr"] = merchantSr

            (context as BaseActivity).showDialog()
            apiInterface!!.getPaytmPaymentRequestDirect(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // Here showNetworkError runs before the progress dialog is dismissed, the
                    // reverse of the order used above.
                    NetworkHandling.showNetworkError(context,it) { data.addSource(getPaytmPaymentRequestDirect(context, authToken, Amount, merchantSr)) { data.value = it } }
                    context.dismissDialog()
                }.subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    AppLog.printLog("ThrowableError", it.toString())

                }
        }else
        {
            NetworkHandling.getRetryDialog(context,1)
        }

        return data
    }


}

/*
 * Fetches one page of a user's subscriptions and publishes the reply through LiveData. The
 * caller's string arguments become a JSON body. The method shows the loading dialog, runs the
 * request on the IO pool and handles the result on the main thread. Errors lead to a 503 retry
 * dialog or a toast, and the running subscription is passed with the context to
 * NetworkHandling.disposeOnDestroy.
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
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

class SubscriptionListRepository {

    /**
     * Lazily set by getInstance on this object only, so every receiver keeps its own cached
     * repository.
     */
    private var mRepository: SubscriptionListRepository? = null
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): SubscriptionListRepository {
        if (mRepository == null) {
            mRepository = SubscriptionListRepository()
        }
        return mRepository as SubscriptionListRepository
    }

    /**
     * All values go as strings, unchecked. Context must be a BaseActivity; the returned LiveData
     * stays empty if the call (and any 503 retry) fails.
     */
    fun getSubscriptionList(context: Context, authToken: String, pgsize: String, userid: String, billtype: String, status: String
                            , index: String, isdownload: String, toemailid: String): MutableLiveData<ApiResponseModels.MySubscriptionResponse> {
        // Returned at once while the request is still running; a retry's LiveData is later merged
        // into it through addSource.
        val data = MediatorLiveData<ApiResponseModels.MySubscriptionResponse>()
        val map: HashMap<String, String> = HashMap()
        map["pgsize"] = pgsize
        map["userid"] = userid
        map["billtype"] = billtype
        map["status"] = status
        map["index"] = index
        map["isdownload"] = isdownload
        map["toemailid"] = toemailid
        // billTo repeats userid, so the body sends the same user id under two keys.
        map["billTo"] = userid

        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()

        // The Disposable is kept here so it can be registered once the request has started. The IO
        // pool runs the call, and the main thread runs the callbacks that touch the dialog and
        // LiveData.
        val disposable = apiInterface!!.getSubscriptionList(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    if (it is HttpException) {
                        AppLog.printLog("ResponseOfError", it.code())
                        // A 503 shows a retry dialog whose button dismisses it and resends; other
                        // HTTP codes show a generic toast.
                        if (it.code() == 503) {
                            RetryDialog(context, 2).apply {
                                this.setOnRetryButtonClickListener {
                                    this.dismiss()
                                    // The retried call shows the dialog again, builds an identical
                                    // body and registers its own Disposable; its value is
                                    // forwarded to observers of this first LiveData.
                                    data.addSource(getSubscriptionList(context, authToken, pgsize, userid, billtype, status, index, isdownload, toemailid)) { data.value = it }
                                }
                            }.also {
                                it.show()
                            }
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        // SocketTimeoutException is a subclass of IOException, so both take this
                        // toast; any other error type only closes the dialog.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        // setValue is legal here only because observeOn moved this consumer to the
                        // main thread.
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, {
                    // doOnError has already shown feedback; this consumer only logs, so the error
                    // is not raised as unhandled.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        // Registered after subscribe has started the request, together with the context whose
        // lifecycle it is tied to.
        NetworkHandling.disposeOnDestroy(context, disposable)
        return data
    }

}

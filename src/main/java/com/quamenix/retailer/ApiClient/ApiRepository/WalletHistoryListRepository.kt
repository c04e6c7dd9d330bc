/*
 * Fetches a page of the recharge timeline through ApiInterface. It sends index, page size, date
 * range and transactionSr as a JSON body with the auth token. It returns a MutableLiveData that is
 * filled once the response arrives on the main thread. The request runs on the io scheduler, and
 * the calling BaseActivity's loader is shown before sending when showLoader is set and dismissed
 * on success or error.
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

class WalletHistoryListRepository {
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    private var mRepository: WalletHistoryListRepository? = null

    /**
     * Creates the repository on the first call and reuses it only for later calls on this same
     * instance.
     */
    fun getInstance(): WalletHistoryListRepository {
        if (mRepository == null) mRepository = WalletHistoryListRepository()
        return mRepository!!
    }


    fun getRechargeTimeline(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        fromDate: String,
        toDate: String,
        transactionSr: String,
        showLoader: Boolean,
    ): MutableLiveData<ApiResponseModels.RechnargeTimelineResponse> {

        // This is a plain MutableLiveData rather than a MediatorLiveData, so the 503 retry
        // forwards its result with observeForever instead of addSource.
        val mutableLiveData = MutableLiveData<ApiResponseModels.RechnargeTimelineResponse>()
        val RequestMap: HashMap<String, String> = HashMap()
        RequestMap["index"] = index
        RequestMap["pgSize"] = pgSize
        RequestMap["fromDate"] = fromDate
        RequestMap["toDate"] = toDate
        RequestMap["transactionSr"] = transactionSr

        val json = Gson().toJson(RequestMap)
        AppLog.printLog("RequestMap", json)
        if (showLoader){
            (context as BaseActivity).showDialog()
        }


        // The network call runs on io, while doOnError and both consumers run on the main thread.
        // Context must be a BaseActivity whenever a response or error arrives, because both paths
        // cast it.
        apiInterface!!.getRechargeTimeline(authToken, ApiUrls.getJSONRequestBody(RequestMap))
    
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                (context as BaseActivity).dismissDialog()

                          //check 503 Dialog
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    if (e.code() == 503) {
                        // A 503 opens a retry dialog whose button dismisses it and requests the
                        // timeline again. Other HTTP codes get the generic toast,
                        // and IO failures, timeouts included, get the slow-internet toast.
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v: View? ->
                            retryDialog.dismiss()
                            // observeForever forwards the retried call's value into
                            // mutableLiveData even when nothing observes it, and the observer
                            // stays registered afterwards. Each further 503 starts another nested
                            // retry.
                            getRechargeTimeline(context, authToken, index, pgSize, fromDate, toDate, transactionSr, showLoader)
                                .observeForever { mutableLiveData.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }






            }
            .subscribe(Consumer { reponse ->
                try {
                    (context as BaseActivity).dismissDialog()

                    val json = Gson().toJson(reponse)
                    AppLog.printLog("ResponseApi", json)
                    // Exceptions thrown while dismissing, logging or dispatching this value are
                    // caught and printed, so the error Consumer sees only failures of the request
                    // itself.
                    mutableLiveData.setValue(reponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })
        return mutableLiveData
    }

}

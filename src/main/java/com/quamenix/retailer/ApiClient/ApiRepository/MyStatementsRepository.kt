/*
 * Sends a statement query for a date range and page to the wallet-balance endpoint and returns the
 * result as LiveData. The request runs on the IO scheduler, and results arrive on the main thread.
 * A success dismisses the loading dialog and publishes the response. A failure dismisses the
 * dialog and then either offers a retry (HTTP 503) or shows a toast. A retry runs getMyStatements
 * again and feeds its LiveData into the first one, so callers keep observing the object they got
 * first.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

class MyStatementsRepository {
    private var mRepository: MyStatementsRepository? = null

    private var apiInterface: ApiInterface =
        ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository on the first call and keeps it in this object's field, so later calls
     * on the same object return that one.
     */
    fun getInstance(): MyStatementsRepository {
        if (mRepository == null) {
            mRepository = MyStatementsRepository()
        }
        return mRepository!!
    }

    fun getMyStatements(
        context: Context,
        authToken: String,
        type: String,
        fromDate: String,
        toDate: String,
        index: String,
        pgSize: String,
        openingBal: String
    ): MutableLiveData<ApiResponseModels.WalletBalanceResponse> {
        // This is a MediatorLiveData so that a retry's LiveData can be attached with addSource. It
        // is returned empty and filled asynchronously.
        val data =
            MediatorLiveData<ApiResponseModels.WalletBalanceResponse>()

        val map = HashMap<String, String>()

        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["type"] = type
        map["fromDate"] = fromDate
        map["toDate"] = toDate
        map["index"] = index
        map["pgSize"] = pgSize
        map["openingBal"] = openingBal

        val json = Gson().toJson(map)
        AppLog.printLog("RequestMap", json)
        (context as BaseActivity).showDialog()

        // The cast above requires context to be a BaseActivity and lets the lambdas call
        // dismissDialog and showToast. subscribeOn puts the request on the IO pool, and observeOn
        // runs doOnError and both consumers on the main thread, where setValue and the dialog
        // calls belong.
        apiInterface.getWalletBalance(authToken, ApiUrls.getJSONRequestBody(map))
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
                    // Only 503 offers a retry; for example, a 500 or 404 falls through to the
                    // generic toast.
                    if (t.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { view: View? ->
                            retryDialog.dismiss()
                            // The retry calls this method again, which shows the loading dialog
                            // and sends a new request. The new LiveData's values are copied into
                            // data, but only while data has an active observer.
                            data.addSource(getMyStatements(context, authToken, type, fromDate, toDate, index, pgSize, openingBal)) { data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (t is SocketTimeoutException || t is IOException) {
                    // SocketTimeoutException is an IOException, so this branch covers any IO
                    // failure. Other non-HTTP errors produce only the log lines.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(Consumer { response: ApiResponseModels.WalletBalanceResponse ->
                try {
                    // Exceptions from dismissing, logging or publishing are printed here and do
                    // not reach the error consumer below.
                    context.dismissDialog()
                    val json = Gson().toJson(
                        response
                    )
                    AppLog.printLog("ResponseApi", json)
                    data.setValue(response)
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, Consumer { throwable: Throwable ->
                AppLog.printLog("ThrowableError", throwable.toString())
            })

        return data
    }
}

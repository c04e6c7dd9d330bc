/*
 * Fetches one page of area blocks from the server and hands back a LiveData before the request
 * finishes. getBlockList puts the paging, area and search values into a string map and, if asked,
 * shows the activity's loading dialog. It then posts the map as a JSON body with the auth token.
 * The doOnError hook dismisses the dialog and shows either a retry dialog or a toast. The success
 * callback dismisses the dialog and publishes the response.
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

class AreaBlockAssignedRepository {
    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)
    /**
     * getInstance fills this field on its first call and returns the same object afterwards, but
     * the field belongs to each AreaBlockAssignedRepository, so the cached object is only reused
     * through that same object.
     */
    private var mRepository: AreaBlockAssignedRepository? = null

    fun getInstance(): AreaBlockAssignedRepository {
        if (mRepository == null) {
            mRepository =
                AreaBlockAssignedRepository()
        }
        return mRepository as AreaBlockAssignedRepository
    }



    /**
     * Paging and filter values all travel as strings. context must be a BaseActivity, because
     * doOnError and the success callback always cast it, whatever showDialog is.
     */
    fun getBlockList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        allocationAreaTBsr: String,
        searchTxt:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AreaBlockListResponse> {
        // This is returned at once. Its value is set later, on the main thread, only on success
        // (a 503 retry's included), so after any other error observers never receive a value.
        val blockListResponse= MediatorLiveData<ApiResponseModels.AreaBlockListResponse>()
        val map: HashMap<String, String> =
            HashMap()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["index"] = index
        map["pgSize"] = pgSize
        map["allocationAreaTBsr"] = allocationAreaTBsr
        map["searchTxt"] = searchTxt
        // The logged copy drops baseTokenKey, so that entry stays out of the log while the request
        // still carries it.
        AppLog.printLog("RequestMap", Gson().toJson(map - "baseTokenKey"))
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        // subscribeOn affects the source wherever it sits in the chain, so the call runs on an IO
        // thread, and observeOn moves doOnError and the success callback onto the main thread,
        // where dialogs, toasts and LiveData.value may be used. The subscriber's own error
        // callback only logs, after doOnError has handled the user-facing part.
        apiInterface!!.getBlockList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError", t.message.toString())
                (context as BaseActivity).dismissDialog()
                if (t is HttpException) {
                    AppLog.printLog("ResponseOfError", t.code())
                    if (t.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retried call returns a new LiveData. Adding it as a source
                            // copies its later value into the LiveData the caller already
                            // observes.
                            blockListResponse.addSource(getBlockList(context, authToken, index, pgSize, allocationAreaTBsr, searchTxt, showDialog)) { blockListResponse.value = it }
                        }
                        // The retry button dismisses the dialog and sends the request again.
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (t is SocketTimeoutException || t is IOException) {
                    // Error types other than HttpException and IOException get no message; for
                    // them the dialog is only dismissed.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
         .subscribe({ response: ApiResponseModels.AreaBlockListResponse? ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(response)
                        )
                        blockListResponse.value=response
                    } catch (e: Exception) {
                        // If the cast or the logging throws, the exception is only printed and
                        // observers receive no value.
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { t: Throwable -> AppLog.printLog("ThrowableError", t.toString()) })
        return blockListResponse
    }
}

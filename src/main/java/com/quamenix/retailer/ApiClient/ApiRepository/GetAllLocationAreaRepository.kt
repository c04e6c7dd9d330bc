/*
 * Sends a location-area request built from the caller's strings and hands the reply back through
 * LiveData, showing a progress dialog, toasts or a retry prompt along the way. getAllLocationArea
 * fills a request map and starts the Retrofit call on an IO thread. It returns a MediatorLiveData
 * at once, and the response is set on it later on the main thread. Errors are sorted in doOnError,
 * where an HTTP 503 opens a retry dialog whose new call is attached to the same LiveData as a
 * source.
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

class GetAllLocationAreaRepository {
    private var mRepository:GetAllLocationAreaRepository?=null
    private var apiInterface:ApiInterface= ApiClient.createService(ApiInterface::class.java)

    /**
     * The cached object lives in a field of this instance, so repeated calls on one receiver
     * return the same repository, which is a different instance from the receiver.
     */
    fun getInstance(): GetAllLocationAreaRepository {
        if (mRepository == null) mRepository =
            GetAllLocationAreaRepository()
        return mRepository!!
    }

    /**
     * Context must be a BaseActivity even when showLoader is false, because both callbacks cast it
     * to dismiss the dialog.
     */
    fun getAllLocationArea(context: Context, authToken:String, userID:String, index:String, pgSize:String, searchTxt:String, sale_route_template_id:String,
                        searchUnderAreaId:String,showLoader:Boolean)
    : MutableLiveData<ApiResponseModels.GetAllLocationAreaResponse> {
        // MediatorLiveData lets a retry attach the new call's LiveData as a source and pass its
        // value on; sources only forward while this one has active observers.
        val temp = MediatorLiveData<ApiResponseModels.GetAllLocationAreaResponse>()
        val map = HashMap<String, String>()
        map["userID"] = userID
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["sale_route_template_id"] = sale_route_template_id
        map["searchUnderAreaId"] = searchUnderAreaId


        AppLog.printLog("RequestMap", Gson().toJson(map))



        if (showLoader) {
            (context as BaseActivity).showDialog()
        }
        // subscribe starts the call; subscribeOn puts the network work on an IO thread, and
        // observeOn, placed before doOnError, runs both the error handler and the success callback
        // on the main thread where dialogs and toasts are shown.
        apiInterface.getAllLocationArea(authToken,ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                // The dialog is dismissed for every error, and the cast just above smart-casts
                // context to BaseActivity for the rest of this lambda, so RetryDialog and
                // showToast can use it directly.
                if (it is HttpException) {
                    val errorCode = it.code()
                    // For example, 503 leads to the retry dialog, while 404 or 500 get the
                    // something-went-wrong toast.
                    AppLog.printLog("ResponseOfError", errorCode)

                    // Server unavailable: offer a retry dialog instead of a toast
                    if (errorCode == 503) {
                        val retryDialog =
                            RetryDialog(context, 2)
                        // Retry closes the dialog and sends the request again.
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // If the repeated call also gets a 503, it opens its own dialog, and
                            // its result still reaches this temp through the chain of sources.
                            temp.addSource(getAllLocationArea(context, authToken, userID, index, pgSize, searchTxt, sale_route_template_id, searchUnderAreaId, showLoader)) { temp.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.getString(R.string.something_went_wrong)
                            .also { it1 ->
                                context.showToast(
                                    it1
                                )
                            }
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    // SocketTimeoutException is itself an IOException, so every I/O failure lands
                    // here; other throwables are only logged, with no toast.
                    context.getString(R.string.internet_is_slow).also { it1 ->
                        context.showToast(
                            it1
                        )
                    }
                }
            }
            .subscribe ({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(it))
                    temp.value=it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // The user-facing handling has already run in doOnError, so this consumer only
                // logs; without it RxJava would send the error to its global handler.
                AppLog.printLog("ThrowableError",it.toString())


            })
        return temp
    }


}

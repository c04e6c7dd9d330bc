/*
 * Fetches item categories for a login key and returns them through LiveData, showing a progress
 * dialog while the call runs. getItemCategory casts the context to BaseActivity, then starts the
 * Retrofit call on an IO thread and returns a MediatorLiveData at once. Success and error handling
 * both run on the main thread. On an HTTP 503, a retry dialog repeats the call and attaches its
 * LiveData as a source of the first one.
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

class ItemCategoryRepository {
    private var mRepository:ItemCategoryRepository?=null
    private var apiInterface:ApiInterface= ApiClient.createService(ApiInterface::class.java)

    /**
     * The cached repository belongs to this instance, so it differs from the receiver but stays
     * the same across calls on it.
     */
    fun getInstance(): ItemCategoryRepository {
        if (mRepository == null) mRepository =
            ItemCategoryRepository()
        return mRepository!!
    }

    /**
     * The context must be a BaseActivity, since it is cast without a check before the call starts.
     */
    fun getItemCategory(context: Context,
        authToken:String,
        loginKey:String)
    : MutableLiveData<ApiResponseModels.ItemCategoryResponse> {
        val temp = MediatorLiveData<ApiResponseModels.ItemCategoryResponse>()
        val map = HashMap<String, String>()
        // baseTokenKey has a fixed value here, while loginKey comes from the caller.
        map["baseTokenKey"] = "BASE_TOKEN_KEY_PLACEHOLDER"
        map["loginKey"] = loginKey

        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()
        // observeOn placed before doOnError makes the error side effects and the success callback
        // run on the main thread, while subscribeOn moves the request to an IO thread.
        apiInterface.getItemCategory(authToken,ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                // The earlier cast has already smart-cast context to BaseActivity, so no cast is
                // needed here or in the branches below.
                context.dismissDialog()
                // A 503 opens the retry dialog; any other HTTP code, such as 401 or 500, shows the
                // generic toast.
                if (it is HttpException) {
                    val errorCode = it.code()
                    AppLog.printLog("ResponseOfError", errorCode)

                    // Server unavailable: offer a retry dialog instead of a toast
                    if (errorCode == 503) {
                        val retryDialog =
                            RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            // Retry closes the dialog and sends the call again.
                            retryDialog.dismiss()
                            // A second 503 on the repeated call opens another dialog, and its
                            // result is passed back up through this source.
                            temp.addSource(getItemCategory(context, authToken, loginKey)) { temp.value = it }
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
                    // Timeouts are IOExceptions too, so any I/O error shows this toast; non-HTTP,
                    // non-I/O errors get no message.
                    context.getString(R.string.internet_is_slow).also { it1 ->
                        context.showToast(
                            it1
                        )
                    }
                }
            }
            .subscribe ({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    temp.value=it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // Only logs, because doOnError has already run; having this consumer keeps RxJava
                // from sending the error to its global handler.
                AppLog.printLog("ThrowableError",it.toString())


            })
        return temp
    }


}

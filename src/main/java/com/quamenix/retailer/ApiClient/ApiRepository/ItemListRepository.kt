/*
 * Requests the item list for a login key, group, last-update value, search text and user, and
 * returns the result through LiveData. getItemList shows a progress dialog, builds the request map
 * and starts the Retrofit call on an IO thread. Its handlers run on the main thread and either set
 * the response on the returned MediatorLiveData or react to the error. On an HTTP 503, a retry
 * dialog repeats the same request and links it as a source of the first LiveData.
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

class ItemListRepository {
    private var mRepository:ItemListRepository?=null
    private var apiInterface:ApiInterface= ApiClient.createService(ApiInterface::class.java)

    /**
     * mRepository is an instance field, so the object returned is a different instance from the
     * receiver but is the same on every call to that receiver.
     */
    fun getInstance(): ItemListRepository {
        if (mRepository == null) mRepository =
            ItemListRepository()
        return mRepository!!
    }

    /**
     * Context must be a BaseActivity; the unchecked cast before the request throws a
     * ClassCastException otherwise.
     */
    fun getItemList(context: Context,
        authToken:String,
        loginKey:String,
        groupSr:String,
        lstUpDate:String,
        serchText:String,
        userID:String)
    : MutableLiveData<ApiResponseModels.ItemListResponse> {
        // The value is filled asynchronously on the main thread after success (a 503 retry's
        // included) and is never filled on other errors.
        val temp = MediatorLiveData<ApiResponseModels.ItemListResponse>()
        // Key spellings go into the request body exactly as written, so renaming one, serchText
        // included, changes what is sent.
        val map = HashMap<String, String>()
        map["baseTokenKey"] = "BASE_TOKEN_KEY_PLACEHOLDER"
        map["loginKey"] = loginKey
        map["groupSr"] =groupSr
        map["lstUpDate"] =lstUpDate
        map["serchText"] =serchText
        map["userID"] =userID

        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()
        // Because observeOn comes before doOnError, both the error side effects and the success
        // callback run on the main thread; subscribeOn moves the request itself to an IO thread.
        apiInterface.getItemList(authToken,ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                // context is smart-cast to BaseActivity by the earlier cast, and the dialog closes
                // for every kind of error before the branches below.
                context.dismissDialog()
                if (it is HttpException) {
                    val errorCode = it.code()
                    // For example, a code of 503 leads to the retry dialog, while 400 or 500 leads
                    // to the generic toast.
                    AppLog.printLog("ResponseOfError", errorCode)

                    // Server unavailable: offer a retry dialog instead of a toast
                    if (errorCode == 503) {
                        val retryDialog =
                            RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            // The dialog closes, and the item list is requested again.
                            retryDialog.dismiss()
                            // Each retry reuses the original arguments; a nested 503 opens its own
                            // dialog and still reports back through this source.
                            temp.addSource(getItemList(context, authToken, loginKey, groupSr, lstUpDate, serchText, userID)) { temp.value = it }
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
                    // SocketTimeoutException is a subclass of IOException, so every I/O failure
                    // shows this toast; other errors are logged only.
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
                    // Any exception while dismissing, logging or setting the value is caught here,
                    // so the stream is not ended by it.
                    temp.value=it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // The error was already shown to the user in doOnError; this consumer only logs it
                // and keeps RxJava from passing it to its global handler.
                AppLog.printLog("ThrowableError",it.toString())


            })
        return temp
    }


}

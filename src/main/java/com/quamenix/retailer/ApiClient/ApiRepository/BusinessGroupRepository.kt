/*
 * Loads a page of business groups that match a search and filters, and delivers the response as
 * LiveData. The method copies its arguments into a JSON request body, can show the activity's
 * loader, and runs the call on an I/O thread while handling results on the main thread. A success
 * closes the loader, logs the response and sets it on the returned MediatorLiveData. On HTTP 503
 * the user can retry; the retried call's LiveData becomes a source of the first one, so existing
 * observers get its result.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.BusinessGroupApiResponse
import com.quamenix.retailer.ApiClient.ApiUrls.getJSONRequestBody
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog.printLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class BusinessGroupRepository {
    /**
     * The service is created with each repository object and read with !!, so a null service
     * throws NullPointerException on the first request.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: BusinessGroupRepository? = null

    fun getInstance(): BusinessGroupRepository {

        if (mRepository == null)
            // The cached instance lives on the object itself, so each repository object creates
            // and keeps its own separate copy.
            mRepository = BusinessGroupRepository()
        return mRepository as BusinessGroupRepository
    }

    fun getBusinessGroup(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        groupTypeStr: String,
        type: String,
        isSalesArea: String,
        showLoader: Boolean
    ): MutableLiveData<BusinessGroupApiResponse> {
        // This is returned before the request finishes and is filled in later, by either the first
        // response or a retried one.
        val mld = MediatorLiveData<BusinessGroupApiResponse>()
        val map = java.util.HashMap<String, String>()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["groupTypeStr"] = groupTypeStr
        map["type"] = type
        map["isSalesArea"] = isSalesArea
        val json = Gson().toJson(map)
        printLog("RequestMap", json)
        // When showLoader is true the context must be a BaseActivity, or the cast throws
        // ClassCastException before any request is sent.
        if (showLoader) (context as BaseActivity).showDialog()

        apiInterface!!.getBusinessGroup(authToken, getJSONRequestBody(map))
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )
            ?.subscribeOn(Schedulers.io())
            ?.doOnError { throwable ->
                printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // A 503 opens a retry dialog that closes and resends. Other HTTP codes show a
                // generic toast.
                if (throwable is HttpException) {
                    // The value is the HTTP status code, for example 503, and not the error body.
                    val errorBody = throwable.code()
                    printLog("ResponseOfError", errorBody)
                    if (errorBody == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry repeats the call with identical arguments, including
                            // showLoader, so the loader appears again, and each value the new call
                            // emits is copied into mld while it has an active observer.
                            mld.addSource(getBusinessGroup(context, authToken, index, pgSize, searchTxt, groupTypeStr, type, isSalesArea, showLoader)) { mld.value = it }
                        }
                        retryDialog.show()
                    } else {
                        val message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    val message = context.getString(R.string.internet_is_slow)
                    // Any other exception only closes the loader and is logged by the error
                    // callback passed to subscribe.
                    context.showToast(message)
                }
            }
            ?.subscribe(
                { reponse: BusinessGroupApiResponse? ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        val json1 = Gson().toJson(reponse)
                        printLog("ResponseApi", json1)
                        // Setting the value here is safe only on the main thread, which observeOn
                        // guarantees, and a null response is passed on as null.
                        mld.value = reponse

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { throwable: Throwable? ->
                printLog("ThrowableError", throwable.toString())
            }
        // Observers should expect no value at all if the call fails without a retry.
        return mld
    }

}

/*
 * Sends a request that changes a subscription, with a type and a reason, and reports the server's
 * common response through LiveData. The method always shows the activity's loader, builds a JSON
 * body from its arguments, and runs the call on an I/O thread while handling results on the main
 * thread. A success closes the loader and sets the response on the returned MediatorLiveData. An
 * HTTP 503 offers a retry whose result is forwarded into the same LiveData; other failures close
 * the loader and may show a toast.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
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

class CancelSubscriptionRepository {
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * The cache is a field of each object, so getInstance reuses an instance only for repeated
     * calls on the same object.
     */
    private var mRepository: CancelSubscriptionRepository? = null

    fun getInstance(): CancelSubscriptionRepository {

        if (mRepository == null)
            mRepository = CancelSubscriptionRepository()
        return mRepository as CancelSubscriptionRepository
    }

    fun getUpdateSubscription(
        context: Context,
        authToken: String,
        loginKey: String,
        subscriptionTBSr: String,
        type: String,
        deleResion: String
    ): MutableLiveData<CommonResponseModel> {
        // The LiveData is returned at once, and a retry can add a later call's LiveData as a
        // source so its result reaches the same observers.
        val mld = MediatorLiveData<CommonResponseModel>()
        val map = java.util.HashMap<String, String>()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["loginKey"] = loginKey
        map["subscriptionTBSr"] = subscriptionTBSr
        map["type"] = type
        map["deleResion"] = deleResion
        val json = Gson().toJson(map)
        printLog("RequestMap", json)
        (context as BaseActivity).showDialog()
        // Unlike the other repositories, the loader here is shown unconditionally, so context must
        // always be a BaseActivity and the cast above runs before any request is sent.
        apiInterface!!.getUpdateSubscription(authToken, getJSONRequestBody(map))
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )
            ?.subscribeOn(Schedulers.io())
            ?.doOnError { throwable ->
                printLog("ResponseError", throwable.message.toString())
                // The cast before the request has already smart-cast context to BaseActivity, so
                // no cast is needed here or in the success handler.
                context.dismissDialog()
                // A 503 opens a retry dialog whose button closes it and resends. Other HTTP codes
                // show a generic toast.
                if (throwable is HttpException) {
                    val errorBody = throwable.code()
                    printLog("ResponseOfError", errorBody)
                    // The integer checked here is the HTTP status code; only 503 leads to a retry,
                    // and every other status shows the generic message.
                    if (errorBody == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry resends the same loginKey, subscriptionTBSr, type and
                            // reason, so the server receives the identical change request again
                            // and the loader is shown again.
                            mld.addSource(getUpdateSubscription(context, authToken, loginKey, subscriptionTBSr, type, deleResion)) { mld.value = it }
                        }
                        retryDialog.show()
                    } else {
                        val message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    val message = context.getString(R.string.internet_is_slow)
                    context.showToast(message)
                }
            }
            ?.subscribe(
                { reponse: CommonResponseModel? ->
                    try {
                        // Closing the loader comes first so that it is hidden even if logging or
                        // setting the value throws, since that exception is only printed.
                        context.dismissDialog()
                        val json1 = Gson().toJson(reponse)
                        printLog("ResponseApi", json1)
                        mld.value = reponse

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { throwable: Throwable? ->
                printLog("ThrowableError", throwable.toString())
            }

        // If the call fails with anything other than a 503 that is retried, this LiveData never
        // gets a value.
        return mld
    }
}

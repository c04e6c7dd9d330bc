/*
 * Sends a resume-subscription request and delivers the server's reply through LiveData.
 * getResumeSubscription builds a JSON body from the login key, subscription value and type, shows
 * the activity's progress dialog and calls getUpdateSubscription with the auth token. On success
 * the dialog is hidden and the reply is posted. On failure the dialog is hidden and the user gets
 * a retry dialog for HTTP 503 or a toast otherwise.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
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

class ResumeSubscriptionRepository {

    private var mRepository: ResumeSubscriptionRepository? = null
    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository on the first call and keeps it in this object's field, so later calls
     * on the same object return that same one.
     */
    fun getInstance(): ResumeSubscriptionRepository {
        if (mRepository == null) {
            mRepository = ResumeSubscriptionRepository()
        }

        return mRepository as ResumeSubscriptionRepository
    }

    /**
     * Returns an empty LiveData at once and fills it later on the main thread. context must be a
     * BaseActivity: it is cast before the request goes out, and that cast lets the later lines
     * call dismissDialog and showToast on it.
     */
    fun getResumeSubscription(
        context: Context, authToken:String,
        loginKey: String, subscriptionTBSr: String, type: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // This is a MediatorLiveData so that a retry can attach the new call's LiveData to it as a
        // source.
        val mLive = MediatorLiveData<ApiResponseModels.CommonResponseModel>()

        val map: HashMap<String, String> = HashMap()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["loginKey"] = loginKey
        map["subscriptionTBSr"] = subscriptionTBSr
        map["type"] = type
        // Keys are left out of the logged request
        printLog("RequestMap", Gson().toJson(map - "baseTokenKey" - "loginKey"))

        (context as BaseActivity).showDialog()

        apiInterface!!.getUpdateSubscription(authToken, getJSONRequestBody(map))

            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->

                printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    printLog("ResponseOfError", exception.code())

                    // Only 503 offers a retry; any other code, such as 500 or 401, gets the
                    // generic toast.
                    if (exception.code() == 503) {
                        var retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The repeated call shows its own progress dialog and returns a fresh
                            // LiveData. Each of its values is copied into this mLive, so the first
                            // observer still sees the reply.
                            mLive.addSource(getResumeSubscription(context, authToken, loginKey, subscriptionTBSr, type)) { mLive.value = it }
                        }
                        // The retry button closes this dialog and sends the request again.
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }

                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }

            }


            .subscribe({ dataResponse ->
                try {
                    context.dismissDialog()
                    printLog("ResponseApi", Gson().toJson(dataResponse))
                    mLive.value = dataResponse

                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                printLog("ThrowableError", throwable.toString())
            })
        return mLive
    }
}

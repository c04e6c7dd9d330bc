/*
 * Sends a subscription update for a date range and returns the common response through LiveData.
 * The body carries a fixed base token key along with the login key, subscription serial, type and
 * the two dates, and goes out with the auth token on an IO thread. The progress dialog opens
 * before sending and closes on both success and error. HTTP and IO failures are shown to the user
 * as toasts or a retry dialog.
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

class PauseSubscriptionRepository {
    /**
     * Cached per object: the first getInstance call on a repository creates and stores a second
     * one, and later calls on that same object return it.
     */
    private var mRepository: PauseSubscriptionRepository? = null

    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): PauseSubscriptionRepository {
        if (mRepository == null) {
            mRepository = PauseSubscriptionRepository()
        }
        return mRepository!!
    }


    fun getPauseSubscription(
        context: Context,
        authToken: String, loginKey: String, subscriptionTBSr: String, type: String, modifyFromDate: String,
        modifyToDate: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Starts empty; it is set once on the main thread on success (a 503 retry's included) and
        // never on other errors.
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        val map: MutableMap<String, String> = HashMap()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["loginKey"] = loginKey
        map["subscriptionTBSr"] = subscriptionTBSr
        map["type"] = type
        map["modifyFromDate"] = modifyFromDate
        map["modifyToDate"] = modifyToDate
        // Keys are left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(map - listOf("baseTokenKey", "loginKey")))
        (context as BaseActivity).showDialog()
        // The whole map is sent, so both keys that the log leaves out still travel in the body.
        apiInterface!!.getUpdateSubscription(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    // Only 503 offers the retry dialog. Its button closes the dialog and sends the
                    // update again.
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { view ->
                            retryDialog.dismiss()
                            // addSource copies the rerun's value into the first LiveData, so the
                            // caller's observer gets the retried response. Each further 503 nests
                            // one more source in the same way.
                            data.addSource(getPauseSubscription(context, authToken, loginKey, subscriptionTBSr, type, modifyFromDate, modifyToDate)) { data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }.subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    data.value = it

                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) {
                AppLog.printLog("ThrowableError", it.toString())

            }

        return data
    }


}

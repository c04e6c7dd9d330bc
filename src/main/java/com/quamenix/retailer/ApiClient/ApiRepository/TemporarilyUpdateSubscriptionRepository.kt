/*
 * Sends a change to one subscription entry, identified by subscriptionTBSr, covering quantity,
 * unit, delivery slot, schedule type and day, and a modify-from and modify-to date range. It
 * returns the generic server reply as LiveData. As in the other repositories, the loading dialog
 * opens before the call, the request runs on the IO pool and all result handling runs on the main
 * thread. A 503 offers a retry that re-sends the same thirteen arguments, and other failures show
 * toasts.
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

class TemporarilyUpdateSubscriptionRepository {

    /**
     * Cached by getInstance in this object's own field, so the instance returned differs from the
     * one it is called on.
     */
    private var mRepository: TemporarilyUpdateSubscriptionRepository? = null
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): TemporarilyUpdateSubscriptionRepository {
        if (mRepository == null) {
            mRepository = TemporarilyUpdateSubscriptionRepository()
        }
        return mRepository as TemporarilyUpdateSubscriptionRepository
    }

    fun getUpdateTemporarilySubscription(context: Context, authToken: String, loginKey: String, subscriptionTBSr: String,
                                         type: String, qty: String, unit: String, deliverySlot: String,
                                         subscriptionType: String, subscriptionDay: String, subscribeDate: String, modifyFromDate: String, modifyToDate: String): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // MediatorLiveData so that a retry's LiveData can feed this one; callers only see
        // MutableLiveData.
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        val map: HashMap<String, String> = HashMap()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        // Each value is put in unchanged as a string; neither the dates nor the quantity are
        // parsed or checked here, so callers must pass them already in the form the server
        // expects.
        map["loginKey"] = loginKey
        map["subscriptionTBSr"] = subscriptionTBSr
        map["type"] = type
        map["qty"] = qty
        map["unit"] = unit
        map["deliverySlot"] = deliverySlot
        map["subscriptionType"] = subscriptionType
        map["subscriptionDay"] = subscriptionDay
        map["subscribeDate"] = subscribeDate
        map["modifyFromDate"] = modifyFromDate
        map["modifyToDate"] = modifyToDate

        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()

        // The Disposable from subscribe is not kept, so nothing in this method cancels the request
        // once it is sent.
        apiInterface!!.getUpdateSubscription(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // The dialog is closed before the error is classified, so the retry dialog or
                    // toast is shown with no loading dialog behind it.
                    context.dismissDialog()
                    if (it is HttpException) {
                        AppLog.printLog("ResponseOfError", it.code())
                        // On 503 the dialog's button dismisses it and re-sends the update.
                        if (it.code() == 503) {
                            RetryDialog(context, 2).apply {
                                this.setOnRetryButtonClickListener {
                                    this.dismiss()
                                    // Rebuilds the same request from the captured arguments. The
                                    // new call shows the loading dialog again, and its LiveData
                                    // value is copied into the original, so the first caller's
                                    // observer receives the result.
                                    data.addSource(getUpdateTemporarilySubscription(context, authToken, loginKey, subscriptionTBSr, type, qty, unit, deliverySlot, subscriptionType, subscriptionDay, subscribeDate, modifyFromDate, modifyToDate)) { data.value = it }
                                }
                            }.also {
                                it.show()
                            }
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        // SocketTimeoutException extends IOException, so this one check covers
                        // timeouts and all other I/O failures; any other error only closes the
                        // dialog.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    // The LiveData is set only here; observers see nothing after a failure unless
                    // a 503 retry succeeds.
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        // Runs on the main thread because of observeOn, which setValue requires.
                        // An exception in the dismiss or logging step skips this assignment.
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, {
                    // doOnError has already given the user feedback; this consumer only logs, so
                    // RxJava does not report the error as unhandled.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        return data
    }
}

/*
 * Sends a subscription-detail request built from the login key and SKU number and exposes the
 * reply as LiveData. The method shows the activity's loading dialog, runs the call on an IO thread
 * and handles the outcome on the main thread, closing the dialog on either path. Failures are
 * sorted by type: HTTP 503 offers a retry that feeds the same LiveData, other HTTP codes and I/O
 * errors show toasts.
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

class SubscriptionDetailRepository {

    /**
     * Filled lazily by getInstance; it is a per-object field, so the repository returned is a
     * second one created and cached by the receiver.
     */
    private var mRepository: SubscriptionDetailRepository? = null
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): SubscriptionDetailRepository {
        if (mRepository == null) {
            mRepository = SubscriptionDetailRepository()
        }
        return mRepository as SubscriptionDetailRepository
    }

    /**
     * Context must be a BaseActivity or the cast below throws. The returned LiveData is set only
     * on success (a 503 retry included) and stays empty on any other error.
     */
    fun getSubscriptionDetail(context: Context, authToken: String, loginKey: String,
                              skuNo: String): MutableLiveData<ApiResponseModels.MySubscriptionResponse> {
        // MediatorLiveData so that a retried call's LiveData can be attached with addSource;
        // callers see it only as MutableLiveData.
        val data = MediatorLiveData<ApiResponseModels.MySubscriptionResponse>()
        val map: HashMap<String, String> = HashMap()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["loginKey"] = loginKey
        map["skuNo"] = skuNo

        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()

        // Posts to the same getSubscriptionList endpoint as the list repository, with a body of
        // baseTokenKey, loginKey and skuNo. subscribeOn puts the call on the IO pool, and
        // observeOn delivers doOnError and the success consumer to the main thread that the
        // dialog, toasts and setValue need.
        apiInterface!!.getSubscriptionList(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    if (it is HttpException) {
                        AppLog.printLog("ResponseOfError", it.code())
                        // Retry closes the dialog and re-sends the request.
                        if (it.code() == 503) {
                            RetryDialog(context, 2).apply {
                                this.setOnRetryButtonClickListener {
                                    this.dismiss()
                                    // The retried call shows the loading dialog again and returns
                                    // a fresh LiveData whose value is copied into this one, so
                                    // observers already on the original get the result; another
                                    // 503 repeats the chain.
                                    data.addSource(getSubscriptionDetail(context, authToken, loginKey, skuNo)) { data.value = it }
                                }
                            }.also {
                                it.show()
                            }
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        // SocketTimeoutException is itself an IOException, so both end here; other
                        // error types only close the dialog.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, {
                    // Runs after doOnError has handled the failure and only logs, so RxJava does
                    // not treat the error as unhandled.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        return data
    }

}

/*
 * Sends one item-subscription request and returns its CommonResponseModel in a MediatorLiveData,
 * following the same pattern as ComplaintSolutionListRepository. It shows a loading dialog on the
 * BaseActivity, runs the call on the IO scheduler and handles callbacks on the main thread. The
 * body is JSON built from a string map. On a 503 the user can retry, and the retried call's
 * LiveData is merged into the original one so the caller's observer still gets the answer.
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
import java.util.Objects

class CreateSubscriptionRepository {
    /**
     * Cached per repository object only; a separately constructed CreateSubscriptionRepository has
     * its own empty field.
     */
    private var mRepository: CreateSubscriptionRepository? = null

    /**
     * A property getter, so the first read of instance creates and stores a repository and later
     * reads return that same one.
     */
    val instance: CreateSubscriptionRepository get() {
        if (mRepository == null) {
            mRepository =
                CreateSubscriptionRepository()
        }
        return Objects.requireNonNull(
            mRepository,
            "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.CreateSubscriptionRepository"
        )!!
    }

    /**
     * Created once per repository object when it is constructed.
     */
    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    fun getItemSubscription(
        context: Context,
        authToken: String,
        loginKey: String,
        ItemTbSr: String,
        skuNo: String,
        qty: String,
        unit: String,
        subscriptionType: String,
        subscriptionDay: String,
        subscribeDate: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // A MediatorLiveData so a 503 retry can feed its result into the object the caller already
        // observes.
        val mutableLiveData =
            MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        val requestMap: MutableMap<String, String> = HashMap()
        // A fixed key value sent with every request alongside the caller's eight values, nine
        // entries in all.
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["loginKey"] = loginKey
        requestMap["ItemTbSr"] = ItemTbSr
        requestMap["skuNo"] = skuNo
        requestMap["qty"] = qty
        requestMap["unit"] = unit
        requestMap["subscriptionType"] = subscriptionType
        requestMap["subscriptionDay"] = subscriptionDay
        requestMap["subscribeDate"] = subscribeDate
        // HashMap does not keep insertion order, so the keys in this logged JSON can appear in a
        // different order than they were put.
        AppLog.printLog(
            "RequestMap",
            Gson().toJson(requestMap)
        )
        (context as BaseActivity).showDialog()
        // subscribeOn(io) runs the request in the background, and observeOn(mainThread) puts the
        // error and success callbacks on the main thread for the dialog and LiveData updates.
        apiInterface.getItemSubscribe(
            authToken,
            ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                // A 503 shows a retry dialog that closes and resends. Other HTTP codes show a
                // generic toast, and IO errors, including timeouts, show the slow-internet toast.
                when (throwable) {
                    is HttpException -> {
                        val httpException = throwable
                        AppLog.printLog(
                            "ResponseOfError",
                            httpException.code()
                        )
                        if (httpException.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { view ->
                                retryDialog.dismiss()
                                // Repeats the call with all ten arguments unchanged, and the new
                                // LiveData becomes a source whose result is copied into the one
                                // the caller observes.
                                mutableLiveData.addSource(getItemSubscription(context, authToken, loginKey, ItemTbSr, skuNo, qty, unit, subscriptionType, subscriptionDay, subscribeDate)) { mutableLiveData.value = it }
                            }
                            retryDialog.show()
                        } else context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }.subscribe({ complaintSolutionListResponse ->
                try {
                    context.dismissDialog()
                    AppLog.printLog(
                        "ResponseApi",
                        Gson().toJson(complaintSolutionListResponse)
                    )
                    // Posted on the main thread; if dismissing the dialog or logging throws first,
                    // the catch prints it and no value is set.
                    mutableLiveData.value = complaintSolutionListResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
        // Returned before the request finishes, so callers must observe it rather than read its
        // value right away.
        return mutableLiveData
    }

}

/*
 * Sends order-status requests (marking deliveries, marking cancellations from a list, and
 * cancelling with a reason) and hands each reply back through LiveData. Each method shows the
 * activity's progress dialog and builds a body through ApiUrls. It runs the call on an IO thread
 * and handles results on the main thread. The returned MediatorLiveData starts empty and gets the
 * reply once the call succeeds. A failure dismisses the dialog and shows a toast, or a retry
 * dialog on HTTP 503; a retry calls the same method again and feeds the new LiveData into the
 * first, so callers keep observing the object they first got.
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

class MarkDeliverOrderRepository {
    /**
     * Built once per repository instance; every request method dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * Held per instance, not shared: getInstance on a repository creates a second repository on
     * its first call and returns that same one on later calls to the same instance.
     */
    private var mRepository: MarkDeliverOrderRepository? = null
    fun getInstance(): MarkDeliverOrderRepository {
            if (mRepository == null) {
                mRepository = MarkDeliverOrderRepository()
            }
            return mRepository!!
        }

    fun getMarkDeliverOrder(
            context: Context,
            authToken: String,
            deliveryDate: String,
            userID: String,
            mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>?
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // A MediatorLiveData is used so the retry path can attach the LiveData of a repeated call
        // as a source; the caller gets this object back before the request finishes.
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()
        // The cast just above throws ClassCastException unless context is a BaseActivity; the body
        // combines the delivery list, user ID and date.
        val responseApi = apiInterface!!.getMarkOrder(authToken,ApiUrls.getRequestBodyMarkDeliver(mList, userID, deliveryDate))
        // subscribeOn puts the network call on an IO thread, and observeOn moves the callbacks
        // below to the main thread, where setting LiveData.value directly and showing dialogs and
        // toasts are allowed.
        responseApi.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error: Throwable ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // doOnError runs before the error handler in subscribe, so the progress dialog
                    // is dismissed for every kind of failure, including ones that are only logged.
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // On a 503 the retry button closes the dialog and sends the request
                        // again.
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                // Each retry shows the progress dialog again and returns a fresh
                                // LiveData; adding it as a source forwards its value into data,
                                // and a second 503 nests another source inside that new LiveData.
                                data.addSource(getMarkDeliverOrder(context, authToken, deliveryDate, userID, mList)!!) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        // SocketTimeoutException is itself an IOException, so this branch covers
                        // both; other error types get no message, only the log lines.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    // An exception while dismissing, logging or setting the value is printed and
                    // swallowed, and data may then stay empty.
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable: Throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
        // Returned at once, still without a value; observers see the reply only after the
        // main-thread callback sets it.
        return data
    }

    /**
     * Same flow as getMarkDeliverOrder, but the body comes from ApiUrls.getRequestBodyMarkCancel
     * with no delivery date, and it still goes to the getMarkOrder endpoint.
     */
    fun getRequestBodyMarkCancel(
            context: Context,
            authToken: String,
            userID: String,
            mList: ArrayList<ApiResponseModels.ModelCancelOrderItem>?
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()
        val responseApi = apiInterface!!.getMarkOrder(authToken,ApiUrls.getRequestBodyMarkCancel(mList, userID))
        responseApi.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error: Throwable ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                // The retry repeats this cancel request, not the delivery one,
                                // with the same list and user ID.
                                data.addSource(getRequestBodyMarkCancel(context, authToken, userID, mList)!!) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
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
                }) { throwable: Throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
        return data
    }


    /**
     * Cancels with a reason instead of a list; the arguments go into a string map that
     * ApiUrls.getJSONRequestBody turns into the body.
     */
    fun getCancelOrder(
        context: Context,
        authToken: String,
        userID: String,
        reason: String,
        groupType: String,
        srs: String,
        reasonSr: String,
        remarks: String,
        status: String
        ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        val objMap = HashMap<String, String>()
        objMap["userID"] = userID
        objMap["reason"] = reason
        objMap["groupType"] = groupType
        objMap["srs"] = srs
        objMap["reasonSr"] = reasonSr
        objMap["remarks"] = remarks
        objMap["status"] = status
        // isApp is fixed to "1" on every call and never taken from the caller.
        objMap["isApp"] = "1"
        (context as BaseActivity).showDialog()
        val responseApi = apiInterface!!.getCancelOrder(authToken ,ApiUrls.getJSONRequestBody(objMap))
        responseApi.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error: Throwable ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                data.addSource(getCancelOrder(context, authToken, userID, reason, groupType, srs, reasonSr, remarks, status)!!) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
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
                }) { throwable: Throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
        return data
    }

}

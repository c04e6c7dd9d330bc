/*
 * Fetches the lead timeline for a user and sr, and delivers it as LiveData while handling errors
 * itself rather than through NetworkHandling. The call runs on an IO thread, and success on the
 * main thread dismisses the loading dialog and sets the LiveData. A 503 offers a RetryDialog that
 * repeats the request and feeds its result into the first LiveData, while other failures show a
 * toast. No connectivity check is made first, and the dialog is shown on every call.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View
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

class LeadTimelineRepository {
    /**
     * Per-instance like in KYCRepository, so getInstance keeps one LeadTimelineRepository per
     * object it is called on.
     */
    private var mRepository: LeadTimelineRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    fun getInstance(): LeadTimelineRepository {
        if (mRepository == null) {
            mRepository = LeadTimelineRepository()
        }
        return mRepository as LeadTimelineRepository
    }

    fun getLeadTimeLine(
        context: Context,
        authToken: String,
        userId: String,
        sr: String,
        updateStatusType: String,
        index: String,
        pgSize: String
    ): MutableLiveData<ApiResponseModels.TimelineApiResponse> {
        val data = MediatorLiveData<ApiResponseModels.TimelineApiResponse>()
        val map = HashMap<String, String?>()
        map["userID"] = userId
        map["updateStatusType"] = updateStatusType
        map["index"] = index
        map["pgSize"] = pgSize
        map["sr"] = sr
        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()

        // The unconditional cast just above throws for any context that is not a BaseActivity,
        // before any request is made. After it, Kotlin smart-casts the parameter, which is why
        // dismissDialog and showToast are called on context directly.
        apiInterface!!.getLeadTimeLine(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError {
            // doOnError runs before the subscribe error consumer, so the dialog is dismissed and
            // the user told before the error is logged again there.
            AppLog.printLog("ResponseError", it.message.toString())
            context.dismissDialog()
            if (it is HttpException) {
                AppLog.printLog("ResponseOfError", it.code())
                if (it.code() == 503) {
                    val retryDialog = RetryDialog(context, 2)
                    // The button dismisses the dialog and requests the timeline again.
                    retryDialog.setOnRetryButtonClickListener { view: View? ->
                        retryDialog.dismiss()
                        // The new call shows its own loading dialog. Its LiveData becomes a source
                        // of data, so a later success reaches whoever observes the first result.
                        data.addSource(getLeadTimeLine(context, authToken, userId, sr, updateStatusType, index, pgSize)) { data.value = it }
                    }
                    retryDialog.show()
                } else {
                    context.showToast(context.getString(R.string.something_went_wrong))
                }
            } else if (it is SocketTimeoutException || it is IOException) {
                // SocketTimeoutException is itself an IOException, so any I/O failure gets this
                // toast. Other throwables only dismiss the dialog and are logged.
                context.showToast(context.getString(R.string.internet_is_slow))
            }
        }
            .subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(it))
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) {
                // Only logs, but it keeps RxJava from treating the error as unhandled.
                AppLog.printLog("ThrowableError", it.toString())
            }
        return data
    }
}

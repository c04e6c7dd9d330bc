/*
 * Sends a user ID to the CRM stage endpoint and returns a LiveData that gets the reply.
 * getCrmStage shows the activity's loading dialog, runs the request on an io thread and handles
 * the outcome on the main thread. There it closes the dialog and either sets the LiveData or shows
 * a retry dialog or toast.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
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

class CrmStageRepository {

    private var apiInterface: ApiInterface? = null
    private var mRepository: CrmStageRepository? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /**
     * Creates a repository on the first call and returns that stored one on later calls on this
     * same object.
     */
    fun getInstance(): CrmStageRepository {
        if (mRepository == null) {
            mRepository = CrmStageRepository()
        }
        return mRepository!!
    }


    fun getCrmStage(context: Context, userId: String, authToken: String): MutableLiveData<ApiResponseModels.CrmStageResponse> {
        val getServiceModel: MutableLiveData<ApiResponseModels.CrmStageResponse> = MutableLiveData()

        val myMap = HashMap<String, String>()
        myMap["userID"] = userId

        AppLog.printLog("RequestMap", Gson().toJson(myMap))
        (context as BaseActivity).showDialog()
        // The cast in the showDialog call above smart-casts context to BaseActivity, so the
        // lambdas below call dismissDialog and showToast without casting. A Context that is not a
        // BaseActivity throws ClassCastException before any request is sent.
        apiInterface!!.getCrmStage(
            authToken,
            ApiUrls.getJSONRequestBody(myMap)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                // doOnError runs before the error reaches the error callback of subscribe, so all
                // user feedback happens here.
                context.dismissDialog()
                if (error is HttpException) {
                    AppLog.printLog("ResponseOfError", error.code())
                    when (error.code()) {
                        // A 503 opens a RetryDialog whose retry button only closes it; the request
                        // is not repeated.
                        503 -> {
                            val dialog = RetryDialog(
                                context,
                                2
                            )
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        }
                        else -> {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    // SocketTimeoutException is itself an IOException, so the IOException check
                    // alone decides this branch; other non-HTTP errors show nothing.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(response))
                    getServiceModel.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }
            ) {
                    // Without this error callback RxJava would pass the error to its global
                    // handler; here it is only logged.
                    result -> AppLog.printLog("ThrowableError",result.toString())
            }
        return getServiceModel
    }
}

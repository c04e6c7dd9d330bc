/*
 * Asks the server about a mobile number and its country code, returning the reply as LiveData.
 * merchantCheckMobileNumber puts both values into a map, logs it, and sends it as the request body
 * while the loading dialog shows. Callbacks are delivered on the main thread. Success posts the
 * response. Errors close the dialog and show a toast, or for HTTP 503 a retry dialog that resends
 * and relays the new result into the same LiveData.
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

class AddDeliveryTeamCheckNumberRepository {
    /**
     * Filled on the first getInstance call on this object and returned on later ones.
     */
    private var mRepository: AddDeliveryTeamCheckNumberRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): AddDeliveryTeamCheckNumberRepository {
        if (mRepository == null) {
            mRepository = AddDeliveryTeamCheckNumberRepository()
        }
        return mRepository!!
    }

    fun merchantCheckMobileNumber(
        context: Context,
        authToken: String,
        countryCode: String,
        mobile: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Gets a value only from a successful response, either directly or through a retry source.
        val responseModelMutableData: MediatorLiveData<ApiResponseModels.CommonResponseModel> = MediatorLiveData()
        // getJSONRequestBody turns this map into the body. Its keys are countryCode and mobile,
        // holding the arguments unchanged.
        val map = HashMap<String, Any>()
        map["countryCode"] = countryCode
        map["mobile"] = mobile
        AppLog.printLog("RequestMap", Gson().toJson(map))
        (context as BaseActivity).showDialog()
        // The preceding cast requires context to be a BaseActivity. The request runs on an IO
        // thread, and every callback below runs on the main thread.
        apiInterface!!.merchantCheckMobileNumber(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                context.dismissDialog()
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    // 503 gets a RetryDialog whose button closes it and resends. Every other HTTP
                    // code gets the generic toast.
                    if (e.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The resend uses the same four arguments, and its result is copied
                            // into this LiveData.
                            responseModelMutableData.addSource(merchantCheckMobileNumber(context, authToken, countryCode, mobile)) { responseModelMutableData.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    // Other non-HTTP errors are only logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseModelMutableData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                try {
                    AppLog.printLog("ThrowableError", it.toString())
                } catch (e: Exception) {

                }
            })
        // Returned before the response arrives.
        return responseModelMutableData
    }
}

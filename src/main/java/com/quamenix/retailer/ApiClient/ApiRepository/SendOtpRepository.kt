/*
 * Requests an OTP for a mobile number and delivers the server's reply through LiveData. sendOtp
 * builds a JSON body with the mobile number and resend value, shows the activity's progress dialog
 * and calls sendOTP without any auth token. On success the dialog is hidden and the reply is
 * posted into the returned MediatorLiveData. Failures hide the dialog and are sorted by type in
 * doOnError, then logged again by the subscribe error handler.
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

class SendOtpRepository {

    private var mRepository: SendOtpRepository? = null
    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository on the first call and keeps it in this object's field, so later calls
     * on the same object return that same one.
     */
    fun getInstance(): SendOtpRepository {
        if (mRepository == null) {
            mRepository = SendOtpRepository()
        }

        return mRepository as SendOtpRepository
    }

    /**
     * context must be a BaseActivity: the cast before the request throws otherwise. The smart cast
     * it gives lets later lines call dismissDialog and showToast without casting again.
     */
    fun sendOtp(
        context: Context,
        mobile: String,
        resend: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // This is a MediatorLiveData so that a retry can attach the new call's LiveData to it as a
        // source.
        val mLive = MediatorLiveData<ApiResponseModels.CommonResponseModel>()

        val map: HashMap<String, String> = HashMap()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["mobile"] = mobile
        map["resend"] = resend
        // The token key is left out of the logged request
        printLog("RequestMap", Gson().toJson(map - "baseTokenKey"))

        (context as BaseActivity).showDialog()

        apiInterface!!.sendOTP(getJSONRequestBody(map))

            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->

                printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    printLog("ResponseOfError", exception.code())

                    // A 503 opens a RetryDialog whose button closes it and resends the OTP
                    // request. Other HTTP codes show a generic toast.
                    if (exception.code() == 503) {
                        var retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The new call shows another progress dialog and sends the same resend
                            // value again. Its LiveData feeds this mLive, so the original observer
                            // gets the reply.
                            mLive.addSource(sendOtp(context, mobile, resend)) { mLive.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }

                } else if (error is SocketTimeoutException || error is IOException) {
                    // SocketTimeoutException is itself an IOException, so every IO failure lands
                    // here. Errors that are neither HTTP nor IO are only logged.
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

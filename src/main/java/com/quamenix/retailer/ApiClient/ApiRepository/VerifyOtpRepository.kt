/*
 * Sends the one-time code with contact and device details to the server and returns LiveData that
 * later receives the verification response. verifyOtp builds a string map from its arguments and
 * Utils, logs it as JSON, shows the loader, and posts it through RxJava with network work on io
 * and callbacks on the main thread. The subscription is passed together with the activity to
 * NetworkHandling.disposeOnDestroy. A 503 reply offers a retry that feeds the new request's
 * LiveData into the original.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class VerifyOtpRepository {
    private var mRepository: VerifyOtpRepository? = null
    private val apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Returns the instance held in this object's own mRepository field, creating it on the first
     * call made on this object.
     */
    fun getInstance(): VerifyOtpRepository {
        if (mRepository == null) {
            mRepository = VerifyOtpRepository()
        }
        return mRepository as VerifyOtpRepository
    }

    /**
     * context must be a BaseActivity. The loader is always shown and is dismissed on both success
     * and error. On failure, unless a 503 retry succeeds, the returned LiveData is never set.
     */
    fun verifyOtp(context : Context,mobile : String,
               otp: String, countryName : String, countryCode : String,
                  Email : String): MutableLiveData<ApiResponseModels.VerfyOtpResponseNew> {

        val data = MediatorLiveData<ApiResponseModels.VerfyOtpResponseNew>()

        val requestMap = HashMap<String, String>()
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["mobile"] = mobile

        requestMap["countryCode"] = countryCode
        // Writing mobile again replaces the entry set above with the same value, so the map still
        // holds one mobile key.
        requestMap["mobile"] = mobile
        requestMap["EmailID"] = Email
        requestMap["otp"] =  otp

        requestMap["countryName"] = countryName
        requestMap["deviceID"] = Utils.getDeviceId(context)
        requestMap["imeiNumber"] = "not found"
        requestMap["deviceName"] = Utils.getDeviceName()
        requestMap["deviceOS"] = Utils.getAndroidVersion()
        // appVersion and appVersionName both take Utils.getAppVersion, and deviceCountry repeats
        // countryName, so each of these pairs always matches.
        requestMap["appVersion"] = Utils.getAppVersion(context)
        requestMap["appVersionName"] = Utils.getAppVersion(context)
        requestMap["deviceCountry"] = countryName

        val json = Gson().toJson(requestMap)
        AppLog.printLog("RequestMap", json)

        (context as BaseActivity).showDialog()
        // Kept so the subscription can be handed to NetworkHandling once it has been created.
        val disposable = apiInterface!!.verifyOTP(ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()

                    // HTTP 503 opens a retry dialog whose button dismisses it and resends. Other
                    // HTTP codes show a generic toast.
                    if (error is HttpException){
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503){
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                // The nested call builds the same request, shows the loader again
                                // and registers its own subscription. addSource copies its result
                                // into data, which only flows while data has an active observer.
                                data.addSource(verifyOtp(context, mobile, otp, countryName, countryCode, Email)) { data.value = it }
                            }
                            retryDialog.show()
                        }else{
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }else if (error is SocketTimeoutException || error is IOException){
                        // Errors of any other type get no message. The loader was already
                        // dismissed at the top of this handler.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ vorn ->
                    try {
                        context.dismissDialog()

                        val tempJson = Gson().toJson(vorn)

                        AppLog.printLog("ResponseApi", tempJson)
                        // Setting value directly is valid here because observeOn delivers this
                        // callback on the main thread.
                        data.value = vorn
                    }
                    catch (exception: Exception) {
                        println(exception.printStackTrace())
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })
        NetworkHandling.disposeOnDestroy(context, disposable)
        return data
    }
}

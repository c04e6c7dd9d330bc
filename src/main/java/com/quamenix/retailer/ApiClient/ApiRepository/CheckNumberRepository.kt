/*
 * Checks a mobile number with the server and returns the reply as LiveData. getCheckMobile fills a
 * request map with the caller's number, country and email, plus device details from Utils. It then
 * shows the activity's progress dialog and posts the map through ApiInterface on the io scheduler,
 * with callbacks on the main thread. A success closes the dialog and sets the LiveData, and a 503
 * offers a retry whose LiveData is forwarded into the returned one. The subscription is passed to
 * NetworkHandling.disposeOnDestroy along with the context.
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

class CheckNumberRepository {
    /**
     * This is held per object, so getInstance returns the same repository only when it is called
     * again on the same instance.
     */
    private var mRepository: CheckNumberRepository? = null
    private var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): CheckNumberRepository {
        if (mRepository == null) mRepository = CheckNumberRepository()
        return mRepository!!
    }

    //region Api Call Check Mobile New [Live Data]
    fun getCheckMobile(
        context: Context,
        countryCode: String,
        mobile: String,
        countryName: String,
        EmailID: String
    ): MutableLiveData<ApiResponseModels.VerfyOtpResponseNew> {
        // Empty until a successful response arrives (a 503 retry's included), and never filled on
        // other errors.
        var checkMobilevalueNew: MediatorLiveData<ApiResponseModels.VerfyOtpResponseNew> = MediatorLiveData()
        val requestMap: MutableMap<String, String?> = java.util.HashMap()
        requestMap["baseTokenKey"] = "BASE_TOKEN_KEY_PLACEHOLDER"
        requestMap["countryCode"] = countryCode
        requestMap["mobile"] = mobile
        requestMap["EmailID"] = EmailID
        requestMap["countryName"] = countryName
        // These device fields are read from the context before the BaseActivity cast, so a failure
        // here happens before any dialog is shown.
        requestMap["deviceID"] = Utils.getDeviceId(context)
        // imeiNumber is always the literal "not found", and appVersion and appVersionName both get
        // the same Utils.getAppVersion result.
        requestMap["imeiNumber"] = "not found"
        requestMap["deviceName"] = Utils.getDeviceName()
        requestMap["deviceOS"] = Utils.getAndroidVersion()
        requestMap["appVersion"] = Utils.getAppVersion(context)
        requestMap["appVersionName"] = Utils.getAppVersion(context)
        // deviceCountry repeats the countryName argument rather than reading anything from the
        // device.
        requestMap["deviceCountry"] = countryName
        // The base token key is left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(requestMap - "baseTokenKey"))
        (context as BaseActivity).showDialog()

        // The cast above throws ClassCastException for a context that is not a BaseActivity,
        // before any request is made. The Disposable is kept here so that it can be registered
        // below.
        val disposable = apiInterface!!.checkMobileNumberStep2(
            ApiUrls.getJSONRequestBody(requestMap)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                // An IOException, SocketTimeoutException included, gives the slow-internet toast,
                // and any other non-HTTP error shows nothing but the log.
                when(throwable){
                    is HttpException -> {
                        val code = throwable.code()
                        AppLog.printLog("ResponseOfError",code)
                        // Only a 503 offers the retry dialog, and retrying closes it and resends.
                        if (code == 503)
                        {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { v ->
                                retryDialog.dismiss()
                                // The new call returns a separate LiveData and registers its own
                                // disposable. addSource forwards that LiveData's value here only
                                // while checkMobilevalueNew has an active observer.
                                checkMobilevalueNew.addSource(getCheckMobile(context, countryCode, mobile, countryName, EmailID)) { checkMobilevalueNew.value = it }
                            }
                            retryDialog.show()
                        }else
                            context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException,
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }.subscribe({ verfyOtpResponse: ApiResponseModels.VerfyOtpResponseNew ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi",  Gson().toJson(verfyOtpResponse))
                    // If dismissDialog or the logging throws, the exception is caught and printed,
                    // and the value is then never set.
                    checkMobilevalueNew!!.value = verfyOtpResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    System.out.println(Unit)
                }
            })
        { throwable: Throwable? ->
            AppLog.printLog("ThrowableError", throwable.toString())
        }
        // This runs after subscribe, so the request is already under way when its Disposable is
        // registered with the context.
        NetworkHandling.disposeOnDestroy(context, disposable)
        return checkMobilevalueNew
    }
    //endregion
}

/*
 * Fetches the user's details with a fixed request body and hands the response back through
 * LiveData. getUserDetail sends the auth token and request map through RxJava, doing the network
 * work on the io scheduler and delivering results and errors on the main thread. The context is
 * cast to BaseActivity for the loader and toasts. A 503 reply offers a retry whose LiveData is
 * chained into the first one.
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

class UserDetailRepository {
    private var mRepository: UserDetailRepository? = null
    private val apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Caches in this object's own field, so only repeated calls on the same object get back the
     * same repository.
     */
    fun getInstance(): UserDetailRepository {
        if (mRepository == null) {
            mRepository = UserDetailRepository()
        }
        return mRepository as UserDetailRepository
    }

    /**
     * Returns before the request finishes. The value is set later and stays unset on failure
     * unless a 503 retry succeeds. showloader only controls whether showDialog is called, while
     * dismissDialog runs on every outcome.
     */
    fun getUserDetail(context: Context, authToken: String, showloader: Boolean): MutableLiveData<ApiResponseModels.VerfyOtpResponse?> {
        val userDetail = MediatorLiveData<ApiResponseModels.VerfyOtpResponse?>()

        if (showloader){
            (context as BaseActivity).showDialog()
        }

        val requestMap = HashMap<String, String>()
        // Both values are fixed, so each request asks for index 0 and type 1.
        requestMap["index"] = "0"
        requestMap["type"] = "1"

        val json = Gson().toJson(requestMap)
        AppLog.printLog("RequestMap", json)

        // doOnError runs before the error callback below, so the dialog, toasts and retry all
        // happen there and the second lambda only logs.
        apiInterface!!.getUserDetail(authToken, ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()

                    if (error is HttpException){
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503){
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                                // The new call returns its own LiveData, and addSource copies its
                                // value into userDetail, which the caller already observes.
                                // MediatorLiveData forwards values only while userDetail has an
                                // active observer.
                                userDetail.addSource(getUserDetail(context, authToken, showloader)) { userDetail.value = it }
                            }
                            retryDialog.show()
                        }else{
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }else if (error is SocketTimeoutException || error is IOException){
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ vorn ->
                    try {
                        (context as BaseActivity).dismissDialog()

                        val tempJson = Gson().toJson(vorn)

                        AppLog.printLog("ResponseApi", tempJson)
                        userDetail.value = vorn
                    }
                    catch (exception: Exception) {
                        println(exception.printStackTrace())
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })
        return userDetail
    }



}

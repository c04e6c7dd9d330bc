/*
 * Sends a change to a permanent subscription to the server and returns a LiveData that receives
 * the reply; the change covers quantity, unit, delivery slot, schedule and start date. No
 * connectivity check runs first, and nothing re-sends the request. A 503 opens a RetryDialog,
 * while other HTTP errors and network failures show a toast, and in all those cases the LiveData
 * gets no value.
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

class PermanentUpdateSubscriptionRepository {

    private var mRepository: PermanentUpdateSubscriptionRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository lazily and caches it in this object's own field, so later calls on the
     * same object return that instance.
     */
    fun getInstance(): PermanentUpdateSubscriptionRepository {

        if (mRepository == null) {

            mRepository = PermanentUpdateSubscriptionRepository()
        }

        return mRepository!!

    }
    /**
     * The context must be a BaseActivity because it is cast before the dialog is shown, and that
     * cast smart-casts context for the later calls. Every field is sent as a string in one JSON
     * body, and the auth token travels separately.
     */
    fun getUpdatePermanentSubscription(context: Context,
                                       authToken:String,
                                       loginKey:String,
                                       subscriptionTBSr:String,
                                       type:String,
                                       qty:String,
                                       unit:String,
                                       deliverySlot:String,
                                       subscriptionType:String,
                                       subscriptionDay:String,
                                       subscribeDate:String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // A plain MutableLiveData is enough here because no retry result is ever merged into it.
        val loginData = MutableLiveData<ApiResponseModels.CommonResponseModel>()


            val requestMap = HashMap<String, String>()

            requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
            requestMap["loginKey"] = loginKey
            requestMap["subscriptionTBSr"] = subscriptionTBSr
            requestMap["type"] = type
            requestMap["qty"] = qty
            requestMap["unit"] = unit
            requestMap["deliverySlot"] = deliverySlot
            requestMap["subscriptionType"] = subscriptionType
            requestMap["subscriptionDay"] = subscriptionDay
            requestMap["subscribeDate"] = subscribeDate
            AppLog.printLog("RequestMap", Gson().toJson(requestMap))
            (context as BaseActivity).showDialog()
            // The request runs on the IO scheduler and its callbacks run on the main thread, so
            // setting loginData and handling dialogs happen on the UI thread.
            apiInterface!!.getUpdateSubscription(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    val customContext = context
                    customContext.dismissDialog()
                    when (it) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", it.code())
                            // A 503 opens a RetryDialog constructed with 2. Its button handler
                            // only dismisses the dialog and does not resend.
                            if(it.code()==503)
                            {
                                val retryDialog = RetryDialog(context,2)
                                retryDialog.setOnRetryButtonClickListener {
                                    retryDialog.dismiss()
                                }
                                retryDialog.show()
                            }
                            else{
                                customContext.showToast(context.getString(R.string.something_went_wrong))
                            }

                        }
                        is SocketTimeoutException, is IOException -> {
                            // Timeouts and other I/O failures show the slow-internet message, and
                            // throwables that match no branch are only logged.
                            customContext.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        loginData.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    // Errors were already handled in doOnError, so this handler only logs. It also
                    // keeps RxJava from treating the error as unhandled.
                    AppLog.printLog("ThrowableError", it.toString())
                })


        return loginData

    }


}

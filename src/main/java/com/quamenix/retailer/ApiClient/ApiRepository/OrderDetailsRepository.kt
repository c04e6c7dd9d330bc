/*
 * Loads the details of one bill from the API in two forms and returns each result through
 * LiveData. Both methods put a baseTokenKey and the bill serial into a string map; the newer one
 * also adds a user ID. Each then always shows the activity's loader and runs the request on the IO
 * scheduler, handling results on the main thread. Success dismisses the loader and posts the
 * response. Failure dismisses the loader and picks a retry dialog for 503, a generic toast for
 * other HTTP codes, or a slow-internet toast for I/O errors, leaving the LiveData unset.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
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

class OrderDetailsRepository {
    private var mRepository: OrderDetailsRepository? = null
    private val apiInterface: ApiInterface

    /**
     * Stores the first created repository in this object's field, so repeated calls on one object
     * share it, while separate objects each build their own.
     */
    fun getInstance(): OrderDetailsRepository {
        if (mRepository == null) {
            mRepository = OrderDetailsRepository()
        }

        return Objects.requireNonNull<OrderDetailsRepository>(mRepository, "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.OrderDetailsRepository")
    }

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getOrderDetails(
        context: Context,
        authToken: String,
        billSr: String
    ): MutableLiveData<ApiResponseModels.OrderDetailsResponse> {

        // Empty when returned; it is set only on a successful response, after this method has
        // already returned.
        val data = MutableLiveData<ApiResponseModels.OrderDetailsResponse>()

        val requestMap = HashMap<String, String>()
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["billSr"] = billSr


        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        (context as BaseActivity).showDialog()

        // The request runs on the IO scheduler because of subscribeOn. observeOn sends the error
        // handler and the success consumer to the main thread, where LiveData's value setter and
        // the dialogs must be called.
        apiInterface.getOrderDetails(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())

                // The earlier cast to BaseActivity smart-casts context for the rest of the method,
                // so dismissDialog and showToast are called here without another cast.
                context.dismissDialog()
                if (throwable is HttpException) {
                    val ex = throwable as HttpException?
                    val errorCode = ex!!.code()
                    AppLog.printLog("ResponseOfError", errorCode)
                    // Status 503 opens a RetryDialog, and its button listener only dismisses it.
                    // No new request is sent from here.
                    if (errorCode==503){
                        var retryDialog=RetryDialog(context,2)
                        retryDialog.setOnRetryButtonClickListener { view ->
                            retryDialog.dismiss()
                        }

                        retryDialog.show()
                    }else{
                        context.showToast(context.getString(com.quamenix.retailer.R.string.something_went_wrong))
                    }
                }else if (throwable is  SocketTimeoutException || throwable is IOException) {
                    // Timeouts and other IOExceptions both land here. A throwable that is neither
                    // HTTP nor I/O is logged with no message to the user.
                    context.showToast(context.getString(com.quamenix.retailer.R.string.internet_is_slow))
                }

            }
            .subscribe(
                { responseApi ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(responseApi))
                        data.value = responseApi
                    } catch (e: Exception) {
                        // Any exception from dismissing, logging or setting data is swallowed
                        // here, so the observer may never get a value.
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                }
            )

        return data
    }

    /**
     * Works like getOrderDetails, but it also sends userID and calls the getOrderDetailsNew
     * endpoint. It returns the same response type and uses the same loader and error handling.
     */
    fun getOrderDetailsNew(
        context: Context,
        authToken: String,
        billSr: String,
        userID: String
    ): MutableLiveData<ApiResponseModels.OrderDetailsResponse> {

        val data = MutableLiveData<ApiResponseModels.OrderDetailsResponse>()

        val requestMap = HashMap<String, String>()
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["billSr"] = billSr
        // The userID entry is the only field this request adds to the body that getOrderDetails
        // sends.
        requestMap["userID"] = userID


        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        (context as BaseActivity).showDialog()

        // The map is passed through ApiUrls.getJSONRequestBody together with the auth token. The
        // stream uses the same thread split as getOrderDetails: network work on IO, results on the
        // main thread.
        apiInterface.getOrderDetailsNew(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())

                context.dismissDialog()
                if (throwable is HttpException) {
                    val ex = throwable as HttpException?
                    val errorCode = ex!!.code()
                    AppLog.printLog("ResponseOfError", errorCode)
                    // This handles 503 the same way as the first method: a dismiss-only
                    // RetryDialog. Every other HTTP code gets the something-went-wrong toast.
                    if (errorCode==503){
                        var retryDialog=RetryDialog(context,2)
                        retryDialog.setOnRetryButtonClickListener { view ->
                            retryDialog.dismiss()
                        }

                        retryDialog.show()
                    }else{
                        context.showToast(context.getString(com.quamenix.retailer.R.string.something_went_wrong))
                    }
                }else if (throwable is  SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(com.quamenix.retailer.R.string.internet_is_slow))
                }

            }
            .subscribe(
                { responseApi ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(responseApi))
                        // This runs on the main thread because of observeOn, so setting value
                        // directly instead of posting it is allowed.
                        data.value = responseApi
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                }
            )

        // The LiveData is still empty when returned; observers receive the response only after the
        // asynchronous call succeeds.
        return data
    }

}

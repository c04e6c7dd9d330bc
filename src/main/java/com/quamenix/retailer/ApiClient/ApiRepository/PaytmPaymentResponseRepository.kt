/*
 * Reports Paytm payment outcomes and fetches merchant pages through the shared Retrofit/RxJava
 * service, returning each reply through a LiveData the caller observes. Each method checks
 * connectivity, builds a map of string fields, optionally shows the activity's progress dialog,
 * and sends the map as a JSON body built by ApiUrls. Replies are logged and posted into the
 * returned MediatorLiveData. On failure, a retry callback can re-run the same method and feed the
 * new LiveData into the first one through addSource, so an observer attached once still receives
 * the retried answer.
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
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class PaytmPaymentResponseRepository {

    private var mRepository: PaytmPaymentResponseRepository? = null
    /**
     * Every request below dereferences this with !!, so it must be non-null whenever a method
     * runs.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository lazily and keeps it in this object's own field, so repeated calls on
     * the same object return the same instance.
     */
    fun getInstance(): PaytmPaymentResponseRepository {

        if (mRepository == null) {

            mRepository = PaytmPaymentResponseRepository()
        }

        return mRepository!!

    }

    /**
     * The context must be a BaseActivity because it is cast before the dialog is shown. That cast
     * smart-casts context, so the later dismissDialog and showToast calls need no further cast.
     * With no connection, the returned LiveData never receives a value.
     */
    fun getPaytmPaymentResponse(context: Context,authToken:String,
                                amount:String,
                                orderID:String,
                                status:String,
                                transactionID:String,
                                pType:String,
                                remarks:String
    ):
            MutableLiveData<ApiResponseModels.BaseResponse> {

        // A MediatorLiveData is used so that a retried call's LiveData can be added as a source
        // and its result re-published here.
        val loginData = MediatorLiveData<ApiResponseModels.BaseResponse>()

        if (NetworkHandling.isConnected(context)) {

            val requestMap = HashMap<String, String>()

            requestMap["amount"] = amount
            requestMap["orderID"] = orderID
            requestMap["status"] = status
            requestMap["transactionID"] = transactionID
            requestMap["pType"] = pType
            requestMap["remarks"] = remarks
            AppLog.printLog("RequestMap", Gson().toJson(requestMap))
            (context as BaseActivity).showDialog()
            // subscribeOn affects the whole chain wherever it appears, so the call runs on IO.
            // observeOn makes doOnError and both subscribe callbacks run on the main thread, where
            // setting LiveData.value and touching dialogs is allowed.
            apiInterface!!.getPaytmPaymentResponse(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    val customContext = context
                    customContext.dismissDialog()
                    // Only HTTP errors offer a retry. A timeout or other IOException shows the
                    // slow-internet toast and leaves the LiveData empty, and any other throwable
                    // is only logged.
                    when (it) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", it.code())
                            // If the error handler invokes this lambda, it re-runs this method
                            // with identical arguments and forwards each value of the new LiveData
                            // into loginData.
                            NetworkHandling.showNetworkError(context, it) { loginData.addSource(getPaytmPaymentResponse(context, authToken, amount, orderID, status, transactionID, pType, remarks)) { loginData.value = it } }
                        }
                        is SocketTimeoutException, is IOException -> {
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
                    // doOnError has already handled the failure, so this handler only logs.
                    // Supplying it keeps RxJava from treating the error as unhandled.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        }
        else {
            NetworkHandling.getRetryDialog(context,1)

        }
        return loginData

    }
    /**
     * Follows getPaytmPaymentResponse but adds the merchantSr field and does not log the request
     * map. Every error type goes to showNetworkError with a retry callback, not only HTTP errors,
     * and the dialog is dismissed after that call.
     */
    fun getPaytmPaymentResponseDirect(context: Context,authToken:String,
                                amount:String,
                                orderID:String,
                                status:String,
                                transactionID:String,
                                pType:String,
                                remarks:String,
                                merchantSr:String
    ):
            MutableLiveData<ApiResponseModels.BaseResponse> {

        val loginData = MediatorLiveData<ApiResponseModels.BaseResponse>()

        if (NetworkHandling.isConnected(context)) {

            val requestMap = HashMap<String, String>()

            requestMap["amount"] = amount
            requestMap["orderID"] = orderID
            requestMap["status"] = status
            requestMap["transactionID"] = transactionID
            requestMap["pType"] = pType
            requestMap["remarks"] = remarks
            requestMap["merchantSr"] = merchantSr
            (context as BaseActivity).showDialog()
            apiInterface!!.getPaytmPaymentResponseDirect(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    NetworkHandling.showNetworkError(context, it) { loginData.addSource(getPaytmPaymentResponseDirect(context, authToken, amount, orderID, status, transactionID, pType, remarks, merchantSr)) { loginData.value = it } }
                    context.dismissDialog()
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
                    AppLog.printLog("ThrowableError", it.toString())
                })
        }
        else {
            NetworkHandling.getRetryDialog(context,1)

        }
        return loginData

    }
    /**
     * Fetches one page of merchants for a branch, with index and pgSize passed through as strings.
     * erpID is sent twice, as partyAcTBSr and as userID. The BaseActivity cast happens only when
     * showDialog is true.
     */
    fun getDirectMerchantWhilePaytm(context: Context,authToken:String,
                              erpID:String,
                              index:String,
                              pgSize:String,
                              branchID:String,
                              showDialog:Boolean):
            MutableLiveData<ApiResponseModels.PaymentMerchantResponse> {

        val loginData = MediatorLiveData<ApiResponseModels.PaymentMerchantResponse>()

        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()

            requestMap["index"] = index
            requestMap["pgSize"] = pgSize
            requestMap["partyAcTBSr"] = erpID
            requestMap["userID"] = erpID
            requestMap["branchID"] = branchID
            if(showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.getDirectMerchantWhilePaytm(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // A retry carries the same showDialog flag, so a silent load stays silent when
                    // it is retried.
                    NetworkHandling.showNetworkError(context, it) { loginData.addSource(getDirectMerchantWhilePaytm(context, authToken, erpID, index, pgSize, branchID, showDialog)) { loginData.value = it } }
                    if(showDialog) {
                        (context as BaseActivity).dismissDialog()
                    }

                }
                .subscribe({
                    try {
                        if(showDialog) {
                            (context as BaseActivity).dismissDialog()
                        }
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        loginData.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        }
        else {
            NetworkHandling.getRetryDialog(context,1)

        }
        return loginData

    }
}

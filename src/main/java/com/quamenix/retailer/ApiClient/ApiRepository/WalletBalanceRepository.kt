/*
 * Wraps four wallet and ledger calls of ApiInterface. Each one builds a string map from its
 * arguments and sends it as a JSON body with the auth token. It returns a MediatorLiveData at
 * once, and that LiveData is filled when the response arrives. The request runs on the io
 * scheduler and results come back on the main thread. There the loader of the calling
 * BaseActivity, shown before sending when requested, is dismissed on success or error. Errors lead
 * to toasts or to a retry dialog, and a retry sends the same request again and forwards its result
 * into the first LiveData through addSource.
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
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

class WalletBalanceRepository {
    /**
     * Service created from ApiInterface when the repository is constructed; each request method
     * dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    private var mRepository: WalletBalanceRepository? = null

    /**
     * Creates a WalletBalanceRepository on the first call and returns that same object on later
     * calls made on this instance; the cached object is held per instance.
     */
    fun getInstance(): WalletBalanceRepository {
        if (mRepository == null) mRepository = WalletBalanceRepository()
        return mRepository!!
    }


    /**
     * Context must be a BaseActivity when showDialog is true and whenever a response or error
     * arrives, because those paths cast it. For example, a 503 opens the retry dialog and a 404
     * toasts something_went_wrong. An error that is neither an HttpException nor an IOException is
     * only logged, after the dialog is dismissed.
     */
    fun getWalletBalance(
        context: Context,
        authToken: String,
        type: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WalletBalanceResponse> {

        // This is returned before the request finishes. It only gets a value on success, including
        // a request sent again from the 503 retry dialog, so observers receive nothing after any
        // other error.
        val data = MediatorLiveData<ApiResponseModels.WalletBalanceResponse>()
        val RequestMap: HashMap<String, String> = HashMap()
        RequestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        RequestMap["type"] = type

        // Serialized only for logging; the request body is built from the same map by
        // ApiUrls.getJSONRequestBody.
        val json = Gson().toJson(RequestMap)
        AppLog.printLog("RequestMap", json)
        if (showDialog){
            (context as BaseActivity).showDialog()
        }

        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain,
        // while observeOn moves doOnError and both subscribe consumers to the main thread, which
        // the dialog, toast and setValue calls need. doOnError runs first, and the error then
        // still reaches the second Consumer, which logs it.
        apiInterface!!.getWalletBalance(authToken, ApiUrls.getJSONRequestBody(RequestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                (context as BaseActivity).dismissDialog()

                //check 503 Dialog
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    if (e.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        // The retry button closes the dialog and sends the request again.
                        retryDialog.setOnRetryButtonClickListener { v: View? ->
                            retryDialog.dismiss()
                            // The new call returns its own LiveData, and addSource copies each
                            // value it emits into data; a MediatorLiveData only does this while it
                            // has an active observer. Each further 503 adds one more nested
                            // source.
                            data.addSource(getWalletBalance(context, authToken, type, showDialog)) { data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    // SocketTimeoutException extends IOException, so every IO failure, timeouts
                    // included, lands here, and the loader has already been dismissed above.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(Consumer { response ->
                try {
                    (context as BaseActivity).dismissDialog()

                    val json = Gson().toJson(response)
                    AppLog.printLog("ResponseApi", json)
                    // setValue is allowed because observeOn delivers here on the main thread. Any
                    // exception from dismissDialog, Gson or an observer is caught below and only
                    // printed, so it never reaches the error Consumer.
                    data.setValue(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })
        return data
    }


    /**
     * Sends "type" fixed to "4" whatever the caller passes. Error handling matches
     * getWalletBalance, and a 503 retry re-sends the same arguments, showLoader included.
     */
    fun getLeadBalance(
        context: Context,
        authToken: String,
        userID: String,
        searchTxt: String,
        partyAcTBSr: String,
        showLoader: Boolean,
    ): MutableLiveData<ApiResponseModels.AccountLedgerReponse> {

        val mutableLiveData = MediatorLiveData<ApiResponseModels.AccountLedgerReponse>()
        val RequestMap: HashMap<String, String> = HashMap()
        RequestMap["userID"] = userID
        RequestMap["searchTxt"] = searchTxt
        RequestMap["partyAcTBSr"] = partyAcTBSr
        RequestMap["type"] = "4"

        val json = Gson().toJson(RequestMap)
        AppLog.printLog("RequestMap", json)
        if (showLoader){
            (context as BaseActivity).showDialog()
        }


        apiInterface!!.getLeadBalance(authToken, ApiUrls.getJSONRequestBody(RequestMap))
        
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                (context as BaseActivity).dismissDialog()

                //check 503 Dialog
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    if (e.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v: View? ->
                            retryDialog.dismiss()
                            mutableLiveData.addSource(getLeadBalance(context, authToken, userID, searchTxt, partyAcTBSr, showLoader)) { mutableLiveData.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }





            }
            .subscribe(Consumer { reponse ->
                try {
                    (context as BaseActivity).dismissDialog()

                    val json = Gson().toJson(reponse)
                    AppLog.printLog("ResponseApi", json)
                    mutableLiveData.setValue(reponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })
        return mutableLiveData
    }


    /**
     * Unlike the other methods, this one shows the loader unconditionally, so context must be a
     * BaseActivity on every call. That cast also smart-casts context for the rest of the method,
     * which is why the later dismissDialog and showToast calls need no cast of their own.
     */
    fun getLeadAccLedger(
        context: Context,
        authToken: String,
        fromDate: String,
        toDate: String,
        index: String,
        pgSize: String,
        UserID: String,
        searchTxt: String,
        partyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.AccountLedgerReponse> {

        val mutableLiveData = MediatorLiveData<ApiResponseModels.AccountLedgerReponse>()
        val RequestMap: HashMap<String, String> = HashMap()
        RequestMap["index"] = index
        RequestMap["pgSize"] = pgSize
        RequestMap["userID"] = UserID
        RequestMap["searchTxt"] = searchTxt
        RequestMap["partyAcTBSr"] = partyAcTBSr
        RequestMap["fromDate"] = fromDate
        RequestMap["toDate"] = toDate

        val json = Gson().toJson(RequestMap)
        AppLog.printLog("RequestMap", json)
        (context as BaseActivity).showDialog()


        apiInterface!!.getLeadAccLedger(authToken, ApiUrls.getJSONRequestBody(RequestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                context.dismissDialog()

                          //check 503 Dialog
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    if (e.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v: View? ->
                            retryDialog.dismiss()
                            // The retry passes the same index and pgSize, so it reloads the same
                            // page, not the next one.
                            mutableLiveData.addSource(getLeadAccLedger(context, authToken, fromDate, toDate, index, pgSize, UserID, searchTxt, partyAcTBSr)) { mutableLiveData.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }






            }
            .subscribe(Consumer { reponse ->
                try {
                    context.dismissDialog()

                    val json = Gson().toJson(reponse)
                    AppLog.printLog("ResponseApi", json)
                    mutableLiveData.setValue(reponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })
        return mutableLiveData
    }


    //SYNC WALLET BALANCE
    fun getSyncWalletBalance(
        context: Context,
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        brachPartySr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Returned in both branches; when the device is offline no request is made and this never
        // receives a value.
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        if ( NetworkHandling.isConnected (context))
        {
            val RequestMap: HashMap<String, String> = HashMap()
            RequestMap["userID"] = userID
            RequestMap["partyAcTBSr"] = partyAcTBSr
            RequestMap["brachPartySr"] = brachPartySr

            val json = Gson().toJson(RequestMap)
            AppLog.printLog("RequestMap", json)
            if (showDialog){
                (context as BaseActivity).showDialog()
            }



            apiInterface!!.getSyncWalletBalance(authToken, ApiUrls.getJSONRequestBody(RequestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable ->
                    AppLog.printLog("ResponseError", throwable.message.toString())
                    (context as BaseActivity).dismissDialog()

                    // Sorting the error into a message is left to
                    // NetworkHandling.showNetworkError. The lambda is its retry action, which
                    // re-sends with the same arguments and forwards the new result into data
                    // through addSource.
                    NetworkHandling.showNetworkError (context, throwable) { data.addSource(getSyncWalletBalance(context, authToken, userID, partyAcTBSr, brachPartySr, showDialog)) { data.value = it } }
                }
                .subscribe(Consumer { reponse ->
                    try {
                        (context as BaseActivity).dismissDialog()

                        val json = Gson().toJson(reponse)
                        AppLog.printLog("ResponseApi", json)
                        data.setValue(reponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, Consumer { e: Throwable? ->
                    AppLog.printLog(
                        "ThrowableError",
                        e.toString()
                    )
                })
        }
        else{
            // Offline path: no request is sent, and getRetryDialog receives the context and 1.
            // Nothing in this method re-issues the call from here.
            NetworkHandling.getRetryDialog (context, 1)
        }
        return data
    }

}

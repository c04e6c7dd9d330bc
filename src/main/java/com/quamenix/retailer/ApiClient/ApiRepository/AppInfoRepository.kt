/*
 * Wraps four backend calls. Each builds its request, runs it on an IO thread through the shared
 * ApiInterface, and returns a MediatorLiveData that receives the response on the main thread.
 * getAppInfo and getAzureConnection first check NetworkHandling.isConnected and leave error
 * feedback to NetworkHandling. getAccountGroup and getGroupAppInfo send without that check and
 * choose their feedback from the HTTP code or exception type. Wherever a resend is offered, it
 * calls the same method again and forwards the new result into the LiveData returned first.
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
import com.quamenix.retailer.AppPrefences.AppPreference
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
import java.util.HashMap

class AppInfoRepository {

    private var mRepository: AppInfoRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository on the first call and returns that same one on later calls made on this
     * object.
     */
    fun getInstance(): AppInfoRepository {
        if (mRepository == null) {
            mRepository = AppInfoRepository()
        }
        return mRepository!!
    }

    /**
     * The request is sent only when the device is connected; offline, a retry dialog opens and the
     * returned LiveData is never set. It also stays empty on any error, unless a request sent
     * again from the 503 retry dialog succeeds. context must be a BaseActivity, since both
     * callbacks cast it.
     */
    fun getAppInfo(
        context: Context, authToken: String, loginKey: String, lstUpDate: String,
        appName: String, erpIDprm: String, parentIDprm: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AppInfoResponse> {


        // A MediatorLiveData, so a resent call's LiveData can later be attached as a source.
        val data = MediatorLiveData<ApiResponseModels.AppInfoResponse>()

        if (NetworkHandling.isConnected(context)) {
            // Fields go into a string map that ApiUrls.getJSONRequestBody turns into the body.
            // Type and appType are sent as the fixed strings "1" and "0", and the version code and
            // name come from the installed app through Utils.
            val map = HashMap<String, String>()
            map["baseTokenKey"] = "BASE_TOKEN_KEY_PLACEHOLDER"
            map["loginKey"] = loginKey
            map["Type"] = "1"
            map["appVersionCode"] = Utils.getAppVersion(context)
            map["appVersionName"] = Utils.getAppVersionName(context)
            map["appType"] = "0"
            map["lstUpDate"] = lstUpDate

            // credentials are left out of the logged request
            AppLog.printLog("RequestMap", Gson().toJson(map.filterKeys { it != "baseTokenKey" && it != "loginKey" }))
            // With showDialog false the call runs without a progress dialog, but both callbacks
            // still call dismissDialog.
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.getAppInfo(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable: Throwable ->
                    AppLog.printLog("ResponseError", throwable.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // Calls made with showDialog false get no error feedback and no way to resend;
                    // the failure is only logged.
                    if (showDialog) {
                        // showNetworkError receives a lambda that calls getAppInfo again with the
                        // same arguments and copies that call's value into data.
                        NetworkHandling.showNetworkError(context, throwable) { data.addSource(getAppInfo(context, authToken, loginKey, lstUpDate, appName, erpIDprm, parentIDprm, showDialog)) { data.value = it } }
                    }
                }
                .subscribe({ result ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        data.value = result
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                })
        } else {
            // Offline, no request is built and no resend callback is passed, so this method never
            // fills data on this path.
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    /**
     * Sends the party account serial together with the stored sync date. It checks no connectivity
     * and opens no progress dialog, so failures go straight to doOnError. context only has to be a
     * BaseActivity when a non-503 HTTP error or an IOException leads to a toast.
     */
    fun getAccountGroup(
        context: Context,
        authToken: String,
        partyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.AccountGroupResponse> {
        val data = MediatorLiveData<ApiResponseModels.AccountGroupResponse>()

        val map = HashMap<String, String>()
        map["partyAcTBSr"] = partyAcTBSr
        // Read from AppPreference on every call; this method never updates the stored value.
        map["lastSyncDate"] = AppPreference.getAccountGroupRouteLastSync(context)
        AppLog.printLog("RequestMap", Gson().toJson(map))
        apiInterface!!.getAccountGroup(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // SocketTimeoutException is itself an IOException, so the IOException test alone
                // would match both in the else branch.
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    // The retry button closes the dialog and sends the request again.
                    if (throwable.code() == 503) {
                        val mRetryDialog = RetryDialog(context, 2)
                        mRetryDialog.setOnRetryButtonClickListener { _: View ->
                            mRetryDialog.dismiss()
                            // The resent call's LiveData is added as a source, so its result lands
                            // in the data the caller already holds. Each press adds one more
                            // source.
                            data.addSource(getAccountGroup(context, authToken, partyAcTBSr)) { data.value = it }
                        }
                        mRetryDialog.show()
                    } else {
                        (context as BaseActivity).showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    (context as BaseActivity).showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ result ->
                try {
                    AppLog.printLog("ApiResponse", Gson().toJson(result))
                    // No progress dialog was opened here, so on success the method only logs and
                    // publishes the result.
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { error ->
                AppLog.printLog("ThrowableError", error.toString())
            })
        return data
    }

    /**
     * Builds the same request shape as getAppInfo, but sends userID instead of a base token key
     * and skips the connectivity check. Both callbacks cast context to BaseActivity whatever
     * showDialog is, so context must always be one.
     */
    fun getGroupAppInfo(
        context: Context,
        authToken: String,
        loginKey: String,
        lstUpDate: String,
        userID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AppInfoResponse> {
        val data = MediatorLiveData<ApiResponseModels.AppInfoResponse>()

        val map = HashMap<String, String>()
        map["userID"] = userID
        map["loginKey"] = loginKey
        map["Type"] = "1"
        map["appVersionCode"] = Utils.getAppVersion(context)
        map["appVersionName"] = Utils.getAppVersionName(context)
        map["appType"] = "0"
        map["lstUpDate"] = lstUpDate
        // the login key is left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(map.filterKeys { it != "loginKey" }))
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        apiInterface!!.getGroupAppInfo(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // As in getAppInfo, feedback and the 503 resend are offered only when showDialog
                // is true.
                if (showDialog) {
                    if (throwable is HttpException) {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val mRetryDialog = RetryDialog(context, 2)
                            mRetryDialog.setOnRetryButtonClickListener { _: View ->
                                mRetryDialog.dismiss()
                                // The resend passes showDialog again, which is true on this path,
                                // so the new call opens its own progress dialog.
                                data.addSource(getGroupAppInfo(context, authToken, loginKey, lstUpDate, userID, showDialog)) { data.value = it }
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (throwable is SocketTimeoutException || throwable is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({ result ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(result))
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { error ->
                AppLog.printLog("ThrowableError", error.toString())
            })
        return data
    }

    /**
     * Fetches the connection details with only the auth token and no progress dialog. Unlike
     * getAppInfo, it always hands errors to showNetworkError, whose lambda calls this method again
     * and forwards the result into data.
     */
    fun getAzureConnection(
        context: Context,
        authToken: String
    ): MutableLiveData<ApiResponseModels.AzureAccountResponse> {
        val data = MediatorLiveData<ApiResponseModels.AzureAccountResponse>()
        if (NetworkHandling.isConnected(context)) {
            apiInterface!!.getAzureConnection(authToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable: Throwable ->
                    AppLog.printLog("ResponseError", throwable.message.toString())
                    NetworkHandling.showNetworkError(context, throwable) { data.addSource(getAzureConnection(context, authToken)) { data.value = it } }
                }
                .subscribe({ result ->
                    try {
                        AppLog.printLog("ApiResponse", Gson().toJson(result))
                        data.value = result
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                })
        } else {
            // Offline, only the retry dialog helper runs, and the returned LiveData stays empty.
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }
}

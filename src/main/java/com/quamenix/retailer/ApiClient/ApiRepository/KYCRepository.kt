/*
 * Sends PAN, Aadhaar and GST requests for an account to the server and hands each reply back as
 * LiveData. PAN and Aadhaar fields are first put in a string map that is turned into a JSON body,
 * while GST calls pass their request object unchanged. Every method follows one path: check
 * connectivity, optionally show the activity's loading dialog, run the call on an IO thread, then
 * on the main thread dismiss the dialog, log the reply and set the LiveData. On error, a retry
 * hook handed to NetworkHandling.showNetworkError calls the same method again with the same
 * arguments and joins the new LiveData to the first one as a source.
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
import com.quamenix.retailer.ApiClient.RequestClasses.AddGstRequest
import com.quamenix.retailer.ApiClient.RequestClasses.GetGstRequest
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each call returns its LiveData at once, still empty. The value is set later on the main thread
 * when the response arrives. It stays unset when offline or when the request fails, unless a
 * request sent again from the 503 retry dialog succeeds.
 */
class KYCRepository {
    /**
     * A per-instance field, so each KYCRepository object lazily creates and keeps its own separate
     * KYCRepository for getInstance.
     */
    private var mRepository: KYCRepository? = null
    /**
     * Built once when the repository object is constructed; every request below goes through this
     * service with a non-null assertion.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * Creates a KYCRepository on the first call and returns that same object on every later call
     * made on this instance.
     */
    fun getInstance(): KYCRepository {
        if (mRepository == null) {
            mRepository = KYCRepository()
        }
        return mRepository as KYCRepository
    }

    /**
     * Reads the PAN and Aadhaar details for userID and partyAcTBSr through
     * getPanAadharCardDetails. The result type is a MediatorLiveData, so a retried call's result
     * can be fed into it later.
     */
    fun getAccountPaytmVerification(
        context: Context,
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PanAadharCardResponse> {
        val data = MediatorLiveData<ApiResponseModels.PanAadharCardResponse>()
        if (NetworkHandling.isConnected(context)) {
            val map = HashMap<String, String?>()
            map["userID"] = userID
            map["partyAcTBSr"] = partyAcTBSr
            // index and pgSize are fixed at 1 and 30, so callers cannot ask for other values, and
            // a retry sends the same ones.
            map["index"] = "1"
            map["pgSize"] = "30"
            AppLog.printLog("RequestMap", Gson().toJson(map))
            // With showDialog true the context must be a BaseActivity or the cast throws before
            // any request is sent. The dismiss calls below cast it whether or not a dialog was
            // shown.
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // subscribeOn moves the call to an IO thread and observeOn brings both callbacks to
            // the main thread, which is why data.value can be set directly, as LiveData only
            // allows setValue there.
            apiInterface!!.getPanAadharCardDetails(
                authToken,
                ApiUrls.getJSONRequestBody(map)
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
                ).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // The hook builds a fresh request and LiveData, and addSource forwards its
                    // value into data, the object the caller already observes. Example: the first
                    // call returns A and fails; the retry returns B; when B is set, A gets the
                    // same value. This forwarding works only while A has an active observer.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getAccountPaytmVerification(context, authToken, userID, partyAcTBSr, showDialog)) { data.value = it } }
                }
                .subscribe({
                    // setValue notifies active observers synchronously, so an exception thrown by
                    // an observer, or by the cast, lands in this catch instead of ending the
                    // stream.
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    // Runs after doOnError has already handled the failure. It is needed because a
                    // subscribe without an error consumer makes RxJava report the error as not
                    // implemented.
                    AppLog.printLog("ThrowableError", it.toString())
                }
        } else {
            // Offline, no request is made, no loading dialog is shown, and data is returned
            // without a value.
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    /**
     * Saves a PAN number, its picture URL and a status string for the account, following the same
     * flow as getAccountPaytmVerification but answering with a CommonResponseModel.
     */
    fun addUpdatePanCard(
        context: Context,
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        panPicUrl: String,
        panNo: String,
        status: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val map = HashMap<String, String?>()
            map["userID"] = userID
            map["partyAcTBSr"] = partyAcTBSr
            map["panNo"] = panNo
            map["panPicUrl"] = panPicUrl
            map["status"] = status
            AppLog.printLog("RequestMap", Gson().toJson(map))
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.addUpdatePanCard(
                authToken,
                ApiUrls.getJSONRequestBody(map)
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
                ).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // A retry resends the identical PAN fields, so if the server stored the first
                    // attempt, the same data is sent again.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(addUpdatePanCard(context, authToken, userID, partyAcTBSr, panPicUrl, panNo, status, showDialog)) { data.value = it } }
                }
                .subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    AppLog.printLog("ThrowableError", it.toString())
                }
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    /**
     * Saves the Aadhaar number, status and front and back picture URLs for the account, with the
     * same map, dialog and retry flow as addUpdatePanCard.
     */
    fun addUpdateAadharCard(
        context: Context,
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        adharNo: String,
        status: String,
        adharFrontPicUrl: String,
        adharBackPicUrl: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val map = HashMap<String, String?>()
            map["userID"] = userID
            map["partyAcTBSr"] = partyAcTBSr
            map["adharNo"] = adharNo
            map["status"] = status
            map["adharFrontPicUrl"] = adharFrontPicUrl
            map["adharBackPicUrl"] = adharBackPicUrl
            AppLog.printLog("RequestMap", Gson().toJson(map))
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.addUpdateAadharCard(
                authToken,
                ApiUrls.getJSONRequestBody(map)
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
                ).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it) { data.addSource(addUpdateAadharCard(context, authToken, userID, partyAcTBSr, adharNo, status, adharFrontPicUrl, adharBackPicUrl, showDialog)) { data.value = it } }
                }
                .subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    AppLog.printLog("ThrowableError", it.toString())
                }
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    /**
     * Takes a prepared AddGstRequest instead of building a map, so no request log is written
     * before sending. A retry passes the very same request object again.
     */
    fun addGSTforKYC(
        context: Context,
        authToken: String,
        mRequest: AddGstRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {

            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.addGSTforKYC(
                authToken,
                mRequest
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
                ).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it) { data.addSource(addGSTforKYC(context, authToken, mRequest, showDialog)) { data.value = it } }

                }
                .subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    AppLog.printLog("ThrowableError", it.toString())

                }

        } else {
            NetworkHandling.getRetryDialog(context, 1)

        }
        return data
    }

    /**
     * Reads the GST details described by a GetGstRequest, with the same dialog, threading and
     * retry handling as addGSTforKYC.
     */
    fun getGSTforKYC(
        context: Context,
        authToken: String,
        mRequest: GetGstRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.GSTResponse> {
        val data = MediatorLiveData<ApiResponseModels.GSTResponse>()
        if (NetworkHandling.isConnected(context)) {

            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.getGSTforKYC(
                authToken,
                mRequest
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
                ).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // Each retry that fails can add a further nested source, so a result is
                    // forwarded link by link back to the LiveData returned first.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getGSTforKYC(context, authToken, mRequest, showDialog)) { data.value = it } }

                }
                .subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }) {
                    AppLog.printLog("ThrowableError", it.toString())

                }

        } else {
            NetworkHandling.getRetryDialog(context, 1)

        }
        return data
    }
}

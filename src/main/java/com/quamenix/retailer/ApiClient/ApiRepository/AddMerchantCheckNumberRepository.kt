/*
 * Sends three authenticated API requests (a merchant mobile check, a mobile check for adding a
 * lead, and a sync data count) and returns each result through LiveData. Every method follows one
 * path: build a string map, log it as JSON, show the activity's progress dialog, run the Rx call
 * on an IO thread and handle the outcome on the main thread. Success closes the dialog and writes
 * the response into the returned LiveData. A failure closes the dialog and then offers a retry
 * (HTTP 503), shows a toast, or is only logged.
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

class AddMerchantCheckNumberRepository {
    /**
     * Built once for each repository object; every request method dereferences it with !!, so it
     * must be non-null by then.
     */
    private var apiInterface : ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: AddMerchantCheckNumberRepository? = null

    /**
     * Creates one more repository on the first call and keeps it in this object's mRepository
     * field, so later calls on the same object return that same instance.
     */
    fun getInstance(): AddMerchantCheckNumberRepository {
        if (mRepository == null) {
            mRepository = AddMerchantCheckNumberRepository()
        }
        return mRepository!!
    }

    /**
     * The context must be a BaseActivity, because it is cast to one to show dialogs and toasts;
     * any other Context throws ClassCastException here.
     */
    fun merchantCheckMobileNumber(
        context: Context, authToken: String, countryCode: String, mobile: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // Starts empty and is returned at once. It gets a value only on success (503 retry too).
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()

        // These keys become the JSON body fields through ApiUrls.getJSONRequestBody.
        val map = HashMap<String, String>()
        map["countryCode"] = countryCode
        map["mobile"] = mobile

        AppLog.printLog("RequestMap", Gson().toJson(map))

        (context as BaseActivity).showDialog()
        val call = apiInterface!!.merchantCheckMobileNumber(authToken, ApiUrls.getJSONRequestBody(map))
        // The request runs on the IO scheduler, while doOnError and both subscribe callbacks run
        // on the main thread, which the dialog, toast and LiveData.setValue calls need.
        call
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", "" + it.message.toString())
                // Dismissed before branching, so the progress dialog closes for every kind of
                // error, including the ones that only get logged.
                context.dismissDialog()
                // For example, HTTP 404 shows the generic toast, HTTP 503 shows the retry dialog,
                // and a read timeout lands in the IOException branch. Any other throwable gets no
                // message and is only logged here and in the subscribe error callback.
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", (it).code())
                        if (it.code() == 503) {
                            // Pressing retry closes this dialog and sends the request again.
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { _ ->
                                retryDialog.dismiss()
                                // Each retry starts a fresh request with its own LiveData and
                                // forwards that LiveData's value into data. MediatorLiveData
                                // observes sources only while it has active observers, so the
                                // forwarded value arrives only while data is observed.
                                data.addSource(merchantCheckMobileNumber(context, authToken, countryCode, mobile)) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(
                                R.string.something_went_wrong
                            ))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { result ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(result))

                        // setValue is allowed here because observeOn moved this callback to the
                        // main thread; observers of data get the response now.
                        data.value = result
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                }
            )
        // Returned before the request completes; callers must observe it rather than read its
        // value straight away.
        return data
    }

    /**
     * Follows the same flow as merchantCheckMobileNumber, but adds userID to the body and returns
     * a merchant list response.
     */
    fun checkMobNumberForAddLead(context: Context,
                                 authToken: String, countryCode: String, mobile: String, userID : String
    ): MutableLiveData<ApiResponseModels.MerchantListResponse> {

        val data = MediatorLiveData<ApiResponseModels.MerchantListResponse>()

        val map = HashMap<String, String>()
        map["countryCode"] = countryCode
        map["mobile"] = mobile
        // The only extra field compared with the merchant check, so the two endpoints share their
        // countryCode/mobile body layout.
        map["userID"] = userID

        AppLog.printLog("RequestMap", Gson().toJson(map))

        (context as BaseActivity).showDialog()
        val call = apiInterface!!.checkMobNumberForAddLead(authToken, ApiUrls.getJSONRequestBody(map))
        call
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", "" + it.message.toString())
                context.dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", (it).code())
                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { _ ->
                                retryDialog.dismiss()
                                // The retry repeats the call with all five original arguments, and
                                // a second 503 opens another retry dialog from inside that nested
                                // call.
                                data.addSource(checkMobNumberForAddLead(context, authToken, countryCode, mobile, userID)) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(
                                R.string.something_went_wrong
                            ))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { result ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(result))

                        data.value = result
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                }
            )
        return data
    }

    /**
     * Uses the same show-dialog, request, error-handling and retry flow as the two mobile checks,
     * but with a body built from the user ID and group type.
     */
    fun getSyncServerDataCount(context: Context,
                               authToken: String, userID : String, groupType : String
    ): MutableLiveData<ApiResponseModels.GetSyncSaleRouteDataResponse> {

        val data = MediatorLiveData<ApiResponseModels.GetSyncSaleRouteDataResponse>()

        val map = HashMap<String, String>()
        map["userID"] = userID
        // The same userID value is sent under two keys, userID and erpId, so both fields always
        // match.
        map["erpId"] = userID
        map["groupType"] = groupType

        AppLog.printLog("RequestMap", Gson().toJson(map))

        (context as BaseActivity).showDialog()
        val call = apiInterface!!.getSyncServerDataCount(authToken, ApiUrls.getJSONRequestBody(map))
        call
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", "" + it.message.toString())
                context.dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", (it).code())
                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { _ ->
                                retryDialog.dismiss()
                                data.addSource(getSyncServerDataCount(context, authToken, userID, groupType)) { data.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { result ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(result))

                        // On success this is the only place data gets a value; after a 503 it can
                        // also receive a value forwarded from a retried call.
                        data.value = result
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                }
            )
        // As in the other methods, callers get an empty LiveData that is filled in later.
        return data
    }

}

/*
 * Sends three manual-recharge requests (a filtered bank list, a date-ranged recharge list and an
 * add-recharge submission) and returns each result as LiveData for the caller to observe. Each
 * method builds a request body, may show the activity's progress dialog, runs the call on the io
 * scheduler and delivers results on the main thread. On success the handler dismisses the dialog
 * and sets the LiveData value. On error it dismisses the dialog and shows a toast, or for HTTP 503
 * offers a retry that reruns the same method and forwards its result into the first LiveData. The
 * context passed in must be a BaseActivity, because the dialog and toast calls cast it.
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
import com.quamenix.retailer.AppPrefences.AppPreference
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

/**
 * Each instance builds its ApiInterface when it is constructed, and every method, and every retry
 * it starts, uses that same service object.
 */
class ManualRechargeRepository {

    /**
     * Filled by getInstance. The field belongs to this instance, so each repository caches its own
     * separate repository.
     */
    private var mRepository: ManualRechargeRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * The first call on an instance creates a new ManualRechargeRepository and stores it, and
     * later calls on the same instance return that one. The returned object starts with its own
     * empty mRepository.
     */
    fun getInstance(): ManualRechargeRepository {
        if (mRepository == null) mRepository = ManualRechargeRepository()
        return mRepository as ManualRechargeRepository
    }


    /**
     * Posts a paged, filtered list request. The returned LiveData is empty at first and gets a
     * value only on success, including a 503 retry; on any other error it never receives one.
     */
    fun getBankList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        userID: String,
        searchTxt: String,
        Type: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.MerchantListResponse> {
        // A MediatorLiveData is returned under the MutableLiveData type so that a 503 retry can
        // attach the retried call's LiveData as a source and copy its value across.
        val mutableLiveData = MediatorLiveData<ApiResponseModels.MerchantListResponse>()
        val map = HashMap<String, Any>()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["Type"] = Type
        // branchID is read from stored preferences on every call instead of being passed in.
        map["branchID"] = AppPreference.getBranchSr(context)


        // The same map is logged as JSON and then turned into the request body.
        AppLog.printLog("RequestMap", Gson().toJson(map))
        // Only opening the dialog depends on showDialog. Both handlers dismiss it either way.
        if (showDialog)
            (context as BaseActivity).showDialog()

        // observeOn comes before subscribeOn, but subscribeOn still moves the request onto the io
        // scheduler. Everything downstream, including doOnError and both subscribe lambdas, runs
        // on the main thread, which setting LiveData.value and touching views requires.
        apiInterface!!.getBankList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // doOnError runs before the error consumer below, and that consumer only logs, so
                // this block is where the user sees the failure. SocketTimeoutException is itself
                // an IOException, so both get the slow-connection text, and any other throwable
                // type only dismisses the dialog.
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // A 503 shows RetryDialog instead of a toast; its button dismisses the
                        // dialog and resends the request.
                        if (throwable.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                                retryDialog.dismiss()
                                // Each retry creates a fresh LiveData, so addSource never gets a
                                // duplicate source. MediatorLiveData listens to its sources only
                                // while it has an active observer, so the value is forwarded only
                                // then. A retry that hits 503 again opens its own dialog and
                                // chains one more source.
                                mutableLiveData.addSource(getBankList(context, authToken, index, pgSize, userID, searchTxt, Type, showDialog)) { mutableLiveData.value = it }
                            })
                            retryDialog.show()
                        } else
                            context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException, is IOException -> context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            ?.subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // If anything in this block throws, including the BaseActivity cast, the
                        // exception is caught and printed, and the LiveData keeps no value.
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        mutableLiveData.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }
            )
        // Returned at once, before the network call finishes, so callers get the result only by
        // observing it.
        return mutableLiveData
    }


    fun getManualRechargeList(
        context: Context
        , authToken: String, index: String, pgSize: String,
        fromDate: String,
        toDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.ManualRechargeListResponse> {
        // Follows the same flow as getBankList, but with a fromDate/toDate range instead of search
        // filters and with no branchID in the body.
        val mutableLiveData = MediatorLiveData<ApiResponseModels.ManualRechargeListResponse>()
        val map = HashMap<String, Any>()
        map["index"] = index
        map["pgSize"] = pgSize
        map["fromDate"] = fromDate
        map["toDate"] = toDate


        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showDialog)
            (context as BaseActivity).showDialog()

        apiInterface!!.getManualRechargeList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // Here the 503 retry button reruns this method with the same index, page size and
                // dates.
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                                retryDialog.dismiss()
                                // The retried call's LiveData becomes a source of this one, so
                                // observers of the first result also get the retried list.
                                mutableLiveData.addSource(getManualRechargeList(context, authToken, index, pgSize, fromDate, toDate, showDialog)) { mutableLiveData.value = it }
                            })
                            retryDialog.show()
                        } else
                            context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException, is IOException -> context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            ?.subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Set on the main thread, so active observers get the list straight away.
                        mutableLiveData.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }
            )
        // Returned before the response arrives. A retry's value is forwarded only while someone
        // observes it.
        return mutableLiveData
    }


    fun getAddManualRecharge(
        context: Context,
        authToken: String,
        mMyData: ApiResponseModels.Response.UserList,
        mBankData: ApiResponseModels.MerchantListResponse.Response.ObjLst,
        mBranchData: ApiResponseModels.LeadLocationReponse.Response,
        amt: String?,
        partyType: String?,
        voucherTaxType: String,
        orderAgainst: String?,
        conversionCurrency: String?,
        conversionRate: String?,
        payMode: String?,
        taxInclusion: String?,
        clickType: String?,
        userID: String?,
        billType: String?,
        rcptType: String?,
        billToPartyACTBSr: String?,
        billFromPartyAcTBSr: String?,
        orderDate: String?,
        netAmt: String?,
        totalAmt: String?,
        payableAmt: String?,
        remarks: String?,
        imgUrl: String?,
        billToGroupSr: String?,
        billToGroupType: String?,
        billFromGroupSr: String?,
        billFromGroupType: String?,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AddDesposirResponse> {
        // Unlike the two list calls, nothing is logged before sending.
        // ApiUrls.getRequestBodyManualRecharge builds the body from the selected user, bank and
        // branch objects plus every other argument as given.
        val mutableLiveData = MediatorLiveData<ApiResponseModels.AddDesposirResponse>()
        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getAddManualRecharge(
            authToken,
            ApiUrls.getRequestBodyManualRecharge(
                mMyData,
                mBankData,
                mBranchData,
                amt,
                partyType,
                voucherTaxType,
                orderAgainst,
                conversionCurrency,
                conversionRate,
                payMode,
                taxInclusion,
                clickType,
                userID,
                billType,
                rcptType,
                billToPartyACTBSr,
                billFromPartyAcTBSr,
                orderDate,
                netAmt,
                totalAmt,
                payableAmt,
                remarks,
                imgUrl,
                billToGroupSr,
                billToGroupType,
                billFromGroupSr,
                billFromGroupType
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // A 503 opens a dialog whose button closes it and resends. Other HTTP codes show a
                // generic toast, and I/O failures show the slow-connection message.
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                                retryDialog.dismiss()
                                // The retry resubmits every original argument unchanged, so the
                                // server receives the same recharge data again after the 503.
                                mutableLiveData.addSource(getAddManualRecharge(context, authToken, mMyData, mBankData, mBranchData, amt, partyType, voucherTaxType, orderAgainst, conversionCurrency, conversionRate, payMode, taxInclusion, clickType, userID, billType, rcptType, billToPartyACTBSr, billFromPartyAcTBSr, orderDate, netAmt, totalAmt, payableAmt, remarks, imgUrl, billToGroupSr, billToGroupType, billFromGroupSr, billFromGroupType, showDialog)) { mutableLiveData.value = it }
                            })
                            retryDialog.show()
                        } else
                            context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException, is IOException -> context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            .subscribe(Consumer<ApiResponseModels.AddDesposirResponse?> {
                // Explicit Consumer types replace the lambdas used above, but the success path
                // otherwise matches the list calls: dismiss, log, publish, and catch any
                // exception.
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // Observers get the AddDesposirResponse through this same LiveData, whether it
                    // comes from this call or from a retry.
                    mutableLiveData.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, Consumer<Throwable> {
                // Errors arrive here after doOnError has already handled them for the user, so
                // this only logs.
                AppLog.printLog("ThrowableError", it.toString())
            })
        // Returned before the submission completes.
        return mutableLiveData
    }

}

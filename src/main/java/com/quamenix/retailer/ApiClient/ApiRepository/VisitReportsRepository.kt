/*
 * Wraps the visit-report and CRM form endpoints of ApiInterface so that each public method sends
 * one request and returns its result as LiveData. Every method follows the same path: build the
 * request from string fields (or, for form submission, from a model through ApiUrls), log it,
 * optionally show the progress dialog, run the call on the IO scheduler, and handle the result on
 * the main thread. A success dismisses the dialog and sets the MediatorLiveData. An error
 * dismisses the dialog and either shows a message or offers a retry that calls the same method
 * again and forwards its result through addSource. The last two methods check connectivity first
 * and pass errors to showNetworkError instead of checking status codes inline.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew.Response
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormListReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmHistoryDetailsResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmVisitReportHistoryResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.RouteCutOffTimeResponse
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling.getRetryDialog
import com.quamenix.retailer.ApiClient.NetworkHandling.isConnected
import com.quamenix.retailer.ApiClient.NetworkHandling.showNetworkError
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
import java.util.ArrayList
import java.util.HashMap

/**
 * Each call returns a MutableLiveData that is filled only on success, including a request sent
 * again from the 503 retry dialog. On any other failure it stays empty and the user gets a dialog
 * or toast instead. Every method casts context to BaseActivity
 * for the progress dialog, so callers must pass a BaseActivity.
 */
class VisitReportsRepository {

    /**
     * Holds the instance created by getInstance. It is a per-object field, not a shared one, so
     * each VisitReportsRepository caches its own.
     */
    private var mRepository: VisitReportsRepository? = null
    /**
     * Built once by ApiClient.createService when this object is constructed and shared by every
     * method. Each VisitReportsRepository builds its own, including one created by getInstance.
     */
    private val apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    /**
     * On the first call this creates another VisitReportsRepository, and every later call on the
     * same receiver returns that same object. Because mRepository is an instance field, two
     * different receivers give two different cached instances.
     */
    fun getInstance(): VisitReportsRepository {
            if (mRepository == null) {
                mRepository = VisitReportsRepository()
            }
            // The !! cannot throw here: the branch above assigns the field whenever it is null,
            // and nothing else in this class writes it.
            return mRepository!!
        }

    /**
     * The six filter and paging values go out as strings, unchecked and unchanged. For example,
     * index "0", pgSize "10" and an empty searchTxt are sent exactly as given.
     */
    fun getCrmFormList(
        context: Context, authToken: String, userID: String,
        index: String, pgSize: String, searchTxt: String,
        targetAudienceByPartyAcSr: String,
        formType: String, isShowProgress: Boolean
    ): MutableLiveData<CrmFormListReponse> {
        // A MediatorLiveData is used so a retry can attach the re-sent call's LiveData as a
        // source. Callers see only the MutableLiveData type.
        val CrmFormList = MediatorLiveData<CrmFormListReponse>()
        val map = HashMap<String, String>()
        map["userID"] = userID
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["targetAudienceByPartyAcSr"] = targetAudienceByPartyAcSr
        map["formType"] = formType
        // This string is built only for the log line. The body that is actually sent is made from
        // the same map by ApiUrls.getJSONRequestBody.
        val json = Gson().toJson(map).toString()
        AppLog.printLog("RequestMap", "" + json)
        // When this is false no dialog is shown, yet the error and success paths below still call
        // dismissDialog.
        if (isShowProgress) {
            (context as BaseActivity).showDialog()
        }
        // subscribeOn moves the network call to the IO pool. observeOn brings doOnError and both
        // subscribe callbacks back to the main thread, which is required because LiveData.value
        // may only be set on the main thread.
        apiInterface.getCrmFormList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", "" + throwable.message)
                (context as BaseActivity).dismissDialog()
                // doOnError runs before the error consumer given to subscribe, so the dialog and
                // user message are handled here and that consumer only logs. An HttpException is
                // sorted by status code, and only non-HTTP failures reach the timeout and IO
                // check.
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        // A 503 opens a retry dialog whose button closes it and sends the
                        // request again.
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Trace: the first request gets a 503 and the user taps retry. A fresh
                            // call returns new LiveData, and once that call succeeds its value is
                            // copied into CrmFormList, so observers of the original object receive
                            // it. Another 503 nests the same pattern one level deeper. Values are
                            // forwarded only while CrmFormList has an active observer.
                            CrmFormList.addSource(getCrmFormList(context, authToken, userID, index, pgSize, searchTxt, targetAudienceByPartyAcSr, formType, isShowProgress)) { CrmFormList.value = it }
                        }
                        retryDialog.show()
                    } else {
                        // Any HTTP status other than 503, such as 401 or 500, ends here with no
                        // retry, and the LiveData stays unset.
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    // SocketTimeoutException is itself an IOException, so both show this one
                    // message. A throwable that is neither an HTTP nor an IO error shows nothing
                    // to the user and is only logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    val json = Gson().toJson(response).toString()
                    AppLog.printLog("ResponseApi", "" + json)
                    // This runs on the main thread, so active observers receive the response right
                    // away.
                    CrmFormList.value = response
                } catch (e: Exception) {
                    // Catches a failure in the cast, the logging or the assignment. In that case
                    // the LiveData is left without a value, just as after a failed request.
                    println(e.printStackTrace())
                }
            }
            ) { e ->
                AppLog.printLog(
                    "ThrowableError",
                    "" + e
                )
            }
        // The object is returned before the request finishes. Callers must observe it rather than
        // read value immediately.
        return CrmFormList
    }

    /**
     * Same flow as getCrmFormList, but only userID, sr and pgSize are sent, and the reply is
     * parsed as CrmFormDetailReponse.
     */
    fun getCrmFormDetails(
        context: Context, authToken: String, userID: String,
        sr: String, pgSize: String,
        isShowProgress: Boolean
    ): MutableLiveData<CrmFormDetailReponse> {
        val CrmFormDetail = MediatorLiveData<CrmFormDetailReponse>()
        val map = HashMap<String, String>()
        map["userID"] = userID
        map["sr"] = sr
        map["pgSize"] = pgSize
        val json = Gson().toJson(map).toString()
        AppLog.printLog("RequestMap", "" + json)
        if (isShowProgress) {
            (context as BaseActivity).showDialog()
        }
        apiInterface.getCrmFormDetails(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", "" + throwable.message)
                (context as BaseActivity).dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    // The cast on the line above makes Kotlin treat context as BaseActivity for
                    // the rest of this lambda, so RetryDialog and showToast receive it as
                    // BaseActivity.
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry passes every argument unchanged, including isShowProgress,
                            // so the progress dialog shows again for the new attempt whenever it
                            // showed the first time.
                            CrmFormDetail.addSource(getCrmFormDetails(context, authToken, userID, sr, pgSize, isShowProgress)) { CrmFormDetail.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    val json = Gson().toJson(response).toString()
                    AppLog.printLog("ResponseApi", "" + json)
                    // Only a successful reply reaches this assignment. Error replies never set
                    // CrmFormDetail.
                    CrmFormDetail.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }
            ) { e ->
                AppLog.printLog(
                    "ThrowableError",
                    "" + e
                )
            }
        return CrmFormDetail
    }

    /**
     * Sends the same three fields as getCrmFormDetails but through getCrmFormDetailsNew, and
     * parses the reply as CrmFormDetailsResponseNew. The two methods are not interchangeable
     * because their response types differ.
     */
    fun getCrmFormDetailsNew(
        context: Context, authToken: String,
        userID: String, sr: String, pgSize: String, isShowProgress: Boolean
    ): MutableLiveData<CrmFormDetailsResponseNew> {
        val crmFormDetail = MediatorLiveData<CrmFormDetailsResponseNew>()
        val map = HashMap<String, String>()
        map["userID"] = userID
        map["sr"] = sr
        map["pgSize"] = pgSize
        val json = Gson().toJson(map).toString()
        AppLog.printLog("RequestMap", "" + json)
        if (isShowProgress) {
            (context as BaseActivity).showDialog()
        }
        apiInterface.getCrmFormDetailsNew(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", "" + throwable.message)
                (context as BaseActivity).dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Forwards the retried call's result into crmFormDetail, so the caller
                            // keeps observing the object it first received.
                            crmFormDetail.addSource(getCrmFormDetailsNew(context, authToken, userID, sr, pgSize, isShowProgress)) { crmFormDetail.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    val json = Gson().toJson(response).toString()
                    AppLog.printLog("ResponseApi", "" + json)
                    crmFormDetail.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }
            ) { e ->
                AppLog.printLog(
                    "ThrowableError",
                    "" + e
                )
            }
        return crmFormDetail
    }

    /**
     * Submits a filled form. The body comes from ApiUrls.getRequestForVisitReportNew, which
     * combines the form model with the customer identity, location strings and question list, and
     * the reply is parsed as CommonResponseModel.
     */
    fun getCrmFormSubmitNew(
        context: Context, authToken: String, mModel: Response,
        partyAcAlias: String, customerAlias: String, latitude: String,
        longitude: String, accuracy: String, customerSr: String, customerName: String,
        erpId: String, mQList: ArrayList<ObjQue>, isShowProgress: Boolean
    ): MutableLiveData<CommonResponseModel> {
        val crmFormDetail = MediatorLiveData<CommonResponseModel>()
        // Only mModel is logged. The location, customer and question values added to the request
        // body below do not appear in this log line.
        val json = Gson().toJson(mModel).toString()
        AppLog.printLog("RequestMap", "" + json)
        if (isShowProgress) {
            (context as BaseActivity).showDialog()
        }
        // The body is built each time this method runs. A retry calls the method again, so it
        // rebuilds the body from the same mModel and mQList objects, and any changes made to them
        // before the retry tap go into the resent request.
        apiInterface.getCrmFormSubmit(
            authToken, ApiUrls.getRequestForVisitReportNew(
                context, mModel, partyAcAlias, customerAlias, latitude,
                longitude, accuracy, customerSr, customerName, erpId, mQList
            )
        )
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", "" + throwable.message)
                (context as BaseActivity).dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // A retry sends the whole form again with the same location and
                            // customer values as the first attempt.
                            crmFormDetail.addSource(getCrmFormSubmitNew(context, authToken, mModel, partyAcAlias, customerAlias, latitude, longitude, accuracy, customerSr, customerName, erpId, mQList, isShowProgress)) { crmFormDetail.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    val json = Gson().toJson(response).toString()
                    AppLog.printLog("ResponseApi", "" + json)
                    // The submission result reaches the caller only on success. A failed submit
                    // leaves this LiveData empty, so the caller cannot tell "not yet answered"
                    // from "failed" by value alone.
                    crmFormDetail.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }
            ) { e ->
                AppLog.printLog(
                    "ThrowableError",
                    "" + e
                )
            }
        return crmFormDetail
    }

    /**
     * All ten filter fields, including the date range and isDownload, are sent as strings under
     * the keys below. fromDate and toDate go out in whatever format the caller passes.
     */
    fun getCrmReportHistory(
        context: Context, authToken: String, pgSize: String,
        userID: String, index: String, isDownload: String,
        searchTxt: String, fromDate: String, toDate: String, partyID: String,
        formID: String, formType: String,
        isShowProgress: Boolean
    ): MutableLiveData<CrmVisitReportHistoryResponse> {
        val VisitReport = MediatorLiveData<CrmVisitReportHistoryResponse>()
        val map = HashMap<String, String>()
        map["pgSize"] = pgSize
        map["userID"] = userID
        map["index"] = index
        map["isDownload"] = isDownload
        map["searchTxt"] = searchTxt
        map["fromDate"] = fromDate
        map["toDate"] = toDate
        map["partyID"] = partyID
        map["formID"] = formID
        map["formType"] = formType
        val json = Gson().toJson(map).toString()
        AppLog.printLog("RequestMap", "" + json)
        if (isShowProgress) {
            (context as BaseActivity).showDialog()
        }
        apiInterface.getCrmReportHistory(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", "" + throwable.message)
                (context as BaseActivity).dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Every filter is passed again as given, so the retried request asks
                            // for the same page and date range as the failed one.
                            VisitReport.addSource(getCrmReportHistory(context, authToken, pgSize, userID, index, isDownload, searchTxt, fromDate, toDate, partyID, formID, formType, isShowProgress)) { VisitReport.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    val json = Gson().toJson(response).toString()
                    AppLog.printLog("ResponseApi", "" + json)
                    // The history page reaches observers here. Paging is driven by the caller
                    // through index and pgSize, not by this method.
                    VisitReport.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }
            ) { e ->
                AppLog.printLog(
                    "ThrowableError",
                    "" + e
                )
            }
        return VisitReport
    }

    /**
     * Fetches one history entry identified by parentID and id for the given user. It follows the
     * same error and retry flow as the methods above.
     */
    fun getCrmReportHistoryDetails(
        context: Context, authToken: String, parentID: String,
        userID: String, id: String,
        isShowProgress: Boolean
    ): MutableLiveData<CrmHistoryDetailsResponse> {
        val VisitReportDetails = MediatorLiveData<CrmHistoryDetailsResponse>()
        val map = HashMap<String, String>()
        map["parentID"] = parentID
        map["userID"] = userID
        map["id"] = id
        val json = Gson().toJson(map).toString()
        AppLog.printLog("RequestMap", "" + json)
        if (isShowProgress) {
            (context as BaseActivity).showDialog()
        }
        apiInterface.getCrmReportHistoryDetails(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", "" + throwable.message)
                (context as BaseActivity).dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // As in the other methods, the nested call's LiveData becomes a
                            // source, so the result lands in the LiveData already returned to the
                            // caller.
                            VisitReportDetails.addSource(getCrmReportHistoryDetails(context, authToken, parentID, userID, id, isShowProgress)) { VisitReportDetails.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }

            }
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    val json = Gson().toJson(response).toString()
                    AppLog.printLog("ResponseApi", "" + json)
                    // Set only after a successful reply, and only if the cast and logging above
                    // did not throw.
                    VisitReportDetails.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }
            ) { e ->
                AppLog.printLog(
                    "ThrowableError",
                    "" + e
                )
            }
        return VisitReportDetails
    }

    /**
     * Unlike the methods above, this checks connectivity before building the request, and it hands
     * error handling to showNetworkError instead of checking status codes inline.
     */
    fun getLeadDetailsWithContact(
        context: Context, authToken: String,
        PartyACSr: String, userID: String,
        Type: String, isShowProgress: Boolean
    ): MutableLiveData<LeadLocationReponse> {
        val leadDetails = MediatorLiveData<LeadLocationReponse>()
        // When offline, no request is sent. getRetryDialog is called instead, and this call never
        // sets the returned LiveData.
        if (isConnected(context)) {
            val map = HashMap<String, String>()
            // PartyACSr and Type are sent with capital letters. JSON keys are case-sensitive, so
            // they must stay exactly as written.
            map["PartyACSr"] = PartyACSr
            map["userID"] = userID
            map["Type"] = Type
            val json = Gson().toJson(map).toString()
            AppLog.printLog("RequestMap", "" + json)
            if (isShowProgress) {
                (context as BaseActivity).showDialog()
            }
            apiInterface.getLeadDetailsWithContact(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { throwable ->
                    AppLog.printLog("ResponseError", "" + throwable.message)
                    (context as BaseActivity).dismissDialog()
                    // The lambda given to showNetworkError runs this method again and forwards the
                    // new result into leadDetails. Which errors lead to that lambda running is
                    // decided inside showNetworkError.
                    showNetworkError(context,throwable) { leadDetails.addSource(getLeadDetailsWithContact(context, authToken, PartyACSr, userID, Type, isShowProgress)) { leadDetails.value = it } }
                }
                .subscribe({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        val json = Gson().toJson(response).toString()
                        AppLog.printLog("ResponseApi", "" + json)
                        leadDetails.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }
                ) { e ->
                    AppLog.printLog(
                        "ThrowableError",
                        "" + e
                    )
                }
        } else {
            // Nothing here wires this dialog to call the method again.
            getRetryDialog(context,1)
        }
        // Returned empty in the offline branch, and otherwise filled later by the subscription.
        return leadDetails
    }

    /**
     * Requests route cut-off times for one partyAcTBSr with paging. It follows the same
     * connectivity check and showNetworkError path as getLeadDetailsWithContact.
     */
    fun getRouteCutOffTime(
        context: Context, authToken: String,
        partyAcTBSr: String, userID: String,
        index: String, pgSize: String, isShowProgress: Boolean
    ): MutableLiveData<RouteCutOffTimeResponse> {
        val CutOffTime = MediatorLiveData<RouteCutOffTimeResponse>()
        // Offline behaviour matches getLeadDetailsWithContact: no request is sent and the LiveData
        // stays empty.
        if (isConnected(context)) {
            val map = HashMap<String, String>()
            map["partyAcTBSr"] = partyAcTBSr
            // This request uses lowercase keys such as userid and pgsize, unlike the userID and
            // pgSize used elsewhere in this class. Each key must match its endpoint exactly.
            map["userid"] = userID
            map["index"] = index
            map["pgsize"] = pgSize
            // These three fields are always sent with fixed values: searchtxt and toemailid as
            // empty strings, and isDownload as the string "false" rather than a JSON boolean.
            map["searchtxt"] = ""
            map["toemailid"] = ""
            map["isDownload"] = "false"
            val json = Gson().toJson(map).toString()
            AppLog.printLog("RequestMap", "" + json)
            if (isShowProgress) {
                (context as BaseActivity).showDialog()
            }
            apiInterface.getRouteCutOffTime(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { throwable ->
                    AppLog.printLog("ResponseError", "" + throwable.message)
                    (context as BaseActivity).dismissDialog()
                    // The retry lambda re-sends with the caller's original partyAcTBSr, userID,
                    // index and pgSize. The fixed fields above are rebuilt unchanged.
                    showNetworkError(context,throwable) { CutOffTime.addSource(getRouteCutOffTime(context, authToken, partyAcTBSr, userID, index, pgSize, isShowProgress)) { CutOffTime.value = it } }
                }
                .subscribe({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        val json = Gson().toJson(response).toString()
                        AppLog.printLog("ResponseApi", "" + json)
                        // Delivered on the main thread through observeOn, after the progress
                        // dialog has been dismissed.
                        CutOffTime.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }
                ) { e ->
                    AppLog.printLog(
                        "ThrowableError",
                        "" + e
                    )
                }
        } else {
            // This offline path returns without showing any progress dialog.
            getRetryDialog(context,1)
        }
        // Callers must observe this object. A retried result arrives on it through addSource, not
        // through a new return value.
        return CutOffTime
    }
}

/*
 * Wraps a set of POST calls to the backend behind LiveData results for the UI: driver lookup,
 * stock vouchers, packaging material lists and submission, group names, package history, OTP send
 * and verify, and notifications. Each public method checks connectivity, builds a body from its
 * arguments (a string map, or for the packaging submit a body made by ApiUrls), may show the
 * activity's progress dialog, and subscribes to the matching ApiInterface call. Network work runs
 * on the io scheduler and results come back on the main thread, where they are logged, the dialog
 * is dismissed and the value is stored in that call's own MediatorLiveData. Failures go to
 * NetworkHandling.showNetworkError, whose retry callback runs the same method again and chains the
 * new result in as a source. The only state the methods share is the ApiInterface built in init,
 * so they may be called in any order.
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
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Repository for crate, stock, packaging, OTP and notification calls. Each method returns a new
 * MutableLiveData at once and sets its value later, and only when the call succeeds (a 503 retry
 * from the dialog included). Offline, on error, or when the success handler throws, the LiveData
 * is never set, so callers must observe the instance returned by that call.
 */
class CratesRepository {

    /**
     * Assigned once in init and used by every request method. Each method subscribes to a new call
     * from it, so no per-request state is kept on the repository.
     */
    private var apiInterface: ApiInterface

    init {
        // Runs at construction, so every CratesRepository builds its own ApiInterface, including
        // the one created by instance.
        this.apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /**
     * Backing cache for instance. It is an ordinary member, not a companion member, so each
     * CratesRepository object has its own copy and it starts out null.
     */
    private var mRepository: CratesRepository? = null
    /**
     * Creates a second CratesRepository on the first read and returns that same object on later
     * reads through the same owner. Reading it needs an existing repository to call it on.
     */
    val instance: CratesRepository get() {
        if (mRepository == null) {
            mRepository = CratesRepository()
        }
        return mRepository!!
    }

    /**
     * Searches contacts by text for the given type, group and lead status. All five string filters
     * are sent exactly as passed.
     */
    fun getSearchDriverNumber(
        context: Context, authToken : String,
        userID: String, contactSearchTxt: String, type: String,
        underGroupSr : String,  leadStatus : String, showDialog: Boolean,
    ): MutableLiveData<ApiResponseModels.DriverDetailsResponse> {
        // A MediatorLiveData is needed so that the LiveData returned by a retry can be attached as
        // a source. Callers only see it through the narrower MutableLiveData return type.
        val data = MediatorLiveData<ApiResponseModels.DriverDetailsResponse>()
        // The connectivity check comes first. When it fails, no request, log entry or progress
        // dialog is made.
        if (NetworkHandling.isConnected(context)) {
            val requestMap: HashMap<String, String> = HashMap()
            requestMap["userID"] = userID
            requestMap["contactSearchTxt"] = contactSearchTxt
            requestMap["Type"] = type
            requestMap["underGroupSr"] = underGroupSr
            requestMap["leadStatus"] = leadStatus
            // The request carries no index field and a page size fixed at 100, whatever the
            // caller's filters are.
            requestMap["pgSize"] = "100"
            // Logs the request map as JSON before sending. Gson serialises the HashMap in its
            // iteration order, not in insertion order.
            AppLog.printLog("RequestMap", Gson().toJson(requestMap))
            // The cast requires context to be a BaseActivity. Any other Context throws
            // ClassCastException here when showDialog is true.
            if (showDialog) (context as BaseActivity).showDialog()
            // subscribeOn affects the whole chain wherever it is placed, so the request runs on
            // the io scheduler. observeOn moves doOnError and both subscribe callbacks to the main
            // thread, which setting data.value requires.
            apiInterface.getSearchDriverNumber(
                    authToken,
                    ApiUrls.getJSONRequestBody(requestMap)
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // doOnError runs before the error consumer below. The dismissal that follows
                    // is not guarded by showDialog, so in this method context must be a
                    // BaseActivity even when showDialog is false.
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // The retry lambda calls this method again with the same arguments and adds
                    // the new LiveData as a source. Each value it receives is copied into data,
                    // but MediatorLiveData only forwards while data has an active observer.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getSearchDriverNumber(context, authToken, userID, contactSearchTxt, type, underGroupSr, leadStatus, showDialog)) { data.value = it } }
                }
                .subscribe({
                    // The try covers the cast, the logging and the assignment. A throw from any of
                    // them is caught, which leaves data unset while the dialog may already be
                    // closed.
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(it)
                        )
                        // The !! turns a null response into a NullPointerException, which the
                        // catch below swallows, so no null is ever stored.
                        data.value = it!!
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, {
                    // The final error consumer only logs, because doOnError has already shown the
                    // error. Without this consumer, RxJava would send the error to its global
                    // handler instead.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            // In the offline branch, the retry dialog is given no callback that reaches data. This
            // LiveData is therefore never set, and a retry from the caller has to call the method
            // again.
            NetworkHandling.getRetryDialog(context, 1)
        }

        return data
    }

    //GET STOCK VOUCHER DETAILS
    fun getStockVoucherDetails(
        context: Context, authToken : String,
        userID: String, index: String, pgSize: String,
        searchTxt: String, partyAcSr: String, branchPartyAcSr: String,
        fromDate: String, toDate: String, itemType: String,
        itemSr: String,
        showDialog: Boolean,
    ): MutableLiveData<ApiResponseModels.StockItemDetailsResponse> {
        // Paged stock voucher query. index, pgSize and both dates are passed through as strings
        // with no checks, so their format is whatever the caller supplies.
        val data = MediatorLiveData<ApiResponseModels.StockItemDetailsResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap: HashMap<String, String> = HashMap()
            requestMap["userID"] = userID
            requestMap["index"] = index
            requestMap["pgSize"] = pgSize
            requestMap["searchTxt"] = searchTxt
            requestMap["partyAcSr"] = partyAcSr
            requestMap["branchPartyAcSr"] = branchPartyAcSr.toString()
            requestMap["fromDate"] = fromDate
            requestMap["toDate"] = toDate
            // accessRight is always sent as the fixed string "0". No argument controls it.
            requestMap["accessRight"] = "0"
            requestMap["itemSr"] = itemSr

            // In this method every cast is guarded by showDialog. With showDialog false, any
            // Context works for the dialog calls.
            if (showDialog) (context as BaseActivity).showDialog()

            // Unlike the driver search, this method does not log the request map before sending.
            apiInterface.getStockVoucherDetails(
                authToken.toString(),
                ApiUrls.getJSONRequestBody(requestMap)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // Here the network error is shown before the progress dialog is dismissed. The
                    // retry repeats the whole query with the same page index, so it reloads the
                    // same page rather than the next one.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getStockVoucherDetails(context, authToken, userID, index, pgSize, searchTxt, partyAcSr, branchPartyAcSr, fromDate, toDate, itemType, itemSr, showDialog)) { data.value = it } }
                    if (showDialog) (context as BaseActivity).dismissDialog()
                }
                .subscribe({
                    try {
                        // This guarded dismissal matches the error path, so the dialog is closed
                        // only if this call opened it.
                        if (showDialog) (context as BaseActivity).dismissDialog()

                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(it)
                        )

                        data.value = it!!
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * Lists packaging material for one party account and group, filtered by searchTxt.
     */
    fun getMaterialPackageList(
        context: Context, authToken : String,
        userID: String, searchTxt: String, partyAcTBSr: String,
        groupTBSr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.UnloadPacakingMaterialResponse>{
        // As in the driver search, both dismiss calls cast context without checking showDialog. A
        // BaseActivity is therefore required even when no dialog is shown.
        var data = MediatorLiveData<ApiResponseModels.UnloadPacakingMaterialResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap : HashMap<String, String> = HashMap<String, String>()
            requestMap["userID"] = userID
            requestMap["searchTxt"] = searchTxt
            requestMap["partyAcTBSr"] = partyAcTBSr
            requestMap["groupTBSr"] = groupTBSr

            // Logs the four request fields as JSON before the call.
            AppLog.printLog("RequestMap",Gson().toJson(requestMap))
            if (showDialog) (context as BaseActivity).showDialog()
            apiInterface.getMaterialPackageList(authToken.toString(),ApiUrls.getJSONRequestBody(requestMap)).
            observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).doOnError {
                // This method closes the progress dialog before showing the network error, the
                // reverse of the methods that check showDialog.
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                // The retry re-sends the same four filters and forwards the new result into data.
                NetworkHandling.showNetworkError(context, it) { data.addSource(getMaterialPackageList(context, authToken, userID, searchTxt, partyAcTBSr, groupTBSr, showDialog)) { data.value = it } }
            }.subscribe({
                try {
                    (context as BaseActivity).dismissDialog()

                    AppLog.printLog("ResponseApi",Gson().toJson(it))
                    // Stored on the main thread because of the observeOn above. A null response
                    // ends in the catch, leaving data unset.
                    data.value = it!!

                }catch (e :Exception){
                    e.printStackTrace()
                    println(Unit)
                }

            },{
                AppLog.printLog("ThrowableError", it.toString())
            })
        }else{
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    //GET DRIVER GROUP SR
    fun getDriverGroupSr(
        context: Context, authToken : String,
        userID: String, searchTxt: String, groupTypeStr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.GroupNamesResponse>  {
        // Sends only userID, searchTxt and groupTypeStr. groupTypeStr is forwarded as given, with
        // no mapping.
        var data = MediatorLiveData<ApiResponseModels.GroupNamesResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap : HashMap<String, String> = HashMap<String, String>()
            requestMap["userID"] = userID
            requestMap["searchTxt"] = searchTxt
            requestMap["groupTypeStr"] =  groupTypeStr

            AppLog.printLog("RequestMap",Gson().toJson(requestMap))
            // The dialog is shown only when asked for, and both dismissals below check the same
            // flag.
            if (showDialog) (context as BaseActivity).showDialog()
            apiInterface.getDriverGroupSr(authToken.toString(),ApiUrls.getJSONRequestBody(requestMap)).
            observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                // The retry re-runs the lookup with identical arguments. Only a successful retry
                // reaches data.
                NetworkHandling.showNetworkError(context, it) { data.addSource(getDriverGroupSr(context, authToken, userID, searchTxt, groupTypeStr, showDialog)) { data.value = it } }
                if (showDialog) (context as BaseActivity).dismissDialog()
            }.subscribe({
                try {
                    // Dismissal comes before logging, so the dialog closes even if the Gson
                    // logging or the assignment then throws into the catch.
                    if (showDialog) (context as BaseActivity).dismissDialog()

                    AppLog.printLog("ResponseApi",Gson().toJson(it))
                    data.value = it!!

                }catch (e :Exception){
                    e.printStackTrace()
                    println(Unit)
                }

            },{
                AppLog.printLog("ThrowableError", it.toString())
            })
        }else{
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    fun getSubmitMaterialPackage(
        context: Context, authToken : String,
        userID: String, billFromPartyAcTBSr: String, billToPartyACTBSr: String,
        inclusiveGrossAmt: String, orderDate: String, deliveryDate: String,
        roundOffAmt: String, payableAmt: String, totalQty: String,
        attendanceTBSr: String, vehicleCheckInTBSr: String, mData: ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.UnloadPacakingSubmitResponse>{
        // Posts an unloading submission. ApiUrls.getRequestBodyUnloadingSubmit builds the body
        // from eleven string values and the item list, and no request map is built or logged.
        var data = MediatorLiveData<ApiResponseModels.UnloadPacakingSubmitResponse>()
        if (NetworkHandling.isConnected(context)) {
            if (showDialog) (context as BaseActivity).showDialog()
            // The argument order must match getRequestBodyUnloadingSubmit's parameters. Every
            // value is a String, so a swapped pair still compiles.
            apiInterface.getSubmitMaterialPackage(authToken.toString(), ApiUrls.
            getRequestBodyUnloadingSubmit(userID, billFromPartyAcTBSr, billToPartyACTBSr,
                inclusiveGrossAmt, orderDate, deliveryDate,
                roundOffAmt, payableAmt, totalQty, attendanceTBSr,
                vehicleCheckInTBSr,mData )).
            observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                // A retry posts the whole submission again. It captures the same mData list
                // reference, so changes made to that list before the user retries are sent with
                // the retry.
                NetworkHandling.showNetworkError(context, it) { data.addSource(getSubmitMaterialPackage(context, authToken, userID, billFromPartyAcTBSr, billToPartyACTBSr, inclusiveGrossAmt, orderDate, deliveryDate, roundOffAmt, payableAmt, totalQty, attendanceTBSr, vehicleCheckInTBSr, mData, showDialog)) { data.value = it } }
                if (showDialog) (context as BaseActivity).dismissDialog()
            }.subscribe({
                try {
                    // Only a successful submit response reaches data. Offline or failed attempts
                    // leave it unset.
                    if (showDialog) (context as BaseActivity).dismissDialog()

                    AppLog.printLog("ResponseApi",Gson().toJson(it))
                    data.value = it!!

                }catch (e :Exception){
                    e.printStackTrace()
                    println(Unit)
                }

            },{
                AppLog.printLog("ThrowableError", it.toString())
            })
        }else{
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    //GET PACKAGE HISTORY LIST
    fun getPackageHistoryList(
        context: Context, authToken : String,
        userID : String, index : String, pgSize : String,
        searchTxt : String, partyAcSr : String, branchPartyAcSr : String,
        fromDate : String, toDate : String, itemType : String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CratesIssuedHistoryResponse>{
        // Uses the same paging and date fields as the stock voucher query, but sends itemType and
        // no itemSr.
        var data = MediatorLiveData<ApiResponseModels.CratesIssuedHistoryResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap : HashMap<String, String> = HashMap<String, String>()
            requestMap["userID"] = userID
            requestMap["index"] = index
            requestMap["pgSize"] = pgSize
            requestMap["searchTxt"] = searchTxt
            requestMap["partyAcSr"] = partyAcSr
            requestMap["branchPartyAcSr"] =  branchPartyAcSr.toString()
            requestMap["fromDate"] = fromDate
            requestMap["toDate"] = toDate
            requestMap["itemType"] = itemType
            // accessRight is fixed at "0" here as well, whatever the caller passes.
            requestMap["accessRight"] = "0"
            if (showDialog) (context as BaseActivity).showDialog()
            apiInterface.getPackageHistoryList(authToken.toString(),ApiUrls.getJSONRequestBody(requestMap)).
            observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                // The retry repeats the same page request with unchanged arguments.
                NetworkHandling.showNetworkError(context, it) { data.addSource(getPackageHistoryList(context, authToken, userID, index, pgSize, searchTxt, partyAcSr, branchPartyAcSr, fromDate, toDate, itemType, showDialog)) { data.value = it } }
                if (showDialog) (context as BaseActivity).dismissDialog()
            }.subscribe({
                try {
                    // The dialog is dismissed only when this call showed it.
                    if (showDialog) (context as BaseActivity).dismissDialog()

                    AppLog.printLog("ResponseApi",Gson().toJson(it))
                    data.value = it!!

                }catch (e :Exception){
                    e.printStackTrace()
                    println(Unit)
                }
            },{
                AppLog.printLog("ThrowableError", it.toString())
            })
        }else{
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    fun getSendOtpViaFcmApi(
        context: Context,authToken : String, partyAcTBSr: String, sendTo: String, sendToMob:String,type:String
            , sendToName:String, transferTxt:String, erpName:String, sendFromMobile:String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Requests an OTP to be sent. partyAcTBSr fills both userID and erpID, so those two fields
        // are always equal in this request.
        var data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap : HashMap<String, String> = HashMap<String, String>()

            requestMap["userID"] = partyAcTBSr
            requestMap["erpID"] = partyAcTBSr
            requestMap["sendTo"] = sendTo
            requestMap["sendToMob"] = sendToMob
            requestMap["type"] = type
            requestMap["sendToName"] = sendToName
            requestMap["transferTxt"] = transferTxt
            requestMap["erpName"] = erpName
            requestMap["sendFromMobile"] = sendFromMobile

            // Unlike the list calls, no request map is logged before sending.
            if (showDialog) (context as BaseActivity).showDialog()
            apiInterface.getSendOtpViaFcmApi(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // A retry makes a fresh send request with identical fields, so the server
                    // receives a second send request.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getSendOtpViaFcmApi(context, authToken, partyAcTBSr, sendTo, sendToMob, type, sendToName, transferTxt, erpName, sendFromMobile, showDialog)) { data.value = it } }
                    if (showDialog) (context as BaseActivity).dismissDialog()
                }
                .subscribe({
                    try {
                        // The dismissal runs inside the try, so a failure in the cast is caught
                        // along with logging errors.
                        if (showDialog) (context as BaseActivity).dismissDialog()
                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(it)
                        )
                        data.value = it!!
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    fun getVerifyOtpViaFcmApi(
        context: Context,authToken : String, erpID: String, userID: String, otp:String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Verifies an OTP. Here erpID and userID come from separate arguments, unlike the send
        // call.
        var data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap : HashMap<String, String> = HashMap<String, String>()
            
            requestMap["userID"] = userID
            requestMap["erpID"] = erpID
            // The otp string is sent unchanged; no length or format check is made here.
            requestMap["otp"] = otp

            if (showDialog) (context as BaseActivity).showDialog()
            apiInterface.getVerifyOtpViaFcmApi(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // Retrying re-sends the same otp value with the same identifiers.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getVerifyOtpViaFcmApi(context, authToken, erpID, userID, otp, showDialog)) { data.value = it } }
                    if (showDialog) (context as BaseActivity).dismissDialog()
                }
                .subscribe({
                    try {
                        // The dialog is closed before the result is logged and stored.
                        if (showDialog) (context as BaseActivity).dismissDialog()
                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(it)
                        )
                        data.value = it!!
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    fun getNotifications(
        context: Context,authToken : String, erpID: String, index:String, pgSize:String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.NotificationResponse> {
        // Paged notification fetch. erpID fills both erpID and userID, and index and pgSize pass
        // through unchanged.
        var data = MediatorLiveData<ApiResponseModels.NotificationResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap : HashMap<String, String> = HashMap<String, String>()

            requestMap["erpID"] = erpID
            requestMap["userID"] = erpID
            requestMap["index"] = index
            requestMap["pgSize"] = pgSize

            if (showDialog) (context as BaseActivity).showDialog()
            // The same scheduler split as the other calls applies: the request runs on io, and
            // delivery and data.value happen on the main thread.
            apiInterface.getNotifications(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    // The retry asks for the same page again and forwards its result into data.
                    NetworkHandling.showNetworkError(context, it) { data.addSource(getNotifications(context, authToken, erpID, index, pgSize, showDialog)) { data.value = it } }
                    if (showDialog) (context as BaseActivity).dismissDialog()
                }
                .subscribe({
                    try {
                        if (showDialog) (context as BaseActivity).dismissDialog()
                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(it)
                        )
                        // A null response is caught below, so observers see only non-null
                        // notification responses.
                        data.value = it!!
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        // Returned before the request completes. Observers must stay attached to this instance to
        // receive the value, including one that arrives through a retry.
        return data
    }

}

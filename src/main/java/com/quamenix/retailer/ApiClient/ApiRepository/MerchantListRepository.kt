/*
 * Sends merchant, order and lead lookup requests to the server and returns each answer as LiveData
 * that the caller observes. Every fetch method follows one path: it packs its string arguments
 * into a map, logs it, can show the activity's loader, and posts the map as a JSON body with the
 * auth token through apiInterface. The request runs on an IO thread and its results arrive on the
 * main thread. A success closes the loader and sets the returned MediatorLiveData. A 503 opens a
 * retry dialog whose button calls the same method again and feeds that result into the first
 * LiveData, while other failures show a toast or are only logged.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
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
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class MerchantListRepository {

    /**
     * This is an instance field, not a companion member, so the cached repository belongs to the
     * object getInstance is called on. A freshly constructed MerchantListRepository starts with
     * null here and builds its own.
     */
    private var mRepository: MerchantListRepository? = null
    /**
     * Created through ApiClient.createService each time a repository object is constructed. Every
     * fetch method dereferences it with !!, so a null here would throw before any request is sent.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates the cached repository on the first call and returns that same object on later calls
     * made on this receiver.
     */
    fun getInstance(): MerchantListRepository {
        if (mRepository == null) {
            mRepository = MerchantListRepository()
        }
        return mRepository as MerchantListRepository
    }

    /**
     * Requests one page of the merchant list, filtered by the given fields. Each argument is a
     * string and is sent unchanged, so an empty string goes out as an empty value rather than
     * being left out. The context must be a BaseActivity, because the loader, toast and retry
     * dialog are all reached through that cast.
     */
    fun getMerchantList(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        sDt: String,
        allocationTBSr: String,
        blockSr: String,
        isSalesArea: String,
        groupTBSr: String,
        accountStatus: String,
        deliveryDate: String,
        allocationLevel: String,
        areaSr: String,
        crmTemplateStagesTBSr: String,
        partySr: String
    ): MutableLiveData<ApiResponseModels.MerchantListResponse> {
        // Returned before the response arrives. It gets a value only on success, including a
        // request sent again from the retry dialog, so on any other error its observers receive
        // nothing.
        val data: MediatorLiveData<ApiResponseModels.MerchantListResponse> = MediatorLiveData()

        // The keys are the field names in the JSON body that getJSONRequestBody builds from this
        // map, so renaming a key changes what the server receives.
        val map: HashMap<String, String> = HashMap()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["partyType"] = partyType
        map["deliveryRouteTBSr"] = deliveryRouteTBSr
        map["sDt"] = sDt
        map["allocationTBSr"] = allocationTBSr
        map["blockSr"] = blockSr
        map["isSalesArea"] = isSalesArea
        map["groupTBSr"] = groupTBSr
        map["accountStatus"] = accountStatus
        map["deliveryDate"] = deliveryDate
        map["allocationLevel"] = allocationLevel
        map["areaSr"] = areaSr
        // groupType is not an argument. It is read from saved preferences on every call, retries
        // included, so a preference change between the first attempt and a retry changes the
        // request.
        map["groupType"] = AppPreference.getGroupTypeName(context)
        map["crmTemplateStagesTBSr"] = crmTemplateStagesTBSr
        // The partySr argument is sent under the key partyAcTBSr, the same key that
        // getMerchantListDetail, getMerchantPartyOrders and getMySellerMerchantList use.
        map["partyAcTBSr"] = partySr
        // The auth token travels as a separate argument to the call, so it is not part of this
        // logged map.
        AppLog.printLog("RequestMap", Gson().toJson(map))
        // The loader is shown only when asked, but dismissDialog runs on both success and error
        // whatever showLoader is. The BaseActivity cast is therefore needed even when showLoader
        // is false.
        if (showLoader)
            (context as BaseActivity).showDialog()
        // Building the call does not send anything. The Retrofit RxJava call starts its request
        // only when subscribe below runs.
        val call = apiInterface!!.getMerchantList(authToken, ApiUrls.getJSONRequestBody(map))

        // subscribeOn moves the network work to an IO thread wherever it sits in the chain.
        // observeOn, placed first, moves doOnError and both subscribe callbacks to the main
        // thread. The dialogs, toasts and data.value below need that thread, since
        // LiveData.setValue throws when called from a background thread.
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // doOnError runs before the error callback given to subscribe. Every failure is
                // handled here first and then logged again as ThrowableError.
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                // An HttpException means the server answered with a failure status, and its code
                // picks the branch. A 503 offers a retry, while any other code, such as 500 or
                // 404, only shows the generic toast.
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        // Each retry click calls this same method again with the original
                        // arguments, and that call returns a fresh LiveData with its own loader
                        // and error handling. If the retry also gets a 503, it opens its own
                        // dialog, and the chain of sources grows by one level.
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Adding the new LiveData as a source forwards its value into data, so
                            // observers of the first returned LiveData receive the retried
                            // response. MediatorLiveData listens to its sources only while data
                            // has an active observer.
                            data.addSource(getMerchantList(context, showLoader, authToken, index, pgSize, searchTxt, partyType, deliveryRouteTBSr, sDt, allocationTBSr, blockSr, isSalesArea, groupTBSr, accountStatus, deliveryDate, allocationLevel, areaSr, crmTemplateStagesTBSr, partySr)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    // SocketTimeoutException is itself an IOException, so this one check covers
                    // timeouts and other connection failures. Any other error type only gets
                    // logged, and data keeps no value.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                // If the cast, dismissDialog or the logging throws, the catch below takes the
                // exception, and data.value is never set for this response.
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // Setting the value here, on the main thread, is what delivers the response to
                    // the caller's observers.
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.MerchantListResponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                // By the time this runs, doOnError has already closed the loader and shown any
                // toast or dialog, so this only logs. Passing an error consumer keeps RxJava from
                // sending the error to its global handler, which crashes the app by default.
                AppLog.printLog("ThrowableError", it.toString())
            })


        // Returned right away, before the response arrives. A caller that never observes it still
        // sends the request but cannot see the result.
        return data

    }

    /**
     * Fetches detail for one party, identified by partyAcTBSr, and delivers it as a
     * LeadLocationReponse. Loader, retry and toast handling work as in getMerchantList.
     */
    fun getMerchantListDetail(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        partyAcTBSr: String

    ): MutableLiveData<ApiResponseModels.LeadLocationReponse> {

        val data: MediatorLiveData<ApiResponseModels.LeadLocationReponse> =
            MediatorLiveData()

        val map: HashMap<String, String> = HashMap()
        // The party key is the only field in the body, and no preference value is added.
        map["partyAcTBSr"] = partyAcTBSr
        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        val call = apiInterface!!.getMerchantListDetail(authToken, ApiUrls.getJSONRequestBody(map))

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry sends the same four arguments again, so the same party and
                            // token are requested a second time.
                            data.addSource(getMerchantListDetail(context, showLoader, authToken, partyAcTBSr)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // Observers see only successful responses, because error paths never touch
                    // data.
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.LeadLocationReponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })



        return data

    }

    /**
     * Fetches one page of orders for the party given by partyAcTBSr, filtered by type, dates and
     * party type. Each of the eight body fields goes out under the same name as its parameter.
     */
    fun getMerchantPartyOrders(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        type: String,
        deliveryDate: String,
        partyAcTBSr: String,
        orderDate: String,
        partyType: String
    ): MutableLiveData<ApiResponseModels.MerchantOrderListResponse> {

        val data: MediatorLiveData<ApiResponseModels.MerchantOrderListResponse> =
            MediatorLiveData()

        val map: HashMap<String, String> = HashMap()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["type"] = type
        map["deliveryDate"] = deliveryDate
        map["partyAcTBSr"] = partyAcTBSr
        map["orderDate"] = orderDate
        map["partyType"] = partyType
        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        // The call and its result handling follow the same loader, 503 retry and toast rules as
        // getMerchantList.
        val call =
            apiInterface!!.getMerchantPartyOrders(authToken, ApiUrls.getJSONRequestBody(map))

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry re-sends every original argument, including index and
                            // pgSize, so it asks for the same page rather than the next one.
                            data.addSource(getMerchantPartyOrders(context, showLoader, authToken, index, pgSize, searchTxt, type, deliveryDate, partyAcTBSr, orderDate, partyType)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // The response reaches observers only through this assignment or through a
                    // later retry source.
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.MerchantOrderListResponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })



        return data

    }

    /**
     * Requests the merchant list filtered by delivery route and delivery date. It returns the same
     * MerchantListResponse type as getMerchantList, so one observer can handle the results of
     * both.
     */
    fun getMerchantListRouteWise(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        deliveryDate: String

    ): MutableLiveData<ApiResponseModels.MerchantListResponse> {

        val data: MediatorLiveData<ApiResponseModels.MerchantListResponse> =
            MediatorLiveData()

        // Unlike getMerchantList, this body has only six fields and no groupType read from
        // preferences.
        val map: HashMap<String, String> = HashMap()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["partyType"] = partyType
        map["deliveryRouteTBSr"] = deliveryRouteTBSr
        map["deliveryDate"] = deliveryDate
        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        val call =
            apiInterface!!.getMerchantListRouteWise(authToken, ApiUrls.getJSONRequestBody(map))

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry passes the same route and date, so a 503 followed by a
                            // retry asks for the identical list.
                            data.addSource(getMerchantListRouteWise(context, showLoader, authToken, index, pgSize, searchTxt, partyType, deliveryRouteTBSr, deliveryDate)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.MerchantListResponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })



        return data

    }

    /**
     * Fetches a page of lead drop reasons. showLoader comes last here, after searchTxt, unlike the
     * methods above, so positional callers must follow this order.
     */
    fun getLeadDropReasonList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.DropReasonResponse> {

        val data: MediatorLiveData<ApiResponseModels.DropReasonResponse> =
            MediatorLiveData()

        // Only paging and the search text are sent.
        val map: HashMap<String, String> = HashMap()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt

        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        val call = apiInterface!!.getLeadDropReasonList(authToken,
            ApiUrls.getJSONRequestBody(map)
        )

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry passes showLoader in this method's own order, last, which
                            // keeps the loader choice the same on the retried call.
                            data.addSource(getLeadDropReasonList(context, authToken, index, pgSize, searchTxt, showLoader)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // A DropReasonResponse reaches observers only on success.
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.DropReasonResponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })



        return data

    }

    /**
     * Fetches a page of lead check-in purposes. It has the same parameter order and body as
     * getLeadDropReasonList, and only the endpoint and response type differ.
     */
    fun getLeadCheckInPurposeList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CheckInPurposeResponse> {

        val data: MediatorLiveData<ApiResponseModels.CheckInPurposeResponse> =
            MediatorLiveData()

        val map: HashMap<String, String> = HashMap()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt

        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        val call = apiInterface!!.getLeadCheckInPurposeList(authToken,
            ApiUrls.getJSONRequestBody(map)
        )

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // With a 503 on both attempts, two retry dialogs appear one after
                            // another, each chained into this method's data.
                            data.addSource(getLeadCheckInPurposeList(context, authToken, index, pgSize, searchTxt, showLoader)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // Set on the main thread, as observeOn above arranges.
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.CheckInPurposeResponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })



        return data

    }

    /**
     * Fetches a merchant list scoped by userID, Type, party type and partyAcTBSr. It returns
     * MerchantListResponse, like getMerchantList and getMerchantListRouteWise.
     */
    fun getMySellerMerchantList(
        context: Context,
        authToken: String,
        userID: String,
        index: String,
        pgSize: String,
        Type: String,
        partyType: String,
        partyAcTBSr: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.MerchantListResponse> {

        val data: MediatorLiveData<ApiResponseModels.MerchantListResponse> =
            MediatorLiveData()

        val map: HashMap<String, String> = HashMap()
        map["userID"] = userID
        map["index"] = index
        map["pgSize"] = pgSize
        // The key is written Type with a capital T, matching the parameter. JSON field names are
        // case-sensitive, so this key stays distinct from the lowercase type sent by
        // getMerchantPartyOrders.
        map["Type"] = Type
        map["partyType"] = partyType
        map["partyAcTBSr"] = partyAcTBSr
        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        val call = apiInterface!!.getMySellerMerchantList(authToken,
            ApiUrls.getJSONRequestBody(map)
        )

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry keeps every original value, userID included, and feeds its
                            // result into data like the other methods.
                            data.addSource(getMySellerMerchantList(context, authToken, userID, index, pgSize, Type, partyType, partyAcTBSr, showLoader)) { data.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // The response reaches observers only through this assignment or through a
                    // retry source added above.
                    data.value = it
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(
                        when (it) {
                            is ApiResponseModels.MerchantListResponse -> {
                            }
                            else -> {
                            }
                        }
                    )
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })



        // Returned before the request completes, like every other fetch method here.
        return data

    }


}

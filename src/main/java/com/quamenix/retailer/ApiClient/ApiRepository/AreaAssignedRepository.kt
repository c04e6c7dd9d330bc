/*
 * Sends area, sales-route and assignment requests to the backend and hands each parsed response
 * back through LiveData. Every method builds a request body, may show the BaseActivity progress
 * dialog, runs the call on an IO thread through the shared ApiInterface and handles the outcome on
 * the main thread. On success it dismisses the dialog and sets the LiveData. On failure it
 * dismisses the dialog and shows either a toast or, for HTTP 503, a RetryDialog whose button
 * repeats the same call and forwards its result into the first LiveData. Each method casts the
 * given context to BaseActivity, so callers must pass one.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.AreaAssignedResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.AreaCustomerResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignEmployeeResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignedSalesPartnerResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelAddSaleRoute
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.ApiClient.ApiUrls.getJSONRequestBody
import com.quamenix.retailer.ApiClient.ApiUrls.getRequestBodyAddSaleRouteArea
import com.quamenix.retailer.ApiClient.ApiUrls.getRequestBodyAssignSalePartner
import com.quamenix.retailer.ApiClient.ApiUrls.getRequestBodyAssignSalePerson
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
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

/**
 * Keeps no per-request state. Every method builds its own LiveData and request, so calls on one
 * instance do not mix up each other's results.
 */
class AreaAssignedRepository {
    /**
     * Set once in init and never reassigned in this class, which is what every apiInterface!! call
     * below relies on.
     */
    private var apiInterface: ApiInterface? = null
    /**
     * This is an instance field, so the repository it caches belongs to the object that
     * getInstance is called on.
     */
    private var mRepository: AreaAssignedRepository? = null
    /**
     * Builds a repository on the first call on this object and returns that same one on every
     * later call on it.
     */
    fun getInstance(): AreaAssignedRepository {
        if (mRepository == null) {
            mRepository = AreaAssignedRepository()
        }
        // mRepository was just set if it was null and is never set back to null, so requireNonNull
        // does not throw here; the !! only satisfies the nullable type.
        return Objects.requireNonNull(mRepository)!!
    }

    init {
        // Runs on every construction, including the one inside getInstance, so each instance asks
        // ApiClient.createService for its own service.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /*CustomerList*/
    fun getCustomerList(context: Context, authToken: String, index: String, pgSize: String, allocationAreaTBsr: String, searchTxt: String, showDialog: Boolean): MutableLiveData<AreaCustomerResponse> {
        // A MediatorLiveData rather than a plain MutableLiveData, so that a 503 retry can attach
        // the retried call's LiveData as a source; callers only see the MutableLiveData type.
        val data = MediatorLiveData<AreaCustomerResponse>()
        // Every value is sent as a string, including index and pgSize, and getJSONRequestBody
        // turns this map into the request body.
        val apiParams = HashMap<String, String>()
        apiParams["index"] = index
        apiParams["pgSize"] = pgSize
        apiParams["allocationAreaTBsr"] = allocationAreaTBsr
        apiParams["searchTxt"] = searchTxt
        // Logs the map as Gson serializes it before the call, so the log shows the parameters
        // handed to the body builder.
        AppLog.printLog("RequestMap", Gson().toJson(apiParams))
        // The dialog is shown only when showDialog is true, yet both the error and success
        // handlers below call dismissDialog either way. The cast throws ClassCastException when
        // context is not a BaseActivity.
        if (showDialog)
            (context as BaseActivity).showDialog()
        // subscribeOn moves the network call onto an IO thread no matter where it sits in the
        // chain. observeOn delivers doOnError and both subscribe callbacks on the main thread,
        // which the dialogs, the toasts and the data.value setter need.
        apiInterface!!.getCustomerList(authToken, getJSONRequestBody(apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    // doOnError runs before the subscribe error callback, so each failure is
                    // handled here first and then only logged as ThrowableError. An error that is
                    // neither an HttpException nor an IOException matches no branch: the dialog is
                    // dismissed and nothing is shown to the user.
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            // Only status 503 offers a retry. Every other HTTP status, for example
                            // 401 or 500, gets the generic something_went_wrong toast.
                            if (error.code() == 503) {
                                // A new dialog is built for each failure, so every 503, including
                                // one returned by a retried call, opens its own RetryDialog.
                                val retry = RetryDialog(context, 2)
                                // The retry button closes the dialog and sends the request
                                // again.
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // The retried call returns a new LiveData, and adding it as a
                                    // source copies its value into this data. Observers of the
                                    // LiveData returned the first time therefore still get the
                                    // result. If the retry also fails with 503, its own dialog
                                    // appears, and a later success flows back through each source
                                    // in turn.
                                    data.addSource(getCustomerList(context, authToken, index, pgSize, allocationAreaTBsr, searchTxt, showDialog)) { data.value = it }
                                }
                                retry.show()
                            } else {
                                context.showToast(context.getString(R.string.something_went_wrong))
                            }
                        }
                        is SocketTimeoutException, is IOException -> {
                            // SocketTimeoutException is itself an IOException, so every I/O
                            // failure, whether a timeout or a dropped connection, gets the same
                            // internet_is_slow toast.
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe(
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                // The whole response is serialized back to JSON for the log on the
                                // main thread, before data is set.
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                // data gets at most one value, and only on success. After any
                                // failure it stays empty unless a 503 retry succeeds, so observers
                                // never hear about errors through it. If dismissDialog or the log
                                // call throws first, the catch swallows the exception and data is
                                // left unset as well.
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        // Returns at once while the request is still running; the value reaches observers later.
        return data
    }
    /*AllocationAreaList*/
    fun getAreaAssigned(context: Context, authToken: String, index: String, pgSize: String, Type: String, searchTxt: String, childAllocationTBSr: String, showDialog: Boolean): MutableLiveData<AreaAssignedResponse> {
        val data = MediatorLiveData<AreaAssignedResponse>()
        val apiParams = HashMap<String, String>()
        // Unlike the other maps in this class, this one also carries a baseTokenKey entry, and it
        // sends the same literal on every call.
        apiParams["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        apiParams["index"] = index
        apiParams["pgSize"] = pgSize
        // The key is the capitalised Type, matching the parameter name, and the value is sent as
        // given.
        apiParams["Type"] = Type
        apiParams["searchTxt"] = searchTxt
        apiParams["childAllocationTBSr"] = childAllocationTBSr
        AppLog.printLog("RequestMap", Gson().toJson(apiParams))
        if (showDialog)
            (context as BaseActivity).showDialog()

        // authToken travels as a separate first argument to the interface method rather than
        // inside the body, as in every request here.
        apiInterface!!.getAreaAssigned(authToken, getJSONRequestBody(apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // Repeats the call with the same arguments, including
                                    // showDialog, so the progress dialog reappears for the retry
                                    // only if it was shown the first time.
                                    data.addSource(getAreaAssigned(context, authToken, index, pgSize, Type, searchTxt, childAllocationTBSr, showDialog)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }
    /*LeadSaleRouteList*/
    fun getNavigationSaleRoute(context: Context, authToken: String, index: String, pgSize: String, userID: String, leadStatus: String, erpId: String, lastSyncDate: String, showDialog: Boolean): MutableLiveData<NavigationSaleRouteResponse> {
        val data = MediatorLiveData<NavigationSaleRouteResponse>()
        val apiParams = HashMap<String, String>()
        apiParams["index"] = index
        apiParams["pgSize"] = pgSize
        apiParams["erpId"] = erpId
        apiParams["userID"] = userID
        apiParams["leadStatus"] = leadStatus
        apiParams["lastSyncDate"] = lastSyncDate
        // A plain string equality test. With erpId "55" and userID "55" the stored group type name
        // is sent; with erpId "55" and userID "7" the literal "10" is sent.
        if (erpId == userID) {
            // getGroupTypeName returns a nullable value, and the !! throws before any dialog or
            // request if nothing is stored, so this branch needs a stored group type.
            apiParams["groupType"] = AppPreference.getGroupTypeName(context)!!
        } else {
            // This branch does not read preferences at all, so it works even when no group type
            // name is stored.
            apiParams["groupType"] = "10"
        }
        AppLog.printLog("RequestMap", Gson().toJson(apiParams))
        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getNavigationSaleRoute(authToken, getJSONRequestBody(apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // The retry reuses erpId and userID and calls this method
                                    // again. groupType is therefore chosen afresh, and the
                                    // preference is read at the moment the retry button is
                                    // pressed.
                                    data.addSource(getNavigationSaleRoute(context, authToken, index, pgSize, userID, leadStatus, erpId, lastSyncDate, showDialog)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }

    /**
     * Variant of getNavigationSaleRoute that adds allocationTBSr and sr, sends no erpId or
     * lastSyncDate, and always reads groupType from preferences.
     */
    fun getNavigationSaleRouteInner(context: Context, authToken: String, index: String, pgSize: String, userID: String, allocationTBSr: String, sr: String, leadStatus: String, showDialog: Boolean): MutableLiveData<NavigationSaleRouteResponse> {
        val data = MediatorLiveData<NavigationSaleRouteResponse>()
        val apiParams = HashMap<String, String>()
        apiParams["index"] = index
        apiParams["pgSize"] = pgSize
        apiParams["userID"] = userID
        apiParams["allocationTBSr"] = allocationTBSr
        apiParams["sr"] = sr
        apiParams["leadStatus"] = leadStatus
        // There is no fallback value here: the !! throws if no group type name is stored, whatever
        // userID holds.
        apiParams["groupType"] = AppPreference.getGroupTypeName(context)!!
        AppLog.printLog("RequestMap", Gson().toJson(apiParams))
        if (showDialog)
            (context as BaseActivity).showDialog()
        // The result is parsed into the same NavigationSaleRouteResponse type as
        // getNavigationSaleRoute, although it comes from getNavigationSaleRouteInner.
        apiInterface!!.getNavigationSaleRouteInner(authToken, getJSONRequestBody(apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    data.addSource(getNavigationSaleRouteInner(context, authToken, index, pgSize, userID, allocationTBSr, sr, leadStatus, showDialog)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }
    /*AddSaleRouteArea*/
    fun addSaleArea(context: Context, authToken: String, mList: ArrayList<CustomModelAddSaleRoute>?, userID: String?, allocationParentTBSr: String?, showDialog: Boolean): MutableLiveData<CommonResponseModel> {
        val data = MediatorLiveData<CommonResponseModel>()
        if (showDialog)
            (context as BaseActivity).showDialog()
        // data is set for any response the call delivers as a success. Whether the server accepted
        // the areas can only be read from the CommonResponseModel itself.
        apiInterface!!.addSaleArea(authToken, getRequestBodyAddSaleRouteArea(mList, userID, allocationParentTBSr))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // The retry passes the same mList object, so the body is
                                    // rebuilt from whatever that list holds when the retry button
                                    // is pressed, not when the first call was made.
                                    data.addSource(addSaleArea(context, authToken, mList, userID, allocationParentTBSr, showDialog)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }

    /**
     * Always shows the progress dialog, because this method takes no showDialog flag. The cast on
     * the next line also smart-casts context for the dismissDialog and showToast calls below.
     */
    fun getAssignSalePartner(context: Context, authToken: String, userID: String, allocationParentTBSr: String, sale_route_templateId: String, areaRole: String, areaRoleTBSr: String, objAreaInputLst: java.util.ArrayList<NavigationSaleRouteResponse.Response.ObjLst>, objAccInputLst: java.util.ArrayList<MerchantListResponse.Response.ObjLst>, mItem: NavigationSaleRouteResponse.Response.ObjLst): MutableLiveData<CommonResponseModel> {
        val data = MediatorLiveData<CommonResponseModel>()
        (context as BaseActivity).showDialog()
        // The body combines objAreaInputLst, the MerchantListResponse entries in objAccInputLst
        // and mItem through getRequestBodyAssignSalePartner.
        apiInterface!!.getAssignSalePartner(authToken, getRequestBodyAssignSalePartner(userID, allocationParentTBSr, sale_route_templateId, areaRole, areaRoleTBSr, objAreaInputLst, objAccInputLst, mItem))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // context is already a BaseActivity here through the smart cast from the
                    // showDialog line, so no second cast is written.
                    context.dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // The retry passes the same list objects and mItem, so the
                                    // assignment body is rebuilt from their contents at retry
                                    // time.
                                    data.addSource(getAssignSalePartner(context, authToken, userID, allocationParentTBSr, sale_route_templateId, areaRole, areaRoleTBSr, objAreaInputLst, objAccInputLst, mItem)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                context.dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }

    /**
     * Same steps as getAssignSalePartner, except that objAccInputLst holds AssignEmployeeResponse
     * entries and the body comes from getRequestBodyAssignSalePerson.
     */
    fun getAssignSalePerson(context: Context, authToken: String, userID: String, allocationParentTBSr: String, sale_route_templateId: String, areaRole: String, areaRoleTBSr: String, objAreaInputLst: java.util.ArrayList<NavigationSaleRouteResponse.Response.ObjLst>, objAccInputLst: java.util.ArrayList<AssignEmployeeResponse.Response.ObjLst>, mItem: NavigationSaleRouteResponse.Response.ObjLst): MutableLiveData<CommonResponseModel> {
        val data = MediatorLiveData<CommonResponseModel>()
        (context as BaseActivity).showDialog()
        // The request goes to getAssignSalePerson, and the result is read as the same
        // CommonResponseModel used by getAssignSalePartner and addSaleArea.
        apiInterface!!.getAssignSalePerson(authToken, getRequestBodyAssignSalePerson(userID, allocationParentTBSr, sale_route_templateId, areaRole, areaRoleTBSr, objAreaInputLst, objAccInputLst, mItem))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // Repeats the call with the same lists and mItem, which the
                                    // body builder reads again when the retry button is pressed.
                                    data.addSource(getAssignSalePerson(context, authToken, userID, allocationParentTBSr, sale_route_templateId, areaRole, areaRoleTBSr, objAreaInputLst, objAccInputLst, mItem)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                context.dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }
    /*AssignedSalesPartner*/
    fun getAssignedSalePartners(context: Context, authToken: String, index: String, pgSize: String, userID: String, allocationAreaTBsr: String, areaRoleTBSr: String, underAreaId: String, divisionSr: String, sale_route_templateId: String, showDialog: Boolean): MutableLiveData<AssignedSalesPartnerResponse> {
        // Sent to getAssignedSalePartners. getAssignedSalePersons further down builds the same
        // keys and parses into the same AssignedSalesPartnerResponse; only the endpoint differs.
        val data = MediatorLiveData<AssignedSalesPartnerResponse>()
        val apiParams = HashMap<String, String>()
        apiParams["index"] = index
        apiParams["pgSize"] = pgSize
        apiParams["userID"] = userID
        // The key is spelled allocationAreaTBsr here, while the next one is areaRoleTBSr; both are
        // sent exactly as written.
        apiParams["allocationAreaTBsr"] = allocationAreaTBsr
        apiParams["areaRoleTBSr"] = areaRoleTBSr
        apiParams["underAreaId"] = underAreaId
        apiParams["divisionSr"] = divisionSr
        apiParams["sale_route_templateId"] = sale_route_templateId
        AppLog.printLog("RequestMap", Gson().toJson(apiParams))
        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getAssignedSalePartners(authToken, getJSONRequestBody(apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // The retry repeats every argument unchanged, including index,
                                    // pgSize and showDialog.
                                    data.addSource(getAssignedSalePartners(context, authToken, index, pgSize, userID, allocationAreaTBsr, areaRoleTBSr, underAreaId, divisionSr, sale_route_templateId, showDialog)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        return data
    }

    /**
     * Same request map and handling as getAssignedSalePartners, but sent to
     * getAssignedSalePersons. The result is still typed AssignedSalesPartnerResponse, so both
     * lists share one response model.
     */
    fun getAssignedSalePersons(context: Context, authToken: String, index: String, pgSize: String, userID: String, allocationAreaTBsr: String, areaRoleTBSr: String, underAreaId: String, divisionSr: String, sale_route_templateId: String, showDialog: Boolean): MutableLiveData<AssignedSalesPartnerResponse> {
        val data = MediatorLiveData<AssignedSalesPartnerResponse>()
        val apiParams = HashMap<String, String>()
        apiParams["index"] = index
        apiParams["pgSize"] = pgSize
        apiParams["userID"] = userID
        apiParams["allocationAreaTBsr"] = allocationAreaTBsr
        apiParams["areaRoleTBSr"] = areaRoleTBSr
        apiParams["underAreaId"] = underAreaId
        apiParams["divisionSr"] = divisionSr
        apiParams["sale_route_templateId"] = sale_route_templateId
        AppLog.printLog("RequestMap", Gson().toJson(apiParams))
        if (showDialog)
            (context as BaseActivity).showDialog()
        // Changing the keys in this map does not change getAssignedSalePartners, which builds its
        // own copy of the same map.
        apiInterface!!.getAssignedSalePersons(authToken, getJSONRequestBody(apiParams))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context  as BaseActivity).dismissDialog()
                    when (error) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", error.code())
                            if (error.code() == 503) {
                                val retry = RetryDialog(context, 2)
                                retry.setOnRetryButtonClickListener {
                                    retry.dismiss()
                                    // As in the other methods, a successful retry reaches the
                                    // first LiveData through addSource, so the caller keeps
                                    // observing the object this call returned.
                                    data.addSource(getAssignedSalePersons(context, authToken, index, pgSize, userID, allocationAreaTBsr, areaRoleTBSr, underAreaId, divisionSr, sale_route_templateId, showDialog)) { data.value = it }
                                }
                                retry.show()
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
                        { response ->
                            try {
                                (context  as BaseActivity).dismissDialog()
                                AppLog.printLog("ResponseApi", Gson().toJson(response))
                                data.value = response
                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        },
                        { throwError ->
                            AppLog.printLog("ThrowableError", throwError.toString())
                        }
                )
        // Like every method here, this returns the LiveData before the request has finished.
        return data
    }
}

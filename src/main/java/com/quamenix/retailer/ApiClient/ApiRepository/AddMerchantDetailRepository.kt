/*
 * Sends merchant (lead) requests through the Retrofit ApiInterface and hands each result to the UI
 * as LiveData. Each request method builds a request body, may show the activity's loading dialog,
 * runs the call on an RxJava io thread and delivers the outcome on the main thread. On success the
 * dialog is dismissed, the response is logged as JSON and set on a MediatorLiveData, which the
 * caller got back before the call finished. Failures are handled in doOnError. An HTTP 503 opens a
 * RetryDialog whose button repeats the same method and forwards its result into the first
 * LiveData, while other failures only show a toast. The context passed in must be a BaseActivity,
 * since each request method casts it to reach the dialog and toast helpers.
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
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class AddMerchantDetailRepository {
    /**
     * Created once for each repository object; the !! calls below assume createService returned a
     * non-null service.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: AddMerchantDetailRepository? = null

    /**
     * Returns the repository stored in this object's own mRepository field and creates it on the
     * first call. Another AddMerchantDetailRepository object has its own field, so the cached
     * instance belongs to each object separately.
     */
    fun getInstance(): AddMerchantDetailRepository {
            if (mRepository == null) {
                mRepository = AddMerchantDetailRepository()
            }
            return mRepository!!
        }

    /*To Add a New Merchant (Lead)*/
    fun addMerchantDetails(
        context: Context,
        authToken: String,
        mPinModel: ApiResponseModels.PincodeDataResponse.Response,
        objAreaPlanner: ArrayList<ApiResponseModels.ObjAreaPlannerForLocation>,
        contactMobileCode: String?,
        contactMobile: String?,
        mLat: String?,
        mLong: String?,
        mAccuracy: String?,
        groupName: String,
        groupTBSr: String,
        groupType: String,
        businessName: String,
        addressLin1: String,
        addressLin2: String,
        AliasName: String,
        contactGender: String,
        partyLandmark: String,
        contactName: String,
        contactEmail: String,
        contactDesignation: String,
        contactDOB: String,
        contactDOA: String,
        userID: String,
        deliveryRouteSr: String,
        sr: String,
        contactSr: String,
        leadStatus: String,
        pincodeAllocationAreaTBSr: String,
        divisionSr: String,
        divisionName: String,
        assignEmployeeErpID: String,
        leadStatusStr: String,
        deliveryRouteName: String,
        assignEmployeeName: String,
        allocationArea: String,
        refByErpID: String,
        partyRefByErpIdName: String,
        cBy: String,
        erpName: String,
        GST: String,
        PAN: String,
        contactAadhar: String,
        contactPhone: String,
        myCompanyGroupType: String,
        myCompanyName: String,
        myCompanySr: String,
        mDistance: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Returned empty and filled later. If the request fails, no value is posted unless a 503
        // retry succeeds, so observers only hear about success.
        val _data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()
        // The arguments pass unchanged to ApiUrls.getRequestBodyAddMerchantNew, which builds the
        // body, and a retry rebuilds it from the same values. subscribeOn(io) keeps the network
        // call off the main thread, and observeOn(main) brings doOnError and both subscribe
        // callbacks back to it, which the dialog, toast and LiveData value writes need.
        apiInterface!!.addMerchantDetails(authToken, ApiUrls.getRequestBodyAddMerchantNew(context,
            mPinModel,
            objAreaPlanner,
            contactMobileCode, contactMobile, mLat, mLong, mAccuracy, groupName, groupTBSr,
            groupType,
            businessName,
            addressLin1,
            addressLin2,
            AliasName,
            contactGender,
            partyLandmark,
            contactName,
            contactEmail,
            contactDesignation,
            contactDOB,
            contactDOA,
            userID,
            deliveryRouteSr,
            sr,
            contactSr,
            leadStatus,
            pincodeAllocationAreaTBSr,
            divisionSr,
            divisionName,
            assignEmployeeErpID,
            leadStatusStr,
            deliveryRouteName,
            assignEmployeeName,
            allocationArea,
            refByErpID,
            partyRefByErpIdName,
            cBy,
            erpName,
            GST,
            PAN,
            contactAadhar,
            contactPhone,
            myCompanyGroupType,
            myCompanyName,
            myCompanySr,
            mDistance))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError { throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())
                // Dismissed for every failure before the error type is checked, so the loader
                // never stays up whichever branch runs.
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        // A 503 gets the retry dialog. Its button closes the dialog and resends,
                        // and every other HTTP code gets the generic toast.
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Each retry calls this method again, which shows its own loader and
                            // returns a new LiveData. addSource copies that LiveData's value into
                            // the original _data, so whatever the caller attached first still gets
                            // the result. A second 503 nests another retry in the same way, adding
                            // one source per level.
                            _data.addSource(addMerchantDetails(context, authToken, mPinModel, objAreaPlanner, contactMobileCode, contactMobile, mLat, mLong, mAccuracy, groupName, groupTBSr, groupType, businessName, addressLin1, addressLin2, AliasName, contactGender, partyLandmark, contactName, contactEmail, contactDesignation, contactDOB, contactDOA, userID, deliveryRouteSr, sr, contactSr, leadStatus, pincodeAllocationAreaTBSr, divisionSr, divisionName, assignEmployeeErpID, leadStatusStr, deliveryRouteName, assignEmployeeName, allocationArea, refByErpID, partyRefByErpIdName, cBy, erpName, GST, PAN, contactAadhar, contactPhone, myCompanyGroupType, myCompanyName, myCompanySr, mDistance)) { _data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        // Any other HTTP status, such as 400 or 500, ends here with the generic
                        // message and no retry.
                        val msg = context.getString(R.string.something_went_wrong)
                        context.showToast(msg)
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException
                ) {
                    // SocketTimeoutException is itself an IOException, so any I/O failure lands
                    // here. Throwables that are neither HttpException nor IOException get only the
                    // log lines and no toast.
                    val msg = context.getString(R.string.internet_is_slow)
                    context.showToast(msg)
                }

            }.subscribe({ model ->
                try {
                    // An exception from dismissing, logging or setting the value is caught and
                    // printed, never reaching the error callback, and leaves _data without a
                    // value.
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(model))

                    _data.value = model
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, { error: Throwable ->
                AppLog.printLog("ThrowableError", error.toString())
            })

        return _data
    }

    /**
     * Requests the merchants assigned for a user and allocation area. showLoader decides only
     * whether the loader is shown, since both the failure and success paths call dismissDialog
     * either way. A 503 retry passes showLoader through unchanged, so a call without a loader also
     * retries without one.
     */
    fun getAssignMerchantList(
        context: Context,
        authToken: String,
        userID: String,
        allocationTBSr: String,
        accessRight: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.AssignEmployeeResponse> {
        val _data = MediatorLiveData<ApiResponseModels.AssignEmployeeResponse>()
        val map: HashMap<String, Any> = HashMap()
        map["userID"] = userID
        map["allocationTBSr"] = allocationTBSr
        map["accessRight"] = accessRight
        // Fixed at "1" on every call; callers cannot change it.
        map["dealTBType"] = "1"
        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showLoader)
            (context as BaseActivity).showDialog()
        // The error callback given to subscribe only logs, because doOnError has already shown the
        // dialog or toast for the same throwable. Supplying it keeps RxJava from sending the error
        // to its global error handler.
        apiInterface!!.getAssignMerchantList(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError { throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Forwards the retried call's result into this _data, so callers keep
                            // observing the object returned first.
                            _data.addSource(getAssignMerchantList(context, authToken, userID, allocationTBSr, accessRight, showLoader)) { _data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        val msg = context.getString(R.string.something_went_wrong)
                        context.showToast(msg)
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    val msg = context.getString(R.string.internet_is_slow)
                    context.showToast(msg)
                }

            }.subscribe({ model: ApiResponseModels.AssignEmployeeResponse ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(model))
                    // This runs on the main thread because of observeOn, so the value is set
                    // directly rather than posted.
                    _data.value = model
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, { error: Throwable ->
                AppLog.printLog("ThrowableError", error.toString())
            })

        return _data
    }

    /**
     * Sends a corrected location for the party identified by sr, with the caller's distance and
     * address plus device details read through Utils. The result reaches the caller through the
     * returned LiveData, in the same way as the other requests, including the 503 retry.
     */
    fun getEditLeadLocation(
        context: Context,
        authToken: String,
        mLat: String,
        mLong: String,
        mAccuracy: String,
        sr: String,
        distance: String,
        mFullAddress: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val _data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()
        val map: HashMap<String, Any> = HashMap()
        map["lati"] = mLat
        map["longti"] = mLong
        map["PartyAcTBSr"] = sr
        map["accuracy"] = mAccuracy
        // The app version, battery and device fields are read while the map is built, so a retry
        // after a 503 sends fresh readings instead of the failed attempt's.
        map["appVersion"] = Utils.getAppVersion(context)
        map["appVersionName"] = Utils.getAppVersionName(context)
        map["battery"] = Utils.getBatteryPercentage(context)
        map["deviceId"] = Utils.getDeviceId(context)
        map["deviceName"] = Utils.getDeviceName()
        map["deviceOS"] = "Android"
        map["distance"] = distance
        map["gpsAddress"] = mFullAddress
        // The location ID is sr followed by the current time formatted as ddMMyyyyHHmmssSSS, which
        // is 17 digits. For sr "105" the ID is "105" plus those 17 digits, 20 characters in all,
        // and a retry gets a new ID from the new time.
        map["locationID"] = sr +
                    Utils.getCurrentDate("ddMMyyyyHHmmssSSS")
        AppLog.printLog("RequestMap", Gson().toJson(map))
        apiInterface!!.getEditLeadLocation(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError { throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retried request's response is copied into this _data, so
                            // observers already attached here receive the edited location result.
                            _data.addSource(getEditLeadLocation(context, authToken, mLat, mLong, mAccuracy, sr, distance, mFullAddress)) { _data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        val msg = context.getString(R.string.something_went_wrong)
                        context.showToast(msg)
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException
                ) {
                    val msg = context.getString(R.string.internet_is_slow)
                    context.showToast(msg)
                }

            }.subscribe({ model ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(model))

                    _data.value = model
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, { error: Throwable ->
                AppLog.printLog("ThrowableError", error.toString())
            })

        return _data
    }

}

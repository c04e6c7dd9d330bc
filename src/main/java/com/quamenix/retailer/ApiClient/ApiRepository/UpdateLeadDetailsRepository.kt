/*
 * Sends lead value updates, stage changes, drops, check-ins and division searches to the server,
 * and hands each reply back as LiveData. Every request method follows the same path: it builds a
 * string map, logs it as JSON and shows the activity's loading dialog. It then posts the map
 * through the ApiInterface created in init, running the call on an IO thread and receiving the
 * result on the main thread. A success closes the dialog and sets the LiveData. An error closes it
 * and shows a retry dialog on 503, or a toast for other HTTP codes and I/O failures. The context
 * passed in must be a BaseActivity, because each method casts it before the network call.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.DivisionResponse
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
import java.util.HashMap

class UpdateLeadDetailsRepository {
    /**
     * Assigned in init below, so the apiInterface!! calls in each method depend on
     * ApiClient.createService having returned a non-null service.
     */
    private var apiInterface: ApiInterface?
    private var mRepository: UpdateLeadDetailsRepository? = null
    /**
     * mRepository is an instance field, not shared state. Each object creates its own second
     * UpdateLeadDetailsRepository on the first getInstance call and returns that same one
     * afterwards.
     */
    fun getInstance(): UpdateLeadDetailsRepository {
        if (mRepository == null) {
            mRepository = UpdateLeadDetailsRepository()
        }
        return mRepository!!
    }

    /**
     * Sends a lead's deal value and probability. The returned LiveData starts empty and gets a
     * value only on success, including a request sent again from the 503 retry dialog. On any
     * other error it is never set, so observers receive nothing.
     */
    fun getUpdateValue(
        context: Context,
        authToken: String,
        userId: String,
        sr: String,
        dealValue: String,
        dealProbability: String
    ): MutableLiveData<CommonResponseModel> {
        // A MediatorLiveData is returned although the signature says MutableLiveData, so the 503
        // retry path can attach the retried call's LiveData as a source. Values from that source
        // are forwarded only while this LiveData has an active observer.
        val data = MediatorLiveData<CommonResponseModel>()
        val hashMap: HashMap<String, String> = HashMap()
        // Each key becomes a field of the body built by ApiUrls.getJSONRequestBody. All values are
        // strings, so callers must format numbers themselves.
        hashMap["userID"] = userId
        hashMap["sr"] = sr
        hashMap["dealValue"] = dealValue
        hashMap["dealProbability"] = dealProbability
        AppLog.printLog("RequestMap", Gson().toJson(hashMap))
        (context as BaseActivity).showDialog()
        // The cast just above throws ClassCastException for a context that is not a BaseActivity.
        // Because context is a parameter, the cast also smart-casts it, so the lambdas below can
        // call dismissDialog and showToast. subscribeOn moves the call to an IO thread wherever it
        // sits in the chain, while observeOn delivers both doOnError and the subscriber on the
        // main thread, where dialogs can be touched and setValue is allowed.
        apiInterface!!.getLeadValueUpdate(
            authToken,
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                // Every error closes the loading dialog first, so it is gone before any retry
                // dialog or toast appears.
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    AppLog.printLog("ResponseOfError", exception.code())
                    // Only 503 offers a retry. Any other HTTP status shows the generic toast and
                    // leaves data unset.
                    when (exception.code()) {
                        503 -> {
                            // A 503 shows the retry dialog. Its retry button closes the dialog
                            // and sends the request again.
                            val retryDialog = RetryDialog(context, 2)
                            // Each tap starts a fresh call that shows its own loading dialog and
                            // returns a new LiveData, so addSource never receives the same source
                            // twice. If the resent call fails with 503 again, it opens its own
                            // retry dialog. A later success still reaches this LiveData through
                            // the chain of sources.
                            retryDialog.setOnRetryButtonClickListener { view: View? ->
                                retryDialog.dismiss()
                                data.addSource(getUpdateValue(context, authToken, userId, sr, dealValue, dealProbability)) { data.value = it }
                            }
                            retryDialog.show()
                        }
                        else -> context.showToast(
                            context.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    // SocketTimeoutException is itself an IOException, so every I/O failure ends
                    // here. Errors that are neither HTTP nor I/O get no message, only the log in
                    // the subscriber's error callback.
                    context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            .subscribe({ response: CommonResponseModel ->
                try {
                    // The dialog closes before the value is set, so observers run after the
                    // loading dialog is already gone.
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(response))
                    // setValue dispatches to active observers at once on this main thread.
                    data.value = response
                } catch (e: Exception) {
                    // An exception from dismissing, logging or an observer is printed and
                    // swallowed, so the caller gets no signal of it.
                    e.printStackTrace()
                    println(Unit)
                }
            }) { error: Throwable -> AppLog.printLog("ThrowableError", error.toString()) }
        // Returned before the request finishes. Callers observe it to receive the reply.
        return data
    }

    /**
     * Sends a lead's stage change together with deal value, probability, remarks, template
     * references and won date. Unlike getUpdateValue, userId comes before authToken in the
     * parameters. The 503 retry passes them back in this same order, so callers must follow it
     * too.
     */
    fun getUpdateLeadStage(
        context: Context,
        userId: String,
        authToken: String,
        dealProbability: String,
        remarks: String,
        sr: String,
        cRMTemplateTBSr: String,
        cRMTemplateStagesTBSr: String,
        dealValue: String,
        probabilityAmt: String,
        dealTBType: String,
        wonDate: String,
        stageName: String,
        stageRating: String
    ): MutableLiveData<CommonResponseModel> {
        val data = MediatorLiveData<CommonResponseModel>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["dealProbability"] = dealProbability
        hashMap["probabilityAmt"] = probabilityAmt
        hashMap["dealValue"] = dealValue
        hashMap["remarks"] = remarks
        hashMap["sr"] = sr
        hashMap["cRMTemplateTBSr"] = cRMTemplateTBSr
        hashMap["cRMTemplateStagesTBSr"] = cRMTemplateStagesTBSr
        hashMap["dealTBType"] = dealTBType
        hashMap["wonDate"] = wonDate
        hashMap["stageName"] = stageName
        hashMap["stageRating"] = stageRating
        AppLog.printLog("RequestMap", Gson().toJson(hashMap))
        (context as BaseActivity).showDialog()
        // Same threading, dialog and error handling as getUpdateValue. Only the endpoint, the map
        // and the parameter order differ.
        apiInterface!!.getUpdateLeadStage(
            authToken,
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    AppLog.printLog("ResponseOfError", exception.code())
                    when (exception.code()) {
                        503 -> {
                            // All arguments are captured from this call, so a retry resends
                            // exactly the same stage values.
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { view: View? ->
                                retryDialog.dismiss()
                                data.addSource(getUpdateLeadStage(context, userId, authToken, dealProbability, remarks, sr, cRMTemplateTBSr, cRMTemplateStagesTBSr, dealValue, probabilityAmt, dealTBType, wonDate, stageName, stageRating)) { data.value = it }
                            }
                            retryDialog.show()
                        }
                        else -> context.showToast(
                            context.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            .subscribe({ response: CommonResponseModel ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(response))
                    // Observers get the same CommonResponseModel that was logged just above.
                    data.value = response
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { error: Throwable -> AppLog.printLog("ThrowableError", error.toString()) }
        return data
    }

    /**
     * Marks a lead as dropped and records where and on what device it happened. Besides the
     * caller's fields, the map collects device id, name, app version, battery and a
     * reverse-geocoded address from Utils, all before the loading dialog is shown.
     */
    fun getDropLead(
        context: Context,
        userId: String,
        authToken: String,
        isDrop: String,
        remarks: String,
        sr: String,
        dropDate: String,
        s: String,
        mErpId: String,
        lati: String,
        longti: String,
        accuracy: String,
        dropReasonID: String,
        dropReason: String,
        distance: String
    ): MutableLiveData<CommonResponseModel> {
        val data = MediatorLiveData<CommonResponseModel>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["isDrop"] = isDrop
        hashMap["remarks"] = remarks
        hashMap["sr"] = sr
        hashMap["dropDate"] = dropDate
        // The parameter s is sent under the key PartyAcTBSr.
        hashMap["PartyAcTBSr"] = s
        // mErpId is followed by the current time in ddMMyyyyHHmmssSSS, a 17-character stamp. An
        // mErpId of 4 characters therefore yields a 21-character locationID.
        hashMap["locationID"] = mErpId + Utils.getCurrentDate("ddMMyyyyHHmmssSSS")
        hashMap["lati"] = lati
        hashMap["longti"] = longti
        hashMap["accuracy"] = accuracy
        hashMap["deviceId"] = Utils.getDeviceId(context)
        hashMap["gpsAddress"] =
            Utils.getCompleteAddressString(
                context,
                lati.toDouble(),
                longti.toDouble()
            )!! + ""
        hashMap["deviceName"] = Utils.getDeviceName()
        hashMap["appVersionName"] = Utils.getAppVersionName(context)
        hashMap["appVersion"] = Utils.getAppVersion(context)
        hashMap["battery"] = Utils.getBatteryPercentage(context)
        hashMap["deviceOS"] = "Android"
        hashMap["distance"] = distance
        hashMap["dropReasonID"] = dropReasonID
        hashMap["dropReason"] = dropReason
        AppLog.printLog("RequestMap", Gson().toJson(hashMap))
        (context as BaseActivity).showDialog()
        apiInterface!!.getDropLead(
            authToken,
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    AppLog.printLog("ResponseOfError", exception.code())
                    when (exception.code()) {
                        503 -> {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { view: View? ->
                                retryDialog.dismiss()
                                // The retry rebuilds the map rather than resending it. The new
                                // request therefore carries a fresh locationID stamp and new
                                // battery and address readings, while mErpId and the caller's
                                // fields stay the same.
                                data.addSource(getDropLead(context, userId, authToken, isDrop, remarks, sr, dropDate, s, mErpId, lati, longti, accuracy, dropReasonID, dropReason, distance)) { data.value = it }
                            }
                            retryDialog.show()
                        }
                        else -> context.showToast(
                            context.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            .subscribe({ response: CommonResponseModel ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(response))
                    data.value = response
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { error: Throwable -> AppLog.printLog("ThrowableError", error.toString()) }
        return data
    }

    /**
     * Records a check-in at a lead with a purpose and distance. It collects the same device and
     * location fields as getDropLead but has no drop date, drop flag or drop reason. Here
     * authToken comes before userId.
     */
    fun getCheckInLead(
        context: Context,
        authToken: String,
        userId: String,
        remarks: String,
        s: String,
        mErpId: String,
        lati: String,
        longti: String,
        accuracy: String,
        checkInPurposeID: String,
        checkInPurpose: String,
        mDistance: String
    ): MutableLiveData<CommonResponseModel> {
        val data = MediatorLiveData<CommonResponseModel>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["remarks"] = remarks
        hashMap["PartyAcTBSr"] = s
        // Same locationID scheme as getDropLead: mErpId followed by a 17-character time stamp.
        hashMap["locationID"] = mErpId + Utils.getCurrentDate("ddMMyyyyHHmmssSSS")
        hashMap["lati"] = lati
        hashMap["longti"] = longti
        hashMap["accuracy"] = accuracy
        hashMap["deviceId"] = Utils.getDeviceId(context)
        hashMap["deviceName"] = Utils.getDeviceName()
        hashMap["appVersionName"] = Utils.getAppVersionName(context)
        hashMap["appVersion"] = Utils.getAppVersion(context)
        hashMap["battery"] = Utils.getBatteryPercentage(context)
        // As in getDropLead, a coordinate string that does not parse or a null address throws
        // here, before the dialog opens or any request is sent.
        hashMap["gpsAddress"] =
            Utils.getCompleteAddressString(
                context,
                lati.toDouble(),
                longti.toDouble()
            )!! + ""
        hashMap["deviceOS"] = "Android"
        hashMap["distance"] = mDistance
        hashMap["checkInPurposeID"] = checkInPurposeID
        hashMap["checkInPurpose"] = checkInPurpose
        AppLog.printLog("RequestMap", Gson().toJson(hashMap))
        (context as BaseActivity).showDialog()
        apiInterface!!.getCheckInLead(
            authToken,
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    AppLog.printLog("ResponseOfError", exception.code())
                    when (exception.code()) {
                        503 -> {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { view: View? ->
                                retryDialog.dismiss()
                                // The retry rebuilds the map, so locationID, battery and address
                                // reflect the moment of the retry.
                                data.addSource(getCheckInLead(context, authToken, userId, remarks, s, mErpId, lati, longti, accuracy, checkInPurposeID, checkInPurpose, mDistance)) { data.value = it }
                            }
                            retryDialog.show()
                        }
                        else -> context.showToast(
                            context.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            .subscribe({ response: CommonResponseModel ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(response))
                    data.value = response
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { error: Throwable -> AppLog.printLog("ThrowableError", error.toString()) }
        return data
    }

    /**
     * Searches divisions by searchTxt and returns a DivisionResponse instead of a
     * CommonResponseModel. The dialog, retry and error handling are the same as in the other
     * methods.
     */
    fun getPickDivision(
        context: Context,
        authToken: String,
        userId: String,
        searchTxt: String
    ): MutableLiveData<DivisionResponse> {
        val data = MediatorLiveData<DivisionResponse>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["searchTxt"] = searchTxt
        AppLog.printLog("RequestMap", Gson().toJson(hashMap))
        (context as BaseActivity).showDialog()
        apiInterface!!.getPickDivision(
            authToken,
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    val exception = error
                    AppLog.printLog("ResponseOfError", exception.code())
                    when (exception.code()) {
                        503 -> {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { view: View? ->
                                retryDialog.dismiss()
                                // The retry repeats the same search text.
                                data.addSource(getPickDivision(context, authToken, userId, searchTxt)) { data.value = it }
                            }
                            retryDialog.show()
                        }
                        else -> context.showToast(
                            context.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(
                        context.getString(
                            R.string.internet_is_slow
                        )
                    )
                }
            }
            .subscribe({ response: DivisionResponse ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(response))
                    // Observers receive the whole DivisionResponse and must read its contents
                    // themselves.
                    data.value = response
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { error: Throwable -> AppLog.printLog("ThrowableError", error.toString()) }
        return data
    }

    init {
        // Runs when each object is constructed, including the one getInstance creates, so every
        // instance builds its own service.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }
}

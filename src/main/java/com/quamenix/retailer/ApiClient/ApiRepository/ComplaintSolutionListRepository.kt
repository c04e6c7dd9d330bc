/*
 * Wraps three backend calls, a complaint-solution list, a KYC list and a punch-in/out image
 * upload, as methods that show the activity's loading dialog, send the request through
 * ApiInterface on the IO scheduler and return the result in a MediatorLiveData. Callbacks run on
 * the main thread, where the dialog is dismissed and the response is logged and posted. Errors are
 * sorted by type. A 503 offers a retry that calls the same method again and feeds its LiveData
 * into the first one through addSource, while other HTTP errors and IO failures show toasts. The
 * context passed in must be a BaseActivity.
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
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ComplaintSolutionListRepository {
    /**
     * Held per repository object, not shared: getInstance keeps returning the repository this
     * object created first, but a new ComplaintSolutionListRepository() starts with its own empty
     * field.
     */
    private var mRepository: ComplaintSolutionListRepository? = null

    fun getInstance(): ComplaintSolutionListRepository {
        if (mRepository == null) {
            mRepository =
                ComplaintSolutionListRepository()
        }
        // mRepository was set just above, so requireNonNull passes; had it been null it would
        // throw a NullPointerException carrying this message.
        return Objects.requireNonNull(
            mRepository,
            "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.ComplaintSolutionListRepository"
        )!!
    }

    /**
     * Built once when the repository is constructed and used by the two JSON calls; the upload
     * method creates its own service.
     */
    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    /**
     * context must be a BaseActivity, or the cast throws before any request is sent. The returned
     * LiveData gets one value, and only on success (a 503 retry included). On any other error it
     * stays empty and the user sees a dialog or toast instead.
     */
    fun getComplaintSolutionList(
        context: Context,
        authToken: String,
        groupTBSr: String,
        type: String
    ): MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse> {
        // A MediatorLiveData rather than a plain MutableLiveData, so a 503 retry can attach the
        // retried call's LiveData as a source while the caller keeps observing this same object.
        val mutableLiveData =
            MediatorLiveData<ApiResponseModels.ComplaintSolutionListResponse>()
        // Both values are sent as strings; the map is logged as JSON before it is turned into the
        // request body.
        val requestMap: MutableMap<String, String> = HashMap()
        requestMap["groupTBSr"] = groupTBSr
        requestMap["type"] = type
        AppLog.printLog(
            "RequestMap",
            Gson().toJson(requestMap)
        )
        (context as BaseActivity).showDialog()
        // subscribeOn(io) runs the network call off the main thread whatever its place in the
        // chain, and observeOn(mainThread) moves doOnError and the subscribe callbacks onto the
        // main thread, which the dialog, toast and LiveData.value calls need.
        apiInterface.getComplaintSolutionList(
            authToken,
            ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                // HttpException is tested first. SocketTimeoutException is itself an IOException,
                // so the second branch catches any IO failure, and any other throwable gets no
                // message, only the log lines.
                when (throwable) {
                    is HttpException -> {
                        val httpException = throwable
                        AppLog.printLog(
                            "ResponseOfError",
                            httpException.code()
                        )
                        if (httpException.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            // The retry button closes the dialog and sends the request again.
                            retryDialog.setOnRetryButtonClickListener { view ->
                                retryDialog.dismiss()
                                // The recursive call shows a new loading dialog and returns a
                                // fresh LiveData whose value addSource copies into this one.
                                // Values are forwarded only while this mediator has an active
                                // observer, and another 503 repeats the chain one level deeper.
                                mutableLiveData.addSource(getComplaintSolutionList(context, authToken, groupTBSr, type)) { mutableLiveData.value = it }
                            }
                            retryDialog.show()
                        } else context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }.subscribe({ complaintSolutionListResponse ->
                try {
                    context.dismissDialog()
                    AppLog.printLog(
                        "ResponseApi",
                        Gson().toJson(complaintSolutionListResponse)
                    )
                    // setValue needs the main thread, which observeOn provides here. If
                    // dismissDialog or logging throws, the catch prints the stack trace and no
                    // value is posted.
                    mutableLiveData.value = complaintSolutionListResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
        // Returned at once and still empty; observers get the value later. The error consumer
        // passed to subscribe means RxJava does not route the error to its global handler after
        // doOnError has run.
        return mutableLiveData
    }

    /**
     * Same flow as getComplaintSolutionList but yields a KycListResponse. Only type and
     * PartyAcTBSr go into the request; groupTBSr is not sent and is only passed on to the retry
     * call.
     */
    fun getKycList(
        context: Context,
        authToken: String,
        groupTBSr: String,
        type: String,
        PartyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.KycListResponse> {
        val mutableLiveData = MediatorLiveData<ApiResponseModels.KycListResponse>()
        val requestMap: MutableMap<String, String> = HashMap()
        requestMap["type"] = type
        requestMap["PartyAcTBSr"] = PartyAcTBSr
        AppLog.printLog(
            "RequestMap",
            Gson().toJson(requestMap)
        )
        (context as BaseActivity).showDialog()
        apiInterface.getKycList(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        val httpException = throwable
                        AppLog.printLog(
                            "ResponseOfError",
                            httpException.code()
                        )
                        if (httpException.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { view ->
                                retryDialog.dismiss()
                                // Resends with the same five arguments, so the retry posts the
                                // same type and PartyAcTBSr.
                                mutableLiveData.addSource(getKycList(context, authToken, groupTBSr, type, PartyAcTBSr)) { mutableLiveData.value = it }
                            }
                            retryDialog.show()
                        } else context.showToast(context.getString(R.string.something_went_wrong))
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }.subscribe({ complaintSolutionListResponse ->
                try {
                    context.dismissDialog()
                    AppLog.printLog(
                        "ResponseApi",
                        Gson().toJson(complaintSolutionListResponse)
                    )
                    mutableLiveData.value = complaintSolutionListResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
        return mutableLiveData
    }

    /**
     * Uploads one file as multipart form data and returns the server's CommonResponseModel; the
     * loading dialog is shown before the body is built.
     */
    fun getUploadImagePunchInOut(
        context: Context,
        authToken: String, file: File
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        (context as BaseActivity).showDialog()
        val singleLiveEvent = MediatorLiveData<ApiResponseModels.CommonResponseModel>()

        // asRequestBody reads the file's bytes when the request is written, so the file must still
        // exist then and on any retry.
        val fileReqBody = file.asRequestBody("file/*".toMediaTypeOrNull())
        // The form field is named "file" and carries the file's own name as filename, so
        // /cache/in.jpg is sent with filename in.jpg.
        val body = MultipartBody.Part.createFormData("file", file.name, fileReqBody)

        // This local service shadows the repository's apiInterface field, so each upload call
        // creates its own.
        val apiInterface = ApiClient.createService(ApiInterface::class.java)
        // take(100) lets at most 100 emissions through and then completes; the threading and error
        // handling match the JSON calls.
        apiInterface.getUploadImagePunchInOut(authToken, body)
            .observeOn(AndroidSchedulers.mainThread())
            .take(100)
            .subscribeOn(Schedulers.io()).doOnError { throwable: Throwable ->

                context.dismissDialog()
                AppLog.printLog("ResponseErrorService", throwable.message.toString())
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { v: View? ->
                                dialog.dismiss()
                                // The retry uploads the same File object again, so whatever it
                                // holds at that moment is what gets sent.
                                singleLiveEvent.addSource(getUploadImagePunchInOut(context, authToken, file)) { singleLiveEvent.value = it }
                            }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {

                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({ verificationResponse: ApiResponseModels.CommonResponseModel ->

                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(verificationResponse))
                    // Although named singleLiveEvent, this is an ordinary MediatorLiveData, so an
                    // observer attached later still receives the last value.
                    singleLiveEvent.value = verificationResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }, { throwable: Throwable ->

                AppLog.printLog("ThrowableError", throwable.toString())
            })
        return singleLiveEvent
    }

}

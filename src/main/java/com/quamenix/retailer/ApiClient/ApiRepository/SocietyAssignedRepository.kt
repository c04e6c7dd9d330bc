/*
 * Sends two society requests: a paged, filtered lookup of assigned areas, and an assignment of a
 * society to an onboarded party. Each call returns a LiveData that is filled later on the main
 * thread. Both methods put their fields into a string map, open the host activity's progress
 * dialog when asked, and run the call on the io scheduler with results observed on the main
 * thread. In doOnError, a 503 offers a retry that re-runs the same method and forwards its result
 * through addSource, while other HTTP codes and network errors show a toast. The context passed in
 * must be a BaseActivity, because the dialog and toast calls cast it.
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
import java.util.HashMap

class SocietyAssignedRepository {

    /**
     * Filled lazily by getInstance on this object, and it holds a separate repository, not this
     * one.
     */
    private var mRepository: SocietyAssignedRepository? = null

    /**
     * Repeated calls on one object return the same cached repository, while a different object
     * caches its own.
     */
    fun getInstance(): SocietyAssignedRepository {
        if (mRepository == null) {
            mRepository = SocietyAssignedRepository();
        }
        return mRepository!!
    }

    /**
     * Shared by both methods, and every request this object issues goes through this proxy.
     */
    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java);

    /**
     * Returns at once with an empty LiveData, and the response arrives later. showDialog only
     * decides whether the progress dialog opens, while the dismiss calls run either way.
     */
    fun getSocietyAssigned(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        Type: String,
        searchTxt: String,
        allocationAreaTBsr: String,
        showDialog: Boolean

    ):
            MutableLiveData<ApiResponseModels.AreaAssignedResponse> {
        // Built as a MediatorLiveData, though the return type is MutableLiveData, so that a retry
        // can attach the new call's LiveData as a source.
        val successLiveData = MediatorLiveData<ApiResponseModels.AreaAssignedResponse>()
        val requestMap: HashMap<String, String> = HashMap<String, String>()
        requestMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        requestMap["index"] = index
        requestMap["pgSize"] = pgSize
        requestMap.put("allocationAreaTBsr", allocationAreaTBsr)
        requestMap["Type"] = Type
        requestMap["searchTxt"] = searchTxt
        // keep the base token out of the log
        AppLog.printLog("RequestMap", Gson().toJson(requestMap - "baseTokenKey"))
        if (showDialog)

            (context as BaseActivity).showDialog()

        // The map sent here still holds baseTokenKey, because the minus above built a separate map
        // used only for logging. subscribeOn moves the request onto the io scheduler, and
        // observeOn brings every callback below back to the main thread.
        apiInterface.getSocietyAssigned(
            authToken, ApiUrls.getJSONRequestBody(requestMap)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        )
            .doOnError {
                // Runs before the error reaches the subscribe error consumer. The dialog is
                // dismissed first, so it closes whatever the error type is.
                AppLog.printLog("ResponseError", it.message.toString())

                (context as BaseActivity).dismissDialog()

                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    // Only 503 is retryable: a 503 opens the retry dialog, while a 500, for
                    // example, falls through to the toast below.
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v ->

                            retryDialog.dismiss()
                            // The recursive call shows its own dialog and may raise another retry
                            // dialog on a further 503. When it succeeds, its value is copied into
                            // the LiveData the caller already observes.
                            successLiveData.addSource(getSocietyAssigned(context, authToken, index, pgSize, Type, searchTxt, allocationAreaTBsr, showDialog)) { successLiveData.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    // SocketTimeoutException is an IOException, so this check covers both, and
                    // throwables of any other type are only logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }.subscribe({
                // If the cast or the log throws, the exception is printed and the LiveData is left
                // without a value.
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it));
                    // This runs on the main thread, so setting value directly is allowed.
                    successLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // This consumer keeps RxJava from treating the error as unhandled, since the
                // user-facing handling already ran in doOnError.
                AppLog.printLog("ThrowableError", it.toString())
            })
        return successLiveData
    }

    /**
     * Always opens the progress dialog, and like the paged lookup it returns an empty LiveData
     * that is filled when the call succeeds.
     */
    fun getAssignSocietyToOnBoarded(
        context: Context,
        authToken: String, assignToPartyTBSr: String,
        assignGroupTBSr: String,
        allocationAreaTBsr: String,


        ):
            MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val successLiveData = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        val requestMap: HashMap<String, String> = HashMap<String, String>()


        requestMap.put("assignToPartyTBSr", assignToPartyTBSr)
        requestMap.put("assignGroupTBSr", assignGroupTBSr)
        requestMap.put("allocationAreaTBsr", allocationAreaTBsr)

        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        (context as BaseActivity).showDialog()

        // The unconditional cast above smart-casts context to BaseActivity, which is why the
        // lambdas below call dismissDialog and showToast without casting again.
        apiInterface.getAssignSocietyToOnBoarded(
            authToken, ApiUrls.getJSONRequestBody(requestMap)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        )
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())

                context.dismissDialog()

                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { v ->

                            retryDialog.dismiss()
                            // Each retry click adds a fresh LiveData as a source, so repeated 503s
                            // stack up several sources that all forward into this one.
                            successLiveData.addSource(getAssignSocietyToOnBoarded(context, authToken, assignToPartyTBSr, assignGroupTBSr, allocationAreaTBsr)) { successLiveData.value = it }
                        }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }.subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it));
                    successLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return successLiveData
    }
}

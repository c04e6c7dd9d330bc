/*
 * Sends a delivery-team member's details to the server and returns the server's reply as LiveData.
 * addDeliveryTeamDetails builds the request body from the contact, group, division and business
 * fields plus the context. It then shows the loading dialog and runs the call on an IO thread,
 * with results on the main thread. Every error closes the dialog. HTTP 503 offers a retry that
 * calls the method again and relays its result into the LiveData first returned. Other HTTP codes
 * and IO failures show toasts.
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

class AddDeliveryTeamRepository {
    /**
     * Filled by the first getInstance call on this object and reused afterwards.
     */
    private var mRepository: AddDeliveryTeamRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): AddDeliveryTeamRepository {
        if (mRepository == null) {
            mRepository = AddDeliveryTeamRepository()
        }
        return mRepository!!
    }

    /**
     * Declares these exceptions for Java callers. The cast of context to BaseActivity throws if
     * context is any other kind of Context.
     */
    @Throws(Exception::class, NullPointerException::class)
    fun addDeliveryTeamDetails(
        context: Context,
        authToken: String,
        contactMobileCode: String?,
        contactMobile: String?,
        groupName: String,
        groupTBSr: String,
        businessName: String,
        contactName: String,
        userID: String,
        sr: String,
        divisionName: String,
        divisionSr: String,
        contactEmail: String,
        contactAliasName: String,
        appName: String,
        erpIDprm: String,
        parentIDprm: String
    ):
            MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Gets a value only on success, either directly or through a retry source added below.
        val responseModelMutableData: MediatorLiveData<ApiResponseModels.CommonResponseModel> = MediatorLiveData()

        (context as BaseActivity).showDialog()
        // contactMobileCode and contactMobile may be null and reach getRequestBodyAddDeliveryTeam
        // as they are. That builder also receives the context.
        apiInterface!!.addDeliveryTeamDetails(
            authToken,
            ApiUrls.getRequestBodyAddDeliveryTeam(
                context,
                contactMobileCode,
                contactMobile,
                groupName,
                groupTBSr,
                businessName,
                contactName,
                userID,
                sr,
                divisionName,
                divisionSr,
                contactEmail,
                contactAliasName,
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                // Runs on the main thread because observeOn(mainThread) precedes it, and it runs
                // before the error callback. This means the dialog closes on every error.
                context.dismissDialog()
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    // 503 shows a RetryDialog whose button dismisses it and resends the request.
                    // Other HTTP codes show the generic toast.
                    if (e.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // Resends with the full argument list. That call shows the loading
                            // dialog again and returns a fresh LiveData, whose values are copied
                            // here.
                            responseModelMutableData.addSource(addDeliveryTeamDetails(context, authToken, contactMobileCode, contactMobile, groupName, groupTBSr, businessName, contactName, userID, sr, divisionName, divisionSr, contactEmail, contactAliasName, appName, erpIDprm, parentIDprm)) { responseModelMutableData.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    // Errors that are neither HTTP nor IO show nothing and are only logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // If dismissing the dialog throws, the exception is printed and the value
                    // stays unset.
                    responseModelMutableData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // Only logs, because doOnError has already closed the dialog and informed the
                // user.
                AppLog.printLog("ThrowableError", it.toString())
            })
        // Returned immediately, and its value arrives later on the main thread.
        return responseModelMutableData
    }
}

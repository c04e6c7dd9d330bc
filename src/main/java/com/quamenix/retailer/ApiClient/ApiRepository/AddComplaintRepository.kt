/*
 * Sends a new complaint to the server and hands the reply back as LiveData the caller can observe.
 * getAddComplaintApi shows the activity's loading dialog, builds the request body from the
 * complaint fields, and runs the call on an IO thread with callbacks on the main thread. A success
 * dismisses the dialog and posts the response. A failure dismisses it and shows a toast, or for
 * HTTP 503 a retry dialog. A retry calls the same method again and feeds its result into the
 * LiveData first returned, so the caller keeps observing one object.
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

class AddComplaintRepository {

    /**
     * Starts null and is filled by the first getInstance call on this object.
     */
    private var mRepository: AddComplaintRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates another repository on the first call and returns that same one on every later call
     * on this object.
     */
    fun getInstance(): AddComplaintRepository {
        if (mRepository == null) {
            mRepository = AddComplaintRepository()
        }
        return mRepository!!
    }

    fun getAddComplaintApi(
        context: Context,
        authToken: String,
        PartyAcTBSr: String,
        itemErpID: String,
        complaintSr: String,
        solutionSr: String,
        qty: String,
        amount: String,
        remarks: String,
        complaintImgTBSr: String,
        toPartyAcTBSr: String,
        type: String,
        rating: String,
        billSr: String
    ):
            MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // A MediatorLiveData lets a retry add the retried call's LiveData as a source. It stays
        // without a value if the request fails and no retry succeeds.
        val responseModelMutableData: MediatorLiveData<ApiResponseModels.CommonResponseModel> = MediatorLiveData()

        (context as BaseActivity).showDialog()
        // context must be a BaseActivity, or the cast on the line above throws before any request
        // is sent. Because observeOn(mainThread) comes after the call, doOnError and both
        // subscribe callbacks run on the main thread.
        apiInterface!!.getAddComplaintApi(
            authToken,
            ApiUrls.getRequestBodyAddComplaint(
                PartyAcTBSr,
                itemErpID,
                complaintSr,
                solutionSr,
                qty,
                amount,
                remarks,
                complaintImgTBSr,
                toPartyAcTBSr,
                type,
                rating,
                billSr
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                // doOnError runs before the subscribe error callback, so the loading dialog closes
                // on every kind of error.
                context.dismissDialog()
                if (e is HttpException) {
                    AppLog.printLog("ResponseOfError", e.code())
                    if (e.code() == 503) {
                        // The retry button closes the dialog and sends the request again.
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The recursive call shows the loading dialog again and returns its
                            // own LiveData. Relaying its value here gives the retried result to
                            // observers of the original LiveData.
                            responseModelMutableData.addSource(getAddComplaintApi(context, authToken, PartyAcTBSr, itemErpID, complaintSr, solutionSr, qty, amount, remarks, complaintImgTBSr, toPartyAcTBSr, type, rating, billSr)) { responseModelMutableData.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    // Errors that are neither HTTP nor IO get no message and are only logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseModelMutableData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                try {
                    AppLog.printLog("ThrowableError", it.toString())
                } catch (e: Exception) {

                }
            })

        // Returned at once, before the response arrives.
        return responseModelMutableData
    }
}

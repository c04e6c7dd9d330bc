/*
 * Sends one add-society-and-block request through the shared ApiInterface and returns its response
 * as LiveData. getAddSocietyAndBlock builds the body with ApiUrls.getRequestBodyAddSocietyBlock
 * and shows the activity's progress dialog. It then runs the call on an IO thread, with callbacks
 * on the main thread. Errors pass through doOnError first, which closes the dialog and picks the
 * feedback. On a 503 the user can resend, and the resent call's result is forwarded into the first
 * LiveData.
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

import java.io.IOException
import java.net.SocketTimeoutException

class AddSocietyAndBlockRepository {

    private var mRepository: AddSocietyAndBlockRepository? = null
    /**
     * Built when the repository object is constructed; each request method dereferences it with
     * !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository on the first call and returns that same one on later calls made on this
     * object.
     */
    fun getInstance(): AddSocietyAndBlockRepository {
        if (mRepository == null) {
            mRepository = AddSocietyAndBlockRepository()
        }
        return mRepository!!
    }

    /**
     * context must be a BaseActivity, because both callbacks cast it. The returned LiveData starts
     * empty and is set only on success (a 503 retry's included); on any other error it stays empty
     * and the error branch gives the feedback instead.
     */
    fun getAddSocietyAndBlock(
        context: Context, authToken: String, mList: ArrayList<ApiResponseModels.CustomModelSocietyBlock>?,
        sr: String?, allocationTBSr: String?, isActive: String?, areaName: String?,
        underAreaErpID: String?, latitude: String, longtitude: String, accuracy: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // A MediatorLiveData, so a resent request's LiveData can be attached with addSource and
        // its value copied into the object the caller already observes.
        val data = MediatorLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()
        apiInterface!!.getAddSocietyAndBlock(
            authToken, ApiUrls.getRequestBodyAddSocietyBlock(
                mList, sr, allocationTBSr, isActive, areaName,
                underAreaErpID, latitude, longtitude, accuracy
            ))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    // Only 503 offers a resend. Any other HTTP code gives a generic toast, and a
                    // SocketTimeoutException or other IOException gives a slow-internet toast. Any
                    // other throwable is only logged.
                    if (throwable.code() == 503) {
                        val mRetryDialog = RetryDialog(context, 2)
                        // The retry button closes the dialog and sends the request again.
                        mRetryDialog.setOnRetryButtonClickListener { _: View ->
                            mRetryDialog.dismiss()
                            // Each press calls this method again, which shows a new progress
                            // dialog and returns a new LiveData. Its value is copied into data, so
                            // the caller's observer sees the resent result.
                            data.addSource(getAddSocietyAndBlock(context, authToken, mList, sr, allocationTBSr, isActive, areaName, underAreaErpID, latitude, longtitude, accuracy)) { data.value = it }
                        }
                        mRetryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ result ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(result))
                    // This runs on the main thread because of observeOn, so setting value directly
                    // is allowed.
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { error ->
                AppLog.printLog("ThrowableError", error.toString())
            })
        return data
    }
}

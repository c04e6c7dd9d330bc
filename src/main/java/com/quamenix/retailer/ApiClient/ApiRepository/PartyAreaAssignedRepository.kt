/*
 * Sends a paged, searchable request for a party's assigned areas and returns the answer through
 * LiveData. getPartyAssignedArea puts its string arguments in a map, sends the map as the body on
 * an IO thread, and returns a MediatorLiveData at once. The LiveData is set on the main thread on
 * success. An HTTP 503 opens a retry dialog that runs the whole method again, while other failures
 * only log or show a toast and leave the LiveData empty.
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

class PartyAreaAssignedRepository {
    /**
     * The cache lives on each object: the first getInstance call on a repository creates and
     * stores a second one, and later calls on that same object return it.
     */
    private var mRepository: PartyAreaAssignedRepository? = null

    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): PartyAreaAssignedRepository {
        if (mRepository == null) {
            mRepository = PartyAreaAssignedRepository()
        }
        return mRepository!!
    }


    /**
     * The context must be a BaseActivity, because the error and success paths cast it whatever
     * showDialog says. The flag only decides whether the progress dialog opens.
     */
    fun getPartyAssignedArea(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        PartyACSr: String,
        searchTxt: String, sDt: String, Type: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PartyAssignedAreaResponse> {
        val data = MediatorLiveData<ApiResponseModels.PartyAssignedAreaResponse>()
        val map: MutableMap<String, String> = HashMap()
        map["index"] = index
        map["pgSize"] = pgSize
        map["PartyACSr"] = PartyACSr
        map["searchTxt"] = searchTxt
        map["searchTxt"] = searchTxt
        map["sDt"] = sDt
        map["Type"] = Type
        AppLog.printLog("RequestMap", Gson().toJson(map))
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        apiInterface!!.getPartyAssignedArea(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { view ->
                            retryDialog.dismiss()
                            // The rerun returns a fresh LiveData, and addSource copies its value
                            // into data, so observers of the first call get the retried answer.
                            data.addSource(getPartyAssignedArea(context, authToken, index, pgSize, PartyACSr, searchTxt, sDt, Type, showDialog)) { data.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }.subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    data.value = it

                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) {
                // doOnError has already run for the same error, so each failure is logged twice
                // and handled nowhere else.
                AppLog.printLog("ThrowableError", it.toString())

            }

        return data
    }

}

/*
 * Fetches a sample report for a user, alias and bill date range and delivers it through LiveData.
 * getSampleReport checks connectivity first: when offline it only opens a retry dialog and returns
 * a LiveData that this call never fills. When online it posts a JSON body with the auth token and
 * shows a progress dialog only when asked. A successful reply is written into the returned
 * MediatorLiveData, while failures go to NetworkHandling along with a way to repeat the call.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls.getJSONRequestBody
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.Utils.AppLog.printLog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SampleReportRepository {
    private var mRepository: SampleReportRepository? = null
    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository on the first call and returns that same one from later calls on this
     * object.
     */
    fun getInstance(): SampleReportRepository {
        if (mRepository == null) {
            mRepository = SampleReportRepository()
        }

        return mRepository as SampleReportRepository
    }

    fun getSampleReport(
        context: Context,
        authToken: String,
        userID: String,
        billFromDate: String,
        billToDate: String,
        aliasID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.SampleReportResponse> {

        val mLive = MediatorLiveData<ApiResponseModels.SampleReportResponse>()

        if (NetworkHandling.isConnected(context)) {


            val map: HashMap<String, String> = HashMap()

            map["userID"] = userID
            map["billFromDate"] = billFromDate
            map["billToDate"] = billToDate
            // Paging is fixed: every call asks for index 1 with pgSize 100.
            map["index"] = "1"
            map["aliasID"] = aliasID
            map["pgSize"] = "100"

            printLog("RequestMap", Gson().toJson(map))

            if (showDialog)
                            (context as BaseActivity).showDialog()

            apiInterface!!.getSampleReport(authToken, getJSONRequestBody(map))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->


                    printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()

                    // dismissDialog runs here and on success even when showDialog was false. The
                    // lambda given to NetworkHandling, if invoked, repeats the request with the
                    // same arguments and copies the new LiveData's value into this mLive.
                    NetworkHandling.showNetworkError(context, error) { mLive.addSource(getSampleReport(context, authToken, userID, billFromDate, billToDate, aliasID, showDialog)) { mLive.value = it } }
                }


                .subscribe({ dataResponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        printLog("ResponseApi", Gson().toJson(dataResponse))
                        mLive.value = dataResponse

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable ->
                    printLog("ThrowableError", throwable.toString())
                })
        } else {


            NetworkHandling.getRetryDialog(context, 1)
        }
        return mLive
    }
}

/*
 * Fetches one page of open complaints from the API and hands it back through LiveData.
 * getOpenComplaintList puts the paging and search fields into a string map, can show the
 * activity's loader, then starts an RxJava call that does the network work on the IO scheduler and
 * delivers results on the main thread. On success the loader is dismissed and the response is
 * posted into the LiveData returned earlier. On failure the loader is dismissed, a dialog or toast
 * is chosen from the error type, and the LiveData stays unset.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects

class OpenComplaintsRepository {
    private var mRepository: OpenComplaintsRepository? = null
    private val apiInterface: ApiInterface

    /**
     * Creates a repository once and stores it in this object's own field, so later calls on the
     * same object return that stored one.
     */
    fun getInstance(): OpenComplaintsRepository {
        if (mRepository == null) {
            mRepository = OpenComplaintsRepository()
        }

        return Objects.requireNonNull<OpenComplaintsRepository>(mRepository, "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.OpenComplaintsRepository")
    }

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getOpenComplaintList(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        type: String
    ): MutableLiveData<ApiResponseModels.OpenComplaintsListResponse> {

        // Returned empty right away and filled only when the call succeeds, so callers must
        // observe it instead of reading it at once.
        val data = MutableLiveData<ApiResponseModels.OpenComplaintsListResponse>()

        val requestMap = HashMap<String, String>()
        requestMap["index"] = index
        requestMap["pgSize"] = pgSize
        requestMap["searchTxt"] = searchTxt
        requestMap["type"] = type


        AppLog.printLog("RequestMap", Gson().toJson(requestMap))

        // With showLoader false no loader is shown, yet both the success and error paths still
        // call dismissDialog. The cast throws if the context is not a BaseActivity.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // Because observeOn uses the main thread, the data.value assignment and the dialog calls
        // happen there. subscribeOn still moves the request itself to IO, even though it comes
        // after observeOn.
        apiInterface.getOpenComplaintList(authToken, ApiUrls.getJSONRequestBody(requestMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())

                (context as BaseActivity).dismissDialog()
                // HTTP failures are split by status code: 503 opens a RetryDialog whose button
                // only dismisses it, and any other code shows a generic toast.
                if (throwable is HttpException) {
                    val ex = throwable as HttpException?
                    val errorCode = ex!!.code()
                    AppLog.printLog("ResponseOfError", errorCode)
                    if (errorCode==503){
                        var retryDialog=RetryDialog(context,2)
                        retryDialog.setOnRetryButtonClickListener { view ->
                            retryDialog.dismiss()
                        }

                        retryDialog.show()
                    }else{
                        context.showToast(context.getString(com.quamenix.retailer.R.string.something_went_wrong))
                    }
                }else if (throwable is  SocketTimeoutException || throwable is IOException) {
                    // SocketTimeoutException is an IOException, so every I/O failure gets the
                    // slow-internet toast. Other throwables are only logged.
                    context.showToast(context.getString(com.quamenix.retailer.R.string.internet_is_slow))
                }


            }
            .subscribe(
                { responseApi ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(responseApi))
                        data.value = responseApi
                    } catch (e: Exception) {
                        // Exceptions thrown while handling a success are caught here and printed,
                        // so they never reach the error consumer. In that case data may stay
                        // unset.
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { error ->
                    AppLog.printLog("ThrowableError", error.toString())
                }
            )

        return data
    }

}

/*
 * Fetches a page of banners and the items linked to a banner, and delivers each result through
 * LiveData. Each method copies its arguments into a string map, sends the map as a JSON body with
 * the auth token, and can show the activity's loader while the request runs. The request runs on
 * an I/O thread and its results are handled on the main thread. A success hides the loader, logs
 * the response and sets it on the returned MediatorLiveData. A retry calls the same method again
 * and attaches the new LiveData as a source, so observers of the first LiveData also get the
 * retried result.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.BannerItemsListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.BannerListReponse
import com.quamenix.retailer.ApiClient.ApiUrls.getJSONRequestBody
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog.printLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class BannerListRepository {
    /**
     * The service proxy is built when the object is created, and each request reads it with !!, so
     * a null service throws NullPointerException at the first call.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * The cache is a field of each object, not a companion, so getInstance returns the same child
     * repository only when it is called again on the same object.
     */
    private var mRepository: BannerListRepository? = null

    fun getInstance(): BannerListRepository {

        if (mRepository == null)
            mRepository = BannerListRepository()
        return mRepository as BannerListRepository
    }

    fun getBannerList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        groupTBSr: String,
        isDownload: String,
        searchTxt: String,
        showDialog: Boolean
    ): MutableLiveData<BannerListReponse> {
        // A MediatorLiveData is used so that a retry can attach its own LiveData as a source; it
        // is returned at once and gets a value only when the call completes.
        val mld = MediatorLiveData<BannerListReponse>()
        // When the device is offline no request is sent: a retry dialog is shown and the returned
        // LiveData is left without a value.
        if (NetworkHandling.isConnected(context)) {
            val map = java.util.HashMap<String, String>()
            map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
            map["index"] = index
            map["pgSize"] = pgSize
            map["searchTxt"] = searchTxt
            // The map is serialised here only for logging; getJSONRequestBody builds the actual
            // request body from the same map.
            val json = Gson().toJson(map)
            printLog("RequestMap", json)
            // The cast throws ClassCastException unless context is a BaseActivity, so callers that
            // pass showDialog = true must pass such an activity.
            if (showDialog) (context as BaseActivity).showDialog()
            // subscribeOn puts the network call on the I/O scheduler wherever it sits in the
            // chain, and observeOn sends results and errors to the main thread, which setting
            // mld.value needs.
            apiInterface!!.getBannerList(authToken, getJSONRequestBody(map))
                ?.observeOn(
                    AndroidSchedulers.mainThread()
                )
                ?.subscribeOn(Schedulers.io())
                ?.doOnError { throwable ->
                    printLog("ResponseError", throwable.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // The retry callback given to showNetworkError calls this method again with
                    // the same arguments and copies each value it emits into mld, but only while
                    // mld has an active observer.
                    NetworkHandling.showNetworkError(context, throwable) { mld.addSource(getBannerList(context, authToken, index, pgSize, groupTBSr, isDownload, searchTxt, showDialog)) { mld.value = it } }
                }
                ?.subscribe(
                    { reponse: BannerListReponse? ->
                        try {
                            (context as BaseActivity).dismissDialog()
                            val json1 = Gson().toJson(reponse)
                            printLog("ResponseApi", json1)
                            // A null response is stored unchanged, so observers must handle a null
                            // value.
                            mld.value = reponse

                        } catch (e: Exception) {
                            // printStackTrace writes the trace itself and returns Unit, so println
                            // then prints kotlin.Unit.
                            println(e.printStackTrace())
                        }
                    }
                ) { throwable: Throwable? ->
                    printLog("ThrowableError", throwable.toString())
                }
        } else
            NetworkHandling.getRetryDialog(context, 1)
        return mld
    }

    fun getBannerToItemsList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        bannerTBSr: String,
        itemTBSr: String,
        searchTxt: String,
        showDialog: Boolean
    ): MutableLiveData<BannerItemsListResponse> {
        // There is no connectivity check here, so the request is sent even when offline and the
        // resulting IOException leads to the slow-internet toast.
        val mld = MediatorLiveData<BannerItemsListResponse>()
        val map = java.util.HashMap<String, String>()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["index"] = index
        map["pgSize"] = pgSize
        map["bannerTBSr"] = bannerTBSr
        map["itemTBSr"] = itemTBSr
        map["searchTxt"] = searchTxt
        val json = Gson().toJson(map)
        printLog("RequestMap", json)
        if (showDialog) (context as BaseActivity).showDialog()

        apiInterface!!.getBannerToItemsList(authToken, getJSONRequestBody(map))
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )
            ?.subscribeOn(Schedulers.io())
            ?.doOnError { throwable ->
                printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // A 503 opens a retry dialog whose button closes it and sends the request again.
                // Any other HTTP code shows a generic toast.
                if (throwable is HttpException) {
                    // This holds the integer HTTP status, such as 503, and not the response body.
                    val errorBody = throwable.code()
                    printLog("ResponseOfError", errorBody)
                    if (errorBody == 503) {
                        // The earlier cast smart-casts context to BaseActivity, so these activity
                        // checks compile, and they stop a dialog from being shown on an activity
                        // that is closing or already destroyed.
                        if (context.isFinishing || context.isDestroyed) return@doOnError
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // If the resent request also returns 503, the new call opens its own
                            // dialog and adds one more LiveData to the chain of sources that
                            // forwards into mld.
                            mld.addSource(getBannerToItemsList(context, authToken, index, pgSize, bannerTBSr, itemTBSr, searchTxt, showDialog)) { mld.value = it }
                        }
                        retryDialog.show()
                    } else {
                        val message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    val message = context.getString(R.string.internet_is_slow)
                    context.showToast(message)
                }
            }
            ?.subscribe(
                { reponse: BannerItemsListResponse? ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        val json1 = Gson().toJson(reponse)
                        printLog("ResponseApi", json1)
                        mld.value = reponse

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { throwable: Throwable? ->
                printLog("ThrowableError", throwable.toString())
            }
        // Callers observe this LiveData; until the request completes it has no value.
        return mld
    }
}

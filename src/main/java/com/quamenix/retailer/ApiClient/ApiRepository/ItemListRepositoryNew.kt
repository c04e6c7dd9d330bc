/*
 * Two methods post a JSON body built from a string map to two endpoints of the Retrofit service
 * and return LiveData that the response fills later. Each request runs on an IO thread, and its
 * callbacks run on the main thread. Around each call the methods show and hide the activity's
 * loading dialog, and they log both the request map and the response. On failure they show a toast
 * or a retry dialog. The context passed in must be a BaseActivity, because it is cast to one.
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

class ItemListRepositoryNew {
    /**
     * Held per object, so getInstance only reuses a repository created through this same object.
     */
    private var mRepository: ItemListRepositoryNew? = null

    private val apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * The first call creates a new repository and stores it, and later calls on this object return
     * that stored one.
     */
    fun getInstance(): ItemListRepositoryNew {
        if (mRepository == null) {
            mRepository = ItemListRepositoryNew()
            return mRepository as ItemListRepositoryNew
        } else {
            return mRepository as ItemListRepositoryNew
        }
    }

    /**
     * Each string argument is put into the body under its own key, except divisionsr, which goes
     * under "divisionErpID". The returned LiveData is the one observers keep, even across retries.
     */
    fun getItemList(
        context: Context,
        authToken: String,
        loginKey: String,
        groupSr: String,
        lstUpDate: String,
        serchText: String,
        userID: String,
        type: String,
        accountGroupERPID: String,
        isDirectConsumer: String,
        divisionsr: String

    ): MutableLiveData<ApiResponseModels.GroupItemsResponse> {

        // This is returned before the request finishes. It gets a value only on success, including
        // a request sent again from the retry dialog; on any other error it never gets one.
        val data = MediatorLiveData<ApiResponseModels.GroupItemsResponse>()

        val objParam: HashMap<String, String> =
            HashMap()
        objParam["baseTokenKey"] =
            "YOUR_BASE_TOKEN_KEY"
        objParam["loginKey"] = loginKey
        objParam["groupSr"] = groupSr
        objParam["lstUpDate"] = lstUpDate
        objParam["serchText"] = serchText
        objParam["userID"] = userID
        objParam["type"] = type
        // The key differs from the parameter name, so renaming either side changes what the server
        // receives.
        objParam["divisionErpID"] = divisionsr
        objParam["accountGroupERPID"] = accountGroupERPID
        objParam["isDirectConsumer"] = isDirectConsumer


        AppLog.printLog("RequestMap", Gson().toJson(objParam))

        (context as BaseActivity).showDialog()

        // subscribeOn affects the whole chain wherever it sits, so the request runs on io while
        // doOnError and both subscribe lambdas run on the main thread. The main thread is needed
        // here because they touch dialogs and set LiveData.value.
        apiInterface!!.getItemListNew(authToken, ApiUrls.getJSONRequestBody(objParam))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { ex: Throwable ->
                AppLog.printLog("ResponseError", ex.message.toString())
                // context is a parameter, so the cast above smart-casts it to BaseActivity for the
                // rest of the method, lambdas included.
                context.dismissDialog()
                if (ex is HttpException) {
                    AppLog.printLog("ResponseOfError", ex.code())
                    // A 503 shows a retry dialog whose button closes it and sends the request
                    // again.
                    if (ex.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                            retryDialog.dismiss()
                            // The recursive call shows the loader again and returns a new
                            // LiveData, and addSource copies its values into the original data.
                            // Another 503 on that retry opens another dialog in the same way.
                            data.addSource(getItemList(context, authToken, loginKey, groupSr, lstUpDate, serchText, userID, type, accountGroupERPID, isDirectConsumer, divisionsr)) { data.value = it }

                        })
                        retryDialog.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (ex is SocketTimeoutException || ex is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                // Dismissing comes first, so if logging or setting the value throws, the loader is
                // still gone; the exception is printed here instead of reaching the error
                // consumer.
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    data.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) {
                // This consumer runs after doOnError has handled the UI. Having it prevents RxJava
                // from reporting the error as unhandled.
                AppLog.printLog("ThrowableError", it.toString())
            }

        return data
    }

    fun getMySellerMerchantList(
        context: Context,
        authToken: String,
        userID: String,
        index: String,
        pgSize: String,
        Type: String,
        partyType: String,
        partyAcTBSr: String,
        showLoader: Boolean

    ): MutableLiveData<ApiResponseModels.MerchantListResponse> {

        val data = MediatorLiveData<ApiResponseModels.MerchantListResponse>()

        val objParam: HashMap<String, String> =
            HashMap()
        objParam["userID"] = userID
        objParam["partyType"] = partyType
        objParam["partyAcTBSr"] = partyAcTBSr
        objParam["index"] = index
        objParam["pgSize"] = pgSize
        objParam["Type"] = Type



        AppLog.printLog("RequestMap", Gson().toJson(objParam))

        // The cast happens only when showLoader is true, so context is not smart-cast afterwards,
        // and the later calls cast it again.
        if (showLoader){
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getMySellerMerchantList(authToken, ApiUrls.getJSONRequestBody(objParam))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { ex: Throwable ->
                AppLog.printLog("ResponseError", ex.message.toString())
                (context as BaseActivity).dismissDialog()
                if (ex is HttpException) {
                    AppLog.printLog("ResponseOfError", ex.code())
                    // Same 503 handling as getItemList: the retry button closes the dialog and
                    // resends.
                    if (ex.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                            retryDialog.dismiss()
                            // The retry keeps the same showLoader value, so a request made without
                            // a loader is retried without one.
                            data.addSource(getMySellerMerchantList(context, authToken, userID, index, pgSize, Type, partyType, partyAcTBSr, showLoader)) { data.value = it }

                        })
                        retryDialog.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (ex is SocketTimeoutException || ex is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    data.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) {
                AppLog.printLog("ThrowableError", it.toString())
            }

        return data
    }

}

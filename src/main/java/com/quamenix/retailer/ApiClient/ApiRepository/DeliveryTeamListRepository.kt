/*
 * Fetches a page of delivery-team parties from the server and returns it through LiveData, with an
 * optional loading dialog. getDeliveryTeam merges caller-supplied filters with fixed default
 * filter values and sends the request on the IO pool. It handles the reply on the main thread,
 * where the loader is dismissed on both success and failure. A 503 offers a retry that repeats the
 * call and feeds its result into the first LiveData. The subscription's Disposable is passed to
 * NetworkHandling together with the context.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Objects

class DeliveryTeamListRepository {
    private var mRepository: DeliveryTeamListRepository? = null
    private val apiInterface: ApiInterface?
    fun getInstance(): DeliveryTeamListRepository {
            if (mRepository == null) {
                mRepository = DeliveryTeamListRepository()
            }
            return Objects.requireNonNull(
                mRepository,
                "null cannot be cast to non-null type com.quamenix.retailer.ApiClient.ApiRepository.DeliveryTeamListRepository"
            )!!
        }

    /**
     * context must be a BaseActivity, since it is cast to show and dismiss the loader and to show
     * toasts. When showLoader is false, dismissDialog is still called when the reply arrives.
     */
    fun getDeliveryTeam(
        context: Context, showLoader: Boolean, authToken: String, index: String, pgSize: String,
        searchTxt: String, partyType: String
        , groupTBSr: String, partyAcTBSr: String
    ): MutableLiveData<MerchantListResponse> {
        val data = MediatorLiveData<MerchantListResponse>()
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["index"] = index
        requestMap["pgSize"] = pgSize
        requestMap["searchTxt"] = searchTxt
        requestMap["partyType"] = partyType
        // These keys are sent with the same fixed values on every call, and only index, pgSize,
        // searchTxt, partyType, groupTBSr and partyAcTBSr vary with the arguments.
        requestMap["deliveryRouteTBSr"] = "0"
        requestMap["sDt"] = ""
        requestMap["allocationTBSr"] = ""
        requestMap["blockSr"] = "0"
        requestMap["isSalesArea"] = "0"
        requestMap["groupTBSr"] = groupTBSr
        requestMap["accountStatus"] = "0"
        requestMap["deliveryDate"] = ""
        requestMap["allocationLevel"] = "0"
        requestMap["areaSr"] = "0"
        requestMap["crmTemplateStagesTBSr"] = "0"
        requestMap["partyAcTBSr"] = partyAcTBSr
        AppLog.printLog("RequestMap", Gson().toJson(requestMap))
        // The loader is shown before the request starts, and both the error path and the success
        // path dismiss it.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }
        val mCall = apiInterface!!.getDeliveryTeam(authToken, ApiUrls.getJSONRequestBody(requestMap))
        val disposable = mCall.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError(Consumer { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()
                // Because the cast on the line above checks context as a stable parameter, the
                // later showToast calls use it as a BaseActivity without casting again. A 503 gets
                // a retry dialog, other HTTP codes get a generic toast, any IOException gets the
                // slow-internet toast, and other errors are only logged.
                if (throwable is HttpException) {
                    val error = throwable
                    val code = error.code()
                    AppLog.printLog("ResponseOfError", error.code())
                    if (code == 503) {
                        val dialog = RetryDialog(context, 2)
                        // A 503 gets a dialog whose retry button closes it and resends the
                        // request.
                        dialog.setOnRetryButtonClickListener(View.OnClickListener { v: View? ->
                            dialog.dismiss()
                            // The retry passes the same showLoader flag, so the loader appears
                            // again for the repeated request. Its fresh LiveData is added as a
                            // source, and each value it gets is copied into data.
                            data.addSource(getDeliveryTeam(context, showLoader, authToken, index, pgSize, searchTxt, partyType, groupTBSr, partyAcTBSr)) { data.value = it }
                        })
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }).subscribe({ driverTripTrackingLogResponse: MerchantListResponse? ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(driverTripTrackingLogResponse))
                    data.value = driverTripTrackingLogResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    println(Unit)
                }
            }) { throwable: Throwable ->
                AppLog.printLog("ThrowableError", throwable.toString())
            }
        // This must come after subscribe, because it needs the Disposable that subscribe returns.
        NetworkHandling.disposeOnDestroy(context, disposable)
        return data
    }

    init {
        // create an instance of the ApiInterface
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }
}

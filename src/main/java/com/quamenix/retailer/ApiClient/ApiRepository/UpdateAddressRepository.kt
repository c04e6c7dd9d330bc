/*
 * Sends a party's address and location fields to the server and hands the result back as LiveData.
 * getUpdateAddress packs its arguments into a map and shows the BaseActivity progress dialog. It
 * then runs the call on an IO thread and handles the outcome on the main thread. A 503 opens a
 * retry dialog that re-enters getUpdateAddress; a non-503 HTTP error or an IO error ends with a
 * toast, and anything else ends with only log lines.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling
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

/**
 * Sends the address update; the returned LiveData receives a value only when the call (or its 503
 * retry) succeeds and stays empty on any other error.
 */
class UpdateAddressRepository {
    private var mRepository: UpdateAddressRepository? = null
    private var apiInterface : ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Returns the same object on every call made on this instance, creating it on the first call.
     */
    fun getInstance(): UpdateAddressRepository {
        if (mRepository == null) {
            mRepository = UpdateAddressRepository()
        }
        return mRepository as UpdateAddressRepository
    }

    /**
     * Every argument is sent as a string; lat and long go out under the keys lati and longti. The
     * context must be a BaseActivity, or the cast below throws.
     */
    fun getUpdateAddress(context: Context,
                         authToken:String,partyAddress:String,District:String,
                         DistrictSr:String,Society:String,SocietySr:String,Block:String,
                         BlockSr:String,buldingNo:String,lat:String,long:String,accuracy:
                         String,locality:String,localitySr:String,landmark:String,partyAcName:String): MutableLiveData<ApiResponseModels.VerfyOtpResponse> {
        // A MediatorLiveData is used so that a 503 retry can attach its own LiveData as a source
        // of the one the caller already holds.
        val mutableLiveData = MediatorLiveData<ApiResponseModels.VerfyOtpResponse>()
        val map = HashMap<String,Any>()
        map["partyAddress"] = partyAddress
        map["District"] = District
        map["DistrictSr"] = DistrictSr
        map["Society"] = Society
        map["SocietySr"] = SocietySr
        map["Block"] = Block
        map["BlockSr"] = BlockSr
        map["buldingNo"] = buldingNo
        map["lati"] = lat
        map["longti"] = long
        map["accuracy"] = accuracy
        map["locality"] = locality
        map["localitySr"] = localitySr
        map["landmark"] = landmark
        map["partyAcName"] = partyAcName

        AppLog.printLog("RequestMap", Gson().toJson(map))

        (context as BaseActivity).showDialog()
        // subscribeOn runs the request on an IO thread, while the earlier observeOn moves
        // doOnError and both subscribe lambdas to the main thread, where dialogs, toasts and
        // LiveData are touched. doOnError only adds side effects; the error still reaches the
        // second subscribe lambda.
        val disposable = apiInterface?.getUpdateAddressApi(authToken,ApiUrls.getJSONRequestBody(map))!!.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // The dialog is closed before branching, so no error path leaves it showing.
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // Pressing retry closes the dialog and sends the request again.
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { _ ->
                                retryDialog.dismiss()
                                // Values from the retry's LiveData are passed into this one while
                                // it has an active observer; a further 503 repeats the chain one
                                // level deeper.
                                mutableLiveData.addSource(getUpdateAddress(context, authToken, partyAddress, District, DistrictSr, Society, SocietySr, Block, BlockSr, buldingNo, lat, long, accuracy, locality, localitySr, landmark, partyAcName)) { mutableLiveData.value = it }
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        // SocketTimeoutException is itself an IOException; any other error type
                        // shows no message.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ response ->

                    try {
                        // Exceptions thrown here are printed and swallowed instead of turning the
                        // subscription into an error.
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))

                        mutableLiveData.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })
        NetworkHandling.disposeOnDestroy(context, disposable)
        // This returns before the request completes, so observers see nothing until the success
        // lambda runs.
        return mutableLiveData
    }

}

/*
 * Wraps three planner and pincode endpoints of ApiInterface and turns each response into LiveData.
 * Each method builds a string map, sends it as a JSON body with the auth token, and shows the
 * activity's progress dialog. The call runs on the io scheduler, its results arrive on the main
 * thread, and the subscription is registered with NetworkHandling against the same context. A
 * success dismisses the dialog and sets the value. A 503 opens a RetryDialog whose retry calls the
 * same method again and forwards the new LiveData's value into the first one, while other failures
 * only dismiss the dialog and maybe show a toast.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.GetPincodePlannerResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.PincodeDataResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.PlannerDetailsReposne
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

class PincodeDataRepository {
    /**
     * This is an instance field, not a shared one, so getInstance caches only per receiver:
     * calling it twice on one object returns the same second instance, but a different receiver
     * creates its own.
     */
    private var mRepository: PincodeDataRepository? = null
    /**
     * The service is created once per repository instance, and each request method dereferences it
     * with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Lazily creates a PincodeDataRepository and returns that same object on later calls through
     * this receiver.
     */
    fun getInstance(): PincodeDataRepository {
        if (mRepository == null) {
            mRepository = PincodeDataRepository()
        }
        return mRepository as PincodeDataRepository
    }

    /**
     * Sends searchTxt and sr as a JSON body. Returns a new LiveData at once; it gets a value only
     * after a successful response, including one retried after a 503, and stays empty on any
     * other error.
     */
    fun getPlannerFromPincode(
        context: Context,
        authToken: String,
        searchTxt: String,
        sr: String
    ): MutableLiveData<PincodeDataResponse> {
        // A MediatorLiveData is used so that a retried call's LiveData can be attached with
        // addSource; callers see it only as MutableLiveData.
        val userlivedata: MediatorLiveData<PincodeDataResponse> = MediatorLiveData<PincodeDataResponse>()
        val requestMap = HashMap<String?, String?>()
        requestMap.put("searchTxt", searchTxt)
        requestMap.put("sr", sr)
        // Logs the request map as JSON, for example {"searchTxt":"560","sr":"1"} when searchTxt is
        // "560" and sr is "1" (key order follows the HashMap).
        AppLog.printLog("RequestMap", Gson().toJson(requestMap).toString())
        (context as BaseActivity).showDialog()
        // subscribeOn puts the network call on the io pool wherever it appears in the chain, and
        // observeOn delivers both callbacks on the main thread, which LiveData.setValue and the
        // dialogs require.
        apiInterface!!.getPlannerFromPincode(authToken, ApiUrls.getJSONRequestBody((requestMap)))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnSubscribe { NetworkHandling.disposeOnDestroy(context, it) }
            .doOnError(object : Consumer<Throwable?> {
                @Throws(Exception::class)
                override fun accept(e: Throwable?) {
                    AppLog.printLog("ResponseError", e!!.message.toString())
                    // The progress dialog is dismissed before the error is classified, so it
                    // closes for every kind of failure.
                    context.dismissDialog()
                    if (e is HttpException) {
                        val ex: HttpException = e
                        AppLog.printLog("ResponseOfError", ex.code())
                        // A 503 shows RetryDialog, whose button dismisses it and sends the request
                        // again. Any other HTTP code shows the generic toast.
                        if (ex.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener(object : View.OnClickListener {
                                public override fun onClick(v: View?) {
                                    dialog.dismiss()
                                    // Each retry makes a fresh call with the same arguments and
                                    // adds its LiveData as a source. For example, with two 503s
                                    // and then a success, A gets source B, B's own dialog gives B
                                    // a source C, and C's value flows C to B to A.
                                    userlivedata.addSource(getPlannerFromPincode(context, authToken, searchTxt, sr)) { userlivedata.value = it }
                                }
                            })
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if ((e is SocketTimeoutException) || (e is IOException)) {
                        // SocketTimeoutException is itself an IOException, so both timeouts and
                        // other I/O failures get the slow-internet toast. Any other non-HTTP
                        // throwable shows no message.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            })
            .subscribe(Consumer<PincodeDataResponse?> { response ->
                run {
                    // The try wraps dismissal, logging and setValue, so an exception in any of
                    // them is only printed and the LiveData may stay empty.
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response).toString())
                        userlivedata.setValue(response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }
            }, Consumer<Throwable?> { throwable ->
                val e: Throwable? = throwable
                // The onError consumer only logs, because doOnError has already handled the error.
                // Supplying it keeps RxJava from sending the error to its global handler as
                // unhandled.
                AppLog.printLog("ThrowableError", e!!.toString())
            })
        return userlivedata
    }

    /**
     * Sends userID, lastSyncDate and a countryId that is always "1" to getPlanerPincodeList.
     * Dialog, threading, retry and error handling match the method above.
     */
    public fun getPincodePlannerDetails(
        context: Context,
        authToken: String,
        userID: String,
        lastSyncDate: String
    ): MutableLiveData<GetPincodePlannerResponse> {
        val userlivedata: MediatorLiveData<GetPincodePlannerResponse> =
            MediatorLiveData<GetPincodePlannerResponse>()
        val requestMap: HashMap<String?, String?> = HashMap<String?, String?>()
        requestMap.put("userID", userID)
        requestMap.put("countryId", "1")
        requestMap.put("lastSyncDate", lastSyncDate)
        // Logs the map before sending; with lastSyncDate empty it is still sent as an empty
        // string, not left out.
        AppLog.printLog("RequestMap", Gson().toJson(requestMap).toString())
        (context as BaseActivity).showDialog()
        apiInterface!!.getPlanerPincodeList(authToken, ApiUrls.getJSONRequestBody((requestMap)))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnSubscribe { NetworkHandling.disposeOnDestroy(context, it) }
            .doOnError(object : Consumer<Throwable?> {
                @Throws(Exception::class)
                override fun accept(e: Throwable?) {
                    AppLog.printLog("ResponseError", e!!.message.toString())
                    context.dismissDialog()
                    if (e is HttpException) {
                        val ex: HttpException = e
                        AppLog.printLog("ResponseOfError", ex.code())
                        // Only code 503 offers a retry; any other HTTP code ends the request with
                        // the generic toast and an empty LiveData.
                        if (ex.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener(object : View.OnClickListener {
                                public override fun onClick(v: View?) {
                                    dialog.dismiss()
                                    // Recursion goes through a new call, so every retry opens its
                                    // own progress dialog and registers a new disposable with
                                    // NetworkHandling.
                                    userlivedata.addSource(getPincodePlannerDetails(context, authToken, userID, lastSyncDate)) { userlivedata.value = it }
                                }
                            })
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if ((e is SocketTimeoutException) || (e is IOException)) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            })
            .subscribe(Consumer<GetPincodePlannerResponse?> { response ->
                run {
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ApiResponse", Gson().toJson(response).toString())
                        // Runs on the main thread because of observeOn, so setValue is used rather
                        // than postValue.
                        userlivedata.setValue(response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }
            }, Consumer<Throwable?> { throwable ->
                val e: Throwable? = throwable
                AppLog.printLog("ThrowableError", e!!.toString())
            })
        return userlivedata
    }

    /**
     * Looks up planner details for a pincode. The searchTxt argument is sent under the key
     * pinCodeName together with userID and type, and the flow is the same as in the methods above.
     */
    public fun getPlannerDetailsFromPincode(
        context: Context,
        authToken: String,
        searchTxt: String,
        userID: String,
        type: String
    ): MutableLiveData<PlannerDetailsReposne> {
        val userlivedata: MediatorLiveData<PlannerDetailsReposne> =
            MediatorLiveData<PlannerDetailsReposne>()
        val requestMap: HashMap<String?, String?> = HashMap<String?, String?>()
        requestMap.put("pinCodeName", searchTxt)
        requestMap.put("userID", userID)
        requestMap.put("type", type)
        AppLog.printLog("RequestMap", Gson().toJson(requestMap).toString())
        (context as BaseActivity).showDialog()
        // The call targets getPlannerDetailsFromPincode on ApiInterface, which shares its name
        // with this method but is a separate service method.
        apiInterface!!.getPlannerDetailsFromPincode(authToken, ApiUrls.getJSONRequestBody((requestMap)))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnSubscribe { NetworkHandling.disposeOnDestroy(context, it) }
            .doOnError(object : Consumer<Throwable?> {
                @Throws(Exception::class)
                override fun accept(e: Throwable?) {
                    AppLog.printLog("ResponseError", e!!.message.toString())
                    context.dismissDialog()
                    if (e is HttpException) {
                        val ex: HttpException = e
                        AppLog.printLog("ResponseOfError", ex.code())
                        if (ex.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener(object : View.OnClickListener {
                                public override fun onClick(v: View?) {
                                    dialog.dismiss()
                                    // The retry passes the original searchTxt, userID and type
                                    // unchanged, so the repeated request body matches the first
                                    // one.
                                    userlivedata.addSource(getPlannerDetailsFromPincode(context, authToken, searchTxt, userID, type)) { userlivedata.value = it }
                                }
                            })
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if ((e is SocketTimeoutException) || (e is IOException)) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            })
            .subscribe(Consumer<PlannerDetailsReposne?> { reposne ->
                run {
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(reposne).toString())
                        // A null response cannot reach here, because RxJava 2 does not emit null
                        // items.
                        userlivedata.setValue(reposne)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                }
            }, Consumer<Throwable?> { throwable ->
                val e: Throwable? = throwable
                AppLog.printLog("ThrowableError", e!!.toString())
            })
        // Like the other methods, this returns a new LiveData per call, so observers of an earlier
        // call never see this call's result.
        return userlivedata
    }
}

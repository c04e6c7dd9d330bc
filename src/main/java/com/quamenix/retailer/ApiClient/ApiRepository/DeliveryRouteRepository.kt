/*
 * Wraps four POST endpoints: delivery routes, plants, adding a route and sale pincodes. Each
 * method puts its arguments into a string map, sends it as a JSON body with the auth token, and
 * returns a MutableLiveData that is set only when a successful reply arrives. Requests run on the
 * io scheduler and results are handled on the main thread, where the activity's loading dialog is
 * closed. The first three methods turn failures into a RetryDialog for 503, a generic toast for
 * other HTTP codes, or a slow-internet toast for IOExceptions. getPickSalePincode only closes the
 * dialog and logs. Every method casts its Context to BaseActivity when the request finishes.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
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

class DeliveryRouteRepository {

    private  var apiInterface: ApiInterface? = null
    private var mRepository: DeliveryRouteRepository? = null

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /**
     * Creates a repository on the first call and returns that stored one on later calls on this
     * same object.
     */
    fun getInstance(): DeliveryRouteRepository {
        if (mRepository == null) {
            mRepository = DeliveryRouteRepository()
        }
        return mRepository!!
    }

    /**
     * index and pgSize select the page and searchTxt narrows it; every value is passed through as
     * a string. showLoader only controls whether the dialog is opened; both completion paths still
     * call dismissDialog.
     */
    fun getDeliveryRoute(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        userID: String,
        deliveryDate: String,
        overDueFilter: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.DeliveryRouteReposne> {
        val getServiceModel: MutableLiveData<ApiResponseModels.DeliveryRouteReposne> = MutableLiveData()

        val myMap = HashMap<String, String>()
        myMap["index"] = index
        myMap["pgSize"] = pgSize
        myMap["searchTxt"] = searchTxt
        myMap["userID"] = userID
        myMap["deliveryDate"] = deliveryDate
        // PartyAcTBSr is always sent as "0", and overDueFilter goes under the key leadStatus, so
        // the server sees these keys rather than the parameter names.
        myMap["PartyAcTBSr"] = "0"
        myMap["leadStatus"] = overDueFilter

        AppLog.printLog("RequestMap", Gson().toJson(myMap))
        if (showLoader){
            (context as BaseActivity).showDialog()
        }

        // subscribeOn puts the network call on an io thread. observeOn runs doOnError and both
        // subscribe callbacks on the main thread, which dialogs, toasts and setting LiveData.value
        // require.
        apiInterface!!.getDeliveryRoute(
            authToken,
            ApiUrls.getJSONRequestBody(myMap)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                (context as BaseActivity).dismissDialog()
                // The HTTP status picks the feedback. 503 gets a RetryDialog whose retry button
                // only closes it, and any other code gets the generic toast.
                if (error is HttpException) {
                    AppLog.printLog("ResponseOfError", error.code())
                    when (error.code()) {
                        503 -> {
                            val dialog = RetryDialog(
                                context,
                                2
                            )
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        }
                        else -> {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    // This also covers SocketTimeoutException, since it is an IOException; errors
                    // of other types get no message.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Only success sets the value. On error the LiveData stays empty, so
                        // observers are never told that the call failed.
                        getServiceModel.value = response
                    } catch (e: java.lang.Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { result ->  AppLog.printLog("ThrowableError",result.toString())}
        // Returned before the request completes; callers must observe it rather than read its
        // value at once.
        return getServiceModel
    }

    // plant List

    fun getPlantList(
        context: Context, authToken: String, index: String, pgSize: String,
        searchTxt: String, groupType: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.PlantListResponse> {
        // Same flow as getDeliveryRoute, but the body carries only paging, search and groupType,
        // with no user or date.
        val getServiceModel: MutableLiveData<ApiResponseModels.PlantListResponse> = MutableLiveData()

        val myMap = HashMap<String, String>()
        myMap["index"] = index
        myMap["pgSize"] = pgSize
        myMap["searchTxt"] = searchTxt
        myMap["groupType"] = groupType

        AppLog.printLog("RequestMap", Gson().toJson(myMap))
        if (showLoader){
            (context as BaseActivity).showDialog()
        }

        // Error handling matches getDeliveryRoute: the dialog is closed first, then the 503 dialog
        // or a toast is shown.
        apiInterface!!.getPlantList(
            authToken,
            ApiUrls.getJSONRequestBody(myMap)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                (context as BaseActivity).dismissDialog()
                if (error is HttpException) {
                    AppLog.printLog("ResponseOfError", error.code())
                    when (error.code()) {
                        503 -> {
                            val dialog = RetryDialog(
                                context,
                                2
                            )
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        }
                        else -> {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        getServiceModel.value = response
                    } catch (e: java.lang.Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { result ->  AppLog.printLog("ThrowableError",result.toString())}
        // Empty until a successful plant list arrives.
        return getServiceModel
    }

    // add delivery route
    fun addDeliveryRoute(
        context: Context, authToken: String, deliveryRouteErpID: String, deliveryRouteName: String, aliasName: String,
        underBranchErpID: String, underBranchErpName: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Unlike the list calls, adding a route always shows the loader, and the reply is a
        // CommonResponseModel.
        val getServiceModel: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        val myMap = HashMap<String, String>()
        myMap["deliveryRouteErpID"] = deliveryRouteErpID
        myMap["deliveryRouteName"] = deliveryRouteName
        myMap["aliasName"] = aliasName
        myMap["underBranchErpID"] = underBranchErpID
        myMap["underBranchErpName"] = underBranchErpName

        AppLog.printLog("RequestMap", Gson().toJson(myMap))
        (context as BaseActivity).showDialog()
        // Because of the unconditional cast in the showDialog call above, context is already a
        // BaseActivity in the lambdas below.
        apiInterface!!.addDeliveryRoute(
            authToken,
            ApiUrls.getJSONRequestBody(myMap)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                context.dismissDialog()
                if (error is HttpException) {
                    AppLog.printLog("ResponseOfError", error.code())
                    when (error.code()) {
                        503 -> {
                            val dialog = RetryDialog(
                                context,
                                2
                            )
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        }
                        else -> {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { response ->
                    try {
                        // The dialog is closed before the value is set, so observers run after the
                        // loader is gone.
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        getServiceModel.value = response
                    } catch (e: java.lang.Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { result ->  AppLog.printLog("ThrowableError",result.toString())}
        return getServiceModel
    }


    /**
     * Pincode lookup with the same paging fields as the route list. Its doOnError only closes the
     * dialog, so failures produce no dialog or toast.
     */
    fun getPickSalePincode(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        userID: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.SalePincodeReposne> {
        val getServiceModel: MutableLiveData<ApiResponseModels.SalePincodeReposne> = MutableLiveData()

        val myMap = HashMap<String, String>()
        myMap["index"] = index
        myMap["pgSize"] = pgSize
        myMap["searchTxt"] = searchTxt
        myMap["userID"] = userID
        // The same userID is sent under both userID and erpId.
        myMap["erpId"] = userID
        // groupType is read from stored preferences rather than taken as an argument, so the
        // request depends on what AppPreference holds for this context.
        myMap["groupType"] = AppPreference.getGroupTypeName(context)


        AppLog.printLog("RequestMap", Gson().toJson(myMap))
        if (showLoader){
            (context as BaseActivity).showDialog()
        }
        apiInterface!!.getPickSalePincode(
            authToken,
            ApiUrls.getJSONRequestBody(myMap)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error: Throwable ->
                AppLog.printLog("ResponseError", error.message.toString())
                (context as BaseActivity).dismissDialog()
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Logs the whole reply as JSON before it is handed to observers.
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        getServiceModel.value = response
                    } catch (e: java.lang.Exception) {
                        println(e.printStackTrace())
                    }
                }
            ) { result ->  AppLog.printLog("ThrowableError",result.toString())}
        // Stays empty on any error, because only the success callback sets it.
        return getServiceModel
    }
}

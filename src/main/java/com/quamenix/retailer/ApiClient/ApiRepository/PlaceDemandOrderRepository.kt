/*
 * Sends demand orders and order confirmations to the server through the Retrofit ApiInterface, and
 * reads the last sync time from the local SQLite helper. Each network method shows the activity's
 * progress dialog and builds its request body with ApiUrls. It then runs the call on the io
 * scheduler and delivers results on the main thread into a MediatorLiveData, which it returns at
 * once, before any response arrives. In doOnError, a 503 offers a retry dialog whose new request
 * is chained into that same LiveData, while other HTTP codes and I/O failures show a toast.
 * getLastUpdate works differently: it posts into the shared mLastSynLiveData field, which callers
 * observe on the same repository instance.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels.AddToCart
import com.quamenix.retailer.ApiClient.ApiResponseModels.AddToCartLead
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelThree
import com.quamenix.retailer.ApiClient.ApiResponseModels.PlaceOrderResponse
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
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

class PlaceDemandOrderRepository {
    /**
     * Filled by getInstance. It is an instance field, so each repository object caches its own
     * separate repository rather than sharing one across the app.
     */
    private var mRepository: PlaceDemandOrderRepository? = null

    /**
     * Created once per repository object when it is constructed. Each call site unwraps it with
     * !!, so it is assumed to be non-null.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Only getLastUpdate writes this, using postValue. Observers must attach to the same
     * repository instance that runs getLastUpdate, or they will never see its values.
     */
    val mLastSynLiveData : MutableLiveData<String> = MutableLiveData()

    /**
     * Creates a repository on the first call and returns that same object on later calls made on
     * this instance.
     */
    fun getInstance(): PlaceDemandOrderRepository {
        if (mRepository == null) {
            mRepository = PlaceDemandOrderRepository()
        }
        return mRepository!!
    }

    /**
     * Places a lead demand order. The context must be a BaseActivity, or the cast below throws
     * before any request is made. billTo and payMode may be null and are passed unchanged to the
     * body builder. The error consumer given to subscribe only logs, but it is still required: in
     * RxJava2, an error that reaches a subscriber with no error consumer is sent to the global
     * error handler.
     */
    fun getPlaceLeadDemandOrder(
        context: Context,
        authToken: String,
        loginKey: String,
        billTo: String?,
        payMode: String?,
        OrderDate: String,
        TotalAmt: String,
        objItems: ArrayList<AddToCartLead>,
    ): MutableLiveData<PlaceOrderResponse> {
        // A MediatorLiveData is used so that a retried request's LiveData can be attached as a
        // source and forward its result into the object the caller already observes.
        val mMutableLiveData: MediatorLiveData<PlaceOrderResponse> = MediatorLiveData()
        (context as BaseActivity).showDialog()
        // The request does nothing until subscribe. subscribeOn puts the network call on the io
        // scheduler, and observeOn makes doOnError and both consumers run on the main thread. That
        // is needed for dialogs, toasts and LiveData.setValue.
        apiInterface!!.getPlaceDemandOrder(
            authToken,
            ApiUrls.getJsonArrayRequestBodyLead(
                objItems,
                OrderDate,
                TotalAmt,
                loginKey,
                billTo,
                payMode
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->

                AppLog.printLog("ResponseError", throwable.message.toString())
                // The progress dialog is dismissed first, so it closes on every error path,
                // including throwable types that get no toast.
                context.dismissDialog()
                if (throwable is HttpException) {

                    AppLog.printLog("ResponseOfError", throwable.code())
                    // Only status 503 is offered a retry. Every other HTTP code gets the generic
                    // toast and no retry.
                    if (throwable.code() == 503) {
                        val mRetryDialog = RetryDialog(context, 2)
                        // The retry button closes the dialog and sends the order again.
                        mRetryDialog.setOnRetryButtonClickListener { view: View? ->
                            mRetryDialog.dismiss()
                            // Example: the first call returns M1 and gets a 503. Retry calls this
                            // method again, which shows a new progress dialog and returns M2, and
                            // M1 then copies each value M2 receives. If M2 also gets a 503, M2
                            // adds M3 in the same way, so the chain can grow with each retry.
                            // Forwarding only happens while M1 has an active observer.
                            mMutableLiveData.addSource(getPlaceLeadDemandOrder(context, authToken, loginKey, billTo, payMode, OrderDate, TotalAmt, objItems)) { mMutableLiveData.value = it }
                        }
                        mRetryDialog.show()
                    } else {
                        // Any HTTP status other than 503 ends here, and the caller's LiveData
                        // stays unset.
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    // SocketTimeoutException is itself an IOException, so every I/O failure lands
                    // here. Any other throwable type is only logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }

            .subscribe(Consumer { model: PlaceOrderResponse? ->
                try {
                    // Dismissed here as well, so the dialog closes whichever path the call takes.
                    context.dismissDialog()
                    // The Gson conversion is only for the log line. A null model is logged as the
                    // text "null".
                    val string: String = Gson().toJson(model)
                    AppLog.printLog("ResponseApi", string)
                    // On any error other than a retried 503 this LiveData is never set, so
                    // observers get no value at all, not even null.
                    mMutableLiveData.value = model
                } catch (e: Exception) {
                    // Any exception from dismissing, logging or setting the value is caught here.
                    // In that case the LiveData may not receive the model.
                    e.printStackTrace()
                    System.out.println(Unit)
                }
            }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })

        // Returned before the request completes. It stays empty until the first success, whether
        // from this call or from a chained retry.
        return mMutableLiveData
    }

    /**
     * Places a full demand order. Orders, location, bill-from, bill-to, division and sales-person
     * fields are passed to ApiUrls.getJsonArrayRequestBody in a fixed order, together with the
     * context. Behaviour is otherwise the same as the lead order: the context must be a
     * BaseActivity, the dialog and LiveData work the same way, 503 offers a retry and other
     * failures show a toast.
     */
    fun getPlaceDemandOrder(
        context: Context,
        authToken: String,
        loginKey: String,
        OrderDate: String,
        TotalAmt: String,
        objItems: ArrayList<AddToCart>,
        accuracy: String?,
        lati: String?,
        longti: String?,
        mErpId: String?,
        payMode: String?,
        billTo: String?,
        mDistance: String?,
        billFromPartyAcName : String?,
        billFromPartyGroupName : String?,
        billFromPartyDivName : String?,
        billFromAddressStr : String?,
        billFromStateCode : String?,
        billFromGroupType : String?,
        billFromGSTNo : String?,
        billFromPANNo : String?,
        billFromTINNo : String?,
        billFromPartyAddress : String?,
        billFromPartyLocation : String?,
        billFromPartyCity : String?,
        billFromPartyState : String?,
        billFromPartyCountry : String?,
        billFromPartyMobile : String?,
        billFromPartyEmailID : String?,
        billFromPartyPincode : String?,
        billFromPartyAliasName : String?,

        billToPartyAcName : String?,
        billToPartyGroupName : String?,
        billToPartyDivName : String?,
        billToPartyAliasID : String?,
        billToAddressStr : String?,
        billToStateCode : String?,
        billToGSTNo : String?,
        billToPANNo : String?,
        billToTINNo : String?,
        billToPartyAddress : String?,
        billToPartyLocation : String?,
        billToPartyCity : String?,
        billToPartyState : String?,
        billToPartyCountry : String?,
        billToPartyMobile : String?,
        billToPartyEmailID : String?,
        billToPartyPincode : String?,
        billToPartyAliasName : String?,

        divisionErpID : String,
        accountGroupERPID : String,
        isDirectConsumer : String,
        devisionSr : String,
        partyAcTBSr : String,
        billFromPartyAliasID : String,
        billFromPartyGroupSr : String,
        billFromPartyDivSr : String,
        billToPartyDivSr : String,
        billToPartyGroupSr : String,
        saleByErpID : String,
        saleByName : String,
        saleByAliasID : String,
        saleByDesignation : String,
        saleByMobile : String,
        tcsAmt : String
    ): MutableLiveData<PlaceOrderResponse> {
        val mMutableLiveData: MediatorLiveData<PlaceOrderResponse> = MediatorLiveData()
        (context as BaseActivity).showDialog()
        // The chain, including doOnError, is built and stored in call first and only started at
        // the subscribe below. So doOnError is part of the subscribed chain.
        val call = apiInterface!!.getPlaceDemandOrder(
            authToken,
            ApiUrls.getJsonArrayRequestBody(objItems, OrderDate,
                TotalAmt, loginKey,
                accuracy, lati, longti, mErpId,
                payMode, billTo, mDistance, context,

                billFromPartyAcName,
                billFromPartyGroupName,
                billFromPartyDivName,
                billFromAddressStr,
                billFromStateCode,
                billFromGroupType,
                billFromGSTNo,
                billFromPANNo,
                billFromTINNo,
                billFromPartyAddress,
                billFromPartyLocation,
                billFromPartyCity,
                billFromPartyState,
                billFromPartyCountry,
                billFromPartyMobile,
                billFromPartyEmailID,
                billFromPartyPincode,
                billFromPartyAliasName,

                billToPartyAcName,
                billToPartyGroupName,
                billToPartyDivName,
                billToPartyAliasID,
                billToAddressStr,
                billToStateCode,
                billToGSTNo,
                billToPANNo,
                billToTINNo,
                billToPartyAddress,
                billToPartyLocation,
                billToPartyCity,
                billToPartyState,
                billToPartyCountry,
                billToPartyMobile,
                billToPartyEmailID,
                billToPartyPincode,
                billToPartyAliasName,

                divisionErpID,
                accountGroupERPID,
                isDirectConsumer,
                devisionSr,
                partyAcTBSr,
                billFromPartyAliasID,
                billFromPartyGroupSr,
                billFromPartyDivSr,
                billToPartyDivSr,
                billToPartyGroupSr,
                saleByErpID,
                saleByName,
                saleByAliasID,
                saleByDesignation,
                saleByMobile,

                tcsAmt
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val mRetryDialog = RetryDialog(context, 2)
                        mRetryDialog.setOnRetryButtonClickListener { view: View? ->
                            mRetryDialog.dismiss()
                            // The retry passes every argument back unchanged and in the same
                            // order. Any change to this method's parameters must be matched here
                            // and in the body builder call above.
                            mMutableLiveData.addSource(getPlaceDemandOrder(context, authToken, loginKey, OrderDate, TotalAmt, objItems, accuracy, lati, longti, mErpId, payMode, billTo, mDistance, billFromPartyAcName, billFromPartyGroupName, billFromPartyDivName, billFromAddressStr, billFromStateCode, billFromGroupType, billFromGSTNo, billFromPANNo, billFromTINNo, billFromPartyAddress, billFromPartyLocation, billFromPartyCity, billFromPartyState, billFromPartyCountry, billFromPartyMobile, billFromPartyEmailID, billFromPartyPincode, billFromPartyAliasName, billToPartyAcName, billToPartyGroupName, billToPartyDivName, billToPartyAliasID, billToAddressStr, billToStateCode, billToGSTNo, billToPANNo, billToTINNo, billToPartyAddress, billToPartyLocation, billToPartyCity, billToPartyState, billToPartyCountry, billToPartyMobile, billToPartyEmailID, billToPartyPincode, billToPartyAliasName, divisionErpID, accountGroupERPID, isDirectConsumer, devisionSr, partyAcTBSr, billFromPartyAliasID, billFromPartyGroupSr, billFromPartyDivSr, billToPartyDivSr, billToPartyGroupSr, saleByErpID, saleByName, saleByAliasID, saleByDesignation, saleByMobile, tcsAmt)) { mMutableLiveData.value = it }
                        }
                        mRetryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
        // Subscribing starts the request. The success consumer sets the LiveData on the main
        // thread, and the error consumer only logs.
        call.subscribe(Consumer { model: PlaceOrderResponse? ->
            try {
                context.dismissDialog()
                val string: String = Gson().toJson(model)
                AppLog.printLog("ResponseApi", string)
                mMutableLiveData.value = model
            } catch (e: Exception) {
                e.printStackTrace()
                System.out.println(Unit)
            }
        }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })

        return mMutableLiveData
    }

    /**
     * Sends a confirm or accept order built from userID, type and mList by
     * ApiUrls.getRequestBodyAcceptOrder. It has the same dialog, threading, retry and toast rules
     * as the order methods, but yields a CommonResponseModel.
     */
    fun getConfirmOrder(
        context: Context,
        authToken: String,
        userID: String,
        type: String,
        mList: ArrayList<CustomModelThree>,
    ): MutableLiveData<CommonResponseModel> {
        val mMutableLiveData: MediatorLiveData<CommonResponseModel> = MediatorLiveData()
        (context as BaseActivity).showDialog()
        apiInterface!!.getConfirmOrder(
            authToken,
            ApiUrls.getRequestBodyAcceptOrder(userID, type, mList)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {

                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val mRetryDialog = RetryDialog(context, 2)
                        mRetryDialog.setOnRetryButtonClickListener { view: View? ->
                            mRetryDialog.dismiss()
                            // A retry repeats the confirmation with the same userID, type and
                            // list, and its result is forwarded into this mediator.
                            mMutableLiveData.addSource(getConfirmOrder(context, authToken, userID, type, mList)) { mMutableLiveData.value = it }
                        }
                        mRetryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(Consumer { model: CommonResponseModel? ->
                try {
                    context.dismissDialog()
                    val string: String = Gson().toJson(model)
                    AppLog.printLog("ResponseApi", string)
                    mMutableLiveData.value = model
                } catch (e: Exception) {
                    e.printStackTrace()
                    System.out.println(Unit)
                }
            }, Consumer { e: Throwable? -> AppLog.printLog("ThrowableError", e.toString()) })

        return mMutableLiveData
    }

    /**
     * Looks up the last update for a division and direct-consumer flag, and publishes it through
     * mLastSynLiveData. Because it uses postValue rather than setValue, it can be called from a
     * coroutine running off the main thread.
     */
    suspend fun getLastUpdate(mSqLite : AsSqlLite, divisionTBSr : String?, isDirectConsumer : String?) {
        try {

            val mCursor = mSqLite.getLastUpdateNew(divisionTBSr,
                isDirectConsumer
            )
            // use closes the cursor once the block ends, including when an exception is thrown
            // inside it.
            if (mCursor != null) mCursor.use {
                if (mCursor.moveToFirst()) {
                    // Reads column index 1 of the first row only. Any later rows are ignored.
                    val mLastUpdate = mCursor.getString(1)
                    // A null value in that column posts nothing. A cursor with no rows also posts
                    // nothing, so observers keep their previous value.
                    if (mLastUpdate != null) {
                        AppLog.printLog("LastUpdate", mLastUpdate)
                        mLastSynLiveData.postValue(mLastUpdate)
                    }
                }

            } else {
                // A null cursor is only logged, and no value is posted.
                AppLog.printLog("LastUpdate", "IsNull")
            }

        } catch (e: Exception) {
            // Any exception, including one from the query itself, posts an empty string, so
            // observers always receive a value on failure.
            mLastSynLiveData.postValue("")
            e.printStackTrace()
            AppLog.printLog("Exception", Unit)
        }

    }
}

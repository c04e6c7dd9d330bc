/*
 * Routes Paytm payment calls from the UI layer to two repositories. Request-side calls, which
 * start a payment with or without a merchant serial, go to PaytmPaymentRequestRepository.
 * Response-side calls, which report the payment outcome or fetch the direct merchant list, go to
 * PaytmPaymentResponseRepository. Each method passes its arguments through unchanged, together
 * with the context stored by init, and returns the repository's LiveData for the caller to
 * observe. init must run first, because every method reads mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.PaytmPaymentRequestRepository
import com.quamenix.retailer.ApiClient.ApiRepository.PaytmPaymentResponseRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels

class PaytmPaymentViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: PaytmPaymentRequestRepository? = null
    private var mApiResRepository: PaytmPaymentResponseRepository? = null
    /**
     * This is lateinit, so any get method called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    fun init(context: Context) {
        mContext = context
    }

    fun getPaytmPaymentRequest(authToken:String,Amount:String): MutableLiveData<ApiResponseModels.PaytmStep1Response>? {
        // A repository is fetched again on every call and overwrites the field, so the field only
        // holds the last one used. The !! throws if getInstance() returns null.
        mApiRepository = PaytmPaymentRequestRepository().getInstance()
        return mApiRepository!!.getPaytmPaymentRequest(mContext,authToken,Amount)
    }

    fun getPaytmPaymentResponse(authToken:String, amount:String, orderID:String, status:String, transactionID:String, pType:String, remarks:String): MutableLiveData<ApiResponseModels.BaseResponse>? {
        mApiResRepository = PaytmPaymentResponseRepository().getInstance()
        return mApiResRepository!!.getPaytmPaymentResponse(mContext,authToken,amount,orderID,status,transactionID,pType,remarks)
    }

    fun getPaytmPaymentRequestDirect(authToken:String,Amount:String,merchantSr:String): MutableLiveData<ApiResponseModels.PaytmStep1Response>? {
        mApiRepository = PaytmPaymentRequestRepository().getInstance()
        return mApiRepository!!.getPaytmPaymentRequestDirect(mContext,authToken,Amount,merchantSr)
    }

    fun getPaytmPaymentResponseDirect(authToken:String, amount:String, orderID:String, status:String, transactionID:String, pType:String, remarks:String, merchantSr:String): MutableLiveData<ApiResponseModels.BaseResponse>? {
        mApiResRepository = PaytmPaymentResponseRepository().getInstance()
        return mApiResRepository!!.getPaytmPaymentResponseDirect(mContext,authToken,amount,orderID,status,transactionID,pType,remarks,merchantSr)
    }

    /**
     * Shares mApiResRepository with the two payment-response methods, so calling this also
     * replaces the repository they last stored.
     */
    fun getDirectMerchantWhilePaytm(authToken:String, erpID:String, index:String, pgSize:String, branchID:String, showDialog:Boolean): MutableLiveData<ApiResponseModels.PaymentMerchantResponse>? {
        mApiResRepository = PaytmPaymentResponseRepository().getInstance()
        return mApiResRepository!!.getDirectMerchantWhilePaytm(mContext,authToken,erpID,index,pgSize,branchID,showDialog)
    }
}

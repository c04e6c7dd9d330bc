/*
 * Runs the network calls of an OTP flow: sending or resending a code, verifying it, and checking a
 * phone number with its country and email. Each method checks connectivity with mContext, so init
 * must be called before any of them. Offline, it shows a retry dialog whose button only closes it
 * and does not repeat the request. Online, each method stores the LiveData its repository produced
 * in the matching field and returns it.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.CheckNumberRepository
import com.quamenix.retailer.ApiClient.ApiRepository.SendOtpRepository
import com.quamenix.retailer.ApiClient.ApiRepository.VerifyOtpRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class OtpViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: SendOtpRepository? = null
    private var mApiCheckNumberRepository: CheckNumberRepository? = null
    private var mApiVerifyOtpRepository: VerifyOtpRepository? = null
    /**
     * Replaced on every sendOtpApi call, so each send or resend is observed through its own
     * object.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mVerifyOtpLiveData: MutableLiveData<ApiResponseModels.VerfyOtpResponseNew>? = null
    private var mCheckNumberLiveData: MutableLiveData<ApiResponseModels.VerfyOtpResponseNew>? = null

    fun init(context: Context) {
        mContext = context
    }

    /**
     * The number and the resend value go to the repository unchanged.
     */
    fun sendOtpApi(
        number: String, resend: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {

        // Offline, a new empty LiveData is returned, so no earlier send's result arrives.
        mLiveData = MutableLiveData()

        if (Utils.isConnected(mContext)) {
            mApiRepository = SendOtpRepository().getInstance()
            mLiveData = mApiRepository!!.sendOtp(mContext, number, resend)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }

        return mLiveData
    }

    fun verifyOtpApi(
        number: String,
        otp: String,
        countryCode: String,
        countryName: String,
        Email: String
    ): MutableLiveData<ApiResponseModels.VerfyOtpResponseNew>? {
        // Unlike the send and number-check holders, this one is created only once. An offline
        // verification therefore returns the previous verify holder, along with any last value it
        // already carries.
        if (mVerifyOtpLiveData == null) {
            mVerifyOtpLiveData = MutableLiveData()
        }

        if (Utils.isConnected(mContext)) {
            mApiVerifyOtpRepository = VerifyOtpRepository().getInstance()
            mVerifyOtpLiveData = mApiVerifyOtpRepository!!.verifyOtp(
                mContext, number,
                otp,
                countryName,
                countryCode,
                Email
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }

        return mVerifyOtpLiveData
    }

    fun initCheckNumberApi(
        code: String, number: String, countryName: String, EmailID: String
    ): MutableLiveData<ApiResponseModels.VerfyOtpResponseNew>? {

        // Reset on each call in the same way as the send holder, so an offline check returns an
        // empty holder instead of an earlier check's result.
        mCheckNumberLiveData = MutableLiveData()

        if (Utils.isConnected(mContext)) {
            mApiCheckNumberRepository = CheckNumberRepository().getInstance()
            mCheckNumberLiveData =
                mApiCheckNumberRepository!!.getCheckMobile(
                    mContext,
                    code,
                    number,
                    countryName,
                    EmailID
                )
        } else {
            // After this dialog, the caller receives the fresh empty holder, and nothing in this
            // class posts a value to it.
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }
        return mCheckNumberLiveData
    }

}

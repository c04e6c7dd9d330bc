/*
 * Passes KYC requests (a verification lookup, PAN and Aadhaar add or update, GST add and GST
 * fetch) straight to KYCRepository and returns its LiveData. Each method gets the repository
 * through getInstance, overwrites mApiRepository, and forwards mContext with the caller's
 * arguments and showDialog flag. Unlike HelpSupportViewModel, no method here checks connectivity
 * or shows a retry dialog. init must run first, because every call reads mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.KYCRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.RequestClasses.AddGstRequest
import com.quamenix.retailer.ApiClient.RequestClasses.GetGstRequest

class KYCViewModel(application: Application): AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: KYCRepository? = null

    fun init(context: Context) {
        mContext = context
    }

    /**
     * Nothing is cached here; the caller receives exactly the LiveData the repository returns for
     * this request, typed as non-null.
     */
    fun getAccountPaytmVerification(authToken: String,userID:String,partyAcTBSr:String,showDialog:Boolean): MutableLiveData<ApiResponseModels.PanAadharCardResponse> {
        mApiRepository= KYCRepository().getInstance()!!
        return mApiRepository!!.getAccountPaytmVerification(mContext,authToken, userID,partyAcTBSr,showDialog)
    }

    /**
     * Arguments reach the repository in their declared order, with mContext first and showDialog
     * last; addUpdateAadharCard keeps the same pattern.
     */
    fun addUpdatePanCard(authToken: String,userID:String,partyAcTBSr:String
                         , panPicUrl:String, panNo:String, status:String,showDialog:Boolean)
    : MutableLiveData<ApiResponseModels.CommonResponseModel> {
        mApiRepository= KYCRepository().getInstance()!!
        return mApiRepository!!.addUpdatePanCard(mContext,authToken, userID, partyAcTBSr, panPicUrl,panNo,status,showDialog)
    }

    fun addUpdateAadharCard(authToken: String,userID:String,partyAcTBSr:String,adharNo:String,status:String
                            ,adharFrontPicUrl:String,adharBackPicUrl:String,showDialog:Boolean):
            MutableLiveData<ApiResponseModels.CommonResponseModel> {
        mApiRepository= KYCRepository().getInstance()!!
        return mApiRepository!!.addUpdateAadharCard(mContext,authToken, userID, partyAcTBSr, adharNo,
            status, adharFrontPicUrl,adharBackPicUrl,showDialog)
    }

    /**
     * The GST calls take a prepared request object, AddGstRequest or GetGstRequest, instead of
     * separate string fields.
     */
    fun addGSTforKYC(authToken: String,
                       mRequest: AddGstRequest,showDialog:Boolean): MutableLiveData<
            ApiResponseModels.CommonResponseModel> {
        mApiRepository= KYCRepository().getInstance()!!
        return mApiRepository!!.addGSTforKYC(mContext,authToken, mRequest,showDialog)
    }

    fun getGSTforKYC(authToken: String,
                       mRequest: GetGstRequest,showDialog:Boolean): MutableLiveData<ApiResponseModels.GSTResponse> {
        mApiRepository= KYCRepository().getInstance()!!
        return mApiRepository!!.getGSTforKYC(mContext,authToken, mRequest,showDialog)
    }
}

/*
 * Sends several kinds of request to CratesRepository: crate, stock and packaging-material data,
 * driver and group lookups, OTP sending and checking, and notification paging. Each method returns
 * whatever LiveData the repository produces, for the screen to observe. init stores the context
 * and must be called before any request, since mContext is lateinit and every method passes it to
 * the repository as the first argument. Each method fetches CratesRepository().instance anew and
 * keeps it in mApiRepository. No response is cached here, so every call yields its own LiveData,
 * and this class makes no connectivity check.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.CratesRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels

import java.util.ArrayList

class CratesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Reassigned by each request method just before use, so its value between calls has no effect.
     */
    private var mApiRepository: CratesRepository? = null
    private lateinit var mContext: Context
    fun init(context: Context) {
        mContext = context
    }

    /**
     * Arguments are forwarded in the order declared, with the context prepended; showDialog is
     * handed on unchanged.
     */
    fun getSearchDriverNumber( authToken: String, userID: String, contactSearchTxt: String, Type: String, underGroupSr: String, leadStatus: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.DriverDetailsResponse> {
        mApiRepository = CratesRepository().instance
       return mApiRepository!!.getSearchDriverNumber(mContext,authToken,userID,contactSearchTxt,Type,underGroupSr,leadStatus,showDialog)
    }

    /**
     * index and pgSize arrive as strings and are forwarded unchanged; this class does no paging
     * arithmetic.
     */
    fun getStockVoucherDetails(authToken: String, userID: String, index: String, pgSize: String, searchTxt: String, partyAcSr: String, branchPartyAcSr: String, fromDate: String, toDate: String, itemType: String, itemSr: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.StockItemDetailsResponse>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getStockVoucherDetails(mContext,authToken,userID,index,pgSize,searchTxt,partyAcSr,branchPartyAcSr,fromDate,toDate,itemType,itemSr,showDialog)
    }

    /**
     * searchTxt, partyAcTBSr and groupTBSr are forwarded as given, with no trimming or empty-value
     * handling here.
     */
    fun getMaterialPackageList(authToken: String, userID: String, searchTxt: String, partyAcTBSr: String, groupTBSr: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.UnloadPacakingMaterialResponse>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getMaterialPackageList(mContext,authToken,userID,searchTxt,partyAcTBSr,groupTBSr,showDialog)
    }

    fun getDriverGroupSr( authToken: String, userID: String, searchTxt: String, groupTypeStr: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.GroupNamesResponse>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getDriverGroupSr(mContext,authToken,userID,searchTxt,groupTypeStr,showDialog)
    }

    /**
     * All amounts, quantities and dates are strings forwarded without parsing or validation. mData
     * is passed as the same list object and is not copied here.
     */
    fun getSubmitMaterialPackage( authToken: String, userID: String, billFromPartyAcTBSr: String, billToPartyACTBSr: String, inclusiveGrossAmt: String, orderDate: String, deliveryDate: String, roundOffAmt: String, payableAmt: String, totalQty: String, attendanceTBSr: String, vehicleCheckInTBSr: String, mData: ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>, showDialog: Boolean): MutableLiveData<ApiResponseModels.UnloadPacakingSubmitResponse>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getSubmitMaterialPackage(mContext,authToken,userID,billFromPartyAcTBSr,billToPartyACTBSr,inclusiveGrossAmt,orderDate,deliveryDate,roundOffAmt,payableAmt,totalQty,attendanceTBSr,vehicleCheckInTBSr,mData,showDialog)
    }

    /**
     * Takes the same paging and filter parameters as getStockVoucherDetails except itemSr, in the
     * same order.
     */
    fun getPackageHistoryList( authToken: String, userID: String, index: String, pgSize: String, searchTxt: String, partyAcSr: String, branchPartyAcSr: String, fromDate: String, toDate: String, itemType: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.CratesIssuedHistoryResponse>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getPackageHistoryList(mContext,authToken,userID,index,pgSize,searchTxt,partyAcSr,branchPartyAcSr,fromDate,toDate,itemType, showDialog )
    }

    /**
     * Every parameter is a String, so swapping two arguments at a call site still compiles but
     * sends the wrong fields.
     */
    fun getSendOtpViaFcmApi( authToken: String, partyAcTBSr: String, sendTo: String, sendToMob: String, type: String, sendToName: String, transferTxt: String, erpName: String, sendFromMobile: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.CommonResponseModel>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getSendOtpViaFcmApi(mContext,authToken,partyAcTBSr,sendTo,sendToMob,type,sendToName,transferTxt,erpName,sendFromMobile,showDialog)
    }

    /**
     * Returns the same CommonResponseModel type as getSendOtpViaFcmApi, so callers tell the two
     * results apart only by which LiveData they observe.
     */
    fun getVerifyOtpViaFcmApi( authToken: String, erpID: String, userID: String, otp: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.CommonResponseModel>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getVerifyOtpViaFcmApi(mContext,authToken,erpID,userID,otp,showDialog)
    }

    /**
     * Pages by erpID, with index and pgSize passed as strings, as the stock and history lists do.
     */
    fun getNotifications( authToken: String, erpID: String, index: String, pgSize: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.NotificationResponse>{
        mApiRepository = CratesRepository().instance
        return mApiRepository!!.getNotifications(mContext,authToken,erpID,index,pgSize,showDialog)
    }
}

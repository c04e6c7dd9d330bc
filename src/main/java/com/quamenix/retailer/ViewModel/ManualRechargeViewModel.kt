/*
 * Fetches the merchant list and manual-recharge history and submits a new manual recharge through
 * ManualRechargeRepository, handing each result to the screen as LiveData. Each method follows one
 * pattern: create an empty LiveData field on first use, check connectivity with the application
 * context, then either replace the field with the repository's LiveData or show a retry dialog and
 * return the field as it stands. The three requests share one repository field but keep separate
 * LiveData fields, so an offline call returns only the last result of that same request. init must
 * run first, since mContext is lateinit.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.ManualRechargeRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class ManualRechargeViewModel : AndroidViewModel {

    private var mApiRepository: ManualRechargeRepository? = null
    private var mBLLiveData: MutableLiveData<ApiResponseModels.MerchantListResponse>? = null
    private lateinit var mContext: Context
    private var mADLiveData: MutableLiveData<ApiResponseModels.AddDesposirResponse>? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.ManualRechargeListResponse>? = null

    constructor(application: Application) : super(application)

    fun init(context: Context) {
        mContext = context
    }

    /**
     * Returns LiveData of MerchantListResponse; the paging values, search text and Type go to the
     * repository as strings, unchanged.
     */
    fun getBankList(authToken: String, index: String, pgSize: String, userID: String, searchTxt: String, Type: String,showDialog:Boolean): MutableLiveData<ApiResponseModels.MerchantListResponse>? {
        if (mBLLiveData == null) {
            mBLLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = ManualRechargeRepository().getInstance()
            mBLLiveData = mApiRepository!!.getBankList(mContext, authToken, index, pgSize, userID, searchTxt, Type,showDialog)
        } else {
            // Offline, the retry button only dismisses the dialog, and the returned LiveData is
            // the empty one on a first call or the earlier result otherwise.
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }
        return mBLLiveData
    }
    /**
     * The date range is forwarded as given; no parsing or ordering check happens here.
     */
    fun getManualRechargeList(authToken: String, index: String, pgSize: String, fromDate: String, toDate: String,showDialog:Boolean): MutableLiveData<ApiResponseModels.ManualRechargeListResponse>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = ManualRechargeRepository().getInstance()
            mLiveData = mApiRepository!!.getManualRechargeList(mContext, authToken, index, pgSize, fromDate, toDate,showDialog)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }
        return mLiveData
    }
    /**
     * Forwards every argument to the repository in the same order, so a parameter added here must
     * be added at the same position in the call below; nullable strings are passed on as they are,
     * null included.
     */
    fun getAddManualRecharge(authToken: String,
                             mMyData: ApiResponseModels.Response.UserList, mBankData: ApiResponseModels.MerchantListResponse.Response.ObjLst, mBranchData: ApiResponseModels.LeadLocationReponse.Response,
                             amt: String?, partyType: String?,  voucherTaxType: String, orderAgainst: String?,conversionCurrency: String?,conversionRate: String?,
                             payMode: String?, taxInclusion: String?, clickType: String?, userID: String?, billType: String?, rcptType: String?,billToPartyACTBSr: String?,
                             billFromPartyAcTBSr: String?, orderDate:String?, netAmt:String?,totalAmt:String?,payableAmt:String?,remarks:String?,imgUrl: String?,billToGroupSr: String?, billToGroupType: String?
                             ,billFromGroupSr: String?, billFromGroupType: String?,showDialog:Boolean): MutableLiveData<ApiResponseModels.AddDesposirResponse>? {
        if (mADLiveData == null) {
            mADLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = ManualRechargeRepository().getInstance()
            // Callers should observe the object returned by this call, since the field now points
            // to whatever the repository returned.
            mADLiveData = mApiRepository!!.getAddManualRecharge(mContext,authToken,mMyData,mBankData,mBranchData,amt,partyType,voucherTaxType,orderAgainst,conversionCurrency,conversionRate,payMode,
                    taxInclusion,clickType,userID,billType,rcptType,billToPartyACTBSr,billFromPartyAcTBSr,orderDate,netAmt,totalAmt,payableAmt,remarks,imgUrl,billToGroupSr,billToGroupType,billFromGroupSr,billFromGroupType,showDialog)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }

        return mADLiveData
    }
}

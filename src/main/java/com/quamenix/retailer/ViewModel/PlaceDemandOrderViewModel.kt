/*
 * Handles order placement, order confirmation, group app-info refresh and a local last-update sync
 * for the retailer screens, handing network work to PlaceDemandOrderRepository and
 * AppInfoRepository. Each network method first checks connectivity using the application context.
 * When online, it passes its arguments and the init context to a repository and keeps the returned
 * LiveData in a field. When offline, it shows a RetryDialog whose button only dismisses it, and
 * returns the field unchanged. The two order methods share one LiveData field, while confirmation
 * and app info each have their own. init must run before any other method.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quamenix.retailer.ApiClient.ApiRepository.AppInfoRepository
import com.quamenix.retailer.ApiClient.ApiRepository.PlaceDemandOrderRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

import kotlinx.coroutines.launch

class PlaceDemandOrderViewModel(application: Application) : AndroidViewModel(application)
{
    /**
     * Public and set by init from the stored context. getLastUpdate does not read it and takes its
     * own AsSqlLite argument instead.
     */
    var mSqLite: AsSqlLite? = null
    fun init(context: Context)
    {
        mContext = context
        mSqLite = AsSqlLite(mContext)
    }

    /**
     * Declared after init but assigned inside it. Both branches of every network method read it:
     * the online branch passes it to the repository and the offline branch builds the RetryDialog
     * with it. A call before init therefore throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Shared by getPlaceDemandOrder and getPlaceLeadDemandOrder. An online call to either method
     * replaces it with the repository's LiveData. After a regular order followed by a lead order,
     * it holds the lead order's LiveData, and an offline call to either method returns that one.
     */
    private var mPOLiveData: MutableLiveData<ApiResponseModels.PlaceOrderResponse>? = null

    /**
     * Assigned again by every online order or confirm call. getLastUpdate reuses it when it is
     * already set.
     */
    private var mApiRepository:    PlaceDemandOrderRepository?   = null
    private var mAppInfoRepo: AppInfoRepository? = null
    private var mAppInfoLiveData:MutableLiveData<ApiResponseModels.AppInfoResponse>? = null

    /**
     * Kept separate from mPOLiveData, so a confirmation result is never delivered through the
     * order LiveData.
     */
    private var mCofirmLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null


    /**
     * Sends a full order with bill-from, bill-to and sale-by details. All arguments go to the
     * repository by position, in the same order they are declared here. Any added, removed or
     * reordered parameter must be matched in that call and in the repository.
     */
    fun getPlaceDemandOrder(authToken:String,
                            loginKey:String,
                            OrderDate:String,
                            TotalAmt:String,
                            objItems: ArrayList<ApiResponseModels.AddToCart>,
                            accuracy:String?,
                            lati:String?,
                            longti:String?,
                            mErpId:String?,
                            payMode:String?,
                            billTo:String?,
                            mDistance:String?,
                            billFromPartyAcName:String?,
                            billFromPartyGroupName:String?,
                            billFromPartyDivName:String?,
                            billFromAddressStr:String?,
                            billFromStateCode:String?,
                            billFromGroupType:String?,
                            billFromGSTNo:String?,
                            billFromPANNo:String?,
                            billFromTINNo:String?,
                            billFromPartyAddress:String?,
                            billFromPartyLocation:String?,
                            billFromPartyCity:String?,
                            billFromPartyState:String?,
                            billFromPartyCountry:String?,
                            billFromPartyMobile:String?,
                            billFromPartyEmailID:String?,
                            billFromPartyPincode:String?,
                            billFromPartyAliasName: String?,
                            billToPartyAcName: String?,
                            billToPartyGroupName: String?,
                            billToPartyDivName: String?,
                            billToPartyAliasID: String?,
                            billToAddressStr: String?,
                            billToStateCode: String?,
                            billToGSTNo: String?,
                            billToPANNo: String?,
                            billToTINNo: String?,
                            billToPartyAddress: String?,
                            billToPartyLocation: String?,
                            billToPartyCity: String?,
                            billToPartyState: String?,
                            billToPartyCountry: String?,
                            billToPartyMobile: String?,
                            billToPartyEmailID: String?,
                            billToPartyPincode: String?,
                            billToPartyAliasName: String?,
                            divisionErpID: String,
                            accountGroupERPID: String,
                            isDirectConsumer: String,
                            devisionSr:String,
                            partyAcTBSr:String,
                            billFromPartyAliasID:String,
                            billFromPartyGroupSr:String,
                            billFromPartyDivSr:String,
                            billToPartyDivSr:String,
                            billToPartyGroupSr:String,
                            saleByErpID: String,
                            saleByName: String,
                            saleByAliasID: String,
                            saleByDesignation: String,
                            saleByMobile: String,
                            tcsAmt: String): MutableLiveData<ApiResponseModels.PlaceOrderResponse>? {

        // Creating the LiveData first means this method never returns null when offline. The first
        // offline call returns an empty LiveData that this class never posts to.
        if (mPOLiveData == null)
        {
            mPOLiveData = MutableLiveData()
        }
        val context = getApplication<Application>()
        // Connectivity is tested with the application context, while the repository and the dialog
        // receive the context passed to init.
        if (Utils.isConnected(context)) {
            mApiRepository = PlaceDemandOrderRepository().getInstance()
            // The repository's return value replaces the field. If that value is null, the method
            // returns null and the next call creates a fresh LiveData at the check above.
            mPOLiveData = mApiRepository!!.getPlaceDemandOrder(
                    mContext,
                    authToken,
                    loginKey,
                    OrderDate,
                    TotalAmt,
                    objItems,
                    accuracy,
                    lati,
                    longti,
                    mErpId,
                    payMode,
                    billTo,
                    mDistance,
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
                tcsAmt )
        }
        else {
            // On the offline path no request is made, and the retry button only closes the dialog,
            // so the caller has to call this method again. The returned LiveData is either the one
            // created above or the one kept from the last online order call.
            val dialogClass = RetryDialog(mContext, 1)
            dialogClass.setOnRetryButtonClickListener {
                dialogClass.dismiss()
            }
            dialogClass.show()
        }
        return mPOLiveData
    }

    /**
     * Lead variant that sends only the bill-to target, pay mode, date, total and lead cart items.
     * It writes to the same mPOLiveData as getPlaceDemandOrder.
     */
    fun getPlaceLeadDemandOrder(authToken:String,
                            loginKey:String,
                            billTo:String?,
                            payMode:String?,
                            OrderDate:String,
                            TotalAmt:String,
                            objItems: ArrayList<ApiResponseModels.AddToCartLead>,
                            ): MutableLiveData<ApiResponseModels.PlaceOrderResponse>? {

        if (mPOLiveData == null)
        {
            mPOLiveData = MutableLiveData()
        }
        val context = getApplication<Application>()
        if (Utils.isConnected(context)) {
            mApiRepository = PlaceDemandOrderRepository().getInstance()
            mPOLiveData = mApiRepository!!.getPlaceLeadDemandOrder(
                mContext,
                authToken,
                loginKey,
                billTo,
                payMode,
                OrderDate,
                TotalAmt,
                objItems
            )
        }
        else {
            val dialogClass = RetryDialog(mContext, 1)
            dialogClass.setOnRetryButtonClickListener {
                dialogClass.dismiss()
            }
            dialogClass.show()
        }
        return mPOLiveData
    }

    /**
     * mApiRepository is assigned by the order and confirm calls when they run online. If none
     * of them has, it is obtained here. The work runs in viewModelScope, so it is
     * cancelled when the ViewModel is cleared, and the caller gets no result or completion signal.
     * The mSqLite parameter shadows the field of the same name.
     */
    fun getLastUpdate(
            mSqLite: AsSqlLite,
            divisionTBSr: String,
            isDirectConsumer: String
    ) {
        viewModelScope.launch {
            if (mApiRepository == null) {
                mApiRepository = PlaceDemandOrderRepository().getInstance()
            }
            mApiRepository!!.getLastUpdate(mSqLite,
                    divisionTBSr, isDirectConsumer)
        }
    }

    /**
     * Sends the confirmation list for the given user and type. The result is kept in
     * mCofirmLiveData, and offline handling is the same as in the order methods.
     */
    fun getConfirmOrder(authToken:String,
                       userID:String,
                       type:String,
                       mList: ArrayList<ApiResponseModels.CustomModelThree>): MutableLiveData<ApiResponseModels.CommonResponseModel>? {

        if (mCofirmLiveData == null)
        {
            mCofirmLiveData = MutableLiveData()
        }
        val context = getApplication<Application>()
        if (Utils.isConnected(context)) {
            mApiRepository = PlaceDemandOrderRepository().getInstance()
            mCofirmLiveData = mApiRepository!!.getConfirmOrder(mContext, authToken, userID, type, mList )
        }
        else {
            val dialogClass = RetryDialog(mContext, 1)
            dialogClass.setOnRetryButtonClickListener {
                dialogClass.dismiss()
            }
            dialogClass.show()
        }
        return mCofirmLiveData
    }


    /**
     * Fetches group app info with lstUpDate and userID through an AppInfoRepository obtained again
     * on each online call. showDialog is passed to the repository unchanged.
     */
    fun getGroupAppInfo(authToken:String,
                        loginKey:String,
                        lstUpDate:String,
                        userID:String,
                        showDialog:Boolean): MutableLiveData<ApiResponseModels.AppInfoResponse>? {

        if (mAppInfoLiveData == null)
        {
            mAppInfoLiveData = MutableLiveData()
        }
        val context = getApplication<Application>()
        if (Utils.isConnected(context)) {
            mAppInfoRepo = AppInfoRepository().getInstance()
            mAppInfoLiveData = mAppInfoRepo!!.getGroupAppInfo(
                    mContext,
                    authToken, loginKey,
                    lstUpDate, userID, showDialog
            )
        }
        else {
            // When offline, no request is made and the method returns the previously held
            // mAppInfoLiveData, or the empty one just created on a first call.
            val dialogClass = RetryDialog(mContext, 1)
            dialogClass.setOnRetryButtonClickListener {
                dialogClass.dismiss()
            }
            dialogClass.show()
        }
        return mAppInfoLiveData
    }
}

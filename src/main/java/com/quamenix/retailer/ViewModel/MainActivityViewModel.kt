/*
 * Exposes app-info, banner, account-group and Azure-connection requests to a screen as LiveData,
 * forwarding each call with the stored context to AppInfoRepository or BannerListRepository. init
 * must run before any other method, because every request and setAzureValues read the lateinit
 * mContext. Banner-item and account-group requests check connectivity first and keep their
 * LiveData in fields, so an offline call shows a retry dialog and returns the last LiveData
 * instead. setAzureValues copies the non-null fields of a fetched Azure response into
 * AppPreference.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.AppInfoRepository
import com.quamenix.retailer.ApiClient.ApiRepository.BannerListRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity

class MainActivityViewModel : AndroidViewModel {

    private var mAppInfoRepo: AppInfoRepository? = null
    private var mApiBannerRepository: BannerListRepository? = null
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, and
     * setAzureValues casts it to BaseActivity on its error path.
     */
    private lateinit var mContext: Context
    var mWalletbalance: MutableLiveData<String>? = null
    private var mBannerItemListLiveData: MutableLiveData<ApiResponseModels.BannerItemsListResponse>? = null
    private var mLiveDataAG: MutableLiveData<ApiResponseModels.AccountGroupResponse>? = null

    constructor(application: Application) : super(application)

    fun init(context: Context) {
        mContext = context
    }

    /**
     * Goes straight to the repository with no connectivity check and returns whatever LiveData it
     * yields; showDialog is passed through unchanged.
     */
    fun getAppInfo(authToken: String, loginKey: String, lstUpDate: String, appName: String, erpIDprm: String, parentIDprm: String,showDialog:Boolean): MutableLiveData<ApiResponseModels.AppInfoResponse>? {
        mAppInfoRepo = AppInfoRepository().getInstance()
        return mAppInfoRepo!!.getAppInfo(mContext, authToken, loginKey, lstUpDate, appName, erpIDprm, parentIDprm,showDialog)
    }

    fun getBannerList(authToken: String, index: String, pgSize: String, groupTBSr: String, isDownload: String, searchTxt: String,showDialog:Boolean): MutableLiveData<ApiResponseModels.BannerListReponse>? {
        mApiBannerRepository = BannerListRepository().getInstance()
        return mApiBannerRepository!!.getBannerList(mContext, authToken, index, pgSize, groupTBSr, isDownload, searchTxt,showDialog)
    }

    /**
     * The empty LiveData created here is returned only when the first call happens offline; a
     * connected call replaces the field with the repository's LiveData, so callers should observe
     * the object each call returns.
     */
    fun getBannerToItemsList(authToken: String, index: String, pgSize: String, bannerTBSr: String, itemTBSr: String, searchTxt: String,showDialog: Boolean): MutableLiveData<ApiResponseModels.BannerItemsListResponse>? {
        if (mBannerItemListLiveData == null) {
            mBannerItemListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            mBannerItemListLiveData = mApiBannerRepository!!.getBannerToItemsList(mContext, authToken, index, pgSize, bannerTBSr, itemTBSr, searchTxt,showDialog)
        } else {
            val dialog = RetryDialog(mContext, 1)
            // The retry button only closes the dialog and does not reissue the request, so the
            // caller has to call again.
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }

        return mBannerItemListLiveData
    }

    fun getAccountGroup(authToken: String, partyAcTBSr: String): MutableLiveData<ApiResponseModels.AccountGroupResponse>?{
        if (mLiveDataAG == null) {
            mLiveDataAG = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {

            mAppInfoRepo = AppInfoRepository().getInstance()
            // Replaces the field, so the returned object can differ from the one an earlier call
            // returned.
            mLiveDataAG = mAppInfoRepo!!.getAccountGroup(mContext, authToken, partyAcTBSr)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }

        return mLiveDataAG
    }

    fun getAzureConnection(authToken: String): MutableLiveData<ApiResponseModels.AzureAccountResponse>?{
        mAppInfoRepo = AppInfoRepository().getInstance()
        return mAppInfoRepo!!.getAzureConnection(mContext,authToken)
    }
    /**
     * Acts only on a response without errors, writing name, key and connection string one by one
     * so a null field leaves its stored value untouched. On errors, mContext must be a
     * BaseActivity or the cast throws ClassCastException.
     */
    fun setAzureValues(value: ApiResponseModels.AzureAccountResponse) {
        if (!value.hasErrors) {
            if (value.response.accountName!= null) {
                AppPreference.setAzureAccountName(mContext, value.response.accountName)
            }

            if (value.response.accountKey != null) {
                AppPreference.setAzureAccountKey(mContext, value.response.accountKey)
            }
            if (value.response.accountConnectionString != null) {
                AppPreference.setAzureConnectionString(mContext, value.response.accountConnectionString)
            }
        }else{
            (mContext as BaseActivity).showToast(value.errors)
        }
    }


}

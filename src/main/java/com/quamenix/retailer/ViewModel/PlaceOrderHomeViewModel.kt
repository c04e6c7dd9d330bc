/*
 * Fetches order-screen data for the view layer (a group's item list, app info and a merchant
 * list), each handed back as MutableLiveData. Every fetch method first creates its backing
 * LiveData if none exists. If Utils.isConnected returns true, it gets a repository instance,
 * stores the LiveData the repository returns in the field and returns it. Otherwise it shows a
 * RetryDialog and returns the stored field unchanged. init must run before any fetch, because
 * mContext is lateinit and is passed to every repository call and dialog.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiRepository.AppInfoRepository
import com.quamenix.retailer.ApiClient.ApiRepository.ItemCategoryRepository
import com.quamenix.retailer.ApiClient.ApiRepository.ItemListRepositoryNew
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class PlaceOrderHomeViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: ItemCategoryRepository? = null
    private var mApiRepositoryNew: ItemListRepositoryNew? = null
    /**
     * Set only by init; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private var mAppInfoRepo: AppInfoRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.ItemCategoryResponse>? = null
    private var mLiveDataNew: MutableLiveData<ApiResponseModels.GroupItemsResponse>? = null
    private var mAppInfoLiveData: MutableLiveData<ApiResponseModels.AppInfoResponse>? = null
    private var mMerchantListLiveData: MutableLiveData<ApiResponseModels.MerchantListResponse>? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getItemListNew(
        authToken: String,
        loginKey: String,
        groupSr: String,
        lstUpDate: String,
        serchText: String,
        userID: String,
        type: String,
        accountGroupERPID: String,
        isDirectConsumer: String,
        divisionsr: String,
    ): MutableLiveData<ApiResponseModels.GroupItemsResponse>? {
        // Guarantees the offline branch returns a non-null object even on the very first call, so
        // the caller always has something to observe.
        if (mLiveDataNew == null) {
            mLiveDataNew = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mApiRepositoryNew = ItemListRepositoryNew().getInstance()
            // The field is replaced by the repository's object rather than updated. If the
            // repository hands back a different instance, observers attached to an earlier
            // returned LiveData get nothing from this call.
            mLiveDataNew = mApiRepositoryNew!!.getItemList(
                mContext,
                authToken,
                loginKey,
                groupSr,
                lstUpDate,
                serchText,
                userID,
                type,
                accountGroupERPID,
                isDirectConsumer,
                divisionsr
            )
            mLiveDataNew
        } else {
            // Offline, no request is sent. The retry button closes the dialog and requests the list
            // again, passing the result on to the LiveData returned here. The caller gets the last
            // stored LiveData, or an empty one on the first call.
            val pending = mLiveDataNew
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                val result = getItemListNew(
                    authToken,
                    loginKey,
                    groupSr,
                    lstUpDate,
                    serchText,
                    userID,
                    type,
                    accountGroupERPID,
                    isDirectConsumer,
                    divisionsr
                )
                // Example: if the device is still offline at retry time, the recursive call takes
                // the offline branch, leaves the field untouched and returns the same object as
                // pending, so no observer is added and another dialog is shown. If it is online,
                // the call returns the repository's LiveData, and each value it emits is copied
                // into pending. observeForever and setValue both must run on the main thread,
                // which holds because click listeners and observer callbacks run there.
                if (result != null && result !== pending) {
                    result.observeForever { pending?.value = it }
                }
            }
            retryDialog.show()
            mLiveDataNew
        }
    }

    fun getAppInfo(
        authToken: String,
        loginKey: String,
        lstUpDate: String,
        appName: String,
        erpIDprm: String,
        parentIDprm: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AppInfoResponse>? {
        if (mAppInfoLiveData == null) {
            mAppInfoLiveData = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mAppInfoRepo = AppInfoRepository().getInstance()
            mAppInfoLiveData = mAppInfoRepo!!.getAppInfo(
                mContext,
                authToken,
                loginKey,
                lstUpDate,
                appName,
                erpIDprm,
                parentIDprm,
                showDialog
            )
            mAppInfoLiveData
        } else {
            // Unlike getItemListNew, the retry button here only closes the dialog and sends no
            // request; the caller must call again to fetch.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mAppInfoLiveData
        }
    }

    fun getMySellerMerchantList(
        authToken: String,
        userID: String,
        index: String,
        pgSize: String,
        Type: String,
        partyType: String,
        partyAcTBSr: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.MerchantListResponse>? {
        if (mMerchantListLiveData == null) {
            mMerchantListLiveData = MutableLiveData()
        }
        // The connectivity check uses mContext rather than the Application, so this line already
        // needs init to have run.
        return if (Utils.isConnected(mContext)) {
            mApiRepositoryNew = ItemListRepositoryNew().getInstance()
            mMerchantListLiveData = mApiRepositoryNew!!.getMySellerMerchantList(
                mContext,
                authToken,
                userID,
                index,
                pgSize,
                Type,
                partyType,
                partyAcTBSr,
                showLoader
            )
            mMerchantListLiveData
        } else {
            // Same offline handling as getAppInfo: after a first call made offline, the returned
            // object holds no value.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mMerchantListLiveData
        }
    }
}

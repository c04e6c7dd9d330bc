/*
 * Loads a product item list and the subscription detail for one SKU, each through its own
 * repository, and exposes them as MutableLiveData. Both methods create their LiveData on first
 * use. If Utils.isConnected returns true, they store and return the repository's LiveData;
 * otherwise they show a RetryDialog and return the stored one. init has to be called first because
 * mContext is lateinit.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiRepository.ItemListRepository
import com.quamenix.retailer.ApiClient.ApiRepository.SubscriptionDetailRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class ProductItemViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: ItemListRepository? = null
    private lateinit var mContext: Context
    private var mLiveData: MutableLiveData<ApiResponseModels.ItemListResponse>? = null
    private var mSubsDetailLiveData: MutableLiveData<ApiResponseModels.MySubscriptionResponse>? = null
    private var mSubsDetailApiRepository: SubscriptionDetailRepository? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getItemList(
        authToken: String,
        loginKey: String,
        groupSr: String,
        lstUpDate: String,
        serchText: String,
        userID: String
    ): MutableLiveData<ApiResponseModels.ItemListResponse>? {
        // Ensures the offline path never returns null, even before any successful fetch.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = ItemListRepository().getInstance()
            // Each online call overwrites mLiveData with the repository's result, so callers
            // should observe the object returned by their latest call.
            mLiveData = mApiRepository!!.getItemList(
                mContext,
                authToken, loginKey, groupSr, lstUpDate, serchText, userID
            )
            mLiveData
        } else {
            // The retry button only dismisses the dialog and nothing is requested, so a first call
            // made offline leaves the returned LiveData without a value.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mLiveData
        }
    }

    fun getSubscriptionDetail(
        authToken: String,
        loginKey: String,
        skuNo: String
    ): MutableLiveData<ApiResponseModels.MySubscriptionResponse>? {
        if (mSubsDetailLiveData == null) {
            mSubsDetailLiveData = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mSubsDetailApiRepository = SubscriptionDetailRepository().getInstance()
            // skuNo selects the subscription; the result replaces mSubsDetailLiveData the same way
            // as in getItemList.
            mSubsDetailLiveData = mSubsDetailApiRepository!!.getSubscriptionDetail(
                mContext,
                authToken, loginKey, skuNo
            )
            mSubsDetailLiveData
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mSubsDetailLiveData
        }
    }

}

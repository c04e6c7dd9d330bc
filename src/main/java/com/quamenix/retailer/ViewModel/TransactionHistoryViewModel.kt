/*
 * Loads the recharge timeline. getRechargeTimeline checks connectivity and, when online, asks a
 * WalletHistoryListRepository instance for a LiveData of RechnargeTimelineResponse. When offline,
 * it shows a RetryDialog and returns the LiveData it already holds. init must be called first to
 * set mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.WalletHistoryListRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class TransactionHistoryViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: WalletHistoryListRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.WalletHistoryListResponse>? = null
    private var mCLiveData: MutableLiveData<ApiResponseModels.RechnargeTimelineResponse>? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getRechargeTimeline(
        authToken: String,
        index: String,
        pgSize: String,
        fromDate: String,
        toDate: String,
        transactionSr: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.RechnargeTimelineResponse>? {
        // This is created once, so a first call made offline still returns a non-null, empty
        // LiveData. An online call replaces it with the repository's instance.
        if (mCLiveData == null) {
            mCLiveData = MutableLiveData<ApiResponseModels.RechnargeTimelineResponse>()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = WalletHistoryListRepository().getInstance()
            // The arguments, including the showLoader flag, go to the repository unchanged. The
            // result is stored in mCLiveData, and later offline calls return it.
            mCLiveData = mApiRepository!!.getRechargeTimeline(
                mContext,
                authToken,
                index,
                pgSize,
                fromDate,
                toDate,
                transactionSr,
                showLoader
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mCLiveData
    }
}

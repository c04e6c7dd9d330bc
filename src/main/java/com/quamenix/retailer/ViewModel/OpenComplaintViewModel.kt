/*
 * Loads open complaints, the detail of one complaint and a refund request, each through its own
 * repository, and returns a LiveData for the caller to observe. Call init before any method, since
 * every path passes mContext to a repository or a RetryDialog. The list and refund calls check
 * connectivity first. Offline, they show a retry dialog whose button only dismisses it, and they
 * return whatever LiveData the field already held.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.OpenComplaintDetailsRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OpenComplaintRefundRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OpenComplaintsRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class OpenComplaintViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: OpenComplaintsRepository? = null
    private var mApiDetailRepo: OpenComplaintDetailsRepository? = null
    private var mApiRefundRepo: OpenComplaintRefundRepository? = null
    /**
     * Kept across list calls: created empty on the first call, then replaced by each online
     * result.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.OpenComplaintsListResponse>? = null
    private var mDetailLiveData: MutableLiveData<ApiResponseModels.OpenComplaintDetailResponse>? =
        null
    private var mDRefundLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null

    fun init(context: Context) {
        mContext = context
    }

    /**
     * showLoader, the paging index, the page size, the search text and the type all go to the
     * repository unchanged.
     */
    fun getOpenComplaintList(
        showLoader: Boolean, authToken: String,
        index: String, pgSize: String, searchTxt: String, type: String
    ): MutableLiveData<ApiResponseModels.OpenComplaintsListResponse>? {

        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = OpenComplaintsRepository().getInstance()
            mLiveData = mApiRepository!!.getOpenComplaintList(
                mContext, showLoader, authToken,
                index, pgSize, searchTxt, type
            )
        } else {
            // The field is returned as is, so an observer may get the previous list's last value.
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }

        return mLiveData
    }

    fun getOpenComplaintDetail(
        authToken: String, billingProductTBSr: String, complaintProductTBSr: String
    ): MutableLiveData<ApiResponseModels.OpenComplaintDetailResponse>? {
        // There is no connectivity check here, and the repository's LiveData goes straight back to
        // the caller without being stored in a field.
        mApiDetailRepo = OpenComplaintDetailsRepository().getInstance()
        return mApiDetailRepo!!.getOpenComplaintDetail(
            mContext, authToken, billingProductTBSr,
            complaintProductTBSr
        )
    }

    /**
     * Uses the same repository as getOpenComplaintDetail, but the lookup is by bill serial and
     * billing product serial instead of complaint product serial.
     */
    fun getOpenComplaintDetailFromOrder(
        authToken: String, billSr: String, billingProductTBSr: String
    ): MutableLiveData<ApiResponseModels.OpenComplaintDetailResponse>? {
        mApiDetailRepo = OpenComplaintDetailsRepository().getInstance()
        return mApiDetailRepo!!.getOpenComplaintDetailFromOrder(
            mContext, authToken, billSr,
            billingProductTBSr
        )
    }

    fun getComplaintRefund(
        authToken: String, type: String, complaintProductTBSr: String, billSr: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {

        // Refund results have their own field, so a refund call never replaces the list's
        // LiveData, even though both are handed out by this one ViewModel.
        if (mDRefundLiveData == null) {
            mDRefundLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRefundRepo = OpenComplaintRefundRepository().getInstance()
            mDRefundLiveData = mApiRefundRepo!!.getComplaintRefund(
                mContext,
                authToken, type, complaintProductTBSr, billSr
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }

        return mDRefundLiveData
    }
}

/*
 * Fetches a subscription list or one subscription's detail through repositories and hands the
 * caller a LiveData to observe; offline, it shows a retry dialog instead. Call init first, because
 * both methods pass mContext to the repository or the dialog, and reading an unset lateinit field
 * throws. Both fetch methods write the same mLiveData field, so the holder either one returns is
 * whatever the latest online call of either kind produced.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.SubscriptionDetailRepository
import com.quamenix.retailer.ApiClient.ApiRepository.SubscriptionListRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class MySubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var mContext: Context
    private var mApiRepository: SubscriptionListRepository? = null
    private var mDetailApiRepository: SubscriptionDetailRepository? = null
    /**
     * Created empty on the first fetch, then replaced by the repository's LiveData on each online
     * call. Offline, it keeps its prior value.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.MySubscriptionResponse>? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getSubscriptionList(
        authToken: String,
        pgsize: String,
        userid: String,
        billtype: String,
        status: String,
        index: String,
        isdownload: String,
        toemailid: String
    ): MutableLiveData<ApiResponseModels.MySubscriptionResponse>? {

        // Offline calls return this same object, so a new observer can receive the last result
        // already posted to it.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = SubscriptionListRepository().getInstance()
            mLiveData = mApiRepository!!.getSubscriptionList(
                mContext,
                authToken,
                pgsize,
                userid,
                billtype,
                status,
                index,
                isdownload,
                toemailid
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            // The retry button only closes the dialog; it does not run the request again.
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }

        return mLiveData
    }

    fun getSubscriptionDetail(
        authToken: String,
        loginKey: String,
        skuNo: String,
        customerPartyAcSr: String
    ): MutableLiveData<ApiResponseModels.MySubscriptionResponse>? {

        // This is the field the list call also uses, so after a list fetch an offline detail call
        // returns the list's LiveData.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mDetailApiRepository = SubscriptionDetailRepository().getInstance()
            mLiveData = mDetailApiRepository!!.getSubscriptionDetail(
                mContext,
                authToken,
                loginKey,
                skuNo
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }

        return mLiveData
    }
}

/*
 * Fetches the demand list for a billing source and delivery date through DemandListRepository and
 * returns its LiveData when online. Offline it shows a RetryDialog instead. init must set mContext
 * before getDemandList runs, because both branches read it.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.DemandListRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class DemandViewModel(application: Application) : AndroidViewModel(application) {

    private var mLiveData: MutableLiveData<ApiResponseModels.DemandListResponse>? = null
    private lateinit var mContext: Context
    private var mApiRepository: DemandListRepository? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getDemandList(authToken: String, billFrom: String, deliveryDate: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.DemandListResponse>? {
        // Kept across calls, so offline the caller gets the previous demand list LiveData, or an
        // empty one on the first call.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        if(Utils.isConnected(getApplication())) {
            mApiRepository = DemandListRepository().getInstance()
            // showDialog is passed straight to the repository, and this class shows no loader
            // itself.
            mLiveData = mApiRepository!!.getDemandList(mContext, authToken, billFrom, deliveryDate, showDialog)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

}

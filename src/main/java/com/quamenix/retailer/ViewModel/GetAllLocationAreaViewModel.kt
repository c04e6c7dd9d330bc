/*
 * Loads a page of location areas for a user through GetAllLocationAreaRepository, filtered by
 * search text, a sale route template and a parent area id, and returns the repository's LiveData.
 * Offline it shows a RetryDialog and returns the LiveData held from the previous call. init must
 * run first to set mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.GetAllLocationAreaRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class GetAllLocationAreaViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: GetAllLocationAreaRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.GetAllLocationAreaResponse>? = null

    fun init(context: Context) {
        mContext = context
    }

    /**
     * Forwards to the repository's getAllLocationArea. index and pgSize stay strings and pass
     * through unchanged, as does showLoader.
     */
    fun getDynamicGroupName(authToken: String,
                            userID: String,
                            index: String,
                            pgSize: String,
                            searchTxt: String,
                            sale_route_template_id: String,
                            searchUnderAreaId: String,
                            showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.GetAllLocationAreaResponse>? {
        // Created empty only so that a first offline call returns non-null. An online call
        // replaces it.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = GetAllLocationAreaRepository().getInstance()

            mLiveData = mApiRepository!!.getAllLocationArea(
                mContext,
                authToken,
                userID,
                index,
                pgSize,
                searchTxt,
                sale_route_template_id,
                searchUnderAreaId,
                showLoader
            )
        } else {
            // The dialog's button only closes it, so loading again is up to the caller.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }
}

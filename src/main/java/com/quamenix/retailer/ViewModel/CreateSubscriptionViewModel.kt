/*
 * Sends an item-subscription request through CreateSubscriptionRepository and returns LiveData for
 * the screen to observe; with no connection, it shows a RetryDialog instead. init must be called
 * first, because the lateinit context is used both for the repository call and for the dialog.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.CreateSubscriptionRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class CreateSubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: CreateSubscriptionRepository? = null

    private lateinit var mContext: Context

    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null


    fun init(context: Context) {
        mContext = context

    }

    fun getCreateSubscription(
        authToken: String,
        loginKey: String,
        ItemTbSr: String,
        skuNo: String,
        qty: String,
        unit: String,
        subscriptionType: String,
        subscriptionDay: String,
        subscribeDate: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        // Connectivity is checked with the application context, while the repository call and the
        // dialog use the context passed to init.
        val isConnected = Utils.isConnected(getApplication<Application>())
        if (isConnected) {
            mApiRepository = CreateSubscriptionRepository().instance
            // Each online call replaces the held LiveData with the repository's new one.
            mLiveData = mApiRepository!!.getItemSubscription(
                mContext, authToken, loginKey, ItemTbSr, skuNo, qty, unit,
                subscriptionType, subscriptionDay, subscribeDate
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            // Retry only dismisses the dialog; the method returns the held LiveData, which has no
            // value on a first offline call.
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mLiveData
    }



}

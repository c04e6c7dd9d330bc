/*
 * Sends five kinds of subscription change (resume, pause, cancel, temporary update, permanent
 * update) to their repositories through one helper, callApi, which checks connectivity first. Each
 * public method wraps one repository call in a lambda. callApi runs that lambda only when the
 * device is online; otherwise it shows a RetryDialog and returns an empty LiveData that this class
 * does not fill. init must run before any request, because both the repository calls and the
 * dialog read the lateinit context.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.CancelSubscriptionRepository
import com.quamenix.retailer.ApiClient.ApiRepository.PauseSubscriptionRepository
import com.quamenix.retailer.ApiClient.ApiRepository.PermanentUpdateSubscriptionRepository
import com.quamenix.retailer.ApiClient.ApiRepository.ResumeSubscriptionRepository
import com.quamenix.retailer.ApiClient.ApiRepository.TemporarilyUpdateSubscriptionRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class UpdateMySubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var mContext: Context
    /**
     * This field is replaced on every callApi call, so it holds only the most recent request's
     * LiveData; callers work with the instance each method returns.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null

    fun init(context: Context) {
        mContext = context
    }

    private fun callApi(request: () -> MutableLiveData<ApiResponseModels.CommonResponseModel>): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // The field starts as a fresh empty LiveData so the offline branch still returns a
        // non-null object that can be observed.
        mLiveData = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            // The repository supplies the LiveData that will carry the response, and the empty one
            // created above is dropped.
            mLiveData = request()
        } else {
            // The retry button only dismisses the dialog and does not run request again, so the
            // user must start the action again.
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }
        return mLiveData
    }

    /**
     * The get... methods below differ only in which repository they build and which arguments they
     * forward; each one's return type is inferred from callApi as a nullable LiveData.
     */
    fun getResumeSubscription(tokenKey: String, loginKey: String, subscriptionTBSr: String, type: String) = callApi {
        ResumeSubscriptionRepository().getInstance().getResumeSubscription(mContext, tokenKey, loginKey, subscriptionTBSr, type)
    }

    fun getPauseSubscription(tokenKey: String, loginKey: String, subscriptionTBSr: String, type: String, modifyFromDate: String, modifyToDate: String) = callApi {
        PauseSubscriptionRepository().getInstance().getPauseSubscription(mContext, tokenKey, loginKey, subscriptionTBSr, type, modifyFromDate, modifyToDate)
    }

    fun getCancelSubscription(tokenKey: String, loginKey: String, subscrid: String, status: String, desc: String) = callApi {
        CancelSubscriptionRepository().getInstance().getUpdateSubscription(mContext, tokenKey, loginKey, subscrid, status, desc)
    }

    fun getUpdateTemporarilySubscription(
        tokenKey: String, loginKey: String, subscriptionTBSr: String, type: String, qty: String, unit: String, deliverySlot: String,
        subscriptionType: String, subscriptionDay: String, subscribeDate: String, modifyFromDate: String, modifyToDate: String
    ) = callApi {
        TemporarilyUpdateSubscriptionRepository().getInstance().getUpdateTemporarilySubscription(
            mContext, tokenKey, loginKey, subscriptionTBSr, type, qty, unit, deliverySlot, subscriptionType, subscriptionDay,
            subscribeDate, modifyFromDate, modifyToDate
        )
    }

    fun getUpdatePermanentSubscription(
        tokenKey: String, loginKey: String, subscriptionTBSr: String, type: String, qty: String, unit: String, deliverySlot: String,
        subscriptionType: String, subscriptionDay: String, subscribeDate: String
    ) = callApi {
        PermanentUpdateSubscriptionRepository().getInstance().getUpdatePermanentSubscription(
            mContext, tokenKey, loginKey, subscriptionTBSr, type, qty, unit, deliverySlot, subscriptionType, subscriptionDay, subscribeDate
        )
    }
}

/*
 * Loads earnings for a date and day-end earnings through MyEarningRepository and hands each result
 * back as LiveData. Both methods create their LiveData field on first use, check connectivity,
 * then replace the field with the repository's result or, offline, show a retry dialog and return
 * the field unchanged. init must run first because mContext is lateinit.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.MyEarningRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class MyEarningViewModel : AndroidViewModel {

    private var mApiRepository: MyEarningRepository? = null
    private lateinit var mContext: Context
    private var mLiveData: MutableLiveData<ApiResponseModels.MyEarningResponse>? = null
    private var mLiveDataDS: MutableLiveData<ApiResponseModels.EndDayResponse>? = null
    constructor(application: Application) : super(application)

    fun init(context: Context) {
        mContext = context
    }

    /**
     * fDt and payMode go to the repository as given; offline on a first call, the returned
     * LiveData is empty and this method never fills it.
     */
    fun getMyEarning(authToken: String, fDt: String, payMode: String): MutableLiveData<ApiResponseModels.MyEarningResponse>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = MyEarningRepository().getInstance()
            mLiveData = mApiRepository!!.getMyEarning(mContext, authToken, fDt, payMode)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }

        return mLiveData
    }
    /**
     * Keeps its own field, so an offline call here returns the last day-end result, not the one
     * from getMyEarning.
     */
    fun getMyEarningByDay(authToken: String,dayEndDate:String,deliveryDate:String, payMode: String, eodID: String): MutableLiveData<ApiResponseModels.EndDayResponse>? {
        if (mLiveDataDS == null) {
            mLiveDataDS = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = MyEarningRepository().getInstance()
            mLiveDataDS = mApiRepository!!.getMyEarningByDay(mContext,authToken,dayEndDate,deliveryDate,payMode,eodID)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.show()
        }

        return mLiveDataDS
    }
}

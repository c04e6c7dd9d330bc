/*
 * Fetches the sample report for a user, date range and alias. init stores a Context, then
 * getSampleReport passes it with the arguments to a SampleReportRepository instance and returns
 * the LiveData that instance produces. This class does no connectivity check of its own.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.SampleReportRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels

class SampleReportViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: SampleReportRepository? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getSampleReport(
        authToken: String,
        userID: String,
        billFromDate: String,
        billToDate: String,
        aliasID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.SampleReportResponse> {
        // init must run first, or reading mContext throws UninitializedPropertyAccessException.
        // getInstance is called again on every request.
        mApiRepository = SampleReportRepository().getInstance()
        return mApiRepository!!.getSampleReport(mContext,authToken,userID,billFromDate,billToDate,aliasID,showDialog)
    }
}

/*
 * Backs the city, society and block lookups and the address update. Each of the three methods
 * first checks connectivity. Online, it hands the request to a repository and keeps the LiveData
 * it gets back. Offline, it shows a RetryDialog and returns the LiveData it already holds. The two
 * lookups share one SocietyCityRepository field, and address updates use an
 * UpdateAddressRepository. Each response type has its own LiveData field, so one request's result
 * never replaces another's. init must be called before any request, because every path reads
 * mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.SocietyCityRepository
import com.quamenix.retailer.ApiClient.ApiRepository.UpdateAddressRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class SelectSocietyCityBlockViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: SocietyCityRepository? = null
    private var mApiAddressRepository: UpdateAddressRepository? = null
    /**
     * Each LiveData field starts null and is created on first use. An online call replaces it with
     * the repository's LiveData, so a later offline call returns the most recent one.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CityResponse>? = null
    private var mLiveData1: MutableLiveData<ApiResponseModels.CitySocietyBlockResponse>? = null
    private var mAddressLiveData: MutableLiveData<ApiResponseModels.VerfyOtpResponse>? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getSocietyCityBlock(
        authToken: String,
        type: String,
        index: String,
        parentSr: String,
    ): MutableLiveData<ApiResponseModels.CityResponse>? {
        // On a first call made offline, this still gives the caller a non-null LiveData, which
        // stays empty.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = SocietyCityRepository().getInstance()
            mLiveData = mApiRepository!!.getSocietyCity(mContext,authToken,type,index,parentSr)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            // The retry button only dismisses the dialog, so the request is sent again only when
            // the caller invokes this method once more.
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    fun getSocietyCityBlockApi(
        authToken: String,
        type: String,
        index: String,
        parentSr: String,
        serchText: String,
    ): MutableLiveData<ApiResponseModels.CitySocietyBlockResponse>? {
        if (mLiveData1 == null) {
            mLiveData1 = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = SocietyCityRepository().getInstance()
            // The search text is the only argument that sets this call apart from
            // getSocietyCityBlock. Its result goes to mLiveData1, which holds a different response
            // type.
            mLiveData1 = mApiRepository!!.getSocietyCityBlockApi(mContext,authToken,type,index,parentSr,serchText)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData1
    }


    fun getUpdateAddress(
        authToken: String,
        partyAddress: String,
        District: String,
        DistrictSr: String,
        Society: String,
        SocietySr: String,
        Block: String,
        BlockSr: String,
        buldingNo: String,
        lat: String,
        long: String,
        accuracy: String,
        locality: String,
        localitySr: String,
        landmark: String,
        partyAcName: String
    ): MutableLiveData<ApiResponseModels.VerfyOtpResponse>? {
        if (mAddressLiveData == null) {
            mAddressLiveData = MutableLiveData()
        }

        // Unlike the two lookups, this call checks connectivity with mContext instead of the
        // Application, so init must have run even for the check.
        if (Utils.isConnected(mContext)) {
            mApiAddressRepository = UpdateAddressRepository().getInstance()
            mAddressLiveData = mApiAddressRepository!!.getUpdateAddress(
                mContext,
                authToken,
                partyAddress,
                District,
                DistrictSr,
                Society,
                SocietySr,
                Block,
                BlockSr,
                buldingNo,
                lat,
                long,
                accuracy,
                locality,
                localitySr,
                landmark,
                partyAcName
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mAddressLiveData

    }
}

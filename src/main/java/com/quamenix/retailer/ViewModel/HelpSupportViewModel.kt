/*
 * Wraps help-and-support network calls (complaint solution lists, KYC lists, complaint submission
 * and image uploads) as LiveData for a screen. Each public method checks connectivity with
 * Utils.isConnected on the application. When connected, it gets a repository through getInstance,
 * asks it for a LiveData, stores that in a field and returns it. When offline, it shows a
 * RetryDialog and returns whatever the field already held. init must run before any request, since
 * every path reads mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.AddComplaintRepository
import com.quamenix.retailer.ApiClient.ApiRepository.ComplaintSolutionListRepository
import com.quamenix.retailer.ApiClient.ApiRepository.UploadComplaintImageRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

import java.io.File

class HelpSupportViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, so every
     * request method depends on init having been called first.
     */
    private lateinit var mContext: Context
    /**
     * Replaced by the repository's LiveData on each connected call, so an observer attached to an
     * earlier instance does not see later results.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse>? = null
    private var mLiveDataKyc: MutableLiveData<ApiResponseModels.KycListResponse>? = null
    private var mApiRepository: ComplaintSolutionListRepository? = null
    private var mAddComplaintRepo: AddComplaintRepository? = null
    /**
     * Shared by getAddComplaint and getUploadImagePunchInOut, so it holds the result of whichever
     * of the two ran last.
     */
    private var mAddComplaintLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mUploadImageLD: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mUploadUrlImageLD: MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse>? = null
    private var mUploadImageRepo: UploadComplaintImageRepository? = null

    fun init(context: Context) {
        mContext = context
    }


    /**
     * Offline, the caller gets the LiveData from the previous call, which may still carry old
     * data; on a first call made offline it gets a new empty one.
     */
    fun getComplaintSolutionList(authToken: String, groupTBSr: String, type: String): MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse>? {
        if (mLiveData == null) {
            mLiveData=MutableLiveData()
        }
       if (Utils.isConnected(getApplication())){
               // The !! turns a null from getInstance into a NullPointerException before any
               // request starts.
               mApiRepository= ComplaintSolutionListRepository().getInstance()!!
               mLiveData = mApiRepository!!.getComplaintSolutionList(mContext,authToken, groupTBSr, type)
           }
        else{
               // No connection: offer a dialog that only closes itself
               val retryDialog=RetryDialog(mContext,1)
               retryDialog.setOnRetryButtonClickListener {
                   retryDialog.dismiss()
               }
               retryDialog.show()
           }
        return mLiveData
    }
    /**
     * Follows the same connected and offline flow as getComplaintSolutionList; all thirteen string
     * arguments go to getAddComplaintApi in their declared order, after mContext.
     */
    fun getAddComplaint(authToken: String, PartyAcTBSr:String,
                        itemErpID:String,complaintSr:String,solutionSr:String, qty:String,
                        amount:String,remarks:String,complaintImgTBSr:String,toPartyAcTBSr:String,type:String,rating:String,billSr:String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mAddComplaintLiveData == null) {
            mAddComplaintLiveData=MutableLiveData()
        }
        if (Utils.isConnected(getApplication())){
            mAddComplaintRepo= AddComplaintRepository().getInstance()!!
            mAddComplaintLiveData = mAddComplaintRepo!!.getAddComplaintApi(mContext,authToken, PartyAcTBSr, itemErpID, complaintSr, solutionSr, qty, amount,
                remarks, complaintImgTBSr, toPartyAcTBSr, type,rating,billSr)
        }
        else{
            val retryDialog=RetryDialog(mContext,1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mAddComplaintLiveData
    }


    fun getUploadComplaintImage(authToken: String,file:File): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // Unlike the other methods, this resets the field on every call, so offline it returns a
        // new LiveData with no value rather than the previous upload result.
        mUploadImageLD = MutableLiveData()
        if (Utils.isConnected(getApplication())){
            mUploadImageRepo= UploadComplaintImageRepository().getInstance()!!
            mUploadImageLD = mUploadImageRepo!!.getUploadComplaintImage(mContext,authToken,file)
        }
        else{
            val retryDialog=RetryDialog(mContext,1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mUploadImageLD
    }

    /**
     * Uses ComplaintSolutionListRepository, the same repository as the solution list, but keeps
     * its result in its own field, mLiveDataKyc.
     */
    fun getKycList(authToken: String, groupTBSr: String, type: String,PartyAcTBSr: String): MutableLiveData<ApiResponseModels.KycListResponse>? {
        if (mLiveDataKyc== null) {
            mLiveDataKyc=MutableLiveData()
        }
        if (Utils.isConnected(getApplication())){
            mApiRepository= ComplaintSolutionListRepository().getInstance()!!
            mLiveDataKyc= mApiRepository!!.getKycList(mContext,authToken, groupTBSr, type,PartyAcTBSr)
        }
        else{
            val retryDialog=RetryDialog(mContext,1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveDataKyc
    }

    /**
     * Writes into mAddComplaintLiveData, so after this call that field no longer holds a complaint
     * result, and a later offline getAddComplaint would return this upload's LiveData.
     */
    fun getUploadImagePunchInOut(authToken: String,
                               file: File
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mAddComplaintLiveData == null) {
            mAddComplaintLiveData=MutableLiveData()
        }
        if (Utils.isConnected(getApplication())){
            mApiRepository= ComplaintSolutionListRepository().getInstance()!!
            mAddComplaintLiveData = mApiRepository!!.getUploadImagePunchInOut(mContext, authToken, file)
        }
        else{
            val retryDialog=RetryDialog(mContext,1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mAddComplaintLiveData
    }
    /**
     * Keeps its result in mUploadUrlImageLD rather than mUploadImageLD, since its response type is
     * ImageUploadWithUrlReponse rather than CommonResponseModel.
     */
    fun getUploadImage(authToken: String,file:File): MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse>? {
        if (mUploadUrlImageLD == null) {
            mUploadUrlImageLD=MutableLiveData()
        }
        if (Utils.isConnected(getApplication())){
            mUploadImageRepo= UploadComplaintImageRepository().getInstance()!!
            mUploadUrlImageLD = mUploadImageRepo!!.getUploadImage(mContext,authToken,file)
        }
        else{
            val retryDialog=RetryDialog(mContext,1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mUploadUrlImageLD
    }
}

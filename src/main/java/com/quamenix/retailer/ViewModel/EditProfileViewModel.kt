/*
 * Sends profile edits and profile image uploads through UpdateProfileRepository, each returning
 * LiveData for the caller to observe. Profile updates keep their LiveData in a field reused across
 * calls, while each upload starts from a fresh one. Offline, both show a RetryDialog whose button
 * only dismisses it. init must supply mContext first.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.UpdateProfileRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import java.io.File

class EditProfileViewModel(application: Application) : AndroidViewModel(application) {

    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private lateinit var mContext: Context
    private var mApiRepository: UpdateProfileRepository? = null
    private var mUploadLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getUpdateProfile(
        authToken: String,
        name: String,
        gender: String,
        email: String,
        dob: String,
        doa: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // Created only once, so offline calls made after an earlier call return that earlier
        // update's LiveData.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if(Utils.isConnected(getApplication())) {
            mApiRepository = UpdateProfileRepository().getInstance()
            mLiveData = mApiRepository!!.getUpdateProfile(
                mContext,
                authToken,
                name,
                gender,
                email,
                dob,
                doa
            )
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    fun getUploadProfileImage(authToken: String, file: File): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // Fresh on each call, so offline the caller gets an empty LiveData rather than the last
        // upload's result.
        mUploadLiveData = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            // Unlike getUpdateProfile, this does not store the repository in mApiRepository, and
            // the file is handed over unchanged.
            mUploadLiveData = UpdateProfileRepository().getInstance().getUploadProfileImage(mContext, authToken, file)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mUploadLiveData
    }
}

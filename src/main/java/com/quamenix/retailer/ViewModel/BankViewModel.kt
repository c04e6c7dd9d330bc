/*
 * Serves bank-account screens. It opens the local user-details data from the Room database and
 * sends add-bank and account-verification requests to BankRepository. Each request returns the
 * LiveData that the repository produces, for the screen to observe. init must run before either
 * request method, because it sets the lateinit context both of them read, and it exposes
 * mUserDetailDB from UserDetailRepositoryDb. The coroutine scope given to the database is tied to
 * parentJob, which onCleared cancels when the view model is discarded.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.BankRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.example.android.roomwordssample.UserDetailRepositoryDb

import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class BankViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Parent of every coroutine started in scope; because it is a CompletableJob, it can be
     * cancelled as a whole in onCleared.
     */
    private var parentJob: CompletableJob = Job()

    /**
     * Built from the coroutineContext getter below; parentJob is declared earlier, so it is
     * already set when the getter reads it here.
     */
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Set only by init and null until then, like mUserDetailDB.
     */
    var mUserUserRepository: UserDetailRepositoryDb? = null

    private lateinit var mContext: Context

    private var mApiRepository: BankRepository? = null
    /**
     * Holds the last add-bank LiveData; each online call replaces it with the repository's result.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.AddBankResponse>? = null
    private var mLiveDataBank: MutableLiveData<ApiResponseModels.AccountPayTmVerificationResponse>? = null

    var mUserDetailDB: LiveData<ApiResponseModels.Response>? = null

    // Main-thread context tied to this view model's job
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job stops every coroutine launched in scope, so none outlives the
        // view model.
        parentJob.cancel()
    }

    fun init(context: Context) {
        mContext = context
        // The same scope is passed to the database, so work launched in it is cancelled together
        // with this view model.
        val userloginDao = CanDatabase.getDatabase(mContext, scope).userLoginDataDao()
        mUserUserRepository = UserDetailRepositoryDb(userloginDao)
        mUserDetailDB = mUserUserRepository!!.mUserDetailDB

    }

    fun getAddBankDetails(
        authToken: String,
        partyAcTBSr: String,
        userid: String,
        accountName: String,
        accountNumber: String,
        bankName: String,
        ifscCode: String,
        swiftCode: String,
        nickName: String,
        branchAddress: String,
        sr: String,
        branchName: String,
        BusinessNameInBank: String,
        accountType: String,
        mImgList: ArrayList<String>,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.AddBankResponse>? {
        // Created on the first call only, so the offline branch always has a non-null LiveData to
        // return.
        if (mLiveData == null) {
            mLiveData = MutableLiveData<ApiResponseModels.AddBankResponse>()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = BankRepository().instance
            // The repository's LiveData replaces the held one, so an observer of an earlier call's
            // LiveData does not receive this call's result.
            mLiveData = mApiRepository!!.getAddBankDetails(
                mContext,
                authToken,
                partyAcTBSr,
                userid,
                accountName,
                accountNumber,
                bankName,
                ifscCode,
                swiftCode,
                nickName,
                branchAddress,
                sr,
                branchName,
                BusinessNameInBank,
                accountType,
                mImgList,
                showLoader
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            // Retry only dismisses the dialog and does not resend the request. The method then
            // returns the held LiveData, which has no value on a first offline call.
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mLiveData
    }

    fun getAccountVerification(
        authToken: String,
        beneficiaryAccount: String,
        beneficiaryIFSC: String,
        userId: String,
        partyAccountTBSr: String,
        date: String,
        businessNameInBank: String,
        bankName: String,
        branchName: String,
        accountName: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.AccountPayTmVerificationResponse>? {

        if (mLiveDataBank == null) {
            mLiveDataBank = MutableLiveData<ApiResponseModels.AccountPayTmVerificationResponse>()
        }
        // This path has no connectivity branch. A fresh repository instance is fetched, and its
        // verification LiveData is both stored in mLiveDataBank and returned.
        mApiRepository = BankRepository().instance
        mLiveDataBank = mApiRepository!!.getAccountPaytmVerification(
            mContext,
            authToken,
            beneficiaryAccount,
            beneficiaryIFSC,
            userId,
            partyAccountTBSr,
            date,
            businessNameInBank,
            bankName,
            branchName,
            accountName,
            showLoader
        )
        return mLiveDataBank
    }
}

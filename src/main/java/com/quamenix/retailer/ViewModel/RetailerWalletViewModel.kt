/*
 * Fetches wallet and ledger data (wallet balance, lead balance, lead account ledger, statements
 * and a balance sync) through WalletBalanceRepository and MyStatementsRepository, returning each
 * as MutableLiveData. The first four methods share one pattern: they create the field's LiveData
 * lazily, then replace it with the repository's LiveData when Utils.isConnected returns true. When
 * it returns false, they show a RetryDialog and return the stored field. getLeadBalance and
 * getLeadAccLedger write the same mLiveDataL field, so whichever ran last decides what it holds.
 * init must precede every call because mContext is lateinit.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiRepository.MyStatementsRepository
import com.quamenix.retailer.ApiClient.ApiRepository.WalletBalanceRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class RetailerWalletViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var mContext: Context
    private var mApiRepository: WalletBalanceRepository? = null
    private var mStatementApiRepository: MyStatementsRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.WalletBalanceResponse>? = null

    /**
     * Shared by getLeadBalance and getLeadAccLedger; when offline, either method returns whatever
     * the other last stored.
     */
    private var mLiveDataL: MutableLiveData<ApiResponseModels.AccountLedgerReponse>? = null
    private var mMerchantDetailLiveData: MutableLiveData<ApiResponseModels.LeadLocationReponse>? = null
    private var mStatementLiveData: MutableLiveData<ApiResponseModels.WalletBalanceResponse>? = null

    fun init(context: Context) {
        mContext = context
    }

    fun getWalletBalance(
        authToken: String,
        type: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WalletBalanceResponse>? {
        // Created on the first call so that an offline first call still returns an observable,
        // empty object.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = WalletBalanceRepository().getInstance()
            mLiveData = mApiRepository!!.getWalletBalance(
                mContext,
                authToken,
                type,
                showDialog
            )
            mLiveData
        } else {
            // Offline handling: the retry button only closes the dialog, so a new fetch happens
            // only when the caller invokes the method again.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mLiveData
        }
    }

    fun getLeadBalance(
        authToken: String,
        userID: String,
        searchTxt: String,
        partyAcTBSr: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.AccountLedgerReponse>? {
        if (mLiveDataL == null) {
            mLiveDataL = MutableLiveData()
        }
        // The connectivity check reads mContext, so it throws if init has not run, just as the
        // repository call would.
        return if (Utils.isConnected(mContext)) {
            mApiRepository = WalletBalanceRepository().getInstance()
            mLiveDataL = mApiRepository!!.getLeadBalance(
                mContext,
                authToken,
                userID,
                searchTxt,
                partyAcTBSr,
                showLoader
            )
            mLiveDataL
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mLiveDataL
        }
    }

    fun getLeadAccLedger(
        authToken: String,
        fromDate: String,
        toDate: String,
        index: String,
        pgSize: String,
        UserID: String,
        searchTxt: String,
        partyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.AccountLedgerReponse>? {
        // Example: after getLeadBalance has fetched online, an offline call here returns the
        // LiveData that getLeadBalance stored, since both share mLiveDataL.
        if (mLiveDataL == null) {
            mLiveDataL = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = WalletBalanceRepository().getInstance()
            // The date range and paging values index and pgSize arrive as strings and are passed
            // through as given, with no parsing or checks here.
            mLiveDataL = mApiRepository!!.getLeadAccLedger(
                mContext,
                authToken, fromDate, toDate, index, pgSize, UserID,
                searchTxt, partyAcTBSr
            )
            mLiveDataL
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mLiveDataL
        }
    }

    fun getMyStatements(
        authToken: String,
        type: String,
        fromDate: String,
        toDate: String,
        index: String,
        pgSize: String,
        openingBal: String
    ): MutableLiveData<ApiResponseModels.WalletBalanceResponse>? {
        if (mStatementLiveData == null) {
            mStatementLiveData = MutableLiveData()
        }
        return if (Utils.isConnected(getApplication<Application>())) {
            mStatementApiRepository = MyStatementsRepository().getInstance()
            // Statements come from MyStatementsRepository but are typed as WalletBalanceResponse,
            // and are kept in mStatementLiveData, separate from the balance's mLiveData.
            mStatementLiveData = mStatementApiRepository!!.getMyStatements(mContext,
                authToken, type, fromDate, toDate, index, pgSize, openingBal
            )
            mStatementLiveData
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            mStatementLiveData
        }
    }

    fun getSyncWalletBalance(
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        brachPartySr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // No connectivity check, retry dialog or stored field here: every call asks the repository
        // directly and returns its LiveData as is, and the declared type allows null.
        val mSyncLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>?
        mApiRepository = WalletBalanceRepository().getInstance()
        mSyncLiveData = mApiRepository!!.getSyncWalletBalance(
            mContext,
            authToken,
            userID,
            partyAcTBSr,
            brachPartySr,
            showDialog
        )
        return mSyncLiveData
    }
}

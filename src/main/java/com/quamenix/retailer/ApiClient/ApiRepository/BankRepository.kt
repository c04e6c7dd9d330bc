/*
 * Sends new bank account details and account verification requests, returning a LiveData at once
 * that gets the server's reply later. getAddBankDetails builds its body through
 * ApiUrls.getRequestBodyBank and passes the subscription, with the context, to
 * NetworkHandling.disposeOnDestroy. getAccountPaytmVerification first checks connectivity and then
 * posts a JSON map. Both run the call on an IO thread and handle results on the main thread. A
 * retry is a fresh call whose LiveData is added as a source of the original.
 */
package com.quamenix.retailer.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.ApiClient.NetworkHandling
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

class BankRepository {
    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)
    /**
     * The instance getter creates a BankRepository on first read and keeps it here, on the current
     * object only.
     */
    private var mRepository: BankRepository? = null

    /**
     * Because this is a computed property, the null check runs on every read. The object it
     * creates starts with its own empty mRepository.
     */
    val instance: BankRepository get() {
        if (mRepository == null) {
            mRepository = BankRepository()
        }
        return mRepository as BankRepository
    }





    /**
     * The fields go to getRequestBodyBank by position, so reordering either parameter list changes
     * which value lands in which field. No connectivity check is made first; an offline failure
     * arrives as an IOException.
     */
    fun getAddBankDetails(
        context: Context,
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
    ): MutableLiveData<ApiResponseModels.AddBankResponse> {

        // This stays without a value if the request (and any 503 retry) fails, because only the
        // success callback sets it.
        val addBankResponse= MediatorLiveData<ApiResponseModels.AddBankResponse>()

        // The cast happens here only when showLoader is true, but both callbacks cast context
        // without condition.
        if (showLoader) {
            (context as BaseActivity).showDialog()

        }
        val disposable = apiInterface!!.getAddBankDetailsS(
            authToken,
            ApiUrls.getRequestBodyBank(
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
                mImgList
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError", t.message.toString())
                (context as BaseActivity).dismissDialog()
                if (t is HttpException) {
                    AppLog.printLog("ResponseOfError", t.code())
                    // For 503 the retry button closes the dialog and resends the request.
                    if (t.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                            // The retry repeats every argument, showLoader included, so the loader
                            // appears again whenever it did the first time.
                            addBankResponse.addSource(getAddBankDetails(context, authToken, partyAcTBSr, userid, accountName, accountNumber, bankName, ifscCode, swiftCode, nickName, branchAddress, sr, branchName, BusinessNameInBank, accountType, mImgList, showLoader)) { addBankResponse.value = it }
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (t is SocketTimeoutException || t is IOException) {
                    // Timeouts and other IO failures get the slow-internet toast; any other error
                    // type only dismisses the dialog.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ t: ApiResponseModels.AddBankResponse? ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog(
                            "ApiResponse",
                            Gson().toJson(t)
                    )
                    // Setting value here is allowed because observeOn put this callback on the
                    // main thread.
                    addBankResponse.value=t
                } catch (e: Exception) {
                    // When this catch runs, addBankResponse receives no value.
                    e.printStackTrace()
                    println(Unit)
                }
            }, { t: Throwable -> AppLog.printLog("ThrowableError", t.toString()) })
        // The subscription goes to NetworkHandling together with the context.
        // getAccountPaytmVerification keeps no reference to its own subscription.
        NetworkHandling.disposeOnDestroy(context, disposable)

        return addBankResponse
    }



    /**
     * The request is sent only when NetworkHandling.isConnected reports a connection; otherwise a
     * retry dialog is requested and the returned LiveData gets no value from this call.
     */
    fun getAccountPaytmVerification(
        context: Context,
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
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AccountPayTmVerificationResponse> {

        val accountVerificationResponse= MediatorLiveData<ApiResponseModels.AccountPayTmVerificationResponse>()
        if (NetworkHandling.isConnected(context)) {

            // account number and IFSC are sent under both key names
            val map: HashMap<String, String> =
                    HashMap()
            map["bankAccNo"] = beneficiaryAccount
            map["IFSCCode"] = beneficiaryIFSC
            map["beneficiaryAccount"] = beneficiaryAccount
            map["beneficiaryIFSC"] = beneficiaryIFSC
            // The user id is sent under the cBy key.
            map["cBy"] = userId
            map["partyAccountTBSr"] = partyAccountTBSr
            map["date"] = date
            map["businessNameInBank"] = businessNameInBank
            map["bankName"] = bankName
            map["branchName"] = branchName
            map["accountName"] = accountName
            // The whole map is logged, including the account number and IFSC under both key names.
            AppLog.printLog("RequestMap", Gson().toJson(map))
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.getAccountVerification(authToken, ApiUrls.getJSONRequestBody(map))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError { t: Throwable ->
                        AppLog.printLog("ResponseError", t.message.toString())
                        (context as BaseActivity).dismissDialog()
                        // showNetworkError gets the error and a lambda that repeats this request
                        // with the same arguments. If it calls that lambda, the new LiveData
                        // becomes a source, so its reply reaches the original observer. Which
                        // errors lead to that call is decided inside showNetworkError.
                        NetworkHandling.showNetworkError(context, t) { accountVerificationResponse.addSource(getAccountPaytmVerification(context, authToken, beneficiaryAccount, beneficiaryIFSC, userId, partyAccountTBSr, date, businessNameInBank, bankName, branchName, accountName, showDialog)) { accountVerificationResponse.value = it } }
                    }
                    .subscribe({ response ->
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog(
                                    "ResponseApi",
                                    Gson().toJson(response)
                            )
                            accountVerificationResponse.value=response
                        } catch (e: Exception) {
                            e.printStackTrace()
                            println(Unit)
                        }
                    }, { t: Throwable -> AppLog.printLog("ThrowableError", t.toString()) })

        } else {
            // No retry lambda is passed here, so nothing in this method sends the request again
            // after an offline start.
            NetworkHandling.getRetryDialog(context, 1)
        }
        // Returned at once; on the offline path it holds no value.
        return accountVerificationResponse
    }
}

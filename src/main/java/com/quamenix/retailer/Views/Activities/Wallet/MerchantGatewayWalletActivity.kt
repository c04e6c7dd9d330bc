/*
 * Lists merchants, takes one choice and runs a two-step Paytm payment for a fixed amount.
 * getMerchants fills the radio list, and the adapter's callback stores the chosen merchant's
 * serial in mMerchantSr. clickPay asks the server for an order, and initPaytmSdk hands that order
 * to the Paytm SDK. Every SDK callback then goes to initPaySecondApi, which reports the outcome
 * for the same order ID and merchant and closes the screen. The same amount and merchant serial
 * are sent in both server requests.
 */
package com.quamenix.retailer.Views.Activities.Wallet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.SelectPaymentMerchantRadioAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.PaytmPaymentViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import kotlinx.android.synthetic.main.activity_merchant_gateway_wallet.*
import java.util.HashMap

/**
 * A direct consumer adds the "amount" extra to its wallet through the Paytm gateway of a merchant
 * it picks; the wallet refreshes when this screen closes.
 */
class MerchantGatewayWalletActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: PaytmPaymentViewModel
    val mMerchantList = ArrayList<ApiResponseModels.PaymentMerchantResponse.Response.ObjLst>()
    /**
     * Stays empty until a merchant is tapped; clickPay refuses to pay while it is empty.
     */
    var mMerchantSr = ""
    /**
     * This amount is shown on screen, sent in both server requests and used as the Paytm
     * TXN_AMOUNT.
     */
    var amount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_gateway_wallet)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Select Merchant"
        // A missing "amount" extra throws here.
        amount = intent.getStringExtra("amount")!!
        txtAmount.text = "₹ $amount"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PaytmPaymentViewModel::class.java)
        mViewModel.init(this)

        rvMerchants.layoutManager = LinearLayoutManager(this)
        rvMerchants.adapter = SelectPaymentMerchantRadioAdapter(mMerchantList) { mMerchantSr = mMerchantList[it].partySr }
        getMerchants()
    }

    private fun getMerchants() {
        // Runs on each emission of the user record that carries a token; the merchant list is
        // fetched for the parent ID saved in preferences.
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // Takes the party serial from the first entry of appApiuserLst.
                mViewModel.getDirectMerchantWhilePaytm(it.tokenKey, it.appApiuserLst[0]!!.partyAcTBSr, "1", "50",
                    AppPreference.getMyParentID(this), true)?.observe(this) { response ->
                    if (!response.hasErrors) {
                        (rvMerchants.adapter as SelectPaymentMerchantRadioAdapter).addList(response.response.objLst)
                    } else {
                        // Shows the server's error text.
                        showToast(response.errors)
                    }
                }
            }
        }
    }

    fun clickPay(view: View) {
        if (mMerchantSr == "") {
            showToast("Please select merchant")
            return
        }
        // The user-record observer stays registered, so this flag stops later emissions from
        // starting a second order for the same click.
        var requested = false
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (!requested && it != null && !it.tokenKey.equals("", true)) {
                requested = true
                val token = it.tokenKey
                // The token is kept so the SDK callbacks can pass it to the second request.
                mViewModel.getPaytmPaymentRequestDirect(token, amount, mMerchantSr)!!.observe(this) { response ->
                    if (!response.hasErrors) {
                        initPaytmSdk(token, response.response)
                    } else {
                        showToast(response.errors)
                    }
                }
            }
        }
    }

    private fun initPaytmSdk(token: String, paytmResponse: ApiResponseModels.PaytmStep1Response.Response) {
        // The production service handles real payments.
        val mService = PaytmPGService.getProductionService()
        // Every field except CHANNEL_ID and TXN_AMOUNT comes from the server's step-one response,
        // including the CHECKSUMHASH that Paytm checks against these parameters.
        val paramMap = HashMap<String?, String?>()
        paramMap["MID"] = paytmResponse.merchantMid
        paramMap["ORDER_ID"] = paytmResponse.orderId
        paramMap["CUST_ID"] = paytmResponse.userID
        paramMap["MOBILE_NO"] = paytmResponse.mobile
        paramMap["EMAIL"] = paytmResponse.emailID
        paramMap["CHANNEL_ID"] = "WAP"
        paramMap["TXN_AMOUNT"] = amount
        paramMap["WEBSITE"] = paytmResponse.website
        paramMap["INDUSTRY_TYPE_ID"] = paytmResponse.industryTypeId
        paramMap["CALLBACK_URL"] = paytmResponse.callbackUrl
        paramMap["CHECKSUMHASH"] = paytmResponse.paytmChecksum
        // The null argument means no client certificate.
        mService.initialize(PaytmOrder(paramMap), null)

        // Captured so that every callback reports against the same order.
        val orderId = paytmResponse.orderId
        mService.startPaymentTransaction(this, true, true, object : PaytmPaymentTransactionCallback {
            // Every failure or cancel path reports status "2", so the server hears about each
            // outcome and not only successes.
            override fun someUIErrorOccurred(inErrorMessage: String) {
                AppLog.printLog("Paytm", "someUIErrorOccurred")
                initPaySecondApi(token, orderId, "2", "", "")
            }

            override fun networkNotAvailable() {
                initPaySecondApi(token, orderId, "2", "", "")
            }

            override fun clientAuthenticationFailed(inErrorMessage: String) {
                initPaySecondApi(token, orderId, "2", "", "")
            }

            override fun onErrorLoadingWebPage(iniErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                initPaySecondApi(token, orderId, "2", "", "")
            }

            override fun onBackPressedCancelTransaction() {
                initPaySecondApi(token, orderId, "2", "", "")
            }

            override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                // A cancel may carry a Paytm transaction ID; it is sent when present, and an empty
                // string is sent otherwise.
                initPaySecondApi(token, orderId, "2", inResponse.getString("TXNID") ?: "", "")
            }

            override fun onTransactionResponse(inResponse: Bundle) {
                // Only STATUS "TXN_SUCCESS" counts as success and is sent as "1"; any other value
                // is sent as "2".
                val status = if (inResponse.getString("STATUS") == "TXN_SUCCESS") "1" else "2"
                // The remarks join the bank transaction ID, response message and transaction date
                // into one text; a missing key appears as "null".
                val remarks = "BankID : ${inResponse.getString("BANKTXNID")}," +
                        " RESPMSG :${inResponse.getString("RESPMSG")}," +
                        " TXNDATE : ${inResponse.getString("TXNDATE")}"
                initPaySecondApi(token, orderId, status, inResponse.getString("TXNID") ?: "", remarks)
            }
        })
    }

    private fun initPaySecondApi(token: String, orderID: String, status: String, transactionID: String, remarks: String) {
        // Reports the outcome; the screen closes once the server answers, whatever the answer is.
        mViewModel.getPaytmPaymentResponseDirect(token, amount, orderID, status, transactionID, "1", remarks,
            mMerchantSr)!!.observe(this) { response ->
            if (!response.hasErrors && status == "1") {
                showToast("₹ $amount added to your wallet")
            } else {
                showToast("Payment failed")
            }
            // Returns RESULT_OK even after a failure, so the caller refreshes the wallet either
            // way.
            setResult(RESULT_OK)
            finish()
        }
    }
}

/*
 * Shows a retailer's wallet balances and lets the user add money. Every server call first observes
 * the stored user record in mUserDbVM to get the token; balances come from mVmRetailerWallet, and
 * mViewModel starts a payment and later reports its outcome. A payment opens
 * MerchantGatewayWalletActivity when the stored direct-consumer flag is "1", or otherwise runs
 * initPayApi, initPaytmSdk and initPaySecondApi, ending in a success or failure dialog. The amount
 * in editAmount is read again at each step, so it must stay unchanged until the flow ends; success
 * and returning from a payment screen both clear it and reload balances.
 */
package com.quamenix.retailer.Views.Activities.Wallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils.MyCustomDialog
import com.quamenix.retailer.Utils.Utils.getCurrentDate
import com.quamenix.retailer.Utils.Utils.getStringHighlighter
import com.quamenix.retailer.Utils.Utils.removeDot
import com.quamenix.retailer.ViewModel.PaytmPaymentViewModel
import com.quamenix.retailer.ViewModel.RetailerWalletViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.ApplyCouponActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticLayout
import kotlinx.android.synthetic.main.activity_retailer_wallet.*
import java.net.URLEncoder
import java.util.HashMap

class RetailerWalletActivity : BaseActivity() {

    /**
     * Holds the stored user record. Every request in this screen observes it to get the token key,
     * and getLeadBalance also takes the account from the first entry of its user list.
     */
    lateinit var mUserDbVM: UserDetailViewModel

    /**
     * Starts a payment on the server and later reports its outcome; used by initPayApi and
     * initPaySecondApi.
     */
    lateinit var mViewModel: PaytmPaymentViewModel
    /**
     * Supplies the balance figures shown on the wallet cards.
     */
    lateinit var mVmRetailerWallet: RetailerWalletViewModel

    var mReserveBal = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retailer_wallet)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = getString(R.string.nav_my_wallet)

        // The view models are built straight from the factory rather than fetched through a
        // ViewModelProvider, so each onCreate gets new instances.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)

        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(PaytmPaymentViewModel::class.java)
        // init is called on both request view models before getLeadBalance sends the first
        // request.
        mViewModel.init(this)

        mVmRetailerWallet =
            ViewModelProvider.AndroidViewModelFactory(application).create(RetailerWalletViewModel::class.java)
        mVmRetailerWallet.init(this)

        getLeadBalance()
    }

    /**
     * Loads the balances for the current user and fills the wallet cards. It runs each time the
     * stored user record emits, taking the token and the first user entry, whose partyAcTBSr is
     * passed twice with an empty string between. A null result from the view model means nothing
     * is observed and the screen keeps its previous values.
     */
    private fun getLeadBalance() {
        mUserDbVM.mUserDetailDB!!.observe(this@RetailerWalletActivity) { response ->
            val token = response.tokenKey
            // Assumes the user list has at least one entry; an empty list throws here.
            val CUS_ID = response.appApiuserLst[0]!!.partyAcTBSr

            val paytmResponse =
                mVmRetailerWallet.getLeadBalance(token, CUS_ID, "", response.appApiuserLst[0]!!.partyAcTBSr, true)

            if (paytmResponse != null) {
                paytmResponse.observe(this@RetailerWalletActivity) { reponse ->
                    val json = Gson().toJson(reponse)

                    AppLog.printLog("Response", "$json")
                    if (!reponse.hasErrors) {

                        // Besides being shown below, the ledger and usable balances are saved in
                        // preferences.
                        AppPreference.setWalletBalance(this@RetailerWalletActivity, removeDot(reponse.response.ledgerBalance))

                        AppPreference.setUsableBalance(this@RetailerWalletActivity, removeDot(reponse.response.usableBalance))

                        txtUsableBalance.text = "₹ " + removeDot(reponse.response.usableBalance)
                        txtCreditLimit.text = "₹ " + removeDot(reponse.response.creditLimit)
                        txtReverseBalance.text = "₹ " + removeDot(reponse.response.reserveBalance)
                        mReserveBal = removeDot(reponse.response.reserveBalance)

                        txtWalletBalance.text = "₹ " + removeDot(reponse.response.ledgerBalance)

                        // The three last-recharge fields can come back null; each is set to "0"
                        // first so removeDot always gets a value, e.g. a null lastRecharge is
                        // shown from removeDot("0").
                        if (reponse.response.lastRecharge == null){
                            reponse.response.lastRecharge = "0"
                        }

                        if (reponse.response.balAfterLastRecharge == null){
                            reponse.response.balAfterLastRecharge = "0"
                        }

                        if (reponse.response.billSinceLastRecharge == null){
                            reponse.response.billSinceLastRecharge = "0"
                        }

                        txtLastRechargeAmt.text = "₹ " + removeDot(reponse.response.lastRecharge)
                        txtBalAfterLastRecharge.text = "₹ " + removeDot(reponse.response.balAfterLastRecharge)
                        txtBillSinceLastRecharge.text = "₹ " + removeDot(reponse.response.billSinceLastRecharge)

                    }
                    else {
                        // On error the saved usable amount is reset to "0" while the displayed
                        // balances keep their previous text.
                        AppPreference.setUsableAmt(this@RetailerWalletActivity, "0")
                        showToast(reponse.errors)
                    }
                }
            }
        }
    }

    /**
     * Preset buttons: each highlights its own chip, resets the other two and fills editAmount with
     * a fixed amount of 1000, 2000 or 3000.
     */
    fun clickPutAmount1(view: View) {
        textViewBgChange(txtAmount1, txtAmount2, txtAmount3)
        editAmount.setText("1000")
    }

    fun clickPutAmount2(view: View) {
        textViewBgChange(txtAmount2, txtAmount1, txtAmount3)
        editAmount.setText("2000")
    }

    fun clickPutAmount3(view: View) {
        textViewBgChange(txtAmount3, txtAmount1, txtAmount2)
        editAmount.setText("3000")
    }

    /**
     * The first view gets the selected border and primary text colour; the other two get the gray
     * border and black text, so exactly one chip looks selected after each preset click.
     */
    private fun textViewBgChange(textView: TextView, otherTextView: TextView, otherTextView1: TextView) {
        textView.background = resources.getDrawable(R.drawable.rounded_red_border_5d)
        textView.setTextColor(resources.getColor(R.color.colorPrimary))

        otherTextView.background = resources.getDrawable(R.drawable.rounded_gray_border_5dp)
        otherTextView.setTextColor(resources.getColor(R.color.colorBlack))

        otherTextView1.background = resources.getDrawable(R.drawable.rounded_gray_border_5dp)
        otherTextView1.setTextColor(resources.getColor(R.color.colorBlack))

    }

    fun clickTransactionHistory(view: View) {
        startActivity(Intent(this@RetailerWalletActivity, TransactionHistoryActivity::class.java), animBundleFIO())
    }

    fun clickBillingHistory(view: View) {
        startActivity(Intent(this@RetailerWalletActivity, MyStatementsActivity::class.java), animBundleFIO())
    }

    /**
     * Opens the orders screen with the fixed extras userID "0" and mBillType "4".
     */
    fun clickReserveBalance(view: View) {
        startActivity(Intent(this@RetailerWalletActivity, MyOrdersPersonalActivity::class.java)
            .putExtra("userID", "0").putExtra("mBillType", "4"), animBundleFIO())
    }

    @Throws(Exception::class)
    fun clickAddMoney(view: View) {
        // Blank input, or text that is exactly "0", stops here with a toast; any other text, such
        // as "00", goes on to payment.
        if (editAmount.text.isBlank() || editAmount.text.toString().equals("0", true)) {
            showToast("Please enter amount")
            return
        }
        // Direct consumers pay through MerchantGatewayWalletActivity under request code 100, which
        // onActivityResult handles; everyone else goes through initPayApi.
        if (AppPreference.getDirectConsumer(this@RetailerWalletActivity) == "1") {
            startActivityForResult(Intent(this@RetailerWalletActivity, MerchantGatewayWalletActivity::class.java)
                    .putExtra("amount", removeDot(editAmount.text.toString())), 100, animBundleFIO())
        }
        else {
            initPayApi()
        }
    }

    /**
     * Shows the success dialog, then reloads balances and clears the amount field. The caller
     * reads editAmount into amount before this call, so clearing the field here does not change
     * what the dialog shows. View detail closes the dialog and opens MoneyAddedActivity with the
     * amount, transaction id, date and order id; Close and Share only dismiss it.
     */
    private fun moneyAddedDialog(amount: String, date: String, orderId: String, txnId: String) {

        val dialog = MyCustomDialog(this@RetailerWalletActivity, R.layout.dialog_transaction_success_view)
        dialog.show()

        getLeadBalance()

        editAmount.setText("")

        dialog.findViewById<TextView>(R.id.txtAmount).text = "₹ $amount"
        dialog.findViewById<TextView>(R.id.txtDateTime).text = date
        dialog.findViewById<TextView>(R.id.txtTransactionId).text = "Txn ID: $txnId"

        dialog.findViewById<TextView>(R.id.txtViewDetail).setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this@RetailerWalletActivity, MoneyAddedActivity::class.java).apply {
                putExtra("amount", amount)
                putExtra("transactionID", txnId)
                putExtra("date", date)
                putExtra("OrderID", orderId)
            }, animBundleFIO())
        }

        dialog.findViewById<ElasticLayout>(R.id.lytClose).setOnClickListener { dialog.dismiss() }

        dialog.findViewById<ElasticLayout>(R.id.lytShare).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Asks the server to start a payment for the typed amount and hands a successful reply to
     * initPaytmSdk. The requested flag lets only the first user-record emission with a non-empty
     * token send a request, so later emissions of the same LiveData do not start a second payment.
     */
    private fun initPayApi() {
        var requested = false
        mUserDbVM.mUserDetailDB!!.observe(this@RetailerWalletActivity) {
            if (!requested && !it.tokenKey.equals("", true)) {
                requested = true
                val paytmResponse = mViewModel.getPaytmPaymentRequest(it.tokenKey,
                    removeDot(editAmount.text.toString()))

                paytmResponse!!.observe(this@RetailerWalletActivity) { response ->
                    if (!response.hasErrors) {
                        initPaytmSdk(response.response)
                    }
                    else {
                        // A failed start request only shows the error text; no dialog opens and
                        // the field keeps its amount.
                        showToast(response.errors)
                    }
                }
            }
        }
    }

    private fun initDialog() {
        val dialog = MyCustomDialog(this@RetailerWalletActivity, R.layout.dialog_paymode_view)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        dialog.show()

        dialog.findViewById<TextView>(R.id.txtPayTitle).text = getStringHighlighter("Add to wallet ₹ ${editAmount.text.toString().trim()} via:-",
            "₹ ${editAmount.text.toString().trim()}", "#2874F0")

        dialog.findViewById<ElasticCardView>(R.id.dialogCancel).setOnClickListener { dialog.dismiss() }

        dialog.findViewById<LinearLayout>(R.id.lytPaytm).setOnClickListener {
            dialog.dismiss()

            if (AppPreference.getDirectConsumer(this@RetailerWalletActivity) == "1") {
                startActivityForResult(Intent(this@RetailerWalletActivity, MerchantGatewayWalletActivity::class.java)
                    .putExtra("amount", removeDot(editAmount.text.toString())), 100, animBundleFIO())
            }
            else {
                initPayApi()
            }
        }

        dialog.findViewById<LinearLayout>(R.id.lytSbi).setOnClickListener {
            dialog.dismiss()
            getSbiRequest()
        }

    }

    private fun getSbiRequest() {
        var requested = false
        mUserDbVM.mUserDetailDB!!.observe(this@RetailerWalletActivity) {
            if (requested) return@observe
            requested = true

            var paymentUrl = ""

            try {
                //create url
                val url = StringBuilder()

                url.append("loginKey=")
                url.append(URLEncoder.encode(it.tokenKey, "UTF-8"))

                url.append("&Amount=")
                url.append(URLEncoder.encode(editAmount.text.toString().trim { it <= ' ' }, "UTF-8"))

                paymentUrl = "https://api.retailer.example/api/WebApi/walletPaymentSBIRequest?$url&pType=5"
            } catch (ignored: Exception) {
                //ignored
            }

            val latestUrl = Uri.parse(paymentUrl)

            val paymentPageIntent = Intent(Intent.ACTION_VIEW, latestUrl)

            if (paymentPageIntent.resolveActivity(packageManager) != null) {
                startActivityForResult(paymentPageIntent, 100)
            }
        }
    }

    /**
     * Builds the order parameters from the server's reply and starts a production transaction,
     * whose callback routes every outcome to initPaySecondApi. Merchant, order, customer, contact,
     * website, industry type, callback URL and checksum all come from the reply; CHANNEL_ID is
     * fixed, and TXN_AMOUNT is read from editAmount again, so it equals the amount initPayApi sent
     * only while the field is unchanged.
     */
    private fun initPaytmSdk(paytmResponse: ApiResponseModels.PaytmStep1Response.Response) {
        try {
            val mService = PaytmPGService.getProductionService()
            val paramMap = HashMap<String?, String?>()

            paramMap["MID"] = paytmResponse.merchantMid
            paramMap["ORDER_ID"] = paytmResponse.orderId
            paramMap["CUST_ID"] = paytmResponse.userID
            paramMap["MOBILE_NO"] = paytmResponse.mobile
            paramMap["EMAIL"] = paytmResponse.emailID
            paramMap["CHANNEL_ID"] = "WAP"
            paramMap["TXN_AMOUNT"] = removeDot(editAmount.text.toString())
            paramMap["WEBSITE"] = paytmResponse.website
            paramMap["INDUSTRY_TYPE_ID"] = paytmResponse.industryTypeId
            paramMap["CALLBACK_URL"] = paytmResponse.callbackUrl
            paramMap["CHECKSUMHASH"] = paytmResponse.paytmChecksum

            // The order must be set through initialize before startPaymentTransaction opens the
            // payment screen over this activity.
            mService.initialize(PaytmOrder(paramMap), null)

            mService.startPaymentTransaction(this@RetailerWalletActivity,
                    true, true,
                    object : PaytmPaymentTransactionCallback {

                        // Reports status "2" with an empty transaction id, like the other failures.
                        override fun someUIErrorOccurred(inErrorMessage: String) {
                            AppLog.printLog("Paytm", "someUIErrorOccurred")
                            initPaySecondApi(paytmResponse.orderId, "2", "", "1", "")
                        }

                        override fun networkNotAvailable() {
                            AppLog.printLog("Paytm", "networkNotAvailable")
                            initPaySecondApi(paytmResponse.orderId, "2", "", "1", "")
                        }

                        override fun clientAuthenticationFailed(inErrorMessage: String) {
                            AppLog.printLog("Paytm", "clientAuthenticationFailed")
                            initPaySecondApi(paytmResponse.orderId, "2", "", "1", "")
                        }

                        override fun onErrorLoadingWebPage(iniErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                            AppLog.printLog("Paytm", "onErrorLoadingWebPage")
                            initPaySecondApi(paytmResponse.orderId, "2", "", "1", "")
                        }

                        // Leaving the payment screen with back is reported the same way as the
                        // error callbacks above.
                        override fun onBackPressedCancelTransaction() {
                            AppLog.printLog("Paytm", "onBackPressedCancelTransaction")
                            initPaySecondApi(paytmResponse.orderId, "2", "", "1", "")
                        }

                        override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                            AppLog.printLog("Paytm", "onTransactionCancel")
                            try {
                                // If TXNID is absent, an empty transaction id is reported.
                                val txnId = inResponse.getString("TXNID")

                                initPaySecondApi(paytmResponse.orderId, "2", txnId ?: "", "1", "")
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onTransactionResponse(inResponse: Bundle) {

                            AppLog.printLog("Paytm", "onTransactionResponse")

                            try {
                                // TXN_SUCCESS reports status "1" with labelled remarks; any other
                                // status reports "2" with the same three values joined without
                                // labels. For BANKTXNID "B1", RESPMSG "Done" and TXNDATE "T1" the
                                // remarks are "BankID : B1, RESPMSG :Done, TXNDATE : T1" on
                                // success and "B1,DoneT1" otherwise.
                                if (inResponse.getString("STATUS") == "TXN_SUCCESS") {
                                    val txnId = inResponse.getString("TXNID")
                                    val remarks = "BankID : ${inResponse.getString("BANKTXNID")}," +
                                            " RESPMSG :${inResponse.getString("RESPMSG")}," +
                                            " TXNDATE : ${inResponse.getString("TXNDATE")}"
                                    initPaySecondApi(paytmResponse.orderId, "1", txnId!!, "1", remarks)

                                }
                                else {
                                    val txnId = inResponse.getString("TXNID")
                                    val remarks = "${inResponse.getString("BANKTXNID")},${inResponse.getString("RESPMSG")}${inResponse.getString("TXNDATE")}"

                                    initPaySecondApi(paytmResponse.orderId, "2", txnId ?: "", "1", remarks)
                                }
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
        }
        catch (e: Exception) {
            throw e
        }

    }

    /**
     * Reports a payment outcome to the server and shows the matching dialog. Like initPayApi, the
     * reported flag allows one report per call, sent on the first user-record emission with a
     * non-empty token. The amount sent is read from editAmount at that moment, before
     * moneyAddedDialog clears it.
     */
    private fun initPaySecondApi(orderID: String, status: String, transactionID: String, pType: String, remarks: String) {
        var reported = false
        mUserDbVM.mUserDetailDB!!.observe(this@RetailerWalletActivity) {

            if (!reported && !it.tokenKey.equals("", true)) {
                reported = true

                val paytmResponse = mViewModel.getPaytmPaymentResponse(it.tokenKey,
                    removeDot(editAmount.text.toString()), orderID, status,  transactionID,
                    pType, remarks)

                paytmResponse!!.observe(this@RetailerWalletActivity) { response ->

                    if (!response.hasErrors) {
                        // Both statuses decide the dialog: server "1" with local "1" shows
                        // success, server "1" with local "2" shows failure with the transaction
                        // id, and any other server status shows nothing.
                        if (response.response.status.equals("1", true)) {
                            if (status.equals("1", true)) {
                                moneyAddedDialog(editAmount.text.toString(),
                                    getCurrentDate("dd MMM yyy, hh:mm aa"), orderID, transactionID)
                            }
                            else {
                                paymentFailedDialog(transactionID)
                            }
                        }
                    }
                    else {
                        // An error reply shows the failure dialog with an empty id, which hides
                        // the id row.
                        paymentFailedDialog("")
                    }
                }
            }
        }
    }

    /**
     * A blank id hides the id row; otherwise it shows the id, e.g. "Txn ID : #T1" for id "T1". The
     * OK button only dismisses the dialog.
     */
    private fun paymentFailedDialog(txnId: String){
        val dialog = MyCustomDialog(this@RetailerWalletActivity, R.layout.dialog_payment_failed_view)
        dialog.show()

        if (!txnId.isBlank()) {
            dialog.findViewById<TextView>(R.id.txtFailedTxnId).visibility = View.VISIBLE
        }
        else {
            dialog.findViewById<TextView>(R.id.txtFailedTxnId).visibility = View.GONE
        }

        dialog.findViewById<TextView>(R.id.txtFailedTxnId).text = "Txn ID : #$txnId"

        dialog.findViewById<ElasticButton>(R.id.btnSubmitOk).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Opens the coupon screen without asking for a result, so returning from it does not reload
     * balances.
     */
    fun clickToPromoCode(view: View) {
        startActivity(Intent(this@RetailerWalletActivity, ApplyCouponActivity::class.java))
    }

    /**
     * Any result code is handled, including a cancelled payment screen, because only the request
     * code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returning from a payment screen: clear the amount and refresh balances
        if (requestCode == 100) {
            editAmount.setText("")
            getLeadBalance()
        }
    }

}

/*
 * Bank account form. It is open so that EditBankDetailsActivity can reuse its layout and flow.
 * clickSubmit checks the fields in order. verifyAccount waits once for the stored user, makes the
 * user's own party the default account, and calls the account verification. If verification
 * succeeds, addBankDetails saves the account with mBankSr and mImgList and returns result 108.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.Bank

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.BankViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_bank.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Adds a bank account of the party "mAccountSr": the account is checked through the beneficiary
 * validation first, then sent for verification.
 */
open class AddBankActivity : BaseActivity() {

    lateinit var mViewModel: BankViewModel
    var mAccountSr = ""
    /**
     * "0" is used for a new account; EditBankDetailsActivity puts the existing record's serial
     * here.
     */
    var mBankSr = "0"
    /**
     * This list is empty here; the edit subclass fills it with the record's image URLs, and it is
     * passed on unchanged.
     */
    var mImgList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bank)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Add Bank"
        mAccountSr = intent.getStringExtra("mAccountSr") ?: ""
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(BankViewModel::class.java)
        mViewModel.init(this)
    }

    fun clickSubmit(view: View) {
        if (edtAccountName.text.toString().trim() == "") {
            showToast("Please enter account holder name")
        } else if (!edtAccountNumber.text.toString().trim().matches(Regex("^[0-9]{9,18}$"))) {
            showToast("Please enter valid account number")
        } else if (!edtIfscCode.text.toString().trim().uppercase().matches(Regex("^[A-Z]{4}0[A-Z0-9]{6}$"))) {
            showToast("Please enter valid IFSC code")
        } else if (edtBankName.text.toString().trim() == "") {
            showToast("Please enter bank name")
        } else {
            verifyAccount()
        }
    }

    private fun verifyAccount() {
        val mUserDetailDB = mViewModel.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response?) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // The observer detaches once a token is seen, so one tap sends one verification.
                mUserDetailDB.removeObserver(this)
                val mUserId = it.appApiuserLst[0]!!.partyAcTBSr
                val tokenKey = it.tokenKey
                // With no "mAccountSr" extra, the account is added to the user's own party.
                if (mAccountSr == "") {
                    mAccountSr = mUserId
                }
                // Today's date is formatted as day, English short month name and four-digit year;
                // Locale.ENGLISH keeps the month name in English whatever the device language.
                mViewModel.getAccountVerification(tokenKey, text(edtAccountNumber), text(edtIfscCode).uppercase(),
                    mUserId, mAccountSr, SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Date()),
                    text(edtBusinessNameInBank), text(edtBankName), text(edtBranchName), text(edtAccountName), true
                )!!.observe(this@AddBankActivity) {
                    if (!it.hasErrors) {
                        // The save runs only after a verification without errors, using the same
                        // token and user id.
                        addBankDetails(tokenKey, mUserId)
                    } else {
                        showToast(it.errors)
                    }
                }
            }
            }
        })
    }

    private fun addBankDetails(tokenKey: String, mUserId: String) {
        // The field values are read from the edit texts again here, not carried over from
        // verification.
        mViewModel.getAddBankDetails(tokenKey, mAccountSr, mUserId, text(edtAccountName), text(edtAccountNumber),
            text(edtBankName), text(edtIfscCode).uppercase(), "", "", "", mBankSr, text(edtBranchName),
            text(edtBusinessNameInBank), text(edtAccountType), mImgList, true
        )!!.observe(this) {
            if (!it.hasErrors) {
                showToast(it.response.result)
                setResult(108)
                finish()
            } else {
                showToast(it.errors)
            }
        }
    }

    private fun text(view: android.widget.EditText): String {
        return view.text.toString().trim()
    }
}

/*
 * Collects a manual recharge and hands it to the photo upload screen. onCreate builds two
 * single-choice lists: four fixed pay modes, and bank accounts that arrive once the stored user
 * (token and party serial) comes from UserDetailViewModel. clickProceed checks the amount, then
 * the pay mode, then the bank, and sends all three on as extras. onActivityResult passes result
 * 111 back to its own caller and closes the screen.
 */
package com.quamenix.retailer.Views.Activities.ManualRecharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.PayModeListAdapter
import com.quamenix.retailer.Adapters.SelectSellerRadioListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils.removeDot
import com.quamenix.retailer.ViewModel.ManualRechargeViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_manual_recharge.*

/**
 * A manual recharge: the amount, how it was paid and the bank account it was paid into; the proof
 * photo follows on UploadImageRemarksActivity. Result 111 (a receipt was made) goes back to the history.
 */
class ManualRechargeActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: ManualRechargeViewModel
    lateinit var mPayModeAdapter: PayModeListAdapter
    lateinit var mBankAdapter: SelectSellerRadioListAdapter
    // The list index matches the adapter position read in clickProceed, and the second field is
    // the id that getSelectedPosID returns as "pType".
    val mPayModeList = arrayListOf(
        ApiResponseModels.CustomModel("Cash Deposit", "1", false),
        ApiResponseModels.CustomModel("Cheque", "2", false),
        ApiResponseModels.CustomModel("NEFT / RTGS / IMPS", "3", false),
        ApiResponseModels.CustomModel("UPI", "4", false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_recharge)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Manual Recharge"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(ManualRechargeViewModel::class.java)
        mViewModel.init(this)

        // Item clicks are ignored here; the chosen rows are read from both adapters only when
        // Proceed is pressed.
        mPayModeAdapter = PayModeListAdapter(mPayModeList) {}
        rvPayMode.layoutManager = LinearLayoutManager(this)
        rvPayMode.adapter = mPayModeAdapter
        mBankAdapter = SelectSellerRadioListAdapter(ArrayList()) {}
        rvBankList.layoutManager = LinearLayoutManager(this)
        rvBankList.adapter = mBankAdapter
        getBankList()
    }

    private fun getBankList() {
        // The observer runs on every change of the stored user, so each change with a non-empty
        // token starts a new bank request whose rows are added with addList.
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // appApiuserLst[0]!! throws if the stored user has no entry in that list.
                mViewModel.getBankList(it.tokenKey, "1", "50", it.appApiuserLst[0]!!.partyAcTBSr, "", "1", true)
                    ?.observe(this) { response ->
                        if (!response.hasErrors) {
                            mBankAdapter.addList(response.response.objLst)
                        } else {
                            showToast(response.errors)
                        }
                    }
            }
        }
    }

    fun clickProceed(view: View) {
        val amount = edtAmount.text.toString().trim()
        // Text that is not a number counts as 0.0, so "abc", "0" and "-5" are all refused, while
        // "12.50" passes.
        if (amount.isBlank() || (amount.toDoubleOrNull() ?: 0.0) <= 0.0) {
            showToast("Please enter amount")
        } else if (mPayModeAdapter.getSelectedPos() == -1) {
            showToast("Please select pay mode")
        } else if (mBankAdapter.getPos() == -1) {
            showToast("Please select bank")
        } else {
            val intent = Intent(this, UploadImageRemarksActivity::class.java)
            intent.putExtra("amount", removeDot(amount))
            intent.putExtra("payMode", mPayModeList[mPayModeAdapter.getSelectedPos()].mItemName)
            intent.putExtra("pType", mPayModeAdapter.getSelectedPosID())
            intent.putExtra("mItem", mBankAdapter.getItem())
            // The upload screen starts with request code 111, and its answer comes back through
            // onActivityResult below.
            startActivityForResult(intent, 111, animBundleFIO())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code: a 111 from the upload screen
        // closes this screen too, so the history sees the same result.
        if (resultCode == 111) {
            setResult(111)
            finish()
        }
    }
}

/*
 * Shows the wallet ledger for the logged-in party with its opening balance, optionally limited to
 * a date range. fromDate and toDate start empty and are set from the result of the date filter
 * screen. getStatements reads them each time it builds a request. Each successful response
 * replaces the list adapter and shows or hides the empty view.
 */
package com.quamenix.retailer.Views.Activities.Wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.MyStatementListAdapter
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Utils.Utils.removeDot
import com.quamenix.retailer.ViewModel.RetailerWalletViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.FilterDateWiseActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_statements.*

/**
 * The wallet's ledger: every credit and debit with the balance after it.
 */
class MyStatementsActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: RetailerWalletViewModel
    // Stays empty until a filter is applied; after that it holds text in "dd-MMM-yyyy" form.
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_statements)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "My Statements"
        imgFilter.setOnClickListener {
            // Uses request code 101, the only code that onActivityResult acts on.
            startActivityForResult(Intent(this, FilterDateWiseActivity::class.java), 101, animBundleFIO())
        }

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(RetailerWalletViewModel::class.java)
        mViewModel.init(this)

        getStatements()
    }

    private fun getStatements() {
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // The party's own serial is sent both as the account and as the last argument.
                val mUserId = it.appApiuserLst[0]!!.partyAcTBSr
                // Runs for each user-record emission that has a non-empty token, using whatever
                // dates are set at that moment.
                mViewModel.getLeadAccLedger(it.tokenKey, fromDate, toDate, "1", "100", mUserId, "", mUserId)?.observe(this) { response ->
                    if (!response.hasErrors) {
                        // removeDot formats the opening balance for display.
                        txtOpeningBalance.text = "₹ " + removeDot(response.response.openingBalance)
                        rvStatements.layoutManager = LinearLayoutManager(this)
                        // A fresh adapter is built for each response, so a refiltered list
                        // replaces the old one; the empty click callback does nothing.
                        rvStatements.adapter = MyStatementListAdapter(false, response.response.objLst) {}
                        // The empty view appears only when no rows came back.
                        txtEmptyView.visibility = if (response.response.objLst.size > 0) View.GONE else View.VISIBLE
                    } else {
                        // Shows the server's error text.
                        showToast(response.errors)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter screen must also return result code 101, and both date extras must be
        // present, since the !! throws otherwise.
        if (requestCode == 101 && resultCode == 101 && data != null) {
            // Converts the picked "dd MMM yyyy" text into the "dd-MMM-yyyy" form the request
            // takes.
            fromDate = Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", data.getStringExtra("startDate")!!)!!
            toDate = Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", data.getStringExtra("endDate")!!)!!
            // Requests the ledger again with the new range.
            getStatements()
        }
    }
}

/*
 * Lists the wallet's recharge records with their status. Once the stored user record gives a
 * token, a timeline request is sent and its rows fill the list, with an empty view shown when
 * there are none.
 */
package com.quamenix.retailer.Views.Activities.Wallet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.RechargeTimelineListAdapter
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.TransactionHistoryViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_transaction_history.*

/**
 * The wallet's recharges (Paytm and manual) with their status.
 */
class TransactionHistoryActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: TransactionHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_history)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Transaction History"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(TransactionHistoryViewModel::class.java)
        mViewModel.init(this)

        getTransactionHistory()
    }

    private fun getTransactionHistory() {
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // Runs for each user-record emission with a non-empty token; every other argument
                // is fixed.
                mViewModel.getRechargeTimeline(it.tokenKey, "1", "100", "", "", "", true)?.observe(this) { response ->
                    if (!response.hasErrors) {
                        rvTransactionHistory.layoutManager = LinearLayoutManager(this)
                        // The layout manager and adapter are replaced on each response.
                        rvTransactionHistory.adapter = RechargeTimelineListAdapter(response.response.objLst)
                        // The empty view appears only for a list with zero rows.
                        txtEmptyView.visibility = if (response.response.objLst.size > 0) View.GONE else View.VISIBLE
                    } else {
                        // Shows the server's error text.
                        showToast(response.errors)
                    }
                }
            }
        }
    }
}

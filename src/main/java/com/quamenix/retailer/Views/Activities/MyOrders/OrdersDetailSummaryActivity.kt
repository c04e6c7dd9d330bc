/*
 * Shows a bill's quantities and amounts by state. The order ID from the intent is displayed at
 * once. Then MyOrderViewModel.getOrderItemStatus, called with the user's token, party serial and
 * billSr, returns the figures that bindUI writes, and bindUI replaces that ID with the server's
 * orderID. Requests wait for a stored user with a non-empty token, and an error response is shown
 * as a toast.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderStatusListResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_orders_detail_summary.*

/**
 * A bill's (billSr) quantities and amounts by state, from order/getHelpOrderDetails.
 */
class OrdersDetailSummaryActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MyOrderViewModel
    var billSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders_detail_summary)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Order Summary"
        // billSr is required: a missing extra throws before anything is requested.
        billSr = intent.getStringExtra("billSr")!!
        txtOrderId.text = "Order ID #" + intent.getStringExtra("orderId")

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(MyOrderViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (!it.tokenKey.equals("", true)) {
                // Uses the first entry of appApiuserLst for the party serial, so that list must
                // hold at least one user.
                mViewModel.getOrderItemStatus(it.tokenKey, it.appApiuserLst[0]!!.partyAcTBSr, billSr)!!.observe(this) { result ->
                    if (!result.hasErrors) {
                        bindUI(result.response)
                    } else {
                        showToast(result.errors)
                    }
                }
            }
        }
    }

    private fun bindUI(mData: OrderStatusListResponse.Response) {
        txtOrderId.text = "Order ID #" + mData.orderID
        txtOrderDate.text = mData.orderDate
        // Cleared before binding so that each response replaces the rows.
        lytSummary.removeAllViews()
        // Every entry adds all six state rows, zero quantities included.
        // OrderItemDetailActivityNew skips zero rows and has no Approved row.
        for (item in mData.objLst) {
            addRow("Pending", item.pendingQty, item.pendingAmt)
            addRow("Accepted", item.acceptedQty, item.acceptedAmt)
            addRow("Approved", item.approvedQty, item.approvedAmt)
            addRow("Dispatched", item.dispatchedQty, item.dispatchedAmt)
            addRow("Delivered", item.deliveredQty, item.deliveredAmt)
            addRow("Cancelled", item.canceledQty, item.canceledAmt)
        }
    }

    private fun addRow(state: String, qty: String, amt: String) {
        val row = LayoutInflater.from(this).inflate(R.layout.item_order_summary_raw, lytSummary, false)
        row.findViewById<TextView>(R.id.txtStateName).text = state
        row.findViewById<TextView>(R.id.txtStateQty).text = "x " + Utils.removeDotQty(qty)
        // Amounts and quantities go through separate Utils formatters: removeDot for money and
        // removeDotQty for counts.
        row.findViewById<TextView>(R.id.txtStateAmt).text = "\u20b9 " + Utils.removeDot(amt)
        lytSummary.addView(row)
    }
}

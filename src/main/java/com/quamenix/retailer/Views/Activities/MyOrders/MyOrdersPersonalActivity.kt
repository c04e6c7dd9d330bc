/*
 * Lists the user's bills. onCreate reads mBillType and mDate, picks the title, and sets up an
 * adapter whose row click opens the bill's items. It waits for the first stored user with a token
 * and loads the orders once. getOrders picks the reserve or the normal endpoint from mBillType,
 * then refills the list and the total.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.MyOrderPersonalAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_orders_personal.*

/**
 * My bills by bill date (mBillType "3"), or the bills holding a reserve on the wallet ("4"),
 * optionally of one date (mDate).
 */
class MyOrdersPersonalActivity : BaseActivity() {

    lateinit var mViewModel: MyOrderViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mAdapter: MyOrderPersonalAdapter
    var mUser: ApiResponseModels.Response? = null
    // Any value other than "4" uses the normal endpoint and the my_orders title.
    var mBillType = "3"
    // The same value is sent as both the from date and the to date; an empty string is sent as it
    // is.
    var mDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders_personal)
        mBillType = intent.getStringExtra("mBillType") ?: "3"
        mDate = intent.getStringExtra("mDate") ?: ""
        txtPageTitle.text = getString(if (mBillType == "4") R.string.reserve_balance else R.string.my_orders)
        imgBack.setOnClickListener { finish() }
        // The lambda reads mAdapter only when a row is clicked, which happens after it has been
        // assigned.
        mAdapter = MyOrderPersonalAdapter(ArrayList()) { position -> openBill(mAdapter.mList[position]) }
        rvOrderList.layoutManager = LinearLayoutManager(this)
        rvOrderList.adapter = mAdapter
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(MyOrderViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUserDbVM.getMUserDetailDB()!!.observe(this) { user ->
            if (user != null && !user.tokenKey.equals("", true) && mUser == null) {
                mUser = user
                getOrders(user)
            }
        }
    }

    // Opens the order items list with status "0".
    fun clickToOrderItems(view: View) {
        val intent = Intent(this, MyOrdersActivity::class.java)
        intent.putExtra("status", "0")
        startActivity(intent, animBundleFIO())
    }

    private fun getOrders(user: ApiResponseModels.Response) {
        val me = user.appApiuserLst[0]!!
        // A "userID" extra overrides the user's own id, but the party serial always comes from the
        // stored user.
        val userID = intent.getStringExtra("userID") ?: me.userID
        val list = if (mBillType == "4") {
            mViewModel.getLeadAndMyOrdersReserve(user.tokenKey, mBillType, mDate, mDate, "1", "50", me.partyAcTBSr, "0", me.partyAcTBSr, userID)
        } else {
            mViewModel.getLeadAndMyOrders(user.tokenKey, mBillType, mDate, mDate, "1", "50", me.partyAcTBSr, "0", me.partyAcTBSr, userID)
        }
        list!!.observe(this) { response ->
            if (!response.hasErrors && response.response.objLst != null && response.response.objLst.size > 0) {
                // The old rows are cleared before the new ones are added, and then the whole list
                // is redrawn.
                mAdapter.mList.clear()
                mAdapter.addList(ArrayList(response.response.objLst))
                mAdapter.notifyDataSetChanged()
                txtTotalAmt.text = "₹ " + Utils.removeDot(response.response.totalAmt)
                txtEmptyView.visibility = View.GONE
            } else {
                txtEmptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun openBill(mItem: ApiResponseModels.MyOrderPersonalResponse.Response.ObjLst) {
        val intent = Intent(this, OrderItemListActivity::class.java)
        intent.putExtra("billSr", mItem.billingTBSr)
        intent.putExtra("invoiceNo", mItem.invoiceNo)
        intent.putExtra("status", mItem.statusStr)
        // The bill opens with request code 123; this screen does not override onActivityResult.
        startActivityForResult(intent, 123, animBundleFIO())
    }
}

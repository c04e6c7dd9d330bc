/*
 * Shows one bill line passed in by the caller, then asks MyOrderViewModel for that line's
 * quantities by state, looked up by bill and tracking ID, and lists each non-zero state as a row
 * in lytSummary. The line and the bill serial come only from intent extras, so both must be set
 * before the screen starts. The request waits for a stored user record with a non-empty token. The
 * help button is visible only for certain status codes, and when its screen returns result code
 * 123 this screen passes 123 back to its own caller.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderStatusListResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.OrderHelpSupportActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_order_item_detail_new.*

/**
 * One line (mItemData) of a bill (billSr): its price and its quantities by state, from
 * order/getHelpItemDetails; a delivered line opens customer support.
 */
class OrderItemDetailActivityNew : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MyOrderViewModel
    lateinit var mItemData: OrderDetailsResponse.Response.ObjItem
    var billSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_item_detail_new)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Item Detail"
        // Throws if the extra is missing or of another type, since as? yields null and !! rejects
        // it; billSr on the next line is required in the same way.
        mItemData = (intent.getSerializableExtra("mItemData") as? OrderDetailsResponse.Response.ObjItem)!!
        billSr = intent.getStringExtra("billSr")!!

        Glide.with(this).load(mItemData.imgUrl).placeholder(R.drawable.ic_new_ananda_default_icon).into(imgProduct)
        txtItemName.text = mItemData.itemName
        txtTrackingID.text = "TID : " + mItemData.trackingIDStr
        txtOrderCalcus.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice) + " x " + Utils.removeDotQty(mItemData.qty)
        txtItemPrice.text = "\u20b9 " + Utils.removeDot(mItemData.billAmount)
        txtOrderStatus.text = mItemData.orderStatusStr
        // Shown only for status "8" or "9"; any other value, including an empty one, hides the
        // button.
        btnCustomerHelp.visibility =
            if (mItemData.status.equals("8", true) || mItemData.status.equals("9", true)) View.VISIBLE else View.GONE

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(MyOrderViewModel::class.java)
        mViewModel.init(this)
        // Runs on every emission of the stored user. A blank token skips the request, and the
        // first appApiuserLst entry supplies the party serial, so that list must not be empty.
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (!it.tokenKey.equals("", true)) {
                mViewModel.getOrderItemStatusTid(it.tokenKey, it.appApiuserLst[0]!!.partyAcTBSr, billSr, mItemData.trackingIDStr)!!
                    .observe(this) { result ->
                        if (!result.hasErrors) {
                            bindStates(result.response)
                        } else {
                            showToast(result.errors)
                        }
                    }
            }
        }
    }

    private fun bindStates(mData: OrderStatusListResponse.Response) {
        // Cleared first so that a repeated response replaces the rows instead of appending to
        // them.
        lytSummary.removeAllViews()
        // Each entry adds up to five rows in this fixed order, so with several entries the same
        // state can appear more than once.
        for (item in mData.objLst) {
            addRow("Pending", item.pendingQty)
            addRow("Accepted", item.acceptedQty)
            addRow("Dispatched", item.dispatchedQty)
            addRow("Delivered", item.deliveredQty)
            addRow("Cancelled", item.canceledQty)
        }
    }

    private fun addRow(state: String, qty: String) {
        // A row is skipped unless the formatted quantity is above zero, and that text must parse
        // as an integer or toInt throws. For example, pending 3 with every other state 0 gives one
        // row: Pending, x 3.
        if (Utils.removeDotQty(qty).toInt() > 0) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_order_summary_raw, lytSummary, false)
            row.findViewById<TextView>(R.id.txtStateName).text = state
            row.findViewById<TextView>(R.id.txtStateQty).text = "x " + Utils.removeDotQty(qty)
            lytSummary.addView(row)
        }
    }

    fun clickCustomerSupport(view: View) {
        val mIntent = Intent(this, OrderHelpSupportActivity::class.java)
        mIntent.putExtra("billSr", billSr)
        mIntent.putExtra("itemModel", mItemData)
        // Uses request code 123, but onActivityResult checks only the returned result code, not
        // this request code.
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the support screen finishes with result code 123, this screen returns 123 to its
        // own caller and closes.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }
}

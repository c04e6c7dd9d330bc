package com.quamenix.retailer.Views.Activities.MyOrders

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.SelectItemForComplaintActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_need_help.*

/**
 * Help on a bill (billSr) opened from its detail page, which stored the bill's details: a
 * complaint starts with choosing one of its items.
 */
class NeedHelpActivity : BaseActivity() {

    var billSr = ""
    lateinit var mOrder: OrderDetailsResponse.Response

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_need_help)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Need Help"
        billSr = intent.getStringExtra("billSr")!!
        mOrder = Gson().fromJson(AppPreference.getOrderDetails(this), OrderDetailsResponse.Response::class.java)
        txtOrderId.text = "Order ID #" + mOrder.invoiceNo
    }

    fun clickRaiseComplaint(view: View) {
        val mIntent = Intent(this, SelectItemForComplaintActivity::class.java)
        mIntent.putExtra("billSr", billSr)
        mIntent.putExtra("mSellerDivSr", mOrder.objBillFrom.partyDivSr)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }
}

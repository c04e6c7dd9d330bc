/*
 * Shows the delivered-items screen with a fixed title and a back button that closes it, and loads
 * no data itself.
 */
package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_delivered_bill_items.*

class DeliveredBillItemsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivered_bill_items)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text="Delivered Items"
    }
}

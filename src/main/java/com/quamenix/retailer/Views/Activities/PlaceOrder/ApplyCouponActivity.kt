package com.quamenix.retailer.Views.Activities.PlaceOrder

import android.os.Bundle
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_apply_coupon.*

/**
 * The wallet's promo codes. The app has no coupon request or model, so there are none to list.
 */
class ApplyCouponActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_coupon)
        txtPageTitle.text = getString(R.string.apply_coupon)
        imgBack.setOnClickListener { finish() }
    }
}

package com.quamenix.retailer.Views.Activities.PlaceOrder

import android.os.Bundle
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity

class PaymentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
    }
}

/*
 * Shows the contact screen from activity_contact_us with its title and a back button that closes
 * it; it loads no data.
 */
package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Contact Us"
    }
}

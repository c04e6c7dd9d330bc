/*
 * Opens a page titled "My Sale" that offers two earnings views. Each handler starts
 * MyEarningActivity with the extra payMode and the animation bundle from animBundleFIO. payMode is
 * "0" for prepaid and "1" for cash on delivery.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_select_sale_type.*

class SelectSaleTypeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_sale_type)
        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "My Sale"
    }

    // The View argument is unused; only the payMode value differs from clickMyEarningCOD.
    fun clickMyEarningPrepaid(view: View) {
        val intent = Intent(this,MyEarningActivity::class.java)
        intent.putExtra("payMode","0")
        startActivity(intent,animBundleFIO())
    }
    fun clickMyEarningCOD(view: View) {
        val intent = Intent(this,MyEarningActivity::class.java)
        intent.putExtra("payMode","1")
        startActivity(intent,animBundleFIO())
    }

}

/*
 * Shows the help screen with a back button, a title and the app version label. Contact and FAQ
 * open in-app activities using the transition options from animBundleFIO. Terms and privacy policy
 * pass a web address to whichever app handles ACTION_VIEW.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        imgBack.setOnClickListener { finish() }

        txtPageTitle.text = "Help"

        txtAppVersion.text = "v " + Utils.getAppVersionName(this)
    }

    fun clickContactUs(view: View) {
        startActivity(Intent(this, ContactUsActivity::class.java), animBundleFIO())
    }

    fun clickTermsConditions(view: View) {
        // No target package is set, so Android picks the viewing app, usually a browser, and the
        // page opens outside this app.
        var notificationIntent = Intent(Intent.ACTION_VIEW)
        notificationIntent.data = Uri.parse("https://retailer-app.example/terms-conditions/")
        startActivity(notificationIntent)
    }

    fun clickPrivacyPolicy(view: View) {
        var notificationIntent = Intent(Intent.ACTION_VIEW)
        notificationIntent.data = Uri.parse("https://retailer-app.example/privacy-policy/")
        startActivity(notificationIntent)
    }

    fun clickFaq(view: View) {
        startActivity(Intent(this, FAQActivity::class.java), animBundleFIO())
    }
}

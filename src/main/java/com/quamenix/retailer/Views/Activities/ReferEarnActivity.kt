/*
 * Shows the user's mobile number as a referral code once the stored user record has a non-blank
 * token. getShareMsg builds a fixed invitation text around that code. The text is sent either to
 * one messaging app directly or through the system share chooser. The two click handlers take a
 * View parameter, the signature used for click handlers declared in a layout.
 */
package com.quamenix.retailer.Views.Activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_refer_earn.*

class ReferEarnActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_earn)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Refer & Earn"
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java
            )
        // The observer stays attached, so the code follows later updates to the user record. A
        // record with a blank token leaves the earlier text in place.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { mUserDetailDB ->
            if (!mUserDetailDB.tokenKey.equals("", true))
                txtCouponCode.text = mUserDetailDB.appApiuserLst[0]!!.customerMobile
        })
    }

    // Setting a package targets one messaging app directly. If that app is not installed,
    // startActivity throws ActivityNotFoundException, which is caught to show a toast instead of
    // crashing.
    fun clickInviteInWhatsapp(view: View) {
        val whatsappIntent = Intent(Intent.ACTION_SEND)
        whatsappIntent.type = "text/plain"
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, getShareMsg())
        try {
            startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(applicationContext, "WhatsAap not installed", Toast.LENGTH_SHORT).show()
        }
    }

    // The chooser lets the user pick any installed app that accepts plain text.
    fun clickToShare(view: View) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareMsg())
        startActivity(Intent.createChooser(sharingIntent, "Share Via"))
    }

    // The code is read from txtCouponCode at call time, so it stays empty until the observer has
    // filled it in. Surrounding whitespace is trimmed before the store links are appended.
    private fun getShareMsg() : String = "Hi, I recommend to download Dairyloop app. Your online daily milk delivery app. " +
            "Buy or subscribe now on Dairyloop. You'll get ₹25 off when you sign up using my code: " +
            "${txtCouponCode.text.toString().trim()}. Download now:\n\n" +
            "Android :\nhttps://play.google.com/store/apps/details?id=com.example.dairyloop\n\n" +
            "iOS :\nhttps://apps.apple.com/us/app/dairyloop-buy-milk-online/id0000000000"
}

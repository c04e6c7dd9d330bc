/*
 * Shows the number passed in, with its country code, and waits for a broadcast with the action
 * "VerificationcallNew". The receiver is registered in onCreate as not exported, removes itself on
 * the first delivery and reads "verifysts" from the extras. A status of "1" opens showDialog,
 * while any other value only sets checkvr. onDestroy unregisters it again inside a try, so a
 * receiver that has already removed itself does not crash the screen.
 */
package com.quamenix.retailer.Views.Activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_confirmation_call.*

class ConfirmationCallActivity : BaseActivity() {

    var checkvr = false
    var mMobileNumber=""
    var countryCode=""
    var countryName=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusProperty()
        setContentView(R.layout.activity_confirmation_call)
        // All three extras are required, and each `!!` throws if one is missing.
        mMobileNumber=intent.getStringExtra("number")!!
        countryName=intent.getStringExtra("countryName")!!
        countryCode=intent.getStringExtra("countryCode")!!

        txtNumber.text="+$countryCode $mMobileNumber"
        val filter = IntentFilter().apply {
            addAction("VerificationcallNew")
        }
        ContextCompat.registerReceiver(
            this,
            UpdateverificationReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }


    // Property initializers run when the object is built, so the receiver exists before onCreate
    // registers it even though it is declared later.
    private var UpdateverificationReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // Unregistering first means at most one broadcast is handled, and any
                    // exception in the body is silently swallowed.
                    unregisterReceiver(this)
                    val bundle = intent.extras
                    if (bundle != null) {
                        val status: String? = bundle.getString("verifysts")
                        AppLog.printLog("ReceiverStatus", "is $status")
                        if (status == "1") {
                            checkvr = true
                            showDialog()
                        } else {
                            // checkvr becomes true for any status, so it records that a reply
                            // arrived, not that verification succeeded.
                            checkvr = true
                        }
                    }
                } catch (t: Exception) {

                }
            }
        }


    override fun onDestroy() {
        try {
            // This throws if the receiver already unregistered itself, and the catch absorbs that
            // case.
            unregisterReceiver(UpdateverificationReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

}

/*
 * Shows a confirmation screen after a complaint is filed, with the complaint ID highlighted in the
 * message. onCreate reads orderId, complaintId and trackingId from the launching intent. The back
 * icon and the OK button both leave through clearActvity, which returns result code 123 so the
 * screens that opened this one can close in turn.
 */
package com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class ComplaintRaisedActivity : BaseActivity() {

    var orderId: String = ""
    var complaintId: String = ""
    var trackingId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_raised)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { clearActvity() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Complaint Raised"

        val getBundle = intent
        if (getBundle != null) {
            // Each extra is asserted non-null, so launching without orderId, complaintId or
            // trackingId throws here.
            orderId = getBundle.getStringExtra("orderId")!!
            complaintId = getBundle.getStringExtra("complaintId")!!
            trackingId = getBundle.getStringExtra("trackingId")!!
        }

        // The highlight argument repeats the same '#' plus complaintId text that appears in the
        // message, so the two strings match.
        findViewById<TextView>(R.id.txtMsg).text = Utils.getStringHighlighter(
            "Your Complaint ID #$complaintId" + " has been raised successfully. Our customer care executive will connect with you shortly.",
            "#$complaintId", "#2874F0"
        )
    }

    /**
     * Has the View-argument signature of an XML onClick handler and closes the screen the same way
     * as the back icon.
     */
    fun clickOk(view: View) {
        clearActvity()
    }

    private fun clearActvity() {
        // OrderHelpSupportActivity, for one, finishes itself when it receives 123.
        setResult(123)
        finish()
    }

    /**
     * The body is empty and does not call super, so the system back press is ignored and the
     * screen can be left only through the back icon or clickOk.
     */
    override fun onBackPressed() {
        // Do Nothing
    }
}

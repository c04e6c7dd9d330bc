/*
 * Shows a single notification that the list screen passes as a serializable "details" extra. It
 * fills in the sender name, sender number, time and OTP, plus a message view that appears only
 * when the message text is non-empty.
 */
package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import android.view.View
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_notification_details.*

class NotificationDetailsActivity : BaseActivity() {
    var details: ApiResponseModels.NotificationResponse.Response.ObjDisplayLst? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_details)
        imgBack.setOnClickListener { finish() }
        if (intent != null) {
            // cDtStr in this row already holds the time-first format that
            // NotificationActivity.filterDate wrote before the row was passed here.
            details =
                intent.getSerializableExtra("details") as ApiResponseModels.NotificationResponse.Response.ObjDisplayLst
            bindUI()
        }
    }

    private fun bindUI() {
        // onCreate already runs on the main thread, so runOnUiThread executes this block
        // immediately.
        this.runOnUiThread {
            if (details != null) {
                txtName.text = details!!.erpName
                txtNumber.text = details!!.sendFromMobile
                txtDate.text = "  " + details!!.cDtStr + "  "
                txtOtp.text = "OTP : " + details!!.otp
                // The OTP appears twice: once on its own and once inside the greeting, where
                // Utils.getStringHighlighter colours it green.
                txtTitle.text = Utils.getStringHighlighter(
                    "Dear Customer,\nYour OTP is : " + details!!.otp,
                    details!!.otp, "#199E1E")
                if(details!!.txtMsg != ""){
                    txtCratesList.visibility = View.VISIBLE
                    txtCratesList.text = details!!.txtMsg
                } else txtCratesList.visibility = View.GONE
            }
        }
    }
}

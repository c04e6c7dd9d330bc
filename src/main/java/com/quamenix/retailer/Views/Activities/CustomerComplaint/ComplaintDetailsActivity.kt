/*
 * Shows one complaint passed in through the intent extra "itemModel", fills the header fields and
 * contact buttons from it, and lists its complaint products. onCreate stores the model in mModel,
 * and every other method reads from it. Tapping a product opens ViewComplaintActivity with request
 * code 123. A result code of 123 from that screen closes this one and passes 123 on to its own
 * caller. The contact handlers start the dialer, messaging, WhatsApp or an email chooser for the
 * model's phone or address.
 */
package com.quamenix.retailer.Views.Activities.CustomerComplaint

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.ComplaintItemsDetailListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_complaint_details.*

class ComplaintDetailsActivity : BaseActivity() {
    // Assigned in onCreate before bindUI and setList run, so reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var mModel: ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_details)
        txtPageTitle.text = "Complaint Detail"
        imgBack.setOnClickListener { finish() }
        // Casting to a non-null type throws if the extra is missing or holds another class, so
        // callers must always supply "itemModel".
        mModel =
            intent.getSerializableExtra("itemModel") as ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst
        bindUI()
        setList()
    }

    //Binding data to UI
    fun bindUI() {
        AppLog.printLog("ComplaintDetail", mModel)

        txtAreaName.text = mModel.partyCity
        txtPersonDesignation.text = mModel.groupName
        if (mModel.complaintDate != null) {
            // complaintDate is parsed with the same dd-MMM-yyyy HH:mm:ss pattern used below and
            // turned into relative text. When the date is null, txtTimeToGo keeps whatever text
            // the layout gives it.
            val time = Utils.getTimeAgo(
                Utils.getDateToMilliseconds(
                    "dd-MMM-yyyy HH:mm:ss",
                    mModel.complaintDate
                ), false
            )

            txtTimeToGo.text = time
        }
        txtUserName.text = Utils.getFirstCaps(mModel.erpName)
        txtPersonEmail.text = mModel.emailID
        txtAddress.text = mModel.partyAddress
        // With mobileCountry "91" and mobile "12345", this shows "+91 12345".
        txtPersonMobile.text = "+" + mModel.mobileCountry + " " + mModel.mobile
        // Reformats the same timestamp twice: once to day, abbreviated month and year, and once to
        // a 12-hour time with an AM/PM marker.
        txtComplaintDate.text = "" + Utils.convertDateFormat(
            "dd-MMM-yyyy HH:mm:ss",
            "dd MMM yyyy",
            mModel.complaintDate
        )
        txtComplaintTime.text = "" + Utils.convertDateFormat(
            "dd-MMM-yyyy HH:mm:ss",
            "hh:mm aa",
            mModel.complaintDate
        )

        if (mModel.objComplaintProduct != null && mModel.objComplaintProduct.size > 0) {
            // Only the first product's group is shown, even when the complaint has several
            // products.
            txtComplaintGroup.text =
                mModel.objComplaintProduct.get(0).complaintGroup
        } else {
            txtComplaintGroup.text = ""
        }

        //condition to set visibility of message , Call and Whatapp button
        if (mModel.mobile != null && mModel.mobile.equals(
                "",
                ignoreCase = true
            ).not()
        ) {
            // A null or empty mobile hides the message, call, WhatsApp and phone row views
            // together, so none of them can act on a missing number.
            lytMessage.visibility = View.VISIBLE
            lytCall.visibility = View.VISIBLE
            lytWhatsup.visibility = View.VISIBLE
            rytPhone.visibility = View.VISIBLE
        } else {
            rytPhone.visibility = View.GONE
            lytMessage.visibility = View.GONE
            lytCall.visibility = View.GONE
            lytWhatsup.visibility = View.GONE
        }
        //Condition to set Email button
        if (mModel.emailID != null && mModel.emailID.equals("", ignoreCase = true)
                .not()
        ) {
            // Both email views share one condition, so clickToEmail is only reachable when emailID
            // is non-empty.
            lytMail.visibility = View.VISIBLE
            lytEmail.visibility = View.VISIBLE
        } else {
            lytEmail.visibility = View.GONE
            lytMail.visibility = View.GONE
        }
        //Condition to set Group Name
        if (mModel.groupName != null && mModel.groupName.equals("", ignoreCase = true)
                .not()
        ) {
            lytDesignation.visibility = View.VISIBLE
        } else {
            lytDesignation.visibility = View.GONE
        }
    }

    //BInding list data to MAin List view
    fun setList() {
        // A null or empty product list hides the RecyclerView and shows txtEmptyView instead.
        if (mModel.objComplaintProduct != null && mModel.objComplaintProduct.size > 0) {
            txtEmptyView.visibility = View.GONE
            rvListComplaintItems.visibility = View.VISIBLE
            rvListComplaintItems.layoutManager = LinearLayoutManager(this)
            // The click callback gets the adapter position and looks the product up in the same
            // list the adapter was built from, so both must stay in the same order.
            val adapter = ComplaintItemsDetailListAdapter(mModel.objComplaintProduct, { position ->
                val i = Intent(this, ViewComplaintActivity::class.java)
                i.putExtra("itemModel", mModel.objComplaintProduct.get(position))
                startActivityForResult(i, 123, animBundleFIO())
            })
            rvListComplaintItems.adapter = adapter
        } else {
            rvListComplaintItems.visibility = View.GONE
            txtEmptyView.visibility = View.VISIBLE
        }
    }

    //Passes result code 123 back to the caller and closes this screen
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not requestCode, so any launched screen that returns 123
        // closes this one as well.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }

    //To Call from your Device
    fun clickToCall(view: View) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        val dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent.data = Uri.parse("tel:" + mModel.mobile)
        startActivity(dialIntent)
    }

    //To send your Device Message
    fun clickToMessage(view: View) {
        // The "sms" scheme lets the system pick a messaging app addressed to the mobile number.
        val uri = Uri.fromParts("sms", mModel.mobile, null)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    //To send Message ON Whatsapp
    fun clickToWhatsapp(view: View) {
        try {
            val sendIntent = Intent(Intent.ACTION_MAIN)
            sendIntent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            // The action set on the line above is replaced here, and the component and package
            // restrict delivery to WhatsApp.
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, "")
            if (mModel.mobileCountry.length > 0) {
                sendIntent.putExtra(
                    "jid",
                    mModel.mobileCountry + mModel.mobile + "@s.whatsapp.net"
                )
            } else {
                sendIntent.putExtra("jid", mModel.mobile + "@s.whatsapp.net")
            }
            sendIntent.setPackage("com.whatsapp")
            startActivity(sendIntent)
        } catch (e: Exception) {
        }
    }


    //to send email from device
    fun clickToEmail(view: View) {
        intentForMail()
    }

    private fun intentForMail() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the chooser lets
        // the user pick one. The subject and body are fixed text.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", mModel.emailID, null
            )
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body")
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

}

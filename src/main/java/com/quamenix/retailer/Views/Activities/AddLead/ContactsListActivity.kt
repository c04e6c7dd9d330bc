/*
 * Shows one lead's contact person as a one-row list and opens an action dialog when that row is
 * tapped. onCreate reads three required intent extras into the fields and only then builds the
 * list, because setContactList and the dialog read the lateinit fields. The dialog shows or hides
 * its SMS, call, chat, mail and edit actions based on which contact fields are non-empty and on
 * viewType. Edit starts the update screen for a result, and a result code of 102 is passed back to
 * this screen's caller before it closes.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.LeadContactListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import kotlinx.android.synthetic.main.activity_contacts_list.*

class ContactsListActivity : BaseActivity() {

    // Compared case-insensitively with "OnlyView" to hide the edit icon, and passed on unchanged
    // to the adapter and the update screen.
    var viewType:String = ""
    lateinit var mLeadModel:MerchantListResponse.Response.ObjLst
    lateinit var mLeadLocationModel:LeadLocationReponse.Response
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts_list)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Party Contacts"
        // All three extras must be present: a missing one fails the cast or the `!!` here and
        // stops the screen before any list is built.
        mLeadModel = intent.getSerializableExtra("mModel") as MerchantListResponse.Response.ObjLst
        viewType = intent.getStringExtra("viewType")!!
        mLeadLocationModel = intent.getSerializableExtra("mLeadLocationModel") as LeadLocationReponse.Response
        setContactList()
    }

    private fun setContactList() {
        // The list only ever holds the lead itself, so the adapter's reported position is always
        // 0.
        var contacts = ArrayList<MerchantListResponse.Response.ObjLst>()
        contacts.add(mLeadModel)
        rvContactList.layoutManager = LinearLayoutManager(this)
        // The adapter reports the clicked position
        val adapter = LeadContactListAdapter(viewType,contacts) { openContactView(contacts[it]) }
        rvContactList.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any child screen that returns 102 makes this screen
        // return 102 too and close, unwinding back to its caller.
        if(resultCode==102){
            setResult(102)
            finish()
        }
    }

    private fun openContactView(mData: MerchantListResponse.Response.ObjLst){
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_customer_view_view_1)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtCustomerName).text = mData.personName
        dialog.findViewById<TextView>(R.id.txtDesignation).text = mData.designation
        // Null or empty hides the designation line; the visible branch resets it because the check
        // runs on each dialog build.
        if(mData.designation == null || mData.designation.equals("", true))
            dialog.findViewById<TextView>(R.id.txtDesignation).visibility = View.GONE
        else
            dialog.findViewById<TextView>(R.id.txtDesignation).visibility = View.VISIBLE
        // A single mobile check governs all three phone-based actions, since SMS, dialing and chat
        // each need the number.
        if(mData.mobile == null || mData.mobile.equals("", true)){
            dialog.findViewById<ElasticLayout>(R.id.lytMessageDlg).visibility = View.GONE
            dialog.findViewById<ElasticLayout>(R.id.lytCallDlg).visibility = View.GONE
            dialog.findViewById<ElasticLayout>(R.id.lytWhatsupDlg).visibility = View.GONE
        }
        else{
            dialog.findViewById<ElasticLayout>(R.id.lytMessageDlg).visibility = View.VISIBLE
            dialog.findViewById<ElasticLayout>(R.id.lytCallDlg).visibility = View.VISIBLE
            dialog.findViewById<ElasticLayout>(R.id.lytWhatsupDlg).visibility = View.VISIBLE
        }
        if(mData.emailID == null || mData.emailID.equals("", true)){
            dialog.findViewById<ElasticLayout>(R.id.lytMailDlg).visibility = View.GONE
        }
        else{
            dialog.findViewById<ElasticLayout>(R.id.lytMailDlg).visibility = View.VISIBLE
        }

        dialog.findViewById<ElasticLayout>(R.id.lytMessageDlg).setOnClickListener {
            // The number becomes the scheme-specific part, e.g. mobile "9876543210" gives the URI
            // sms:9876543210.
            val smsIntent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mData.mobile, null));
            startActivity(smsIntent);
        }

        // The edit icon is hidden only for "OnlyView"; any other viewType, including an empty one,
        // shows it.
        if (viewType.equals("OnlyView", true)) {
            dialog.findViewById<ElasticImageView>(R.id.imgEditUserDetailDlg).visibility =
                View.GONE
        } else {
            dialog.findViewById<ElasticImageView>(R.id.imgEditUserDetailDlg).visibility =
                View.VISIBLE
        }

        // Sends the screen's own lead and location models, not mData; request code 102 ties into
        // onActivityResult above.
        dialog.findViewById<ElasticImageView>(R.id.imgEditUserDetailDlg).setOnClickListener {
            val intent = Intent(this, UpdateLeadDetailsActivity::class.java)
            intent.putExtra("mLeadModel", mLeadModel)
            intent.putExtra("mLeadLocationModel", mLeadLocationModel)
            intent.putExtra("viewType", viewType)
            startActivityForResult(intent, 102)
            dialog.dismiss()
        }

        dialog.findViewById<ElasticLayout>(R.id.lytCallDlg).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the
            // call to the user.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + mData.mobile)
            startActivity(intent)
        }

        dialog.findViewById<ElasticLayout>(R.id.lytWhatsupDlg).setOnClickListener {
            try {
                val waIntent = Intent(Intent.ACTION_MAIN)
                waIntent.component = ComponentName(
                    "com.whatsapp",
                    "com.whatsapp.Conversation"
                )
                waIntent.action = Intent.ACTION_SEND
                waIntent.type = "text/plain"

                waIntent.putExtra(Intent.EXTRA_TEXT, "")

                if(mData.mobileCountry.length > 0){
                    waIntent.putExtra(
                        "jid",
                        mData.mobileCountry+mData.mobile + "@s.whatsapp.net"
                    )
                }else {
                    waIntent.putExtra(
                        "jid",
                        mData.mobile + "@s.whatsapp.net"
                    )
                }
                waIntent.setPackage("com.whatsapp")
                // Any exception, such as no activity matching the named package, is caught below
                // and ignored, so the tap then has no visible effect.
                startActivity(waIntent)
            } catch (e: Exception) {
            }
        }

        dialog.findViewById<ElasticLayout>(R.id.lytMailDlg).setOnClickListener {
            // The mailto URI carries the address, and the chooser lets the user pick which mail
            // app handles it, with the subject and body filled in.
            val emailIntent = Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", mData.emailID, null
                )
            )

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Body")
            startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }

        dialog.findViewById<ElasticLayout>(R.id.lytClose).setOnClickListener {
            dialog.dismiss()
        }

    }
}

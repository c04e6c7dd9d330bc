/*
 * Opens LeadsHomeListActivity for channel or consumer leads and onboardings, and shows or hides
 * layout sections according to the "viewType" extra. The channel buttons first need GPS switched
 * on and location permission. When permission is missing, they request it with a code that names
 * the target list, and onRequestPermissionsResult opens that list once the first result is
 * granted. The consumer buttons open their lists directly. Every launch passes "mDeliveryRoute" as
 * "0" and uses the animBundleFIO options.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_direct_sale.*

class DirectSaleActivity : BaseActivity() {
    // Each code is matched to one destination list in onRequestPermissionsResult, so the
    // permission result knows which screen to open.
    val PERMISSION_REQUEST_CODE = 100
    val PERMISSION_REQUEST_CODE_LEAD = 101
    val PERMISSION_REQUEST_CODE_OnBoarded = 102
    val PERMISSION_REQUEST_CODE_LEADC = 103
    val PERMISSION_REQUEST_CODE_OnBoardedC = 104
    var viewType="";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_sale)
        imgBack.setOnClickListener { finish() }

        // The `!!` throws if the caller omits "viewType".
        viewType=intent.getStringExtra("viewType")!!
        // The match ignores case, so "leads" selects the Leads branch. "SaleZones" and any unknown
        // value hide both sections and differ only in the title.
        if(viewType.equals("OnBoards",true))
        {
            txtPageTitle.text="OnBoarded"
            lytOnBoards.visibility= View.VISIBLE
            lytLeads.visibility= View.GONE

        }
        else {
            if(viewType.equals("Leads",true)) {
                txtPageTitle.text = "Leads"
                lytOnBoards.visibility = View.GONE
                lytLeads.visibility = View.VISIBLE
            }
            else if(viewType.equals("SaleZones",true)) {

                txtPageTitle.text = "Sale Zones"
                lytOnBoards.visibility = View.GONE
                lytLeads.visibility = View.GONE
            }
            else {

                txtPageTitle.text = "Order History"
                lytOnBoards.visibility = View.GONE
                lytLeads.visibility = View.GONE
            }

        }
    }

    // GPS is checked before permission, so with GPS off the alert is shown and no permission is
    // requested.
    fun clickChannelOnBoarded(view: View) {
        if (Utils.isGPSEnabled(this)){
            if(!Utils.checkPermissionAll(this))
            {
                // Code 104 makes the permission callback open the "ChannelOnBoard" list after a
                // grant.
                Utils.requestForLocation(this, PERMISSION_REQUEST_CODE_OnBoardedC);

            }
            else {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                // The callback path sends the literal "ChannelOnBoard", so both routes agree only
                // if this value's toString gives that same text.
                intent.putExtra("viewType", ViewType.ChannelOnBoard.toString())
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
            }
        }
        else{
            showGPSDisabledAlertToUser()
        }
    }

    fun clickChannelLeads(view: View) {
        if (Utils.isGPSEnabled(this)){
            if(!Utils.checkPermissionAll(this))
            {
                // Code 103 makes the permission callback open the "ChannelLead" list after a
                // grant.
                Utils.requestForLocation(this, PERMISSION_REQUEST_CODE_LEADC);

            }
            else {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", ViewType.ChannelLead.toString())
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
            }
        }
        else{
            showGPSDisabledAlertToUser()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if(requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its size is checked
            // before indexing. For code 100, nothing happens in either case.
            if(grantResults.size !=0 ) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                }
            }
        }
        else if(requestCode == PERMISSION_REQUEST_CODE_OnBoarded) {
            // Only the first result is checked, so any other permissions in the same request do
            // not affect the launch.
            if(grantResults.size !=0 && grantResults[0]==PackageManager.PERMISSION_GRANTED ) {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", "OnBoarded")
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
            }
        }
        else if(requestCode == PERMISSION_REQUEST_CODE_OnBoardedC) {
            if(grantResults.size !=0 && grantResults[0]==PackageManager.PERMISSION_GRANTED ) {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", "ChannelOnBoard")
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
            }
        }
        else if(requestCode == PERMISSION_REQUEST_CODE_LEAD) {
            if(grantResults.size !=0 && grantResults[0]==PackageManager.PERMISSION_GRANTED ) {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", "Leads")
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
            }
        }
        else if(requestCode == PERMISSION_REQUEST_CODE_LEADC) {
            if(grantResults.size !=0 && grantResults[0]==PackageManager.PERMISSION_GRANTED ) {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", "ChannelLead")
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
            }
        }
    }

    // The consumer lists skip the GPS and permission checks that the channel buttons require.
    fun clickConsumerLeads(view: View) {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", "ConsumerLead")
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
    }

    fun clickConsumerOnBoarded(view: View) {
                val intent = Intent(this, LeadsHomeListActivity::class.java)
                intent.putExtra("viewType", "ConsumerOnBoard")
                intent.putExtra("mDeliveryRoute", "0")
                startActivity(intent, animBundleFIO())
    }
}

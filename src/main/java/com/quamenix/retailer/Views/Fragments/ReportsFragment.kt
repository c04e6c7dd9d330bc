/*
 * Builds the reports menu screen. onCreateView inflates the layout into mView and attaches a click
 * listener to each tile, and most listeners start another activity, usually with the fade bundle
 * from BaseFragment. Several tiles pass fixed string extras that the target activity reads. A
 * separate permission-result handler opens the dropped-leads list once the request with code 102
 * is granted.
 */
package com.quamenix.retailer.Views.Fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.DeliveryTeamActivity
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.Views.Activities.Crates.MyCratesListActivity
import com.quamenix.retailer.Views.Activities.CustomerComplaint.OpenComplaintsActivity
import com.quamenix.retailer.Views.Activities.DeliverySummaryActivity
import com.quamenix.retailer.Views.Activities.DemandActivity
import com.quamenix.retailer.Views.Activities.ReportsTab.SyncOfflineDataStatsActivity
import com.quamenix.retailer.Views.Activities.SelectSaleTypeActivity
import com.quamenix.retailer.Views.Base.BaseFragment
import kotlinx.android.synthetic.main.fragment_reports.view.*

class ReportsFragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Kept in mView so the synthetic accessors below resolve tiles inside this layout.
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mView = inflater.inflate(R.layout.fragment_reports, container, false)
        mView.clickMySale.setOnClickListener {
            startActivity(
                Intent(requireActivity(), SelectSaleTypeActivity::class.java),
                animBundleFIO()
            )
        }
        mView.clickRetailerOnboarded.setOnClickListener {


        }
        mView.clickRetailerOrders.setOnClickListener {

        }
        mView.clickSyncOfflineData.setOnClickListener {
            startActivity(
                Intent(requireActivity(), SyncOfflineDataStatsActivity::class.java),
                animBundleFIO()
            )
        }
        mView.clickDemand.setOnClickListener {
            // Unlike the other launching tiles, this one passes no transition bundle, so the
            // default activity animation applies. Both extras are strings: "via" is Main and the
            // allocation area is "0".
            val intent = Intent(requireActivity(), DemandActivity::class.java)
            intent.putExtra("via", "Main")
            intent.putExtra("allocationAreaTBsr", "0")
            startActivity(intent)
        }
        mView.clickDeliverySummary.setOnClickListener {
            startActivity(
                Intent(requireActivity(), DeliverySummaryActivity::class.java),
                animBundleFIO()
            )
        }
        mView.clickAreasAssigned.setOnClickListener {

        }
        mView.clickDeliveryAgents.setOnClickListener {
            // All four extras are fixed strings, so this tile always opens the team screen with
            // the same group and division values.
            val divisionIntent = Intent(requireActivity(), DeliveryTeamActivity::class.java)
            divisionIntent.putExtra("groupTBSr", "778")
            divisionIntent.putExtra("groupName", "Delivery Agent")
            divisionIntent.putExtra("divisionName", "Delivery Agent")
            divisionIntent.putExtra("divisionSr", "4")
            startActivity(divisionIntent, animBundleFIO())
        }
        mView.clickCrates.setOnClickListener {
            startActivity(Intent(requireActivity(), MyCratesListActivity::class.java), animBundleFIO())
        }

        mView.clickResolvedComplaints.setOnClickListener {
            // The "type" extra is put as the String "1", so the receiving activity has to read it
            // with getStringExtra and not as an Int.
            startActivity(
                Intent(requireActivity(), OpenComplaintsActivity::class.java)
                    .putExtra("type","1"), animBundleFIO())
        }

        return mView
    }

    // Declared lateinit, so reading it before onCreateView runs throws
    // UninitializedPropertyAccessException.
    lateinit var mView: View


    val PERMISSION_REQUEST_CODE_OnBoarded = 102

    override fun setUp(view: View) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Handles only PERMISSION_REQUEST_CODE_OnBoarded (102). Any other request code falls
        // through the when with no effect.
        when (requestCode) {
            // An empty grantResults, as happens when the permission interaction is cancelled, does
            // nothing. Only the first entry is checked, so any further permissions in the same
            // request are ignored.
            PERMISSION_REQUEST_CODE_OnBoarded -> if (grantResults.size > 0) {
                val locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (locationAccepted) {
                    // On grant, opens the leads list in the "Dropped" view with route "0", using
                    // the fade bundle.
                    val intent = Intent(requireActivity(), LeadsHomeListActivity::class.java)
                    intent.putExtra("viewType", "Dropped")
                    intent.putExtra("mDeliveryRoute", "0")
                    startActivity(intent, animBundleFIO())
                }
            }
        }
    }


}

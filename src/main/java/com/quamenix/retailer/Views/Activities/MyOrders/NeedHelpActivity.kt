/*
 * Help page for one bill. onCreate reads billSr and parses with Gson the order details that the
 * detail page stored in AppPreference. clickRaiseComplaint registers bReceiver, shows a progress
 * dialog, and starts the InsertProductItems sync. The receiver hides the dialog, unregisters
 * itself, and opens SelectItemForComplaintActivity only on "Success". A result of 123 from the
 * complaint flow is passed up to the caller.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertProductItems
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.SelectItemForComplaintActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_need_help.*

/**
 * Help on a bill (billSr) opened from its detail page, which stored the bill's details: a
 * complaint starts with choosing one of its items.
 */
class NeedHelpActivity : BaseActivity() {

    var billSr = ""
    lateinit var mOrder: OrderDetailsResponse.Response
    lateinit var mUserDbVM: UserDetailViewModel

    /** The end of the catalogue sync that clickRaiseComplaint starts. */
    private val bReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver unregisters itself, so later broadcasts with this action are ignored
            // until the next tap registers it again.
            hideProgressDialogWithTitle()
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            // Any other status, including a missing one, shows the generic error.
            when (intent.getStringExtra("status")) {
                "Success" -> openItems()
                "InternetSlow" -> showToast(getString(R.string.internet_is_slow))
                else -> showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_need_help)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Need Help"
        // The "billSr" extra is required; if it is missing, the !! throws.
        billSr = intent.getStringExtra("billSr")!!
        mOrder = Gson().fromJson(AppPreference.getOrderDetails(this), OrderDetailsResponse.Response::class.java)
        txtOrderId.text = "Order ID #" + mOrder.invoiceNo
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
    }

    /**
     * The items' refund days are read from the seller's catalogue on the phone, so that is synced first, as a
     * reorder of the bill syncs it (InsertProductItems, from the last update of the seller's division).
     */
    fun clickRaiseComplaint(view: View) {
        val seller = mOrder.objBillFrom
        val isDirectConsumer = AppPreference.getDirectConsumer(this)
        val mLastUpdateDate = AsSqlLite(this).getLastUpdate(seller.partyDivSr, isDirectConsumer)
            .use { if (it.moveToFirst()) it.getString(1) ?: "" else "" }
        // The receiver is registered before the sync starts, so the broadcast that ends the sync
        // cannot be missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiver, IntentFilter("InsertProductItems"))
        showProgressDialogWithTitle("Please wait..", "We are syncing products for you.")
        // Every value dbUser emits starts a sync, so a change in the user data while waiting
        // starts another one.
        mUserDbVM.dbUser.observe(this) { response ->
            InsertProductItems.start(this, response, mLastUpdateDate, seller.partyGroupSr, seller.partyDivSr, isDirectConsumer)
        }
    }

    private fun openItems() {
        val mIntent = Intent(this, SelectItemForComplaintActivity::class.java)
        mIntent.putExtra("billSr", billSr)
        mIntent.putExtra("mSellerDivSr", mOrder.objBillFrom.partyDivSr)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered again in case the sync never reported back;
        // LocalBroadcastManager quietly ignores a receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 123 from the complaint flow closes this page and is passed on to the caller.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }
}

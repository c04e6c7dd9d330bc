/*
 * Shows the delivered, partially delivered, cancelled and total figures for one date. Unless it
 * was opened with via "Earning", it also lets the user end that day. Its settings arrive as intent
 * extras. withUser waits for the stored user with a token, detaches, and then runs the given
 * action; both the summary load and the end-day request go through it. The via extra picks where
 * the summary comes from: earnings by day with eodID, or the delivery-schedule end-day check.
 */
package com.quamenix.retailer.Views.Activities.DeliverySchedule

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.DeliveryScheduleViewModel
import com.quamenix.retailer.ViewModel.MyEarningViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_end_day_summary.*

class EndDaySummaryActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: DeliveryScheduleViewModel
    lateinit var mEarningViewModel: MyEarningViewModel
    var mDate = ""
    var eodID = ""
    var via = ""
    var payMode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_end_day_summary)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "End Day Summary"
        // mDate is required, and a missing extra throws here, while the other extras have
        // defaults. mDate is passed as both the start and the end of every range request.
        mDate = intent.getStringExtra("mDate")!!
        eodID = intent.getStringExtra("eodID") ?: ""
        via = intent.getStringExtra("via") ?: ""
        payMode = intent.getStringExtra("payMode") ?: "0"

        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application).create(DeliveryScheduleViewModel::class.java)
        mViewModel.init(this)
        mEarningViewModel = AndroidViewModelFactory(application).create(MyEarningViewModel::class.java)
        mEarningViewModel.init(this)

        // Hiding End Day for via "Earning" pairs with getSummary, which reads the earnings source
        // in that same case.
        btnEndDay.visibility = if (via.equals("Earning", true)) View.GONE else View.VISIBLE
        withUser { getSummary(it) }
    }

    private fun withUser(action: (ApiResponseModels.Response) -> Unit) {
        mUserDbVM.mUserDetailDB!!.observe(this, Observer<ApiResponseModels.Response> { user ->
            if (user == null || user.tokenKey.equals("", true)) return@Observer
            // removeObservers(this) drops every observer this activity has on the user LiveData,
            // so action runs once for each withUser call even if the user is emitted again.
            mUserDbVM.mUserDetailDB!!.removeObservers(this)
            action(user)
        })
    }

    private fun getSummary(user: ApiResponseModels.Response) {
        val summary = if (via.equals("Earning", true))
            mEarningViewModel.getMyEarningByDay(user.tokenKey, mDate, mDate, payMode, eodID)
        else
            mViewModel.getCheckEndDay(user.tokenKey, mDate, mDate, "", payMode)
        // A single observer renders either branch, so both requests must yield a response with
        // delivered, deliveredAmt, partiallyDelivered, cancelled, cancelledAmt and total.
        summary!!.observe(this, Observer {
            if (it.hasErrors) {
                showToast(it.errors)
                return@Observer
            }
            txtDelivered.text = "Delivered: " + it.response.delivered + " (INR " + it.response.deliveredAmt + ")"
            txtPartiallyDelivered.text = "Partially Delivered: " + it.response.partiallyDelivered
            txtCancelled.text = "Cancelled: " + it.response.cancelled + " (INR " + it.response.cancelledAmt + ")"
            txtTotal.text = "Total: " + it.response.total
        })
    }

    fun clickEndDay(view: View) {
        // The token is read again through withUser instead of being kept from the summary load.
        withUser { user ->
            mViewModel.getEndDay(user.tokenKey, mDate, mDate, payMode, "")!!.observe(this, Observer {
                if (!it.hasErrors) {
                    showToast("Day Ended Successfully!")
                    val resultIntent = Intent()
                    resultIntent.putExtra("Status", "done")
                    // DeliverySummaryActivity reloads when the returned intent carries Status
                    // "done"; it does not check the code 102.
                    setResult(102, resultIntent)
                    finish()
                } else {
                    showToast(it.errors)
                }
            })
        }
    }
}

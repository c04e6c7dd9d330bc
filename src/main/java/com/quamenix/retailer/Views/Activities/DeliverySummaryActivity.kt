/*
 * Shows counts and a per-party list of one day's delivery schedule, for the date in
 * txtDeliveryDate and the current payMode. Every reload goes through getDeliverySchedule. It waits
 * for the stored user, starts InsertDeliveryScheduleData with the same date, payMode and token,
 * and requests the schedule. A change to the date text, a payMode button, and a child screen
 * returning Status "done" each trigger that reload. Tapping a party opens its pending items, and
 * End Day opens the summary for the shown date.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.DeliverySummaryAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertDeliveryScheduleData
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.DeliveryScheduleViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.DeliverySchedule.EndDaySummaryActivity
import com.quamenix.retailer.Views.Activities.DeliverySchedule.PendingDeliveryDetailActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_delivery_summary.*

class DeliverySummaryActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: DeliveryScheduleViewModel
    // mList is replaced on each response and read by the adapter's click callback, so a position
    // always indexes the latest load.
    var mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst> = arrayListOf()
    var payMode = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_summary)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Delivery Summary"

        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application).create(DeliveryScheduleViewModel::class.java)
        mViewModel.init(this)

        // The text is set before the watcher is attached, so this first value does not trigger a
        // reload; onCreate then loads once explicitly.
        txtDeliveryDate.text = Utils.getCurrentDate("dd MMM yyyy")
        txtDeliveryDate.setOnClickListener {
            Utils.getDateTillToday(this, "dd-MM-yyyy", "dd MMM yyyy", txtDeliveryDate)
        }
        // The schedule reloads whenever txtDeliveryDate's text changes, whatever changed it.
        txtDeliveryDate.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) = getDeliverySchedule()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        txtDelivered.setOnClickListener {
            startActivity(Intent(this, DeliveredBillItemsActivity::class.java), animBundleFIO())
        }
        getDeliverySchedule()
    }

    // Converts the shown "dd MMM yyyy" text to "dd-MMM-yyyy" for requests and extras; the !!
    // throws if the conversion yields null.
    fun deliveryDate() = Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", txtDeliveryDate.text.toString())!!

    // clickPrepaid sets payMode "0" and clickCOD sets "1"; each reloads straight away.
    fun clickPrepaid(view: View) {
        payMode = "0"
        getDeliverySchedule()
    }

    fun clickCOD(view: View) {
        payMode = "1"
        getDeliverySchedule()
    }

    // via "DeliverySummary" keeps End Day visible in EndDaySummaryActivity and makes it use the
    // delivery-schedule check; eodID is passed empty.
    fun clickEndDay(view: View) {
        val intent = Intent(this, EndDaySummaryActivity::class.java)
        intent.putExtra("mDate", deliveryDate())
        intent.putExtra("eodID", "")
        intent.putExtra("via", "DeliverySummary")
        intent.putExtra("payMode", payMode)
        startActivityForResult(intent, 102, animBundleFIO())
    }

    private fun getDeliverySchedule() {
        mUserDbVM.mUserDetailDB!!.observe(this, Observer<ApiResponseModels.Response> { user ->
            if (user == null || user.tokenKey.equals("", true)) return@Observer
            // Detaching every user observer here makes each call send one service start and one
            // request.
            mUserDbVM.mUserDetailDB!!.removeObservers(this)
            startService(Intent(this, InsertDeliveryScheduleData::class.java)
                .putExtra("comeFrom", InsertDeliveryScheduleData.FROM.DELIVERY_SUMMARY.name)
                .putExtra("deliveryDate", deliveryDate())
                .putExtra("payMode", payMode)
                .putExtra("token", user.tokenKey))
            // Only the date and payMode change between calls; every other argument is fixed.
            mViewModel.getDeliverySchedule(user.tokenKey, "1", "500", "0", "", "", "0", deliveryDate(), "", payMode)!!
                .observe(this, Observer {
                    if (it.hasErrors) {
                        showToast(it.errors)
                        return@Observer
                    }
                    txtPending.text = "Pending (" + it.response.pending + ")"
                    txtDelivered.text = "Delivered (" + it.response.delivered + ")"
                    txtPartiallyDelivered.text = "Partially Delivered (" + it.response.partiallyDelivered + ")"
                    txtCancelled.text = "Cancelled (" + it.response.cancelled + ")"
                    // A null objLst is treated as empty, which shows txtEmptyView.
                    mList = it.response.objLst ?: arrayListOf()
                    txtEmptyView.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
                    rvDeliverySummary.layoutManager = LinearLayoutManager(this)
                    // The adapter gets only party names, and the position it reports indexes mList
                    // to pick the full record passed on.
                    rvDeliverySummary.adapter = DeliverySummaryAdapter(ArrayList(mList.map { p -> p.partyName })) { pos ->
                        val intent = Intent(this, PendingDeliveryDetailActivity::class.java)
                        intent.putExtra("itemModel", mList[pos])
                        intent.putExtra("deliveryDate", deliveryDate())
                        startActivityForResult(intent, 101, animBundleFIO())
                    }
                })
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Status extra is checked, not the request or result code, so a "done" from
        // either child screen (101 or 102) reloads.
        if (data != null && data.getStringExtra("Status").equals("done", true)) {
            getDeliverySchedule()
        }
    }
}

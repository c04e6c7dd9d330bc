/*
 * Lists the timeline stages of one order line, handed over as the itemModel extra. Once the stored
 * user has a non-empty token, MyOrderViewModel.getOrderTimeline is called with the line's
 * billingProductTBSr. setList then inflates one row per stage into lytStages. An error response
 * leaves the list as it was and shows no message.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderOnceListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderTimeLineResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_stages_timeline.*

/**
 * The stages of one order line (itemModel): its bill's events, then the line's own.
 */
class OrderStagesTimelineActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MyOrderViewModel
    lateinit var mItemData: OrderOnceListResponse.Response.ObjLst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_stages_timeline)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Order Timeline"
        // Required extra: a missing or wrong-typed itemModel throws here.
        mItemData = (intent.getSerializableExtra("itemModel") as? OrderOnceListResponse.Response.ObjLst)!!
        txtItemName.text = mItemData.itemName
        txtTrackingID.text = "TID : ${mItemData.trackingID}"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(MyOrderViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (!it.tokenKey.equals("", true)) {
                mViewModel.getOrderTimeline(it.tokenKey, mItemData.billingProductTBSr)!!.observe(this) { result ->
                    if (!result.hasErrors) {
                        setList(result.response.objLst)
                    }
                }
            }
        }
    }

    private fun setList(mList: ArrayList<OrderTimeLineResponse.Response.ObjLst>) {
        // Removes earlier rows so that a new response replaces the list.
        lytStages.removeAllViews()
        for (item in mList) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_order_stage_raw, lytStages, false)
            row.findViewById<TextView>(R.id.txtStageName).text = item.timeline1
            row.findViewById<TextView>(R.id.txtStageDate).text = item.timeline1Dt
            val txtStageRemarks = row.findViewById<TextView>(R.id.txtStageRemarks)
            txtStageRemarks.text = item.timeline2
            // The remarks view is hidden when timeline2 is null or empty, so stages without
            // remarks take no space.
            txtStageRemarks.visibility = if (item.timeline2.isNullOrEmpty()) View.GONE else View.VISIBLE
            lytStages.addView(row)
        }
        // Set after the rows from the size of the response list; an empty list shows the empty
        // view.
        txtEmptyView.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
    }
}

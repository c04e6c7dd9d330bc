/*
 * Lists the items in one party's delivery whose orderStatus is "5" and sends all of them in a
 * single mark-delivered request for the delivery date. The party record and date come from intent
 * extras. The filtered list is built once in onCreate, and the same list object is handed to the
 * adapter and later to the request. On success the screen returns result 101 with Status "done",
 * which makes DeliverySummaryActivity reload.
 */
package com.quamenix.retailer.Views.Activities.DeliverySchedule

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.PendingOrderItemsAdapter

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.DeliveryScheduleViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_pending_delivery_detail.*

class PendingDeliveryDetailActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: DeliveryScheduleViewModel
    lateinit var mItemModel: ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst
    lateinit var mPendingList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>
    var mDeliveryDate = ""
    var mDateEndDay = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_delivery_detail)

        imgBack.setOnClickListener { finish() }
        mItemModel = intent.getSerializableExtra("itemModel") as ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst
        // deliveryDate is required; a missing extra throws here.
        mDeliveryDate = intent.getStringExtra("deliveryDate")!!
        txtPageTitle.text = mItemModel.partyName

        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application).create(DeliveryScheduleViewModel::class.java)
        mViewModel.init(this)

        // ArrayList(filter) copies the list but keeps the same element objects, so setting edtQty
        // below also changes the items inside mItemModel.
        mPendingList = ArrayList(mItemModel.objLst.filter { it.orderStatus == "5" })
        // edtQty starts equal to qty, so an item left untouched is sent with its full quantity.
        mPendingList.forEach { it.edtQty = it.qty }
        rvPendingItems.layoutManager = LinearLayoutManager(this)
        rvPendingItems.adapter = PendingOrderItemsAdapter("Pending", mPendingList) {}
    }

    // all() is true for an empty objLst while any() below is false. This means that with no lines
    // the two checks disagree: all days ended, but the current day not.
    fun isAllDaysEnd() = mItemModel.objLst.all { it.isDayEnded == "1" }

    fun isCurrentDaysEnded() = mItemModel.objLst.any { it.isDayEnded == "1" }

    fun clickMarkDelivered(view: View) {
        // The user observer is detached once the token is present, so each click sends one
        // request, using the userID of the first account.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer<ApiResponseModels.Response> { user ->
            if (user == null || user.tokenKey.equals("", true)) return@Observer
            mUserDbVM.mUserDetailDB!!.removeObservers(this)
            mViewModel.getMarkDeliverOrder(user.tokenKey, mDeliveryDate, user.appApiuserLst[0]!!.userID, mPendingList)!!
                .observe(this, Observer {
                    if (!it.hasErrors) {
                        showToast("Delivered Successfully!")
                        val resultIntent = Intent()
                        resultIntent.putExtra("Status", "done")
                        setResult(101, resultIntent)
                        finish()
                    } else {
                        showToast(it.errors)
                    }
                })
        })
    }
}

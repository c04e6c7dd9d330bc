/*
 * Shows the subscription passed in under "dataModel" and sends a permanent change of its quantity,
 * delivery slot, weekdays and start date. onCreate sets up mQty, mDeliverySlot and the weekday
 * boxes from that model, and wires the slot list so that taps overwrite mDeliverySlot.
 * clickUpdateSubscription reads the boxes, slot, quantity and start date only at send time, after
 * the stored user record gives a token. On success it returns result code 105 with "Status" =
 * "done".
 */
package com.quamenix.retailer.Views.Activities.Subscription

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.DeliverySlotListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Models.AppModel
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UpdateMySubscriptionViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_update_subscription.*

class UpdateSubscriptionActivity : BaseActivity() {

    lateinit var mViewModel: UpdateMySubscriptionViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mDataModel: ApiResponseModels.MySubscriptionResponse.Response.ObjLst
    lateinit var mDayViews: List<CheckBox>
    // These are the offered slots; their names are what gets sent.
    var mSlotList: ArrayList<AppModel.Main> = arrayListOf(AppModel.Main("Morning", true), AppModel.Main("Evening", true))
    var mDeliverySlot = ""
    var mQty = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_subscription)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Update Subscription"

        mDataModel = (intent.getSerializableExtra("dataModel") as? ApiResponseModels.MySubscriptionResponse.Response.ObjLst)!!

        Glide.with(this).load(mDataModel.imgUrl).into(imgItem)
        txtItemName.text = mDataModel.itemName
        txtPrice.text = "INR " + Utils.removeDot(mDataModel.salePrice)
        // Falls back to 1 when the stored quantity text isn't an integer.
        mQty = Utils.removeDotQty(mDataModel.qty).toIntOrNull() ?: 1
        txtQty.text = mQty.toString()
        txtUnit.text = mDataModel.unit

        mDayViews = listOf(chkMon, chkTue, chkWed, chkThu, chkFri, chkSat, chkSun)
        // Position i of the stored day list ticks box i, starting with Monday; entries past the
        // seventh are ignored, and a null list leaves every box unticked.
        mDataModel.objsubscriptionDay?.forEachIndexed { i, day -> if (i < 7) mDayViews[i].isChecked = day.isActive }

        // The initial slot is the current one, so an untouched list sends it again.
        mDeliverySlot = mDataModel.deliverySlot
        rvDeliverySlot.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val slotAdapter = DeliverySlotListAdapter(mSlotList) { mDeliverySlot = mSlotList[it].name }
        rvDeliverySlot.adapter = slotAdapter
        // A case-insensitive name match picks the highlighted slot; when nothing matches, the
        // index passed is -1.
        slotAdapter.selectByDefault(mSlotList.indexOfFirst { it.name.equals(mDeliverySlot, true) })

        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application).create(UpdateMySubscriptionViewModel::class.java)
        mViewModel.init(this)

        // Starts at tomorrow in the display format, which is converted back before sending.
        txtStartDate.text = Utils.getTomorrowDate("dd MMM yyyy")
    }

    fun clickMinusQty(view: View) {
        if (mQty > 1) {
            mQty--
            txtQty.text = mQty.toString()
        }
    }

    fun clickPlusQty(view: View) {
        mQty++
        txtQty.text = mQty.toString()
    }

    fun clickToPickStartDate(view: View) {
        Utils.getDateFromTomorrow(this, "dd-MM-yyyy", "dd MMM yyyy", txtStartDate)
    }

    fun clickUpdateSubscription(view: View) {
        // Gives the ticked boxes as day numbers, from 1 for Monday to 7 for Sunday.
        val days = (1..7).filter { mDayViews[it - 1].isChecked }
        if (days.isEmpty()) {
            // Nothing is sent when no weekday is ticked.
            showToast("Please Select Days")
            return
        }
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // Each click sends one request, because the first emission with a non-empty token
            // removes the observer.
            if (!it.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(this)
                val startDate = Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", txtStartDate.text.toString())!!
                // When all seven days are ticked, the days go as "1" with "Daily"; otherwise they
                // go as "2" with the numbers joined by commas, so Tue and Sat give "2,6".
                mViewModel.getUpdatePermanentSubscription(
                    it.tokenKey, it.appApiuserLst[0]!!.loginKey, mDataModel.subscriptionTBSr, "5", mQty.toString(),
                    mDataModel.unit, mDeliverySlot, if (days.size == 7) "1" else "2",
                    if (days.size == 7) "Daily" else days.joinToString(","), startDate
                )!!.observe(this@UpdateSubscriptionActivity, Observer<ApiResponseModels.CommonResponseModel> {
                    if (!it.hasErrors) {
                        showToast("Updated Successfully!")
                        val resultIntent = Intent()
                        resultIntent.putExtra("Status", "done")
                        // Code 105 with "Status" = "done" tells the caller the change went
                        // through.
                        setResult(105, resultIntent)
                        finish()
                    } else {
                        showToast("Something went wrong. Please try again..")
                    }
                })
            }
            }
        })
    }
}

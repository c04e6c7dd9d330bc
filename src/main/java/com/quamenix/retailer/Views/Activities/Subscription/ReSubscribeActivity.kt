/*
 * Shows a past subscription passed in under the "itemModel" extra and creates a new subscription
 * for the same item with an edited quantity, weekday set and start date. onCreate fills the views,
 * parses the quantity and ticks the weekday boxes from the stored day list. clickReSubscribe
 * checks that at least one day is ticked and waits for the stored user record to give a token. It
 * then sends one create request and, on success, returns result code 105 with "Status" = "done".
 */
package com.quamenix.retailer.Views.Activities.Subscription

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.CreateSubscriptionViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_re_subscribe.*

class ReSubscribeActivity : BaseActivity() {

    lateinit var mViewModel: CreateSubscriptionViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mItemModel: ApiResponseModels.MySubscriptionResponse.Response.ObjLst
    // The checkboxes are in Monday-to-Sunday order; a box's index plus one is the day number sent.
    lateinit var mDayViews: List<CheckBox>
    var mQty = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_re_subscribe)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Re-Subscribe"

        mItemModel = (intent.getSerializableExtra("itemModel") as? ApiResponseModels.MySubscriptionResponse.Response.ObjLst)!!

        Glide.with(this).load(mItemModel.imgUrl).into(imgItem)
        txtItemName.text = mItemModel.itemName
        txtPrice.text = "INR " + Utils.removeDot(mItemModel.salePrice)
        // The quantity is parsed from the stored text, or set to 1 when that text isn't an
        // integer.
        mQty = Utils.removeDotQty(mItemModel.qty).toIntOrNull() ?: 1
        txtQty.text = mQty.toString()
        txtUnit.text = mItemModel.unit

        mDayViews = listOf(chkMon, chkTue, chkWed, chkThu, chkFri, chkSat, chkSun)
        // Ticks boxes by position in the stored list, so that list must start with Monday; entries
        // past the seventh are ignored, and a null list leaves every box unticked.
        mItemModel.objsubscriptionDay?.forEachIndexed { i, day -> if (i < 7) mDayViews[i].isChecked = day.isActive }

        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application).create(CreateSubscriptionViewModel::class.java)
        mViewModel.init(this)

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

    fun clickReSubscribe(view: View) {
        // Collects day numbers 1 to 7 for the ticked boxes; for example, Mon, Wed and Fri give [1,
        // 3, 5].
        val days = (1..7).filter { mDayViews[it - 1].isChecked }
        // Stops before any request when no day is ticked.
        if (days.isEmpty()) {
            showToast("Please Select Days")
            return
        }
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // Waits for a non-empty token and unsubscribes on the first one, so each click sends
            // one request.
            if (!it.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(this)
                val startDate = Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", txtStartDate.text.toString())!!
                // All seven days are sent as type "1" with "Daily"; any other set goes as type "2"
                // with the joined numbers, such as "1,3,5". The item serial, SKU and unit come
                // from the old subscription.
                mViewModel.getCreateSubscription(
                    it.tokenKey, it.appApiuserLst[0]!!.loginKey, mItemModel.itemTbSr, mItemModel.skuNo, mQty.toString(),
                    mItemModel.unit, if (days.size == 7) "1" else "2", if (days.size == 7) "Daily" else days.joinToString(","), startDate
                )!!.observe(this@ReSubscribeActivity, Observer<ApiResponseModels.CommonResponseModel> {
                    if (!it.hasErrors) {
                        showToast("Subscribed Successfully!")
                        val resultIntent = Intent()
                        resultIntent.putExtra("Status", "done")
                        // Uses the same result code and extra as the other subscription screens.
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

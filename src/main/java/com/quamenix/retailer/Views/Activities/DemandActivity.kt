/*
 * The first stored user with a token is kept in mUser, which triggers the first load and is needed
 * by the confirm button. getDemandList rebuilds the rows and mPendingList from each response. A
 * successful confirmation sends the pending lines and then reloads. The confirm button is shown
 * only while mPendingList has entries.
 */
package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelThree
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.DemandViewModel
import com.quamenix.retailer.ViewModel.PlaceDemandOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_demand.*

/**
 * The demand placed for tomorrow's delivery, item by item, and its confirmation (the pending
 * items are confirmed).
 */
class DemandActivity : BaseActivity() {

    lateinit var mViewModel: DemandViewModel
    lateinit var mPlaceViewModel: PlaceDemandOrderViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mUser: ApiResponseModels.Response? = null
    // Holds one CustomModelThree per line whose orderStatus is "0": billingTBSr, qty through
    // removeDotQty, and deliveryDate. It is rebuilt on every response.
    val mPendingList = ArrayList<CustomModelThree>()
    var mDeliveryDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand)
        txtPageTitle.text = getString(R.string.demand)
        imgBack.setOnClickListener { finish() }
        // The date is fixed when the screen is created and is not recomputed later.
        mDeliveryDate = Utils.getTomorrowDate("dd-MMM-yyyy")
        txtDeliveryDate.text = mDeliveryDate
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(DemandViewModel::class.java)
        mViewModel.init(this)
        mPlaceViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PlaceDemandOrderViewModel::class.java)
        mPlaceViewModel.init(this)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUserDbVM.getMUserDetailDB()!!.observe(this) { user ->
            if (user != null && !user.tokenKey.equals("", true) && mUser == null) {
                mUser = user
                getDemandList()
            }
        }
        clickConfirm.setOnClickListener {
            // The button does nothing until the user has arrived.
            val user = mUser ?: return@setOnClickListener
            // A copy is sent, so clearing mPendingList during the following reload does not empty
            // the list handed to the request.
            mPlaceViewModel.getConfirmOrder(user.tokenKey, user.appApiuserLst[0]!!.userID, "1", ArrayList(mPendingList))!!
                .observe(this) { response ->
                    if (!response.hasErrors) {
                        showToast(getString(R.string.demand_confirmed))
                        getDemandList()
                    } else {
                        showToast(response.errors)
                    }
                }
        }
    }

    private fun getDemandList() {
        val user = mUser ?: return
        mViewModel.getDemandList(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr, mDeliveryDate, true)!!
            .observe(this) { response ->
                lytDemandItems.removeAllViews()
                // Rows and pending lines are cleared before the check, so an error response leaves
                // no rows, shows the empty view and hides the confirm button.
                mPendingList.clear()
                if (!response.hasErrors && response.response.objPrdList != null) {
                    for (item in response.response.objPrdList) {
                        val row = LayoutInflater.from(this).inflate(R.layout.item_demand_raw, lytDemandItems, false)
                        row.findViewById<TextView>(R.id.txtItemName).text = item.itemName
                        row.findViewById<TextView>(R.id.txtItemQty).text =
                            Utils.removeDotQty(item.qty) + " x ₹ " + Utils.removeDot(item.salePrice)
                        row.findViewById<TextView>(R.id.txtItemAmount).text = "₹ " + Utils.removeDot(item.netAmt)
                        row.findViewById<TextView>(R.id.txtItemStatus).text = item.strOrderStatus
                        lytDemandItems.addView(row)
                        if (item.orderStatus == "0") {
                            mPendingList.add(CustomModelThree(item.billingTBSr, Utils.removeDotQty(item.qty), item.deliveryDate))
                        }
                    }
                    // txtTotalQty changes only on a successful response and otherwise keeps its
                    // previous text.
                    txtTotalQty.text = Utils.removeDotQty(response.response.totalQty)
                }
                txtEmptyView.visibility = if (lytDemandItems.childCount == 0) View.VISIBLE else View.GONE
                clickConfirm.visibility = if (mPendingList.isEmpty()) View.GONE else View.VISIBLE
            }
    }
}

/*
 * Shows one complaint line passed in the intent and the status history fetched for it. Once the
 * stored user supplies a token, the line's detail is requested, and that response decides whether
 * the action buttons appear. mToken gates the detail load so it runs only once, and markSolved
 * reuses the same token. The two buttons can only appear after the detail has loaded.
 * clickMarkSolved and clickRefund both go through markSolved and differ only in the type string
 * they send.
 */
package com.quamenix.retailer.Views.Activities.CustomerComplaint

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.OpenComplaintViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_view_complaint.*

/**
 * One complained item (extra "itemModel") with its status history. While it is open, the seller of the item marks
 * it solved, or refunds it where the desired solution is a refund; either returns 123 so the lists reload.
 */
class ViewComplaintActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: OpenComplaintViewModel
    lateinit var mItem: ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst.ObjComplaintProduct
    var mToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_complaint)
        txtPageTitle.text = "View Complaint"
        imgBack.setOnClickListener { finish() }

        // A missing extra, or one that is not this exact Serializable type, makes the cast fail as
        // the screen starts.
        mItem = intent.getSerializableExtra("itemModel") as ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst.ObjComplaintProduct
        txtItemName.text = mItem.itemName
        txtItemQty.text = Utils.removeDotQty(mItem.qty) + " " + mItem.unit
        txtAmount.text = "₹ " + Utils.removeDot(mItem.amount)
        txtReason.text = mItem.complaintName
        txtSolution.text = mItem.solutionName
        txtStatus.text = mItem.strStatus
        Glide.with(this).load(mItem.imgurl).placeholder(R.drawable.ic_new_ananda_default_icon).into(imgComplaint)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(OpenComplaintViewModel::class.java)
        mViewModel.init(this)

        // Checking mToken.isEmpty() means later emissions of the user do not start a second detail
        // request or register another observer.
        mUDModel.mUserDetailDB!!.observe(this) { user ->
            if (user != null && !user.tokenKey.equals("", true) && mToken.isEmpty()) {
                mToken = user.tokenKey
                mViewModel.getOpenComplaintDetail(mToken, mItem.billingProductTBSr, mItem.complaintTBSr)!!.observe(this) {
                    if (!it.hasErrors) {
                        // Each history entry becomes one line: date, two spaces, then status, with
                        // " - remarks" added only when remarks is non-empty. For example, cDtStr
                        // X, statusStr Y and empty remarks give "X  Y".
                        txtHistory.text = it.response.objComplaintStausLst.joinToString("\n") { s ->
                            s.cDtStr + "  " + s.statusStr + if (s.remarks.isNotEmpty()) " - " + s.remarks else ""
                        }
                        // The viewer counts as the seller when any returned line's fromPartyAcTBSr
                        // equals the partyAcTBSr of the user's first account. An empty objLst
                        // gives false.
                        val isSeller = it.response.objLst.any { line -> line.fromPartyAcTBSr == user.appApiuserLst[0]!!.partyAcTBSr }
                        // This branch only ever makes the buttons visible and never hides them.
                        // The refund button also needs isRefund to be "1".
                        if (isSeller && mItem.status.equals("0", true)) {
                            btnMarkSolved.visibility = View.VISIBLE
                            btnRefund.visibility = if (mItem.isRefund.equals("1", true)) View.VISIBLE else View.GONE
                        }
                    } else {
                        showToast(it.errors)
                    }
                }
            }
        }
    }

    fun clickMarkSolved(view: View) {
        markSolved("0")
    }

    fun clickRefund(view: View) {
        markSolved("1")
    }

    // type is "0" from clickMarkSolved and "1" from clickRefund. On an error a toast is shown and
    // the screen stays open, so the user can tap again, and each tap adds another observer.
    private fun markSolved(type: String) {
        mViewModel.getComplaintRefund(mToken, type, mItem.complaintProductTBSr, mItem.billSr)!!.observe(this) {
            if (!it.hasErrors) {
                showToast(it.response.toString())
                setResult(123)
                finish()
            } else {
                showToast(it.errors)
            }
        }
    }
}

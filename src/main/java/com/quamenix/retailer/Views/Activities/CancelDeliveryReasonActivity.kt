/*
 * Lets the user pick a cancellation reason from a list fetched from the server, type remarks, and
 * return both to the screen that started this one. onCreate builds both view models, reads the
 * "type" extra and calls callSupportListApi. That method waits for the stored user record's token,
 * requests the solution list with it, copies the list into mList and passes it to setList to fill
 * the RecyclerView. The adapter's click callback stores mSelectedPos, and clickCancelSubscription
 * checks it and the remarks before sending the result.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.CancelReasonListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_cancel_delivery_reason.*

class CancelDeliveryReasonActivity : BaseActivity() {

    lateinit var mViewModel:HelpSupportViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mList: ArrayList<ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst>
    // -1 means no reason has been picked yet, and clickCancelSubscription will not finish while it
    // stays -1.
    var mSelectedPos=-1;
    var type=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_delivery_reason)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Cancel Reason"
        mUDModel= ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel= ViewModelProvider.AndroidViewModelFactory(application)
            .create(HelpSupportViewModel::class.java)
        mViewModel.init(this)
        // The `!!` throws if the launching intent has no "type" extra, so every caller must supply
        // it.
        type = intent.getStringExtra("type")!!
        callSupportListApi()
    }


private fun callSupportListApi() {
    mUDModel.mUserDetailDB!!.observe(this) { it: ApiResponseModels.Response ->
        if (!it.tokenKey.equals("", true)) {
            mViewModel.getComplaintSolutionList(
                it.tokenKey,"0",type
            )!!.observe(this) { response: ApiResponseModels.ComplaintSolutionListResponse ->
                if (!response.hasErrors) {
                    // A null or empty list leaves mList unassigned and sets no adapter, so
                    // mSelectedPos can never change and the submit path never reaches mList.get.
                    if (response.response.objLst!=null && response.response.objLst.size>0) {
                        mList = ArrayList()
                        mList.addAll(response.response.objLst)
                        setList(response.response.objLst)
                    }


                } else
                    showToast(response.errors)
            }
        }
    }
}

// The parameter shadows the field but holds the same items in the same order, so a position
// reported by the adapter indexes mList correctly.
fun setList(mList: ArrayList<ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst>)
    {
        rvReasonList.layoutManager= LinearLayoutManager(this)
        val adapter= CancelReasonListAdapter(mList) {
            mSelectedPos=it
        }
        rvReasonList.adapter=adapter
    }

    fun clickCancelSubscription(view: View) {
        if(mSelectedPos==-1)
        {
            showToast("Please Select Reason")
        }
        else if(edtRemarks.text.toString().isNullOrBlank())
        {
            showToast("Please Enter Remarks")
        }
        else
        {
            val intent= Intent()
            intent.putExtra("Status","done");
            intent.putExtra("mReason",mList.get(mSelectedPos).solution);
            intent.putExtra("mReasonSr",mList.get(mSelectedPos).solutionSr);
            intent.putExtra("mRemarks",edtRemarks.text.toString().trim());
            // The caller gets result code 105 with "Status" set to "done", plus the reason text,
            // its serial and the trimmed remarks.
            setResult(105,intent);
            finish()
        }
    }
}

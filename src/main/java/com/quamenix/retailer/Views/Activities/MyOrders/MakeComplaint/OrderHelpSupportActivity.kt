/*
 * Lists complaint reasons fetched from the server for one order item and opens the complaint form
 * for the reason chosen. onCreate reads billSr and the serialized item from the intent and builds
 * both view models. callSupportListApi then waits for the stored user record to carry a token
 * before it requests the list. Tapping a row sends the item, that row's reason fields and billSr
 * to StepOneComplaintActivity. When a result of 123 comes back, this screen passes 123 to its own
 * caller and finishes, so the whole complaint flow closes together.
 */
package com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.OrderHelpListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.Serializable
import java.util.ArrayList

class OrderHelpSupportActivity : BaseActivity() {

    var billSr: String = ""
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem
    lateinit var mViewModel: HelpSupportViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_help_support)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Customer Support"

        // Both extras are required: a missing billSr, or an itemModel that is absent or not an
        // ObjItem, throws here.
        billSr = intent.getStringExtra("billSr")!!
        val mItem = intent.getSerializableExtra("itemModel")
        mItemData = (mItem as? ApiResponseModels.OrderDetailsResponse.Response.ObjItem)!!
        findViewById<TextView>(R.id.txtOrderId).text = "TID Id : #" + mItemData.trackingIDStr

        // The factory's create builds new instances directly, without a ViewModelProvider store,
        // so they are not kept across configuration changes.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            HelpSupportViewModel::class.java
        )
        // Must run before callSupportListApi, which issues its request through mViewModel.
        mViewModel.init(this)
        callSupportListApi()
    }

    private fun callSupportListApi() {
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        // The observer fires on every change to the stored user record. Each emission with a
        // non-empty token starts a new request and attaches another observer to its result.
        mUserDetailDB.observe(this, {
            if (!it.tokenKey.equals("", true)) {
                val mSupportListResponse = mViewModel.getComplaintSolutionList(
                    it.tokenKey, "0", "1"
                )!!

                mSupportListResponse.observe(this, {
                    if (!it.hasErrors) {
                        // A null or empty list leaves the RecyclerView without an adapter, so the
                        // screen shows no rows and no message.
                        if (it.response.objLst != null && it.response.objLst!!.size > 0) {
                            setList(it.response.objLst!!)
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /**
     * Sets a fresh layout manager and adapter each time it is called. The position passed to the
     * click callback indexes into mList.
     */
    private fun setList(mList: ArrayList<ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst>) {
        findViewById<RecyclerView>(R.id.rvHelpList).layoutManager = LinearLayoutManager(this)

        val adapter = OrderHelpListAdapter(mList) { pos ->
            val mIntent = Intent(this, StepOneComplaintActivity::class.java)
            // The item is sent as Serializable, the same form in which onCreate reads it back.
            mIntent.putExtra("itemModel", mItemData as Serializable)
            mIntent.putExtra("selectReason", mList[pos].solution)
            mIntent.putExtra("complaintSr", mList[pos].solutionSr)
            mIntent.putExtra("isImage", mList[pos].isImage)
            mIntent.putExtra("isRefund", mList[pos].isRefund)
            mIntent.putExtra("billSr", billSr)
            startActivityForResult(mIntent, 123, animBundleFIO())
        }
        findViewById<RecyclerView>(R.id.rvHelpList).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any child returning 123 closes this screen and
        // forwards 123 upward. For example, the 123 from ComplaintRaisedActivity travels up
        // through this screen.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }
}

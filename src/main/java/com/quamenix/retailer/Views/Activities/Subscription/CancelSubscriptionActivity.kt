/*
 * Lets the user pick a reason and cancel the subscription passed in as dataModel. The reason
 * adapter's callback records the tapped index in mSelectedPos. clickCancelSubscription proceeds
 * only once an index is set. initApi then waits for stored user details with a non-empty token and
 * sends the cancellation with status 3 and the chosen reason text. On success it returns result
 * code 105 with Status set to done and closes.
 */
package com.quamenix.retailer.Views.Activities.Subscription

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.CancelSubscriptionListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UpdateMySubscriptionViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_delete_subscription.*

class CancelSubscriptionActivity :BaseActivity() {

    // A value of -1 means no reason is chosen yet; any other value is an index into
    // Utils.getCancelReasonList().
    var mSelectedPos = -1
    lateinit var mDataModel : ApiResponseModels.MySubscriptionResponse.Response.ObjLst
    lateinit var mViewModel: UpdateMySubscriptionViewModel
    lateinit var mUserDbVM: UserDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_subscription)
        imgBack.setOnClickListener{finish()}
        txtPageTitle.text = "Cancel Subscription"
        // The as? cast followed by !! throws if the extra is absent or of another type, so the
        // launcher must put an ObjLst under dataModel.
        mDataModel = (intent.getSerializableExtra("dataModel") as? ApiResponseModels.MySubscriptionResponse.Response.ObjLst)!!
        mUserDbVM  = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(UpdateMySubscriptionViewModel::class.java)
        mViewModel.init(this)

        setList()
    }

    fun setList(){
        rvReasonList.layoutManager = LinearLayoutManager(this)
        // initApi fetches the reason list again, so the stored position maps to the intended text
        // only if both calls return the same order.
        val adapter = CancelSubscriptionListAdapter(mList = Utils.getCancelReasonList()){
            mSelectedPos = it
        }
        rvReasonList.adapter = adapter
    }

    fun clickCancelSubscription(view: View){
        if(mSelectedPos == -1){
            showToast("Please Select Reason")
            return
        }else{
            initApi()
        }
    }

    private fun initApi(){
        mUserDbVM.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer { it ->
            if (!it.tokenKey.equals("", true)) {
                // Removing the observers once a token is present stops later updates to the user
                // record from sending the cancellation again.
                mUserDbVM.mUserDetailDB!!.removeObservers(this)
                val token = it.tokenKey
                // Only the first API user's login key is used; an empty list or a null first entry
                // throws here.
                val loginKey = it.appApiuserLst[0]!!.loginKey
                val sub_id = mDataModel.subscriptionTBSr
                val desc = Utils.getCancelReasonList()[mSelectedPos]
                val status = "3"
                mViewModel.getCancelSubscription(tokenKey = token, loginKey = loginKey, subscrid = sub_id, status = status, desc = desc)!!.observe(
                    this,
                    androidx.lifecycle.Observer {
                        // On an error the screen stays open, so the user can tap cancel again with
                        // the same reason.
                        if (!it.hasErrors) {
                            showToast("Cancelled Successfully!")
                            val intent = Intent()
                            intent.putExtra("Status", "done")
                            setResult(105, intent)
                            finish()
                        } else{
                            showToast("Something went wrong. Please try again..")
                        }
                    })
            }
        })
    }
}

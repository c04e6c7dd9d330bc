/*
 * Shows the employees that can be assigned for the signed-in user and returns the picked row's
 * branch to the caller. Once UserDetailViewModel's user record is non-null, its token and the
 * partyAcTBSr of its first appApiuserLst entry go to AddMerchantViewModel.getAssignMerchantList.
 * The returned list feeds AssignEmployeeListAdapter, and a tap on a row sets the result and ends
 * the screen.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.AssignEmployeeListAdapter
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_pick_list.*

class PickEmployeeActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_list)
        txtPageTitle.text = "Select Employee"
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            // Every non-null emission of the user record sends a new request. The !! makes a null
            // first appApiuserLst entry throw.
            mViewModel.getAssignMerchantList(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr, "1", true)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                val mList = it.response.objLst
                rvPickList.layoutManager = LinearLayoutManager(this)
                rvPickList.adapter = AssignEmployeeListAdapter(mList) { pos ->
                    val data = Intent()
                    data.putExtra("status", "Done")
                    data.putExtra("underBranchErpID", mList[pos].branchID)
                    // Result 103 carries status "Done" and the tapped row's branchID under the key
                    // underBranchErpID.
                    setResult(103, data)
                    finish()
                }
            }
        }
    }
}

package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_view_sale_person.*

class ViewSalePersonActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    var allocationTBSrOld = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_sale_person)
        allocationTBSrOld = intent.getStringExtra("allocationTBSrOld") ?: "0"
        txtPageTitle.text = "Sale Persons"
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)

        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            mViewModel.getAssignedSalePersons(user.tokenKey, "1", "100", user.appApiuserLst[0]!!.partyAcTBSr, "0", "0", "0", "0",
                allocationTBSrOld, true)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                lytList.removeAllViews()
                for (mItem in it.response.objLst ?: ArrayList()) {
                    lytList.addView(TextView(this).apply { text = "${mItem.partyName}\n${mItem.areaName}" })
                }
                txtEmptyView.visibility = if (lytList.childCount == 0) View.VISIBLE else View.GONE
            }
        }
    }
}

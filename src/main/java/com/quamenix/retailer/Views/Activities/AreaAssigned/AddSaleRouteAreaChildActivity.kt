/*
 * Collects names for new child areas under the area passed in mItemModel and submits them in one
 * request. onCreate adds one EditText per requested child to lytAreaNames and keeps them in order
 * in mNameViews. clickSubmit rejects any blank field and turns each field into a
 * CustomModelAddSaleRoute placed under mItemModel. Once the user record is available, it sends the
 * list through AreaAssignedViewModel.addSaleArea, and success ends the screen with result 123.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_sale_route_area_child.*

class AddSaleRouteAreaChildActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    lateinit var mItemModel: ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
    var allocationTBSr = ""
    var TypeName = ""
    val mNameViews = ArrayList<EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sale_route_area_child)
        mItemModel = intent.getSerializableExtra("mItemModel") as ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        TypeName = intent.getStringExtra("TypeName")!!
        // A missing extra throws through !!. A non-numeric value becomes 0, so the range below is
        // empty and no name fields are added.
        val childCount = intent.getStringExtra("childCount")!!.toIntOrNull() ?: 0
        txtPageTitle.text = "Add $TypeName"
        imgBack.setOnClickListener { finish() }
        for (i in 1..childCount) {
            val edit = EditText(this)
            // For example, TypeName "Route" and childCount "2" give the hints "Route Name 1" and
            // "Route Name 2".
            edit.hint = "$TypeName Name $i"
            mNameViews.add(edit)
            lytAreaNames.addView(edit)
        }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)
    }

    fun clickSubmit(view: View) {
        if (mNameViews.any { it.text.isNullOrBlank() }) {
            showToast("Please enter $TypeName Name")
            return
        }
        hideKeyboard()
        val mList = ArrayList(mNameViews.map {
            // Each new row has sr "0" and takes mItemModel's sr and allocationName in the slots
            // where EditAreaActivity passes underAreaID and underArea. The last slot is
            // allocationTBSr.
            ApiResponseModels.CustomModelAddSaleRoute("0", it.text.toString().trim(), "", mItemModel.sr,
                mItemModel.allocationName, mItemModel.sr, "0", "0", allocationTBSr)
        })
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        // An anonymous Observer can remove itself through this once a non-null user arrives. A tap
        // therefore submits once, not again on every later change to the user record.
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(user: ApiResponseModels.Response?) {
            if (user == null) return
            mUserDetailDB.removeObserver(this)
            mViewModel.addSaleArea(user.tokenKey, mList, user.appApiuserLst[0]!!.partyAcTBSr, mItemModel.sr, true)
                ?.observe(this@AddSaleRouteAreaChildActivity) {
                    if (it.hasErrors) {
                        showToast(it.errors)
                    } else {
                        showToast("$TypeName Added Successfully")
                        setResult(123)
                        finish()
                    }
                }
            }
        })
    }
}

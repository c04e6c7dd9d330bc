/*
 * Lets the user tick sale partners from the merchant list and assign them to the area in
 * mItemModel. onCreate waits for a non-null user record, then loads merchants through
 * AreaAssignedViewModel.getMerchantList and builds mAdapter from them. clickSubmit gathers the
 * ticked rows and sends them to getAssignSalePartner together with mItemModel, mListItems and
 * allocationTBSr. Success ends the screen with result 121, and an error keeps it open with a
 * toast.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.quamenix.retailer.retailer.Adapters.OnBoardedListAdapter
import kotlinx.android.synthetic.main.activity_assign_sale_area.*

class AssignSalePartnerActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    lateinit var mItemModel: ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
    // Area list passed in by the caller. Here it is only forwarded to getAssignSalePartner.
    lateinit var mListItems: ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
    // Set only when the merchant list arrives, so clickSubmit checks isInitialized before reading
    // it.
    lateinit var mAdapter: OnBoardedListAdapter
    var allocationTBSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assign_sale_area)
        mItemModel = intent.getSerializableExtra("mItemModel") as ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
        // The extra arrives as a raw Serializable. The cast throws if the extra is missing or of
        // another type.
        @Suppress("UNCHECKED_CAST")
        mListItems = intent.getSerializableExtra("mListItems") as ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        txtPageTitle.text = "Assign Sale Partner"
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)

        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            mViewModel.getMerchantList(true, user.tokenKey, "1", "100", "", "6", "0", "", "0", "0", "2", "0", "0", "", "0", "0", "0", "0")
                ?.observe(this) {
                    if (it.hasErrors) {
                        showToast(it.errors)
                        return@observe
                    }
                    rvAssignList.layoutManager = LinearLayoutManager(this)
                    // A new adapter replaces the old one on every response, so ticks made before a
                    // reload are lost.
                    mAdapter = OnBoardedListAdapter(ViewType.OnBoarded.toString(), it.response.objLst) {}
                    rvAssignList.adapter = mAdapter
                }
        }
    }

    fun clickSubmit(view: View) {
        // Before the list loads there is no adapter, so the selection is empty and the toast below
        // is shown.
        val mSelected = if (this::mAdapter.isInitialized) ArrayList(mAdapter.getAdapterList().filter { it.isChecked }) else ArrayList()
        if (mSelected.isEmpty()) {
            showToast("Please select sale partner")
            return
        }
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        // The observer removes itself on the first non-null user, so one tap sends one request.
        // this@AssignSalePartnerActivity is needed because this inside the object is the observer.
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(user: ApiResponseModels.Response?) {
            if (user == null) return
            mUserDetailDB.removeObserver(this)
            mViewModel.getAssignSalePartner(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr, mItemModel.sr, allocationTBSr,
                "Sale Partner", "0", mListItems, mSelected, mItemModel)?.observe(this@AssignSalePartnerActivity) {
                if (it.hasErrors) {
                    showToast(it.errors)
                } else {
                    showToast("Sale Partner Assigned Successfully")
                    setResult(121)
                    finish()
                }
            }
            }
        })
    }
}

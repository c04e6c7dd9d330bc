/*
 * Lets the user pick sale persons and assign them to the area in mItemModel. Once the user record
 * is non-null, onCreate calls AreaAssignedViewModel.getAssignMerchantList with allocationTBSr and
 * shows the result through SalePersonListRadioAdapter. clickSubmit takes the checked rows and
 * sends them to getAssignSalePerson together with mItemModel, mListItems and allocationTBSr. It
 * uses the same self-removing user observer as AssignSalePartnerActivity, and success ends the
 * screen with result 123.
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
import com.quamenix.retailer.retailer.Adapters.SalePersonListRadioAdapter
import kotlinx.android.synthetic.main.activity_assign_sale_area.*

class AssignSalePersonActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    lateinit var mItemModel: ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
    lateinit var mListItems: ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
    // Assigned only when the list response arrives. clickSubmit guards it with isInitialized.
    lateinit var mAdapter: SalePersonListRadioAdapter
    var allocationTBSr = ""
    var allocationName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assign_sale_area)
        mItemModel = intent.getSerializableExtra("mItemModel") as ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
        @Suppress("UNCHECKED_CAST")
        mListItems = intent.getSerializableExtra("mListItems") as ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        // Unlike allocationTBSr, a missing allocationName falls back to an empty string instead of
        // throwing.
        allocationName = intent.getStringExtra("allocationName") ?: ""
        txtPageTitle.text = "Assign Sale Person"
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)

        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            // The request is built from the user's token, the partyAcTBSr of the first
            // appApiuserLst entry and allocationTBSr. Every non-null user emission sends it again.
            mViewModel.getAssignMerchantList(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr, allocationTBSr, "1", true)
                ?.observe(this) {
                    if (it.hasErrors) {
                        showToast(it.errors)
                        return@observe
                    }
                    rvAssignList.layoutManager = LinearLayoutManager(this)
                    // Rebuilding the adapter on each response discards any earlier choice.
                    mAdapter = SalePersonListRadioAdapter(it.response.objLst) {}
                    rvAssignList.adapter = mAdapter
                }
        }
    }

    fun clickSubmit(view: View) {
        // Only rows whose isChecked is set are sent. While no adapter exists yet, the selection is
        // empty.
        val mSelected = if (this::mAdapter.isInitialized) ArrayList(mAdapter.getAdapterList().filter { it.isChecked }) else ArrayList()
        if (mSelected.isEmpty()) {
            showToast("Please select sale person")
            return
        }
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(user: ApiResponseModels.Response?) {
            if (user == null) return
            // Removing this observer before the request means later changes to the user record
            // cannot resend the assignment.
            mUserDetailDB.removeObserver(this)
            mViewModel.getAssignSalePerson(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr, mItemModel.sr, allocationTBSr,
                "Sale Person", "0", mListItems, mSelected, mItemModel)?.observe(this@AssignSalePersonActivity) {
                if (it.hasErrors) {
                    showToast(it.errors)
                } else {
                    showToast("Sale Person Assigned Successfully")
                    // Result 123 is set only on success. An error leaves the screen open with the
                    // toast.
                    setResult(123)
                    finish()
                }
            }
            }
        })
    }
}

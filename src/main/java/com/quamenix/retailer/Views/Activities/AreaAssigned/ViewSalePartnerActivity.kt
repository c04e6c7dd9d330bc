/*
 * Lists assignments for an area as plain text rows. onCreate reads the old allocation serial and
 * the area serial from the intent, then calls loadAssigned for each non-null user record.
 * Subclasses override loadAssigned to request a different list. Each response rebuilds lytList and
 * shows or hides txtEmptyView. pageTitle is open for the same reason and is read in onCreate,
 * after construction, so a subclass's value is the one shown.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignedSalesPartnerResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_view_sale_person.*

/** The sale partners assigned under the area (mItemModel; all the user's without one); ViewSalePersonActivity lists the sale persons. */
open class ViewSalePartnerActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    var allocationTBSrOld = ""
    var areaSr = "0"
    open val pageTitle = "Sale Partners"

    // The override in ViewSalePersonActivity sends the same arguments; only the view-model method
    // differs.
    open fun loadAssigned(token: String, userSr: String): MutableLiveData<AssignedSalesPartnerResponse>? =
        mViewModel.getAssignedSalePartners(token, "1", "100", userSr, areaSr, "0", "0", "0", allocationTBSrOld, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_sale_person)
        // A missing allocationTBSrOld becomes "0".
        allocationTBSrOld = intent.getStringExtra("allocationTBSrOld") ?: "0"
        areaSr = (intent.getSerializableExtra("mItemModel") as NavigationSaleRouteResponse.Response.ObjLst?)?.sr ?: "0"
        txtPageTitle.text = pageTitle
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)

        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            loadAssigned(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                // Clearing first means a repeat emission replaces the rows instead of appending to
                // them.
                lytList.removeAllViews()
                // A null objLst is treated as empty, so it shows the empty view instead of
                // throwing.
                for (mItem in it.response.objLst ?: ArrayList()) {
                    lytList.addView(TextView(this).apply { text = "${mItem.partyName}\n${mItem.areaName}" })
                }
                txtEmptyView.visibility = if (lytList.childCount == 0) View.VISIBLE else View.GONE
            }
        }
    }
}

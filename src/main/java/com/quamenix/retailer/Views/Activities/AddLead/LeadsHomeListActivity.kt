/*
 * Lists leads for one group as a searchable, paged list and picks onboarded, dropped or open leads
 * from the viewType extra. The extras fill the filter fields, and initMerchantListApi sends them
 * with the stored user's token. It rebuilds the adapter when mIndex is 1 and appends when mIndex
 * is higher. Opening or adding a lead starts a child with request 111, and returning from it
 * reloads page 1.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.LeadsListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_leads_home_list.*

class LeadsHomeListActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    lateinit var mAdapter: LeadsListAdapter

    // Holds an enum name as a String, and the when block in onCreate compares it against ViewType
    // names.
    var viewType = ViewType.Leads.toString()
    var mDeliveryRoute = "0"
    var groupTBSr = "0"
    var groupType = ""
    var groupName = ""
    var GroupTypeT = "Direct"
    var mAccountStatus = "0"
    // Stays "5" for lead views and is switched to "6" for the onboarded views.
    var mPartyType = "5"
    var mSearchTxt = ""
    var mIndex = 1
    var mItemLimit = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leads_home_list)
        imgBack.setOnClickListener { finish() }

        viewType = intent.getStringExtra("viewType") ?: viewType
        mDeliveryRoute = intent.getStringExtra("mDeliveryRoute") ?: "0"
        groupTBSr = intent.getStringExtra("groupTBSr") ?: "0"
        groupType = intent.getStringExtra("groupType") ?: ""
        groupName = intent.getStringExtra("groupName") ?: ""
        // Without the extra, any view type starting with "Channel" counts as InDirect, and that
        // sends "1" in the request's group-type flag.
        GroupTypeT = intent.getStringExtra("GroupTypeT") ?: if (viewType.startsWith("Channel")) "InDirect" else "Direct"
        mAccountStatus = intent.getStringExtra("accountStatus") ?: "0"

        when (viewType) {
            ViewType.OnBoarded.toString(), ViewType.ChannelOnBoard.toString(), ViewType.ConsumerOnBoard.toString() -> {
                mPartyType = "6"
                txtPageTitle.text = "Onboarded"
                txtEmptyView.text = "No Onboarded Lead(s) found"
            }
            // The plain "Dropped" string is accepted alongside the enum names, and this branch
            // overrides any accountStatus extra with "2".
            ViewType.DropLead.toString(), ViewType.DropOnBoard.toString(), "Dropped" -> {
                mAccountStatus = "2"
                txtPageTitle.text = "Dropped Leads"
                txtEmptyView.text = "No Drop Lead(s) found"
            }
            else -> {
                txtPageTitle.text = "Leads"
                txtEmptyView.text = "No Lead(s) found"
            }
        }
        // Appends the group name, for example "Leads (North)".
        if (groupName.isNotEmpty()) txtPageTitle.text = "${txtPageTitle.text} ($groupName)"
        // The add button appears only for open leads (party type "5", status "0") inside a
        // specific group, meaning groupTBSr is not "0".
        imgAddLead.visibility = if (mPartyType == "5" && mAccountStatus == "0" && groupTBSr != "0") View.VISIBLE else View.GONE

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)

        // A search resets to page 1; returning false leaves the key event unconsumed, so the
        // keyboard still handles it.
        edtSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                mSearchTxt = edtSearchText.text.toString().trim()
                mIndex = 1
                initMerchantListApi(true)
            }
            false
        }
        initMerchantListApi(true)
    }

    private fun initMerchantListApi(showLoader: Boolean) {
        // The observer stays attached, so each call adds another observer on the user LiveData.
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (it == null) return@observe
            mViewModel.getMerchantList(
                showLoader, it.tokenKey, mIndex.toString(), mItemLimit.toString(), mSearchTxt, mPartyType,
                mDeliveryRoute, "", "0", "0", if (GroupTypeT == "InDirect") "1" else "0", groupTBSr, mAccountStatus, "", "0", "0", "0", "0"
            )?.observe(this) { response ->
                if (response.hasErrors) {
                    showToast(response.errors)
                    return@observe
                }
                // A null list from the server is treated as an empty one.
                val mList = response.response.objLst ?: ArrayList()
                if (mIndex == 1) {
                    rvLeadsList.layoutManager = LinearLayoutManager(this)
                    // The click handler reads mAdapter.mList when the tap happens, so appended
                    // items resolve by position too.
                    mAdapter = LeadsListAdapter(viewType, ArrayList(mList)) { pos -> openLeadDetails(mAdapter.mList[pos]) }
                    rvLeadsList.adapter = mAdapter
                    // The empty view is toggled only on page 1; appended pages never change it.
                    rvLeadsList.visibility = if (mList.isEmpty()) View.GONE else View.VISIBLE
                    txtEmptyView.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
                } else mAdapter.addList(mList)
            }
        }
    }

    private fun openLeadDetails(mModel: ApiResponseModels.MerchantListResponse.Response.ObjLst) {
        val intent = Intent(this, LeadDetailsActivity::class.java)
        intent.type = "ViewParty"
        intent.action = "FromLeadList"
        intent.putExtra("mGroupName", groupName)
        intent.putExtra("viewType", viewType)
        intent.putExtra("mModel", mModel)
        // The reload runs for request 111 whatever the result code, including a plain back press.
        startActivityForResult(intent, 111, animBundleFIO())
    }

    fun clickAddLead(view: View) {
        val intent = Intent(this, AddLeadStepOneActivity::class.java)
        intent.putExtra("viewType", viewType)
        intent.putExtra("groupType", groupType)
        intent.putExtra("groupTBSr", groupTBSr)
        intent.putExtra("groupName", groupName)
        intent.putExtra("divisionName", "")
        intent.putExtra("divisionSr", "0")
        intent.putExtra("AddingFor", viewType)
        intent.putExtra("GroupNameType", GroupTypeT)
        startActivityForResult(intent, 111, animBundleFIO())
    }

    // This reload passes false, so it runs without the loader.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111) {
            mIndex = 1
            initMerchantListApi(false)
        }
    }
}

/*
 * Shows a paged list of delivery agents for the group and division passed in by the previous
 * screen, and lets the user open an agent's details or add a new agent. onCreate reads the four
 * extras, builds both view models, loads page 1 and attaches a scroll listener that asks for
 * further pages. getDeliveryTeam waits for the stored user detail to get the token and party key,
 * then requests a page. The first page builds a fresh adapter and later pages are appended to it.
 * The scroll listener and the response handler share isLoading, mIndex and mItemSizeIndex to
 * control paging, and a child screen finishing with result code 111 reloads from page 1.
 */
package com.quamenix.retailer.Views.Activities.AddDeliveryBoy

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.DeliveryTeamListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.AddDeliveryTeamViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_delivery_team.*

class DeliveryTeamActivity : BaseActivity() {

    //view-model
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddDeliveryTeamViewModel
    lateinit var mAdapter: DeliveryTeamListAdapter

// for pagination
    var mItemLimit = 30
    // Size of the last non-empty page. The scroll listener only requests more when this is at
    // least 29, so a short page such as 12 items stops further paging.
    var mItemSizeIndex = 0
    // Page number sent to the API, starting at 1. Page 1 replaces the list and higher pages are
    // appended.
    var mIndex = 1
    // Set true by a successful response and cleared by the scroll listener just before it requests
    // the next page, so only one page request is made per response.
    var isLoading = false
    var mSearchTxt = ""


  // prev screen data
  var groupTBSr = ""
  var groupName = ""
  var divisionName = ""
  var divisionSr = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_team)


        initToolbar()

        if(intent != null) {
            // The !! makes startup throw if the launching intent lacks any of these four extras.
            groupTBSr = intent.getStringExtra("groupTBSr")!!
            groupName = intent.getStringExtra("groupName")!!
            divisionName = intent.getStringExtra("divisionName")!!
            divisionSr = intent.getStringExtra("divisionSr")!!
        }

        // initialize the user detail-view model
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)

        // initialize View-Model
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(AddDeliveryTeamViewModel::class.java)
        mViewModel.init(this)


        // get delivery team list
        getDeliveryTeam(true)


        // load the next page once the last item is fully shown
        rvDeliveryTeamList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view: View =
                    rvDeliveryTeamList.getChildAt(rvDeliveryTeamList.childCount - 1)
                // diff is zero when the last attached child's bottom edge lines up with the
                // visible height plus the scroll offset, that is, when the last row is fully
                // shown.
                val diff =
                    view.bottom - (rvDeliveryTeamList.height + rvDeliveryTeamList.scrollY)
                if (diff == 0) {
                   if(mItemSizeIndex >= 29){
                       if (isLoading) {
                           // Cleared before the request so that repeated scroll callbacks do not
                           // fire duplicate requests while this page is loading.
                           isLoading = false
                           mIndex += 1
                           getDeliveryTeam(false)
                       }
                   }
                }
            }
        })
    }

    private fun initToolbar() {
        val activity = this

        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Delivery Agent"
        imgRightView.setImageResource(R.drawable.ic_add)
        imgRightView.setOnClickListener {
            val intent = Intent(activity, CheckNumberForAddDeliveryTeamActivity::class.java)
            intent!!.putExtra("groupTBSr", groupTBSr)
            intent!!.putExtra("groupName", groupName)
            intent!!.putExtra("divisionName", divisionName)
            intent!!.putExtra("divisionSr", divisionSr)
            // The group and division extras are forwarded so the add screen works in the same
            // group and division. Reloading depends on the result code the child returns, not on
            // this request code.
            startActivityForResult(intent!!, 111,activity.animBundleFIO())
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The match is on resultCode, so any child screen that finishes with 111, whether the add
        // screen or the details screen, resets to page 1 and reloads.
        when (resultCode) {
            111 -> {
              mIndex = 1
              getDeliveryTeam(true)
            }
        }
    }


    private fun getDeliveryTeam(showLoader: Boolean) {
        val activity = this
        // For later pages the inline progressShow indicator is shown. For page 1, showLoader is
        // passed to the view model instead.
        if (!showLoader)
            progressShow.visibility = View.VISIBLE
        // The page request runs once the stored user detail emits a value, because the token and
        // the first user's party key come from it.
        mUDModel.mUserDetailDB!!.observe(this, Observer { detailModel ->

            mViewModel.getDeliveryTeam(
                showLoader, detailModel.tokenKey, mIndex.toString(),
                mItemLimit.toString(), mSearchTxt,"1",groupTBSr,
                detailModel.appApiuserLst[0]!!.partyAcTBSr
            )?.observe(activity, Observer { response ->
                progressShow.visibility = View.GONE
                AppLog.printLog("Response", Gson().toJson(response))

                if (!response.hasErrors) {
                    // Re-arms the scroll listener for the next page.
                    isLoading = true

                    if (response.response.objLst != null && response.response.objLst.size > 0) {
                        mItemSizeIndex = response.response.objLst.size

                        if (mIndex == 1) {
                            setList(response.response.objLst)
                        } else {
                            mAdapter.addList(response.response.objLst)
                        }
                    } else {
                        // An empty first page swaps the list for the empty view. An empty later
                        // page leaves the current list unchanged.
                        if(mIndex == 1) {
                            rvDeliveryTeamList.visibility = View.GONE
                            txtEmptyView.visibility = View.VISIBLE
                        }
                    }
                } else {
                    activity.showToast(response.errors)
                }

            })
        })
    }

    // Builds a new adapter over mList and makes the list visible again. Tapping a row opens that
    // item's details with request code 111.
    private fun setList(mList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>) {
        rvDeliveryTeamList.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        rvDeliveryTeamList.layoutManager = LinearLayoutManager(this)
        mAdapter = DeliveryTeamListAdapter(mList, {position ->
            val intent = Intent(this, DeliveryBoyDetailsActivity::class.java)
            intent.putExtra("itemModel",mList[position])
            startActivityForResult(intent, 111)
        })
        rvDeliveryTeamList.adapter = mAdapter
    }
}

/*
 * Shows a paged, searchable list of business groups and returns the chosen group to the calling
 * screen. The caller's "viewType" and "type" extras shape each request, and the consumer lead and
 * onboard view types send isSalesArea "0". Requests go through initBusinessGroupApi, which waits
 * for the stored user detail to get a token and then observes the business-group response. Page 1
 * rebuilds the list and later pages append to the adapter. The scroll listener drives paging,
 * search text changes restart from page 1, and tapping a row finishes with result code 101 and the
 * group's extras.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.BusinessGroupListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_pick_business_group.*

import java.util.ArrayList

class PickBusinessGroupActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mLeadSourceAdapter: BusinessGroupListAdapter

    /**
     * Page size, sent as the limit on every request.
     */
    var mItemLimit = 30

    /**
     * Item count of the last non-empty page; the scroll listener compares it against 29 to decide
     * whether another page may exist.
     */
    var mItemSizeIndex = 0
    /**
     * One-based page number; 1 means the response replaces the list, and any higher value appends
     * to it.
     */
    var mIndex = 1
    var mSearchTxt = ""
    var type = ""
    var isSalesArea = "1"
    var viewType = ""
    /**
     * Paging gate: set true when a response arrives without errors and cleared before the next
     * page request, so scrolling fires only one request until that reply comes back.
     */
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_business_group)

        initToolbar()

        // Both extras are required; the !! throws if either is missing.
        viewType = intent.getStringExtra("viewType")!!
        type = intent.getStringExtra("type")!!

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModel.init(this)

        initBusinessGroupApi(true)

        AppLog.printLog(viewType)

        // Compared with the enum names without regard to case.
        if (viewType.equals(BaseActivity.ViewType.ConsumerLead.toString(),true) || viewType.equals(BaseActivity.ViewType.ConsumerOnBoard.toString(),true)){
            isSalesArea = "0"
        }

        //  This condition used for scroll listener(using for pagination)
        rvBusinessGroup.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view = rvBusinessGroup.getChildAt(rvBusinessGroup.childCount - 1)
                // diff is zero when the last attached child's bottom lines up exactly with the
                // list's visible bottom, e.g. a child bottom of 1200 with height 1200 and scrollY
                // 0.
                val diff = view.bottom - (rvBusinessGroup.height + rvBusinessGroup.scrollY)
                if (diff == 0) {
                    // With a limit of 30, a page of 29 or more items is taken as possibly followed
                    // by another, and a shorter page stops further paging.
                    if (mItemSizeIndex >= 29) {
                        if (isLoading) {
                            isLoading = false

                            mIndex += 1

                            initBusinessGroupApi(false)
                        }
                    }
                }
            }
        })
    }

    private fun initToolbar() {
        txtPageTitle.text = "Business Group"

        rytMainHL.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))

        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            edtSearchText.setText("")
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Both branches restart at page 1 so the response rebuilds the adapter; clearing
                // the text reloads the unfiltered list.
                if (edtSearchText.text.toString().isEmpty()) {
                    mIndex = 1
                    mSearchTxt = ""
                    initBusinessGroupApi(false)

                } else {
                    mIndex = 1
                    mSearchTxt = edtSearchText.text.toString().trim()
                    initBusinessGroupApi(false)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun initBusinessGroupApi(showLoader: Boolean) {
        // The loader flag is passed on to the view model, and the local progress bar shows only
        // for calls with showLoader false, such as paging and searches.
        if (showLoader) {
        } else {
            progressShow.visibility = View.VISIBLE
        }
        val mUserDetailDB = mUDModel.mUserDetailDB
        // Dropping earlier observers stops each call from leaving behind another observer that
        // would send a request again on later user-detail emissions.
        mUserDetailDB!!.removeObservers(this)
        mUserDetailDB.observe(this, Observer {

            val businessGroupRes = mViewModel.getBusinessGroup(
                it.tokenKey,
                mIndex.toString(),
                mItemLimit.toString(),
                mSearchTxt,
                "10",
                type,
                isSalesArea,
                showLoader
            )

            businessGroupRes?.observe(this, Observer<ApiResponseModels.BusinessGroupApiResponse> { businessGroupRes ->
                AppLog.printLog("Response", Gson().toJson(businessGroupRes))
                progressShow.visibility = View.GONE
                if (!businessGroupRes.hasErrors) {
                    isLoading = true
                    // On a null or empty list, page 1 shows the empty view and later pages leave
                    // the list unchanged.
                    if (businessGroupRes.response.objLst != null && businessGroupRes.response.objLst.size > 0) {
                        mItemSizeIndex = businessGroupRes.response.objLst.size

                        if (mIndex == 1) {
                            initBusinessGroupListView(businessGroupRes.response.objLst)
                        } else {
                            // This appends to the adapter built on page 1. Because the adapter is
                            // lateinit, page 1 must have returned items before this path runs.
                            mLeadSourceAdapter.addList(businessGroupRes.response.objLst)
                        }
                    } else {
                        if (mIndex == 1) {

                            rvBusinessGroup.visibility = View.GONE
                            txtEmptyView.visibility = View.VISIBLE
                        }

                    }
                } else {
                    showToast(businessGroupRes.errors)

                }

            })
        })
    }

    private fun initBusinessGroupListView(mList: ArrayList<ApiResponseModels.BusinessGroupApiResponse.Response.ObjLst>) {
        rvBusinessGroup.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        rvBusinessGroup.layoutManager = LinearLayoutManager(this)
        // The callback receives the tapped row position, which indexes into mList.
        mLeadSourceAdapter = BusinessGroupListAdapter(mList) {
            var intent = Intent()
            intent.putExtra("status", "Done")
            intent.putExtra("mBusinessGroupSr", mList[it].sr)
            intent.putExtra("mGroupType", mList[it].groupType)
            intent.putExtra("mGroupName", mList[it].groupName)
            // The caller reads result code 101, with "status" set to "Done" and the chosen group's
            // sr, type and name.
            setResult(101, intent)
            finish()
        }
        rvBusinessGroup.adapter = mLeadSourceAdapter
    }
}

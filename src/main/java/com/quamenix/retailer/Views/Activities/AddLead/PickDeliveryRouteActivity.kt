/*
 * Shows a searchable, paged list of delivery routes and returns the route the user taps to the
 * calling activity. onCreate sets up two view models, loads page 1 and adds a scroll listener that
 * requests further pages. Each search edit restarts paging at page 1 with the trimmed text.
 * initBusinessGroupApi waits for the stored user, fetches one page, then either builds the adapter
 * or appends to it. mIndex, mSearchTxt, isLoading and mItemSizeIndex are shared by the scroll
 * listener, the search watcher and the response handler.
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

import com.quamenix.retailer.Adapters.DeliveryRouteListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.DeliveryRouteReposne
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_pick_delivery_route.*

class PickDeliveryRouteActivity : BaseActivity(){
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mLeadSourceAdapter: DeliveryRouteListAdapter

    // Set true when a response without errors arrives, and cleared when the scroll listener asks
    // for the next page, so each response allows at most one further page request.
    var isLoading = false
    var mItemLimit = 30
    // One-based page number; a page-1 response rebuilds the list instead of appending to it.
    var mIndex = 1
    var mSearchTxt = ""
    var PartyAcTBSr = "0"
    // Item count of the last non-empty page. With mItemLimit at 30, a full page passes the >= 29
    // scroll check, but a page of 12 stops further paging.
    var mItemSizeIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_delivery_route)
        initToolbar()

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModel.init(this)

        // The caller must supply this extra, or the !! throws and the activity fails during
        // onCreate.
        PartyAcTBSr = intent.getStringExtra("PartyAcTBSr")!!
        initBusinessGroupApi(true)

        rvBusinessGroup.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var view = rvBusinessGroup.getChildAt(rvBusinessGroup.childCount - 1)
                // Zero only when the last laid-out child's bottom lines up exactly with the list's
                // bottom edge, meaning the list is scrolled to its end.
                var diff = view.bottom - (rvBusinessGroup.height + rvBusinessGroup.scrollY);
                if (diff == 0) {
                    // Loads the next page only if the previous page was full and its response has
                    // arrived. Clearing isLoading first stops more scroll events from requesting
                    // the same page again.
                    if (mItemSizeIndex >= 29 && isLoading) {
                        isLoading = false
                        mIndex += 1
                        initBusinessGroupApi(false)
                    }
                }
            }
        })
    }

    // Toolbar initialization below
    private fun initToolbar(){

        txtPageTitle.text = "Delivery Route"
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
            override fun afterTextChanged(s: Editable) {
                // Both branches restart at page 1; an empty box clears the filter, so the
                // unfiltered list is fetched again.
                if (edtSearchText.text.toString().length == 0) {
                    mIndex = 1
                    mSearchTxt = ""
                    initBusinessGroupApi(false)
                } else {
                    mIndex = 1
                    mSearchTxt = edtSearchText.text.toString().trim()
                    initBusinessGroupApi(false)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    // Fetch the delivery routes for the current user
    private fun initBusinessGroupApi(showLoader: Boolean) {
        // The first load passes true, so this inline progress bar appears only for search and
        // paging requests. The flag itself is passed on to getDeliveryRoute.
        if (!showLoader!!){
            progressShow.visibility = View.VISIBLE
        }
        // The request is made inside this observer, so nothing is fetched until the stored user is
        // emitted. It uses that user's token and the partyAcTBSr of its first appApiuserLst entry.
        mUDModel.mUserDetailDB!!.observe(this, Observer { mUser ->
            val tokenKey = mUser.tokenKey
            val mIndexStr = mIndex.toString()
            val mItemLimitStr = mItemLimit.toString()
            val businessGroupList = mViewModel.getDeliveryRoute(
                tokenKey,
                mIndexStr,
                mItemLimitStr,
                mSearchTxt,
                mUser.appApiuserLst[0]!!.partyAcTBSr,
                "",
                "0",
                showLoader
            )
            businessGroupList?.observe(this@PickDeliveryRouteActivity,
                Observer<DeliveryRouteReposne> { reposne ->

                    val gson = Gson()
                    AppLog.printLog("Response", gson.toJson(reposne))

                    progressShow.visibility = View.GONE
                    if (!reposne.hasErrors) {
                        isLoading = true
                        if (reposne.response.objLst != null && reposne.response.objLst.size > 0) {
                            mItemSizeIndex = reposne.response.objLst.size
                            // The first page gets a fresh adapter; later pages are appended to the
                            // existing one.
                            if (mIndex == 1) {
                                initBusinessGroupListView(reposne.response.objLst)
                            } else {
                                mLeadSourceAdapter.addList(reposne.response.objLst)
                            }
                        } else {
                            // An empty later page leaves the shown list as it is. Only an empty
                            // first page switches to the empty view.
                            if (mIndex == 1) {
                                rvBusinessGroup.visibility = View.GONE
                                txtEmptyView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        showToast(reposne.errors)
                    }
                })
        })
    }

    // Set up the delivery route list; picking an item returns it to the caller
    private fun initBusinessGroupListView(mList: ArrayList<DeliveryRouteReposne.Response.ObjLst>) {
        rvBusinessGroup.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        rvBusinessGroup.layoutManager = LinearLayoutManager(this)
        mLeadSourceAdapter = DeliveryRouteListAdapter(mList,
            {
                val intent = Intent()
                intent.putExtra("status", "Done")
                // The adapter passes the tapped position, which indexes the list given at
                // creation. The caller gets result code 102 with status "Done" and the chosen
                // route.
                intent.putExtra("mDeliveryRouteTBSr", mList[it].deliveryRouteTBSr)
                intent.putExtra("mDeliveryRouteName", mList[it].deliveryRouteName)
                intent.putExtra("mItemModel", mList[it])
                setResult(102, intent);
                finish()
            })
        rvBusinessGroup.adapter = mLeadSourceAdapter
    }

}

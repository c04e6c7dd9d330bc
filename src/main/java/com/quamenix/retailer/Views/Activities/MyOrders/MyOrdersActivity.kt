/*
 * Shows the user's orders as a paged list grouped under date headers, asking MyOrderViewModel for
 * 15 orders per page once the stored user detail supplies a token. onCreate reads the status
 * filter from the intent, creates both view models and loads page 1. Scrolling either the
 * RecyclerView or the outer NestedScrollView to its bottom asks for the next page. Paging depends
 * on shared fields: mIndex is the page, isLoading is set by an error-free response and cleared
 * before each next-page request, and mItemSizeIndex holds the last page's size. Results from the
 * filter or detail screen reset to page 1 and reload.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.MyOrdersListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_orders.*

class MyOrdersActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MyOrderViewModel
    lateinit var mAdapter: MyOrdersListAdapter
    // Day of the last header given out, kept across pages, so a page that starts on the same day
    // as the previous page's last order repeats no header.
    var mOldDate = ""
    var mToDate = ""
    var mFromDate = ""
    // Status sent to the API; a filter result of "-1" is stored as "0".
    var mStatusId = "0"
    // Page number from 1; page 1 builds a new adapter, later pages append to it.
    var mIndex = 1
    // True means another page may be requested; only a response without errors sets it.
    var isLoading = false
    var mItemSizeIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)

        imgBack.setOnClickListener {
            finish()
        }

        txtPageTitle.text = "My Orders"

        // The !! throws if the activity is started without a "status" extra.
        var status = intent.getStringExtra("status")!!
        mStatusId = status

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(MyOrderViewModel::class.java)
        mViewModel.init(this)

        initOrderApi()

        // Load the next page once the list is scrolled to its bottom
        rvOrderHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view: View =
                    rvOrderHistory.getChildAt(rvOrderHistory.childCount - 1) as View
                // Zero when the last child's bottom lines up with the visible bottom, meaning the
                // list end is reached.
                val diff: Int = view.bottom - (rvOrderHistory.height + rvOrderHistory
                        .scrollY)
                if (diff == 0) {
                    // A full page has 15 orders, so a page of 15 passes, while a page of 8 counts
                    // as the last page and stops paging.
                    if (mItemSizeIndex >= 14 && isLoading) {
                        isLoading = false
                        mIndex++
                        initOrderApi()
                    }
                }
            }
        })

        // Same bottom check and gate for the enclosing scroll view, so scrolling either view can
        // request the next page.
        nstdScrollview.viewTreeObserver
            .addOnScrollChangedListener {
                val view: View = nstdScrollview.getChildAt(nstdScrollview.childCount - 1)
                val diff: Int = view.bottom - (nstdScrollview.height + nstdScrollview.scrollY)
                if (diff == 0) {
                    AppLog.printLog("ItemSize", mItemSizeIndex)
                    if (mItemSizeIndex >= 14 && isLoading) {
                        isLoading = false
                        mIndex++
                        initOrderApi()
                        AppLog.printLog("CallNextIndex1")
                    }
                }
            }

        txtDateFilter.text = "All Orders"
    }

    private fun initOrderApi() {
        // The request is only sent once the user data arrives with a non-empty token, and it uses
        // the first API user's login key.
        mUserDbVM.mUserDetailDB!!.observe(this@MyOrdersActivity) {
            AppLog.printLog("UserData", Gson().toJson(it))
            if (!it.tokenKey.equals("", true)) {
                // Passes status, to date, from date, page number and page size 15 as strings.
                mViewModel.getOrderOnceList(
                    it.tokenKey,
                    it.appApiuserLst[0].loginKey,
                    mStatusId,
                    mToDate,
                    mFromDate,
                    mIndex.toString(),
                    "15",
                    ""
                )!!.observe(this@MyOrdersActivity) {

                    if (!it.hasErrors) {
                        isLoading = true
                    }

                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        mItemSizeIndex = it.response.objLst.size
                        // Only the first order of each day gets mDate. If three orders fall on two
                        // days, with the first two sharing a day, the first and third get headers
                        // and the second gets none.
                        for (lst in it.response.objLst) {
                            if (mOldDate != Utils.convertDateFormat(
                                    "dd-MMM-yyyy HH:mm:ss",
                                    "dd MMM yyyy",
                                    lst.billDate
                                )
                            ) {
                                mOldDate = Utils.convertDateFormat(
                                    "dd-MMM-yyyy HH:mm:ss",
                                    "dd MMM yyyy",
                                    lst.billDate
                                ).toString()
                                lst.mDate = mOldDate
                            }
                        }
                        if (mIndex == 1) {
                            setList(it.response.objLst)
                        } else {
                            mAdapter.addList(it.response.objLst)
                        }
                    } else {
                        // An empty first page shows the empty view; an empty later page leaves the
                        // list as it is.
                        if (mIndex == 1) {
                            txtEmptyView.visibility = View.VISIBLE
                            rvOrderHistory.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun setList(mList: ArrayList<ApiResponseModels.OrderOnceListResponse.Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvOrderHistory.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )

        // The click callback gets a position into mList and opens the detail screen with request
        // 123.
        mAdapter = MyOrdersListAdapter(mList) {
            AppLog.printLog("ClickedKJJKHJHJJK")
            val intent = Intent(this@MyOrdersActivity, OrderItemDetailActivity::class.java)
            intent.putExtra("itemModel", mList[it])
            startActivityForResult(intent, 123, animBundleFIO())
        }

        rvOrderHistory.layoutManager = layoutManager
        rvOrderHistory.adapter = mAdapter

    }

    fun clickToFilterOrders(view: View) {
        // Sends the current filters so the filter screen can show them.
        val intent = Intent(this@MyOrdersActivity, OrderFilterActivity::class.java)
        intent.putExtra("mFromDate", mFromDate)
        intent.putExtra("mToDate", mToDate)
        intent.putExtra("mStatusId", mStatusId)
        startActivityForResult(intent, 104, animBundleBTU())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Matches on resultCode, not requestCode, and needs Status "done"; the safe call makes a
        // null data fail the check.
        if (resultCode == 104 && data?.getStringExtra("Status").equals("done", true)) {
            mFromDate = data!!.getStringExtra("mFromDate")!!
            mToDate = data.getStringExtra("mToDate")!!
            mStatusId = data.getStringExtra("mStatusId")!!
            if (mStatusId.equals("-1", true)) {
                mStatusId = "0"
            }

            // Resetting the page and header day makes the reload replace the list from its first
            // order.
            mIndex = 1
            mOldDate = ""
            initOrderApi()

            AppLog.printLog(
                "$mFromDate $mToDate $mStatusId"
            )

            // Picks the label from which dates are set: both give a range, one gives "From" or
            // "To", and none gives "All Orders".
            if (!mFromDate.equals("", true) && !mToDate.equals("", true)) {
                txtDateFilter.text = "$mFromDate to $mToDate"
            } else if (!mFromDate.equals("", true) && mToDate.equals("", true)) {
                txtDateFilter.text = "From $mFromDate"
            } else if (mFromDate.equals("", true) && !mToDate.equals("", true)) {
                txtDateFilter.text = "To $mToDate"
            } else {
                txtDateFilter.text = "All Orders"
            }

        }

        // Result code 123 reloads the orders from the first page.
        if (resultCode == 123) {
            mIndex = 1
            // Clears the header day so the first reloaded order gets its date header again.
            mOldDate = ""
            initOrderApi()
        }
    }
}

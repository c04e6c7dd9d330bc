/*
 * Shows a paged list of notifications for the signed-in user. It waits until the stored user
 * record has a non-blank token, then asks CratesViewModel for page mIndex with 25 rows and
 * observes the result. The first page builds the adapter through setList, and later pages are
 * appended with addList. A scroll listener raises mIndex and repeats the request when the bottom
 * is reached, using isLoading as a gate that the response observer reopens. Every page passes
 * through filterDate first, so a row carries a day header only where the day changes.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.NotificationListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_notification.*
import java.util.ArrayList

class NotificationActivity : BaseActivity() {
    /**
     * Row count of the most recent non-empty page. The scroll listener only pages further when
     * this is at least 24, so a short page stops further requests.
     */
    var mItemSizeIndex: Int = 0
    /**
     * One-based page number sent with each request. The scroll listener raises it before a
     * request, and an error response lowers it again so the same page is retried.
     */
    var mIndex: Int = 1
    lateinit var mViewModel: CratesViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mAdapter: NotificationListAdapter? = null
    /**
     * True once a page request has finished. It is cleared while the next page is requested,
     * so one scroll burst sends only one request.
     */
    var isLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java
            )
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        mViewModel.init(this@NotificationActivity)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Notifications"
        txtRightView.text = "v1.33"
        getNotifications()
        // isLoading starts false, so no further page can be requested until the first response has
        // arrived.
        callPaging()
    }

    private fun callPaging() {
        rvNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view =
                    rvNotifications.getChildAt(rvNotifications.childCount - 1)
                val diff =
                    view.bottom - (rvNotifications.height + rvNotifications.scrollY)
                // Request the next page once the last row is fully visible and the previous page was full
                if ((diff == 0 && mItemSizeIndex >= 24) && isLoading) {
                    isLoading = false
                    mIndex += 1
                    getNotifications()
                }
            }
        })
    }

    private fun getNotifications() {
        // Earlier observers are removed so that repeated calls do not stack several user-record
        // observers on the same LiveData.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { mUserDetailDB ->
            if (!mUserDetailDB!!.tokenKey.equals("", true)) {
                // Once a token is seen, the observer detaches itself, so later changes to the user
                // record do not send a second request for the same page.
                mUserDbVM.mUserDetailDB!!.removeObservers(this)
                mViewModel.getNotifications(
                    mUserDetailDB.tokenKey, mUserDetailDB.appApiuserLst[0]!!.partyAcTBSr, mIndex.toString(), "25", true
                )!!.observe(this@NotificationActivity, Observer {
                    if (!it.hasErrors) {
                        // Reopens the scroll gate whether or not the page held any rows.
                        isLoading = true
                        if (it.response.objDisplayLst != null && it.response.objDisplayLst.size > 0) {
                            mItemSizeIndex = it.response.objDisplayLst.size
                            // Page 1 builds a new adapter. Later pages append to the adapter that
                            // setList created.
                            if (mIndex == 1)
                                setList(filterDate(it.response.objDisplayLst))
                            else
                                mAdapter!!.addList(filterDate(it.response.objDisplayLst))
                        } else {
                            // The empty view appears only when the first page is empty. An empty
                            // later page leaves the list and mItemSizeIndex unchanged.
                            if (mIndex == 1) {
                                rvNotifications.visibility = View.GONE
                                txtEmptyView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // Undoes the scroll listener's increment so the next scroll asks for the
                        // same page again. Page 1 is never lowered.
                        if (mIndex > 1)
                            mIndex -= 1
                        isLoading = true
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /**
     * Rewrites each row in place and returns the same list. mDate holds the previous row's day. A
     * row gets that day text only when its day differs from the row before; otherwise it gets an
     * empty string, so rows from one day share a single header. mDate starts empty on every call,
     * so the first row of each page always gets a header.
     */
    private fun filterDate(mList: ArrayList<ApiResponseModels.NotificationResponse.Response.ObjDisplayLst>): ArrayList<ApiResponseModels.NotificationResponse.Response.ObjDisplayLst> {
        var mDate = ""
        mList.forEach {
            val tempDate = Utils.convertDateFormat("dd-MMM-yyyy HH:mm", "dd MMM yyyy", it.cDtStr)!!
            if (mDate != tempDate) {
                mDate = tempDate
                it.mDate = mDate
            } else
                it.mDate = ""
            // cDtStr is overwritten only after the day has been read from it, because the parse
            // needs the original format. The new value puts a 12-hour time before the date, so
            // hour 14 becomes 02.
            it.cDtStr =
                Utils.convertDateFormat("dd-MMM-yyyy HH:mm", "hh:mm dd-MMM-yyyy", it.cDtStr)!!
        }
        return mList
    }

    /**
     * Each call installs a new layout manager and adapter. The click callback receives a position,
     * looks that row up in mList and opens the detail screen with the row passed as the "details"
     * extra.
     */
    fun setList(mList: ArrayList<ApiResponseModels.NotificationResponse.Response.ObjDisplayLst>) {
        rvNotifications.visibility = View.VISIBLE
        rvNotifications.layoutManager = LinearLayoutManager(this)
        mAdapter = NotificationListAdapter(
            mList
        ) {
            val intent = Intent(this, NotificationDetailsActivity::class.java)
            intent.putExtra("details", mList[it])
            startActivity(intent)
        }
        rvNotifications.adapter = mAdapter
    }
}

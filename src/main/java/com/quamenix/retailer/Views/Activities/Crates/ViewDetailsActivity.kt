/*
 * Pages through the stock vouchers of one crate item and lists them. getStockDetails fetches page
 * mIndex from CratesViewModel. Page 1 builds the adapter through setList or shows the empty view,
 * and later pages are appended. A scroll listener asks for the next page when the last row reaches
 * the bottom, using isLoading and mItemSizeIndex to avoid duplicate or needless requests.
 */
package com.quamenix.retailer.Views.Activities.Crates

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.MyCratesItemListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_view_details.*

/** The vouchers of one crate item over the date range chosen on MyCratesListActivity. */
class ViewDetailsActivity : BaseActivity() {
    lateinit var mViewModel: CratesViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    // Null until the first non-empty page arrives. Later pages use !!, which holds because paging
    // only moves on after page 1 has produced rows.
    var mAdapter: MyCratesItemListAdapter? = null
    // Row count of the last non-empty page. A count of 49 or more is taken to mean another page
    // may follow.
    var mItemSizeIndex = 0
    // True once a response has arrived, and false while a next-page request is pending.
    var isLoading = false
    var mIndex = 1
    var itemName = ""
    var itemSr = ""
    var mFromDate = ""
    var mToDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_details)

        itemName = intent.getStringExtra("itemName")!!
        itemSr = intent.getStringExtra("itemSr")!!
        mFromDate = intent.getStringExtra("mFromDate")!!
        mToDate = intent.getStringExtra("mToDate")!!

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = itemName
        txtToDT.text = "$mFromDate to $mToDate"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        mViewModel.init(this)

        rvCratesDetails.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view = rvCratesDetails.getChildAt(rvCratesDetails.childCount - 1)
                // At the end of the list, the last child's bottom equals the list's visible
                // bottom. Example: page 1 returns 50 rows, so reaching the end asks for page 2; if
                // page 2 returns 30 rows, mItemSizeIndex drops to 30 and page 3 is never
                // requested.
                if (view.bottom - (rvCratesDetails.height + rvCratesDetails.scrollY) == 0 && mItemSizeIndex >= 49 && isLoading) {
                    // Clearing the flag before the request stops further scroll events from asking
                    // for the same page twice.
                    isLoading = false
                    mIndex += 1
                    getStockDetails(false)
                }
            }
        })
        getStockDetails(true)
    }

    // Asks as MyCratesListActivity does: the user's own stock (partyAcSr "0", branch = the user), 50 rows a page.
    private fun getStockDetails(showLoader: Boolean) {
        mUserDbVM.mUserDetailDB!!.observe(this, { user ->
            if (!user.tokenKey.equals("", true)) {
                val partyAcSr = user.appApiuserLst[0].partyAcTBSr
                mViewModel.getStockVoucherDetails(user.tokenKey, partyAcSr, mIndex.toString(), "50", "", "0", partyAcSr,
                    mFromDate, mToDate, "3", itemSr, showLoader).observe(this, {
                    if (!it.hasErrors) {
                        // Set on any successful response, even an empty one, so paging can resume.
                        isLoading = true
                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            mItemSizeIndex = it.response.objLst.size
                            if (mIndex == 1) {
                                setList(it.response.objLst)
                            } else {
                                mAdapter!!.addList(it.response.objLst)
                            }
                        } else if (mIndex == 1) {
                            rvCratesDetails.visibility = View.GONE
                            txtEmptyView.visibility = View.VISIBLE
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    private fun setList(mList: ArrayList<ApiResponseModels.StockItemDetailsResponse.Response.ObjLst>) {
        rvCratesDetails.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        // setList runs only for page 1, so a new adapter replaces any earlier one.
        rvCratesDetails.layoutManager = LinearLayoutManager(this)
        mAdapter = MyCratesItemListAdapter(mList) {}
        rvCratesDetails.adapter = mAdapter
    }
}

/*
 * Lists crate history records for a chosen date range and loads them from CratesViewModel 50 rows
 * per page. onCreate sets a month-to-date range, binds the profile header, attaches the scroll
 * pager and requests page 1. Each filter handler (today, WTD, MTD, YTD, a single month, a custom
 * range) rewrites mFromDate and mToDate, resets mIndex to 1 and reloads. With mIndex 1 the
 * response replaces the adapter through setList, and later pages are appended through addList. The
 * fields mIndex, isLoading and mItemSizeIndex are shared between the scroll listener and the
 * response observer and together decide when another page is requested.
 */
package com.quamenix.retailer.Views.Activities.Crates

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.MyCratesListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.MonthYearPickerDialogMax
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.ReportsTab.PickDateActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_my_crates_list.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MyCratesListActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    lateinit var mViewModel: CratesViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Row count of the last non-empty page; the pager asks for more only when this reached 49 or
     * more, since 50 rows are requested per page.
     */
    var mItemSizeIndex: Int = 0
    /**
     * Gate for paging: set true when an error-free response arrives and cleared by the scroll
     * listener just before it requests a page, so one response allows at most one further request.
     */
    var isLoading: Boolean = false;
    /**
     * 1-based page number sent with the request; every filter change puts it back to 1 so the next
     * result replaces the list instead of being appended.
     */
    var mIndex = 1
    var mFromDate: String = ""
    var mToDate: String = ""
    var mAdapter: MyCratesListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_crates_list)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Crates"
        // `!!` throws if Utils returns null for the first day of the month.
        mFromDate = Utils.getFirstDateOfMonth("dd-MMM-yyyy")!!
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        txtToDT.text = "$mFromDate to $mToDate"
        txtFromDT.text = "MTD"
        txtFromDT.visibility = View.VISIBLE
        lytTouchToHide.setOnClickListener { lytTouchToHide.visibility = View.GONE }


        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        // The view model is initialised with this activity before any request is made below.
        mViewModel.init(this)

        bindUI()
        callPaging()
        getPackageHistoryList(true)

    }

    private fun callPaging() {
        rvCratesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The last attached row; diff is 0 when its bottom edge sits exactly on the list's
                // visible bottom.
                val view = rvCratesList!!.getChildAt(rvCratesList!!.childCount - 1)
                val diff = view.bottom - (rvCratesList!!.height + rvCratesList?.scrollY!!)
                // Load the next page once the last row is fully shown and the previous page was full
                if (diff == 0) {
                    // For example, a full page of 50 rows passes this check, while a page of 20
                    // means the data ran out and no further page is fetched.
                    if (mItemSizeIndex >= 49) {
                        if (isLoading) {
                            isLoading = false
                            mIndex += 1
                            getPackageHistoryList(false)
                        }
                    }
                }
            }
        })

    }

    private fun bindUI() {
        // Fills the header from the first entry of appApiuserLst, shown as the capitalised
        // customer name with partyAcTBSr in parentheses.
        mUserDbVM.mUserDetailDB!!.observe(this, { it1 ->
            it1?.let { it ->
                txtUserName.text = "${Utils.getFirstCaps(it.appApiuserLst[0].customerName)} (${it.appApiuserLst[0].partyAcTBSr})"
                txtUserNum.text = "+ " + AppPreference.getMobileNo(this)
                // Designation falls back in order: API value, stored preference, then "--".
                if (it.appApiuserLst[0].designationName != null && it.appApiuserLst[0].designationName != "") {
                    txtUserPosition.text = it.appApiuserLst[0].designationName
                } else if (AppPreference.getDesignation(this) != null && AppPreference.getDesignation(this) != "") {
                    txtUserPosition.text = AppPreference.getDesignation(this)
                } else {
                    txtUserPosition.text = "--"
                }

                // Picture priority: stored profile picture, then the API imgUrl, then a drawable
                // picked by gender ("1" ic_profile, "2" ic_female; any other gender value loads
                // nothing), else ic_profile.
                if (!AppPreference.getProfilePic(this).isNullOrBlank()) {
                    Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(imgProfilePic)
                } else if (!it.appApiuserLst[0].imgUrl.isNullOrBlank()) {
                    Glide.with(this).load(it.appApiuserLst[0].imgUrl).circleCrop().into(imgProfilePic)
                } else if (!it.appApiuserLst[0].gender.isNullOrBlank()) {
                    if (it.appApiuserLst[0].gender.equals("1", true)) {
                        Glide.with(this).load(R.drawable.ic_profile).circleCrop().into(imgProfilePic)
                    } else if (it.appApiuserLst[0].gender.equals("2", true)) {
                        Glide.with(this).load(R.drawable.ic_female).circleCrop().into(imgProfilePic)
                    }
                } else {
                    Glide.with(this).load(R.drawable.ic_profile).circleCrop().into(imgProfilePic)
                }

            }
        })
    }

    private fun getPackageHistoryList(showLoader: Boolean) {
        // The request waits for the stored user record and is skipped while its tokenKey is empty.
        mUserDbVM.mUserDetailDB!!.observe(this, { it1 ->
            if (!it1.tokenKey.equals("", true)) {


                val mTokenKey = it1.tokenKey
                val mPartyAcSr = it1.appApiuserLst[0].partyAcTBSr
                // This local shadows the field and holds the page number as a string; the checks
                // below use this.mIndex to read the field.
                val mIndex = mIndex.toString()
                val mVoucherSr = "0"
                val mApiStaffListPartyAcSr = it1.appApiuserLst[0].partyAcTBSr
                val mFromDT = mFromDate
                val mToDt = mToDate
                val mType = "3"

                // Requests page mIndex with page size "50", voucher "0" and type "3", using the
                // same partyAcTBSr as both party and staff party; showLoader is true for filter
                // reloads and false for scroll pages.
                mViewModel.getPackageHistoryList(mTokenKey, mPartyAcSr, mIndex, "50", "", mVoucherSr, mApiStaffListPartyAcSr, mFromDT, mToDt, mType, showLoader)!!.observe(this, {
                    if (!it.hasErrors) {
                        // Paging is re-armed on any successful response, even an empty one.
                        isLoading = true

                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            // Updated only for non-empty pages, so an empty later page leaves the
                            // previous count in place.
                            mItemSizeIndex = it.response.objLst.size

                            if (this.mIndex == 1) {
                                setList(it.response.objLst)
                            } else {
                                mAdapter!!.addList(it.response.objLst)
                            }
                        } else {
                            // An empty first page swaps the list for the empty view; an empty
                            // later page leaves the shown rows untouched.
                            if (this.mIndex == 1) {
                                rvCratesList.visibility = View.GONE
                                txtEmptyView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // On error isLoading stays false, so scrolling fetches nothing more until
                        // a filter reload succeeds.
                        showToast(it.errors)
                    }


                })

            }

        })

    }

    /**
     * Replaces the layout manager and adapter on each first-page load; the click lambda gets a row
     * position and opens ViewDetailsActivity with that row's item name and item number plus the
     * current date range.
     */
    fun setList(mList: ArrayList<ApiResponseModels.CratesIssuedHistoryResponse.Response.ObjLst>) {
        rvCratesList.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        rvCratesList.layoutManager = LinearLayoutManager(this)
        mAdapter = MyCratesListAdapter(mList) {
            val intent = Intent(this, ViewDetailsActivity::class.java)
            intent.putExtra("itemName", mList[it].itemName)
            intent.putExtra("itemSr", mList[it].itemSr)
            intent.putExtra("mFromDate", mFromDate)
            intent.putExtra("mToDate", mToDate)
            startActivity(intent, animBundleFIO())
        }
        rvCratesList.adapter = mAdapter

    }

    fun clickIssueCrates(view: View) {
        // Uses request code 101, but onActivityResult checks only the result code, never the
        // request code.
        startActivityForResult(Intent(this, CheckDriverNumberActivity::class.java), 101, animBundleBTU())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with code 888 and data is taken as a custom range; `!!` throws if mToDate or
        // mFromDate is missing from the extras.
        if (resultCode == 888 && data != null) {
            mToDate = data.getStringExtra("mToDate")!!
            mFromDate = data.getStringExtra("mFromDate")!!
            txtFromDT.text = "Custom"
            txtToDT.text = "$mFromDate - $mToDate"
            mIndex = 1
            getPackageHistoryList(true)

        }
    }

    fun clickOpenDateFilter(view: View) {
        if (lytTouchToHide.visibility == View.GONE) {
            lytTouchToHide.visibility = View.VISIBLE
        } else {
            lytTouchToHide.visibility = View.GONE
        }
    }

    fun clickToDay1(view: View) {
        lytTouchToHide.visibility = View.GONE
        mFromDate = Utils.getCurrentDate("dd-MMM-yyyy")
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        // A single day is shown alone, without the "from to" format.
        txtToDT.text = mFromDate
        txtFromDT.text = "Today"
        txtFromDT.visibility = View.VISIBLE
        mIndex = 1
        getPackageHistoryList(true)
    }

    fun clickWTD(view: View) {
        lytTouchToHide.visibility = View.GONE
        mFromDate = Utils.getFirstDateOfWeek("dd-MMM-yyyy")!!
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        txtToDT.text = "$mFromDate to $mToDate"
        txtFromDT.text = "WTD"
        txtFromDT.visibility = View.VISIBLE
        mIndex = 1
        getPackageHistoryList(true)
    }

    fun clickMTD(view: View) {
        lytTouchToHide.visibility = View.GONE
        mFromDate = Utils.getFirstDateOfMonth("dd-MMM-yyyy")!!
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        txtToDT.text = "$mFromDate to $mToDate"
        txtFromDT.text = "MTD"
        txtFromDT.visibility = View.VISIBLE
        mIndex = 1
        getPackageHistoryList(true)
    }

    fun clickYTD(view: View) {
        lytTouchToHide.visibility = View.GONE
        // getYTD writes mFromDate itself, so it must run before the label is built.
        getYTD()
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        txtToDT.text = "$mFromDate to $mToDate"
        txtFromDT.text = "YTD"
        txtFromDT.visibility = View.VISIBLE
        mIndex = 1
        getPackageHistoryList(true)
    }

    fun clickOneMonth(view: View) {
        lytTouchToHide.visibility = View.GONE
        val pd = MonthYearPickerDialogMax()
        txtFromDT.visibility = View.GONE
        // The activity is the listener, so the chosen month comes back through onDateSet.
        pd.setListener(this, Calendar.getInstance().get(Calendar.YEAR), 2000, 1)
        pd.show(supportFragmentManager, "MonthYearPickerDialog")
    }

    // Financial year starts on 1st April
    private fun getYTD() {
        val mDate = Utils.getCurrentDate("dd-MMM-yyyy").split("-")
        // For example, in month "02" of year N the range starts at 01-Apr-(N-1); in month "05" it
        // starts at 01-Apr-N.
        mFromDate = when (Utils.getCurrentDate("MM")) {
            "01" -> "01-Apr-${mDate[2].toInt() - 1}"
            "02" -> "01-Apr-${mDate[2].toInt() - 1}"
            "03" -> "01-Apr-${mDate[2].toInt() - 1}"
            else -> "01-Apr-${mDate[2]}"
        }
    }

    fun clickCustom(view: View) {
        txtFromDT.visibility = View.GONE
        lytTouchToHide.visibility = View.GONE
        val intent = Intent(this, PickDateActivity::class.java)
        intent.putExtra("viewType", "PickDate")
        // PickDateActivity is expected to return result code 888 with the range, which
        // onActivityResult handles.
        startActivityForResult(intent, 888, animBundleFIO())
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The day is set to 1 before the month changes so that a current day such as 31 cannot
        // roll the date into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // The picker's month is treated as 1-based: for example, 3 becomes Calendar index 2, which
        // is March.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.YEAR, year)
        mFromDate = "01-" + SimpleDateFormat("MMM-yyyy").format(calendar.time)
        // The end date is the month's last day joined to the same MMM-yyyy text; for example,
        // month 2 of a year divisible by 4 gives "29-Feb-" plus that year.
        mToDate = getMonthTotalDays(SimpleDateFormat("MM").format(calendar.time).toInt(), SimpleDateFormat("yyyy").format(calendar.time).toInt()) + "-" + SimpleDateFormat("MMM-yyyy").format(calendar.time)
        txtToDT.text = "$mFromDate to $mToDate"
        mIndex = 1
        getPackageHistoryList(true)
    }

    private fun getMonthTotalDays(month: Int, year: Int): String {
        return when (month) {
            4, 6, 9, 11 -> {
                "30"
            }
            2 -> {
                // Any year divisible by 4 gets 29 days in February.
                if (year % 4 == 0) {
                    "29"
                } else {
                    "28"
                }
            }
            else -> {
                "31"
            }
        }
    }

}

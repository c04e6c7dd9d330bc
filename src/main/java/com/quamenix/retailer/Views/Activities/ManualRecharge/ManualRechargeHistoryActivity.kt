/*
 * Shows a paged, date-filtered history of manual recharge records with summary totals and counts.
 * onCreate sets a month-to-date range, builds the view models and calls getManualRechargeList,
 * which waits for the stored user token and then requests page mIndex of 30 records for mFromDate
 * to mToDate. Each response refreshes the totals through bindStats and fills or extends the list.
 * Every date filter resets mIndex to 1 and reloads. The scroll listener instead advances mIndex,
 * using mItemSizeIndex and isLoading to decide whether another page may exist.
 */
package com.quamenix.retailer.Views.Activities.ManualRecharge

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.WalletTransactionListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.MonthYearPickerDialogMax
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.ManualRechargeViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.ReportsTab.PickDateActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements OnDateSetListener so that clickOneMonth can pass this activity to the month-year
 * picker, which reports the chosen month back through onDateSet.
 */
class ManualRechargeHistoryActivity : BaseActivity(),
    DatePickerDialog.OnDateSetListener {

    /**
     * Created only in setList when page 1 returns rows; later pages are appended through this same
     * instance.
     */
    lateinit var mAdapter: WalletTransactionListAdapter
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: ManualRechargeViewModel

    /**
     * Both range bounds are dd-MMM-yyyy strings sent as they are to the server, except that a
     * custom range uses whatever strings PickDateActivity returns.
     */
    var mFromDate: String = ""
    var mToDate: String = ""
    /**
     * Row count of the last non-empty page. Since pages hold 30 rows, a value of 29 or more is
     * taken to mean more pages may follow.
     */
    var mItemSizeIndex: Int = 0
    /**
     * One-based page number. It is reset to 1 by every filter change and stepped back after a
     * failed request.
     */
    var mIndex: Int = 1
    /**
     * Set to true whenever a response arrives and cleared just before the next page is requested,
     * so one bottom-of-scroll event cannot queue several page loads.
     */
    var isLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_recharge_history)

        // The !! throws if the helper returns null, so the screen cannot open without a
        // first-of-month date.
        mFromDate = Utils.getFirstDateOfMonth("dd-MMM-yyyy")!!
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<TextView>(R.id.txtToDT).text = "$mFromDate to $mToDate"
        findViewById<TextView>(R.id.txtSpecialTxt).text = "MTD"
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.VISIBLE



        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        // Placeholder count until the first response replaces it with totalRecords.
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Manual Recharge (0)"
        findViewById<ElasticImageView>(R.id.imgRightViewTwo).setOnClickListener {
            startActivityForResult(Intent(this,
                ManualRechargeActivity::class.java), 111, animBundleFIO())
        }

        findViewById<LinearLayout>(R.id.lytTouchToHide).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        }

        // create() on the factory builds new view model instances directly rather than through a
        // ViewModelProvider store, so they are not shared with other screens and not kept across
        // configuration changes.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(ManualRechargeViewModel::class.java)
        // init must run before the first getManualRechargeList call, which uses this view model.
        mViewModel.init(this)

        getManualRechargeList(true)

        // Load the next page once the scroll view reaches its bottom
        val scroll = findViewById<NestedScrollView>(R.id.nstdScrollview)
        // Fires on every scroll change. diff is 0 only when the bottom of the last child lines up
        // exactly with the bottom of the visible area.
        scroll.viewTreeObserver.addOnScrollChangedListener {
            val view = scroll.getChildAt(scroll.childCount - 1)
            val diff = view.bottom - (scroll.height + scroll.scrollY)

            if (diff == 0) {
                AppLog.printLog("ItemSize", mItemSizeIndex)
                // Example: the last page returned 30 rows and its response has arrived, so mIndex
                // goes from 1 to 2. A page of 20 rows fails the size test and stops further
                // paging.
                if (mItemSizeIndex >= 29 && isLoading) {
                    isLoading = false
                    mIndex += 1
                    getManualRechargeList(true)
                    AppLog.printLog("CallNextIndex1")
                }
            }
        }
    }

    /**
     * Layout click handler that opens the same add screen as imgRightViewTwo, with request code
     * 111.
     */
    fun clickAddMoney(view: View) {
        startActivityForResult(Intent(this,
            ManualRechargeActivity::class.java), 111, animBundleFIO())
    }

    /**
     * Toggles the filter panel; tapping the panel itself also hides it.
     */
    fun clickOpenDateFilter(view: View) {
        if (findViewById<LinearLayout>(R.id.lytTouchToHide).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        }
    }

    /**
     * Today's filter uses the current date for both bounds and hides the period tag.
     */
    fun clickToDay1(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        mFromDate = Utils.getCurrentDate("dd-MMM-yyyy")
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<TextView>(R.id.txtToDT).text = "Today"
        mIndex = 1
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.GONE
        getManualRechargeList(true)
    }

    /**
     * Week-to-date runs from the date Utils.getFirstDateOfWeek gives up to today.
     */
    fun clickWTD(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.VISIBLE
        mFromDate = Utils.getFirstDateOfWeek("dd-MMM-yyyy")!!
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<TextView>(R.id.txtToDT).text = "$mFromDate to $mToDate"
        mIndex = 1
        findViewById<TextView>(R.id.txtSpecialTxt).text = "WTD"
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.VISIBLE
        getManualRechargeList(true)
    }

    fun clickMTD(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        mFromDate = Utils.getFirstDateOfMonth("dd-MMM-yyyy")!!
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<TextView>(R.id.txtToDT).text = "$mFromDate to $mToDate"
        mIndex = 1
        findViewById<TextView>(R.id.txtSpecialTxt).text = "MTD"
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.VISIBLE
        getManualRechargeList(true)
    }

    fun clickYTD(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        // getYTD writes mFromDate, so it has to run before the label below is built.
        getYTD()
        mToDate = Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<TextView>(R.id.txtToDT).text = "$mFromDate to $mToDate"
        mIndex = 1
        findViewById<TextView>(R.id.txtSpecialTxt).text = "YTD"
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.VISIBLE
        getManualRechargeList(true)
    }

    /**
     * Only opens the month picker. The range and the reload happen later in onDateSet, once a
     * month is chosen.
     */
    fun clickOneMonth(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        val pickerDialog = MonthYearPickerDialogMax()
        pickerDialog.setListener(
            this,
            Calendar.getInstance()[Calendar.YEAR],
            2000,
            1
        )
        pickerDialog.show(supportFragmentManager, "MonthYearPickerDialog")
        findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.GONE
    }

    // Financial year starts on 1st April; Jan-Mar belong to the previous year's period
    private fun getYTD() {
        val EDate = Utils.getCurrentDate("dd-MMM-yyyy")
        val mDate = EDate.split("-")

        when(Utils.getCurrentDate("MM")) {
            "01"-> mFromDate = "01-Apr-${mDate[2].toInt()-1}"
            "02"-> mFromDate = "01-Apr-${mDate[2].toInt()-1}"
            "03"-> mFromDate = "01-Apr-${mDate[2].toInt()-1}"
            else-> mFromDate = "01-Apr-${mDate[2]}"
        }
    }

    /**
     * Opens PickDateActivity with request code 888. The chosen bounds come back through
     * onActivityResult.
     */
    fun clickCustom(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        val mIntent = Intent(this, PickDateActivity::class.java)
        mIntent.putExtra("viewType", "PickDate")
        startActivityForResult(mIntent, 888, animBundleFIO())
    }

    /**
     * month is treated as 1-based, since the code subtracts 1 to fit Calendar's 0-based months.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = java.util.Date()

        // Forcing day 1 keeps the current day, such as the 31st, from rolling the chosen month
        // over into the next one.
        calendar[Calendar.DATE] = 1
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.YEAR] = year
        val dt = calendar.time
        // SimpleDateFormat uses the device's default locale, so the MMM month name follows that
        // locale.
        mFromDate = "01"+"-"+SimpleDateFormat("MMM-yyyy").format(dt)
        // The end bound is the month's last day number plus the same month-year text. For example,
        // April gives "30-" followed by April's month-year.
        mToDate = getMonthTotalDays(SimpleDateFormat("MM").format(dt).toInt(),SimpleDateFormat("yyyy").format(dt).toInt())+"-"+SimpleDateFormat("MMM-yyyy").format(dt)

        findViewById<TextView>(R.id.txtToDT).text = "$mFromDate to $mToDate"
        mIndex = 1
        getManualRechargeList(true)
    }

    /**
     * Returns the day count as text. February gets 29 in any year divisible by 4, and any month
     * number outside 1 to 12 falls to the 31 branch.
     */
    private fun getMonthTotalDays(mMonth: Int, mYear: Int): String {
        val total: Int
        when (mMonth) {

            2 -> total = when {
                ((mYear%4)==0) -> 29
                else -> 28
            }

            1,
            3,
            5,
            7,
            8,
            10,
            12 -> total = 31

            4,
            6,
            9,
            11 -> total = 30

            else -> total = 31
        }

        return total.toString()
    }

    private fun getManualRechargeList(showLoader: Boolean) {
        // Removing earlier observers first keeps repeated calls from stacking observers on the
        // user-details LiveData. Otherwise every later change to that LiveData would send one
        // request per past call.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this){ udRes->
            if (!udRes.tokenKey.equals("",true)) {
                mViewModel.getManualRechargeList(
                    udRes.tokenKey,
                    mIndex.toString(),
                    "30",
                    mFromDate,
                    mToDate,
                    showLoader
                )!!.observe(this){
                    // On success the totals and title are refreshed for every page, and isLoading
                    // is set so scrolling may fetch the next page. Page 1 replaces the list, while
                    // later pages append to it.
                    if (!it.hasErrors) {
                        bindStats(it.response)
                        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Manual Recharge (" + it.response.totalRecords + ")"
                        isLoading = true
                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            mItemSizeIndex = it.response.objLst.size
                            if (mIndex == 1) setList(it.response.objLst) else mAdapter.addList(it.response.objLst)
                        } else if (mIndex == 1) {
                            findViewById<RecyclerView>(R.id.rvRechargeHistory).visibility = View.GONE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                        }
                    } else{
                        // On error the stats are zeroed and mIndex is stepped back, so the next
                        // bottom-of-scroll event requests the same page again.
                        showToast(it.errors)
                        clearStats()
                        if (mIndex > 1) mIndex -= 1
                        isLoading = true
                    }
                }
            }
        }
    }

    /**
     * Resets every total and count to zero; the error path of getManualRechargeList uses it.
     */
    fun clearStats() {

        findViewById<TextView>(R.id.txtUnderReviewAmt).text = "INR 0.0"
        findViewById<TextView>(R.id.txtFailedAmt).text = "INR 0.0"
        findViewById<TextView>(R.id.txtSuccessAmt).text = "INR 0.0"
        findViewById<TextView>(R.id.txtTotalAmt).text = "INR 0.0"
        findViewById<TextView>(R.id.txtApproveAmt).text = "INR 0.0"

        findViewById<TextView>(R.id.txtApproveCount).text = "0"
        findViewById<TextView>(R.id.txtUnderReviewCount).text = "0"
        findViewById<TextView>(R.id.txtSuccessCount).text = "0"
        findViewById<TextView>(R.id.txtFailedCount).text = "0"
        findViewById<TextView>(R.id.txtTotalCount).text = "0"
    }

    /**
     * Server totals map to the cards as follows: totalClaimed goes to under review, totalPaid to
     * success and totalRejected to failed. Amounts go through Utils.removeDot with an "INR "
     * prefix, and counts go through Utils.removeDotQty. Each null field falls back to a zero text,
     * but a null approved amount shows "0" without the prefix.
     */
    @SuppressLint("SetTextI18n")
    fun bindStats(mData: ApiResponseModels.ManualRechargeListResponse.Response) {

        if (mData.totalClaimed != null)
            findViewById<TextView>(R.id.txtUnderReviewAmt).text = "INR " + Utils.removeDot(mData.totalClaimed)
        else findViewById<TextView>(R.id.txtUnderReviewAmt).text = "INR 0.0"

        if (mData.totalPaid != null)
            findViewById<TextView>(R.id.txtSuccessAmt).text = "INR " + Utils.removeDot(mData.totalPaid)
        else findViewById<TextView>(R.id.txtSuccessAmt).text = "INR 0.0"

        if (mData.totalRejected != null)
            findViewById<TextView>(R.id.txtFailedAmt).text = "INR " + Utils.removeDot(mData.totalRejected)
        else findViewById<TextView>(R.id.txtFailedAmt).text = "INR 0.0"

        if (mData.totalApproved != null)
            findViewById<TextView>(R.id.txtApproveAmt).text = "INR " + Utils.removeDot(mData.totalApproved)
        else findViewById<TextView>(R.id.txtApproveAmt).text = "0"

        if (mData.totalAmount != null)
            findViewById<TextView>(R.id.txtTotalAmt).text = "INR " + Utils.removeDot(mData.totalAmount)
        else findViewById<TextView>(R.id.txtTotalAmt).text = "INR 0.0"


        if (mData.totalClaimedCount != null)
            findViewById<TextView>(R.id.txtUnderReviewCount).text = Utils.removeDotQty(mData.totalClaimedCount)
        else findViewById<TextView>(R.id.txtUnderReviewCount).text = "0"

        if (mData.totalPaidCount != null)
            findViewById<TextView>(R.id.txtSuccessCount).text = Utils.removeDotQty(mData.totalPaidCount)
        else findViewById<TextView>(R.id.txtSuccessCount).text = "0"

        if (mData.totalApprovedCount != null)
            findViewById<TextView>(R.id.txtApproveCount).text = Utils.removeDotQty(mData.totalApprovedCount)
        else findViewById<TextView>(R.id.txtApproveCount).text = "0"

        if (mData.totalRejectedCount != null)
            findViewById<TextView>(R.id.txtFailedCount).text = Utils.removeDotQty(mData.totalRejectedCount)
        else findViewById<TextView>(R.id.txtFailedCount).text = "0"

        if (mData.totalCount != null)
            findViewById<TextView>(R.id.txtTotalCount).text = Utils.removeDotQty(mData.totalCount)
        else findViewById<TextView>(R.id.txtTotalCount).text = "0"
    }

    /**
     * Builds a new adapter each time page 1 loads. The click callback gets the row position and
     * sends the item at that position of mList to TransactionCompleteActivity as "mModel", with
     * request code 111.
     */
    private fun setList(mList: ArrayList<ApiResponseModels.ManualRechargeListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvRechargeHistory).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvRechargeHistory).layoutManager = LinearLayoutManager(this)
        mAdapter = WalletTransactionListAdapter(mList){
            val mIntent = Intent(this, TransactionCompleteActivity::class.java)
            mIntent.type = "View"
            mIntent.putExtra("mModel", mList[it])
            startActivityForResult(mIntent, 111, animBundleFIO())
        }
        findViewById<RecyclerView>(R.id.rvRechargeHistory).adapter = mAdapter
    }

    /**
     * The branches test resultCode, not requestCode. A result code of 111 reloads page 1 with the
     * current range. A result code of 888 with data takes a custom range from the extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 111) {
            mIndex = 1
            getManualRechargeList(true)
        }

        if (resultCode == 888) {
            if (data != null) {
                // The !! throws if the returning screen omits either date extra.
                mToDate = data.getStringExtra("mToDate")!!
                mFromDate = data.getStringExtra("mFromDate")!!

                findViewById<TextView>(R.id.txtFromDT).text = "Custom"
                findViewById<TextView>(R.id.txtToDT).text = "$mFromDate - $mToDate"
                mIndex = 1
                getManualRechargeList(true)
                findViewById<TextView>(R.id.txtSpecialTxt).visibility = View.GONE
            }
        }
    }
}

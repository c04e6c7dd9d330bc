/*
 * Lists daily earnings for one month and one payment mode. The data comes from MyEarningViewModel,
 * using the user token read from UserDetailViewModel. onCreate takes the mode from the intent and
 * starts at the current month. initListApi then observes the stored user and, once a token exists,
 * requests and shows that month's entries. A month picked in the dialog arrives in onDateSet,
 * which rewrites mMonthYear and reloads, and tapping an entry opens its end-of-day summary.
 */
package com.quamenix.retailer.Views.Activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.MyEarningAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.MonthYearPickerDialogMax
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MyEarningViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.DeliverySchedule.EndDaySummaryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_earning.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MyEarningActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    /**
     * Month key in "MMM-yyyy" form; initListApi puts "01-" in front of it to send the first day of
     * that month.
     */
    var mMonthYear: String = ""
    var payMode: String = "0"
    lateinit var mViewModel: MyEarningViewModel
    lateinit var mUserDbVM: UserDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_earning)

        imgBack.setOnClickListener { finish() }

        txtDashboardDate.text = Utils.getCurrentDate("MMM yyyy")
        // The intent must carry "payMode"; without it, the !! throws. "0" gives the prepaid title
        // below and any other value the COD title. The same string is sent to the API and to the
        // summary screen.
        payMode = intent.getStringExtra("payMode")!!

        mMonthYear = Utils.getCurrentDate("MMM-yyyy")

        // Calling the factory's create directly builds new ViewModel instances that
        // ViewModelProvider's store does not keep.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(MyEarningViewModel::class.java)
        mViewModel.init(this)

        initListApi()

        txtClickRetryApi.setOnClickListener {
            initListApi()
        }

        if (payMode.equals("0", true)) {
            txtPageTitle.text = "Prepaid Sales"
        } else {
            txtPageTitle.text = "COD Sales"
        }
    }

    private fun showNoInternet() {
        if (Utils.isConnected(this)) {
            lytNetworkConnected.visibility = View.VISIBLE
            lytNoInternet.visibility = View.GONE
        } else {
            lytNetworkConnected.visibility = View.GONE
            lytNoInternet.visibility = View.VISIBLE
        }
    }

    private fun initListApi() {
        showNoInternet()
        // Removing this activity's earlier observers first stops retries and month changes from
        // piling up observers, each of which would send another request when the user record
        // emits.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { mData ->
            if (!mData.tokenKey.equals("", true)) {
                mViewModel.getMyEarning(mData.tokenKey, "01-" + mMonthYear, payMode)!!.observe(this, Observer { mEarning ->
                    if (!mEarning.hasErrors) {
                        if (mEarning.response != null && mEarning.response.size > 0) {
                            setMyEarningList(mEarning.response)
                        } else {
                            rvMyEarning.visibility = View.GONE
                            txtEmptyView.visibility = View.VISIBLE
                        }
                    }
                })
            }
        })
    }

    private fun setMyEarningList(mList: ArrayList<ApiResponseModels.MyEarningResponse.Response>) {
        rvMyEarning.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        // The layout manager and adapter are rebuilt on every load; the click lambda gets the
        // tapped position and uses it to index mList.
        rvMyEarning.layoutManager = LinearLayoutManager(this)
        rvMyEarning.adapter = MyEarningAdapter(mList) {
            val intent = Intent(this@MyEarningActivity, EndDaySummaryActivity::class.java)
            intent.putExtra("mDate", mList[it].dayEndDate)
            intent.putExtra("eodID", mList[it].eodID)
            intent.putExtra("via", "Earning")
            intent.putExtra("payMode", payMode)
            startActivityForResult(intent, 102, animBundleFIO())
        }
    }

    private fun getList(): ArrayList<String> {
        val mList = ArrayList<String>()
        mList.add("")
        mList.add("")
        mList.add("")
        mList.addAll(mList)
        return mList
    }

    fun clickChangeMonth(view: View) {
        val pd: MonthYearPickerDialogMax = MonthYearPickerDialogMax()
        pd.setListener(this, Calendar.getInstance().get(Calendar.YEAR), 2017, 1)
        pd.show(supportFragmentManager, "MonthYearPickerDialog")
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The day is set to 1 before the month so that a current day past the end of the picked
        // month cannot roll over. For example, on the 31st, picking month 4 would otherwise become
        // the first of month 5. The picker's month is treated as 1-based, so 4 becomes Calendar
        // index 3, and dayOfMonth is ignored.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.YEAR] = year
        val mDate = calendar.time

        txtDashboardDate.text = SimpleDateFormat("MMM yyyy").format(mDate)
        mMonthYear = SimpleDateFormat("MMM-yyyy").format(mDate)
        initListApi()
    }
}

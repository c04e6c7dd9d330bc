/*
 * Shows one day's orders under a horizontal strip of the days in the month, and lets the user
 * change the day by tapping the strip, picking from a date dialog, or resetting to tomorrow. Each
 * of these paths stores the day in mDate as "dd-MMM-yyyy", updates txtDate and the reset icon,
 * then calls initApiCall, which reads the stored user token and loads that day's orders. onCreate
 * fills mCalenderList before setMonthCalender builds mCalenderAdapter, and the reset and picker
 * handlers rely on both. Coming back from an order's detail screen with result code 123 reloads
 * the list.
 */
package com.quamenix.retailer.Views.Activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.MonthCalenderAdapter
import com.quamenix.retailer.Adapters.MyOrderCalenderListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.CenterLayoutManager
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.OrderItemDetailActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_order_calneder.*

import java.util.Calendar

class OrderCalenderActivity : BaseActivity() {

    /**
     * Set when a date arrives in the launch intent, so setMonthCalender selects that date in the
     * strip instead of only scrolling to tomorrow; reset clears it.
     */
    var isTrue: Boolean = false
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * The selected day, passed as both ends of the order query's date range, so each load covers
     * exactly one day.
     */
    var mDate = ""
    lateinit var mViewModel: MyOrderViewModel
    lateinit var mCalenderAdapter: MonthCalenderAdapter
    /**
     * Each entry's date is compared in "dd/MM/yyyy" form by every lookup below.
     */
    lateinit var mCalenderList: ArrayList<Utils.MonthCalender>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_calneder)

        imgBack.setOnClickListener {
            this.finish()
        }

        lytCalender.setOnClickListener {
            selectDate()
        }

        // A passed-in date becomes the selection, and the reset icon stays hidden only when that
        // date equals tomorrow under a case-insensitive string comparison.
        if (intent != null){
            mDate = intent.getStringExtra("mDate")!!
            isTrue = true
            txtDate.text = Utils.convertDateFormat("dd-MMM-yyyy", "MMM dd", mDate)
            if (mDate.equals(Utils.getTomorrowDate("dd-MMM-yyyy"),true)){
                imgReset.visibility = View.GONE
            }else{
                imgReset.visibility = View.VISIBLE
            }
        }else{
            mDate = Utils.getTomorrowDate("dd-MMM-yyyy")
            txtDate.text = Utils.getTomorrowDate("MMM dd")
            imgReset.visibility = View.GONE
        }
        // Reset returns the selection to tomorrow, reloads, then finds tomorrow's strip entry; the
        // selection is applied at once while the scroll is posted 200 ms later.
        imgReset.setOnClickListener {
            isTrue = false
            mDate = Utils.getTomorrowDate("dd-MMM-yyyy")
            txtDate.text = Utils.getTomorrowDate("MMM dd")
            initApiCall()
            var i = 0
            var size: Int = mCalenderList.size
            if (size > 0) {
                // The size check keeps this do-while from reading index 0 of an empty list, and
                // break stops it at the first matching entry.
                do {
                    val item = mCalenderList[i]
                    if (Utils.getTomorrowDate("dd/MM/yyyy").equals(item.date,true)) {
                        rvMonthCalender.postDelayed({
                            rvMonthCalender.smoothScrollToPosition(i)
                        },200)
                        mCalenderAdapter.selectPosition(i)
                        break
                    }
                } while (++i < size)
            }
            imgReset.visibility = View.GONE
        }
        // AndroidViewModelFactory.create builds a new instance on every call, so each onCreate
        // gets fresh view models rather than retained ones.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            MyOrderViewModel::class.java)
        mViewModel.init(this)

        mCalenderList = ArrayList()

        // Observable.just evaluates its argument straight away, so addAll runs on the calling
        // thread before subscribeOn applies, and the emitted value is addAll's Boolean result;
        // setMonthCalender then runs on the main thread when it is delivered.
        Observable.just(mCalenderList.addAll(Utils.printDatesInMonth()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    setMonthCalender()
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        initApiCall()
        txtClickRetryApi.setOnClickListener {
            initApiCall()
        }
    }

    /**
     * Switches between the connected and no-internet layouts from the current connectivity, so
     * each load and each retry refreshes it.
     */
    private fun showNoInternet() {
        if (Utils.isConnected(this)) {
            lytNetworkConnected.visibility = View.VISIBLE
            lytNoInternet.visibility = View.GONE
        } else {
            lytNetworkConnected.visibility = View.GONE
            lytNoInternet.visibility = View.VISIBLE
        }
    }

    private fun initApiCall() {
        showNoInternet()
        // Every call adds a new observer to the user-detail LiveData and, inside it, another to
        // the order result; nothing is requested while the token is empty, and the first api
        // user's loginKey is used.
        mUserDbVM.getMUserDetailDB()!!.observe(this) { it1 ->
            if (!it1.tokenKey.equals("", true)) {
                mViewModel.getOrderOnceList(
                    it1.tokenKey, it1.appApiuserLst[0]!!.loginKey, "0",
                    mDate, mDate, "1", "50",""
                )!!.observe(this) {
                    // A response with errors leaves visibility as it was, so the previous day's
                    // list stays on screen; a null or empty objLst shows the empty view and hides
                    // the delivery charge.
                    if (!it.hasErrors) {
                        if (it.response.objLst != null && it.response.objLst.size > 0){
                            setList(it.response.objLst)
                            txtDeliveryCharge.visibility = View.VISIBLE
                            rvItemList.visibility = View.VISIBLE
                            txtEmptyView.visibility = View.GONE
                        }else{
                            rvItemList.visibility = View.GONE
                            txtDeliveryCharge.visibility = View.GONE
                            txtEmptyView.visibility = View.VISIBLE
                        }

                    }
                }
            }
        }
    }

    /**
     * The dialog opens on today, and only days within one calendar month before or after now can
     * be picked.
     */
    private fun selectDate() {
        val cal = Calendar.getInstance() // Get Current Date
        val mYear = cal.get(Calendar.YEAR)
        val mMonth = cal.get(Calendar.MONTH)
        val mDay = cal.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog =
            DatePickerDialog(this, { view1: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                cal[Calendar.YEAR] = year
                cal[Calendar.MONTH] = month
                cal[Calendar.DAY_OF_MONTH] = dayOfMonth
                // The string from Utils.date_in_yyyy_MM_dd is parsed with the pattern "dd-MM-yyyy"
                // here, then reformatted for display and for mDate.
                txtDate.text = Utils.convertDateFormat("dd-MM-yyyy","MMM dd", Utils.date_in_yyyy_MM_dd(cal.time))
                mDate =Utils.convertDateFormat("dd-MM-yyyy","dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(cal.time))!!
                initApiCall()
                if (mDate.equals(Utils.getTomorrowDate("dd-MMM-yyyy"), true)){
                    imgReset.visibility = View.GONE
                }else{
                    imgReset.visibility = View.VISIBLE
                }
                var i = 0
                val size: Int = mCalenderList.size
                if (size > 0) {
                    do {
                        val item = mCalenderList[i]
                        // The picked day is compared in "dd/MM/yyyy" form; a day outside the
                        // strip's month matches nothing, so the strip keeps its old selection
                        // while the order list still changes.
                        if (Utils.convertDateFormat("dd-MM-yyyy","dd/MM/yyyy", Utils.date_in_yyyy_MM_dd(cal.time)).equals(item.date,true)) {
                            rvMonthCalender.postDelayed({
                                rvMonthCalender.smoothScrollToPosition(i)
                            },200)

                            mCalenderAdapter.selectPosition(i)
                            break
                        }
                    } while (++i < size)
                }
            },
                mYear,
                mMonth,
                mDay
            )
        // Both limits are computed from the current time, so the allowed range moves with the
        // clock, not with the selected day.
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.MONTH, 1)
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.MONTH, -1)
        // Set DatePickerDialog Min and Max Date
        datePickerDialog.datePicker.minDate = minDate.timeInMillis
        datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
        // Show Date Picker Dialog
        datePickerDialog.show()
    }

    /**
     * The layout manager and adapter are rebuilt on every load; a tap sends the tapped ObjLst as
     * "itemModel" and starts the detail screen with request code 123.
     */
    fun setList(mList: ArrayList<ApiResponseModels.OrderOnceListResponse.Response.ObjLst>) {
        rvItemList.layoutManager = LinearLayoutManager(this)
        rvItemList.adapter = MyOrderCalenderListAdapter(mList) {
            val intent = Intent(this, OrderItemDetailActivity::class.java)
            intent.putExtra("itemModel", mList[it])
            startActivityForResult(intent,123,animBundleFIO())
        }
    }

    /**
     * Only the result code is checked, so the list reloads when the detail screen finishes with
     * 123, and any other result leaves it unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 123){
            initApiCall()
        }
    }

    private fun setMonthCalender() {
        rvMonthCalender.layoutManager = CenterLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The callback gets the tapped position, scrolls to it after 200 ms, and converts that
        // entry's "dd/MM/yyyy" date into mDate's "dd-MMM-yyyy" form before reloading.
        mCalenderAdapter = MonthCalenderAdapter(mCalenderList, rvMonthCalender) {
            rvMonthCalender.postDelayed({
                rvMonthCalender.smoothScrollToPosition(it)
            },200)
            mDate = Utils.convertDateFormat("dd/MM/yyyy","dd-MMM-yyyy", mCalenderList[it].date)!!
            if (mDate.equals(Utils.getTomorrowDate("dd-MMM-yyyy"), true)){
                imgReset.visibility = View.GONE
            }else{
                imgReset.visibility = View.VISIBLE
            }
            txtDate.text = Utils.convertDateFormat("dd/MM/yyyy","MMM dd", mCalenderList[it].date)!!
            initApiCall()

        }
        rvMonthCalender.adapter = mCalenderAdapter
        // With a launch date, the matching entry is found by converting each strip date to
        // "dd-MMM-yyyy", then selected and scrolled to after 400 ms. Without one, the strip only
        // scrolls to tomorrow and selectPosition is not called.
        if (isTrue){
            var i = 0
            val size: Int = mCalenderList.size
            if (size > 0) {
                do {
                    val item = mCalenderList[i]
                    if (Utils.convertDateFormat("dd/MM/yyyy","dd-MMM-yyyy", item.date)!!.equals(mDate,true)) {
                        rvMonthCalender.postDelayed({
                            rvMonthCalender.smoothScrollToPosition(i)
                        },400)

                        mCalenderAdapter.selectPosition(i)
                        break
                    }
                } while (++i < size)
            }
        }else{
            var i = 0
            val size: Int = mCalenderList.size
            if (size > 0) {
                do {
                    val item = mCalenderList[i]
                    if (Utils.getTomorrowDate("dd/MM/yyyy").equals(item.date,true)) {
                        rvMonthCalender.postDelayed({
                            rvMonthCalender.smoothScrollToPosition(i)
                        },400)
                        break
                    }
                } while (++i < size)
            }
        }

    }


}

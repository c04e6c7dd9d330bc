/*
 * Shows a paged, searchable list of complaints and a four-slice pie chart of complaint counts by
 * age, titled "resolved" or "open" from the "type" extra. onCreate builds both view models and
 * starts the first load. getOpenComplaintList waits for the stored user record to supply a token,
 * then observes the view model's response for the current page. The scroll listener, the search
 * box and the response callback share the page state in mIndex, mItemSizeIndex, isLoading and
 * mSearchTxt. Page 1 replaces the adapter through setList, later pages append through addList, and
 * returning from a detail screen with result code 123 reloads page 1.
 */
package com.quamenix.retailer.Views.Activities.CustomerComplaint

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.R
import com.quamenix.retailer.Adapters.OpenComplaintListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ViewModel.OpenComplaintViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.android.synthetic.main.activity_open_complaints.*

class OpenComplaintsActivity : BaseActivity() {

    lateinit var mUDVModel: UserDetailViewModel
    lateinit var mViewModel: OpenComplaintViewModel
    lateinit var mAdapter: OpenComplaintListAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    // Set true when a successful response arrives and cleared when the scroll listener asks for
    // the next page, so only one next-page request goes out until a response returns.
    var isLoading = false
    // Size of the last non-empty page. The scroll listener compares it with 29, so with the limit
    // of 30 a full page of 30 allows paging to go on, while a page of 12 stops it.
    var mItemSizeIndex = 0
    var mItemLimit = 30
    // One-based page number sent with each request; it is reset to 1 whenever the list must be
    // rebuilt from the start.
    var mIndex = 1
    var mSearchTxt = ""
    // Sent with every request; the value "1", in any letter case, also selects the
    // resolved-complaints title.
    var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_complaints)
        initToolbar()

        // The !! makes the activity throw if it is started without a "type" extra.
        type = intent.getStringExtra("type")!!
        if (type.equals("1", true)) {
            txtPageTitle.text = getString(R.string.nav_resolved_complaint)
        } else {
            txtPageTitle.text = getString(R.string.open_complaints)

        }
        mUDVModel = AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application)
            .create(OpenComplaintViewModel::class.java)
        mViewModel.init(this)

        mLayoutManager = LinearLayoutManager(this)

        // The first load passes true, so progressShow is not made visible here; searches and later
        // pages pass false and show it.
        getOpenComplaintList(true)

        rvComplaintList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The last attached child is the bottom-most visible row. A diff of 0 means its
                // bottom lines up exactly with the visible bottom, that is, the list is scrolled
                // to its end.
                val view: View = rvComplaintList.getChildAt(rvComplaintList.childCount - 1)
                val diff: Int = view.bottom - (rvComplaintList.height + rvComplaintList.scrollY)
                if (diff == 0) {
                    // Example: after a first page of 30 items with its response received, the next
                    // page is requested and mIndex goes from 1 to 2.
                    if (mItemSizeIndex >= 29 && isLoading) {
                        isLoading = false
                        mIndex += 1
                        getOpenComplaintList(false)
                    }
                }
            }
        })
    }

    /** init Header */
    private fun initToolbar() {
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
            // Clearing the text fires afterTextChanged with length 0, which reloads the unfiltered
            // list from page 1.
            edtSearchText.setText("")
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Every edit, including each keystroke, restarts from page 1 with the trimmed
                // text.
                when (edtSearchText.text.toString().length) {
                    0 -> {
                        mIndex = 1
                        mSearchTxt = ""
                        getOpenComplaintList(false)
                    }
                    else -> {
                        mIndex = 1
                        mSearchTxt = edtSearchText.text.toString().trim()
                        getOpenComplaintList(false)
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    /** get List */
    private fun getOpenComplaintList(showLoader: Boolean) {

        if (!showLoader) {
            progressShow.visibility = View.VISIBLE
        }
        // Earlier observers are removed first, so each change to the user record triggers one
        // request rather than one for every past call.
        mUDVModel.mUserDetailDB!!.removeObservers(this)
        mUDVModel.mUserDetailDB!!.observe(this, Observer {
            // A request is made only once the stored token is non-empty.
            if (!it.tokenKey.equals("", true)) {
                // The page number is captured when the request is made, so the callback can drop
                // responses that arrive after mIndex has moved on.
                val page = mIndex
                mViewModel.getOpenComplaintList(showLoader, it.tokenKey, page.toString(),
                        mItemLimit.toString(), mSearchTxt, type)!!.observe(this, Observer {
                    // A response for a page other than the current one is ignored.
                    if (page != mIndex) return@Observer
                    progressShow.visibility = View.GONE
                    if (!it.hasErrors) {
                        isLoading = true
                        // The four counts arrive as strings. They are shown as they are and parsed
                        // to floats for the chart.
                        txtCount24Hrs.text = it.response.twentyFourHoursCount
                        txtCount48Hrs.text = it.response.fourtyTwoHoursCount
                        txtCount72Hrs.text = it.response.seventyTwoHoursCount
                        txtCount72HrsPlus.text = it.response.seventyTwoHoursPluseCount

                        setPieChartData(it.response.twentyFourHoursCount, it.response.fourtyTwoHoursCount,
                                it.response.seventyTwoHoursCount, it.response.seventyTwoHoursPluseCount)

                        if (it.response.objLst != null && it.response.objLst.size > 0) {

                            mItemSizeIndex = it.response.objLst.size

                            // Page 1 rebuilds the adapter, which also restores the list after the
                            // empty view was shown; later pages append to the existing adapter.
                            if (mIndex == 1) {
                                setList(it.response.objLst)
                            } else {
                                mAdapter.addList(it.response.objLst)
                            }
                        } else {
                            // An empty later page keeps the rows already shown. Only an empty
                            // first page switches to the empty view.
                            if (mIndex == 1) {
                                rvComplaintList.visibility = View.GONE
                                txtEmptyView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        rvComplaintList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /** On Activity Result */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123 matches the request code used in setList. Only resultCode is checked, so requestCode
        // is not looked at.
        if (resultCode == 123) {
            mIndex = 1
            getOpenComplaintList(true)
        }
    }

    /** set Data List */
    private fun setList(mList: ArrayList<ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst>) {
        rvComplaintList.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
        rvComplaintList.layoutManager = mLayoutManager
        // The click callback receives a position, which is used as an index into the same list
        // that was given to the adapter.
        mAdapter = OpenComplaintListAdapter(mList) {

            val intent = Intent(this, ComplaintDetailsActivity::class.java)
            intent.putExtra("itemModel", mList[it])
            startActivityForResult(intent, 123, animBundleFIO())
        }
        rvComplaintList.adapter = mAdapter
    }

    /** set Pie Chart Data */
    private fun setPieChartData(
            twentyFourHoursCount: String,
            fourtyTwoHoursCount: String,
            seventyTwoHoursCount: String,
            seventyTwoHoursPluseCount: String
    ) {
        val values: MutableList<PieEntry> = mutableListOf()
        val colors = ArrayList<Int>()
        // toFloat throws NumberFormatException for any count string that is not numeric. Entries
        // and colors are added in pairs, so the slice at index i gets colors[i].
        values.add(PieEntry(twentyFourHoursCount.toFloat(), "24 Hrs"))
        colors.add(resources.getColor(R.color.colorRed))
        values.add(PieEntry(fourtyTwoHoursCount.toFloat(), "48 Hrs"))
        colors.add(resources.getColor(R.color.colorOrange))
        values.add(PieEntry(seventyTwoHoursCount.toFloat(), "72 Hrs"))
        colors.add(resources.getColor(R.color.colorBlue))
        values.add(PieEntry(seventyTwoHoursPluseCount.toFloat(), "72 Hrs+"))
        colors.add(resources.getColor(R.color.colorGreen))

        // The empty label gives the data set no legend title.
        val dataSet = PieDataSet(values, "")
        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        pieChart.data = data

        // Values are not drawn on the slices, so the chart shows only colored proportions.
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 2f
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 10f
        dataSet.sliceSpace = 2f

        pieChart.setUsePercentValues(false)
        pieChart.setDrawEntryLabels(false)
        pieChart.isDrawHoleEnabled = false
        pieChart.description.isEnabled = false
        pieChart.setEntryLabelColor(R.color.colorBlack)
        // The slices animate in over 1000 milliseconds with ease-in-out easing, on every
        // successful response.
        pieChart.animateY(1000, Easing.EaseInOutQuad)
    }

    fun clickChangeDate(view: View) {

    }

    fun clickOpenFilter(view: View) {

    }
}

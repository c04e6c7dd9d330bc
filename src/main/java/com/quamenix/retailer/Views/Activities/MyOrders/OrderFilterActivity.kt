/*
 * Filter screen. onCreate restores the previous dates and status, and builds the status list from
 * two parallel string arrays. The pickers write dates straight into the text views, and apply
 * reads them back from there. Clear only resets the screen; nothing is returned until apply is
 * pressed.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.FiltersListItemAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_filter.*

/**
 * Filter of MyOrdersActivity: a delivery date range ("dd-MMM-yyyy", either end may stay empty) and
 * one order status; hands them back under result code 104, status "-1" when none is chosen.
 */
class OrderFilterActivity : BaseActivity() {

    lateinit var mAdapter: FiltersListItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_filter)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = getString(R.string.order_filter_title)

        txtFromDate.text = intent.getStringExtra("mFromDate") ?: ""
        txtToDate.text = intent.getStringExtra("mToDate") ?: ""

        val mList = ArrayList<ApiResponseModels.CustomModel>()
        val names = resources.getStringArray(R.array.order_filter_status_names)
        val ids = resources.getStringArray(R.array.order_filter_status_ids)
        // The loop runs over the names, so an ids array shorter than the names array throws.
        for (i in names.indices) {
            mList.add(ApiResponseModels.CustomModel(names[i], ids[i], false))
        }
        mAdapter = FiltersListItemAdapter(mList) {}
        rvStatusList.layoutManager = LinearLayoutManager(this)
        rvStatusList.adapter = mAdapter
        // The status passed in is selected again; a null extra is passed to the adapter unchanged.
        mAdapter.selectedPos(intent.getStringExtra("mStatusId"))
    }

    fun clickToPickFromDate(view: View) {
        // The chosen date goes into the text view, and clickToApplyFilter returns it from there.
        Utils.getDateTillToday(this, "dd-MM-yyyy", "dd-MMM-yyyy", txtFromDate)
    }

    fun clickToPickToDate(view: View) {
        Utils.getDateTillToday(this, "dd-MM-yyyy", "dd-MMM-yyyy", txtToDate)
    }

    fun clickToClearFilter(view: View) {
        txtFromDate.text = ""
        txtToDate.text = ""
        // This also clears the status selection, so applying right afterwards sends "-1" with
        // empty dates.
        mAdapter.clearList()
    }

    fun clickToApplyFilter(view: View) {
        val pos = mAdapter.getSelectedPos()
        val data = Intent()
        data.putExtra("Status", "done")
        data.putExtra("mFromDate", txtFromDate.text.toString())
        data.putExtra("mToDate", txtToDate.text.toString())
        // With no row selected, pos is -1 and "-1" is sent; otherwise the selected row's id is
        // sent.
        data.putExtra("mStatusId", if (pos == -1) "-1" else mAdapter.mList[pos].itemId)
        // The caller receives result 104 with "Status" set to "done" along with the three filter
        // values.
        setResult(104, data)
        finish()
    }
}

/*
 * Lists the items of a cached order that can still get a complaint, and opens the help screen for
 * the one the user taps. getFilterItems parses the order-details JSON kept in AppPreference. It
 * keeps items with status "8" or "9" whose day gap from delivery is zero or within the refund days
 * that mSqlite looks up for the item, mSellerDivSr and the direct-consumer preference. A result
 * code 123 from the help screen is passed back up, and this screen closes.
 */
package com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.SelectOrdersHistoryListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticImageView

class SelectItemForComplaintActivity : BaseActivity() {

    /**
     * Set from a required extra and forwarded unchanged to OrderHelpSupportActivity.
     */
    var billSr = ""
    /**
     * Only used as a key in the refund-days lookup.
     */
    var mSellerDivSr = ""

    lateinit var mSqlite: AsSqlLite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_item_for_complaint)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Select Item")

        mSqlite = AsSqlLite(this)

        // The `!!` throws if either extra is absent, so callers must always supply both.
        billSr = intent.getStringExtra("billSr")!!
        mSellerDivSr = intent.getStringExtra("mSellerDivSr")!!

        // Runs after mSqlite and mSellerDivSr are set, because the filter needs both.
        val mList = getFilterItems()

        setListView(mList)
    }

    private fun setListView(mList: ArrayList<OrderDetailsResponse.Response.ObjItem>) {
        val rvItems = findViewById<RecyclerView>(R.id.rvItems)

        // The callback gets an adapter position and indexes into the same list the adapter shows.
        val mAdapter = SelectOrdersHistoryListAdapter(mList) { pos ->
            val intent = Intent(this, OrderHelpSupportActivity::class.java)
            intent.putExtra("billSr", billSr)
            intent.putExtra("itemModel", mList[pos])
            // onActivityResult checks only resultCode, not this request code.
            startActivityForResult(intent, 123, animBundleFIO())
        }

        rvItems.layoutManager = LinearLayoutManager(this)
        rvItems.adapter = mAdapter
    }

    fun getFilterItems(): ArrayList<OrderDetailsResponse.Response.ObjItem> {
        val gson = Gson()

        // The JSON is parsed again on each call, so the list reflects whatever order details were
        // last stored.
        val mDataResponse = gson.fromJson(
            AppPreference.getOrderDetails(this),
            OrderDetailsResponse.Response::class.java
        )

        val list = ArrayList<OrderDetailsResponse.Response.ObjItem>()

        for (model in mDataResponse.objItems!!) {
            if (model.status.equals("8") || (model.status.equals("9"))) {
                // The refund days come back as a string and are later parsed with toInt, so a
                // non-numeric value throws.
                val mRefundDays = mSqlite.getItemRefundDays(
                    model.itemTbSr!!, mSellerDivSr, AppPreference.getDirectConsumer(this)!!
                )!!

                // Drops the time so both dates are compared by day only.
                val mDeliverDate =
                    Utils.convertDateFormat(
                        "dd-MMM-yyyy HH:mm",
                        "dd-MMM-yyyy",
                        model.deliveredDateStr!!
                    )

                val nowDate = Utils.getCurrentDate("dd-MMM-yyyy")

                // With mRefundDays "7", a difference of 5 keeps the item and a difference of 8
                // drops it.
                val diffDays = Utils.getTwoDateDayDifference(nowDate, mDeliverDate)

                AppLog.printLog("Day_Diff", diffDays)

                // Items delivered today or still inside their refund window can be complained about
                if ((diffDays == 0) || (diffDays <= mRefundDays.toInt())) {
                    list.add(model)
                }
            }
        }

        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When the complaint chain ends with 123, each screen in it returns 123 and finishes, so
        // the stack unwinds to the caller.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }

}

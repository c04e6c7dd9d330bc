/*
 * Lets the user choose a statement date range and returns it to the calling screen as an activity
 * result. The range starts at the first of the current month and runs to today, each date label is
 * refilled by a picker, and confirming sends both labels back as extras.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_filter_date_wise.*

class FilterDateWiseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_date_wise)

        imgBack.setOnClickListener { finish() }

        txtPageTitle.text = "My Statement"

        txtStartDate.text = Utils.getFirstDateOfMonth("dd MMM yyyy")
        txtEndDate.text = Utils.getCurrentDate("dd MMM yyyy")
    }

    fun clickToPickStartDate(view: View) {
        Utils.getDateTillToday(this, "dd-MM-yyyy", "dd MMM yyyy", txtStartDate)
    }

    fun clickToPickEndDate(view: View) {
        Utils.getDateTillToday(this, "dd-MM-yyyy", "dd MMM yyyy", txtEndDate)
    }

    fun clickToGetList(view: View) {
        var returnIntent = Intent()
        returnIntent.putExtra("startDate", txtStartDate.text.toString().trim())
        returnIntent.putExtra("endDate", txtEndDate.text.toString().trim())
        // Result code 101 is a custom value, so the caller must check for 101 and not for
        // RESULT_OK.
        setResult(101, returnIntent)
        finish()
    }
}

/*
 * Lets the user choose a from/to date range and hands it back to the calling screen. onCreate
 * pre-fills the from side with the first day of the current month and the to side with today. Each
 * side is shown as a full date, day of month, month-year and weekday. The two click handlers pass
 * their side's four views to Utils.getDateTillToday.
 */
package com.quamenix.retailer.Views.Activities.ReportsTab

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_pick_date.*

class PickDateActivity : BaseActivity() {

    var viewType = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_date)
        // The !! makes a missing viewType extra throw, so every launcher must supply it.
        viewType = intent.getStringExtra("viewType")!!
        viewType = intent.getStringExtra("viewType")!!
        if(viewType.equals("PickDate",true))
        { txtPageTitle.text = "Custom Date"}
        imgBack.setOnClickListener {
            finish()
        }
        // The full-date views hold the values that are returned, so callers receive mFromDate and
        // mToDate as dd-MMM-yyyy strings.
        txtFromFullDate.text = Utils.getFirstDateOfMonth("dd-MMM-yyyy").toString()
        txtToFullDate.text = Utils.getCurrentDate("dd-MMM-yyyy")
        txtFromDayOfMonth.text = Utils.getFirstDateOfMonth("dd")
        txtFromMonthYear.text = Utils.getFirstDateOfMonth("MMM yyyy")
        txtFromDay.text = Utils.getFirstDateOfMonth("EEEE")

        txtToDayOfMonth.text = Utils.getCurrentDate("dd")
        txtToMonthYear.text = Utils.getCurrentDate("MMM yyyy")
        txtToDay.text = Utils.getCurrentDate("EEEE")
    }


    fun clickToDate(view: View){
        Utils.getDateTillToday(this,txtToDayOfMonth,txtToMonthYear,txtToDay,txtToFullDate)
    }
    fun clickFromDate(view: View){
        Utils.getDateTillToday(this,txtFromDayOfMonth,txtFromMonthYear,txtFromDay,txtFromFullDate)
    }
    fun clickToGo(view: View){

        // Only a case-insensitive PickDate viewType returns a result with code 888; any other
        // viewType makes the button do nothing.
        if(viewType.equals("PickDate",true))
        {
            val intent = Intent()
            intent.putExtra("mFromDate", txtFromFullDate.text.toString())
            intent.putExtra("mToDate", txtToFullDate.text.toString())
            setResult(888, intent)
            finish()
        }

    }

}

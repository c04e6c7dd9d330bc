/*
 * Renders one order row per entry, and a row shows a date header only when its entry carries a
 * non-empty mDate. Binding formats the entry's bill date as day, month name and year. It prefixes
 * that date with Today or Yesterday when it matches the current or previous day in the same
 * format. getItemViewType returns the position, so every position is its own view type and holders
 * are not shared between positions.
 */
package com.quamenix.retailer.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

class MyOrdersNewAdapter(private val emailList: List<ApiResponseModels.OrderOnceListResponse.Response.ObjLst>,
                          private val context: Context, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<MyOrdersNewAdapter.EmailViewHolder>() {

    var mOldDate = ""

    /**
     * The header is hidden first and made visible only when mDate is set, so a recycled row does
     * not carry a header over. Any exception from parsing or formatting is logged and swallowed,
     * leaving the row as it was.
     */
    override fun onBindViewHolder(mViewHolder: EmailViewHolder, index: Int) {
        val mList = emailList[index]
        try {
            val mDate = Utils.convertDateFormat(
                "dd-MMM-yyyy HH:mm:ss",
                "dd MMM yyyy", mList.billDate)
            AppLog.printLog(mDate.toString())
            AppLog.printLog("OldDate", mList.mDate + ", " + index)

            mViewHolder.txtHeaderTitle.visibility = View.GONE

            if(mList.mDate != null && !mList.mDate.equals("", true)){
                mViewHolder.txtHeaderTitle.visibility = View.VISIBLE
                if(mDate.equals(Utils.getCurrentDate("dd MMM yyyy"),true)){
                    mViewHolder.txtHeaderTitle.text = "Today, "+ mDate
                }else if (mDate.equals(Utils.getYesterdayDate("dd MMM yyyy"),true)) {
                    mViewHolder.txtHeaderTitle.text = "Yesterday, "+ mDate
                }else {
                    mViewHolder.txtHeaderTitle.text = mDate
                }
            }
        } catch (e: Exception) {
            AppLog.printLog("Exception", e.message.toString())
        }
    }

    override fun getItemCount() = emailList.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EmailViewHolder {
        return EmailViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_my_order, viewGroup, false)
        )
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class EmailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtHeaderTitle: TextView = view.findViewById(R.id.txtHeaderTitle)
    }
}

/*
 * Shows sample reports as cards, each with plant, shift, sample number, quantity, fat and snf,
 * plus a date header above them. Binding writes "--" into any null field of the model and labels
 * the header "Today" or "Yesterday" when the date text matches the current or previous day
 * formatted as "dd MMM yyyy". More rows are appended with addList, which notifies only the
 * inserted range. A tap on a card passes the holder's current adapter position to the callback.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

class SampleReportListAdapter(var mList: ArrayList<ApiResponseModels.SampleReportResponse.Response.ObjLst>, var itemClick: (pos: Int) -> Unit) : RecyclerView.Adapter<SampleReportListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.SampleReportResponse.Response.ObjLst) {

            // The placeholders are written into the model itself, so later binds and any reader of
            // mList see "--" instead of null.
            if (mListItem.PlantID == null)
                mListItem.PlantID = "--"
            if (mListItem.Shift == null)
                mListItem.Shift = "--"
            if (mListItem.SampleNo == null)
                mListItem.SampleNo = "--"
            if (mListItem.Qty == null)
                mListItem.Qty = "--"
            if (mListItem.Fat == null)
                mListItem.Fat = "--"
            if (mListItem.Snf == null)
                mListItem.Snf = "--"
            itemView.findViewById<TextView>(R.id.txtPlantId).text = mListItem.PlantID
            itemView.findViewById<TextView>(R.id.txtShift).text = mListItem.Shift
            itemView.findViewById<TextView>(R.id.txtSampleNo).text = mListItem.SampleNo
            itemView.findViewById<TextView>(R.id.txtQty).text = mListItem.Qty
            itemView.findViewById<TextView>(R.id.txtFat).text = mListItem.Fat
            itemView.findViewById<TextView>(R.id.txtSnf).text = mListItem.Snf
            // The comparison ignores case. A date equal to today's formatted string is shown as
            // "Today, " followed by that date; any other date is shown as it stands.
            if (mListItem.MDate.equals(Utils.getCurrentDate("dd MMM yyyy"), true)) {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Today, ${mListItem.MDate}"
            } else if (mListItem.MDate.equals(Utils.getYesterdayDate("dd MMM yyyy"), true)) {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Yesterday, ${mListItem.MDate}"
            } else
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = mListItem.MDate
            // The header is hidden only when MDate is exactly empty; any other value keeps it
            // visible.
            if (mListItem.MDate != ""){
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.VISIBLE
            }
            else{
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            }

            itemView.findViewById<CardView>(R.id.clickItem).setOnClickListener {
                // adapterPosition is read at click time rather than bind time, so it stays correct
                // after rows are inserted.
                itemClick.invoke(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sample_report_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    /**
     * Appends to the same list object in place. The start index is taken before addAll: with 10
     * rows and 5 new ones, rows 10 to 14 are reported as inserted.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.SampleReportResponse.Response.ObjLst>) {
        val mDomainStartPoint = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(mDomainStartPoint, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

}

/*
 * Shows CRM timeline entries as cards with deal value, probability, stage, author, optional
 * remarks, stage rating and time, grouped under date headers. Before each bind, onBindViewHolder
 * writes the previous row's formatted date into the adapter-wide mOldDate. bindData then compares
 * it with the current row's date to decide whether the header shows. Both dates come from
 * Utils.convertDateFormat with the same input and output patterns, so bindData depends on being
 * called right after onBindViewHolder sets mOldDate. Taps on a card report the holder's current
 * position to itemClick.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

class TimelineListAdapter(
    var mList: ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>,
    var itemClick: ((Int) -> Unit)
) : RecyclerView.Adapter<TimelineListAdapter.MyHolder>() {

    /**
     * Holds the formatted date of the row above the one being bound ("" for the first row).
     */
    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_raw, parent, false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listItem = mList[position]
        // The neighbour's date must use exactly the same two patterns as strDate in bindData.
        // Otherwise the comparison would never match, and every row would show a header.
        mOldDate = if (position == 0) "" else Utils.convertDateFormat("dd-MMM-yyyy HH:mm", "dd MMM yyyy", mList[position - 1].cDtStr).toString()
        holder.bindData(listItem)
    }

    /**
     * mList is the caller's own list, so addAll also grows that list. Only the appended range is
     * notified, starting at the old size.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>) {
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.TimelineApiResponse.Response.ObjLst) {

            AppLog.printLog(mListItem.cDtStr)
            // strDate is used twice: as the header text and as the value compared with mOldDate.
            val strDate =
                Utils.convertDateFormat("dd-MMM-yyyy HH:mm", "dd MMM yyyy", mListItem.cDtStr)
                    .toString()
            AppLog.printLog(strDate)

            itemView.findViewById<TextView>(R.id.txtDealAmount).text =
                "INR ${Utils.removeDot(mListItem.dealValue)}"
            itemView.findViewById<TextView>(R.id.txtLikePercent).text =
                "${Utils.removeDot(mListItem.dealProbability)}%"
            itemView.findViewById<TextView>(R.id.txtStageName).text = mListItem.stageName
            itemView.findViewById<TextView>(R.id.txtByUser).text = "by ${mListItem.cByName}"


            // This is a case-insensitive compare against an empty string, so it only tests
            // emptiness. Remarks of only spaces count as present: the view becomes visible and the
            // trimmed text is blank.
            if (!mListItem.remarks.equals("", true)) {
                itemView.findViewById<TextView>(R.id.txtRemarks).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtRemarks).text =
                    mListItem.remarks.trim().toString()
            } else {
                // Holders are recycled, so hiding the view here keeps an earlier row's remarks
                // from showing on a row that has none.
                itemView.findViewById<TextView>(R.id.txtRemarks).visibility = View.GONE
            }

            val rating = mListItem.stageRating
            itemView.findViewById<RatingBar>(R.id.ratingStage).rating =mListItem.stageRating


            // Same source timestamp as the header, reformatted to a 12-hour clock with an am/pm
            // marker, so an input time of 14:30 shows as 02:30 PM.
            itemView.findViewById<TextView>(R.id.txtDealTime).text =
                Utils.convertDateFormat("dd-MMM-yyyy HH:mm", "hh:mm aa", mListItem.cDtStr)
                    .toString()
            itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = strDate


            // The date header is shown only when the date changes from the row above
            itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            // A header shows only when this row's day differs from the row above it, whatever
            // order the rows are bound in. Rows on the same day as that row keep it hidden.
            if (mOldDate != strDate) {
                // onBindViewHolder overwrites this value before the next bind, so the assignment
                // does not carry into the next row's header decision.
                mOldDate = strDate
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.VISIBLE
            }

            // The position is read at tap time, so it follows the holder if rows move.
            itemView.findViewById<CardView>(R.id.cardViewOpenDeal).setOnClickListener {
                itemClick(adapterPosition)
            }

        }

    }

}

/*
 * Renders each notification as a card showing its source name, the OTP, the message text, the
 * sender and a date header. Taps are reported to the caller's callback by position. The list
 * passed in is the same list the adapter reads and appends to. Each bind compares the item's date
 * with the current date, so the "Today" and "Yesterday" labels follow the device clock at bind
 * time.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

class NotificationListAdapter(
    var mList: ArrayList<ApiResponseModels.NotificationResponse.Response.ObjDisplayLst>,
    var itemClick: ((Int) -> Unit)
) :
    RecyclerView.Adapter<NotificationListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val rawView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notifications_raw, parent, false)
        return MyHolder(rawView)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val obj = mList.get(position)
        holder.bindData(obj)
    }

    /**
     * Appends in place to mList and notifies only the new range, so existing rows are not rebound.
     * For example, with 10 rows and 5 new items, positions 10 to 14 are reported as inserted. An
     * empty mObj reports a zero-length range.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.NotificationResponse.Response.ObjDisplayLst>) {
        val currentSize = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(currentSize, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindData(mListItem: ApiResponseModels.NotificationResponse.Response.ObjDisplayLst) {

            // Null fields are replaced with empty strings on the item itself, so the model is
            // changed and the text below never shows "null". sendTo and txtMsg are not defaulted
            // here.
            if (mListItem.sendToName == null) mListItem.sendToName = ""
            if (mListItem.erpName == null) mListItem.erpName = ""
            if (mListItem.sendFromMobile == null) mListItem.sendFromMobile = ""
            if (mListItem.otp == null) mListItem.otp = ""

            itemView.findViewById<TextView>(R.id.txtTitle).text = "" + mListItem.erpName
            // Line breaks in the message become spaces before it is appended after the OTP
            // sentence.
            val msg = if (mListItem.txtMsg != "") mListItem.txtMsg.replace("\n", " ") else ""

            itemView.findViewById<TextView>(R.id.txtOTP).text = "OTP : ${mListItem.otp}"
            itemView.findViewById<TextView>(R.id.txtMsg).text =
                "Dear Customer, Your OTP is : ${mListItem.otp} $msg"
            itemView.findViewById<TextView>(R.id.txtSendBy).text =
                "Sent By:- ${mListItem.sendToName} (${mListItem.sendTo})"
            itemView.findViewById<TextView>(R.id.txtDate).text = mListItem.cDtStr

            // The comparison ignores case and uses the "dd MMM yyyy" pattern, so mDate must be in
            // that format to get a prefix. Any other date is shown as it is.
            if (mListItem.mDate.equals(Utils.getCurrentDate("dd MMM yyyy"), true)) {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text =
                    "Today, ${mListItem.mDate}"
            } else if (mListItem.mDate.equals(Utils.getYesterdayDate("dd MMM yyyy"), true)) {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text =
                    "Yesterday, ${mListItem.mDate}"
            } else {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = mListItem.mDate
            }

            // Every row with a non-empty mDate shows its own header; an empty mDate hides it.
            if (mListItem.mDate != "") {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            }
            // adapterPosition is read when the tap happens, so the callback gets the row's current
            // position rather than the position it had when it was bound.
            itemView.findViewById<CardView>(R.id.clickItem).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }
}

/*
 * Shows wallet timeline rows with their title, status text, amount, date and remarks, each read
 * from mList by position. Rows have no tap handler. addList is the only method here that changes
 * mList; it appends to the list and announces just the new range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

/**
 * Rows of Distribution/getwalletHistoryTimeLine_Mongo: the recharges, or the events of one recharge.
 */
class RechargeTimelineListAdapter(var mList: ArrayList<ApiResponseModels.RechnargeTimelineResponse.Response.ObjLst>) :
    RecyclerView.Adapter<RechargeTimelineListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recharge_timeline_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.RechnargeTimelineResponse.Response.ObjLst>) {
        // Taking the size first gives the first inserted position: 15 rows plus 5 new ones
        // announce positions 15 to 19.
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.RechnargeTimelineResponse.Response.ObjLst) {
            itemView.findViewById<TextView>(R.id.txtTitle).text = mItem.title
            itemView.findViewById<TextView>(R.id.txtStatus).text = mItem.statusTxt
            // The amount is shown as the rupee sign, a space, and the value after Utils.removeDot.
            itemView.findViewById<TextView>(R.id.txtAmount).text = "₹ " + Utils.removeDot(mItem.walletAmt)
            // cDtStr is shown exactly as received, with no parsing.
            itemView.findViewById<TextView>(R.id.txtDate).text = mItem.cDtStr
            itemView.findViewById<TextView>(R.id.txtRemarks).text = mItem.remarks
        }
    }
}

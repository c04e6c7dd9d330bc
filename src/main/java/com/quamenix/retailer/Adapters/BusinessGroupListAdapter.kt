/*
 * Shows business groups in a RecyclerView, one row per entry in mList with a serial number, the
 * group name and its parent group name. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the entry at that position to MyHolder.bindData. A tap on the row background passes the
 * row's position to itemClick. addList replaces the contents of mList in place and redraws every
 * row, so the list passed to the constructor is the one that changes.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class BusinessGroupListAdapter(
    val mList: ArrayList<ApiResponseModels.BusinessGroupApiResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit,

    ) :
    RecyclerView.Adapter<BusinessGroupListAdapter.MyHolder>() {


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindData(mList: ApiResponseModels.BusinessGroupApiResponse.Response.ObjLst) {
            // Serial numbers are one-based, so the row at position 0 shows "1".
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = "${adapterPosition + 1}"
            itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList.groupName
            itemView.findViewById<TextView>(R.id.txtParentName).text = mList.parentGroupName
            val lnBackground: LinearLayout = itemView.findViewById(R.id.lnbackground)
            // The position is read when the tap happens, not when the row is bound, so a recycled
            // holder reports the row it shows now.
            lnBackground.setOnClickListener {
                itemClick.invoke(adapterPosition)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(inflater.inflate(R.layout.item_business_group_raw, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.BusinessGroupApiResponse.Response.ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val o = mList[position]

        holder.bindData(o)
    }
}

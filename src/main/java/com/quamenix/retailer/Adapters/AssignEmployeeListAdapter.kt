/*
 * Shows a numbered list of employees, one row per ObjLst with its name and designation, and
 * reports taps back through itemClick as the row's position. onCreateViewHolder inflates the row
 * layout, onBindViewHolder passes the item at that position to MyHolder.bindData, and addList
 * swaps the whole backing list and redraws every row.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class AssignEmployeeListAdapter(
    val mList: ArrayList<ApiResponseModels.AssignEmployeeResponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<AssignEmployeeListAdapter.MyHolder>() {
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(mList: ApiResponseModels.AssignEmployeeResponse.Response.ObjLst) {
            // The serial number is one-based, so the row at position 0 shows "1".
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = "${adapterPosition + 1}"
            // Both branches set the text, so a null name or designation shows "--" instead of
            // whatever a recycled row last held.
            if (mList.empName != null) {
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList.empName
            } else {
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = "--"
            }
            if (mList.designation != null) {
                itemView.findViewById<TextView>(R.id.txtParentName).text = mList.designation
            } else {
                itemView.findViewById<TextView>(R.id.txtParentName).text = "--"
            }

            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row was bound, so the
                // callback gets the row's current position for the caller to index its own list.
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_business_group_raw, parent, false)
        return MyHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.AssignEmployeeResponse.Response.ObjLst>) {
        // Clearing and refilling keeps mList the same object. notifyDataSetChanged is used because
        // the whole contents may differ, so no narrower change range applies.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }

}

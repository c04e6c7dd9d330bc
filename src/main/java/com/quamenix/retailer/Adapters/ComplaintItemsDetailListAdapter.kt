/*
 * Each row is inflated from item_complaint_items_detail_raw and filled from the
 * ObjComplaintProduct at the same index of mList. onBindViewHolder hands that item to
 * MyHolder.bindData, which writes every field and sets the row's tap handler.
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
 * The items of one complaint: item, quantity, amount, reason, desired solution and status; a tap hands on the
 * position.
 */
class ComplaintItemsDetailListAdapter(
    var mList: ArrayList<ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst.ObjComplaintProduct>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<ComplaintItemsDetailListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_complaint_items_detail_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The row shows mList[position] as it is at bind time, so changes to mList reach rows
        // already on screen only after a notify call.
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst.ObjComplaintProduct) {
            itemView.findViewById<TextView>(R.id.txtItemName).text = mItem.itemName
            // The quantity text is Utils.removeDotQty's result, then a space, then the unit.
            itemView.findViewById<TextView>(R.id.txtItemQty).text = Utils.removeDotQty(mItem.qty) + " " + mItem.unit
            itemView.findViewById<TextView>(R.id.txtAmount).text = "₹ " + Utils.removeDot(mItem.amount)
            itemView.findViewById<TextView>(R.id.txtReason).text = mItem.complaintName
            itemView.findViewById<TextView>(R.id.txtSolution).text = mItem.solutionName
            itemView.findViewById<TextView>(R.id.txtStatus).text = mItem.strStatus
            // adapterPosition is read when the tap happens rather than at bind time, so itemClick
            // gets the row's current position in mList.
            itemView.setOnClickListener { itemClick(adapterPosition) }
        }
    }
}

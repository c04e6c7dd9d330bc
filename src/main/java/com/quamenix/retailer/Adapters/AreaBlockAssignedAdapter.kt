/*
 * Shows assigned area blocks in a RecyclerView, one card per entry numbered from 1, with the area
 * name and the parent area name joined by a comma. The layout's area name and customer count views
 * are hidden on every row. addList appends entries and notifies only the inserted range, and a tap
 * on a card passes its current adapter position to itemClick.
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

class AreaBlockAssignedAdapter(
    var mList: ArrayList<ApiResponseModels.AreaBlockListResponse.Response.ObjAssgnLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<AreaBlockAssignedAdapter.MyHolder>() {

    var mOldDate: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_area_assigned_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mList[position]
        holder.bindData(item)
    }

    /**
     * New items go after the existing ones; notifying from the old size onward leaves earlier rows
     * untouched.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.AreaBlockListResponse.Response.ObjAssgnLst>) {
        val oldPosition = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(oldPosition, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.AreaBlockListResponse.Response.ObjAssgnLst) {
            // adapterPosition is zero-based, so the first card shows 1.
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = (adapterPosition + 1).toString()
            // e.g. areaName "Block A" and parentAreaName "North" give "Block A, North".
            itemView.findViewById<TextView>(R.id.txtSocietyName).text = mListItem.areaName + ", " + mListItem.parentAreaName
            itemView.findViewById<TextView>(R.id.txtAreaName).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtCustomerCount).visibility = View.GONE

            itemView.findViewById<CardView>(R.id.lytMain).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }
}

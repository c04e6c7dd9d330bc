/*
 * Shows assigned areas as RecyclerView rows, each with a 1-based serial number, the area name, its
 * parent area and, when present, the party it is assigned to. addList appends to the adapter-owned
 * list and notifies only the new range. Tapping a card passes the row's adapter position to
 * itemClick.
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

class PartySocietiesListAdapter(
    var mList: ArrayList<ApiResponseModels.AreaAssignedResponse.Response.ObjAssgnLst>,
    var itemClick: ((Int) -> Unit)
) : RecyclerView.Adapter<PartySocietiesListAdapter.MyHolder>() {

    var mOldDate: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_party_societies_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    /**
     * The start index is the old size. For example, 3 existing rows plus 4 new ones notifies (3,
     * 4). Because existing rows are not rebound, their serial numbers stay as they are.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.AreaAssignedResponse.Response.ObjAssgnLst>) {
        val position = mList.size
        mList.addAll(mObj)
        this.notifyItemRangeInserted(position, mObj.size)

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.AreaAssignedResponse.Response.ObjAssgnLst) {

            // The serial number comes from the position rather than from the data, so row 0 shows
            // "1".
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text =
                (adapterPosition + 1).toString()

            itemView.findViewById<TextView>(R.id.txtAreaName).text =mListItem.areaName
            itemView.findViewById<TextView>(R.id.txtParentName).text =mListItem.parentAreaName
            if (mListItem.assignToPartyName!=null){
                itemView.findViewById<TextView>(R.id.txtAssignedPartyName).text =mListItem.assignToPartyName
                // Recycled rows may have hidden this view
                itemView.findViewById<TextView>(R.id.txtAssignedPartyName).visibility= View.VISIBLE
            }else{
                // Hiding the view when there is no assigned party removes its space from the row
                // layout.
                itemView.findViewById<TextView>(R.id.txtAssignedPartyName).visibility= View.GONE
            }

            // The position is read at tap time. It is passed to itemClick, which looks up the
            // entry in mList.
            itemView.findViewById<CardView>(R.id.cardViewOpenDeal).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }

    }

}

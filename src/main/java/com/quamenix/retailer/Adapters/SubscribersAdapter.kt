/*
 * Shows each string in the list as a card that displays only its 1-based row number, and reports
 * taps to itemClick with the row's current adapter position. addList appends to the same list the
 * adapter was built with, then notifies only the new range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.R

class SubscribersAdapter(
    var mList: ArrayList<String>,
    var itemClick: ((Int) -> Unit)
) : RecyclerView.Adapter<SubscribersAdapter.MyHolder>() {

    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.summary_delivery_item_raw, parent, false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listItem = mList[position]
        holder.bindData(listItem)
    }

    fun addList(mObj: ArrayList<String>) {
        val size = mList.size
        mList.addAll(mObj)
        // Only the new range is notified, starting at the old size. For example, 10 rows plus 5
        // new ones inserts positions 10 to 14 and leaves the existing rows unbound.
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: String) {

            // The number comes from adapterPosition at bind time, so row 0 shows 1. The item
            // string itself is not put on screen.
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = (adapterPosition+1).toString()

            // adapterPosition is read when the card is tapped, not captured at bind time, so the
            // reported index follows the holder's current place in the list.
            itemView.findViewById<CardView>(R.id.clickCardItem).setOnClickListener {
                itemClick(adapterPosition) }

        }

    }

}

/*
 * Shows string entries as numbered cards. Each card shows only its one-based position, and a tap
 * reports the card's position through itemClick. addList appends more entries and notifies just
 * the inserted range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.R

class DeliverySummaryAdapter(var mList: ArrayList<String>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<DeliverySummaryAdapter.MyHolder>() {
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: String) {
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = (adapterPosition + 1).toString()
            itemView.findViewById<CardView>(R.id.clickCardItem).setOnClickListener {
                // The position is read at tap time, and it is RecyclerView.NO_POSITION (-1) if the
                // card is no longer bound to a row.
                itemClick(adapterPosition)
            }
        }
    }

    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.summary_delivery_item_raw, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<String>) {
        // The size is taken before appending so the inserted range starts right after the old last
        // row.
        val mPostSize: Int = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(mPostSize, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

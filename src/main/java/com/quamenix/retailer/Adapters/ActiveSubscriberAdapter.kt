/*
 * RecyclerView adapter that shows one row per string in mList, each numbered by its 1-based
 * position. Rows are appended through addList, and a tap on a row's card reports that row's
 * current adapter position to itemClick.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.R

class ActiveSubscriberAdapter(
    var mList: ArrayList<String>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ActiveSubscriberAdapter.MyHolder>() {

    var mOldDate: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.active_subscriber_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mList[position]
        holder.bindData(item)
    }

    /**
     * Appends to the end and notifies only the new range, which starts at the old size; e.g. 5
     * items plus 3 new ones notifies positions 5 to 7.
     */
    fun addList(mObj: ArrayList<String>) {
        val oldPosition = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(oldPosition, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: String) {
            // adapterPosition is zero-based, so the first row shows 1.
            itemView.findViewById<TextView>(R.id.txtSr).text = (adapterPosition + 1).toString()

            itemView.findViewById<CardView>(R.id.clickCardItem).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }
}

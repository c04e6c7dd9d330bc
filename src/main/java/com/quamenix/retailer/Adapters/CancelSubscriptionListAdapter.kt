/*
 * Works as the same single-choice radio list used for complaint solutions, but over plain strings
 * and with the same row layout. The holder checks the row whose position equals mIndex. A tap
 * sends the position to itemClick, then records it in mIndex and redraws all rows so only one
 * stays checked.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.R

class CancelSubscriptionListAdapter(
    val mList: ArrayList<String>,
    var itemClick: (Int) -> Unit,
) : RecyclerView.Adapter<CancelSubscriptionListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mItem: String) {
            itemView.findViewById<RadioButton>(R.id.radioBtnCancel).text = "  " + mItem
            // While mIndex is -1 no position matches, so every row starts unchecked.
            if (mIndex == adapterPosition) {
                itemView.findViewById<RadioButton>(R.id.radioBtnCancel).isChecked = true
            } else {
                itemView.findViewById<RadioButton>(R.id.radioBtnCancel).isChecked = false
            }
            val rlClickable: RelativeLayout = itemView.findViewById(R.id.rytClickView)
            rlClickable.setOnClickListener {
                itemClick.invoke(adapterPosition)
                // The position is stored after the callback, so mIndex still holds the earlier
                // choice while itemClick runs.
                mIndex = adapterPosition
                notifyDataSetChanged()
            }
        }

    }

    // Position of the selected reason, -1 when none is selected
    var mIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(inflater.inflate(R.layout.delete_reason_item_raw, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val o = mList[position]
        holder.bindData(o)
    }

}

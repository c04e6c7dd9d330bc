/*
 * Shows filter options as a single-choice radio list, with mSelectedPos holding the chosen row and
 * -1 meaning none is chosen. A row tap, clearList and selectedPos each change that index, then
 * rebind every row so only the matching radio button shows checked.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

import java.util.ArrayList

class FiltersListItemAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<FiltersListItemAdapter.MyHolder>() {

    var mSelectedPos = -1
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.filter_item_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos(): Int = mSelectedPos

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked = mSelectedPos == position
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).text = mList[position].mItemName
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            // The tap stores this row and rebinds all rows so the previous button unchecks, then
            // reports the index to itemClick.
            mSelectedPos = position
            notifyDataSetChanged()
            itemClick.invoke(position)
        }
    }

    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()
    }

    fun selectedPos(s: String?) {
        if (s == null) {
            return
        }
        if (s.equals("", ignoreCase = true)) {
            return
        }

        // Compares itemId case-insensitively and keeps the first hit, so "ab" against ids x, AB,
        // ab selects 1; with no hit the earlier selection stays.
        for (i in 0..mList.size - 1) {
            if (s.equals(mList[i].itemId, ignoreCase = true)) {
                mSelectedPos = i
                notifyDataSetChanged()
                break
            }
        }
    }
}

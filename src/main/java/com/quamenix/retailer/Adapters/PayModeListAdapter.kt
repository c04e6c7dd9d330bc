/*
 * Shows payment modes as a single-choice radio list, keeping the chosen row in mSelectedPos and
 * redrawing every row when it changes so only one radio stays checked. A row tap or
 * selectedPos(id) sets the choice, clearList resets it, and getSelectedPosID reads the chosen
 * item's id back.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.LinearLayout
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

class PayModeListAdapter (
        val mList : ArrayList<ApiResponseModels.CustomModel>,
        var itemClick: (position:Int) -> Unit
):
    RecyclerView.Adapter<PayModeListAdapter.MyHolder>() {

    /**
     * Index of the chosen row, or -1 when nothing is selected.
     */
    var mSelectedPos = -1

    inner class MyHolder (itemView: View):
        RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder (parent : ViewGroup, viewType : Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_paymode_raw, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos () : Int{
        return mSelectedPos
    }

    /**
     * Needs a selection first: with mSelectedPos at -1 the list lookup throws.
     */
    fun getSelectedPosID() : String {
        return mList[mSelectedPos].itemId
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder (holder : PayModeListAdapter.MyHolder, position : Int) {
        val data = mList[position]

        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked =
            mSelectedPos == position

        // Only the row named exactly "Prepaid" shows the usable amount read from preferences.
        // Other rows must set the label to GONE, because a recycled view may still show it from an
        // earlier Prepaid row.
        if (mList?.get(position)?.mItemName == "Prepaid") {
            holder.itemView.findViewById<TextView>(R.id.txtLeadSourceName).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = "Usable Amt : ₹ " + Utils.removeDot(AppPreference.getUsableAmt(holder.itemView.context))
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtLeadSourceName).visibility = View.GONE
        }

        holder.itemView.findViewById<RadioButton>(R.id.checkBox).text = data.mItemName

        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            mSelectedPos = position
            // The full refresh unchecks the previously chosen row before the caller is told.
            notifyDataSetChanged()
            itemClick(position)
        }
    }

    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()
    }

    /**
     * Selects the first item whose itemId equals s, ignoring case. A null, empty or unmatched id
     * leaves the current selection as it is.
     */
    fun selectedPos (s : String?) {
        if(s == null) return
        if(s.equals("", true)) return

        for ((i, e) in mList.withIndex()) {
            if(s.equals(e.itemId, true)) {
                mSelectedPos = i
                notifyDataSetChanged()
                break
            }
        }
    }
}

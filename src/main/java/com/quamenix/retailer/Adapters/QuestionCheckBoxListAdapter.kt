/*
 * Shows a list of items as checkboxes where several can be checked at once, keeping each item's
 * checked state on its own model. Tapping a row flips that model's isChecked flag, redraws every
 * row and then passes the position to the caller's callback. A separate selected position starts
 * at -1. It is set by matching an item id, read through getSelectedPos and reset by clearList.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class QuestionCheckBoxListAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (pos: Int) -> Unit) : RecyclerView.Adapter<QuestionCheckBoxListAdapter.MyHolder>() {


    /**
     * Holds -1 when no item matches. Only selectedPos and clearList change it; tapping a row does
     * not.
     */
    var mSelectedPos = -1

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_checkbox_raw, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        with(holder.itemView) {

            findViewById<CheckBox>(R.id.checkBox).isChecked = mList[position].isChecked
            findViewById<CheckBox>(R.id.checkBox).text = mList[position].mItemName

            // The position is captured at bind time. The flag is flipped before the callback runs,
            // so the callback sees the new state through getList.
            findViewById<RelativeLayout>(R.id.lnbackground).setOnClickListener {

                // Toggle the checked state of the tapped item
                mList[position].isChecked = !mList[position].isChecked
                // A full redraw makes the checkbox show the flipped flag.
                notifyDataSetChanged()
                itemClick.invoke(position)
            }

        }
    }

    fun getList(): ArrayList<ApiResponseModels.CustomModel> {
        return mList
    }



    fun clearList() {
        // Only the stored position is reset; the isChecked flags on the models stay as they are.
        mSelectedPos = -1
        notifyDataSetChanged()


    }

    /**
     * Null or empty ids are ignored. Matching against itemId ignores case and stops at the first
     * hit, so ids "a" and "B" with input "b" give 1. If nothing matches, the stored position stays
     * unchanged.
     */
    fun selectedPos(itemId: String?) {
        if (itemId == null)
            return
        if (itemId.equals("",true))
            return
        for (i in mList.indices) {
            if (itemId.equals(mList[i].itemId,true)) {
                mSelectedPos = i

                notifyDataSetChanged()
                break
            }
        }
    }
}

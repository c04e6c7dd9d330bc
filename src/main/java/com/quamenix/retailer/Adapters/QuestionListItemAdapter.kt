/*
 * Shows a list of items as radio buttons where only one can be chosen, holding the choice as a
 * position in the adapter rather than on the models. Tapping a row makes it the selected position,
 * redraws every row and passes the position to the callback. The selection can also be set by
 * matching an item name, read with getSelectedPos, or cleared back to -1.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class QuestionListItemAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (pos: Int) -> Unit) : RecyclerView.Adapter<QuestionListItemAdapter.MyHolder>() {


    /**
     * Holds -1 when nothing is chosen; in that case no row is checked.
     */
    var mSelectedPos = -1

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_solution_list_raw, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        with(holder.itemView) {

            // Only the row at mSelectedPos is checked, so each bind also unchecks recycled rows.
            findViewById<RadioButton>(R.id.checkBox).isChecked = mSelectedPos == position
            findViewById<RadioButton>(R.id.checkBox).text = mList[position].mItemName

            findViewById<RelativeLayout>(R.id.lnbackground).setOnClickListener {

                // Single selection: the tapped item becomes the selected one
                mSelectedPos = position
                // A full redraw is needed so that the previously chosen row is unchecked as well.
                notifyDataSetChanged()
                itemClick.invoke(position)
            }

        }
    }


    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()


    }

    /**
     * Null or empty input is ignored. This matches on mItemName, not itemId, and ignores case. For
     * example, names "Yes" and "No" with input "no" select 1. If nothing matches, the selection is
     * kept.
     */
    fun selectedPos(itemId: String?) {
        if (itemId == null)
            return
        if (itemId.equals("",true))
            return
        for (i in mList.indices) {
            if (itemId.equals(mList[i].mItemName,true)) {
                mSelectedPos = i

                notifyDataSetChanged()
                break
            }
        }
    }
}

/*
 * Binds each row by position to an AreaPlannerData entry instead of a list of its own, so the
 * count and the items are read from AreaPlannerData on every call. Taps on drop-down rows go to
 * the OnClickItem set through setOnClick1, and typed rows write their text back into the entry
 * through a per-bind TextWatcher.
 */
package com.quamenix.retailer.Adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.R
import com.quamenix.retailer.SyncClass.AreaPlannerData
import kotlinx.android.synthetic.main.item_planner_location_raw.view.*

/** The pincode's area levels (AreaPlannerData): a picked value for a drop-down level, typed text for the others. */
class GetPlannerLocationAdapter : RecyclerView.Adapter<GetPlannerLocationAdapter.MyHolder>() {
    var mOnClick: OnClickItem? = null

    interface OnClickItem {
        fun onClick(pos: Int, type: String)
    }

    fun setOnClick1(onClick: OnClickItem) {
        mOnClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_planner_location_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return AreaPlannerData.getCount()
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mWatcher: TextWatcher? = null

        fun bindData(position: Int) {
            val mItem = AreaPlannerData.getArrayItem(position)
            itemView.txtAllocationName.text = mItem.allocationName
            // The holder is reused for other rows, so its previous watcher is removed before
            // setText. Otherwise setting this row's text would be written into the entry the
            // holder showed before.
            itemView.edtAllocationValue.removeTextChangedListener(mWatcher)
            itemView.edtAllocationValue.setText(mItem.textValue)
            // With focus off, a tap on a drop-down field fires the click listener instead of
            // opening the keyboard.
            itemView.edtAllocationValue.isFocusable = !mItem.isDropDown
            itemView.edtAllocationValue.isFocusableInTouchMode = !mItem.isDropDown
            itemView.edtAllocationValue.setOnClickListener {
                if (mItem.isDropDown) mOnClick?.onClick(adapterPosition, "DropDown")
            }
            mWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Drop-down entries are not written here; only typed values reach textValue.
                    if (!mItem.isDropDown) mItem.textValue = s.toString()
                }
            }
            itemView.edtAllocationValue.addTextChangedListener(mWatcher)
        }
    }
}

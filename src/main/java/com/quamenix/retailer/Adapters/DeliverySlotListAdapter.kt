/*
 * Shows delivery slots as tappable labels with a single selection: the label at mIndex gets a red
 * rounded border and every other label a gray one. A tap reports the position through itemClick,
 * stores it as the selection and rebinds every row so the old and new selections both repaint.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Models.AppModel
import com.quamenix.retailer.R

class DeliverySlotListAdapter(var mList: ArrayList<AppModel.Main>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<DeliverySlotListAdapter.MyHolder>() {
    /**
     * -1 means no slot is selected, so every row draws gray until a tap or selectByDefault sets an
     * index.
     */
    var mIndex = -1
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: AppModel.Main) {
            if (mIndex == adapterPosition){
                itemView.findViewById<TextView>(R.id.txtDeliverySlotName).background = itemView.resources.getDrawable(R.drawable.rounded_red_border_5d)

            }else{
                itemView.findViewById<TextView>(R.id.txtDeliverySlotName).background = itemView.resources.getDrawable(R.drawable.rounded_gray_border_5dp)

            }
            itemView.findViewById<TextView>(R.id.txtDeliverySlotName).text = mListItem.name
            itemView.findViewById<TextView>(R.id.txtDeliverySlotName).setOnClickListener {
                // The callback runs before mIndex changes, so inside it mIndex still holds the
                // previous selection.
                itemClick(adapterPosition)
                mIndex = adapterPosition
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.delivery_slot_item_raw, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<AppModel.Main>) {
        val mPostSize: Int = mList.size
        // Appending leaves existing positions unchanged, so the current selection still points at
        // the same slot.
        mList.addAll(mObj)
        notifyItemRangeInserted(mPostSize, mObj.size)
    }
    /**
     * Marks a slot as selected without calling itemClick.
     */
    fun selectByDefault(pos:Int) {
        mIndex = pos
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return mList.size
    }
}

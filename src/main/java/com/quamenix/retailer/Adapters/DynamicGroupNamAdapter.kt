/*
 * Lists account groups with their onboarded, lead and dropped counts. Each count label is a
 * separate tap target that reports a type string and the row's position to the OnClick set through
 * setOnClickItem.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.AccountGroupResponse.Response.ObjLst
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_dynamic_group_raw.view.*

class DynamicGroupNamAdapter(val mList: ArrayList<ObjLst>) : RecyclerView.Adapter<DynamicGroupNamAdapter.MyHolder>() {
    // Stays null until setOnClickItem is called; taps before that do nothing because of the safe
    // calls below.
    var mOnClick: OnClick? = null

    interface OnClick {
        fun onClick(type: String, pos: Int)
    }

    fun setOnClickItem(onClick: OnClick) {
        mOnClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_group_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ObjLst) {
            itemView.txtGroupName.text = mListItem.groupName
            // A null count shows as 0, so a group whose onboardedCount is null reads "OnBoard
            // (0)".
            itemView.txtOnBoardCount.text = "OnBoard (${mListItem.onboardedCount ?: "0"})"
            itemView.txtLeadCount.text = "Lead (${mListItem.leadCount ?: "0"})"
            itemView.txtDroppedCount.text = "Dropped (${mListItem.dropCount ?: "0"})"
            // The type strings "OnBoard", "Lead" and "Dropped" are what the listener receives to
            // tell the three labels apart.
            itemView.txtOnBoardCount.setOnClickListener { mOnClick?.onClick("OnBoard", adapterPosition) }
            itemView.txtLeadCount.setOnClickListener { mOnClick?.onClick("Lead", adapterPosition) }
            itemView.txtDroppedCount.setOnClickListener { mOnClick?.onClick("Dropped", adapterPosition) }
        }
    }
}

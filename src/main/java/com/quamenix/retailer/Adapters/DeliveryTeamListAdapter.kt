/*
 * Lists delivery agents from MerchantListResponse rows, showing the party name and mobile, and
 * reports a tapped row's position through itemClick. addList appends a page to mList and announces
 * only the new range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_delivery_team_raw.view.*

class DeliveryTeamListAdapter(
    var mList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<DeliveryTeamListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.MerchantListResponse.Response.ObjLst) {
            // apply makes itemView the receiver, so the synthetic view ids and setOnClickListener
            // all resolve on this row's own view.
            itemView.apply {
                txtAgentName.text = mListItem.partyAcName
                txtAgentNumber.text = mListItem.mobile
                setOnClickListener { itemClick(adapterPosition) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_team_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mObj: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>) {
        // The old size is taken before addAll because it is the first inserted position: with 20
        // rows and 10 new ones, positions 20 to 29 are announced.
        val j = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(j, mObj.size)
    }
}

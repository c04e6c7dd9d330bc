/*
 * Lists delivery routes, showing a one-based serial number, the route name and the party account
 * name on each row. Row taps are reported through the itemClick lambda with the row's position.
 * addList swaps in a new set of routes and redraws the whole list.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class DeliveryRouteListAdapter(
    val mList: ArrayList<ApiResponseModels.DeliveryRouteReposne.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<DeliveryRouteListAdapter.MyHolder>() {
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.DeliveryRouteReposne.Response.ObjLst) {
            // adapterPosition is zero-based, so the first row shows 1.
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text =(adapterPosition+1).toString()
            itemView.findViewById<TextView>(R.id.txtLeadSourceName).text =mList.deliveryRouteName
            itemView.findViewById<TextView>(R.id.txtParentName).text =mList.partyAcName
            itemView.findViewById<RelativeLayout>(R.id.lnbackground).setOnClickListener {
                // The position is read when the tap happens, not at bind time, and it is
                // RecyclerView.NO_POSITION (-1) if the row is no longer bound to a position.
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_my_routes_raw, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.DeliveryRouteReposne.Response.ObjLst>) {
        // This replaces the entries rather than appending. The argument must be a different list
        // object, because clearing first would also empty it.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
}

/*
 * Lists area names from a location list, one tappable row each, and reports the tapped row's
 * position through itemClick. addList replaces all entries in place and redraws the whole list.
 * onBindViewHolder passes each item to MyHolder.bindData.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class BlockListAdapter(
    val mList: ArrayList<ApiResponseModels.CityResponse.Response.ObjLocationLst>,
    var itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<BlockListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.CityResponse.Response.ObjLocationLst) {

            // A fresh listener is set on every bind, replacing the one left on a recycled row. It
            // reads adapterPosition at tap time.
            itemView.findViewById<LinearLayout>(R.id.lytClickCity).setOnClickListener {
                itemClick(adapterPosition)
            }

            itemView.findViewById<TextView>(R.id.txtBlockName).text = mList.areaName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.block_list_item_raw, parent, false)
        return MyHolder(itemView)
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.CityResponse.Response.ObjLocationLst>) {
        // Clearing and refilling keeps mList the same object the adapter was built with.
        // notifyDataSetChanged redraws every row because no narrower change range applies.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }
}

/*
 * Lists location areas by name and reports a tapped row's index through itemClick. The adapter
 * holds and edits the same list object passed to its constructor, so addList replacing its
 * contents also changes the caller's list, and then every row is rebound.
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

import java.util.ArrayList

class GetAllLocationAreaAdapter(
    val mList: ArrayList<ApiResponseModels.GetAllLocationAreaResponse.Response.LocationList>,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<GetAllLocationAreaAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.GetAllLocationAreaResponse.Response.LocationList) {
            with(itemView) {
                findViewById<TextView>(R.id.txtgroupname).text = mList.areaName

                findViewById<RelativeLayout>(R.id.elCustomerCardView).setOnClickListener {
                    // adapterPosition is read when the tap happens, not when the row was bound, so
                    // it follows rows that have shifted; RecyclerView gives -1 when the holder has
                    // no current position.
                    itemClick.invoke(adapterPosition)
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_getlocation_area, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.GetAllLocationAreaResponse.Response.LocationList>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }


}

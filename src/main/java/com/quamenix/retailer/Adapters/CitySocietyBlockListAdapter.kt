/*
 * Uses the same row layout and behaviour as the city list, but over society and block entries from
 * their own location response type. Rows show areaName and underArea, and a tap on the click
 * layout reports the position through itemClick. addList replaces the whole content before a full
 * redraw, so the adapter never holds old and new entries at the same time.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class CitySocietyBlockListAdapter(
    val mList: ArrayList<ApiResponseModels.CitySocietyBlockResponse.Response.ObjLocationLst>,
    var itemClick: (Int) -> Unit,

    ) :
    RecyclerView.Adapter<CitySocietyBlockListAdapter.MyHolder>() {


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindData(mList: ApiResponseModels.CitySocietyBlockResponse.Response.ObjLocationLst) {
            val textClick: LinearLayout = itemView.findViewById(R.id.lytClickCity)
            textClick.setOnClickListener {
                // adapterPosition is read at tap time, so after addList the reported index points
                // into the new contents.
                itemClick.invoke(adapterPosition)
            }
            itemView.findViewById<TextView>(R.id.txtCityName).text = mList.areaName
            itemView.findViewById<TextView>(R.id.txtStateCountry).text = mList.underArea

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(inflater.inflate(R.layout.city_list_item_raw, parent, false))
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.CitySocietyBlockResponse.Response.ObjLocationLst>) {
        // An empty mUpdateList leaves the adapter with zero rows, and getItemCount then returns 0.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val o = mList[position]

        holder.bindData(o)
    }
}

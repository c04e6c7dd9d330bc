/*
 * Displays city or area results from the location response as tappable rows that show the area
 * name and the area it falls under. addList swaps the contents of the caller's list in place and
 * redraws, so the same adapter can show reloaded or filtered results. Each tap on a row passes its
 * current position to itemClick.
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

class CityListAdapter(
    val mList: ArrayList<ApiResponseModels.CityResponse.Response.ObjLocationLst>,
    var itemClick: (Int) -> Unit,

    ) :
    RecyclerView.Adapter<CityListAdapter.MyHolder>() {


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindData(mList: ApiResponseModels.CityResponse.Response.ObjLocationLst) {
            val textClick: LinearLayout = itemView.findViewById(R.id.lytClickCity)
            // A new listener is set on every bind and replaces the one left from the row this
            // recycled view showed before.
            textClick.setOnClickListener {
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

    fun addList(mUpdateList: ArrayList<ApiResponseModels.CityResponse.Response.ObjLocationLst>) {
        // Clearing and refilling keeps the same list object, so mList stays the list shared with
        // the caller.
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

/*
 * Shows lead contacts, one row each with the person's name and phone number, and a tap on a row
 * passes its position to the caller's itemClick callback. addList replaces the whole list the
 * adapter shares with its caller and redraws every row.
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

class LeadContactsListAdapter(val mList:ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjContactLst>, var itemClick:(position:Int) ->Unit): RecyclerView.Adapter<LeadContactsListAdapter.MyHolder>(){
    inner class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.LeadLocationReponse.Response.ObjContactLst) {
            // adapterPosition is read when the tap happens, so it gives the row's current place in
            // the list rather than its place when it was bound.
            itemView.findViewById<RelativeLayout>(R.id.lytClickCity).setOnClickListener { itemClick(adapterPosition) }
            itemView.findViewById<TextView>(R.id.txtName).text = mList.personName
            // Joins the country code and the number, so mobileCountry 91 and mobile 12345 give
            // "+91-12345".
            itemView.findViewById<TextView>(R.id.txtStateCountry).text = "+" + mList.mobileCountry + "-" + mList.mobile
       }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_key_contact_raw,parent,false)
        return MyHolder(v)
    }

    /**
     * Replaces the contents rather than appending to them.
     */
    fun addList(mUpdateList:ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjContactLst>){
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListItem = mList[position]
        holder.bindData(mListItem)
    }
}

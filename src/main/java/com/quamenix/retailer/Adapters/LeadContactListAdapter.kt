/*
 * Lists merchant contacts by person name and designation and reports taps as the row position.
 * Unlike the other adapters here, addList replaces the whole contents of mList and redraws every
 * row.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.skydoves.elasticviews.ElasticCardView

class LeadContactListAdapter(
    var viewType: String,
    val mList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<LeadContactListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact_list_raw, parent, false)
        return MyHolder(view)
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>) {
        // mList is a val, so the same list object is cleared and refilled rather than replaced.
        // notifyDataSetChanged then redraws every row, since old and new contents are not matched
        // item by item.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mLeadReport = mList[position]
        holder.bindData(mLeadReport)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.MerchantListResponse.Response.ObjLst) {

            // adapterPosition is read when tapped, giving the row's current position.
            itemView.findViewById<ElasticCardView>(R.id.lytClickContact).setOnClickListener {
                itemClick(adapterPosition)
            }
            itemView.findViewById<TextView>(R.id.txtCityName).text = mList.personName
            // The designation is set first and then hidden when it is null or empty, so a contact
            // without one shows only the name. Setting visibility in both branches keeps recycled
            // rows from showing the prior item's state.
            itemView.findViewById<TextView>(R.id.txtStateCountry).text = mList.designation

            if (mList.designation != null && !mList.designation.equals("",true)){
                itemView.findViewById<TextView>(R.id.txtStateCountry).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.txtStateCountry).visibility = View.GONE
            }
        }
    }
}

/*
 * Lists leads from MerchantListResponse rows with name, mobile, address, lead status and stage,
 * and reports a tapped row's position to itemClick. addList appends a page and announces only the
 * new positions.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import kotlinx.android.synthetic.main.item_leads_list_raw.view.*

class LeadsListAdapter(
    var viewType: String,
    val mList: ArrayList<MerchantListResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<LeadsListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_leads_list_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<MerchantListResponse.Response.ObjLst>) {
        // The size before addAll is the first new position.
        val previousDataLength = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(previousDataLength, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: MerchantListResponse.Response.ObjLst) {
            // A null or empty ERP name shows "--"; any other name goes through Utils.getFirstCaps.
            itemView.txtUserName.text = if (mListItem.erpName.isNullOrEmpty()) "--" else Utils.getFirstCaps(mListItem.erpName)
            itemView.txtMobile.text = mListItem.mobile ?: ""
            // Null and empty parts are dropped before joining. Address "12 Main Road", city null
            // and pincode "560001" give "12 Main Road, 560001", and with all three missing the
            // text is empty.
            itemView.txtAddress.text = listOf(mListItem.partyAddress, mListItem.partyCity, mListItem.partyPinCode)
                .filter { !it.isNullOrEmpty() }.joinToString(", ")
            // Status and stage use "--" in the same way when they are null or empty.
            itemView.txtPartyType.text = if (mListItem.strLeadStatus.isNullOrEmpty()) "--" else mListItem.strLeadStatus
            itemView.txtStageName.text = if (mListItem.stageName.isNullOrEmpty()) "--" else mListItem.stageName
            itemView.setOnClickListener { itemClick(adapterPosition) }
        }
    }
}

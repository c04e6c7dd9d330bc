/*
 * Lists customers with a serial number, subscribed item count, a built-up address, name, ERP id
 * and type label, plus a coloured status dot chosen from customerType. Rows are read from mList by
 * position. addList appends a batch to the end and tells RecyclerView about only the new range, so
 * rows already shown are not rebound. A tap on the card passes the row's current position to
 * itemClick.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class AssignedCustomerAdapter(
    var mList: ArrayList<ApiResponseModels.AreaCustomerResponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<AssignedCustomerAdapter.MyHolder>() {

    var mOldDate = ""

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.AreaCustomerResponse.Response.ObjLst) {
            itemView.findViewById<TextView>(R.id.txtSr).text = "${adapterPosition + 1}"
            itemView.findViewById<TextView>(R.id.txtSubscribeItem).text =
                "${mListItem.subscribeItemCount} Subscribed items"
            itemView.findViewById<TextView>(R.id.txtCustomerAddress).text =
                "H. No. ${mListItem.buildingno}, ${mListItem.partyBLock}, ${mListItem.partySociety}"
            itemView.findViewById<TextView>(R.id.txtCustomerName).text =
                mListItem.partyName.trim()
            itemView.findViewById<TextView>(R.id.txtErpId).text = mListItem.partyAcTBSr.trim()
            itemView.findViewById<TextView>(R.id.txtCustomerType).text =
                mListItem.strCustomerType
            // customerType is compared ignoring case: "1" gives a green dot, "2" red, "3" yellow.
            // Any other value sets no drawable in this method.
            if (mListItem.customerType.equals("1", true)) {
                itemView.findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_green)
            } else if (mListItem.customerType.equals("2", true)) {
                itemView.findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_red)
            }else if (mListItem.customerType.equals("3", true)) {
                itemView.findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_yellow)
            }
            // adapterPosition is read at tap time, so the position passed on matches the row's
            // current place in mList.
            itemView.findViewById<CardView>(R.id.clickCardItem).setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_assigned_customer_raw, parent, false)
        return MyHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.AreaCustomerResponse.Response.ObjLst>) {
        // previousSize must be taken before addAll, because it becomes the start of the inserted
        // range. For example, 20 rows plus 10 new ones notifies an insert at 20 with count 10,
        // which covers positions 20 to 29.
        var previousSize = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(previousSize, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

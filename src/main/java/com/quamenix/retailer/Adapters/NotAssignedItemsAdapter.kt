/*
 * Lists order items that were not assigned, numbering the rows from 1 and showing each item's
 * name, looked up in the local SQLite store by its itemTbSr, followed by that serial in brackets.
 * The host swaps in a whole new list through addList, which redraws every row.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import kotlinx.android.synthetic.main.item_not_assigned_items_raw.view.*

class NotAssignedItemsAdapter(  val mList: ArrayList<ApiResponseModels.PlaceOrderResponse.Response.ObjItem>,var itemClick: (pos: Int) -> Unit,
) :
    RecyclerView.Adapter<NotAssignedItemsAdapter.MyHolder>() {


     inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.PlaceOrderResponse.Response.ObjItem) {
            itemView.apply {
                // Row at position 0 shows "1", position 4 shows "5".
                txtSr.text="${adapterPosition +1}"
                // A new AsSqlLite is created on every bind; with serial 42 the text reads the
                // stored name followed by " (42)".
                txtItemName.text=AsSqlLite(context).getItemNameFromLocal(mList.itemTbSr)+" (${mList.itemTbSr})"
            }
        }

     }

     @SuppressLint("NotifyDataSetChanged")
     fun addList(mUpdateList: ArrayList<ApiResponseModels.PlaceOrderResponse.Response.ObjItem>,)
     {
         // Clears and refills the adapter's own list object in place, so the list passed to the
         // constructor changes too; notifyDataSetChanged then redraws every row because no changed
         // range is computed.
         mList.clear()
         mList.addAll(mUpdateList)
         notifyDataSetChanged()
     }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_not_assigned_items_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

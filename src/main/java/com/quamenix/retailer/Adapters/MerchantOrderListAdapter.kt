/*
 * Lists merchant orders, one card each with the amount, relative time, order ID, item count and
 * bill date, and a tap on a card passes its position to itemClick. addList appends later batches
 * to the same list and animates only the new rows.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

class MerchantOrderListAdapter(var mList:ArrayList<ApiResponseModels.MerchantOrderListResponse.Response.ObjLst>, var itemClick:(position:Int) ->Unit):RecyclerView.Adapter<MerchantOrderListAdapter.MyHolder>() {
    inner class MyHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        fun bindData(mListItem:ApiResponseModels.MerchantOrderListResponse.Response.ObjLst){
            // If any formatting or parsing step throws, the error is logged and that row's
            // remaining fields and click listener are left unset. A recycled view may then keep
            // older values.
            try {
                itemView.findViewById<TextView>(R.id.txtAmount).text = "INR " + Utils.removeDot(mListItem.BillAmount)
                // BillDate must match "dd-MMM-yyyy HH:mm:ss" to be converted to milliseconds and
                // then to relative text.
                itemView.findViewById<TextView>(R.id.txtDealTime).text = Utils.getTimeAgo(Utils.getDateToMilliseconds("dd-MMM-yyyy HH:mm:ss", mListItem.BillDate),false)
                itemView.findViewById<TextView>(R.id.txtOrderId).text = "Order ID : " + Utils.removeDotQty(mListItem.VchNo)
                itemView.findViewById<TextView>(R.id.txtOrderItems).text = Utils.removeDotQty(mListItem.ItemCount) + " items"
                itemView.findViewById<TextView>(R.id.txtOrderDate).text = mListItem.BillDate
                itemView.findViewById<CardView>(R.id.cardViewOpenDeal).setOnClickListener {
                    itemClick(adapterPosition)
                }
            }catch (e:Exception){
                AppLog.printLog("AdapterException", e.message.toString())
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyHolder{
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_merchants_order_raw,parent,false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListItem = mList[position]
        holder.bindData(mListItem)
    }

    /**
     * Captures the old size before appending, logs the new total and notifies the new range. With
     * 10 orders plus 5 new ones, 5 rows are inserted starting at 10 and 15 is logged.
     */
    fun addList(mObj:ArrayList<ApiResponseModels.MerchantOrderListResponse.Response.ObjLst>){
        val size = mList.size
        mList.addAll(mObj)
        val mListSize = mList.size
        AppLog.printLog("LeadSizeIs",mListSize.toString())
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

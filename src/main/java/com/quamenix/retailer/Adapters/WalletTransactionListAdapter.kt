/*
 * Binds each ManualRechargeListResponse row to views found by id, turns its status code into a
 * word, and reports a tapped row's position to itemClick. addList appends a page and announces
 * just that range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

/**
 * Manual recharge receipts: receipt number, amount, status and date; a tap hands on the position.
 */
class WalletTransactionListAdapter(
    var mList: ArrayList<ApiResponseModels.ManualRechargeListResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<WalletTransactionListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_transaction_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.ManualRechargeListResponse.Response.ObjLst>) {
        // The size before addAll is where the new rows start, so 10 existing rows and 3 new ones
        // give positions 10 to 12.
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.ManualRechargeListResponse.Response.ObjLst) {
            itemView.findViewById<TextView>(R.id.txtReceiptNo).text = mItem.invoiceNo
            // The amount is prefixed with "INR " rather than a currency sign.
            itemView.findViewById<TextView>(R.id.txtAmount).text = "INR " + Utils.removeDot(mItem.totalAmt)
            // The status is compared as a string. "4", "3" and "0" have their own labels, and
            // every other value, including null or "1", shows as "Approved".
            itemView.findViewById<TextView>(R.id.txtStatus).text = when (mItem.status) {
                "4" -> "Paid"
                "3" -> "Reject"
                "0" -> "Claimed"
                else -> "Approved"
            }
            itemView.findViewById<TextView>(R.id.txtDate).text = mItem.billDate
            itemView.setOnClickListener { itemClick(adapterPosition) }
        }
    }
}

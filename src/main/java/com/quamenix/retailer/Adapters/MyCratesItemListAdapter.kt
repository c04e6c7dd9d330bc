/*
 * Shows one crate ledger entry per row in a RecyclerView, with date, voucher type, invoice number,
 * party, and in, out and balance quantities. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder passes the item at that position to MyHolder.bindData. A tap on a row reports
 * its current adapter position through itemClick. addList appends further entries to the same
 * backing list and announces only the new range, so rows already shown are not rebound.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import kotlinx.android.synthetic.main.item_my_crates_details_raw.view.*

class MyCratesItemListAdapter(var mList: ArrayList<ApiResponseModels.StockItemDetailsResponse.Response.ObjLst>, var itemClick :(position:Int)->Unit) : RecyclerView.Adapter<MyCratesItemListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        @SuppressLint("SetTextI18n")
        fun bindData(mListItem: ApiResponseModels.StockItemDetailsResponse.Response.ObjLst){

            // Missing quantities are written back into the model object as "0". The item itself
            // changes, so any later bind or other reader of mList sees "0" instead of null.
            if (mListItem.creditQty == null)
            {
                mListItem.creditQty = "0"
            }
            if (mListItem.debitQty == null)
            {
                mListItem.debitQty = "0"
            }
            if (mListItem.balance == null)
            {
                mListItem.balance = "0"
            }

            // Each text field falls back to "--" when absent, and unlike the quantities this
            // fallback only touches the view, not the model.
            if (mListItem.billDateStr != null) {
                itemView.txtDate.text = mListItem.billDateStr
            }
            else
            {
                itemView.txtDate.text = "--"
            }

            if (mListItem.billTypeStr != null) {
                itemView.txtVchType.text = mListItem.billTypeStr
            }
            else
            {
                itemView.txtVchType.text = "--"
            }

            if (mListItem.invoiceNo != null) {
                itemView.txtInvoiceNo.text = "#"+mListItem.invoiceNo
            }
            else
            {
                itemView.txtInvoiceNo.text = "--"
            }

            if (mListItem.partyErpName != null) {
                itemView.txtParticular.text = mListItem.partyErpName
            }
            else
            {
                itemView.txtParticular.text = "--"
            }

            itemView.txtInQty.text = Utils.removeDotQty(mListItem.creditQty)
            itemView.txtOutQty.text = Utils.removeDotQty(mListItem.debitQty)
            itemView.txtBalQty.text = Utils.removeDotQty(mListItem.balance)


            // A new listener is set on every bind. It reads adapterPosition at tap time rather
            // than capturing the bind position, so the index given to itemClick follows later
            // insertions.
            itemView.clickItem.setOnClickListener(View.OnClickListener { view ->
                itemClick(adapterPosition)
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_crates_details_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }
    fun addList(mObj: ArrayList<ApiResponseModels.StockItemDetailsResponse.Response.ObjLst>){
        // The old size must be read before addAll because it is the start of the new range. With
        // 10 rows and 5 new ones, positions 10 to 14 are reported as inserted.
        var size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

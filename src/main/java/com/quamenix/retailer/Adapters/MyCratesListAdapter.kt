/*
 * Lists crate stock per item, one row each, with the item name and its serial, an opening
 * quantity, in and out quantities and the balance. Each holder inflates the row layout, and each
 * bind fills the views from the item at that position. A row tap passes the current adapter
 * position to itemClick. addList appends entries and notifies just the added range.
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
import kotlinx.android.synthetic.main.item_my_crates_raw.view.*

class MyCratesListAdapter(var mList: ArrayList<ApiResponseModels.CratesIssuedHistoryResponse.Response.ObjLst>, var itemClick :(position:Int)->Unit) : RecyclerView.Adapter<MyCratesListAdapter.MyHolder>() {


    val minus = { a: Int, b: Int -> a - b }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        @SuppressLint("SetTextI18n")
        fun bindData(mListItem: ApiResponseModels.CratesIssuedHistoryResponse.Response.ObjLst){

            // Null quantities are defaulted to "0" in the model itself, before the parsing below,
            // so the strings handed to removeDotQty and then Integer.parseInt are never null.
            if (mListItem.openCreditQty == null)
            {
                mListItem.openCreditQty = "0"
            }
            if (mListItem.openDebitQty == null)
            {
                mListItem.openDebitQty = "0"
            }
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

            itemView.txtItemName.text = mListItem.itemName+" ("+mListItem.itemSr+")"

            // Opening quantity is the opening credit minus the opening debit
            var minus = minus(Integer.parseInt(Utils.removeDotQty(mListItem.openCreditQty)), Integer.parseInt(Utils.removeDotQty(mListItem.openDebitQty))).toString()
            // Both values must come back from removeDotQty as plain integers, or Integer.parseInt
            // throws NumberFormatException. If they come back as "12" and "5", the row shows 7,
            // and a debit larger than the credit gives a negative figure.
            itemView.txtOpenQty.text = minus
            itemView.txtInQty.text = Utils.removeDotQty(mListItem.creditQty)
            itemView.txtOutQty.text = Utils.removeDotQty(mListItem.debitQty)
            itemView.txtBalQty.text = Utils.removeDotQty(mListItem.balance)

            itemView.clickItem.setOnClickListener(View.OnClickListener { view ->
                itemClick(adapterPosition)
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_crates_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }
    fun addList(mObj: ArrayList<ApiResponseModels.CratesIssuedHistoryResponse.Response.ObjLst>){
        // Reading the size first gives the start of the new range. For example, 8 existing rows
        // plus 4 added reports positions 8 to 11.
        var size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

/*
 * Shows one daily earnings summary per row: the day-end date and the delivered, cancelled and
 * refunded amounts, each prefixed with the rupee sign. Rows are built and bound as in the other
 * adapters. A tap on the card passes the current adapter position to itemClick, and addList
 * appends entries and notifies only the inserted range.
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
import kotlinx.android.synthetic.main.my_earning_item_raw.view.*

class MyEarningAdapter(var mList: ArrayList<ApiResponseModels.MyEarningResponse.Response>, var itemClick :(position:Int)->Unit) : RecyclerView.Adapter<MyEarningAdapter.MyHolder>() {

    var mOldDate = ""

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        @SuppressLint("SetTextI18n")
        fun bindData(mListItem: ApiResponseModels.MyEarningResponse.Response){

            // The two pattern strings are passed with dayEndDate to Utils.convertDateFormat. The
            // first separates day, month and year with hyphens and the second with spaces.
            itemView.txtItemDate.text = Utils.convertDateFormat("dd-MMM-yyyy","dd MMM yyyy",mListItem.dayEndDate)
            itemView.txtSaleAmt.text = "₹ "+Utils.removeDot(mListItem.deliveredAmt)
            itemView.txtCancelledAmt.text = "₹ "+Utils.removeDot(mListItem.cancelledAmt)
            itemView.txtRefundedAmt.text = "₹ "+Utils.removeDot(mListItem.refundAmt)

            itemView.cardMain.setOnClickListener(View.OnClickListener { view ->
                itemClick(adapterPosition)
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.my_earning_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }
    fun addList(mObj: ArrayList<ApiResponseModels.MyEarningResponse.Response>){
        // The size is taken before addAll, so with 20 rows and 10 new, insertion is reported at
        // positions 20 to 29.
        var size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}

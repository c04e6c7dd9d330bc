/*
 * Fills the rows of a personal order list in a RecyclerView from API response entries. The adapter
 * keeps the list it was given, and addList appends more entries to that same list. For each
 * visible row, onBindViewHolder passes the entry to MyHolder.bindData. bindData writes the date,
 * party, division, voucher number, status and four amounts, tints the status by its text, and sets
 * a card click that returns the row position through itemClick.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.skydoves.elasticviews.ElasticCardView

/**
 * itemClick receives only the adapter position of the tapped row, not the entry itself.
 */
class MyOrderPersonalAdapter (var mList : ArrayList<ApiResponseModels.MyOrderPersonalResponse.Response.ObjLst>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<MyOrderPersonalAdapter.MyHolder>() {
    var mOldDate = ""

    /**
     * Every row uses the same layout, so the view type argument is not read.
     */
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MyHolder {
        val mInflatedView : View
        mInflatedView = LayoutInflater.from(p0.context).inflate(R.layout.item_my_personal_orders_raw,p0,false)
        return MyHolder(mInflatedView)
    }

    override fun onBindViewHolder(p0: MyHolder, p1: Int) {
        val mListItem = mList[p1]
        p0.bindData(mListItem)

    }

    /**
     * Appends a page of entries and tells RecyclerView only about the new range. The start index
     * is read before addAll: with 20 rows and 10 new ones it notifies positions 20 to 29, while
     * reading it afterwards would point at 30 and beyond.
     */
    fun addList(mObj:ArrayList<ApiResponseModels.MyOrderPersonalResponse.Response.ObjLst>){
        val sizeIndex = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(sizeIndex, mObj.size);
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        @SuppressLint("SetTextI18n")
        fun bindData(mListItem : ApiResponseModels.MyOrderPersonalResponse.Response.ObjLst) {

            // The bill date arrives with day, month name, year and time, and is shown as day and
            // month name only.
            itemView.findViewById<TextView>(R.id.txtDate).text = Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "dd-MMM", mListItem.billDate)!!

            // Null and empty values both fall back to "--", and the same rule applies to every
            // text field below. Each branch writes the view, so a recycled row never keeps another
            // entry's text.
            if(mListItem.toErpName!=null && mListItem.toErpName != ""){
                itemView.findViewById<TextView>(R.id.txtPartyName).text = mListItem.toErpName!!.trim()
            }else{
                itemView.findViewById<TextView>(R.id.txtPartyName).text = "--"
            }

            if(mListItem.divisionName!=null && mListItem.divisionName != ""){
                itemView.findViewById<TextView>(R.id.txtDivisionName).text = mListItem.divisionName
            }else{
                itemView.findViewById<TextView>(R.id.txtDivisionName).text = "--"
            }

            if(mListItem.invoiceNo!=null && mListItem.invoiceNo != ""){
                itemView.findViewById<TextView>(R.id.txtVno).text = "#" + mListItem.invoiceNo
            }else{
                itemView.findViewById<TextView>(R.id.txtVno).text = "--"
            }

            if(mListItem.statusStr!=null && mListItem.statusStr != ""){
                itemView.findViewById<TextView>(R.id.txtOrderStatus).text = mListItem.statusStr
            }else{
                itemView.findViewById<TextView>(R.id.txtOrderStatus).text = "--"
            }

            if(mListItem.totalAmt!=null && mListItem.totalAmt != ""){
                // Amounts are passed through Utils.removeDot and prefixed with the rupee sign;
                // only the raw string is checked for null or empty, not whether it holds a number.
                itemView.findViewById<TextView>(R.id.txtBillAmt).text = "₹"+ Utils.removeDot(mListItem.totalAmt)
            }else{
                itemView.findViewById<TextView>(R.id.txtBillAmt).text = "--"
            }

            if(mListItem.cancelAmt!=null && mListItem.cancelAmt != ""){
                itemView.findViewById<TextView>(R.id.txtCancelAmt).text = "₹"+ Utils.removeDot(mListItem.cancelAmt)
            }else{
                itemView.findViewById<TextView>(R.id.txtCancelAmt).text = "--"
            }

            if(mListItem.invoiceAmt!=null && mListItem.invoiceAmt != ""){
                itemView.findViewById<TextView>(R.id.txtInvoicedAmt).text = "₹"+ Utils.removeDot(mListItem.invoiceAmt)
            }else{
                itemView.findViewById<TextView>(R.id.txtInvoicedAmt).text = "--"
            }

            if(mListItem.reserveAmt!=null && mListItem.reserveAmt != ""){
                itemView.findViewById<TextView>(R.id.txtReserveAmt).text = "₹"+ Utils.removeDot(mListItem.reserveAmt)
            }else{
                itemView.findViewById<TextView>(R.id.txtReserveAmt).text = "--"
            }

            // The status colour is matched on the exact, case-sensitive text. Delivered, partially
            // delivered, exchanged and multi-status entries get green, refund and cancelled states
            // get red, and anything else gets orange, including a null status shown as "--". The
            // else branch matters because a recycled holder would otherwise keep the previous
            // row's colour.
            when (mListItem.statusStr) {
                "Partially Delivered" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                }
                "Delivered" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                }
                "Refund" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                }
                "Cancelled" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                }
                "Exchanged" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                }
                "Refunded" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                }
                "Multi Status" ->{
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(itemView.context.resources.getColor(R.color.colorOrange))
                }
            }

            // adapterPosition is read when the card is tapped, not when it is bound, so it follows
            // later insertions; it can be RecyclerView.NO_POSITION if the holder is no longer
            // attached.
            itemView.findViewById<ElasticCardView>(R.id.clickCardItem).setOnClickListener {
                itemClick.invoke(
                    adapterPosition
                )
            }

        }

    }


}

/*
 * Lists KYC documents with their name, status and optional document number, coloring the status
 * and choosing an icon from the status text. Items go from the shared mList through
 * onBindViewHolder to MyHolder.bindData. A tap on a card calls itemClick with the row's position
 * at tap time. addList appends and notifies only the inserted range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class KYCListAdapter(var mList: ArrayList<ApiResponseModels.KycListResponse.Response.ObjLst>, var  itemClick:(Int) -> Unit) :RecyclerView.Adapter<KYCListAdapter.MyHolder>() {

    var mOldDate = ""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater: View = LayoutInflater.from(parent.context).inflate(R.layout.kyc_item_raw, parent,false)
        return MyHolder(inflater)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mList = mList[position]
        holder.bindData(mList)
    }

    fun addList( mObj: ArrayList<ApiResponseModels.KycListResponse.Response.ObjLst>){
        // With 4 rows and 6 new ones, the insert is announced at position 4 for 6 rows.
        val lastPage=mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(lastPage, mObj.size)
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.KycListResponse.Response.ObjLst){
            itemView.findViewById<TextView>(R.id.txtKycName).text = mListItem.solution
            itemView.findViewById<TextView>(R.id.txtStatus).text = mListItem.status

            // The number row is shown only when documentNo is neither null nor empty. Otherwise it
            // is removed from the layout with GONE. Both branches set visibility so a recycled row
            // does not keep the previous item's state.
            if (mListItem.documentNo != null && !mListItem.documentNo.equals("", true)){
                itemView.findViewById<TextView>(R.id.txtDocsNumber).text = mListItem.documentNo
                itemView.findViewById<TextView>(R.id.txtDocsNumber).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.txtDocsNumber).visibility = View.GONE
            }
            // Status is matched ignoring case. "kyc verified" gives green text and a tick, and
            // "Under Review" gives yellow and a watch. Any other text, for example "Rejected",
            // falls to red with a question mark.
            if (mListItem.status.equals("KYC Verified", ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                itemView.findViewById<ImageView>(R.id.txtSr).setImageResource(R.drawable.ic_green_tick)
            }else if (mListItem.status.equals("Under Review", ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorYellow))
                itemView.findViewById<ImageView>(R.id.txtSr).setImageResource(R.drawable.ic_watch)
            }else{
                itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                itemView.findViewById<ImageView>(R.id.txtSr).setImageResource(R.drawable.ic_question_mark)
            }

            // Position is read at tap time so it matches the row after inserts.
            itemView.findViewById<CardView>(R.id.clickCardItem).setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }
}

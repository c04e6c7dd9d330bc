/*
 * Lists sale pincode areas in RecyclerView rows, showing each entry's area name and the area it
 * falls under, with "--" when a value is null or empty. Row taps report the row's adapter position
 * through itemClick, and addList appends to the list the adapter holds and animates only the new
 * rows.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_business_group_raw.view.*

class PickSalePincodeAdapter(  val mList: ArrayList<ApiResponseModels.SalePincodeReposne.Response.ObjLst>,
                               var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<PickSalePincodeAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        @SuppressLint("SetTextI18n")
        fun bindData(mList: ApiResponseModels.SalePincodeReposne.Response.ObjLst){


            // Both branches set the text, so a recycled row never keeps the previous entry's area
            // name.
            if (mList.areaName != null && mList.areaName != "") {
                itemView.txtLeadSourceName.text = mList.areaName
            } else {
                itemView.txtLeadSourceName.text = "--"
            }
            if (mList.underArea != null && mList.underArea != "") {
                itemView.txtParentName.text = mList.underArea
            } else {
                itemView.txtParentName.text = "--"
            }

            // The position is read when the tap happens, not when the row is bound, so it stays
            // correct after rows shift; RecyclerView gives -1 if the holder has already been
            // removed.
            itemView.lnbackground.setOnClickListener {
                itemClick(adapterPosition)
            }


        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_business_group_raw,
            parent,false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
    fun addList(mUpdateList: ArrayList<ApiResponseModels.SalePincodeReposne.Response.ObjLst>){

        // The size is captured before addAll so the inserted range starts at the first new index;
        // for example, 10 existing entries plus 5 new gives notifyItemRangeInserted(10, 5).
        val oldSize = mList.size
        mList.addAll(mUpdateList)
        this.notifyItemRangeInserted(oldSize, mUpdateList.size)
    }
    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int
    ) {
        val mList = mList[position]
        holder.bindData(mList)
    }

}

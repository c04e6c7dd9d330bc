/*
 * Lists manual recharge rows from a list of strings and passes the position of a tapped row to
 * itemClick. addList appends new entries and animates only the rows it adds.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.R
import com.skydoves.elasticviews.ElasticLayout

class ManualRechargeListAdapter(var mList:ArrayList<String>, var itemClick:(position:Int) ->Unit):RecyclerView.Adapter<ManualRechargeListAdapter.MyHolder>() {

    var mOldDate = ""
    inner class MyHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        fun bindData(mListItem:String){
            // Each tap reports the row's position at the moment of the click.
            itemView.findViewById<ElasticLayout>(R.id.clickItem).setOnClickListener { itemClick(adapterPosition) }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_manual_recharge_raw,parent,false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListItem = mList[position]
        holder.bindData(mListItem)
    }

    fun addList(mObj:ArrayList<String>){
        // The size is taken before addAll so the insert starts at the first new row. With 3
        // existing entries and 2 new ones, positions 3 and 4 are notified.
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
       return mList.size
    }

}

/*
 * Shows a row of calendar cells, each with a day label and the day of the month taken from its
 * dd/MM/yyyy date, and highlights the selected cell in the accent colour. While mIndex is -1, the
 * highlight goes to any cell whose date string equals tomorrow's date. After a tap or a
 * selectPosition call, it goes to the cell at mIndex. Every selection change calls
 * notifyDataSetChanged, so all cells rebind and the old highlight is cleared.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

/**
 * mList is held by reference, so addList also grows the caller's list.
 */
class MonthCalenderAdapter(
    var mList: ArrayList<Utils.MonthCalender>,
    var recyclerView:RecyclerView,
    var itemClick: (index:Int) -> Unit
) : RecyclerView.Adapter<MonthCalenderAdapter.MyHolder>() {

    var mOldDate = ""
    // -1 means nothing selected yet, so tomorrow's date is highlighted
    var mIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_month_calnder_raw,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: Utils.MonthCalender) {

            itemView.findViewById<TextView>(R.id.txCalenderDay).text = mListItem.day

            // Reads the stored dd/MM/yyyy string and keeps only the two-digit day of the month for
            // display.
            itemView.findViewById<TextView>(R.id.txCalenderDate).text = Utils.convertDateFormat("dd/MM/yyyy","dd",mListItem.date)


            if (mIndex==-1){
                // Matching is plain string equality with getTomorrowDate in the same pattern, so
                // list dates must be in exactly the string form that call returns. If tomorrow is
                // not in the list, no cell is highlighted.
                if(Utils.getTomorrowDate("dd/MM/yyyy").equals(mListItem.date,true)){
                    itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(itemView.resources.getColor(R.color.colorAccent))
                    itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(itemView.resources.getColor(R.color.white))
                }else{
                    // Both colour branches set the background and both text colours, because a
                    // recycled cell that was highlighted earlier must be painted white again.
                    itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(itemView.resources.getColor(R.color.colorBlack))
                    itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(itemView.resources.getColor(R.color.colorBlack))
                }

            }else{
                if (mIndex==adapterPosition){
                    itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(itemView.resources.getColor(R.color.colorAccent))
                    itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(itemView.resources.getColor(R.color.white))
                }else{
                    itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(itemView.resources.getColor(R.color.colorBlack))
                    itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(itemView.resources.getColor(R.color.colorBlack))
                }

            }


            // itemClick runs before mIndex is updated, so the callback still sees the previous
            // selection in mIndex. notifyDataSetChanged then rebinds every cell so that only the
            // tapped one keeps the accent colour.
            itemView.findViewById<RelativeLayout>(R.id.lytMain).setOnClickListener {
                itemClick(adapterPosition)
                mIndex = adapterPosition
                notifyDataSetChanged()
            }


        }
    }

    /**
     * Appends and notifies only the new range, starting at the old size; for example, 7 existing
     * and 7 new cells give notifyItemRangeInserted(7, 7).
     */
    fun addList(mObj: ArrayList<Utils.MonthCalender>) {
        val sizeInit = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(sizeInit, mObj.size)

    }

    /**
     * Sets the highlight from outside without calling itemClick. Passing -1 returns to
     * highlighting tomorrow's date.
     */
    fun selectPosition(pos:Int){
        mIndex = pos
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return mList.size
    }


}

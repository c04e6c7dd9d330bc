/*
 * Lists bank entries in a filterable RecyclerView and marks one of them with a tick. mList holds
 * every entry and mFilterList holds the ones shown; both start as the same list, and the Filter
 * replaces mFilterList with either mList or a new list of entries whose type contains the query,
 * ignoring case. mSelectedPos is an index into the shown list, set by a tap or by getFindName,
 * which matches mBankName against the shown entries after each filter. A tap passes the entry's
 * type to itemClick, and txtEmptyView appears when nothing matches.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import java.util.Locale

class AllBankListAdapter(
    val mList: ArrayList<ApiResponseModels.ImageDoc>,
    var mBankName: String,
    var txtEmptyView: TextView,
    var itemClick: (position: String) -> Unit
) : RecyclerView.Adapter<AllBankListAdapter.MyHolder>(), Filterable {

    var mFilterList: ArrayList<ApiResponseModels.ImageDoc> = ArrayList()
    /**
     * -1 means no row is ticked; the value indexes mFilterList, not mList.
     */
    var mSelectedPos = -1

    init {
        // Assigns the same list object, not a copy, so until a filter runs, changes to mList show
        // up in mFilterList.
        mFilterList = mList

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_all_banks_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mFilterList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mFilterList[position]
        holder.bindData(item)
    }


    // Selects the position of the item whose type matches mBankName
    fun getFindName(mList: ArrayList<ApiResponseModels.ImageDoc>){
        // An empty mBankName leaves mSelectedPos as it was.
        if(mBankName != ""){
            val ss = mList.size
            if(ss > 0){
                for(i in 0 until mList.size){
                    // Compares case-insensitively under the default locale and stops at the first
                    // match; e.g. types "A", "B", "B" with mBankName "b" selects index 1.
                    if(mList[i].type.lowercase(Locale.getDefault()) == mBankName.lowercase(Locale.getDefault())){
                        mSelectedPos = i

                        break
                    }
                    notifyDataSetChanged()

                }
            }
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mItem: ApiResponseModels.ImageDoc) {
            // Visibility is set in both branches, because a recycled view may still carry the tick
            // state of the row it showed before.
            if (mSelectedPos == adapterPosition) {
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.GONE
            }
            // A non-empty imgUrl is shown as the title text; an empty one clears the text and
            // hides the view.
            if(mItem.imgUrl != ""){
                itemView.findViewById<TextView>(R.id.txtBankTitle).visibility =View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtBankTitle).text = mItem.imgUrl
            }else{
                itemView.findViewById<TextView>(R.id.txtBankTitle).text = ""
                itemView.findViewById<TextView>(R.id.txtBankTitle).visibility =View.GONE
            }

            itemView.findViewById<TextView>(R.id.txtBankName).text = mItem.type

            itemView.findViewById<RelativeLayout>(R.id.rytClick).setOnClickListener {
                // Redrawing the whole list removes the tick from whichever row held it before.
                mSelectedPos = adapterPosition
                itemClick.invoke(mItem.type)
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()

                val resultList: ArrayList<ApiResponseModels.ImageDoc>
                if (charString.isEmpty()) {
                    // An empty query returns mList itself, so mFilterList becomes the full list
                    // object again.
                    resultList = mList
                } else {
                    val filteredList: ArrayList<ApiResponseModels.ImageDoc> = ArrayList()

                    for (row in mList) {
                        // Substring match under Locale.ROOT; e.g. the query "an" matches the type
                        // "Bank".
                        if (row.type.lowercase(Locale.ROOT).contains(charString.lowercase(Locale.ROOT))) {
                            filteredList.add(row)
                        }
                    }

                    resultList = filteredList
                }

                val filterResult = FilterResults()
                filterResult.values = resultList
                AppLog.printLog(filterResult)
                return filterResult
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Positions change under a filter, so the tick is cleared and then located
                // again below.
                if (constraint.toString().isNotEmpty()) {
                    // Only a non-empty query clears the index; an empty query keeps it.
                    mSelectedPos = -1
                }
                mFilterList = results?.values as ArrayList<ApiResponseModels.ImageDoc>
                AppLog.printLog("Secondd", mFilterList.size)

                if (mFilterList.size > 0) {
                    txtEmptyView.visibility = View.GONE
                } else {
                    txtEmptyView.visibility = View.VISIBLE
                }
                // Finds the entry matching mBankName within the new list, so the tick follows that
                // bank to its new position.
                getFindName(mFilterList)
                notifyDataSetChanged()
            }
        }
    }

}

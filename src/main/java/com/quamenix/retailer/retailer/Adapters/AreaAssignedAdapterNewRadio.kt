/*
 * Shows sale-route areas as single-choice radio rows that can be narrowed by text. mList is what
 * the rows display. mAllList keeps the unfiltered set that the filter searches, and addList
 * appends to both. mSelectedPos indexes the displayed list and is reset whenever a filter result
 * is published.
 */
package com.quamenix.retailer.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_area_radio_raw.view.*

class AreaAssignedAdapterNewRadio(
    var isFirst: Boolean,
    var mList: ArrayList<NavigationSaleRouteResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<AreaAssignedAdapterNewRadio.MyHolder>(), Filterable {
    // -1 means no row is checked.
    var mSelectedPos = -1
    // A copy taken at construction, so replacing mList with a filtered list never loses rows.
    var mAllList = ArrayList(mList)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_area_radio_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mObj: ArrayList<NavigationSaleRouteResponse.Response.ObjLst>) {
        mAllList.addAll(mObj)
        mList.addAll(mObj)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                // Case-insensitive substring match on the name, where a null name counts as empty
                // and a null constraint matches everything. For example, "pu" keeps "Pune".
                results.values = ArrayList(mAllList.filter { it.allocationName.orEmpty().contains(constraint ?: "", true) })
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                mList = results?.values as ArrayList<NavigationSaleRouteResponse.Response.ObjLst>
                // Positions change once the list is replaced, so any earlier selection would point
                // at the wrong row.
                mSelectedPos = -1
                notifyDataSetChanged()
            }
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: NavigationSaleRouteResponse.Response.ObjLst) {
            itemView.rbAreaName.text = mListItem.allocationName
            // The check follows the adapter position, not the item, so the checked row is
            // whichever one sits at mSelectedPos in the current list.
            itemView.rbAreaName.isChecked = adapterPosition == mSelectedPos
            itemView.rbAreaName.setOnClickListener {
                mSelectedPos = adapterPosition
                // The caller gets a position in the currently displayed, possibly filtered, list.
                // Redrawing every row unchecks the row that was chosen before.
                itemClick(adapterPosition)
                notifyDataSetChanged()
            }
        }
    }
}

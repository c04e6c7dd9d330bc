/*
 * Shows employees as a checkable, name-filterable RecyclerView list and reports which ones are
 * ticked. Check state lives in each item's isChecked flag, and the shown list starts as the same
 * ArrayList as mList, so ticks made while filtered still appear in mList and in getSelectedIds.
 * The Filter swaps countryFilterList for a matching subset, or back to mList when the query is
 * empty, and each change redraws through notifyDataSetChanged. A single chosen index,
 * mSelectedPos, is kept apart from the ticks; selectedPos(String) sets it and clearList resets it.
 */
package com.quamenix.retailer.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignEmployeeResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils

import kotlinx.android.synthetic.main.filter_check_box_item_raw.view.*

import java.util.ArrayList
import java.util.Locale

/**
 * itemClick receives the row's position in the shown list, which differs from its index in mList
 * while a filter is active.
 */
class SalePersonListRadioAdapter(
    val mList: ArrayList<AssignEmployeeResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<SalePersonListRadioAdapter.MyHolder>(), Filterable {

    /**
     * -1 means no employee is chosen; otherwise this is an index into mList, not into the shown
     * list.
     */
    var mSelectedPos: Int = -1

    val selectedPos: Int
        get() {
            return mSelectedPos
        }

    var countryFilterList = ArrayList<AssignEmployeeResponse.Response.ObjLst>()

    init {
        this.countryFilterList = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_check_box_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return countryFilterList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.itemView.checkBox.isChecked = countryFilterList[position].isChecked
        holder.itemView.checkBox.text = countryFilterList[position].empName
        /*Toggles the checked state of the clicked item*/
        holder.itemView.checkBox.setOnClickListener {
            // Flipping the flag on the item object also changes what mList sees, since both lists
            // hold the same objects; position is the value captured at bind time.
            countryFilterList[position].isChecked = !countryFilterList[position].isChecked
            notifyDataSetChanged()
            itemClick(position)
        }
    }

    fun getAdapterList(): ArrayList<AssignEmployeeResponse.Response.ObjLst> {
        return mList
    }

    /**
     * Clears ticks only on the currently shown items, so ticked employees hidden by a filter stay
     * ticked.
     */
    fun clearList() {
        mSelectedPos = -1
        for (lst in countryFilterList) {
            if (lst.isChecked) {
                lst.isChecked = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Walks mList, so ticked items hidden by a filter count too; with erpIDs A1 and B2 ticked, the
     * string is built as A1,B2, and then Utils.removeLastComma is applied.
     */
    fun getSelectedIds(): String {
        var listName = ""
        var listId = ""
        for (lst in mList) {
            if (lst.isChecked) {
                listId = listId + "" + lst.erpID + ","
                listName = listName + "" + lst.empName + ","
            }

        }
        AppLog.printLog("EmpSelected", listName)
        listId = Utils.removeLastComma(listId)
        AppLog.printLog("EmpSelected", listId)
        return listId
    }

    fun getSearch(value: String) {
        if (value.equals(""))
            return

        val mSearchList: ArrayList<AssignEmployeeResponse.Response.ObjLst> = ArrayList()
        mSearchList.addAll(mList)

        val newList: ArrayList<AssignEmployeeResponse.Response.ObjLst> = ArrayList()

        if (mList != null && mList.size > 0) {
            for (lst in mList) {
                if (lst.empName.contentEquals(value)) {
                    newList.add(lst)
                }
            }
        }
    }

    fun getList(): ArrayList<AssignEmployeeResponse.Response.ObjLst> {
        return mList
    }

    /**
     * Splits on commas and trims, so " a1 , B2" gives a1 and B2. It then ticks each shown item
     * whose erpID matches, ignoring case, and never unticks anything.
     */
    fun setSelectedItem(id: String) {
        val list: List<String> = id.split(",").map { it.trim() }
        for (str in list) {
            println(str)
            for (i in 0..countryFilterList.size - 1) {

                if (str.equals(countryFilterList[i].erpID, true)) {
                    countryFilterList[i].isChecked = true
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Null or empty input is ignored. Otherwise the first case-insensitive erpID match in mList
     * wins, and no match keeps the old value.
     */
    fun selectedPos(value: String?) {
        if (value == null)
            return
        if (value.equals(""))
            return
        for (i in 0..mList.size - 1) {
            if (value.equals(mList[i].erpID, true)) {
                mSelectedPos = i
                notifyDataSetChanged()
                break
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val charString = constraint.toString()
                val shownList: ArrayList<AssignEmployeeResponse.Response.ObjLst>
                // An empty query shows mList itself. Otherwise names are matched
                // case-insensitively as substrings, so ram matches Ramesh.
                if (charString.isEmpty()) {
                    shownList = mList
                } else {
                    val filteredList = ArrayList<AssignEmployeeResponse.Response.ObjLst>()
                    for (data in mList) {
                        if (data.empName.toLowerCase(Locale.ROOT)
                                .contains(charString.toLowerCase(Locale.ROOT))
                        ) {
                            filteredList.add(data)
                        }
                    }
                    shownList = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = shownList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // Replaces the shown list with the filter output; with an empty query this is
                // mList again, which restores the shared instance.
                countryFilterList =
                    results?.values as java.util.ArrayList<AssignEmployeeResponse.Response.ObjLst>
                notifyDataSetChanged()
            }
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}

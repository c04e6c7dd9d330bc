/*
 * Binds each OpenComplaintsListResponse row of mList to an item_open_complaint_raw view through
 * findViewById, and reports a tapped row's position to itemClick. addList appends a page and
 * announces just that range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

/**
 * Complaints of Distribution/getComplaintListMongo: id, who raised it, its items, age and status; a tap hands on
 * the position.
 */
class OpenComplaintListAdapter(
    var mList: ArrayList<ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<OpenComplaintListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_open_complaint_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst>) {
        // With 10 rows shown and 5 appended, size is 10 and positions 10 to 14 are inserted.
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.OpenComplaintsListResponse.Response.ObjLst) {
            itemView.findViewById<TextView>(R.id.txtComplaintId).text = "#" + mItem.complaintTBSr
            itemView.findViewById<TextView>(R.id.txtUserName).text = Utils.getFirstCaps(mItem.erpName)
            // Each product of the complaint becomes one line of the form "itemName -
            // complaintName"; two products give two lines and none give an empty text.
            itemView.findViewById<TextView>(R.id.txtItems).text =
                mItem.objComplaintProduct.joinToString("\n") { it.itemName + " - " + it.complaintName }
            // complaintDate must match the pattern "dd-MMM-yyyy HH:mm:ss" for the conversion to
            // milliseconds that Utils.getTimeAgo turns into the age text.
            itemView.findViewById<TextView>(R.id.txtTimeToGo).text =
                Utils.getTimeAgo(Utils.getDateToMilliseconds("dd-MMM-yyyy HH:mm:ss", mItem.complaintDate), false)
            itemView.findViewById<TextView>(R.id.txtStatus).text = mItem.strStatus
            itemView.setOnClickListener { itemClick(adapterPosition) }
        }
    }
}

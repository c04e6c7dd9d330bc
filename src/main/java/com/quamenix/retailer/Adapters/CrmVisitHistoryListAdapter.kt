/*
 * Lists CRM visit reports with their title, customer and creation date, and passes a tapped row's
 * adapter position to itemClick. Rows are bound straight from mList, which this class never
 * changes itself.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmVisitReportHistoryResponse
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_crm_visit_history_raw.view.*

class CrmVisitHistoryListAdapter(
    val mList: ArrayList<CrmVisitReportHistoryResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<CrmVisitHistoryListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_crm_visit_history_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: CrmVisitReportHistoryResponse.Response.ObjLst) {
            itemView.txtReportTitle.text = mListItem.title
            // Falls back to partyACName only when customerName is null; an empty customerName is
            // still shown as empty.
            itemView.txtCustomerName.text = mListItem.customerName ?: mListItem.partyACName
            itemView.txtReportDate.text = mListItem.crDt
            // The position is read at tap time, so it stays correct after rows move.
            itemView.setOnClickListener { itemClick(adapterPosition) }
        }
    }
}

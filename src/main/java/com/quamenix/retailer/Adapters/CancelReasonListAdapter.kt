/*
 * Lists complaint solutions as radio-button rows and keeps a single selection in mIndex. Each bind
 * checks the button only on the row whose position equals mIndex. A tap reports the position
 * through itemClick, stores it in mIndex and redraws every row, so the previously checked row is
 * unchecked.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

class CancelReasonListAdapter(
    val mList: ArrayList<ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst>,
    var itemClick: (Int) -> Unit,
) : RecyclerView.Adapter<CancelReasonListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mItem: ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst) {
            // The two leading spaces put a gap between the radio circle and the solution text.
            itemView.findViewById<RadioButton>(R.id.radioBtnCancel).text = "  " + mItem.solution
            if (mIndex == adapterPosition) {
                itemView.findViewById<RadioButton>(R.id.radioBtnCancel).isChecked = true
            } else {
                itemView.findViewById<RadioButton>(R.id.radioBtnCancel).isChecked = false
            }
            val rlClickable: RelativeLayout = itemView.findViewById(R.id.rytClickView)
            rlClickable.setOnClickListener {
                // itemClick runs before mIndex is updated, so a callback that reads mIndex still
                // sees the earlier choice.
                itemClick.invoke(adapterPosition)
                mIndex = adapterPosition
                // A full redraw is needed because the old selection may be on any row; for
                // example, moving the choice from row 0 to row 2 must rebind both rows.
                notifyDataSetChanged()
            }
        }

    }

    // Position of the selected reason, -1 when none is selected
    var mIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(inflater.inflate(R.layout.delete_reason_item_raw, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val o = mList[position]
        holder.bindData(o)
    }

}

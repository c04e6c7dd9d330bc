/*
 * Lists complaint solutions as tappable rows, each showing the solution text and a forward arrow.
 * A separator is drawn under every row except the last. Taps are passed to the caller's itemClick
 * callback with the row's position at tap time. The adapter reads the caller's list directly and
 * offers no method for changing it.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.skydoves.elasticviews.ElasticLayout

class OrderHelpListAdapter(
    val mList: ArrayList<ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst>,
    var itemClick: ((Int) -> Unit)
) :
    RecyclerView.Adapter<OrderHelpListAdapter.MyHolder>() {

    var mIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_order_help_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst) {

            // Only the row at the last index hides viewLast, so a single-item list shows no
            // separator at all. Both branches set the visibility so that a recycled view does not
            // keep the state of its previous row.
            if (adapterPosition == mList.size - 1) {
                itemView.findViewById<View>(R.id.viewLast).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.viewLast).visibility = View.VISIBLE
            }

            itemView.findViewById<TextView>(R.id.txtHelpTitle).text = mItem.solution
            // This is set on every bind, so each row shows the arrow whatever state its recycled
            // view was left in.
            itemView.findViewById<ImageView>(R.id.ingNext).visibility = View.VISIBLE
            // The position is read when the tap happens, not captured at bind time.
            itemView.findViewById<ElasticLayout>(R.id.clickHelpView).setOnClickListener {
                itemClick.invoke(adapterPosition)

            }


        }

    }
}

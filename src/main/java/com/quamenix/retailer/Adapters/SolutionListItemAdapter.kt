/*
 * Lists complaint solutions as single-choice checkboxes, and mSelectedPos holds the checked row.
 * Tapping a row sets that index, redraws all rows, and passes the position to itemClick. The same
 * mAmount text is shown on every row marked as a refund. clearList drops the selection, and
 * selectedPos preselects the row whose solutionSr matches.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.ComplaintSolutionListResponse
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_solution_list_raw.view.*

class SolutionListItemAdapter(val mList: ArrayList<ComplaintSolutionListResponse.Response.Objlst>, val mAmount: String, var itemClick: ((Int) -> Unit)): RecyclerView.Adapter<SolutionListItemAdapter.MyHolder>() {
    var mSelectedPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_solution_list_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
    fun getSelectedPos(): Int{
        return mSelectedPos
    }
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Only the row equal to mSelectedPos is checked, and -1 leaves every row unchecked.
        holder.itemView.checkBox.isChecked = (mSelectedPos == position)
        // isRefund is compared with "1" ignoring case. Any other value, including a different
        // casing of another word, hides the amount.
        if(mList[position].isRefund.equals("1", true)) {
            holder.itemView.txtRefundAmt.visibility=View.VISIBLE
        }else{
            holder.itemView.txtRefundAmt.visibility=View.GONE
        }
        holder.itemView.txtRefundAmt.text=mAmount
        holder.itemView.checkBox.text=mList[position].solution
        // The listener captures the position given at bind time, not a live holder position.
        holder.itemView.lnbackground.setOnClickListener {
            mSelectedPos = position
            notifyDataSetChanged()
            itemClick.invoke(position)
        }
    }

    // Only resets the selection and leaves mList untouched.
    fun clearList(){
        mSelectedPos=-1
        notifyDataSetChanged()
    }

    fun selectedPos(solutionSr: String?) {
        // A null or empty key returns early and keeps the current selection.
        if(solutionSr == null || solutionSr.equals("", true)){
            return
        }
        // The match ignores case, and the first matching row wins. If nothing matches, the
        // previous selection stays and no redraw happens.
        for (i in 0..mList.size-1){
            val item=mList[i]
            if(solutionSr.equals(item.solutionSr, true)){
                mSelectedPos=i
                notifyDataSetChanged()
              break
            }
        }
    }

    inner class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}

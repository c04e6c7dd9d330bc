/*
 * Lists CustomModel entries by mItemName and tracks one chosen position in mSelectedPos, starting
 * at -1. The position is set by a tap, which also redraws all rows and then calls itemClick, or by
 * selectedPos from an itemId string. clearList resets it to -1. Binding only fills the title and
 * sets the click handler.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R

import java.util.ArrayList

class SelectPurposeCustomListAdapter(val mList  :  ArrayList<ApiResponseModels.CustomModel>
                                     ,var itemClick: (position:Int)-> Unit)
    : RecyclerView.Adapter<SelectPurposeCustomListAdapter.MyHolder>() {


    /**
     * The holder stores no views; each bind looks them up again through itemView.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    var mSelectedPos=-1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_select_purpose_custom_raw,parent,false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos() : Int{
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.txtTitle).text = mList.get(position).mItemName
        // The handler captures the position it was bound with and calls notifyDataSetChanged
        // before invoking itemClick.
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            mSelectedPos = position
            notifyDataSetChanged()
            itemClick.invoke(position)
        }
    }

    /**
     * Only the selection is reset; the entries stay in mList.
     */
    fun clearList(){
        mSelectedPos=-1
        notifyDataSetChanged()
    }

    /**
     * A null or empty value does nothing, and no match keeps the old selection. The itemId match
     * ignores case and the first match wins: return exits selectedPos itself, because
     * forEachIndexed is inline.
     */
    fun selectedPos(s: String?) {
        if (s==null) return
        if (!s.equals("",true)){
            mList.forEachIndexed { index, customModel ->
                if (s.equals(customModel.itemId,true)) {
                    mSelectedPos = index
                    notifyDataSetChanged()
                    return
                }
            }
        }
    }
}

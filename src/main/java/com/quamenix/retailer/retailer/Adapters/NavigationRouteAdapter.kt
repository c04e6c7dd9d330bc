/*
 * Shows a RecyclerView of route allocation rows, each with a check image, serial number, name,
 * assigned employee and account, and counts. The checked state lives on each list item, and every
 * bind sets the external select-all CheckBox to whether all items are checked. Tapping a row's
 * check image flips that item and rebinds all rows, but only when isFirst is false. The host
 * appends rows with addList, sets every item with selectUnAll, reads the list back with
 * getAdapterList, and gets row taps through itemClick with the adapter position.
 */
package com.quamenix.retailer.retailer.Adapters

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

/**
 * mList is kept by reference, so addList and the check toggles change the caller's list directly.
 */
class NavigationRouteAdapter(var imgView:CheckBox,var isFirst:Boolean,var haveChild:Boolean,var mList:ArrayList<NavigationSaleRouteResponse.Response.ObjLst>,
                             var itemClick: ((Int) -> Unit))
    : RecyclerView.Adapter<NavigationRouteAdapter.MyHolder>() {
    var mOldDate:String = ""
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
       fun bindData(mListItem: NavigationSaleRouteResponse.Response.ObjLst){
           if (mListItem.isChecked) {
               itemView.findViewById<ImageView>(R.id.checkBox).setImageResource(R.drawable.ic_check_box)

               // The tint is set only on API 21 and up, so older devices show the drawable's own
               // colours.
               if (Build.VERSION.SDK_INT >= 21) {
                   itemView.findViewById<ImageView>(R.id.checkBox).imageTintList =
                       ColorStateList.valueOf(
                           ContextCompat.getColor(
                               itemView.context,
                               R.color.colorPrimaryDark
                           )
                       )
               }
           }   else {
               itemView.findViewById<ImageView>(R.id.checkBox).setImageResource(R.drawable.ic_uncheck_box)
               if (Build.VERSION.SDK_INT >= 21) {
                   itemView.findViewById<ImageView>(R.id.checkBox).imageTintList =
                       ColorStateList.valueOf(
                           ContextCompat.getColor(
                               itemView.context,
                               R.color.colorWhiteGray6
                           )
                       )
               }
           }
           // The "select all" checkbox is checked only when every item is checked
           val isAllTrue = mList.all { it.isChecked }
           // This runs on every row bind and scans the whole list each time. Setting isChecked
           // also fires any OnCheckedChangeListener attached to imgView.
           imgView.isChecked = isAllTrue

           // isFirst is fixed for the adapter, so every row is either toggleable at full opacity
           // or dimmed to 0.6 with no click listener set here.
           if (!isFirst) {
               itemView.findViewById<ImageView>(R.id.checkBox).alpha = 1f
               itemView.findViewById<ImageView>(R.id.checkBox).setOnClickListener {
                   mListItem.isChecked = !mListItem.isChecked
                   // A full refresh rebinds every row, so the select-all box is recomputed after
                   // each toggle.
                   notifyDataSetChanged()
               }
           } else itemView.findViewById<ImageView>(R.id.checkBox).alpha = 0.6f

           // The serial number is one-based. For example, position 0 shows "1".
           itemView.findViewById<TextView>(R.id.txtItemSrNo).text = (adapterPosition + 1).toString()
           itemView.findViewById<TextView>(R.id.txtSocietyName).text = mListItem.allocationName

           // A null, empty or literal "null" name shows "NA". Otherwise, name "A" and id 7 give "A
           // (7)", and the "  (7)" suffix is passed as the highlighted part.
           if (mListItem.assignEmployeeName != null && mListItem.assignEmployeeName != "" && mListItem.assignEmployeeName != "null") {
               val str = mListItem.assignEmployeeName+"  ("+mListItem.assignEmployeeId+")"
               val highLightText = "  ("+mListItem.assignEmployeeId+")"
               itemView.findViewById<TextView>(R.id.txtSalePerson).text = Utils.getStringHighlighter(str,highLightText,"#2874F0")
           }
           else itemView.findViewById<TextView>(R.id.txtSalePerson).text = "NA"

           if (mListItem.assignAccountName != null && mListItem.assignAccountName != "" && mListItem.assignAccountName != "null") {
               val str = mListItem.assignAccountName+"  ("+mListItem.assignAccountErpId+")"
               val highLightText = "  ("+mListItem.assignAccountErpId+")"
               itemView.findViewById<TextView>(R.id.txtSalePartner).text = Utils.getStringHighlighter(str,highLightText,"#2874F0")
           }
           else itemView.findViewById<TextView>(R.id.txtSalePartner).text = "NA"


           itemView.findViewById<TextView>(R.id.txtItemCount).text = mListItem.childAreaCount

           // With children, the count is shown and the customer field shows pinCodes. Without
           // children, the count is hidden and childAreaCount is moved into the customer field.
           if (haveChild){
               itemView.findViewById<TextView>(R.id.txtItemCount).visibility = View.VISIBLE
               itemView.findViewById<TextView>(R.id.txtCustomerCount).text = mListItem.pinCodes
           } else {
               itemView.findViewById<TextView>(R.id.txtItemCount).visibility = View.GONE
               itemView.findViewById<TextView>(R.id.txtCustomerCount).text = mListItem.childAreaCount
           }

           itemView.findViewById<LinearLayout>(R.id.lytMain).setOnClickListener {
               // adapterPosition is read at click time, so it gives the row's position when
               // tapped, not when bound.
               itemClick(adapterPosition)
           }
       }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationRouteAdapter.MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_area_assigned_raw_new,parent,false))
    }

    override fun onBindViewHolder(holder: NavigationRouteAdapter.MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj:ArrayList<NavigationSaleRouteResponse.Response.ObjLst>){
        val lastSize = mList.size
        mList.addAll(mObj)
        // Only the new range is announced. For example, 5 existing rows plus 3 new ones insert
        // positions 5 to 7.
        notifyItemRangeInserted(lastSize,mObj.size)
    }

    /**
     * On an empty list no rows bind, so imgView is left unchanged.
     */
    fun selectUnAll(isAll: Boolean) {
        for (lst in mList){
            lst.isChecked = isAll
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the same list instance, including the current isChecked flags.
     */
    fun getAdapterList(): ArrayList<NavigationSaleRouteResponse.Response.ObjLst> = mList

    override fun getItemCount(): Int = mList.size
}

/*
 * Shows payment merchant rows in a list where only one row can be chosen, drawn as a radio button.
 * The chosen row is kept in mSelected, which starts at -1. Tapping a row stores its position,
 * passes that position to itemClick, then redraws every row, so only the chosen row's radio is
 * checked and tinted colorPrimaryDark while all others are unchecked and gray. The caller reads
 * the choice through getPos and getItem, and addList swaps in new rows.
 */
package com.quamenix.retailer.Adapters

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.google.android.material.radiobutton.MaterialRadioButton

import java.util.ArrayList

class SelectPaymentMerchantRadioAdapter(val mList : ArrayList<ApiResponseModels.PaymentMerchantResponse.Response.ObjLst> , var itemClick: (position:Int)-> Unit)
    : RecyclerView.Adapter<SelectPaymentMerchantRadioAdapter.MyHolder>() {




    /**
     * Position of the chosen row, or -1 until a row is tapped. Every bind compares the row's
     * adapterPosition against this value.
     */
    var mSelected = -1

    inner class MyHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        fun bindData(mItem : ApiResponseModels.PaymentMerchantResponse.Response.ObjLst){
            if (mSelected == adapterPosition){
                // The tint is only set on API 21 and above; on older devices only the checked
                // state changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    itemView.findViewById<MaterialRadioButton>(R.id.imgIcon).buttonTintList=
                            ColorStateList.valueOf(ContextCompat.getColor(itemView.context,R.color.colorPrimaryDark))
                }
                itemView.findViewById<MaterialRadioButton>(R.id.imgIcon).isChecked=true
            }else{
                itemView.findViewById<MaterialRadioButton>(R.id.imgIcon).isChecked=false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    itemView.findViewById<MaterialRadioButton>(R.id.imgIcon).buttonTintList=
                            ColorStateList.valueOf(ContextCompat.getColor(itemView.context,R.color.colorGray))
                }
            }
            itemView.findViewById<TextView>(R.id.txtBranchTitle).text="Branch"
            // Every text field is set on every bind, with "--" when the value is null, so a
            // recycled view never keeps text from an earlier row.
            if (mItem.erpName!=null)
            itemView.findViewById<TextView>(R.id.txtSellerName).text=mItem.erpName
            else
                itemView.findViewById<TextView>(R.id.txtSellerName).text="--"

            // With both values, e.g. "Pune" and "MG Road", the address line reads "Pune, MG Road".
            // With only a location it shows the location. Without a location the view is hidden,
            // even when an address is present.
            if (mItem.partyLocation!=null){
                if (mItem.partyAddress!=null)
                    itemView.findViewById<TextView>(R.id.txtSellerAddress).text = mItem.partyLocation+", "+mItem.partyAddress
                else
                    itemView.findViewById<TextView>(R.id.txtSellerAddress).text = mItem.partyLocation
                itemView.findViewById<TextView>(R.id.txtSellerAddress).visibility=View.VISIBLE
            }

            else{
                itemView.findViewById<TextView>(R.id.txtSellerAddress).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.txtSellerAddress).text="--"

            }
            if (mItem.partyGroupName!=null)
                itemView.findViewById<TextView>(R.id.txtSellerType).text = mItem.partyGroupName
            else
                itemView.findViewById<TextView>(R.id.txtSellerType).text="--"


            if (mItem.branchErpName!=null)
                itemView.findViewById<TextView>(R.id.txtSellerDivision).text = mItem.branchErpName
            else
                itemView.findViewById<TextView>(R.id.txtSellerDivision).text="--"


            if (mItem.aliasName!=null)
                itemView.findViewById<TextView>(R.id.txtSellerAlias).text = mItem.aliasName
            else
                itemView.findViewById<TextView>(R.id.txtSellerAlias).text="--"
            // The order matters here: mSelected is updated before the callback runs, so the
            // callback can read it through getPos, and notifyDataSetChanged then rebinds every row
            // so the earlier choice is unchecked.
            itemView.findViewById<LinearLayout>(R.id.clickItem).setOnClickListener{
                mSelected=adapterPosition
                itemClick.invoke(adapterPosition)
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_select_seller_radio_raw,
                parent,
                false
            )
        )
    }

    /**
     * The rows are cleared and refilled in the same mList object, and mSelected keeps its current
     * value.
     */
    fun addList(mUpdateList: ArrayList<ApiResponseModels.PaymentMerchantResponse.Response.ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    fun getPos() : Int = mSelected

    /**
     * A row must already be chosen and its index must still exist in mList; while mSelected is -1,
     * mList.get throws IndexOutOfBoundsException.
     */
    fun getItem() : ApiResponseModels.PaymentMerchantResponse.Response.ObjLst = mList.get(mSelected)



}

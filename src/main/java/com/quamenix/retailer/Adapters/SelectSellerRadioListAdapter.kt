/*
 * Shows a single-choice list of merchants, where each row has a radio-style button and name,
 * address, group, division and alias text, with "--" for missing values. The adapter keeps the
 * chosen row index in mSelected. Tapping a row stores that row's position, reports it through
 * itemClick, and redraws every row so only that row is checked and tinted. Callers read the choice
 * back through getPos and getItem, and addList swaps the contents in place. Each bind also
 * reorders the item's allocation entries and may rebuild the address line from them.
 */
package com.quamenix.retailer.Adapters

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.R
import kotlinx.android.synthetic.main.item_select_seller_radio_raw.view.*

class SelectSellerRadioListAdapter(val mList: ArrayList<MerchantListResponse.Response.ObjLst>,var itemClick: ((Int) -> Unit)): RecyclerView.Adapter<SelectSellerRadioListAdapter.MyHolder>() {
    // A value of -1 means nothing is chosen yet, so getItem must not be called until a row has
    // been tapped.
    var mSelected = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectSellerRadioListAdapter.MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_seller_radio_raw, parent, false)
        return MyHolder(view)
    }

    // Clears and refills the same list object given to the constructor, so the caller's list
    // changes as well.
    fun addList(mUpdateList: ArrayList<MerchantListResponse.Response.ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: SelectSellerRadioListAdapter.MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    fun getPos(): Int {
        return mSelected
    }

    // Reads mList at mSelected, so it throws IndexOutOfBoundsException while the index is -1 or
    // beyond the current list size.
    fun getItem(): MerchantListResponse.Response.ObjLst {
        return mList.get(mSelected)
    }

    inner class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: MerchantListResponse.Response.ObjLst) {
            // Compares against the holder's adapterPosition, not the bind argument. The tint is
            // set only on API 21 and above, because buttonTintList does not exist on older
            // versions.
            if(mSelected == adapterPosition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.imgIcon.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.colorPrimaryDark))//setting the tint
                }
                itemView.imgIcon.isChecked = true
            } else {
                itemView.imgIcon.isChecked = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.imgIcon.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.colorGray))//setting the tint
                }
            }
            if (mItem.partyAcName != null) {
                // For example, partyAcName "A" and partySr 12 give "A (12)".
                itemView.txtSellerName.text = mItem.partyAcName + " (" + mItem.partySr + ")"
            } else {
                itemView.txtSellerName.text = "--"
            }
            // This location/address text is only a default. The allocation-based address built
            // below replaces it when that address is not empty.
            if (mItem.partyLocation != null) {
                if (mItem.partyAddress != null) {
                    itemView.txtSellerAddress.text = mItem.partyLocation + ", " + mItem.partyAddress
                } else {
                    itemView.txtSellerAddress.text = mItem.partyLocation
                }
            } else {
                itemView.txtSellerAddress.text = "--"
            }
            if (mItem.partyGroupName != null) {
                itemView.txtSellerType.text = mItem.partyGroupName
            } else {
                itemView.txtSellerType.text = "--"
            }
            if (mItem.divisionName != null) {
                itemView.txtSellerDivision.text = mItem.divisionName
            } else {
                itemView.txtSellerDivision.text = "--"
            }
            if (mItem.aliasName != null) {
                itemView.txtSellerAlias.text = mItem.aliasName
            } else {
                itemView.txtSellerAlias.text = "--"
            }

            // Splits the allocation entries by fieldType. Entries with "1" go to one list and all
            // other values go to the other.
            val GanpatialFieldType= ArrayList<MerchantListResponse.Response.ObjLst.ObjAllocations>()
            val NonGanpatialFieldType= ArrayList<MerchantListResponse.Response.ObjLst.ObjAllocations>()
            // The !! throws NullPointerException for an item with no allocation list.
            val mFilterList= mItem.objPincodeAddress!!
            for (item in mFilterList){
                if(item.fieldType == "1"){
                    GanpatialFieldType.add(item)
                }else{
                    NonGanpatialFieldType.add(item)
                }
            }
            // The sort is stable and puts null allocationLevel values first. The merged order is
            // the sorted non-"1" entries followed by the "1" entries in their original order. It
            // is written back to the item, so every rebind reorders it again.
            val mSortedList=NonGanpatialFieldType.sortedWith(compareBy { it.allocationLevel })

            val mMergeList=ArrayList<MerchantListResponse.Response.ObjLst.ObjAllocations>()
            mMergeList.addAll(mSortedList)
            mMergeList.addAll(GanpatialFieldType)
            mItem.objPincodeAddress=mMergeList

            // The address is built only when isDirectConsumer is "0" (addressType "2" entries) or
            // "1" (addressType "1" entries). Any other value keeps the text set above.
            var addressStr=""
            if (mItem.isDirectConsumer == "0") {
                // The loop walks the merged list backwards, so "1"-fieldType entries come first in
                // the text. Entries named "Pincode" are skipped, as are entries whose areaName is
                // null or the literal "null". For example, areas X and Y with pin 123456 give "X,
                // Y - 123456".
                for (j in mItem.objPincodeAddress!!.size - 1 downTo 0)
                    if (mItem.objPincodeAddress!![j].addressType == "2") {
                        if (addressStr.isEmpty()) {
                            if(mItem.objPincodeAddress!![j].allocationName != "Pincode") {
                                if (mItem.objPincodeAddress!![j].areaName != null){
                                    if (mItem.objPincodeAddress!![j].areaName != "null") {
                                        addressStr = mItem.objPincodeAddress!![j].areaName
                                    }
                                }
                            }
                        }else{
                            if(mItem.objPincodeAddress!![j].allocationName != "Pincode") {
                                if (mItem.objPincodeAddress!![j].areaName != null) {
                                    if (mItem.objPincodeAddress!![j].areaName != "null") {
                                        addressStr = "$addressStr, ${mItem.objPincodeAddress!![j].areaName}"
                                    }
                                }
                            }
                        }
                    }
                // The text is replaced only if at least one area name was collected. Otherwise the
                // location/address text set above stays.
                if(addressStr.isNotEmpty()){
                    addressStr="$addressStr - ${mItem.partyPinCode}"
                    itemView.txtSellerAddress.text=addressStr
                    itemView.txtSellerAddress.visibility=View.VISIBLE
                }
            }
            else if(mItem.isDirectConsumer == "1"){
                // This branch works the same way as the "0" branch above, but it uses addressType
                // "1" entries.
                for(j in mItem.objPincodeAddress!!.size-1 downTo 0)
                    if (mItem.objPincodeAddress!![j].addressType == "1"){
                        if (addressStr.isEmpty()) {
                            if(mItem.objPincodeAddress!![j].allocationName != "Pincode") {
                                if (mItem.objPincodeAddress!![j].areaName != null) {
                                    if (mItem.objPincodeAddress!![j].areaName != "null") {
                                        addressStr = mItem.objPincodeAddress!![j].areaName
                                    }
                                }
                            }
                        }else{
                            if(mItem.objPincodeAddress!![j].allocationName != "Pincode") {
                                if (mItem.objPincodeAddress!![j].areaName != null) {
                                    if (mItem.objPincodeAddress!![j].areaName != "null") {
                                        addressStr = "$addressStr, ${mItem.objPincodeAddress!![j].areaName}"
                                    }
                                }
                            }
                        }
                    }
                if(addressStr.isNotEmpty()){
                    addressStr="$addressStr - ${mItem.partyPinCode}"
                    itemView.txtSellerAddress.text=addressStr
                    itemView.txtSellerAddress.visibility=View.VISIBLE
                }
            }

            // The callback runs before the redraw. notifyDataSetChanged then rebinds every row,
            // which also rebuilds each row's address.
            itemView.clickItem.setOnClickListener {
                mSelected = adapterPosition
                itemClick.invoke(adapterPosition)
                notifyDataSetChanged()
            }
        }
    }
}

/*
 * Lists parties as a single-choice radio list, showing each party's name and the first bank
 * account's number, bank name and IFSC, with "--" where a value is missing. Binding also rewrites
 * the bound item: it reorders objPincodeAddress, builds partyAddress from it and copies the first
 * contact's mobile and email. Those fields are therefore filled only for rows that have been bound
 * at least once. A row tap stores the index in mSelectedPos, redraws all rows and calls itemClick,
 * and getSelectedItem returns that entry.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.R

class PayOptionRadioButtonAdapter(
    val mList : ArrayList<MerchantListResponse.Response.ObjLst>,
    var itemClick: (position:Int) -> Unit
) : RecyclerView.Adapter<PayOptionRadioButtonAdapter.MyHolder>() {


    /**
     * -1 means no row is chosen.
     */
    var mSelectedPos = -1

    inner class MyHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindData(mList: MerchantListResponse.Response.ObjLst) {

        }

    }

    override fun onCreateViewHolder (parent : ViewGroup, viewType: Int): MyHolder {

        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pay_option_raw,parent,false))
    }

    override fun getItemCount(): Int {
       return mList.size
    }

    fun addList(mObj : ArrayList<MerchantListResponse.Response.ObjLst>) {
        val s = mList.size
        mList.addAll(mObj)
        // Notifies only the appended range, starting at the old size, so existing rows are not
        // rebound.
        notifyItemRangeInserted(s, mObj.size)
    }

    fun getSelectedPos () : Int {
        return mSelectedPos
    }

    /**
     * A row must be selected first: at -1 the lookup throws.
     */
    fun getSelectedItem() : MerchantListResponse.Response.ObjLst {
        return mList[mSelectedPos]
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder (holder : PayOptionRadioButtonAdapter.MyHolder, position : Int) {

        val data = mList[position]

        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked=mSelectedPos==position

        if (!(data.partyAcName.isNullOrEmpty()) && !(data.partyAcName.equals("", true))) {
            holder.itemView.findViewById<TextView>(R.id.txtPartyName).text = data.partyAcName
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtPartyName).text = "--"
        }

        // Only the first bank entry is shown. A null or empty bank list fills all three fields
        // with placeholders.
        if (data.objBankLst !== null && data.objBankLst!!.size > 0) {
            val objLst = data.objBankLst!![0]

            if (!(objLst.accountNumber.isNullOrEmpty()) && !(objLst.accountNumber.equals(
                    "",
                    true
                ))
            ) {
                holder.itemView.findViewById<TextView>(R.id.txtAccountNumber).text =
                    objLst.accountNumber
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtAccountNumber).text = "--"
            }

            if (!(objLst.bankName.isNullOrEmpty()) && !(objLst.bankName.equals("", true))) {
                holder.itemView.findViewById<TextView>(R.id.txtBankName).text = objLst.bankName
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtBankName).text = "--"
            }

            if (!(objLst.ifscCode.isNullOrEmpty()) && !(objLst.ifscCode.equals("", true))) {
                holder.itemView.findViewById<TextView>(R.id.txtIfsc).text =
                    "IFSC : " + objLst.ifscCode
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtIfsc).text = "IFSC : --"
            }

        } else {
            holder.itemView.findViewById<TextView>(R.id.txtIfsc).text = "IFSC : --"
            holder.itemView.findViewById<TextView>(R.id.txtBankName).text = "--"
            holder.itemView.findViewById<TextView>(R.id.txtAccountNumber).text = "--"
        }




            // Addresses are rebuilt only when the allocation list is non-null and non-empty.
            // Otherwise partyAddress keeps whatever it already had.
            if(data?.objPincodeAddress!=null){
                if (data.objPincodeAddress?.size!! > 0) {
                    var postCodeLst =
                        ArrayList<MerchantListResponse.Response.ObjLst.ObjAllocations>()
                    val otherFields =
                        ArrayList<MerchantListResponse.Response.ObjLst.ObjAllocations>()

                    // Splits entries with fieldType "1" from all the others, keeping each group in
                    // its original order.
                    for (e in data.objPincodeAddress!!) {
                        if (e.fieldType == "1") {
                            postCodeLst.add(e)
                        } else {
                            otherFields.add(e)
                        }
                    }

                    // This holds the non-"1" entries, sorted by allocationLevel in ascending
                    // order. The sort is stable, so binding the same item again yields the same
                    // order.
                    val mPostCodeLst = otherFields.sortedWith(compareBy { it.allocationLevel })

                    val mLst = ArrayList<MerchantListResponse.Response.ObjLst.ObjAllocations>()
                    mLst.addAll(mPostCodeLst)
                    mLst.addAll(postCodeLst)

                    // Writes the reordered list back into the item: the sorted other entries come
                    // first and the fieldType "1" entries come last.
                    data.objPincodeAddress = mLst

                    // isDirectConsumer is compared as text. "false" uses addressType "2" entries,
                    // "true" uses addressType "1" entries, and any other value leaves partyAddress
                    // unchanged.
                    if (data.isDirectConsumer == "false") {

                        var address = ""

                        // Walks the list backwards, so fieldType "1" entries come first and the
                        // rest follow from the highest to the lowest allocationLevel. Example:
                        // A(level 1), B(level 2) and P(fieldType 1) are stored as [A, B, P], which
                        // gives "P, B, A".
                        for (i in (data.objPincodeAddress!!.size - 1) downTo 0) {

                            if (data.objPincodeAddress!![i].addressType == "2") {
                                if (address.length == 0) {
                                    // Skips entries named "Pincode" and area names that are null
                                    // or the literal text "null". The first accepted name starts
                                    // the string, and later ones are joined with ", ".
                                    if (data.objPincodeAddress!![i].allocationName != "Pincode" && data.objPincodeAddress!![i].areaName != null && data.objPincodeAddress!![i].areaName != "null") {
                                        address = data.objPincodeAddress!![i].areaName!!
                                    }
                                } else {
                                    if (data.objPincodeAddress!![i].allocationName != "Pincode" && data.objPincodeAddress!![i].areaName != null && data.objPincodeAddress!![i].areaName != "null") {
                                        address += ", " + data.objPincodeAddress!![i].areaName
                                    }
                                }
                            }
                        }
                        // The pin code is appended only when at least one area name was accepted,
                        // for example "P, B, A - " followed by partyPinCode.
                        if (address.length > 0) {
                            data.partyAddress = address + " - " + data.partyPinCode
                        }
                    } else if (data.isDirectConsumer == "true") {

                        var address = ""

                        // Same backward walk as above, filtered to addressType "1".
                        for (i in (data.objPincodeAddress!!.size - 1) downTo 0) {

                            if (data.objPincodeAddress!![i].addressType == "1") {
                                if (address.length == 0) {
                                    if (data.objPincodeAddress!![i].allocationName != "Pincode" && data.objPincodeAddress!![i].areaName != null && data.objPincodeAddress!![i].areaName != "null") {
                                        address = data.objPincodeAddress!![i].areaName!!
                                    }
                                } else {
                                    if (data.objPincodeAddress!![i].allocationName != "Pincode" && data.objPincodeAddress!![i].areaName != null && data.objPincodeAddress!![i].areaName != "null") {
                                        address += ", " + data.objPincodeAddress!![i].areaName
                                    }
                                }
                            }
                        }
                        if (address.length > 0) {
                            data.partyAddress = address + " - " + data.partyPinCode
                        }
                    }
                }
            }


        // Only the first contact is used, and its null mobile or email becomes an empty string. A
        // null or empty contact list leaves both fields untouched.
        if(data.objContactLst !=null){
            if(data.objContactLst!!.size>0){
                if(data.objContactLst!![0].mobile!=null){
                    data.mobile = data.objContactLst!![0].mobile
                }else{
                    data.mobile = ""
                }
                if(data.objContactLst!![0].emailID!=null){
                    data.emailID = data.objContactLst!![0].emailID
                }else{
                    data.emailID = ""
                }
            }
        }


        // The full refresh unchecks the old row before itemClick runs.
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            mSelectedPos = position
            notifyDataSetChanged()
            itemClick(position)
        }


    }
}

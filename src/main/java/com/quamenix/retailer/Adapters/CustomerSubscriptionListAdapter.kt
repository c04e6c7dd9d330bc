/*
 * Shows a customer's subscriptions as a RecyclerView list, one row per ObjLst entry with item
 * image, name, quantity with unit, sale price and subscription day. onCreateViewHolder inflates
 * each row, and onBindViewHolder passes the entry at the bound position of the shared mList to
 * MyHolder.bindData, which fills it. addList appends further entries to that same list and reports
 * only the new range. setWeekCal is a separate helper that colours seven weekday labels from an
 * entry's day flags and chooses between the week row and a daily label.
 */
package com.quamenix.retailer.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide

/**
 * The adapter mutates mList in place, and getItemCount and every bind read it directly, so any
 * outside change to the same list object must be followed by a notify call.
 */
class CustomerSubscriptionListAdapter(var mList: ArrayList<ApiResponseModels.MySubscriptionResponse.Response.ObjLst>) :
    RecyclerView.Adapter<CustomerSubscriptionListAdapter.MyHolder>() {
   /**
    * Must be set through setOnClickListener before it is read, or reading this lateinit property
    * throws UninitializedPropertyAccessException.
    */
   lateinit var onClick:onClickView
    interface onClickView {
        fun onClickView(position: Int, type: String)
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.MySubscriptionResponse.Response.ObjLst) {
            // The image source comes from a local SQLite lookup by itemTbSr, and the placeholder
            // drawable is shown in imgItem until Glide finishes loading.
            Glide.with(itemView.context).load(AsSqlLite(itemView.context).getItemImageFromLocal(mListItem.itemTbSr)).placeholder(
                R.drawable.ic_new_ananda_default_icon).into(itemView.findViewById<ImageView>(R.id.imgItem))
            itemView.findViewById<TextView>(R.id.txtItemName).text = mListItem.itemName
            itemView.findViewById<TextView>(R.id.txtQty).text = Utils.removeDotQty(mListItem.qty) +" "+ mListItem.unit
            itemView.findViewById<TextView>(R.id.txtTotalAmount).text = "INR " + Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtSubscriptionDay).text = mListItem.subscriptionDay
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_customer_subscription_raw, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.MySubscriptionResponse.Response.ObjLst>) {
        // The size is taken before appending so the insert notice starts at the first new
        // position: with 10 rows and 5 new entries, positions 10 to 14 are reported.
        val mPostSize: Int = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(mPostSize, mObj.size)
    }
    fun setWeekCal(context: Context,
                   mListItem: ApiResponseModels.MySubscriptionResponse.Response.ObjLst,
                   txtMon: TextView, txtTue: TextView, txtWed: TextView, txtThu: TextView,
                   txtFri: TextView, txtSat: TextView, txtSun: TextView, lyt: LinearLayout,txtDaily:TextView
    ) {
        var mCheckDay = false
        var mCheckDay1 = false
        var mCheckDay2 = false
        var mCheckDay3 = false
        var mCheckDay4 = false
        var mCheckDay5 = false
        var mCheckDay6 = false
        // A null or empty day list leaves every label and both visibilities untouched. A non-empty
        // list is read at indexes 0 to 6 as Monday to Sunday, so it must hold at least seven
        // entries.
        if (mListItem.objsubscriptionDay != null && mListItem.objsubscriptionDay.size > 0) {
            // Only active days are recoloured, and inactive labels keep whatever colour they
            // already had.
            if (mListItem.objsubscriptionDay[0].isActive) {
                txtMon.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay = true
            }
            if (mListItem.objsubscriptionDay[1].isActive) {
                txtTue.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay1 = true
            }
            if (mListItem.objsubscriptionDay[2].isActive) {
                txtWed.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay2 = true
            }
            if (mListItem.objsubscriptionDay[3].isActive) {
                txtThu.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay3 = true
            }
            if (mListItem.objsubscriptionDay[4].isActive) {
                txtFri.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay4 = true
            }
            if (mListItem.objsubscriptionDay[5].isActive) {
                txtSat.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay5 = true
            }
            if (mListItem.objsubscriptionDay[6].isActive) {
                txtSun.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mCheckDay6 = true
            }
            // Every day active: show the "daily" label instead of the week row
            if (mCheckDay && mCheckDay1 && mCheckDay2 && mCheckDay3 && mCheckDay4 && mCheckDay5 && mCheckDay6){
                lyt.visibility = View.GONE
                txtDaily.visibility = View.VISIBLE
            }else{
                // If any day is inactive, the week row is shown and the daily label hidden, which
                // reverses an earlier all-days state on the same views.
                lyt.visibility = View.VISIBLE
                txtDaily.visibility = View.GONE
            }
        }
    }
    override fun getItemCount(): Int {
        return mList.size
    }
    fun setOnClickListener(onClickListener:onClickView){
        this.onClick = onClickListener
    }
}

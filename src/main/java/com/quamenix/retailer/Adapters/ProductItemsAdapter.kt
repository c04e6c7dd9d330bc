/*
 * Lists products with a Glide-loaded image, a name, the sale price and a struck-through MRP that
 * appears only when it exceeds the sale price. Quantity state sits in the text of each row's
 * txtItemValue and is managed by ProductItemActivity. On bind, GetProductValue fills that text and
 * the add or plus-minus controls, and the decrease, increase and add buttons change the count and
 * call the activity to store it. After that, each button reports the position and an action string
 * to onClick, so setOnClickListener must be called before any button can be tapped.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.PlaceOrder.ProductItemActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_subproduct.view.*

class ProductItemsAdapter(
    var activity:ProductItemActivity,
    var mList: ArrayList<ApiResponseModels.ItemListResponse.Response.ObjItemLst>,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<ProductItemsAdapter.MyHolder>() {
    // This is lateinit, so tapping any of the three buttons before setOnClickListener has run
    // throws UninitializedPropertyAccessException.
    lateinit var onClick: onClickView
    // One field is shared by all rows; each bind overwrites it with that row's count, so it holds
    // the most recently bound row's value, or -1 before any bind.
    var mQtyOnline = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_subproduct,
            parent, false
        )
        return MyHolder(view)
    }
    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int
    ) {
        val mList = mList[position]
        holder.bindData(mList)
    }
    fun addList(mUpdateList: ArrayList<ApiResponseModels.ItemListResponse.Response.ObjItemLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return mList.size
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(
            mListItem: ApiResponseModels.ItemListResponse.Response.ObjItemLst
        ) {
            // Inside apply, the synthetic view ids resolve against this row's itemView.
            itemView.apply {
                Glide.with(context).load(mListItem.imgUrl)
                    .into(imgProduct)
                txtProductName.text = mListItem.itemName
                txtProductPrice.text = "₹ ${Utils.removeDot(mListItem.salePrice)}"
                txtOffPrice.text = "₹${Utils.removeDot(mListItem.mrp)}"
                // The flags are assigned, not OR'd, so the strikethrough replaces any other paint
                // flags on txtOffPrice.
                txtOffPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                // Both strings are parsed as Double; mrp "120" with sale "100" shows the struck
                // MRP, while equal values hide it.
                if (mListItem.mrp.toDouble() > mListItem.salePrice.toDouble()) {
                    txtOffPrice.visibility = View.VISIBLE
                } else {
                    txtOffPrice.visibility = View.GONE
                }
                if (mListItem.isSubscribe == "1") {
                    rlqty.visibility = View.VISIBLE
                } else {
                    rlqty.visibility = View.VISIBLE
                }
                // The activity fills txtItemValue for this itemTbSr and toggles the views passed
                // in; this must run before the next line parses that text.
                activity.GetProductValue(
                    txtItemValue,
                    mListItem.itemTbSr,
                    txtDeliverOnce,
                    txtAddValue,
                    lytPlusMinus
                )

                // toInt needs txtItemValue to hold a plain integer string at this point.
                mQtyOnline = txtItemValue.text.toString().toInt()
                AppLog.printLog("ItemQtyManual", mQtyOnline)
                imgDecrease.setOnClickListener {
                    // The count is read back from the text view each time, so the view, not the
                    // list item, holds the current quantity.
                    var countProductValue = txtItemValue.text.toString().toInt()
                    // At 1 the activity decides what happens, through checkOnlineOffline, instead
                    // of the count dropping to 0. Above 1, a count of 3 becomes 2, and 2 goes to
                    // deceaseProductItem. At 0 or below nothing changes here, but "Decrease" is
                    // still reported.
                    if (countProductValue == 1) {
                        activity.checkOnlineOffline(
                            mListItem,
                            txtAddValue,
                            lytPlusMinus,
                            txtDeliverOnce,
                            txtItemValue
                        )
                    } else if (countProductValue > 1) {
                        countProductValue--
                        txtItemValue.text = countProductValue.toString()
                        activity.deceaseProductItem(
                            mListItem,
                            txtItemValue.text.toString().toInt()
                        )
                    }
                    onClick.onClickView(adapterPosition, "Decrease")
                }
                imgIncrease.setOnClickListener {
                    // The count goes up with no upper bound; 2 becomes 3, and addToCartAndUpdate
                    // receives 3.
                    var countProductValue = txtItemValue.text.toString().toInt()
                    countProductValue++
                    txtItemValue.text = countProductValue.toString()
                    activity.addToCartAndUpdate(
                        mListItem,
                        (txtItemValue.text.toString().toInt())
                    )
                    onClick.onClickView(adapterPosition, "Increase")

                }
                // The listener is told before the item is saved, and then the add button gives way
                // to the plus-minus controls and the delivery option.
                txtAddValue.setOnClickListener {
                    onClick.onClickView(adapterPosition, "AddValue")
                    activity.addValueInDb(mListItem)
                    txtAddValue.visibility = View.GONE
                    lytPlusMinus.visibility = View.VISIBLE
                    txtDeliverOnce.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setOnClickListener(onClickListener: onClickView) {
        onClick = onClickListener
    }

    // The type is one of the three strings sent by the buttons: "Decrease", "Increase" or
    // "AddValue".
    interface onClickView {
        fun onClickView(position: Int, type: String)
    }
}

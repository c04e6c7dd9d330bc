/*
 * Shows the line items of an order in a list, each with a selection radio button, a product image,
 * price and quantity text, and rows whose visibility depends on the item's status code.
 * onBindViewHolder passes each item to MyHolder.bindData, which resets every text and row on each
 * bind so recycled views keep nothing stale. It then picks rows by status code through the show
 * helpers. mPosition is the selection state shared across holders: the card click listener writes
 * it and every later bind reads it. addList appends a further batch and notifies only the inserted
 * range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_select_order_history.view.*

class SelectOrdersHistoryListAdapter(
    var mList: ArrayList<OrderDetailsResponse.Response.ObjItem>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectOrdersHistoryListAdapter.MyHolder>() {

    var mOldDate: String = ""

    // Adapter position of the selected item; -1 matches no position, so no radio button is checked
    // until a card is clicked.
    var mPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_order_history, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }

    // Existing rows are not rebound: with 10 items and 5 added, this notifies an insert of 5
    // starting at position 10.
    fun addList(mObj: ArrayList<OrderDetailsResponse.Response.ObjItem>) {
        val positionStart: Int = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(positionStart, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: OrderDetailsResponse.Response.ObjItem) {

            // The divider is hidden only on the row bound at the last position of the list as it
            // stands at bind time.
            if (adapterPosition == mList.size - 1) {
                itemView.viewLine.visibility = View.GONE
            } else {
                itemView.viewLine.visibility = View.VISIBLE
            }

            // Set on every bind, because a recycled holder may still show the check from another
            // item.
            itemView.radioBtn.isChecked = mPosition == adapterPosition

            // Without a remote image URL, fall back to the locally stored item image
            if (mListItem.imgUrl == null || mListItem.imgUrl.equals("", true)) {
                Glide.with(itemView.context)
                    .load(AsSqlLite(itemView.context).getItemImageFromLocal(mListItem.itemTbSr))
                    .placeholder(R.drawable.ic_new_ananda_default_icon).into(itemView.imgProduct)
            } else {
                Glide.with(itemView.context)
                    .load(mListItem.imgUrl)
                    .placeholder(R.drawable.ic_new_ananda_default_icon).into(itemView.imgProduct)
            }
            itemView.txtItemName.text = mListItem.itemName
            itemView.txtOrderCalcus.text =
                "₹ ${Utils.removeDot(mListItem.salePrice)} x ${Utils.removeDotQty(mListItem.qty)}"
            itemView.txtItemPrice.text = "₹ ${Utils.removeDot(mListItem.billAmount)}"
            // A null unit clears the text so a recycled view does not keep an older item's unit.
            if (mListItem.unit != null) {
                itemView.txtSizeName.text = mListItem.unit
            } else {
                itemView.txtSizeName.text = ""
            }

            // A null bill type shows a fixed default label instead.
            if (mListItem.strBillType != null) {
                itemView.txtDaily.text = mListItem.strBillType
            } else {
                itemView.txtDaily.text = "Deliver Once"
            }
            itemView.txtTrackingID.text = "TID : ${mListItem.trackingIDStr}"
            itemView.txtItemQty.text = mListItem.sizeName.toString()

            // Default layout: only the complaint row is visible. Codes "0", "1" and "2" end with
            // this layout, and so does any code not matched below.
            itemView.rytForCancelled.visibility = View.GONE
            itemView.rytForAll.visibility = View.GONE
            itemView.rytForComplaint.visibility = View.VISIBLE
            itemView.rytForApproved.visibility = View.GONE

            // An empty or null quantity shows "x 0" rather than calling Utils.removeDotQty.
            if (mListItem.qty != null && mListItem.qty != "") {
                itemView.txtQtyUnitUnderReview.text = "x ${Utils.removeDotQty(mListItem.qty)}"
            } else {
                itemView.txtQtyUnitUnderReview.text = "x 0"
            }

            // The same sale price fills all four status rows, so whichever rows end up visible
            // show it.
            if (mListItem.salePrice != null && mListItem.salePrice != "") {
                itemView.txtPriceCancelled.text = "₹ ${Utils.removeDot(mListItem.salePrice)}"
                itemView.txtPriceDelivered.text = "₹ ${Utils.removeDot(mListItem.salePrice)}"
                itemView.txtPriceApproved.text = "₹ ${Utils.removeDot(mListItem.salePrice)}"
                itemView.txtPriceUnderReview.text = "₹ ${Utils.removeDot(mListItem.salePrice)}"
            } else {
                itemView.txtPriceCancelled.text = "₹ 0.0"
                itemView.txtPriceDelivered.text = "₹ 0.0"
                itemView.txtPriceApproved.text = "₹ 0.0"
                itemView.txtPriceUnderReview.text = "₹ 0.0"
            }

            // Status is compared as a string, ignoring case, so only exact codes such as "5"
            // match, not "05".
            if (mListItem.status.equals("0",true) || mListItem.status.equals("1",true) || mListItem.status.equals("2",true) ) {
                itemView.rytForComplaint.visibility = View.VISIBLE
                itemView.rytForCancelled.visibility = View.GONE
                itemView.rytForAll.visibility = View.GONE
                itemView.rytForApproved.visibility = View.GONE
            }else{
                // Every matched code first hides all rows with lineViewGone, then lets the helpers
                // reveal rows. For "5", showDispatchView always ends with the complaint row
                // visible, and it replaces the quantity text only when dispatchQty is non-zero.
                if (mListItem.status.equals("5",true)) {
                    lineViewGone()
                    showApprovedView(mListItem)
                    showDeliveredView(mListItem)
                    showDispatchView(mListItem)
                    showCancelledView(mListItem)
                }else if (mListItem.status.equals("8",true)) {
                    lineViewGone()
                    showApprovedView(mListItem)
                    showDeliveredView(mListItem)
                } else if (mListItem.status.equals("9",true)) {
                    lineViewGone()
                    showApprovedView(mListItem)
                    showDeliveredView(mListItem)
                    showCancelledView(mListItem)
                } else if (mListItem.status.equals("12",true)) {
                    lineViewGone()
                    showCancelledView(mListItem)
                } else if (mListItem.status.equals("13",true) || mListItem.status.equals("15",true)) {
                    lineViewGone()
                    showCancelledView(mListItem)
                    showDeliveredView(mListItem)
                } else if (mListItem.status.equals("18",true)) {
                    lineViewGone()
                    showCancelledView(mListItem)
                } else if (mListItem.status.equals("20",true)) {
                    lineViewGone()
                    showCancelledView(mListItem)
                    showDeliveredView(mListItem)
                    showApprovedView(mListItem)
                }
            }
            // This field is filled for every status, while txtOrderStatusTxt is set only inside
            // showDeliveredView.
            itemView.txtOrderStatusTxt2.text = mListItem.orderStatusStr

            val mRellayout = itemView.cardViewOpenItem
            // The listener is set again on each bind and reads adapterPosition when the click
            // happens. It stores the selection before invoking itemClick with that position.
            mRellayout.setOnClickListener {
                mPosition = adapterPosition
                itemClick(adapterPosition)
            }

        }

        /**
         * Hides all four status rows so each helper that follows starts from a blank state.
         */
        fun lineViewGone() {
            itemView.rytForCancelled.visibility = View.GONE
            itemView.rytForComplaint.visibility = View.GONE
            itemView.rytForAll.visibility = View.GONE
            itemView.rytForApproved.visibility = View.GONE
        }

        private fun showDispatchView(mItemData: OrderDetailsResponse.Response.ObjItem) {
            // A quantity counts as zero only when it equals the strings "0" or "0.0". For example,
            // "0.00" counts as non-zero and is displayed.
            if (mItemData.dispatchQty != null && mItemData.dispatchQty != "0" && mItemData.dispatchQty != "0.0") {
                itemView.rytForComplaint.visibility = View.VISIBLE
                itemView.txtQtyUnitUnderReview.text =
                    "x ${Utils.removeDotQty(mItemData.dispatchQty)}"
            } else {
                itemView.rytForComplaint.visibility = View.VISIBLE
            }
        }

        /**
         * When shown, the delivered row also receives the order status text and the delivered
         * quantity.
         */
        private fun showDeliveredView(mItemData: OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.deliveredQty != null && mItemData.deliveredQty != "0" && mItemData.deliveredQty != "0.0") {
                itemView.rytForAll.visibility = View.VISIBLE
                itemView.txtOrderStatusTxt.text = mItemData.orderStatusStr

                itemView.txtQtyUnitDelivered.text =
                    "x ${Utils.removeDotQty(mItemData.deliveredQty)}"
            } else {
                itemView.rytForAll.visibility = View.GONE
            }
        }

        /**
         * The cancelled row follows bouncedQty. A zero or null value hides it.
         */
        private fun showCancelledView(mItemData: OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.bouncedQty != null && mItemData.bouncedQty != "0" && mItemData.bouncedQty != "0.0") {
                itemView.rytForCancelled.visibility = View.VISIBLE

                itemView.txtQtyUnitCancelled.text =
                    "x ${Utils.removeDotQty(mItemData.bouncedQty)}"
            } else {
                itemView.rytForCancelled.visibility = View.GONE
            }
        }

        /**
         * The approved row follows approvedQty under the same zero-string test as the other
         * helpers.
         */
        private fun showApprovedView(mItemData: OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.approvedQty != null && mItemData.approvedQty != "0" && mItemData.approvedQty != "0.0") {
                itemView.rytForApproved.visibility = View.VISIBLE
                itemView.txtQtyUnitApproved.text =
                    "x ${Utils.removeDotQty(mItemData.approvedQty)}"
            } else {
                itemView.rytForApproved.visibility = View.GONE
            }
        }
    }
}

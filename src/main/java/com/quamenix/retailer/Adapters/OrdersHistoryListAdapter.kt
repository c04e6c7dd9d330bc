/*
 * Shows one RecyclerView row per ordered item, with the item's image, a price-times-quantity line,
 * its bill amount, unit, bill type, tracking ID and up to four status panels. The adapter owns
 * mList: addList appends to it, and each bind passes one entry to MyHolder.bindData. bindData
 * first resets the panels to a default state, in which only the complaint panel is visible. The
 * status string then picks which show* helpers run, and each helper shows or hides one panel
 * depending on whether its quantity is zero. A tap on the card passes the holder's adapter
 * position to itemClick.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide

/**
 * itemClick receives a position, not an item, so the caller must index into mList. mList is the
 * same list object the caller passed in, so appends made through addList are visible to the caller
 * too.
 */
class OrdersHistoryListAdapter(
    var mList: ArrayList<ApiResponseModels.OrderDetailsResponse.Response.ObjItem>,
    var itemClick: ((Int) -> Unit)
) : RecyclerView.Adapter<OrdersHistoryListAdapter.MyHolder>() {

    var mOldDate: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_history, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
    /**
     * The start index is the size before addAll. For example, with 10 rows and 5 new items it
     * notifies (10, 5), which covers indexes 10 to 14. An empty mObj notifies a range of zero
     * items.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.OrderDetailsResponse.Response.ObjItem>) {

        val position = mList.size
        mList.addAll(mObj)
        this.notifyItemRangeInserted(position, mObj.size)

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {

            // Only the row currently at the end of mList hides its separator. The else branch
            // restores it because views are reused for other positions.
            if (adapterPosition == mList.size - 1) {
                itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
            }

            // A non-null, non-empty imgUrl is loaded from the server. Otherwise the image comes
            // from the local SQLite helper, keyed by itemTbSr. In both cases the default icon is
            // shown while the image loads.
            if (mListItem.imgUrl != null && mListItem.imgUrl.equals("",true).not()) {
                Glide.with(itemView.context).load(mListItem.imgUrl)
                    .placeholder(R.drawable.ic_new_ananda_default_icon)
                    .into(itemView.findViewById<ImageView>(R.id.imgProduct))
            } else {
                Glide.with(itemView.context)
                    .load(AsSqlLite(itemView.context).getItemImageFromLocal(mListItem.itemTbSr))
                    .placeholder(R.drawable.ic_new_ananda_default_icon)
                    .into(itemView.findViewById<ImageView>(R.id.imgProduct))

            }
            // The text is sale price times formatted quantity, followed by the bill amount. Both
            // values go through the Utils formatting helpers.
            itemView.findViewById<TextView>(R.id.txtItemName).text = mListItem.itemName

            // Calculation
            itemView.findViewById<TextView>(R.id.txtOrderCalcus).text = "₹ " + Utils.removeDot(mListItem.salePrice) + " x " + Utils.removeDotQty(mListItem.qty)
            itemView.findViewById<TextView>(R.id.txtItemPrice).text = "₹ " + Utils.removeDot(mListItem.billAmount)

            // Size Name
            if (mListItem.unit != null) {
                // Every branch in this method writes a value, including empty text or the "Deliver
                // Once" default. This clears whatever an earlier item left in a reused view.
                itemView.findViewById<TextView>(R.id.txtSizeName).text = mListItem.unit
            } else {
                itemView.findViewById<TextView>(R.id.txtSizeName).text = ""
            }

            // Bill type
            if (mListItem.strBillType != null) {
                itemView.findViewById<TextView>(R.id.txtDaily).text = mListItem.strBillType
            } else {
                itemView.findViewById<TextView>(R.id.txtDaily).text = "Deliver Once"

            }
            itemView.findViewById<TextView>(R.id.txtTrackingID).text = "TID : " + mListItem.trackingIDStr

            // Item Qty
            itemView.findViewById<TextView>(R.id.txtItemQty).text = mListItem.sizeName.toString()

            val mItemData = mListItem
            // This resets the panels on every bind because reused views keep their old visibility.
            // Statuses that match no branch below keep this default, with only the complaint panel
            // shown.
            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.rytForApproved).visibility = View.GONE

            // The complaint panel first shows the line quantity. It falls back to "x 0" when qty
            // is null or empty. showDispatchView and showComplaintInReviewView may overwrite this
            // text later.
            if (mItemData.qty != null && mItemData.qty != "") {
                itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                    "x " + Utils.removeDotQty(mItemData.qty)
            } else
                itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text = "x 0"

            // The same sale price is written into all four panels' price fields, because any of
            // them may end up visible. Without a price, each field shows "₹ 0.0".
            if (mItemData.salePrice != null && mItemData.salePrice != "") {
                itemView.findViewById<TextView>(R.id.txtPriceCancelled).text =
                    "₹ " + Utils.removeDot(mItemData.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceDelivered).text =
                    "₹ " + Utils.removeDot(mItemData.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceApproved).text =
                    "₹ " + Utils.removeDot(mItemData.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceUnderReview).text =
                    "₹ " + Utils.removeDot(mItemData.salePrice)
            } else {
                itemView.findViewById<TextView>(R.id.txtPriceCancelled).text = "₹ 0.0"
                itemView.findViewById<TextView>(R.id.txtPriceDelivered).text = "₹ 0.0"
                itemView.findViewById<TextView>(R.id.txtPriceApproved).text = "₹ 0.0"
                itemView.findViewById<TextView>(R.id.txtPriceUnderReview).text = "₹ 0.0"
            }

            // Statuses "0", "1" and "2" keep the default, with only the complaint panel shown.
            // Every other listed status first hides all four panels through lineViewGone. Its
            // helpers then re-show only the panels whose quantities are nonzero. For example,
            // status "8" with approvedQty "3" and deliveredQty "0" shows only the approved panel.
            if (
                mItemData.status.equals("0", true) ||
                mItemData.status.equals("1", true) ||
                mItemData.status.equals("2", true)
            ) {
                // Under Review
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForApproved).visibility = View.GONE

            } else if (mItemData.status.equals("5", true)) {
                lineViewGone()
                // Approved
                showApprovedView(mItemData)

                // Delivered
                showDeliveredView(mItemData)

                // Dispatched
                showDispatchView(mItemData)

                // Cancelled
                showCancelledView(mItemData)

            } else if (mItemData.status.equals("8", true)) {
                lineViewGone()
                // Approved
                showApprovedView(mItemData)

                // Delivered
                showDeliveredView(mItemData)

            } else if (mItemData.status.equals("9", true)) {
                lineViewGone()
                // Approved
                showApprovedView(mItemData)

                // Delivered
                showDeliveredView(mItemData)

                // Cancelled
                showCancelledView(mItemData)

            } else if (mItemData.status.equals("12", true)) {
                lineViewGone()
                // Cancelled
                showCancelledView(mItemData)

            } else if (mItemData.status.equals("13", true)) {
                lineViewGone()
                // Complaint in Review
                showComplaintInReviewView(mItemData)

                // Delivered for Complaint
                showDeliveredForComplaintView(mItemData)

            } else if (mItemData.status.equals("15", true)) {
                lineViewGone()
                // Cancelled
                showCancelledView(mItemData)

                // Delivered
                showDeliveredView(mItemData)

            } else if (mItemData.status.equals("18", true)) {
                lineViewGone()
                // Cancelled
                showCancelledView(mItemData)

            } else if (mItemData.status.equals("20", true)) {
                lineViewGone()
                // Cancelled
                showCancelledView(mItemData)

                // Delivered
                showDeliveredView(mItemData)

                // Approved
                showApprovedView(mItemData)
            }

            // The status text is written for every status, whichever branch ran above.
            itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text =
                mItemData.orderStatusStr

            // The listener is replaced on each bind. adapterPosition is read when the tap happens,
            // not when the row is bound. It can be RecyclerView.NO_POSITION if the holder is no
            // longer bound to an item.
            itemView.findViewById<CardView>(R.id.cardViewOpenItem).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }

        /**
         * Hides all four status panels so that the helpers that follow start from nothing visible.
         * It does not touch the viewLine separator.
         */
        private fun lineViewGone() {
            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForApproved).visibility = View.GONE
        }

        /**
         * A quantity counts as zero only if it is null or exactly "0", "0.0" or "0.0000". A value
         * such as "0.00" is treated as nonzero. Both branches show the complaint panel. A nonzero
         * dispatchQty replaces the quantity text; otherwise the text set earlier in bindData
         * stays.
         */
        @Throws(Exception::class)
        private fun showDispatchView(mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.dispatchQty != null && mItemData.dispatchQty != "0" && mItemData.dispatchQty != "0.0"&& mItemData.dispatchQty != "0.0000") {
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                    "x " + Utils.removeDotQty(mItemData.dispatchQty)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                    View.VISIBLE
            }
        }

        /**
         * Follows the same pattern as showDispatchView, but with complaintQty. The complaint panel
         * becomes visible either way, and only a nonzero complaintQty replaces its quantity text.
         */
        @Throws(Exception::class)
        private fun showComplaintInReviewView(mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.complaintQty != null && mItemData.complaintQty != "0" && mItemData.complaintQty != "0.0"&& mItemData.complaintQty != "0.0000") {
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                    "x " + Utils.removeDotQty(mItemData.complaintQty)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                    View.VISIBLE
            }
        }

        /**
         * The delivered panel here shows the delivered quantity minus the complaint quantity. For
         * example, if the formatted values are 5 and 2, it shows "x 3" and the panel is visible.
         * If they are 2 and 2, the result is 0 and the panel is hidden. toInt throws
         * NumberFormatException if a formatted value is not a plain integer.
         */
        @Throws(Exception::class)
        private fun showDeliveredForComplaintView(mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.deliveredQty != null && mItemData.deliveredQty != "0" && mItemData.deliveredQty != "0.0"&& mItemData.deliveredQty != "0.0000") {
                val qty = Utils.removeDotQty(mItemData.deliveredQty).toInt() -
                        Utils.removeDotQty(mItemData.complaintQty).toInt()
                itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text = "x $qty"
                if (qty > 0) {
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
            }
        }

        /**
         * Shows the delivered panel (rytForAll) with deliveredQty when it is nonzero, and hides
         * the panel otherwise. It uses the same zero test as the other helpers.
         */
        @Throws(Exception::class)
        private fun showDeliveredView(mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.deliveredQty != null && mItemData.deliveredQty != "0" && mItemData.deliveredQty != "0.0"&& mItemData.deliveredQty != "0.0000") {
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                    "x " + Utils.removeDotQty(mItemData.deliveredQty)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                    View.GONE
            }
        }

        @Throws(Exception::class)
        private fun showCancelledView(mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {
            // bouncedQty is the quantity shown in the cancelled panel. Only status 15 also writes
            // the status text into txtOrderStatusTxt1; any other status clears it.
            if (mItemData.bouncedQty != null && mItemData.bouncedQty != "0.0" && mItemData.bouncedQty != "0"&& mItemData.bouncedQty != "0.0000") {
                if(mItemData.status=="15"){
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt1).text =mItemData.orderStatusStr
                }else{
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt1).text = ""
                }
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                    "x " + Utils.removeDotQty(mItemData.bouncedQty)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                    View.GONE
            }
        }

        /**
         * Shows the approved panel with approvedQty when it is nonzero, and hides the panel
         * otherwise.
         */
        @Throws(Exception::class)
        private fun showApprovedView(mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem) {
            if (mItemData.approvedQty != null && mItemData.approvedQty != "0" && mItemData.approvedQty != "0.0"&& mItemData.approvedQty != "0.0000") {
                itemView.findViewById<RelativeLayout>(R.id.rytForApproved).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtQtyUnitApproved).text =
                    "x " + Utils.removeDotQty(mItemData.approvedQty)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForApproved).visibility = View.GONE
            }
        }
    }

}

/*
 * Binds one order's line items into cards. Each card shows the product image, name, bill amount,
 * sale price times quantity and tracking ID. It then decides which of three quantity sections
 * (rytForAll, rytForCancelled, rytForComplaint) are visible and how the status icon and status
 * text are styled. Binding runs in a fixed order: the sections are reset to defaults, a bouncedQty
 * check may reveal the cancelled section, and then the orderStatus branch overrides those choices
 * for the status codes it knows. A tap on a card reports the row's current adapter position to
 * itemClick, and addList appends more items to the same backing list.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse.Response.ObjItem
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide

/**
 * mList is held by reference, so addList also grows the caller's list. itemClick receives a
 * position rather than the item, so the caller indexes into its own list.
 */
class MerchantOrdersInnerListAdapter(
    var mList: ArrayList<ObjItem>,
    var itemClick: (index:Int) -> Unit
) : RecyclerView.Adapter<MerchantOrdersInnerListAdapter.MyHolder>() {

    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_merchant_inner_order,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ObjItem) {
            // Glide shows the placeholder drawable until imgUrl has loaded, and
            // Glide.with(itemView.context) ties the request to that context's lifecycle.
            Glide.with(itemView.context).load(mListItem.imgUrl).placeholder(
                R.drawable.ic_new_ananda_default_icon
            ).into(itemView.findViewById<ImageView>(R.id.imgProduct))
            itemView.findViewById<TextView>(R.id.txtItemName).text = mListItem.itemName

            // The bill amount comes from its own field, billAmount; it is not computed here from
            // salePrice times qty.
            itemView.findViewById<TextView>(R.id.txtItemPrice).text = "₹ "+Utils.removeDot(mListItem.billAmount)

            itemView.findViewById<TextView>(R.id.txtOrderCalcus).text = "₹ "+Utils.removeDot(mListItem.salePrice)+" x "+Utils.removeDotQty(mListItem.qty)
            itemView.findViewById<TextView>(R.id.txtTrackingID).text = "TID : "+mListItem.trackingID
            itemView.findViewById<TextView>(R.id.txtSizeName).text = mListItem.unit
            itemView.findViewById<TextView>(R.id.txtItemQty).text = mListItem.sizeName.toString()

            // Holders are recycled, so every bind first resets the three sections to a known
            // state, with only the complaint section visible. Without this reset a row would
            // inherit the sections of whichever item the holder showed before.
            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility=View.VISIBLE

            // The under-review quantity and the price labels for every section are filled whatever
            // the status. The delivered and cancelled quantity labels are set only in the branches
            // that show them.
            itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text = "x "+Utils.removeDotQty(mListItem.qty)
            itemView.findViewById<TextView>(R.id.txtPriceCancelled).text = "₹ "+Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtPriceDelivered).text = "₹ "+Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtPriceUnderReview).text = "₹ "+Utils.removeDot(mListItem.salePrice)

            // With a null or empty bouncedQty the cancelled section keeps the GONE set above.
            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("",true)){
                // A bouncedQty above zero reveals the cancelled section with both the cancelled
                // and delivered counts, and zero keeps it hidden. The status branches below may
                // still override this choice.
                if (Utils.removeDotQty(mListItem.bouncedQty).toInt()>0){
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text = "x "+Utils.removeDotQty(mListItem.bouncedQty)
                    itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text = "x "+Utils.removeDotQty(mListItem.deliveredQty)+" "
                }else{
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.GONE

                }
            }


            // The status branches run after the bouncedQty check and set visibility again. For
            // "0", "1", "8", "9" and "12" the sections they touch therefore depend on the status
            // alone. Any other code matches no branch and keeps the defaults and the bouncedQty
            // result.
            if (mListItem.orderStatus.equals("0",true) || mListItem.orderStatus.equals("1",true)){
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.GONE
                Glide.with(itemView.context).load(R.drawable.ic_clock).into(
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                // SRC_IN tints the clock icon orange. Later branches clear or replace the filter
                // because the same ImageView is reused across rows.
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.colorOrange), android.graphics.PorterDuff.Mode.SRC_IN)
                itemView.findViewById<android.widget.TextView>(R.id.txtOrderStatusTxt2)
                    .setTextColor(itemView.context.resources.getColor(R.color.colorOrange))
            }else if (mListItem.orderStatus.equals("8",true)){
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility=View.GONE
                // Status 8 shows only rytForAll, with the delivered count.
                itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text = "x "+Utils.removeDotQty(mListItem.deliveredQty)
                Glide.with(itemView.context).load(R.drawable.ic_green_tick).into(
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                itemView.findViewById<android.widget.TextView>(R.id.txtOrderStatusTxt2)
                    .setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
            }else if (mListItem.orderStatus.equals("9",true)){
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.VISIBLE
                // Status 9 shows rytForAll and rytForCancelled together, each with its own count,
                // and hides the complaint section.
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text = "x "+Utils.removeDotQty(mListItem.deliveredQty)
                Glide.with(itemView.context).load(R.drawable.ic_green_tick).into(
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text = "x "+Utils.removeDotQty(mListItem.bouncedQty)
                itemView.findViewById<android.widget.TextView>(R.id.txtOrderStatusTxt2)
                    .setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
            }else if (mListItem.orderStatus.equals("12",true)){
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.GONE
                // Status 12 shows only the cancelled section, with the close icon and the status
                // text tinted red.
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text = "x "+Utils.removeDotQty(mListItem.bouncedQty)
                Glide.with(itemView.context).load(R.drawable.ic_close).into(
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.colorRed), android.graphics.PorterDuff.Mode.SRC_IN)
                itemView.findViewById<android.widget.TextView>(R.id.txtOrderStatusTxt2)
                    .setTextColor(itemView.context.resources.getColor(R.color.colorRed))

            }else if (mListItem.orderStatus.equals("13",true)||mListItem.orderStatus.equals("14",true)||
                mListItem.orderStatus.equals("15",true)){
                // Complaint rows show no status icon and plain status text.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                itemView.findViewById<android.widget.TextView>(R.id.txtOrderStatusTxt2)
                    .setTextColor(itemView.context.resources.getColor(R.color.colorBlack))
                // With a null complaintQty, the sections stay as the defaults and the bouncedQty
                // check left them. A complaintQty of zero hides only the complaint section.
                if (mListItem.complaintQty != null){
                    if (Utils.removeDotQty(mListItem.complaintQty).toInt()>0){
                        // This equality check and its bouncedQty handling set visibility first,
                        // but the lines after them set rytForAll and rytForCancelled again. The
                        // final state is rytForAll visible when deliveredQty > 0 and
                        // rytForCancelled visible when bouncedQty > 0, and this block still
                        // contributes the quantity text. Example: complaintQty 2, deliveredQty 2
                        // and bouncedQty 0 hide rytForAll here, then the deliveredQty check shows
                        // it again.
                        if (Utils.removeDotQty(mListItem.complaintQty).toInt()==Utils.removeDotQty(mListItem.deliveredQty).toInt()){
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.GONE
                        }else{
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.VISIBLE
                            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("",true)){
                                if (Utils.removeDotQty(mListItem.bouncedQty).toInt()>0){
                                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.VISIBLE
                                    itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text = "x "+Utils.removeDotQty(mListItem.bouncedQty)
                                    itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text = "x "+Utils.removeDotQty(mListItem.deliveredQty)
                                }else{
                                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.GONE

                                }
                            }
                        }

                        if (Utils.removeDotQty(mListItem.deliveredQty).toInt()>0){
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.VISIBLE
                        }else{
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility=View.GONE
                        }

                        // The && chain short-circuits, so toInt is never reached for a null or
                        // empty bouncedQty.
                        if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("",true) && Utils.removeDotQty(mListItem.bouncedQty).toInt()>0){
                            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.VISIBLE
                        }else{
                            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility=View.GONE
                        }

                        itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility=View.VISIBLE
                        // The under-review label is overwritten with complaintQty, replacing the
                        // order qty written before the status checks.
                        itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text = "x "+Utils.removeDotQty(mListItem.complaintQty)
                    }else{
                        itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility=View.GONE
                    }
                }

                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text = mListItem.orderStatusStr
            }

            // This runs for every status, including codes no branch matched, so the status text is
            // always replaced on rebind.
            itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text = mListItem.orderStatusStr


            // adapterPosition is read when the card is tapped, not captured at bind time, so it
            // follows later insertions. RecyclerView returns NO_POSITION (-1) when the holder's
            // position is not known at that moment.
            itemView.findViewById<CardView>(R.id.cardViewOpenItem).setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }

    /**
     * Appends to the shared list and notifies only the new range, starting at the old size. For
     * example, 10 existing and 5 new items give notifyItemRangeInserted(10, 5), and an empty mObj
     * notifies a zero-length range.
     */
    fun addList(mObj: ArrayList<ObjItem>) {
        val sizeInit = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(sizeInit, mObj.size)

    }


    override fun getItemCount(): Int {
        return mList.size
    }


}

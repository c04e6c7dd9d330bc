/*
 * Shows a list of order rows in a RecyclerView, one row per ObjLst item, and lets the caller
 * append rows and react to taps. Items come in through the constructor list or addList, and
 * getItemCount and onBindViewHolder read that same list. Each bind goes to MyHolder.bindData,
 * which fills the texts and chooses which quantity sections to show from billType, orderStatus and
 * the quantity strings. A tap on a row's card calls itemClick with the row's current position. A
 * second listener of type onClickView can be stored through setOnClickListener and is held in
 * onClick.
 */
package com.quamenix.retailer.Adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderOnceListResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide

import java.util.ArrayList

/**
 * mList is held by reference, so addList grows the caller's own ArrayList and getItemCount reports
 * its size. itemClick gets the adapter position of the tapped row, not the item, so the caller
 * looks the item up in mList itself.
 */
class MyOrderCalenderListAdapter(var mList:ArrayList<OrderOnceListResponse.Response.ObjLst>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<MyOrderCalenderListAdapter.MyHolder>() {

    /**
     * lateinit has no value until setOnClickListener runs; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClick: onClickView

    /**
     * Callback that carries a position and a type string, separate from the itemClick lambda
     * passed to the constructor.
     */
    interface onClickView {
        fun onClickView(position: Int, type: String)
    }


    /**
     * Inflates item_my_order_calender_raw with attachToRoot false, since RecyclerView attaches the
     * row itself, while passing parent still lets the layout params apply. Every row uses this one
     * layout, as getItemViewType is not overridden here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_my_order_calender_raw,
            parent, false
        )
        return MyHolder(
            view
        )
    }

    /**
     * Binding indexes mList at the given position, so mList must not shrink without a matching
     * notify call, or this index can fall outside it.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListItem = mList[position]
        holder.bindData(mListItem)
    }

    /**
     * Appends after the current end and notifies only the inserted range, so rows already on
     * screen are not rebound. Example: with 10 rows and 5 new items, preSize is 10 and the call is
     * notifyItemRangeInserted(10, 5), covering positions 10 to 14. An empty mObj notifies a range
     * of zero.
     */
    fun addList(mObj: ArrayList<OrderOnceListResponse.Response.ObjLst>){
        // The size must be read before addAll; read afterwards, the notified range would start
        // past the new items.
        val preSize = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(preSize, mObj.size)
    }



    /**
     * Counts mList directly, so it reflects both the constructor list and every addList call.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Inner so that bindData can reach the adapter's itemClick. Views are looked up by id on every
     * bind rather than cached in fields.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are reused, so a view that one case sets must be set again in every other case, or
         * a row shows values from an earlier item. The billType branch and its else set the shared
         * fields, and the orderStatus branches then adjust the six RelativeLayout sections.
         */
        fun bindData(mListItem: OrderOnceListResponse.Response.ObjLst) {
            // The listener is set again on every bind, and adapterPosition is read when the tap
            // happens, so after addList or other changes it gives the row's current index rather
            // than the one it had at bind time.
            itemView.findViewById<CardView>(R.id.cardViewOpenItem).setOnClickListener {
                itemClick(adapterPosition)
            }
            itemView.findViewById<TextView>(R.id.txtItemName).text = mListItem?.itemName
            // A null strBillType skips the assignment and leaves txtDaily as it was.
            if (mListItem?.strBillType != null){
                itemView.findViewById<TextView>(R.id.txtDaily).text = mListItem?.strBillType
            }

            // Joins packSize, as formatted by Utils.removeDotQty, then " x ", then sizeName into
            // one line.
            itemView.findViewById<TextView>(R.id.txtItemQty).text =  Utils.removeDotQty(mListItem?.packSize) + " x " + mListItem?.sizeName

            itemView.findViewById<TextView>(R.id.txtSizeName).text = mListItem?.unit.toString()

            // Only bill types "3" and "7" fill the price, status and quantity sections. Any other
            // or null billType clears them.
            if (mListItem?.billType.equals("3",true) || mListItem?.billType.equals("7",true)){


                // Prefixes the rupee sign to billAmount as formatted by Utils.removeDot.
                itemView.findViewById<TextView>(R.id.txtItemPrice).text = "₹ "+Utils.removeDot(mListItem?.billAmount)

                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text = mListItem?.strOrderStatus

                // The slot text is a fixed string, not read from the item; the view is made
                // visible here because the else branch hides it.
                itemView.findViewById<TextView>(R.id.txtDeliverySlot).text = "6-9AM Slot"
                itemView.findViewById<TextView>(R.id.txtDeliverySlot).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtTrackingID).text= "TID : ${mListItem?.trackingID}"

                // Resets every section to a default first, with only rytForComplaint visible. The
                // quantity checks and orderStatus branches below then turn sections on or off, so
                // this order must be kept; moving these lines after them would undo their choices.
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.GONE

                // Default text for the complaint section is the ordered qty; status 1 and the
                // complaint statuses replace it below.
                itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text = "x ${Utils.removeDotQty(mListItem?.qty)}"

                // All six section prices show the same salePrice, so whichever sections end up
                // visible agree on the price.
                itemView.findViewById<TextView>(R.id.txtPriceCancelled).text = "₹ "+Utils.removeDot(mListItem?.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceDelivered).text = "₹ "+Utils.removeDot(mListItem?.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceUnderReview).text = "₹ "+Utils.removeDot(mListItem?.salePrice)
                itemView.findViewById<TextView>(R.id.txtPricePlanned).text = "₹ "+Utils.removeDot(mListItem?.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceLoaded).text = "₹ "+Utils.removeDot(mListItem?.salePrice)
                itemView.findViewById<TextView>(R.id.txtPriceBounced).text = "₹ "+Utils.removeDot(mListItem?.salePrice)

                // A null or empty bouncedQty skips the parse, and rytForCancelled stays hidden
                // from the reset above. parseInt needs removeDotQty's result to be a plain integer
                // string, or it throws NumberFormatException; the same holds for each parse below.
                // Example: if removeDotQty turns bouncedQty into "2", the section shows "x 2" and
                // the delivered text is filled too.
                if (mListItem?.bouncedQty != null && !mListItem.bouncedQty.equals("",true)) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                        itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                            "x ${Utils.removeDotQty(mListItem.bouncedQty)}"
                        itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                            "x ${Utils.removeDotQty(mListItem.deliveredQty)} "
                    } else {
                        itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                    }
                }



                // Same pattern for plannedQty: a value above zero shows rytForPlanned with the
                // quantity and plannedQtyStaus, while zero, null or empty leaves it hidden.
                if (mListItem?.plannedQty != null && !mListItem.plannedQty.equals("",true)) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.plannedQty)) > 0) {
                        itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtQtyUnitPlanned).text =
                            "x ${Utils.removeDotQty(mListItem.plannedQty)}"
                        itemView.findViewById<TextView>(R.id.txtOrderPlannedStatus).text =
                            mListItem.plannedQtyStaus
                    }else{
                        itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.GONE
                    }
                }
                // Same pattern for loadedQty, with loadedQtyStaus as the status text of
                // rytForLoaded.
                if (mListItem?.loadedQty != null && !mListItem.loadedQty.equals("",true)) {

                    if (Integer.parseInt(Utils.removeDotQty(mListItem.loadedQty)) > 0) {
                        itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtQtyUnitLoaded).text =
                            "x ${Utils.removeDotQty(mListItem.loadedQty)}"
                        itemView.findViewById<TextView>(R.id.txtOrderLoadedStatus).text =
                            mListItem.loadedQtyStaus
                    }else{
                        itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.GONE
                    }
                }
                // Same bouncedQty test as before, but this one drives rytForBounced and its status
                // text, while the earlier one drives rytForCancelled.
                if (mListItem?.bouncedQty != null  && !mListItem.bouncedQty.equals("",true)) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                        itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtQtyUnitBounced).text =
                            "x ${Utils.removeDotQty(mListItem.bouncedQty)}"
                        itemView.findViewById<TextView>(R.id.txtOrderBouncedStatus).text =
                            mListItem.bouncedQtyStaus
                    }else{
                        itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.GONE
                    }
                }


                // At most one of the following orderStatus branches runs, each compared ignoring
                // case. A null orderStatus matches none, since String?.equals returns false
                // against a non-null string, and the defaults from the reset stay. Statuses 0 and
                // 1 share the ic_clock icon and orange status text.
                if (mListItem?.orderStatus.equals("0", true) || mListItem?.orderStatus.equals("1",true)) {
                    // Only status 1 looks at acceptedQty: above zero it replaces the quantity text
                    // in the complaint section, and zero, null or empty hides that section. Status
                    // 0 keeps the default qty text.
                    if (mListItem?.orderStatus.equals("1",true)){
                        if (mListItem?.acceptedQty != null && !mListItem.acceptedQty.equals("",true)) {
                            if (Integer.parseInt(Utils.removeDotQty(mListItem.acceptedQty)) > 0) {
                                itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                                    "x ${Utils.removeDotQty(mListItem.acceptedQty)}"
                            }else{
                                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                            }
                        }else{
                            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                        }
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                        View.GONE
                    // Glide loads the drawable into imgOrderStatus and the SRC_IN filter then
                    // tints it orange; the other branches that set an icon clear or replace the
                    // filter, so a reused view does not keep this tint.
                    Glide.with(itemView.context).load(R.drawable.ic_clock)
                        .into(itemView.findViewById(R.id.imgOrderStatus))
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus).setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.colorOrange),
                        PorterDuff.Mode.SRC_IN
                    )
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                        itemView.context
                            .resources
                            .getColor(R.color.colorOrange)
                    )
                } else if (mListItem?.orderStatus.equals("8", true)) {
                    // Status 8 shows rytForAll with deliveredQty, hides the cancelled and
                    // complaint sections, and shows ic_green_tick untinted with green status text.
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                        "x ${Utils.removeDotQty(mListItem.deliveredQty)}"
                    Glide.with(itemView.context).load(R.drawable.ic_green_tick)
                        .into(itemView.findViewById(R.id.imgOrderStatus))
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                        itemView.context
                            .resources
                            .getColor(R.color.colorGreen)
                    )
                } else if (mListItem?.orderStatus.equals("9", true)) {
                    // Status 9 works like status 8 but also shows rytForCancelled, with bouncedQty
                    // as its quantity.
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                        View.GONE

                    itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                        "x ${Utils.removeDotQty(mListItem.deliveredQty)}"
                    Glide.with(itemView.context).load(R.drawable.ic_green_tick)
                        .into(itemView.findViewById(R.id.imgOrderStatus))
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                    itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                        "x ${Utils.removeDotQty(mListItem.bouncedQty)}"
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                        itemView.context
                            .resources
                            .getColor(R.color.colorGreen)
                    )
                } else if (mListItem?.orderStatus.equals("12", true)) {
                    // Status 12 hides every section except rytForCancelled and writes
                    // strOrderStatus into txtOrderStatusTxt1 rather than txtOrderStatusTxt2; the
                    // ic_close icon and the status text turn red.
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt1).text =
                        mListItem.strOrderStatus
                    itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                        "x ${Utils.removeDotQty(mListItem.bouncedQty)}"

                    Glide.with(itemView.context).load(R.drawable.ic_close)
                        .into(itemView.findViewById(R.id.imgOrderStatus))
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus).setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.colorRed),
                        PorterDuff.Mode.SRC_IN
                    )

                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                        itemView.context
                            .resources
                            .getColor(R.color.colorRed)
                    )

                } else if (mListItem?.orderStatus.equals("13", true) || mListItem?.orderStatus.equals("14", true)
                    || mListItem?.orderStatus.equals("15", true)
                ) {

                    // Statuses 13 to 15 cover complaints. A null complaintQty skips the whole
                    // block, and the sections keep their earlier state. They show no status icon
                    // and plain status text.
                    Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                    // The tint is cleared as well as the Glide request, since a reused view can
                    // still carry the orange or red filter from an earlier branch.
                    itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                        itemView.context.resources.getColor(R.color.colorBlack)
                    )
                    // Worked case, with values as removeDotQty returns them: complaintQty 2, qty
                    // 5, deliveredQty 3, bouncedQty 0. Since 2 is not 5, rytForAll is shown and
                    // the cancelled section hidden; then deliveredQty 3 keeps rytForAll visible,
                    // bouncedQty 0 keeps rytForCancelled hidden, and the complaint section shows
                    // "x 2".
                    if (mListItem?.complaintQty != null) {
                        if (Integer.parseInt(Utils.removeDotQty(mListItem.complaintQty)) > 0) {
                            if (Integer.parseInt(Utils.removeDotQty(mListItem.complaintQty)) == Integer.parseInt(
                                    Utils.removeDotQty(mListItem.qty)
                                )
                            ) {
                                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                                    View.GONE
                            } else {
                                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                                    View.VISIBLE

                                if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("",true)) {
                                    if (Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                                        itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                                            View.VISIBLE
                                        itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                                            "x ${Utils.removeDotQty(mListItem.bouncedQty)}"
                                        itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                                            "x ${Utils.removeDotQty(mListItem.deliveredQty)}"
                                    } else {
                                        itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                                            View.GONE
                                    }
                                }
                            }
                            // Whatever the comparison with qty chose, rytForAll ends up following
                            // deliveredQty alone; that comparison still decides whether the
                            // cancelled and delivered quantity texts get set.
                            if (mListItem.deliveredQty != null && !mListItem.deliveredQty.equals("",true)
                                && Integer.parseInt(Utils.removeDotQty(mListItem.deliveredQty)) > 0) {
                                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                                    View.VISIBLE
                            } else {
                                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                                    View.GONE
                            }

                            // Likewise rytForCancelled ends up following bouncedQty alone,
                            // whatever the earlier bouncedQty check inside the comparison chose.
                            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("",true)
                                && Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                                    View.VISIBLE
                            } else {
                                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                                    View.GONE
                            }

                            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                                "x ${Utils.removeDotQty(mListItem.complaintQty)}"
                        } else {
                            // A complaintQty of zero or less hides only the complaint section; the
                            // other sections keep the state set before.
                            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                                View.GONE
                        }
                    }
                    // Sits outside the complaintQty check, so statuses 13 to 15 fill the status
                    // text even when complaintQty is null.
                    itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text =
                        mListItem?.strOrderStatus

                } else if (mListItem?.orderStatus.equals("18", true)) {
                    // Status 18 leaves only rytForCancelled visible and changes neither the icon,
                    // the tint nor the status text colour.
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility =
                        View.GONE
                }
            } else {
                // Other bill types fill none of these, so a reused row shows nothing of the order
                // bound to it before.
                itemView.findViewById<TextView>(R.id.txtItemPrice).text = ""
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text = ""
                itemView.findViewById<TextView>(R.id.txtTrackingID).text = ""
                itemView.findViewById<TextView>(R.id.txtDeliverySlot).visibility = View.GONE
                // Glide's clear cancels any pending load into imgOrderStatus and removes its
                // image, so a late load from an earlier bind cannot land on this row.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.GONE
            }
        }
    }

    /**
     * Stores the listener in onClick, replacing any listener set before; this is the only place
     * the field is assigned.
     */
    fun setOnClickListener(onClickListener: onClickView) {
        onClick = onClickListener
    }
}

/*
 * Binds one order line item from the order list response into a RecyclerView row: a date header,
 * product image, name, amounts, tracking ID, size, and six status sections. bindData first writes
 * the common fields and resets the sections to a default where only the complaint section is
 * visible. It then turns on the cancelled, planned, loaded and bounced sections from their
 * quantities. Finally the orderStatus code overrides section visibility, the status icon and its
 * tint, and the status text colour. Views are looked up with findViewById on each call, and
 * visibilities are reassigned because the holder is reused for other rows.
 */
package com.quamenix.retailer.Adapters

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide

/**
 * Row holder for the order list. itemClick is kept as a property and is invoked with the row's
 * adapter position when the card is tapped; the caller decides what that position means.
 */
class MyHolder(itemView: View, var itemClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Steps run in a fixed order: header, common text, default section visibilities, per-quantity
     * sections, then the orderStatus branch. Later steps overwrite earlier ones, so moving a block
     * changes what is shown. Quantities arrive as strings and are compared after
     * removeDotQty(...).toInt(), and a value that does not parse as an Int throws there.
     */
    fun bindData(
        mListItem: ApiResponseModels.OrderOnceListResponse.Response.ObjLst
    ) {
        // Any exception below is only logged, so views not yet reached keep whatever they showed
        // for the row this holder bound before.
        try {
            // Reducing the bill date to day precision drops the time of day for the header text.
            var strBillDate = Utils.convertDateFormat(
                "dd-MMM-yyyy HH:mm:ss",
                "dd MMM yyyy",
                mListItem.billDate
            )
            // Hidden first so a reused holder never keeps a header from an earlier row; it is
            // shown again only when mDate is non-empty.
            itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            // Show the date header only on a row marked (mDate) as the first of its bill date, as
            // the list screen marks it; a holder's own memory breaks once holders are recycled.
            if (mListItem.mDate != null && !mListItem.mDate.equals("", true)) {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.VISIBLE
                // Today and yesterday are produced in the same "dd MMM yyyy" pattern as
                // strBillDate, so the labels rest on case-insensitive string equality; any other
                // day shows just the date.
                if (strBillDate.equals(Utils.getCurrentDate("dd MMM yyyy"), true)) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Today, " + strBillDate
                } else if (strBillDate.equals(Utils.getYesterdayDate("dd MMM yyyy"), true)) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Yesterday, " + strBillDate
                } else {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = strBillDate
                }
            } else {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            }
            // The placeholder drawable is shown while imgUrl loads into the product image.
            Glide.with(itemView.context).load(mListItem.imgUrl)
                .placeholder(R.drawable.ic_new_ananda_default_icon)
                .into(itemView.findViewById<ImageView>(R.id.imgProduct))
            itemView.findViewById<TextView>(R.id.txtItemName).text = mListItem.itemName
            // txtItemPrice shows billAmount, while txtOrderCalcus puts the sale price and the
            // quantity side by side, both with the rupee sign.
            itemView.findViewById<TextView>(R.id.txtItemPrice).text =
                "\u20B9 " + Utils.removeDot(mListItem.billAmount)
            itemView.findViewById<TextView>(R.id.txtOrderCalcus).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice) + " " + Utils.removeDotQty(mListItem.qty)
            // A null trackingID writes an empty string rather than leaving the tracking text of a
            // previously bound row.
            if (mListItem.trackingID != null) {
                itemView.findViewById<TextView>(R.id.txtTrackingID).text = "TID : " + mListItem.trackingID
            } else {
                itemView.findViewById<TextView>(R.id.txtTrackingID).text = ""
            }
            itemView.findViewById<TextView>(R.id.txtSizeName).text = mListItem.unit
            itemView.findViewById<TextView>(R.id.txtItemQty).text =
                Utils.removeDotQty(mListItem.packSize) + " x " + mListItem.sizeName

            // Default state on every bind: only the complaint section is visible, showing the
            // ordered qty. The quantity checks and the orderStatus branch below show or hide
            // sections starting from this state.
            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                "x " + Utils.removeDotQty(mListItem.qty)

            // Every section gets the same salePrice up front, so whichever section a later step
            // makes visible already has its price filled in.
            itemView.findViewById<TextView>(R.id.txtPriceCancelled).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtPriceDelivered).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtPriceUnderReview).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice)

            itemView.findViewById<TextView>(R.id.txtPricePlanned).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtPriceLoaded).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice)
            itemView.findViewById<TextView>(R.id.txtPriceBounced).text =
                "\u20B9 " + Utils.removeDot(mListItem.salePrice)

            // Null and empty are skipped, as for plannedQty below. A positive bouncedQty also shows
            // the delivered quantity in the cancelled section.
            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true)) {
                // For example, a bouncedQty that reduces to 3 shows the cancelled section with "x
                // 3"; one that reduces to 0 keeps it hidden.
                if (Utils.removeDotQty(mListItem.bouncedQty).toInt() > 0) {
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                        "x " + Utils.removeDotQty(mListItem.bouncedQty)
                    itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                        "x " + Utils.removeDotQty(mListItem.deliveredQty) + " "
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                }
            }

            // Planned, loaded and bounced follow one rule: a non-empty quantity above zero shows
            // the section with that quantity and the matching status text from the response; zero
            // hides it.
            if (mListItem.plannedQty != null && !mListItem.plannedQty.equals("", true)) {
                if (Utils.removeDotQty(mListItem.plannedQty).toInt() > 0) {
                    itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtQtyUnitPlanned).text =
                        "x " + Utils.removeDotQty(mListItem.plannedQty)
                    itemView.findViewById<TextView>(R.id.txtOrderPlannedStatus).text = mListItem.plannedQtyStaus
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rytForPlanned).visibility = View.GONE
                }
            }

            if (mListItem.loadedQty != null && !mListItem.loadedQty.equals("", true)) {
                if (Utils.removeDotQty(mListItem.loadedQty).toInt() > 0) {
                    itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtQtyUnitLoaded).text =
                        "x " + Utils.removeDotQty(mListItem.loadedQty)
                    itemView.findViewById<TextView>(R.id.txtOrderLoadedStatus).text = mListItem.loadedQtyStaus
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rytForLoaded).visibility = View.GONE
                }
            }

            // Same bouncedQty test as the cancelled check above, now for the bounced section, so a
            // positive bouncedQty turns on both sections until the status branch decides
            // otherwise.
            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true)) {
                if (Utils.removeDotQty(mListItem.bouncedQty).toInt() > 0) {
                    itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtQtyUnitBounced).text =
                        "x " + Utils.removeDotQty(mListItem.bouncedQty)
                    itemView.findViewById<TextView>(R.id.txtOrderBouncedStatus).text = mListItem.bouncedQtyStaus
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rytForBounced).visibility = View.GONE
                }
            }


            // orderStatus is compared as a string after the quantity checks, so this branch can
            // hide sections they turned on. A null or unlisted code matches no branch, which
            // leaves the sections as set above and the status icon untouched.
            if (mListItem.orderStatus.equals("0", true) || mListItem.orderStatus.equals(
                    "1",
                    true
                )
            ) {
                // Status 1 replaces the complaint quantity with acceptedQty and hides the section
                // when acceptedQty is null, empty or zero. Status 0 keeps the qty text set
                // earlier.
                if (mListItem.orderStatus.equals("1", true)) {
                    if (mListItem.acceptedQty != null && !mListItem.acceptedQty.equals(
                            "",
                            true
                        )
                    ) {
                        if (Utils.removeDotQty(mListItem.acceptedQty).toInt() > 0) {
                            itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                                "x " + Utils.removeDotQty(mListItem.acceptedQty)
                        } else {
                            itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                        }
                    } else {
                        itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                    }
                }
                // Hidden even when a positive bouncedQty made the cancelled section visible above.
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                Glide.with(itemView.context).load(R.drawable.ic_clock)
                    .into(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                // SRC_IN tints the clock icon orange. The other branches clear or replace this
                // filter, since a reused ImageView would otherwise keep it.
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorOrange
                    ), PorterDuff.Mode.SRC_IN
                )
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                    itemView.context.resources.getColor(
                        R.color.colorOrange
                    )
                )
            } else if (mListItem.orderStatus.equals("8", true)) {
                // Status 8 shows the delivered section with deliveredQty and hides the cancelled
                // and complaint sections.
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                    "x " + Utils.removeDotQty(mListItem.deliveredQty)

                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                Glide.with(itemView.context).load(R.drawable.ic_green_tick)
                    .into(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                // Removes any orange or red tint a reused holder carried, so the green tick shows
                // in its own colours.
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                    itemView.context.resources.getColor(
                        R.color.colorGreen
                    )
                )
            } else if (mListItem.orderStatus.equals("9", true)) {
                // Status 9 shows both the delivered and cancelled sections and fills the cancelled
                // quantity from bouncedQty whatever its value, without the zero check used above.
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                    "x " + Utils.removeDotQty(mListItem.deliveredQty)
                Glide.with(itemView.context).load(R.drawable.ic_green_tick)
                    .into(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                    "x " + Utils.removeDotQty(mListItem.bouncedQty)
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                    itemView.context.resources.getColor(
                        R.color.colorGreen
                    )
                )
            } else if (mListItem.orderStatus.equals("12", true)) {
                // Status 12 shows only the cancelled section, with the close icon tinted red and
                // red status text.
                itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE

                itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                    "x " + Utils.removeDotQty(mListItem.bouncedQty)
                Glide.with(itemView.context).load(R.drawable.ic_close)
                    .into(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorRed
                    ), PorterDuff.Mode.SRC_IN
                )
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                    itemView.context.resources.getColor(
                        R.color.colorRed
                    )
                )
            } else if (mListItem.orderStatus.equals("13", true) || mListItem.orderStatus.equals(
                    "14",
                    true
                ) ||
                mListItem.orderStatus.equals("15", true)
            ) {
                // Complaint statuses 13–15. A null complaintQty leaves the sections as set by the
                // quantity checks above. They show no status icon and plain status text.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgOrderStatus))
                itemView.findViewById<ImageView>(R.id.imgOrderStatus).clearColorFilter()
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).setTextColor(
                    itemView.context.resources.getColor(
                        R.color.colorBlack
                    )
                )
                // A non-null complaintQty above zero rebuilds the delivered, cancelled and
                // complaint sections around it, while zero hides the complaint section. Sections
                // set by the quantity checks stay as they are when complaintQty is null.
                if (mListItem.complaintQty != null) {
                    if (Utils.removeDotQty(mListItem.complaintQty).toInt() > 0) {
                        // Quantities are compared as integers. Values that both reduce to 2 count
                        // as equal and hide the delivered section, while unequal values show it
                        // and recheck bouncedQty for the cancelled section.
                        if (Utils.removeDotQty(mListItem.complaintQty)
                                .toInt() == Utils.removeDotQty(mListItem.deliveredQty).toInt()
                        ) {
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                        } else {
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.VISIBLE
                            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true)) {
                                if (Utils.removeDotQty(mListItem.bouncedQty).toInt() > 0) {
                                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                                        View.VISIBLE
                                    itemView.findViewById<TextView>(R.id.txtQtyUnitCancelled).text =
                                        "x " + Utils.removeDotQty(mListItem.bouncedQty)
                                    itemView.findViewById<TextView>(R.id.txtQtyUnitDelivered).text =
                                        "x " + Utils.removeDotQty(mListItem.deliveredQty)
                                } else {
                                    itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility =
                                        View.GONE
                                }
                            }
                        }
                        // Sets the delivered section from deliveredQty alone: a quantity that
                        // reduces to 4 shows it, and 0 hides it.
                        if (Utils.removeDotQty(mListItem.deliveredQty).toInt() > 0) {
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<RelativeLayout>(R.id.rytForAll).visibility = View.GONE
                        }
                        // A null or empty bouncedQty hides the cancelled section, as a zero does.
                        if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true) &&
                            Utils.removeDotQty(mListItem.bouncedQty).toInt() > 0
                        ) {
                            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<RelativeLayout>(R.id.rytForCancelled).visibility = View.GONE
                        }
                        // Shown with complaintQty as its quantity, for example "x 2" when
                        // complaintQty reduces to 2.
                        itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.VISIBLE

                        itemView.findViewById<TextView>(R.id.txtQtyUnitUnderReview).text =
                            "x " + Utils.removeDotQty(mListItem.complaintQty)
                    } else {
                        itemView.findViewById<RelativeLayout>(R.id.rytForComplaint).visibility = View.GONE
                    }
                }
                itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text = (mListItem.strOrderStatus)
            }
            // Set after the branch for every status, including unmatched ones; a null
            // strOrderStatus leaves the TextView empty.
            itemView.findViewById<TextView>(R.id.txtOrderStatusTxt2).text = (mListItem.strOrderStatus)
            // A new listener is attached on each bind. adapterPosition is read when the card is
            // tapped, not when it is bound, so it follows later moves and can be
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.findViewById<CardView>(R.id.cardViewOpenItem).setOnClickListener {
                itemClick(adapterPosition)
            }
        } catch (e: Exception) {
            // A null exception message is logged as the text "null".
            AppLog.printLog("Exception", e.message.toString())
        }
    }
}

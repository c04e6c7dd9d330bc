/*
 * Binds a list of ObjLst order records into RecyclerView rows, one item_my_order layout per
 * record. onCreateViewHolder inflates the layout, and onBindViewHolder passes the record at that
 * position to MyHolder.bindData. bindData first resets and then sets the date header, the card
 * type, the prices and the quantity panels from the record's string fields. addList appends more
 * records to the same mList and announces the new range. The constructor keeps the caller's list
 * by reference, so caller and adapter share it, and itemClick receives the position of the clicked
 * row.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_my_order.view.*

class MyOrdersListAdapter(
    var mList: ArrayList<ApiResponseModels.OrderOnceListResponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit

) : RecyclerView.Adapter<MyOrdersListAdapter.MyHolder>() {


    var mOldDate: String = ""

    // Inflates with attachToRoot false because RecyclerView attaches the row itself. Passing
    // parent still lets the layout's root parameters resolve against it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_order, parent, false)
        return MyHolder(view)
    }

    // All binding is left to the holder. Position indexes mList directly, so mList and
    // getItemCount must stay in step.
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    // Declared inner so that bindData can reach the adapter's itemClick callback.
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are recycled, so each bind must set or reset every view it touches, and the
         * visibility resets further down exist for that reason. The whole body runs inside one
         * try. A parse failure anywhere stops the rest of the bind, and the failure is only
         * logged.
         */
        fun bindData(mListItem: ApiResponseModels.OrderOnceListResponse.Response.ObjLst) {

            try {
                // Reformats billDate from the dd-MMM-yyyy HH:mm:ss pattern to dd MMM yyyy. Today
                // and yesterday below use that same pattern, so the comparisons are plain
                // case-insensitive string matches.
                var mDate = Utils.convertDateFormat(
                    "dd-MMM-yyyy HH:mm:ss",
                    "dd MMM yyyy",
                    mListItem.billDate
                );
                // Hidden first so a recycled row never keeps an old header. It is shown only when
                // the record's mDate field is non-null and non-empty, while the header text always
                // comes from the reformatted billDate.
                itemView.txtHeaderTitle.visibility = View.GONE
                if (mListItem.mDate != null && !mListItem.mDate.equals("", true)
                ) {
                    itemView.txtHeaderTitle.visibility = View.VISIBLE
                    // The today match is checked before yesterday, and a date that matches neither
                    // is shown without a prefix.
                    if (mDate.equals(
                            Utils.getCurrentDate("dd MMM yyyy"), true)
                    ) {
                        itemView.txtHeaderTitle.setText("Today, " + mDate)
                    } else if (mDate.equals(
                            Utils.getYesterdayDate("dd MMM yyyy"), true)
                    ) {
                        itemView.txtHeaderTitle.setText("Yesterday, " + mDate)
                    } else {
                        itemView.txtHeaderTitle.setText(mDate)
                    }
                }



                // Chooses between the two cards. A null or empty orderGenTpe, or any value other
                // than 1 after removeDotQty, shows cardViewOpenItem. Only 1 shows
                // cardViewQueqeItem, along with its status and ID.
                if (mListItem.orderGenTpe != null) {
                    if (mListItem.orderGenTpe.equals("")) {
                        itemView.cardViewQueqeItem.visibility = View.GONE
                        itemView.cardViewOpenItem.visibility = View.VISIBLE
                    } else if (Utils.removeDotQty(mListItem.orderGenTpe)
                            .equals("1")
                    ) {
                        itemView.cardViewQueqeItem.visibility = View.VISIBLE
                        itemView.cardViewOpenItem.visibility = View.GONE

                        // Falls back to fixed text when the record has no status or queue ID.
                        if ( mListItem.strOrderStatus != null) {
                            itemView.txtDailyQStatus.setText(mListItem.strOrderStatus)
                        } else {
                            itemView.txtDailyQStatus.setText("Queue")
                        }

                        if (mListItem.queueID != null) {
                            itemView.txtQueqeID.setText("Queqe ID : " + mListItem.queueID)
                        } else {
                            itemView.txtQueqeID.setText("Queqe ID : NA")
                        }

                    } else {
                        itemView.cardViewQueqeItem.visibility = View.GONE
                        itemView.cardViewOpenItem.visibility = View.VISIBLE
                    }
                } else {
                    itemView.cardViewQueqeItem.visibility = View.GONE
                    itemView.cardViewOpenItem.visibility = View.VISIBLE
                }

                // txtDaily is written only when strBillType is present, so a null value leaves
                // whatever text the view already holds.
                if (mListItem.strBillType != null) {
                    itemView.txtDaily.setText(mListItem.strBillType)
                }

                // The placeholder drawable shows until the image loads.
                // Glide.with(itemView.context) ties the request to that context's lifecycle.
                Glide.with(itemView.context)
                    .load(mListItem.imgUrl)
                    .placeholder(R.drawable.ic_new_ananda_default_icon)
                    .into(itemView.imgProduct)

                itemView.txtItemName.setText(mListItem.itemName)
                // billAmount fills the price line. The next view joins salePrice and the
                // removeDotQty form of qty with a single space.
                itemView.txtItemPrice.setText("₹ " + Utils.removeDot(mListItem.billAmount))
                itemView.txtOrderCalcus.setText(
                    "₹ " + Utils.removeDot(mListItem.salePrice) + " " + Utils.removeDotQty(
                        mListItem.qty
                    )
                )
                if (mListItem.trackingID != null) {
                    itemView.txtTrackingID.setText("TID : " + mListItem.trackingID)

                } else {
                    itemView.txtTrackingID.setText("")
                }
                itemView.txtSizeName.text = mListItem.unit
                // Reads as packSize x sizeName. packSize goes through removeDotQty, while sizeName
                // is used as it is.
                itemView.txtItemQty.setText(
                    Utils.removeDotQty(
                        mListItem.packSize
                    ) +
                            " x " + mListItem.sizeName
                )
                // Default panel state for every bind: only rytForComplaint starts visible. The
                // bouncedQty, plannedQty and loadedQty checks and then the orderStatus branch turn
                // panels on or off from this starting point.
                itemView.rytForCancelled.visibility = View.GONE
                itemView.rytForAll.visibility = View.GONE
                itemView.rytForComplaint.visibility = View.VISIBLE
                itemView.rytForPlanned.visibility = View.GONE
                itemView.rytForLoaded.visibility = View.GONE
                itemView.rytForBounced.visibility = View.GONE

                // The default under-review quantity is qty. Status 1 replaces it with acceptedQty,
                // and statuses 13 to 15 replace it with complaintQty.
                itemView.txtQtyUnitUnderReview.setText("x " + Utils.removeDotQty(mListItem.qty))

                // Every panel shows the same salePrice, and only the quantities differ from panel
                // to panel.
                itemView.txtPriceCancelled.setText("₹ " + Utils.removeDot(mListItem.salePrice))
                itemView.txtPriceDelivered.setText("₹ " + Utils.removeDot(mListItem.salePrice))
                itemView.txtPriceUnderReview.setText("₹ " + Utils.removeDot(mListItem.salePrice))
                itemView.txtPricePlanned.setText("₹ " + Utils.removeDot(mListItem.salePrice))
                itemView.txtPriceLoaded.setText("₹ " + Utils.removeDot(mListItem.salePrice))
                itemView.txtPriceBounced.setText("₹ " + Utils.removeDot(mListItem.salePrice))

                // Quantity strings pass through removeDotQty before Integer.parseInt, and a result
                // that is not a plain integer throws NumberFormatException, which the outer catch
                // logs. For example, a result of 3 shows rytForCancelled with x 3 and also writes
                // deliveredQty into txtQtyUnitDelivered. A result of 0 hides the panel, and a null
                // or empty value leaves the default set above.
                if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true)) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                        itemView.rytForCancelled.visibility = View.VISIBLE
                        itemView.txtQtyUnitCancelled.setText(
                            "x " + Utils.removeDotQty(
                                mListItem.bouncedQty
                            )
                        )
                        itemView.txtQtyUnitDelivered.setText(
                            "x " + Utils.removeDotQty(
                                mListItem.deliveredQty
                            ) + " "
                        )
                    } else {
                        itemView.rytForCancelled.visibility = View.GONE
                    }
                }

                // The planned, loaded and bounced panels follow one pattern. Each is shown with
                // its quantity and its status text only when the parsed quantity is above zero.
                if ((mListItem.plannedQty != null &&
                            !mListItem.plannedQty.equals("", true))
                ) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.plannedQty)) > 0) {
                        itemView.rytForPlanned.visibility = View.VISIBLE
                        itemView.txtQtyUnitPlanned.setText(
                            "x " + Utils.removeDotQty(
                                mListItem.plannedQty
                            )
                        )
                        itemView.txtOrderPlannedStatus.setText(mListItem.plannedQtyStaus)
                    } else {
                        itemView.rytForPlanned.visibility = View.GONE
                    }
                }

                if ((mListItem.loadedQty != null &&
                            !mListItem.loadedQty.equals("", true))
                ) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.loadedQty)) > 0) {
                        itemView.rytForLoaded.visibility = View.VISIBLE
                        itemView.txtQtyUnitLoaded.setText(
                            "x " + Utils.removeDotQty(
                                mListItem.loadedQty
                            )
                        )
                        itemView.txtOrderLoadedStatus.setText(mListItem.loadedQtyStaus)
                    } else {
                        itemView.rytForLoaded.visibility = View.GONE
                    }
                }

                // This second check on bouncedQty drives rytForBounced, separately from the
                // rytForCancelled check above.
                if ((mListItem.bouncedQty != null &&
                            !mListItem.bouncedQty.equals("", true))
                ) {
                    if (Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                        itemView.rytForBounced.visibility = View.VISIBLE
                        itemView.txtQtyUnitBounced.setText(
                            "x " + Utils.removeDotQty(
                                mListItem.bouncedQty
                            )
                        )
                        itemView.txtOrderBouncedStatus.setText(mListItem.bouncedQtyStaus)
                    } else {
                        itemView.rytForBounced.visibility = View.GONE
                    }
                }

                // equals with ignoreCase is Kotlin's nullable-receiver extension, so a null
                // orderStatus matches none of these branches. In that case the panels keep the
                // state set above, apart from the status text written after the branches.
                if (mListItem.orderStatus.equals("0", true) || mListItem.orderStatus.equals(
                        "1",
                        true
                    )
                ) {
                    // For status 1, rytForComplaint is shown with acceptedQty only when that value
                    // parses above zero. Status 0 leaves rytForComplaint as it was set above.
                    if (mListItem.orderStatus.equals("1", true)) {
                        if ((mListItem.acceptedQty != null &&
                                    !mListItem.acceptedQty.equals("", true))
                        ) {
                            if (Integer.parseInt(Utils.removeDotQty(mListItem.acceptedQty)) > 0) {
                                itemView.txtQtyUnitUnderReview.setText(
                                    "x " + Utils.removeDotQty(
                                        mListItem.acceptedQty
                                    )
                                )
                                itemView.rytForComplaint.visibility = View.VISIBLE
                            } else {
                                itemView.rytForComplaint.visibility = View.GONE
                            }
                        } else {
                            itemView.rytForComplaint.visibility = View.GONE
                        }
                    }
                    // Both 0 and 1 hide rytForAll and rytForCancelled, which overrides the
                    // bouncedQty check above. They also tint the clock icon orange with SRC_IN, so
                    // the colour fills only the icon's opaque shape.
                    itemView.rytForAll.visibility = View.GONE
                    itemView.rytForCancelled.visibility = View.GONE
                    Glide.with(itemView.context)
                        .load(R.drawable.ic_clock)
                        .into(itemView.imgOrderStatus)
                    itemView.imgOrderStatus.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorOrange
                        ), android.graphics.PorterDuff.Mode.SRC_IN
                    );
                    itemView.txtOrderStatusTxt2.setTextColor(itemView.context.resources.getColor(R.color.colorOrange))
                } else if (mListItem.orderStatus.equals("8", true)) {
                    // Status 8 shows rytForAll with the full qty. It clears any tint left on the
                    // recycled icon view by an earlier orange or red bind.
                    itemView.rytForAll.visibility = View.VISIBLE
                    itemView.rytForCancelled.visibility = View.GONE
                    itemView.rytForComplaint.visibility = View.GONE


                    Glide.with(itemView.context)
                        .load(R.drawable.ic_green_tick)
                        .into(itemView.imgOrderStatus)
                    itemView.imgOrderStatus.clearColorFilter()


                    itemView.txtQtyUnitDelivered.setText("x " + Utils.removeDotQty(mListItem.qty))

                    itemView.txtOrderStatusTxt2.setTextColor(itemView.context.resources.getColor(R.color.colorGreen))

                } else if (mListItem.orderStatus.equals("9", true)) {

                    // Status 9 shows both rytForAll with deliveredQty and rytForCancelled with
                    // bouncedQty, whatever those quantities are.
                    itemView.rytForAll.visibility = View.VISIBLE
                    itemView.rytForCancelled.visibility = View.VISIBLE
                    itemView.rytForComplaint.visibility = View.GONE

                    itemView.txtQtyUnitDelivered.setText(
                        "x " + Utils.removeDotQty(
                            mListItem.deliveredQty
                        )
                    )
                    Glide.with(itemView.context)
                        .load(R.drawable.ic_green_tick)
                        .into(itemView.imgOrderStatus)
                    itemView.imgOrderStatus.clearColorFilter()
                    itemView.txtQtyUnitCancelled.setText("x " + Utils.removeDotQty(mListItem.bouncedQty))

                    itemView.txtOrderStatusTxt2.setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                } else if (mListItem.orderStatus.equals("13", true) ||
                    mListItem.orderStatus.equals("14", true) ||
                    mListItem.orderStatus.equals("15", true)
                ) {
                    // Complaint rows show no status icon and plain status text.
                    Glide.with(itemView.context).clear(itemView.imgOrderStatus)
                    itemView.imgOrderStatus.clearColorFilter()
                    itemView.txtOrderStatusTxt2.setTextColor(itemView.context.resources.getColor(R.color.colorBlack))
                    // Nothing inside this block runs when complaintQty is null, so the panels keep
                    // their state from above. Only the status text is set at the end of the
                    // branch.
                    if (mListItem.complaintQty != null) {
                        if (Integer.parseInt(Utils.removeDotQty(mListItem.complaintQty)) > 0) {
                            // For example, if complaintQty and deliveredQty both parse to 2,
                            // rytForAll is hidden here. The deliveredQty check below then shows it
                            // again, because 2 is above zero. Those two later checks decide the
                            // final visibility of rytForAll and rytForCancelled.
                            if (mListItem.deliveredQty != null && !mListItem.deliveredQty.equals("", true) &&
                                Integer.parseInt(Utils.removeDotQty(mListItem.complaintQty)) ==
                                Integer.parseInt(Utils.removeDotQty(mListItem.deliveredQty))
                            ) {
                                itemView.rytForAll.visibility = View.GONE
                            } else {
                                itemView.rytForAll.visibility = View.VISIBLE
                                if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true)) {
                                    if (Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0) {
                                        itemView.rytForCancelled.visibility = View.VISIBLE
                                        itemView.txtQtyUnitCancelled.setText(
                                            "x " + Utils.removeDotQty(
                                                mListItem.bouncedQty
                                            )
                                        )
                                        itemView.txtQtyUnitDelivered.setText(
                                            "x " + Utils.removeDotQty(
                                                mListItem.deliveredQty
                                            )
                                        )
                                    } else {
                                        itemView.rytForCancelled.visibility = View.GONE
                                    }
                                }
                            }
                            if (mListItem.deliveredQty != null && !mListItem.deliveredQty.equals("", true) &&
                                Integer.parseInt(Utils.removeDotQty(mListItem.deliveredQty)) > 0) {
                                itemView.rytForAll.visibility = View.VISIBLE
                            } else {
                                itemView.rytForAll.visibility = View.GONE
                            }

                            if (mListItem.bouncedQty != null && !mListItem.bouncedQty.equals("", true) &&
                                Integer.parseInt(Utils.removeDotQty(mListItem.bouncedQty)) > 0
                            ) {
                                itemView.rytForCancelled.visibility = View.VISIBLE
                            } else {
                                itemView.rytForCancelled.visibility = View.GONE
                            }


                            // rytForComplaint shows complaintQty here. A complaintQty of zero or
                            // less hides it in the else branch instead.
                            itemView.rytForComplaint.visibility = View.VISIBLE
                            itemView.txtQtyUnitUnderReview.setText(
                                "x " + Utils.removeDotQty(
                                    mListItem.complaintQty
                                )
                            )
                        } else {
                            itemView.rytForComplaint.visibility = View.GONE
                        }
                    }
                    itemView.txtOrderStatusTxt2.setText(mListItem.strOrderStatus)
                } else if (mListItem.orderStatus.equals("12", true)) {
                    // Status 12 hides every panel except rytForCancelled. It puts the status into
                    // txtOrderStatusTxt1 and tints the close icon red.
                    itemView.rytForAll.visibility = View.GONE
                    itemView.rytForCancelled.visibility = View.VISIBLE
                    itemView.rytForComplaint.visibility = View.GONE

                    itemView.rytForPlanned.visibility = View.GONE
                    itemView.rytForLoaded.visibility = View.GONE
                    itemView.rytForBounced.visibility = View.GONE

                    itemView.txtOrderStatusTxt1.setText(mListItem.strOrderStatus)

                    itemView.txtQtyUnitCancelled.setText(
                        "x " + Utils.removeDotQty(
                            mListItem.bouncedQty
                        )
                    )

                    Glide.with(itemView.context)
                        .load(R.drawable.ic_close)
                        .into(itemView.imgOrderStatus)

                    itemView.imgOrderStatus.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.colorRed
                        ), android.graphics.PorterDuff.Mode.SRC_IN
                    );
                    itemView.txtOrderStatusTxt2.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                } else if (mListItem.orderStatus.equals("18", true)) {
                    // Status 18 sets only panel visibility. This branch does not touch the status
                    // icon or the text colour.
                    itemView.rytForCancelled.visibility = View.VISIBLE
                    itemView.rytForComplaint.visibility = View.GONE
                    itemView.rytForAll.visibility = View.GONE
                    itemView.rytForPlanned.visibility = View.GONE
                    itemView.rytForLoaded.visibility = View.GONE
                    itemView.rytForBounced.visibility = View.GONE
                }
                // Written after every branch, including when no branch matches, so
                // txtOrderStatusTxt2 is set to strOrderStatus on every bind that gets this far.
                itemView.txtOrderStatusTxt2.setText(mListItem.strOrderStatus)
                // Only the open card gets a click listener here. adapterPosition is read at click
                // time, so it reflects moves since the bind and can be RecyclerView.NO_POSITION
                // while the row is being removed.
                itemView.cardViewOpenItem.setOnClickListener {
                    itemClick(adapterPosition)

                }
            } catch (e: Exception) {
                // If e.message is null, toString() logs the text null.
                AppLog.printLog("Exception", e.message.toString())
            }
        }
    }


    // For example, with 10 rows and 5 new ones, start is 10 and rows 10 to 14 are announced as
    // inserted. start must be read before addAll for that to hold. Rows that already exist are not
    // rebound.
    fun addList(mObj: ArrayList<ApiResponseModels.OrderOnceListResponse.Response.ObjLst>) {
        val start: Int = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(start, mObj.size)
    }


    // Counts mList directly, so any change made to the shared list outside addList needs its own
    // notify call.
    override fun getItemCount(): Int {

        return mList.size
    }
}

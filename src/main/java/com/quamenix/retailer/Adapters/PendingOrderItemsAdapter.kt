/*
 * Shows the items of one delivery schedule entry as RecyclerView rows, each with a quantity that
 * the user can step down and back up. The adapter-wide type picks both the row's ceiling quantity
 * and the rules that lock or unlock the buttons. Clicks write the chosen quantity and its balance
 * straight back into the list item, and getList hands that same list to the caller. Binding reads
 * state from the hosting PendingDeliveryDetailActivity, so the adapter only works inside that
 * activity.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.DeliverySchedule.PendingDeliveryDetailActivity
import kotlinx.android.synthetic.main.item_pending_order_inner_raw.view.*

class PendingOrderItemsAdapter(
    var type: String,
    var mList:ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>,
    var itemClick: (Int)->Unit) :
    RecyclerView.Adapter<PendingOrderItemsAdapter.MyHolder>() {

    var mOldDate = ""
    // Inner class so that bindData can read the adapter's type, which chooses both the quantity
    // source and the lock rules.
    inner class MyHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs in two phases: it first fills the texts and wires the buttons for the item, then
         * sets the enabled state from the date and day-end state. It mutates the item, so calling
         * it again on the same item recomputes edtQty.
         */
        fun bindData(mListItem: ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1) {
            itemView.txtTrackingID.text = "TID : " + mListItem.strTrackingID
            itemView.txtPodId.text = "PODID : " +mListItem.billingDayEndIDTBSr

           if(type.equals("Cancelled",true)){
               // Cancelled rows take their ceiling from bounceQty. toInt throws if removeDotQty
               // does not return plain integer text, and an edtFQty that has never been set fails
               // the same way in the next step.
               val maxQty = Utils.removeDotQty(mListItem.bounceQty).toInt()
               // Every bind takes edtQty back from the balance the buttons left in edtFQty ("0"
               // before any tap), so a value changed with the buttons lasts when the row is bound
               // again, and the holder shows that item's own quantity and balance.
               mListItem.edtQty = (maxQty - Utils.removeDotQty(mListItem.edtFQty).toInt()).toString()
               itemView.txtItemName.text = mListItem.itemName
               itemView.txtOrderQty.text =  Utils.removeDotQty(mListItem.bounceQty) + " " + mListItem.unit
               itemView.txtDeliverQyt.text =  mListItem.edtQty
               // An empty balance means the full quantity is chosen. For example, with maxQty 5
               // and edtFQty "0", edtQty becomes "5" and no balance is shown.
               itemView.txtBalanceQty.text = if (mListItem.edtQty == maxQty.toString()) "" else mListItem.edtFQty + " " + mListItem.unit

               // Listeners are replaced on every bind and capture this bind's maxQty and item, so
               // a recycled holder never steps the quantity of a row it showed earlier. Continuing
               // the example, a tap here gives qty 4, edtFQty "1" and the balance text "1"
               // followed by the unit.
               itemView.imgDecrease.setOnClickListener {
                   AppLog.printLog("Decrease", maxQty)
                   var qty = Utils.removeDotQty(mListItem.edtQty).toInt()
                   // Keeps the quantity at zero or above: a tap at 0 changes nothing.
                   if (qty >= 1) {
                       qty--
                       itemView.txtDeliverQyt.text = qty.toString()
                       mListItem.edtQty = qty.toString()
                       mListItem.edtFQty = (maxQty - qty).toString()

                       itemView.txtBalanceQty.text = mListItem.edtFQty + " " + mListItem.unit
                       AppLog.printLog("ViewModel", mListItem)
                   }
               }
               itemView.imgIncrease.setOnClickListener {
                   AppLog.printLog("Increase", maxQty)
                   var qty = Utils.removeDotQty(mListItem.edtQty).toInt()
                   // Caps the quantity at maxQty. Reaching it, for example stepping from 4 back to
                   // 5, resets edtFQty to "0" and clears the balance text.
                   if (qty < maxQty) {
                       qty++
                       itemView.txtDeliverQyt.text = qty.toString()
                       mListItem.edtQty = qty.toString()
                       mListItem.edtFQty = (maxQty - qty).toString()
                       if (qty == maxQty) {
                           itemView.txtBalanceQty.text = ""
                       } else {
                           itemView.txtBalanceQty.text =
                               mListItem.edtFQty + " " + mListItem.unit
                       }
                       AppLog.printLog("ViewModel", mListItem)
                   }
               }
            }
            else if(type.equals("Delivered",true)){
               // Delivered rows use the same scheme as Cancelled, but take their ceiling from
               // deliveredQty.
               val maxQty = Utils.removeDotQty(mListItem.deliveredQty).toInt()
               mListItem.edtQty = (maxQty - Utils.removeDotQty(mListItem.edtFQty).toInt()).toString()
               itemView.txtItemName.text = mListItem.itemName
               itemView.txtOrderQty.text =  Utils.removeDotQty(mListItem.deliveredQty) + " " + mListItem.unit
               itemView.txtDeliverQyt.text =  mListItem.edtQty
               itemView.txtBalanceQty.text = if (mListItem.edtQty == maxQty.toString()) "" else mListItem.edtFQty + " " + mListItem.unit

               itemView.imgDecrease.setOnClickListener {
                   AppLog.printLog("Decrease", maxQty)
                   var qty = Utils.removeDotQty(mListItem.edtQty).toInt()
                   if (qty >= 1) {
                       qty--
                       itemView.txtDeliverQyt.text = qty.toString()
                       mListItem.edtQty = qty.toString()
                       mListItem.edtFQty = (maxQty - qty).toString()

                       itemView.txtBalanceQty.text = mListItem.edtFQty + " " + mListItem.unit
                       AppLog.printLog("ViewModel", mListItem)
                   }
               }
               itemView.imgIncrease.setOnClickListener {
                   AppLog.printLog("Increase", maxQty)
                   var qty = Utils.removeDotQty(mListItem.edtQty).toInt()
                   if (qty < maxQty) {
                       qty++
                       itemView.txtDeliverQyt.text = qty.toString()
                       mListItem.edtQty = qty.toString()
                       mListItem.edtFQty = (maxQty - qty).toString()
                       if (qty == maxQty) {
                           itemView.txtBalanceQty.text = ""
                       } else {
                           itemView.txtBalanceQty.text =
                               mListItem.edtFQty + " " + mListItem.unit
                       }
                       AppLog.printLog("ViewModel", mListItem)
                   }
               }
           } else {
               // Every other type, Pending included, takes its ceiling from the ordered qty.
               val maxQty = Utils.removeDotQty(mListItem.qty).toInt()
               mListItem.edtQty = (maxQty - Utils.removeDotQty(mListItem.edtFQty).toInt()).toString()
               itemView.txtItemName.text = mListItem.itemName
              itemView.txtOrderQty.text =  Utils.removeDotQty(mListItem.qty) + " " + mListItem.unit
              itemView.txtDeliverQyt.text =  mListItem.edtQty
               itemView.txtBalanceQty.text = if (mListItem.edtQty == maxQty.toString()) "" else mListItem.edtFQty + " " + mListItem.unit

               itemView.imgDecrease.setOnClickListener {
                   AppLog.printLog("Decrease", maxQty)
                   var qty = Utils.removeDotQty(mListItem.edtQty).toInt()
                   if (qty >= 1) {
                       qty--
                       itemView.txtDeliverQyt.text = qty.toString()
                       mListItem.edtQty = qty.toString()
                       mListItem.edtFQty = (maxQty - qty).toString()
                       itemView.txtBalanceQty.text = mListItem.edtFQty + " " + mListItem.unit
                       AppLog.printLog("ViewModel", mListItem)
                   }
               }
               itemView.imgIncrease.setOnClickListener {
                   AppLog.printLog("Increase", maxQty)
                   var qty = Utils.removeDotQty(mListItem.edtQty).toInt()
                   if (qty < maxQty) {
                       qty++
                       itemView.txtDeliverQyt.text = qty.toString()
                       mListItem.edtQty = qty.toString()
                       mListItem.edtFQty = (maxQty - qty).toString()
                       if (qty == maxQty) {
                           itemView.txtBalanceQty.text = ""
                       } else {
                           itemView.txtBalanceQty.text =
                               mListItem.edtFQty + " " + mListItem.unit
                       }
                       AppLog.printLog("ViewModel", mListItem)
                   }
               }
           }

         // The row's context must be PendingDeliveryDetailActivity, or this cast throws; the lock
         // rules below depend on its delivery date and day-end state.
         val activity =  (itemView.context as PendingDeliveryDetailActivity)

            AppLog.printLog("IsAllEnd",activity.isAllDaysEnd())
            AppLog.printLog("DeliverySchudule",type)

            // Lock or unlock the quantity controls depending on the delivery date and day-end state
            if(type.equals("Pending",true)){

                // This path applies only when the activity's mDateEndDay is non-empty. The Future
                // test uses the one-argument isValidDate on the delivery date, while the Same and
                // Past tests compare the delivery date against mDateEndDay.
                if(!activity.mDateEndDay.equals("", true)){
                    if(Utils.isValidDate(activity.mDeliveryDate).equals("Future", true)) {
                        itemView.txtPodId.visibility = View.GONE
                        itemView.lnrqty.alpha = 0.5f
                        itemView.lnrqty.isEnabled = false
                        // The buttons are disabled one by one because disabling the parent layout
                        // does not disable its child views. The alpha only dims them.
                        itemView.imgDecrease.isEnabled = false
                        itemView.imgIncrease.isEnabled = false
                        itemView.txtBalanceQty.visibility = View.VISIBLE
                    }else if(Utils.isValidDate(activity.mDeliveryDate,activity.mDateEndDay).equals("Same", true)){
                        // An isDayEnded of exactly "0" counts as an open day, and any other value
                        // counts as ended.
                        if (mListItem.isDayEnded.equals("0", true)) {
                            itemView.txtPodId.visibility = View.GONE
                            itemView.lnrqty.alpha = 1f
                            itemView.lnrqty.isEnabled = true
                            itemView.imgDecrease.isEnabled = true
                            itemView.imgIncrease.isEnabled = true
                            itemView.txtBalanceQty.visibility = View.VISIBLE

                        } else {
                            // An ended day locks the row and shows the PODID line.
                            itemView.txtPodId.visibility = View.VISIBLE
                            itemView.lnrqty.alpha = 0.5f
                            itemView.lnrqty.isEnabled = false
                            itemView.imgDecrease.isEnabled = false
                            itemView.imgIncrease.isEnabled = false
                            itemView.txtBalanceQty.visibility = View.VISIBLE
                        }
                    }else if(Utils.isValidDate(activity.mDeliveryDate,activity.mDateEndDay).equals("Past", true)){

                      // A past date locks the row whether or not its day has ended. The open-day
                      // branch leaves txtPodId as the recycled view last had it.
                      if (mListItem.isDayEnded.equals("0", true)) {
                            itemView.lnrqty.alpha = 0.5f
                            itemView.lnrqty.isEnabled = false
                            itemView.imgDecrease.isEnabled = false
                            itemView.imgIncrease.isEnabled = false
                            itemView.txtBalanceQty.visibility = View.VISIBLE

                        }
                        else {
                            itemView.txtPodId.visibility = View.GONE
                            itemView.lnrqty.alpha = 0.5f
                            itemView.lnrqty.isEnabled = false
                            itemView.imgDecrease.isEnabled = false
                            itemView.imgIncrease.isEnabled = false
                            itemView.txtBalanceQty.visibility = View.VISIBLE
                        }
                    }else {
                            // Any result other than Future, Same or Past also locks the row.
                            itemView.txtPodId.visibility = View.GONE
                            itemView.lnrqty.alpha = 0.5f
                            itemView.lnrqty.isEnabled = false
                            itemView.imgDecrease.isEnabled = false
                            itemView.imgIncrease.isEnabled = false
                            itemView.txtBalanceQty.visibility = View.VISIBLE

                    }

                }
                else {
                    // With an empty mDateEndDay, the delivery date alone decides. Same and Past
                    // dates both unlock an item whose day is still open.
                    if (Utils.isValidDate(activity.mDeliveryDate).equals("Same", true)) {
                        if (mListItem.isDayEnded.equals("0", true)) {
                            itemView.txtPodId.visibility = View.GONE
                            itemView.lnrqty.alpha = 1f
                            itemView.lnrqty.isEnabled = true
                            itemView.imgDecrease.isEnabled = true
                            itemView.imgIncrease.isEnabled = true
                            itemView.lnrqty.visibility = View.VISIBLE
                            itemView.txtBalanceQty.visibility = View.VISIBLE

                        } else {
                            itemView.txtPodId.visibility = View.VISIBLE
                            itemView.lnrqty.alpha = 0.5f
                            itemView.lnrqty.isEnabled = false
                            itemView.imgDecrease.isEnabled = false
                            itemView.imgIncrease.isEnabled = false
                            itemView.txtBalanceQty.visibility = View.VISIBLE
                        }
                    } else {

                        if (Utils.isValidDate(activity.mDeliveryDate).equals("Past", true)) {
                            if (mListItem.isDayEnded.equals("0", true)) {
                                itemView.txtPodId.visibility = View.GONE
                                itemView.lnrqty.alpha = 1f
                                itemView.lnrqty.isEnabled = true
                                itemView.imgDecrease.isEnabled = true
                                itemView.imgIncrease.isEnabled = true
                                itemView.lnrqty.visibility = View.VISIBLE
                                itemView.txtBalanceQty.visibility = View.VISIBLE

                            } else {
                                itemView.txtPodId.visibility = View.VISIBLE
                                itemView.lnrqty.alpha = 0.5f
                                itemView.lnrqty.isEnabled = false
                                itemView.imgDecrease.isEnabled = false
                                itemView.imgIncrease.isEnabled = false
                                itemView.txtBalanceQty.visibility = View.VISIBLE
                            }

                        } else {

                            // Any other date result, such as Future, locks the row and hides the
                            // PODID line.
                            itemView.txtPodId.visibility = View.GONE
                            itemView.lnrqty.alpha = 0.5f
                            itemView.lnrqty.isEnabled = false
                            itemView.imgDecrease.isEnabled = false
                            itemView.imgIncrease.isEnabled = false
                            itemView.txtBalanceQty.visibility = View.VISIBLE
                        }
                    }
                }

            }

            else if(type.equals("Cancelled",true)){
            // Every Cancelled branch locks the controls, so only the PODID and balance visibility
            // vary here. On the same date, PODID shows only for an item whose day has ended while
            // not all days have ended.
            if (Utils.isValidDate(activity.mDeliveryDate).equals("Same", true)) {
                if(!activity.isAllDaysEnd()) {
                    if (mListItem.isDayEnded.equals("0", true)) {
                        itemView.txtPodId.visibility = View.GONE
                        itemView.lnrqty.alpha = 0.5f
                        itemView.lnrqty.isEnabled = false
                        itemView.imgDecrease.isEnabled = false
                        itemView.imgIncrease.isEnabled = false
                        itemView.lnrqty.visibility = View.VISIBLE
                        itemView.txtBalanceQty.visibility = View.VISIBLE

                    } else {
                        itemView.txtPodId.visibility = View.VISIBLE
                        itemView.lnrqty.alpha = 0.5f
                        itemView.lnrqty.isEnabled = false
                        itemView.imgDecrease.isEnabled = false
                        itemView.imgIncrease.isEnabled = false
                        itemView.txtBalanceQty.visibility = View.VISIBLE
                    }
                }
                else{
                    // This is the one branch that hides the balance line, used when the date is
                    // the same and isAllDaysEnd() is true.
                    itemView.lnrqty.alpha = 0.5f
                    itemView.lnrqty.isEnabled = false
                    itemView.imgDecrease.isEnabled = false
                    itemView.imgIncrease.isEnabled = false
                    itemView.txtBalanceQty.visibility = View.GONE
                }
            }
            else {
                // Any non-Same date stays locked. It hides PODID only while isCurrentDaysEnded()
                // is false.
                if(!activity.isCurrentDaysEnded()) {
                    AppLog.printLog("MethodIsHere_1")
                    itemView.txtPodId.visibility = View.GONE
                    itemView.lnrqty.alpha = 0.5f
                    itemView.lnrqty.isEnabled = false
                    itemView.imgDecrease.isEnabled = false
                    itemView.imgIncrease.isEnabled = false
                    itemView.lnrqty.visibility = View.VISIBLE
                    itemView.txtBalanceQty.visibility = View.VISIBLE
                }
                else{
                    itemView.lnrqty.alpha = 0.5f
                    itemView.lnrqty.isEnabled = false
                    itemView.imgDecrease.isEnabled = false
                    itemView.imgIncrease.isEnabled = false
                    itemView.txtBalanceQty.visibility = View.VISIBLE
                }
            }
            }
            else if (type.equals("Delivered",true)){
            // Delivered rows on the same date are locked in all three cases; only the PODID and
            // balance visibility differ.
            if (Utils.isValidDate(activity.mDeliveryDate).equals("Same", true)) {
                if(!activity.isAllDaysEnd()) {
                    if (mListItem.isDayEnded.equals("0", true)) {
                        itemView.txtPodId.visibility = View.GONE
                        itemView.lnrqty.alpha = 0.5f
                        itemView.lnrqty.isEnabled = false
                        itemView.imgDecrease.isEnabled = false
                        itemView.imgIncrease.isEnabled = false
                        itemView.lnrqty.visibility = View.VISIBLE
                        itemView.txtBalanceQty.visibility = View.VISIBLE

                    } else {
                        itemView.txtPodId.visibility = View.VISIBLE
                        itemView.lnrqty.alpha = 0.5f
                        itemView.lnrqty.isEnabled = false
                        itemView.imgDecrease.isEnabled = false
                        itemView.imgIncrease.isEnabled = false
                        itemView.txtBalanceQty.visibility = View.VISIBLE
                    }
                }else{
                    itemView.lnrqty.alpha = 0.5f
                    itemView.lnrqty.isEnabled = false
                    itemView.imgDecrease.isEnabled = false
                    itemView.imgIncrease.isEnabled = false
                    itemView.txtBalanceQty.visibility = View.VISIBLE
                }
            }
            else {

                // This is the one case where Delivered rows unlock: a non-Same date and
                // isCurrentDaysEnded() returning false.
                if(!activity.isCurrentDaysEnded()) {
                    AppLog.printLog("MethodIsHere_1")
                    itemView.txtPodId.visibility = View.GONE
                    itemView.lnrqty.alpha = 1f
                    itemView.lnrqty.isEnabled = true
                    itemView.imgDecrease.isEnabled = true
                    itemView.imgIncrease.isEnabled = true
                    itemView.lnrqty.visibility = View.VISIBLE
                    itemView.txtBalanceQty.visibility = View.VISIBLE
                }else{
                    itemView.lnrqty.alpha = 0.5f
                    itemView.lnrqty.isEnabled = false
                    itemView.imgDecrease.isEnabled = false
                    itemView.imgIncrease.isEnabled = false
                    itemView.txtBalanceQty.visibility = View.VISIBLE
                }
            }

            }
            }

    }

    // Each row is inflated with attachToRoot false, because RecyclerView attaches the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_pending_order_inner_raw,
            parent, false
        )

        return MyHolder(itemView)
    }

    // The holder gets the item at this position, and bindData may rewrite its edtQty.
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    // The insert index is read before addAll, so the notified range starts at the first new row.
    // For example, 3 existing items plus 2 new ones notify range (3, 2).
    fun addList(mObj: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>) {
        val insertIndex = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(insertIndex, mObj.size)
    }
    // Returns mList itself, not a copy, so the edtQty and edtFQty values set by the buttons can be
    // read from it.
    fun getList() : ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>{
       return mList
    }


    // The row count follows mList, which addList grows.
    override fun getItemCount(): Int {
        return mList.size
    }

}

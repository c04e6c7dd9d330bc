/*
 * Shows one ordered item, passed in through the "itemModel" intent extra, and then loads every
 * item of the same bill so it can list the other items and offer accept, cancel, review, support
 * and share actions. bindViewUI decides which sections are visible from mItemData's orderStatus
 * code string and its planned, loaded, bounced, accepted and complaint quantities. getOrderDetails
 * waits for the stored user record, fetches the bill with its token, and fills mOrderList,
 * mAcceptList and totalAmt. Tapping another row copies that item into mItemData through
 * convertModel, then reruns bindViewUI and getOrderDetails. Cancelling goes through a confirm
 * dialog and the reason screen (request 105), then the cancel API and a balance refresh, and ends
 * with result 123.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.OrdersHistoryListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelSix
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelThree
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderOnceListResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.DeliveryScheduleViewModel
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.CancelDeliveryReasonActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.OrderHelpSupportActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PaymentActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_order_item_detail.*

class OrderItemDetailActivity : BaseActivity() {

    // Supplies the stored user record whose token and first user entry feed every API call on this
    // screen.
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MyOrderViewModel
    // The item on display. It is set from the intent in onCreate and overwritten field by field by
    // convertModel when another row is picked, so every later read sees the latest pick.
    lateinit var mItemData: OrderOnceListResponse.Response.ObjLst
    lateinit var mDSViewModel: DeliveryScheduleViewModel
    lateinit var mMainViewModel: MainActivityViewModel
    // One row per bill item with status "0", rebuilt in getOrderDetails and handed to
    // PaymentActivity by clickAcceptOrder.
    val mAcceptList = ArrayList<CustomModelThree>()
    // All items of the bill as last loaded. The review, support and cancel paths look up the
    // current item's row here by itemTbSr.
    val mOrderList = ArrayList<OrderDetailsResponse.Response.ObjItem>()
    // Sum of billAmount over status "0" items. Only the list tap handler resets it to 0.0, just
    // before it reloads.
    var totalAmt = 0.0
    // Holds customerMobile of the first user entry once details load. getShareMsg uses it as the
    // sign-up code and gets an empty code before then.
    var mPartyTbSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_item_detail)

        imgBack.setOnClickListener { finish() }

        txtPageTitle.text = "Order Detail"

        // The safe cast yields null when the extra is missing or of another type, and the !! then
        // throws, so this screen cannot open without the extra.
        mItemData = (intent.getSerializableExtra("itemModel") as? OrderOnceListResponse.Response.ObjLst)!!

        // Runs before any view model exists because it reads only mItemData.
        bindViewUI()

        // AndroidViewModelFactory.create builds a fresh instance on each call rather than one kept
        // in this activity's ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(MyOrderViewModel::class.java)
        // Each view model is initialised with this activity before getOrderDetails, the cancel
        // path or getUpdateBalance call into it.
        mViewModel.init(this)

        mDSViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(DeliveryScheduleViewModel::class.java)
        mDSViewModel.init(this)

        mMainViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(MainActivityViewModel::class.java)
        mMainViewModel.init(this)

        // Must follow the view model setup above, since it uses mUserDbVM and mViewModel right
        // away.
        getOrderDetails()

        txtOrderId.text = "Order ID #" + this.mItemData.vchNo
    }

    private fun bindViewUI() {
        AppLog.printLog("ImageUrls", "Is " + mItemData.imgUrl)
        // A null or empty URL loads the default drawable. Otherwise that drawable shows as a
        // placeholder while the remote image loads.
        if (mItemData.imgUrl.isNullOrEmpty()) {
            Glide.with(this).load(R.drawable.ic_new_ananda_default_icon)
                .placeholder(R.drawable.ic_new_ananda_default_icon)
                .into(imgProduct)
        } else {
            Glide.with(this).load(mItemData.imgUrl)
                .placeholder(R.drawable.ic_new_ananda_default_icon)
                .into(imgProduct)
        }

        txtItemName.setText(mItemData.itemName)
        txtOrderID.setText("TID ID #" + mItemData.trackingID)
        txtItemQty.setText(Utils.removeDotQty(mItemData.packSize) + " x " + mItemData.sizeName)
        txtItemPrice.setText("\u20b9 " + Utils.removeDot(mItemData.billAmount))
        txtOrderStatus.setText(mItemData.strOrderStatus)

        //Order Calculations
        txtOrderCalcus.setText(
            "\u20b9 " + Utils.removeDot(mItemData.salePrice) + " x " + Utils.removeDotQty(
                mItemData.qty
            )
        )

        txtOrderStatusMsg.setText("Your item has been " + mItemData.strOrderStatus)

        if (mItemData.strBillType != null) {
            txtDaily.text = mItemData.strBillType
        }

        // Cancel controls start visible only for status "0" or "1"; the status "1" check below can
        // hide them again.
        if (mItemData.orderStatus.equals("0", true) || mItemData.orderStatus.equals("1", true)) {
            lytCancelItem.visibility = View.VISIBLE
            lytCancelOrder.visibility = View.VISIBLE
            viewItem.visibility = View.VISIBLE
            viewOrder.visibility = View.VISIBLE
        } else {
            lytCancelItem.visibility = View.GONE
            lytCancelOrder.visibility = View.GONE
            viewItem.visibility = View.GONE
            viewOrder.visibility = View.GONE
        }

        // For status "1", mMsg gathers the status text of each planned, loaded or bounced quantity
        // above zero. For example, plannedQty "2" with the others "0" gives plannedQtyStaus plus
        // "/". Only whether mMsg is empty matters: any text hides the cancel controls.
        if (mItemData.orderStatus.equals("1", true)) {
            var mMsg = ""
            if (mItemData.plannedQty != null) {
                if (Utils.removeDotQty(mItemData.plannedQty).toInt() > 0) {
                    mMsg = mMsg + mItemData.plannedQtyStaus + "/"
                }
            }

            if (mItemData.loadedQty != null) {
                if (Utils.removeDotQty(mItemData.loadedQty).toInt() > 0) {
                    mMsg = mMsg + mItemData.loadedQtyStaus + "/"
                }
            }

            if (mItemData.bouncedQty != null) {
                if (Utils.removeDotQty(mItemData.bouncedQty).toInt() > 0) {
                    mMsg = mMsg + mItemData.bouncedQtyStaus + "/"
                }
            }

            if (!mMsg.equals("", true)) {
                lytCancelItem.visibility = View.GONE
                lytCancelOrder.visibility = View.GONE
                viewItem.visibility = View.GONE
                viewOrder.visibility = View.GONE
            }
        } else {
            txtDeliveryStatus.text = mItemData.strOrderStatus
        }

        // This replaces whatever text the branch above set, preferring timelineStatus when it is
        // non-empty.
        if (mItemData.timelineStatus.isNullOrEmpty()) {
            txtDeliveryStatus.text = mItemData.strOrderStatus
        } else {
            txtDeliveryStatus.text = mItemData.timelineStatus
        }
        txtSizeName.text = mItemData.unit

        // Help, review and their dividers show only for statuses "8", "9" and "15".
        if ((mItemData.orderStatus.equals("8", true) || mItemData.orderStatus.equals(
                "9",
                true
            )) || mItemData.orderStatus.equals("15", true)
        ) {
            btnCustomerHelp.visibility = View.VISIBLE
            viewHelp.visibility = View.VISIBLE
            lytWriteReview.visibility = View.VISIBLE
            viewMiddle.visibility = View.VISIBLE

        } else {
            viewMiddle.visibility = View.GONE
            lytWriteReview.visibility = View.GONE
            btnCustomerHelp.visibility = View.GONE
            viewHelp.visibility = View.GONE
        }

        // Accepting is offered only for status "0"; clickAcceptOrder then pays for mAcceptList at
        // totalAmt.
        if (mItemData.orderStatus.equals("0", true)) {
            btnAcceptOrder.visibility = View.VISIBLE
        } else {
            btnAcceptOrder.visibility = View.GONE
        }

        txtQtyUnitUnderReview.setText("x " + Utils.removeDotQty(mItemData.qty))

        // Resets every quantity row before the rules below reopen some. bindViewUI reruns when
        // another item is picked, so without this the rows would keep the previous item's
        // visibility.
        rytForCancelled.visibility = View.GONE
        rytForAll.visibility = View.GONE

        rytForComplaint.visibility = View.VISIBLE
        rytForPlanned.visibility = View.GONE
        rytForLoaded.visibility = View.GONE
        rytForBounced.visibility = View.GONE

        //==========set Price ========================//
        txtPriceCancelled.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice)
        txtPriceDelivered.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice)
        txtPriceUnderReview.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice)
        txtPricePlanned.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice)
        txtPriceLoaded.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice)
        txtPriceBounced.text = "\u20b9 " + Utils.removeDot(mItemData.salePrice)
        //===========set Price ========================//

        txtTrackingID.text = "TID : ${mItemData.trackingID}"

        // A bounced quantity above zero opens the cancelled row with the bounced and delivered
        // counts. The status block further down can still hide it.
        if (mItemData.bouncedQty != null) {
            if (Utils.removeDotQty(mItemData.bouncedQty).toInt() > 0) {
                rytForCancelled.visibility = View.VISIBLE
                txtQtyUnitCancelled.text = "x " + Utils.removeDotQty(mItemData.bouncedQty)
                txtQtyUnitDelivered.text = "x " + Utils.removeDotQty(mItemData.deliveredQty)
            } else {
                rytForCancelled.visibility = View.GONE
            }
        }

        // The planned, loaded and bounced rows each need a non-null, non-empty quantity above
        // zero. Otherwise they keep the GONE set above.
        if (mItemData.plannedQty != null && !mItemData.plannedQty.equals("", true)) {
            if (Utils.removeDotQty(mItemData.plannedQty).toInt() > 0) {
                rytForPlanned.visibility = View.VISIBLE
                txtQtyUnitPlanned.text = "x " + Utils.removeDotQty(mItemData.plannedQty)
                txtOrderPlannedStatus.text = mItemData.plannedQtyStaus
            } else {
                rytForPlanned.visibility = View.GONE
            }
        }

        if (mItemData.loadedQty != null && !mItemData.loadedQty.equals("", true)) {
            if (Utils.removeDotQty(mItemData.loadedQty).toInt() > 0) {
                rytForLoaded.visibility = View.VISIBLE
                txtQtyUnitLoaded.text = "x " + Utils.removeDotQty(mItemData.loadedQty)
                txtOrderLoadedStatus.text = mItemData.loadedQtyStaus
            } else {
                rytForLoaded.visibility = View.GONE
            }
        }

        if (mItemData.bouncedQty != null && !mItemData.bouncedQty.equals("", true)) {
            if (Utils.removeDotQty(mItemData.bouncedQty).toInt() > 0) {
                rytForBounced.visibility = View.VISIBLE
                txtQtyUnitBounced.text = "x " + Utils.removeDotQty(mItemData.bouncedQty)
                txtOrderBouncedStatus.text = mItemData.bouncedQtyStaus
            } else {
                rytForBounced.visibility = View.GONE
            }
        }

        // Final status block; its settings override the rows chosen above. Statuses "0" and "1"
        // get the orange clock icon and text colour.
        txtOrderStatusTxt2.text = mItemData.strOrderStatus
        if (mItemData.orderStatus.equals("0", true) || mItemData.orderStatus.equals("1", true)) {
            if (mItemData.orderStatus.equals("1", true)) {
                if (mItemData.acceptedQty != null && !mItemData.acceptedQty.equals(
                        "",
                        true
                    )
                ) {
                    // For status "1" the review row shows acceptedQty, for example "x 3" for "3".
                    // A zero, null or empty accepted quantity hides the row.
                    if (Utils.removeDotQty(mItemData.acceptedQty).toInt() > 0) {
                        txtQtyUnitUnderReview.text =
                            "x " + Utils.removeDotQty(mItemData.acceptedQty)
                    } else {
                        rytForComplaint.visibility = View.GONE
                    }
                } else {
                    rytForComplaint.visibility = View.GONE
                }
            }

            // Pending statuses never show the cancelled or delivered rows, even when the bounced
            // check above opened them.
            rytForCancelled.visibility = View.GONE
            rytForAll.visibility = View.GONE

            Glide.with(this).load(R.drawable.ic_clock).into(imgOrderStatus)
            imgOrderStatus.setColorFilter(
                ContextCompat.getColor(this, R.color.colorOrange),
                PorterDuff.Mode.SRC_IN
            )
            txtOrderStatusTxt2.setTextColor(resources.getColor(R.color.colorOrange))
        } else if (mItemData.orderStatus.equals("8", true)) {
            rytForAll.visibility = View.VISIBLE
            rytForCancelled.visibility = View.GONE
            rytForComplaint.visibility = View.GONE

            Glide.with(this).load(R.drawable.ic_green_tick).into(imgOrderStatus)
            txtOrderStatusTxt2.setTextColor(resources.getColor(R.color.colorGreen))
            txtQtyUnitDelivered.text = "x " + Utils.removeDotQty(mItemData.qty)
        } else if (mItemData.orderStatus.equals("9", true)) {
            rytForAll.visibility = View.VISIBLE
            rytForCancelled.visibility = View.VISIBLE
            rytForComplaint.visibility = View.GONE
            txtQtyUnitDelivered.text = "x " + Utils.removeDotQty(mItemData.deliveredQty)

            Glide.with(this).load(R.drawable.ic_green_tick).into(imgOrderStatus)
            txtOrderStatusTxt2.setTextColor(resources.getColor(R.color.colorGreen))
        } else if (mItemData.orderStatus.equals("12", true)) {
            rytForAll.visibility = View.GONE
            rytForCancelled.visibility = View.VISIBLE
            rytForComplaint.visibility = View.GONE
            rytForPlanned.visibility = View.GONE
            rytForLoaded.visibility = View.GONE
            rytForBounced.visibility = View.GONE
            txtOrderStatusTxt1.text = mItemData.strOrderStatus
            txtQtyUnitCancelled.text = "x " + Utils.removeDotQty(mItemData.bouncedQty)

            Glide.with(this).load(R.drawable.ic_close).into(imgOrderStatus)
            imgOrderStatus.setColorFilter(
                ContextCompat.getColor(this, R.color.colorRed),
                PorterDuff.Mode.SRC_IN
            )
            txtOrderStatusTxt2.setTextColor(resources.getColor(R.color.colorRed))
        } else if (mItemData.orderStatus.equals("13", true) || mItemData.orderStatus.equals(
                "14",
                true
            ) || mItemData.orderStatus.equals("15", true)
        ) {
            if (this.mItemData.complaintQty != null) {
                if (Utils.removeDotQty(mItemData.complaintQty).toInt() > 0) {
                    if (Utils.removeDotQty(mItemData.complaintQty).toInt() == Utils.removeDotQty(
                            mItemData.qty
                        ).toInt()
                    ) {
                        rytForAll.visibility = View.GONE
                    } else {
                        rytForAll.visibility = View.VISIBLE

                        if (mItemData.bouncedQty != null) {
                            if (Utils.removeDotQty(mItemData.bouncedQty).toInt() > 0) {
                                rytForCancelled.visibility = View.VISIBLE
                                txtQtyUnitCancelled.text =
                                    "x " + Utils.removeDotQty(mItemData.bouncedQty)
                                txtQtyUnitDelivered.text =
                                    "x " + Utils.removeDotQty(mItemData.deliveredQty)
                            } else {
                                rytForCancelled.visibility = View.GONE
                            }
                        }
                    }

                    // This replaces the rytForAll choice just made, so the delivered row finally
                    // depends only on deliveredQty being above zero.
                    if (Utils.removeDotQty(mItemData.deliveredQty).toInt() > 0) {
                        rytForAll.visibility = View.VISIBLE
                    } else {
                        rytForAll.visibility = View.GONE
                    }

                    // Likewise, the cancelled row here depends only on a non-null bouncedQty above
                    // zero.
                    if (mItemData.bouncedQty != null && Utils.removeDotQty(mItemData.bouncedQty).toInt() > 0) {
                        rytForCancelled.visibility = View.VISIBLE
                    } else {
                        rytForCancelled.visibility = View.GONE
                    }
                    rytForComplaint.visibility = View.VISIBLE
                    txtQtyUnitUnderReview.text =
                        "x " + Utils.removeDotQty(mItemData.complaintQty)
                } else {
                    rytForComplaint.visibility = View.GONE
                }
            } else {
                rytForComplaint.visibility = View.GONE
            }
            txtOrderStatusTxt2.text = mItemData.strOrderStatus
        } else if (mItemData.orderStatus.equals("18", true)) {
            rytForCancelled.visibility = View.VISIBLE
            rytForComplaint.visibility = View.GONE
            rytForAll.visibility = View.GONE
            rytForPlanned.visibility = View.GONE
            rytForLoaded.visibility = View.GONE
            rytForBounced.visibility = View.GONE
        }
    }

    // Opens the stage timeline with request 123. A result code of 123 from it closes this screen
    // too, through onActivityResult.
    fun openTimeline(view: View) {
        val mIntent = Intent(this, OrderStagesTimelineActivity::class.java)
        mIntent.putExtra("itemModel", mItemData)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    // Same as openTimeline, for a second click target.
    fun clickOpenTimeLine(view: View) {
        val mIntent = Intent(this, OrderStagesTimelineActivity::class.java)
        mIntent.putExtra("itemModel", mItemData)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    // Does nothing until getOrderDetails has filled mOrderList, or when no row has the current
    // itemTbSr. Only then does the review screen get that row and both party serials.
    fun clickWriteReview(view: View) {
        val mOrderItem = mOrderList.firstOrNull { it.itemTbSr == mItemData.itemTbSr } ?: return
        val mIntent = Intent(this, WriteReviewActivity::class.java)
        mIntent.putExtra("itemModel", mOrderItem)
        mIntent.putExtra("toPartyAcTBSr", mItemData.toPartyAcTBSr)
        mIntent.putExtra("fromPartyAcTBSr", mItemData.fromPartyAcTBSr)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    // The bill serial goes out under both "billSr" and "orderId".
    fun clickOrderSummary(view: View) {
        val mIntent = Intent(this, OrdersDetailSummaryActivity::class.java)
        mIntent.putExtra("billSr", mItemData.billingTBSr)
        mIntent.putExtra("orderId", mItemData.billingTBSr)
        startActivity(mIntent, animBundleFIO())
    }

    private fun getOrderDetails() {

        // Waits for a user record with a non-empty token, then requests the details of mItemData's
        // bill. appApiuserLst must have at least one entry.
        mUserDbVM.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer {
            if (!it.tokenKey.equals("", true)) {
                this.mPartyTbSr = it.appApiuserLst[0]!!.customerMobile
                val mList = mViewModel.getOrderDetails(it.tokenKey, mItemData.billingTBSr)

                mList!!.observe(this, androidx.lifecycle.Observer { result ->
                    if (!result.hasErrors) {
                        // bindUI is declared to throw and is not caught here.
                        bindUI(result.response)

                        // Both lists are cleared before refilling, so a repeated response does not
                        // duplicate rows.
                        mAcceptList.clear()
                        mOrderList.clear()
                        if (result.response.objItems != null && result.response.objItems.size > 0) {
                            mOrderList.addAll(result.response.objItems)

                            val mMsList = ArrayList<OrderDetailsResponse.Response.ObjItem>()
                            // Rows other than the current item go to the visible list, and the
                            // current item only hands back its billingProductTBSr. Every status
                            // "0" row, the current one included, adds a payment entry and its
                            // billAmount. For example, amounts "40" and "60" add 100.0.
                            for (item in result.response.objItems) {
                                if (!mItemData.itemTbSr.equals(item.itemTbSr, true)) {
                                    mMsList.add(item)
                                } else {
                                    this.mItemData.billingProductTBSr =
                                        item.billingProductTBSr + ""
                                }

                                if (item.orderStatus.equals("0", true)) {
                                    mAcceptList.add(
                                        CustomModelThree(
                                            item.billingProductTBSr,
                                            Utils.removeDotQty(item.qty),
                                            item.deliveryDate
                                        )
                                    )
                                    totalAmt += item.billAmount.toDouble()
                                }
                            }
                            setList(mMsList)
                        } else {
                            // A null or empty item list hides the "other items" header and
                            // divider.
                            txtOtherItems.visibility = View.GONE
                            txtOtherItemsView.visibility = View.GONE
                        }
                    }
                })
            }
        })
    }

    @Throws(Exception::class)
    private fun bindUI(mData: OrderDetailsResponse.Response) {
        // Dates are reparsed from the "dd-MMM-yyyy" pattern into "EEE, dd MMM yyyy". Both total
        // fields show the bill-level totalAmt from the response, not the single item's amount.
        txtOrderDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "EEE, dd MMM yyyy",
                mItemData.billDate
            )
        )

        // The delivered date is set only when lastActivityDate is non-null. After convertModel it
        // is always a string, because a null field plus "" becomes the text "null".
        if (mItemData.lastActivityDate != null) {
            txtDeliveredDate.text = Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "EEE, dd MMM yyyy",
                mItemData.lastActivityDate
            )
            AppLog.printLog("lastDateIsHere", mItemData.lastActivityDate)
        }
        txtTotal.setText("Total INR " + Utils.removeDot(mData.totalAmt))
        txtPaidAmt.setText("Total INR " + Utils.removeDot(mData.totalAmt))
    }

    // Shows the header only when other items exist, and installs a new layout manager and adapter
    // on every call.
    private fun setList(mData: ArrayList<OrderDetailsResponse.Response.ObjItem>) {

        if (mData.size > 0) {
            txtOtherItems.visibility = View.VISIBLE
            txtOtherItemsView.visibility = View.VISIBLE
        } else {
            txtOtherItems.visibility = View.GONE
            txtOtherItemsView.visibility = View.GONE
        }

        rvItemList.layoutManager = LinearLayoutManager(this)

        AppLog.printLog("ResponseListttt", mData)

        // The callback gets a row position within mData. It copies that row into mItemData,
        // rebinds, and reloads, which rebuilds this list without the newly chosen item.
        val adapter = OrdersHistoryListAdapter(mData, {
            totalAmt = 0.0
            convertModel(mData[it])
            bindViewUI()
            getOrderDetails()
        })
        rvItemList.adapter = adapter

    }

    // Copies each field of the picked row into the shared mItemData as text. A nullable value plus
    // "" turns null into "null", so the planned, loaded and bounced quantities fall back to "0"
    // instead, keeping bindViewUI's numeric checks parseable. The same instance is returned, and
    // the caller ignores the return value.
    private fun convertModel(item: OrderDetailsResponse.Response.ObjItem): OrderOnceListResponse.Response.ObjLst {
        try {
            this.mItemData.plannedQtyStaus = item.plannedQtyStaus + ""
            this.mItemData.bouncedQtyStaus = item.bouncedQtyStaus + ""
            this.mItemData.loadedQtyStaus = item.loadedQtyStaus + ""
            this.mItemData.plannedQty = item.plannedQty ?: "0"
            this.mItemData.loadedQty = item.loadedQty ?: "0"
            this.mItemData.bouncedQty = item.bouncedQty ?: "0"
            this.mItemData.acceptedQty = item.acceptedQty + ""
            this.mItemData.packSize = item.packSize + ""
            this.mItemData.billingProductTBSr = item.billingProductTBSr + ""
            this.mItemData.billingTBSr = item.billingTBSr + ""
            this.mItemData.vchNo = item.vchNo + ""
            this.mItemData.complaintTBSr = item.complaintTBSr + ""
            this.mItemData.complaintProductTBSr = item.complaintProductTBSr + ""
            this.mItemData.deliveredQty = item.deliveredQty + ""
            this.mItemData.billAmount = item.billAmount + ""
            // orderStatus is copied into orderStatusInt, orderStatus and status alike.
            this.mItemData.orderStatusInt = item.orderStatus + ""
            this.mItemData.deliveryDate = item.deliveryDate + ""
            this.mItemData.lastActivityDate = item.lastActivityDate + ""
            this.mItemData.imgUrl = item.imgUrl + ""
            this.mItemData.itemCode = item.itemCode + ""
            this.mItemData.itemGroupName = item.itemGroupName + ""
            this.mItemData.itemName = item.itemName + ""
            this.mItemData.itemTbSr = item.itemTbSr + ""
            this.mItemData.mrp = item.mrp + ""
            this.mItemData.orderStatus = item.orderStatus + ""
            this.mItemData.productId = item.productId + ""
            this.mItemData.qty = item.qty + ""
            this.mItemData.salePrice = item.salePrice + ""
            this.mItemData.skuNo = item.skuNo + ""
            this.mItemData.status = item.orderStatus + ""
            this.mItemData.strOrderStatus = item.orderStatusStr + ""
            this.mItemData.trackingID = item.trackingID + ""
            this.mItemData.unit = item.unit + ""
            this.mItemData.uom = item.uom + ""
            this.mItemData.timelineStatus = item.timelineStatus + ""
            this.mItemData.timelinecDt = item.timelinecDt + ""
        } catch (e: Exception) {
            AppLog.printLog("PrintException", e.printStackTrace())
        }

        return mItemData
    }

    fun clickCustomerSupport(view: View) {
        // Same lookup as clickWriteReview. Nothing opens until the bill's items are loaded and one
        // matches.
        val mOrderItem = mOrderList.firstOrNull { it.itemTbSr == mItemData.itemTbSr } ?: return
        val mIntent = Intent(this, OrderHelpSupportActivity::class.java)
        mIntent.putExtra("itemModel", mOrderItem)
        mIntent.putExtra("billSr", mItemData.billingTBSr)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 123 from any child screen is checked before the request code. It passes
        // 123 on and closes this screen.
        if (resultCode == 123) {
            setResult(123)
            finish()
        } else if (requestCode == 105) {
            if (data != null) {
                val mStatus = data.getStringExtra("Status") ?: ""
                if (mStatus.equals("done", true)) {
                    val mReasonTmp = data.getStringExtra("mReason")
                    val mReasonSrTmp = data.getStringExtra("mReasonSr")
                    val mRemarksTmp = data.getStringExtra("mRemarks")
                    initCallCancelAllPendingItemListNew(mRemarksTmp!!, mReasonSrTmp!!, mReasonTmp!!)
                }
            }
        }
    }

    // Builds the cancel rows. When mCancelType is "Order", every status "0" item goes in, plus
    // each status "1" item with no planned, loaded or bounced quantity above zero. Otherwise only
    // the first row matching the current itemTbSr goes in.
    private fun initCallCancelAllPendingItemListNew(
        remarks: String,
        mReasonSr: String,
        reason: String
    ) {
        val mItemList = ArrayList<Any>()

        if (mCancelType.equals("Order", true)) {
            mItemList.clear()
            for (item in mOrderList) {
                if (item.orderStatus.equals("0", true) || item.orderStatus.equals("1", true)) {

                    if (item.orderStatus.equals("1", true)) {
                        var mMsg = ""
                        if (item.plannedQty != null) {
                            if (Utils.removeDotQty(item.plannedQty).toInt() > 0) {
                                mMsg += item.plannedQtyStaus
                            }
                        }

                        if (item.loadedQty != null) {
                            if (Utils.removeDotQty(item.loadedQty).toInt() > 0) {
                                mMsg += item.loadedQtyStaus
                            }
                        }

                        if (item.bouncedQty != null) {
                            if (Utils.removeDotQty(item.bouncedQty).toInt() > 0) {
                                mMsg += item.bouncedQtyStaus
                            }
                        }

                        if (mMsg.equals("", true)) {
                            mItemList.add(
                                CustomModelSix(
                                    item.billingProductTBSr,
                                    item.qty,
                                    item.deliveryDate,
                                    "2",
                                    remarks,
                                    reason,
                                    mReasonSr
                                )
                            )
                        }
                    } else {
                        mItemList.add(
                            CustomModelSix(
                                item.billingProductTBSr,
                                item.qty,
                                item.deliveryDate,
                                "2",
                                remarks,
                                reason,
                                mReasonSr
                            )
                        )
                    }
                }
            }
        } else {
            for (item in mOrderList) {
                if (mItemData.itemTbSr.equals(item.itemTbSr, true)) {
                    mItemList.add(
                        CustomModelSix(
                            item.billingProductTBSr,
                            item.qty,
                            item.deliveryDate,
                            "2",
                            remarks,
                            reason,
                            mReasonSr
                        )
                    )
                    break
                }
            }
        }

        AppLog.printLog(mItemList)
        // The observer removes itself on its first value, so one submission sends the cancel
        // request once. The row ids are joined with commas, for example "11,12".
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it1: ApiResponseModels.Response) {
            mUserDetailDB.removeObserver(this)
            mDSViewModel.getCancelOrder(
                it1.tokenKey, it1.appApiuserLst[0]!!.userID, reason, it1.appApiuserLst[0]!!.groupType,
                mItemList.joinToString(",") { (it as CustomModelSix).id }, mReasonSr, remarks, "2"
            )!!.observe(this@OrderItemDetailActivity, androidx.lifecycle.Observer { result ->
                if (!result.hasErrors) getUpdateBalance() else showToast(result.errors)
            })
            }
        })
    }

    private fun getUpdateBalance() {

        // Requests app info for the user's party and parent, passing the token in both of the
        // first two arguments.
        mUserDbVM.dbUser.observe(this, androidx.lifecycle.Observer {
            if (!it!!.tokenKey.equals("", true)) {
                val list = mMainViewModel.getAppInfo(
                    it.tokenKey,
                    it.tokenKey,
                    "",
                    "AdPartnerPro",
                    it.appApiuserLst[0]!!.partyAcTBSr,
                    it.appApiuserLst[0]!!.parentID,
                    false
                )
                list!!.observe(this, androidx.lifecycle.Observer { result ->
                    if (!result.hasErrors) {

                        // Each of the four balances is saved only when it is non-null and
                        // non-empty, so a missing field keeps its previous stored value.
                        if (result.response.walletAmt != null) {
                            if (!result.response.walletAmt.equals("", true)) {
                                AppPreference.setWalletBalance(
                                    this,
                                    Utils.removeDot(result.response.walletAmt)
                                )
                            }
                        }

                        if (result.response.usableBalance != null) {
                            if (!result.response.usableBalance.equals("", true)) {
                                AppPreference.setUsableBalance(
                                    this,
                                    Utils.removeDot(result.response.usableBalance)
                                )
                            }
                        }

                        if (result.response.creditLimit != null) {
                            if (!result.response.creditLimit.equals("", true)) {
                                AppPreference.setCreditLimit(
                                    this,
                                    Utils.removeDot(result.response.creditLimit)
                                )
                            }
                        }

                        if (result.response.reserveBalance != null) {
                            if (!result.response.reserveBalance.equals("", true)) {
                                AppPreference.setReverseBalance(
                                    this,
                                    Utils.removeDot(result.response.reserveBalance)
                                )
                            }
                        }

                        // Any successful response closes the screen with result 123, whichever
                        // balances were present. An error response leaves it open.
                        setResult(123)
                        finish()
                    }
                })
            }
        })
    }

    // Either "Order" or "Item". It is read only when the reason screen returns, to choose which
    // rows to cancel.
    var mCancelType = ""
    // Both cancel dialogs differ only in their message. "Yes" opens the reason screen with type
    // "10" under request 105, and "No" just dismisses.
    private fun showCancelItemAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure want to do cancel this item?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, id ->

                val intent1 = Intent(this, CancelDeliveryReasonActivity::class.java)
                intent1.putExtra("type", "10")
                startActivityForResult(intent1, 105, animBundleFIO())

                dialog.cancel()
            }
        builder.setNegativeButton("No") { dialog, id -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    private fun showCancelOrderAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure want to do cancel this order?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, id ->
                val intent1 = Intent(this, CancelDeliveryReasonActivity::class.java)
                intent1.putExtra("type", "10")
                startActivityForResult(intent1, 105, animBundleFIO())

                dialog.cancel()
            }
        builder.setNegativeButton("No") { dialog, id -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    // Has no body, so taps do nothing.
    fun clickNeedHelp(view: View) {

    }

    // Builds the share text from the item title and the trimmed mPartyTbSr as the sign-up code.
    private fun getShareMsg(title: String): String {
        return "Buy " + title + " from online daily milk delivery app. Buy or subscribe now on Milkmate. You'll get ₹25 off when you sign up using my code: ${mPartyTbSr.trim()}. Download now:\n" +
                "\n" +
                "Android :\n" +
                "https://play.google.com/store/apps/details?id=com.example.milkmate\n" +
                "\n" +
                "iOS :\n" +
                "https://apps.apple.com/us/app/milkmate-buy-milk-online/id0000000000"
    }

    // Sends the text through the system chooser as plain text.
    fun clickToShare(view: View) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"

        sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareMsg(mItemData.itemName))
        startActivity(Intent.createChooser(sharingIntent, "Share Via"));
    }

    // "Accept" is set as the intent's type field. totalAmt travels as its Double text, for example
    // "100.0", and a result of 123 closes this screen as well.
    fun clickAcceptOrder(view: View) {
        AppLog.printLog("AcceptModel", mAcceptList)
        val mIntent = Intent(this, PaymentActivity::class.java)
        mIntent.type = "Accept"
        mIntent.putExtra("amountToPay", totalAmt.toString())
        mIntent.putExtra("mAcceptList", mAcceptList)
        startActivityForResult(mIntent, 123, animBundleFIO())
    }

    // The dialog shows without blocking, so mCancelType is set before the user can press "Yes".
    fun clickCancelOrder(view: View) {
        showCancelOrderAlert()
        mCancelType = "Order"
    }

    fun clickCancelItem(view: View) {
        mCancelType = "Item"
        showCancelItemAlert()
    }
}

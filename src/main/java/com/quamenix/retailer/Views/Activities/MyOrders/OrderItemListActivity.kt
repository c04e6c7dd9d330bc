/*
 * Shows the details of one past order and lets the user share it, ask for help or reorder its
 * items. onCreate reads the order's billSr, invoiceNo and status from the launching intent and
 * calls getOrderDetails. That method waits for a stored user token, fetches the order, keeps it in
 * mResponseModel and binds the totals, both party panels and the item list. Sharing, help and
 * reorder do nothing or fail until mResponseModel is set. A reorder registers bReceiver and starts
 * an InsertProductItems sync; on success the order's items are looked up in SQLite, copied into
 * the cart and MyCartActivity is opened.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.OrdersHistoryListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.GroupItemsResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.GroupItemsResponse.Response.ObjItemGroup.ObjItemLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertProductItems
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.DeliveryScheduleViewModel
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.PlaceOrder.MyCartActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_order_item_list.*
import java.io.Serializable

/**
 * The string fields hold display text copied from the order response, and the m-prefixed seller
 * fields carry the reorder context between getItemListNew, the receiver and the cart inserts.
 */
class OrderItemListActivity : BaseActivity() {
    lateinit var mViewModel: MyOrderViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mDSViewModel: DeliveryScheduleViewModel
    lateinit var mMainViewModel: MainActivityViewModel
    /**
     * Not read anywhere in this class; the displayed total comes straight from the response in
     * bindUI.
     */
    var totalAmt = 0.0
    val mOrderList = ArrayList<OrderDetailsResponse.Response.ObjItem>()
    var mCancelType = ""
    var billDate = ""
    var orderTimeStr = ""
    var billSr = ""
    var invoiceNo = ""
    var acceptedDateStr = ""
    var approvedDate = ""
    var deliveryDateStr = ""
    var mAcceptedBy = ""
    var mDeliveredBy = ""
    var mDispatchBy = ""
    var mDispatchDate = ""
    var mApprovedBy = ""
    /**
     * Set once from the first item of the first successful response, because itsFirstVisit is
     * cleared at that point; later reloads leave it unchanged.
     */
    lateinit var mItemData: OrderDetailsResponse.Response.ObjItem
    var mOrderTakenBy = ""
    var fromPartyAcTBSr = ""
    var toPartyAcTBSr = ""
    var mDistributor = ""
    var status = ""
    /**
     * Overwritten with the response's groupType when that field is present.
     */
    var mIsDirect = "0"
    var itsFirstVisit = true
    /**
     * These four start as "0" and are replaced by getAllItemsSr and getItemListNew before a sync
     * starts; the receiver, insertItem and the cart intent read them afterwards.
     */
    var mSellerGrouSr = "0"
    var mSellerDivisionSr = "0"
    var mDirectCustomer = "0"
    var mSellerPartySr = "0"
    /**
     * Stays null until the first successful details response, and every action that needs the
     * order checks this field or dereferences it with !!.
     */
    var mResponseModel: OrderDetailsResponse.Response? = null
    lateinit var mSqlite: AsSqlLite
    /**
     * Handles the completion broadcast from InsertProductItems. It is registered in getAllItemsSr
     * and unregistered on receipt, so it takes only the sync that a reorder here started. A
     * missing or unlisted "status" only hides the progress dialog.
     */
    private val bReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent!!.action == "InsertProductItems") {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                hideProgressDialogWithTitle()
                val stat = intent.getStringExtra("status")
                if (stat != null) {
                    when (stat) {
                        "Success" -> {
                            AppLog.printLog("isDivisionSrIsValid_" + mSellerDivisionSr + " " + mDirectCustomer)
                            AppLog.printLog(
                                "isDivisionSrIsValid__",
                                mSqlite.isDivisionSrIsValid(mSellerDivisionSr, mDirectCustomer)
                            )
                            // When the seller division and direct-customer pair fail
                            // isDivisionSrIsValid, deleteMyCartAll is evaluated before the
                            // reordered items go into the cart.
                            if (!mSqlite.isDivisionSrIsValid(
                                    mSellerDivisionSr,
                                    mDirectCustomer
                                )
                            ) {
                                mSqlite.deleteMyCartAll
                            }
                            // getFindItemInDB updates the cart and starts an activity, so it is
                            // posted to the UI thread.
                            runOnUiThread {
                                getFindItemInDB()
                            }
                        }
                        "InternetSlow" -> {
                            val string = getString(R.string.internet_is_slow)
                            showToast(string)
                        }
                        "503" -> {
                            // The retry button only closes the dialog; no new sync starts until
                            // the user taps reorder again.
                            val dialog = RetryDialog(this@OrderItemListActivity, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        }
                        "Failed" -> {
                            val string = getString(R.string.something_went_wrong)
                            showToast(string)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_item_list)
        val context: Context = this
        imgBack.setOnClickListener { this@OrderItemListActivity.finish() }
        txtPageTitle.text = "Order Detail"
        imgRightView.setImageResource(R.drawable.ic_share)
        imgRightView.setOnClickListener {
            if (mResponseModel != null) {
                shareOrder()
            }
        }
        mSqlite = AsSqlLite(context)
        // Each of these three extras is required: !! throws if the launching intent omits one.
        billSr = intent.getStringExtra("billSr")!!
        invoiceNo = intent.getStringExtra("invoiceNo")!!
        status = intent.getStringExtra("status")!!
        txtOrderStatus.text = "Status : $status"
        // The factory's create builds a new instance on each call rather than one kept by a
        // ViewModelProvider, so every onCreate gets fresh view models. Only the three that need a
        // context are given init; the user view model supplies the stored token LiveData.
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(MyOrderViewModel::class.java)
        mViewModel.init(context)
        mDSViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(DeliveryScheduleViewModel::class.java)
        mDSViewModel.init(context)
        mMainViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(MainActivityViewModel::class.java)
        mMainViewModel.init(context)
        // Called after mSqlite and all view models exist, because the observers it adds use them.
        getOrderDetails()
        txtOrderId.text = "Order ID #$invoiceNo"
    }

    @SuppressLint("SetTextI18n")
    private fun getOrderDetails() {
        // Each emission of the user record with a non-empty token starts a new details request and
        // adds a new observer on its result.
        mUserDbVM.mUserDetailDB!!.observe(this, { response: ApiResponseModels.Response ->
            if (!response.tokenKey.equals("", ignoreCase = true)) {
                // The first entry of appApiuserLst supplies the party code sent with the request;
                // an empty list throws here.
                mViewModel.getOrderDetailsNew(
                    response.tokenKey,
                    billSr,
                    response.appApiuserLst[0]!!.partyAcTBSr
                )!!
                    .observe(
                        this@OrderItemListActivity
                    ) { response: OrderDetailsResponse ->
                        if (!response.hasErrors) {
                            mResponseModel = response.response
                            // The raw response is also saved as JSON in preferences under the
                            // order details key.
                            AppPreference.setOrderDetails(
                                this@OrderItemListActivity,
                                Gson().toJson(response.response)
                            )
                            if (response.response.orderDateStr != null) {
                                billDate = response.response.orderDateStr
                            }
                            if (response.response.orderTimeStr != null) {
                                // The leading comma and space let bindUI append the time straight
                                // after the formatted date.
                                orderTimeStr = ", " + response.response.orderTimeStr
                            }
                            if (response.response.deliveryDateStr != null) {
                                deliveryDateStr = response.response.deliveryDateStr
                            }
                            if (response.response.acceptedDateStr != null) {
                                acceptedDateStr = response.response.acceptedDateStr
                            }
                            if (response.response.approvedDate != null) {
                                approvedDate = response.response.approvedDate
                            }
                            if (response.response.checkedByName != null) {
                                mAcceptedBy = response.response.checkedByName
                            }
                            if (response.response.deliveredByName != null) {
                                mDeliveredBy = response.response.deliveredByName
                            }
                            if (response.response.deliveredByName != null) {
                                mDispatchBy = response.response.deliveredByName
                            }
                            if (response.response.groupType != null) {
                                mIsDirect = response.response.groupType
                            }
                            if (response.response.approvedByName != null) {
                                mApprovedBy = response.response.approvedByName
                            }
                            if (response.response.cByName != null) {
                                // Stored as HTML with the name in bold tags.
                                mOrderTakenBy = "by <b>" + response.response.cByName + "</b>"
                            }
                            if (response.response.objBillTo != null && response.response.objBillTo.partyAcSr != null) {
                                toPartyAcTBSr = response.response.objBillTo.partyAcSr
                            }
                            if (response.response.objBillFrom != null && response.response.objBillFrom.partyAcSr != null) {
                                toPartyAcTBSr = response.response.objBillFrom.partyAcSr
                            }
                            if (response.response.objBillFrom != null && response.response.objBillFrom.partyName != null) {
                                mDistributor = response.response.objBillFrom.partyName
                            }
                            // The list is cleared before refilling so a repeated response does not
                            // duplicate items.
                            mOrderList.clear()
                            // When the order has no items, bindUI and setList are skipped, so
                            // totals and party panels keep their layout defaults and only the
                            // items header is hidden.
                            if (response.response.objItems != null && response.response.objItems.size > 0) {
                                mOrderList.addAll(response.response.objItems)
                                if (itsFirstVisit) {
                                    mItemData = response.response.objItems[0]
                                    itsFirstVisit = false
                                }
                                bindUI(response.response)
                                setList(response.response.objItems)
                            } else {
                                txtOtherItemsView.visibility = View.GONE
                            }
                        } else {
                            showToast(response.errors)
                        }
                    }
            }
        })
    }

    /**
     * Fills the totals section and both party panels from one response. Optional rows are hidden
     * when their value is missing.
     */
    private fun bindUI(mData: OrderDetailsResponse.Response) {
        //dd-MMM-yyyy -> EEE, dd MMM yyyy
        txtOrderDate.text = "Order Dt " + Utils.convertDateFormat(
            "dd-MMM-yyyy",
            "EEE, dd MMM yyyy", billDate
        ) + orderTimeStr
        txtTotal.text = "Total INR " + Utils.removeDot(mData.totalAmt)
        // The cancellation row shows only when both quantity and amount are non-null, non-empty
        // and not "0" or "0.0". For example, cancelQty "2" with cancelAmt "0.0" hides it.
        if (mData.cancelQty != null && mData.cancelQty != "" && mData.cancelQty != "0" && mData.cancelQty != "0.0" && mData.cancelAmt != null && mData.cancelAmt != "" && mData.cancelAmt != "0" && mData.cancelAmt != "0.0") {
            lytCancelQtyAmt.visibility = View.VISIBLE
            txtCancelQty.text = "Total Cancelled Amount"
            txtCancelQTYAmt.text = "- INR " + Utils.removeDot(mData.cancelAmt)
        } else {
            txtCancelQty.text = "Total Cancelled Amount"
            txtCancelQTYAmt.text = "- INR 00"
            lytCancelQtyAmt.visibility = View.GONE
        }
        if (mData.payModeStr != null && mData.payModeStr != "") {
            rytPaymentMode.visibility = View.VISIBLE
            txtPaymentMode.text = mData.payModeStr
        } else {
            rytPaymentMode.visibility = View.GONE
        }
        // The TCS row's visibility depends on the percentage alone; the amount below is written
        // whenever present, even while the row is hidden.
        if (mData.tcsPer != null && mData.tcsPer != "" && mData.tcsPer != "0" && mData.tcsPer != "0.0") {
            lytTcs.visibility = View.VISIBLE
            txtTcsChargesPercentage.text = "TCS Charges (" + mData.tcsPer + "%)"
        } else {
            lytTcs.visibility = View.GONE
        }
        if (mData.tcsAmt != null && mData.tcsAmt != "") {
            txtTcsChargesAmt.text = "INR " + Utils.removeDot(mData.tcsAmt)
        }
        if (mData.totalDiscount != null && mData.totalDiscount != "") {
            txtDiscount.text = "INR " + Utils.removeDot(mData.totalDiscount)
        }
        if (mData.roundOffAmt != null && mData.roundOffAmt != "") {
            txtRoundUpAmt.text = "INR " + Utils.removeDot(mData.roundOffAmt)
        }
        txtPaidAmt.text = "INR " + Utils.removeDot(mData.inclusiveGrossAmt)
        // The bill-to party fills the "from" panel and the bill-from party fills the "to" panel,
        // so the ordering party appears as the sender.
        bindOrderFrom(mData.objBillTo)
        bindOrderTo(mData.objBillFrom)
    }

    /**
     * Shows the items header only for a non-empty list and attaches a fresh adapter each time it
     * is called.
     */
    private fun setList(mData: ArrayList<OrderDetailsResponse.Response.ObjItem>) {
        if (mData.size > 0) {
            txtOtherItemsView.visibility = View.VISIBLE
        } else {
            txtOtherItemsView.visibility = View.GONE
        }
        rvItemList.layoutManager = LinearLayoutManager(this@OrderItemListActivity)
        // A tapped row opens the item detail screen with that item and the order's billSr, using
        // request code 123 so onActivityResult can react to its result.
        rvItemList.adapter = OrdersHistoryListAdapter(mData, { position: Int ->
            val intent =
                Intent(this@OrderItemListActivity, OrderItemDetailActivityNew::class.java)
            intent.putExtra("mItemData", mData[position])
            intent.putExtra("billSr", billSr)
            this@OrderItemListActivity.startActivityForResult(
                intent,
                123,
                animBundleFIO()
            )
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindOrderFrom(mData: OrderDetailsResponse.Response.ObjBillTo) {
        //ORDER FROM
        txtPartyNameFrom.text = mData.partyName + " (" + mData.partyAcSr + ")"
        txtAddressFrom.text = mData.partyAcAddress
        if (mData.partyAliasID != null && mData.partyAliasID != "") {
            txtAliasFrom.text = mData.partyAliasID
            lytAliasFrom.visibility = View.VISIBLE
        } else {
            lytAliasFrom.visibility = View.GONE
        }
        if (mData.partyGroupName != null && mData.partyGroupName != "") {
            txtGroupFrom.text = mData.partyGroupName
            lytGroupFrom.visibility = View.VISIBLE
        } else {
            lytGroupFrom.visibility = View.GONE
        }
        if (mData.partyDivName != null && mData.partyDivName != "") {
            txtDivisionFrom.text = mData.partyDivName
            lytDivisionFrom.visibility = View.VISIBLE
        } else {
            lytDivisionFrom.visibility = View.GONE
        }
        if (mData.partyEmailID != null && mData.partyEmailID != "") {
            txtEmailFrom.text = mData.partyEmailID
            lytEmailFrom.visibility = View.VISIBLE
        } else {
            lytEmailFrom.visibility = View.GONE
        }
        if (mData.partyMobile != null && mData.partyMobile != "") {
            txtMobileFrom.text = mData.partyMobile
            lytMobileFrom.visibility = View.VISIBLE
        } else {
            lytMobileFrom.visibility = View.GONE
        }
        if (mData.gstNo != null && mData.gstNo != "") {
            txtGstFrom.text = mData.gstNo
            lytGSTFrom.visibility = View.VISIBLE
        } else {
            lytGSTFrom.visibility = View.GONE
        }
        if (mData.panNo != null && mData.panNo != "") {
            txtPanFrom.text = mData.panNo
            lytPanFrom.visibility = View.VISIBLE
        } else {
            lytPanFrom.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindOrderTo(mData: OrderDetailsResponse.Response.ObjBillFrom) {
        txtPartyNameTo.text = mData.partyName + " (" + mData.partyAcSr + ")"
        txtAddressTo.text = mData.partyAcAddress
        if (mData.partyAliasID != null && mData.partyAliasID != "") {
            txtAliasTo.text = mData.partyAliasID
            lytAliasTo.visibility = View.VISIBLE
        } else {
            lytAliasTo.visibility = View.GONE
        }
        if (mData.partyGroupName != null && mData.partyGroupName != "") {
            txtGroupTo.text = mData.partyGroupName
            lytGroupTo.visibility = View.VISIBLE
        } else {
            lytGroupTo.visibility = View.GONE
        }
        if (mData.partyDivName != null && mData.partyDivName != "") {
            txtDivisionTo.text = mData.partyDivName
            lytDivisionTo.visibility = View.VISIBLE
        } else {
            lytDivisionTo.visibility = View.GONE
        }
        if (mData.partyEmailID != null && mData.partyEmailID != "") {
            txtEmailTo.text = mData.partyEmailID
            lytEmailTo.visibility = View.VISIBLE
        } else {
            lytEmailTo.visibility = View.GONE
        }
        if (mData.partyMobile != null && mData.partyMobile != "") {
            txtMobileTo.text = mData.partyMobile
            lytMobileTo.visibility = View.VISIBLE
        } else {
            lytMobileTo.visibility = View.GONE
        }
        if (mData.gstNo != null && mData.gstNo != "") {
            txtGstTo.text = mData.gstNo
            lytGSTTo.visibility = View.VISIBLE
        } else {
            lytGSTTo.visibility = View.GONE
        }
        if (mData.panNo != null && mData.panNo != "") {
            txtPanTo.text = mData.panNo
            lytPanTo.visibility = View.VISIBLE
        } else {
            lytPanTo.visibility = View.GONE
        }
    }

    /**
     * Builds a plain-text summary of the loaded order and hands it to the system share sheet.
     * Values are wrapped in asterisks. Any exception, including a null model, is printed and
     * nothing is shared.
     */
    fun shareOrder() {
        try {
            val model = mResponseModel
            var mSubStr =
                "*Order Details from MPD Partner*" + "\n\n" + "Order ID: *#" + model!!.invoiceNo + "*\n"
            mSubStr =
                mSubStr + "Date: *" + Utils.getCurrentDate("dd-MM-yyyy HH:mm") + "*" + "\n"
            mSubStr = mSubStr + "Order By: *" + model.cByName + "*" + "\n"
            mSubStr = mSubStr + "No. of items: *" + model.objItems.size + "*" + "\n"
            mSubStr = mSubStr + "Order Amt: *₹" + Utils.removeDot(model.totalAmt) + "*" + "\n\n"
            val model1 = model.objBillTo
            mSubStr =
                mSubStr + "Order From:-" + "\n*" + model1.partyName + " (" + model1.partyAcSr + ")*" + "\n"
            mSubStr = mSubStr + model1.partyAcAddress + "\n"
            mSubStr = mSubStr + "Mobile: " + model1.partyMobile + "\n"
            mSubStr = mSubStr + "Division: " + model1.partyDivName + "\n"
            mSubStr = "$mSubStr\nList of items:- \n"
            var cnt = 0
            // Items are numbered from 1 in response order, each followed by its quantity, unit
            // price and line total.
            for (response in model.objItems) {
                cnt++
                mSubStr = if (response.itemTbSr == "null" || response.itemTbSr.length == 0) {
                    "$mSubStr\n*$cnt. " + response.itemName + "*\n"
                } else {
                    "$mSubStr\n*$cnt. " + response.itemName + " (" + response.itemTbSr + ")*" + "\n"
                }
                mSubStr = mSubStr + "Qty : " + Utils.removeDotQty(response.qty) + "\n"
                mSubStr = mSubStr + "Price : ₹" + Utils.removeDot(response.salePrice) + "\n"
                mSubStr = mSubStr + "Total Price : ₹" + Utils.removeDot(response.billAmount) + "\n"
            }
            val model2 = model.objBillFrom
            mSubStr =
                "$mSubStr\nOrder To:-" + "\n*" + model2.partyName + " (" + model2.partyAcSr + ")*" + "\n"
            mSubStr = mSubStr + model2.partyAcAddress + "\n"
            mSubStr = mSubStr + "Mobile: " + model2.partyMobile + "\n"
            mSubStr = mSubStr + "Division: " + model2.partyDivName
            shareText("Order Report", mSubStr)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Subject and body go into an ACTION_SEND text intent behind a chooser; any failure to start
     * it is silently ignored.
     */
    private fun shareText(subject: String, body: String) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
            startActivity(Intent.createChooser(sharingIntent, "Share"))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Ignored until the details have loaded. The intent's type field carries the "FromDetailPage"
     * marker rather than a MIME type.
     */
    fun clickNeedHelp(view: View) {
        if (mResponseModel != null) {
            val intent = Intent(this@OrderItemListActivity, NeedHelpActivity::class.java)
            intent.type = "FromDetailPage"
            intent.putExtra("billSr", billSr)
            startActivityForResult(intent, 123, animBundleFIO())
        }
    }

    /**
     * The check is on the result code, not the request code, so either child returning 123 passes
     * 123 back to this screen's caller and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }

    fun clickReorder(view: View) {
        getAllItemsSr()
    }

    /**
     * Registers bReceiver before the sync starts so its completion broadcast is not missed. Direct
     * consumers, with the stored flag "1", sync with their saved designation and division.
     * Everyone else uses the group and division of the order's bill-from party, which also becomes
     * mSellerPartySr. On that path !! throws if the details have not loaded.
     */
    fun getAllItemsSr() {
        val context: Context = this
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(bReceiver, IntentFilter("InsertProductItems"))

        //Direct Customer
        if (AppPreference.getDirectConsumer(context) == "1") {
            getLastUpdate(
                AppPreference.getDesignationSr(context),
                AppPreference.getDivisionSr(context)
            )
        } else {
            val model = mResponseModel
            mSellerPartySr = model!!.objBillFrom.partyAcSr
            getLastUpdate(
                model.objBillFrom.partyGroupSr,
                model.objBillFrom.partyDivSr
            )
        }
    }

    /**
     * Reads column 1 of the first row of the SQLite last-update cursor for the division. A missing
     * row, a null value or any exception leaves the stamp empty, and the sync is started either
     * way.
     */
    private fun getLastUpdate(groupTBSr: String, divisionTBSr: String) {
        var mLastUpdateDate = ""
        try {
            //SqLite last update shows here
            val mLastUpdate =
                mSqlite.getLastUpdate(divisionTBSr, AppPreference.getDirectConsumer(this))
            if (mLastUpdate.moveToFirst()) {
                val str = mLastUpdate.getString(1)
                if (str != null) {
                    AppLog.printLog("LastUpdate", str)
                    mLastUpdateDate = str
                }
            }
            mLastUpdate.close()
        } catch (ignored: Exception) {
        }
        getItemListNew(mLastUpdateDate, groupTBSr, divisionTBSr)
    }

    /**
     * The group, division and direct-consumer values are stored before the sync starts because the
     * receiver and the cart inserts read them once it completes.
     */
    private fun getItemListNew(mLastUpdateDate: String, groupTBSr: String, divisionTBSr: String) {
        mSellerGrouSr = groupTBSr
        mSellerDivisionSr = divisionTBSr
        mDirectCustomer = AppPreference.getDirectConsumer(this)
        // A new observer is added on every reorder, and each emission with a non-empty token shows
        // the progress dialog and starts another InsertProductItems run.
        mUserDbVM.mUserDetailDB!!.observe(this, { response: ApiResponseModels.Response ->
            if (!response.tokenKey.equals("", ignoreCase = true)) {
                showProgressDialogWithTitle(
                    "Please wait..",
                    "We are syncing products for you."
                )
                InsertProductItems.start(this, response, mLastUpdateDate, groupTBSr, divisionTBSr, mDirectCustomer)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers the case where the activity closes before the sync's broadcast arrives and the
        // receiver never unregistered itself.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiver)
    }

    /**
     * Rebuilds the reorder in the cart from the synced catalogue. Item codes and quantities come
     * from the loaded order, and the matching catalogue rows come from SQLite for the current
     * division and direct flag. The rows are paired with quantities and inserted, and then
     * MyCartActivity opens in reorder mode.
     */
    fun getFindItemInDB() {
        val listSr = java.util.ArrayList<String>()
        val listQty = java.util.ArrayList<String>()
        for (response in mResponseModel!!.objItems) {
            listSr.add(response.itemTbSr)
            // listSr and listQty stay index-aligned: entry i of each comes from the same order
            // item.
            listQty.add(Utils.removeDotQty(response.qty))
        }
        val mItem =
            java.util.ArrayList<GroupItemsResponse.Response.ObjItemGroup.ObjItemLst>()
        val mCursor = mSqlite.getItemByItemSrJoin(listSr, mSellerDivisionSr, mDirectCustomer)
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    // The cursor's 27 columns map in order to the item constructor, with an empty
                    // string fixed in the second-to-last argument and column 26 in the last.
                    val model = GroupItemsResponse.Response.ObjItemGroup.ObjItemLst(
                        mCursor.getString(0),
                        mCursor.getString(1),
                        mCursor.getString(2),
                        mCursor.getString(3),
                        mCursor.getString(4),
                        mCursor.getString(5),
                        mCursor.getString(6),
                        mCursor.getString(7),
                        mCursor.getString(8),
                        mCursor.getString(9),
                        mCursor.getString(10),
                        mCursor.getString(11),
                        mCursor.getString(12),
                        mCursor.getString(13),
                        mCursor.getString(14),
                        mCursor.getString(15),
                        mCursor.getString(16),
                        mCursor.getString(17),
                        mCursor.getString(18),
                        mCursor.getString(19),
                        mCursor.getString(20),
                        mCursor.getString(21),
                        mCursor.getString(22),
                        mCursor.getString(23),
                        mCursor.getString(24),
                        mCursor.getString(25),
                        "",
                        mCursor.getString(26)
                    )
                    mItem.add(model)
                } while (mCursor.moveToNext())
            }
            AppLog.printLog("mItem", mItem.size)
            mCursor.close()
        }
        // insertInCart pairs mItem[i] with the quantity at the same index, so the quantities are
        // looked up by item code, and catalogue rows with no matching order item are dropped.
        val qtyBySr = listSr.zip(listQty).toMap()
        mItem.retainAll { qtyBySr.containsKey(it.itemTbSr) }
        insertInCart(mItem, java.util.ArrayList(mItem.map { qtyBySr.getValue(it.itemTbSr) }))
        // Runs after the cart inserts have finished. The empty Observable only hops threads so the
        // cart screen is started from the main thread.
        Observable.just(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    AppLog.printLog("subscribe")
                    // The seller object is built from two empty strings; the real seller context
                    // travels in the separate group, division, party and direct-consumer extras.
                    val sellerObj = MerchantListResponse.Response.ObjLst("", "")
                    val intent = Intent(this, MyCartActivity::class.java)
                    intent.type = "ForReOrder"
                    intent.putExtra("mSellerDetails", sellerObj as Serializable)
                    intent.putExtra("mSellerGrouSr", mSellerGrouSr)
                    intent.putExtra("mSellerDivisionSr", mSellerDivisionSr)
                    intent.putExtra("mSellerPartySr", mSellerPartySr)
                    intent.putExtra("isDirectConsumer", mDirectCustomer)
                    startActivity(intent, animBundleBTU())
                },
                { error -> AppLog.printLog("ThrowableError", error.toString()) }
            )
    }

    //SqLite Insert
    fun insertInCart(
        mList: java.util.ArrayList<ObjItemLst>,
        mItemQty: java.util.ArrayList<String>
    ) {
        // mItemQty[i] must belong to mList[i]. Items not yet in the cart are added as "Offline",
        // through the minimum-order path when minOrderQty is above zero. Items already in the cart
        // are inserted again as "Online" only when rawIsExitsOnline holds and the cart quantity in
        // column 1 is below the reordered one. Quantities and minOrderQty must be integer strings,
        // because toInt throws otherwise and nothing here catches it.
        val count = mList.size
        if (count > 0) {
            for (i in 0 until count) {
                if (!mSqlite.rawIsExits(mList[i].itemTbSr)) {
                    if (mList[i].minOrderQty != null && mList[i].minOrderQty.toInt() > 0) {
                        insertIteViaMinOrderQty(mList[i], mItemQty[i])
                    } else {
                        insertItem(mList[i], mItemQty[i], "Offline")
                    }
                } else {
                    if (mSqlite.rawIsExitsOnline(mList[i].itemTbSr)) {
                        val qty = mSqlite.getQty(mList[i].itemTbSr)
                        if (qty.moveToFirst()) {
                            if (qty.getString(1).toInt() < mItemQty[i].toInt()) {
                                insertItem(mList[i], mItemQty[i], "Online")
                            }
                        }
                        qty.close()
                    }
                }
            }
        }
    }

    /**
     * Fills missing minimum quantity, delivery days and sale volume with "0", then writes one cart
     * row of the given type.
     */
    fun insertItem(mModel: ObjItemLst, qty: String, type: String) {
        AppLog.printLog("InsertSqlite", mModel)
        if (mModel.minOrderQty == null) {
            mModel.minOrderQty = "0"
        }
        if (mModel.minDeliveryDays == null) {
            mModel.minDeliveryDays = "0"
        }
        if (mModel.saleVol == null) {
            mModel.saleVol = "0"
        }
        val salePrice = mModel.salePrice
        // The line amount is the sale price times the whole-number quantity; for example, price
        // "12.5" and quantity "4" give 50.0 as formatted by multipleToAmount.
        val amount = Utils.multipleToAmount(mModel.salePrice.toDouble(), qty.toInt())!!
        mSqlite.insertInMyCart(
            type,
            mModel.itemTbSr,
            qty,
            salePrice,
            amount,
            "",
            Utils.getCurrentDate("dd-MMM-yyyy"),
            "1",
            "",
            mModel.imgUrl,
            mModel.itemName,
            "0",
            mModel.unit,
            mModel.skuNo,
            mModel.itemTbSr,
            Utils.getTomorrowDate("dd-MMM-yyyy"),
            mModel.mrp,
            mModel.sizeName,
            mModel.packName,
            mModel.packSize,
            "",
            "",
            "",
            mModel.resalePrice,
            mModel.minOrderQty,
            mModel.minDeliveryDays,
            mModel.saleVol,
            mSellerDivisionSr,
            mDirectCustomer
        )
    }

    /**
     * Writes an "Offline" cart row like insertItem, but it also stores the group name and system
     * quantity. Its delivery date comes from getDateByNumber with minDeliveryDays instead of
     * tomorrow's date.
     */
    private fun insertIteViaMinOrderQty(mModel: ObjItemLst, qty: String) {
        if (mModel.minOrderQty == null) {
            mModel.minOrderQty = "0"
        }
        if (mModel.minDeliveryDays == null) {
            mModel.minDeliveryDays = "0"
        }
        if (mModel.saleVol == null) {
            mModel.saleVol = "0"
        }
        val salePrice = mModel.salePrice
        val amount = Utils.multipleToAmount(mModel.salePrice.toDouble(), qty.toInt())!!
        mSqlite.insertInMyCart(
            "Offline",
            mModel.itemTbSr,
            qty,
            salePrice,
            amount,
            "",
            Utils.getCurrentDate("dd-MMM-yyyy"),
            "1",
            "",
            mModel.imgUrl,
            mModel.itemName,
            mModel.itemGroupName,
            mModel.unit,
            mModel.skuNo,
            mModel.itemTbSr,
            Utils.getDateByNumber(mModel.minDeliveryDays.toInt()),
            mModel.mrp,
            mModel.sizeName,
            mModel.packName,
            mModel.packSize,
            "",
            "",
            mModel.systemQty,
            mModel.resalePrice,
            mModel.minOrderQty,
            mModel.minDeliveryDays + "",
            mModel.saleVol + "",
            mSellerDivisionSr,
            mDirectCustomer
        )
    }
}

/*
 * Exposes order-related server requests to screens as LiveData and hands each request to a
 * repository. All fetch methods except getSyncReserveBalance follow one pattern. Each lazily
 * creates a holder field and checks connectivity with the application context. Online, it replaces
 * the holder with the LiveData the repository returns; offline, it shows a retry dialog and
 * returns the existing holder. Several methods share one holder field, so the method that ran last
 * decides what the field points to. init must run before any fetch, because the repositories and
 * dialogs all take the stored context.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiRepository.OpenComplaintRefundRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OrderDetailsRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OrderOnceListCalenderRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OrderOnceListRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OrderTimeLineRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.MyOrderPersonalResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderOnceListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderStatusListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderTimeLineResponse
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

/**
 * As an AndroidViewModel it reaches the Application through getApplication, which is used here
 * only for the connectivity checks.
 */
class MyOrderViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reassigned on each call that needs it. getOrderOnceList, both item-status methods, both
     * lead-and-order methods and getSyncReserveBalance all go through this one field.
     */
    private var mApiRepository: OrderOnceListRepository? = null
    private var mCalApiRepository: OrderOnceListCalenderRepository? = null
    private var mDetailApiRepository: OrderDetailsRepository? = null
    private var mTimelineApiRepo: OrderTimeLineRepository? = null
    private var mApiRefundRepo: OpenComplaintRefundRepository? = null

    /**
     * These holders are the values handed back to callers. Each starts null and is first set when
     * its method runs.
     */
    private var mLiveData : MutableLiveData<OrderOnceListResponse>? = null
    /**
     * Shared by getOrderItemStatus and getOrderItemStatusTid, so a call to either replaces what
     * the other stored.
     */
    private var mSLiveData : MutableLiveData<OrderStatusListResponse>? = null
    private var mCalLiveData : MutableLiveData<OrderOnceListResponse>? = null
    /**
     * Shared by getOrderDetails and getOrderDetailsNew.
     */
    private var mDetailLiveData : MutableLiveData<OrderDetailsResponse>? = null
    private var mTimelineLiveData : MutableLiveData<OrderTimeLineResponse>? = null
    private var mDRefundLiveData : MutableLiveData<CommonResponseModel>? = null
    /**
     * Shared by getLeadAndMyOrders and getLeadAndMyOrdersReserve.
     */
    private var mOPLiveData : MutableLiveData<MyOrderPersonalResponse>? = null
    /**
     * Every fetch method reads this field, including the offline branch that builds RetryDialog.
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext : Context

    /**
     * Call this before any fetch method. Calling it again swaps the context used by later requests
     * and dialogs.
     */
    fun init(context: Context){
        mContext = context
    }

    /**
     * Fetches a paged, searchable order list. Arguments reach the repository in declaration order,
     * so OrderToDate is passed before OrderFromDate.
     */
    fun getOrderOnceList(
        authToken: String,
        loginKey: String,
        type: String,
        OrderToDate: String,
        OrderFromDate: String,
        index: String,
        pgSize: String,
        searchTxt: String) : MutableLiveData<OrderOnceListResponse>?{
        // The placeholder only matters offline. Online, the next branch replaces it with the
        // repository's LiveData and this instance is dropped.
        if(mLiveData == null){
            mLiveData = MutableLiveData()
        }
        // Connectivity is checked with the application context, while the repository call and the
        // dialog use mContext.
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = OrderOnceListRepository().getInstance()
            // Observers attached to a LiveData returned earlier do not follow this new instance.
            // Callers must observe the value returned by each call.
            mLiveData = mApiRepository!!.getOrderOnceList(mContext,authToken,loginKey,type,OrderToDate,OrderFromDate,index,pgSize,searchTxt)
        }else{
            // Offline, no request is sent and the current holder is returned. On a first call that
            // holder is an empty LiveData that nothing here ever fills.
            val retryDialog = RetryDialog(mContext, 1)
            // The retry button only dismisses the dialog and does not re-send the request, so the
            // screen must call the method again.
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mLiveData
    }

    /**
     * Looks up item statuses for one bill (billSr) on behalf of userID.
     */
    fun getOrderItemStatus(
        authToken: String,
        userID: String,
        billSr: String): MutableLiveData<OrderStatusListResponse>?{
        if(mSLiveData == null){
            mSLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = OrderOnceListRepository().getInstance()
            mSLiveData = mApiRepository!!.getOrderItemStatus(mContext,authToken,userID,
                billSr)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mSLiveData
    }

    /**
     * Same flow as getOrderItemStatus, but it also sends trackingIDStr and calls the repository's
     * getOrderItemStatusTid.
     */
    fun getOrderItemStatusTid(
        authToken: String,
        userID: String,
        billSr: String,
        trackingIDStr: String): MutableLiveData<OrderStatusListResponse>?{
        if(mSLiveData == null){
            mSLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = OrderOnceListRepository().getInstance()
            mSLiveData = mApiRepository!!.getOrderItemStatusTid(mContext,authToken,userID,
                billSr,trackingIDStr)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mSLiveData
    }

    /**
     * Calendar variant that takes a single fromDate and no paging. showDialog is passed to the
     * repository unchanged.
     */
    fun getOrderOnceCalenderList(
        authToken: String,
        loginKey: String,
        type: String,
        fromDate: String,
        showDialog: Boolean) : MutableLiveData<OrderOnceListResponse>?{
        if(mCalLiveData == null){
            mCalLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mCalApiRepository = OrderOnceListCalenderRepository().getInstance()
            mCalLiveData = mCalApiRepository!!.getOrderOnceList(mContext,authToken,loginKey,type,fromDate,showDialog)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCalLiveData
    }

    /**
     * Fetches one bill's details by billSr into the holder it shares with getOrderDetailsNew.
     */
    fun getOrderDetails(authToken: String,billSr: String) : MutableLiveData<OrderDetailsResponse>?{
        if(mDetailLiveData == null){
            mDetailLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mDetailApiRepository = OrderDetailsRepository().getInstance()
            mDetailLiveData = mDetailApiRepository!!.getOrderDetails(mContext,authToken,billSr)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mDetailLiveData
    }

    /**
     * Fetches the timeline for one bill. It has its own repository and holder, so no other method
     * affects it.
     */
    fun getOrderTimeline(authToken: String,billSr: String) : MutableLiveData<OrderTimeLineResponse>?{
        if(mTimelineLiveData == null){
            mTimelineLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mTimelineApiRepo = OrderTimeLineRepository().getInstance()
            mTimelineLiveData = mTimelineApiRepo!!.getOrderTimeline(mContext,authToken,billSr)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mTimelineLiveData
    }

    /**
     * Sends type, complaintProductTBSr and billSr to getComplaintRefund. Each request replaces
     * mDRefundLiveData, so observe the LiveData this call returns rather than an earlier one.
     */
    fun getCancelRequest(authToken: String,type: String,complaintProductTBSr: String,billSr: String): MutableLiveData<CommonResponseModel>?{
        if(mDRefundLiveData == null){
            mDRefundLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRefundRepo = OpenComplaintRefundRepository().getInstance()
            mDRefundLiveData = mApiRefundRepo!!.getComplaintRefund(
                mContext,
                authToken,
                type,
                complaintProductTBSr,
                billSr
            )
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mDRefundLiveData
    }

    /**
     * Forwards its ten string parameters to the repository in declaration order, toDate before
     * fromDate. The result lands in mOPLiveData, which the Reserve variant also writes.
     */
    fun getLeadAndMyOrders(
        authToken: String,
        type: String,
        toDate: String,
        fromDate: String,
        index: String,
        pgSize: String,
        erpID: String,
        accessRight: String,
        billTo: String,
        userID: String) : MutableLiveData<MyOrderPersonalResponse>?{
        if(mOPLiveData == null){
            mOPLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = OrderOnceListRepository().getInstance()
            mOPLiveData = mApiRepository!!.getLeadAndMyOrders(mContext,authToken,type,
                toDate,fromDate,index,pgSize,erpID,accessRight,billTo,userID)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mOPLiveData
    }

    /**
     * Same flow and parameters as getLeadAndMyOrders; only the repository method differs.
     */
    fun getLeadAndMyOrdersReserve(
        authToken: String,
        type: String,
        toDate: String,
        fromDate: String,
        index: String,
        pgSize: String,
        erpID: String,
        accessRight: String,
        billTo: String,
        userID: String) : MutableLiveData<MyOrderPersonalResponse>?{
        if(mOPLiveData == null){
            mOPLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mApiRepository = OrderOnceListRepository().getInstance()
            mOPLiveData = mApiRepository!!.getLeadAndMyOrdersReserve(mContext,authToken,type,
                toDate,fromDate,index,pgSize,erpID,accessRight,billTo,userID)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mOPLiveData
    }

    /**
     * Like getOrderDetails but also sends userID. Both write mDetailLiveData, so that field holds
     * whichever ran last.
     */
    fun getOrderDetailsNew(authToken: String,billSr: String,userID: String) : MutableLiveData<OrderDetailsResponse>?{
        if(mDetailLiveData == null){
            mDetailLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication<Application>())) {
            mDetailApiRepository = OrderDetailsRepository().getInstance()
            mDetailLiveData = mDetailApiRepository!!.getOrderDetailsNew(mContext,authToken,billSr,userID)
        }else{
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mDetailLiveData
    }

    /**
     * Unlike the other methods, this one has no connectivity check, no retry dialog and no stored
     * holder. Each call returns the repository's LiveData directly, and mContext must still be
     * set.
     */
    fun getSyncReserveBalance(authToken: String,userID: String,erpID: String,billTo: String,showDialog: Boolean) : MutableLiveData<CommonResponseModel>?{
        mApiRepository = OrderOnceListRepository().getInstance()
        return mApiRepository!!.getSyncReserveBalance(mContext,authToken,userID,erpID,billTo,showDialog)
    }
}

/*
 * Runs the delivery schedule screen's network calls: loading the schedule, marking orders
 * delivered, cancelling orders, checking the end of day and closing the day. The schedule and the
 * end-day check each keep their own LiveData field across calls. The mark, cancel-list, cancel and
 * end-day calls all write the single mMarkLiveData field. Each online call fetches its repository
 * through getInstance again, so the repository fields only hold the most recent one.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.retailer.ApiClient.ApiRepository.CheckEndDayRepository
import com.quamenix.retailer.ApiClient.ApiRepository.DeliveryScheduleRepository
import com.quamenix.retailer.ApiClient.ApiRepository.MarkDeliverOrderRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

/**
 * Each request method follows one pattern. When online, it asks a repository and keeps the
 * LiveData that comes back. When offline, it shows a RetryDialog and returns whatever LiveData is
 * already held, except the mark, cancel and end-day calls, which return a new empty one. init must
 * be called first, because mContext is lateinit and every method reads it on both paths.
 */
class DeliveryScheduleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the schedule result. It stays non-null after the first call and is returned again when
     * offline, so a new observer receives the last fetched schedule again.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.DeliveryScheduleResponse>? = null
    /**
     * Four methods share this field and each call overwrites it, so it only refers to the LiveData
     * of the latest mark, cancel or end-day request. LiveData already handed to callers is
     * unaffected.
     */
    private var mMarkLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    /**
     * Like mLiveData, it is kept across calls and returned unchanged when offline.
     */
    private var mCheckEndLiveData: MutableLiveData<ApiResponseModels.EndDayResponse>? = null
    private var mApiRepository: DeliveryScheduleRepository? = null
    private var mMarkApiRepository: MarkDeliverOrderRepository? = null
    private lateinit var mContext: Context
    /**
     * Both getCheckEndDay and getEndDay write this field, so it holds whichever instance the last
     * of them fetched.
     */
    private var mCheckEndApiRepository: CheckEndDayRepository? = null

    fun init(context: Context) {
        mContext = context
    }

    /**
     * Type and type are distinct parameters passed by position: Type goes right after searchTxt1
     * and type goes last, so swapping them changes which value reaches which argument.
     */
    fun getDeliverySchedule(
        authToken: String,
        index: String,
        pgSize: String,
        allocationAreaTBsr: String,
        searchTxt: String,
        searchTxt1: String,
        Type: String,
        deliveryDate: String,
        lastSyncDate: String,
        type: String
    ): MutableLiveData<ApiResponseModels.DeliveryScheduleResponse>? {
        // The empty LiveData only matters on a first offline call. Online it is replaced below,
        // and offline it gives the caller a non-null object that receives no value from this
        // class.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        // Connectivity is checked with the application context, while the repository and the
        // dialog receive mContext.
        if (Utils.isConnected(getApplication())) {
            mApiRepository = DeliveryScheduleRepository().getInstance()

            // The repository's LiveData replaces the field rather than having its value posted
            // into the old one, so observers of a LiveData from an earlier call do not see this
            // result.
            mLiveData = mApiRepository!!.getDeliverySchedule(
                mContext,
                authToken,
                index,
                pgSize,
                allocationAreaTBsr,
                searchTxt,
                searchTxt1,
                Type,
                deliveryDate,
                lastSyncDate,
                type
            )
        } else {
            // The retry button only dismisses the dialog and sends nothing, so the caller has to
            // invoke this method again.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    fun getMarkDeliverOrder(
        authToken: String,
        deliveryDate: String,
        userID: String,
        mList: ArrayList<ApiResponseModels.DeliveryScheduleResponse.Response.ObjLst.ObjLst1>?
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // This is always a fresh LiveData, unlike in getDeliverySchedule, so offline callers get
        // an empty one rather than the last mark or cancel result.
        mMarkLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mMarkApiRepository = MarkDeliverOrderRepository().getInstance()

            // mList is passed on as given, including null.
            mMarkLiveData = mMarkApiRepository!!.getMarkDeliverOrder(
                mContext,
                authToken,
                deliveryDate,
                userID,
                mList
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mMarkLiveData
    }

    /**
     * Sends a list of ModelCancelOrderItem through the same repository that marks deliveries, and
     * the result lands in the same shared field.
     */
    fun getRequestBodyMarkCancel(
        authToken: String,
        userID: String,
        mList: ArrayList<ApiResponseModels.ModelCancelOrderItem>?
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        mMarkLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mMarkApiRepository = MarkDeliverOrderRepository().getInstance()

            mMarkLiveData = mMarkApiRepository!!.getRequestBodyMarkCancel(
                mContext,
                authToken,
                userID,
                mList
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mMarkLiveData
    }


    /**
     * Reuses mMarkLiveData, so a cancel issued right after a mark overwrites the field that held
     * the mark's LiveData.
     */
    fun getCancelOrder(
        authToken: String,
        userID: String,
        reason: String,
        groupType: String,
        srs: String,
        reasonSr: String,
        remarks: String,
        status: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        mMarkLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mMarkApiRepository = MarkDeliverOrderRepository().getInstance()

            mMarkLiveData = mMarkApiRepository!!.getCancelOrder(
                mContext,
                authToken,
                userID,
                reason,
                groupType,
                srs,
                reasonSr,
                remarks,
                status
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mMarkLiveData
    }

    fun getCheckEndDay(
        authToken: String,
        dayEndDate: String,
        deliveryDate: String,
        lastSyncDate: String,
        payMode: String
    ): MutableLiveData<ApiResponseModels.EndDayResponse>? {
        // Kept across calls like mLiveData, so offline this returns the last end-day check
        // LiveData rather than an empty one.
        if (mCheckEndLiveData == null) {
            mCheckEndLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mCheckEndApiRepository = CheckEndDayRepository().getInstance()

            mCheckEndLiveData = mCheckEndApiRepository!!.getCheckEndDay(
                mContext,
                authToken,
                dayEndDate,
                deliveryDate,
                lastSyncDate,
                payMode
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mCheckEndLiveData
    }


    /**
     * Uses CheckEndDayRepository but yields a CommonResponseModel, so the result is stored in
     * mMarkLiveData, not mCheckEndLiveData.
     */
    fun getEndDay(
        authToken: String,
        dayEndDate: String,
        deliveryDate: String,
        payMode: String,
        billSrs: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        mMarkLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mCheckEndApiRepository = CheckEndDayRepository().getInstance()

            mMarkLiveData = mCheckEndApiRepository!!.getEndDay(
                mContext,
                authToken,
                dayEndDate,
                deliveryDate,
                payMode,
                billSrs
            )
        } else {
            // As in the other methods, dismissing is all the retry button does.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mMarkLiveData
    }
}

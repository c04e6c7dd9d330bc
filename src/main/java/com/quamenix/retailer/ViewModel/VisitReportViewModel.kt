/*
 * Forwards visit-report and CRM form requests to a VisitReportsRepository and hands the caller the
 * MutableLiveData the repository returns. Most request methods follow the same path. Each ensures
 * its cached LiveData field exists, then checks connectivity with Utils.isConnected. When online,
 * it fetches a repository from getInstance() and stores the LiveData that call returns. When
 * offline, it shows a RetryDialog and returns the cached field unchanged. init must run before any
 * request, because the lateinit context is passed to both the repository and the dialog.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiRepository.VisitReportsRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew.Response
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmFormListReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmHistoryDetailsResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmVisitReportHistoryResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.RouteCutOffTimeResponse
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

class VisitReportViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reading this before init has assigned it throws UninitializedPropertyAccessException, so
     * every request method depends on init having been called first.
     */
    private lateinit var mContext: Context
    /**
     * Every method reassigns this right before using it, so the !! dereferences only ever see the
     * value just returned by getInstance().
     */
    private var mApiRepository: VisitReportsRepository? = null

    /**
     * Each of these fields starts as null and holds the LiveData most recently handed out by its
     * matching method, so a later call can return the previous object when it cannot reach the
     * repository.
     */
    private var mCrmListLiveData: MutableLiveData<CrmFormListReponse>? = null
    private var mCrmDetailLiveData: MutableLiveData<CrmFormDetailReponse>? = null
    private var mCrmDetailNewLiveData: MutableLiveData<CrmFormDetailsResponseNew>? = null
    private var mCrmSubmitLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mCrmHistoryLiveData: MutableLiveData<CrmVisitReportHistoryResponse>? = null
    private var mCrmHistoryDetailLiveData: MutableLiveData<CrmHistoryDetailsResponse>? = null
    private var mVPAddLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mLeadContactLiveData: MutableLiveData<LeadLocationReponse>? = null


    /**
     * Keeps the caller's context, which is later used to build RetryDialog instances and is passed
     * to every repository call, so it should be a context able to show a dialog.
     */
    fun init(context: Context) {
        mContext = context
    }

    fun getCrmFormList(authToken:String,userID:String,index:String,pgSize:String,searchTxt:String, targetAudienceByPartyAcSr:String, formType:String,showDialog:Boolean): MutableLiveData<CrmFormListReponse>? {
        // The empty branch means a LiveData is created only on the first call. After that the
        // field keeps whatever object was last stored, so the offline path never returns null.
        if (mCrmListLiveData != null) {
        } else
            mCrmListLiveData = MutableLiveData()

        // Connectivity is checked against the application context, while the dialog and repository
        // use mContext.
        if (Utils.isConnected(getApplication())) {
            mApiRepository =
                VisitReportsRepository().getInstance()
            // The field is replaced with whatever object the repository returns, so the caller
            // should observe the value returned by each call rather than one kept from an earlier
            // call.
            mCrmListLiveData = mApiRepository!!.getCrmFormList(mContext,authToken,userID,index,pgSize,searchTxt,targetAudienceByPartyAcSr,formType,showDialog)
        } else {
            // The retry listener only dismisses the dialog and sends no request, so after going
            // offline the caller has to call this method again. Meanwhile the caller receives the
            // cached LiveData, which has no new value.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()

            })
            retryDialog.show()
        }
        return mCrmListLiveData
    }

    /**
     * Uses the same connectivity check, repository call and offline dialog as getCrmFormList,
     * caching its result in mCrmDetailLiveData.
     */
    fun getCrmFormDetails(authToken:String,userID:String,sr:String,pgSize:String,showDialog:Boolean): MutableLiveData<CrmFormDetailReponse>? {
        if (mCrmDetailLiveData != null) {
        } else
            mCrmDetailLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mApiRepository =
                VisitReportsRepository().getInstance()
            mCrmDetailLiveData = mApiRepository!!.getCrmFormDetails(mContext,authToken,userID,sr,pgSize,showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()

            })
            retryDialog.show()
        }
        return mCrmDetailLiveData
    }

    /**
     * Same flow as getCrmFormDetails with identical parameters, but it requests the
     * CrmFormDetailsResponseNew shape and caches it in its own field.
     */
    fun getCrmFormDetailsNew(authToken:String,userID:String,sr:String,pgSize:String,showDialog:Boolean): MutableLiveData<CrmFormDetailsResponseNew>? {
        if (mCrmDetailNewLiveData != null) {
        } else
            mCrmDetailNewLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mApiRepository =
                VisitReportsRepository().getInstance()
            mCrmDetailNewLiveData = mApiRepository!!.getCrmFormDetailsNew(mContext,authToken,userID,sr,pgSize,showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()

            })
            retryDialog.show()
        }
        return mCrmDetailNewLiveData
    }


    /**
     * Sends the loaded form model, the customer identifiers, the location strings and the answered
     * question list to the repository in one call. The shared mCrmSubmitLiveData means consecutive
     * submissions reuse one field.
     */
    fun getCrmFormSubmitNew(authToken: String,mModel: Response,partyAcAlias:String,customerAlias:String,latitude:String,longitude:String,accuracy:String,customerSr:String,customerName:String,erpId:String,mQList:ArrayList<ObjQue>,showDialog: Boolean): MutableLiveData<CommonResponseModel>? {
        if (mCrmSubmitLiveData != null) {
        } else
            mCrmSubmitLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mApiRepository =
                VisitReportsRepository().getInstance()
            mCrmSubmitLiveData = mApiRepository!!.getCrmFormSubmitNew(mContext,authToken,mModel,partyAcAlias,customerAlias,latitude,longitude,accuracy,customerSr,customerName,erpId,mQList,showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()

            })
            retryDialog.show()
        }
        return mCrmSubmitLiveData
    }





    /**
     * Passes paging, search, date-range, party, form and download parameters through unchanged, so
     * any filtering is decided by the repository and the server.
     */
    fun getCrmReportHistory(authToken:String,pgSize: String,userID: String,index: String,isDownload:String, searchTxt: String, fromDate: String, toDate: String,partyID:String,formID:String,formType:String,showDialog: Boolean): MutableLiveData<CrmVisitReportHistoryResponse>? {
        if (mCrmHistoryLiveData != null) {
        } else
            mCrmHistoryLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mApiRepository =
                VisitReportsRepository().getInstance()
            mCrmHistoryLiveData = mApiRepository!!.getCrmReportHistory(mContext,authToken,pgSize,userID,index,isDownload,searchTxt,fromDate,toDate,partyID,formID,formType,showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()

            })
            retryDialog.show()
        }
        return mCrmHistoryLiveData
    }


    /**
     * The parentID and userID arguments are passed to the repository in a different order from
     * this method's own parameter list.
     */
    fun getCrmReportHistoryDetails(authToken:String,userID: String,parentID: String,id: String,showDialog: Boolean): MutableLiveData<CrmHistoryDetailsResponse>? {
        if (mCrmHistoryDetailLiveData != null) {
        } else
            mCrmHistoryDetailLiveData = MutableLiveData()

        if (Utils.isConnected(getApplication())) {
            mApiRepository =
                VisitReportsRepository().getInstance()
            mCrmHistoryDetailLiveData = mApiRepository!!.getCrmReportHistoryDetails(mContext,authToken,parentID,userID,id,showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()

            })
            retryDialog.show()
        }
        return mCrmHistoryDetailLiveData
    }

    /**
     * Unlike the methods above, this one has no connectivity check or retry dialog and calls the
     * repository whenever it is invoked.
     */
    fun getLeadDetailsWithContact(authToken: String,PartyACSr:String,userID :String,Type :String,showDialog: Boolean):MutableLiveData<LeadLocationReponse>?  {
        if (mLeadContactLiveData != null) {
        } else
            mLeadContactLiveData = MutableLiveData()

            mApiRepository =
                VisitReportsRepository().getInstance()
            mLeadContactLiveData =mApiRepository!!.getLeadDetailsWithContact(mContext,authToken,PartyACSr,userID,Type, showDialog)
        return  mLeadContactLiveData
    }

    /**
     * Keeps no cached field, so each call returns the repository's LiveData directly. There is no
     * connectivity check, and the declared return type is non-null.
     */
    fun getRouteCutOffTime(authToken: String,partyAcTBSr:String,userID :String,index : String, pgSize : String,showDialog: Boolean):MutableLiveData<RouteCutOffTimeResponse> {

            mApiRepository =
                VisitReportsRepository().getInstance()
        return mApiRepository!!.getRouteCutOffTime(mContext,authToken, partyAcTBSr,userID,index, pgSize,showDialog)
    }





}

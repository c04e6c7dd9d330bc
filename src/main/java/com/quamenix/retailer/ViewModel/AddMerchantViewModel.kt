/*
 * Backs the merchant and lead screens with two features: a country picker that filters a
 * Room-backed country list by prefix, and a set of request methods that each return LiveData from
 * a network repository. Every request method follows the same steps. It makes sure its holder
 * field exists and checks connectivity. Online, it replaces the field with the LiveData the
 * repository returns; offline, it shows a RetryDialog and leaves the field as it was. An observer
 * attached to an earlier holder therefore never sees a later online result. mContext must be set
 * through init or initLoadList before any request or picker method runs.
 */
package com.quamenix.retailer.ViewModel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.CountriesAdapter
import com.quamenix.retailer.ApiClient.ApiRepository.AddMerchantCheckNumberRepository
import com.quamenix.retailer.ApiClient.ApiRepository.AddMerchantDetailRepository
import com.quamenix.retailer.ApiClient.ApiRepository.BusinessGroupRepository
import com.quamenix.retailer.ApiClient.ApiRepository.CrmStageRepository
import com.quamenix.retailer.ApiClient.ApiRepository.DeliveryRouteRepository
import com.quamenix.retailer.ApiClient.ApiRepository.LeadTimelineRepository
import com.quamenix.retailer.ApiClient.ApiRepository.MerchantListRepository
import com.quamenix.retailer.ApiClient.ApiRepository.OrdersCountRepository
import com.quamenix.retailer.ApiClient.ApiRepository.PartyAreaAssignedRepository
import com.quamenix.retailer.ApiClient.ApiRepository.PincodeDataRepository
import com.quamenix.retailer.ApiClient.ApiRepository.UpdateLeadDetailsRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Room.CountrycodeTB
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.example.android.roomwordssample.CountryRepository
import java.util.ArrayList
import java.util.Locale

/**
 * Extends AndroidViewModel so the init block can open the Room database with the Application. The
 * request methods and dialogs use mContext instead, which is set later by init or initLoadList.
 */
class AddMerchantViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Several of these fields are shared by more than one request method. mCommonLiveData serves
     * five update calls, mAddLiveData serves two and mMerchantListLiveData serves three. So an
     * offline call can return an object that still holds another request's last result, except
     * the five update calls, which offline return a fresh, empty object.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    /**
     * Holder for getPlannerFromPincode only. It is kept apart from mPincodePlannerLiveData and
     * mPincodePlannerDetailsLiveData, although all three are filled through PincodeDataRepository.
     */
    private var mPincodeLiveData: MutableLiveData<ApiResponseModels.PincodeDataResponse>? = null
    private var mAddLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mCommonLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    /**
     * Holder for getOrdersCount only.
     */
    private var mOrdersCounLiveData: MutableLiveData<ApiResponseModels.OrdersCountResponse>? = null
    /**
     * Filled by getAssignMerchantList through AddMerchantDetailRepository. That repository also
     * serves addMerchantDetails and getEditLeadLocation, which use mAddLiveData instead.
     */
    private var mAELiveData: MutableLiveData<ApiResponseModels.AssignEmployeeResponse>? = null
    /**
     * Filled by getPickDivision through UpdateLeadDetailsRepository. That repository also serves
     * four of the five calls that share mCommonLiveData.
     */
    private var mDivisionLiveData: MutableLiveData<ApiResponseModels.DivisionResponse>? = null
    private var mBusinessLiveData: MutableLiveData<ApiResponseModels.BusinessGroupApiResponse>? = null
    /**
     * Filled by getDeliveryRoute. DeliveryRouteRepository also serves getPlantList,
     * getPickSalePincode and addDeliveryRoute, each with a different holder.
     */
    private var mDRLiveData: MutableLiveData<ApiResponseModels.DeliveryRouteReposne>? = null
    private var mMerchantListLiveData: MutableLiveData<ApiResponseModels.MerchantListResponse>? = null
    /**
     * Kept apart from mMerchantListLiveData, so a route-wise list and a general merchant list of
     * the same response type never replace each other's holder.
     */
    private var mMerchantListRWLiveData: MutableLiveData<ApiResponseModels.MerchantListResponse>? = null
    private var mMerchantOrderListLiveData: MutableLiveData<ApiResponseModels.MerchantOrderListResponse>? = null
    /**
     * Holder for getMerchantListDetail, whose response type is LeadLocationReponse rather than a
     * list type.
     */
    private var mMerchantDetailLiveData: MutableLiveData<ApiResponseModels.LeadLocationReponse>? = null
    private var mStagesLiveData: MutableLiveData<ApiResponseModels.CrmStageResponse>? = null
    private var mPlantLiveData: MutableLiveData<ApiResponseModels.PlantListResponse>? = null
    private var mTimelineLiveData: MutableLiveData<ApiResponseModels.TimelineApiResponse>? = null
    private var mPartyAALiveData: MutableLiveData<ApiResponseModels.PartyAssignedAreaResponse>? = null
    private var mPincodePlannerLiveData: MutableLiveData<ApiResponseModels.GetPincodePlannerResponse>? = null
    private var mPincodePlannerDetailsLiveData: MutableLiveData<ApiResponseModels.PlannerDetailsReposne>? = null
    private var mDropLiveData: MutableLiveData<ApiResponseModels.DropReasonResponse>? = null
    /**
     * Holder for getSyncServerDataCount. Like every holder here, it gets a new LiveData only while
     * online.
     */
    private var mLiveSyncOfflineData: MutableLiveData<ApiResponseModels.GetSyncSaleRouteDataResponse>? = null
    private var mCheckInLiveData: MutableLiveData<ApiResponseModels.CheckInPurposeResponse>? = null
    private var mSalePincodeLiveData: MutableLiveData<ApiResponseModels.SalePincodeReposne>? = null
    /**
     * Each repository field is reassigned from getInstance() on every online call and is read only
     * on the very next line. No method relies on a repository kept from an earlier call.
     */
    private var mApiRepository: AddMerchantCheckNumberRepository? = null
    private var mPincodeApiRepository: PincodeDataRepository? = null
    private var mAddApiRepository: AddMerchantDetailRepository? = null
    private var mApiDealDetailRepository: UpdateLeadDetailsRepository? = null
    private var mDRApiRepository: DeliveryRouteRepository? = null
    private var mMerchantListApiRepository: MerchantListRepository? = null
    private var mApiStagesRepo: CrmStageRepository? = null
    private var mApiTimelinesRepo: LeadTimelineRepository? = null
    private var mApiPartyAARepo: PartyAreaAssignedRepository? = null
    private var mApiOrdersCountRepo: OrdersCountRepository? = null
    private var mBusinessApiRepository: BusinessGroupRepository? = null
    /**
     * Created anew by each call to setRecycleViewWithoutDialog. searchCountry reads it, so typing
     * before that setup, or calling searchCountry directly first, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: CountriesAdapter
    /**
     * Set by both init and initLoadList, and the last value set wins. Every request method reads
     * it, so calling one before either setter throws UninitializedPropertyAccessException. The
     * picker callback casts it to SelectCountryActivity.
     */
    private lateinit var mContext: Context
    /**
     * Built once in the init block from the country DAO and used only to obtain allCountry.
     */
    private var mCountryRepository: CountryRepository? = null
    /**
     * Declared nullable with no initializer, but the init block always assigns it, so it is
     * non-null once the ViewModel is constructed.
     */
    var allCountry: LiveData<List<CountrycodeTB>>?
    lateinit var mList: ArrayList<CountrycodeTB>
    /**
     * The full, unfiltered copy of the country rows. searchCountry filters from it, and the click
     * callback restores mList from it.
     */
    lateinit var mHoldList: ArrayList<CountrycodeTB>

    /**
     * initialization
     * @param context
     */
    fun init(context: Context) {
        // Sets only the context. It leaves mList and mHoldList uninitialized, so a screen using
        // the country picker needs initLoadList instead.
        this.mContext = context
    }

    /**
     * Runs at construction, before init or initLoadList. It needs only the Application, so
     * allCountry is available as soon as the ViewModel exists.
     */
    init {
        // The database receives viewModelScope, whose coroutines are cancelled when this ViewModel
        // is cleared.
        val db = CanDatabase.getDatabase(
            application,
            viewModelScope
        )
        val dao = db.countryDao()
        mCountryRepository =
            CountryRepository(dao)
        allCountry =
            mCountryRepository!!.getAllCountries()
    }

    /**
     * Replaces both lists with new empty ArrayLists, dropping any lists previously handed out as
     * mList or mHoldList. It must run before setRecycleViewWithoutDialog, which clears and fills
     * these lists.
     */
    fun initLoadList(context: Context) {
        this.mContext = context
        mHoldList = ArrayList<CountrycodeTB>()
        mList = ArrayList<CountrycodeTB>()
    }

    /**
     * this method is used to set data in the recycle view
     * @param rvCountries
     * @param editText
     */
    @SuppressLint("SetTextI18n")
     fun setRecycleViewWithoutDialog(rvCountries: RecyclerView, editText: EditText, txtView: TextView, mDataList: ArrayList<CountrycodeTB>) {
        // Clearing both lists first makes a repeat call replace their contents rather than append
        // to them. After the two addAll calls, both lists hold the same rows as mDataList but are
        // separate list objects.
        mList.clear()
        mHoldList.clear()
        mList.addAll(mDataList)
        mHoldList.addAll(mDataList)
        // A LinearLayoutManager lays the countries out as a single vertical list.
        rvCountries.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with an empty list and gets its rows from addList below. Its callback
        // receives a row position, which is used as an index into mList as it stands at click
        // time.
        mAdapter =
            CountriesAdapter(
                ArrayList<CountrycodeTB>()
            ) { data: Int ->
                AppLog.printLog(Utils.decrypt(mList[data].countryName).toString())

                // For example, if a filter leaves two rows and the user taps the second, data is 1
                // and mList[1], the second filtered row, is returned. This holds while the
                // adapter's rows match mList.
                val intent = Intent()
                // The result code 100 and the extra keys Status, mCountryName and mCountryCode
                // must match what the activity receiving this result reads.
                intent.putExtra("Status", "done")
                intent.putExtra("mCountryName", mList[data].countryName)
                intent.putExtra("mCountryCode", mList[data].code)
                (mContext as SelectCountryActivity).setResult(
                    100,
                    intent
                )
                (mContext as SelectCountryActivity).finish()
                (mContext as SelectCountryActivity).initActivityTransaction(
                    BaseActivity.bottomToUp
                )
                // Restores the full list after a choice, so mList no longer holds the filtered
                // subset. This runs after finish() has already been requested.
                mList.clear()
                mList.addAll(mHoldList)
            }
        // The adapter is attached before it gets any rows, so the list is briefly empty until
        // addList runs on the next line.
        rvCountries.adapter = mAdapter
        // addList receives mList itself. searchCountry later clears and refills this same list,
        // then passes it to addList again.
        mAdapter.addList(mList)
        // Every text change lowercases the current text and filters again. Each filter starts from
        // mHoldList, so deleting characters widens the results again.
        editText.addTextChangedListener {
            searchCountry(editText.text.toString().lowercase(Locale.getDefault()), txtView)
        }
    }

    /**
     * this method is used to seearch from the list when text is inserted oon edittext
     * @param input
     */
    fun searchCountry(input: String, txtView: TextView) {
        // mList is rebuilt from scratch on every call, so the result never depends on the previous
        // query.
        mList.clear()
        for (countryCodePojo in mHoldList) {
            // Both the name and the input are lowercased with the default locale, which makes the
            // match case-insensitive. The !! throws a NullPointerException if decrypt returns null
            // for a row.
            val name: String = Utils.decrypt(countryCodePojo.countryName)!!.lowercase(Locale.getDefault())
            // Matches on a prefix only. For example, "ger" matches a name that decrypts to
            // "Germany" but not "Algeria". An empty input matches every row, because every string
            // starts with "".
            if (name.startsWith(input)) {
                mList.add(countryCodePojo)
            }
        }
        // mList is passed again after being refilled, so the adapter shows only the rows that
        // matched.
        mAdapter.addList(mList)
        // txtView serves as the no-results view: it is hidden when at least one row matches and
        // shown when none do.
        if (mList.size > 0) {
            txtView.visibility = View.GONE
        } else {
            txtView.visibility = View.VISIBLE
        }
    }


    /**
     * Asks the repository to check code and number. Offline, it returns the field as it stands:
     * empty on a first call, or the LiveData from the last online call still holding its old
     * value.
     */
    fun initCheckMobileNumber(authToken: String, code: String, number: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // Creating the holder lazily means that even a first call made offline returns a non-null
        // LiveData.
        if (mLiveData == null) mLiveData = MutableLiveData()
        // Connectivity is judged through mContext. When offline, nothing is queued; the request is
        // simply not sent.
        if (Utils.isConnected(mContext)) {
            mApiRepository = AddMerchantCheckNumberRepository().getInstance()
            // The field is replaced, not updated. The repository's LiveData becomes the holder, so
            // observers of any previously returned object do not receive this result.
            mLiveData = mApiRepository!!.merchantCheckMobileNumber(mContext, authToken, code, number)
        } else {
            // The retry button is wired only to dismiss the dialog and does not re-send the
            // request, so the caller has to call the method again.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mLiveData
    }


    /**
     * Looks up planner data for searchTxt and sr. Offline, it returns the previous holder
     * unchanged, together with any value it already holds.
     */
    fun getPlannerFromPincode(authToken: String, searchTxt: String, sr: String): MutableLiveData<ApiResponseModels.PincodeDataResponse>? {
        if (mPincodeLiveData == null) mPincodeLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mPincodeApiRepository = PincodeDataRepository().getInstance()
            mPincodeLiveData = mPincodeApiRepository!!.getPlannerFromPincode(mContext, authToken, searchTxt, sr)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mPincodeLiveData
    }

    /**
     * showLoader and the other arguments are forwarded unchanged. The ViewModel itself shows
     * nothing except the RetryDialog when offline.
     */
    fun getBusinessGroup(authToken: String, index: String, pgSize: String, searchTxt: String, groupTypeStr: String, type: String, isSalesArea: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.BusinessGroupApiResponse>? {
        if (mBusinessLiveData == null) mBusinessLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mBusinessApiRepository = BusinessGroupRepository().getInstance()
            mBusinessLiveData = mBusinessApiRepository!!.getBusinessGroup(mContext, authToken, index, pgSize, searchTxt, groupTypeStr, type, isSalesArea, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mBusinessLiveData
    }

    /**
     * Sends the whole merchant form in one call, forwarding every argument positionally in the
     * same order. A new form field therefore has to be added at matching positions here and in the
     * repository method. It shares mAddLiveData with getEditLeadLocation, so offline it can return
     * that method's last result.
     */
    fun addMerchantDetails(authToken: String, mPinModel: ApiResponseModels.PincodeDataResponse.Response, objAreaPlanner: ArrayList<ApiResponseModels.ObjAreaPlannerForLocation>, contactMobileCode: String?, contactMobile: String?, mLat: String?, mLong: String?, mAccuracy: String?, groupName: String, groupTBSr: String, groupType: String, businessName: String, addressLin1: String, addressLin2: String, AliasName: String, contactGender: String, partyLandmark: String, contactName: String, contactEmail: String, contactDesignation: String, contactDOB: String, contactDOA: String, userID: String, deliveryRouteSr: String, sr: String, contactSr: String, leadStatus: String, pincodeAllocationAreaTBSr: String, divisionSr: String, divisionName: String, assignEmployeeErpID: String, leadStatusStr: String, deliveryRouteName: String, assignEmployeeName: String, allocationArea: String, refByErpID: String, partyRefByErpIdName: String, cBy: String, erpName: String, GST: String, PAN: String, contactAadhar: String, contactPhone: String, myCompanyGroupType: String, myCompanyName: String, myCompanySr: String, mDistance: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mAddLiveData == null) mAddLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAddLiveData = mAddApiRepository!!.addMerchantDetails(mContext, authToken, mPinModel, objAreaPlanner, contactMobileCode, contactMobile, mLat, mLong, mAccuracy, groupName, groupTBSr, groupType, businessName, addressLin1, addressLin2, AliasName, contactGender, partyLandmark, contactName, contactEmail, contactDesignation, contactDOB, contactDOA, userID, deliveryRouteSr, sr, contactSr, leadStatus, pincodeAllocationAreaTBSr, divisionSr, divisionName, assignEmployeeErpID, leadStatusStr, deliveryRouteName, assignEmployeeName, allocationArea, refByErpID, partyRefByErpIdName, cBy, erpName, GST, PAN, contactAadhar, contactPhone, myCompanyGroupType, myCompanyName, myCompanySr, mDistance)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mAddLiveData
    }

   /**
    * Fetches delivery routes for userID, deliveryDate and PartyAcTBSr, one page at a time through
    * index and pgSize. Offline, it returns the last holder.
    */
   fun getDeliveryRoute(authToken: String, index: String, pgSize: String, searchTxt: String, userID: String, deliveryDate: String, PartyAcTBSr: String,showLoader: Boolean): MutableLiveData<ApiResponseModels.DeliveryRouteReposne>? {
        if (mDRLiveData == null) mDRLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mDRLiveData = mDRApiRepository!!.getDeliveryRoute(mContext, authToken, index, pgSize, searchTxt, userID, deliveryDate, PartyAcTBSr,showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mDRLiveData
    }


    /**
     * Forwards every filter positionally, with mContext and showLoader first as the repository
     * expects. It shares mMerchantListLiveData with getMySellerMerchantList and
     * checkMobNumberForAddLead, so offline its holder can carry one of their results.
     */
    fun getMerchantList(showLoader: Boolean, authToken: String, index: String, pgSize: String, searchTxt: String, partyType: String, deliveryRouteTBSr: String, sDt: String, allocationTBSr: String, blockSr: String, isSalesArea: String, groupTBSr: String, accountStatus: String, deliveryDate: String, allocationLevel: String, areaSr: String, crmTemplateStagesTBSr: String, partySr: String): MutableLiveData<ApiResponseModels.MerchantListResponse>? {
        if (mMerchantListLiveData == null) mMerchantListLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getMerchantList(mContext, showLoader, authToken, index, pgSize, searchTxt, partyType, deliveryRouteTBSr, sDt, allocationTBSr, blockSr, isSalesArea, groupTBSr, accountStatus, deliveryDate, allocationLevel, areaSr, crmTemplateStagesTBSr, partySr)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantListLiveData
    }

    /**
     * The route-wise variant, which uses the same repository as getMerchantList but a holder of
     * its own.
     */
    fun getMerchantListRouteWise(showLoader: Boolean, authToken: String, index: String, pgSize: String, searchTxt: String, partyType: String, deliveryRouteTBSr: String, deliveryDate: String): MutableLiveData<ApiResponseModels.MerchantListResponse>? {
        if (mMerchantListRWLiveData == null) mMerchantListRWLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListRWLiveData = mMerchantListApiRepository!!.getMerchantListRouteWise(mContext, showLoader, authToken, index, pgSize, searchTxt, partyType, deliveryRouteTBSr, deliveryDate)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantListRWLiveData
    }

    /**
     * Loads the details of a single party identified by partyAcTBSr into a holder used by no other
     * method.
     */
    fun getMerchantListDetail(showLoader: Boolean, authToken: String, partyAcTBSr: String): MutableLiveData<ApiResponseModels.LeadLocationReponse>? {
        if (mMerchantDetailLiveData == null) mMerchantDetailLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantDetailLiveData = mMerchantListApiRepository!!.getMerchantListDetail(mContext, showLoader, authToken, partyAcTBSr)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantDetailLiveData
    }

    /**
     * Loads a party's orders one page at a time. mMerchantOrderListLiveData belongs to this method
     * alone.
     */
    fun getMerchantPartyOrders(showLoader: Boolean, authToken: String, index: String, pgSize: String, searchTxt: String, type: String, deliveryDate: String, partyAcTBSr: String, orderDate: String, partyType: String): MutableLiveData<ApiResponseModels.MerchantOrderListResponse>? {
        if (mMerchantOrderListLiveData == null) mMerchantOrderListLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantOrderListLiveData = mMerchantListApiRepository!!.getMerchantPartyOrders(mContext, showLoader, authToken, index, pgSize, searchTxt, type, deliveryDate, partyAcTBSr, orderDate, partyType)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantOrderListLiveData
    }

    /**
     * The method receives authToken before userId, but getCrmStage is called with userId before
     * authToken.
     */
    fun initCrmStages(authToken: String, userId: String): MutableLiveData<ApiResponseModels.CrmStageResponse>? {
        if (mStagesLiveData == null) {
            mStagesLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiStagesRepo = CrmStageRepository().getInstance()
            mStagesLiveData = mApiStagesRepo!!.getCrmStage(mContext, userId, authToken)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mStagesLiveData
    }

    fun initUpdateValue(authToken: String, userId: String, sr: String, dealValue: String, dealProbability: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // mCommonLiveData is shared with initUpdateLeadStages, initDropLead, getCheckInLead and
        // addDeliveryRoute. Offline, each returns a new empty one, so no earlier answer arrives.
        mCommonLiveData = MutableLiveData()
        // Online, the fresh holder created just above is replaced at once by the repository's
        // LiveData. The fresh holder is returned only when offline.
        if (Utils.isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateValue(mContext, authToken, userId, sr, dealValue, dealProbability)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCommonLiveData
    }



    /**
     * Forwards userId before authToken, matching the parameter order of getUpdateLeadStage rather
     * than the order of this method's own parameters.
     */
    fun initUpdateLeadStages(authToken: String, userId: String, dealProbability: String, remarks: String, sr: String, cRMTemplateTBSr: String, cRMTemplateStagesTBSr: String, dealValue: String, probabilityAmt: String, dealTBType: String, wonDate: String, stageName: String, stageRating: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // A new holder is made on every call. Offline, the method returns this empty LiveData, and
        // no code here sets a value on it.
        mCommonLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateLeadStage(mContext, userId, authToken, dealProbability, remarks, sr, cRMTemplateTBSr, cRMTemplateStagesTBSr, dealValue, probabilityAmt, dealTBType, wonDate, stageName, stageRating)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCommonLiveData
    }



    /**
     * Loads one page of the timeline for sr, filtered by updateStatusType. index and pgSize select
     * the page.
     */
    fun initTimeline(authToken: String, userId: String, sr: String, updateStatusType: String, index: String, pgSize: String): MutableLiveData<ApiResponseModels.TimelineApiResponse>? {
        if (mTimelineLiveData == null) {
            mTimelineLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiTimelinesRepo = LeadTimelineRepository().getInstance()
            mTimelineLiveData = mApiTimelinesRepo!!.getLeadTimeLine(mContext, authToken, userId, sr, updateStatusType, index, pgSize)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mTimelineLiveData
    }

    /**
     * Sends the drop together with location, accuracy, distance and reason. userId is forwarded
     * before authToken.
     */
    fun initDropLead(authToken: String, userId: String, isDrop: String, remarks: String, sr: String, dropDate: String, PartyAcTBSr: String, mErpId: String, lati: String, longti: String, accuracy: String, dropReasonID: String, dropReason: String, distance: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        mCommonLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getDropLead(mContext, userId, authToken, isDrop, remarks, sr, dropDate, PartyAcTBSr, mErpId, lati, longti, accuracy, dropReasonID, dropReason, distance)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCommonLiveData
    }

    /**
     * Unlike initDropLead, this method forwards authToken before userId. It sends the check-in
     * purpose along with the location fields.
     */
    fun getCheckInLead(authToken: String, userId: String, remarks: String, PartyAcTBSr: String, mErpId: String, lati: String, longti: String, accuracy: String, checkInPurposeID: String, checkInPurpose: String, mDistance: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        mCommonLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getCheckInLead(mContext, authToken, userId, remarks, PartyAcTBSr, mErpId, lati, longti, accuracy, checkInPurposeID, checkInPurpose, mDistance)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCommonLiveData
    }

    /**
     * Loads the plant list through DeliveryRouteRepository into a holder used only by this method.
     */
    fun getPlantList(authToken: String, index: String, pgSize: String, searchTxt: String, groupType: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.PlantListResponse>? {
        if (mPlantLiveData == null) mPlantLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mPlantLiveData = mDRApiRepository!!.getPlantList(mContext, authToken, index, pgSize, searchTxt, groupType, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mPlantLiveData
    }

    /**
     * Goes through DeliveryRouteRepository but writes to the shared update holder mCommonLiveData.
     * It therefore replaces whatever holder the lead update calls last returned.
     */
    fun addDeliveryRoute(authToken: String, deliveryRouteErpID: String, deliveryRouteName: String, aliasName: String, underBranchErpID: String, underBranchErpName: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        mCommonLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mCommonLiveData = mDRApiRepository!!.addDeliveryRoute(mContext, authToken, deliveryRouteErpID, deliveryRouteName, aliasName, underBranchErpID, underBranchErpName)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCommonLiveData
    }

    /**
     * Loads one page of the areas assigned to PartyACSr. showDialog is forwarded as the last
     * argument.
     */
    fun getPartyAssignedArea(authToken: String, index: String, pgSize: String, PartyACSr: String, searchTxt: String, sDt: String, Type: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.PartyAssignedAreaResponse>? {
        if (mPartyAALiveData == null) mPartyAALiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiPartyAARepo = PartyAreaAssignedRepository().getInstance()
            mPartyAALiveData = mApiPartyAARepo!!.getPartyAssignedArea(mContext, authToken, index, pgSize, PartyACSr, searchTxt, sDt, Type, showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mPartyAALiveData
    }

    /**
     * Requests the order count for fDt and partyType. showDialog is forwarded unchanged.
     */
    fun getOrdersCount(authToken: String, fDt: String, partyType: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.OrdersCountResponse>? {
        if (mOrdersCounLiveData == null) mOrdersCounLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiOrdersCountRepo = OrdersCountRepository().getInstance()
            mOrdersCounLiveData = mApiOrdersCountRepo!!.getOrdersCount(mContext, authToken, fDt, partyType, showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mOrdersCounLiveData
    }


    /**
     * Fetches planner area data changed since lastSyncDate for userID.
     */
    fun getPincodePlannerArea(authToken: String, userID: String, lastSyncDate: String): MutableLiveData<ApiResponseModels.GetPincodePlannerResponse>? {
        if (mPincodePlannerLiveData == null) mPincodePlannerLiveData = MutableLiveData()
        // Connectivity is checked with the Application context here instead of mContext. The
        // request and the RetryDialog still use mContext, so init or initLoadList is still
        // required first.
        if (Utils.isConnected(getApplication())) {
            mPincodeApiRepository = PincodeDataRepository().getInstance()
            mPincodePlannerLiveData = mPincodeApiRepository!!.getPincodePlannerDetails(mContext, authToken, userID, lastSyncDate)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mPincodePlannerLiveData
    }

    /**
     * Loads one page of drop reasons that match searchTxt.
     */
    fun getLeadDropReasonList(authToken: String, index: String, pgSize: String,searchTxt:String,showLoader:Boolean): MutableLiveData<ApiResponseModels.DropReasonResponse>? {
        if (mDropLiveData == null) mDropLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mDropLiveData = mMerchantListApiRepository!!.getLeadDropReasonList(mContext, authToken, index, pgSize,searchTxt,showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mDropLiveData
    }

    /**
     * Loads one page of check-in purposes that match searchTxt, into a holder used only by this
     * method.
     */
    fun getLeadCheckInPurposeList(authToken: String, index: String, pgSize: String,searchTxt:String,showLoader:Boolean): MutableLiveData<ApiResponseModels.CheckInPurposeResponse>? {
        if (mCheckInLiveData == null) mCheckInLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mCheckInLiveData = mMerchantListApiRepository!!.getLeadCheckInPurposeList(mContext, authToken, index, pgSize,searchTxt,showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mCheckInLiveData
    }

    /**
     * Shares mMerchantListLiveData, so online it replaces the holder that getMerchantList or
     * checkMobNumberForAddLead last returned.
     */
    fun getMySellerMerchantList(authToken: String, userID: String, index: String, pgSize: String, Type: String, partyType: String, partyAcTBSr: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.MerchantListResponse>? {
        if (mMerchantListLiveData == null) mMerchantListLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getMySellerMerchantList(mContext, authToken, userID, index, pgSize, Type, partyType, partyAcTBSr, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantListLiveData
    }

    /**
     * Loads one page of sale pincodes through DeliveryRouteRepository.
     */
    fun getPickSalePincode(authToken: String, index: String, pgSize: String, searchTxt: String, groupType: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.SalePincodeReposne>? {
        if (mSalePincodeLiveData == null) mSalePincodeLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mSalePincodeLiveData = mDRApiRepository!!.getPickSalePincode(mContext, authToken, index, pgSize, searchTxt, groupType, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mSalePincodeLiveData
    }

    /**
     * Loads planner details for searchTxt, sr and type through PincodeDataRepository, using its
     * own holder.
     */
    fun getPlannerDetailsFromPincode(authToken: String, searchTxt: String, sr: String, type: String): MutableLiveData<ApiResponseModels.PlannerDetailsReposne>? {
        if (mPincodePlannerDetailsLiveData == null)
            mPincodePlannerDetailsLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mPincodeApiRepository = PincodeDataRepository().getInstance()
            mPincodePlannerDetailsLiveData = mPincodeApiRepository!!.getPlannerDetailsFromPincode(mContext, authToken, searchTxt, sr, type)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mPincodePlannerDetailsLiveData
    }

    fun getAssignMerchantList(authToken: String, userID: String, accessRight: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.AssignEmployeeResponse>? {
        if (mAELiveData == null) mAELiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            // The literal "0" fills the argument after userID, so callers cannot set that
            // argument.
            mAELiveData = mAddApiRepository!!.getAssignMerchantList(mContext, authToken, userID, "0", accessRight, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mAELiveData
    }

    /**
     * Searches divisions for userId by searchTxt.
     */
    fun getPickDivision(authToken: String, userId: String, searchTxt: String): MutableLiveData<ApiResponseModels.DivisionResponse>? {
        if (mDivisionLiveData == null) mDivisionLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mDivisionLiveData = mApiDealDetailRepository!!.getPickDivision(mContext, authToken, userId, searchTxt)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mDivisionLiveData
    }

    fun checkMobNumberForAddLead(authToken: String, code: String, number: String,userID: String): MutableLiveData<ApiResponseModels.MerchantListResponse>? {
        // Returns MerchantListResponse, unlike initCheckMobileNumber, and shares its field with
        // the merchant list methods. Offline it returns a new empty holder, not an earlier answer.
        mMerchantListLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiRepository = AddMerchantCheckNumberRepository().getInstance()
            // After this succeeds, the merchant list field points to the number-check result. A
            // later offline getMerchantList returns that holder.
            mMerchantListLiveData = mApiRepository!!.checkMobNumberForAddLead(mContext, authToken, code, number,userID)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantListLiveData
    }

    /**
     * Updates the stored location of lead sr. It shares mAddLiveData with addMerchantDetails, so
     * offline it can return that method's last result.
     */
    fun getEditLeadLocation(authToken: String, mLat: String, mLong: String, mAccuracy: String, sr: String,distance: String,mFullAddress: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mAddLiveData == null) mAddLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAddLiveData = mAddApiRepository!!.getEditLeadLocation(mContext, authToken,mLat,mLong,mAccuracy,sr,distance, mFullAddress)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mAddLiveData
    }

    /**
     * Requests server data counts for userID and groupType. Offline, it returns the holder from
     * the last online call, or an empty one.
     */
    fun getSyncServerDataCount(authToken: String, userID: String, groupType: String): MutableLiveData<ApiResponseModels.GetSyncSaleRouteDataResponse>? {
        if (mLiveSyncOfflineData == null) mLiveSyncOfflineData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiRepository = AddMerchantCheckNumberRepository().getInstance()
            mLiveSyncOfflineData = mApiRepository!!.getSyncServerDataCount(mContext, authToken, userID, groupType)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mLiveSyncOfflineData
    }


}

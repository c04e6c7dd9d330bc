/*
 * Wraps the area, customer, merchant, sale-route and sales-partner network calls in
 * MutableLiveData holders for the UI. Each request method first makes sure its holder field
 * exists. When the device is connected, it asks a freshly obtained repository instance to run the
 * request and stores the holder that repository returns in place of the old one. When offline, it
 * shows a RetryDialog and returns whatever holder the field already has. Several methods share one
 * holder field, so the latest connected call decides what the others return offline, and init must
 * run before any request method because each one reads mContext.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiRepository.AddMerchantDetailRepository
import com.quamenix.retailer.ApiClient.ApiRepository.AreaAssignedRepository
import com.quamenix.retailer.ApiClient.ApiRepository.MerchantListRepository
import com.quamenix.retailer.ApiClient.ApiRepository.SocietyAssignedRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels.AreaAssignedResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.AreaCustomerResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignEmployeeResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignedSalesPartnerResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelAddSaleRoute
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils

/**
 * ViewModel scoped to the Application. It keeps no response data itself, only references to the
 * LiveData holders produced by the repositories.
 */
class AreaAssignedViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holder for getAreaAssigned. It stays null until that method is first called, and afterwards
     * it points at the holder from the last connected call.
     */
    private var mLiveData: MutableLiveData<AreaAssignedResponse>? = null
    /**
     * Written only by getAssignMerchantList.
     */
    private var mAELiveData: MutableLiveData<AssignEmployeeResponse>? = null
    /**
     * Written only by getCustomerList.
     */
    private var mCustomerLiveData: MutableLiveData<AreaCustomerResponse>? = null
    /**
     * Written only by getMerchantList.
     */
    private var mMerchantListLiveData: MutableLiveData<MerchantListResponse>? = null
    /**
     * Shared by getNavigationSaleRoute and getNavigationSaleRouteInner. A connected call to either
     * one replaces the holder that both return on a later offline call.
     */
    private var mNSAreaLiveData: MutableLiveData<NavigationSaleRouteResponse>? = null
    /**
     * Reassigned from AreaAssignedRepository().getInstance() on every connected call that uses it.
     * It is only read on the line right after each assignment.
     */
    private var mApiRepository: AreaAssignedRepository? = null
    private var mAddApiRepository: AddMerchantDetailRepository? = null
    private var mMerchantListApiRepository: MerchantListRepository? = null
    private var mApiSocietyRepository: SocietyAssignedRepository? = null


    /**
     * Shared by getAssignSocietyToOnBoarded, addSaleArea, getAssignSalePartner and
     * getAssignSalePerson. Whichever of these four last ran while connected decides which holder
     * any of them returns when offline.
     */
    private var mASLiveData: MutableLiveData<CommonResponseModel>? = null
    /**
     * Shared by getAssignedSalePartners and getAssignedSalePersons, so each one replaces the
     * other's holder.
     */
    private var mASPLiveData: MutableLiveData<AssignedSalesPartnerResponse>? = null

    /**
     * Declared lateinit, so calling any request method before init throws
     * UninitializedPropertyAccessException. Every method passes this context to a repository or a
     * RetryDialog.
     */
    private lateinit var mContext: Context
    /**
     * Stores the context used by every later request and offline dialog. Calling it again replaces
     * that context for all following calls.
     */
    fun init(context: Context){
        mContext = context
    }

    /**
     * Passes the paging and filter strings, together with showDialog, unchanged to
     * AreaAssignedRepository.getAreaAssigned, with mContext first. Holder handling follows the
     * shared pattern described below; the other request methods repeat it with their own fields.
     */
    fun getAreaAssigned(authToken: String, index: String, pgSize: String, Type: String, searchTxt: String,
                        childAllocationTBSr: String, showDialog: Boolean): MutableLiveData<AreaAssignedResponse>?{
        // The holder created here is only handed out if the device is offline. A connected call
        // overwrites the field at the repository line, so an observer attached to a first offline
        // result never receives data from later calls.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        // Connectivity is checked through the Application here, but mContext is still read on both
        // branches.
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            // The field is replaced by the repository's holder instead of being filled with a
            // value. Callers must therefore observe the object returned from this call, not one
            // kept from an earlier call.
            mLiveData = mApiRepository!!.getAreaAssigned(mContext, authToken, index, pgSize, Type, searchTxt,
                    childAllocationTBSr,showDialog)

        } else {
            // On the offline branch no request is sent, yet the current holder is still returned.
            // For example, a first call made while online and a second made while offline both
            // return the first call's holder, which may already carry the earlier response.
            val dialog = RetryDialog(mContext, 1)
            // The retry button only dismisses the dialog and does not resend the request. The
            // caller has to invoke the method again.
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        return mLiveData
    }
    /**
     * Fetches the customer list for one allocation area. It follows the same connected and offline
     * flow as getAreaAssigned, with mCustomerLiveData as its own holder.
     */
    fun getCustomerList(authToken: String, index: String, pgSize: String, allocationAreaTBsr: String,
                        searchTxt: String, showDialog: Boolean): MutableLiveData<AreaCustomerResponse>?{

        if (mCustomerLiveData == null) {
            mCustomerLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mCustomerLiveData = mApiRepository!!.getCustomerList(mContext, authToken, index, pgSize, allocationAreaTBsr,
                    searchTxt,showDialog)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mCustomerLiveData
    }


    /**
     * Passes seventeen String filters plus showLoader to MerchantListRepository.getMerchantList.
     * Here showLoader is the first parameter, but it goes second in the forwarded call, after
     * mContext. Because almost every argument is a String, swapping two of them would still
     * compile and send the wrong values.
     */
    fun getMerchantList(showLoader: Boolean, authToken: String,
                        index: String, pgSize: String, searchTxt: String,
                        partyType: String, deliveryRouteTBSr: String,
                        sDt: String, allocationTBSr: String,
                        blockSr: String, isSalesArea: String,
                        groupTBSr: String, accountStatus: String,
                        deliveryDate: String, allocationLevel: String,
                        areaSr: String, crmTemplateStagesTBSr: String,
                        partySr : String): MutableLiveData<MerchantListResponse>?{

        if (mMerchantListLiveData == null) {
            mMerchantListLiveData = MutableLiveData()
        }

        // Unlike most methods, the connectivity check here uses mContext, so init is needed before
        // this very check.
        if (Utils.isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getMerchantList(mContext,
                showLoader,
                authToken,
                index,
                pgSize,
                searchTxt,
                partyType,
                deliveryRouteTBSr,
                sDt,
                allocationTBSr,
                blockSr,
                isSalesArea,
                groupTBSr,
                accountStatus,
                deliveryDate,
                allocationLevel,
                areaSr,
                crmTemplateStagesTBSr,
                partySr)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mMerchantListLiveData
    }


    /**
     * Sends an assignment of a group to a party within an allocation area through
     * SocietyAssignedRepository. Its result goes into the shared mASLiveData.
     */
    fun getAssignSocietyToOnBoarded(authToken: String, assignToPartyTBSr: String,
                                    assignGroupTBSr: String, allocationAreaTBsr: String): MutableLiveData<CommonResponseModel>?
    {

        if (mASLiveData == null) {
            mASLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiSocietyRepository = SocietyAssignedRepository().getInstance()
            mASLiveData = mApiSocietyRepository!!.getAssignSocietyToOnBoarded(mContext, authToken,
                assignToPartyTBSr, assignGroupTBSr,allocationAreaTBsr)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mASLiveData
    }



    /**
     * Fetches a paged sale-route list, with lastSyncDate and erpId passed through as plain
     * strings. The result lands in mNSAreaLiveData, which getNavigationSaleRouteInner also writes.
     */
    fun getNavigationSaleRoute(authToken: String,
                               index: String, pgSize: String,
                               userID: String, leadStatus: String,
                               erpId: String,
                               lastSyncDate : String,
                               showDialog: Boolean): MutableLiveData<NavigationSaleRouteResponse>?{

        if (mNSAreaLiveData == null) {
            mNSAreaLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mNSAreaLiveData = mApiRepository!!.getNavigationSaleRoute(mContext, authToken, index, pgSize,
                userID, leadStatus, erpId, lastSyncDate, showDialog)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mNSAreaLiveData
    }

    /**
     * Nested variant of getNavigationSaleRoute, filtered by allocationTBSr and sr. Its connected
     * calls replace the holder that getNavigationSaleRoute returns offline, and the reverse is
     * also true.
     */
    fun getNavigationSaleRouteInner(authToken: String, index: String,
                                    pgSize: String, userID: String,
                                    allocationTBSr: String,
                                    sr: String, leadStatus: String,
                                    showDialog: Boolean): MutableLiveData<NavigationSaleRouteResponse>?{

        if (mNSAreaLiveData == null) {
            mNSAreaLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mNSAreaLiveData = mApiRepository!!.getNavigationSaleRouteInner(mContext,
                authToken,
                index,
                pgSize,
                userID,
                allocationTBSr,
                sr,
                leadStatus,
                showDialog)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mNSAreaLiveData
    }

    /**
     * mList, userID and allocationParentTBSr are nullable and are forwarded unchecked, so any
     * handling of null is left to AreaAssignedRepository.addSaleArea.
     */
    fun addSaleArea(authToken: String,
                    mList: ArrayList<CustomModelAddSaleRoute>?,
                    userID: String?,
                    allocationParentTBSr : String?,
                    showDialog: Boolean): MutableLiveData<CommonResponseModel>?{

        if (mASLiveData == null) {
            mASLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mASLiveData = mApiRepository!!.addSaleArea(mContext, authToken, mList, userID, allocationParentTBSr, showDialog)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mASLiveData
    }

    /**
     * Forwards the area list, the merchant account list and the selected route item to the
     * repository as given. The result is stored in the shared mASLiveData, replacing any holder
     * returned earlier by the society, sale-area or sale-person methods.
     */
    fun getAssignSalePartner(authToken: String,
                             userID: String,
                             allocationParentTBSr : String,
                             sale_route_templateId : String,
                             areaRole : String,
                             areaRoleTBSr : String,
                             objAreaInputLst: ArrayList<NavigationSaleRouteResponse.Response.ObjLst>, objAccInputLst: ArrayList<MerchantListResponse.Response.ObjLst>, mItem: NavigationSaleRouteResponse.Response.ObjLst): MutableLiveData<CommonResponseModel>? {

        if (mASLiveData == null) {
            mASLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mASLiveData = mApiRepository!!.getAssignSalePartner(mContext, authToken,
                userID,
                allocationParentTBSr,
                sale_route_templateId,
                areaRole,
                areaRoleTBSr,
                objAreaInputLst, objAccInputLst, mItem)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mASLiveData
    }

    /**
     * Matches getAssignSalePartner, except that the account list holds AssignEmployeeResponse
     * entries and the repository method called is getAssignSalePerson. Both methods write
     * mASLiveData.
     */
    fun getAssignSalePerson(authToken: String,
                            userID: String,
                            allocationParentTBSr : String,
                            sale_route_templateId : String,
                            areaRole : String,
                            areaRoleTBSr : String,
                            objAreaInputLst: ArrayList<NavigationSaleRouteResponse.Response.ObjLst>, objAccInputLst: ArrayList<AssignEmployeeResponse.Response.ObjLst>, mItem: NavigationSaleRouteResponse.Response.ObjLst): MutableLiveData<CommonResponseModel>? {

        if (mASLiveData == null) {
            mASLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mASLiveData = mApiRepository!!.getAssignSalePerson(mContext, authToken,
                userID,
                allocationParentTBSr,
                sale_route_templateId,
                areaRole,
                areaRoleTBSr,
                objAreaInputLst, objAccInputLst, mItem)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mASLiveData
    }


    /**
     * Takes the same parameters as getAssignedSalePersons but calls a different repository method,
     * and both write mASPLiveData. An observer attached to the holder from one call will not see
     * results from a later call to either method, since each connected call installs a new holder.
     */
    fun getAssignedSalePartners(authToken: String,
                                index: String,
                                pgSize: String,
                                userID: String,
                                allocationAreaTBsr: String,
                                areaRoleTBSr: String,
                                underAreaId: String,
                                divisionSr: String,
                                sale_route_templateId: String,
                                showDialog: Boolean): MutableLiveData<AssignedSalesPartnerResponse>?{
        if (mASPLiveData == null) {
            mASPLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mASPLiveData = mApiRepository!!.getAssignedSalePartners(mContext, authToken, index, pgSize,
                userID, allocationAreaTBsr, areaRoleTBSr, underAreaId, divisionSr, sale_route_templateId,
                showDialog)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mASPLiveData
    }

    /**
     * Person counterpart of getAssignedSalePartners. It shares both the response type and the
     * holder field with that method.
     */
    fun getAssignedSalePersons(authToken: String,
                               index: String,
                               pgSize: String,
                               userID: String,
                               allocationAreaTBsr: String,
                               areaRoleTBSr: String,
                               underAreaId: String,
                               divisionSr: String,
                               sale_route_templateId: String,
                               showDialog: Boolean): MutableLiveData<AssignedSalesPartnerResponse>?{
        if (mASPLiveData == null) {
            mASPLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = AreaAssignedRepository().getInstance()
            mASPLiveData = mApiRepository!!.getAssignedSalePersons(mContext, authToken, index, pgSize,
                userID, allocationAreaTBsr, areaRoleTBSr, underAreaId, divisionSr, sale_route_templateId,
                showDialog)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mASPLiveData
    }


    /**
     * Uses AddMerchantDetailRepository, kept in mAddApiRepository, rather than
     * AreaAssignedRepository. Its result goes into mAELiveData, which no other method writes.
     */
    fun getAssignMerchantList(authToken: String, userID: String,
                              allocationTBSr: String,accessRight: String,
                              showLoader : Boolean): MutableLiveData<AssignEmployeeResponse>?{

        if (mAELiveData == null) {
            mAELiveData = MutableLiveData()
        }

        // Connectivity is checked with mContext, as in getMerchantList, so this line also needs
        // init to have run.
        if (Utils.isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAELiveData = mAddApiRepository!!.getAssignMerchantList(mContext, authToken, userID,
                allocationTBSr, accessRight, showLoader)

        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mAELiveData
    }
}

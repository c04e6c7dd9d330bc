/*
 * Declares the backend HTTP endpoints the app calls, in the form Retrofit needs to build a client:
 * a Retrofit instance with a base URL and an RxJava 2 call adapter generates the implementation.
 * Every method is a POST whose relative path is resolved against that base URL. Each returns an
 * Observable that parses the reply into one model nested in ApiResponseModels. All but three
 * methods take the caller's token as an Authorization-Token header on each call, so the interface
 * keeps no state of its own and a token has to be in hand before any of those calls. Callers
 * supply bodies as prebuilt RequestBody objects, typed request classes or multipart file parts.
 */
package com.quamenix.retailer.ApiClient

import com.quamenix.retailer.ApiClient.RequestClasses.AddGstRequest
import com.quamenix.retailer.ApiClient.RequestClasses.GetGstRequest

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit reads these annotations the first time each method is invoked, or all at once if the
 * instance validates eagerly, so an invalid combination fails then with an
 * IllegalArgumentException rather than at compile time. No path starts with "/", so each is
 * appended to the base URL's own path, which Retrofit requires to end in "/". With the standard
 * RxJava 2 adapter, nothing is sent until subscription, each new subscription sends the request
 * again, and a non-2xx status reaches onError as an HttpException.
 */
interface ApiInterface {

    @Multipart
    @POST("Attandance/getUploadImgUrl")
    fun getUploadImagePunchInOut(@Header("Authorization-Token") authorization:String, @Part file_data: MultipartBody.Part): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * A RequestBody parameter is sent exactly as the caller built it, with no converter involved,
     * so its content type and encoding are whatever the caller gave it. The same holds for every
     * jsonObject and params parameter further down.
     */
    @POST("Distribution/getBussinessGroups")
    fun getBusinessGroup(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.BusinessGroupApiResponse>

    /**
     * This is the only path under the Paytm prefix, and the only method that parses
     * AccountPayTmVerificationResponse. The other Paytm-related calls below live under
     * Distribution.
     */
    @POST("Paytm/validateBeneficiaryAccont")
    fun getAccountVerification(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.AccountPayTmVerificationResponse>

    //below service is used for KYC flow
    @POST("AccountMaster/getGSTList_App")
    fun getGSTforKYC(@Header("Authorization-Token") authorization:String, @Body getGstRequest: GetGstRequest): Observable<ApiResponseModels.GSTResponse>

    /**
     * Takes a typed AddGstRequest instead of a RequestBody, so the Retrofit instance needs a
     * converter factory that can serialize that class. The GetGstRequest lookup on getGSTlist_App
     * just above depends on the same converter, while the reply here is only the shared
     * CommonResponseModel.
     */
    @POST("AccountMaster/addUpdateGST")
    fun addGSTforKYC(@Header("Authorization-Token") authorization:String,@Body addGstRequest: AddGstRequest): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * The PAN write here and the Aadhaar write below both reply only with CommonResponseModel.
     * getPanAadharCardDetails reads both kinds back in a single PanAadharCardResponse.
     */
    @POST("AccountMaster/addUpdatePan")
    fun addUpdatePanCard(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("AccountMaster/addUpdateAdhar")
    fun addUpdateAadharCard(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("AccountMaster/getPanAadharListMongo_App")
    fun getPanAadharCardDetails(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.PanAadharCardResponse>

    /**
     * addMerchantDetails and addDeliveryTeamDetails post to different party-details paths. The
     * second path begins with a lowercase "accountMaster", and Retrofit sends each path with its
     * case exactly as written.
     */
    @POST("AccountMaster/addUpdatePartyDetailsN1")
    fun addMerchantDetails(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("accountMaster/addUpdatePartyDetailsMongoNew")
    fun addDeliveryTeamDetails(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * Same multipart shape as getUploadImagePunchInOut and getUploadComplaintImage. The three
     * differ only in path and all parse CommonResponseModel. getUploadImage further down is the
     * one multipart call with its own model, ImageUploadWithUrlReponse.
     */
    @Multipart
    @POST("Distribution/uploadProfileImage")
    fun getUploadFileApi(@Header("Authorization-Token") authorization:String, @Part file_data: MultipartBody.Part): Observable<ApiResponseModels.CommonResponseModel>

    @Multipart
    @POST("Distribution/uploadCompalintImage")
    fun getUploadComplaintImage(
            @Header("Authorization-Token") authorization: String,
            @Part file_data: MultipartBody.Part
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Settings/azureConnection")
    fun getAzureConnection(@Header("Authorization-Token") authorization:String): Observable<ApiResponseModels.AzureAccountResponse>

    /**
     * The wallet history list and the wallet timeline below use different paths and parse into
     * different models: ManualRechargeListResponse here and RechnargeTimelineResponse there.
     */
    @POST("Order/getwalletHistoryStatsList_Mongo")
    fun getManualRechargeList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.ManualRechargeListResponse>

    @POST("Distribution/getwalletHistoryTimeLine_Mongo")
    fun getRechargeTimeline(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.RechnargeTimelineResponse>

    @POST("AccountMaster/getPartyAccountList")
    fun getSearchDriverNumber(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.DriverDetailsResponse>

    @POST("CRM/getPartnerSampleReport")
    fun getSampleReport(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.SampleReportResponse>

    /**
     * MerchantListResponse is shared by six methods: this one, getMySellerMerchantList,
     * getMerchantList, getMerchantListRouteWise, getDeliveryTeam and checkMobNumberForAddLead. A
     * field change in that model changes how all six replies are parsed.
     */
    @POST("AccountMaster/getBanks_Mongo")
    fun getBankList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponse>

    /**
     * The path starts with lowercase "order", while other order endpoints here use "Order". Its
     * reply model, AddDesposirResponse, is used by no other method.
     */
    @POST("order/generateWebRcptMongo")
    fun getAddManualRecharge(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AddDesposirResponse>

    @POST("Distribution/addUpdateBankDetails")
    fun getAddBankDetailsS(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AddBankResponse>

    @POST("Autofill/autoFillDivision")
    fun getPickDivision(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.DivisionResponse>

    /**
     * getCrmFormDetails and getCrmFormDetailsNew read from different SupportCRM paths:
     * getFormTemplateDetails and getFormTemplateDetailsApp. They parse into separate models,
     * CrmFormDetailReponse and CrmFormDetailsResponseNew.
     */
    @POST("SupportCRM/getFormTemplateDetails")
    fun getCrmFormDetails(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CrmFormDetailReponse>


    @POST("Distribution/getMyScheduleOrderOfflineMongo")
    fun getDeliverySchedule(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.DeliveryScheduleResponse>

    @POST("Distribution/getAccountSuplier")
    fun getMySellerMerchantList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponse>

    @POST("Distribution/getNotificationLst")
    fun getNotifications(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.NotificationResponse>
    /**
     * The planner template here and getPlannerFromPincode further down both deal with pincodes.
     * They call different paths and parse different models: GetPincodePlannerResponse and
     * PincodeDataResponse.
     */
    @POST("Distribution/getPlannerTemplate")
    fun getPlanerPincodeList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.GetPincodePlannerResponse>

    @POST("Distribution/getDealTimeLine")
    fun getLeadTimeLine(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.TimelineApiResponse>

    /**
     * Both offline account calls live under Distribution. The account list below parses
     * MerchantListResponseOffLine, a separate model from the MerchantListResponse used by the
     * online getMerchantList.
     */
    @POST("distribution/getAccountPartyACGroupsMongoOffline")
    fun getAccountGroup(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AccountGroupResponse>

    @POST("Distribution/getAccountPartyACPartnerOffline")
    fun getAccountsOffline(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponseOffLine>

    /**
     * The getNavigationDataByArea path is also called by getNavigationSaleRouteInner, which parses
     * the reply as NavigationSaleRouteResponse instead of AreaAssignedResponse. Which model the
     * caller gets depends only on which method it calls.
     */
    @POST("Distribution/getNavigationDataByArea")
    fun getSocietyAssigned(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AreaAssignedResponse>

    /**
     * The path lies under lowercase "ledger", while the method name says cancel. Only the path and
     * the shared CommonResponseModel reply are fixed here; the rest comes from the body the caller
     * builds.
     */
    @POST("ledger/acceptOrderMongo_byAction")
    fun getCancelOrder(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/getMyEarningMongo")
    fun getMyEarning(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MyEarningResponse>

    /**
     * getMyEarningByDay and getCheckEndDay both parse EndDayResponse, but they call different
     * paths: checkDayEndReportMongo and checkMyDayEndMongo.
     */
    @POST("Distribution/checkDayEndReportMongo")
    fun getMyEarningByDay(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.EndDayResponse>

    /**
     * getDistrictList is also called by getSocietyCityBlockApi, which reads the same reply as
     * CitySocietyBlockResponse instead of CityResponse.
     */
    @POST("Distribution/getDistrictList")
    fun getSocietyCityApi(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CityResponse>

    @POST("Distribution/getblockList")
    fun getBlockList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AreaBlockListResponse>

    @POST("Distribution/addUpdateAllocationArea")
    fun getAddSocietyAndBlock(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/mobileGetItemGroup")
    fun getItemCategory(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.ItemCategoryResponse>

    @POST("Distribution/getAccountPartyACPartner")
    fun getMerchantList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponse>

    @POST("Distribution/getCustomerList")
    fun getCustomerList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AreaCustomerResponse>

    /**
     * Two mobile checks exist with different paths and replies. This one returns
     * CommonResponseModel, while checkMobNumberForAddLead returns MerchantListResponse.
     */
    @POST("Distribution/checkMerchantMobile")
    fun merchantCheckMobileNumber(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>



    /**
     * getAppInfo and getGroupAppInfo call different paths but parse the same AppInfoResponse. Code
     * that reads that model therefore serves both.
     */
    @POST("Distribution/getAllInfoMongoNew")
    fun getAppInfo(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AppInfoResponse>

    @POST("Distribution/getGroupAllInfo")
    fun getGroupAppInfo(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AppInfoResponse>

    /**
     * Subscribing and updating a subscription both reply with CommonResponseModel only. The
     * resulting list has to be fetched separately through getSubscriptionList.
     */
    @POST("Distribution/subscripItems")
    fun getItemSubscribe(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/updateSubscripItems")
    fun getUpdateSubscription(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/updateUserInfoMongo")
    fun getUpdateProfile(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/getSubscriptionList_mongo")
    fun getSubscriptionList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MySubscriptionResponse>

    /**
     * This path uses lowercase "ledger" and the balance path below uses "Ledger". Both parse
     * AccountLedgerReponse, so the ledger list and the balance share one model.
     */
    @POST("ledger/getAcountLedgerMongoLst")
    fun getLeadAccLedger(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AccountLedgerReponse>

    @POST("Ledger/getAcountLedgerBalMongo")
    fun getLeadBalance(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AccountLedgerReponse>

    @POST("Distribution/getOrderOnceListPartnerApp")
    fun getOrderOnceList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrderOnceListResponse>

    @POST("Autofill/autoFillGroups")
    fun getDriverGroupSr(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.GroupNamesResponse>

    @POST("Distribution/getItemSkuList")
    fun getItemList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.ItemListResponse>

    /**
     * The two item lists call separate paths and parse different models: ItemListResponse here and
     * GroupItemsResponse for getItemListNew.
     */
    @POST("Distribution/getCategoryItemRevisedPriceListMongoN")
    fun getItemListNew(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.GroupItemsResponse>

    /**
     * Updating and reading the address both parse VerfyOtpResponse, the same model name family as
     * the OTP calls at the end. Those OTP calls use VerfyOtpResponseNew instead.
     */
    @POST("Distribution/UpdateAddress")
    fun getUpdateAddressApi(@Header("Authorization-Token") authorization:String, @Body params: RequestBody): Observable<ApiResponseModels.VerfyOtpResponse>

    @POST("Distribution/getUserAddress")
    fun getUserDetail(@Header("Authorization-Token") authorization:String, @Body params: RequestBody): Observable<ApiResponseModels.VerfyOtpResponse>


    @POST("Distribution/placeDemandAppApiMongo")
    fun getPlaceDemandOrder(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PlaceOrderResponse>

    @POST("Distribution/getMyDemandNewPriceList")
    fun getDemandList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.DemandListResponse>

    /**
     * Only the direct-merchant lookup parses PaymentMerchantResponse. The four Paytm request and
     * response calls that follow come as pairs: a _direct path and one without the suffix.
     */
    @POST("Distribution/getPayemntMerchantGetway_direct")
    fun getDirectMerchantWhilePaytm(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PaymentMerchantResponse>

    /**
     * The two request calls, direct and plain, both parse PaytmStep1Response. The two response
     * calls below both parse BaseResponse, so switching between the direct and the plain path
     * leaves the parsing unchanged.
     */
    @POST("Distribution/walletPaymentPaytmRequestMongo_direct")
    fun getPaytmPaymentRequestDirect(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PaytmStep1Response>

    @POST("Distribution/walletPaymentPaytmRequestMongo")
    fun getPaytmPaymentRequest(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PaytmStep1Response>

    @POST("Distribution/walletPaymentPaytmResponseMongo_direct")
    fun getPaytmPaymentResponseDirect(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.BaseResponse>

    @POST("Distribution/walletPaymentPaytmResponseMongo")
    fun getPaytmPaymentResponse(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.BaseResponse>


    /**
     * Stock history and stock voucher details call different Ledger paths, parsing
     * CratesIssuedHistoryResponse and StockItemDetailsResponse respectively.
     */
    @POST("Ledger/getItemStockMongo")
    fun getPackageHistoryList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CratesIssuedHistoryResponse>

    @POST("Ledger/getItemStockDetailsMongo")
    fun getStockVoucherDetails(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.StockItemDetailsResponse>

    /**
     * getLeadAndMyOrders and getLeadAndMyOrdersReserve call different Ledger paths but both parse
     * MyOrderPersonalResponse.
     */
    @POST("Ledger/getProposalMongoLst")
    fun getLeadAndMyOrders(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MyOrderPersonalResponse>

    @POST("Ledger/getReserveBalanceDetails")
    fun getLeadAndMyOrdersReserve(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MyOrderPersonalResponse>


    /**
     * getMerchantListDetail and getLeadDetailsWithContact call different paths but both parse
     * LeadLocationReponse.
     */
    @POST("Distribution/getAccountPartyACLeadsDetails")
    fun getMerchantListDetail(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.LeadLocationReponse>

    @POST("Distribution/getPartyAssignAreaWithSale")
    fun getPartyAssignedArea(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PartyAssignedAreaResponse>

    @POST("Distribution/getAccountPartyAC")
    fun getMerchantListRouteWise(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponse>


    @POST("Distribution/getOrderCount")
    fun getOrdersCount(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrdersCountResponse>


    /**
     * Sending and verifying a notification OTP both carry the token and reply only with
     * CommonResponseModel. The AppApi OTP calls at the end carry no token at all.
     */
    @POST("Distribution/sendNotificationOtp")
    fun getSendOtpViaFcmApi(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/addUpdateFCNToken")
    fun getSendFcmTokenApi(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Checking the day end returns EndDayResponse, while ending the day returns only
     * CommonResponseModel.
     */
    @POST("Distribution/checkMyDayEndMongo")
    fun getCheckEndDay(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.EndDayResponse>

    @POST("Distribution/endMyDayMongo")
    fun getEndDay(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/verifyNotificationOtp")
    fun getVerifyOtpViaFcmApi(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Distribution/confirmPendingOrder")
    fun getConfirmOrder(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * The form list parses CrmFormListReponse, distinct from the two form-detail models above.
     */
    @POST("SupportCRM/getFormTemplateLst")
    fun getCrmFormList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CrmFormListReponse>

    @POST("Distribution/getOrderTimeLine")
    fun getOrderTimeline(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrderTimeLineResponse>


    @POST("Distribution/getDefaultCRMTemplateStages")
    fun getCrmStage(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CrmStageResponse>


    @POST("Distribution/getAccountPartyShopBy")
    fun getDeliveryTeam(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponse>

    @POST("Distribution/getDeliveryRouteListEmployeeMongo")
    fun getDeliveryRoute(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.DeliveryRouteReposne>

    @POST("Distribution/getSaleRouteData")
    fun getAllLocationArea(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.GetAllLocationAreaResponse>


    /**
     * These are the only two Dispatch paths. The packaging-material list parses
     * UnloadPacakingMaterialResponse and the unloading submit parses UnloadPacakingSubmitResponse.
     */
    @POST("Dispatch/getPackagingMaterial")
    fun getMaterialPackageList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.UnloadPacakingMaterialResponse>

    @POST("Dispatch/generateUnloading")
    fun getSubmitMaterialPackage(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.UnloadPacakingSubmitResponse>


    @POST("Distribution/getPlannerDataFromPincode")
    fun getPlannerFromPincode(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PincodeDataResponse>

    @POST("Distribution/getParentByPincode")
    fun getPlannerDetailsFromPincode(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PlannerDetailsReposne>

    @POST("Distribution/autoFillParty")
    fun getPlantList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.PlantListResponse>



    /**
     * The sync count parses GetSyncSaleRouteDataResponse. The reserve-balance and wallet-balance
     * sync calls below reply only with CommonResponseModel.
     */
    @POST("Distribution/getSyncServerDataCount")
    fun getSyncServerDataCount(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.GetSyncSaleRouteDataResponse>

    @POST("Ledger/synchReserveBalance")
    fun getSyncReserveBalance(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Ledger/synchAcountLedgerBalance")
    fun getSyncWalletBalance(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * The only path under the "allocation" prefix. Its reply parses as RouteCutOffTimeResponse.
     */
    @POST("allocation/getAssignDeliveryRoutesDirectAccounts")
    fun getRouteCutOffTime(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.RouteCutOffTimeResponse>

    @POST("Distribution/getSaleAreaDataOffline")
    fun getSaleRouteOffLine(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.SaleRouteOffLineResponse>

    @POST("Distribution/getSaleRoutePincodeListByAccount")
    fun getPickSalePincode(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.SalePincodeReposne>

    /**
     * This multipart upload parses ImageUploadWithUrlReponse rather than CommonResponseModel. Like
     * the other uploads, the part name comes from the MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST("SupportCRM/uploadFormResponseImage")
    fun getUploadImage(@Header("Authorization-Token") authorization:String, @Part file_data: MultipartBody.Part): Observable<ApiResponseModels.ImageUploadWithUrlReponse>


    @POST("Distribution/markComplaintSolvedMongo")
    fun getComplaintRefund(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/getWalletHistory")
    fun getWalletBalance(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.WalletBalanceResponse>

    @POST("Distribution/getComplaintListMongo")
    fun getOpenComplaintList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OpenComplaintsListResponse>

    /**
     * getOpenComplaintDetail and getOpenComplaintDetailFromOrder have the same path, body type and
     * model, so both names send an identical request.
     */
    @POST("Distribution/getComplaintProductDetailsN")
    fun getOpenComplaintDetail(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OpenComplaintDetailResponse>

    @POST("Distribution/getComplaintProductDetailsN")
    fun getOpenComplaintDetailFromOrder(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OpenComplaintDetailResponse>

    @POST("Distribution/addComplaintMongo")
    fun getAddComplaintApi(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("SupportCRM/mobileAppErrorLogs")
    fun getErrorLog(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * getOrderDetails and getOrderDetailsNew share the same path and model as well, so both names
     * send an identical request.
     */
    @POST("Order/getPrfrmaQuotnDetailsMongo")
    fun getOrderDetails(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrderDetailsResponse>

    @POST("Order/getPrfrmaQuotnDetailsMongo")
    fun getOrderDetailsNew(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrderDetailsResponse>

    /**
     * The order-level and item-level help calls use different lowercase "order" paths but both
     * parse OrderStatusListResponse.
     */
    @POST("order/getHelpOrderDetails")
    fun getOrderItemStatus(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrderStatusListResponse>

    @POST("order/getHelpItemDetails")
    fun getOrderItemStatusTid(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.OrderStatusListResponse>

    /**
     * getKycList and getComplaintSolutionList post to the same path. The reply is parsed as
     * KycListResponse here and as ComplaintSolutionListResponse there.
     */
    @POST("Distribution/getcomplaintSolutionList")
    fun getKycList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.KycListResponse>

    @POST("Distribution/getcomplaintSolutionList")
    fun getComplaintSolutionList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.ComplaintSolutionListResponse>


    @POST("Distribution/getDistrictList")
    fun getSocietyCityBlockApi(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CitySocietyBlockResponse>


    /**
     * getNavigationAreabyAccount is also called by getNavigationSaleRoute, which parses
     * NavigationSaleRouteResponse instead of AreaAssignedResponse.
     */
    @POST("Distribution/getNavigationAreabyAccount")
    fun getAreaAssigned(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AreaAssignedResponse>


    @POST("Distribution/getBannerAccountGroupRefLst")
    fun getBannerList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.BannerListReponse>

    @POST("Distribution/getBannerItemRefLst")
    fun getBannerToItemsList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.BannerItemsListResponse>

    @POST("Distribution/getTeamByRightsLst")
    fun getAssignMerchantList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AssignEmployeeResponse>


    /**
     * The employee and account area reads call different paths but share
     * AssignedSalesPartnerResponse. The two matching writes below reply only with
     * CommonResponseModel.
     */
    @POST("Distribution/appGetAssignAreaToEmployee")
    fun getAssignedSalePersons(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AssignedSalesPartnerResponse>

    @POST("Distribution/appGetAssignAreaToAccounts")
    fun getAssignedSalePartners(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.AssignedSalesPartnerResponse>

    @POST("Distribution/appAddUpdateAssignAreaToAccounts")
    fun getAssignSalePartner(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/appAddUpdateAssignAreaToEmployee")
    fun getAssignSalePerson(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/addPartyAcAllocationAreaWithItemGroup")
    fun getAssignSocietyToOnBoarded(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * The CRM history detail, the new form details, the history list and the form submit each call
     * their own SupportCRM path. Only the submit returns the shared CommonResponseModel.
     */
    @POST("SupportCRM/getFormTemplateResponseDetails")
    fun getCrmReportHistoryDetails(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CrmHistoryDetailsResponse>

    @POST("SupportCRM/getFormTemplateDetailsApp")
    fun getCrmFormDetailsNew(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CrmFormDetailsResponseNew>

    @POST("SupportCRM/getFormTemplateResponse")
    fun getCrmReportHistory(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CrmVisitReportHistoryResponse>

    @POST("SupportCRM/addFormTemplateResponse")
    fun getCrmFormSubmit(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    @POST("AccountMaster/getPartyCheckInPurposeLst")
    fun getLeadCheckInPurposeList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CheckInPurposeResponse>


    @POST("Distribution/getPartyOrderList")
    fun getMerchantPartyOrders(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantOrderListResponse>

    @POST("Distribution/getNavigationAreabyAccount")
    fun getNavigationSaleRoute(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.NavigationSaleRouteResponse>

    @POST("Distribution/getNavigationDataByArea")
    fun getNavigationSaleRouteInner(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.NavigationSaleRouteResponse>


    @POST("Distribution/updatePartyAcLatiLongti")
    fun getEditLeadLocation(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Parses the same LeadLocationReponse as getMerchantListDetail, but from an AccountMaster
     * path.
     */
    @POST("AccountMaster/getAccountPartyACDetailsN1Mongo")
    fun getLeadDetailsWithContact(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.LeadLocationReponse>


    @POST("Distribution/updateDealValue")
    fun getLeadValueUpdate(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * The drop-reason list parses DropReasonResponse. Dropping a lead through dropDealMongo
     * replies only with CommonResponseModel.
     */
    @POST("AccountMaster/getPartyDropReasonLst")
    fun getLeadDropReasonList(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.DropReasonResponse>

    @POST("Distribution/dropDealMongo")
    fun getDropLead(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Order/appOrderMarkDelivered")
    fun getMarkOrder(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * Unlike merchantCheckMobileNumber, this check returns the full MerchantListResponse, so the
     * reply carries parsed party data rather than a plain common response.
     */
    @POST("Distribution/checkPartyACMobile")
    fun checkMobNumberForAddLead(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.MerchantListResponse>


    @POST("Distribution/partyCheckIn")
    fun getCheckInLead(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>



    @POST("Distribution/updateDealStageNMongo")
    fun getUpdateLeadStage(@Header("Authorization-Token") authorization:String, @Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>





    /**
     * This and the two OTP calls below are the only methods without an Authorization-Token header,
     * so they can be sent before any token exists. All three live under the AppApi prefix.
     */
    @POST("AppApi/checkMobileUserMongo")
    fun checkMobileNumberStep2(@Body params: RequestBody): Observable<ApiResponseModels.VerfyOtpResponseNew>

    /**
     * Sending the OTP replies only with CommonResponseModel. Checking the mobile number and
     * verifying the OTP both parse VerfyOtpResponseNew.
     */
    @POST("AppApi/mobileSendOtpMongo")
    fun sendOTP(@Body params: RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("AppApi/mobileLoginVerifyOTPMongo")
    fun verifyOTP(@Body params: RequestBody): Observable<ApiResponseModels.VerfyOtpResponseNew>


    /**
     * Adding a delivery route and adding a sale area both reply only with CommonResponseModel, so
     * no new record data comes back from either call.
     */
    @POST("Distribution/addUpDeliveryRoute")
    fun addDeliveryRoute(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/addUpSaleRouteArea")
    fun addSaleArea(@Header("Authorization-Token") authorization:String,@Body jsonObject :RequestBody): Observable<ApiResponseModels.CommonResponseModel>
}

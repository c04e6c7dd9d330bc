/*
 * Shows, for sale areas, account groups and accounts, the count on the device, the count on the
 * server and their difference, and rebuilds the local copy on request. A sync runs as a chain:
 * clickSyncNow clears the local tables and sync dates, downloads planner templates and then starts
 * the sale route service. That service's local broadcast starts the accounts service, whose
 * broadcast leads to account groups, then CRM stages, and finally a fresh count comparison in
 * initSync. Both receivers are registered in onCreate and removed in onDestroy. mUser is filled by
 * a LiveData observer and read directly by later steps, so the user details must have arrived
 * before the sync reaches them.
 */
package com.quamenix.retailer.Views.Activities.ReportsTab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertAccountsOffline
import com.quamenix.retailer.Services.InsertSaleRouteOfflineData
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson

import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_sync_offline_data_stats.*

class SyncOfflineDataStatsActivity : BaseActivity() {

    // Local SQLite helper. Its count properties give the on-device figures, and its delete
    // properties and insert methods rebuild the tables during a sync.
    lateinit var mSqlLite : AsSqlLite

    lateinit var mUDModel : UserDetailViewModel
    // Set only by the observer registered in onCreate. syncSaleRouteDate and getAccountGroup read
    // it directly, so reaching them before the user detail LiveData has emitted throws
    // UninitializedPropertyAccessException.
    lateinit var mUser : ApiResponseModels.Response

    // Supplies the server counts, planner templates and CRM stages; mViewModelM below supplies the
    // account groups.
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mViewModelM: MainActivityViewModel


    // Receives the completion broadcast from InsertSaleRouteOfflineData, whose action is the
    // Navigation name that syncSaleRouteDate also passes as comeFrom.
    private val bReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only a Status of "1" moves the chain on to the accounts sync. Any other status
            // closes the progress dialog and says the sync failed.
            if (intent!!.action == InsertSaleRouteOfflineData.ComeFrom.Navigation.toString() && intent.getStringExtra("Status")=="1") {
                hideProgressDialogWithTitle()
                showToast("Successfully Synced!!")

                // The token comes from the user detail LiveData rather than mUser, and the
                // progress dialog is reopened for the accounts step.
                mUDModel.mUserDetailDB!!.observe(this@SyncOfflineDataStatsActivity, Observer {
                    showProgressDialogWithTitle("Please Wait...","We are syncing Accounts.")

                    val intent = Intent(this@SyncOfflineDataStatsActivity, InsertAccountsOffline::class.java)
                         intent.putExtra("authToken", it.tokenKey)
                    startService(intent)

                })


                // Refreshes the displayed counts once areas are stored, while the accounts service
                // keeps working.
                initSync()
            } else {
                hideProgressDialogWithTitle()
                showToast("Sync failed. Please try again.")
            }
        }
    }

    // Receives the completion broadcast from InsertAccountsOffline and hands over to the account
    // group download.
    private val bReceiverAccounts = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The accounts service reports completion with this action. Only a Status of "1"
            // continues the chain to account groups; any other closes the dialog with a message.
            if (intent!!.action == "ActionOffLineAccounts" && intent.getStringExtra("Status")=="1") {

                hideProgressDialogWithTitle()
                getAccountGroup()
             } else {
                hideProgressDialogWithTitle()
                showToast("Sync failed. Please try again.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_offline_data_stats)

        imgBack.setOnClickListener(View.OnClickListener { finish() })
        txtPageTitle.text = "Sync Offline Data"
        txtRightView.text = "v 1.33"

        mSqlLite = AsSqlLite(this)

        // AndroidViewModelFactory.create builds a new instance on each call instead of fetching
        // one from a ViewModelStore, so these view models belong to this activity instance only.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java)
        // init(this) runs before any request method is used on these view models.
        mViewModel.init(this)

        mViewModelM = ViewModelProvider.AndroidViewModelFactory(application).create(
            MainActivityViewModel::class.java)
        mViewModelM.init(this)


        // The filter actions must equal the actions the services broadcast, or the chain stalls
        // after the first service.
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiver, IntentFilter(InsertSaleRouteOfflineData.ComeFrom.Navigation.toString()))
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiverAccounts, IntentFilter("ActionOffLineAccounts"))


        //Get the User Details from Local DB
        mUDModel.mUserDetailDB!!.observe(this , Observer {
            // Keeps the latest user details for the methods that read mUser directly.
            mUser = it
        })

        // Prefixing with "" turns the formatted date into a String for the label.
        txtDashboardDate.text = "" + Utils.getCurrentDate("dd-MMM-yyyy")
        bindUserDetails()

        // Shows the current comparison as soon as the screen opens, before any sync is run.
        initSync()
    }


    // Reads only the first entry of appApiuserLst, so that list must hold at least one user.
    private fun bindUserDetails(){
        mUDModel.mUserDetailDB!!.observe(this, Observer {

            txtUserName.text = it.appApiuserLst[0]!!.partyAcName + " (" + it.appApiuserLst[0]!!.partyAcTBSr + ")"
            txtUserPosition.text = it.appApiuserLst[0]!!.designationName

            // Without a mobile number, the label keeps whatever text the layout gives it.
            if (it.appApiuserLst[0]!!.customerMobile != null) {
                txtUserNum.text = "+" + it.appApiuserLst[0]!!.mobileCountry + " - " + it.appApiuserLst[0]!!.customerMobile
            }

            // Image priority: the stored profile picture, then imgUrl, then a drawable chosen by
            // gender ("1" or "2"), over the default avatar set first.
            Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(
                imgProfilePic
            )
            if (!AppPreference.getProfilePic(this).isBlank()) {
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(
                    imgProfilePic
                )
            }else if (!it.appApiuserLst[0]!!.imgUrl.isBlank()){
                Glide.with(this).load(it.appApiuserLst[0]!!.imgUrl).circleCrop().into(
                    imgProfilePic
                )
            }else if (!it.appApiuserLst[0]!!.gender.isBlank()){
                // The gender match ignores case. A gender other than "1" or "2" loads nothing
                // here, so the circular default avatar drawn first stays on screen.
                if (it.appApiuserLst[0]!!.gender.equals("1",true)){
                    Glide.with(this).load(R.drawable.ic_user_dummy).into(
                        imgProfilePic
                    )
                }else if (it.appApiuserLst[0]!!.gender.equals("2",true)){
                    Glide.with(this).load(R.drawable.ic_female).into(
                        imgProfilePic
                    )
                }
            }else {
                Glide.with(this).load(R.drawable.ic_user_dummy).into(
                    imgProfilePic
                )
            }

        })
    }


    // Asks the server for its counts and compares them with the local tables.
    private fun initSync(){

        //Get the User Details from Local DB
        mUDModel.mUserDetailDB!!.observe(this , Observer {


            mViewModel.getSyncServerDataCount(it.tokenKey,it.appApiuserLst[0]!!.partyAcTBSr,"1")?.observe(this@SyncOfflineDataStatsActivity, Observer {
                AppLog.printLog("Response", Gson().toJson(it))

                if (!it.hasErrors){

                    val cntSaleRoute = it.response.saleAreaCount
                    val cntAccounts = it.response.accountCount
                    val cntAccountGroup = it.response.accountGroupCount


                    // Worked example: a server saleAreaCount of "12" with 9 local routes shows a
                    // difference of 3. A negative value means the device holds more rows than the
                    // server.
                    txtOnDeviceAreaList.text = mSqlLite.saleRouteCount.toString()
                    txtonServerAreaList.text = ""+cntSaleRoute
                    txtOnServerAccounts.text = ""+cntAccounts

                    // Stores the server account count in preferences for use outside this screen.
                    AppPreference.setAccountsCounts(this@SyncOfflineDataStatsActivity,cntAccounts)

                    txtOnserverAccountGroup.text = ""+cntAccountGroup

                    val saleRouteCount = mSqlLite.saleRouteCount
                    val cntRoutes = mSqlLite.accountGroupCount
                    val cntAccountsNew = mSqlLite.accountsCount

                    txtOnDeivceAccountGroup.text = cntRoutes.toString()
                    txtOnDeviceAccount.text = cntAccountsNew.toString()

                    txtlastsyncAreaList.text = "Last Synced ${AppPreference.getSaleRouteSyncDate(this@SyncOfflineDataStatsActivity)}"
                    txtlastsyncAccountGroup.text = "Last Synced ${AppPreference.getAccountGroupRouteLastSync(this@SyncOfflineDataStatsActivity)}"
                    txtlastsyncAccount.text = "Last Synced ${AppPreference.getAccountsSyncDate(this@SyncOfflineDataStatsActivity)}"

                    // Integer.parseInt throws NumberFormatException if the server sends a count
                    // that is not numeric.
                    val differenceAreaList = Integer.parseInt(cntSaleRoute) - saleRouteCount
                    txtAreaListDifference.text = "" + differenceAreaList
                    val diifAccountGrp = Integer.parseInt(cntAccountGroup) - cntRoutes
                    txtAccountGroupDifference.text  = "" + diifAccountGrp

                    val diffAccount = Integer.parseInt(cntAccounts) - cntAccountsNew
                    txtDiiferenceAccount.text  = "" + diffAccount


                }else {
                    showToast(it.errors)
                }
            })
        })
    }

    // Observable.just emits one item and completes synchronously, so the completion block calls
    // initDownloadPlannerTemplate on the same thread, right after deleteSaleAreas has returned.
    fun clickSyncNow(view: View){
        deleteSaleAreas()
         Observable.just(Unit)
            .subscribe(
                { i ->
                    println("Received: $i")
                },
                { e ->
                    println("Error: $e")
                },
                {
                    println("Deleted_sale_area_Completed!")
                    initDownloadPlannerTemplate()
                }
            )

    }

    // Each delete is a property read whose getter does the deleting. The cleared template date is
    // what initDownloadPlannerTemplate reads back and sends to the server.
    private fun deleteSaleAreas(){
        mSqlLite.deleteSaleRouteArea
        mSqlLite.deletePlannerTemplate
        mSqlLite.deleteAccountGroup
        mSqlLite.deleteAccountList
        mSqlLite.deleteAccountStage

        AppPreference.setTemplateLastSyncDate(this,"")
        AppPreference.setSaleRouteSyncDate(this,"")
        AppPreference.setAccountGroupRouteLastSync(this,"")
        AppPreference.setAccountsSyncDate(this,"")
    }

    private fun initDownloadPlannerTemplate(){
        mUDModel.mUserDetailDB!!.observe(this, Observer {

            // Sends the stored template last-sync date, which is "" after deleteSaleAreas.
            mViewModel.getPincodePlannerArea(it.tokenKey,it.appApiuserLst[0]!!.partyAcTBSr,AppPreference.getTemplateLastSyncDate(this))?.observe(this, Observer {
                AppLog.printLog("Response", Gson().toJson(it))
                if (!it.hasErrors){
                    // A null lastSyncDate leaves the stored date as it was.
                    if (it.response.lastSyncDate != null){
                        AppPreference.setTemplateLastSyncDate(this,it.response.lastSyncDate)
                    }
                    // A totalRecords of null, "" or "0" leaves the template table untouched.
                    // Otherwise it is cleared and refilled, with country templates tagged "1" and
                    // area templates tagged "2" in the last argument.
                    if (it.response.totalRecords != null && it.response.totalRecords != "" && it.response.totalRecords != "0"){
                        try {
                            mSqlLite.deletePlannerTemplate
                            for (allocations in it.response.objCountryPlannerTemplate){
                                AppLog.printLog( "Sr : " + allocations.allocationName)

                                // Null text, id and erpId fields become "" before they are stored.
                                if (allocations.textValue  == null){allocations.textValue  = ""}
                                if (allocations.textValueSr  == null){allocations.textValueSr  = ""}
                                if (allocations.id  == null){allocations.id  = ""}
                                if (allocations.erpId  == null){allocations.erpId  = ""}

                                mSqlLite.insertPlannerTemplate(allocations.allocationName,allocations.fieldType,allocations.sr,allocations.textValue,allocations.textValueSr, allocations.isDisable,allocations.isOpen.toString(),allocations.isON.toString(),allocations.isDropDown.toString(),allocations.id,allocations.allocationCode,allocations.allocationLevel,allocations.erpId,allocations.isCompulsory.toString(),"1")
                            }

                            for (allocations in it.response.objAreaPlannerTemplate){
                                if (allocations.textValue  == null){allocations.textValue  = ""}
                                if (allocations.textValueSr  == null){allocations.textValueSr  = ""}
                                if (allocations.id  == null){allocations.id  = ""}
                                if (allocations.erpId  == null){allocations.erpId  = ""}

                                mSqlLite.insertPlannerTemplate(allocations.allocationName,allocations.fieldType,allocations.sr,allocations.textValue,allocations.textValueSr, allocations.isDisable,allocations.isOpen.toString(),allocations.isON.toString(),allocations.isDropDown.toString(),allocations.id,allocations.allocationCode,allocations.allocationLevel,allocations.erpId,allocations.isCompulsory.toString(),"2")
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }



                    }

                    // Runs whether or not templates were inserted; only a response with errors
                    // stops the chain here.
                    syncSaleRouteDate()
                }else {
                    showToast(it.errors)
                }
            })

        })
    }

    // Starts the sale route service. Its completion broadcast reaches bReceiver, which carries the
    // chain on.
    private fun syncSaleRouteDate() {

        showProgressDialogWithTitle("Please Wait...","We are syncing areas assigned to you")
        val intent = Intent(this, InsertSaleRouteOfflineData::class.java)
         intent.putExtra("comeFrom", InsertSaleRouteOfflineData.ComeFrom.Navigation.toString())
         intent.putExtra("authToken", mUser.tokenKey)
         intent.putExtra("userID", mUser.appApiuserLst[0]!!.partyAcTBSr)
         // Both userID and erpId carry partyAcTBSr.
         intent.putExtra("erpId", mUser.appApiuserLst[0]!!.partyAcTBSr)
        startService(intent)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes both receivers so that broadcasts from services still running do not reach a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverAccounts)
    }

    // Sends appApiuserLst[0].userID, unlike the other requests, which send partyAcTBSr. A response
    // with errors ends the chain here without a message, and the progress dialog has already been
    // closed by the receiver.
    private fun getAccountGroup(){
        mViewModelM.getAccountGroup(mUser.tokenKey,mUser.appApiuserLst[0]!!.userID)?.observe(this , Observer {
            if (!it.hasErrors){

                if (it.response.lastSyncDate != null && it.response.lastSyncDate != ""){
                    AppPreference.setAccountGroupRouteLastSync(this,it.response.lastSyncDate)
                }
                // A null delivery route count leaves the stored preference unchanged.
                if (it.response.deliveryRouteCount != null){
                    AppPreference.setDeliveryRouteCount(this,it.response.deliveryRouteCount)
                }
                // Groups listed for deletion are removed by groupSr before the new or updated
                // groups are inserted.
                if (it.response.objDelLst != null && it.response.objDelLst.size > 0){
                    for (lst in it.response.objDelLst){
                        mSqlLite.deleteAccountGroupByID(lst.groupSr)
                    }
                }



                if (it.response != null && it.response.objLst.size > 0){
                    for (lst in it.response.objLst){
                        // Null fields are replaced with "" before insertion.
                        if (lst.sr == null){ lst.sr = ""}
                        if (lst.dropCount == null){ lst.dropCount = ""}
                        if (lst.groupName == null){ lst.groupName = ""}
                        if (lst.groupType == null){ lst.groupType = ""}
                        if (lst.type == null){ lst.type = ""}
                        if (lst.deliveryRouteCount == null){ lst.deliveryRouteCount = ""}
                        if (lst.saleRouteCount == null){ lst.saleRouteCount = ""}
                        if (lst.withSaleArea == null){ lst.withSaleArea = ""}
                        if (lst.leadCount == null){ lst.leadCount = ""}
                        if (lst.allocationName == null){ lst.allocationName = ""}
                        if (lst.onboardedCount == null){ lst.onboardedCount = ""}

                        mSqlLite.insertAccountGroup(lst.sr,lst.dropCount,lst.groupName,lst.groupType,lst.type,lst.deliveryRouteCount,lst.saleRouteCount,lst.withSaleArea,lst.leadCount,lst.allocationName,lst.onboardedCount)
                    }
                }

                // Continues the chain with the CRM stages.
                initCrmStagesApi()
            }
        })
    }

    // Replaces the stored account stages and then refreshes the comparison.
    private fun initCrmStagesApi(){

        //Get the User Details from Local DB
        mUDModel.mUserDetailDB!!.observe(this , Observer {
            mViewModel.initCrmStages(it.tokenKey,it.appApiuserLst[0]!!.partyAcTBSr)?.observe(this@SyncOfflineDataStatsActivity, Observer {
                AppLog.printLog("Response",Gson().toJson(it))
                if (!it.hasErrors){

                    // A null or empty stage list leaves the existing stage rows in place instead
                    // of clearing them.
                    if(it.response.objStageLst != null && it.response.objStageLst.size > 0){
                        mSqlLite.deleteAccountStage

                        for (lst in it.response.objStageLst){
                            // String templates turn any null field into the text "null" before it
                            // is stored.
                            mSqlLite.insertAccountStage("${lst.sr}","${lst.crmTemplateTBSr}","${lst.dealCount}","${lst.probabilityPercentage}","${lst.stageName}","${lst.stageRating}","${lst.userID}")
                        }
                    }
                    // Ends the chain by reloading the server and device counts, so the differences
                    // reflect the sync just run.
                    initSync()
                }else {
                    showToast(it.errors)
                }
            })
        })
    }

    fun clickChangeDate(view: View){


    }

}

/*
 * Shows a customer tab that lists account groups and opens route and lead screens, but only after
 * checking GPS and location permission. Account groups are read from the local SQLite table, split
 * by groupType into two lists, then merged with the server reply, which also rewrites the local
 * table. Only the "1" list is bound to the RecyclerView. Tapping a top tile stores the chosen mode
 * in mViewType, downloads the planner template, starts a sync service, and waits for that
 * service's local broadcast before opening the route screen. Tapping a list row opens the lead
 * list for that group, and the groups reload when that screen returns result code 100.
 */
package com.quamenix.retailer.Views.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.DynamicGroupNamAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.AccountGroupResponse.Response.ObjLst
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertSaleRouteOfflineData
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.NavigationRouteActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.quamenix.retailer.Views.Base.BaseFragment
import com.google.gson.Gson

/**
 * Its view, database helper and view models are all created in onCreateView. Every later method
 * uses mView and mSqlite, so none of them may run before the view exists.
 */
class CustomerFragment : BaseFragment() {
    /**
     * Root view inflated from fragment_customer. Every findViewById in this class goes through it.
     */
    lateinit var mView: View
    //InDirect: mDeliveryRoute(0)
    lateinit var mDataInDirect : ArrayList<ApiResponseModels.AccountGroupResponse.Response.ObjLst>
    /**
     * Holds groups whose groupType is "0". It is filled alongside mDataInDirect, and both lists
     * are cleared and rebuilt on each initApiLocal call.
     */
    lateinit var mDataDirect : ArrayList<ApiResponseModels.AccountGroupResponse.Response.ObjLst>
    //get Data from Local database
    lateinit var mSqlite: AsSqlLite
    /**
     * Location permission request code used by the three top tiles. The list rows use 103 and 104
     * instead.
     */
    val PERMISSION_REQUEST_CODE = 100
    val PERMISSION_REQUEST_CODE_OnBoarded = 102
    /**
     * Used by both the Lead and Dropped rows of the list.
     */
    val PERMISSION_REQUEST_CODE_LEADC = 103
    /**
     * Used only by the OnBoard row of the list.
     */
    val PERMISSION_REQUEST_CODE_OnBoardedC = 104
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Set each time the user detail LiveData emits. syncSaleRouteDate and getAccountGroup read
     * tokenKey and the first appApiuserLst entry from it, so both throw if they run before the
     * first emission.
     */
    lateinit var mUser: ApiResponseModels.Response
    lateinit var mViewModel: MainActivityViewModel
    lateinit var mViewModelT: AddMerchantViewModel
    /**
     * Holds "OnBoard", "Lead" or "Dropped". It is written when a tile is tapped but read only when
     * the sync broadcast arrives, so a second tap before that changes where the app goes. The
     * initial empty string makes clickForNavigation do nothing.
     */
    var mViewType = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_customer, container, false)
        mSqlite = AsSqlLite(requireActivity())
        // viewsClick looks up views through mView, so it must follow the inflate above.
        viewsClick()
        // AndroidViewModelFactory.create builds a new instance directly on each call instead of
        // taking one from a ViewModelStore. These view models therefore live only as long as this
        // fragment holds the references.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(requireActivity().
            application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity()
            .application).create(MainActivityViewModel::class.java)
        // Gives the view model the activity before getAccountGroup makes any request through it.
        mViewModel.init(requireActivity())

        mViewModelT = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            .create(AddMerchantViewModel::class.java)
        mViewModelT.init(requireActivity())
        AppLog.printLog("getGroupTypeName",AppPreference.getGroupTypeName(requireActivity()))

        mDataDirect = ArrayList()
        mDataInDirect = ArrayList()
        // The action is the same ComeFrom.CustomerTab string that syncSaleRouteDate passes to the
        // service as comeFrom, so broadcasts sent with that action reach bReceiver. The receiver
        // is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(bReceiver, IntentFilter(InsertSaleRouteOfflineData.ComeFrom.CustomerTab.toString()))
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        // Every emission of the user record, including the first, stores it and reloads the group
        // lists from the database and the server. The observer stops with the view lifecycle.
        mUserDetailDB.observe(viewLifecycleOwner, Observer { users ->
            mUser = users
            initApiLocal()
        })
        return mView
    }

    override fun setUp(view: View) {

    }

    /**
     * The counts are reread from SQLite on every resume, so rows written while another screen was
     * in front show up once this tab comes back.
     */
    override fun onResume() {
        super.onResume()
        mView.findViewById<TextView>(R.id.txtDirectOnboardCount).text = mSqlite.getAccAssignAreaCount().toString()
        mView.findViewById<TextView>(R.id.txtDirectLeadCount).text = mSqlite.getAccAssignAreaCount().toString()
        mView.findViewById<TextView>(R.id.txtDirectDroppedCount).text = mSqlite.getAccAssignAreaCount().toString()
    }

    private fun viewsClick() {
        // Toggles the expandable section. When it is GONE, the arrow points up and the section
        // fades in; otherwise it fades out and is hidden.
        mView.findViewById<RelativeLayout>(R.id.lytSaleRParent).setOnClickListener {
            if(mView.findViewById<LinearLayout>(R.id.lytExpandSaleR).visibility == View.GONE) {
                mView.findViewById<ImageView>(R.id.imgSaleRAarrows).setImageResource(R.drawable.ic_up_arrow_new)
                mView.findViewById<LinearLayout>(R.id.lytExpandSaleR).visibility = View.VISIBLE
                animateView(mView.findViewById<LinearLayout>(R.id.lytExpandSaleR),fadeIn)
            } else {
                // The fade-out starts before the view is set to GONE.
                animateView(mView.findViewById<LinearLayout>(R.id.lytExpandSaleR),fadeOut)
                mView.findViewById<LinearLayout>(R.id.lytExpandSaleR).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.imgSaleRAarrows).setImageResource(R.drawable.ic_down_arrow_new1)
            }
        }
        // All three tiles pass the same gate: GPS must be on, then location permission must be
        // held, and only then does the planner download start. mViewType is set first because
        // navigation happens later, from bReceiver.
        mView.findViewById<RelativeLayout>(R.id.lytABAOnboared).setOnClickListener {
            mViewType = "OnBoard"
            if(Utils.isGPSEnabled(requireActivity())){
                if (!Utils.checkGpsLocation(requireActivity())){
                    Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE)
                }else{
                    initDownloadPlannerTemplate()
                }
            }else{
                showGPSDisabledAlertToUser()
            }
        }
        mView.findViewById<RelativeLayout>(R.id.lytABALead).setOnClickListener {
            mViewType = "Lead"
            if(Utils.isGPSEnabled(requireActivity())){
                if (!Utils.checkGpsLocation(requireActivity())){
                    Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE)
                }else{
                    initDownloadPlannerTemplate()
                }
            }else{
                showGPSDisabledAlertToUser()
            }
        }
        mView.findViewById<RelativeLayout>(R.id.lytABADropped).setOnClickListener {
            mViewType = "Dropped"
            if(Utils.isGPSEnabled(requireActivity())){
                if (!Utils.checkGpsLocation(requireActivity())){
                    Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE)
                }else{
                    initDownloadPlannerTemplate()
                }
            }else{
                showGPSDisabledAlertToUser()
            }
        }
    }

    /**
     * Reloads the groups whenever a result code of 100 comes back. The request code is not
     * checked, so any screen started from here that returns 100 triggers the reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100){
            initApiLocal()
        }
    }

    /**
     * Listens for the sync service's status broadcast. On Status "1" it hides the dialog opened by
     * syncSaleRouteDate and navigates according to mViewType; other status values are ignored. The
     * intent!! throws if a null intent arrives.
     */
    private val bReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent!!.action) {
                InsertSaleRouteOfflineData.ComeFrom.CustomerTab.toString() -> {
                    // Kotlin's equals on a nullable String is null-safe, so a missing Status extra
                    // compares false instead of throwing.
                    if (intent.getStringExtra("Status").equals("1")) {
                        (requireActivity() as BaseActivity).hideProgressDialogWithTitle()
                        clickForNavigation()
                    }
                }
            }
        }
    }

    /**
     * Maps the tile choice to the leadStatus extra: OnBoard gives "1", Lead "0" and Dropped "2".
     * Any other value, including the initial empty string, starts nothing.
     */
    private fun clickForNavigation() {
        when (mViewType) {
            "OnBoard" -> {
                val intent = Intent(requireActivity(), NavigationRouteActivity::class.java)
                intent.putExtra("leadStatus", "1")
                startActivity(intent, animBundleFIO())
            }
            "Lead" -> {
                val intent = Intent(requireActivity(), NavigationRouteActivity::class.java)
                intent.putExtra("leadStatus", "0")
                startActivity(intent, animBundleFIO())
            }
            "Dropped" -> {
                val intent = Intent(requireActivity(), NavigationRouteActivity::class.java)
                intent.putExtra("leadStatus", "2")
                startActivity(intent, animBundleFIO())
            }
        }
    }

    /**
     * Rebuilds both lists from the account group table. It then always asks the server for updates
     * through getAccountGroup, whether the table had rows, was empty, or returned a null cursor.
     */
    private fun initApiLocal(){
        mDataDirect.clear()
        mDataInDirect.clear()
        try {
            // Column 0 is never read. Columns 1 to 11 are read in order into the locals below.
            val mCursor = mSqlite.getAccountGroup()
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        val mSr = mCursor.getString(1)
                        val mDropCount = mCursor.getString(2)
                        val mGroupName = mCursor.getString(3)
                        val mGroupType = mCursor.getString(4)
                        val mType = mCursor.getString(5)
                        val mDeliveryRouteCount = mCursor.getString(6)
                        val mSaleRouteCount = mCursor.getString(7)
                        val mWithSaleArea = mCursor.getString(8)
                        val mLeadCount = mCursor.getString(9)
                        val mAllocationName = mCursor.getString(10)
                        val mOnboardedCount = mCursor.getString(11)
                        // Arguments are positional and in a different order from the cursor reads
                        // above. They must follow ObjLst's constructor parameter order, not the
                        // column order.
                        val lst = ObjLst(
                            mDropCount,
                            mGroupName,
                            mGroupType,
                            mType,
                            mWithSaleArea,
                            mLeadCount,
                            mOnboardedCount,
                            mDeliveryRouteCount,
                            mSaleRouteCount,
                            mSr,
                            mAllocationName
                        )
                        // For example, a row with groupType "1" goes to mDataInDirect and is
                        // shown, and a row with "0" goes to mDataDirect. Any other value, such as
                        // "" or "2", is left out of both lists.
                        if (mGroupType == "0") {
                            mDataDirect.add(lst)
                        } else if (mGroupType == "1") {
                            mDataInDirect.add(lst)
                        }
                    } while (mCursor.moveToNext())
                    mCursor.close()
                    // Local rows are bound right after the server request is issued. For an empty
                    // or null cursor, nothing is bound until a server reply arrives with at least
                    // one row.
                    getAccountGroup()
                    setInDirectList(mDataInDirect)
                } else {
                    mCursor.close()
                    getAccountGroup()
                }
            } else {
                getAccountGroup()
            }
        } catch (e: Exception) {
            // Any exception, including one thrown inside getAccountGroup, is only printed. The
            // lists may be left partly filled.
            e.printStackTrace()
        }
    }

    /**
     * Needs mUser to be set and appApiuserLst to have a non-null first entry, or it throws. The
     * response observer is bound to the view lifecycle.
     */
    private fun getAccountGroup(){
        val mtokenKey  = mUser.tokenKey
        val userId = mUser.appApiuserLst[0]!!.userID
        val mAccountGroupResponse= mViewModel.getAccountGroup(mtokenKey, userId)
        if (mAccountGroupResponse != null) {
            // A reply with hasErrors true changes nothing: no sync date is saved, nothing is
            // deleted or inserted, and the list is not rebound.
            mAccountGroupResponse.observe(viewLifecycleOwner, Observer { response ->
                if (!response.hasErrors) {
                    // An empty or null lastSyncDate leaves the stored date unchanged.
                    if (response.response.lastSyncDate != null && response.response.lastSyncDate != ""){
                        AppPreference.setAccountGroupRouteLastSync(requireActivity(),response.response.lastSyncDate)
                    }
                    if (response.response.objDelLst != null && response.response.objDelLst.size>0){
                        // Deletions touch only the SQLite table. Rows already in the in-memory
                        // lists stay there until the next initApiLocal.
                        for (delData in response.response.objDelLst){
                            mSqlite.deleteAccountGroupByID(delData.groupSr)
                        }
                    }
                    // Server rows replace any row with the same sr already in the lists from
                    // initApiLocal. They are sorted by groupType before the nulls below are
                    // replaced, so a row with a null groupType goes into neither list but is still
                    // stored.
                    if (response.response != null && response.response.objLst.size > 0) {
                        for (data in response.response.objLst) {
                            // For example, if mDataInDirect holds sr "7" and the server sends sr
                            // "7" with groupType "0", both removals run and the row moves into
                            // mDataDirect.
                            mDataDirect.removeAll { it.sr == data.sr }
                            mDataInDirect.removeAll { it.sr == data.sr }
                            if (data.groupType == "0") {
                                mDataDirect.add(data)
                            } else if (data.groupType == "1") {
                                mDataInDirect.add(data)
                            }
                            // Nulls become empty strings so insertAccountGroup receives no null
                            // values. This changes the same server object that was just added to a
                            // list.
                            if (data.sr == null) {
                                data.sr = ""
                            }
                            if (data.dropCount == null) {
                                data.dropCount = ""
                            }
                            if (data.groupName == null) {
                                data.groupName = ""
                            }
                            if (data.groupType == null) {
                                data.groupType = ""
                            }
                            if (data.type == null) {
                                data.type = ""
                            }
                            if (data.deliveryRouteCount == null) {
                                data.deliveryRouteCount = ""
                            }
                            if (data.saleRouteCount == null) {
                                data.saleRouteCount = ""
                            }
                            if (data.withSaleArea == null) {
                                data.withSaleArea = ""
                            }
                            if (data.leadCount == null) {
                                data.leadCount = ""
                            }
                            if (data.allocationName == null) {
                                data.allocationName = ""
                            }
                            if (data.onboardedCount == null) {
                                data.onboardedCount = ""
                            }

                            // Each server row is written to the local table, so later initApiLocal
                            // calls can show it before any reply.
                            mSqlite.insertAccountGroup(
                                data.sr,
                                data.dropCount,
                                data.groupName,
                                data.groupType,
                                data.type,
                                data.deliveryRouteCount,
                                data.saleRouteCount,
                                data.withSaleArea,
                                data.leadCount,
                                data.allocationName,
                                data.onboardedCount
                            )
                        }
                        // Rebinds only when objLst has rows. A reply that carries only deletions
                        // leaves the current list on screen.
                        setInDirectList(mDataInDirect)
                    }
                }
            })
        }
    }

    /**
     * Builds a new layout manager and adapter on each call. The adapter receives mList itself, so
     * pos indexes the same list the adapter shows. A row tap opens LeadsHomeListActivity for that
     * group after the same GPS and permission gate used by the tiles.
     */
    private fun setInDirectList(mList : ArrayList<ObjLst>){
        mView.findViewById<RecyclerView>(R.id.rvInDirectList).layoutManager = LinearLayoutManager(requireActivity())
        val mAdapter = DynamicGroupNamAdapter(mList)
        mAdapter.setOnClickItem(object : DynamicGroupNamAdapter.OnClick {
            override fun onClick(type: String, pos: Int) {
                when {
                    type.equals("OnBoard",true) -> {
                        if(Utils.isGPSEnabled(requireActivity())) {
                            if (!Utils.checkGpsLocation(requireActivity())){
                                Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE_OnBoardedC)
                            }else {
                                // mDeliveryRoute "0" and GroupTypeT "InDirect" are fixed for every
                                // row, matching the list this method is called with. Request code
                                // 100 is paired with the resultCode test in onActivityResult.
                                val mIntent = Intent(requireActivity(), LeadsHomeListActivity::class.java)
                                mIntent.putExtra("viewType", ViewType.ChannelOnBoard.toString())
                                mIntent.putExtra("mDeliveryRoute", "0")
                                // sr, type, groupName, groupType and withSaleArea come from the
                                // row at pos. The strings may be empty after the null replacement
                                // in getAccountGroup.
                                mIntent.putExtra("groupTBSr", mList[pos].sr)
                                mIntent.putExtra("groupType", mList[pos].type)
                                mIntent.putExtra("groupName", mList[pos].groupName)
                                mIntent.putExtra("GroupType", mList[pos].groupType)
                                mIntent.putExtra("accountStatus", "0")
                                mIntent.putExtra("withSaleArea", mList[pos].withSaleArea)
                                mIntent.putExtra("GroupTypeT", "InDirect")
                                startActivityForResult(mIntent,100,animBundleFIO())
                            }
                        } else {
                            showGPSDisabledAlertToUser()
                        }
                    }
                    type.equals("Lead",true) -> {
                        if(Utils.isGPSEnabled(requireActivity())) {
                            if (!Utils.checkGpsLocation(requireActivity())){
                                Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE_LEADC)
                            }else {
                                val mIntent = Intent(requireActivity(), LeadsHomeListActivity::class.java)
                                mIntent.putExtra("viewType", ViewType.ChannelLead.toString())
                                mIntent.putExtra("mDeliveryRoute", "0")
                                mIntent.putExtra("groupTBSr", mList[pos].sr)
                                mIntent.putExtra("groupType", mList[pos].type)
                                mIntent.putExtra("groupName", mList[pos].groupName)
                                mIntent.putExtra("GroupType", mList[pos].groupType)
                                mIntent.putExtra("accountStatus", "0")
                                mIntent.putExtra("withSaleArea", mList[pos].withSaleArea)
                                mIntent.putExtra("GroupTypeT", "InDirect")
                                startActivityForResult(mIntent,100,animBundleFIO())
                            }
                        }else {
                            showGPSDisabledAlertToUser()
                        }
                    }
                    type.equals("Dropped",true) -> {
                        if(Utils.isGPSEnabled(requireActivity())) {
                            if (!Utils.checkGpsLocation(requireActivity())){
                                Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE_LEADC)
                            }else {
                                val mIntent = Intent(requireActivity(), LeadsHomeListActivity::class.java)
                                mIntent.putExtra("viewType", ViewType.DropLead.toString())
                                mIntent.putExtra("mDeliveryRoute", "0")
                                mIntent.putExtra("groupTBSr", mList[pos].sr)
                                mIntent.putExtra("groupType", mList[pos].type)
                                mIntent.putExtra("groupName", mList[pos].groupName)
                                mIntent.putExtra("GroupType", mList[pos].groupType)
                                // Dropped is the only row action that sends accountStatus "2".
                                // OnBoard and Lead both send "0" and differ only in viewType.
                                mIntent.putExtra("accountStatus", "2")
                                mIntent.putExtra("withSaleArea", mList[pos].withSaleArea)
                                mIntent.putExtra("GroupTypeT", "InDirect")
                                startActivityForResult(mIntent,100,animBundleFIO())
                            }
                        }else {
                            showGPSDisabledAlertToUser()
                        }
                    }
                }
            }
        })
        mView.findViewById<RecyclerView>(R.id.rvInDirectList).adapter = mAdapter
    }

    //Api call for Download Planner Template
    private fun initDownloadPlannerTemplate(){
        // Takes the user record once. The observer removes itself on its first emission, so later
        // changes to the record do not start another template download.
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(viewLifecycleOwner, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(users: ApiResponseModels.Response) {
            mUserDetailDB.removeObserver(this)
            val mResponse = mViewModelT.getPincodePlannerArea(
                users.tokenKey,
                users.appApiuserLst[0]!!.partyAcTBSr,
                AppPreference.getTemplateLastSyncDate(requireActivity())
            )
            if (mResponse != null) {
                // Observed with the activity as lifecycle owner, so this observer stays attached
                // for the activity's lifetime rather than the view's.
                mResponse.observe(requireActivity(), Observer { response ->
                    val gson = Gson()
                    val json = gson.toJson(response)
                    // The whole reply is serialised to JSON only for logging.
                    AppLog.printLog("Response", json)
                    // With hasErrors true the flow stops here: no sync service starts, no dialog
                    // appears, and no navigation follows.
                    if (!response.hasErrors) {
                        if (response.response.lastSyncDate != null) {
                            AppPreference.setTemplateLastSyncDate(requireActivity(),response.response.lastSyncDate)
                        }
                        // For example, totalRecords "12" writes the templates, while null, "" or
                        // "0" skips writing. In every case without errors, syncSaleRouteDate still
                        // runs.
                        if (response.response.totalRecords != null && response.response.totalRecords != "" && response.response.totalRecords != "0") {
                            try {

                                mSqlite.deletePlannerTemplate
                                for (mCountry in response.response.objCountryPlannerTemplate){
                                    AppLog.printLog("Sr : " + mCountry.allocationName)
                                    // Null text fields become empty strings before insertion.
                                    // isDisable is passed unchanged, while the other flags are
                                    // converted with toString.
                                    if (mCountry.textValue == null) {
                                        mCountry.textValue = ""
                                    }
                                    if (mCountry.textValueSr == null) {
                                        mCountry.textValueSr = ""
                                    }
                                    if (mCountry.id == null) {
                                        mCountry.id = ""
                                    }
                                    if (mCountry.erpId == null) {
                                        mCountry.erpId = ""
                                    }
                                    // Country rows are stored with a final argument of "1", and
                                    // area rows below with "2".
                                    mSqlite.insertPlannerTemplate(mCountry.allocationName, mCountry.fieldType, mCountry.sr, mCountry.textValue, mCountry.textValueSr,
                                        mCountry.isDisable, mCountry.isOpen.toString(), mCountry.isON.toString(), mCountry.isDropDown.toString(), mCountry.id, mCountry.allocationCode,
                                        mCountry.allocationLevel, mCountry.erpId, mCountry.isCompulsory.toString(), "1")
                                }
                                for (mArea in response.response.objAreaPlannerTemplate){
                                    if (mArea.textValue == null) {
                                        mArea.textValue = ""
                                    }
                                    if (mArea.textValueSr == null) {
                                        mArea.textValueSr = ""
                                    }
                                    if (mArea.id == null) {
                                        mArea.id = ""
                                    }
                                    if (mArea.erpId == null) {
                                        mArea.erpId = ""
                                    }
                                    mSqlite.insertPlannerTemplate(mArea.allocationName, mArea.fieldType, mArea.sr, mArea.textValue, mArea.textValueSr,
                                        mArea.isDisable, mArea.isOpen.toString(), mArea.isON.toString(), mArea.isDropDown.toString(), mArea.id, mArea.allocationCode,
                                        mArea.allocationLevel, mArea.erpId, mArea.isCompulsory.toString(), "2")
                                }
                            } catch (e: Exception) {
                                // An exception stops the inserts partway and is only printed. The
                                // sync below still runs.
                                e.printStackTrace()
                            }
                        }
                        // Runs after the template step whether or not any rows were written.
                        syncSaleRouteDate()
                    }
                })
            }
            }
        })
    }

    /**
     * Shows a progress dialog that only bReceiver hides, on Status "1". It then starts the sync
     * service with the same ComeFrom value that bReceiver's filter uses, along with the token and
     * partyAcTBSr of the first user entry.
     */
    private fun syncSaleRouteDate() {
        (requireActivity() as BaseActivity).showProgressDialogWithTitle("Please Wait...", "We are syncing areas assigned to you")
        val intent = Intent(requireActivity(), InsertSaleRouteOfflineData::class.java)
        intent.putExtra("comeFrom", InsertSaleRouteOfflineData.ComeFrom.CustomerTab.toString())
        intent.putExtra("authToken", mUser.tokenKey)
        intent.putExtra("userID", mUser.appApiuserLst[0]!!.partyAcTBSr)
        intent.putExtra("erpId", mUser.appApiuserLst[0]!!.partyAcTBSr)
        requireActivity().startService(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView, so the receiver is removed when the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(bReceiver)
    }
}

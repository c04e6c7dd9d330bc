/*
 * Collects a new lead's business, contact and address details, building the address from a planner
 * of country and area levels kept in the shared CountryPlannerData and AreaPlannerData lists. On
 * create it starts the InsertSaleRouteOfflineData service and waits for its local broadcast.
 * Status "1" loads the planner templates from SQLite, or fetches them through the view model and
 * stores them when the table is empty. A pincode, typed or picked, is resolved online through
 * AddMerchantViewModel or offline through AsSqlLite queries, and the result fills the planner
 * rows, the three location labels and mPincodeModel. Drop-down rows are then picked one level at a
 * time, each search scoped under the level above. goToNextStep validates the form, flattens both
 * planners into ObjAreaPlannerForLocation entries, sends them with the form fields to
 * addMerchantDetails, and finishes with result 111 after a success dialog.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.GetPlannerLocationAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertSaleRouteOfflineData
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.SyncClass.AreaPlannerData
import com.quamenix.retailer.SyncClass.CountryPlannerData
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

/**
 * Keeps all form state in mutable fields. They are filled from the launch extras, picker results
 * and pincode lookups, and goToNextStep reads them together when it builds the add request.
 */
class AddChannelDetailActivity : BaseActivity() {
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    /**
     * countryCode and mobile come from the extras. They are shown joined in txtNumber and sent
     * unchanged as the contact mobile code and number.
     */
    var countryCode = ""
    var mobile = ""
    /**
     * Coordinates and accuracy are copied from the extras as strings and passed through untouched
     * to addMerchantDetails.
     */
    var mLat = ""
    var mLong = ""
    var mAccuracy = ""
    lateinit var mAdapter: GetPlannerLocationAdapter
    /**
     * Starts as groupTBSr from the extras and is replaced when result 101 returns a picked group.
     * It is sent as the group sr of the new lead.
     */
    var mBusinessGroupSr: String = ""
    /**
     * Set by result 102 and reset to "" by result 103. It is sent as the delivery route sr, so it
     * stays "" when no route was picked.
     */
    var mDeliveryRouteTBSr: String = ""
    /**
     * "0" until onCreate copies the extra. A non-blank saved division preference then overrides
     * it, and result 121 can replace it again.
     */
    var divisionSr = "0"
    var divisionName = ""
    var branchPartyAcTBSr: String = "0"
    var mGroupType = ""
    /**
     * Not reassigned anywhere in this class, so "0" is what addMerchantDetails receives.
     */
    var empERPID = "0"
    var groupTBSr = ""
    var groupName = ""
    /**
     * Only the value "InDirect" shows the indirect layout, pulls the planner templates and lets
     * goToNextStep build and send the request.
     */
    var GroupNameType = ""
    /**
     * "FromSaleRoute" enables the business group picker, prefills the pin code field and makes
     * getLocalPlannerTemplate resolve that pin after the templates load.
     */
    var viewType = ""
    var pincode = ""

    /**
     * Assigned only by initPinCodeSearch and initPinCodeSearchLocal. The drop-down click handler
     * checks isInitialized first. goToNextStep reads it only after the three location labels are
     * non-blank, and in this class those labels are filled only together with this model.
     */
    lateinit var mPincodeModel: ApiResponseModels.PincodeDataResponse.Response
    /**
     * Online it holds the picked pincode sr or the sr from the pincode search API; offline it is
     * overwritten with the local sale-route sr. Its value at the time a model is built becomes
     * mPincodeModel's second field.
     */
    var pincodeSr = "0"
    lateinit var mSqlLite: AsSqlLite
    /**
     * The sale-route area number of the offline pincode match. Offline, it scopes the picker
     * search for a drop-down row that sits under a non-drop-down row. It is set to "" whenever a
     * lookup fails or a typed pin is too short.
     */
    var pincodeOfflineSr = "0"
    /**
     * Sent as the final argument of addMerchantDetails; onCreate sets it to "0.0".
     */
    var mDistance = "0"
    /**
     * The allocationLevel of the area template row whose isDisable is "2". It stays "" until
     * templates are inserted or loaded. It is the key for the offline pincode lookup and is passed
     * on to PickSalePincode.
     */
    var allocationLevelSaleRoute = ""
    /**
     * The parent area number of the current offline match. Result 109 or initPincodeValueLocal
     * sets it, and initPinCodeSearchLocal moves it upward as it resolves each level.
     */
    var UnderAreaNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_channel_detail)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Add Account (Sale Route)"
        mSqlLite = AsSqlLite(this)
        // Each !! throws NullPointerException when the extra is missing, so the caller must supply
        // every one of these keys.
        viewType = intent.getStringExtra("viewType")!!
        groupTBSr = intent.getStringExtra("groupTBSr")!!
        groupName = intent.getStringExtra("groupName")!!
        mGroupType = intent.getStringExtra("groupType")!!
        GroupNameType = intent.getStringExtra("GroupNameType")!!
        mBusinessGroupSr = groupTBSr
        divisionName = intent.getStringExtra("divisionName")!!
        divisionSr = intent.getStringExtra("divisionSr")!!
        countryCode = intent.getStringExtra("countryCode")!!
        mobile = intent.getStringExtra("mobile")!!
        mLat = intent.getStringExtra("mLat")!!
        mLong = intent.getStringExtra("mLong")!!
        mAccuracy = intent.getStringExtra("mAccuracy")!!
        mDistance = "0.0"

        // Both view models come straight from the factory rather than from a ViewModelStore, so
        // each new activity instance, including one recreated after rotation, gets fresh
        // instances.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java
        )
        mViewModel.init(this)

        // A non-blank saved division name takes precedence over the one in the extras. The sr on
        // the next check follows the same rule.
        if (!AppPreference.getDivisionName(this).isBlank()) {
            findViewById<TextInputEditText>(R.id.edtDivisionName).setText(
                AppPreference.getDivisionName(
                    this
                )
            )
            divisionName = AppPreference.getDivisionName(this)
        }

        if (!AppPreference.getDivisionSr(this).isBlank()) {
            divisionSr = AppPreference.getDivisionSr(this)
        }
        // The pin code field is prefilled from divisionSr. That text is only looked up once
        // getLocalPlannerTemplate has loaded the planner rows.
        if (viewType == "FromSaleRoute") {
            pincode = divisionSr
            findViewById<TextInputEditText>(R.id.edtPinCode).setText("" + pincode)
            findViewById<TextInputLayout>(R.id.groupNameBusinessLayout).endIconDrawable =
                resources.getDrawable(R.drawable.ic_down_arrow_24)
        }
        // The indirect layout shows the passed group name. It also requests the planner templates
        // from the server so that SQLite holds them.
        if (GroupNameType == "InDirect") {
            findViewById<TextInputEditText>(R.id.edtBusinessNameNew).setText(groupName)
            findViewById<LinearLayout>(R.id.lnrDirect).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnrInDirect).visibility = View.VISIBLE
            initPinCodePlannerSearch("", "")
        }
        findViewById<TextInputEditText>(R.id.edtDivisionName).setText(divisionName)

        // A pin of 6 or more characters is looked up: "560017" goes to SQLite when offline and to
        // initBusinessGroupApi otherwise. A 5-character "56001" instead clears pincodeOfflineSr,
        // shows a popup and wipes the planner values and labels.
        findViewById<TextInputLayout>(R.id.edtpincodeinputlay).setEndIconOnClickListener {
            hideKeyboard()
            val pinText = findViewById<TextInputEditText>(R.id.edtPinCode).text.toString()
            if (pinText.isNullOrBlank()) {
                showToast("Please Enter Pin code number")
            } else {
                if (pinText.length > 5) {
                    if (AppPreference.isOffline(this)) {
                        initPincodeValueLocal(pinText.trim())
                    } else {
                        initBusinessGroupApi(pinText.trim())
                    }
                } else {
                    pincodeOfflineSr = ""
                    showSuccessPopup("Minimum 6 digit required!")
                    clearAdapterValues()
                }
            }
        }
        // The group picker opens only when viewType is "FromSaleRoute". Its answer comes back
        // through branch 101 of onActivityResult.
        findViewById<TextInputEditText>(R.id.edtBusinessNameNew).setOnClickListener {
            if (viewType.equals("FromSaleRoute", true)) {
                val intent = Intent(this, PickBusinessGroupActivity::class.java)
                intent.putExtra("type", "2")
                intent.putExtra("viewType", ViewType.Leads.toString())
                startActivityForResult(intent, 101, animBundleFIO())
            }
        }
        // The receiver is registered before the user-detail observer below can start the service,
        // so the service's first status broadcast is not missed.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                bReceiver, IntentFilter(
                    InsertSaleRouteOfflineData.ComeFrom.AddLead.toString()
                )
            )
        // Every emission of the user record shows the sync dialog and starts the sync service
        // again. The receiver hides the dialog when status "1" arrives.
        mUDModel.getMUserDetailDB()!!.observe(this, {
            showProgressDialogWithTitle("Please Wait...", "We are syncing areas assigned to you")
            val mIntent = Intent(this, InsertSaleRouteOfflineData::class.java)
            mIntent.putExtra(
                "comeFrom",
                InsertSaleRouteOfflineData.ComeFrom.AddLead.toString()
            )
            // The service receives the token, and the user's partyAcTBSr under both the userID and
            // erpId keys.
            mIntent.putExtra("authToken", it.tokenKey)
            mIntent.putExtra(
                "userID",
                it.appApiuserLst[0]!!.partyAcTBSr
            )
            mIntent.putExtra(
                "erpId",
                it.appApiuserLst[0]!!.partyAcTBSr
            )
            startService(mIntent)
        })
        // For example, countryCode "91" and mobile "9876543210" display as "+91-9876543210".
        findViewById<TextInputEditText>(R.id.txtNumber).setText("+" + countryCode + "-" + mobile)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here drops LocalBroadcastManager's reference to this receiver, which
        // otherwise would keep calling into the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiver)
    }

    /**
     * Listens for the sync service's AddLead broadcasts. Status "1" means the sync finished, so
     * the dialog is hidden and the planner is loaded from SQLite. Status "2" swaps in a fresh copy
     * of the same progress dialog. A null or other status does nothing, because equals on a null
     * String? returns false.
     */
    private val bReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == InsertSaleRouteOfflineData.ComeFrom.AddLead.toString()) {
                val value = intent.getStringExtra("Status")
                if (value.equals("1")) {
                    hideProgressDialogWithTitle()
                    getLocalPlannerTemplate()
                } else if (value.equals("2")) {
                    AppLog.printLog("Inserting_Start")
                    hideProgressDialogWithTitle()
                    showProgressDialogWithTitle(
                        "Please Wait...",
                        "We are syncing areas assigned to you"
                    )
                }
            }
        }
    }

    /**
     * Opens the delivery route picker with PartyAcTBSr "0". Branch 102 stores the chosen route.
     */
    fun clickSelectDeliveryRoute(view: View) {
        val mIntent = Intent(this, PickDeliveryRouteActivity::class.java)
        mIntent.putExtra("PartyAcTBSr", "0")
        startActivityForResult(mIntent, 102, animBundleFIO())
    }

    fun clickSelectHoBo(view: View) {
    }

    fun clickSelectEmp(view: View) {
        val mIntent = Intent(this, PickEmployeeActivity::class.java)
        startActivityForResult(mIntent, 104, animBundleFIO())

    }

    fun clickSelectBusinessGroup(view: View) {

    }


    /**
     * The branch is chosen by resultCode, not requestCode, so each picker screen must return its
     * own code (101, 102, 103, 109, 111, 115 or 121) as its result. The data!! in each branch
     * throws if the result carries no Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            101 -> {

                // A missing "status" extra compares as not equal to "Done", so the branch leaves
                // the current values unchanged.
                if (data!!.getStringExtra("status").equals("Done", true)) {
                    val mBusineesgGroup = data.getStringExtra("mBusinessGroupSr")!!
                    mBusinessGroupSr = mBusineesgGroup
                    val mGroupTypes = data.getStringExtra("mGroupType")!!
                    mGroupType = mGroupTypes
                    val mGroupName = data.getStringExtra("mGroupName")
                    findViewById<TextInputEditText>(R.id.edtBusinessNameNew).setText(mGroupName)
                }
            }
            102 -> {

                if (data!!.getStringExtra("status").equals("Done", true)) {
                    val mDeliveryRoute = data.getStringExtra("mDeliveryRouteTBSr")!!
                    mDeliveryRouteTBSr = mDeliveryRoute
                }
            }
            // Choosing a branch resets the delivery route, so a route picked before the branch
            // changed is not sent.
            103 -> {

                if (data!!.getStringExtra("status").equals("Done", true)) {
                    val mBranchTBSr = data.getStringExtra("underBranchErpID")!!
                    branchPartyAcTBSr = mBranchTBSr
                    mDeliveryRouteTBSr = ""
                }
            }

            // Result from PickSalePincode. Every extra read with !! must be present, or the branch
            // throws.
            109 -> {
                val mPincode = data!!.getStringExtra("Pincode")!!
                val mPincodeSr = data.getStringExtra("PincodeSr")!!
                pincodeSr = mPincodeSr
                UnderAreaNo = data.getStringExtra("UnderAreaNo")!!

                pincodeOfflineSr = data.getStringExtra("SaleRouteAreaNo")!!

                AppLog.printLog("PickPincodeData", "$UnderAreaNo $pincodeOfflineSr")
                // Offline, the sale-route area number becomes the pincode sr and the levels are
                // resolved from SQLite. Online, the picked pincode text is sent to the
                // planner-details API. Both paths first wipe the old planner values.
                if (AppPreference.isOffline(this)) {
                    pincodeSr = pincodeOfflineSr
                    clearAdapterValues()
                    findViewById<TextInputEditText>(R.id.edtPinCode).setText("" + mPincode)
                    initPinCodeSearchLocal(pincodeOfflineSr)
                } else {
                    clearAdapterValues()
                    findViewById<TextInputEditText>(R.id.edtPinCode).setText("" + mPincode)
                    initPinCodeSearch(findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim())
                }
            }
            // The 111 result from a child screen is passed on to this activity's caller, and this
            // screen closes.
            111 -> {
                setResult(111)
                finish()
            }

            // Result from GetAllLocationAreaActivity. posValue is the row index this screen sent
            // out; a non-numeric value throws NumberFormatException. The picked id is stored as
            // both the row's sr value and its erpId, and then every lower drop-down is emptied.
            115 -> {
                val mTitle = data!!.getStringExtra("SelectValue")!!
                val mSelectedID = data.getStringExtra("SelectValueSr")!!
                val mPos = data.getStringExtra("posValue")!!
                val mModel = AreaPlannerData.getArrayItem(mPos.toInt())
                mModel.textValue = mTitle
                val mModelSr = AreaPlannerData.getArrayItem(mPos.toInt())
                mModelSr.textValueSr = mSelectedID
                val mModelSrs = AreaPlannerData.getArrayItem(mPos.toInt())
                mModelSrs.erpId = mSelectedID

                clearDownToSelectDropDown(mPos.toInt())
            }
            // Division picked in PickDivisionActivity. The name, the sr and the visible field are
            // updated together.
            121 -> {
                if (data!!.getStringExtra("status").equals("Done", true)) {
                    val mDivName = data.getStringExtra("mDivName")!!
                    divisionName = mDivName
                    val mDivSr = data.getStringExtra("mDivSr")!!
                    divisionSr = mDivSr
                    findViewById<TextInputEditText>(R.id.edtDivisionName).setText(divisionName)
                }
            }
        }
    }

    /**
     * Empties the value and sr of every drop-down row below pos, keeping erpId. For example, with
     * 4 rows and pos 1, rows 2 and 3 are cleared if they are drop-downs. This forces the user to
     * re-pick levels that depended on the changed one. mAdapter must already exist, or the
     * lateinit access throws.
     */
    private fun clearDownToSelectDropDown(pos: Int) {
        if (pos < AreaPlannerData.getArrayList()!!.size) {
            for (i in pos + 1 until AreaPlannerData.getArrayList()!!.size) {
                if (AreaPlannerData.getArrayItem(i).isDropDown) {
                    val mModel = AreaPlannerData.getArrayItem(i)
                    mModel.textValue = ""
                    val mModelSr = AreaPlannerData.getArrayItem(i)
                    mModelSr.textValueSr = ""
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Always runs the online search, even in offline mode. Input shorter than 6 characters is
     * ignored without a message.
     */
    fun clickToSearch(view: View) {
        if (findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().isNullOrBlank()) {
            showToast("Please Enter Pin code number")
        } else {
            if (findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().length > 5) {
                initBusinessGroupApi(findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim())
            }
        }
    }

    /**
     * Passes the sale-route level to the pincode picker; the level is "" until the templates have
     * been processed. Branch 109 handles the result.
     */
    fun goToViewPincode(view: View) {
        val mIntent = Intent(this, PickSalePincode::class.java)
        mIntent.putExtra("allocationLevelSaleRoute", allocationLevelSaleRoute)
        startActivityForResult(mIntent, 109, animBundleFIO())
    }

    /**
     * The division picker opens without the animation bundle; its result lands in branch 121.
     */
    fun clickPickDivision(view: View) {
        startActivityForResult(Intent(this, PickDivisionActivity::class.java), 121)
    }

    /**
     * Replaces the contents of AreaPlannerData with mList and attaches a new adapter and click
     * listener each time it is called. Drop-down clicks open GetAllLocationAreaActivity scoped
     * under the row above.
     */
    private fun initLocationView(mList: ArrayList<ApiResponseModels.GetPincodePlannerResponse.Response.Allocations>) {
        findViewById<RecyclerView>(R.id.rvLocationArea).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvLocationArea).layoutManager =
            LinearLayoutManager(this)
        AreaPlannerData.clearArrayList()
        AreaPlannerData.addArrayList(mList)
        mAdapter = GetPlannerLocationAdapter()
        findViewById<RecyclerView>(R.id.rvLocationArea).adapter = mAdapter
        mAdapter.setOnClick1(object : GetPlannerLocationAdapter.OnClickItem {

            override fun onClick(pos: Int, type: String) {
                AppLog.printLog("$type $pos")
                // Only "DropDown" clicks are handled. Nothing happens before a pincode has been
                // resolved into mPincodeModel, and a click on row 0 does nothing because there is
                // no level above it.
                if (type == "DropDown") {
                    if (this@AddChannelDetailActivity::mPincodeModel.isInitialized) {
                        if (pos >= 1) {

                            // When the row above has a value, the picker opens scoped under it.
                            // Example rows: [Pincode, Area (drop-down), Street (drop-down)].
                            // Clicking Area at pos 1 uses the pincode sr, because Pincode is not a
                            // drop-down; clicking Street at pos 2 uses Area's textValueSr.
                            if (AreaPlannerData.getArrayItem(pos - 1).textValue != null && AreaPlannerData.getArrayItem(pos - 1).textValue != "") {
                                if (this@AddChannelDetailActivity::mPincodeModel.isInitialized) {
                                    val mIntent = Intent(
                                        this@AddChannelDetailActivity,
                                        GetAllLocationAreaActivity::class.java
                                    )

                                    if (AreaPlannerData.getArrayItem(pos - 1).isDropDown) {
                                        mIntent.putExtra(
                                            "searchUnderAreaId",
                                            AreaPlannerData.getArrayItem(pos - 1).textValueSr
                                        )
                                    } else {
                                        // When the row above is not a drop-down, the scope is the
                                        // pincode sr. Offline uses pincodeOfflineSr and online
                                        // uses mPincodeModel.pinCodeSr.
                                        if (AppPreference.isOffline(this@AddChannelDetailActivity)) {
                                            mIntent.putExtra(
                                                "searchUnderAreaId",
                                                pincodeOfflineSr
                                            )
                                        } else {
                                            mIntent.putExtra(
                                                "searchUnderAreaId",
                                                mPincodeModel.pinCodeSr
                                            )
                                        }


                                    }


                                    // posValue comes back with result 115 so that the chosen value
                                    // lands on the clicked row. The level, title and template sr
                                    // tell the picker what to list.
                                    mIntent.putExtra("posValue", pos.toString())
                                    mIntent.putExtra(
                                        "areaLevelId", AreaPlannerData.getArrayItem(
                                            pos
                                        ).allocationLevel
                                    )
                                    mIntent.putExtra(
                                        "postTitle",
                                        AreaPlannerData.getArrayItem(pos).allocationName
                                    )
                                    mIntent.putExtra(
                                        "sale_route_template_id",
                                        AreaPlannerData.getArrayItem(pos).sr
                                    )
                                    startActivityForResult(mIntent, 115, animBundleFIO())
                                } else {
                                    showToast("Please Enter Pincode first")
                                }
                            } else {
                                // The row above is empty. If it is a drop-down the user is told to
                                // select it first; otherwise the picker still opens, scoped by the
                                // pincode sr.
                                if (AreaPlannerData.getArrayItem(pos - 1).isDropDown) {
                                    showToast("Please select " + AreaPlannerData.getArrayItem(pos - 1).allocationName)
                                } else {
                                    if (this@AddChannelDetailActivity::mPincodeModel.isInitialized) {
                                        val mIntent = Intent(
                                            this@AddChannelDetailActivity,
                                            GetAllLocationAreaActivity::class.java
                                        )

                                        if (AreaPlannerData.getArrayItem(pos - 1).isDropDown) {
                                            mIntent.putExtra(
                                                "searchUnderAreaId",
                                                AreaPlannerData.getArrayItem(pos - 1).textValueSr
                                            )
                                        } else {

                                            if (AppPreference.isOffline(this@AddChannelDetailActivity)) {
                                                mIntent.putExtra(
                                                    "searchUnderAreaId",
                                                    pincodeOfflineSr
                                                )
                                            } else {
                                                mIntent.putExtra(
                                                    "searchUnderAreaId",
                                                    mPincodeModel.pinCodeSr
                                                )
                                            }

                                        }

                                        mIntent.putExtra("posValue", pos.toString())
                                        mIntent.putExtra(
                                            "areaLevelId", AreaPlannerData.getArrayItem(
                                                pos
                                            ).allocationLevel
                                        )
                                        mIntent.putExtra(
                                            "postTitle",
                                            AreaPlannerData.getArrayItem(pos).allocationName
                                        )
                                        mIntent.putExtra(
                                            "sale_route_template_id",
                                            AreaPlannerData.getArrayItem(pos).sr
                                        )
                                        startActivityForResult(mIntent, 115, animBundleFIO())
                                    } else {
                                        showToast("Please Enter Pincode first")
                                    }
                                }
                            }
                        }
                    } else {
                        showToast("Please Enter Pincode first")
                    }
                }
            }

        })
    }

    /**
     * Empties value and sr of every row and the three labels; erpId is kept. The adapter is
     * notified only once a planner list has been shown. Blank labels make goToNextStep reject
     * the pincode.
     */
    private fun clearAdapterValues() {
        for (item in AreaPlannerData.getArrayList()!!) {
            val mModel = item
            mModel.textValue = ""
            val mModelSr = item
            mModelSr.textValueSr = ""
        }
        findViewById<TextView>(R.id.txtCity).text = ""
        findViewById<TextView>(R.id.txtCountry).text = ""
        findViewById<TextView>(R.id.txtState).text = ""
        if (this::mAdapter.isInitialized) {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Searches the sale-route pincodes for mSearchTxt using the user's token and partyAcTBSr. Only
     * an answer with exactly one area whose areaName equals the typed text goes on to
     * initPinCodeSearch; any other single match, or several matches, leave the values cleared or
     * untouched without a message. No match shows the out-of-route popup.
     */
    private fun initBusinessGroupApi(mSearchTxt: String) {
        mUDModel.getMUserDetailDB()!!.observe(this, {
            mViewModel.getPickSalePincode(
                it.tokenKey,
                "1",
                "30",
                mSearchTxt,
                it.appApiuserLst[0]!!.partyAcTBSr,
                false
            )?.observe(this, { mData ->
                if (!mData.hasErrors) {
                    // Any non-empty list counts as found. A null or empty objLst falls to the
                    // popup branch below.
                    if (mData.response.objLst != null && mData.response.objLst!!.size > 0) {
                        if (mData.response.objLst!!.size == 1) {
                            clearAdapterValues()
                            // The entered text must equal the area name exactly, so extra spaces
                            // inside the text or a different name prevent the lookup.
                            if (mSearchTxt == mData.response.objLst?.get(0)?.areaName) {
                                initPinCodeSearch(mData.response.objLst?.get(0)?.areaName!!)
                                pincodeSr = mData.response.objLst?.get(0)?.sr!!
                            }
                        }
                    } else {
                        showSuccessPopup("The pincode entered is out of your sale route, please contact your admin")
                        clearAdapterValues()
                    }
                } else {
                    showToast(mData.errors)
                }
            })
        })
    }

    /**
     * Fetches planner details for a pincode and writes them into the shared planners. In order, it
     * builds mPincodeModel and the labels, fills the country rows from objParentLst, fills the
     * area rows from objParentLst, and then fills the rows with isDisable "2" from objAllocations
     * in both planners. On an error response it clears everything and shows the message.
     */
    private fun initPinCodeSearch(value: String) {
        mUDModel.getMUserDetailDB()!!.observe(this, {
            mViewModel.getPlannerDetailsFromPincode(
                it.tokenKey,
                value,
                it.appApiuserLst[0]!!.partyAcTBSr,
                "2"
            )?.observe(this, { mData ->
                AppLog.printLog("Response", Gson().toJson(mData))
                if (!mData.hasErrors) {

                    // Country and state names and srs from the response go into the model; the
                    // other fields are fixed "0" or "". pincodeSr is read when this callback runs,
                    // not when the search started.
                    mPincodeModel = ApiResponseModels.PincodeDataResponse.Response(
                        mData.response.pinCodeName + "",
                        pincodeSr,
                        "0", mData.response.countryName + "",
                        mData.response.countrySr + "",
                        "", "0", mData.response.stateName + "",
                        mData.response.stateSr + "",
                        "0"
                    )
                    // These labels being non-blank is what lets goToNextStep pass its "correct
                    // pincode" check.
                    findViewById<TextView>(R.id.txtCountry).text = mData.response.pinCodeName
                    findViewById<TextView>(R.id.txtState).text = mData.response.pinCodeName
                    findViewById<TextView>(R.id.txtCity).text = mData.response.pinCodeName

                    // For each country row, a row whose sr equals the response sr takes the
                    // pincode name and sr. Then the first objParentLst entry whose allocationSr
                    // equals the row's sr overwrites it with that area; break stops at the first
                    // match.
                    if (mData.response.objCountryPlanner!!.objParentLst!!.size > 0) {
                        val mItemCountSize =
                            CountryPlannerData.getCount()
                        if (mItemCountSize > 0) {
                            for (i in 0 until mItemCountSize) {
                                val mArrayItem = CountryPlannerData.getArrayItem(i)
                                if (mArrayItem.sr == mData.response.sr) {
                                    val mTitles = CountryPlannerData.getArrayItem(i)
                                    mTitles.textValue = mData.response.pinCodeName
                                    val mTitlesSr = CountryPlannerData.getArrayItem(i)
                                    mTitlesSr.textValueSr = mData.response.sr
                                    val mTitlesSrs = CountryPlannerData.getArrayItem(i)
                                    mTitlesSrs.erpId = mData.response.sr
                                }
                                if (mData.response.objCountryPlanner!!.objParentLst!!.size > 0) {
                                    for (k in mData.response.objCountryPlanner!!.objParentLst!!.indices) {
                                        if (CountryPlannerData.getArrayItem(i).sr == mData.response.objCountryPlanner!!.objParentLst!![k].allocationSr) {
                                            val mAreaSr = mData.response.objCountryPlanner!!.objParentLst!![k].areaSr
                                            CountryPlannerData.getArrayItem(i).textValueSr =
                                                mAreaSr
                                            val mAreaName = mData.response.objCountryPlanner!!.objParentLst!![k].areaName
                                            CountryPlannerData.getArrayItem(
                                                i
                                            ).textValue = mAreaName
                                            val mErpId = mData.response.objCountryPlanner!!.objParentLst!![k].erpId
                                            CountryPlannerData.getArrayItem(i).erpId = mErpId
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // objParentLst!! throws when the area planner or its parent list is null.
                    // Index i walks objParentLst and k walks AreaPlannerData; the rows are
                    // matched to the pincode sr in a pass of their own.
                    if (mData.response.objAreaPlanner?.objParentLst!!.size > 0) {
                        // Any area row whose sr equals the response sr first takes the pincode
                        // name and sr. The parent-list pass below can still overwrite that row if
                        // an entry names it.
                        if (mData.response.objAreaPlanner!!.objParentLst!!.size > 0) {
                            for (r in 0 until AreaPlannerData.getCount()) {
                                if (AreaPlannerData.getArrayItem(r).sr == mData.response.sr) {
                                    val mTitles = AreaPlannerData.getArrayItem(r)
                                    mTitles.textValue = mData.response.pinCodeName
                                    val mTitlesSr = AreaPlannerData.getArrayItem(r)
                                    mTitlesSr.textValueSr = mData.response.sr
                                    val mTitlesSrs = AreaPlannerData.getArrayItem(r)
                                    mTitlesSrs.erpId = mData.response.sr
                                }
                            }
                            for (i in mData.response.objAreaPlanner!!.objParentLst!!.indices) {
                                if (AreaPlannerData.getCount() > 0) {
                                    for (k in 0 until AreaPlannerData.getCount()) {
                                        // For example, an entry with allocationSr "7" fills the
                                        // area row whose sr is "7" with its areaSr, areaName and
                                        // erpId. An entry that matches no row changes nothing.
                                        if (AreaPlannerData.getArrayItem(k).sr == mData.response.objAreaPlanner!!.objParentLst!![i].allocationSr) {
                                            val mAreaSr = mData.response.objAreaPlanner!!.objParentLst!![i].areaSr
                                            AreaPlannerData.getArrayItem(k).textValueSr =
                                                mAreaSr
                                            val mAreaName = mData.response.objAreaPlanner!!.objParentLst!![i].areaName
                                            AreaPlannerData.getArrayItem(k).textValue = mAreaName
                                            val mErpId = mData.response.objAreaPlanner!!.objParentLst!![i].erpId
                                            AreaPlannerData.getArrayItem(k).erpId = mErpId
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // mAdapter must already be set by initLocationView, or the lateinit access
                        // throws.
                        mAdapter.notifyDataSetChanged()
                    }

                    // Only rows with isDisable "2" are filled from objAllocations, matched by
                    // allocationSr, and the first match wins. objAllocations!! throws if the area
                    // planner or its allocation list is null.
                    if (mData.response.objAreaPlanner?.objAllocations!!.size > 0) {
                        if (AreaPlannerData.getCount() > 0) {
                            for (i in 0 until AreaPlannerData.getCount()) {
                                if (AreaPlannerData.getArrayItem(i).isDisable == "2") {
                                    for (k in mData.response.objAreaPlanner!!.objAllocations!!.indices) {
                                        if (AreaPlannerData.getArrayItem(i).sr == mData.response.objAreaPlanner!!.objAllocations!![k].allocationSr) {
                                            val mAreaName = mData.response.objAreaPlanner!!.objAllocations!![k].areaName
                                            AreaPlannerData.getArrayItem(i).textValue = mAreaName
                                            val mAreaSr = mData.response.objAreaPlanner!!.objAllocations!![k].areaSr
                                            AreaPlannerData.getArrayItem(i).textValueSr =
                                                mAreaSr
                                            val mErpId = mData.response.objAreaPlanner!!.objAllocations!![k].erpId
                                            AreaPlannerData.getArrayItem(i).erpId = mErpId
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The same fill is applied to the country rows with isDisable "2", using the
                    // country planner's allocations.
                    if (mData.response.objCountryPlanner?.objAllocations!!.size > 0) {
                        if (CountryPlannerData.getCount() > 0) {
                            for (i in 0 until CountryPlannerData.getCount()) {
                                if (CountryPlannerData.getArrayItem(i).isDisable == "2") {
                                    for (k in mData.response.objCountryPlanner!!.objAllocations!!.indices) {
                                        if (CountryPlannerData.getArrayItem(i).sr == mData.response.objCountryPlanner!!.objAllocations!![k].allocationSr) {
                                            val mAreaName = mData.response.objCountryPlanner!!.objAllocations!![k].areaName
                                            CountryPlannerData.getArrayItem(
                                                i
                                            ).textValue = mAreaName
                                            val mAreaSr = mData.response.objCountryPlanner!!.objAllocations!![k].areaSr
                                            CountryPlannerData.getArrayItem(i).textValueSr =
                                                mAreaSr
                                            val mErpId = mData.response.objCountryPlanner!!.objAllocations!![k].erpId
                                            CountryPlannerData.getArrayItem(i).erpId = mErpId
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On an error response the planner values and labels are wiped before the
                    // message is shown, so the old pincode's data cannot be submitted.
                    clearAdapterValues()
                    showSuccessPopup(mData.errors)
                }
            })
        })
    }

    /**
     * Requests the planner templates using the stored template sync date, then saves the date the
     * server returns. When records come back, it writes every country template row with type "1"
     * and every area row with type "2" into SQLite. It does not rebuild the on-screen list itself.
     */
    private fun initPinCodePlannerSearch(pincode: String, sr: String) {
        mUDModel.getMUserDetailDB()!!.observe(this, {
            mViewModel.getPincodePlannerArea(
                it.tokenKey,
                it.appApiuserLst[0]!!.partyAcTBSr,
                AppPreference.getTemplateLastSyncDate(this)
            )?.observe(this, { mData ->
                AppLog.printLog("Response", Gson().toJson(mData))
                if (!mData.hasErrors) {
                    // The saved date is what the next call sends as the template sync date.
                    if (mData.response.lastSyncDate != null) {
                        AppPreference.setTemplateLastSyncDate(
                            this,
                            mData.response.lastSyncDate!!
                        )
                    }

                    // totalRecords that is null, "" or "0" means nothing is written to SQLite.
                    if (mData.response.totalRecords != null && mData.response.totalRecords != "" && mData.response.totalRecords != "0") {
                        try {
                            mSqlLite.deletePlannerTemplate

                            // Null text, sr, id and erpId are replaced with "" before the insert,
                            // so the stored row never holds null in those columns.
                            for (item in mData.response.objCountryPlannerTemplate!!) {
                                AppLog.printLog("Sr : ${item.allocationName}")
                                if (item.textValue == null) {
                                    item.textValue = ""
                                }
                                if (item.textValueSr == null) {
                                    item.textValueSr = ""
                                }
                                if (item.id == null) {
                                    item.id = ""
                                }
                                if (item.erpId == null) {
                                    item.erpId = ""
                                }
                                // The arguments must stay in the order getLocalPlannerTemplate
                                // reads as columns 1 to 15. Booleans are stored as "true" or
                                // "false" through toString and are turned back with toBoolean.
                                mSqlLite.insertPlannerTemplate(
                                   item.allocationName,
                                   item.fieldType,
                                   item.sr,
                                   item.textValue,
                                   item.textValueSr,
                                   item.isDisable,
                                   item.isOpen.toString(),
                                   item.isON.toString(),
                                   item.isDropDown.toString(),
                                   item.id,
                                   item.allocationCode,
                                   item.allocationLevel,
                                   item.erpId,
                                   item.isCompulsory.toString(),
                                    "1"
                                )
                            }


                            for (item in mData.response.objAreaPlannerTemplate!!) {
                                if (item.textValue == null) {
                                    item.textValue = ""
                                }
                                if (item.textValueSr == null) {
                                    item.textValueSr = ""
                                }
                                if (item.id == null) {
                                    item.id = ""
                                }
                                if (item.erpId == null) {
                                    item.erpId = ""
                                }
                                mSqlLite.insertPlannerTemplate(
                                    item.allocationName,
                                    item.fieldType,
                                   item.sr,
                                   item.textValue,
                                   item.textValueSr,
                                   item.isDisable,
                                    item.isOpen.toString(),
                                    item.isON.toString(),
                                    item.isDropDown.toString(),
                                   item.id,
                                   item.allocationCode,
                                   item.allocationLevel,
                                   item.erpId,
                                   item.isCompulsory.toString(),
                                    "2"
                                )

                                // The level of the area row whose isDisable is "2" becomes the
                                // offline pincode lookup level. If several rows match, the last
                                // one wins.
                                if (item.isDisable.equals("2")) {
                                    allocationLevelSaleRoute = item.allocationLevel
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception ends the loop. Rows inserted before it stay in the
                            // table, and the rest are skipped.
                            e.printStackTrace()
                        }
                    }
                } else {
                    showToast(mData.errors)
                }
            })
        })

    }

    /**
     * Rebuilds both planners from the stored templates. A null cursor or empty table triggers a
     * server fetch instead. Type "1" rows become the country planner and type "2" rows the area
     * list shown on screen. When viewType is "FromSaleRoute", the prefilled pin is then resolved
     * offline or online.
     */
    private fun getLocalPlannerTemplate() {
        try {
            val query = mSqlLite.getPlannerTemplate("")
            if (query == null) {
                initPinCodePlannerSearch("", "")
                return
            } else {
                if (query.moveToFirst()) {

                    val mCountryArrayList =
                        ArrayList<ApiResponseModels.GetPincodePlannerResponse.Response.Allocations>()
                    val mAreaArrayList =
                        ArrayList<ApiResponseModels.GetPincodePlannerResponse.Response.Allocations>()

                    do {

                        // Column 0 is not read; columns 1 to 15 follow the insert order used in
                        // initPinCodePlannerSearch.
                        val mAllocationName = query.getString(1)
                        val mFieldType = query.getString(2)
                        val mSr = query.getString(3)
                        val mTextValue = query.getString(4)
                        val mTextValueSr = query.getString(5)
                        val mIsDisable = query.getString(6)
                        val mIsOpen = query.getString(7)
                        val mIsOn = query.getString(8)
                        val mIsDropDown = query.getString(9)
                        val mId = query.getString(10)
                        val mAllocationCode = query.getString(11)
                        val mAllocationLevel = query.getString(12)
                        val mErpId = query.getString(13)
                        val mIsCompulsory = query.getString(14)
                        val mTemplateType = query.getString(15)


                        val mModel =
                            ApiResponseModels.GetPincodePlannerResponse.Response.Allocations(
                                mId,
                                mSr,
                                "",
                                mAllocationName,
                                mAllocationCode,
                                mAllocationLevel,
                                mFieldType,
                                mIsCompulsory.toBoolean(),
                                false,
                                mIsDisable,
                                "",
                                mTextValue,
                                mTextValueSr,
                                mIsOpen.toBoolean(),
                                mIsOn.toBoolean(),
                                mIsDropDown.toBoolean(),
                                mErpId
                            )
                        // Template type "1" is the country planner, "2" the area planner
                        if (mTemplateType == "1"){
                            mCountryArrayList.add(mModel)
                        } else if (mTemplateType == "2"){
                            mAreaArrayList.add(mModel)
                            // As on insert, the area row with isDisable "2" sets
                            // allocationLevelSaleRoute; the last such row wins.
                            val mDisable = mIsDisable.equals("2")
                            if (mDisable){
                                allocationLevelSaleRoute = mAllocationLevel
                            }

                            AppLog.printLog("Level : ${allocationLevelSaleRoute}")
                        }
                    } while (query.moveToNext())
                    query.close()

                    // The planner is shown only when both template types are present. With either
                    // list empty, nothing is displayed and no pincode is resolved.
                    if (mCountryArrayList.size > 0 && mAreaArrayList.size > 0) {
                        CountryPlannerData.clearArrayList()
                        CountryPlannerData.addArrayList(mCountryArrayList)
                        initLocationView(mAreaArrayList)
                        if (viewType == "FromSaleRoute") {
                            if (AppPreference.isOffline(this)) {
                                initPincodeValueLocal(findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim())
                            } else {
                                initPinCodeSearch(findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim())
                            }
                        }
                    }
                } else {
                    query.close()
                    initPinCodePlannerSearch("", "")
                    return
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Fills the area rows offline. Each row with isDisable "1" is looked up in SQLite by its level
     * and the current UnderAreaNo. The row named "Pincode" takes the typed pin and the sr s.
     * Finally the labels and a model holding only the pin and pincodeSr are set.
     */
    private fun initPinCodeSearchLocal(s: String) {
        AppLog.printLog("UnderAreaNo : $UnderAreaNo")
        if (AreaPlannerData.getCount() > 0) {
            for (i in 0 until AreaPlannerData.getCount()) {
                if (AreaPlannerData.getArrayItem(i).isDisable.equals("1")) {

                    val mCursor = mSqlLite.getSaleRoutesPlannerAreaValue(
                        AreaPlannerData.getArrayItem(i).allocationLevel,
                        UnderAreaNo
                    )
                    if (mCursor != null && mCursor.moveToFirst()) {
                        do {
                            val mid = mCursor.getString(1)
                            val msr = mCursor.getString(2)
                            val mAreaCode = mCursor.getString(3)
                            val mAreaName = mCursor.getString(4)
                            val mAllocationAreaTBSr = mCursor.getString(5)
                            val mUnderAreaNo = mCursor.getString(6)
                            val mAllocationLevel = mCursor.getString(7)

                            // UnderAreaNo moves to the matched area's parent. A later row with
                            // isDisable "1" is therefore looked up under that parent, so the
                            // result depends on the row order in AreaPlannerData. When the cursor
                            // has several rows, the last one's values are kept.
                            UnderAreaNo = mUnderAreaNo

                            AppLog.printLog("areaName : $mAreaName")
                            AreaPlannerData.getArrayItem(i).textValue = mAreaName
                            AreaPlannerData.getArrayItem(i).textValueSr = msr
                            AreaPlannerData.getArrayItem(i).erpId = msr
                        } while (mCursor.moveToNext())
                    }
                    mCursor?.close()
                }

                // The name match ignores case, so "PINCODE" or "pincode" rows also take the typed
                // pin.
                if (AreaPlannerData.getArrayItem(i).allocationName.equals("Pincode", true)) {
                    AreaPlannerData.getArrayItem(i)
                        .textValue = findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim()
                    AreaPlannerData.getArrayItem(i).textValueSr = s
                    AreaPlannerData.getArrayItem(i).erpId = s
                }
            }
        }
        AppLog.printLog(
            "CountryPlannerData",
            CountryPlannerData.getArrayList()!!
        )
        // All three labels show the pin text so that goToNextStep's location check passes when
        // offline.
        findViewById<TextView>(R.id.txtCountry).text =
            findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim()
        findViewById<TextView>(R.id.txtCity).text =
            findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim()
        findViewById<TextView>(R.id.txtState).text =
            findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim()
        // Only the pin text and pincodeSr are real here; the country, state and other fields are
        // "0" or "".
        mPincodeModel = ApiResponseModels.PincodeDataResponse.Response(
            findViewById<TextInputEditText>(R.id.edtPinCode).text.toString().trim() + "",
            pincodeSr,
            "0", "",
            "0",
            "", "0", "",
            "0",
            "0"
        )
        // Requires initLocationView to have run first, or the lateinit adapter access throws.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Looks up the typed pin at the sale-route level in SQLite. Each matching row sets UnderAreaNo
     * and both pincode srs, then resolves the area rows. No cursor or no rows resets those three
     * values, shows the "not assign" popup and wipes the planner.
     */
    private fun initPincodeValueLocal(pincode: String) {
        try {
            val mCursor =
                mSqlLite.getSaleRoutesPlannerAreaPincodeValue(allocationLevelSaleRoute, pincode)

            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        val mid = mCursor.getString(1)
                        val msr = mCursor.getString(2)
                        val mAreaCode = mCursor.getString(3)
                        val mAreaName = mCursor.getString(4)
                        val mAllocationAreaTBSr = mCursor.getString(5)
                        val mUnderAreaNo = mCursor.getString(6)
                        val mAllocationLevel = mCursor.getString(7)
                        AppLog.printLog("SearchPincodeResult", "$mid,$msr,$mAreaCode,$mAreaName,$mAllocationAreaTBSr,$mUnderAreaNo,$mAllocationLevel,")
                        UnderAreaNo = mUnderAreaNo
                        pincodeSr = msr
                        pincodeOfflineSr = msr
                        // The planner is refilled for every matching row, so with several matches
                        // the last row decides what stays on screen.
                        initPinCodeSearchLocal(msr)
                    } while (mCursor.moveToNext())
                } else {
                    pincodeOfflineSr = ""
                    UnderAreaNo = ""
                    pincodeSr = ""
                    showSuccessPopup("Pincode $pincode  not assign to you")
                    clearAdapterValues()
                }
                mCursor.close()
            } else {
                pincodeOfflineSr = ""
                UnderAreaNo = ""
                pincodeSr = ""
                showSuccessPopup("Pincode $pincode  not assign to you")
                clearAdapterValues()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Checks the fields in order: business name, business group, pincode, the resolved location
     * labels, then contact name. The first failure shows its toast and stops. After that, only an
     * "InDirect" group builds and sends the request.
     */
    fun goToNextStep(view: View) {
        if (findViewById<TextInputEditText>(R.id.edtBusinessName).text.toString().isNullOrBlank()) {
            showToast("Please Enter Business Name")
        } else if (findViewById<TextInputEditText>(R.id.edtBusinessNameNew)
                .text.toString().isNullOrBlank()
        ) {
            showToast("Please Select Business Group")
        } else if (findViewById<TextInputEditText>(R.id.edtPinCode).text.toString()
                .isNullOrBlank()
        ) {
            showToast("Please Enter Pincode")
        } else if (findViewById<TextView>(R.id.txtCountry).text.toString().isNullOrBlank() ||
            findViewById<TextView>(R.id.txtCountry).text.toString().isNullOrBlank() ||
            findViewById<TextView>(R.id.txtCity).text.toString().isNullOrBlank()
        ) {
            showToast("Please Enter Correct Pincode Number")
        } else if (findViewById<TextInputEditText>(R.id.edtPersonName).text.toString()
                .isNullOrBlank()
        ) {
            showToast("Enter Primary Contact Name")
        } else {
            val mObjArea =
                ArrayList<ApiResponseModels.ObjAreaPlannerForLocation>()
            if (GroupNameType == "InDirect") {
                var mIsOkay = true
                if (AreaPlannerData.getArrayList()!!.size > 0) {
                    // Rows with isDisable "2" always pass. Rows with fieldType "1" need a value
                    // only when isCompulsory is set, and rows of any other field type always need
                    // one. For example, an empty optional landmark row passes, but an empty
                    // drop-down blocks the request.
                    mIsOkay = AreaPlannerData.getArrayList()!!.all { disable ->
                        if (disable.isDisable != "2") {
                            if (disable.fieldType == "1") {
                                if (disable.isCompulsory) {
                                    disable.textValue != null && disable.textValue != ""
                                } else {
                                    true
                                }
                            } else {
                                disable.textValue != null && disable.textValue != ""
                            }
                        } else {
                            true
                        }
                    }
                    AppLog.printLog("ArrayInRequest", AreaPlannerData.getArrayList()!!)
                    if (mIsOkay) {
                        var AddressLineOne = ""
                        var LandMark = ""
                        if (AreaPlannerData.getArrayList()!!.size > 0) {
                            for (i in 0 until AreaPlannerData.getArrayList()!!.size) {
                                // The number sent is "0" for fieldType "1", the picked sr for
                                // fieldType "0", and "" for any other type.
                                val mNumber = if (AreaPlannerData.getArrayItem(i).fieldType == "1") {
                                    "0"
                                } else if (AreaPlannerData.getArrayItem(i).fieldType == "0") {
                                    AreaPlannerData.getArrayItem(i).textValueSr
                                } else {
                                    ""
                                }
                                // isDisable is mapped "0"→"1", "1"→"0" and "2"→"2", and any other
                                // value becomes "0". The last argument "2" marks area rows, the
                                // same code the template table uses.
                                mObjArea.add(
                                    ApiResponseModels.ObjAreaPlannerForLocation(
                                        AreaPlannerData.getArrayItem(i).allocationName + "",
                                        AreaPlannerData.getArrayItem(i).allocationCode + "",
                                        AreaPlannerData.getArrayItem(i).allocationLevel + "",
                                        AreaPlannerData.getArrayItem(i).fieldType + "",
                                        AreaPlannerData.getArrayItem(i).sr + "",
                                        mNumber + "",
                                        AreaPlannerData.getArrayItem(i).textValue + "",
                                        AreaPlannerData.getArrayItem(i).erpId + "", when (AreaPlannerData.getArrayItem(i).isDisable) {
                                            "0" -> {
                                                "1"
                                            }
                                            "1" -> {
                                                "0"
                                            }
                                            "2" -> {
                                                "2"
                                            }
                                            else -> {
                                                "0"
                                            }
                                        }, "2"
                                    )
                                )



                                // Values of fieldType "0" rows join into address line one, and
                                // fieldType "1" rows into line two. For example, area "Sector 5"
                                // (0), city "Pune" (0) and street "MG Road" (1) give line one
                                // "Sector 5, Pune" and line two "MG Road".
                                if (AreaPlannerData.getArrayItem(i).fieldType.equals("1")) {
                                    LandMark = if (LandMark.length == 0) {
                                        AreaPlannerData.getArrayItem(i).textValue
                                    } else {
                                        LandMark + ", " + AreaPlannerData.getArrayItem(i).textValue
                                    }
                                } else if (AreaPlannerData.getArrayItem(i).fieldType == "0") {
                                    AddressLineOne = if (AddressLineOne.length == 0) {
                                        AreaPlannerData.getArrayItem(i).textValue
                                    } else {
                                        AddressLineOne + ", " + AreaPlannerData.getArrayItem(i).textValue
                                    }
                                }
                            }
                        }
                        // The address fields are written here and read back below, so their
                        // trimmed text is what the request sends.
                        findViewById<AppCompatEditText>(R.id.edtAddressLineOne)
                            .setText(AddressLineOne)
                        findViewById<AppCompatEditText>(R.id.edtAddressLineTwo)
                            .setText(LandMark)

                        // Country rows are appended after the area rows, with type code "1" and
                        // the same isDisable and number mapping.
                        if (CountryPlannerData.getArrayList()!!.size > 0) {
                            for (i in 0 until CountryPlannerData.getArrayList()!!.size) {
                                val mNumber =
                                    if (CountryPlannerData.getArrayItem(i).fieldType == "1") {
                                        "0"
                                    } else if (CountryPlannerData.getArrayItem(i).fieldType == "0") {
                                        CountryPlannerData.getArrayItem(i).textValueSr
                                    } else {
                                        ""
                                    }
                                mObjArea.add(
                                    ApiResponseModels.ObjAreaPlannerForLocation(
                                        CountryPlannerData.getArrayItem(i).allocationName + "",
                                        CountryPlannerData.getArrayItem(i).allocationCode + "",
                                        CountryPlannerData.getArrayItem(i).allocationLevel + "",
                                        CountryPlannerData.getArrayItem(i).fieldType + "",
                                        CountryPlannerData.getArrayItem(i).sr + "",
                                        mNumber + "",
                                        CountryPlannerData.getArrayItem(i).textValue + "",
                                        CountryPlannerData.getArrayItem(i).erpId + "",
                                        when (CountryPlannerData.getArrayItem(i).isDisable) {
                                            "0" -> {
                                                "1"
                                            }
                                            "1" -> {
                                                "0"
                                            }
                                            "2" -> {
                                                "2"
                                            }
                                            else -> {
                                                "0"
                                            }
                                        }, "1"
                                    )
                                )
                            }
                        }

                        if (mObjArea.size > 0) {
                            // Contact gender is fixed at "1" and DOB and DOA are sent empty. The
                            // delivery route is "" unless one was picked.
                            initAddDetailApi(
                                mPincodeModel,
                                countryCode,
                                mobile,
                                mLat, mLong, mAccuracy,
                                findViewById<TextInputEditText>(R.id.edtBusinessNameNew).text.toString()
                                    .trim(),
                                mBusinessGroupSr,
                                mGroupType,
                                findViewById<TextInputEditText>(R.id.edtBusinessName).text.toString()
                                    .trim(),
                                findViewById<AppCompatEditText>(R.id.edtAddressLineOne).text.toString()
                                    .trim(),
                                findViewById<AppCompatEditText>(R.id.edtAddressLineTwo).text.toString()
                                    .trim(),
                                findViewById<TextInputEditText>(R.id.edtAliasName).text.toString()
                                    .trim(),
                                "1",
                                findViewById<AppCompatEditText>(R.id.edtLandmark).text.toString()
                                    .trim(),
                                findViewById<TextInputEditText>(R.id.edtPersonName).text.toString()
                                    .trim(),
                                findViewById<TextInputEditText>(R.id.edtPersonEmail).text.toString()
                                    .trim(),
                                findViewById<TextInputEditText>(R.id.edtJobTitle).text.toString()
                                    .trim(),
                                "",   // DOB
                                "",   // DOA
                                mDeliveryRouteTBSr,
                                "0",
                                mPincodeModel.allocationAreaTBSr,
                                mObjArea
                            )
                        } else {
                            showToast("Something went wrong..! Please try again.")
                        }
                    } else {
                        showToast("Please Filled all fields")
                    }
                }
            }
        }
    }

    /**
     * Sends the add-lead request once the user record is available, adding the user's token, party
     * and ERP details to the form values. A successful response opens the success dialog, and an
     * error response shows its message in an alert.
     */
    private fun initAddDetailApi(
        mPinModel: ApiResponseModels.PincodeDataResponse.Response,
        contactMobileCode: String?,
        contactMobile: String?,
        mLat: String?,
        mLong: String?, mAccuracy: String?, groupName: String,
        groupTBSr: String, groupType: String,
        businessName: String, addressLin1: String,
        addressLin2: String, aliasName: String,
        contactGender: String, partyLandmark: String, contactName: String,
        contactEmail: String, contactDesignation: String,
        contactDOB: String, contactDOA: String, deliveryRouteSr: String,
        sr: String,
        pincodeAllocationAreaTBSr: String,
        objAreaPlanner: ArrayList<ApiResponseModels.ObjAreaPlannerForLocation>
    ) {
        val mUserDetailDB = mUDModel.getMUserDetailDB()!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // The observer removes itself on the first user record, so one tap sends one request
            // even if the record is emitted again.
            mUserDetailDB.removeObserver(this)
            mViewModel.addMerchantDetails(
                it.tokenKey,
                mPinModel,
                objAreaPlanner,
                contactMobileCode,
                contactMobile, mLat, mLong, mAccuracy,
                groupName, groupTBSr, groupType, businessName, addressLin1, addressLin2, aliasName,
                contactGender, partyLandmark, contactName, contactEmail, contactDesignation,
                contactDOB, contactDOA, it.appApiuserLst[0]!!.partyAcTBSr,
                deliveryRouteSr, sr, "0", "0",
                pincodeAllocationAreaTBSr,
                divisionSr,
                divisionName,
                empERPID,
                "Lead",
                "", "", "", it.appApiuserLst[0]!!.partyAcTBSr,
                it.appApiuserLst[0]!!.partyAcName,
                it.appApiuserLst[0]!!.partyAcTBSr,
                it.appApiuserLst[0]!!.erpName,
                "", "", "", "",
                "0", "", "0", mDistance
            )?.observe(this@AddChannelDetailActivity, { mData ->
                AppLog.printLog("Response", Gson().toJson(mData))
                if (!mData.hasErrors) {
                    addedRetailer()
                } else {
                    showAlertDialog(
                        "Alert",
                        mData.errors
                    )
                }
            })
            }
        })
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. Its button is the only way out,
     * and it returns 111 to the caller and closes this screen.
     */
    private fun addedRetailer() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_success_add_lead_view)
        dialog.show()
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_retailer_popup)
        dialog.findViewById<TextView>(R.id.txtTitle).text = "Added Successfully"
        dialog.findViewById<TextView>(R.id.txtDialogMsg).text = "Lead has been successfully added."
        dialog.findViewById<ElasticButton>(R.id.btnOkCancel).setOnClickListener {
            dialog.dismiss()
            setResult(111)
            finish()
        }
    }

}

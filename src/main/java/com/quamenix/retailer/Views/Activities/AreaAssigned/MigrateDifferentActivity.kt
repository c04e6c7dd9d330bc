/*
 * Lets the user pick a new parent area for a batch of zones passed in through the intent, then
 * submits that move. `onCreate` reads the caller's ids and zone list, then chooses a top-level or
 * an inner list of candidate parents, loaded from SQLite when offline or through
 * `AreaAssignedViewModel` otherwise. Every source ends in `setList`, which installs a radio
 * adapter whose click callback stores the chosen id and name. Submitting opens a confirmation
 * dialog; `convertModel` then builds one `CustomModelAddSaleRoute` per zone, and `callAddApi`
 * posts them. On success it starts the offline sync service, sets result 123 and finishes.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelAddSaleRoute
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.InsertSaleRouteOfflineData
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.quamenix.retailer.retailer.Adapters.AreaAssignedAdapterNewRadio
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.elasticviews.ElasticImageView

class MigrateDifferentActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel

    lateinit var mAdapter: AreaAssignedAdapterNewRadio
    /**
     * Page number sent to both list APIs, starting at 1; while it is 1 a non-empty response
     * replaces the list through `setList` and an empty one hides the RecyclerView, otherwise rows
     * are appended with `addList`.
     */
    var mIndex = 1
    var mSearchTxt = ""
    var isLoading = false
    var mItemSizeIndex = 0
    /**
     * Read only by `getNavigationRouteIds`; while true the superView column drives the count,
     * while false the outlet column (10) replaces `alloCount`.
     */
    var haveChild = true
    lateinit var mSqlite: AsSqlLite
    /**
     * Taken from the intent; copied into every `CustomModelAddSaleRoute` and passed to
     * `addSaleArea`.
     */
    var allocationTBSr = ""

    /**
     * Area id whose children are listed: filter for the offline query and argument to the inner
     * API.
     */
    var mLastParentSr = ""
    /**
     * Filled by the adapter click callback in `setList`; while it is empty, `clickSubmit` shows a
     * toast instead of the confirmation dialog.
     */
    var mSelectedItemID = ""
    var mSelectedItemName = ""
    var parentAllocationTBSr = ""
    /**
     * The zones being migrated; element 0 supplies `underArea` and `underAreaID` for the title,
     * branch choice and dialog, so the caller must pass at least one item.
     */
    lateinit var mListItems: ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
    /**
     * Starts empty and is handed to `setList` in `onCreate`, so `mAdapter` exists before the
     * search watcher or submit button can touch it.
     */
    lateinit var mList: ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migrate_different)

        val mContext = this
        mSqlite = AsSqlLite(mContext)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Migrate to different parent"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AreaAssignedViewModel::class.java)
        mViewModel.init(mContext)
        // The `!!` on each extra throws if the caller omitted it, so `parentAllocationTBSr`,
        // `allocationTBSr` and `mLastParentSr` are all required.
        parentAllocationTBSr = intent.getStringExtra("parentAllocationTBSr")!!
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        mLastParentSr = intent.getStringExtra("mLastParentSr")!!

        // Unchecked cast: the extra must be a serialized `ArrayList` of `ObjLst`, otherwise this
        // line throws.
        mListItems = intent.getSerializableExtra("mListItems") as ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>
        findViewById<TextInputEditText>(R.id.edtParentArea).setText(mListItems[0].underArea)

        AppLog.printLog("allocationTBSr", allocationTBSr)

        // Highlights the count inside the sentence; with 3 zones the title reads "Migrate to
        // selected 3 zones" with "3" drawn in red.
        findViewById<TextView>(R.id.txtTitleNew).text = Utils.getStringHighlighter(
            "Migrate to selected ${mListItems.size} zones",
            mListItems.size.toString(),
            "#F44336"
        )
        mList = ArrayList()
        // Installs an adapter over the empty list right away, because the text watcher below calls
        // `mAdapter` on every edit, possibly before any data has loaded.
        setList(mList)
        AppLog.printLog(
            "getSaleRouteTopParent, " + AppPreference.getSaleRouteTopParent(mContext) + " - " + mListItems[0].underAreaID
        )

        // The top-level list is used only when the stored first allocation equals the current
        // allocation and the zones' present parent is the stored top parent. Any other combination
        // loads the level under `parentAllocationTBSr`. Within each branch, the offline flag picks
        // the SQLite reader over the network call.
        if (AppPreference.getAllocationTBSrFirst(mContext) == AppPreference.getAllocationTBSr(
                mContext
            ) && AppPreference.getSaleRouteTopParent(
                mContext
            ) == mListItems[0].underAreaID
        ) {
            AppLog.printLog("Call First Api")
            if (AppPreference.isOffline(mContext)) getNavigationRouteFirst() else initListApi(true)
        } else {
            AppLog.printLog("Call Inner Api")
            if (AppPreference.isOffline(mContext)) getNextLevel() else initListApiInner(true)
        }
        findViewById<TextInputEditText>(R.id.edtSearchText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // Filters whichever adapter is current with the trimmed search text; because
                // `setList` replaces the adapter, a filter typed before data arrives does not
                // carry over to the new one.
                mAdapter.getFilter()
                    .filter(findViewById<TextInputEditText>(R.id.edtSearchText).text.toString().trim())
            }

        })
    }

    private fun initListApi(isFirsTime: Boolean) {
        // This observer is not removed, so every later emission of user details with a non-empty
        // token issues the request again and attaches another response observer.
        mUserDbVM.mUserDetailDB!!
            .observe(this,
                Observer { response: ApiResponseModels.Response ->
                    if (!response.tokenKey.equals("", ignoreCase = true)) {
                        val mAuthToken = response.tokenKey
                        // Top-level request: page `mIndex`, page size "400", the user's
                        // `partyAcTBSr` in two positions, plus "0" and an empty argument.
                        mViewModel.getNavigationSaleRoute(
                            mAuthToken, mIndex.toString(), "400",
                            response.appApiuserLst[0]!!.partyAcTBSr, "0",
                            response.appApiuserLst[0]!!.partyAcTBSr, "", isFirsTime
                        )!!
                            .observe(this,
                                Observer<ApiResponseModels.NavigationSaleRouteResponse> { saleRouteResponse: ApiResponseModels.NavigationSaleRouteResponse ->
                                    if (saleRouteResponse.hasErrors || saleRouteResponse.response == null) {
                                        showToast(saleRouteResponse.errors)
                                    } else {
                                        // A null or empty `objLst` on page 1 hides the
                                        // RecyclerView; on later pages the list already shown is
                                        // left unchanged.
                                        if (saleRouteResponse.response.objLst != null && saleRouteResponse.response.objLst.size > 0) {
                                            if (mIndex == 1) setList(saleRouteResponse.response.objLst) else mAdapter.addList(
                                                saleRouteResponse.response.objLst
                                            )
                                        } else {
                                            if (mIndex == 1) findViewById<RecyclerView>(R.id.rvParentList).visibility =
                                                View.GONE
                                        }
                                    }
                                })
                    }
                })
    }

    private fun initListApiInner(isFirsTime: Boolean) {
        mUserDbVM.mUserDetailDB!!
            .observe(this,
                Observer { response: ApiResponseModels.Response ->
                    if (!response.tokenKey.equals("", ignoreCase = true)) {
                        val mAuthToken = response.tokenKey
                        // Inner request: page size "100", scoped by `parentAllocationTBSr` and
                        // `mLastParentSr` so it returns the level below the zones' current parent.
                        mViewModel.getNavigationSaleRouteInner(
                            mAuthToken, mIndex.toString(), "100",
                            response.appApiuserLst[0]!!.partyAcTBSr, parentAllocationTBSr,
                            mLastParentSr, "0", isFirsTime
                        )!!
                            .observe(this,
                                Observer<ApiResponseModels.NavigationSaleRouteResponse> { saleRouteResponse: ApiResponseModels.NavigationSaleRouteResponse ->
                                    if (saleRouteResponse.hasErrors || saleRouteResponse.response == null) {
                                        showToast(saleRouteResponse.errors)
                                    } else if (saleRouteResponse.response.objLst != null && saleRouteResponse.response.objLst.size > 0) {
                                        if (mIndex == 1) setList(saleRouteResponse.response.objLst) else mAdapter.addList(
                                            saleRouteResponse.response.objLst
                                        )
                                    } else {
                                        if (mIndex == 1) findViewById<RecyclerView>(R.id.rvParentList).visibility =
                                            View.GONE
                                    }
                                })
                    }
                })
    }

    /**
     * Each call builds a fresh layout manager and adapter, so the new list fully replaces what was
     * shown; the RecyclerView is made visible only while `mIndex` is 1.
     */
    private fun setList(mList: ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>) {
        if (mIndex == 1) {
            findViewById<RecyclerView>(R.id.rvParentList).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.rvParentList).layoutManager = LinearLayoutManager(this)


        mAdapter = AreaAssignedAdapterNewRadio(false,
            mList
        ) { p1: Int ->
            mSelectedItemID = mList[p1].sr + ""
            mSelectedItemName = mList[p1].allocationName + ""
        }
        findViewById<RecyclerView>(R.id.rvParentList).adapter = mAdapter
    }

    fun clickSubmit(view: View) {
        // The adapter always exists after `onCreate`, so in practice the outcome depends on
        // whether a parent has been selected.
        if (this::mAdapter.isInitialized) {
            if (mAdapter != null) {
                if (!mSelectedItemID.equals("", ignoreCase = true)) {
                    alertView("Migrating selected zones")
                } else {
                    showToast("Please select zone name")
                }
            }
        }
    }

    private fun alertView(title: String) {
        val dialog: Dialog = Utils.MyCustomDialog(this, R.layout.dialog_alert_status_change_view)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtTitle).text = title
        // With two zones under area A and target B, the message reads "Are you sure want to
        // migrate 2 selected zones from A to B", with "2" highlighted.
        dialog.findViewById<TextView>(R.id.txtMessage).text = Utils.getStringHighlighter(
            "Are you sure want to migrate ${mListItems.size} selected zones from ${mListItems[0].underArea} to $mSelectedItemName",
            mListItems.size.toString(),
            "#F44336"
        )
        dialog.findViewById<TextView>(R.id.btnCancel)
            .setOnClickListener { dialog.dismiss() }

        // The dialog is dismissed before `convertModel` runs; confirming is the only path from the
        // UI to the add request.
        dialog.findViewById<TextView>(R.id.btnSubmitAlert).setOnClickListener {
            dialog.dismiss()
            convertModel()
        }
    }

    /**
     * Builds one record per zone. Null `sr`, name or alias become "", each record keeps the zone's
     * old parent `underAreaID`, and it adds the chosen parent's name and id, two "0" fields and
     * `allocationTBSr`.
     */
    private fun convertModel() {
        val list: ArrayList<CustomModelAddSaleRoute> = ArrayList()
        for (lst in mListItems) {
            val allocationAliasName =
                if (lst.allocationAliasName != null) lst.allocationAliasName else ""
            val allocationName = if (lst.allocationName != null) lst.allocationName else ""
            val sr = if (lst.sr != null) lst.sr else ""
            list.add(
                CustomModelAddSaleRoute(
                    sr,
                    allocationName,
                    allocationAliasName,
                    lst.underAreaID, mSelectedItemName,
                    mSelectedItemID, "0", "0", allocationTBSr
                )
            )
        }
        callAddApi(list)
        ApiUrls.getRequestBodyAddSaleRouteArea(
            list,
            "12",
            allocationTBSr
        )
    }

    private fun callAddApi(mList: ArrayList<CustomModelAddSaleRoute>) {
        // Unlike the list loaders, this observer removes itself at the first emission that has a
        // token, so later user-detail updates do not resend the migration; each confirmed submit
        // attaches a new one.
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB
            .observe(this,
                object : Observer<ApiResponseModels.Response> {
                    override fun onChanged(response: ApiResponseModels.Response) {
                    ApiUrls.getRequestBodyAddSaleRouteArea(
                        mList,
                        response.appApiuserLst[0]!!.partyAcTBSr, allocationTBSr
                    )
                    if (!response.tokenKey.equals("", ignoreCase = true)) {
                        mUserDetailDB.removeObserver(this)
                        val mAuthToken = response.tokenKey

                        mViewModel.addSaleArea(
                            mAuthToken, mList,
                            response.appApiuserLst[0]!!.partyAcTBSr, allocationTBSr, true
                        )!!.observe(this@MigrateDifferentActivity,
                            Observer { model: ApiResponseModels.CommonResponseModel ->
                                if (!model.hasErrors) {
                                    // On success the offline sync service is started first, then
                                    // result code 123 tells the caller that a migration happened,
                                    // and the screen closes.
                                    syncSaleRouteDate(response)
                                    showToast("Migrate Successfully")
                                    setResult(123)
                                    finish()
                                } else {
                                    // On failure the screen stays open and shows the response's
                                    // text form, so the user can choose again or retry.
                                    showToast(model.response.toString())
                                }
                            })
                    }
                    }
                })
    }

    /**
     * Starts `InsertSaleRouteOfflineData` tagged `AddAreaRefresh` with the user's token; the same
     * `partyAcTBSr` is sent as both `userID` and `erpId`.
     */
    private fun syncSaleRouteDate(mUser: ApiResponseModels.Response) {
        val saleLrdIntent = Intent(this, InsertSaleRouteOfflineData::class.java)
        saleLrdIntent.putExtra(
            "comeFrom",
            InsertSaleRouteOfflineData.ComeFrom.AddAreaRefresh.toString()
        )
        saleLrdIntent.putExtra("authToken", mUser.tokenKey)
        saleLrdIntent.putExtra("userID", mUser.appApiuserLst[0]!!.partyAcTBSr)
        saleLrdIntent.putExtra("erpId", mUser.appApiuserLst[0]!!.partyAcTBSr)
        startService(saleLrdIntent)
    }

    /**
     * Offline inner path. Walks every row returned for `parentAllocationTBSr`, keeping column 12
     * of the last row as the next level code; with a null cursor or no rows the code stays "".
     * That code and `mLastParentSr` then feed `getNavigationRouteIds`.
     */
    private fun getNextLevel() {
        var mNextCode = ""
        val mCursor: Cursor?
        mCursor = mSqlite.getNextLevelId(parentAllocationTBSr)
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    val mName = mCursor.getString(1)
                    val mFieldType = mCursor.getString(2)
                    val mAllocationTBSr = mCursor.getString(3)
                    val isChild = mCursor.getString(6)
                    val mLevel = mCursor.getString(12)
                    mNextCode = mLevel
                    AppLog.printLog("haveChild", haveChild)
                    AppLog.printLog(
                        "getNextLevel : $mName, FieldType: $mFieldType, Sr: $mAllocationTBSr,  Level: $mLevel"
                    )
                } while (mCursor.moveToNext())
            }
            // The cursor is closed only after every row has been read; the next query opens its
            // own cursor.
            mCursor.close()
        }else {
            AppLog.printLog("open_account_page")
        }
        getNavigationRouteIds(mNextCode, mLastParentSr)
    }

    /**
     * Maps each row of the planner dropdown query for the given level and area into an `ObjLst`.
     * Columns 4, 8, 9, 2, 7 and 6 fill pcount, alloCount, superView, field type, underArea and sr;
     * the remaining constructor arguments are "".
     */
    private fun getNavigationRouteIds(levelID: String, areaID: String) {
        var mCursor: Cursor?
        val mList = ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>()
        // The third argument "" is passed as-is for every row query here; only `levelID` and
        // `areaID` vary between calls.
        mCursor = mSqlite.getSaleRoutesPlannerAreaValueDropdown(levelID, areaID, "")
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    val mName = mCursor.getString(1)
                    val mFieldType = mCursor.getString(2)
                    val isChild = mCursor.getString(3)
                    val pcount = mCursor.getString(4)
                    val outletCount = mCursor.getString(5)
                    val sr = mCursor.getString(6)
                    val underArea = mCursor.getString(7)
                    var alloCount = mCursor.getString(8)
                    val superView = mCursor.getString(9)
                    val outletCount1 = mCursor.getString(10)
                    var level: Int
                    val count: Int
                    // An empty `alloCount` is skipped before `toInt`, and the same guard sits on
                    // `superView` and `outletCount1` below.
                    if (alloCount != "") level = alloCount.toInt()
                    if (haveChild) {
                        if (superView != "") {
                            count = superView.toInt()
                        }
                    } else {
                        // Without children the accounts count is shown instead of the child count
                        alloCount = outletCount1
                        if (outletCount1 != "") {
                            count = alloCount.toInt()
                        }
                    }
                    AppLog.printLog("areaName : " + pcount + "," + mName + "," + mFieldType + "," + isChild + "," + outletCount + "," + sr + "," + underArea + "," + alloCount + "," + superView + "," + outletCount1)
                    // The value stored as `alloCount` depends on `haveChild`: with a child it is
                    // column 8, without one it becomes column 10, the outlet count.
                    mList.add(
                        ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst(
                            "", pcount, "", "",
                            "", "", alloCount, superView, mFieldType, underArea, sr
                        )
                    )
                } while (mCursor.moveToNext())
            }
            // Closed once the loop finishes, so the list is built before the cursor is released.
            mCursor.close()
        }
        // Only a non-empty result updates the count label, shows the list and replaces the
        // adapter; with no rows the empty adapter from `onCreate` stays.
        if (mList.size > 0) {
            findViewById<TextView>(R.id.txtAllocCount).text =
                mList.size.toString()
            findViewById<RecyclerView>(R.id.rvParentList).visibility = View.VISIBLE
            setList(mList)
        }
    }

    /**
     * Offline top-level path. Each row of `getNavigationSaleRoute("true")` gives an allocation sr
     * (column 1) and a field type (column 2), which select that branch's areas. Rows from all
     * branches are flattened into one list for `setList`.
     */
    private fun getNavigationRouteFirst() {
        var mCursor: Cursor?
        mCursor = mSqlite.getNavigationSaleRoute("true")
        val mList = ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>()
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    val mAllocationTBSr = mCursor.getString(1)
                    val mFieldType = mCursor.getString(2)
                    AppLog.printLog("getNavigationRouteIds $mAllocationTBSr $mFieldType")
                    mSqlite.getSaleRoutesPlannerAreaValue(mFieldType, mAllocationTBSr)?.close()
                    // Its columns map into `ObjLst` the same way as in `getNavigationRouteIds`,
                    // but with no `haveChild` substitution.
                    val mCursor1 = mSqlite.getSaleRoutesPlannerAreaValue(mFieldType, mAllocationTBSr)
                    if (mCursor1 != null) {
                        if (mCursor1.moveToFirst()) {
                            do {
                                val mName = mCursor1.getString(1)
                                val mFieldType = mCursor1.getString(2)
                                val isChild = mCursor1.getString(3)
                                val pcount = mCursor1.getString(4)
                                val outletCount = mCursor1.getString(5)
                                val sr = mCursor1.getString(6)
                                val underArea = mCursor1.getString(7)
                                val alloCount = mCursor1.getString(8)
                                val superView = mCursor1.getString(9)
                                AppLog.printLog(
                                    "areaName : " + pcount + "," + mName + "," + mFieldType + "," + isChild + "," + outletCount + "," + sr + "," + underArea + "," + alloCount + "," + superView
                                )
                                mList.add(
                                    ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst(
                                        "", pcount, "", "",
                                        "", "", alloCount, superView, mFieldType, underArea, sr
                                    )
                                )
                            } while (mCursor1.moveToNext())
                        }
                        // Each inner cursor is closed before the outer cursor moves on, so only
                        // one inner cursor is open at a time.
                        mCursor1.close()
                    }
                } while (mCursor.moveToNext())
            }

            mCursor.close()
        }
        // As in the inner path, an empty result leaves the initial empty adapter in place.
        if (mList.size > 0) {
            setList(mList)
        }
    }

    fun clickChange(view: View) {

    }
}

/*
 * Shows the signed-in user's header and a paged list of sale-route areas, and lets the user open
 * the level below a tapped area. On each resume, and on each search-box edit or retry tap,
 * initListApi waits for the stored user record to carry a token. It then asks
 * AreaAssignedViewModel for page mIndex of up to 400 rows for leadStatus. Online, the rows go
 * straight to NavigationRouteAdapter: page one replaces the list and later pages are appended.
 * Offline, the rows are first written through AsSqlLite, and getNavigationRouteIds rebuilds the
 * whole list from the database. The scroll listener and the response handler share mIndex,
 * isLoading and mItemSizeIndex to pace paging. The allocation fields taken from each response are
 * the extras a row tap forwards.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.R
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.quamenix.retailer.retailer.Adapters.NavigationRouteAdapter
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_area_assigned.*

class NavigationRouteActivity : BaseActivity() {

    // Assigned only in setList, so a later page that reaches addList needs an earlier online page
    // one or an offline rebuild to have set it.
    lateinit var mAdapter: NavigationRouteAdapter
    lateinit var mViewModel: AreaAssignedViewModel
    // Its mUserDetailDB LiveData supplies both the header details in bindUserDetails and the token
    // for every list request.
    lateinit var mUserDbVM: UserDetailViewModel
    // Used only when AppPreference.isOffline is true: rows are written here and then read back to
    // build the list.
    lateinit var mSqlite: AsSqlLite

    // One-based page number sent as text. Every search-box change resets it to 1, and the scroll
    // listener raises it by one per extra page.
    var mIndex = 1
    var mSearchTxt = ""
    // The scroll listener clears this before it asks for a page, and only a successful response
    // sets it again. So reaching the bottom starts at most one page request until that page
    // answers.
    var isLoading = false
    // Row count of the last page. A full page of 400 passes the scroll check of 399 or more, so
    // the next page can load. A page of 150 does not, which stops paging.
    var mItemSizeIndex = 0
    // The allocation fields keep these initial values until a response, or the offline database,
    // supplies non-null ones; a row tap then passes them on as extras.
    var allocationLocalityTBSr = ""
    var allocationName = "0"
    var allocationTBSr = "0"
    var parentAllocationTBSr = "0"
    var allocationBlockTBSr = ""
    // Picks the count layout and the tap target: true opens NavigationInnerActivity and false
    // opens AreaCustomerAssignedActivity. Offline, getInnerAllocationName can turn it false.
    var haveChild = true
    // Read from the launching intent, sent with every request and forwarded to both next screens.
    var leadStatus = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_assigned)
        initToolbar()
        // Calling the factory's create directly builds new view-model instances for this activity
        // rather than fetching ones kept by a ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            UserDetailViewModel::class.java
        )
        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            AreaAssignedViewModel::class.java
        )
        // init gets the activity before any request is made through this view model.
        mViewModel.init(this)
        mSqlite = AsSqlLite(this)
        bindUserDetails()
        // The !! throws if the launching intent has no "leadStatus" extra, so callers must always
        // supply it.
        leadStatus = intent.getStringExtra("leadStatus")!!

        AppLog.printLog("Leadstatussss $leadStatus")
        // Load the next page once the scroll view reaches its bottom
        nstdScrollview.viewTreeObserver.addOnScrollChangedListener {
            val view = nstdScrollview.getChildAt(nstdScrollview.childCount - 1)
            // Bottom of the last child minus the visible bottom edge. For example, a child bottom
            // of 2400 with a height of 800 and scrollY of 1600 gives 0, which means the view is
            // exactly at its end.
            val diff: Int = view.bottom - (nstdScrollview.height + nstdScrollview.scrollY)
            if (diff == 0) {
                AppLog.printLog("ItemSize", mItemSizeIndex)
                // 399 is checked against the page size of 400 requested in initListApi, so only a
                // page that came back full triggers the next one.
                if (mItemSizeIndex >= 399 && isLoading) {
                    isLoading = false
                    mIndex++
                    initListApi(true)
                    AppLog.printLog("CallNextIndex1")
                }
            }
        }
        // Reloads page mIndex as it stands, with the inline progress bar shown because showDialog
        // is false.
        txtClickRetryApi.setOnClickListener {

            initListApi(false)
        }

        checkAllofHeadingOcc.setOnClickListener {
        }

        checkAllofHeadingUnOcc.setOnClickListener {
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserDetails() {
        txtDashboardDate.text = Utils.getCurrentDate("dd MMM yyyy")
        // Runs on every change to the stored user record. It always reads the first entry of
        // appApiuserLst, so that list is expected to hold at least one user.
        mUserDbVM.mUserDetailDB!!.observe(this, { response ->
            txtUserName.text = "${response.appApiuserLst[0].partyAcName} (${response.appApiuserLst[0].partyAcTBSr})"
            // With no mobile number the view keeps whatever text it already had.
            if (response.appApiuserLst[0].customerMobile != null)
                txtUserNum.text = "+${response.appApiuserLst[0].mobileCountry} - ${response.appApiuserLst[0].customerMobile}"

            // Server designation first, then the saved preference. When both are blank the text is
            // left unchanged, and the division line below follows the same order.
            if (response.appApiuserLst[0].designationName != null
                && response.appApiuserLst[0].designationName != ""
            ) {
                txtUserPosition.text = response.appApiuserLst[0].designationName
            } else if (AppPreference.getDesignation(this).isNotBlank()) {
                txtUserPosition.text = AppPreference.getDesignation(this)
            }

            if (response.appApiuserLst[0].divisionName != null
                && response.appApiuserLst[0].divisionName != ""
            ) {
                txtDivision.text = "Division : ${response.appApiuserLst[0].divisionName}"
            } else if (AppPreference.getDivisionName(this).isNotBlank()) {
                txtDivision.text = "Division : ${AppPreference.getDivisionName(this)}"
            }

            // A stored profile picture takes priority over the server URL. With neither, gender
            // "1" or a blank gender gives the default avatar and "2" gives the female one. Any
            // other value leaves the default avatar set first.
            Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(imgProfilePic)
            if (AppPreference.getProfilePic(this).isNotBlank()) {
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop()
                    .into(imgProfilePic)
            } else if (response.appApiuserLst[0].imgUrl.isNotBlank()) {
                Glide.with(this).load(response.appApiuserLst[0].imgUrl)
                    .circleCrop().into(imgProfilePic)
            } else {
                if(response.appApiuserLst[0].gender.isNotBlank()){
                    if (response.appApiuserLst[0].gender.equals("1", true)) {
                        // Unlike the loads above, these gender-based loads skip circleCrop.
                        Glide.with(this).load(R.drawable.ic_user_dummy).into(imgProfilePic)
                    } else if (response.appApiuserLst[0].gender.equals("2", true)) {
                        Glide.with(this).load(R.drawable.ic_female).into(imgProfilePic)
                    }
                }else{
                    Glide.with(this).load(R.drawable.ic_user_dummy).into(imgProfilePic)
                }
            }
        })

    }

    // Runs on first start and on every return from the screens opened here. It asks for page
    // mIndex as it stands, not for page one.
    override fun onResume() {
        super.onResume()
        initListApi(true)
    }

    // Sets the static title texts and wires the back, search, option-menu and search-text
    // listeners; the assign text, add icon, search icon and option icon are hidden here.
    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            // The fade transition is applied after finish so it plays as this screen closes.
            initActivityTransaction(fadeInOut)
        }

        txtPageTitle.text = "Area Assigned"
        txtChange.text = "Assign"
        txtChange.visibility = View.GONE
        imgAdd.visibility = View.GONE

        imgOpenSearchView.visibility = View.GONE
        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            // Clearing the text fires afterTextChanged, which resets to page one and reloads.
            edtSearchText.setText("")
        }

        imgOptionMenu.visibility = View.GONE
        // Both menu entries pass the current allocationTBSr under "allocationTBSrOld", so they
        // reflect the level loaded most recently.
        imgOptionMenu.setOnClickListener { view: View? ->
            val popupMenu = PopupMenu(this, imgOptionMenu)
            val menuInflater = popupMenu.menuInflater
            menuInflater.inflate(R.menu.view_sale, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.viewSalePartner -> {
                        val intent = Intent(this, ViewSalePartnerActivity::class.java)
                        intent.putExtra("allocationTBSrOld", allocationTBSr)
                        startActivity(intent)
                    }
                    R.id.viewSalePerson -> {
                        val intent = Intent(this, ViewSalePersonActivity::class.java)
                        intent.putExtra("allocationTBSrOld", allocationTBSr)
                        startActivity(intent)
                    }
                }
                // Returning true marks every click as handled, whether or not its id matched.
                true
            }
            popupMenu.show()
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every edit, each keystroke included, resets paging to page one and starts a request
            // with the inline progress bar. The two branches differ only in whether mSearchTxt is
            // cleared or set to the trimmed text.
            override fun afterTextChanged(s: Editable) {
                if (edtSearchText.text.toString().isEmpty()) {
                    mIndex = 1
                    mSearchTxt = ""
                    initListApi(false)
                } else {
                    /**
                     * Don't add delay.......
                     * */
                    mIndex = 1
                    mSearchTxt = edtSearchText.text.toString().trim()
                    initListApi(false)
                }
            }
        })
    }

    // When showDialog is false the inline progressShow bar is shown. It is hidden again as soon as
    // any route response arrives. The flag is also handed to the view model.
    private fun initListApi(showDialog: Boolean) {
        if (!showDialog) progressShow.visibility = View.VISIBLE
        // One request per call: the observer goes once it has sent, so a later change to the
        // stored user record does not send this page again for each earlier call.
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        lateinit var userObserver: Observer<ApiResponseModels.Response>
        userObserver = Observer { response ->
            if (!response.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(userObserver)
                // Arguments in order: page number, page size 400 (the scroll check depends on it),
                // the user's partyAcTBSr, leadStatus, partyAcTBSr again, and the last route sync
                // value saved in AppPreference.
                mViewModel.getNavigationSaleRoute(
                    response.tokenKey,
                    "$mIndex",
                    "400",
                    response.appApiuserLst[0].partyAcTBSr,
                    leadStatus,
                    response.appApiuserLst[0].partyAcTBSr,
                    AppPreference.getNavigationSaleRouteLastSync(this),
                    showDialog
                )!!.observe(this, { routeResponse ->

                    progressShow.visibility = View.GONE
                    // On errors, or with a null response, the errors are toasted and isLoading is
                    // not set again. The scroll listener then requests nothing more until a later
                    // success.
                    if (!routeResponse.hasErrors && routeResponse.response != null) {
                        if (routeResponse.response.allocationName != null)
                            txtPageTitle.text = "${routeResponse.response.allocationName} List"


                        // The same allocationTBSr from the response is copied into allocationTBSr,
                        // parentAllocationTBSr, allocationBlockTBSr and allocationLocalityTBSr, so
                        // all of them name one level.
                        if (routeResponse.response.allocationTBSr != null) {
                            allocationTBSr = routeResponse.response.allocationTBSr
                            parentAllocationTBSr = routeResponse.response.allocationTBSr
                        }
                        if (routeResponse.response.allocationTBSr != null)
                            allocationBlockTBSr =
                                routeResponse.response.allocationTBSr


                        // With children, the header shows "Pincode" with the child and pincode
                        // counts. Without them, it shows "Accounts", puts the account count in
                        // txtPincodeCountC and hides the inner counts.
                        haveChild = routeResponse.response.haveChild
                        if (haveChild) {
                            txtAllocNameC1.text = "Pincode"
                            lytInnerCount.visibility = View.VISIBLE

                            if (routeResponse.response.allocationChildCount != null)
                                txtChildCountC1.text =
                                    routeResponse.response.allocationChildCount

                            if (routeResponse.response.allocationPinCodeCounts != null) {
                                txtPincodeCountC.text =
                                    routeResponse.response.allocationPinCodeCounts
                            }
                        } else {
                            txtAllocNameC1.text = "Accounts"
                            lytInnerCount.visibility = View.GONE
                            if (routeResponse.response.allocationAccountsCount != null)
                                txtPincodeCountC.text =
                                    routeResponse.response.allocationAccountsCount
                        }


                        if (routeResponse.response.allocationTBSr != null)
                            allocationLocalityTBSr =
                                routeResponse.response.allocationTBSr
                        if (routeResponse.response.allocationName != null)
                            allocationName =
                                routeResponse.response.allocationName


                        if (routeResponse.response.childAllocationName != null)
                            txtAllocNameC.text =
                                routeResponse.response.childAllocationName

                        if (routeResponse.response.allocationName != null)
                            txtAllocName.text =
                                routeResponse.response.allocationName



                        if (routeResponse.response.totalRecords != null)
                            this.txtAllocCount.text =
                                routeResponse.response.totalRecords


                        if (routeResponse.response.allocationTBSr != null)
                            allocationLocalityTBSr =
                                routeResponse.response.allocationTBSr
                        if (routeResponse.response.allocationName != null)
                            allocationName =
                                routeResponse.response.allocationName

                        // Re-arms the scroll listener now that this page has answered.
                        isLoading = true
                        // A null objLst counts as 0 rows, which also keeps the scroll listener
                        // from asking for more.
                        mItemSizeIndex = routeResponse.response.objLst?.size ?: 0
                        AppLog.printLog("isOffline", AppPreference.isOffline(this))
                        if (routeResponse.response.objLst != null
                            && routeResponse.response.objLst.size > 0
                        ) {
                            // Offline, each row's sr is stored with the current allocation and
                            // with the header texts just set above, so these writes must come
                            // after those texts. The "true" value is what
                            // getNavigationSaleRouteLevel and getNavigationSaleRoute later look
                            // up. The screen then shows the database list, not the response rows.
                            if (AppPreference.isOffline(this)) {
                                for (lst in routeResponse.response.objLst) {
                                    mSqlite.insertNavigationSaleRoute(
                                        lst.sr,
                                        allocationTBSr,
                                        "true",
                                        "$haveChild",
                                        txtAllocNameC.text.toString(),
                                        allocationName,
                                        txtChildCountC1.text.toString(),
                                        txtPincodeCountC.text.toString(),
                                    )
                                }
                                getNavigationRouteIds()
                            } else {
                                // Online, page one builds a new adapter and later pages are added
                                // to the existing one.
                                if (mIndex == 1) setList(routeResponse.response.objLst)
                                else mAdapter.addList(routeResponse.response.objLst)
                            }

                        } else {
                            // Only an empty page one shows the empty view; an empty later page
                            // keeps the rows already shown. Offline, the list is still rebuilt
                            // from rows stored earlier.
                            if (mIndex == 1) {
                                txtEmptyView.visibility = View.VISIBLE
                                rvAreaAssigned.visibility = View.GONE
                            }
                            if (AppPreference.isOffline(this)) getNavigationRouteIds()
                        }

                    } else {
                        showToast(routeResponse.errors)
                    }
                })
            }
        }
        // LiveData delivers its current value to a new observer, so the request can go out at once
        // if the stored record already has a token.
        mUserDetailDB.observe(this, userObserver)

    }


    // Creates a new layout manager and adapter on every call, so the list starts again from the
    // top. The tap callback receives a position into mList.
    private fun setList(mList: ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvAreaAssigned.visibility = View.VISIBLE
        rvAreaAssigned.layoutManager = LinearLayoutManager(this)
        mAdapter = NavigationRouteAdapter(
            imgOccCheckAll,
            true,
            haveChild,
            mList
        ) { position ->
            AppPreference.setSaleRouteTopParent(this, mList[position].sr)
            // The tapped row's sr and the current allocationTBSr are saved to preferences before
            // either next screen opens.
            AppPreference.setAllocationTBSr(this, allocationTBSr)
            AppPreference.setAllocationTBSrFirst(this, allocationTBSr)
            // Chosen by the haveChild value in effect at tap time, not at list-build time.
            if (haveChild) {

                val intent = Intent(this, NavigationInnerActivity::class.java)
                intent.putExtra("mItemModel", mList[position])
                intent.putExtra("allocationLocalityTBSr", allocationLocalityTBSr)
                intent.putExtra("allocationName", allocationName)
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("parentAllocationTBSr", parentAllocationTBSr)
                intent.putExtra("leadStatus", leadStatus)
                startActivity(intent)
            } else {
                val intent = Intent(this, AreaCustomerAssignedActivity::class.java)
                intent.putExtra("leadStatus", leadStatus)
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("mItemModel", mList[position])
                // Opened for a result with request code 123.
                startActivityForResult(intent, 123)
            }
        }
        rvAreaAssigned.adapter = mAdapter
    }

    fun clickToMap(view: View) {
    }

    fun clickToAddBlock(view: View) {
    }

    fun clickToEdit(view: View) {
    }

    fun clickToDelete(view: View) {
    }



    // Walks every row the database returns for level to. Each row overwrites the header, page
    // title, allocationTBSr and allocationName, so the last row decides them. Columns are read by
    // position: 1 name, 2 and 3 logged only, 12 level. A null cursor changes nothing.
    private fun getSameLevelId(to: String) {
        val cursor: Cursor? = mSqlite.getSameLevelId(to)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val mAllocationName = cursor.getString(1)
                    txtAllocName.text = mAllocationName.toString()
                    txtPageTitle.text = "$mAllocationName List"
                    val mMandatoryStatus = cursor.getString(2)
                    val mChildId = cursor.getString(3)
                    val uniqueId = cursor.getString(6)
                    val allocationLevel = cursor.getString(12)
                    // The level from column 12 becomes allocationTBSr and is the key used to look
                    // up the child level name.
                    allocationTBSr = allocationLevel
                    allocationName = mAllocationName
                    getInnerAllocationName(allocationLevel)
                    AppLog.printLog(
                        "getSameLevelId : " + allocationName + ", FieldType: " + mMandatoryStatus + ", Sr: " + mChildId + ",  Level: " + allocationLevel
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
    }

    // Sets the child-level header from the rows below level to. Any row whose column 2 equals "1"
    // makes haveChild false. It never sets haveChild back to true, so a false value stays.
    private fun getInnerAllocationName(to: String) {
        val cursor: Cursor? = mSqlite.getNextLevelId(to)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val mAllocationName = cursor.getString(1)
                    val mMandatoryStatus = cursor.getString(2)
                    val mChildId = cursor.getString(3)
                    val allocationLevel = cursor.getString(12)

                    txtAllocNameC.text = mAllocationName
                    // Example: two child rows with column 2 values "0" and "1" leave haveChild
                    // false and the header showing the second row's name.
                    if (mMandatoryStatus == "1") {
                        haveChild = false
                    }
                    AppLog.printLog(
                        "getInnerAllocationName : " + mAllocationName + ", FieldType: " + mMandatoryStatus + ", Sr: " + mChildId + ", Level: " + allocationLevel
                    )
                } while (cursor.moveToNext())
            } else {
                // No child level at all switches the header to the accounts layout, the same as a
                // response whose haveChild is false.
                lytInnerCount.visibility = View.GONE
                txtAllocNameC1.text = "Accounts"
                haveChild = false
            }
            cursor.close()
        }
    }

    // Rebuilds the list only from the database. It first sets the headers from the stored level,
    // then reads the area rows for each stored route row and turns them into adapter rows.
    // allocationTBSr ends up as the level of the last stored route row.
    private fun getNavigationRouteIds() {
        getSameLevelId(mSqlite.getNavigationSaleRouteLevel("true"))
        val cursorSrNo: Cursor? = mSqlite.getNavigationSaleRoute("true")
        val mList =
            ArrayList<ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst>()
        if (cursorSrNo != null) {
            if (cursorSrNo.moveToFirst()) {
                do {
                    // Column 1 is the stored sr and column 2 its level; both key the area lookup
                    // below.
                    val id = cursorSrNo.getString(1)
                    val saleRouteLevelId = cursorSrNo.getString(2)
                    AppLog.printLog("getNavigationRouteIds $id $saleRouteLevelId")
                    mSqlite.getSaleRoutesPlannerAreaValue(saleRouteLevelId, id)?.close()
                    // Overwritten on each route row, so with several rows the value in use
                    // afterwards comes from the last one.
                    allocationTBSr = saleRouteLevelId
                    val cursor: Cursor? =
                        mSqlite.getSaleRoutesPlannerAreaValue(saleRouteLevelId, id)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                val areaFieldTBSr = cursor.getString(1)
                                val saleRouteAreaNo = cursor.getString(2)
                                val areaLocalityTBSr = cursor.getString(3)
                                val areaName = cursor.getString(4)
                                val totalRecords = cursor.getString(5)
                                val underAreaNon = cursor.getString(6)
                                val underAreaName = cursor.getString(7)
                                val childCount = cursor.getString(8)
                                val pincode = cursor.getString(9)

                                AppLog.printLog(
                                    "areaName : $areaName,$areaFieldTBSr,$saleRouteAreaNo,$areaLocalityTBSr,$totalRecords,$underAreaNon,$underAreaName,$childCount,$pincode"
                                )
                                // Built positionally: the area name goes second and the child
                                // count, pincode, area number, under-area name and under-area
                                // value go in the last six places, with empty strings where the
                                // database holds nothing.
                                mList.add(
                                    ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst(
                                        "",
                                        areaName,
                                        "",
                                        "",
                                        "",
                                        "",
                                        childCount,
                                        pincode,
                                        saleRouteAreaNo,
                                        underAreaName,
                                        underAreaNon,
                                    )
                                )
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                    }
                } while (cursorSrNo.moveToNext())
            }
            cursorSrNo.close()
        }
        // setList already switches the views to the list state; an empty result shows the empty
        // view instead.
        if (mList.size > 0) {
            setList(mList)

            txtEmptyView.visibility = View.GONE
            rvAreaAssigned.visibility = View.VISIBLE
        } else {
            txtEmptyView.visibility = View.VISIBLE
            rvAreaAssigned.visibility = View.GONE
        }
    }
}

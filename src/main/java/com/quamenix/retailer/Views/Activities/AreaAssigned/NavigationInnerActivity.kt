/*
 * Shows one level of an area hierarchy for the signed-in user, lists that level's child areas with
 * their counts, and lets the user pick rows and open assign, migrate or edit screens for them.
 * Online, initListApi loads the list from AreaAssignedViewModel in pages of 100, and the scroll
 * listener asks for the next page when the bottom is reached. Offline, getNextLevel and
 * getInnerAllocationName read the local SQLite store to set allocationTBSr and haveChild, and then
 * getNavigationRouteIds builds the rows. Both paths end in setList, whose row click opens another
 * NavigationInnerActivity for the next level or, when there are no children,
 * AreaCustomerAssignedActivity. A child screen that returns result code 121 or 123 makes this
 * screen return 123 and finish, so one result unwinds the whole stack.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.quamenix.retailer.retailer.Adapters.NavigationRouteAdapter
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_society_assigned.*
import kotlinx.android.synthetic.main.dialog_select_assign_type.*

import java.util.ArrayList

class NavigationInnerActivity : BaseActivity() {

    /**
     * Row that the parent screen opened; its sr is sent with every list request and offline query,
     * and the whole object is forwarded to child screens.
     */
    lateinit var mItemModel: NavigationSaleRouteResponse.Response.ObjLst
    lateinit var mViewModel: AreaAssignedViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Set true after each successful response; the scroll listener asks for the next page only
     * while it is true and clears it first, so only one page request is pending at a time.
     */
    var isLoading = false
    /**
     * 1-based page number. Page 1 rebuilds the list through setList, and later pages are appended
     * with addList; every search text change resets it to 1.
     */
    var mIndex = 1
    /**
     * Size of the last page received. The next page is requested only when it is at least 99, so a
     * full page of 100 rows allows more loading and a page of 40 marks the end.
     */
    var mItemSizeIndex = 0
    var mSearchTxt = ""
    lateinit var mSqlite: AsSqlLite

    /**
     * Overwritten by list responses and by the offline level lookup, so it holds the current
     * level's value rather than the one received.
     */
    var allocationTBSr = ""
    /**
     * Keeps the value from the intent; it is sent to the partner and person view screens and
     * becomes the parent value for the next level.
     */
    var allocationTBSrOld = ""
    var leadStatus = ""
    var childAllocationTBSr = ""
    var allocationLocalityTBSr = ""
    var allocationLocalityTBSrHold = ""
    var allocationName = ""
    /**
     * Keeps the name from the intent for the Assign/Edit/Delete labels, because allocationName is
     * replaced by responses.
     */
    var allocationNameOnBoard = ""
    var allocationBlockTBSr = ""
    var parentAllocationTBSr = ""
    /**
     * Starts true until a response or the offline lookup says otherwise. It chooses Pincode or
     * Accounts labels, which count the offline rows sum, and where a row click leads.
     */
    var haveChild = true
    lateinit var mAdapter: NavigationRouteAdapter
    /**
     * Every string extra is read with !!, so a caller must supply allocationLocalityTBSr,
     * leadStatus, allocationName, allocationTBSr and parentAllocationTBSr, or a
     * NullPointerException is thrown here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_society_assigned)
        initToolbar()
        allocationLocalityTBSr = intent.getStringExtra("allocationLocalityTBSr")!!
        leadStatus = intent.getStringExtra("leadStatus")!!
        allocationName = intent.getStringExtra("allocationName")!!
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        allocationTBSrOld = allocationTBSr
        parentAllocationTBSr = intent.getStringExtra("parentAllocationTBSr")!!
        mSqlite = AsSqlLite(this)
        // Stores the incoming value before any response or offline lookup can overwrite
        // allocationTBSr.
        AppPreference.setAllocationTBSr(this, allocationTBSr)
        // The extra must be a serialized ObjLst; a missing or differently typed extra makes this
        // cast throw.
        mItemModel =
            intent.getSerializableExtra("mItemModel") as NavigationSaleRouteResponse.Response.ObjLst
        allocationLocalityTBSrHold = allocationLocalityTBSr
        allocationNameOnBoard = allocationName

        // Both view models are built by calling the factory's create directly, which gives new
        // instances tied to this activity object rather than ones kept by a ViewModelStore.
        val mDbUserViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(UserDetailViewModel::class.java)
        mUserDbVM = mDbUserViewModel

        val factory = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(AreaAssignedViewModel::class.java)
        mViewModel = factory
        // init runs before any list request below is made.
        mViewModel.init(this)

        // Replaces the "Societies" title set by initToolbar; offline, getNextLevel may replace it
        // again with the next level's name.
        txtPageTitle.text = "${mItemModel.allocationName} List"

        // Offline, the list is built from SQLite and the scroll listener never pages; online, the
        // first page loads with the view model's dialog.
        if (AppPreference.isOffline(this)) getNextLevel()
        else initListApi(true)
        // Fires on every scroll change. The last child's bottom minus the visible bottom edge
        // gives diff. For example, bottom 2400, height 1800 and scrollY 600 give 0, which means
        // the end of the content.
        nstdScrollview.viewTreeObserver.addOnScrollChangedListener {
            val view = nstdScrollview.getChildAt(nstdScrollview.childCount - 1)
            val diff = view.bottom - (nstdScrollview.height + nstdScrollview.scrollY)
            // if diff is zero, then the bottom has been reached
            if (diff == 0) {
                AppLog.printLog("ItemSize", mItemSizeIndex)
                // Needs a full previous page and no request in flight. Setting isLoading false
                // before the call stops repeated scroll events from requesting the same page
                // twice.
                if (mItemSizeIndex >= 99 && isLoading) {
                    if (!AppPreference.isOffline(this)) {
                        isLoading = false
                        mIndex += 1
                        initListApi(true)
                        AppLog.printLog("CallNextIndex1")
                    }
                }
            }
        }
        // Reloads the current page mIndex, showing the inline progress bar instead of the dialog.
        txtClickRetryApi.setOnClickListener {
            initListApi(false)
        }
        // Toggles the header checkbox and selects or clears every adapter row; it does nothing
        // until setList has created the adapter.
        checkAllofHeadingOcc.setOnClickListener {
            if (::mAdapter.isInitialized && mAdapter != null) {
                if (imgOccCheckAll.isChecked) {
                    imgOccCheckAll.isChecked = false
                    if (::mAdapter.isInitialized) mAdapter.selectUnAll(false)
                } else {
                    imgOccCheckAll.isChecked = true
                    if (::mAdapter.isInitialized) mAdapter.selectUnAll(true)
                }
            }
        }
        // Calls the same selectUnAll as the other header, so either header selects or clears every
        // row, not just one group.
        checkAllofHeadingUnOcc.setOnClickListener {
            if (::mAdapter.isInitialized && mAdapter != null) {
                if (imgUnOccCheckAll.isChecked) {
                    imgUnOccCheckAll.isChecked = false
                    if (::mAdapter.isInitialized) mAdapter.selectUnAll(false)
                } else {
                    imgUnOccCheckAll.isChecked = true
                    if (::mAdapter.isInitialized) mAdapter.selectUnAll(true)
                }
            }
        }
        bindUserDetails()
    }

    /**
     * Fills the header from the stored user record. Each emission of mUserDetailDB refreshes it,
     * always from the first entry of appApiuserLst, so an empty list would throw. For the picture,
     * a preference image wins, then imgUrl, then the gender: "1" or blank gives the default icon
     * and "2" gives the female icon.
     */
    private fun bindUserDetails() {
        txtDashboardDate.text = Utils.getCurrentDate("dd MMM yyyy")

        mUserDbVM.mUserDetailDB!!.observe(this, { response ->
            txtUserName.text =
                response.appApiuserLst[0]!!.partyAcName + " (" + response.appApiuserLst[0]!!.partyAcTBSr + ")"
            if (response.appApiuserLst[0]!!.customerMobile != null) {
                txtUserNum.text =
                    "+" + response.appApiuserLst[0]!!.mobileCountry + " - " + response.appApiuserLst[0]!!.customerMobile
            }
            // Designation and division fall back to the stored preference when the record's value
            // is null or empty; if both are blank, the text is left unchanged.
            if (response.appApiuserLst[0]!!.designationName != null && response.appApiuserLst[0]!!.designationName != "") {
                txtUserPosition.text = response.appApiuserLst[0]!!.designationName
            } else {
                if (!AppPreference.getDesignation(this).isBlank()) {
                    txtUserPosition.text = AppPreference.getDesignation(this)
                }
            }
            if (response.appApiuserLst[0]!!.divisionName != null && response.appApiuserLst[0]!!.divisionName != "") {
                txtDivision.text =
                    "Division : ${response.appApiuserLst[0]!!.divisionName}"
            } else {
                if (!AppPreference.getDivisionName(this).isBlank()) {
                    txtDivision.text =
                        "Division : ${AppPreference.getDivisionName(this)}"
                }
            }
            // The round placeholder is loaded first, so it stays in place when the gender is set
            // but is neither "1" nor "2".
            Glide.with(this)
                .load(R.drawable.ic_user_dummy)
                .circleCrop()
                .into(imgProfilePic)
            if (!AppPreference.getProfilePic(this).isBlank()) {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(imgProfilePic)
            } else {
                if (!response.appApiuserLst[0]!!.imgUrl.isBlank()) {
                    Glide.with(this)
                        .load(response.appApiuserLst[0]!!.imgUrl)
                        .circleCrop()
                        .into(imgProfilePic)
                } else {
                    if (!response.appApiuserLst[0]!!.gender.isBlank()) {
                        when {
                            response.appApiuserLst[0]!!.gender.equals("1", true) -> {
                                Glide.with(this)
                                    .load(R.drawable.ic_user_dummy)
                                    .into(imgProfilePic)
                            }
                            response.appApiuserLst[0]!!.gender.equals("2", true) -> {
                                Glide.with(this)
                                    .load(R.drawable.ic_female)
                                    .into(imgProfilePic)
                            }
                        }
                    } else {
                        Glide.with(this)
                            .load(R.drawable.ic_user_dummy)
                            .into(imgProfilePic)
                    }
                }
            }
        })
    }

    /**
     * Only the result code is checked, not the request code, so any child returning 121 or 123
     * closes this screen and passes 123 up to the previous one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 121 || resultCode == 123) {
            setResult(123)
            finish()
        }
    }

    /**
     * Wires the toolbar and the search box. The Assign, add and option-menu actions read fields
     * such as allocationTBSr and allocationName at click time, so they use values already updated
     * by responses.
     */
    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        txtPageTitle.text = "Societies"
        txtChange.visibility = View.VISIBLE
        txtChange.text = "Assign"
        // Collects the checked rows from the adapter. With no adapter yet, or nothing checked, it
        // shows a toast instead of the popup.
        txtChange.setOnClickListener {
            var selectedArr = ArrayList<NavigationSaleRouteResponse.Response.ObjLst>()
            if (::mAdapter.isInitialized) {
                if (mAdapter.mList != null && mAdapter.mList.size > 0) {
                    for (list in mAdapter.mList) {
                        if (list.isChecked) {
                            selectedArr.add(list)
                        }
                    }
                }
            }
            if (selectedArr.size > 0) {
                openAssignPopup(selectedArr)
            } else {
                showToast("Please select area")
            }
        }
        imgOpenSearchView.visibility = View.GONE
        imgAdd.visibility = View.VISIBLE
        imgAdd.setOnClickListener {
            val intent = Intent(this, AddSaleRouteAreaActivity::class.java)
            intent.putExtra("mItemModel", mItemModel)
            intent.putExtra("TypeName", allocationName)
            intent.putExtra("allocationTBSr", allocationTBSr)
            // Request code 123; its result is handled by onActivityResult by result code alone.
            startActivityForResult(intent, 123, animBundleFIO())
        }
        imgOptionMenu.visibility = View.VISIBLE
        // Both menu entries pass allocationTBSrOld, the value this screen received, not the value
        // updated by responses.
        imgOptionMenu.setOnClickListener {
            val popupMenu = PopupMenu(this, imgOptionMenu)
            val menuInflater = popupMenu.menuInflater
            menuInflater.inflate(R.menu.view_sale, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.viewSalePartner -> {
                        val intent = Intent(this, ViewSalePartnerActivity::class.java)
                        intent.putExtra("mItemModel", mItemModel)
                        intent.putExtra("allocationTBSrOld", allocationTBSrOld)
                        startActivity(intent)
                    }
                    R.id.viewSalePerson -> {
                        val intent = Intent(this, ViewSalePersonActivity::class.java)
                        intent.putExtra("mItemModel", mItemModel)
                        intent.putExtra("allocationTBSrOld", allocationTBSrOld)
                        startActivity(intent)
                    }
                }
                true
            })
            popupMenu.show()
        }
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
            edtSearchText.setText("")
        }
        // Only afterTextChanged acts. Every edit resets to page 1 and reloads with the inline
        // progress bar; clearing the box on close also fires it, which reloads the unfiltered
        // first page.
        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (edtSearchText.text.toString().isEmpty()) {
                    mIndex = 1
                    mSearchTxt = ""
                    initListApi(false)
                } else {
                    mIndex = 1
                    mSearchTxt = edtSearchText.text.toString().trim()
                    initListApi(false)
                }
            }
        })

    }

    /**
     * Offers four actions on the selected rows. Each option marks itself checked and clears the
     * other three, then waits 300 ms so the check is visible before dismissing the dialog and
     * starting its screen. The person and migrate screens use request 123 with the fade animation;
     * the partner and edit screens use 121 without it.
     */
    private fun openAssignPopup(mList: ArrayList<NavigationSaleRouteResponse.Response.ObjLst>) {
        AppLog.printLog("SelectedItesm", mList)
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_select_assign_type)
        dialog.show()
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.txtAssignSalePerson.setOnClickListener {
            dialog.txtAssignSalePerson.isChecked = true
            dialog.txtEditArea.isChecked = false
            dialog.txtAssignSalePartner.isChecked = false
            dialog.txtMigrateToDiff.isChecked = false
            Handler().postDelayed({
                dialog.dismiss()
                val intent = Intent(this, AssignSalePersonActivity::class.java)
                intent.putExtra("mItemModel", mItemModel)
                intent.putExtra("allocationName", allocationName)
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("mListItems", mList)
                startActivityForResult(intent, 123, animBundleFIO())
            }, 300)
        }
        dialog.txtAssignSalePartner.setOnClickListener {
            dialog.txtAssignSalePerson.isChecked = false
            dialog.txtAssignSalePartner.isChecked = true
            dialog.txtEditArea.isChecked = false
            dialog.txtMigrateToDiff.isChecked = false
            Handler().postDelayed({
                dialog.dismiss()
                val intent = Intent(this, AssignSalePartnerActivity::class.java)
                intent.putExtra("mItemModel", mItemModel)
                intent.putExtra("allocationName", allocationName)
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("mListItems", mList)
                startActivityForResult(intent, 121)
            }, 300)
        }
        dialog.txtMigrateToDiff.setOnClickListener {
            dialog.txtAssignSalePerson.isChecked = false
            dialog.txtAssignSalePartner.isChecked = false
            dialog.txtEditArea.isChecked = false
            dialog.txtMigrateToDiff.isChecked = true
            Handler().postDelayed({
                dialog.dismiss()
                val intent = Intent(this, MigrateDifferentActivity::class.java)
                intent.putExtra("mListItems", mList)
                // The parent is passed as a string built from the opened row's underAreaID.
                intent.putExtra("mLastParentSr", mItemModel.underAreaID + "")
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("parentAllocationTBSr", parentAllocationTBSr)
                startActivityForResult(intent, 123, animBundleFIO())
            }, 300)
        }
        dialog.txtEditArea.setOnClickListener {
            dialog.txtAssignSalePerson.isChecked = false
            dialog.txtAssignSalePartner.isChecked = false
            dialog.txtEditArea.isChecked = true
            dialog.txtMigrateToDiff.isChecked = false
            Handler().postDelayed({
                dialog.dismiss()
                val intent = Intent(this, EditAreaActivity::class.java)
                intent.putExtra("mItemModel", mItemModel)
                intent.putExtra("TypeName", allocationName)
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("mListItems", mList)
                startActivityForResult(intent, 121)
            }, 300)
        }
    }

    /**
     * Observes the user record and sends one list request for page mIndex each time it emits a
     * non-empty token. showDialog false shows the inline progress bar, and true passes the choice
     * to the view model. The response updates the counts, labels and the current level fields,
     * then fills or extends the list.
     */
    private fun initListApi(showDialog: Boolean) {
        if (!showDialog) progressShow.visibility = View.VISIBLE
        mUserDbVM.mUserDetailDB!!.observe(this, { response ->
            if (!response.tokenKey.equals("", ignoreCase = true)) {
                mViewModel.getNavigationSaleRouteInner(
                    response.tokenKey,
                    "" + mIndex,
                    "100",
                    response.appApiuserLst[0]!!.partyAcTBSr,
                    allocationTBSr,
                    mItemModel.sr,
                    leadStatus,
                    showDialog
                )!!.observe(this, { response ->
                    progressShow.visibility = View.GONE
                    txtAssignSociety.text = "Assign $allocationNameOnBoard"
                    txtEditView.text = "Edit $allocationNameOnBoard"
                    txtDeleteView.text = "Delete $allocationNameOnBoard"
                    // An error response or a null body only shows response.errors. The fields and
                    // the list keep their previous state.
                    if (!response.hasErrors && response.response != null) {
                        // allocationLocalityTBSr, allocationBlockTBSr and allocationTBSr all take
                        // the response's allocationTBSr, so later row clicks and the Assign action
                        // use the value from the server.
                        if (response.response.allocationTBSr != null)
                            allocationLocalityTBSr = response.response.allocationTBSr
                        haveChild = response.response.haveChild

                        // With children, the second count is labelled Pincode and the child-count
                        // block is shown. Without them, it shows the accounts count and the block
                        // is hidden.
                        when {
                            haveChild -> {
                                txtAllocNameC1.text = "Pincode"
                                lytInnerCount.visibility = View.VISIBLE
                                if (response.response.allocationChildCount != null)
                                    txtChildCountC1.text = response.response.allocationChildCount
                                if (response.response.allocationPinCodeCounts != null)
                                    txtPincodeCountC.text = response.response.allocationPinCodeCounts
                            }
                            else -> {
                                txtAllocNameC1.text = "Accounts"
                                lytInnerCount.visibility = View.GONE
                                if (response.response.allocationAccountsCount != null)
                                    txtPincodeCountC.text = response.response.allocationAccountsCount
                            }
                        }

                        if (response.response.allocationTBSr != null)
                            allocationBlockTBSr = response.response.allocationTBSr
                        if (response.response.allocationName != null)
                            allocationName = response.response.allocationName
                        if (response.response.allocationTBSr != null)
                            allocationTBSr = response.response.allocationTBSr
                        if (response.response.childAllocationTBSr != null)
                            childAllocationTBSr = response.response.childAllocationTBSr

                        if (response.response.childAllocationName != null)
                            txtAllocNameC.text = response.response.childAllocationName
                        if (response.response.allocationName != null)
                            txtAllocName.text = response.response.allocationName

                        if (response.response.totalRecords != null) {
                            txtAllocCount.text = response.response.totalRecords
                        }
                        // Re-arms paging for the scroll listener; the page size decides whether
                        // another page is requested.
                        isLoading = true
                        mItemSizeIndex = response.response.objLst?.size ?: 0
                        if (response.response.objLst != null && response.response.objLst.size > 0) {
                            // An empty first page shows the empty view. An empty later page leaves
                            // the list as it is, and its size of 0 stops further paging.
                            if (mIndex == 1)
                                setList(response.response.objLst)
                            else
                                mAdapter.addList(response.response.objLst)
                        } else {
                            if (mIndex == 1) {
                                txtEmptyView.visibility = View.VISIBLE
                                rvAreaAssigned.visibility = View.GONE
                            }
                        }
                    } else {
                        showToast(response.errors)
                    }
                })
            }
        })
    }

    /**
     * Builds a new adapter on every call, which clears any selection. The click lambda reads
     * haveChild and the allocation fields when a row is tapped, so it follows later responses. pos
     * indexes the list passed in here.
     */
    private fun setList(mList: ArrayList<NavigationSaleRouteResponse.Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvAreaAssigned.visibility = View.VISIBLE
        rvAreaAssigned.layoutManager = LinearLayoutManager(this)
        mAdapter = NavigationRouteAdapter(
            imgOccCheckAll,
            isFirst = false,
            haveChild = haveChild,
            mList
        ) { pos ->
            // opens the next level, or the accounts of an area without children
            AppLog.printLog("HaveChild_OnClick", haveChild)
            if (haveChild) {
                // The next level records this screen's incoming value as its parent.
                parentAllocationTBSr = allocationTBSrOld
                val intent = Intent(this, NavigationInnerActivity::class.java)
                intent.putExtra("mItemModel", mList[pos])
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
                intent.putExtra("mItemModel", mList[pos])
                // Request 123, so a 121 or 123 result from the accounts screen also closes this
                // screen.
                startActivityForResult(intent, 123)
            }
        }
        rvAreaAssigned.adapter = mAdapter
    }

    /**
     * Reads the next level for allocationTBSr from SQLite. Each row sets the title, allocationName
     * and allocationTBSr (from column 12) and checks that level's children, so the last row wins.
     * With no rows, it opens the accounts screen and finishes. A null cursor only logs.
     * getNavigationRouteIds runs in every case, using the updated allocationTBSr.
     */
    private fun getNextLevel() {
        val mCursor = mSqlite.getNextLevelId(allocationTBSr)
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    val mAllocName = mCursor.getString(1)
                    val mFistType = mCursor.getString(2)
                    val mFirstSr = mCursor.getString(3)

                    txtAllocName.text = mAllocName.toString()
                    txtPageTitle.text = mAllocName + " List"

                    mCursor.getString(6)
                    val level = mCursor.getString(12)

                    allocationTBSr = level
                    allocationName = mAllocName

                    getInnerAllocationName(level)

                    AppLog.printLog("haveChild", haveChild)
                    AppLog.printLog(
                        "getNextLevel : " + allocationName + ", FieldType: " + mFistType + ", Sr: " + mFirstSr + ",  Level: " + level
                    )
                } while (mCursor.moveToNext())
            } else {
                val intent = Intent(this, AreaCustomerAssignedActivity::class.java)
                intent.putExtra("leadStatus", leadStatus)
                intent.putExtra("allocationTBSr", allocationTBSr)
                intent.putExtra("mItemModel", mItemModel)
                startActivityForResult(intent, 123)
                finish()
            }
            mCursor.close()
        } else {
            AppLog.printLog("open_account_page")
        }
        getNavigationRouteIds()
    }

    /**
     * Looks one level deeper. A FieldType of "1" or no rows marks the level as having no children,
     * which switches the labels to Accounts and hides the child-count block. Nothing here sets
     * haveChild back to true, and a null cursor leaves it unchanged.
     */
    private fun getInnerAllocationName(allocationTBSr: String) {
        val mCursor2 = mSqlite.getNextLevelId(allocationTBSr)
        if (mCursor2 != null) {
            if (mCursor2.moveToFirst()) {
                do {
                    val mAllocName = mCursor2.getString(1)
                    val mFistType = mCursor2.getString(2)
                    val mFirstSr = mCursor2.getString(3)
                    val level = mCursor2.getString(12)
                    txtAllocNameC.text = mAllocName
                    if (mFistType == "1") haveChild = false
                    if (!haveChild) {
                        lytInnerCount.visibility = View.GONE
                        txtAllocNameC1.text = "Accounts"
                        haveChild = false
                    }
                    AppLog.printLog("getInnerAllocationName : " + mAllocName + ", FieldType: " + mFistType + ", Sr: " + mFirstSr + ", Level: " + level)
                } while (mCursor2.moveToNext())
            } else {
                lytInnerCount.visibility = View.GONE
                txtAllocNameC1.text = "Accounts"
                haveChild = false
            }
            mCursor2.close()
        }
    }

    /**
     * Builds the offline rows for this level and opened row sr from the local area query. It adds
     * up childCount, and pincode or accountsCount depending on haveChild. For example, child
     * counts 3 and 2 with pincodes 4 and 1 show 5 and 5.
     */
    private fun getNavigationRouteIds() {
        var mInnerItem = ArrayList<NavigationSaleRouteResponse.Response.ObjLst>()
        var count = 0
        var areaCount = 0
        val mCursor1 = mSqlite.getSaleRoutesPlannerAreaValueDropdown(
            allocationTBSr,
            mItemModel.sr,
            ""
        )
        if (mCursor1 != null && mCursor1.moveToFirst()) {
            do {
                val value = mCursor1.getString(1)
                val saleRouteAreaNo = mCursor1.getString(2)
                val areaSr = mCursor1.getString(3)
                val areaName = mCursor1.getString(4)
                val areaValue = mCursor1.getString(5)
                val underAreaNon = mCursor1.getString(6)
                val underAreaName = mCursor1.getString(7)
                var childCount = mCursor1.getString(8)
                val pincode = mCursor1.getString(9)
                val accountsCount = mCursor1.getString(10)
                // Empty strings are skipped; any other value that is not an integer makes toInt
                // throw NumberFormatException.
                if (childCount != "") count += childCount.toInt()
                if (haveChild) {
                    if (pincode != "") areaCount += pincode.toInt()
                } else {
                    if (accountsCount != "") areaCount += accountsCount.toInt()
                    // Without children, the row's child count shows the accounts count instead.
                    childCount = accountsCount
                }
                AppLog.printLog("areaName : $areaName,$value,$saleRouteAreaNo,$areaSr,$areaValue,$underAreaNon,$underAreaName,$childCount,$pincode,$accountsCount")
                // The constructor is positional. Only the name, counts, route area number and
                // under-area fields get values; the rest stay empty strings.
                mInnerItem.add(
                    NavigationSaleRouteResponse.Response.ObjLst(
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
                        underAreaNon
                    )
                )
            } while (mCursor1.moveToNext())
        }
        mCursor1?.close()
        txtChildCountC1.text = count.toString()
        txtPincodeCountC.text = areaCount.toString()

        // The offline total is the number of rows built, since there is no totalRecords value
        // here.
        if (mInnerItem.size > 0) {
            txtAllocCount.text = "${mInnerItem.size}"
            setList(mInnerItem)
            txtEmptyView.visibility = View.GONE
            rvAreaAssigned.visibility = View.VISIBLE
        } else {
            txtEmptyView.visibility = View.VISIBLE
            rvAreaAssigned.visibility = View.GONE
        }
    }

    /**
     * These five public handlers take a single View, the signature android:onClick needs, and
     * their bodies are empty, so a click routed to them does nothing.
     */
    fun clickToEdit(view: View) {

    }

    fun clickToDelete(view: View) {

    }

    fun clickToAddBlock(view: View) {

    }

    fun clickToMap(view: View) {

    }

    fun clickAssignLocality(view: View) {

    }
}

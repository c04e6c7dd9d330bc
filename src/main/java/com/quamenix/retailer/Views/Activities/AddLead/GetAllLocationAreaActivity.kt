/*
 * Shows a searchable list of location areas and returns the chosen one to the screen that opened
 * it. onCreate reads the template id, level id, parent area id, position value and title from
 * intent extras. It then fills mData either from the local SQLite store, when the app preference
 * says offline, or from a view-model request. The search button, the keyboard search key and
 * closing the search bar all rerun that same offline or online branch with the current mSearchTxt.
 * Tapping a row sets result code 115 with posValue, the area name and its erpId, then finishes.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.GetAllLocationAreaAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.GetAllLocationAreaResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.GetAllLocationAreaResponse.Response.LocationList
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.GetAllLocationAreaViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_get_all_location_area.*

class GetAllLocationAreaActivity : BaseActivity() {
    lateinit var mViewModel: GetAllLocationAreaViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mData: ArrayList<LocationList>
    lateinit var mAdapter: GetAllLocationAreaAdapter
    lateinit var mSqlLite: AsSqlLite
    var sale_route_template_id: String = ""
    var posValue: String = ""
    var searchUnderAreaId: String = ""
    var postTitle: String = ""
    var mSearchTxt: String = ""
    var areaLevelId : String = ""
    var mSaleRouteAreaNo : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_all_location_area)
        mSqlLite = AsSqlLite(this@GetAllLocationAreaActivity)
        // Each of these five extras is unwrapped with !!, so onCreate throws unless the starting
        // intent supplies all of them.
        sale_route_template_id = intent.getStringExtra("sale_route_template_id")!!
        posValue = intent.getStringExtra("posValue")!!
        searchUnderAreaId = intent.getStringExtra("searchUnderAreaId")!!
        postTitle = intent.getStringExtra("postTitle")!!
        areaLevelId = intent.getStringExtra("areaLevelId")!!

        // Offline queries use this copy as the parent area number, while online requests pass
        // searchUnderAreaId directly; both start with the same value.
        mSaleRouteAreaNo = searchUnderAreaId


        initToolbar()

        mData = ArrayList()

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(GetAllLocationAreaViewModel::class.java)
        // init runs once here, before the first load in the branch below.
        mViewModel.init(this@GetAllLocationAreaActivity)

        if (AppPreference.isOffline(this@GetAllLocationAreaActivity)) {
            getDropDownValueFromLocal(areaLevelId, mSaleRouteAreaNo)

        } else {
            initLocationAreaSearch(true)

        }
    }

    // Wires the header buttons and the search bar. The search bar and the main view are shown one
    // at a time, and each button swaps them back.
    private fun initToolbar() {
        txtPageTitle.text = postTitle
        imgSyncData.visibility = View.GONE
        rytMainHL.setBackgroundColor(
            resources.getColor(R.color.colorPrimaryDark)
        )
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(
                lytSearchView,
                fadeIn
            )
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE

        }

        imgBackSearch.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(
                lytMainView,
                fadeIn
            )
            // Reloads only when a search term was applied, so closing an unused search bar makes
            // no new query. For example, after searching "north", closing clears mSearchTxt and
            // reloads the unfiltered list.
            if (mSearchTxt != "") {
                mSearchTxt = ""
                if (AppPreference.isOffline(this@GetAllLocationAreaActivity)) {
                    getDropDownValueFromLocal(areaLevelId, mSaleRouteAreaNo)

                } else {
                    initLocationAreaSearch(true)

                }
            }
            edtSearchText.setText("")
        }


        edtSearchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard search key goes through imgSearchGO so both paths share one
                // handler; returning true consumes the action.
                imgSearchGO.performClick()
                true
            } else {
                false
            }
        }

        imgSearchGO.setOnClickListener {
            // An empty field gives "", and any other text is trimmed, so a field of only spaces
            // also ends up as "".
            mSearchTxt = if (edtSearchText.text.toString().length == 0) {
                ""
            } else {
                edtSearchText.text.toString().trim()
            }
            if (AppPreference.isOffline(this@GetAllLocationAreaActivity)) {
                getDropDownValueFromLocal(areaLevelId, mSaleRouteAreaNo)

            } else {
                initLocationAreaSearch(true)

            }
        }


    }

    override fun onBackPressed() {
        // Back first closes an open search bar through imgBackSearch, which also clears any active
        // search; only when the bar is hidden does it leave the screen.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgBackSearch.performClick()
        } else {
            super.onBackPressed()
        }
    }

    private fun initLocationAreaSearch(showLoader: Boolean) {
        mData.clear()
        // Dropping earlier observers before observing again keeps repeated searches from stacking
        // observers on mUserDetailDB, each of which would send its own request.
        mUDModel.mUserDetailDB!!.removeObservers(this@GetAllLocationAreaActivity)
        // Each emission of the stored user details starts a request with its tokenKey and the
        // first appApiuserLst entry's partyAcTBSr, so that list must not be empty. The request
        // also carries mSearchTxt, the template id and searchUnderAreaId.
        mUDModel.mUserDetailDB!!.observe(this@GetAllLocationAreaActivity, Observer { mUDModel ->
            val response = mViewModel.getDynamicGroupName(
                mUDModel.tokenKey,
                mUDModel.appApiuserLst.get(0)!!.partyAcTBSr, "1",
                "300", mSearchTxt, sale_route_template_id, searchUnderAreaId, showLoader
            )
            response?.observe(this@GetAllLocationAreaActivity,
                Observer { response ->

                    AppLog.printLog(
                        "Response",
                        Gson().toJson(response)
                    )
                    // When hasErrors is true the views are left as they were.
                    if (!response.hasErrors) {
                        if (response.response.objLst != null && response.response.objLst.size > 0) {
                            // mData is replaced by the response list rather than filled from it,
                            // and setList then builds its adapter on that list.
                            mData = response.response.objLst
                            setList()
                        } else {
                            txtEmptyView.visibility = View.VISIBLE
                            rvlocationlist.visibility = View.GONE
                        }
                    }
                })
        })
    }

    // Builds mData from a local query filtered by level id, parent area number and mSearchTxt. It
    // then shows the list or the empty view and closes the cursor at the end.
    private fun getDropDownValueFromLocal(saleRouteLevelID: String, saleRouteAreaNo: String) {
        val res: Cursor? =
            mSqlLite.getSaleRoutesPlannerAreaValueDropdown(saleRouteLevelID,saleRouteAreaNo,mSearchTxt)
        mData.clear()
        // A null cursor or zero rows shows the empty view instead of the list. Column 0 is not read; columns
        // 1 to 7 are.
        if (res != null && res.moveToFirst()) {

            do {
                val areaID = res.getString(1)
                val areaLevelID = res.getString(2)
                val areaLevelName = res.getString(3)
                val areaName = res.getString(4)
                val parentareaID = res.getString(5)
                val fromPartyAcTBSrid = res.getString(6)
                val id = res.getString(7)

                AppLog.printLog("getDropDownValueFromLocal","$areaID,$areaLevelID,$areaLevelName,$areaName,$parentareaID,$fromPartyAcTBSrid,$id")

                // Only the area name and level id come from the row; the other three constructor
                // arguments are empty strings.
                mData.add(
                    GetAllLocationAreaResponse.Response.LocationList(
                        areaName,areaLevelID,"","",""
                    )
                )
              AppLog.printLog("Area_areaName : " + areaName)

            } while (res.moveToNext())
            if (mData.size > 0) {
                setList()
            }
        }
        if (mData.size == 0) {
            txtEmptyView.visibility = View.VISIBLE
            rvlocationlist.visibility = View.GONE
        }
        // The safe call skips closing when the query returned no cursor.
        res?.close()
    }

    // Every call makes the list visible and installs a new layout manager and adapter. The click
    // callback receives the row's index in mData.
    fun setList() {
        txtEmptyView.visibility = View.GONE
        rvlocationlist.visibility = View.VISIBLE
        rvlocationlist.layoutManager = LinearLayoutManager(this@GetAllLocationAreaActivity)
        mAdapter = GetAllLocationAreaAdapter(mData) { it ->
            val vIntent = Intent()
            // posValue from the starting intent is returned unchanged next to the chosen row's
            // areaName and erpId.
            vIntent.putExtra("posValue", posValue)
            vIntent.putExtra("SelectValue", mData.get(it).areaName)
            vIntent.putExtra("SelectValueSr", mData.get(it).erpId)
            setResult(115, vIntent)
            finish()
        }
        rvlocationlist.adapter = mAdapter
    }
}

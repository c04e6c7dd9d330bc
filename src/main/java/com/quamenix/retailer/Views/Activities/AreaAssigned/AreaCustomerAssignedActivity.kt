/*
 * Shows a paged, searchable list of parties for one sale-route allocation, with the signed-in
 * user's details in a header. The parties can be leads, onboarded leads or dropped leads, and the
 * allocation comes from the launching intent. onCreate reads the extras and picks the party type
 * and account status from leadStatus, then requests page 1. Scrolling to the bottom requests the
 * next page, and typing a search restarts from page 1. Each request goes through
 * initMerchantListApi, which waits for the stored user record's token key and then asks
 * AreaAssignedViewModel for the list. mIndex, mSearchTxt and isLoading are the paging state that
 * the scroll listener, search watcher and result handler change before calling it.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.R
import com.quamenix.retailer.Adapters.AssignedCustomerAdapter
import com.quamenix.retailer.Adapters.LeadsListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.AddLead.AddLeadStepOneActivity
import com.quamenix.retailer.Views.Activities.AddLead.LeadDetailsActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticImageView

class AreaCustomerAssignedActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AreaAssignedViewModel
    lateinit var mItemModel: ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
    lateinit var mAdapter: AssignedCustomerAdapter
    lateinit var mLeadSourceAdapter: LeadsListAdapter
    lateinit var mLocationList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>
    /**
     * Set true when an error-free response arrives and set false just before the scroll listener
     * asks for the next page. Repeated scroll events at the bottom therefore send one next-page
     * request until its answer comes back.
     */
    var isLoading: Boolean = false
    /**
     * Size of the most recent non-empty page. The scroll listener only pages on when this is at
     * least 29.
     */
    var mItemSizeIndex: Int = 0

    var allocationTBSr = ""
    var allocationAreaTBsr = ""
    /**
     * 1-based page number sent with each request. Search changes and a returning result of 123
     * reset it to 1.
     */
    var mIndex = 1
    /**
     * Page size sent with each request, as text.
     */
    var mItemLimit = 30
    var mSearchTxt = ""
    var leadStatus = ""
    var allocationName = ""
    var mPartyType = ""
    /**
     * Current month as "MMM-yyyy". The request prefixes it with "01-" to send the first day of the
     * month.
     */
    var mMonthYear = ""
    var mAccountStatus = "0"
    var viewType = ViewType.OnBoarded.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area_customer_assigned)

        // Both extras are required, because !! throws if the launching intent left either out.
        // mItemModel must be read before initToolbar, which uses its allocationName and pinCodes.
        leadStatus = intent.getStringExtra("leadStatus")!!
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        mItemModel =
            intent.getSerializableExtra("mItemModel") as ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst

        initToolbar()

        mMonthYear = Utils.getCurrentDate("MMM-yyyy")
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AreaAssignedViewModel::class.java)
        mViewModel.init(this)

        // Sets the request filters and the empty-state text. A leadStatus other than "0", "1" or
        // "2" keeps the defaults: account status "0", an empty party type and the OnBoarded view
        // type.
        when (leadStatus) {
            "0" -> {
                mAccountStatus = "0"
                mPartyType = "5"
                findViewById<TextView>(R.id.txtEmptyView).text = "No Lead(s) found"
                viewType = ViewType.Leads.toString()
            }

            "1" -> {
                mAccountStatus = "0"
                mPartyType = "6"
                findViewById<TextView>(R.id.txtEmptyView).text = "No Onboarded Lead(s) found"
                viewType = ViewType.OnBoarded.toString()
            }

            "2" -> {//Drop Leads
                mAccountStatus = "2"
                mPartyType = "5"
                findViewById<TextView>(R.id.txtEmptyView).text = "No Drop Lead(s) found"
                viewType = ViewType.DropLead.toString()
            }
        }

        bindUserDetails()
        initMerchantListApi(true)

        findViewById<NestedScrollView>(R.id.nstdScrollview)
            .viewTreeObserver.addOnScrollChangedListener {
                val view =
                    findViewById<NestedScrollView>(R.id.nstdScrollview).getChildAt(
                        findViewById<NestedScrollView>(R.id.nstdScrollview).childCount - 1
                    ) as View
                val diff: Int =
                    view.bottom - (findViewById<NestedScrollView>(R.id.nstdScrollview).height + findViewById<NestedScrollView>(
                        R.id.nstdScrollview
                    )
                        .scrollY)
                // if diff is zero, then the bottom has been reached
                if (diff == 0) {
                    AppLog.printLog("ItemSize", mItemSizeIndex)
                    // mItemLimit is 30, so a full page of 30 items lets paging continue. A short
                    // page, such as 12 items, leaves paging stopped.
                    if (mItemSizeIndex >= 29) {
                        if (isLoading) {
                            isLoading = false
                            // Moves to the next page. Passing true leaves the local progress bar
                            // as it is and hands showLoader=true to the view model.
                            mIndex++
                            initMerchantListApi(true)
                            AppLog.printLog("CallNextIndex1")
                        }
                    }
                }
            }

        findViewById<TextView>(R.id.txtClickRetryApi).setOnClickListener {
            // Retry reloads the current mIndex page with the local progress bar shown.
            initMerchantListApi(false)
        }
    }

    private fun initToolbar() {
        findViewById<ElasticImageView>(R.id.imgBackFinish)
            .setOnClickListener {
                finish()
                initActivityTransaction(fadeInOut)
            }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text =
            mItemModel.allocationName.toString()

        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            // Opening search hides the main layout and focuses the search field with the keyboard
            // up.
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<AutoCompleteTextView>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }

        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            // Clearing the text fires afterTextChanged with an empty string, which resets the
            // filter and reloads page 1 unfiltered.
            findViewById<AutoCompleteTextView>(R.id.edtSearchText).setText("")
        }

        // The add button starts hidden. Its handler opens the add-lead flow with the allocation's
        // pinCodes as groupName and request code 111. A result code of 123 from that flow makes
        // onActivityResult reload the list.
        findViewById<ElasticImageView>(R.id.imgSyncData).visibility = View.GONE
        findViewById<ElasticImageView>(R.id.imgSyncData).setImageResource(R.drawable.ic_add)
        findViewById<ElasticImageView>(R.id.imgSyncData).setOnClickListener {
            val intent =
                Intent(this, AddLeadStepOneActivity::class.java)
            intent.putExtra("AddingFor", "InDirectLead")
            intent.putExtra("viewType", "FromSaleRoute")
            intent.putExtra("divisionSr", "0")
            intent.putExtra("divisionName", "")
            intent.putExtra("groupTBSr", "")
            intent.putExtra("GroupNameType", "InDirect")
            intent.putExtra("groupType", "10")
            intent.putExtra("groupName", mItemModel.pinCodes)
            intent.putExtra("underBranchErpID", "")
            intent.putExtra("underBranchErpName", "")
            intent.putExtra("mEmpId", "")
            intent.putExtra("mEmpName", "")
            startActivityForResult(intent, 111, animBundleFIO())
        }

        findViewById<AutoCompleteTextView>(R.id.edtSearchText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every edit, including each typed character, resets to page 1 and sends a new
                // request with the progress bar shown. The text is trimmed, so "  ab " searches
                // for "ab".
                override fun afterTextChanged(s: Editable?) {
                    if (findViewById<AutoCompleteTextView>(R.id.edtSearchText).text.toString().length == 0) {
                        mIndex = 1
                        mSearchTxt = ""
                        initMerchantListApi(false)
                    } else {
                        mIndex = 1
                        mSearchTxt =
                            findViewById<AutoCompleteTextView>(R.id.edtSearchText).text.toString()
                                .trim()
                        initMerchantListApi(false)
                    }
                }
            })
    }

    private fun bindUserDetails() {
        findViewById<TextView>(R.id.txtDashboardDate).text =
            Utils.getCurrentDate("dd MMM yyyy")

        // The !! throws if the view model holds no user-record LiveData. This observer stays
        // registered, so the header refreshes whenever the stored user changes, and only the first
        // entry of appApiuserLst is read.
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this) {
            findViewById<TextView>(R.id.txtUserName).text =
                "${it.appApiuserLst[0]!!.partyAcName} (${it.appApiuserLst[0]!!.partyAcTBSr})"

            // The server's division name wins. An empty one falls back to the saved preference,
            // and if both are blank the text stays as the layout set it.
            if ((it.appApiuserLst[0]!!.divisionName != null)
                && (it.appApiuserLst[0]!!.divisionName != "")
            ) {
                findViewById<TextView>(R.id.txtDivision).text =
                    "Division : ${it.appApiuserLst[0]!!.divisionName}"
            } else if (!AppPreference.getDivisionName(this).isBlank()) {
                findViewById<TextView>(R.id.txtDivision).text =
                    "Division : ${AppPreference.getDivisionName(this)}"
            }

            // Same fallback as the division: the server designation first, then the saved
            // preference.
            if ((it.appApiuserLst[0]!!.designationName != null)
                && (it.appApiuserLst[0]!!.designationName != "")
            ) {
                findViewById<TextView>(R.id.txtUserPosition).text =
                    it.appApiuserLst[0]!!.designationName
            } else if (!AppPreference.getDesignation(this).isBlank()) {
                findViewById<TextView>(R.id.txtUserPosition).text = AppPreference.getDesignation(this)
            }
            // The phone is shown as "+country - number" only when a mobile number is present.
            if (it.appApiuserLst[0]!!.customerMobile != null)
                findViewById<TextView>(R.id.txtUserNum).text =
                    "+${it.appApiuserLst[0]!!.mobileCountry} - ${it.appApiuserLst[0]!!.customerMobile}"

            // The cropped placeholder is loaded first so the image is never empty. The checks
            // below then choose, in order, the saved preference picture, the server imgUrl, or an
            // icon by gender ("1" default, "2" female). Any other gender value keeps the
            // placeholder, and the gender icons are loaded without circleCrop.
            Glide.with(this)
                .load(R.drawable.ic_user_dummy)
                .circleCrop()
                .into(findViewById<ImageView>(R.id.imgProfilePic))
            if (AppPreference.getProfilePic(this).isNotBlank()) {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else if (it.appApiuserLst[0]!!.imgUrl.isNotBlank()) {
                Glide.with(this)
                    .load(it.appApiuserLst[0]!!.imgUrl)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else if (it.appApiuserLst[0]!!.gender.isNotBlank()) {
                if (it.appApiuserLst[0]!!.gender
                        .equals("1", true)
                ) {
                    Glide.with(this)
                        .load(R.drawable.ic_user_dummy)
                        .into(findViewById<ImageView>(R.id.imgProfilePic))
                } else if (it.appApiuserLst[0]!!.gender
                        .equals("2", true)
                ) {
                    Glide.with(this)
                        .load(R.drawable.ic_female)
                        .into(findViewById<ImageView>(R.id.imgProfilePic))
                }
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both launched screens use request code 111, and requestCode is not checked. Any result
        // code of 123 reloads the list from page 1.
        if (resultCode == 123) {
            mIndex = 1
            initMerchantListApi(true)
        }
    }

    private fun initMerchantListApi(showLoader: Boolean) {
        // mLocationList is rebuilt on every call. It holds only the items of the answered page
        // whose lati is non-empty.
        mLocationList = ArrayList()
        // With showLoader false the local progress bar is shown. With true it is left alone and
        // the flag goes to the view model. Every response hides the bar.
        if (!showLoader) {
            findViewById<ProgressBar>(R.id.progressShow).visibility = View.VISIBLE
        }
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(user: ApiResponseModels.Response) {
            // One request per call: the observer goes once it has sent, so a later change to the
            // stored user record does not send this page again.
            mUserDetailDB.removeObserver(this)
            // Arguments are positional: token, page, page size, search text, party type, the
            // month-start date, account status, allocationTBSr and the allocation's sr. The
            // remaining slots are fixed constants. If the view model returns null, the ?. skips
            // observing and nothing is shown.
            mViewModel.getMerchantList(
                showLoader,
                user.tokenKey,
                mIndex.toString(),
                mItemLimit.toString(),
                mSearchTxt,
                mPartyType,
                "0",
                "01-${mMonthYear}",
                "0",
                "0",
                "2",
                "0",
                mAccountStatus,
                "0",
                allocationTBSr,
                mItemModel.sr,
                "0",
                "0"
            )?.observe(this@AreaCustomerAssignedActivity) {
                findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE

                val json = Gson().toJson(it)
                AppLog.printLog("Response", json)

                // isLoading becomes true on any error-free response, even an empty one, which
                // re-arms scroll paging.
                if (!it.hasErrors) {
                    isLoading = true
                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        mItemSizeIndex = it.response.objLst.size
                        // Page 1 builds a fresh adapter through initListView. Later pages are
                        // appended to mLeadSourceAdapter, so it must already exist from an earlier
                        // page-1 response.
                        if (mIndex == 1) {
                            findViewById<RecyclerView>(R.id.rvLeadsList).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                            initListView(it.response.objLst)
                            for (i in it.response.objLst) {
                                if (i.lati != null && !i.lati.equals("", true)) {
                                    mLocationList.add(i)
                                }
                            }
                        } else {
                            mLeadSourceAdapter.addList(it.response.objLst)

                            for (i in it.response.objLst) {
                                if (i.lati != null && !i.lati.equals("", true)) {
                                    mLocationList.add(i)
                                }
                            }
                        }
                    } else {
                        // An empty first page swaps the list for the empty-state text. An empty
                        // later page leaves the shown list untouched.
                        if (mIndex == 1) {
                            findViewById<RecyclerView>(R.id.rvLeadsList).visibility = View.GONE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                        }
                    }
                } else {
                    // On errors only a toast appears. The list and the empty view keep their
                    // current state.
                    showToast(it.errors)
                }
            }
            }
        })
    }

    /**
     * Sets a new layout manager and adapter on every call, so reloading page 1 drops the items
     * appended from later pages.
     */
    private fun initListView(mList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvLeadsList).layoutManager = LinearLayoutManager(this)

        // The click callback receives a position, which indexes mList. It opens
        // LeadDetailsActivity with that item and the current viewType under request code 111.
        mLeadSourceAdapter = LeadsListAdapter(viewType, mList) {
            startActivityForResult(
                Intent(this, LeadDetailsActivity::class.java)
                    .setType("ViewParty")
                    .setAction("FromAreaCustList")
                    .putExtra("mGroupName", "")
                    .putExtra("viewType", viewType)
                    .putExtra("mModel", mList[it])
                , 111, animBundleFIO()
            )
        }

        findViewById<RecyclerView>(R.id.rvLeadsList).adapter = mLeadSourceAdapter
    }

    fun clickAssignBlock(view: View) {

    }

    fun clickToAddBlock(view: View) {

    }

    fun clickToMap(view: View) {

    }

    fun clickToEdit(view: View) {

    }

    fun clickToDelete(view: View) {

    }
}

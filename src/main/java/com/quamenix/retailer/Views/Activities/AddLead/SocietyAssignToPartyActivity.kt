/*
 * Lists the areas (blocks, localities or societies) that can be given to one party, and assigns
 * the one the user taps. onCreate reads the party, group and allocation serials from the intent,
 * builds both view models and starts the first load. initListApi waits for the stored user record
 * to supply a token, then requests the list; it sets the title from the returned allocation code
 * and either rebuilds or appends to the adapter, depending on mIndex. Editing the search box
 * resets mIndex to 1 and reloads. Tapping an entry that another party already holds asks for
 * confirmation before the assignment request, and a successful assignment closes the screen.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.PartySocietiesListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AreaAssignedViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_society_assign_to_party.*

import java.util.ArrayList

class SocietyAssignToPartyActivity : BaseActivity() {

    lateinit var mAdapter: PartySocietiesListAdapter
    var isLoading: Boolean = false
    var mItemLimit: Int = 30
    /**
     * Sent as the first paging argument of the list request; while it is 1, results replace the
     * adapter instead of being appended.
     */
    var mIndex: Int = 1
    var mSearchTxt: String = ""
    var viewType: String = ""
    /**
     * Holds the size of the last non-empty batch received.
     */
    var mItemSizeIndex = 0

    lateinit var mUDModel: UserDetailViewModel

    var allocationTbSr: String = ""
    /**
     * Last allocation code returned by the server, kept so showAlertPopup can choose its wording
     * later.
     */
    var mAllocationCode: String = ""
    var mGroupTBSr: String = ""
    var partySr: String = ""

    lateinit var mASViewModel: AreaAssignedViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_society_assign_to_party)
        initToolbar()

        // All three extras are required: a missing key fails at !! and the activity crashes during
        // creation.
        partySr = intent.getStringExtra("partySr")!!
        mGroupTBSr = intent.getStringExtra("mGroupTBSr")!!
        allocationTbSr = intent.getStringExtra("allocationTbSr")!!
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mASViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            AreaAssignedViewModel::class.java
        )
        mASViewModel.init(this@SocietyAssignToPartyActivity)

        // Passing true lets the view model show its own dialog on the first load; the inline
        // progress bar is only shown for reloads.
        initListApi(true)
    }

    private fun initToolbar() {
        rytMainHL.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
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
        // Only afterTextChanged is used, and it also fires for the setText("") in the close
        // handler, so closing search reloads the unfiltered list.
        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(seq: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(seq: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Both branches reset mIndex to 1 so the new results replace the list; non-empty
                // text is trimmed, so "  abc " searches for "abc".
                if (edtSearchText.text.toString().length == 0) {
                    mIndex = 1;
                    mSearchTxt = "";
                    initListApi(false)
                } else {
                    mIndex = 1;
                    mSearchTxt = edtSearchText.text.toString().trim();
                    initListApi(false);
                }
            }
        })
    }

    private fun initListApi(showDialog: Boolean) {
        if (!showDialog) {
            progressShow.visibility = View.VISIBLE
        }
        // The request is sent only once the observed user record has a non-empty token (compared
        // ignoring case); LiveData also delivers an already stored value right away.
        mUDModel.mUserDetailDB!!.observe(this@SocietyAssignToPartyActivity) { mUserDataModel ->
            if (!mUserDataModel.tokenKey.equals("", true)) {
                // Arguments are the token, current index, the fixed values "100" and "1", the
                // search text, the allocation serial and the dialog flag.
                mASViewModel.getAreaAssigned(
                    mUserDataModel.tokenKey,
                    mIndex.toString(),
                    "100",
                    "1",
                    mSearchTxt,
                    allocationTbSr,
                    showDialog
                )!!
                    .observe(this@SocietyAssignToPartyActivity) { mResponse ->
                        progressShow.visibility = View.GONE
                        // The progress bar is hidden before this check, so it also disappears when
                        // the response has errors.
                        if (!mResponse.hasErrors && mResponse.response != null) {
                            if (mResponse.response.allocationCode != null) {
                                mAllocationCode = mResponse.response.allocationCode
                                // An unrecognised code is still stored in mAllocationCode but
                                // leaves the title unchanged.
                                when (mResponse.response.allocationCode) {
                                    "B" -> {
                                        txtPageTitle.text = "Assign Block"
                                    }
                                    "L" -> {
                                        txtPageTitle.text = "Assign Locality"
                                    }
                                    "S" -> {
                                        txtPageTitle.text = "Assign Society"
                                    }
                                }
                            }
                            isLoading = true
                            if (mResponse.response.objAssgnLst != null && mResponse.response.objAssgnLst.size > 0) {
                                mItemSizeIndex = mResponse.response.objAssgnLst.size
                                if (mIndex == 1) {
                                    setList(mResponse.response.objAssgnLst)
                                } else {
                                    mAdapter.addList(mResponse.response.objAssgnLst)
                                }
                            } else {
                                // An empty or null batch shows the empty view only on index 1; on
                                // a later index the current rows stay in place.
                                if (mIndex == 1) {
                                    txtEmptyView.visibility = View.VISIBLE
                                    rvPartySocietyList.visibility = View.GONE
                                }
                            }
                        } else {
                            showToast(mResponse.errors)
                        }
                    }
            }
        }
    }

    /**
     * Builds a new layout manager and adapter each time, so a fresh search starts from a clean
     * list; the click callback looks up rows by position in the same mList passed to the adapter.
     */
    fun setList(mList: ArrayList<ApiResponseModels.AreaAssignedResponse.Response.ObjAssgnLst>) {
        rvPartySocietyList.layoutManager =
            LinearLayoutManager(this@SocietyAssignToPartyActivity)
        mAdapter = PartySocietiesListAdapter(mList,
            { position ->
                if (mList[position].assignToPartyTBSr != null && mList[position].assignToPartyTBSr.toInt() > 0) {
                    showAlertPopup(this@SocietyAssignToPartyActivity, mList[position])
                } else {
                    getAssignSocietyToOnBoarded(
                        partySr,
                        mGroupTBSr,
                        mList[position].allocationAreaTBsr
                    )
                }
            }
        )
        rvPartySocietyList.adapter = mAdapter
        rvPartySocietyList.visibility = View.VISIBLE
        txtEmptyView.visibility = View.GONE
    }

    internal fun showAlertPopup(
        context: Context,
        mModel: ApiResponseModels.AreaAssignedResponse.Response.ObjAssgnLst
    ) {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setTitle("Alert")
        // The message follows the code from the last list response; for any other code the dialog
        // shows only the title and buttons.
        when (mAllocationCode) {
            "S" -> {
                builder.setMessage("Are you sure to want to assign this society because it's already assigned to " + mModel.assignToPartyName)
            }
            "L".toString() -> {
                builder.setMessage("Are you sure to want to assign this locality because it's already assigned to " + mModel.assignToPartyName)
            }
            "B".toString() -> {
                builder.setMessage("Are you sure to want to assign this block because it's already assigned to " + mModel.assignToPartyName)
            }
        }
        builder.setPositiveButton("YES") { dialog, which ->
            dialog.dismiss()
            // Confirming runs the same assignment that an unassigned entry triggers directly.
            getAssignSocietyToOnBoarded(partySr, mGroupTBSr, mModel.allocationAreaTBsr)
        }

        builder.setNegativeButton("NO") { dialog, which ->
            dialog.dismiss()
        }

        builder.show()
    }


    /**
     * Callers pass partySr as the first argument, so the party being assigned comes from the
     * intent extra.
     */
    internal fun getAssignSocietyToOnBoarded(
        assignToPartyTBSr: String,
        assignGroupTBSr: String,
        allocationAreaTBsr: String
    ) {
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        mUserDetailDB.observe(this@SocietyAssignToPartyActivity, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(mUserDataModel: ApiResponseModels.Response) {
            // Removing the observer on first delivery sends one assignment request per tap, not
            // another one each time the stored user record changes.
            mUserDetailDB.removeObserver(this)
            mASViewModel.getAssignSocietyToOnBoarded(
                mUserDataModel.tokenKey,
                assignToPartyTBSr,
                assignGroupTBSr,
                allocationAreaTBsr
            )!!
                .observe(this@SocietyAssignToPartyActivity) { mResponse ->
                    if (!mResponse.hasErrors) {
                        // Result code 123 tells the caller the assignment succeeded
                        setResult(123)
                        finish()
                    } else {
                        // On error the screen stays open and shows the server errors, so the user
                        // can pick another entry.
                        showToast(mResponse.errors)
                    }
                }
            }
        })
    }
}

/*
 * Shows a searchable list of localities for the district passed in the intent and returns the one
 * the user taps to the calling screen. onCreate reads mDistrictSr, creates both view models and
 * calls initListApi. initListApi waits for the stored user record, requests the locality list with
 * its token, copies a successful result into mList and mHoldList, and hands it to setList, which
 * builds the adapter. The search box filters mHoldList into mList, and tapping a row sets result
 * code 102 with the locality's name and sr, then finishes.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.CityListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.CityResponse.Response.ObjLocationLst
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.SelectSocietyCityBlockViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_select_society.*
import java.util.Locale

class SelectSocietyActivity : BaseActivity() {

    lateinit var mViewModel: SelectSocietyCityBlockViewModel
    lateinit var mAdapter: CityListAdapter
    lateinit var mList: ArrayList<ObjLocationLst>
    /**
     * Full list from the last successful response; searches filter from it and an empty query
     * restores it, so it must not be changed by filtering.
     */
    lateinit var mHoldList: ArrayList<ObjLocationLst>
    lateinit var mUserDbVM: UserDetailViewModel
    var mDistrictSr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_society)

        val activity = this

        imgBack.setOnClickListener {
            activity.finish()
        }
        txtPageTitle.text = "Select Your Locality"
        // The non-null assertion throws if the extra is absent, so every caller must supply
        // "mDistrictSr".
        mDistrictSr = intent.getStringExtra("mDistrictSr")!!
        mList = ArrayList()
        mHoldList = ArrayList()

        /*Response Init*/
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(SelectSocietyCityBlockViewModel::class.java)
        mViewModel.init(activity)
        // Called only after both view models exist and mViewModel.init has run, because
        // initListApi uses both.
        initListApi()

        /*Search*/
        editSearchSociety.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty query restores the full list; the adapter exists only once a response
                // has reached setList, hence the isInitialized check.
                if (editSearchSociety.text.toString().isEmpty()) {
                    mList.clear()
                    mList.addAll(mHoldList)
                    if (::mAdapter.isInitialized) mAdapter.addList(mList)
                } else {
                    // The query is lowercased with the same default locale that searchCountry
                    // applies to areaName, so matching ignores case.
                    activity.searchCountry(editSearchSociety.text.toString().lowercase(Locale.getDefault()), txtEmptyView)
                }
            }
        })

        /*Click Retry*/
        txtClickRetryApi.setOnClickListener {
            // Retry re-runs the whole fetch, including the connectivity check.
            activity.initListApi()
        }
    }

    private fun initListApi() {
        // Connectivity is checked only once, at the start of each fetch, and the request is still
        // made when offline.
        showNoInternet()
        // Drops observers from an earlier call so a retry does not add a second observer on the
        // user record, which would issue duplicate requests.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this, { response2 ->
            AppLog.printLog(response2)
            // Each emission of the user record starts a new request and adds a new observer on its
            // result.
            mViewModel.getSocietyCityBlock(response2.tokenKey, "4", "0", mDistrictSr)!!.observe(this, { response ->
                AppLog.printLog("Response", response)
                // Results with errors, a null list or an empty list leave the current lists and
                // adapter unchanged.
                if (!response.hasErrors && response.response.objLocationLst != null && response.response.objLocationLst.size > 0) {
                    mList.clear()
                    mHoldList.clear()
                    mList.addAll(response.response.objLocationLst)
                    mHoldList.addAll(response.response.objLocationLst)
                    // A new adapter and layout manager are created on every successful response.
                    setList(response.response.objLocationLst)
                }
            })
        })
    }

    private fun showNoInternet() {
        if (Utils.isConnected(this)) {
            lytNetworkConnected.visibility = View.VISIBLE
            lytNoInternet.visibility = View.GONE
        } else {
            lytNetworkConnected.visibility = View.GONE
            lytNoInternet.visibility = View.VISIBLE
        }
    }

    /**
     * Case-insensitive prefix match: the query "sec" keeps "Sector 5" but not "New Sector".
     * txtView is shown only when nothing matches.
     */
    private fun searchCountry(input: String, txtView: TextView) {
        mList.clear()
        for (lst in mHoldList) {
            if (lst.areaName.lowercase(Locale.getDefault()).startsWith(input)) {
                mList.add(lst)
            }
        }
        if (::mAdapter.isInitialized) mAdapter.addList(mList)
        if (mList.size > 0) {
            txtView.visibility = View.GONE
        } else {
            txtView.visibility = View.VISIBLE
        }
    }

    fun setList(mList: ArrayList<ObjLocationLst>) {
        rvSocietySociety.layoutManager = LinearLayoutManager(this)
        mAdapter = CityListAdapter(mList) { pos: Int ->
            val intent = Intent()
            intent.putExtra("Status", "done")
            intent.putExtra("mSocietyName", mList[pos].areaName)
            intent.putExtra("mSocietySr", mList[pos].sr)
            // The caller receives result code 102 with "Status", "mSocietyName" and "mSocietySr"
            // extras.
            setResult(102, intent)
            finish()
        }
        rvSocietySociety.adapter = mAdapter
    }

}

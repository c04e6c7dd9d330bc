/*
 * Shows a searchable list of cities loaded from the server and returns the chosen one to the
 * caller. Once the stored user record is observed, its token is used to request locations, and the
 * result fills two lists: mHoldList keeps the full response and mList holds what the adapter
 * currently shows. Typing in the search box rebuilds mList from mHoldList. Tapping a row sets
 * result code 101 with the city's sr and areaName and closes the screen.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.CityListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.CityResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.Response
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.SelectSocietyCityBlockViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_select_city.*

class SelectCityActivity : BaseActivity() {
    lateinit var mViewModel: SelectSocietyCityBlockViewModel
    lateinit var mAdapter: CityListAdapter
    lateinit var mUserDbVM: UserDetailViewModel

    // Full, unfiltered location list from the last successful response; every search filters from
    // this copy so no city is lost.
    lateinit var mHoldList: ArrayList<CityResponse.Response.ObjLocationLst>
    // Currently displayed subset; cleared and refilled on each search or when the search box is
    // emptied.
    lateinit var mList: ArrayList<CityResponse.Response.ObjLocationLst>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_city)
        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Select Your City"

        // Both lists must exist before initListApi and the text watcher run, because both touch
        // them.
        mList = ArrayList<CityResponse.Response.ObjLocationLst>()
        mHoldList = ArrayList<CityResponse.Response.ObjLocationLst>()

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(SelectSocietyCityBlockViewModel::class.java)
        mViewModel.init(this)
        initListApi()
        editSearchCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty query restores the full list; the adapter check covers typing before
                // the first response has built the adapter.
                if (editSearchCity.text.toString().length == 0) {
                    mList?.clear()
                    mList?.addAll(mHoldList!!)
                    if (this@SelectCityActivity::mAdapter.isInitialized) mAdapter.addList(mList)
                } else {
                    var text = editSearchCity.text.toString()
                    text = text.toLowerCase()
                    searchCountry(text, txtEmptyView)
                }
            }
        })

        txtClickRetryApi.setOnClickListener {
            initListApi()
        }
    }

    private fun initListApi() {
        showNoInternet()
        // Removing earlier observers first keeps a retry tap from stacking a second observer and
        // firing duplicate requests.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this, Observer<Response> { userDb ->
            AppLog.printLog(userDb)
            // A new request is made and observed on every emission of the user record.
            mViewModel.getSocietyCityBlock(userDb.tokenKey, "1", "0", "0")!!
                .observe(this, Observer<CityResponse> {
                    AppLog.printLog("Response", it)
                    if (!it.hasErrors) {
                        // A response that has errors or an empty list leaves both lists and the
                        // adapter as they were.
                        if (it.response.objLocationLst != null && it.response.objLocationLst.size > 0) {
                            mList!!.clear()
                            mHoldList!!.clear()
                            mList!!.addAll(it.response.objLocationLst)
                            mHoldList!!.addAll(it.response.objLocationLst)
                            setList(it.response.objLocationLst)

                        }
                    }
                })
        })
    }

    // Only toggles which layout is visible; it does not stop initListApi from registering its
    // observers when offline.
    private fun showNoInternet() {
        if (Utils.isConnected(this)) {
            lytNetworkConnected.visibility = View.VISIBLE
            lytNoInternet.visibility = View.GONE
        } else {
            lytNetworkConnected.visibility = View.GONE
            lytNoInternet.visibility = View.VISIBLE
        }
    }

    // Each call builds a new layout manager and adapter.
    private fun setList(mList: ArrayList<CityResponse.Response.ObjLocationLst>) {

        rvCityList.layoutManager = LinearLayoutManager(this)
        mAdapter =
            CityListAdapter(mList) { i ->
                val intent = Intent()
                // Inside the click handler, mList is this method's parameter, so the row index i
                // is looked up in the list passed here.
                intent.putExtra("Status", "done")
                intent.putExtra("mDistrictSr", mList[i].sr)
                intent.putExtra("mDistrictName", mList[i].areaName)
                setResult(101, intent)
                finish()
            }
        rvCityList.adapter = mAdapter
    }

    // Case-insensitive prefix match on areaName: input "pu" keeps "Pune", since "pune" starts with
    // "pu", but drops "Sirpur".
    private fun searchCountry(input: String, txtView: TextView) {
        mList!!.clear()
        var text: String

        for (lst in mHoldList!!) {
            text = lst.areaName
            text = text.toLowerCase()
            if (text.startsWith(input)) {
                mList!!.add(lst)
            }
        }

        // Before the first response there is no adapter, so only the lists are filtered.
        if (this::mAdapter.isInitialized) mAdapter.addList(mList)
        // The empty-view text appears only when no city matches.
        if (mList!!.size > 0) {
            txtView.visibility = View.GONE
        } else {
            txtView.visibility = View.VISIBLE
        }
    }

}

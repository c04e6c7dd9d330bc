/*
 * Runs the add-delivery-team screen. It loads country codes from a Room-backed repository and
 * drives a country picker that filters as the user types. It also sends mobile-number checks,
 * team-list requests and add requests to API repositories and returns their LiveData. The picker
 * keeps the full country set in mHoldList and the shown subset in mList, rebuilding mList on each
 * text change. Either init or initLoadList must run before any other method, because every method
 * reads the lateinit mContext. The network methods show a retry dialog instead of calling the API
 * when offline.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.CountriesAdapter
import com.quamenix.retailer.ApiClient.ApiRepository.AddDeliveryTeamCheckNumberRepository
import com.quamenix.retailer.ApiClient.ApiRepository.AddDeliveryTeamRepository
import com.quamenix.retailer.ApiClient.ApiRepository.DeliveryTeamListRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels.CommonResponseModel
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Room.CountrycodeTB
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.example.android.roomwordssample.CountryRepository
import java.util.Locale

class AddDeliveryTeamViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: AddDeliveryTeamCheckNumberRepository? = null
    private var mLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mAddApiRepository: AddDeliveryTeamRepository? = null
    private var mAddLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mMerchantListApiRepository: DeliveryTeamListRepository? = null
    private var mMerchantListLiveData: MutableLiveData<MerchantListResponse>? = null
    private val mCountryRepository: CountryRepository
    lateinit var mAdapter: CountriesAdapter
    /**
     * The countries currently shown; adapter click positions index into this list, so it must
     * always match what the adapter displays.
     */
    private lateinit var mList: ArrayList<CountrycodeTB>
    /**
     * The unfiltered country set; searches and resets copy from it and never change it.
     */
    private lateinit var mHoldList: ArrayList<CountrycodeTB>
    private lateinit var mContext: Context
    var allCountry: LiveData<List<CountrycodeTB>>


    init {
        /**
         * Only the country DAO is needed here, not the whole database.
         */
        val countryDao = CanDatabase.getDatabase(application, viewModelScope).countryDao()
        mCountryRepository = CountryRepository(countryDao)
        // Set once at construction from the repository, so observers of allCountry share a single
        // query.
        allCountry = mCountryRepository.getAllCountries()

    }

    fun init(context: Context) {
        this.mContext = context
    }

    /** Stores the context and creates empty country lists   */
    fun initLoadList(context: Context) {
        this.mContext = context
        mHoldList = ArrayList()
        mList = ArrayList()

    }

    /** Shows the given countries in the list and filters them as the user types   */
    fun setRecycleViewWithoutDialog(rvCountries: RecyclerView, editText: EditText, txtView: TextView, mDataList: ArrayList<CountrycodeTB>) {
        // Both lists get their own copy of mDataList, so later filtering of mList cannot shrink
        // mHoldList or the caller's list.
        mList.clear()
        mHoldList.clear()
        mList.addAll(mDataList)
        mHoldList.addAll(mDataList)
        rvCountries.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty and is filled by addList below. The click handler requires
        // mContext to be a SelectCountryActivity.
        mAdapter = CountriesAdapter(ArrayList()) { item: Int ->

            AppLog.printLog(Utils.decrypt(mList[item].countryName).toString())
            val intent = Intent()
            // Result code 100 returns Status, mCountryName and mCountryCode to the activity that
            // opened the picker.
            intent.putExtra("Status", "done")
            intent.putExtra("mCountryName", mList[item].countryName)
            intent.putExtra("mCountryCode", mList[item].code)
            (mContext as SelectCountryActivity).setResult(100, intent)
            (mContext as SelectCountryActivity).finish()
            (mContext as SelectCountryActivity).initActivityTransaction(BaseActivity.bottomToUp)
            // Restores the full list after a pick, so a reused adapter does not keep the last
            // filter.
            mList.clear()
            mList.addAll(mHoldList)
        }

        rvCountries.adapter = mAdapter
        mAdapter.addList(mList)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the text restores every country. txtView is the no-results label,
                // hidden whenever at least one item is shown.
                if (editText.text.toString().isEmpty()) {
                    mList.clear()
                    mList.addAll(mHoldList)
                    mAdapter.addList(mList)
                    txtView.visibility = if (mList.size > 0) View.GONE else View.VISIBLE
                } else {
                    // The query is lowercased here, so searchCountry compares lowercase text on
                    // both sides.
                    searchCountry(editText.text.toString().toLowerCase(Locale.getDefault()), txtView)
                }
            }

        })
    }

    /** Search the data and Refresh the List   */
    private fun searchCountry(input: String, txtView: TextView) {
        mList.clear()
        for (item in mHoldList) {
            // Matches by prefix on the decrypted name, ignoring case. For example, typing "in"
            // keeps India and Indonesia but drops Spain, which only contains "in". A null result
            // from decrypt throws here.
            if (Utils.decrypt(item.countryName)!!.toLowerCase(Locale.getDefault()).startsWith(input)) {
                mList.add(item)
            }
        }
        mAdapter.addList(mList)
        if (mList.size > 0) txtView.visibility = View.GONE
        else txtView.visibility = View.VISIBLE
    }

    /***
     * Checks the mobile number with the server
     */
    fun initCheckMobileNumber(authToken: String, code: String, number: String): MutableLiveData<CommonResponseModel>? {

        // When offline, a new empty LiveData is returned and gets no value from this call. The
        // retry button only dismisses the dialog, so the caller has to call again.
        mLiveData = MutableLiveData()
        if (Utils.isConnected(mContext)) {
            mApiRepository = AddDeliveryTeamCheckNumberRepository().getInstance()
            // Replaces the fresh LiveData with the one the repository returns, and that one
            // carries the server response.
            mLiveData = mApiRepository!!.merchantCheckMobileNumber(mContext, authToken, code, number)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }

        return mLiveData
    }


    /**
     * Unlike initCheckMobileNumber, this keeps its LiveData between calls. Offline, it returns the
     * previous instance, which may still hold the last list response.
     */
    fun getDeliveryTeam(showLoader: Boolean, authToken: String, index: String, pgSize: String, searchTxt: String, partyType: String, groupTBSr: String, partyAcTBSr: String): MutableLiveData<MerchantListResponse>? {
        if (mMerchantListLiveData == null) {
            mMerchantListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // A repository instance is fetched on every online call, and the returned LiveData
            // replaces the stored one.
            mMerchantListApiRepository = DeliveryTeamListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getDeliveryTeam(mContext, showLoader, authToken, index, pgSize, searchTxt, partyType, groupTBSr, partyAcTBSr)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mMerchantListLiveData
    }


    fun addDeliveryTeamDetails(authToken: String, contactMobileCode: String?, contactMobile: String?, groupName: String, groupTBSr: String, businessName: String, contactName: String,
                               userID: String, sr: String, divisionName: String, divisionSr: String, contactEmail: String, contactAliasName: String, appName: String, erpIDprm: String, parentIDprm: String): MutableLiveData<CommonResponseModel>? {

        // Created only on the first call; each online call then swaps in the repository's
        // LiveData, so observers of an earlier return value do not get later results.
        if (mAddLiveData == null) {
            mAddLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mAddApiRepository = AddDeliveryTeamRepository().getInstance()
            mAddLiveData = mAddApiRepository!!.addDeliveryTeamDetails(mContext, authToken, contactMobileCode, contactMobile, groupName, groupTBSr, businessName, contactName, userID, sr,
                    divisionName, divisionSr, contactEmail, contactAliasName, appName, erpIDprm, parentIDprm)
        } else {
            // Offline, no request is sent and the returned LiveData gets no new value from this
            // call; retry only dismisses the dialog.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }
        return mAddLiveData
    }
}

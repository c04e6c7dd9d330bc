/*
 * Backs a country picker and a phone-number check. On creation it links a Room-backed country
 * repository and exposes its LiveData as allCountry. After initLoadList stores the context and
 * creates two lists, setRecycleViewWithoutDialog fills a RecyclerView: mHoldList keeps every
 * country, mList holds the rows shown and is refiltered on each text change, and a row click
 * returns that country to the SelectCountryActivity held as context. initCheckNumberApi needs the
 * context set by init or initLoadList, and uses it either to call the number-check repository or
 * to show a retry dialog.
 */
package com.quamenix.retailer.ViewModel

import android.annotation.SuppressLint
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
import com.quamenix.retailer.ApiClient.ApiRepository.CheckNumberRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Room.CountrycodeTB
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.example.android.roomwordssample.CountryRepository

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    private var mCheckNumberLiveData: MutableLiveData<ApiResponseModels.VerfyOtpResponseNew>? = null
    private var mApiCheckNumberRepository: CheckNumberRepository? = null
    private var mCountryRepository: CountryRepository
    var allCountry: LiveData<List<CountrycodeTB>>
    lateinit var mAdapter: CountriesAdapter
    /**
     * Rows currently shown, a filtered subset of mHoldList; both stay uninitialized until
     * initLoadList runs.
     */
    internal lateinit var mList: ArrayList<CountrycodeTB>
    internal lateinit var mHoldList: ArrayList<CountrycodeTB>

    /**
     * Read by the adapter click, the layout manager and the API call, so init or initLoadList must
     * run first or a lateinit access error is thrown.
     */
    private lateinit var mContext: Context

    /**
     * The database is opened with viewModelScope, and allCountry is the repository's live query,
     * available before any init call.
     */
    init {
        val countryDao = CanDatabase.getDatabase(application, viewModelScope).countryDao()
        mCountryRepository = CountryRepository(countryDao)
        allCountry = mCountryRepository.allCountries
    }

    fun init(context: Context) {
        mContext = context
    }

    fun initLoadList(context: Context) {
        mContext = context
        mHoldList = java.util.ArrayList()
        mList = java.util.ArrayList()
    }

    @SuppressLint("WrongConstant")
    fun setRecycleViewWithoutDialog(rvCountries: RecyclerView, editText: EditText, txtView: TextView, mDataList: ArrayList<CountrycodeTB>) {
        mList.clear()
        mHoldList.clear()
        mList.addAll(mDataList)
        mHoldList.addAll(mDataList)

        rvCountries.setLayoutManager(LinearLayoutManager(mContext) as RecyclerView.LayoutManager?)
        // The click position is read from mList, so it assumes the adapter's rows match mList as
        // last passed to addList, which is the filtered list while a search is active.
        mAdapter = CountriesAdapter(java.util.ArrayList<CountrycodeTB>()) { selectedPosition ->

            AppLog.printLog(Utils.decrypt(mList.get(selectedPosition).countryName).toString())


            // The country name is sent in its stored form, not decrypted; only the log line uses
            // the decrypted text, and the result code is 100.
            val returnIntent = Intent()
            returnIntent.putExtra("Status", "done")
            returnIntent.putExtra("mCountryName", mList.get(selectedPosition).countryName)
            returnIntent.putExtra("mCountryCode", mList.get(selectedPosition).code)
            (mContext as SelectCountryActivity).setResult(100, returnIntent)
            (mContext as SelectCountryActivity).finish()
            (mContext as SelectCountryActivity).initActivityTransaction(BaseActivity.bottomToUp)
            // Restores the full list so the next display starts unfiltered.
            mList.clear()
            mList.addAll(mHoldList)
        }
        rvCountries.setAdapter(mAdapter)

        mAdapter.addList(mList)

        editText.addTextChangedListener(object : TextWatcher {

            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable) {
                // Clearing the field restores every country and hides the no-data text instead of
                // running an empty search.
                if (editText.text.toString().length == 0) {
                    mList.clear()
                    mList.addAll(mHoldList)
                    mAdapter.addList(mList)
                    txtView.visibility = View.GONE
                } else {
                    val input = editText.text.toString().toLowerCase()
                    searchCountry(input, txtView)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

    }

    internal fun searchCountry(input: String, txt_no_data_found: TextView) {
        mList.clear()
        for (pos in mHoldList.indices) {
            // Matches case-insensitively on the decrypted name's prefix, for example input "in"
            // keeps "India" but not "Spain".
            if (Utils.decrypt(mHoldList.get(pos).countryName)!!.toLowerCase().startsWith(input)) {
                mList.add(mHoldList.get(pos))
            }
        }
        mAdapter.addList(mList)

        // The no-data text shows only when the prefix matched no country.
        if (mList.size > 0) {
            txt_no_data_found.visibility = View.GONE
        } else {
            txt_no_data_found.visibility = View.VISIBLE
        }

    }

    fun initCheckNumberApi(code: String, number: String, countryName: String, EmailID: String): MutableLiveData<ApiResponseModels.VerfyOtpResponseNew>? {
        // Offline, the returned LiveData is a new empty one, so no earlier answer arrives, and the
        // retry dialog only dismisses itself.
        mCheckNumberLiveData = MutableLiveData()
        // When connected, the empty LiveData is replaced by the one the repository returns, so
        // observers must use this method's return value.
        if (Utils.isConnected(mContext)) {
            mApiCheckNumberRepository = CheckNumberRepository().getInstance()
            mCheckNumberLiveData = mApiCheckNumberRepository!!.getCheckMobile(mContext, code, number, countryName, EmailID)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { v ->
                retryDialog.dismiss()
            })
            retryDialog.show()
        }
        return mCheckNumberLiveData
    }
}

/*
 * Shows the countries held by LoginViewModel and hands the list, search field and empty view to
 * that view model to display and filter. initLoadList must run before allCountry is observed. Each
 * emission copies the data into a fresh ArrayList. Leaving by the back icon or the back key sets
 * result code 100 with Status "cancel" and plays the bottomToUp transition.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.quamenix.retailer.R
import com.quamenix.retailer.Room.CountrycodeTB
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.LoginViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_select_country.*

class SelectCountryActivity : BaseActivity() {

    lateinit var mViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_country)
        imgBack.setOnClickListener {
            val intent = Intent()
            intent.putExtra("Status", "cancel")
            setResult(100, intent)
            finish()
            // The transition is requested after finish so the closing animation applies to this
            // screen.
            initActivityTransaction(bottomToUp)
        }

        txtPageTitle.text = getString(R.string.select_country)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LoginViewModel::class.java)
        mViewModel.initLoadList(this)
        // The safe call means nothing is observed if allCountry is null after initLoadList.
        mViewModel.allCountry?.observe(this,androidx.lifecycle.Observer {
            AppLog.printLog(it!!.size)
            var mList = ArrayList<CountrycodeTB>()
            mList.addAll(it)
            AppLog.printLog(mList.size)
            mViewModel.setRecycleViewWithoutDialog(rvCountries,editSearchCountry,txtEmptyView,mList)
        })
    }
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("Status", "cancel")
        setResult(100, intent)
        // The cancel result is set before super.onBackPressed so the caller receives it when this
        // screen closes.
        super.onBackPressed();
        finish()
        initActivityTransaction(bottomToUp)
    }

}

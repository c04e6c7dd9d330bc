/*
 * Shows the retailer's first bank record from the lead-details API and passes it to an edit
 * screen. onCreate builds the user-detail and visit-report view models, then initGetUserDetailsApi
 * waits for the stored user record. It uses that record's token and party id to request lead
 * details and fills four text views from the first bank entry. mBankModel and mImgListModel keep
 * the last loaded result for clickEdit, which sends them as serializable extras. A return with
 * request and result code 108 repeats the load.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.Bank

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.Serializable

class BankDetailsPage : BaseActivity() {

    lateinit var mViewModel: VisitReportViewModel
    lateinit var mBankModel: ApiResponseModels.LeadLocationReponse.Response.ObjBankLst
    /**
     * Gets the same reference as mBankModel just before it is put into the edit intent.
     */
    lateinit var mBankModell: ApiResponseModels.LeadLocationReponse.Response.ObjBankLst
    /**
     * Set to an empty list in onCreate, so clickEdit can pass it before any load; it is replaced
     * by the response image list only when a bank entry exists.
     */
    lateinit var mImgListModel: ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjImgLst>
    lateinit var mUserDbVM: UserDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_details)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)

        mImgListModel = arrayListOf()
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(VisitReportViewModel::class.java)

        mViewModel.init(this)

        initGetUserDetailsApi()
    }

    private fun initGetUserDetailsApi() {
        // Without a connection, no observer is attached and only a toast is shown; nothing retries
        // unless this method is called again.
        if (Utils.isConnected(this@BankDetailsPage)) {
            mUserDbVM?.let {
                it?.mUserDetailDB?.let {
                    // This observer stays registered for the activity's lifetime. Each emission of
                    // the stored user record issues a new lead-details request and adds another
                    // observer on its result, and each call of this method adds one more such
                    // observer.
                    it?.observe(this@BankDetailsPage) {
                        it?.let {
                            val tokenKey = it.tokenKey
                            val userId =
                                it.appApiuserLst[0]!!.partyAcTBSr
                            val erpId =
                                it.appApiuserLst[0]!!.partyAcTBSr
                            mViewModel?.getLeadDetailsWithContact(
                                tokenKey,
                                userId,
                                erpId,
                                "10",
                                true
                            )
                                ?.let {
                                    it?.observe(this@BankDetailsPage) {
                                        // Errors go to a toast and leave the shown values and
                                        // mBankModel unchanged.
                                        if (!it.hasErrors) {
                                            try {
                                                // An empty bank list leaves the views and both
                                                // fields as they were; when several entries exist,
                                                // only entry 0 is shown.
                                                if (it.response.objBankLst.size > 0) {
                                                    mBankModel = it.response.objBankLst[0]
                                                    mImgListModel = it.response.objImgLst

                                                    // The leading empty string turns a null field into
                                                    // the text "null" rather than failing.
                                                    findViewById<TextView>(R.id.txtBankName).text =
                                                        "" + mBankModel.bankName
                                                    findViewById<TextView>(R.id.txtAccountName).text =
                                                        "" + mBankModel.accountNumber
                                                    findViewById<TextView>(R.id.txtAccountHolderName).text =
                                                        "" + mBankModel.accountName
                                                    findViewById<TextView>(R.id.txtIfscCode).text =
                                                        "" + mBankModel.ifscCode
                                                }
                                            } catch (e: Exception) {
                                                // Any exception while reading the response or
                                                // setting the views is only logged, so the screen
                                                // keeps its earlier content.
                                                AppLog.printLog(e.message.toString())
                                            }
                                        } else {
                                            showToast(it.errors)
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        } else {
            showToast(getString(R.string.internet_not_connect))
        }
    }

    /**
     * mBankModel is set only after a non-empty response, so this does nothing before the first
     * such load.
     */
    fun clickEdit(view: View) {
        if (!this::mBankModel.isInitialized) return
        val mIntent = Intent(this@BankDetailsPage, EditBankDetailsActivity::class.java)
        // The mode is sent as the intent's type rather than as an extra.
        mIntent.setType("Edit")
        mBankModell = mBankModel
        mIntent.putExtra("mModel", mBankModell as Serializable)
        mIntent.putExtra("mImgList", mImgListModel as Serializable)
        // Request code 108 is matched again in onActivityResult.
        startActivityForResult(mIntent, 108, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 108; a cancelled or other result skips the reload.
        if (requestCode == 108 && resultCode == 108) {
            initGetUserDetailsApi()
        }
    }
}

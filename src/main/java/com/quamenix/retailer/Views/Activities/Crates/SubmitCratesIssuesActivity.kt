/*
 * Shows a summary of the crates being issued and sends the issue request. onCreate keeps only the
 * rows of the mData extra with a positive inQty, then fills in the driver, phone, date, per-item
 * and total text. clickSubmit waits for a user record with a token and posts the rows, the
 * driver's partyAcSr, the date and the total through CratesViewModel.getSubmitMaterialPackage.
 */
package com.quamenix.retailer.Views.Activities.Crates

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_submit_crates_issues.*

/** The crates to issue to the driver whose OTP was verified; Submit issues them and closes the flow with 101. */
class SubmitCratesIssuesActivity : BaseActivity() {
    lateinit var mViewModel: CratesViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var driverData: ApiResponseModels.DriverDetailsResponse.Response.ObjLst
    var mData = ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>()
    var mCode = ""
    var number = ""
    var mDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_crates_issues)

        // driverData must be present. The filter that follows keeps only rows with inQty above 0,
        // so inputs of 3, 0 and 2 leave two rows with a total of 5.
        driverData = intent.getSerializableExtra("driverData") as ApiResponseModels.DriverDetailsResponse.Response.ObjLst
        (intent.getSerializableExtra("mData") as ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>)
            .filterTo(mData) { it.inQty > 0 }
        mCode = intent.getStringExtra("mCode")!!
        number = intent.getStringExtra("number")!!
        mDate = intent.getStringExtra("mDate")!!

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Submit Crates Issue"
        txtDriverName.text = driverData.partyAcName
        txtDriverNumber.text = "+$mCode-$number"
        txtDate.text = mDate
        txtCratesList.text = mData.joinToString("\n") { "${it.itemName}: ${it.inQty}" }
        // The same sum is sent as the total quantity on submit.
        txtTotalQty.text = "Total: ${mData.sumOf { it.inQty }}"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        mViewModel.init(this)
    }

    fun clickSubmit(view: View) {
        // Clearing earlier observers first stops repeated taps from stacking subscriptions.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this, { user ->
            if (!user.tokenKey.equals("", true)) {
                // Removing the observers again once a token is present makes this a single
                // request, even if the user record changes while it runs.
                mUserDbVM.mUserDetailDB!!.removeObservers(this)
                val partyAcTBSr = user.appApiuserLst[0].partyAcTBSr
                // The user's partyAcTBSr fills two party slots and mDate fills both date slots.
                mViewModel.getSubmitMaterialPackage(user.tokenKey, partyAcTBSr, partyAcTBSr, driverData.partyAcSr, "0", mDate, mDate,
                    "0", "0", mData.sumOf { it.inQty }.toString(), "0", "0", mData, true).observe(this, {
                    if (!it.hasErrors) {
                        showToast(it.response.result)
                        // AddCratesActivity watches for result 101 and closes itself too.
                        setResult(101)
                        finish()
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }
}

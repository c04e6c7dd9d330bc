/*
 * Looks up a driver by mobile number so crates can be issued to them. On creation it reads the
 * stored user token and party account from UserDetailViewModel, then asks CratesViewModel for
 * groups and keeps the serial and type of the group named "Driver". goToNext needs those two
 * values before it searches by number. The first match is sent to AddCratesActivity with request
 * code 101. A result of 101 coming back is passed on to this screen's caller, and the screen
 * closes. The country picker changes the dial code that is passed along.
 */
package com.quamenix.retailer.Views.Activities.Crates

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_check_driver_number.*

class CheckDriverNumberActivity : BaseActivity() {
    lateinit var mViewModel: CratesViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    // These defaults stay in use until the country picker returns "done". mCode is sent to
    // AddCratesActivity together with the number.
    var mCode = "91"
    var mName = "India"
    // "0" means the Driver group has not been found yet. goToNext uses this to decide whether it
    // can search.
    var mDriverGroupSr = "0"
    var mDriverGroupType = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_driver_number)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text="Issue Crates"
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        mViewModel.init(this)
        getDriverGroupSr()
    }

    fun pickCountry(view: View) {
        startActivityForResult(Intent(this, SelectCountryActivity::class.java), 100, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker is matched by requestCode 100. Other results fall through to the resultCode
        // check, which is how AddCratesActivity's 101 reaches this screen.
        if (requestCode == 100) {
            if (data != null && data.getStringExtra("Status").equals("done", true)) {
                // The picker returns the country name and code encrypted, so they are decrypted
                // here. The name also selects the flag asset, for example "India" loads
                // "India.png".
                mName = Utils.decrypt(data.getStringExtra("mCountryName")!!).toString()
                mCode = Utils.decrypt(data.getStringExtra("mCountryCode")!!).toString()
                txtCountryNameCode.text = "+$mCode $mName"
                Utils.openImageInAssets(this, "$mName.png", imgCountryFlag)
            }
        } else if (resultCode == 101) {
            setResult(101)
            finish()
        }
    }

    fun goToNext(view: View) {
        // This needs at least 10 characters after trimming. The trimmed text is what gets
        // searched.
        if (!editMobileNumber.text.toString().isNullOrBlank() && editMobileNumber.text.toString().trim().length > 9) {
            if (mDriverGroupSr != "0") {
                getSearchDriverNumber(editMobileNumber.text.toString().trim())
            } else {
                // If the group lookup has not finished or did not match, the lookup runs again and
                // the user is asked to retry.
                getDriverGroupSr()
                showToast("Something went wrong, Please try again!!")
            }
        } else {
            showToast("Invalid Mobile Number")
        }
    }

    private fun getDriverGroupSr() {
        // The observer ignores emissions with an empty tokenKey. On the first non-empty one it
        // detaches every observer this activity has on the user LiveData, so the request is sent
        // once per call. It uses the first entry of appApiuserLst.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { response ->
            if (!response!!.tokenKey.equals("", true)) {
                mUserDbVM.mUserDetailDB!!.removeObservers(this)
                mViewModel.getDriverGroupSr(response.tokenKey, response.appApiuserLst[0]!!.partyAcTBSr, "Driver", "10", true)!!.observe(this, Observer { response1 ->
                    if (!response1.hasErrors) {
                        if (response1.response.objLst != null && response1.response.objLst.size > 0) {
                            // Group names are matched ignoring case. If several groups are named
                            // "Driver", the last one in the list wins.
                            for (lst in response1.response.objLst) {
                                if (lst.groupName.equals("Driver", true)) {
                                    mDriverGroupSr = lst.sr
                                    mDriverGroupType = lst.groupType
                                }
                            }
                        }
                    } else {
                        showToast(response1.errors)
                    }
                })
            }
        })
    }

    private fun getSearchDriverNumber(number: String) {
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { response ->
            if (!response!!.tokenKey.equals("", true)) {
                mUserDbVM.mUserDetailDB!!.removeObservers(this)
                // Uses the group type and serial stored by getDriverGroupSr. The user LiveData
                // handling is the same as there.
                mViewModel.getSearchDriverNumber(response.tokenKey, response.appApiuserLst[0]!!.partyAcTBSr, number, mDriverGroupType, mDriverGroupSr, "1", true)!!.observe(this, Observer { response1 ->
                    if (!response1.hasErrors) {
                        if (response1.response.objLst != null && response1.response.objLst.size > 0) {
                            val intent = Intent(this, AddCratesActivity::class.java)
                            // Only the first result is forwarded, even if the search returns
                            // several drivers.
                            intent.putExtra("driverData", response1.response.objLst[0])
                            intent.putExtra("mCode", mCode)
                            intent.putExtra("number", number)
                            startActivityForResult(intent, 101, animBundleFIO())
                        } else {
                            showToast("Driver Not found!!")
                        }
                    } else {
                        showToast(response1.errors)
                    }
                })
            }
        })
    }
}

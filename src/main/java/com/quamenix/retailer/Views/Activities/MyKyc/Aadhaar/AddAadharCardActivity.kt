/*
 * Aadhaar form built on KycPhotoActivity. In edit mode the stored number is filled in, and the
 * stored photo URLs go through onPhotoUploaded, so they land in the same fields and image views as
 * fresh uploads. The photo buttons call takePhoto with the front or back request code, and the
 * uploaded URL returns to onPhotoUploaded with that code. clickSubmit checks the number;
 * addAadharCard waits once for the user, sends status "Pending" with the current URLs, and returns
 * result 108.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.Aadhaar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.KYCViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyKyc.KycPhotoActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_add_aadhar_card.*

/**
 * Adds an Aadhaar number with the card's front and back photos, or updates the existing one when the "Type" extra is
 * "Edit" (its photos stay unless new ones are taken).
 */
class AddAadharCardActivity : KycPhotoActivity() {

    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mAadharModel: ApiResponseModels.PanAadharCardResponse.Response.ObjAdharLst? = null
    var Type: String = ""
    // These stay empty until a photo is uploaded or filled in from the edit model, and they are
    // sent as they are.
    var mFrontPicUrl = ""
    var mBackPicUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_aadhar_card)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Add Aadhaar Card"
        // The "Type" extra is required; if it is missing, the !! throws.
        Type = intent.getStringExtra("Type")!!
        if (Type == "Edit") {
            txtPageTitle.text = "Edit Aadhaar Card"
            mAadharModel = intent.getSerializableExtra("mAadharModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjAdharLst
            edtAadharNo.setText(mAadharModel!!.adharNo)
            // A null URL becomes an empty string. The stored URLs stay in place unless a new
            // upload replaces them.
            onPhotoUploaded(REQUEST_FRONT_PHOTO, mAadharModel!!.adharFrontPicUrl ?: "")
            onPhotoUploaded(REQUEST_BACK_PHOTO, mAadharModel!!.adharBackPicUrl ?: "")
        }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(KYCViewModel::class.java)
        mViewModel.init(this)
    }

    fun clickFrontPhoto(view: View) {
        takePhoto(REQUEST_FRONT_PHOTO)
    }

    fun clickBackPhoto(view: View) {
        takePhoto(REQUEST_BACK_PHOTO)
    }

    override fun onPhotoUploaded(requestCode: Int, url: String) {
        // Any request code other than REQUEST_BACK_PHOTO fills the front slot.
        if (requestCode == REQUEST_BACK_PHOTO) {
            mBackPicUrl = url
            Glide.with(this).load(url).into(imgAadharBack)
        } else {
            mFrontPicUrl = url
            Glide.with(this).load(url).into(imgAadharFront)
        }
    }

    fun clickSubmit(view: View) {
        val adharNo = edtAadharNo.text.toString().trim()
        // The number must be twelve digits with a first digit from 2 to 9: "234567890123" passes,
        // while "123456789012" and any eleven-digit number fail.
        if (adharNo.matches(Regex("^[2-9][0-9]{11}$"))) {
            addAadharCard(adharNo)
        } else {
            showToast("Please Enter Valid Aadhaar No.")
        }
    }

    private fun addAadharCard(adharNo: String) {
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response?) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // The observer removes itself once a token is seen, so one tap sends one request,
                // even if the user data changes later.
                mUserDetailDB.removeObserver(this)
                val mUserId = it.appApiuserLst[0]!!.partyAcTBSr
                // The user's party serial is passed for both of the first two ids.
                mViewModel.addUpdateAadharCard(it.tokenKey, mUserId, mUserId, adharNo, "Pending",
                    mFrontPicUrl, mBackPicUrl, true).observe(this@AddAadharCardActivity) {
                    if (!it.hasErrors) {
                        showToast(it.response.toString())
                        // Result 108 tells the calling screen that the card was saved.
                        setResult(108)
                        finish()
                    } else {
                        showToast(it.errors)
                    }
                }
            }
            }
        })
    }
}

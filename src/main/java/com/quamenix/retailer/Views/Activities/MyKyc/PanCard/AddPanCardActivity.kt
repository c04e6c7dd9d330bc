/*
 * PAN form built on KycPhotoActivity, with a single photo slot under REQUEST_FRONT_PHOTO. In edit
 * mode the stored number is filled in, and the stored photo URL goes through onPhotoUploaded.
 * clickSubmit checks the number's format. addPanCard waits once for the user, sends status
 * "Pending" with the current photo URL, and returns result 108.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.PanCard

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
import kotlinx.android.synthetic.main.activity_add_pan_card.*

/**
 * Adds a PAN number with its photo, or updates the existing one when the "Type" extra is "Edit" (its photo stays
 * unless a new one is taken).
 */
class AddPanCardActivity : KycPhotoActivity() {

    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mPanModel: ApiResponseModels.PanAadharCardResponse.Response.ObjPanLst? = null
    var Type: String = ""
    // This stays empty until a photo is uploaded or filled in from the edit model, and it is sent
    // as it is.
    var mPanPicUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_pan_card)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Add Pan Card"
        // The "Type" extra is required; if it is missing, the !! throws.
        Type = intent.getStringExtra("Type")!!
        if (Type == "Edit") {
            txtPageTitle.text = "Edit Pan Card"
            mPanModel = intent.getSerializableExtra("mPanModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjPanLst
            edtPanNo.setText(mPanModel!!.panNo)
            // A null URL becomes an empty string; the stored photo stays unless a new upload
            // replaces it.
            onPhotoUploaded(REQUEST_FRONT_PHOTO, mPanModel!!.panPicUrl ?: "")
        }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(KYCViewModel::class.java)
        mViewModel.init(this)
    }

    fun clickPanPhoto(view: View) {
        takePhoto(REQUEST_FRONT_PHOTO)
    }

    // Every request code lands in this one slot.
    override fun onPhotoUploaded(requestCode: Int, url: String) {
        mPanPicUrl = url
        Glide.with(this).load(url).into(imgPanPic)
    }

    fun clickSubmit(view: View) {
        val panNo = edtPanNo.text.toString().trim()
        // The number needs five capital letters, four digits and a capital letter, as in
        // "ABCDE1234F". Input is not uppercased, so "abcde1234f" fails.
        if (panNo.matches(Regex("^[A-Z]{5}[0-9]{4}[A-Z]$"))) {
            addPanCard(panNo)
        } else {
            showToast("Please Enter Valid PAN No.")
        }
    }

    private fun addPanCard(panNo: String) {
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response?) {
            if (it != null && !it.tokenKey.equals("", true)) {
                // The observer detaches once a token is seen, so one tap sends one request.
                mUserDetailDB.removeObserver(this)
                val mUserId = it.appApiuserLst[0]!!.partyAcTBSr
                // In this call the picture URL comes before the PAN number, and the user's party
                // serial fills both id arguments.
                mViewModel.addUpdatePanCard(it.tokenKey, mUserId, mUserId, mPanPicUrl,
                    panNo, "Pending", true).observe(this@AddPanCardActivity) {
                    if (!it.hasErrors) {
                        showToast(it.response.toString())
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

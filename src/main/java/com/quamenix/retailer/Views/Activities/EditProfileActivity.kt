/*
 * Fills a profile form from the first stored user that arrives and sends edits to the update
 * request. Only after success does it write the same values into the stored user through
 * initUpdateUser and return result 101. A camera photo is compressed and uploaded in
 * onActivityResult. The returned URL is saved in the profile picture preference, on the stored
 * user, and in the image view. Both actions need mUserDb and do nothing until it is set.
 */
package com.quamenix.retailer.Views.Activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.FileCompressor
import com.quamenix.retailer.ViewModel.EditProfileViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_edit_profile.*
import java.io.File
import java.io.IOException

class EditProfileActivity : BaseActivity() {

    companion object {
        /**
         * Passed to takeCameraPhoto and matched in onActivityResult to recognise the camera
         * result.
         */
        const val REQUEST_TAKE_PHOTO = 102
    }

    lateinit var mViewModel: EditProfileViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mUserDb: ApiResponseModels.Response? = null
    /**
     * Set only when takeCameraPhoto returns a file; it may still hold the file from an earlier
     * capture.
     */
    var mPhotoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Edit Profile"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(EditProfileViewModel::class.java)
        mViewModel.init(this)

        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            // Only the first emission fills the form, so later emissions of the user do not
            // overwrite what is being typed.
            if (mUserDb == null) {
                mUserDb = it
                val user = it.appApiuserLst[0]
                edtName.setText(user.partyAcName)
                edtEmail.setText(user.customerEmail)
                // gender "1" checks male and "2" female; any other value leaves both unchecked.
                rbMale.isChecked = user.gender == "1"
                rbFemale.isChecked = user.gender == "2"
                edtDob.setText(user.dob)
                edtDoa.setText(user.doa)
                // The saved preference takes priority over user.imgUrl. If both are blank, no
                // image is loaded.
                val pic = AppPreference.getProfilePic(this).ifBlank { user.imgUrl }
                if (pic.isNotBlank()) Glide.with(this).load(pic).circleCrop().into(imgProfilePic)
            }
        })
    }

    fun clickUpdateProfile(view: View) {
        val name = edtName.text.toString().trim()
        val email = edtEmail.text.toString().trim()
        // gender is sent as "" when neither button is checked.
        val gender = if (rbMale.isChecked) "1" else if (rbFemale.isChecked) "2" else ""
        val dob = edtDob.text.toString().trim()
        val doa = edtDoa.text.toString().trim()
        val userDb = mUserDb ?: return
        mViewModel.getUpdateProfile(userDb.tokenKey, name, gender, email, dob, doa)!!
            .observe(this, Observer {
                if (!it.hasErrors) {
                    // Both partyAcName and customerName take the new name, so either field read
                    // later shows the edit.
                    val user = userDb.appApiuserLst[0]
                    user.partyAcName = name
                    user.customerName = name
                    user.customerEmail = email
                    user.gender = gender
                    user.dob = dob
                    user.doa = doa
                    mUserDbVM.initUpdateUser(userDb)
                    showToast("Profile updated")
                    // MyAccountActivity re-reads the stored user on result 101.
                    setResult(101)
                    finish()
                } else
                    showToast(it.errors)
            })
    }

    /** My Account asked for the camera and storage permission before opening this screen. */
    fun clickTakePicture(view: View) {
        takeCameraPhoto(REQUEST_TAKE_PHOTO)?.let { mPhotoFile = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val userDb = mUserDb
        // A different request code, a cancelled capture, no pending file or no loaded user all
        // return without uploading.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK || mPhotoFile == null || userDb == null) return
        // The compressed copy replaces the camera's file; if compression fails the original is uploaded.
        try {
            mPhotoFile = FileCompressor(this).compressToFile(mPhotoFile!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mViewModel.getUploadProfileImage(userDb.tokenKey, mPhotoFile!!)!!.observe(this, Observer {
            if (!it.hasErrors) {
                // The response body, as a string, is taken as the new image URL.
                val url = it.response.toString()
                AppPreference.setProfilePic(this, url)
                userDb.appApiuserLst[0].imgUrl = url
                mUserDbVM.initUpdateUser(userDb)
                Glide.with(this).load(url).circleCrop().into(imgProfilePic)
                showToast("Uploaded Successfully")
                // The result is set without finishing, so the user stays on the screen but the
                // caller still sees 101 when they leave.
                setResult(101)
            } else
                showToast(it.errors)
        })
    }
}

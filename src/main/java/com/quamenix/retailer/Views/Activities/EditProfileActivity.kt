package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.EditProfileViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_edit_profile.*

class EditProfileActivity : BaseActivity() {
    lateinit var mViewModel: EditProfileViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mUserDb: ApiResponseModels.Response? = null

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
            if (mUserDb == null) {
                mUserDb = it
                val user = it.appApiuserLst[0]
                edtName.setText(user.partyAcName)
                edtEmail.setText(user.customerEmail)
                rbMale.isChecked = user.gender == "1"
                rbFemale.isChecked = user.gender == "2"
                edtDob.setText(user.dob)
                edtDoa.setText(user.doa)
            }
        })
    }

    fun clickUpdateProfile(view: View) {
        val name = edtName.text.toString().trim()
        val email = edtEmail.text.toString().trim()
        val gender = if (rbMale.isChecked) "1" else if (rbFemale.isChecked) "2" else ""
        val dob = edtDob.text.toString().trim()
        val doa = edtDoa.text.toString().trim()
        val userDb = mUserDb ?: return
        mViewModel.getUpdateProfile(userDb.tokenKey, name, gender, email, dob, doa)!!
            .observe(this, Observer {
                if (!it.hasErrors) {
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
}

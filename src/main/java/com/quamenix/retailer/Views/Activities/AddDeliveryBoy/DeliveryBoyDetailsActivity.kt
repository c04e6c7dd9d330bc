/*
 * Shows one agent record, passed in the intent under "itemModel", as read-only fields and lets the
 * toolbar's right icon switch those fields into an editable form. onCreate must run in order: set
 * the layout, wire the toolbar, read the record, create both view models, call init on the team
 * model, and only then fill the fields through bindUI. Saving flows from clickSave, which
 * validates the input, to initAddDetailApi, which waits for the stored user record and then sends
 * the update through addDeliveryTeamDetails, closing the screen with result 111 on success.
 */
package com.quamenix.retailer.Views.Activities.AddDeliveryBoy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse.Response.ObjLst
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AddDeliveryTeamViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_delivery_boy_details.*

class DeliveryBoyDetailsActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddDeliveryTeamViewModel
    lateinit var mItemModel : ObjLst
    // These are fallback values; clickSave replaces each one with the record's dob, doa or gender
    // when that value is non-empty.
    var mDob = ""
    var mDoa = ""
    var mGender = "1"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_boy_details)

        initToolbar()
        // If the extra is missing or holds another type, this cast throws, so whoever starts this
        // screen must supply an ObjLst.
        mItemModel = intent.getSerializableExtra("itemModel") as ObjLst
        // Calling create on the factory directly builds new instances each time onCreate runs,
        // rather than taking retained ones from a ViewModelProvider.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddDeliveryTeamViewModel::class.java)
        mViewModel.init(this)
        bindUI()
    }

    private fun bindUI() {
        // bindUI also runs when edit mode is cancelled, so it must disable every field again as
        // well as reload the record's values.
        edtErpId.isEnabled = false
        edtErpId.isClickable = false
        edtAliasName.isEnabled = false
        edtAliasName.isClickable = false
        edtAgentName.isEnabled = false
        edtAgentName.isClickable = false
        edtPersonEmail.isEnabled = false
        edtPersonEmail.isClickable = false
        edtNumber.isEnabled = false
        edtNumber.isClickable = false


        // Blank record values leave the field untouched, so text typed during editing remains
        // after a cancel; for example, a new alias typed while aliasName is null stays visible.
        if(mItemModel.partyAcName != null && !mItemModel.partyAcName.equals("", true)){
            edtAgentName.setText(mItemModel.partyAcName)
        }
        if(mItemModel.emailID != null && !mItemModel.emailID.equals("", true)){
            edtPersonEmail.setText(mItemModel.emailID)
        }
        if(mItemModel.aliasName != null && !mItemModel.aliasName.equals("", true)){
            edtAliasName.setText(mItemModel.aliasName)
        }
        // Unlike the three fields above, mobile and ERP id are written without a blank check.
        edtNumber.setText(mItemModel.mobile)
        edtErpId.setText(mItemModel.partyAcTBSr)

    }

    private fun initToolbar() {
        txtPageTitle.text = "Agent Details"
        imgBack.setOnClickListener {
            finish()
        }

        // Toggles the form between read-only and edit mode
        var hasEditable = false
        imgRightView.setImageResource(R.drawable.ic_edit)
        imgRightView.setOnClickListener {
            if (!hasEditable){

                hasEditable = true
                imgRightView.setImageResource(R.drawable.ic_close)
                txtPageTitle.text="Edit Agent Details"
                btnUpdate.visibility = View.VISIBLE

                // The ERP id field is never enabled, so it stays read-only in both modes.
                edtAgentName.isEnabled=true

                edtAliasName.background = resources.getDrawable(R.drawable.rounded_corner_white)
                edtAgentName.background = resources.getDrawable(R.drawable.rounded_corner_white)
                edtPersonEmail.background = resources.getDrawable(R.drawable.rounded_corner_white)
                edtNumber.background = resources.getDrawable(R.drawable.rounded_corner_white)
                edtAgentName.isClickable = true
                edtPersonEmail.isEnabled = true
                edtPersonEmail.isClickable = true
                edtAliasName.isEnabled = true
                edtAliasName.isClickable = true
                edtNumber.isEnabled = true
                edtNumber.isClickable = true
            }else{
                edtAliasName.background = resources.getDrawable(R.drawable.rounded_corner_gray)
                edtAgentName.background = resources.getDrawable(R.drawable.rounded_corner_gray)
                edtPersonEmail.background = resources.getDrawable(R.drawable.rounded_corner_gray)
                edtNumber.background = resources.getDrawable(R.drawable.rounded_corner_gray)

                hasEditable = false
                imgRightView.setImageResource(R.drawable.ic_edit)
                btnUpdate.visibility = View.GONE
                txtPageTitle.text = "Agent Details"
                bindUI()
            }
        }

    }

    // Checks run in order and stop at the first failure. The length test uses the untrimmed text,
    // so "98765" fails with the 10-digit message, while nine digits with a leading space pass.
    fun clickSave(view: View) {
        if(edtAgentName.text.toString().trim().isNullOrBlank()){
            showToast("Please Enter Name")
        }else if(edtNumber.text.toString().trim().isNullOrBlank()){
            showToast("Please Enter Mobile Number")
        }else if(edtNumber.text.toString().length < 10){
            showToast("Please Enter 10 digit of number")
        }else{
            if(mItemModel.gender != null && !mItemModel.gender.equals("", true)){
                mGender = mItemModel.gender
            }
            if(mItemModel.doa != null && !mItemModel.doa.equals("", true)){
                mDoa = mItemModel.doa
            }
            if(mItemModel.dob != null && !mItemModel.dob.equals("", true)){
                mDob = mItemModel.dob
            }
            // The agent name is sent as both business and contact name, the record's partyAcTBSr
            // is sent as sr, and division name and sr are fixed at "0".
            initAddDetailApi(mItemModel.countryCode,
                edtNumber.text.toString().trim(),mItemModel.groupName,mItemModel.groupTBSr,
                edtAgentName.text.toString().trim(),edtAgentName.text.toString().trim(),mItemModel.partyAcTBSr,"0","0",
                edtPersonEmail.text.toString().trim(),edtAliasName.text.toString().trim())
        }
    }

    private fun initAddDetailApi(contactMobileCode: String, contactMobile: String, groupName: String, groupTBSr: String, businessName: String, contactName: String, sr: String, divisionName: String, divisionSr: String, contactEmail: String, contactAliasName: String) {
        // Only the first value the stored user record emits sends the update request.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            mUDModel.mUserDetailDB!!.removeObservers(this)
            val token = it.tokenKey
            // This assumes appApiuserLst has at least one entry, and because index 0 supplies both
            // srPrimaryKey and partyAcTBSr, the two values are always equal.
            val srPrimaryKey = it.appApiuserLst[0].partyAcTBSr
            val partyAcTBSr = it.appApiuserLst[0].partyAcTBSr
            val parentID = it.appApiuserLst[0].parentID
            // Because of the safe call, nothing is observed and no message is shown if this call
            // returns null.
            mViewModel.addDeliveryTeamDetails(
                    token,contactMobileCode,contactMobile,groupName,groupTBSr,businessName,contactName,srPrimaryKey,sr,divisionName,divisionSr,contactEmail,contactAliasName,
                    "AdPartnerPro",partyAcTBSr,parentID)?.observe(this, Observer {
                if(!it.hasErrors){
                    showToast("Updated Successfully")
                    // Result code 111 is set before finish so the launching activity gets it in
                    // its result callback.
                    setResult(111)
                    finish()
                }else{
                    showToast(it.errors)
                }
            })

        })
    }

}

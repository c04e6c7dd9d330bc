/*
 * Edits the contact details of a lead or party passed in through the intent, and sends the whole
 * record back to the server. onCreate reads the intent extras and the ViewModels, then bindUI
 * prefills the form. The click handlers change the gender, the dates and the country code on
 * screen and in the fields. goUpdateProfile checks the form and waits for the first value from
 * mUDModel.getMUserDetailDB() to get the token and the user's own party number. It then calls
 * addMerchantDetails with the edited values, and sends the lead's other stored fields back
 * unchanged.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.ObjAreaPlannerForLocation
import com.quamenix.retailer.ApiClient.ApiResponseModels.PincodeDataResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.Response
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class UpdateLeadDetailsActivity : BaseActivity() {

    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Comes from the "mLeadModel" extra. It is the source of every value the form does not edit;
     * those values are sent back unchanged on update.
     */
    lateinit var mLeadModel: MerchantListResponse.Response.ObjLst
    /**
     * Starts as the lead's mobileCountry and is replaced by the decrypted code from
     * SelectCountryActivity.
     */
    var mCountryCode: String = ""
    var viewType: String = ""
    /**
     * "0" for the Leads and ChannelLead view types and "1" for any other, set once in onCreate.
     */
    var mPartyStatus: String = ""
    /**
     * "1" shows the man tick and "2" the woman tick. It stays "1" if the lead has no gender.
     */
    var mGender: String = "1"
    lateinit var mLeadLocationModel: LeadLocationReponse.Response
    /**
     * Cleared in onCreate and passed as is to addMerchantDetails as the area-planner list.
     */
    val objAreaPlanner: ArrayList<ObjAreaPlannerForLocation> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_lead_details)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Update User Details")
        // The factory's create builds a new instance on each call, so these ViewModels are not
        // kept across a recreation of the activity.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(AddMerchantViewModel::class.java)
        // Must run before addMerchantDetails is called in initCallUpdateApi.
        mViewModel.init(this)

        // The extra is required: `!!` throws if the caller did not set "viewType".
        viewType = intent.getStringExtra("viewType")!!
        mLeadModel =
            intent.getSerializableExtra("mLeadModel") as MerchantListResponse.Response.ObjLst
        // The match ignores case. For example, "leads" gives "0", and any view type that is not
        // one of the two lead types gives "1".
        mPartyStatus =
            if (viewType.equals(ViewType.Leads.toString(), true) || viewType.equals(
                    ViewType.ChannelLead.toString(),
                    true
                )
            ) "0" else "1"
        mLeadLocationModel =
            intent.getSerializableExtra("mLeadLocationModel") as LeadLocationReponse.Response
        if (mLeadLocationModel != null) {
            AppLog.printLog(mLeadLocationModel)
            objAreaPlanner.clear()
        }
        mCountryCode = mLeadModel.mobileCountry
        // Runs after mLeadModel and mCountryCode are set, because it reads the lead directly.
        bindUI()
    }

    private fun bindUI() {
        findViewById<AppCompatEditText>(R.id.edtPersonName).setText(mLeadModel.personName)
        findViewById<AppCompatEditText>(R.id.editMobileNumber).setText(mLeadModel.mobile)
        // This label has a space after "+", while a picked code is shown as "+" followed directly
        // by the code.
        findViewById<TextView>(R.id.txtCountryCode).setText("+ " + mLeadModel.mobileCountry)
        findViewById<AppCompatEditText>(R.id.edtPersonEmail).setText(mLeadModel.emailID)
        findViewById<AppCompatEditText>(R.id.edtPersonDesignation).setText(mLeadModel.designation)
        // Any non-blank gender other than "1" shows the woman tick. If the gender is null or
        // blank, the ticks keep their layout state.
        if (mLeadModel.gender != null && !mLeadModel.gender.equals("", true)) {
            mGender = mLeadModel.gender
            if (mGender.equals("1")) {
                findViewById<ImageView>(R.id.imgTickMan).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgTickWoman).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.imgTickMan).visibility = View.GONE
                findViewById<ImageView>(R.id.imgTickWoman).visibility = View.VISIBLE
            }
        }
        // When no date is stored, the label keeps its layout text, and initCallUpdateApi sends
        // that text.
        if (mLeadModel.dob != null && !mLeadModel.dob.equals("", true)) {
            findViewById<TextView>(R.id.txtDob).setText(mLeadModel.dob)
        }
        if (mLeadModel.doa != null && !mLeadModel.doa.equals("", true)) {
            findViewById<TextView>(R.id.txtDoa).setText(mLeadModel.doa)
        }
    }

    /**
     * Request code 100 is the one onActivityResult matches.
     */
    fun clickPickCountryCode(view: View) {
        startActivityForResult(
            Intent(this, SelectCountryActivity::class.java),
            100,
            animBundleFIO()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Only a non-null result whose "Status" is "done" (ignoring
        // case) updates the code.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("Status").equals("done", true)) {
                // The same extra is decrypted again for the label on the next line, so the field
                // and the label show the same code.
                mCountryCode = Utils.decrypt(data.getStringExtra("mCountryCode")!!).toString()
                findViewById<TextView>(R.id.txtCountryCode).setText("+" + Utils.decrypt(data.getStringExtra("mCountryCode")!!))
            }
        }
    }

    fun goUpdateProfile(view: View) {
        initCallUpdateApi()
    }

    /**
     * The name is checked before the mobile number, so only the first missing field is reported.
     * The checks use the untrimmed text, so a field holding only spaces passes and is then sent
     * trimmed to an empty string.
     */
    private fun initCallUpdateApi() {
        if (findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString().equals("", true)) {
            showToast("Please Enter Name")
        } else if (findViewById<AppCompatEditText>(R.id.editMobileNumber).text.toString()
                .equals("", true)
        ) {
            showToast("Please Enter Mobile Number")
        } else {
            // Rebuilt from the lead's stored pincode, country, city and state fields, so the
            // location is sent back unchanged.
            val mPincodeModel = PincodeDataResponse.Response(
                mLeadModel.partyPinCode,
                mLeadModel.partyPinCodeSr,
                mLeadModel.allocationTBSr,
                mLeadModel.partyCountry,
                mLeadModel.partyCountrySr,
                mLeadModel.partyCity,
                mLeadModel.partyCitySr,
                mLeadModel.partyState,
                mLeadModel.partyStateSr, "0"
            )
            // A null or empty value becomes "". The same rule applies to location, alias and
            // landmark below.
            val mAddress =
                if (mLeadModel.partyAddress != null && !mLeadModel.partyAddress.equals(
                        "",
                        true
                    )
                ) "${mLeadModel.partyAddress}" else ""
            val mLocation =
                if (mLeadModel.partyLocation != null && !mLeadModel.partyLocation.equals(
                        "",
                        true
                    )
                ) "${mLeadModel.partyLocation}" else ""
            val mAlias =
                if (mLeadModel.aliasName != null && !mLeadModel.aliasName.equals(
                        "",
                        true
                    )
                ) "${mLeadModel.aliasName}" else ""
            val mLandmark =
                if (mLeadModel.partyLandmark != null && !mLeadModel.partyLandmark.equals(
                        "",
                        true
                    )
                ) "${mLeadModel.partyLandmark}" else ""
            // The labels hold the stored dates (bindUI) or the ones picked since.
            val mDob = findViewById<TextView>(R.id.txtDob).text.toString()
            val mDoa = findViewById<TextView>(R.id.txtDoa).text.toString()
            // The call may return null, in which case nothing is observed. The observer is tied to
            // this activity's lifecycle.
            val mUserDetailDB: LiveData<Response>? = mUDModel.getMUserDetailDB()
            // The observer removes itself on its first value. Without that, every later emission
            // would send the update again.
            mUserDetailDB?.observe(this, Observer<Response> {
                mUserDetailDB?.removeObservers(this)
                // The token and the user's partyAcTBSr come from the first entry of appApiuserLst.
                // Indexing throws if the list is empty, and `!!` throws if that entry is null.
                // Missing lead fields are sent as "", except contactSr, which defaults to "0". If
                // the call returns null, nothing is observed and no result is shown.
                mViewModel.addMerchantDetails(it.tokenKey, mPincodeModel, objAreaPlanner, mCountryCode,
                    findViewById<AppCompatEditText>(R.id.editMobileNumber).text.toString().trim(),
                    mLeadModel.lati, mLeadModel.longti, mLeadModel.accuracy, mLeadModel.partyGroupName ?: "", mLeadModel.groupTBSr ?: "",
                    mLeadModel.groupType ?: "", mLeadModel.erpName ?: "", mAddress, mLocation, mAlias, mGender, mLandmark,
                    findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString().trim(),
                    findViewById<AppCompatEditText>(R.id.edtPersonEmail).text.toString().trim(),
                    findViewById<AppCompatEditText>(R.id.edtPersonDesignation).text.toString().trim(),
                    mDob, mDoa,
                    it.appApiuserLst[0]!!.partyAcTBSr, mLeadModel.deliveryRouteSr ?: "", mLeadModel.partyAcTBSr, mLeadModel.contactSr ?: "0",
                    mPartyStatus, mLeadModel.allocationTBSr ?: "", mLeadModel.divisionTBSr ?: "", mLeadModel.divisionName ?: "", "", "", "", "", "",
                    "", "", it.appApiuserLst[0]!!.partyAcTBSr, mLeadModel.erpName ?: "", "", "", "", "", "0", "", "0", "0"
                )?.observe(this) { mData ->
                    if (!mData.hasErrors) {
                        showToast("Details Updated")
                        // Result code 102 tells the calling screen that the details changed.
                        setResult(102)
                        finish()
                    } else showToast(mData.errors)
                }
            })
        }
    }


    /**
     * Code "1" is the value bindUI maps to the man tick.
     */
    fun clickGenderMan(view: View) {
        mGender = "1"
        findViewById<ImageView>(R.id.imgTickMan).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imgTickWoman).visibility = View.GONE
    }

    /**
     * Code "2" maps to the woman tick. Any value other than "1" is shown the same way by bindUI.
     */
    fun clickGenderWoman(view: View) {
        mGender = "2"
        findViewById<ImageView>(R.id.imgTickMan).visibility = View.GONE
        findViewById<ImageView>(R.id.imgTickWoman).visibility = View.VISIBLE
    }

    /**
     * The helper writes the picked date into the txtDob label, whose text initCallUpdateApi sends
     * as is.
     */
    fun clickToDob(view: View) {
        Utils.getDateTillTodaySimpleView(
            this,
            "dd-MM-yyyy",
            "dd-MMM-yyyy",
            findViewById<TextView>(R.id.txtDob)
        )
    }

    /**
     * Same as clickToDob, but for the txtDoa label.
     */
    fun clickToDoa(view: View) {
        Utils.getDateTillTodaySimpleView(
            this,
            "dd-MM-yyyy",
            "dd-MMM-yyyy",
            findViewById<TextView>(R.id.txtDoa)
        )
    }
}

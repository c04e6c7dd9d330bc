/*
 * Collects a delivery agent's name and email for a phone number handed over by the launching
 * screen, then submits them through AddDeliveryTeamViewModel. onCreate reads the intent extras,
 * creates both view models and shows the number. The gender and date handlers only update this
 * activity's fields and views. goToNextStep checks the name, then initAddDetailApi reads the
 * stored user record once and sends the request. On success a dialog that cannot be cancelled sets
 * result 111 and closes the screen.
 */
package com.quamenix.retailer.Views.Activities.AddDeliveryBoy

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddDeliveryTeamViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class AddDeliveryBoyActivity : BaseActivity() {

    var countryCode = ""
    lateinit var mUDModel : UserDetailViewModel
    lateinit var mViewModel : AddDeliveryTeamViewModel
    var mobile = ""
    var mDob = ""
    var mDoa = ""
    /**
     * Holds "1" after clickGenderMan and "2" after clickGenderWoman, and starts at "1";
     * initAddDetailApi does not read it.
     */
    var mGender = "1"
    var groupTBSr = ""
    var groupName = ""
    var divisionName = ""
    var divisionSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_delivery_boy)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Add Delivery Agent"

        // Every extra is force-unwrapped, so a launch missing any of these six keys throws here.
        if (intent != null) {
            groupTBSr  = intent.getStringExtra("groupTBSr")!!
            groupName  = intent.getStringExtra("groupName")!!
            divisionName  = intent.getStringExtra("divisionName")!!
            divisionSr  = intent.getStringExtra("divisionSr")!!
            countryCode = intent.getStringExtra("countryCode")!!
            mobile = intent.getStringExtra("mobile")!!
        }
        // AndroidViewModelFactory.create builds a new instance each time onCreate runs, so these
        // view models are not kept in the activity's ViewModelStore.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddDeliveryTeamViewModel::class.java)
        mViewModel.init(this)
        // For example, countryCode "91" and mobile "9876543210" are shown as "+91-9876543210".
        findViewById<TextView>(R.id.txtNumber).text = "+$countryCode-$mobile"

    }

    /**
     * The unused View parameter gives these handlers the signature a layout onClick attribute
     * needs.
     */
    fun clickGenderMan(view: View) {
        mGender = "1"
        findViewById<ImageView>(R.id.imgTickMan).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imgTickWoman).visibility = View.GONE
    }

    fun clickGenderWoman(view: View) {
        mGender = "2"
        findViewById<ImageView>(R.id.imgTickMan).visibility = View.GONE
        findViewById<ImageView>(R.id.imgTickWoman).visibility = View.VISIBLE
    }

    /**
     * Stores the value Utils.getDateTillTodaySimpleView returns and hands it the txtDoa view, an
     * input pattern and a display pattern.
     */
    fun clickSelectMarriageAnniversary(view: View) {
        mDoa = Utils.getDateTillTodaySimpleView(this, "dd-MM-yyyy", "dd-MMM-yyyy", findViewById(R.id.txtDoa))
    }

    fun clickSelectDOB(view: View) {
        mDob = Utils.getDateTillTodaySimpleView(this, "dd-MM-yyyy", "dd-MMM-yyyy", findViewById(R.id.txtDob))
    }

    /**
     * Only the name is validated. The trimmed name is sent as both businessName and contactName,
     * sr, divisionName and divisionSr are sent as the literal "0", and the alias is empty, so the
     * divisionName and divisionSr fields are not used here.
     */
    fun goToNextStep(view: View) {
        if (findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString().isBlank()) {
            showToast("Please Enter Name")
        } else
            initAddDetailApi(countryCode,mobile, groupName, groupTBSr, findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString().trim(),
                findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString().trim(), "0",
                "0", "0", findViewById<AppCompatEditText>(R.id.edtPersonEmail).text.toString().trim(), "")

    }

    private fun initAddDetailApi(contactMobileCode: String, contactMobile: String, groupName: String, groupTBSr: String, businessName: String, contactName: String,
        sr: String, divisionName: String, divisionSr: String, contactEmail: String, contactAliasName: String) {

        // Only the first value the stored user record emits issues an add request. The first entry of
        // appApiuserLst supplies partyAcTBSr and parentID, so an empty list throws.
        val userDetail = mUDModel.getMUserDetailDB()!!
        userDetail.observe(this, Observer{

            userDetail.removeObservers(this)
            // The logged-in party's partyAcTBSr fills two arguments, and "AdPartnerPro" is a fixed
            // literal. If the view model returns null, the safe call attaches no observer and the
            // user sees nothing.
            mViewModel.addDeliveryTeamDetails(it.tokenKey, contactMobileCode,contactMobile, groupName, groupTBSr, businessName, contactName,
                it.appApiuserLst[0].partyAcTBSr, sr, divisionName, divisionSr, contactEmail,
                contactAliasName, "AdPartnerPro", it.appApiuserLst[0].partyAcTBSr,it.appApiuserLst[0].parentID
            )?.observe(this, Observer{

                // Success opens the confirmation dialog, and failure shows the response's errors
                // text as a toast.
                if (!it.hasErrors) {
                    addedRetailer()
                } else
                    showToast(it.errors)
            })
        })
    }

    /**
     * Shows the confirmation dialog. setCancelable(false) and setCanceledOnTouchOutside(false)
     * leave the OK button as the only way out, so the caller receives result 111 only after a
     * successful add.
     */
    private fun addedRetailer(){

        val btnOk: ElasticButton
        val imgIcon: ImageView
        val txtTitle: TextView
        val txtDialogMsg: TextView

        val mDialog = Utils.MyCustomDialog(this, R.layout.dialog_success_add_team_view)
        mDialog.show()
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)

        imgIcon = mDialog.findViewById(R.id.imgIcon)
        imgIcon.setImageResource(R.drawable.ic_retailer_popup)
        txtTitle = mDialog.findViewById(R.id.txtTitle)
        txtTitle.text = "Added Successfully"
        txtDialogMsg = mDialog.findViewById(R.id.txtDialogMsg)
        txtDialogMsg.text = "Your delivery agent has been successfully added."

        btnOk = mDialog.findViewById(R.id.btnOkCancel)
        btnOk.setOnClickListener {
            mDialog.dismiss()
            setResult(111)
            finish()
        }
    }
}

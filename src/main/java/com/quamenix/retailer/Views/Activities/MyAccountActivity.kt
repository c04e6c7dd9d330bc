/*
 * Shows the signed-in retailer's account screen from the locally stored user record, refreshes
 * that record from the server, and opens the address, wallet, KYC, subscription, order, calendar,
 * profile-edit and logout flows. At creation, bindUI fills the views from
 * UserDetailViewModel.dbUser, while a second observer on the same data passes the token and the
 * first user's partyAcTBSr to initPartyLocationDetail. That method fetches the party's details
 * through VisitReportViewModel, swaps nulls in most copied fields for defaults, and builds a
 * one-entry user list with a composed address. It writes that list back through mUserDbVM on an IO
 * thread and then calls bindUI again. Several click and permission handlers read mUserDetailDB, so
 * they rely on dbUser having emitted first.
 */
package com.quamenix.retailer.Views.Activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.Response
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddToCartViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Activities.MyKyc.KYCActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.Subscription.MySubscriptionActivity
import com.quamenix.retailer.Views.Activities.Wallet.RetailerWalletActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity : BaseActivity() {
    // Supplies the dbUser stream watched in onCreate, the deleteUser call used at logout and the
    // initUpdateUser write. It comes straight from the factory's create, so it is not kept in the
    // activity's ViewModelStore and is rebuilt with the activity.
    lateinit var mUserDbVM: UserDetailViewModel
    // Latest user record from dbUser. initPartyLocationDetail replaces its appApiuserLst in place
    // before saving it.
    lateinit var mUserDetailDB: Response
    // Must have init(this) called before getLeadDetailsWithContact; onCreate does this before it
    // registers the dbUser observer that triggers the fetch.
    lateinit var mViewModelMerchant: VisitReportViewModel
    // Request code for the location permission. A grant opens MyAddressActivity prefilled from
    // mUserDetailDB.
    val PERMISSION_REQUEST_CODE = 100
    // Request code for the storage permission asked in clickEditProfile. A grant opens
    // EditProfileActivity with request code 101.
    val PERMISSION_REQUEST_CODE_CAMERA = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        imgBack.setOnClickListener {
            finish()
        }

        txtPageTitle.text = getString(R.string.nav_my_account)

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModelMerchant = ViewModelProvider.AndroidViewModelFactory(application)
            .create(VisitReportViewModel::class.java)
        mViewModelMerchant.init(this)

        // Fills the screen from whatever user is already stored, before the server refresh below
        // finishes.
        bindUI()

        // Each emission starts a server fetch for that user. appApiuserLst must hold at least one
        // entry, or indexing [0] throws.
        mUserDbVM.dbUser.observe(this, Observer {
            mUserDetailDB = it
            initPartyLocationDetail(it.tokenKey, it.appApiuserLst[0].partyAcTBSr)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.printLog("Result")
        // Compares the result code, not the request code, so any launched screen that finishes
        // with result 101 makes the page reload the stored user.
        if (resultCode == 101) {
            bindUI()
        }
    }

    private fun bindUI() {
        try {
            // Each call builds a new UserDetailViewModel and adds another observer to its dbUser.
            // Earlier observers stay registered until the activity is destroyed, so they all
            // redraw on later emissions.
            val mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
                .create(UserDetailViewModel::class.java)
            mViewModel.dbUser.observe(this, Observer {
                AppLog.printLog(it)
                // mUserDetailDB is lateinit, set here and by the observer in onCreate before the
                // party details are fetched. Reading it before the first emission, in the
                // permission handler or clickOpenProfilePic, throws
                // UninitializedPropertyAccessException.
                mUserDetailDB = it
                // Joins the name and partyAcTBSr, e.g. "Shop" and "1234" give "Shop (1234)".
                txtUserName.text = it.appApiuserLst[0].partyAcName + " (" + it.appApiuserLst[0].partyAcTBSr + ")"
                txtUserEmail.text = it.appApiuserLst[0].customerEmail

                // Only an exactly empty address counts as missing. In that case the address line
                // is hidden and the title asks the user to add one.
                if (it.appApiuserLst[0].partyAddress.equals("", true)) {
                    addressTitle.text = "Please Add Address"
                    txtAddress.visibility = View.GONE
                } else {
                    addressTitle.text = "Delivery Address"
                    txtAddress.visibility = View.VISIBLE
                    txtAddress.text = it.appApiuserLst[0].partyAddress
                }

                txtErpId.text = it.appApiuserLst[0].partyAcTBSr
                txtAliasName.text = it.appApiuserLst[0].aliasID
                txtBusinessName.text = it.appApiuserLst[0].designationName
                // Shows the number stored in preferences, which initPartyLocationDetail writes as
                // country code, "-", number, e.g. "+ 91-9876543210".
                txtUserNumber.text = "+ " + AppPreference.getMobileNo(this@MyAccountActivity)

                // Picture precedence: the locally saved preference path first, then the server
                // imgUrl (both drawn as circles), then a drawable chosen by gender, and otherwise
                // the default profile icon.
                if (!AppPreference.getProfilePic(this@MyAccountActivity).isBlank()) {
                    Glide
                        .with(this@MyAccountActivity)
                        .load(AppPreference.getProfilePic(this@MyAccountActivity))
                        .circleCrop()
                        .into(imgProfilePic)
                } else if (!it.appApiuserLst[0].imgUrl.isBlank()) {
                    Glide
                        .with(this@MyAccountActivity)
                        .load(it.appApiuserLst[0].imgUrl)
                        .circleCrop()
                        .into(imgProfilePic)
                } else if (!it.appApiuserLst[0].gender.isBlank()) {
                    // Gender "1" gets the default profile drawable and "2" the female one. Any
                    // other non-blank value loads nothing, so the view keeps its previous image.
                    if (it.appApiuserLst[0].gender.equals("1", true)) {
                        Glide
                            .with(this@MyAccountActivity)
                            .load(R.drawable.ic_profile)
                            .into(imgProfilePic)
                    } else if (it.appApiuserLst[0].gender.equals("2", true)) {
                        Glide
                            .with(this@MyAccountActivity)
                            .load(R.drawable.ic_female)
                            .into(imgProfilePic)
                    }
                } else {
                    Glide
                        .with(this@MyAccountActivity)
                        .load(R.drawable.ic_profile)
                        .into(imgProfilePic)
                }


            })
        } catch (e: Exception) {
        }
    }

    fun clickMyAddress(view: View) {
        // Passes PERMISSION_REQUEST_CODE, the code that onRequestPermissionsResult matches to open
        // MyAddressActivity.
        Utils.requestForLocation(this, PERMISSION_REQUEST_CODE)
    }

    fun clickRetailerWallet(view: View) {
        startActivity(Intent(this, RetailerWalletActivity::class.java), animBundleFIO())
    }

    fun clickKYC(view: View) {
        startActivity(Intent(this, KYCActivity::class.java), animBundleFIO())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dispatches on the request code: 100 leads to the address screen and 101 to profile
        // editing. Any other code is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. A denial, or an empty result array from an
            // interrupted request, does nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val myIntent = Intent(this, MyAddressActivity::class.java)
                // Hands over the stored address fields so MyAddressActivity starts from the
                // current values. Reading mUserDetailDB here needs a prior dbUser emission.
                myIntent.putExtra("mDistrictSr", mUserDetailDB.appApiuserLst[0].districtSr)
                myIntent.putExtra("mDistrictName", mUserDetailDB.appApiuserLst[0].partyCity)
                myIntent.putExtra("mLat", mUserDetailDB.appApiuserLst[0].lati)
                myIntent.putExtra("mLong", mUserDetailDB.appApiuserLst[0].longti)
                myIntent.putExtra("mAccuracy", mUserDetailDB.appApiuserLst[0].accuracy)
                myIntent.putExtra("mBuilding", mUserDetailDB.appApiuserLst[0].buildingno)
                myIntent.putExtra("mLocalitySr", mUserDetailDB.appApiuserLst[0].partyLocationSr)
                myIntent.putExtra("mLocality", mUserDetailDB.appApiuserLst[0].partyLocation)
                myIntent.putExtra("mBusinessName", mUserDetailDB.appApiuserLst[0].partyAcName)
                myIntent.putExtra("mLandmark", mUserDetailDB.appApiuserLst[0].partyLandmark)
                myIntent.putExtra("mAddress", mUserDetailDB.appApiuserLst[0].partyAddress)
                // Request code 105 is not matched in onActivityResult. The page reloads after this
                // screen only if it returns result code 101.
                startActivityForResult(myIntent, 105, animBundleFIO())
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(
                    Intent(this, EditProfileActivity::class.java),
                    101,
                    animBundleFIO()
                )
            }
        }
    }


    fun clickMySubscription(view: View) {
        startActivity(Intent(this, MySubscriptionActivity::class.java), animBundleFIO())
    }

    fun clickMyOrders(view: View) {
        val myIntent = Intent(this, MyOrdersPersonalActivity::class.java)
        // "0" and "3" are fixed extras sent on every open of the orders list.
        myIntent.putExtra("userID", "0")
        myIntent.putExtra("mBillType", "3")
        startActivity(myIntent, animBundleFIO())
    }

    fun clickOrderCalender(view: View) {
        val mIntent = Intent(this, OrderCalenderActivity::class.java)
        // Opens the calendar on tomorrow's date, formatted with a two-digit day, short month name
        // and four-digit year.
        mIntent.putExtra("mDate", Utils.getTomorrowDate("dd-MMM-yyyy"))
        startActivity(mIntent, animBundleFIO())
    }

    fun clickEditProfile(view: View) {
        // Without the permissions, it asks for storage access under code 101 and stops.
        // onRequestPermissionsResult then starts the same EditProfileActivity once access is
        // granted.
        if (!Utils.checkPermissionAll(this@MyAccountActivity)) {
            Utils.requestForStorage(this@MyAccountActivity, PERMISSION_REQUEST_CODE_CAMERA)
            return
        } else {
            // Request code 101 here pairs with EditProfileActivity. The page refreshes when that
            // screen finishes with result code 101.
            startActivityForResult(
                Intent(this@MyAccountActivity, EditProfileActivity::class.java),
                101,
                animBundleFIO()
            )
        }
    }

    fun clickLogout(view: View) {
        logoutDialog()
    }

    private fun logoutDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Alert")
        alertDialog.setMessage("Are you sure want to Logout?")
        // Closes the dialog before the local data is wiped and the task is replaced.
        alertDialog.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
            // Deletes both local SQLite stores and the saved user row before the preferences go.
            // The login flow then starts with no cached user, leads or cart.
            val sqLite = AsSqlLite(this)
            sqLite.deleteDb()
            sqLite.deleteLeadDb()
            this.mUserDbVM.deleteUser()

            initClearCartDB()

            // Removes every stored preference, including the profile picture path, mobile number
            // and the division and branch values written in initPartyLocationDetail.
            AppPreference.clearPreferences(this@MyAccountActivity)
            val myIntent = Intent(this@MyAccountActivity, CheckNumberActivity::class.java)
            myIntent.putExtra("ViewType", "Login")
            myIntent.putExtra("Email", "")
            // CLEAR_TASK with NEW_TASK finishes this activity and everything under it, so Back
            // from the login screen cannot return to the account page.
            myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(myIntent, animBundleBTU())
        }
        alertDialog.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    }

    private fun initClearCartDB() {
        // Unlike the other view models here, this one is scoped to the activity through
        // ViewModelProviders. It needs init(this) before deleteAll.
        val viewModel = ViewModelProviders.of(this).get(AddToCartViewModel::class.java)
        viewModel.init(this)

        viewModel.deleteAll()
    }

    fun clickOpenProfilePic(view: View) {
        // Previews only the server imgUrl, not the locally saved picture that bindUI may show. A
        // null or empty URL leaves the tap without effect.
        if (mUserDetailDB.appApiuserLst[0].imgUrl != null) {
            if (!mUserDetailDB.appApiuserLst[0].imgUrl.equals("", true)) {
                val list: ArrayList<String> = ArrayList()
                list.add(mUserDetailDB.appApiuserLst[0].imgUrl)
                val myIntent =
                    Intent(this@MyAccountActivity, ImagePreviewActivity::class.java)
                myIntent.putStringArrayListExtra("imageArray", list)
                startActivity(myIntent, animBundleFIO())
            }
        }
    }

    // Fetches the party's details with the login token, passing the same serial number for both
    // identifiers. On success it caches division, designation, branch and consumer type in
    // preferences, rebuilds the stored user from the response and saves it.
    private fun initPartyLocationDetail(
        mtoken: String,
        sr: String
    ) {
        val mVMerchant =
            mViewModelMerchant.getLeadDetailsWithContact(mtoken, sr, sr, "10", true)
        // A null LiveData means no request was made, and the screen keeps showing the stored user.
        if (mVMerchant != null) {
            mVMerchant.observe(this, Observer { it ->
                AppLog.printLog("Response", Gson().toJson(it))
                // Only an error-free response is processed. Otherwise its errors are shown as a
                // toast and nothing is saved.
                if (!it.hasErrors) {
                    // Each of these preferences is written only when the server sends a value, so
                    // a null keeps the value already stored.
                    if (it.response.divisionName != null) {
                        AppPreference.setDivisionName(this, it.response.divisionName)
                    }

                    if (it.response.designation != null) {
                        AppPreference.setDesignation(this, it.response.designation)
                    }

                    if (it.response.designationSr != null) {
                        AppPreference.setDesignationSr(this, it.response.designationSr)
                    }

                    if (it.response.divisionSr != null) {
                        AppPreference.setDivisionSr(this, it.response.divisionSr)
                    }

                    // Defaults that go into the rebuilt user when objEmpDetails or its fields are
                    // missing: an empty branch name and branch serial "0".
                    var myCompanyName = ""
                    var myCompanySr = "0"
                    if (it.response.objEmpDetails != null) {
                        if (it.response.objEmpDetails.myCompanyName != null) {
                            myCompanyName = it.response.objEmpDetails.myCompanyName
                            AppPreference.setBranchName(this, it.response.objEmpDetails.myCompanyName)
                        }
                        if (it.response.objEmpDetails.myCompanySr != null) {
                            myCompanySr = it.response.objEmpDetails.myCompanySr
                            AppPreference.setBranchSr(this, it.response.objEmpDetails.myCompanySr)
                        }
                    }


                    // Stays "0" when isDirectConsumer is null, and the preference then keeps its
                    // previous value.
                    var mIsDirectConsumer = "0"
                    if (it.response.isDirectConsumer != null) {
                        // The check is case-sensitive, so any non-null value other than exactly
                        // "false", such as "False" or "true", counts as a direct consumer.
                        if (!it.response.isDirectConsumer.equals("false")) {
                            mIsDirectConsumer = "1"
                            AppPreference.setDirectConsumer(this, "1")
                        } else {
                            mIsDirectConsumer = "0"
                            AppPreference.setDirectConsumer(this, "0")
                        }
                    }


                    //Set Address
                    var mAddress = ""
                    // Reorders the location entries and joins their area names into the address
                    // line shown by bindUI.
                    if (it.response.objPincodeAddress != null && it.response.objPincodeAddress.size > 0) {
                        val countryList: MutableList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> = mutableListOf()
                        val stateAreaList: MutableList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> = mutableListOf()

                        // Entries with fieldType "1" are put aside so they can be placed after all
                        // other entries.
                        for (s in it.response.objPincodeAddress) {
                            if (s.fieldType.equals("1")) {
                                countryList.add(s)
                            } else {
                                stateAreaList.add(s)
                            }
                        }

                        // Sorts the remaining entries by allocationLevel from low to high.
                        val stateList = stateAreaList.sortedWith(Comparator { o1, o2 ->
                            compareValues(o1.allocationLevel, o2.allocationLevel)
                        })

                        // The sorted entries come first, then the fieldType "1" entries in their
                        // received order. The response list is replaced by this order.
                        val objList = arrayListOf<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations>()
                        objList.addAll(stateList)
                        objList.addAll(countryList)

                        it.response.objPincodeAddress = objList
                        // Walks the list from the end, so fieldType "1" entries are read first,
                        // then the others from the highest allocationLevel down. For example,
                        // levels 1 "A" and 2 "B" with a fieldType "1" entry "C" give "C, B, A".
                        for (i in it.response.objPincodeAddress.size - 1 downTo 0) {
                            // Reads the preference just written above. Non-direct consumers take
                            // addressType "2" entries, direct consumers take "1". Any other stored
                            // value adds nothing.
                            if (AppPreference.getDirectConsumer(this@MyAccountActivity) == "0") {
                                if (it.response.objPincodeAddress[i].addressType == "2") {
                                    if (mAddress.isEmpty()) {
                                        // Skips Pincode allocations and area names that are null
                                        // or the text "null". The pincode is added once at the end
                                        // instead.
                                        if (!it.response.objPincodeAddress[i].allocationName.equals("Pincode") && it.response.objPincodeAddress[i].areaName != null && it.response.objPincodeAddress[i].areaName != "null") {
                                            mAddress = it.response.objPincodeAddress[i].areaName
                                        }
                                    } else {
                                        if (!it.response.objPincodeAddress[i].allocationName.equals("Pincode") && it.response.objPincodeAddress[i].areaName != null && it.response.objPincodeAddress[i].areaName != "null") {
                                            mAddress += ", " + it.response.objPincodeAddress[i].areaName
                                        }
                                    }
                                }
                            } else if (AppPreference.getDirectConsumer(this@MyAccountActivity) == "1") {
                                if (it.response.objPincodeAddress[i].addressType == "1") {
                                    if (mAddress.isEmpty()) {
                                        if (!it.response.objPincodeAddress[i].allocationName.equals("Pincode") && it.response.objPincodeAddress[i].areaName != null && it.response.objPincodeAddress[i].areaName != "null") {
                                            mAddress = it.response.objPincodeAddress[i].areaName
                                        }
                                    } else {
                                        if (!it.response.objPincodeAddress[i].allocationName.equals("Pincode") && it.response.objPincodeAddress[i].areaName != null && it.response.objPincodeAddress[i].areaName != "null") {
                                            mAddress += ", " + it.response.objPincodeAddress[i].areaName
                                        }
                                    }
                                }
                            }
                        }
                        // A null partyPinCode is read here as "", the same default it gets
                        // further down. The result looks like "Area, City - 110011". When
                        // objPincodeAddress is null or empty, mAddress stays "", which replaces
                        // the stored address and makes bindUI show "Please Add Address".
                        mAddress += " - " + (it.response.partyPinCode ?: "")
                        AppLog.printLog("Addresssss", mAddress)
                    }

                    // Swaps nulls for defaults before the values go into UserList: "0" for serial,
                    // id and count-like fields and "" for text fields.
                    if (it.response.accuracy == null) {
                        it.response.accuracy = "0"
                    }

                    if (it.response.lati == null) {
                        it.response.lati = ""
                    }

                    if (it.response.longti == null) {
                        it.response.longti = ""
                    }

                    if (it.response.sr == null) {
                        it.response.sr = "0"
                    }

                    if (it.response.primaryContactPersonTBSr == null) {
                        it.response.primaryContactPersonTBSr = "0"
                    }

                    // Defaults for the first contact are set only when the list is non-empty.
                    if (it.response.objContactLst != null && it.response.objContactLst.size > 0) {
                        if (it.response.objContactLst[0].emailID == null) {
                            it.response.objContactLst[0].emailID = ""
                        }

                        if (it.response.objContactLst[0].personName == null) {
                            it.response.objContactLst[0].personName = ""
                        }

                        if (it.response.objContactLst[0].mobileCountry == null) {
                            it.response.objContactLst[0].mobileCountry = ""
                        }

                        if (it.response.objContactLst[0].contactGender == null) {
                            it.response.objContactLst[0].contactGender = "0"
                        }

                        if (it.response.objContactLst[0].mobile == null) {
                            it.response.objContactLst[0].mobile = ""
                        }
                    }

                    if (it.response.partyAcName == null) {
                        it.response.partyAcName = ""
                    }

                    if (it.response.partyAddress == null) {
                        it.response.partyAddress = ""
                    }

                    if (it.response.partyLocation == null) {
                        it.response.partyLocation = ""
                    }

                    if (it.response.partyLocationSr == null) {
                        it.response.partyLocationSr = ""
                    }

                    if (it.response.partyCity == null) {
                        it.response.partyCity = ""
                    }

                    if (it.response.districtSr == null) {
                        it.response.districtSr = "0"
                    }

                    if (it.response.societySr == null) {
                        it.response.societySr = "0"
                    }

                    if (it.response.blockSr == null) {
                        it.response.blockSr = "0"
                    }

                    if (it.response.block == null) {
                        it.response.block = ""
                    }

                    if (it.response.buildingno == null) {
                        it.response.buildingno = ""
                    }

                    if (it.response.society == null) {
                        it.response.society = ""
                    }

                    if (it.response.partyState == null) {
                        it.response.partyState = ""
                    }

                    if (it.response.partyCountry == null) {
                        it.response.partyCountry = ""
                    }

                    if (it.response.partyPinCode == null) {
                        it.response.partyPinCode = ""
                    }

                    if (it.response.parentID == null) {
                        it.response.parentID = "0"
                    }

                    if (it.response.loginKey == null) {
                        it.response.loginKey = ""
                    }

                    if (it.response.partyLocalitySr == null) {
                        it.response.partyLocalitySr = "0"
                    }

                    if (it.response.partyLandmark == null) {
                        it.response.partyLandmark = ""
                    }

                    if (it.response.imgUrl == null) {
                        it.response.imgUrl = ""
                    }

                    if (it.response.erpName == null) {
                        it.response.erpName = ""
                    }

                    if (it.response.aliasName == null) {
                        it.response.aliasName = ""
                    }

                    if (it.response.dob == null) {
                        it.response.dob = ""
                    }

                    if (it.response.doa == null) {
                        it.response.doa = ""
                    }

                    // These defaults are applied after the preferences were written, so a null
                    // designation or division never overwrites the stored one.
                    if (it.response.designation == null) {
                        it.response.designation = ""
                    }

                    if (it.response.divisionName == null) {
                        it.response.divisionName = ""
                    }

                    if (it.response.divisionSr == null) {
                        it.response.divisionSr = "0"
                    }

                    if (it.response.userID == null) {
                        it.response.userID = "0"
                    }

                    if (it.response.stateCode == null) {
                        it.response.stateCode = "0"
                    }

                    if (it.response.aliasID == null) {
                        it.response.aliasID = "0"
                    }

                    // Stores the party serial and parent id, using "0" when the server sent none.
                    AppPreference.setMyErpID(this, it.response.sr)
                    AppPreference.setMyParentID(this, it.response.parentID)

                    try {
                        val partyArray: ArrayList<Response.UserList> = ArrayList()
                        // objContactLst[0] is read without a size check. A null or empty contact
                        // list throws here, the catch below only logs it, and the stored user is
                        // neither updated nor reloaded.
                        partyArray.add(
                            Response.UserList(
                                it.response.sr,
                                it.response.primaryContactPersonTBSr,
                                it.response.objContactLst[0].emailID, it.response.objContactLst[0].personName, it.response.partyAcName, mAddress, it.response.partyLocation,
                                it.response.partyLocationSr, it.response.partyCity, it.response.districtSr, it.response.societySr, it.response.blockSr, it.response.block, it.response.buildingno, it.response.objContactLst[0].mobileCountry,
                                it.response.society, it.response.partyState, it.response.partyCountry, it.response.partyPinCode, it.response.parentID, it.response.loginKey, it.response.partyLocationSr, it.response.lati, it.response.longti,
                                it.response.accuracy, it.response.partyLandmark, it.response.objContactLst[0].contactGender, it.response.imgUrl, it.response.objContactLst[0].mobile, it.response.erpName, it.response.aliasName,
                                it.response.dob, it.response.doa, it.response.designation, it.response.designationSr, it.response.divisionName, it.response.divisionSr, it.response.userID,
                                myCompanyName, myCompanySr, mIsDirectConsumer, it.response.stateCode, it.response.aliasID, it.response.groupType
                            )
                        )

                        // Wraps the rebuilt list with the token. It is used only to read back the
                        // mobile number below.
                        val tokenArray = Response(0, partyArray, mtoken)
                        val user = mUserDetailDB
                        // user refers to the same object as mUserDetailDB, so the field already
                        // holds the new list before the save runs.
                        user.appApiuserLst = partyArray

                        // The update is written on the IO thread, and bindUI then runs on the
                        // main thread to show the updated user.
                        Observable.fromCallable { runBlocking { mUserDbVM.initUpdateUser(user).join() } }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ bindUI() },
                                { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) })


                        // Saves the mobile as country code, "-" and number from the rebuilt entry,
                        // e.g. "91" and "9876543210" give "91-9876543210". bindUI shows this with
                        // a "+ " prefix.
                        AppPreference.setMobileNo(this@MyAccountActivity, tokenArray.appApiuserLst[0].mobileCountry + "-" + tokenArray.appApiuserLst[0].customerMobile)
                    } catch (e: Exception) {
                        AppLog.printLog(e.message.toString())
                    }
                } else {
                    // Shows the server's error text. The stored user and preferences stay as they
                    // were.
                    showToast(it.errors)
                }
            })
        }
    }
}

/*
 * Verifies a phone number by one-time code and offers Google sign-in as a second way in; both
 * paths end by loading the party's details, saving the user and opening MainActivity. onCreate
 * reads the number and country from the launching intent, requests a code, starts a 30-second
 * resend lock and listens for the code by SMS. A four-character entry, typed or filled in from the
 * SMS, calls verifyOtp, whose success hands the login key and party number to
 * initPartyLocationDetail. The Google path runs clickToGmailLogin, onActivityResult,
 * handleSignInResult and getCheckNumberApiResponse, then either reaches initPartyLocationDetail or
 * opens CheckNumberActivity. The intent fields and otpTimer are the state these methods share.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Receiver.MySMSBroadcastReceiver
import com.quamenix.retailer.Services.OrderCountCheckForToday
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.SMSListener
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.OtpViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticButton
import kotlinx.android.synthetic.main.activity_otp.*

class OtpActivity : BaseActivity() {

    // Created in onCreate and used by the send, verify and check-number calls, so nothing may call
    // them before onCreate has run.
    lateinit var mViewModel:OtpViewModel
    // Filled from the "number" extra in onCreate and sent to both the send-code and verify calls.
    var mMobileNumber = ""
    // Filled from the "countryCode" extra and used in the title text and the verify call.
    var countryCode = ""
    // Filled from the "countryName" extra and sent to both the verify and check-number calls.
    var countryName = ""
    // Filled from the "Email" extra and sent to the verify call; getCheckNumberApiResponse has a
    // parameter of the same name that hides it.
    var Email = ""
    // Used only in initPartyLocationDetail, to store the built login response.
    lateinit var mUserDbVM: UserDetailViewModel
    // Gives initPartyLocationDetail the party details request.
    lateinit var mViewModelMerchant: VisitReportViewModel
    // Holds the running resend countdown so countDownOtp and onDestroy can cancel it; null when no
    // timer has been started or after destroy.
    private var otpTimer: CountDownTimer? = null

    // Cancels the countdown before the screen goes away, so later ticks don't write to txtTimer or
    // txtResendOtp.
    override fun onDestroy() {
        otpTimer?.cancel()
        otpTimer = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "OTP Verification"
        // The view models come straight from the factory's create, not through
        // ViewModelProvider.get, so every onCreate makes new instances.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(OtpViewModel::class.java)
        mViewModel.init(this)
        mViewModelMerchant =
            ViewModelProvider.AndroidViewModelFactory(this.application).create(VisitReportViewModel::class.java)
        mViewModelMerchant.init(this)

        // All four extras are read with !!, so the launching intent must carry "Email", "number",
        // "countryName" and "countryCode", or onCreate throws.
        Email = intent.getStringExtra("Email")!!
        mMobileNumber = intent.getStringExtra("number")!!
        countryName = intent.getStringExtra("countryName")!!
        countryCode = intent.getStringExtra("countryCode")!!

        // Gives, for example, "<message> +CC N" for country code "CC" and number "N".
        txtTitle.text=getString(R.string.phone_verification_message) + " +" + countryCode + " " + mMobileNumber

        // Asks for a code with "0" as the second argument; resendOtp passes "1". The result here
        // is only logged, and the countdown starts whatever the reply is.
        val apiResponse = mViewModel.sendOtpApi(mMobileNumber, "0")

        apiResponse?.observe(this, Observer {
            val jsonString = Gson().toJson(it)
            AppLog.printLog("ApiResponse",jsonString)

        })
        countDownOtp()

        // Sets the button's starting state with the same rule the watcher uses: full alpha and
        // enabled at exactly four characters, 0.7 alpha and disabled otherwise.
        if(otp_view.text!!.length==4){
            btnVerifyNow!!.alpha=1.0f
            btnVerifyNow!!.setEnabled(true)
            hideKeyboard()
        }else{
            btnVerifyNow!!.alpha=0.7f
            btnVerifyNow!!.setEnabled(false)
        }

        // Every change that leaves exactly four characters enables the button, hides the keyboard
        // and calls verifyOtp at once. Deleting a character and typing it again sends another
        // verify request.
        otp_view.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(otp_view.text!!.length==4){
                    btnVerifyNow!!.alpha=1.0f
                    btnVerifyNow!!.setEnabled(true)
                    hideKeyboard()
                    verifyOtp()
                }else{
                    btnVerifyNow!!.alpha=0.7f
                    btnVerifyNow!!.setEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // The SMS listener is set only after the retriever task succeeds; if that task fails,
        // nothing is set and the code has to be typed.
        val task = SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener() {
            MySMSBroadcastReceiver.initSMSListener(object : SMSListener {
                override fun onSuccess(message: String?) {
                    message?.let {
                        // Setting the text fires the watcher above, so a received message of
                        // exactly four characters is verified at once; text of any other length
                        // leaves the button disabled.
                        otp_view.setText(it)
                        AppLog.printLog("OtpIsHere", it)
                    }
                }

                override fun onError(message: String?) {
                    message?.let {
                        AppLog.printLog(it)
                    }
                }
            })
        }
    }


    // Starts a 30-second lock on resending. An older timer is cancelled first, so only one ever
    // runs, and the resend link is disabled and dimmed until onFinish.
    private fun countDownOtp() {
        otpTimer?.cancel()
        txtResendOtp.isEnabled = false
        txtResendOtp.alpha = 0.5f
        otpTimer = object : CountDownTimer(30000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left by integer division; for example, 29990 ms remaining
                // shows "29".
                txtTimer!!.text = (millisUntilFinished / 1000).toString()

            }

            // Runs after 30 seconds and makes the resend link usable again.
            override fun onFinish() {
                txtResendOtp.isEnabled = true
                txtResendOtp.alpha = 1.0f
            }
        }.start()
    }

    // Asks for a new code with "1" as the second argument. Only an error-free reply restarts the
    // 30-second lock; an error shows its text and leaves the link enabled. The View parameter is
    // not used.
    fun resendOtp(view: View) {
        val apiResponse2 = mViewModel.sendOtpApi(mMobileNumber, "1")
        // Each tap observes a new LiveData, so replies from earlier taps keep their own observers.
        apiResponse2?.observe(this, Observer {
            val jsonString2 = Gson().toJson(it)
            AppLog.printLog("ApiResponse",jsonString2)
            if(!it.hasErrors){
                countDownOtp()
            }
            else{
                showToast(it.errors)
            }
        })
    }

    // Runs the same verify call that the watcher starts at four characters. The View parameter is
    // not used.
    fun gotToDashboard(view: View) {
        verifyOtp()
    }

    // Sends the number, the text now in otp_view, the country code and name, and the email from
    // the intent. On success the reply's loginKey and partySr go to initPartyLocationDetail;
    // otherwise the error text is shown.
    private fun verifyOtp() {
        val apiResponse = mViewModel.verifyOtpApi(mMobileNumber, otp_view.text.toString(), countryCode,countryName,Email)
        apiResponse?.observe(this, Observer {
            val jsonString = Gson().toJson(it)
            AppLog.printLog("ApiResponse",jsonString)
            if (!it.hasErrors) {
                initPartyLocationDetail(it.response.loginKey, it.response.partySr)
            } else {
                showToast(it.errors)
            }
        })
    }

    // Request code that ties the sign-in result in onActivityResult to the launch in
    // clickToGmailLogin.
    val RC_SIGN_IN = 9001

    // Signs out of any earlier Google account first, then launches the sign-in screen. Any
    // exception, including a null mGoogleSignInClient hitting !!, is only printed, and nothing is
    // launched.
    fun clickToGmailLogin(view: View) {

        try {
            Utils.googleSingOut()
            val signInIntent = Utils.mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        } catch (e: Exception) {
           println(e.message)
        }
    }


    // Other request codes are passed to the superclass only.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) { // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    // getResult throws ApiException when sign-in failed; that shows a message and logs the status
    // code. On success the account's email goes to the check-number call with "Email" as the type
    // and "0" for both code and number.
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            AppLog.printLog(account!!.email.toString())
            getCheckNumberApiResponse("Email","0","0",account.email.toString())
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            showToast("Something went wrong. Please Try Again...")
            AppLog.printLog("signInResult:failed code=" + e.statusCode)
        }
    }

    // Checks whether the account is known. For type "Email", a reply without errors and with a
    // non-empty loginKey goes straight to initPartyLocationDetail. An empty or null key, or the
    // exact error text "Mobile not found.", opens CheckNumberActivity in "Update" mode with the
    // email. Any other error shows the not-registered dialog. An error-free reply for any other
    // type does nothing.
    private fun getCheckNumberApiResponse(enumType:String,mCodes:String,mNumber:String,Email:String) {
        var apiResponse = mViewModel.initCheckNumberApi(mCodes, mNumber,countryName,Email)
        apiResponse?.observe(this, Observer {
            if(!it.hasErrors){
               if(enumType.equals("Email",ignoreCase = true)){
                   if(it.response.loginKey!=null&&it.response.loginKey!=""){
                       initPartyLocationDetail(it.response.loginKey,it.response.partySr)
                   }else{
                       val intent = Intent(this, CheckNumberActivity::class.java)
                       intent.putExtra("ViewType", "Update")
                       intent.putExtra("Email",Email)
                       startActivity(intent)
                   }
               }
            }else{
                if(enumType.equals("Email",ignoreCase = true))
                {
                    if (it.errors=="Mobile not found.")
                    {
                        val intent = Intent(this, CheckNumberActivity::class.java)
                        intent.putExtra("ViewType", "Update")
                        intent.putExtra("Email",Email)
                        startActivity(intent)
                    }else {
                        notRegisteredDialog(enumType)
                    }
                }else {
                    notRegisteredDialog(enumType)
                }
            }
        })
    }

    // Shows the not-registered message, worded for email when enumType equals "Email" ignoring
    // case and for mobile number otherwise. Both buttons only close the dialog.
    private fun notRegisteredDialog(enumType:String) {
        val dialog= Utils.MyCustomDialog(this,R.layout.dialog_change_stage_view)
        dialog.show()

        if(enumType.equals("Email",ignoreCase = true)){
            dialog.findViewById<TextView>(R.id.txtMessageLogin)!!.text = "Your Email ID is not registered as MPD Partner\n\nPlease contact customer care"
        }else{
            dialog.findViewById<TextView>(R.id.txtMessageLogin)!!.text = "Your Mobile number is not registered as MPD Partner\n\nPlease contact customer care"
        }

        dialog.findViewById<ElasticButton>(R.id.btnGetIt).setOnClickListener{
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.txtNoThanks).setOnClickListener {
            dialog.dismiss()
        }

    }



    // Loads the party's details with the login token and the party number (passed twice). On
    // success it saves profile values to preferences, builds a one-line address, fills nulls with
    // defaults, stores the user record, starts OrderCountCheckForToday and opens MainActivity. Any
    // error is shown as a message.
    private fun initPartyLocationDetail(token: String, sr: String) {
        val apiResponse2 =
            mViewModelMerchant.getLeadDetailsWithContact(token, sr, sr, "10", true)
        apiResponse2?.observe(this, Observer { it1 ->

            val jsonString = Gson().toJson(it1)

            AppLog.printLog("Response",jsonString)

            if(!it1.hasErrors){

                // Each of these four preferences is written only when the reply has a value, so a
                // null leaves the value stored earlier.
                if(it1.response.divisionName!=null)
                {
                    AppPreference.setDivisionName(this,it1.response.divisionName)
                }
                if(it1.response.designation!=null)
                {
                    AppPreference.setDesignation(this,it1.response.designation)
                }

                if(it1.response.designationSr!=null)
                {
                    AppPreference.setDesignationSr(this,it1.response.designationSr)
                }

                if(it1.response.divisionSr!=null)
                {
                    AppPreference.setDivisionSr(this,it1.response.divisionSr)
                }

                // Defaults passed to the user record when objEmpDetails or its fields are missing.
                var companyName = ""
                var companySr =  "0"

                if (it1.response.objEmpDetails!=null)
                {
                    if(it1.response.objEmpDetails.myCompanyName!=null)
                    {
                        companyName = it1.response.objEmpDetails.myCompanyName
                        AppPreference.setBranchName(this,it1.response.objEmpDetails.myCompanyName)
                    }
                    if(it1.response.objEmpDetails.myCompanySr!=null)
                    {
                        companySr =it1.response.objEmpDetails.myCompanySr
                        AppPreference.setBranchSr(this,it1.response.objEmpDetails.myCompanySr)
                    }

                }

                // Only the exact text "false" maps to "0"; any other non-null value, such as
                // "true", maps to "1". When isDirectConsumer is null the preference keeps its
                // earlier value and the local flag stays "0".
                var directConsumer =  "0"
                if(it1.response.isDirectConsumer!=null)
                {
                    if(it1.response.isDirectConsumer!="false")
                    {
                        AppPreference.setDirectConsumer(this,"1")
                        directConsumer="1"
                    }else{
                        AppPreference.setDirectConsumer(this,"0")
                        directConsumer="0"
                    }
                }

                AppPreference.setCallOnceAfterLogin(this,false)

                var Addresssss = ""
                // Builds Addresssss from the allocation list. Entries with fieldType "1" are moved
                // after all others, and the others are stably sorted by allocationLevel, so equal
                // levels keep server order.
                if (it1.response.objPincodeAddress != null && it1.response.objPincodeAddress.size > 0) {
                    //added for address location

                    var mNonFieldType = ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations>()
                    var mGeofence = ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations>()

                    it1.response.objPincodeAddress.forEach {
                        if(it.fieldType=="1")
                        {
                            mGeofence.add(it)
                        }else{
                            mNonFieldType.add(it)
                        }
                    }

                    val mSortedNonFieldType = mNonFieldType.sortedWith(compareBy { it.allocationLevel })

                    var mTempList2 = ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations>()

                    mTempList2.addAll(mSortedNonFieldType)
                    mTempList2.addAll(mGeofence)

                    // Replaces the reply's list with the reordered one. The backward loop below
                    // therefore visits fieldType "1" entries first, then the others from highest
                    // allocationLevel to lowest.
                    it1.response.objPincodeAddress = mTempList2

                    // Keeps entries whose addressType matches the direct-consumer preference ("2"
                    // for "0", "1" for "1"), skipping "Pincode" allocations and null or "null"
                    // area names. Example: preference "0", addressType "2" entries at levels 1
                    // "Zone" and 2 "Area" give "Area, Zone".
                    for (i in it1.response.objPincodeAddress.size - 1 downTo 0) {


                        // This reads the preference back, not the local directConsumer, so a null
                        // isDirectConsumer uses the stored value; a value other than "0" or "1"
                        // adds no areas.
                        if(AppPreference.getDirectConsumer(this)=="0")
                        {
                            if( it1.response.objPincodeAddress.get(i).addressType=="2")
                            {
                                if (Addresssss.length==0) {
                                    if( it1.response.objPincodeAddress.get(i).allocationName!="Pincode"
                                        && it1.response.objPincodeAddress.get(i).areaName!=null
                                        && it1.response.objPincodeAddress.get(i).areaName!="null") {

                                        Addresssss = (it1.response.objPincodeAddress.get(i).areaName)
                                    }
                                }
                                else {

                                    if (it1.response.objPincodeAddress.get(i).allocationName!="Pincode"
                                        && it1.response.objPincodeAddress.get(i).areaName!=null
                                        && it1.response.objPincodeAddress.get(i).areaName!="null") {
                                        Addresssss = Addresssss + ", " + it1.response.objPincodeAddress.get(i).areaName
                                    }
                                }
                            }
                        }else{
                            if(AppPreference.getDirectConsumer(this)=="1")
                            {
                                if( it1.response.objPincodeAddress.get(i).addressType=="1")
                                {
                                    if (Addresssss.length==0) {
                                        if( it1.response.objPincodeAddress.get(i).allocationName!="Pincode"
                                            && it1.response.objPincodeAddress.get(i).areaName!=null
                                            && it1.response.objPincodeAddress.get(i).areaName!="null") {
                                            Addresssss = (it1.response.objPincodeAddress.get(i).areaName)
                                        }
                                    }
                                    else {

                                        if (it1.response.objPincodeAddress.get(i).allocationName!="Pincode"
                                            && it1.response.objPincodeAddress.get(i).areaName!=null
                                            && it1.response.objPincodeAddress.get(i).areaName!="null") {
                                            Addresssss = Addresssss + ", " + it1.response.objPincodeAddress.get(i).areaName
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // This runs before the partyPinCode default below, so a null pin is appended
                    // as empty text. If no area matched, the result is just " - <pin>".
                    Addresssss = Addresssss + " - " + (it1.response.partyPinCode ?: "")

                    AppLog.printLog("Addresssss",Addresssss)
                    //added for address location ends
                }

                // From here every field the user record needs gets a default when null: "0" for
                // the Sr, ID and code fields and "" for text. These defaults run after the address
                // is built.
                if(it1.response.accuracy==null)
                {
                    it1.response.accuracy="0"
                }

                if(it1.response.lati==null)
                {
                    it1.response.lati=""
                }

                if(it1.response.longti==null)
                {
                    it1.response.longti=""
                }

                if(it1.response.sr==null)
                {
                    it1.response.sr="0"
                }

                if(it1.response.primaryContactPersonTBSr==null)
                {
                    it1.response.primaryContactPersonTBSr="0"
                }

                // Only the first contact is filled in, since the user record reads only
                // objContactLst[0].
                if(it1.response.objContactLst!=null && it1.response.objContactLst.size>0){

                    if(it1.response.objContactLst.get(0).emailID==null)
                    {
                        it1.response.objContactLst.get(0).emailID=""
                    }

                    if(it1.response.objContactLst.get(0).personName==null){
                        it1.response.objContactLst.get(0).personName=""
                    }

                    if(it1.response.objContactLst.get(0).mobileCountry==null)
                    {
                        it1.response.objContactLst.get(0).mobileCountry=""
                    }

                    if(it1.response.objContactLst.get(0).contactGender==null)
                    {
                        it1.response.objContactLst.get(0).contactGender="0"
                    }

                    if(it1.response.objContactLst.get(0).mobile==null)
                    {
                        it1.response.objContactLst.get(0).mobile=""
                    }


                }

                if(it1.response.partyAcName==null){
                    it1.response.partyAcName =""
                }

                if(it1.response.partyAddress==null){
                    it1.response.partyAddress =""
                }

                if(it1.response.partyLocation==null){
                    it1.response.partyLocation =""
                }

                if(it1.response.partyLocationSr==null){
                    it1.response.partyLocationSr =""
                }

                if(it1.response.partyCity==null){
                    it1.response.partyCity =""
                }

                if(it1.response.districtSr==null){
                    it1.response.districtSr ="0"
                }

                if(it1.response.societySr==null){
                    it1.response.societySr ="0"
                }

                if(it1.response.blockSr==null){
                    it1.response.blockSr ="0"
                }

                if(it1.response.block==null){
                    it1.response.block =""
                }

                if(it1.response.buildingno==null){
                    it1.response.buildingno =""
                }

                if(it1.response.society==null){
                    it1.response.society =""
                }

                if(it1.response.partyState==null){
                    it1.response.partyState =""
                }

                if(it1.response.partyCountry==null){
                    it1.response.partyCountry =""
                }

                if(it1.response.partyPinCode==null){
                    it1.response.partyPinCode =""
                }

                if(it1.response.parentID==null){
                    it1.response.parentID ="0"
                }

                if(it1.response.loginKey==null){
                    it1.response.loginKey =""
                }

                if(it1.response.partyLocalitySr==null){
                    it1.response.partyLocalitySr ="0"
                }

                if(it1.response.partyLandmark==null){
                    it1.response.partyLandmark =""
                }

                if(it1.response.imgUrl==null){
                    it1.response.imgUrl =""
                }

                if(it1.response.erpName==null){
                    it1.response.erpName =""
                }

                if(it1.response.aliasName==null){
                    it1.response.aliasName =""
                }

                if(it1.response.dob==null){
                    it1.response.dob =""
                }

                if(it1.response.doa==null){
                    it1.response.doa =""
                }

                if(it1.response.designation==null){
                    it1.response.designation =""
                }

                if(it1.response.divisionName==null){
                    it1.response.divisionName =""
                }

                if(it1.response.divisionSr==null){
                    it1.response.divisionSr ="0"
                }

                if(it1.response.userID==null){
                    it1.response.userID  ="0"
                }

                if(it1.response.stateCode==null){
                    it1.response.stateCode  ="0"
                }

                if(it1.response.aliasID==null){
                    it1.response.aliasID  ="0"
                }

                if(it1.response.groupType==null){
                    it1.response.groupType  ="0"
                }

                // Uses the reply's sr and parentID after their defaults, so both are saved as "0"
                // when missing.
                AppPreference.setMyErpID(this,it1.response.sr)
                AppPreference.setMyParentID(this,it1.response.parentID)



                // If objContactLst is null or empty, get(0) throws, the catch logs and shows a
                // message, and the user stays on this screen.
                try {
                    val appApiuserLst = ArrayList<ApiResponseModels.Response.UserList>()
                    appApiuserLst.add(ApiResponseModels.Response.UserList(it1.response.sr,
                        it1.response.primaryContactPersonTBSr, it1.response.objContactLst.get(0).emailID,
                        it1.response.objContactLst.get(0).personName, it1.response.partyAcName,
                        Addresssss, it1.response.partyLocation,it1.response.partyLocationSr,
                        it1.response.partyCity, it1.response.districtSr,
                        it1.response.societySr, it1.response.blockSr, it1.response.block,
                        it1.response.buildingno, it1.response.objContactLst.get(0).mobileCountry,
                        it1.response.society, it1.response.partyState, it1.response.partyCountry,
                        it1.response.partyPinCode, it1.response.parentID, it1.response.loginKey,
                        it1.response.partyLocationSr, it1.response.lati, it1.response.longti, it1.response.accuracy,
                        it1.response.partyLandmark,   it1.response.objContactLst.get(0).contactGender,
                        it1.response.imgUrl,it1.response.objContactLst.get(0).mobile,
                        it1.response.erpName, it1.response.aliasName, it1.response.dob,
                        it1.response.doa,it1.response.designation,it1.response.designationSr,
                        it1.response.divisionName,it1.response.divisionSr,it1.response.userID,companyName,companySr,directConsumer,
                        it1.response.stateCode,it1.response.aliasID,it1.response.groupType))

                    // Wraps the single user entry with the login token; the number passed first is
                    // always 0 here.
                    val loginResponse = ApiResponseModels.Response(0, appApiuserLst, token)
                    mUserDbVM.initInsertUser(loginResponse)
                    // Stores the mobile as the first entry's mobileCountry and customerMobile
                    // joined by a hyphen.
                    AppPreference.setMobileNo(
                        this, loginResponse.appApiuserLst.get(0)!!.mobileCountry +
                                "-" +loginResponse.appApiuserLst.get(0)!!.customerMobile)

                    // The service gets the party number passed into this method, not the reply's
                    // sr, together with the token.
                    val intent = Intent(this, OrderCountCheckForToday::class.java)
                    intent.putExtra("partyAcTBSr",sr)
                    intent.putExtra("authToken", loginResponse.tokenKey)
                    startService(intent)

                    val mainIntent = Intent(this, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK removes this screen and the earlier ones, so Back
                    // from MainActivity does not come back to verification.
                    mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(mainIntent,animBundleBTU())

                }catch (e:Exception)
                {
                    AppLog.printLog(e.message.toString())
                    showToast("Something went wrong. Please Try Again...")
                }
            }else{

                // The reply's error text is shown, and the user stays on this screen.
                showToast(it1.errors)
            }
        })
    }


}

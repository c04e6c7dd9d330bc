/*
 * Signs a retailer in by phone number or Google account, checking either one against the server
 * through LoginViewModel. When ViewType is "Update", onCreate first wipes the stored user, cart,
 * SQLite data and preferences, then asks for a number to link to the given email. A second after
 * start it opens the phone-number hint picker, and onActivityResult copies the chosen number into
 * the field. On the number path the user confirms a dialog, initCheckNumberApi runs and
 * OtpActivity opens. On the email path the Google result goes to the same API, then to
 * initPartyLocationDetail, which stores the user and opens MainActivity, or this screen reopens in
 * Update mode.
 */
package com.quamenix.retailer.Views.Activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.OrderCountCheckForToday
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddToCartViewModel
import com.quamenix.retailer.ViewModel.LoginViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticButton

/**
 * The GoogleApiClient callbacks are implemented because enableAutoManage in onCreate needs an
 * OnConnectionFailedListener and addConnectionCallbacks needs ConnectionCallbacks. All three
 * overrides below do nothing.
 */
class CheckNumberActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Clears the stored user in Update mode, and saves the user built in initPartyLocationDetail
     * through initInsertUser.
     */
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Built in onCreate with enableAutoManage, so Play services connects it in onStart and
     * disconnects it in onStop. requestHint passes it to getHintPickerIntent.
     */
    var mCredentialsApiClient: GoogleApiClient? = null
    lateinit var mViewModel: LoginViewModel
    lateinit var mViewModelMerchant: VisitReportViewModel
    /**
     * Dialling code without the plus sign. The default matches the India label and flag set in
     * onCreate, and a country picked in SelectCountryActivity replaces it. It is sent with the
     * number and shown in both dialogs.
     */
    var mCode: String = "91"
    /**
     * Country name sent to initCheckNumberApi and OtpActivity. It is also the asset file name of
     * the flag, without ".png".
     */
    var mName: String = "India"
    /**
     * Any casing of "Update" switches the screen into the mode that links a number to an email.
     * Any other value gives the normal login.
     */
    var ViewType: String = ""
    /**
     * In Update mode this is the Google email to link. It is shown in the title and forwarded to
     * OtpActivity on the number path.
     */
    var Email: String = ""
    /**
     * Holds the same value as the country picker's request code, 100. There is no clash because
     * permission results and activity results arrive in separate callbacks.
     */
    val PERMISSION_REQUEST_CODE = 100
    /**
     * Request code of the Google sign-in intent started in clickToGmailLogin. onActivityResult
     * routes it to handleSignInResult.
     */
    val RC_SIGN_IN =9001
    /**
     * Request code of the phone-number hint picker. In onActivityResult it selects the branch that
     * fills the number field.
     */
    private val RESOLVE_HINT = 101
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusProperty()
        changeStatusBarTextColorBlack()
        setContentView(R.layout.activity_check_number)
        // Both extras are asserted non-null, so any launch of this screen must supply ViewType and
        // Email, or onCreate throws here.
        ViewType = intent.getStringExtra("ViewType")!!
        Email = intent.getStringExtra("Email")!!
        // These view models come straight from the factory's create, not from a ViewModelStore.
        // Each onCreate therefore gets fresh instances, and none survives a configuration change.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LoginViewModel::class.java)
        // LoginViewModel needs init with this activity before initCheckNumberApi is called.
        mViewModel.init(this@CheckNumberActivity)

        mViewModelMerchant = ViewModelProvider.AndroidViewModelFactory(application)
            .create(VisitReportViewModel::class.java)
        mViewModelMerchant.init(this)
        // An invalid user only sees a dialog with the stored reason. Dismissing it leaves the
        // screen fully usable.
        if (!AppPreference.isValidUser(this@CheckNumberActivity)) {
            logoutReason(AppPreference.getValidUserMsg(this@CheckNumberActivity))
        }
        mCredentialsApiClient =
            GoogleApiClient.Builder(this@CheckNumberActivity)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, /* OnConnectionFailedListener */this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build()
        // Update mode clears every local store before the screen is shown: the user row, the cart,
        // the SQLite database and the preferences. A later login then starts from empty state.
        if (ViewType.equals("Update",true)){
            mUserDbVM.deleteUser()
            // This local name shadows the LoginViewModel field only inside this block. The cart
            // view model comes from ViewModelProviders, unlike the three above.
            val mViewModel: AddToCartViewModel = ViewModelProviders.of(this)
                .get(AddToCartViewModel::class.java)
            mViewModel.init(this)
            mViewModel.deleteAll()
            AsSqlLite(this).deleteDb()
            AppPreference.clearPreferences(this@CheckNumberActivity)
        }
        // Label and flag start as India to match the mCode and mName defaults. onActivityResult
        // replaces both after a country is picked.
        findViewById<TextView>(R.id.txtCountryNameCode).text = "+$mCode India"
        Utils.openImageInAssets(this@CheckNumberActivity, "India.png", findViewById<ImageView>(R.id.imgCountryFlag))
        // In Update mode the Google sign-in button and the "or" text are hidden, so the number is
        // the only path. The title names the email being linked.
        if (ViewType.equals("Update",true)) {
            findViewById<TextView>(R.id.txtLoginOr).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.sign_in_button).visibility = View.GONE
            findViewById<TextView>(R.id.txtSignInTitle).textSize = 16f
            findViewById<TextView>(R.id.txtSignInTitle).text ="$Email, Update this email with your number"
        }
        // The client asks for the profile scope and the email. It is kept in the shared
        // Utils.mGoogleSignInClient, where clickToGmailLogin reads it. Any failure is only
        // printed, and the field keeps its previous value.
        try {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope(Scopes.PROFILE))
                .requestEmail()
                .build()
            Utils.mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            Utils.googleSingOut()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After a 1000 ms delay on the main looper the hint picker opens over the layout that is
        // already shown.
        Handler().postDelayed({
            requestHint()
        }, 1000)

    }

    /**
     * Asks Play services for a picker of the phone numbers on the device. The result comes back to
     * onActivityResult under RESOLVE_HINT. If the intent cannot be sent, the error is printed and
     * the field stays as typed.
     */
    private fun requestHint() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true).build()

        val intent = Auth.CredentialsApi.getHintPickerIntent(
            mCredentialsApiClient, hintRequest)
        try {
            startIntentSenderForResult(intent.intentSender,
                RESOLVE_HINT, null, 0, 0, 0)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }
    /**
     * Accepts text that is not blank and is longer than five characters. For example, "12345" gets
     * the toast and "123456" opens the dialog. OK sends type "Number" with an empty email. Edit
     * only closes the dialog, so the user can change the number and tap again.
     */
    private fun initAlert(){
        if(!(findViewById<EditText>(R.id.editMobileNumber).text!!.isBlank()) && findViewById<EditText>(R.id.editMobileNumber).text!!.length>5){
        val builder = AlertDialog.Builder(this)
        // The number in the message is the raw field text, with no trimming or formatting.
        builder.setMessage("We will be verifying the phone number + $mCode - "+findViewById<EditText>(R.id.editMobileNumber).text+", is this OK or would like to edit the number?")
            .setCancelable(false)
            .setPositiveButton(
                "OK"
            ) { dialog, _ ->
                dialog.dismiss()
                getCheckNumberApiResponse("Number",mCode,findViewById<EditText>(R.id.editMobileNumber).text.toString(),"")
            }
            .setNegativeButton(
                "Edit"
            ) { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }else{
        showToast("Invalid Mobile Number")
    }
    }

    /**
     * Takes a View so it has the signature of a layout onClick handler. All it does is run the
     * confirmation step.
     */
    fun goToOtp(view: View) {
        initAlert()
    }
    /**
     * type is "Number" or "Email" and picks the branch below. For the email path mCodes and
     * mNumber are "0" and s is the email; for the number path s is empty. If initCheckNumberApi
     * returns null, nothing is observed and the screen does not react. The observer lives as long
     * as this activity.
     */
    private fun getCheckNumberApiResponse(type:String,mCodes:String,mNumber:String,s: String) {
        mViewModel.initCheckNumberApi(mCodes,mNumber,mName,s)
            ?.observe(this@CheckNumberActivity, androidx.lifecycle.Observer<ApiResponseModels.VerfyOtpResponseNew>
            {

                if (!it.hasErrors){
                    if (type.equals("Email",true)){
                        // A non-empty loginKey means the email already has an account, so its
                        // details are fetched with that key. An empty or null key reopens this
                        // screen in Update mode with the email, so a number can be linked.
                        if (it.response.loginKey!=null && it.response.loginKey!=""){
                            initPartyLocationDetail(it.response.loginKey,it.response.partySr)
                        }
                        else{
                            startActivity(Intent(this@CheckNumberActivity,CheckNumberActivity::class.java).putExtra("ViewType","Update").putExtra("Email",s))
                        }
                    }
                    else {
                        // The number and country go to OtpActivity together with this screen's
                        // Email. In Update mode that Email is the one being linked; otherwise it
                        // is whatever the launching intent gave.
                        startActivity(Intent(this@CheckNumberActivity, OtpActivity::class.java)
                            .putExtra("number", findViewById<EditText>(R.id.editMobileNumber).text.toString())
                            .putExtra("countryCode", mCode)
                            .putExtra("countryName", mName)
                            .putExtra("Email", Email)
                        )
                    }
                }
                else{
                    if (type.equals("Email",true)){
                        // Only this exact error text sends an email login into Update mode. Any
                        // other email error, and every number error, shows the not-registered
                        // dialog.
                        if (it.errors=="Mobile not found."){
                            startActivity(Intent(this@CheckNumberActivity,CheckNumberActivity::class.java).putExtra("ViewType","Update").putExtra("Email",s))
                        }
                        else {
                            notRegisteredDialog(type)
                        }
                    }
                    else {
                        notRegisteredDialog(type)
                    }
                }
            })
    }

    /**
     * Shows the message in a custom dialog. The OK button only dismisses it, and no logout happens
     * here.
     */
    private fun logoutReason(msg: String) {
        val dialog: Dialog = Utils.MyCustomDialog(this@CheckNumberActivity,
            R.layout.dialog_forcefully_logout_view
        )
        (dialog.findViewById(R.id.txtTitleLogout) as TextView).text = "Information"
        (dialog.findViewById(R.id.txtMessageLogout) as TextView).text = msg
        dialog.show()
        val okBtn = dialog.findViewById(R.id.btnOkLogout) as ElasticButton
        okBtn.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Uses request code 100, which onActivityResult reads as the country picker's result.
     */
    fun pickCountry(view: View) {
        startActivityForResult(Intent(this@CheckNumberActivity,
            SelectCountryActivity::class.java),100,animBundleFIO())
    }
    /**
     * Dispatches on requestCode: 100 is the country picker, RC_SIGN_IN is Google sign-in and
     * RESOLVE_HINT is the number picker. Other codes only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
      if(requestCode ==100){
          if (data!=null){
              // The nullable String.equals returns false for a missing Status. In that case, or
              // with null data, the country stays unchanged.
              if (data.getStringExtra("Status").equals("done",true)) {
                  // Name and code arrive encrypted and go through Utils.decrypt. The flag file is
                  // the name plus ".png", so "India" loads "India.png".
                  mName = "${Utils.decrypt(data.getStringExtra("mCountryName")!!)}"
                  mCode = "${Utils.decrypt(data.getStringExtra("mCountryCode")!!)}"
                  findViewById<TextView>(R.id.txtCountryNameCode).text = "+$mCode $mName"
                  Utils.openImageInAssets(this@CheckNumberActivity, mName+".png", findViewById<ImageView>(R.id.imgCountryFlag))
              }
          }
      }
        else if (requestCode ==RC_SIGN_IN ){
          // There is no resultCode check here. A cancelled or failed sign-in comes back as a
          // failed task, and handleSignInResult catches it as an ApiException.
          val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
          handleSignInResult(task)
      }
        else if (requestCode == RESOLVE_HINT) {
            // The field is filled only on RESULT_OK. Ten-character ids go in as they are, and
            // longer ones keep their last ten characters. For example, "+911234567890" becomes
            // "1234567890". Shorter ids leave the field untouched.
            if (resultCode == RESULT_OK) {
                // This is the extra key under which the Credentials API puts the picked
                // Credential. Its id holds the phone number.
                val credential = data!!.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                if (credential!!.id.length==10) {
                    findViewById<EditText>(R.id.editMobileNumber).setText("${credential.id}")
                }
                else{
                    if (credential.id.length>10) {
                        findViewById<EditText>(R.id.editMobileNumber).setText(credential.id.substring(credential.id.length - 10))
                    }
                }
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, and the catch turns that into a toast
     * plus a logged status code. On success the account email is checked through the email path
     * with placeholder code and number "0".
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            AppLog.printLog(account!!.email!!)
            getCheckNumberApiResponse("Email","0","0",account.email!!)
        } catch (e: ApiException) {
            showToast("Something went wrong. Please Try Again...")
            AppLog.printLog("signInResult:failed code=" + e.statusCode)
        }
    }
    override fun onConnected(p0: Bundle?) {}
    override fun onConnectionSuspended(p0: Int) {}
    override fun onConnectionFailed(p0: ConnectionResult) {}
    /**
     * The text depends on type: a generic email message, or one quoting the code and the current
     * field text. Both the button and the "no thanks" text only dismiss the dialog.
     */
    private fun notRegisteredDialog(type:String) {
        val dialog: Dialog = Utils.MyCustomDialog(
            this@CheckNumberActivity,
            R.layout.dialog_change_stage_view
        )
        dialog.show()
        if (type.equals("Email",true)){
            (dialog.findViewById(R.id.txtMessageLogin) as TextView).text ="Your Email ID is not registered as MPD Partner\n\nPlease contact customer care"
        }
        else {
            (dialog.findViewById(R.id.txtMessageLogin) as TextView).text ="Your Mobile number +$mCode-${findViewById<EditText>(R.id.editMobileNumber).text} is not registered as MPD Partner\n\nPlease contact customer care"
        }
        val okBtn = dialog.findViewById(R.id.btnGetIt) as ElasticButton
        okBtn.setOnClickListener { dialog.dismiss() }
        val noThanks = dialog.findViewById(R.id.txtNoThanks) as TextView
        noThanks.setOnClickListener { dialog.dismiss() }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty()) {
                val locationAccepted = grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED
            }
        }
    }
    /**
     * Signs out first, then starts the sign-in intent under RC_SIGN_IN. If mGoogleSignInClient is
     * null, the failed assertion is caught with all other exceptions, the message is printed and
     * nothing is launched.
     */
    fun clickToGmailLogin(view: View) {
        try {
            Utils.googleSingOut()
            val signInIntent = Utils.mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        } catch (e: Exception) {
            val errorMessage = e.message
            println(errorMessage)
        }
    }
    /**
     * token is the loginKey from the number check, and partySr is passed twice to
     * getLeadDetailsWithContact. On success the method stores division, designation, branch and
     * consumer-type preferences, builds the address, fills in defaults for null fields, saves one
     * UserList, starts the order-count service and opens MainActivity.
     */
    private fun initPartyLocationDetail(token: String, partySr: String) {
    mViewModelMerchant.getLeadDetailsWithContact(token,partySr,partySr,"10",true)?.
    observe(this@CheckNumberActivity, androidx.lifecycle.Observer {
        AppLog.printLog("Response",Gson().toJson(it))
        if (!it.hasErrors){
            // Each of these four preferences is written only when the server sends a value.
            // Otherwise the stored value stays as it was.
            if (it.response.divisionName!=null){
                AppPreference.setDivisionName(this@CheckNumberActivity,it.response.divisionName)
            }

            if (it.response.designation!=null){
                AppPreference.setDesignation(this@CheckNumberActivity,it.response.designation)
            }
            if (it.response.designationSr!=null){
                AppPreference.setDesignationSr(this@CheckNumberActivity,it.response.designationSr)
            }
            if (it.response.divisionSr!=null){
                AppPreference.setDivisionSr(this@CheckNumberActivity,it.response.divisionSr)
            }
            // These defaults, "" and "0", go into UserList whenever objEmpDetails or its fields
            // are null. Branch preferences are written only for values that are present.
            var MyCompanyName=""
            var MyCompanySr="0"
            if (it.response.objEmpDetails!=null){
                if (it.response.objEmpDetails.myCompanyName!=null){
                    MyCompanyName=it.response.objEmpDetails.myCompanyName
                    AppPreference.setBranchName(this@CheckNumberActivity,it.response.objEmpDetails.myCompanyName)
                }

                if (it.response.objEmpDetails.myCompanySr!=null){
                    MyCompanySr=it.response.objEmpDetails.myCompanySr
                    AppPreference.setBranchSr(this@CheckNumberActivity,it.response.objEmpDetails.myCompanySr)
                }

            }
            // Any non-null value other than "false", including "", counts as a direct consumer.
            // When the field is null the preference is not written, and the address loop reads
            // whatever value was stored before.
            var DirectConsumer="0"
            if (it.response.isDirectConsumer!=null){
                if (it.response.isDirectConsumer!="false"){
                    DirectConsumer="1"
                    AppPreference.setDirectConsumer(this@CheckNumberActivity, "1")
                }
                else{
                    AppPreference.setDirectConsumer(this@CheckNumberActivity, "0")
                }
            }
            AppPreference.setCallOnceAfterLogin(this@CheckNumberActivity, false)
            var Address=""
            // A null or empty allocation list skips address building entirely.
            if (it.response.objPincodeAddress!=null && it.response.objPincodeAddress.size>0){
                val mappedList: MutableList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> =
                    ArrayList()
                val mappedList1: MutableList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> =
                    ArrayList()
                // Entries with fieldType "1" are kept apart from all others.
                for ( allocations in it.response.objPincodeAddress) {
                    if (allocations.fieldType=="1") {
                        mappedList1.add(allocations)
                    }
                    else{
                        mappedList.add(allocations)
                    }
                }
                // The other entries are sorted by allocationLevel, and the fieldType "1" entries
                // follow in server order. For example, levels 3,1,2 plus one type-1 entry X become
                // 1,2,3,X. Because the loop below runs from the end, it visits X,3,2,1.
                val sortedList: List<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> = mappedList.sortedBy { it.allocationLevel  }
                val mappedList2: MutableList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> =
                    ArrayList()
                mappedList2.addAll(sortedList)
                mappedList2.addAll(mappedList1)
                it.response.objPincodeAddress=mappedList2
                // Walk allocations from the last one back, joining area names
                for (i in it.response.objPincodeAddress.size-1 downTo 0){
                    // A stored value of "0" takes only addressType "2" entries, "1" takes only
                    // addressType "1", and any other value adds nothing. Entries named "Pincode"
                    // and null or "null" area names are skipped. The first accepted name starts
                    // the text, and each later one is added after ", ".
                    if (AppPreference.getDirectConsumer(this@CheckNumberActivity)=="0"){
                        if (it.response.objPincodeAddress[i].addressType=="2"){
                            if (Address.isEmpty()) {
                                if (it.response.objPincodeAddress[i].allocationName!="Pincode" && it.response.objPincodeAddress[i].areaName!=null && it.response.objPincodeAddress[i].areaName!="null")
                                Address =it.response.objPincodeAddress[i].areaName
                            }
                            else{
                                if (it.response.objPincodeAddress[i].allocationName!="Pincode" && it.response.objPincodeAddress[i].areaName!=null && it.response.objPincodeAddress[i].areaName!="null")
                                Address +=", ${it.response.objPincodeAddress[i].areaName}"
                            }
                        }
                    }
                    else{
                        if (AppPreference.getDirectConsumer(this@CheckNumberActivity)=="1"){
                            if (it.response.objPincodeAddress[i].addressType=="1"){
                                if (Address.isEmpty()) {
                                    if (it.response.objPincodeAddress[i].allocationName!="Pincode" && it.response.objPincodeAddress[i].areaName!=null && it.response.objPincodeAddress[i].areaName!="null")
                                    Address =it.response.objPincodeAddress[i].areaName
                                }
                                else{
                                    if (it.response.objPincodeAddress[i].allocationName!="Pincode" && it.response.objPincodeAddress[i].areaName!=null && it.response.objPincodeAddress[i].areaName!="null")
                                    Address +=", ${it.response.objPincodeAddress[i].areaName}"
                                }
                            }
                        }
                    }
                }
                // This runs before the null defaults further down, so a null partyPinCode is
                // appended as empty text. For example, "A, B" becomes "A, B - 123456". An empty or null
                // objPincodeAddress leaves Address empty, with no pin suffix.
                Address +=" - ${it.response.partyPinCode ?: ""}"
                AppLog.printLog("Addresssss",Address)
            }
            // From here on each null field gets "" for text or "0" for serials and ids, so these
            // values reach UserList and the database as non-null strings.
            if (it.response.accuracy==null){
                it.response.accuracy="0"
            }
            if (it.response.lati==null){
                it.response.lati=""
            }
            if (it.response.longti==null){
                it.response.longti=""
            }
            if (it.response.sr==null){
                it.response.sr="0"
            }
            if (it.response.primaryContactPersonTBSr==null){
                it.response.primaryContactPersonTBSr="0"
            }
            // Only the first contact is defaulted and later read. Any further contacts are
            // ignored.
            if (it.response.objContactLst!=null && it.response.objContactLst.size>0){
                if (it.response.objContactLst[0].emailID==null){
                    it.response.objContactLst[0].emailID=""
                }
                if (it.response.objContactLst[0].personName==null){
                    it.response.objContactLst[0].personName=""
                }
                if (it.response.objContactLst[0].mobileCountry==null){
                    it.response.objContactLst[0].mobileCountry=""
                }
                if (it.response.objContactLst[0].contactGender==null){
                    it.response.objContactLst[0].contactGender="0"
                }
                if (it.response.objContactLst[0].mobile==null){
                    it.response.objContactLst[0].mobile=""
                }
            }
            if (it.response.partyAcName==null){
                it.response.partyAcName=""
            }
            if (it.response.partyAddress==null){
                it.response.partyAddress=""
            }
            if (it.response.partyLocation==null){
                it.response.partyLocation=""
            }
            if (it.response.partyLocationSr==null){
                it.response.partyLocationSr=""
            }
            if (it.response.partyCity==null){
                it.response.partyCity=""
            }
            if (it.response.districtSr==null){
                it.response.districtSr="0"
            }
            if (it.response.societySr==null){
                it.response.societySr="0"
            }
            if (it.response.blockSr==null){
                it.response.blockSr="0"
            }
            if (it.response.block==null){
                it.response.block=""
            }
            if (it.response.buildingno==null){
                it.response.buildingno=""
            }
            if (it.response.society==null){
                it.response.society=""
            }
            if (it.response.partyState==null){
                it.response.partyState=""
            }
            if (it.response.partyCountry==null){
                it.response.partyCountry=""
            }
            if (it.response.partyPinCode==null){
                it.response.partyPinCode=""
            }
            if (it.response.parentID==null){
                it.response.parentID="0"
            }
            // Only the response copy is defaulted. The token stored with the user is the token
            // argument of this method.
            if (it.response.loginKey==null){
                it.response.loginKey=""
            }
            if (it.response.partyLocalitySr==null){
                it.response.partyLocalitySr="0"
            }
            if (it.response.partyLandmark==null){
                it.response.partyLandmark=""
            }
            if (it.response.imgUrl==null){
                it.response.imgUrl=""
            }
            if (it.response.erpName==null){
                it.response.erpName=""
            }
            if (it.response.aliasName==null){
                it.response.aliasName=""
            }
            if (it.response.dob==null){
                it.response.dob=""
            }
            if (it.response.doa==null){
                it.response.doa=""
            }
            if (it.response.designation==null){
                it.response.designation=""
            }
            if (it.response.divisionName==null){
                it.response.divisionName=""
            }
            if (it.response.divisionSr==null){
                it.response.divisionSr="0"
            }
            if (it.response.userID==null){
                it.response.userID="0"
            }
            if (it.response.stateCode==null){
                it.response.stateCode="0"
            }
            if (it.response.aliasID==null){
                it.response.aliasID="0"
            }
            if (it.response.groupType==null){
                it.response.groupType="0"
            }
            // These two preferences are written before the try block, so they stay set even when
            // building or saving the user fails.
            AppPreference.setMyErpID(this, it.response.sr)
            AppPreference.setMyParentID(this, it.response.parentID)
            // Any exception here, such as a null or empty objContactLst, logs its message and
            // shows a toast. The user is not stored, the service is not started and the screen is not left.
            try {
                // UserList takes its values by position, so this order must match its constructor.
                // The trailing comments name each slot.
                val userList: java.util.ArrayList<ApiResponseModels.Response.UserList> =
                    java.util.ArrayList()
                userList.add(
                    ApiResponseModels.Response.UserList(
                        it.response.sr,// Customer Sr
                        it.response.primaryContactPersonTBSr,// Contact Sr
                        it.response.objContactLst[0].emailID,// Email ID
                        it.response.objContactLst[0].personName, // Customer Name
                        it.response.partyAcName,// Customer Allformats Name
                        Address, // Customer Address
                        it.response.partyLocation, //Locality Name
                        it.response.partyLocationSr, //Locality Sr
                        it.response.partyCity , // City Name
                        it.response.districtSr , // District Sr
                        it.response.societySr , // Society Sr
                        it.response.blockSr , // Block Sr
                        it.response.block, // Block Name
                        it.response.buildingno, //  Block Number
                        it.response.objContactLst[0].mobileCountry, // Country code
                        it.response.society, // Locality1
                        it.response.partyState, // District Name
                        it.response.partyCountry, // Country Name
                        it.response.partyPinCode, // Pin Code
                        it.response.parentID, // Parent Erp
                        it.response.loginKey, // Customer Auth Token
                        it.response.partyLocationSr,  // LocalitySr
                        it.response.lati,  // latitude
                        it.response.longti,    // Longitude
                        it.response.accuracy,  // Accuracy
                        it.response.partyLandmark, // Landmark
                        it.response.objContactLst[0].contactGender,  // Gender
                        it.response.imgUrl, // User Image
                        it.response.objContactLst[0].mobile,  // Customer Mobile
                        it.response.erpName, // Company Name
                        it.response.aliasName, //Alias name
                        it.response.dob, // DOB
                        it.response.doa, // DOA
                        it.response.designation, // Designation
                        it.response.designationSr, // Designation Sr
                        it.response.divisionName, // Division Name
                        it.response.divisionSr, // Division Sr.
                        it.response.userID, // UserID
                        MyCompanyName,
                        MyCompanySr,
                        DirectConsumer,
                        it.response.stateCode,
                        it.response.aliasID,
                        it.response.groupType,
                    )
                )

                // The token passed into this method becomes the response's tokenKey, which the
                // service below receives as authToken.
                val response = ApiResponseModels.Response(
                    0,
                    userList,
                    token
                )
                // The mobile preference joins the first user's country and mobile with a hyphen.
                // For example, "91" and "1234567890" give "91-1234567890".
                mUserDbVM.initInsertUser(response)
                AppPreference.setMobileNo(
                    this@CheckNumberActivity,
                    "${response.appApiuserLst[0].mobileCountry}-${response.appApiuserLst[0].customerMobile}"
                )
                // The order-count service receives the party serial and the same token that was
                // stored with the user.
                startService(
                    Intent(this, OrderCountCheckForToday::class.java)
                        .putExtra("partyAcTBSr",partySr)
                        .putExtra("authToken", response.tokenKey))
                // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts,
                // so Back cannot return to this screen or to anything opened before it.
                startActivity(
                    Intent(this@CheckNumberActivity,
                        MainActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    ),animBundleBTU()
                )
            } catch (e: java.lang.Exception) {
                AppLog.printLog("${e.message}")
                showToast("Something went wrong. Please Try Again...")
            }
        }
        else{
            // A failed detail lookup shows the server's error text, and the user stays on this
            // screen.
            showToast(it.errors)
        }
    })
    }
}

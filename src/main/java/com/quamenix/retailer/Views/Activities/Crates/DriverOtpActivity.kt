/*
 * Verifies a driver's phone number by sending a four-digit OTP and checking the code the user
 * types, before moving on to crate submission. onCreate reads the driver, crate list and phone
 * parts from the launching intent and then requests an OTP. The send and verify paths both wait on
 * the stored user-detail LiveData for a non-empty token key, detach from it, call CratesViewModel,
 * and observe the result it returns. A successful send starts a 60-second countdown that
 * re-enables the resend link. A successful verify opens SubmitCratesIssuesActivity with the same
 * extras, and a 101 result from that screen is passed back and closes this one.
 */
package com.quamenix.retailer.Views.Activities.Crates

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.mukesh.OtpView
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class DriverOtpActivity : BaseActivity() {

    var number: String = ""
    var mCode: String = ""
    var mDate: String = ""
    /**
     * Set only from the launching intent; both API paths dereference it with !!, so it must have
     * been supplied.
     */
    var driverData: ApiResponseModels.DriverDetailsResponse.Response.ObjLst? = null
    lateinit var mViewModel: CratesViewModel
    lateinit var mData: ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Held so that a new countdown or onDestroy can cancel the running one rather than leave two
     * timers writing to the same views.
     */
    private var otpTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_otp)

        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        mViewModel.init(this)
        mData = arrayListOf()

        var intent = intent
        if (intent != null) {
            // These extras are force-unwrapped, so a launch without number, mCode or mDate throws
            // here instead of showing an empty title.
            number = intent.getStringExtra("number")!!
            mCode = intent.getStringExtra("mCode")!!
            mDate = intent.getStringExtra("mDate")!!
            driverData =
                intent.getSerializableExtra("driverData") as ApiResponseModels.DriverDetailsResponse.Response.ObjLst
            mData.addAll(
                intent.getSerializableExtra("mData") as ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>
            )
        }

        // The title joins the message, country code and number, so mCode "91" and number
        // "9876543210" give "... +91-9876543210".
        findViewById<TextView>(R.id.txtTitle).text =
            getString(R.string.driver_phone_verification_message) + " +" + mCode + "-" + number

        getSendOtpViaFcmApi()

        initToolbar()
        optView()


    }
    /**
     * Builds the crate summary sent with the OTP, listing only items whose inQty is non-zero.
     * Items A with 3 and B with 0 give "\n\nCrates Issued:\n\n* A:  3\n". If every quantity is
     * zero the result is an empty string, with no heading.
     */
    private fun getCratesInText(): String {
        var crateList = ""
        for (x in mData) {
            if (x.inQty != 0) {
                crateList = "$crateList* ${x.itemName}:  ${x.inQty}\n"
            }
        }
        if (crateList!="")
        {
            crateList="\n\nCrates Issued:\n\n"+crateList
        }
        return crateList
    }
    fun initToolbar() {
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Driver OTP"
    }

    /**
     * Keeps the verify button enabled only while exactly four digits are entered. The check after
     * the watcher sets the starting state before the user types anything.
     */
    private fun optView() {
        val otpView = findViewById<OtpView>(R.id.otp_view)
        otpView.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s2: Editable?) {

                // Reaching four characters also calls verification straight away, so the user does
                // not need to press the button. Each later edit that lands back on four characters
                // sends another verify request.
                if (findViewById<OtpView>(R.id.otp_view).text!!.length==4)
                {
                    findViewById<ElasticButton>(R.id.btnVerifyNow).alpha=1f
                    findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled=true
                    hideKeyboard()

                    getVerifyOtpViaFcmApi()
                }
                else
                {
                    findViewById<ElasticButton>(R.id.btnVerifyNow).alpha=0.7f
                    findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled=false
                }
            }
        })
        if (findViewById<OtpView>(R.id.otp_view).text!!.length==4)
        {
            findViewById<ElasticButton>(R.id.btnVerifyNow).alpha=1f
            findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled=true
            hideKeyboard()
        }
        else
        {
            findViewById<ElasticButton>(R.id.btnVerifyNow).alpha=0.7f
            findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled=false
        }
    }

    /**
     * Cancels any earlier timer, then counts down 60 s in 1 s ticks. The display shows whole
     * seconds remaining, so 59,400 ms left shows "59". When it finishes, the resend link becomes
     * tappable again.
     */
    private fun countDownOtp() {
        otpTimer?.cancel()
        otpTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.txtTimer).text =
                    (millisUntilFinished / 1000).toString()

            }

            override fun onFinish() {
                findViewById<TextView>(R.id.txtResendOtp).isEnabled = true

                findViewById<TextView>(R.id.txtResendOtp).alpha = 1f
            }

        }.start()
    }

    /**
     * Dims and disables the resend link until the countdown started by a successful send finishes.
     * If the send fails, the link stays disabled.
     */
    fun resendOtp(view: View) {
        findViewById<TextView>(R.id.txtResendOtp).isEnabled = false

        findViewById<TextView>(R.id.txtResendOtp).alpha = 0.7f

        getSendOtpViaFcmApi()

    }

    fun gotToNext(view: View) {

        getVerifyOtpViaFcmApi()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode 101 from the next screen is passed on; any other result leaves this
        // screen open for another attempt.
        if (resultCode == 101) {
            setResult(101)
            finish()
        }

    }

    override fun onDestroy() {
        // Stops the timer so that onTick and onFinish cannot touch this activity's views after it
        // is destroyed.
        otpTimer?.cancel()
        otpTimer = null
        super.onDestroy()
    }


    private fun getSendOtpViaFcmApi() {
        // The observer waits for a stored user with a non-empty token key, then removes itself so
        // later database updates do not trigger another send. The first entry of appApiuserLst
        // supplies the sender's account, name and mobile.
        var mUserDetailDB = mUserDbVM.mUserDetailDB!!
            mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
                override fun onChanged(it: ApiResponseModels.Response) {
                if (!it!!.tokenKey.equals("")) {
                    mUserDetailDB.removeObserver(this)
                     var tokenkey = it.tokenKey
                    var partyAcTBSr = it.appApiuserLst.get(0)!!.partyAcTBSr
                    var partyAcSr = driverData!!.partyAcSr
                    var driverNumber = number
                    var otpType = "OTP"
                    var driverName = driverData!!.partyAcName
                    var cratesText = getCratesInText()
                    var userName=it.appApiuserLst.get(0)!!.partyAcName
                    var userMobile=it.appApiuserLst.get(0)!!.customerMobile
                    var showLoader=true
                    var sendOtpData = mViewModel.getSendOtpViaFcmApi(
                            tokenkey,
                            partyAcTBSr,
                            partyAcSr,
                            driverNumber,
                            otpType,
                            driverName,
                            cratesText,
                            userName,
                            userMobile,
                            showLoader
                           )

                    // No errors means the OTP went out and the countdown starts; otherwise the
                    // server's error text is shown as a toast. Each send adds a new observer on
                    // the LiveData returned for that call.
                    sendOtpData!!.observe(this@DriverOtpActivity, {
                        if (!it?.hasErrors!!) {
                            countDownOtp()
                        } else
                            showToast(it.errors)
                    })

                }


                }
            })
    }

    private fun getVerifyOtpViaFcmApi() {
        var mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // As in the send path, the observer detaches once a token key is available, so each
            // call issues one verify request.
            if (!it!!.tokenKey.equals("")) {
                mUserDetailDB.removeObserver(this)
                var tokenkey = it.tokenKey
                var partyAcSr = driverData!!.partyAcSr
                var partyAcTBSr = it.appApiuserLst.get(0)!!.partyAcTBSr
                // The OTP is read when the token becomes available, not when verification was
                // requested.
                var otp = findViewById<OtpView>(R.id.otp_view).text.toString()
                var showLoader=true
                var verifyOtpData = mViewModel.getVerifyOtpViaFcmApi(
                        tokenkey,
                        partyAcSr,
                        partyAcTBSr,
                        otp,
                        showLoader
                    )

                verifyOtpData!!.observe(this@DriverOtpActivity, {
                    if (!it?.hasErrors!!) {
                        // Passes the same driver, crate list and phone extras on, so the submit
                        // screen has the data this screen received.
                        var inten = Intent(this@DriverOtpActivity, SubmitCratesIssuesActivity::class.java)
                        inten.putExtra("driverData", driverData)
                        inten.putExtra("mData", mData)
                        inten.putExtra("mCode", mCode)
                        inten.putExtra("number", number)
                        inten.putExtra("mDate", mDate)
                        // The next screen is started for a result; onActivityResult acts on its
                        // resultCode, not on this request code.
                        startActivityForResult(inten, 101, animBundleFIO())
                    } else
                        showToast(it.errors)
                })

            }


            }
        })
    }
}

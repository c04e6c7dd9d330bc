/*
 * Shows a receipt for a manual recharge in one of two modes, chosen by the launching intent's
 * type. With type "Init", it reads string extras and a merchant item for a deposit just submitted,
 * and always shows the under-review state. With any other type, it reads a recharge record and
 * maps its status code to Paid, Claimed, Approved or Reject. transactionUI recolours the status
 * bar and the top layout to match the state, and the user-detail LiveData fills the depositor line
 * whenever it emits. onCreate sets mId and mImageUrl, and the timeline and preview click handlers
 * later read them.
 */
package com.quamenix.retailer.Views.Activities.ManualRecharge

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.ImagePreviewActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import com.skydoves.elasticviews.ElasticImageView

class TransactionCompleteActivity : BaseActivity() {

    /**
     * amount and remarks are filled only on the "Init" path; the other path reads the same values
     * straight from the record.
     */
    var amount = ""
    var remarks = ""
    /**
     * Holds the attachment URL handed to the image preview; it stays "" when the record has no
     * image.
     */
    var mImageUrl = ""
    /**
     * "0" is the fallback receipt number when the record has no billSr, and this value is also
     * sent to the timeline screen.
     */
    var mId = "0"
    /**
     * Only the constant names are used, passed as strings into transactionUI.
     */
    enum class VIEW {
        SUCCESS,
        FAILED,
        UNDER_REVIEW
    }

    var status = ""

    /**
     * Assigned at the start of onCreate, before its LiveData is observed.
     */
    lateinit var mUDModel: UserDetailViewModel

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_complete)

        // The model is built directly by the factory, so each onCreate gets a fresh instance
        // instead of one kept in a ViewModelStore.
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(this.application).create(UserDetailViewModel::class.java)
        // mUserDetailDB must be non-null, and appApiuserLst must have at least one entry or the
        // indexing throws; the text reads as name followed by the TBSr value in brackets.
        mUDModel.mUserDetailDB!!.observe(this, { response ->
            findViewById<TextView>(R.id.txtDepositBy).text =
                "${response.appApiuserLst[0].partyAcName}" +
                        " (${response.appApiuserLst[0].partyAcTBSr})"

        })

        // Here the intent type acts as a mode flag rather than a MIME type; "Init" means the
        // screen opens right after submitting a new deposit.
        if (intent.type == "Init") {
            // Each of the four extras is force-unwrapped, so a missing extra throws instead of
            // showing defaults.
            mId = intent.getStringExtra("transactionID")!!
            mImageUrl = intent.getStringExtra("mImageUrl")!!
            amount = intent.getStringExtra("amount")!!
            remarks = intent.getStringExtra("remarks")!!
            findViewById<TextView>(R.id.txtAmount).text = "INR ${Utils.removeDot(amount.toString())}"
            findViewById<TextView>(R.id.txtReceiptNo).text = "Receipt No : $mId"
            // Only the text before the first dash is shown, so "123-45" displays "123", and an id
            // with no dash displays whole.
            findViewById<TextView>(R.id.txtTransactionId).text = mId.split("-")[0].toString()

            if (remarks != "") {
                findViewById<TextView>(R.id.txtRemarks).text = remarks
            } else {
                findViewById<TextView>(R.id.txtRemarks).text = "--"
            }
            // An empty URL, compared ignoring case, loads the bundled no-image drawable instead.
            if (mImageUrl != "" && !mImageUrl.equals("", true)) {
                Glide.with(this)
                    .load(mImageUrl).into(findViewById(R.id.imgAttachments) as ImageView)

            } else {
                Glide.with(this)
                    .load(R.drawable.ic_no_img_available).into(findViewById(R.id.imgAttachments) as ImageView)

            }
            // Result code 111 is set with no data, so the launching screen receives it whenever
            // this one finishes.
            setResult(111)
            // The extra must be present, because casting a null to this non-null type throws here
            // before the null check below is reached.
            val mItem: ApiResponseModels.MerchantListResponse.Response.ObjLst =
                intent.getSerializableExtra("mItem") as ApiResponseModels.MerchantListResponse.Response.ObjLst

            // The time shown is the device's current time, not a time taken from a server record.
            findViewById<TextView>(R.id.txtDateTime).text =
                Utils.getCurrentDate("dd-MMM-yyyy, hh:mm aa")
            findViewById<TextView>(R.id.txtRechargeStatus).text = "Under Review"
            findViewById<TextView>(R.id.txtRechargeDesc).text =
                "This transaction has been submitted for review." +
                        " The status will be updated shortly."
            findViewById<TextView>(R.id.txtRechargeDesc).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorOrange
                )
            )
            findViewById<ImageView>(R.id.imgStatus)
                .setImageResource(R.drawable.ic_orange_tick)

            /**
             * Set bank details....
             */
            if (mItem != null && mItem.objBankLst != null && mItem.objBankLst.size > 0) {
                // Only the first bank entry is displayed; when the list is empty, the bank and
                // branch views keep their layout text.
                val bankItem = mItem.objBankLst[0]
                if (bankItem.bankName != null) {
                    // Formatted as "<bank> A/c : <account>", unlike the record path, which leaves
                    // out "A/c :".
                    findViewById<TextView>(R.id.txtBankName).text = "${bankItem.bankName} A/c : ${bankItem.accountNumber}"
                } else {
                    findViewById<TextView>(R.id.txtBankName).text = "--"
                }

                if (bankItem.branchName != null) {
                    findViewById<TextView>(R.id.txtBranchName).text = bankItem.branchName
                } else {
                    findViewById<TextView>(R.id.txtBranchName).text = "--"
                }
            }

            // Newly submitted deposits always get the orange under-review theme.
            transactionUI(VIEW.UNDER_REVIEW.name)

        } else {
            // The "mModel" extra is required on this path, because a missing one fails at this
            // cast.
            val mModel: ApiResponseModels.ManualRechargeListResponse.Response.ObjLst =
                intent.getSerializableExtra("mModel") as ApiResponseModels.ManualRechargeListResponse.Response.ObjLst

            /**
             * Set receipt no. if not having set as default.
             */
            val billSr: String? = mModel.billSr
            if (billSr != null && billSr != "") {
                // billSr replaces the default only when billSr is non-null and
                // non-empty. Otherwise the receipt reads "Receipt No : 0".
                mId = billSr
            }
            findViewById<TextView>(R.id.txtReceiptNo).text = "Receipt No : $mId"

            // A missing or empty total shows "INR 0".
            if (mModel != null && mModel.totalAmt != null && mModel.totalAmt != "") {
                findViewById<TextView>(R.id.txtAmount).text = "INR ${Utils.removeDot(mModel.totalAmt)}"
            } else {
                findViewById<TextView>(R.id.txtAmount).text = "INR 0"
            }

            // An empty transactionID falls back to invoiceSrNo, which is shown as is, even if
            // null.
            if (mModel != null && mModel.transactionID != null && mModel.transactionID != "") {
                findViewById<TextView>(R.id.txtTransactionId).text = mModel.transactionID
            } else {
                findViewById<TextView>(R.id.txtTransactionId).text = mModel.invoiceSrNo
            }

            if (mModel != null && mModel.remarks != null && mModel.remarks != "") {
                findViewById<TextView>(R.id.txtRemarks).text = mModel.remarks
            } else {
                findViewById<TextView>(R.id.txtRemarks).text = "--"
            }

            /**
             * Set bank details....
             */
            if (mModel != null && mModel.objBankDetails != null) {
                if (mModel.objBankDetails.bankName != null && mModel.objBankDetails.bankName != "") {
                    findViewById<TextView>(R.id.txtBankName).text =
                        "${mModel.objBankDetails.bankName} ${mModel.objBankDetails.accountNumber}"
                } else {
                    findViewById<TextView>(R.id.txtBankName).text = "--"
                }

                if (mModel.objBankDetails.branchName != null && mModel.objBankDetails.branchName != "") {
                    findViewById<TextView>(R.id.txtBranchName).text = "${mModel.objBankDetails.branchName}"
                } else {
                    findViewById<TextView>(R.id.txtBranchName).text = "--"
                }
            }

            /**
             * Set attached image ...
             */
            if (mModel.imgUrl != null && !mModel.imgUrl.equals("", true)) {
                mImageUrl = mModel.imgUrl
                Glide.with(this)
                    .load(mModel.imgUrl).into(findViewById(R.id.imgAttachments) as ImageView)
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_no_img_available).into(findViewById(R.id.imgAttachments) as ImageView)

            }

            /**
             * Set date time ...
             */
            if (mModel.cDtStr != null) {
                findViewById<TextView>(R.id.txtDateTime).text = Utils.convertDateFormat(
                    "dd-MMM-yyyy HH:mm",
                    "dd-MMM-yyyy hh:mm aa",
                    mModel.cDtStr
                )!!
            } else {
                findViewById<TextView>(R.id.txtDateTime).text = "--"
            }

            // Status - 4 : Paid, 0 : Claimed, 2 : Approved, anything else : Rejected
            when {
                /**
                 * If Transaction is successful.
                 */
                mModel.status.equals("4", true) -> {
                    findViewById<TextView>(R.id.txtRechargeStatus).text = "Paid"
                    findViewById<TextView>(R.id.txtRechargeDesc).text =
                        "This transaction has been complete successfully."
                    findViewById<TextView>(R.id.txtRechargeDesc).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorGreen
                        )
                    )
                    transactionUI(VIEW.SUCCESS.name)
                    findViewById<ImageView>(R.id.imgStatus)
                        .setImageResource(R.drawable.ic_green_tick)
                }

                /**
                 * If transaction under review.
                 */
                mModel.status.equals("0", true) -> {
                    findViewById<TextView>(R.id.txtRechargeStatus).text =
                        "Claimed"
                    findViewById<TextView>(R.id.txtRechargeDesc).text =
                        "This transaction has been submitted for review." +
                                " The status will be updated shortly."
                    findViewById<TextView>(R.id.txtRechargeDesc).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorOrange
                        )
                    )
                    findViewById<ImageView>(R.id.imgStatus)
                        .setImageResource(R.drawable.ic_orange_tick)
                    transactionUI(VIEW.UNDER_REVIEW.name)
                }

                /**
                 * If transaction is approved.
                 */
                mModel.status.equals("2", true) -> {
                    findViewById<TextView>(R.id.txtRechargeStatus).text =
                        "Approved"
                    findViewById<TextView>(R.id.txtRechargeDesc).text =
                        "This transaction has been Approved."+
                                " The status will be updated shortly."
                    findViewById<TextView>(R.id.txtRechargeDesc).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorOrange
                        )
                    )
                    findViewById<ImageView>(R.id.imgStatus)
                        .setImageResource(R.drawable.ic_orange_tick)
                    transactionUI(VIEW.UNDER_REVIEW.name)
                }
                else -> {
                        // Any code other than 4, 0 or 2, including null, is shown as a rejection
                        // in red.
                        findViewById<TextView>(R.id.txtRechargeStatus).text = "Reject"
                        findViewById<TextView>(R.id.txtRechargeDesc).text =
                            "This transaction has been Reject." +
                                    " Please try again."
                        findViewById<TextView>(R.id.txtRechargeDesc).setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorRed
                            )
                        )
                        transactionUI(VIEW.FAILED.name)
                        findViewById<ImageView>(R.id.imgStatus)
                            .setImageResource(R.drawable.ic_red_tick)
                }

            }


        }


        // The toolbar is set up after either path, so it is the same for both modes.
        findViewById<ElasticImageView>(R.id.imgRightView)
            .setImageResource(R.drawable.ic_share) // Set icon
        // Back only finishes the screen; on the "Init" path, result code 111 set earlier is what
        // the caller receives.
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        } //Back Stack
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Manual Recharge"
        // The subtitle is a fixed string, not derived from the transaction shown.
        findViewById<AppCompatTextView>(R.id.txtPageSubTitle)
            .text = "03-Nov-2020 at 5:20 PM"


    }


    /**
     * Matches on enum names, so a string that matches none of them leaves the colours unchanged;
     * the API-level check guards both the status bar and the lytTop background, so neither changes
     * on older devices.
     */
    private fun transactionUI(type: String) {
        if (type == VIEW.SUCCESS.name) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorGreen)
                findViewById<View>(R.id.lytTop)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorGreen))
            }

        } else if (type == VIEW.UNDER_REVIEW.name) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor =
                    ContextCompat.getColor(this, R.color.colorOrange)
                findViewById<View>(R.id.lytTop)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange))
            }

        } else if (type == VIEW.FAILED.name) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorRed)
                findViewById<View>(R.id.lytTop)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed))
            }

        }
    }

    /**
     * Sends mImageUrl as a one-item list under "imageArray", the key the preview screen is given
     * here.
     */
    fun clickToPreview(view: View) {
        val imageList = ArrayList<String>()
        imageList.add(mImageUrl)
        val intent = Intent(this, ImagePreviewActivity::class.java)
        // The cast matches the ArrayList<String?> parameter type that putStringArrayListExtra
        // expects.
        intent.putStringArrayListExtra("imageArray", imageList as ArrayList<String?>)
        startActivity(intent, animBundleFIO())

    }

    /**
     * Sends mId under "ids"; on the record path with no billSr, this is "0".
     */
    fun clickViewTimeline(view: View) {
        val intent = Intent(this, TimelineActivity::class.java)
        intent.putExtra("ids", mId)
        startActivity(intent, animBundleFIO())

    }

}

/*
 * Shows the user's KYC progress for bank, PAN, Aadhaar, GST and other documents, and opens the
 * matching add, edit or detail screen when a row is tapped. onCreate builds the view models and
 * starts initGetUserDetailsApi, which reads the stored user, fetches lead details to set the bank
 * row, and then chains into the PAN/Aadhaar, GST and document-list requests. Their results are
 * kept in status fields and the last-loaded models. The click handlers read those fields to pick
 * the next screen, and setupProgressBar reads them to count verified and pending steps. Every
 * child screen is started for request 108, and onActivityResult reruns the whole chain when a
 * matching result comes back.
 */
package com.quamenix.retailer.Views.Activities.MyKyc

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.KYCListAdapter

import com.quamenix.retailer.ApiClient.ApiResponseModels.GSTResponse.Response.ObjGSTLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse.Response.ObjBankLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse.Response.ObjImgLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.PanAadharCardResponse.Response.ObjAdharLst
import com.quamenix.retailer.ApiClient.ApiResponseModels.PanAadharCardResponse.Response.ObjPanLst
import com.quamenix.retailer.ApiClient.RequestClasses.GetGstRequest
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.KYCViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Activities.MyKyc.Aadhaar.AddAadharCardActivity
import com.quamenix.retailer.Views.Activities.MyKyc.Bank.AddBankActivity
import com.quamenix.retailer.Views.Activities.MyKyc.Bank.BankDetailsPage
import com.quamenix.retailer.Views.Activities.MyKyc.Bank.EditBankDetailsActivity
import com.quamenix.retailer.Views.Activities.MyKyc.GST.AddGSTActivity
import com.quamenix.retailer.Views.Activities.MyKyc.GST.GstDetailActivity
import com.quamenix.retailer.Views.Activities.MyKyc.PanCard.AddPanCardActivity
import com.quamenix.retailer.Views.Activities.MyKyc.PanCard.PanCardAadharDetailsActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.android.synthetic.main.activity_k_y_c.*

import java.util.ArrayList

class KYCActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: VisitReportViewModel
    lateinit var mKycViewModel: KYCViewModel
    lateinit var mHelpViewModel: HelpSupportViewModel
    /**
     * Copied from the lead response only when the server sends a non-null value, so a missing
     * value keeps the previous one ("" at start); clickJoining only logs it.
     */
    var refByErpID = ""

    /**
     * Bank row state as a string. "0" means there is no bank record, or the first record's
     * partyAcTBSr is "0". "1" is a record whose status is none of "0", "1" or "2"; "2" is pending,
     * "3" verified and "4" rejected. clickBank and setupProgressBar both branch on it.
     */
    var isBankAdd = "0"
    /**
     * Assigned just before isBankAdd leaves "0", so clickBank's edit branch, reached only for
     * values other than "0" and "3", always finds it initialized.
     */
    lateinit var mBankModell: ObjBankLst
    /**
     * Nullable because the Aadhaar list can be empty; the Edit and Approved branches of
     * clickAadhaarCard pass it as it stands.
     */
    var mAadharCardModel: ObjAdharLst? = null
    /**
     * Read only in clickPanCard branches whose status can only come from this model, since the
     * no-record case sets "Incomplete" and opens the add screen without it.
     */
    lateinit var mPanCardModel: ObjPanLst
    var mGSTModel: ObjGSTLst? = null
    var partyRefByErpIdName: String = ""
    var refMobile = ""
    /**
     * Lead sr passed to the bank add and edit screens; it stays "" until a lead response with a
     * non-null sr arrives.
     */
    var mAccountSr = ""
    /**
     * Raw server status, or "Incomplete" when no PAN record exists. clickPanCard matches
     * "Rejected", "Pending", "Incomplete" and "Approved", and any other value opens nothing.
     */
    var mPanCardStatus = ""
    var mAadharCardStatus = ""
    /**
     * Bank images handed to the edit screen; filled only when the bank status is rejected.
     */
    lateinit var mImgListModel: ArrayList<ObjImgLst>
    /**
     * Same rules as the PAN status, but for the first GST record, and it is set by getGSTforKYC.
     */
    var mGstStatus = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_k_y_c)
        val txtPageTitle: AppCompatTextView = findViewById(R.id.txtPageTitle)
        txtPageTitle.text = "KYC"

        val imgBack: ElasticImageView = findViewById(R.id.imgBack)
        imgBack.setOnClickListener {
            finish()
        }
        // Each view model is built directly by the factory, so onCreate gets new instances rather
        // than ones kept in the activity's ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application)
                .create(UserDetailViewModel::class.java)


        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
                .create(VisitReportViewModel::class.java)
        mViewModel.init(this)

        mKycViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
                .create(KYCViewModel::class.java)
        mKycViewModel.init(this)

        mHelpViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
                .create(HelpSupportViewModel::class.java)
        mHelpViewModel.init(this)
        // The layout manager is set before any load, so getKycList only has to attach an adapter.
        rvKycList.layoutManager = LinearLayoutManager(this)

        // Must exist before the first lead response, because the rejected-bank branch clears it.
        mImgListModel = ArrayList()
        initGetUserDetailsApi()
    }

    /**
     * First step of the load chain. It observes the stored user, requests lead details, sets the
     * bank row from the first bank record, and then triggers the remaining requests.
     */
    private fun initGetUserDetailsApi() {
        if (mUserDbVM != null) {
            val mUserDetailDB = mUserDbVM.mUserDetailDB
            if (mUserDetailDB != null) {
                mUserDetailDB.observe(this@KYCActivity, Observer { response ->
                    if (response != null) {
                        // Reads appApiuserLst[0] outside the try below, so the stored user must
                        // hold at least one entry; the same partyAcTBSr goes in as both account
                        // arguments.
                        val mLeadDetail = mViewModel.getLeadDetailsWithContact(
                            response.tokenKey,
                            response.appApiuserLst[0].partyAcTBSr,
                            response.appApiuserLst[0].partyAcTBSr,
                            "10",
                            true
                        )
                        if (mLeadDetail != null) {
                            mLeadDetail.observe(this@KYCActivity, Observer { reponse ->
                                if (!reponse.hasErrors) {
                                    try {
                                        // If sr is null, the !! throws. The catch logs it and
                                        // skips the whole bank section, so the bank row keeps
                                        // whatever it showed before.
                                        mAccountSr = reponse?.response?.sr!!
                                        if (reponse?.response?.refByErpID != null) {
                                            refByErpID = reponse?.response?.refByErpID!!
                                        }
                                        if (reponse?.response?.refMobile != null) {
                                            refMobile = reponse?.response?.refMobile!!
                                        }
                                        if (reponse?.response?.partyRefByErpIdName != null) {
                                            partyRefByErpIdName =
                                                reponse?.response?.partyRefByErpIdName!!
                                        }
                                        // A bank record counts only when the list is non-empty and
                                        // the first entry's partyAcTBSr is not "0"; both other
                                        // outcomes show "Incomplete" with isBankAdd "0".
                                        if (reponse.response.objBankLst.size > 0) {
                                            if (reponse.response.objBankLst[0].partyAcTBSr != "0") {
                                                mBankModell = reponse.response.objBankLst[0]
                                                isBankAdd = "1"

                                                // Status "0" maps to Pending ("2"), "1" to Verified
                                                // ("3") and "2" to Rejected ("4"). Any other status
                                                // leaves isBankAdd at "1" and the label untouched.
                                                when (reponse.response.objBankLst[0].status) {
                                                    "0" -> {
                                                        txtBankStatus.text = "Pending"
                                                        // "2" is the only bank value that setupProgressBar
                                                        // counts as in progress.
                                                        isBankAdd = "2"
                                                        txtBankStatus.setTextColor(
                                                            ContextCompat.getColor(
                                                                applicationContext,
                                                                R.color.colorOrange
                                                            )
                                                        )
                                                    }
                                                    "1" -> {
                                                        txtBankStatus.text = "Verified"
                                                        isBankAdd = "3"
                                                        txtBankStatus.setTextColor(
                                                            ContextCompat.getColor(
                                                                applicationContext,
                                                                R.color.colorGreen
                                                            )
                                                        )
                                                        // A verified bank also changes the page header: the
                                                        // description is hidden and the title turns green
                                                        // "Verified". No other branch here restores them.
                                                        txtDescription.visibility = View.GONE
                                                        txtTitle.text = "Verified"
                                                        txtTitle.setTextColor(
                                                            ContextCompat.getColor(
                                                                applicationContext,
                                                                R.color.colorGreen
                                                            )
                                                        )
                                                    }
                                                    "2" -> {
                                                        txtBankStatus.text = "Rejected"
                                                        txtBankStatus.setTextColor(
                                                            ContextCompat.getColor(
                                                                applicationContext,
                                                                R.color.colorRed
                                                            )
                                                        )
                                                        // "4" sends clickBank to the edit screen together
                                                        // with the rejected images loaded just below.
                                                        isBankAdd = "4"

                                                        // Image
                                                        mImgListModel.clear()
                                                        if (reponse?.response?.objImgLst != null && reponse?.response?.objImgLst!!.size > 0) {
                                                            // Appends to mImgListModel, which is cleared
                                                            // above on each load.
                                                            mImgListModel.addAll(reponse?.response?.objImgLst!!)
                                                        }
                                                    }
                                                }
                                            } else {
                                                // partyAcTBSr "0" is handled the same as an empty
                                                // bank list.
                                                isBankAdd = "0"
                                                txtBankStatus.text = "Incomplete"
                                            }
                                        } else {
                                            isBankAdd = "0"
                                            txtBankStatus.text = "Incomplete"
                                        }


                                    } catch (ex: Exception) {
                                        AppLog.printLog("${ex.message}")
                                    }
                                } else {
                                    // On a server error only the toast is shown, and the bank
                                    // fields keep their earlier values.
                                    showToast(reponse.errors)
                                }
                                // The follow-up requests start whether the lead call succeeded,
                                // failed or threw inside the try, so the PAN, Aadhaar and GST rows
                                // and the other documents always load after it.
                                initGetPanAadharDetailsApi()
                                getGSTforKYC()
                                getKycList()
                            })
                        }
                    }
                })
            }
        }
    }

    /**
     * Second step, started after each lead response. It fetches the PAN and Aadhaar records, sets
     * both rows from the first entry of each list, and then redraws the progress bar.
     */
    private fun initGetPanAadharDetailsApi() {
        if (mUserDbVM != null) {
            val mUserDetailDB = mUserDbVM.mUserDetailDB
            if (mUserDetailDB != null) {
                mUserDetailDB.observe(this@KYCActivity, Observer { response ->
                    if (response != null) {
                        val mLeadDetail = mKycViewModel.getAccountPaytmVerification(
                            response.tokenKey,
                            response.appApiuserLst[0].partyAcTBSr,
                            response.appApiuserLst[0].partyAcTBSr,
                            true
                        )
                        if (mLeadDetail != null) {
                            mLeadDetail.observe(this@KYCActivity, Observer { response ->
                                if (!response.hasErrors) {
                                    try {
                                        // An empty or missing Aadhaar list becomes "Incomplete",
                                        // which clickAadhaarCard turns into the add screen.
                                        if (response?.response?.objAdharLst != null && response?.response?.objAdharLst!!.size > 0) {
                                            mAadharCardModel = response?.response?.objAdharLst!![0]
                                            // A null status is kept as "", so the Aadhaar row
                                            // matches no known value while the PAN row still updates.
                                            mAadharCardStatus = mAadharCardModel!!.status ?: ""
                                        } else {
                                            mAadharCardStatus = "Incomplete"
                                        }

                                        if (response?.response?.objPanLst != null && response?.response?.objPanLst!!.size > 0) {
                                            mPanCardModel = response?.response?.objPanLst!![0]
                                            // The status is taken as sent, so an unexpected value
                                            // appears as raw text with no colour and makes
                                            // clickPanCard do nothing.
                                            mPanCardStatus = mPanCardModel.status
                                        } else {
                                            mPanCardStatus = "Incomplete"
                                        }

                                        // Both rows first show the raw status; the checks below
                                        // then replace "Approved" with "Verified" and set the
                                        // colour.
                                        txtPanStatus.text = mPanCardStatus
                                        txtAadhaarStatus.text = mAadharCardStatus

                                        // Approved is green, Pending orange, Incomplete black and
                                        // Rejected red; any other value keeps its current colour.
                                        if (mPanCardStatus == "Approved") {
                                            txtPanStatus.text = "Verified"
                                            txtPanStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorGreen
                                                )
                                            )
                                        } else if (mPanCardStatus == "Pending") {
                                            txtPanStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorOrange
                                                )
                                            )
                                        } else if (mPanCardStatus == "Incomplete") {
                                            txtPanStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorBlack
                                                )
                                            )
                                        } else if (mPanCardStatus == "Rejected") {
                                            txtPanStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorRed
                                                )
                                            )
                                        }

                                        // Same mapping as the PAN row. A null Aadhaar status (now
                                        // "") gets no colour and counts nowhere in the progress
                                        // bar.
                                        if (mAadharCardStatus == "Approved") {
                                            txtAadhaarStatus.text = "Verified"
                                            txtAadhaarStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorGreen
                                                )
                                            )
                                        } else if (mAadharCardStatus == "Pending") {
                                            txtAadhaarStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorOrange
                                                )
                                            )
                                        } else if (mAadharCardStatus == "Incomplete") {
                                            txtAadhaarStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorBlack
                                                )
                                            )
                                        } else if (mAadharCardStatus == "Rejected") {
                                            txtAadhaarStatus.setTextColor(
                                                ContextCompat.getColor(
                                                    applicationContext,
                                                    R.color.colorRed
                                                )
                                            )
                                        }
                                    } catch (ex: Exception) {
                                        AppLog.printLog("${ex.message}")
                                    }
                                } else {
                                    showToast(response.errors)
                                }

                                // Runs after both a success and an error response, so the bar
                                // reflects the bank state from the lead step plus whatever PAN and
                                // Aadhaar status is held now.
                                setupProgressBar()
                            })
                        }
                    }
                })
            }
        }
    }

    /**
     * Verified ("3") opens the read-only details page. "0" opens the add screen. "1", "2" and "4"
     * open the edit screen with the loaded bank model and images.
     */
    fun clickBank(view: View) {
        AppLog.printLog("isBankAdd", isBankAdd)
        if (isBankAdd == "3") {
            startActivity(Intent(this, BankDetailsPage::class.java))
        } else if (isBankAdd == "0") {
            val intent = Intent(this, AddBankActivity::class.java)
            intent.putExtra("mAccountSr", mAccountSr)
            // Started for request 108 so that onActivityResult can reload the statuses after a
            // save.
            startActivityForResult(intent, 108, animBundleFIO())
        } else {
            val intent = Intent(this, EditBankDetailsActivity::class.java)
            // This sets the Intent's type field rather than an extra named "Type", which is what
            // the PAN, Aadhaar and GST screens receive.
            intent.type = "Edit"
            intent.putExtra("mModel", mBankModell)
            intent.putExtra("mAccountSr", mAccountSr)
            // Empty unless the bank status was rejected, because only that branch fills the list.
            intent.putExtra("mImgList", mImgListModel)
            startActivityForResult(intent, 108, animBundleFIO())
        }
    }

    /**
     * Only logs the stored referrer id; it starts no screen.
     */
    fun clickJoining(view: View) {
        AppLog.printLog("refByErpID", refByErpID)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refresh happens only when the child screen returns result code 108 (123 from
        // UpdateKycActivity) to request 108. Any other result leaves the current statuses on screen.
        if (requestCode == 108 && (resultCode == 108 || resultCode == 123)) {
            // Re-running the first load also re-runs the PAN/Aadhaar, GST and documents loads, because it
            // chains into them.
            initGetUserDetailsApi()
        }
    }

    /**
     * Rejected and Pending both open the PAN form in Edit mode with the current model, Incomplete
     * opens it in Add mode, and Approved opens the shared detail screen with Type "1".
     */
    fun clickPanCard(view: View) {
        when (mPanCardStatus) {
            "Rejected" -> {
                val intent = Intent(this, AddPanCardActivity::class.java)
                intent.putExtra("Type", "Edit")
                intent.putExtra("mPanModel", mPanCardModel)
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Pending" -> {
                val intent = Intent(this, AddPanCardActivity::class.java)
                intent.putExtra("Type", "Edit")
                intent.putExtra("mPanModel", mPanCardModel)
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Incomplete" -> {
                val intent = Intent(this, AddPanCardActivity::class.java)
                intent.putExtra("Type", "Add")
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Approved" -> {
                // PanCardAadharDetailsActivity serves both documents; the PAN passes Type "1" and
                // the Aadhaar passes Type "2".
                val intent = Intent(this, PanCardAadharDetailsActivity::class.java)
                intent.putExtra("mPanModel", mPanCardModel)
                intent.putExtra("Type", "1")
                startActivityForResult(intent, 108, animBundleFIO())
            }
        }
    }

    /**
     * Same routing as clickPanCard, using the Aadhaar model and Type "2" for the detail screen. A
     * status of "" (null from the server) matches no branch.
     */
    fun clickAadhaarCard(view: View) {
        when (mAadharCardStatus) {
            "Rejected" -> {
                val intent = Intent(this, AddAadharCardActivity::class.java)
                intent.putExtra("Type", "Edit")
                intent.putExtra("mAadharModel", mAadharCardModel)
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Pending" -> {
                val intent = Intent(this, AddAadharCardActivity::class.java)
                intent.putExtra("Type", "Edit")
                intent.putExtra("mAadharModel", mAadharCardModel)
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Incomplete" -> {
                val intent = Intent(this, AddAadharCardActivity::class.java)
                intent.putExtra("Type", "Add")
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Approved" -> {
                val intent = Intent(this, PanCardAadharDetailsActivity::class.java)
                intent.putExtra("mAadharModel", mAadharCardModel)
                intent.putExtra("Type", "2")
                startActivityForResult(intent, 108, animBundleFIO())
            }
        }
    }


    /**
     * Same routing as the PAN and Aadhaar handlers, but Approved opens GstDetailActivity with Type
     * "2".
     */
    fun clickGst(view: View) {
        when (mGstStatus) {
            "Rejected" -> {
                val intent = Intent(this, AddGSTActivity::class.java)
                intent.putExtra("Type", "Edit")
                intent.putExtra("mGSTModel", mGSTModel)
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Pending" -> {
                val intent = Intent(this, AddGSTActivity::class.java)
                intent.putExtra("Type", "Edit")
                intent.putExtra("mGSTModel", mGSTModel)
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Incomplete" -> {
                val intent = Intent(this, AddGSTActivity::class.java)
                intent.putExtra("Type", "Add")
                startActivityForResult(intent, 108, animBundleFIO())
            }
            "Approved" -> {
                val intent = Intent(this, GstDetailActivity::class.java)
                intent.putExtra("mGSTModel", mGSTModel)
                intent.putExtra("Type", "2")
                startActivityForResult(intent, 108, animBundleFIO())
            }
        }
    }

    /**
     * Lists the other KYC documents (type "9"); a row opens UpdateKycActivity for its number and photos.
     */
    private fun getKycList() {
        // Each call adds a new observer on the stored user. A user whose token is empty gets no
        // request, and the list stays as it was.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { response ->
            if (!response!!.tokenKey.equals("", true)) {
                val partyAcTBSr = response.appApiuserLst[0].partyAcTBSr
                mHelpViewModel.getKycList(response.tokenKey, "0", "9", partyAcTBSr)!!.observe(this, Observer { response ->
                    if (!response.hasErrors) {
                        // The adapter is rebuilt on every response. The click callback gives a row
                        // index, and the item at that index in the same response list is sent to
                        // UpdateKycActivity.
                        rvKycList.adapter = KYCListAdapter(response.response.objLst) { position ->
                            val intent = Intent(this, UpdateKycActivity::class.java)
                            intent.putExtra("mItemModel", response.response.objLst[position])
                            // Its result comes back under request 108; the existing comment in
                            // onActivityResult covers the 123 result code it may return.
                            startActivityForResult(intent, 108, animBundleFIO())
                        }
                    } else {
                        showToast(response.errors)
                    }
                })
            }
        })
    }

    /**
     * Fetches the party's GST records through GetGstRequest and keeps the first entry as the GST
     * model and status, or "Incomplete" when there is none.
     */
    private fun getGSTforKYC() {
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { response ->
            if (!response!!.tokenKey.equals("", true)) {
                // Built with the same partyAcTBSr for both account fields, followed by the fixed
                // values "1" and "100".
                val mRequest = GetGstRequest(
                    response.appApiuserLst[0].partyAcTBSr
                    , response.appApiuserLst[0].partyAcTBSr
                    , "1", "100"
                )
                val partililist =
                    mKycViewModel.getGSTforKYC(response.tokenKey, mRequest, true)
                partililist!!.observe(this, Observer { response ->
                    if (!response.hasErrors) {
                        // The list is checked for null and for size, so an empty list is reported
                        // as "Incomplete" just like a missing one.
                        if (response?.response?.objGSTLst != null && response?.response?.objGSTLst!!.size > 0) {
                            mGSTModel = response?.response?.objGSTLst!!.get(0)
                            mGstStatus = response?.response?.objGSTLst[0].status
                        } else {
                            mGstStatus = "Incomplete"
                        }
                        // Unlike the PAN and Aadhaar rows, the raw status is shown as it is, so
                        // "Approved" stays as "Approved" and no colour is set.
                        txtGstStatus.text = mGstStatus
                    } else {
                        showToast(response.errors)
                    }

                    // Runs for success and error alike; it is one of the two calls that decide
                    // what the bar finally shows.
                    setupProgressBar()

                })
            }
        })
    }

    /**
     * Called after every PAN/Aadhaar and every GST response, so whichever answers last draws the
     * count from all four fields.
     */
    fun setupProgressBar() {
        // Logs the four inputs, so a wrong count can be traced to the status that caused it.
        AppLog.printLog("setupProgressBar","$isBankAdd : $mAadharCardStatus : $mPanCardStatus : $mGstStatus")
        // Full completion needs a verified bank ("3") and exactly "Approved" from the other three;
        // any other mix falls through to the partial count.
        if (isBankAdd == "3" && mAadharCardStatus == "Approved" && mPanCardStatus == "Approved"
                && mGstStatus == "Approved") {
            Utils.updateProgressBar("Green", rpProcess, 4f, 4f)
            txtStepDone.text = "Verified  4 / 4"
        } else {
            var Status_progress = 0;
            // Example: bank "3", Aadhaar "Pending", PAN "Approved" and GST "Incomplete" give
            // Status_Done 1 + 0 + 1 + 0 = 2 and Status_progress 0 + 1 + 0 + 0 = 1, so the text
            // reads "Verified  2 / 4".
            var Status_Done = if (isBankAdd == "3") {
                1;
            } else {
                0;
            }
            Status_Done += if (mAadharCardStatus == "Approved") 1 else 0;
            Status_Done += if (mPanCardStatus == "Approved") 1 else 0;
            Status_Done += if (mGstStatus == "Approved") 1 else 0;

            // Bank values "1" and "4" add to neither count, just like "Incomplete" or "Rejected"
            // documents.
            Status_progress += if (isBankAdd == "2") 1 else 0;
            Status_progress += if (mAadharCardStatus == "Pending") 1 else 0;
            Status_progress += if (mPanCardStatus == "Pending") 1 else 0;
            Status_progress += if (mGstStatus == "Pending") 1 else 0;

            // The text shows only the verified count, while the pending count goes only to the
            // bar.
            txtStepDone.text = "Verified  $Status_Done / 4"

            AppLog.printLog("Status_progress $Status_Done : $Status_progress")
            // Passes the verified count for the green part and the pending count for the yellow
            // part, out of a total of 4.
            Utils.updateProgressBar("Green", "Yellow", rpProcess, Status_Done, Status_progress, 4f);
        }
    }

}

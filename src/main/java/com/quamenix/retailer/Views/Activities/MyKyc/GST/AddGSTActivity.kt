/*
 * Collects a GST number, checks it and submits it to the KYC API, either as a new entry or as an
 * edit of an existing one. onCreate reads the required "Type" extra; for "Edit" it loads mGSTModel
 * from the intent and prefills the field. clickSubmit checks the trimmed input's length and runs
 * isValidGSTNo. addGSTforKYC then waits once for a non-empty token in the stored user record and
 * sends an AddGstRequest with status "Pending". On success it sets result 108 and finishes.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.GST

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.RequestClasses.AddGstRequest
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.ViewModel.KYCViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.elasticviews.ElasticImageView
import java.util.regex.Pattern

class AddGSTActivity : BaseActivity() {


    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel


    /**
     * Non-null only in edit mode, when addGSTforKYC reads erpID from it.
     */
    var mGSTModel: ApiResponseModels.GSTResponse.Response.ObjGSTLst? = null
    /**
     * Holds the mode from the intent; any value other than "Edit" is treated as add.
     */
    var Type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_gstactivity)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Add GST"
        val mIntent = intent
        if (mIntent != null) {
            // Throws if the caller did not supply a "Type" extra.
            Type = mIntent.getStringExtra("Type")!!
            if (Type == "Edit") {
                findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Edit GST"
                // The cast throws if the extra is missing or of another type.
                mGSTModel =
                    mIntent.getSerializableExtra("mGSTModel") as ApiResponseModels.GSTResponse.Response.ObjGSTLst
                findViewById<TextInputEditText>(R.id.edtGSTNo).setText(mGSTModel!!.gstNo)
            }
        }

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(KYCViewModel::class.java)

        mViewModel.init(this)
    }

    fun clickSubmit(view: View) {
        val edtGSTNo = findViewById<TextInputEditText>(R.id.edtGSTNo)
        AppLog.printLog("GST_length", edtGSTNo.text.toString().trim().length)
        // A trimmed length of 15 equals the regex's fixed length (2+5+4+1+1+1+1 = 15), so the
        // length test only rejects early. Input of spaces alone passes the first test but fails
        // the second.
        if (edtGSTNo.text.toString() != "" && edtGSTNo.text.toString()
                .trim().length == 15 && isValidGSTNo(edtGSTNo.text.toString().trim())
        ) {
            addGSTforKYC(edtGSTNo.text.toString().trim())
        } else {
            showToast("Please Enter Valid GST No.")
        }
    }

    private fun addGSTforKYC(gstNo: String) {
        // "0" is sent for a new entry, while edit mode sends the existing entry's erpID.
        var mErpId = "0"
        if (Type == "Edit") {
            mErpId = mGSTModel!!.erpID
        }
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this@AddGSTActivity, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // An empty token keeps the observer waiting; the first non-empty one removes it, so
            // each call sends at most one request.
            if (!it!!.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(this)
                val mUserId =
                    it.appApiuserLst[0]!!.partyAcTBSr
                val mMobileId =
                    it.appApiuserLst[0]!!.partyAcTBSr

                val mParam =
                    AddGstRequest(mUserId, mMobileId, gstNo, "Pending", mErpId)


                mViewModel.addGSTforKYC(
                    it.tokenKey,
                    mParam, true
                )!!.observe(this@AddGSTActivity) {
                    if (!it.hasErrors) {
                        showToast(it.response.toString())
                        // Result code 108 is what a caller must check before reloading.
                        setResult(108)
                        finish()
                    } else {
                        showToast(it.errors)
                    }
                }
            }
            }
        })
    }

    private fun isValidGSTNo(str: String?): Boolean {

        // Example: 27ABCDE1234F1Z5 matches as 2 digits, 5 capitals, 4 digits, one capital, one of
        // 1-9 or A-Z, a literal Z, then one digit or capital. Lowercase input fails because
        // nothing upper-cases it first.
        val regex = "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}\$"

        val p = Pattern.compile(regex)

        // Null returns false before matching; the pattern is compiled again on every call.
        if (str == null) {
            return false
        }

        val m = p.matcher(str)

        AppLog.printLog("isValidGSTNo", m.matches())

        return m.matches()
    }
}

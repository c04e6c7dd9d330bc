/*
 * Shows one report's questions and answers, fetched by the reportId extra, with the reportName
 * extra as the title. Once the stored user arrives, the detail request runs with the token plus
 * the party and parent IDs of the user's first account. Each question becomes a plain TextView
 * holding the question and its answer on separate lines.
 */
package com.quamenix.retailer.Views.Activities.Feedback

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_display_history_details.*

class DisplayHistoryDetailsActivity : BaseActivity() {
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: VisitReportViewModel
    var reportId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_history_details)
        imgBack.setOnClickListener { finish() }
        reportId = intent.getStringExtra("reportId") ?: ""
        txtPageTitle.text = intent.getStringExtra("reportName") ?: ""

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(VisitReportViewModel::class.java)
        mViewModel.init(this)

        // There is no one-time guard, so every non-null emission of the user sends the request
        // again. Rows are cleared before being rebuilt, so repeats do not duplicate them.
        mUDModel.mUserDetailDB?.observe(this) { userDetail ->
            if (userDetail == null) return@observe
            mViewModel.getCrmReportHistoryDetails(userDetail.tokenKey, userDetail.appApiuserLst[0]!!.partyAcTBSr,
                userDetail.appApiuserLst[0]!!.parentID ?: "", reportId, true)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                val mReport = it.response.objRep
                // partyACName is shown only when customerName is null.
                txtCustomerName.text = mReport.customerName ?: mReport.partyACName
                txtReportDate.text = mReport.crDt
                lytQuestions.removeAllViews()
                for (mQue in mReport.objQues ?: ArrayList()) {
                    // A non-empty multipleAnswer wins over answer, with its values joined by ", ",
                    // so values x and y give "x, y". A null answer leaves an empty line under the
                    // question.
                    val answer = if (!mQue.multipleAnswer.isNullOrEmpty()) mQue.multipleAnswer.joinToString(", ") { a -> a.value }
                    else mQue.answer
                    lytQuestions.addView(TextView(this).apply { text = "${mQue.question}\n${answer ?: ""}" })
                }
            }
        }
    }
}

/*
 * Shows the past survey or feedback reports for one party, which is chosen by extras in the
 * launching intent. On each resume it observes the stored user detail, then passes its token and
 * first user entry to the visit report view model to request the history, and observes that
 * result. A non-empty list fills the recycler view through setList. An empty list shows the empty
 * view instead, and errors appear in a toast. Tapping a row opens the detail screen for that
 * report, and a returned result of 150 is passed on to this screen's caller before the list
 * reloads.
 */
package com.quamenix.retailer.Views.Activities.Feedback

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.CrmVisitHistoryListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_report_history.*

import java.util.ArrayList

class ReportHistoryActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: VisitReportViewModel
    var mSearchTxt = ""
    var partySr = ""
    var partyAcName = ""
    var aliasName = ""
    var formType = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_history)

        // Main Visit Related Details

        partySr = intent.getStringExtra("partySr")!!
        // These extras, like partySr above, must all be present, because !! throws on a missing
        // one and the activity then fails in onCreate.
        partyAcName = intent.getStringExtra("partyAcName")!!
        aliasName = intent.getStringExtra("aliasName")!!
        formType = intent.getStringExtra("formType")!!

        imgBack.setOnClickListener {
            finish()
        }

        // A formType of "0" gives the Survey History title, and any other value gives Feedback
        // History. The same formType is also sent with the history request.
        if(formType.equals("0", ignoreCase = true)) {
            txtPageTitle.text = "Survey History"
        }
        else{
            txtPageTitle.text = "Feedback History"
        }

        imgRightView.visibility = View.GONE

        imgRightView.setImageResource(R.drawable.ic_add)
        imgRightView.setOnClickListener {

        }


        // init the mUDModel
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(VisitReportViewModel::class.java)
        // The view model is initialised here in onCreate, before onResume makes the first history
        // request through it.
        mViewModel.init(this)

    }

    override fun onResume() {
        super.onResume()
        getCrmReportHistory(true)
    }

    // Function to hit the API Process to Get All History List for the Current Reports
    private fun getCrmReportHistory(showLoader : Boolean) {

        // mUDModel is assigned in onCreate, which runs before onResume, so this check passes on
        // calls that come from onResume.
        if (this::mUDModel.isInitialized) {

            // Observers from earlier resumes are removed first, so repeated resumes do not stack
            // callbacks that would each send another history request.
            mUDModel.mUserDetailDB?.removeObservers(this)
            mUDModel.mUserDetailDB?.observe(this, Observer { userDetail ->

                val crmVisitReportHistoryListObserver = mViewModel.getCrmReportHistory(
                    userDetail.tokenKey,
                    "200",
                    userDetail.appApiuserLst.get(0)!!.partyAcTBSr,
                    "1",
                    "false",
                    "",
                    "",
                    "",
                    partySr,
                    "0",
                    formType,
                    showLoader)

                // A null result from the view model leaves the screen as it was, with no list,
                // empty view or toast.
                if (crmVisitReportHistoryListObserver != null) {
                    crmVisitReportHistoryListObserver.removeObservers(this)
                    crmVisitReportHistoryListObserver.observe(this, Observer {

                        if(!it.hasErrors){

                            // A null list and a list with zero items both lead to the empty view.
                            if(it.response.objLst!=null && it.response.objLst.size>0){

                                setList(it.response.objLst)

                            }
                            else{
                                // Empty View Will be Displayed
                                txtEmptyView.visibility = View.VISIBLE
                                rvReportHistoryList.visibility = View.GONE
                            }

                        }
                        else{
                            showToast(it.errors)
                        }

                    })
                }

            })
        }
    }

    fun setList(mList: ArrayList<ApiResponseModels.CrmVisitReportHistoryResponse.Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvReportHistoryList.visibility = View.VISIBLE
        rvReportHistoryList.layoutManager = LinearLayoutManager(this)
        // The adapter callback receives the tapped row position. That position indexes mList to
        // get the report id and title sent to the details screen.
        val adapter = CrmVisitHistoryListAdapter(mList) {
            // Navigate to Details of the History Report
            Intent(this, DisplayHistoryDetailsActivity::class.java).apply {
                this.putExtra("reportId", mList.get(it).id)
                this.putExtra("reportName", mList.get(it).title)
                startActivityForResult(this, 150)
            }
        }

        rvReportHistoryList.adapter = adapter

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 150 from the details screen is passed up with setResult, and the
        // history is fetched again with the loader shown.
        if (resultCode == 150) {
            setResult(150)
            getCrmReportHistory(true)
        }
    }

    fun clickStartSurvey(view : View){

    }

}

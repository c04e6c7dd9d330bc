/*
 * Runs the last step of a complaint about one order item. It reads the complaint details passed in
 * the launching intent and shows the reason, the tracking id and the amount, which comes from the
 * sale price and the customer quantity. It then fetches the solution options for the complaint and
 * lists them. On submit it sends the chosen solution and the remarks. Both network calls wait for
 * the locally stored user record to supply a token, and a result code of 123 from
 * ComplaintRaisedActivity is passed back to this screen's caller.
 */
package com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.SolutionListItemAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class StepThreeComplaintActivity : BaseActivity() {

    lateinit var mViewModel : HelpSupportViewModel
    lateinit var mUDModel : UserDetailViewModel
    lateinit var mItemData : ApiResponseModels.OrderDetailsResponse.Response.ObjItem
    var complaintSr = ""
    var selectReason = ""
    var mCustQty = ""
    /**
     * Stays empty until the user taps a solution row, and clickToSubmit refuses to submit while it
     * is empty.
     */
    var mSolutionSr = ""
    var complaintImgTBSr = ""
    /**
     * An isImage of "1", in any letter case, means the flow had an image step, so the header shows
     * three steps instead of two.
     */
    var isImage = ""
    var billSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step_three_complaint)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Customer Support"

        // Every extra is force-unwrapped, so a missing key throws in onCreate. The item must also
        // be a Serializable ObjItem, or the safe cast gives null and the !! throws.
        billSr = intent.getStringExtra("billSr")!!
        isImage = intent.getStringExtra("isImage")!!
        complaintImgTBSr = intent.getStringExtra("complaintImgTBSr")!!
        complaintSr = intent.getStringExtra("complaintSr")!!
        mCustQty = intent.getStringExtra("mQty")!!
        selectReason = intent.getStringExtra("selectReason")!!
        mItemData = (intent.getSerializableExtra("itemModel") as? ApiResponseModels.OrderDetailsResponse.Response.ObjItem)!!

        if(isImage.equals("1",true)){
            findViewById<TextView>(R.id.txtStep).text = "Step 3 of 3"
        }
        else{
            findViewById<TextView>(R.id.txtStep).text = "Step 2 of 2"
        }

        findViewById<TextView>(R.id.txtReason).text = selectReason
        findViewById<TextView>(R.id.txtOrderId).text = "TID Id : " + mItemData.trackingIDStr
        findViewById<TextView>(R.id.txtAmountToProceed).text =
            "\u20b9 " + Utils.multipleToAmount(mItemData.salePrice.toDouble(),mCustQty.toInt()) + "\n" +
                    "Amount"
        findViewById<TextView>(R.id.txtRefundAmt).text = "\u20b9 " +
                Utils.multipleToAmount(mItemData.salePrice.toDouble(),mCustQty.toInt())
        findViewById<TextView>(R.id.txtReturnRefundAmt).text = "\u20b9 " +
                Utils.multipleToAmount(mItemData.salePrice.toDouble(),mCustQty.toInt())


        // init view model
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            HelpSupportViewModel::class.java)
        // The view model is initialised before callSupportListApi uses it.
        mViewModel.init(this)

        // call support list api
        callSupportListApi()
    }

    /**
     * Every emission of the user record that carries a non-empty token starts a fresh
     * solution-list request for complaintSr with the type "2". Each successful response rebuilds
     * the list, and each failure shows its errors as a toast.
     */
    private fun callSupportListApi() {
        // local user database
        mUDModel.mUserDetailDB!!.observe(this, {
            // check token is not empty
            if (!it.tokenKey.equals("",true)){
                mViewModel.getComplaintSolutionList(it.tokenKey,complaintSr,"2")!!.observe(this,{
                    if (!it.hasErrors){
                        setList(it.response.objLst)
                    }
                    else{
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /**
     * The adapter callback receives the tapped position, and that row's solutionSr becomes the
     * solution sent on submit.
     */
    private fun setList(mList: ArrayList<ApiResponseModels.ComplaintSolutionListResponse.Response.Objlst>) {

        findViewById<RecyclerView>(R.id.rvSolutionList).layoutManager = LinearLayoutManager(this)
        val adapter = SolutionListItemAdapter(mList,"\u20b9 " +
                Utils.multipleToAmount(mItemData.salePrice.toDouble(),mCustQty.toInt())){
            mSolutionSr = mList[it].solutionSr
        }
        findViewById<RecyclerView>(R.id.rvSolutionList).adapter = adapter

    }

    private fun callAddComplaintApi() {
        // local user database
        var isSent = false
        mUDModel.mUserDetailDB!!.observe(this, {
            // check token is not empty
            if (!isSent && !it.tokenKey.equals("",true)){
                isSent = true
                // The party account is read from the first entry of appApiuserLst. The remarks are
                // trimmed here, unlike in the empty check in clickToSubmit.
                mViewModel.getAddComplaint(it.tokenKey,it.appApiuserLst[0]!!.partyAcTBSr,mItemData.itemTbSr,
                    complaintSr,mSolutionSr,mCustQty,Utils.multipleToAmount(mItemData.salePrice.toDouble(),mCustQty.toInt())!!,
                    findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim(),complaintImgTBSr,
                    AppPreference.getBranchSr(this),"0","0",billSr)!!.observe(this,{
                        if (!it.hasErrors){
                            // The complaint id passed on is the string form of the whole response
                            // field.
                            startActivityForResult(Intent(this ,
                                ComplaintRaisedActivity::class.java).putExtra("orderId",billSr)
                                .putExtra("complaintId",it.response.toString())
                                .putExtra("trackingId",mItemData.trackingIDStr),123,animBundleBTU())
                        }
                        else{
                            showToast(it.errors)
                        }
                })
            }
        })
    }

    fun clickToSubmit(view: View) {
        // Checks run in order: the solution first, then the remarks. The remarks check does not
        // trim, so text made only of spaces passes and is then sent as an empty string.
        if (mSolutionSr.equals("", true)) {
            showToast("Please Select desired solution")
        } else if (findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().equals("",true)){
            showToast("Please Enter Remarks.")
        } else {
            callAddComplaintApi()
            // The item is logged right after the request starts, before any response arrives.
            AppLog.printLog(mItemData)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the resultCode is compared with 123, not the requestCode. A match passes the same
        // code to this screen's caller and closes this screen.
        if (resultCode== 123){
            setResult(123)
            finish()
        }
    }

    /**
     * Each of the three handlers checks one radio button and unchecks the other two, so at most
     * one option shows as selected.
     */
    fun clickToRefund(view: View) {
        findViewById<RadioButton>(R.id.radioRefund).isChecked = true
        findViewById<RadioButton>(R.id.radioReturnRefund).isChecked = false
        findViewById<RadioButton>(R.id.radioExchange).isChecked = false

    }

    fun clickToReturnRefund(view: View) {
        findViewById<RadioButton>(R.id.radioRefund).isChecked = false
        findViewById<RadioButton>(R.id.radioReturnRefund).isChecked = true
        findViewById<RadioButton>(R.id.radioExchange).isChecked = false

    }

    fun clickToExchange(view: View) {
        findViewById<RadioButton>(R.id.radioRefund).isChecked = false
        findViewById<RadioButton>(R.id.radioReturnRefund).isChecked = false
        findViewById<RadioButton>(R.id.radioExchange).isChecked = true

    }


}

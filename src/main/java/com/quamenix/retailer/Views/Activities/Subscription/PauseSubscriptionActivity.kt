/*
 * Lets the user pick a pause window for one subscription passed in the launching intent, and sends
 * it to the server. onCreate reads that subscription, shows its item summary, creates both view
 * models and sets both date labels to tomorrow. The date pickers overwrite those labels. Tapping
 * pause first waits on the stored user record for a token, then observes the pause request. On
 * success it returns result code 105 with "Status" set to "done" and closes.
 */
package com.quamenix.retailer.Views.Activities.Subscription

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UpdateMySubscriptionViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_pause_subscription.*

class PauseSubscriptionActivity : BaseActivity() {


    lateinit var mViewModel: UpdateMySubscriptionViewModel
    lateinit var mUserDbVM: UserDetailViewModel

    lateinit var mDataModel: ApiResponseModels.MySubscriptionResponse.Response.ObjLst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pause_subscription)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Pause Subscription"

        // If the "dataModel" extra is missing or has another type, the safe cast gives null and
        // the !! throws, so callers must pass this serializable item.
        mDataModel = (intent.getSerializableExtra("dataModel") as? ApiResponseModels.MySubscriptionResponse.Response.ObjLst)!!

        Glide.with(this).load(mDataModel.imgUrl).into(imgItem)
        txtItemName.text = mDataModel.itemName
        txtQty.text = Utils.removeDotQty(mDataModel.qty) + " " + mDataModel.unit
        txtPrice.text = "INR " + Utils.removeDot(mDataModel.salePrice)

        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel =
            AndroidViewModelFactory(application).create(UpdateMySubscriptionViewModel::class.java)
        // The view model is initialised here, before any pause request can be built from it.
        mViewModel.init(this)

        // Both labels start in "dd MMM yyyy" format, which is the input format initApi uses when
        // it parses them back.
        txtStartDate.text = Utils.getTomorrowDate("dd MMM yyyy")
        txtEndDate.text = Utils.getTomorrowDate("dd MMM yyyy")


    }


    fun clickToPickStartDate(view: View) {

        // The picked date goes straight into the label, and initApi later reads it from there as
        // the start date.
        Utils.getDateFromTomorrow(this, "dd-MM-yyyy", "dd MMM yyyy", txtStartDate)
    }

    fun clickToPickEndDate(view: View) {

        Utils.getDateFromTomorrow(this, "dd-MM-yyyy", "dd MMM yyyy", txtEndDate)
    }


    fun clickPauseSubscription(view: View) {

        initApi()
    }

    private fun initApi() {
        // Clearing earlier observers first stops repeated taps from stacking listeners that would
        // each send a request.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this, Observer<ApiResponseModels.Response> {

            // An empty token means the user record is not ready yet, so the observer stays
            // attached and tries again on the next emission.
            if (!it.tokenKey.equals("", true)) {
                // Detaching here keeps later changes to the user record from sending the pause a
                // second time.
                mUserDbVM.mUserDetailDB!!.removeObservers(this)
                val tokenKey = it.tokenKey
                val loginKey = it.appApiuserLst[0]!!.loginKey

                val subscriptionTBSr = mDataModel.subscriptionTBSr
                // Dates are reformatted from the label format "dd MMM yyyy" to "dd-MMM-yyyy" for
                // the request, and a null conversion throws.
                val startDate = Utils.convertDateFormat("dd MMM yyyy","dd-MMM-yyyy",txtStartDate.text.toString())!!
                val endDate = Utils.convertDateFormat("dd MMM yyyy","dd-MMM-yyyy",txtEndDate.text.toString())!!

               val observerApi = mViewModel.getPauseSubscription(
                    tokenKey,
                    loginKey,
                    subscriptionTBSr,
                    "2",
                   startDate,
                   endDate
                )!!

                observerApi.observe(this, Observer<ApiResponseModels.CommonResponseModel> {

                    if (it.hasErrors == false) {
                        showToast("Paused Successfully!")
                        val resultIntent = Intent()
                        resultIntent.putExtra("Status","done")
                        // Result code 105 with Status "done" tells the launching screen that the
                        // pause succeeded.
                        setResult(105,resultIntent)
                        finish()
                    } else {
                        showToast("Something went wrong. Please try again..")
                    }

                })

            }

        })
    }

}

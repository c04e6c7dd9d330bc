/*
 * Collects a star rating and remarks for one ordered item and submits them as a review through the
 * same getAddComplaint call used for complaints. onCreate reads the item and both party serials
 * from the intent, shows the item's image and name, and builds the view models. clickSubmitReview
 * checks the inputs. initSubmitReview then waits for a stored token and sends the request. On
 * success it returns result 123 and closes after a short delay.
 */
package com.quamenix.retailer.Views.Activities.MyOrders

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import com.skydoves.elasticviews.ElasticImageView

class WriteReviewActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem
    lateinit var mViewModel: HelpSupportViewModel
    /**
     * Both serials go to getAddComplaint in different positions: fromPartyAcTBSr is the second
     * argument and toPartyAcTBSr the tenth.
     */
    var toPartyAcTBSr = ""
    var fromPartyAcTBSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_review)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Write Review"
        // The launcher must supply itemModel as an ObjItem, plus toPartyAcTBSr and
        // fromPartyAcTBSr; a missing or wrongly typed extra throws here.
        mItemData = (intent.getSerializableExtra("itemModel") as? ApiResponseModels.OrderDetailsResponse.Response.ObjItem)!!
        toPartyAcTBSr = intent.getStringExtra("toPartyAcTBSr")!!
        fromPartyAcTBSr = intent.getStringExtra("fromPartyAcTBSr")!!

        // The placeholder drawable is shown until the image loads.
        Glide.with(this).load(mItemData.imgUrl).placeholder(R.drawable.ic_new_ananda_default_icon)
            .into(findViewById<ImageView>(R.id.imgProduct))
        val txtUserName = findViewById<TextView>(R.id.txtUserName)
        txtUserName.text = mItemData.itemName

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            HelpSupportViewModel::class.java
        )
        mViewModel.init(this)
    }

    fun clickSubmitReview(view: View) {
        AppLog.printLog("ratingBar", findViewById<RatingBar>(R.id.ratingBarStages).rating.toString())
        // An untouched bar has rating 0.0, whose string is "0.0", so any non-zero star count
        // passes. The remarks check does not trim, while the text is trimmed when sent.
        if (findViewById<RatingBar>(R.id.ratingBarStages).rating.toString().equals("0.0", true)) {
            showToast("Please give rating out of 5")
        } else if (findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().equals("", true)) {
            showToast("Please enter remarks")
        } else {
            initSubmitReview()
        }
    }

    private fun initSubmitReview() {
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        // Clearing earlier observers first stops repeated taps from stacking observers, each of
        // which would submit once a token arrives.
        mUserDetailDB.removeObservers(this)
        mUserDetailDB.observe(this, {
            if (!it.tokenKey.equals("", true)) {
                // Removing the observer as soon as a token is seen stops later updates to the user
                // record from sending the review again.
                mUserDetailDB.removeObservers(this)
                // The float rating is turned into text before removeDotQty receives it; four
                // stars, for example, gives "4.0".
                val mResponse = mViewModel.getAddComplaint(
                    it.tokenKey,
                    fromPartyAcTBSr, mItemData.itemTbSr, "0", "0",
                    "0", "0", findViewById<AppCompatEditText>(R.id.edtRemarks)
                        .text.toString().trim(), "0", toPartyAcTBSr,
                    "1", Utils.removeDotQty(
                        findViewById<RatingBar>(R.id.ratingBarStages)
                            .rating.toString()
                    ),
                    mItemData.billingProductTBSr
                )!!

                // Each submit attaches a fresh observer. Errors are shown as a toast and leave the
                // screen open for another try.
                mResponse.observe(this, {
                    if (!it.hasErrors) {
                        showToast("Submitted, Thank you")
                        setResult(123)
                        // Result 123 is set before the delayed finish, so the caller receives it.
                        // The 500 ms delay lets the toast appear first.
                        Handler().postDelayed({ finish() }, 500)
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }
}

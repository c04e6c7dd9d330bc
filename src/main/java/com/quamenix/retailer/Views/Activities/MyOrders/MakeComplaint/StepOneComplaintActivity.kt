/*
 * Shows one chosen item for a complaint and lets the user pick how many units to claim, from 1 up
 * to mMaxQty. All context arrives as required extras: the item, the reason, the complaint serial,
 * the bill serial and the isImage and isRefund flags. mMaxQty comes from qty when orderStatus is
 * "8" and from deliveredQty otherwise. txtDeliverQyt holds the current count, which the plus and
 * minus handlers change while recomputing the amount. clickToSecondStep reads that count and opens
 * StepTwo when isImage is "1" or StepThree otherwise, and a 123 result from either closes this
 * screen too.
 */
package com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderDetailsResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import com.skydoves.elasticviews.ElasticImageView

class StepOneComplaintActivity : BaseActivity() {

    /**
     * The request code that onRequestPermissionsResult matches on.
     */
    val PERMISSION_REQUEST_CODE_CAMERA = 101

    lateinit var mItemData: OrderDetailsResponse.Response.ObjItem
    /**
     * Upper bound for clickIncreaseQty; it is only set in onCreate.
     */
    var mMaxQty = 0


    var selectReason = ""
    var complaintSr = ""
    var isImage = ""
    var isRefund = ""
    var billSr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step_one_complaint)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Customer Support")

        // Each `!!` throws if its extra is missing, so the previous screen must pass all five.
        billSr = intent.getStringExtra("billSr")!!
        isImage = intent.getStringExtra("isImage")!!
        isRefund = intent.getStringExtra("isRefund")!!
        complaintSr = intent.getStringExtra("complaintSr")!!
        selectReason = intent.getStringExtra("selectReason")!!

        // `as?` gives null for a missing or wrong-typed extra, and the `!!` then throws.
        mItemData =
            (intent.getSerializableExtra("itemModel") as? OrderDetailsResponse.Response.ObjItem)!!

        findViewById<TextView>(R.id.txtOrderId).setText("TID Id : " + mItemData.trackingIDStr)

        // Compared case-insensitively; "1" adds the photo step, which makes three steps instead of
        // two.
        if (isImage.equals("1", true)) {
            findViewById<TextView>(R.id.txtStep).setText("Step 1 of 3")
        } else {
            findViewById<TextView>(R.id.txtStep).setText("Step 1 of 2")
        }

        // The image comes from the local database by itemTbSr; the placeholder is shown until
        // Glide loads it.
        val itemImage =
            AsSqlLite(this).getItemImageFromLocal(mItemData.itemTbSr)

        Glide.with(this)
            .load(itemImage)
            .placeholder(R.drawable.ic_new_ananda_default_icon)
            .into(findViewById<ImageView>(R.id.imgProduct))

        findViewById<TextView>(R.id.txtReason).setText(selectReason)
        findViewById<TextView>(R.id.txtItemName).setText(mItemData.itemName)
        findViewById<TextView>(R.id.txtOrderID).setText("TID ID " + mItemData.trackingID)

        // Whichever branch runs, the stepper starts at the maximum; for example, a quantity of 5
        // sets mMaxQty to 5 and txtDeliverQyt to "5".
        if (mItemData.orderStatus.equals("8", true)) {
            mMaxQty = Utils.removeDotQty(mItemData.qty!!).toInt()
            findViewById<TextView>(R.id.txtItemQty).setText(
                "" + Utils.removeDotQty(mItemData.qty!!) + " " + mItemData.unit
            )
            findViewById<TextView>(R.id.txtDeliverQyt).setText(Utils.removeDotQty(mItemData.qty!!).toString())
            findViewById<TextView>(R.id.txtOrderCalcus).setText(
                "₹ " + Utils.removeDot(mItemData.salePrice) + " x " + Utils.removeDotQty(
                    mItemData.qty!!
                )
            )
        } else {
            mMaxQty = Utils.removeDotQty(mItemData.deliveredQty!!).toInt()
            findViewById<TextView>(R.id.txtItemQty).setText(
                "" + Utils.removeDotQty(mItemData.deliveredQty!!) + " " + mItemData.unit
            )
            findViewById<TextView>(R.id.txtDeliverQyt).setText(Utils.removeDotQty(mItemData.deliveredQty!!).toString())
            findViewById<TextView>(R.id.txtOrderCalcus).setText(
                "₹ " + Utils.removeDot(mItemData.salePrice) + " x " + Utils.removeDotQty(
                    mItemData.deliveredQty!!
                )
            )
        }

        // txtItemPrice keeps the full-quantity total; only txtAmountToProceed follows the stepper.
        findViewById<TextView>(R.id.txtItemPrice).setText(
            "₹ " + Utils.multipleToAmount(
                mItemData.salePrice!!.toDouble(),
                mMaxQty
            )
        )
        findViewById<TextView>(R.id.txtAmountToProceed).setText(
            "₹ " + Utils.multipleToAmount(
                mItemData.salePrice!!.toDouble(),
                mMaxQty
            ) + "\nAmount"
        )

    }


    /**
     * The quantity is taken from the text view, so it is whatever value the stepper last showed.
     */
    fun clickToSecondStep(view: View) {
        if (isImage.equals("1", true)) {
            val intent = Intent(
                this,
                StepTwoComplaintActivity::class.java
            )
            intent.putExtra("itemModel", mItemData)
            intent.putExtra("mQty", findViewById<TextView>(R.id.txtDeliverQyt).text.toString())
            intent.putExtra("selectReason", selectReason)
            intent.putExtra("complaintSr", complaintSr)
            intent.putExtra("complaintSr", complaintSr)
            intent.putExtra("billSr", billSr)

            startActivityForResult(intent, 123, animBundleFIO())
        } else {
            val intent = Intent(
                this,
                StepThreeComplaintActivity::class.java
            )
            intent.putExtra("itemModel", mItemData)
            intent.putExtra("mQty", findViewById<TextView>(R.id.txtDeliverQyt).text.toString())
            intent.putExtra("selectReason", selectReason)
            intent.putExtra("complaintSr", complaintSr)
            // The no-image path has no uploaded image, so StepThree receives an empty image
            // serial.
            intent.putExtra("complaintImgTBSr", "")
            intent.putExtra("isImage", isImage)

            intent.putExtra("billSr", billSr)

            startActivityForResult(intent, 123, animBundleFIO())
        }

    }

    fun clickDecreaseQty(view: View) {
        // The text is always an integer written by onCreate or these handlers, so toInt parses it.
        var mQty = findViewById<TextView>(R.id.txtDeliverQyt).text.toString().toInt()
        // Keeps the count at least 1: from 2 it drops to 1, and at 1 the tap does nothing.
        if (mQty >= 2) {
            mQty -= 1
            findViewById<TextView>(R.id.txtDeliverQyt).setText(mQty.toString()) //Set Deliver Qty...

            findViewById<TextView>(R.id.txtAmountToProceed).setText(
                "₹ " + Utils.multipleToAmount(
                    mItemData.salePrice!!.toDouble(), mQty
                ) + "\nAmount"
            )
        }
    }

    fun clickIncreaseQty(view: View) {
        var mQty = findViewById<TextView>(R.id.txtDeliverQyt).text.toString().toInt()
        // With mMaxQty 5, a tap at 4 gives 5, and further taps at 5 do nothing.
        if (mQty < mMaxQty) {
            mQty += 1
            findViewById<TextView>(R.id.txtDeliverQyt).setText(mQty.toString()) //Set Deliver Qty...

            findViewById<TextView>(R.id.txtAmountToProceed).setText(
                "₹ " + Utils.multipleToAmount(
                    mItemData.salePrice!!.toDouble(), mQty
                ) + "\nAmount"
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE_CAMERA -> if (grantResults.size > 0) {
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes the chain's 123 back to SelectItemForComplaintActivity, which closes in turn.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }
}

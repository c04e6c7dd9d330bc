/*
 * Shows one KYC record handed over by the launching screen, either a PAN card or an Aadhaar card,
 * chosen by the "Type" extra. onCreate reads that extra first, then casts the matching serialized
 * model and binds its number, status and photos into one shared layout, so at most one of the two
 * model fields gets set. The click handlers read Type again to pick which model's image URL to
 * pass to ImagePreviewActivity, so they depend on onCreate having set the matching model.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.PanCard

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.ImagePreviewActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_pancard_aadhar_details.*

class PanCardAadharDetailsActivity : BaseActivity() {
    var Type : String = ""
    lateinit var mPanCardModel : ApiResponseModels.PanAadharCardResponse.Response.ObjPanLst
    lateinit var mAadharCardModel : ApiResponseModels.PanAadharCardResponse.Response.ObjAdharLst
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pancard_aadhar_details)
        imgBack.setOnClickListener {
            finish()
        }

        // A missing "Type" extra throws here; a value other than "1" or "2" leaves the title and
        // all fields unbound.
        Type = intent.getStringExtra("Type")!!
        if(Type == "1"){
            txtPageTitle.setText("Pan Card Details")
            mPanCardModel = intent.getSerializableExtra("mPanModel")!! as ApiResponseModels.PanAadharCardResponse.Response.ObjPanLst
            bindPanCard()
        }else if(Type == "2"){
            txtPageTitle.setText("Aadhaar Card Details")
            mAadharCardModel = intent.getSerializableExtra("mAadharModel")!! as ApiResponseModels.PanAadharCardResponse.Response.ObjAdharLst
            bindAadharCard()
        }
    }


    private fun bindPanCard(){
        txtName.setText("Pan Card Number")
        txtLabel.setText("Pan Card Details")
        txtNameValue.setText(""+mPanCardModel.panNo)
        txtPancardpicName.setText("Pan Card Photo")
        Status.setText(mPanCardModel.status)
        // A PAN card has only a front photo, so the back-image block is hidden but still keeps its
        // space, since INVISIBLE does not collapse it.
        lnrBack.visibility = View.INVISIBLE

        // Loading is skipped when the URL is null, the literal text "null", or empty, leaving
        // imgfront as the layout draws it.
        if(mPanCardModel.panPicUrl != null && mPanCardModel.panPicUrl != "null" && mPanCardModel.panPicUrl.length > 0){
            Glide.with(this)
                .load(mPanCardModel.panPicUrl)
                .into(imgfront);
        }
    }

    private fun bindAadharCard(){
        txtName.setText("Aadhar Card Number")
        txtLabel.setText("Aadhar Card Details")
        txtNameValue.setText(""+mAadharCardModel.adharNo)
        Status.setText(mAadharCardModel.status)

        if(mAadharCardModel.adharFrontPicUrl != null && mAadharCardModel.adharFrontPicUrl != "null" && mAadharCardModel.adharFrontPicUrl.length > 0){
            Glide.with(this)
                .load(mAadharCardModel.adharFrontPicUrl)
                .into(imgfront);
        }
        // The front and back URLs are checked separately, so one photo can load while the other
        // stays blank.
        if(mAadharCardModel.adharBackPicUrl != null && mAadharCardModel.adharBackPicUrl != "null" && mAadharCardModel.adharBackPicUrl.length > 0){
            Glide.with(this)
                .load(mAadharCardModel.adharBackPicUrl)
                .into(imgBackAadahar);
        }
    }

    fun clickFront(view : View){
        var list = ArrayList<String>()
        // Any Type other than "1" takes the Aadhaar front URL.
        if(Type == "1"){
            list.add(mPanCardModel.panPicUrl)
        }else{
            list.add(mAadharCardModel.adharFrontPicUrl)
        }
        var intent  = Intent(this, ImagePreviewActivity::class.java)
        // The preview screen receives a one-item list under the "imageArray" key.
        intent.putStringArrayListExtra("imageArray", list)
        startActivity(intent)

    }

    fun clickback(view : View){
        var list = ArrayList<String>()
        // For a PAN card the list stays empty, yet the preview screen still opens.
        if(Type == "2") {
            list.add(mAadharCardModel.adharBackPicUrl)
        }
        var intent  = Intent(this, ImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("imageArray", list)
        startActivity(intent)
    }
}

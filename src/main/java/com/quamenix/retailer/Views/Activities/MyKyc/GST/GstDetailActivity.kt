/*
 * Shows one GST entry passed in the "mGSTModel" intent extra: onCreate sets the title, and bindUI
 * fills the label, name and value views.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.GST

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class GstDetailActivity : BaseActivity() {

    var mGSTModel: ApiResponseModels.GSTResponse.Response.ObjGSTLst? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gst_detail)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "GST Details"

        val mIntent = intent
        if (mIntent != null) {
            // The cast throws when the extra is missing, so the caller must always supply it.
            mGSTModel =
                mIntent.getSerializableExtra("mGSTModel") as ApiResponseModels.GSTResponse.Response.ObjGSTLst
            bindUI()
        }
    }

    fun bindUI() {

        findViewById<TextView>(R.id.txtLabel).text = "GST Details"
        findViewById<TextView>(R.id.txtName).text = "GST Details"
        // Only gstNo is shown; the label and name views both get the fixed text "GST Details".
        findViewById<TextView>(R.id.txtNameValue).setText(mGSTModel!!.gstNo)

    }
}

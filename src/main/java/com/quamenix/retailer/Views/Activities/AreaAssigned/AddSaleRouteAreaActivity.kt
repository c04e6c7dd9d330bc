/*
 * Collects how many entries of the given type to add, then passes that number on to
 * AddSaleRouteAreaChildActivity along with the item model, type name and allocation serial it
 * received. When the child screen finishes with result code 123, this screen returns the same code
 * to its own caller and closes, so both screens close together.
 */
package com.quamenix.retailer.Views.Activities.AreaAssigned

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_sale_route_area.*

class AddSaleRouteAreaActivity : BaseActivity() {
    lateinit var mItemModel: ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
    var allocationTBSr: String = ""
    var TypeName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sale_route_area)
        mItemModel = intent.getSerializableExtra("mItemModel") as ApiResponseModels.NavigationSaleRouteResponse.Response.ObjLst
        // The !! makes onCreate throw if the caller did not supply this extra or TypeName.
        allocationTBSr = intent.getStringExtra("allocationTBSr")!!
        TypeName = intent.getStringExtra("TypeName")!!
        txtPageTitle.text = "Add $TypeName"
        txtTypeTitle.text = "Enter Numbers of $TypeName"
        imgBack.setOnClickListener { finish() }
    }

    fun clickNext(view: View) {
        // Only blank input is rejected here; the text is trimmed but not checked as a number
        // before being sent as childCount.
        if (edtEnterNumbers.text.isNullOrBlank()) {
            showToast("Please enter Numbers of $TypeName Name")
        } else {
            hideKeyboard()
            val intent = Intent(this, AddSaleRouteAreaChildActivity::class.java)
            intent.putExtra("mItemModel", mItemModel)
            intent.putExtra("TypeName", TypeName)
            intent.putExtra("childCount", edtEnterNumbers.text.toString().trim())
            intent.putExtra("allocationTBSr", allocationTBSr)
            startActivityForResult(intent, 123, animBundleFIO())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This checks resultCode, not requestCode, so any screen started from here that returns
        // 123 triggers the close-and-forward.
        if (resultCode == 123) {
            setResult(123)
            finish()
        }
    }
}

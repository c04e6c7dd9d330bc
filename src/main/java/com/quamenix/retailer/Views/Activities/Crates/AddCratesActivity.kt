/*
 * Loads the user's packaging stock through CratesViewModel into mList, one
 * UnloadingPackagingMatrialModel per item, which IssueCratesAdapter displays. The adapter reports
 * quantity edits through getUpdateFromAdapter, which checks them against stock and writes inQty
 * and closingBalance into mList. clickNext passes mList, the driver, the phone parts and a date
 * from Utils.getCurrentDate to DriverOtpActivity. Rows in mList and in the adapter must stay in
 * the same order, because adapter positions index mList.
 */
package com.quamenix.retailer.Views.Activities.Crates

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.IssueCratesAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.CratesViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_crates.*

/**
 * The crates in the user's stock, with the quantity of each to issue to the driver found by CheckDriverNumberActivity.
 * Next goes on to the driver's OTP; a 101 result from there closes this screen with 101 too.
 */
class AddCratesActivity : BaseActivity() {
    lateinit var mViewModel: CratesViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mAdapter: IssueCratesAdapter
    lateinit var driverData: ApiResponseModels.DriverDetailsResponse.Response.ObjLst
    // The whole list, zero-quantity rows included, goes to DriverOtpActivity on Next.
    var mList = ArrayList<ApiResponseModels.UnloadingPackagingMatrialModel>()
    var number = ""
    var mCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_crates)

        driverData = intent.getSerializableExtra("driverData") as ApiResponseModels.DriverDetailsResponse.Response.ObjLst
        number = intent.getStringExtra("number")!!
        mCode = intent.getStringExtra("mCode")!!

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Issue Crates"
        txtDriverName.text = driverData.partyAcName
        // For example, mCode "44" and number "12345" are shown as +44-12345.
        txtDriverNumber.text = "+$mCode-$number"

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CratesViewModel::class.java)
        mViewModel.init(this)

        rvCratesList.layoutManager = LinearLayoutManager(this)
        mAdapter = IssueCratesAdapter(mList, this) {}
        rvCratesList.adapter = mAdapter
        getPackagingMaterial()
    }

    private fun getPackagingMaterial() {
        mUserDbVM.mUserDetailDB!!.observe(this, { user ->
            if (!user.tokenKey.equals("", true)) {
                val partyAcTBSr = user.appApiuserLst[0].partyAcTBSr
                mViewModel.getMaterialPackageList(user.tokenKey, partyAcTBSr, "", partyAcTBSr, "0", true).observe(this, {
                    if (!it.hasErrors) {
                        // Emptying mList before adding the new rows keeps positions aligned with
                        // the data that getUpdateFromAdapter indexes.
                        mList.clear()
                        // Each stock item becomes a row copying its codes, prices and units. The
                        // final argument is the whole-number stock from
                        // Utils.removeDotQty(openingQty), the same figure getUpdateFromAdapter
                        // checks against.
                        mAdapter.addList(ArrayList(it.response.objLst.map { item ->
                            ApiResponseModels.UnloadingPackagingMatrialModel(
                                item.itemCode, item.itemGroupName, item.mrp, item.openingQty, item.qty, item.salePrice, item.sr,
                                "0", "0", "0", item.packSize, item.productId, "", item.skuNo, item.unit, item.unit, item.uom,
                                item.uomQty, item.itemName, item.groupTBSr, item.hsnsac, "0", "0", 0,
                                Utils.removeDotQty(item.openingQty).toInt()
                            )
                        }))
                        // A reload (the user record changed) replaces the rows shown, not only appends.
                        mAdapter.notifyDataSetChanged()
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /** Called by IssueCratesAdapter with the row's new quantity; type 1 lowers it, type 2 raises or sets it. */
    fun getUpdateFromAdapter(pos: Int, qty: Int, type: Int) {
        val item = mList[pos]
        // Worked example with stock 20: a type 2 request for 25 shows "Only 20 … in stock" and
        // changes nothing, while a request for 5 sets inQty 5 and closingBalance 15.
        val inStock = Utils.removeDotQty(item.openingQty).toInt()
        // Only type 2 is capped by stock. Type 1 values are written as given.
        if (type == 2 && qty > inStock) {
            showToast("Only $inStock ${item.itemName} in stock")
            return
        }
        item.inQty = qty
        item.closingBalance = inStock - qty
        mAdapter.notifyItemChanged(pos)
    }

    fun clickNext(view: View) {
        // Next needs at least one row with a positive quantity.
        if (mList.none { it.inQty > 0 }) {
            showToast("Please enter the quantity of crates")
        } else {
            val intent = Intent(this, DriverOtpActivity::class.java)
            intent.putExtra("driverData", driverData)
            intent.putExtra("mData", mList)
            intent.putExtra("mCode", mCode)
            intent.putExtra("number", number)
            intent.putExtra("mDate", Utils.getCurrentDate("dd-MMM-yyyy"))
            startActivityForResult(intent, 101, animBundleFIO())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not requestCode. A 101 from the OTP screen is passed upward
        // so the whole issue flow closes.
        if (resultCode == 101) {
            setResult(101)
            finish()
        }
    }
}

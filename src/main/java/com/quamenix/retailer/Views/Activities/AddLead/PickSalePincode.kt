/*
 * Lets the user search sale pincodes and returns the chosen one with result 109. onCreate loads
 * the list with empty search text, and each keyboard search action calls getPincodes again with
 * the trimmed text. For each non-null user, getPincodes asks AddMerchantViewModel for pincodes
 * filtered by that text and by allocationLevelSaleRoute. It keeps the latest request in
 * mPincodeData so the next search can detach it first.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.PickSalePincodeAdapter
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_pick_list.*

class PickSalePincode : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    var allocationLevelSaleRoute = ""
    // Holds the most recent pincode request so that a new search can stop listening to it.
    private var mPincodeData: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_list)
        allocationLevelSaleRoute = intent.getStringExtra("allocationLevelSaleRoute") ?: ""
        txtPageTitle.text = "Select Pincode"
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModel.init(this)
        edtSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) getPincodes(edtSearchText.text.toString().trim())
            // Returning false leaves the event unconsumed, so the editor's own handling of the
            // action still runs.
            false
        }
        getPincodes("")
    }

    private fun getPincodes(searchTxt: String) {
        // Dropping earlier user-record observers keeps one subscription alive. Otherwise each
        // search would add another observer that sends a request on every user update.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            // Detaching the previous request stops an older, slower search from replacing the list
            // after a newer one has arrived.
            mPincodeData?.removeObservers(this)
            val pincodeData = mViewModel.getPickSalePincode(user.tokenKey, "1", "100", searchTxt, allocationLevelSaleRoute, true)
            mPincodeData = pincodeData
            pincodeData?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                val mList = it.response.objLst
                rvPickList.layoutManager = LinearLayoutManager(this)
                rvPickList.adapter = PickSalePincodeAdapter(mList) { pos ->
                    val data = Intent()
                    data.putExtra("Pincode", mList[pos].areaName)
                    data.putExtra("PincodeSr", mList[pos].sr)
                    data.putExtra("UnderAreaNo", mList[pos].underAreaNo ?: "")
                    // PincodeSr and SaleRouteAreaNo both carry the row's sr. UnderAreaNo falls
                    // back to an empty string when it is null.
                    data.putExtra("SaleRouteAreaNo", mList[pos].sr)
                    setResult(109, data)
                    finish()
                }
            }
        }
    }
}

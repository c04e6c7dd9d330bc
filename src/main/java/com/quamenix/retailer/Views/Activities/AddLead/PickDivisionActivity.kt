/*
 * Lets the user choose a division from a server list, filtered by search text, and returns the
 * choice to the caller. getDivisions builds one TextView per division. Tapping a row sets result
 * 121 with "status" "Done", the division name and its sr, then finishes the activity.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_pick_list.*

class PickDivisionActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_list)
        txtPageTitle.text = "Select Division"
        imgBack.setOnClickListener { finish() }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModel.init(this)
        edtSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) getDivisions(edtSearchText.text.toString().trim())
            false
        }
        getDivisions("")
    }

    private fun getDivisions(searchTxt: String) {
        // Removes the previous search's user observer so it does not fetch again later with the
        // old search text.
        mUserDbVM.mUserDetailDB!!.removeObservers(this)
        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            // The division list is scoped to the first app user's partyAcTBSr; the !! throws if
            // that entry is null.
            mViewModel.getPickDivision(user.tokenKey, user.appApiuserLst[0]!!.partyAcTBSr, searchTxt)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                // Clears earlier rows so a repeated or newer response does not stack on top of old
                // results.
                lytPickList.removeAllViews()
                for (mDivision in it.response.objLst) {
                    lytPickList.addView(TextView(this).apply {
                        text = mDivision.divisionName
                        // setPadding takes pixels, so the row spacing varies with screen density.
                        setPadding(16, 24, 16, 24)
                        setOnClickListener {
                            val data = Intent()
                            data.putExtra("status", "Done")
                            data.putExtra("mDivName", mDivision.divisionName)
                            data.putExtra("mDivSr", mDivision.sr)
                            setResult(121, data)
                            finish()
                        }
                    })
                }
            }
        }
    }
}

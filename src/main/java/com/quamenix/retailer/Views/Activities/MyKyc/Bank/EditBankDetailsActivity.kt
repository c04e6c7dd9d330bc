/*
 * Pre-fills the AddBankActivity form from the bank record passed in. It sets mBankSr and mImgList
 * so that the inherited verify-then-save flow updates that record, and the field checks and
 * submission are unchanged.
 */
package com.quamenix.retailer.Views.Activities.MyKyc.Bank

import android.os.Bundle
import com.quamenix.retailer.ApiClient.ApiResponseModels
import kotlinx.android.synthetic.main.activity_add_bank.*

/**
 * Edits the bank account passed as "mModel" (with its images "mImgList"); it goes back to review.
 */
class EditBankDetailsActivity : AddBankActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the layout and views already exist.
        txtPageTitle.text = "Edit Bank"
        val mModel = intent.getSerializableExtra("mModel") as ApiResponseModels.LeadLocationReponse.Response.ObjBankLst
        val mImgModelList = intent.getSerializableExtra("mImgList") as? ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjImgLst>
        mBankSr = mModel.sr
        // A "mAccountSr" extra, if one was given, takes priority over the record's own party.
        if (mAccountSr == "") {
            mAccountSr = mModel.partyAcTBSr
        }
        // Only images tied to this record (bankDetailsTBSr equal to its sr) with a non-empty URL
        // are kept; if the "mImgList" extra is missing, the list stays empty.
        mImgModelList?.filter { it.bankDetailsTBSr == mModel.sr && it.imgUrl != "" }?.forEach { mImgList.add(it.imgUrl) }
        edtAccountName.setText(mModel.accountName)
        edtAccountNumber.setText(mModel.accountNumber)
        edtIfscCode.setText(mModel.ifscCode)
        edtBankName.setText(mModel.bankName)
        edtBranchName.setText(mModel.branchName)
        edtBusinessNameInBank.setText(mModel.businessNameInBank)
        edtAccountType.setText(mModel.accountType)
    }
}

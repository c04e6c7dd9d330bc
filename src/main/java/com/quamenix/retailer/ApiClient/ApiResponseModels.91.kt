package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    /**
     * isChecked is the only mutable field and defaults to false, so a newly constructed item
     * starts unchecked.
     */
    data class BankListResponse(
        val errorCode: String,

        val errors: String,

        val hasErrors: Boolean,

        val response: Response
    ) : Serializable {


        data class Response(
            val totalRecords: String,

            val objLst: ArrayList<ObjLst>
        ) : Serializable {

            /**
             * Every nested type here implements Serializable because Java serialization of the
             * outer response throws NotSerializableException if any reachable object does not.
             */
            data class ObjLst(
                val sr: String,

                val partyAcTBSr: String,

                val partyAcName: String,

                val partyAliasName: String,

                val partyErpName: String,

                val partyBranchID: String,

                val bankLogo: String,

                val partyBranchName: String,

                val accountType: String,

                val accountTypeTxt: String,

                val accountName: String,

                val accountNumber: String,

                val bankName: String,

                val ifscCode: String,

                val swiftCode: String,

                val nickName: String,

                val branchAddress: String,

                val branchName: String,

                var isChecked: Boolean = false
            ) : Serializable
        }
    }
}

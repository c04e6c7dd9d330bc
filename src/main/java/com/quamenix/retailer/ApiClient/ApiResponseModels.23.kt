package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Lead location response classes with their nested bank account and allocation data holders.
class ApiResponseModels {
    /**
     * These are nested, not inner, classes, so they hold no reference to the enclosing instance
     * and serialize without ApiResponseModels being Serializable.
     */
    class LeadLocationReponse : Serializable {

        class Response : Serializable {

            private var sr: String? = null

            /**
             * Every property is a non-null String with no default, so all thirteen values must be
             * supplied when constructing.
             */
            data class ObjBankLst(
                var partyAcTBSr: String,
                var accountName: String,
                var sr: String,
                var accountNumber: String,
                var status: String,
                var accountType: String,
                var bankName: String,
                var branchName: String,
                var ifscCode: String,
                var nickName: String,
                var swiftCode: String,
                var businessNameInBank: String,
                var branchAddress: String
            ) : Serializable

            /**
             * Because every parameter has a default, Kotlin also generates a no-argument
             * constructor that leaves all fields as empty strings.
             */
            data class ObjAllocations(
                var sr: String = "",
                var allocationName: String = "",
                var allocationCode: String = "",
                var allocationLevel: String = "",
                var allocationSr: String = "",
                var areaName: String = "",
                var fieldType: String = "",
                var allocLevelType: String = "",
                var areaSr: String = "",
                var addressType: String = ""
            ) : Serializable
        }
    }
}

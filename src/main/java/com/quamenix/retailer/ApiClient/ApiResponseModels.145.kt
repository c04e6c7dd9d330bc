package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Serializable so the whole response tree can go through Java serialization; every nested type
     * it holds must also be Serializable, or writing fails with NotSerializableException.
     */
    data class CratesIssuedHistoryResponse(
        val response: List<Response>,
        val status: String
    ) : Serializable {
        /**
         * Balances, totals, dates and the record count are all Strings, so callers must parse them
         * before doing arithmetic or comparisons. objItem, objParty and objPartylist are typed
         * Any, so serializing this object succeeds only if whatever they hold at runtime is
         * Serializable.
         */
        data class Response(
            val branchName: String,
            val closingCredit: String,
            val closingDebit: String,
            val fromDate: String,
            val groupName: String,
            val itemName: String,
            val objBranch: ObjBranch,
            val objItem: Any,
            val objLst: ArrayList<ObjLst>,
            val objParty: Any,
            val objPartylist: Any,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val status: String,
            val stockInHandGroupName: String,
            val stockInHandGroupSr: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val totalOpening: String,
            val totalRecords: String
        ) : Serializable {
            /**
             * Must stay Serializable because Response holds it in objBranch; dropping the
             * interface breaks serialization of the enclosing response.
             */
            data class ObjBranch(
                val allocationSr: String,
                val appID: String,
                val appName: String,
                val areaCode: String,
                val billToAcAddress: String,
                val billToAddress: String,
                val billToAddress2: String,
                val billToAliasName: String,
                val billToAreaCode: String,
                val billToCity: String,
                val billToCitySr: String,
                val billToCountry: String,
                val billToCountrySr: String,
                val billToERPName: String,
                val billToEmail: String,
                val billToLandmark: String,
                val billToLocation: String,
                val billToMobile: String,
                val billToName: String,
                val billToPinCode: String,
                val billToSr: String,
                val billToState: String,
                val billToStateSr: String,
                val cBy: String,
                val cByName: String,
                val cIp: String,
                val erpName: String,
                val gstNo: String,
                val panNo: String,
                val partyAcAddress: String,
                val partyAcAliasName: String,
                val partyAcName: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAddress2: String,
                val partyCity: String,
                val partyCitySr: String,
                val partyCountry: String,
                val partyCountrySr: String,
                val partyEmail: String,
                val partyLandmark: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyPinCode: String,
                val partyState: String,
                val partyStateSr: String,
                val pincodeAllocationAreaTBSr: String,
                val rcptType: String,
                val type: String,
                val underAccountGroup: String,
                val userID: String
            ) : Serializable
        }
    }

}

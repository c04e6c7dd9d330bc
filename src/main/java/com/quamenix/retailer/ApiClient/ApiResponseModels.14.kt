package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Used only as a namespace. Its nested classes are not inner classes, so they can be created
 * without an ApiResponseModels instance.
 */
class ApiResponseModels {

    class AccountLedgerReponse : Serializable {

        /**
         * Every balance, amount and date arrives as a String, so parse it before doing arithmetic
         * or comparisons. Only the three recharge fields are var, so they can be reassigned after
         * construction. Java serialization needs every element of objLst to be Serializable as
         * well.
         */
        data class Response(
            val closingCredit: String,
            val allocationTBSr: String,
            val closingDebit: String,
            val creditLimit: String,
            val fromDate: String,
            val ledgerBalance: String,
            val objLst: ArrayList<ObjLst>,
            val objPartylist: ArrayList<ObjPartylist>,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val reserveBalance: String,
            var lastRecharge: String,
            var balAfterLastRecharge: String,
            var billSinceLastRecharge: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val usableBalance: String
        ) : Serializable {

            /**
             * A plain class rather than a data class, so equals and hashCode compare identity, not
             * field values. It implements Serializable so that a Response holding these entries
             * can be Java-serialized.
             */
            class ObjPartylist(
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

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Serves only as a namespace. Kotlin nested classes are static, so none of these types holds a
 * reference to an enclosing instance.
 */
class ApiResponseModels {

    /**
     * Serializing an ObjBranch writes only its own String fields, because the enclosing classes
     * contribute no state.
     */
    class CratesIssuedHistoryResponse : Serializable {
        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
         * removing or renaming a field changes it and breaks reading previously serialized
         * objects.
         */
        class Response : Serializable {
            // Branch record with its bill-to and party address details.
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

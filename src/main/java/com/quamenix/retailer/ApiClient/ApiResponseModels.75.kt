package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class OrderDetailsResponse : Serializable {

        /**
         * Nested, not inner, so it holds no enclosing instance; ObjBillTo has its own billSr,
         * separate from this one.
         */
        class Response(val billSr: String) : Serializable {

            /**
             * All fields are non-null Strings, so java.io serialization needs nothing extra;
             * equality compares all 24 fields.
             */
            data class ObjBillTo(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val panNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyGroupName: String,
                val partyAcAddress: String,
                val partyAliasName: String,
                val partyAliasID: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyDivName: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val sr: String
            ) : Serializable
        }
    }

}

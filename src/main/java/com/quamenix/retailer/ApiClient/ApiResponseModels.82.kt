package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class OrderDetailsResponse : Serializable {
        /**
         * Response keeps only billSr and holds no ObjOrderFrom field, even though it declares that
         * type.
         */
        class Response(val billSr: String) : Serializable {
            /**
             * Serializable is declared on each nested class because it is not inherited from the
             * enclosing one; nested classes here are not inner, so they hold no outer reference.
             */
            data class ObjOrderFrom(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAliasName: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val sr: String
            ) : Serializable

        }
    }
}

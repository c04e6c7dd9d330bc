package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class OrderDetailsResponse : Serializable {
        /**
         * This class is nested, not inner, so serializing it carries no outer instance; the
         * private billSr is still serialized.
         */
        public class Response(private val billSr: String) : Serializable {

            /**
             * No serialVersionUID is declared, so Java serialization derives one from the fields;
             * adding, removing or retyping any field prevents reading instances serialized before
             * the change.
             */
            data class ObjBillFrom(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val partyAliasID: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val panNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAcAddress: String,
                val partyAliasName: String,
                val partyGroupName: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyDivName: String,
                val partyDivSr: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val partyGroupSr: String,
                val sr: String
            ) : Serializable

        }
    }

}

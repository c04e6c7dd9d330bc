package com.quamenix.retailer.ApiClient

import java.io.Serializable

public class ApiResponseModels {

    class AccountLedgerReponse : Serializable{

        /**
         * A Kotlin nested class holds no reference to its enclosing class, so it can be serialized
         * without it.
         */
        class Response : Serializable {

            /**
             * Every field is a non-null String, so any code that builds an entry must supply all
             * of them. As a data class, equals and hashCode compare every field, and reordering
             * parameters changes positional construction and destructuring. No serialVersionUID is
             * declared, so adding, removing, renaming or retyping a field changes the computed
             * one, and previously serialized entries will fail to deserialize.
             */
            data class ObjPartylist (


                    val allocationSr : String,
                    val appID : String,
                    val appName : String,
                    val areaCode : String,
                    val billToAcAddress : String,
                    val billToAddress : String,
                    val billToAddress2 : String,
                    val billToAliasName : String,
                    val billToAreaCode : String,
                    val billToCity : String,
                    val billToCitySr : String,
                    val billToCountry : String,
                    val billToCountrySr : String,
                    val billToERPName : String,
                    val billToEmail : String,
                    val billToLandmark : String,
                    val billToLocation : String,
                    val billToMobile : String,
                    val billToName : String,
                    val billToPinCode : String,
                    val billToSr : String,
                    val billToState : String,
                    val billToStateSr : String,
                    val cBy : String,
                    val cByName : String,
                    val cIp : String,
                    val erpName : String,
                    val gstNo : String,
                    val panNo : String,
                    val partyAcAddress : String,
                    val partyAcAliasName : String,
                    val partyAcName : String,
                    val partyAcSr : String,
                    val partyAddress : String,
                    val partyAddress2 : String,
                    val partyCity : String,
                    val partyCitySr : String,
                    val partyCountry : String,
                    val partyCountrySr : String,
                    val partyEmail : String,
                    val partyLandmark : String,
                    val partyLocation : String,
                    val partyMobile : String,
                    val partyPinCode : String,
                    val partyState : String,
                    val partyStateSr : String,
                    val pincodeAllocationAreaTBSr : String,
                    val rcptType : String,
                    val type : String,
                    val underAccountGroup : String,
                    val userID : String

            ) : Serializable
        }}
}

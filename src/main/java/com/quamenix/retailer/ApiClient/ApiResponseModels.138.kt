package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Nested classes here are not inner, so serializing one never pulls in an enclosing instance;
     * the outer classes only group names.
     */
    class DriverDetailsResponse : Serializable
    {
        // Unlike the data classes below, this has identity equality and no copy.
        class Response(val status : String) : Serializable
        {
            class ObjLst(val imgUrl : String) : Serializable
            {
                // Every field is a String, so numbers, dates and flags are kept as received and
                // parsed wherever they are read.
                data class ObjBankLst(val accountName : String, val accountNumber : String,
                                      val accountType : String, val bankName : String,
                                      val branchAddress : String, val branchName : String,
                                      val businessNameInBank : String, val ifscCode : String,
                                      val imgUrl : String, val nickName : String, val sr : String,
                                      val status : String, val swiftCode: String, val verifyDate : String
                ) : Serializable


                data class ObjCRMTask (val crmTemplateStagesTBSr : String, val crmTemplateTBSr : String,
                                       val dealProbability: String, val dealValue : String,
                                       val expectedClosureDate : String, val probabilityAmt : String,
                                       val remarks: String, val stageName: String,
                                       val stageRating : String) : Serializable

            }
        }
    }
}

package com.quamenix.retailer.ApiClient

/**
 * Serves only as a namespace: the nested classes are not inner, so they are built without any
 * ApiResponseModels instance.
 */
class ApiResponseModels {


    // Timeline api models start from here...

    class TimelineApiResponse {
        /**
         * Paging values are held as String, so parse index and pgSize before doing any arithmetic
         * with them.
         */
        data class Response(
            val index: String,
            val pgSize: String,
            val sr: String,
            val userID: String
        ) {
            /**
             * Nested, not inner, so it can be created alone. Only isDownload, isDrop and
             * stageRating are typed; amounts, dates and probabilities are Strings. The generated
             * equals compares every property.
             */
            data class ObjLst(
                val assignTo: String,
                val assignedToEmailID: String,
                val assignedToName: String,
                val cBy: String,
                val cByEmailD: String,
                val cByName: String,
                val cDt: String,
                val cDtStr: String,
                val cIp: String,
                val contactPersonTBSr: String,
                val createdFromDate: String,
                val createdToDate: String,
                val crmTemplateStagesTBSr: String,
                val crmTemplateTBSr: String,
                val dealAge: String,
                val dealProbability: String,
                val dealTBSr: String,
                val dealTBType: String,
                val dealValue: String,
                val designation: String,
                val emailID: String,
                val enquiryID: String,
                val expectedClosure: String,
                val expectedClosureStr: String,
                val expectedClosureToDt: String,
                val fromDate: String,
                val index: String,
                val isDownload: Boolean,
                val isDrop: Boolean,
                val leadSource: String,
                val leadSourceTBSr: String,
                val mobile: String,
                val mobileCountry: String,
                val month: String,
                val partyACName: String,
                val partyAcTBSr: String,
                val partySearchTxt: String,
                val personName: String,
                val pgSize: String,
                val probabilityAmt: String,
                val remarks: String,
                val rowNumber: String,
                val searchTxt: String,
                val sr: String,
                val stageName: String,
                val stageRating: Float,
                val templateName: String,
                val toDate: String,
                val upDateType: String,
                val upDateTypeStr: String,
                val userID: String,
                val year: String
            )
        }
    }
}

package com.quamenix.retailer.ApiClient

class ApiResponseModels{

    /**
     * Has no properties of its own and only groups the nested Response type.
     */
    class TimelineApiResponse(
    ) {



        /**
         * A plain class, so unlike ObjLst it gets no generated equals, hashCode or copy, and
         * instances compare by reference. Paging values like index and pgSize are Strings, as are
         * amounts and dates in ObjLst, so they must be parsed before any arithmetic or ordering.
         */
        class Response(
            val index: String, val pgSize: String,
            val sr: String, val userID: String,
        ) {

            // One entry of the timeline list.
            data class ObjLst(
                val assignTo: String, val assignedToEmailID: String, val assignedToName: String,
                val cBy: String, val cByEmailD: String, val cByName: String,
                val cDt: String, val cDtStr: String,
                val cIp: String, val contactPersonTBSr: String,
                val createdFromDate: String, val createdToDate: String,
                val crmTemplateStagesTBSr: String, val crmTemplateTBSr: String,
                val dealAge: String, val dealProbability: String,
                val dealTBSr: String, val dealTBType: String,
                val dealValue: String, val designation: String,
                val emailID: String, val enquiryID: String,
                val expectedClosure: String, val expectedClosureStr: String,
                val expectedClosureToDt: String, val fromDate: String, val index: String,
                val isDownload: Boolean, val isDrop: Boolean,
                val leadSource: String, val leadSourceTBSr: String,
                val mobile: String, val mobileCountry: String,
                val month: String, val partyACName: String,
                val partyAcTBSr: String, val partySearchTxt: String, val personName: String,
                val pgSize: String, val probabilityAmt: String,
                val remarks: String, val rowNumber: String, val searchTxt: String,
                val sr: String, val stageName: String,
                val stageRating: Float, val templateName: String, val toDate: String,
                val upDateType: String, val upDateTypeStr: String, val userID: String, val year: String,)
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    // ─── CRM Form Detail Response ─────────────────────────────────────────────
    data class CrmFormDetailReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable {
        /**
         * Must stay Serializable, since serializing the outer reply writes this object too. Fields
         * defaulting to empty strings may be omitted by callers; userID and questCount may not.
         */
        data class Response(
            var cDt: String,
            var objQues: ArrayList<ObjQue>,
            var parentID: String,
            var rowNumber: String,
            var sr: String,
            var title: String,
            var respEnteredBy: String = "",
            var respEnteredByName: String = "",
            var respEnteredDtTm: String = "",
            var respEnteredByAlias: String = "",
            var partyACTBSr: String = "",
            var partyACName: String = "",
            var userID: String,
            var questCount: String
        ): Serializable
    }
}

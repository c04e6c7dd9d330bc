package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Serializable only works if every nested type is Serializable too. Writing this object fails
     * with NotSerializableException otherwise.
     */
    data class CrmVisitReportHistoryResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val formID: String,
            val fromDate: String,
            val index: String,
            val isDownload: Boolean,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val partyID: String,
            val pgSize: String,
            val searchTxt: String,
            val status: String,
            val toDate: String,
            val toEmailID: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable
    }

    class CrmFormDetailReponse : Serializable {

        class Response : Serializable {
            private lateinit var sr: String

            /**
             * answer and imageOptionalSr default to an empty string, so they can be left out when
             * building. Equality and hashCode include every mutable field, so changing an answer
             * changes the hash of an instance already stored in a hashed collection.
             */
            data class ObjQue(
                var answerType: String,
                var answerTypeStr: String,
                var formTemplateTBSr: String,
                var objQuesOption: ArrayList<ObjQuesOption>,
                var orderBy: String,
                var question: String,
                var answer: String = "",
                var sr: String,
                var imageOptionalSr: String = "",
                var multipleAnswer: ArrayList<MultipleChoice>

            ) : Serializable {
                data class ObjQuesOption(
                    val formQuestionTBSr: String,
                    val formTemplateTBSr: String,
                    val options: String,
                    val orderBy: String,
                    val sr: String
                ) : Serializable

                data class MultipleChoice(
                    val sr: String,
                    val value: String
                ) : Serializable
            }
        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {


    class CrmFormDetailsResponseNew :Serializable{
        class Response :Serializable{
            var sr: String? = null

            /**
             * Lists are typed as ArrayList rather than List because ArrayList is Serializable, so
             * the whole nested tree stays serializable along with each class here.
             */
            data class ObjGrp(
                val group: String,
                var objQues: ArrayList<ObjQue>,
            ) :Serializable {
                /**
                 * Every field except the two lists has a default, so callers must always pass
                 * objQuesOption and multipleAnswer. isNotCompulsory defaults to true, making a
                 * question optional unless set false.
                 */
                data class ObjQue(
                    var answer: String = "",
                    var answerType: String = "",
                    var answerTypeStr: String = "",
                    var formTemplateTBSr: String = "",
                    var isNotCompulsory: Boolean = true,
                    var charLength: String = "0",
                    var groupBy: String = "",
                    var objQuesOption: ArrayList<ObjQuesOption>,
                    var orderBy: String = "",
                    var question: String = "",
                    var sr: String = "",
                    var subTitle: String = "",
                    var multipleAnswer: ArrayList<MultipleChoice>,
                ) :Serializable{
                    data class ObjQuesOption(
                        val formQuestionTBSr: String,
                        val formTemplateTBSr: String,
                        val options: String,
                        val orderBy: String,
                        val sr: String
                    ) :Serializable

                    data class MultipleChoice(
                        val sr: String,
                        val value: String
                    ) :Serializable

                }
            }
        }

    }

    data class CrmFormDetailReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable

}

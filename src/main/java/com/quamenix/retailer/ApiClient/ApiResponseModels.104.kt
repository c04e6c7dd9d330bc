package com.quamenix.retailer.ApiClient

import java.io.Serializable

// CRM history detail response types: a response wrapper with its ObjRep record and the nested
// ObjQue, ObjQuesOption and MultipleChoice records.
class ApiResponseModels {

    class CrmHistoryDetailsResponse : Serializable {

        /**
         * Carries only id; ObjRep is a type declared inside it, not one of its properties.
         */
        class Response : Serializable {
            val id = ""

            /**
             * Nested, not inner, so an ObjRep holds no reference to a Response and serializing it
             * writes only its own fields. Every field type, including the ArrayList fields and
             * their element classes, is Serializable, and any added field must be too.
             */
            data class ObjRep(
                val cDt: String,
                val crDt: String,
                val customerName: String,
                val customerSr: String,
                val id: String,
                val objQues: ArrayList<ObjQue>,
                val partyACName: String,
                val partyACTBSr: String,
                val questCount: String,
                val respEnteredBy: String,
                val respEnteredByName: String,
                val respEnteredDtTm: String,
                val rowNumber: String,
                val sr: String,
                val title: String
            ) : Serializable {

                /**
                 * orderBy is a String, so ordering by it is textual: "10" sorts before "9".
                 */
                data class ObjQue(
                    val answer: String,
                    val answerType: String,
                    val answerTypeStr: String,
                    val formTemplateTBSr: String,
                    val objQuesOption: ArrayList<ObjQuesOption>,
                    val multipleAnswer: ArrayList<MultipleChoice>,
                    val orderBy: String,
                    val question: String,
                    val sr: String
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
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {




    class OpenComplaintsListResponse : Serializable {

        class Response : Serializable {

            /**
             * These properties are private, so other classes cannot read them.
             */
            class ObjLst(
                    private val complaintTBSr: String,
                    private val maxTatHours: String,
                    private val status: String,
                    private val strStatus: String
            ) : Serializable {
                /**
                 * Amounts, quantities and hours are kept as strings, so callers must parse them
                 * before doing arithmetic.
                 */
                data class ObjComplaintProduct(
                        val amount: String,
                        val complaintImg: String,
                        val billingProductTBSr: String,
                        val complaintGroup: String,
                        val complaintName: String,
                        val imgurl: String,
                        val complaintProductTBSr: String,
                        val complaintSr: String,
                        val complaintTBSr: String,
                        val isPickup: String,
                        val isRefund: String,
                        val billSr: String,
                        val itemName: String,
                        val itemTbSr: String,
                        val maxTatHours: String,
                        val qty: String,
                        val salePrice: String,
                        val solutionName: String,
                        val solutionSr: String,
                        val status: String,
                        val strStatus: String,
                        val unit: String

                ) : Serializable

            }




        }


    }

    /**
     * Java serialization of this object also writes errorCode and response, so whatever errorCode
     * holds at runtime must be Serializable too, or writing fails with NotSerializableException.
     */
    data class OpenComplaintDetailResponse(val errorCode: Any, val errors: String, val hasErrors: Boolean, val response: Response) : Serializable {
        /**
         * strComplaintStatus and status are var, and data-class equals and hashCode include them,
         * so changing either changes the object's hash. The timeline list uses the same element
         * type as the status list.
         */
        data class Response( val loginID: String, val objComplaintStausLst: ArrayList<ObjComplaintStausLst>, val objCompTimeLineLst: ArrayList<ObjComplaintStausLst>, val objLst: ArrayList<ObjLst>, var strComplaintStatus: String, var status: String, val totalRecords: String) : Serializable {

        }



    }

}

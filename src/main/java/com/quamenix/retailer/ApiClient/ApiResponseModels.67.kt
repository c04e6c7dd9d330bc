package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels()
{

   /**
    * Serializing this throws NotSerializableException unless the value held in voipCallNo is
    * itself Serializable.
    */
   data class EndDayResponse(
    val errorCode: String,
    val errors: String,
    val hasErrors: Boolean,
    val response: Response,
    val voipCallNo: Any
) : Serializable {
    data class Response(
        val cancelled: String,
        val dayEndDate: String,
        val delivered: String,
        val isDataAvailable: Boolean,
        val deliveredAmt: String,
        val cancelledAmt: String,
        val sr: String,
        val objList: ArrayList<Obj>,
        val partiallyDelivered: String,
        val result: String,
        val total: String,
        val eodID: String
    ): Serializable {
        /**
         * Must stay Serializable, because serializing the response also writes every element of
         * objList.
         */
        data class Obj(
            val cancelled: String,
            var cancelledUOM: String,
            var delivered: String,
            var deliveredUOM: String,
            val groupName: String,
            val groupTBSr: String
        ): Serializable
    }
}

}

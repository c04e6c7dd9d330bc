package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holds no state; it only groups the response types as nested classes.
 */
class ApiResponseModels {

    data class MyOrderPersonalResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Must stay Serializable too; otherwise serializing the enclosing response fails at
         * runtime on this field.
         */
        data class Response(
            val totalRecords: String,
            val totalAmt: String,
            val totalCancelAmt: String,
            val totalInvoiceAmt: String,
            val totalReserveAmt: String,
            val totalBalanceAmt: String,
            val totalPaidAmt: String,
            val objLst: ArrayList<ObjLst>
        ) : Serializable
    }

    data class ImageUploadWithUrlReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        data class Response(
            val id: String,
            val url: String
        ) : Serializable
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Response models returned by the API. The crates-issued history response holds
 * ObjLst rows with balance, quantity, item, party and unit-of-measure fields.
 */
class ApiResponseModels {
    /**
     * Every field defaults to null, so any subset may be given. Each nested class is also
     * Serializable, so java.io serialization of the whole tree succeeds.
     */
    data class CratesIssuedHistoryResponse(
        val Response: Response? = null,
        val compName: String? = null,
        val errorCode: String? = null,
        val errorMsg: String? = null,
        val prmValue: String? = null,
        val resCode: String? = null,
        val resMsg: String? = null,
        val userErpCode: String? = null
    ) : Serializable {
        /**
         * The list itself and any of its entries may be null.
         */
        data class Response(
            val ObjLst: List<ObjLst?>? = null,
            val groupName: String? = null,
            val itemName: String? = null
        ) : Serializable {
            /**
             * Every field is non-null with no default, so each must be supplied at construction.
             * Balance and quantity fields are var and may be changed afterwards, while item, party
             * and unit fields stay fixed. Quantities are held as strings.
             */
            data class ObjLst(
                var balance: String,
                var creditQty: String,
                var debitQty: String,
                val groupName: String,
                val groupSr: String,
                val itemCode: String,
                val itemName: String,
                val itemSr: String,
                val itemType: String,
                var openBalance: String,
                var openCreditQty: String,
                var openDebitQty: String,
                val partyAcName: String,
                val partyAliasName: String,
                val partyErpName: String,
                val partySr: String,
                val rowNumber: String,
                val unit: String,
                val unitSize: String,
                val uom: String,
                val uomConversion: String,
                val uomQty: String
            ) : Serializable
        }
    }
}

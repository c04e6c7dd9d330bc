package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {



    //  Stock
    class StockItemDetailsResponse : Serializable{
        var Status: String? = null
        var Msg: String? = null
        /**
         * Serializing this object needs every reachable field type to be Serializable too, or
         * NotSerializableException is thrown.
         */
        var Response: Response? = null

        /**
         * With defaults on both parameters, Kotlin also generates a no-argument constructor.
         */
        class Response(val itemName:String?=null, val partyAcName:String?=null) : Serializable {
            /**
             * Stays null until assigned, so handle both null and empty.
             */
            var ObjLst: List<ObjLst>? = null

            /**
             * Quantities and balances are strings and must be parsed before arithmetic.
             */
            data class ObjLst(
                var balance: String,
                val billDateStr: String,
                val billType: String,
                val billTypeStr: String,
                var creditQty: String,
                var debitQty: String,
                val groupName: String,
                val groupSr: String,
                val invoiceNo: String,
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
                val sr: String,
                val unit: String,
                val unitSize: String,
                val uom: String,
                val uomConversion: String,
                val uomQty: String
            ) : Serializable
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Nested types are Serializable too, since serializing this response also serializes its
     * Response and every ObjLst.
     */
    data class NavigationSaleRouteResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable {


        data class Response(
            val allocationName: String,
            val allocationTBSr: String,
            val childAllocationName: String,
            val childAllocationTBSr: String,
            val allocationPinCodeCounts: String,
            val allocationChildCount: String,
            val allocationAccountsCount: String,
            val haveChild: Boolean,
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String
        ):Serializable{
            /**
             * underArea, underAreaID and isChecked are mutable and count toward equals and
             * hashCode, so changing them on an item held in a hash set or map breaks its lookup.
             */
            data class ObjLst(
                val allocationAliasName: String,
                val allocationName: String,
                val assignAccountErpId: String,
                val assignAccountName: String,
                val assignEmployeeId: String,
                val assignEmployeeName: String,
                val childAreaCount: String,
                val pinCodes: String,
                val sr: String,
                var underArea: String,
                var underAreaID: String,
                var isChecked: Boolean = false
            ):Serializable
        }
    }
}

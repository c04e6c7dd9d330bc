package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * This outer class holds no state and only groups the response models under one name.
 */
class ApiResponseModels {
    data class RouteCutOffTimeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable {
        /**
         * Each nested type must stay Serializable, because Java serialization walks the whole
         * object graph. One non-serializable member anywhere below RouteCutOffTimeResponse makes
         * writing the outer object throw NotSerializableException.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val toEmailID: String,
            val totalRecords: String
        ): Serializable {
            /**
             * The list is an ArrayList, which is itself Serializable. That lets objLst serialize
             * as long as its ObjLst elements do.
             */
            data class ObjLst(
                val assignToEmployeeErpID: String,
                val branchAlias: String,
                val branchGroup: String,
                val branchGroupErpID: Int,
                val branchID: String,
                val branchName: String,
                val deliveryRouteAliasName: String,
                val deliveryRouteName: String,
                val deliveryRouteTBSr: String,
                val employeeAlias: String,
                val employeeDesignation: String,
                val employeeDesignationErpID: String,
                val employeeErpID: String,
                val employeeName: String,
                val isChecked: Boolean,
                val lastUpdateDateTime: String,
                val parentID: String,
                val partyAcAliasName: String,
                val partyAcErpName: String,
                val partyAcGroupErpID: String,
                val partyAcGroupName: String,
                val partyAcName: String,
                val partyAcTBSr: String,
                val routeCutOffTime: String,
                val rowNumber: String,
                val sr: String,
                val status: String,
                val updateBy: String,
                val updateByErpID: String,
                val userErpID: String,
                val userID: String
            ): Serializable
        }
    }

}

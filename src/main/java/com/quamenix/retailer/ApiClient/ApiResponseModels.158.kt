package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holds API response types as nested classes, so they can be built without an instance of this
 * class.
 */
class ApiResponseModels {
// ---------------- Route Cut-Off Time Api -----------------

    class RouteCutOffTimeResponse : Serializable {

        /**
         * Only status is a property here. ObjLst is a nested type, not a field, so a parsed
         * Response never carries rows.
         */
        data class Response(
            val status: String
        ) : Serializable {

            /**
             * Every field is non-null with no default. Times and most IDs are Strings, so any
             * ordering or arithmetic needs parsing first.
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
            ) : Serializable
        }
    }
}

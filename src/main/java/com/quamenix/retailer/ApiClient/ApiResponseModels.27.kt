package com.quamenix.retailer.ApiClient

import java.io.Serializable

object ApiResponseModels {

    /**
     * Serializable only holds if every field value is too. errorCode is typed Any, so a
     * non-serializable value there makes writing the object throw at runtime.
     */
    data class BusinessGroupApiResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
    ) : Serializable {

        /**
         * Paging fields such as index, pgSize and totalRecords are strings, so callers must parse
         * them before any arithmetic.
         */
        data class Response(
            val assignUserID: String,
            val groupTypeStr: String,
            val index: String,
            val isOnlyAssignGroup: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val parentSr: String,
            val pgSize: String,
            val searchTxt: String,
            val showWithChilOn: Boolean,
            val topParentSr: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {
            /**
             * Must stay Serializable, because objLst is written along with Response.
             */
            data class ObjLst(
                val assignUserID: String,
                val assignUserLoginID: String,
                val assignUserName: String,
                val autofillTxt: String,
                val groupName: String,
                val groupType: String,
                val groupTypeName: String,
                val hasChild: Boolean,
                val parentAssignUserID: String,
                val parentAssignUserLoginID: String,
                val parentAssignUserName: String,
                val parentGroupID: String,
                val parentGroupName: String,
                val rowNumber: String,
                val sr: String,
                val topParentGroupID: String,
                val topParentGroupName: String
            ) : Serializable
        }
    }
}

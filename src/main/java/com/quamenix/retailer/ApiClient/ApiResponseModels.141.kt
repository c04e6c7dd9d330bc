package com.quamenix.retailer.ApiClient

import java.io.Serializable

/*
 * Response models for the API client. GroupNamesResponse, Response and ObjLst
 * model group and allocation records.
 */
class ApiResponseModels {
    class GroupNamesResponse: Serializable{
        data class ResponseInfo(
            val fromDate: String,
            val toDate: String
        )

        class Response( private val assignUserID: String): Serializable {
            /**
             * No constructor sets this, so it stays null unless field-level deserialization fills
             * it; readers must handle null.
             */
            val ObjLst: List<ObjLst>?=null
            /**
             * Must stay Serializable: serializing a Response also writes these list elements, and
             * a non-serializable element fails the whole write.
             */
            data class ObjLst(
                val allocationCode: String,
                val allocationName: String,
                val allocationTBSr: String,
                val assignUserID: String,
                val assignUserLoginID: String,
                val assignUserName: String,
                val autofillTxt: String,
                val groupName: String,
                val groupType: String,
                val groupTypeName: String,
                val hasChild: Boolean,
                val hasVirtualOffice: Boolean,
                val isDirectConsumer: Boolean,
                val parentAssignUserID: String,
                val parentAssignUserLoginID: String,
                val parentAssignUserName: String,
                val parentGroupID: String,
                val parentGroupName: String,
                val payMode: String,
                val rowNumber: String,
                val sr: String,
                val topParentGroupID: String,
                val topParentGroupName: String
            ):Serializable

        }
        /**
         * Shares its name with the nested Response class; null when absent.
         */
        val Response: List<Response>? = null
        val Status: String? = null

    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    class AssignedSalesPartnerResponse(
        val errorCode: String?,
        val errors: String?,
        val hasErrors: Boolean,
        val response: Response
    ) {
        /**
         * Serializing this also writes every objLst entry, so each entry must be serializable too.
         */
        data class Response(

            val allocationAreaTBsr: String,
            val allowedGroupNameIDLst: String,
            val allowedGroupNameLst: String,
            val areaRoleTBSr: String,
            val divisionSr: String,
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val sale_route_templateId: String,
            val totalRecords: String,
            val underAreaId: String,
            val userID: String
        ): Serializable

        /**
         * A plain class has no generated toString, so this lists each field; response prints
         * through its data class toString.
         */
        override fun toString(): String {
            return "AssignedSalesPartnerResponse(errorCode=$errorCode, errors=$errors, hasErrors=$hasErrors, response=$response)"
        }
    }
}

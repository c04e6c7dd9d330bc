package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Nested classes aren't inner, so they hold no reference to this class, which needn't be
 * Serializable.
 */
class ApiResponseModels {

    // Offline sale route data with the levels to delete and the sync state.
    data class SaleRouteOffLineResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable {
        /**
         * Nested types must stay Serializable or serializing the response throws; errorCode is
         * Any, so a non-serializable value there throws too.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val objDelLevelLst: ArrayList<ObjDelLevelLst>,
            val isValidOfflineData: String,
            val isDeleteAllData: String,
            val lastSyncDate: String
        ):Serializable {
            data class ObjDelLevelLst(
                var saleRouteLevelID: String = ""
            ):Serializable

            /**
             * All fields have defaults, so Kotlin also generates a no-argument constructor.
             */
            data class ObjLst(
                var saleRouteAreaID: String = "",
                var saleRouteAreaNo: String = "",
                var saleRouteLevelID: String = "",
                var areaName: String = "",
                var areaAlias: String = "",
                var underAreaNo: String = "",
                var underAreaName: String = "",
                var crmTemplateStagesTBSr: String = "",
                var bottom_route_count: String = "",
                var childCount: String = "",
                var accounts: String = ""
            ):Serializable
        }
    }
}

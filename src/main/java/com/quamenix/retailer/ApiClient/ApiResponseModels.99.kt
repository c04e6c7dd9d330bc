package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

// Pincode planner response models, with their nested response and allocation types.
class ApiResponseModels {

    /**
     * Implements java.io.Serializable, so Java object serialization must be able to write every
     * object reachable from these fields as well.
     */
    data class GetPincodePlannerResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        data class Response(
            val lastSyncDate: String,
            val totalRecords: String,
            val parentID: String,
            val userID: String,
            val objAreaPlannerTemplate: ArrayList<Allocations>,
            val objCountryPlannerTemplate: ArrayList<Allocations>
        ) : Serializable {
            /**
             * isCompulsory, isEditable, isDisable and childCount have no defaults and must always
             * be passed. Data-class equals and hashCode include the var fields, so changing one
             * changes equality; don't mutate an instance held in a hash set or map.
             */
            data class Allocations(
                var id: String = "",
                val sr: String = "",
                val rid: String = "",
                val allocationName: String = "",
                val allocationCode: String = "",
                val allocationLevel: String = "",
                val fieldType: String = "",
                val isCompulsory: Boolean,
                val isEditable: Boolean,
                var isDisable: String,
                var childCount: String,
                var textValue: String = "",
                var textValueSr: String = "",
                var isOpen: Boolean = true,
                var isON: Boolean = true,
                var isDropDown: Boolean = true,
                var erpId: String = ""
            )
        }
    }
}

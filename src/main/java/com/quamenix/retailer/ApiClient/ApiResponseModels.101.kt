package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    /**
     * errorCode is typed Any, so serializing this object succeeds only if its runtime value is
     * itself Serializable.
     */
    data class PlannerDetailsReposne (
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable {
        /**
         * Serializing the outer response walks every field, so each nested type must be
         * Serializable or NotSerializableException is thrown.
         */
        data class Response (
            val sr: String,
            val userID: String,
            val countryId: String,
            val type: String,
            val countryName: String,
            val stateSr: String,
            val stateName: String,
            val countrySr: String,
            val pinCodeName: String,
            val objCountryPlanner: ObjParentList,
            val objAreaPlanner: ObjParentList
        ): Serializable {
            /**
             * Country and area planners share this shape.
             */
            data class ObjParentList (
                val objParentLst: ArrayList<ObjAllocations>,
                val objAllocations: ArrayList<ObjAllocations>
            ): Serializable {
                data class ObjAllocations (
                    val erpId: String,
                    val areaName: String,
                    val areaSr: String,
                    val allocationSr: String,
                    val allocationName: String,
                    val allocationCode: String,
                    val allocationLevel: String,
                    val fieldType: String,
                    val allocLevelType: String
                ): Serializable
            }
        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class AssignedSalesPartnerResponse {

        /**
         * Every field here is a nullable String, so Java serialization of Response needs no other
         * Serializable types.
         */
        class Response : Serializable {

            private val allocationAreaTBsr: String? = null

            private val areaRoleTBSr: String? = null

            private val divisionSr: String? = null

            private val underAreaId: String? = null

            private val sale_route_templateId: String? = null


            /**
             * ObjLst is nested, not inner, so it holds no Response reference. Being a data class,
             * its equals and hashCode compare all seventeen properties.
             */
            data class ObjLst(
                val aid: String,
                val allocationAreaTBsr: String,
                val areaName: String,
                val areaRole: String,
                val areaRoleTBSr: String,
                val assignPartyDesignationName: String,
                val assignPartyDesignationSr: String,
                val assignPartyGroup: String,
                val assignPartyGroupSr: String,
                val assignToPartyTBSr: String,
                val divisionName: String,
                val divisionSr: String,
                val isAssigned: Boolean,
                val partyName: String,
                val sale_route_templateId: String,
                val underAreaId: String,
                val underAreaName: String
            ):Serializable


        }
    }


}

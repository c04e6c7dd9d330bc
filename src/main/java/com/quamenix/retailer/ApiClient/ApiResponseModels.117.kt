package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    /**
     * Nested classes here are not inner, so serializing one never drags in an enclosing instance.
     */
    class LeadDetailsContactResponse : Serializable {


        /**
         * The var fields count in equals and hashCode, so changing one while a Response is a hash
         * key loses it.
         */
        data class Response(
            var aliasName: String,
            val cBy: String,
            val cDt: String,
            val designation: String,
            val erpName: String,
            var mobile: String,
            var emailID: String,
            var rowNumber: String,
            var sr: String,
            val doa: String,
            val dob: String
        ) : Serializable {

            /**
             * These fields are nullable despite the "" defaults, so an explicit null still gets
             * stored and readers must handle it.
             */
            data class ObjAreaPlanner(
                val allocationAliasName: String? = "",
                val allocationCode: String? = "",
                val allocationName: String? = "",
                val sr: String? = ""

            ) : Serializable {

                data class ObjAllocation(
                    val allocationAliasName: String,
                    val allocationAreaTBSr: String,
                    val allocationCode: String,
                    val allocationLevel: String,
                    val allocationName: String,
                    val allocationVal: String,
                    val rowNumber: String,
                    val sr: String,
                    val templateCode: String,
                    val templateName: String
                ) : Serializable
            }

            data class ObjImgLst(
                var bankDetailsTBSr: String="",
                var imgSr: String="",
                var imgUrl: String="",

                ) : Serializable

            /**
             * isDeleted has no default, so every construction must supply it; to skip the
             * defaulted fields before it, pass it by name.
             */
            data class ObjContactLst(
                val cBy: String = "",
                val cDt: String = "",
                val contactGender: String = "",
                val designation: String = "",
                val doa: String = "",
                val dob: String = "",
                var emailID: String = "",
                val erpName: String = "",
                val isDeleted: Boolean,
                var mobile: String = "",
                val mobileCountry: String = "",
                val partyAcTBSr: String = "",
                val aliasName: String = "",
                val personName: String = "",
                val sr: String = "",

                ) : Serializable

        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holds no state; nested classes reference no instance of it.
 */
class ApiResponseModels {

    class AreaAssignedResponse : Serializable {
        /**
         * Both constructor values are private with no accessors, so code outside Response cannot
         * read them.
         */
        class Response(
            private val allocationName: String,
            private val customerCount: String
        ) : Serializable {

            /**
             * Declared nested, not inner, so it holds no Response reference; its String and
             * Boolean fields are all Java-serializable. customerCount stays a String, so numeric
             * use needs parsing.
             */
            data class ObjAssgnLst(
                val aliasName: String,
                val allocationAreaTBsr: String,
                val allocationName: String,
                val areaCode: String,
                val areaName: String,
                val assignToPartyName: String,
                val assignToPartyTBSr: String,
                val assignToUserID: String,
                val cBy: String,
                val configurType: String,
                val customerCount: String,
                val groupName: String,
                val groupSr: String,
                val groupTBSr: String,
                val isChecked: Boolean,
                val parentAliasName: String,
                val parentAllocationAreaLevel: String,
                val parentAllocationName: String,
                val parentAreaCode: String,
                val parentAreaName: String,
                val parentSr: String,
                val partyTBSr: String,
                val underAreaCode: String
            ) : Serializable
        }
    }
}

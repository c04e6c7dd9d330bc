package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state and only groups the response types under one name.
 */
class ApiResponseModels {
    // PARTY ASSIGNED AREA RESPONSE
    class PartyAssignedAreaResponse : Serializable {
        /**
         * objAssgnLst is typed as java.util.ArrayList, which is Serializable, so the whole
         * Response stays serializable.
         */
        data class Response(
            val allocationAliasName: String,
            val allocationCode: String,
            val allocationName: String,
            val allocationTBSr: String,
            val areaCount: String,
            val assignToPartyTBName: String,
            val assignToPartyTBSr: String,
            val childAllocationName: String,
            val childAllocationTBSr: String,
            val childAreaCount: String,
            val customerCount: String,
            val objAssgnLst: ArrayList<ObjAssgnLst>
        ) : Serializable {
            /**
             * Must stay Serializable, because serializing a Response walks into objAssgnLst and
             * throws NotSerializableException once the list holds any item. As a data class,
             * equals and hashCode cover every field, so two entries differing only in isChecked
             * compare unequal.
             */
            data class ObjAssgnLst(
                val accuracy: String,
                val aliasName: String,
                val allocationAreaTBsr: String,
                val allocationLevel: String,
                val allocationName: String,
                val areaCode: String,
                val areaName: String,
                val areaTypeName: String,
                val assignToPartyName: String,
                val assignToPartyTBSr: String,
                val assignToUserID: String,
                val assignToUserName: String,
                val billAmount: String,
                val cBy: String,
                val childAreaCount: String,
                val configurType: String,
                val customerCount: String,
                val groupName: String,
                val groupSr: String,
                val groupTBSr: String,
                val isChecked: Boolean,
                val isDisabled: Boolean,
                val latitude: String,
                val longtitude: String,
                val parentAliasName: String,
                val parentAllocationAreaLevel: String,
                val parentAllocationName: String,
                val parentAreaCode: String,
                val parentAreaName: String,
                val parentSr: String,
                val partyName: String,
                val partyTBSr: String,
                val rowNumber: String,
                val sr: String,
                val status: String,
                val underAreaCode: String
            ) : Serializable
        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

// Response models for banner lists and merchant lists, with their nested data holders.
class ApiResponseModels {

    /**
     * Only a namespace for Response; it has no fields of its own.
     */
    class BannerListReponse : Serializable {

        /**
         * Every field is private, so callers can't read them directly, though the generated
         * toString, equals and copy still cover them. isActive is a String here but a Boolean in
         * ObjLst.
         */
        data class Response(
            private val accountGroupSr: String,
            private val bannerSr: String,
            private val bannerType: String,
            private val isActive: String,
            private val parentID: String,
            private val userID: String
        ) : Serializable {

            data class ObjLst(
                val accountGroupAlias: String,
                val accountGroupName: String,
                val accountGroupSr: String,
                val bannerName: String,
                val bannerSr: String,
                val bannerType: String,
                val bannerTypeStr: String,
                val docUrl: String,
                val groupAliasName: String,
                val groupName: String,
                val groupSr: String,
                val imgUrl: String,
                val isActive: Boolean,
                val isChecked: Boolean,
                val orderBy: String,
                val parentID: String,
                val remarks: String,
                val rowNumber: String,
                val sr: String,
                val thmbnailUrl: String,
                val userID: String,
                val youTubeUrl: String,
                val feedbackFormID: String
            ) : Serializable
        }
    }

    /**
     * errorCode is typed Any, so Java serialization of this object succeeds only if the value it
     * holds at runtime is itself Serializable.
     */
    data class MerchantListResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Counts, amounts and dates are all Strings, so any arithmetic must parse them and handle
         * blank or non-numeric text. The list elements must also be Serializable for this object
         * to serialize.
         */
        data class Response(
            private val wonAmt: String,
            private val divisionName: String,
            private val divisionTBSr: String,
            private val targetAmt: String,
            private val totalWaitList: String,
            private val totalOrdered: String,
            private val blankShip: String,
            private val totalDealValue: String,
            private val totalExpectedValue: String,
            private val allocationTBSr: String,
            private val cDtFromDate: String,
            private val cDtToDate: String,
            private val contactSearchTxt: String,
            private val index: String,
            private val isDownload: Boolean,
            private val loginID: String,
            private val objLst: ArrayList<ObjLst>,
            private val objstgs: ArrayList<Objstg>,
            private val parentID: String,
            private val pgSize: String,
            private val searchTxt: String,
            private val showOnlyAllocatedACs: String,
            private val status: String,
            private val totalRecords: String,
            private val type: String,
            private val underGroupSr: String,
            private val userID: String,
            private val totalOrder: String,
            private val totalOrderAmt: String,
            private val totalTarget :String,
            private val totalTargetAmt: String,
            private val totalPending: String,
            private val totalPendingAmt: String
        ) : Serializable
    }
}

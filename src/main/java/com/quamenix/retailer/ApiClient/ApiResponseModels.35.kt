package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Nested classes here are not inner, so they hold no reference to an ApiResponseModels instance,
 * which is not Serializable itself.
 */
class ApiResponseModels {

    /**
     * Response declares no serialVersionUID, so adding, removing or retyping a field changes the
     * computed one and breaks reading older serialized copies. Serializing also needs every ObjLst
     * and Objstg element to be Serializable.
     */
    class MerchantListResponse : Serializable {

        // Merchant list data with division, target and order summary values.
        data class Response(
            val wonAmt: String,
            val divisionName: String,
            val divisionTBSr: String,
            val targetAmt: String,
            val totalWaitList: String,
            val totalOrdered: String,
            val blankShip: String,
            val totalDealValue: String,
            val totalExpectedValue: String,
            val allocationTBSr: String,
            val cDtFromDate: String,
            val cDtToDate: String,
            val contactSearchTxt: String,
            val index: String,
            val isDownload: Boolean,
            val loginID: String,
            val objLst: ArrayList<ObjLst>,
            val objstgs: ArrayList<Objstg>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val showOnlyAllocatedACs: String,
            val status: String,
            val totalRecords: String,
            val type: String,
            val underGroupSr: String,
            val userID: String,
            val totalOrder: String,
            val totalOrderAmt: String,
            val totalTarget: String,
            val totalTargetAmt: String,
            val totalPending: String,
            val totalPendingAmt: String
        ) : Serializable
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holds no state of its own; it only groups the response types under one name.
 */
class ApiResponseModels {


    /**
     * Response is a nested class, not inner, so it keeps no reference to this holder and can be
     * serialized without it.
     */
    class PaymentMerchantResponse:Serializable {

        /**
         * Java serialization of this object also serializes objLst and objstgs, so ObjLst and
         * whatever value objstgs holds must be Serializable too, or writing it throws
         * NotSerializableException. Counts and amounts such as totalRecords and totalOrderAmt are
         * Strings and must be parsed before arithmetic. targetAmt, totalDealValue and
         * totalExpectedValue are already Double.
         */
        data class Response(
            val accType: String,
            val accountStatus: String,
            val aliasIDTxt: String,
            val aliasNameTxt: String,
            val allocationAreaTBSr: String,
            val allocationLevel: String,
            val allocationTBSr: String,
            val areaSr: String,
            val assignEmployeeErpID: String,
            val blankShip: String,
            val blockSr: String,
            val branchID: String,
            val cDtFromDate: String,
            val cDtToDate: String,
            val contactSearchTxt: String,
            val crmTemplateStagesTBSr: String,
            val deliveryDate: String,
            val deliveryRouteTBSr: String,
            val divisionName: String,
            val divisionTBSr: String,
            val empUserID: String,
            val erpIDTxt: String,
            val fDt: String,
            val frmCdt: String,
            val frmCloseDt: String,
            val groupTBSr: String,
            val groupType: String,
            val index: String,
            val isDataOffline: Boolean,
            val isDirect: String,
            val isDownload: Boolean,
            val isSalesArea: String,
            val lastSyncDate: String,
            val leadStatus: String,
            val loginID: String,
            val mobile: String,
            val mobileErpIDTxt: String,
            val objLst: ArrayList<ObjLst>,
            val objstgs: Any,
            val parentID: String,
            val partyAcTBSr: String,
            val partyType: String,
            val pgSize: String,
            val refByErpID: String,
            val sDt: String,
            val saleRoutAreaNo: String,
            val saleRouteLevelID: String,
            val searchTxt: String,
            val showOnlyAllocatedACs: String,
            val stageSr: String,
            val status: String,
            val tDt: String,
            val targetAmt: Double,
            val toCdt: String,
            val toCloseDt: String,
            val totalDealValue: Double,
            val totalExpectedValue: Double,
            val totalOrder: String,
            val totalOrderAmt: String,
            val totalOrdered: String,
            val totalPending: String,
            val totalPendingAmt: String,
            val totalRecords: String,
            val totalTarget: String,
            val totalTargetAmt: String,
            val totalWaitList: String,
            val type: String,
            val underGroupSr: String,
            val userID: String,
            val wonAmt: String
        ) : Serializable

    }

}

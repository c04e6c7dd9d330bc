/*
 * Models one retailer API response as a tree of immutable data classes: an outer wrapper holds a
 * status string and an optional Response. That Response carries filter and summary values plus an
 * ArrayList of ObjLst rows. Every nested class implements java.io.Serializable, so a whole tree
 * can be written with ObjectOutputStream as one object graph. The classes add no behaviour beyond
 * what data classes generate, which is equals, hashCode, toString and copy over their constructor
 * properties.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Serves only as a namespace: the nested classes are not inner, so code builds and refers to them
 * as ApiResponseModels.PaymentMerchantResponse without any ApiResponseModels instance, and this
 * outer class is not itself Serializable.
 */
class ApiResponseModels {


    /**
     * response is the only nullable property in the tree, so callers must check it before reaching
     * the rows, while status is declared non-null; a null response serializes as a plain null
     * reference.
     */
    data class PaymentMerchantResponse(

        val response: Response?,

        val status: String,
    ) : Serializable {

        /**
         * Similar values use mixed types: targetAmt, totalDealValue and totalExpectedValue are
         * Double, whereas totalOrderAmt, totalPendingAmt, wonAmt and counts such as totalRecords
         * are String and must be parsed before any arithmetic. Likewise, isDataOffline and
         * isDownload are Boolean while isDirect and isSalesArea are String. Java serialization of
         * a Response succeeds only if the object held in objstgs, typed Any, is serializable at
         * runtime.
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

            val wonAmt: String,
        ) : Serializable {
            // Each row of objLst stores every scalar as a String, including amounts, dates and the
            // lati and longti fields, so data-class equality compares these as exact text, not as
            // numbers. objOrders is an ArrayList<Any>, so serializing a row throws
            // NotSerializableException if any element in it is not serializable.
            data class ObjLst(

                val accuracy: String,

                val aliasID: String,

                val aliasName: String,

                val allocationTBSr: String,

                val assignToEmployeeErpID: String,

                val assignToEmployeeGroup: String,

                val assignToEmployeeName: String,

                val assignToName: String,

                val billAmount: String,

                val billDate: String,

                val branchErpName: String,

                val branchPartyACTBSr: String,

                val cBy: String,

                val cin: String,

                val contactSr: String,

                val crmTemplateStagesTBSr: String,

                val crmTemplateTBSr: String,

                val dealProbability: String,

                val dealTBSr: String,

                val dealValue: String,

                val deliveryRouteName: String,

                val deliveryRouteSr: String,

                val designation: String,

                val divisionName: String,

                val divisionTBSr: String,

                val doa: String,

                val dob: String,

                val emailID: String,

                val erpName: String,

                val expectedClosure: String,

                val gender: String,

                val groupTBSr: String,

                val groupType: String,

                val gst: String,

                val isDirectConsumer: String,

                val isEditable: String,

                val lati: String,

                val leadStatus: String,

                val longti: String,

                val mobile: String,

                val mobileCountry: String,

                val objAllocations: String,

                val objOrders: ArrayList<Any>,

                val objPincodeAddress: String,

                val onBoardedDt: String,

                val panNo: String,

                val partyAcName: String,

                val partyAddress: String,

                val partyCity: String,

                val partyCitySr: String,

                val partyCountry: String,

                val partyCountrySr: String,

                val partyGroupName: String,

                val partyLandmark: String,

                val partyLocation: String,

                val partyPinCode: String,

                val partyPinCodeSr: String,

                val partySr: String,

                val partyState: String,

                val partyStateSr: String,

                val personName: String,

                val refByErpID: String,

                val refByErpName: String,

                val rowNumber: String,

                val stageName: String,

                val stageRating: String,

                val stateCode: String,

                val status: String,

                val strCdt: String,

                val strLeadStatus: String,

                val strStatus: String,

                val tinNo: String,

                val transporterName: String,

                val transporterPartyAcTbSr: String,

                ): Serializable
        }
    }
}

/*
 * Defines immutable models for two API responses: areas assigned to a party, and a paged list of
 * deal timeline records. The outer types only wrap nested ones, so a caller walks from the
 * envelope into Response and then into its list to reach a record. Nearly every value is a String,
 * counts and amounts included, so callers must convert text before doing arithmetic. The
 * exceptions are the Boolean flags and the Float stageRating.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Has no members of its own and only scopes the nested types, which are referenced as
 * ApiResponseModels.PartyAssignedAreaResponse and so on.
 */
class ApiResponseModels{

    /**
     * Has no properties and only groups Response. It and its nested types implement Serializable,
     * so the whole tree can go through Java serialization.
     */
    class PartyAssignedAreaResponse : Serializable {

        /**
         * objAssgnLst is typed by the List interface, so serialization succeeds only if the
         * concrete list behind it is itself Serializable. childAreaCount and customerCount are
         * text: a value such as "12" must be parsed with toInt before it is summed.
         */
        data class Response(
            val objAssgnLst: List<ObjAssgnLst>,
            val childAreaCount: String,
            val customerCount: String,
            val allocationName: String,
            val assignToPartyTBSr: String,
        ) : Serializable {
            /**
             * Holds one assigned area row. As a data class, equals and hashCode compare every
             * property, so two rows that differ only in isChecked are not equal.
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
                val underAreaCode: String,
            ) : Serializable
        }
    }

    /**
     * Unlike the area models, neither this envelope nor its nested types implement Serializable.
     * Error details sit beside response rather than replacing it.
     */
    data class TimelineApiResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
    ) {
        /**
         * Describes one page of records. objLst is a java.util.ArrayList, and index, pgSize and
         * totalRecords are Strings, so any paging arithmetic must parse them first.
         */
        data class Response(
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val pgSize: String,
            val sr: String,
            val totalRecords: String,
            val updateStatusType: String,
            val userID: String,
        ) {
            /**
             * Holds one deal record. Several dates appear both as a raw field and as a matching
             * Str text field, and stageRating is the only numeric type. copy() can change a single
             * property and keep all the others.
             */
            data class ObjLst(
                val sr: String,
                val assignTo: String,
                val dealTBType: String,
                val dealTBSr: String,
                val templateName: String,
                val expectedClosure: String,
                val stageName: String,
                val leadSource: String,
                val dealValue: String,
                val dealProbability: String,
                val partyAcTBSr: String,
                val partyACName: String,
                val emailID: String,
                val mobile: String,
                val rowNumber: String,
                val index: String,
                val contactPersonTBSr: String,
                val personName: String,
                val upDateType: String,
                val leadSourceTBSr: String,
                val dealAge: String,
                val designation: String,
                val assignedToEmailID: String,
                val assignedToName: String,
                val enquiryID: String,
                val probabilityAmt: String,
                val searchTxt: String,
                val pgSize: String,
                val expectedClosureStr: String,
                val expectedClosureToDt: String,
                val fromDate: String,
                val toDate: String,
                val createdFromDate: String,
                val createdToDate: String,
                val year: String,
                val month: String,
                val partySearchTxt: String,
                val isDrop: Boolean,
                val cBy: String,
                val cIp: String,
                val cDt: String,
                val crmTemplateTBSr: String,
                val userID: String,
                val isDownload: Boolean,
                val cDtStr: String,
                val cByName: String,
                val cByEmailD: String,
                val upDateTypeStr: String,
                val crmTemplateStagesTBSr: String,
                val remarks: String,
                val mobileCountry: String,
                val stageRating: Float,
            )
        }
    }

}

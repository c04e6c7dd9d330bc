package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

object ApiResponseModels {

    /**
     * Serializing this response succeeds only if ObjAssgnLst is also Serializable, because the
     * nested Response holds a list of them.
     */
    data class PartyAssignedAreaResponse(
        val hasErrors: Boolean,
        val response: Response,
        val errorCode: String,
        val errors: String
    ) : Serializable {data class Response(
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
    ) : Serializable }

    data class CrmStageResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ) {
        data class Response(
            val objStageLst: ArrayList<ObjStageLst>,
            val sr: String,
            val templateName: String,
            val userID: String
        ) {
            /**
             * isEnable is the only mutable property and defaults to true. Being a constructor
             * property, it counts in equals and hashCode, so toggling it changes a stage's
             * equality.
             */
            data class ObjStageLst(
                val crmTemplateTBSr: String,
                val dealCount: String,
                val probabilityPercentage: String,
                val sr: String,
                val stageName: String,
                val stageRating: Float,
                val userID: String,
                var isEnable : Boolean = true
            )
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Java serialization also writes errorCode, errors and voipCallNo, so whatever they hold at
     * runtime must be Serializable, or writing fails with NotSerializableException.
     */
    data class AreaCustomerResponse(
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ): Serializable {
        /**
         * ObjLst must be Serializable too, since the list is written along with this object.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalCount: String
        ): Serializable
    }


    data class UpdateGeoLocationResponse(
        val message: String,
        val status: String
    ): Serializable


    data class AreaBlockListResponse(
        val hasErrors: Boolean,
        val response: Response,
    ):Serializable {
        /**
         * The counts and ids arrive as strings, so parse them before doing any arithmetic.
         */
        data class Response(
            val allocationTBSr: String,
            val childAllocationTBSr: String,
            val areaCount: String,
            val allocationName: String,
            val customerCount: String,
            val objAssgnLst: ArrayList<ObjAssgnLst>
        ):Serializable{
            /**
             * Every field is a val, so toggling isChecked or isDisabled needs copy().
             */
            data class ObjAssgnLst(
                val aliasName: String,
                val allocationAreaTBsr: String,
                val areaCode: String,
                val areaName: String,
                val assignToPartyTBSr: String,
                val assignToUserID: String,
                val cBy: String,
                val configurType: String,
                val customerCount: String,
                val groupSr: String,
                val groupTBSr: String,
                val isChecked: Boolean,
                val isDisabled: Boolean,
                val parentAliasName: String,
                val parentAreaCode: String,
                val parentAreaName: String,
                val parentSr: String
            ):Serializable
        }

    }


}

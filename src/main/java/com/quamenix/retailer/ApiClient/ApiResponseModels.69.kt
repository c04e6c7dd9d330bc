package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    data class GroupItemsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable {
        /**
         * Java serialization walks every field, so any value placed in the Any-typed fields must
         * itself be Serializable, or writing this object throws NotSerializableException.
         */
        data class Response(
            val appApiuserLst: Any ,
            val objItemGroup: ArrayList<ObjItemGroup>,
            val objDelItems: ArrayList<ObjDelItems>,
            val objDelGroups: ArrayList<ObjDelGroups>,
            val objPriceLst: ArrayList<ObjPriceLst>,
            var lstUpDate: String,
            val objLocationLst: Any ,
            val objorderOnceList: Any ,
            val objsubscriptionList: Any ,
            val requestNo: Any ,
            val status: String,
            val tokenKey: Any,
            val userLst: Any ,
            val tcsPercent: String,
            val voipCallBackNumber: Any
        ):Serializable {
            /**
             * Marked Serializable so a Response holding these lists can still be serialized.
             */
            data class ObjDelItems(
                val itemTBSr: String
            ):Serializable

            data class ObjDelGroups(
                val groupTBsr: String
            ):Serializable
        }

    }

}

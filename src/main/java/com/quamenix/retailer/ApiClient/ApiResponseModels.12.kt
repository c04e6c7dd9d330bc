package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    /**
     * Every class reachable from here implements Serializable and holds only String and ArrayList
     * fields, so the whole response can be serialized as one object; a new field of a
     * non-serializable type would make that throw.
     */
    data class CitySocietyBlockResponse(
        val response: Response,
        ) : Serializable
    {
        data class Response(
            val appApiuserLst: String,
            val lstUpDate: String,
            val objDelGroups: String,
            val objDelItems: String,
            val objItemGroup: String,
            val objItemLst: String,
            val objLocationLst: ArrayList<ObjLocationLst>,
            val objorderOnceList: String,
            val objsubscriptionList: String,
            val requestNo: String,
            val status: String,
            val tokenKey: String,
            val userLst: String,
            val voipCallBackNumber: String
        ): Serializable {
            /**
             * Must stay Serializable: serializing Response also writes each element of
             * objLocationLst.
             */
            data class ObjLocationLst(
                val allocationAreaTBSr: String,
                val allocationTBSr: String,
                val areaName: String,
                val city: String,
                val citySr: String,
                val country: String,
                val countrySr: String,
                val pincode: String,
                val pincodeAllocationAreaTBSr: String,
                val pincodeAllocationSr: String,
                val pincodeSr: String,
                val sr: String,
                val state: String,
                val stateSr: String,
                val underAllocatinoTBSr: String,
                val underArea: String
            ) : Serializable
        }
    }

}

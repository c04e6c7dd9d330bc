package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * All nested types implement Serializable; errorCode is Any, so serialization throws unless
     * its runtime value is also Serializable.
     */
    data class SalePincodeReposne(

        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable{
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String
        ) : Serializable{
            /**
             * underAreaNo is the only mutable field; it is empty unless supplied.
             */
            data class ObjLst(
                val aliasName: String,
                val areaCode: String,
                val areaName: String,
                val sr: String,
                val underArea: String,
                var underAreaNo: String="",
            ) : Serializable
        }
    }

    /**
     * Unlike SalePincodeReposne, this type is not Serializable.
     */
    data class GetAllLocationAreaResponse(
        val hasErrors: Boolean,
        val response: Response
    ){
        data class Response(
            val objLst: ArrayList<LocationList>,
            val allocationName: String
        ){
            data class LocationList(
                val areaName: String,
                val erpId: String,
                val id: String,
                val sr: String,
                val allocationTBSr: String
            )
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    class Response : Serializable {

        /**
         * Every field defaults to an empty string, so Kotlin also generates a no-argument
         * constructor.
         */
        data class ObjAllocations(
            val sr: String = "",
            val allocationName: String = "",
            val allocationCode: String = "",
            val allocationLevel: String = "",
            val allocationSr: String = "",
            val areaName: String = "",
            val fieldType: String = "",
            val allocLevelType: String = "",
            val areaSr: String = "",
            val addressType: String = ""
        ) : Serializable
    }

    data class CityResponse(
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable{
        /**
         * ArrayList serializes its elements, so ObjLocationLst must stay Serializable for
         * CityResponse to serialize.
         */
        data class Response(val objLocationLst: ArrayList<ObjLocationLst>):Serializable{
            data class ObjLocationLst(
                val areaName: String,
                val sr: String,
                val underArea: String
            ):Serializable
        }
    }

    /**
     * Not a data class, so equality is by reference and there is no copy(). response and hasErrors
     * can be reassigned.
     */
    class ItemCategoryResponse(
        var response: Response, var hasErrors: Boolean, val errors: String,
        val errorCode: String, val voipCallNo: String
    ): Serializable{
        data class Response(val objItemGroup: ArrayList<ObjItemGroup>):Serializable{
            data class ObjItemGroup(val groupName: String,
                                    val groupSr: String,
                                    val imgUrl: String) : Serializable
        }
    }

    /**
     * errorCode is typed Any, so Java serialization of this response succeeds only when the value
     * stored there is itself Serializable.
     */
    data class PlantListResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable
    {
        data class Response(
            val accountType: String,
            val groupType: String,
            val groupTypeStr: String,
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable
    }

}

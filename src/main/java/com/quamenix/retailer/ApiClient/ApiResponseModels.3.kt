package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Nested classes here are not inner, so each can be created without an ApiResponseModels instance.
 */
class ApiResponseModels {
    /**
     * A plain class rather than a data class, so two instances compare equal only by reference.
     */
    class BaseResponse(
        var response: Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        val voipCallNo:String
    ):Serializable {
        /**
         * Must itself be Serializable, or serializing a BaseResponse throws
         * NotSerializableException.
         */
        class Response(
            var status:String,
            var demandSr : String,
            var orderID : String,
            var demandStr: String,
            val sr:String,
            val result:String,
            val dayEndDate: String
        ) :Serializable
    }
    public data class CustomModelAddSaleRoute(
        var sr: String,
        var areaName: String,
        var areaAlias: String,
        var underAreaID: String,
        var underAreaName: String,
        var newUnderAreaID: String,
        var popullationApprox: String,
        var distanceKM: String,
        var sale_route_template_id: String,
    )
    data class ValueResponse(
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String
    ):Serializable

    class AddDesposirResponse(
        var response : Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        val voipCallNo:String,
        var value : ValueResponse
    ):Serializable{
        /**
         * Must stay Serializable for the same reason: AddDesposirResponse holds it as a field.
         */
        data class Response(
            val status:String,
            val demandSr:String,
            val transactionSr:String,
            val sr:String,
            val result:String

        ):Serializable

    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    /**
     * Only srno has a default.
     */
    class Response(
        var srno : Int = 0,
        var appApiuserLst:  List<UserList>,
        var tokenKey: String
    ) : Serializable

    class VerfyOtpResponse(
        var response: Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String
    ) : Serializable

    class VerfyOtpResponseNew(
        var response: Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String
    ) : Serializable{
        /**
         * Shadows the outer Response, so VerfyOtpResponseNew.response has this type rather than
         * the one carrying tokenKey.
         */
        data class Response(
            val partySr: String,
            val loginKey: String,
            val userID: String
        ) : Serializable
    }

}

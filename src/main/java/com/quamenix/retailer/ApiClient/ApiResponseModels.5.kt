package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {
    class AppInfoResponse : Serializable {
        /**
         * Every property is set here; only response and hasErrors can be reassigned afterwards.
         */
        constructor(
            response: Response,
            hasErrors: Boolean,
            errors: String,
            errorCode: String,
            voipCallNo: String
        ) {
            this.response = response
            this.hasErrors = hasErrors
            this.errors = errors
            this.errorCode = errorCode
            this.voipCallNo = voipCallNo
        }

        var response: Response

        var hasErrors: Boolean
        val errors: String
        val errorCode: String
        val voipCallNo: String

        /**
         * Amounts, limits and version codes arrive as strings, so callers must parse them and
         * handle blank or non-numeric values themselves.
         */
        class Response(
            var walletAmt: String,
            var usableBalance: String,
            var activeSubscriptions: String,
            var appVersionCode: String,
            var updateAppVersionCode: String,
            var appVersionName: String,
            var isValidUser: Boolean,
            var isDataAvailable: Boolean,
            var creditLimit: String,
            var reserveBalance: String,
            var branch: String,
            var branchPartyACTBSr: String,
            var cutOffTime: String,
            var couponPoints: String,
            var weeklyAmount: String,
            var isRingTheBellOff: String,
            var isValidUserMsg: String,
            var groupType: String,
            var payMode: String,
            var objPayMode: ArrayList<ObjPayMode>
        ) : Serializable {
            /**
             * isChecked is mutable, so the same list can hold a selection state alongside the pay
             * modes it lists.
             */
            data class ObjPayMode(
                var payModeSr: String,
                var payMode: String,
                var isChecked: Boolean
            )
        }
    }

    class PincodeDataResponse(
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        var response: Response,
    ) : Serializable {
        /**
         * As a data class, two responses with equal field values compare equal.
         */
        data class Response(
            val pinCode: String,
            val pinCodeSr: String,
            val allocationTBSr: String,
            val country: String,
            val countrySr: String,
            val cityName: String,
            val citySr: String,
            val stateName: String,
            val stateSr: String,
            val allocationAreaTBSr: String
        ) : Serializable
    }
}

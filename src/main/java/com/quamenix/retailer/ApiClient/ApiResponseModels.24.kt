package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Response is a nested, not inner, class, so it holds no reference to an outer instance and
     * can be serialized alone. No serialVersionUID is declared, so changing its fields breaks
     * reading previously serialized data.
     */
    class LeadLocationReponse : Serializable {
        class Response : Serializable {
            /**
             * Both lists start empty, not null.
             */
            private var objContactLst = ArrayList<ObjContactLst>()
            private var errorClass: String? = null
            private var retWarning: String? = null
            private var shippingAddress: String? = null
            private var sr: String? = null
            private var uiProperties: String? = null
            private var resultStatus: String? = null
            private var emailID: String? = null
            private var contactGender: String? = null
            private var retWarningCode: String? = null
            private var objAllocationsAddress = ArrayList<ObjAllocationsAddress>()
            private var mobile: String? = null
            private var aliasName: String? = null
            private var personName: String? = null
            private var validationMsg: String? = null
            private var resultCode: String? = null
            private var errorMessage: String? = null

            /**
             * Elements must be Serializable for the list inside Response to serialize. Equality
             * compares every field.
             */
            data class ObjAllocationsAddress(
                var rowNumber: String,
                var sr: String,
                var allocationName: String,
                var allocationCode: String,
                var allocationLevel: String,
                var allocationAliasName: String,
                var allocationAreaTBSr: String,
                var allocationVal: String,
                var templateName: String,
                var templateCode: String,
                var fieldType: String,
                var fieldTypeStr: String,
                var partyACTBSr: String
            ):Serializable

            /**
             * All fields are non-null with no defaults.
             */
            data class ObjContactLst(
                var sr: String,
                var aliasName: String,
                var emailID: String,
                var contactGender: String,
                var mobileCountry: String,
                var personName: String,
                var mobile: String

            ):Serializable
        }
    }    }

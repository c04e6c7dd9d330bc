package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {
    /**
     * Kotlin nested classes hold no reference to their outer class, so Response can be serialized
     * without this wrapper's state.
     */
    class AreaCustomerResponse : Serializable {

        /**
         * Counts, IDs and coordinates are all typed String, so totalCount, orderCount, latitude
         * and longitude must be parsed before doing arithmetic with them.
         */
        data class Response(
                val objLst: ArrayList<ObjLst>,
                val totalCount: String
        ) : Serializable {
            /**
             * ObjLst must itself be Serializable, because serializing a Response also writes every
             * element of objLst. A non-serializable element type would throw
             * NotSerializableException.
             */
            data class ObjLst(
                val accountType: String,
                val addressLin1: String,
                val addressLin2: String,
                val aliasName: String,
                val aliasNameInBank: String,
                val bankAccountNo: String,
                val bankName: String,
                val bankSr: String,
                val branchName: String,
                val buildingno: String,
                val businessNameInBank: String,
                val cityName: String,
                val citySr: String,
                val contactDOA: String,
                val contactDOB: String,
                val contactDesignation: String,
                val emailID: String,
                val mobile: String,
                val mobileCountry: String,
                val contactName: String,
                val contactSr: String,
                val countryName: String,
                val countrySr: String,
                val customerType: String,
                val erpName: String,
                val groupTBSr: String,
                val groupType: String,
                val gst: String,
                val ifscCode: String,
                val latitude: String,
                val longitude: String,
                val orderCount: String,
                val pan: String,
                val parentID: String,
                val partyAcTBSr: String,
                val partyAliasName: String,
                val partyBLock: String,
                val partyBLockSr: String,
                val partyName: String,
                val partySociety: String,
                val partySocietySr: String,
                val pincode: String,
                val rowNumber: String,
                val sr: String,
                val stateName: String,
                val stateSr: String,
                val strCustomerType: String,
                val subscribeItemCount: String,
                val userID: String
            ) : Serializable
        }
    }
}

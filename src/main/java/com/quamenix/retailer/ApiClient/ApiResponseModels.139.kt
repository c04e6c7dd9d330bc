package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class DriverDetailsResponse : Serializable {

        class Response : Serializable {

            class ObjLst : Serializable {
                /**
                 * These vals have no constructor parameters and are always initialised to empty
                 * strings, so they change only if something sets them through reflection.
                 */
                val aliasName: String = ""
                val cBy: String = ""

                /**
                 * Fields typed Any keep whatever value was parsed, so each one must also be
                 * Serializable at runtime or writing this object throws NotSerializableException.
                 */
                data class ObjContactLst(
                    val aliasName: Any,
                    val cBy: String,
                    val contactAadhar: Any,
                    val contactGender: Int,
                    val contactPhone: Any,
                    val designation: Any,
                    val doa: Any,
                    val dob: Any,
                    val emailID: String,
                    val mobile: String,
                    val mobileCountry: String,
                    val partyAcTBSr: String,
                    val personName: String,
                    val sr: String
                ) : Serializable

                data class ObjTransporter(
                    val transporterErpName: String,
                    val transporterSr: String
                ) : Serializable

            }
        }


    }

    data class GroupNamesResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Counts and totals such as pgSize and totalRecords are strings, so callers must parse
         * them before doing arithmetic.
         */
        data class Response(
            val accessRight: String,
            val assignUserID: String,
            val groupTypeStr: String,
            val index: String,
            val isOnlyAssignGroup: String,
            val isSalesArea: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val parentSr: String,
            val pgSize: String,
            val searchMob: String,
            val searchTxt: String,
            val showWithChilOn: String,
            val topParentSr: String,
            val totalClosing: String,
            val totalOpening: String,
            val totalRecords: String,
            val totalnQty: String,
            val type: String,
            val userID: String
        ) : Serializable
    }

}

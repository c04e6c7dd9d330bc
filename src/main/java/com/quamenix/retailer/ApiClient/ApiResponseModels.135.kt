package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

// Nested response models for the offline merchant list and the driver details.
class ApiResponseModels {

    /**
     * This class and its Response and ObjLst holders declare no fields. They only group the nested
     * models under one path.
     */
    class MerchantListResponseOffLine : Serializable {

        class Response : Serializable {

            class ObjLst : Serializable {

                /**
                 * Every field defaults to an empty string, so a no-argument instance is valid.
                 * Fields are read-only once built.
                 */
                data class ObjEmpDetails(
                    val myCompanyGroupType: String = "",
                    val myCompanyName: String = "",
                    val myCompanySr: String = ""
                ) : Serializable

                /**
                 * Unlike ObjEmpDetails, every field is a var, so an instance can be edited after
                 * creation. Each field defaults to an empty string.
                 */
                data class ObjAllocations(
                    var sr: String = "",
                    var allocationName: String = "",
                    var allocationCode: String = "",
                    var allocationLevel: String = "",
                    var allocationSr: String = "",
                    var areaName: String = "",
                    var fieldType: String = "",
                    var allocLevelType: String = "",
                    var areaSr: String = "",
                    var addressType: String = ""
                ) : Serializable
            }
        }
    }

    // ---- DRIVER DETAILS RESPONSE ----
    data class DriverDetailsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * totalRecords is a String, not a number, so callers must parse it. dtDownload holds
         * untyped elements.
         */
        data class Response(
            val dtDownload: ArrayList<Any>,
            val loginID: String,
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val totalRecords: String
        ) : Serializable {

            /**
             * Distinct from MerchantListResponseOffLine.Response.ObjLst despite the same simple
             * name, so references need the enclosing path. Every field is a private val with no
             * accessor, so Kotlin code outside this class cannot read them. As a plain class,
             * equality is by identity.
             */
            class ObjLst(
                private val address1: String,
                private val address2: String,
                private val addressLabel: String,
                private val aliasID: String,
                private val aliasName: String,
                private val cBy: String,
                private val cDt: String,
                private val cIp: String,
                private val cin: String,
                private val countryAreaID: String,
                private val creditLimit: String,
                private val divisionName: String,
                private val divisionSr: String,
                private val erpName: String,
                private val groupName: String,
                private val groupTBSr: String,
                private val groupType: String,
                private val gst: String,
                private val hasVirtualOn: Boolean,
                private val imgUrl: String,
                private val isDirectConsumer: Boolean,
                private val isEmployee: Boolean,
                private val landmark: String,
                private val leadStatus: String,
                private val objAttendace: Any?,
                private val objBankLst: ArrayList<ObjBankLst>,
                private val objBranch: Any?,
                private val objCRMTask: ObjCRMTask,
                private val objContactLst: ArrayList<ObjContactLst>,
                private val objDirect: Any?,
                private val objEmpDetails: Any?,
                private val objLoc: Any?,
                private val objPincodeAddress: ArrayList<Any>,
                private val objTax: Any?,
                private val objTransporter: ObjTransporter,
                private val onboardedBy: String,
                private val onboardedDate: String,
                private val onboardedDateTime: String,
                private val pan: String,
                private val parentGroupName: String,
                private val parentGroupTBSr: Int,
                private val partyAcName: String,
                private val partyAcSr: String,
                private val partyCountry: String,
                private val partyPinCode: String,
                private val partyRefByAliasName: String,
                private val partyRefByErpIdName: String,
                private val partyRefByMobile: String,
                private val partyState: String,
                private val partyStateCode: String,
                private val pincodeSr: String,
                private val primaryContactPersonTBSr: String,
                private val refByErpID: String,
                private val rowNumber: String,
                private val saleRouteAreaID: String,
                private val syncMongoAddress: Boolean,
                private val syncSqlInfo: Boolean,
                private val tcsPercent: String,
                private val uBy: String,
                private val uDt: String
            ) : Serializable

        }
    }


}

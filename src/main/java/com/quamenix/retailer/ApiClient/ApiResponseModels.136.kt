package com.quamenix.retailer.ApiClient

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class ApiResponseModels {


//    ================================ driverDetails start ==============================

    @Keep
    data class DriverDetailsRequest(
        val partyAcSr: String,
        val pageSize: Int,
        val pageNo: Int
    )

    /**
     * Java serialization of this response also walks into data, then into objLst, so every nested
     * model must implement Serializable too. Otherwise writing the response throws
     * NotSerializableException.
     */
    @Keep
    data class DriverDetailsResponse(
        val code: String,
        val data: Response,
        val exception: String,
        val extraInfo: String,
        val message: String,
        val success: Boolean
    ): Serializable {
        /**
         * totalRecords is a String, so it has to be parsed before any numeric comparison with
         * pageSize or pageNo.
         */
        @Keep
        data class Response(
            val objLst: List<ObjLst>,
            val totalRecords: String
        ): Serializable {
            /**
             * The values held in the Any-typed fields and in objPincodeAddress must also be
             * Serializable at runtime, or serializing this object fails.
             */
            @Keep
            data class ObjLst(
                val address1: String,
                val address2: String,
                val addressLabel: String,
                val aliasID: String,
                val aliasName: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val cin: String,
                val countryAreaID: String,
                val creditLimit: String,
                val divisionName: String,
                val divisionSr: String,
                val erpName: String,
                val groupName: String,
                val groupTBSr: String,
                val groupType: String,
                val gst: String,
                val hasVirtualOn: Boolean,
                val imgUrl: String,
                val isDirectConsumer: Boolean,
                val isEmployee: Boolean,
                val landmark: String,
                val leadStatus: String,
                val objAttendace: Any,
                val objBankLst: ArrayList<ObjBankLst>,
                val objBranch: Any,
                val objCRMTask: ObjCRMTask,
                val objContactLst: ArrayList<ObjContactLst>,
                val objDirect: Any,
                val objEmpDetails: Any,
                val objLoc: Any,
                val objPincodeAddress: ArrayList<Any>,
                val objTax: Any,
                val objTransporter: ObjTransporter,
                val onboardedBy: String,
                val onboardedDate: String,
                val onboardedDateTime: String,
                val pan: String,
                val parentGroupName: String,
                val parentGroupTBSr: Int,
                val partyAcName: String,
                val partyAcSr: String,
                val partyCountry: String,
                val partyPinCode: String,
                val partyRefByAliasName: String,
                val partyRefByErpIdName: String,
                val partyRefByMobile: String,
                val partyState: String,
                val partyStateCode: String,
                val pincodeSr: String,
                val primaryContactPersonTBSr: String,
                val refByErpID: String,
                val rowNumber: String,
                val saleRouteAreaID: String,
                val syncMongoAddress: Boolean,
                val syncSqlInfo: Boolean,
                val tcsPercent: String,
                val uBy: String,
                val uDt: String
            ): Serializable {
            }
        }


    }

//    ================================ driverDetails end ==============================


}

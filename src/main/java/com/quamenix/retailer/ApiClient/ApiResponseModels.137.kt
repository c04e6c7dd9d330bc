package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state of its own and only groups the response types under one name.
 */
class ApiResponseModels {

    /**
     * Implements Serializable, so every object reachable from it must be serializable too, which
     * is why each nested class implements it as well.
     */
    data class DriverDetailsResponse(
        val Response: Response,
        val StatusCode: Int,
        val StatusMessage: String
    ) : Serializable {

        data class Response(
            val objLst: ArrayList<ObjLst>
        ) : Serializable {

            /**
             * Amounts such as creditLimit and tcsPercent are kept as String and must be parsed
             * before arithmetic. parentGroupTBSr is the only Int among the serial fields.
             */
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
            ) : Serializable
        }

    }
}

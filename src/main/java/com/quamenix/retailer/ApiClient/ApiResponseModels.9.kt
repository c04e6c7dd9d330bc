package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * This wrapper holds no fields. Response is a nested, not inner, class, so serializing a
     * Response never pulls in an instance of this class.
     */
    class PlantListResponse : Serializable {
        /**
         * Every value is kept as a String, including counts such as index, pgSize and
         * totalRecords, so callers must parse them before doing arithmetic.
         */
        data class Response(
            val accountType: String,
            val groupType: String,
            val groupTypeStr: String,
            val index: String,
            val objLst: ArrayList<Response.ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {

            /**
             * Java serialization walks every field, so the element type of objContactLst must also
             * be Serializable. If it is not, writing an ObjLst throws NotSerializableException.
             */
            data class ObjLst(
                val aliasName: String,
                val allocationSr: String,
                val areaAssign: String,
                val areaAssignLevel: String,
                val autofillTxt: String,
                val cBy: String,
                val cDt: String,
                val cityTBSr: String,
                val countryTBSr: String,
                val deliveryRouteName: String,
                val deliveryRouteSr: String,
                val divisionName: String,
                val divisionSr: String,
                val erpName: String,
                val groupName: String,
                val groupTBSr: String,
                val groupType: String,
                val gst: String,
                val isDeliveryPlanner: String,
                val isEmployee: String,
                val isNotActive: String,
                val isSalesPlanner: String,
                val isServicePlanner: String,
                val lati: String,
                val leadStatus: String,
                val leadStatusStr: String,
                val longti: String,
                val objAreaPlanner: String,
                val objAssgnLst: String,
                val objBankLst: String,
                val objContactLst: ArrayList<ObjContactLst>,
                val objEmpAssgnLst: String,
                val objEmpDetails: String,
                val panNumber: String,
                val partyAcName: String,
                val partyAddress: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyGroupName: String,
                val partyLandmark: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyPinCode: String,
                val partyRefByName: String,
                val partyState: String,
                val pincodeSr: String,
                val posGroupID: String,
                val posPartyID: String,
                val primaryContactPersonTBSr: String,
                val refBy: String,
                val rowNumber: String,
                val sr: String,
                val stateTBsr: String,
                val strCdt: String,
                val totalRecords: String
            ) : Serializable
        }
    }

}

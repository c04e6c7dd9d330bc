package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * These classes are nested, not inner, so they hold no reference to this outer class and serialize
 * without it.
 */
class ApiResponseModels {

    class PlantListResponse : Serializable {


        class Response : Serializable {
            private val groupType: String? = null
            private val totalRecords: String? = null

            /**
             * No serialVersionUID is declared, so Java computes one from the class shape. Adding,
             * removing or retyping a field changes it, and copies serialized earlier then fail
             * with InvalidClassException. Serializing an ObjLst also writes every ObjContactLst in
             * objContactLst, so that type must be Serializable too or writing throws
             * NotSerializableException; null list entries are allowed.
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
                val objContactLst: ArrayList<ObjContactLst?>,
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

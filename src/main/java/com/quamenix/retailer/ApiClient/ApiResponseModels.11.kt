package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holder only: the types inside are nested, not inner, so they need no instance of this class, and
 * this class need not be Serializable itself.
 */
class ApiResponseModels {


    /**
     * Java serialization writes the whole object graph, so the type of response must also be
     * Serializable, or writing fails with NotSerializableException.
     */
    data class CitySocietyBlockResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable

    /**
     * Has no state of its own; it only scopes Response.
     */
    class PlantListResponse : Serializable {
        /**
         * Only totalRecords and groupType are stored; ObjLst, declared inside, adds no field to
         * Response.
         */
        class Response(
            val totalRecords: String,
            val groupType: String
        ) : Serializable {

            /**
             * Every field is a non-null String, even coordinates, counts and flags such as
             * isNotActive, so callers must parse them. equals and hashCode compare all fields,
             * including the contact list.
             */
            data class ObjLst(val aliasName: String,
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
                              val totalRecords: String) : Serializable {
                // Must stay Serializable because ObjLst holds these in an ArrayList, which
                // serializes its elements. isDeleted is the only Boolean here; the other fields
                // are strings.
                data class ObjContactLst(val cBy: String,
                                         val cDt: String,
                                         val contactGender: String,
                                         val designation: String,
                                         val doa: String,
                                         val dob: String,
                                         val emailID: String,
                                         val erpName: String,
                                         val isDeleted: Boolean,
                                         val mobile: String,
                                         val mobileCountry: String,
                                         val partyAcTBSr: String,
                                         val personName: String,
                                         val sr: String) : Serializable
            }
        }
    }
}

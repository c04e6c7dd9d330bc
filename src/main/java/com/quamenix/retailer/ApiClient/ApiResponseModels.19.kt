package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Only a namespace for the nested response types. It is not Serializable itself, which is fine
 * because nested classes are static and keep no reference to an instance of it.
 */
class ApiResponseModels {

    /**
     * Holds no state of its own, so serializing it writes nothing from Response. A Response has to
     * be serialized as an object in its own right.
     */
    class LeadLocationReponse : Serializable {

        /**
         * Every String defaults to empty text, but the seven list and object fields have no
         * default and must always be passed in. Val fields cannot be reassigned, though the
         * contents of an ArrayList can still change. objPincodeAddress holds the same element type
         * as objAllocations.
         */
        class Response(
                var partyAcName: String = "",
                val allocationPincodeSr: String = "",
                val blockAllocationAreaValue: String = "",
                val allocationTBSr: String = "",
                val blockAllocationTBSr: String = "",
                val blockAllocationareatbSr: String = "",
                val cityName: String = "",
                val citySr: String = "",
                val localityAllocationAreaValue: String = "",
                val localityAllocationTBSr: String = "",
                val localityAllocationareatbSr: String = "",
                val societyAllocationAreaValue: String = "",
                val societyAllocationTBSr: String = "",
                val societyAllocationareatbSr: String = "",
                val creditLimit: String= "",
                val isDirectConsumer: String = "",
                var reserveBalance: String = "",
                var ledgerBalance: String = "",
                var usableBalance: String = "",
                var walletAmt: String = "",
                var partyGroupName: String = "",
                var divisionName: String = "",
                var divisionSr: String = "",
                var userID: String = "",
                var designation: String = "",
                var dob: String = "",
                var doa: String = "",
                var designationSr: String = "",
                var partyAddress: String = "",
                var partyLocation: String = "",
                var partyCity: String = "",
                var partyState: String = "",
                var partyCountry: String = "",
                var mobile: String = "",
                var emailID: String = "",
                var partyPinCode: String = "",
                var imgUrl: String = "",
                var partyLandmark: String = "",
                var partyLocalitySr: String = "",
                var loginKey: String = "",
                var parentID: String = "",
                var society: String = "",
                var block: String = "",
                var blockSr: String = "",
                var societySr: String = "",
                var districtSr: String = "",
                var partyLocationSr: String = "",
                var accuracy: String = "",
                var sr: String = "",
                var primaryContactPersonTBSr: String = "",
                var lati: String = "",
                var longti: String = "",
                var buildingno: String = "",
                var erpName: String = "",
                var aliasName: String = "",
                var groupType: String = "",
                var gst: String = "",
                var panNo: String = "",
                var panNumber: String = "",
                var aliasID: String = "",
                var stateCode: String = "",
                var tinNo: String = "",
                val refByErpID: String = "",
                val refMobile: String = "",
                val partyRefByErpIdName: String = "",
                val objImgLst: ArrayList<ObjImgLst>,
                val objBankLst: ArrayList<ObjBankLst>,
                var objEmpDetails: ObjEmpDetails,
                val objAllocations: ArrayList<ObjAllocations>,
                var objPincodeAddress: ArrayList<ObjAllocations>,
                val objAllocationsAddress: ArrayList<ObjAllocationsAddress>,
                val objContactLst: ArrayList<ObjContactLst>
        ) : Serializable
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state of its own and only groups the response types. Kotlin nested classes are static
 * unless marked inner, so these types can be built and serialized without an ApiResponseModels
 * instance.
 */
class ApiResponseModels {
    /**
     * Response is a nested class, not a field, so it does not take LeadLocationReponse's fields
     * when serialized. Serializing a Response succeeds only if every object it reaches is
     * Serializable, including the list elements and objEmpDetails; otherwise it throws
     * NotSerializableException. The lists are java.util.ArrayList, which is Serializable itself.
     */
    class LeadLocationReponse : Serializable {
        // Lead location record: a party's address, balances, identity and allocations.
        data class Response(
            var partyAcName: String,


            val allocationPincodeSr: String,
            val blockAllocationAreaValue: String,
            val allocationTBSr: String,
            val blockAllocationTBSr: String,
            val blockAllocationareatbSr: String,
            val cityName: String,
            val citySr: String,
            val localityAllocationAreaValue: String,
            val localityAllocationTBSr: String,
            val localityAllocationareatbSr: String,
            val societyAllocationAreaValue: String,
            val societyAllocationTBSr: String,
            val societyAllocationareatbSr: String,
            val creditLimit: String,
            val isDirectConsumer: String,
            var reserveBalance: String,
            var ledgerBalance: String,
            var usableBalance: String,
            var walletAmt: String,
            var partyGroupName: String,
            var divisionName: String,
            var divisionSr: String,
            var userID: String,
            var designation: String,
            var dob: String,
            var doa: String,
            var designationSr: String,
            var partyAddress: String,
            var partyLocation: String,
            var partyCity: String,
            var partyState: String,
            var partyCountry: String,
            var mobile: String,
            var emailID: String,
            var partyPinCode: String,
            var imgUrl: String,
            var partyLandmark: String,
            var partyLocalitySr: String,
            var loginKey: String,
            var parentID: String,
            var society: String,
            var block: String,
            var blockSr: String,
            var societySr: String,
            var districtSr: String,
            var partyLocationSr: String,
            var accuracy: String,
            var sr: String, var primaryContactPersonTBSr: String,
            var lati: String,
            var longti: String,
            var buildingno: String,
            var erpName: String,
            var aliasName: String,
            var groupType: String,
            var gst: String,
            var panNo: String,
            var panNumber: String,
            var aliasID: String,
            var stateCode: String,
            var tinNo: String,
            val refByErpID: String,
            val refMobile: String,
            val partyRefByErpIdName: String,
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

package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * The outer class has no members and is only a namespace, so response types are written as
 * ApiResponseModels.LeadLocationReponse.Response. Nested classes are not inner, so they need no
 * ApiResponseModels instance.
 */
class ApiResponseModels {

    /**
     * This class has no fields, so being Serializable covers nothing in Response, which declares
     * Serializable itself. For Response to go through Java serialization, every element and object
     * type it holds, ObjImgLst, ObjBankLst, ObjEmpDetails, ObjAllocations, ObjAllocationsAddress
     * and ObjContactLst, must also be Serializable. Otherwise writing it fails with
     * NotSerializableException.
     */
    class LeadLocationReponse : Serializable    {

        // Party, address, balance, allocation and contact details of a lead location.
        data class Response (

            var     partyAcName    : String,
            val allocationPincodeSr: String,
            val blockAllocationAreaValue : String,
            val allocationTBSr : String,
            val blockAllocationTBSr    : String,
            val blockAllocationareatbSr    : String,
            val cityName    : String,
            val citySr    : String,
            val localityAllocationAreaValue    : String,
            val localityAllocationTBSr    : String,
            val localityAllocationareatbSr    : String,
            val societyAllocationAreaValue    : String,
            val societyAllocationTBSr    : String,
            val societyAllocationareatbSr    : String,
            val creditLimit    : String,
            val isDirectConsumer    : String,
            var reserveBalance    : String,
            var ledgerBalance    : String,
            var usableBalance    : String,
            var walletAmt    : String,
            var partyGroupName    : String,
            var divisionName    : String,
            var divisionSr    : String,
            var userID    : String,
            var designation    : String,
            var dob    : String,
            var doa    : String,
            var designationSr    : String,
            var partyAddress    : String,
            var partyLocation    : String,
            var partyCity    : String,
            var partyState    : String,
            var partyCountry    : String,
            var mobile    : String,
            var emailID    : String,
            var partyPinCode    : String,
            var imgUrl    : String,
            var partyLandmark    : String,
            var partyLocalitySr    : String,
            var loginKey    : String,
            var parentID    : String,
            var society        : String,
            var block        : String,
            var blockSr        : String,
            var societySr        : String,
            var districtSr        : String,
            var partyLocationSr        : String,
            var accuracy        : String,
            var sr        : String,
            var primaryContactPersonTBSr        : String,
            var lati        : String,
            var longti        : String,
            var buildingno        : String,
            var erpName        : String,
            var aliasName        : String,
            var groupType        : String,
            var gst        : String,
            var panNo        : String,
            var panNumber        : String,
            var aliasID        : String,
            var stateCode        : String,
            var tinNo        : String,
            val refByErpID        : String,
            val refMobile        : String,
            val partyRefByErpIdName        : String,

            val objImgLst        : ArrayList<ObjImgLst>,
            val objBankLst        : ArrayList<ObjBankLst>,
            var objEmpDetails        : ObjEmpDetails,
            val objAllocations        : ArrayList<ObjAllocations>,
            var objPincodeAddress        : ArrayList<ObjAllocations>,
            val objAllocationsAddress        : ArrayList<ObjAllocationsAddress>,
            val objContactLst        : ArrayList<ObjContactLst>,

            ) : Serializable
    }

}

/*
 * Holds the data a lead or party lookup returns, as a tree of plain nested classes: an outer
 * holder, a serializable wrapper, and a Response whose String fields and lists carry party,
 * allocation, balance and contact details. Nothing here computes or checks values. Every field
 * starts as null or an empty list and is filled by whoever builds or deserializes the object.
 * Because the classes are nested rather than inner, a Response carries no hidden reference to its
 * enclosing objects, so it can be serialized on its own. Two small data classes at the end
 * describe image entries and employee company details.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Serves only as a namespace with no members of its own. It does not implement Serializable, which
 * causes no trouble because the nested classes never reference an instance of it.
 */
class ApiResponseModels {

    /**
     * Implements Serializable but declares no fields, so serializing an instance writes nothing
     * beyond its class; the payload lives in the nested Response type.
     */
    class LeadLocationReponse : Serializable {

        /**
         * Java serialization of a Response succeeds only if every object reachable from it is
         * itself serializable, including objEmpDetails and each element of its lists.
         */
        class Response: Serializable {
            var partyAcName: String? = null
            /**
             * Properties declared with val and a null initializer have no setter, so Kotlin code
             * can never assign them after construction. They stay null unless filled some other
             * way, such as by reflection.
             */
            val allocationPincodeSr: String? = null
            val blockAllocationAreaValue: String? = null
            val allocationTBSr: String? = null
            val blockAllocationTBSr: String? = null
            val blockAllocationareatbSr: String? = null

            val cityName: String? = null
            val citySr: String? = null
            val localityAllocationAreaValue: String? = null
            val localityAllocationTBSr: String? = null
            val localityAllocationareatbSr: String? = null

            val societyAllocationAreaValue: String? = null
            val societyAllocationTBSr: String? = null
            val societyAllocationareatbSr: String? = null

            /**
             * Amounts are kept as strings, so any arithmetic or comparison needs a parse first,
             * and a null or non-numeric value has to be handled at that point.
             */
            val creditLimit: String? = null
            val isDirectConsumer: String? = null
            var reserveBalance: String? = null
            var ledgerBalance: String? = null
            var usableBalance: String? = null
            var walletAmt: String? = null

            var partyGroupName: String? = null
            var divisionName: String? = null
            var divisionSr: String? = null
            var userID: String? = null
            var designation: String? = null
            var dob: String? = null
            var doa: String? = null
            var designationSr: String? = null

            var partyAddress: String? = null
            var partyLocation: String? = null
            var partyCity: String? = null
            var partyState: String? = null
            var partyCountry: String? = null
            var mobile: String? = null
            var emailID: String? = null
            var partyPinCode: String? = null
            var imgUrl: String? = null
            var partyLandmark: String? = null
            var partyLocalitySr: String? = null
            var loginKey: String? = null
            var parentID: String? = null
            var society: String? = null
            var block: String? = null
            var blockSr: String? = null
            var societySr: String? = null
            var districtSr: String? = null
            var partyLocationSr: String? = null
            var accuracy: String? = null
            var sr: String? = null
            var primaryContactPersonTBSr: String? = null
            var lati: String? = null
            var longti: String? = null
            var buildingno: String? = null
            var erpName: String? = null
            var aliasName: String? = null
            var groupType: String? = null
            var gst: String? = null
            var panNo: String? = null
            var panNumber: String? = null
            var aliasID: String? = null
            var stateCode: String? = null
            var tinNo: String? = null
            val refByErpID: String? = null
            val refMobile: String? = null
            val partyRefByErpIdName: String? = null

            /**
             * The lists are created empty with each Response, so a caller can iterate them without
             * a null check; an absent list shows up as size zero.
             */
            val objImgLst = java.util.ArrayList<ObjImgLst>()
            val objBankLst = java.util.ArrayList<ObjBankLst>()
            /**
             * Unlike the lists, this single object starts null and must be null-checked before
             * use.
             */
            var objEmpDetails: ObjEmpDetails? = null
            val objAllocations = java.util.ArrayList<ObjAllocations>()
            /**
             * Declared var, so this list may be replaced as a whole, not only mutated. It reuses
             * the ObjAllocations element type of objAllocations.
             */
            var objPincodeAddress = java.util.ArrayList<ObjAllocations>()
            val objAllocationsAddress = java.util.ArrayList<ObjAllocationsAddress>()
            val objContactLst = java.util.ArrayList<ObjContactLst>()

            // Lists every field in declaration order
            override fun toString(): String {
                // Each template calls the value's own toString, so a null field appears as the
                // text null and each list prints its elements in brackets, for example
                // objImgLst=[] when empty.
                return "Response(partyAcName=$partyAcName, allocationPincodeSr=$allocationPincodeSr" +
                        ", blockAllocationAreaValue=$blockAllocationAreaValue, allocationTBSr=$allocationTBSr" +
                        ", blockAllocationTBSr=$blockAllocationTBSr, blockAllocationareatbSr=$blockAllocationareatbSr" +
                        ", cityName=$cityName, citySr=$citySr" +
                        ", localityAllocationAreaValue=$localityAllocationAreaValue" +
                        ", localityAllocationTBSr=$localityAllocationTBSr" +
                        ", localityAllocationareatbSr=$localityAllocationareatbSr" +
                        ", societyAllocationAreaValue=$societyAllocationAreaValue" +
                        ", societyAllocationTBSr=$societyAllocationTBSr" +
                        ", societyAllocationareatbSr=$societyAllocationareatbSr" +
                        ", creditLimit=$creditLimit, isDirectConsumer=$isDirectConsumer" +
                        ", reserveBalance=$reserveBalance, ledgerBalance=$ledgerBalance" +
                        ", usableBalance=$usableBalance, walletAmt=$walletAmt, partyGroupName=$partyGroupName" +
                        ", divisionName=$divisionName, divisionSr=$divisionSr, userID=$userID" +
                        ", designation=$designation, dob=$dob, doa=$doa, designationSr=$designationSr" +
                        ", partyAddress=$partyAddress, partyLocation=$partyLocation" +
                        ", partyCity=$partyCity, partyState=$partyState, partyCountry=$partyCountry" +
                        ", mobile=$mobile, emailID=$emailID, partyPinCode=$partyPinCode, imgUrl=$imgUrl" +
                        ", partyLandmark=$partyLandmark, partyLocalitySr=$partyLocalitySr" +
                        ", loginKey=$loginKey, parentID=$parentID, society=$society, block=$block" +
                        ", blockSr=$blockSr, societySr=$societySr, districtSr=$districtSr" +
                        ", partyLocationSr=$partyLocationSr, accuracy=$accuracy, sr=$sr" +
                        ", primaryContactPersonTBSr=$primaryContactPersonTBSr, lati=$lati, longti=$longti" +
                        ", buildingno=$buildingno, erpName=$erpName, aliasName=$aliasName" +
                        ", groupType=$groupType, gst=$gst, panNo=$panNo, panNumber=$panNumber" +
                        ", aliasID=$aliasID, stateCode=$stateCode, tinNo=$tinNo, refByErpID=$refByErpID" +
                        ", refMobile=$refMobile, partyRefByErpIdName=$partyRefByErpIdName" +
                        ", objImgLst=$objImgLst, objBankLst=$objBankLst, objEmpDetails=$objEmpDetails" +
                        ", objAllocations=$objAllocations, objPincodeAddress=$objPincodeAddress" +
                        ", objAllocationsAddress=$objAllocationsAddress, objContactLst=$objContactLst)"
            }

            /**
             * Every property defaults to an empty string, so ObjImgLst() can be built with no
             * arguments. As a data class, its equals, hashCode and toString use all three values.
             */
            data class ObjImgLst(
                var bankDetailsTBSr: String = "",
                var imgSr: String = "",
                var imgUrl: String = "",
            ) : Serializable

            /**
             * Follows the same pattern as ObjImgLst but is read-only: values are fixed at
             * construction, and copy is the way to get a changed instance.
             */
            data class ObjEmpDetails(
                val myCompanySr: String = "",
                val myCompanyGroupType: String = "",
                val myCompanyName: String = "",
            ) : Serializable

        }
    }

}

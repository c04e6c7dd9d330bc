/*
 * Describes the data shape of a lead's contact details as a set of nested model classes. The
 * record itself is a single data class whose properties are all set through its constructor. The
 * outer classes have no state of their own and only group the record under the qualified name
 * ApiResponseModels.LeadDetailsContactResponse.Response. Because the record is Serializable, an
 * instance can be written to a Java object stream or passed wherever Serializable is accepted, as
 * long as the objects held in its list and object properties are serializable too.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Declared as a plain class whose only member is a nested class, so an instance of it carries
 * nothing; the nested classes here are not inner and keep no reference to an outer object.
 */
class ApiResponseModels {

    /**
     * Holds no properties, so its Serializable marker matters only for instances of this class
     * itself, not for serializing the nested Response, which has no link to it.
     */
    class LeadDetailsContactResponse : Serializable {

        /**
         * No parameter has a default, so direct construction must pass every value, null included;
         * isDirectConsumer is the only property that cannot be null. The var properties can be
         * reassigned after creation, while changing a val one needs copy(). Since equals, hashCode
         * and toString cover every constructor property, two records match only when all fields,
         * list contents included, are equal.
         */
        data class Response(

            var aliasName: String?,
            val allocationSr: String?,
            val areaAssign: String?,
            val areaAssignLevel: String?,
            val autofillTxt: String?,
            val cBy: String?,
            val cDt: String?,
            val chargeAmount: String?,
            val cityTBSr: String?,
            val countryTBSr: String?,
            val deliveryRouteName: String?,
            val deliveryRouteSr: String?,
            val designation: String?,
            val designationSr: String?,
            var divisionName: String?,
            val divisionSr: String?,
            val erpName: String?,
            val groupName: String?,
            val groupTBSr: String?,
            var groupType: String?,
            var gst: String?,
            var isDeliveryPlanner: String?,
            val isDirectConsumer: Boolean,
            val isEmployee: String?,
            val isNotActive: String?,
            val isSalesPlanner: String?,
            val isServicePlanner: String?,
            val lati: String?,
            val leadStatus: String?,
            val leadStatusStr: String?,
            val longti: String?,
            val refByErpID: String?,
            val refMobile: String?,
            val partyRefByErpIdName: String?,
            val objAreaPlanner: ObjAreaPlanner?,
            val objAssgnLst: ArrayList<Any>?,
            val objContactLst: ArrayList<ObjContactLst>?,
            val objBankLst: ArrayList<ObjBankLst>?,
            val objImgLst: ArrayList<ObjImgLst>?,
            val objEmpAssgnLst: ArrayList<Any>?,
            val objPincodeAddress: ArrayList<ObjPincodeAddress>?,
            val objEmpDetails: ObjEmpDetails?,
            var aliasID: String?,
            var panNumber: String?,
            var stateCode: String?,
            var tinNo: String?,
            var partyAcName: String?,
            var partyAddress: String?,
            var partyCity: String?,
            var partyCountry: String?,
            var mobile: String?,
            var emailID: String?,
            var partyEmailID: String?,
            var partyGroupName: String?,
            var partyLandmark: String?,
            var partyLocation: String?,
            var partyMobile: String?,
            var partyPinCode: String?,
            var partyRefByName: String?,
            var partyState: String?,
            var pincodeSr: String?,
            var posGroupID: String?,
            var posPartyID: String?,
            var primaryContactPersonTBSr: String?,
            var refBy: String?,
            var reportsTo: String?,
            var reposrtsToDesg: String?,
            var reposrtsToName: String?,
            var rowNumber: String?,
            var sr: String?,
            var branchPartyACTBSr: String?,
            var stateTBsr: String?,
            var strCdt: String?,
            var taxPer: String?,
            val totalRecords: String?,
            val userID: String?,
            val virtualOfficeName: String?,
            val virtualOfficeSr: String?,
            val stageRating: String?,
            val stageName: String?,
            val dealValue: String?,
            val dealProbability: String?,
            val crmTemplateStagesTBSr: String?,
            val crmTemplateTBSr: String?,
            val dealTBSr: String?,
            val expectedClosure: String?,
            val billAmount: String?,
            val doa: String?,
            val strStatus: String?,
            val assignToName: String?,
            val dob: String?,
            val accuracy: String?,
            val billDate: String?,
            val assignEmployeeName: String?,
            val assignEmployeeErpID: String?,

            ) : Serializable
    }
}

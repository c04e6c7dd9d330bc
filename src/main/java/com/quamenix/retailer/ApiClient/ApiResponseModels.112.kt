package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Container only, with no state of its own. Kotlin nested classes are static, so a nested class
 * never holds a reference to an instance of this class.
 */
class ApiResponseModels {
    /**
     * This class declares no fields, so serializing it records only its type. The nested Response
     * is Serializable on its own. Java serialization of a Response also writes its object and list
     * fields, so each of their types, and every element put in the ArrayList<Any> lists, must be
     * Serializable, or writing throws NotSerializableException. Unlike the String fields,
     * isDirectConsumer and the object and list fields have no defaults, so the constructor needs
     * them passed explicitly.
     */
    class LeadDetailsContactResponse : Serializable {

        // String fields default to "" when the payload leaves them out.
        class Response(var aliasName: String = "", val allocationSr: String = "", val areaAssign: String = "", val areaAssignLevel: String = "", val autofillTxt: String = "", val cBy: String = "", val cDt: String = "", val chargeAmount: String = "", val cityTBSr: String = "", val countryTBSr: String = "", val deliveryRouteName: String = "", val deliveryRouteSr: String = "", val designation: String = "", val designationSr: String = "", var divisionName: String = "", val divisionSr: String = "", val erpName: String = "", val groupName: String = "", val groupTBSr: String = "", var groupType: String = "", var gst: String = "", var isDeliveryPlanner: String = "", val isDirectConsumer: Boolean,
                       val isEmployee: String = "", val isNotActive: String = "", val isSalesPlanner: String = "", val isServicePlanner: String = "", val lati: String = "", val leadStatus: String = "", val leadStatusStr: String = "", val longti: String = "", val refByErpID: String = "", val refMobile: String = "", val partyRefByErpIdName: String = "",
                       val objAreaPlanner: ObjAreaPlanner, val objAssgnLst: ArrayList<Any>, val objContactLst: ArrayList<ObjContactLst>, val objBankLst: ArrayList<ObjBankLst>, val objImgLst: ArrayList<ObjImgLst>, val objEmpAssgnLst: ArrayList<Any>, val objPincodeAddress: ArrayList<ObjPincodeAddress>, val objEmpDetails: ObjEmpDetails,
                       var aliasID: String = "", var panNumber: String = "", var stateCode: String = "", var tinNo: String = "", var partyAcName: String = "", var partyAddress: String = "", var partyCity: String = "", var partyCountry: String = "", var mobile: String = "", var emailID: String = "", var partyEmailID: String = "", var partyGroupName: String = "", var partyLandmark: String = "", var partyLocation: String = "", var partyMobile: String = "", var partyPinCode: String = "", var partyRefByName: String = "", var partyState: String = "", var pincodeSr: String = "", var posGroupID: String = "", var posPartyID: String = "", var primaryContactPersonTBSr: String = "",
                       var refBy: String = "", var reportsTo: String = "", var reposrtsToDesg: String = "", var reposrtsToName: String = "", var rowNumber: String = "", var sr: String = "", var branchPartyACTBSr: String = "", var stateTBsr: String = "", var strCdt: String = "", var taxPer: String = "",
                       val totalRecords: String = "", val userID : String = "", val virtualOfficeName: String = "", val virtualOfficeSr: String = "", val stageRating: String = "", val stageName: String = "", val dealValue: String = "", val dealProbability: String = "", val crmTemplateStagesTBSr: String = "", val crmTemplateTBSr: String = "", val dealTBSr: String = "", val expectedClosure: String = "", val billAmount: String = "", val doa: String = "", val strStatus: String = "", val assignToName: String = "", val dob: String = "", val accuracy: String = "", val billDate: String = "", val assignEmployeeName: String = "", val assignEmployeeErpID: String = ""):
            Serializable
    }
}

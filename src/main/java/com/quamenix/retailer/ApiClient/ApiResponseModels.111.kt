package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

// Lead details contact response and its nested response holder, which carry the lead's contact, area,
// bank, image and address data.
 class ApiResponseModels {
     /**
      * Java serialization writes the whole object graph, so serializing this also writes response
      * and every list and object nested in it. No serialVersionUID is declared, so the default one
      * changes whenever a field is added, removed or renamed, and bytes written earlier will then
      * fail to read back.
      */
     data class LeadDetailsContactResponse(
         val errorCode: String,
         val errors: String,
         val hasErrors: Boolean,
     val response: Response
 ) : Serializable {

     /**
      * Every constructor property, including the var ones, takes part in equals and hashCode, so
      * changing a var after the object is stored in a hash set or used as a map key breaks lookup.
      * Serialization throws NotSerializableException unless ObjAreaPlanner, ObjEmpDetails, the
      * list element types and whatever sits in the ArrayList<Any> lists are also Serializable.
      */
     data class Response(
        var aliasName: String,
        val allocationSr: String,
        val areaAssign: String,
        val areaAssignLevel: String,
        val autofillTxt: String,
        val cBy: String,
        val cDt: String,
        val chargeAmount: String,
        val cityTBSr: String,
        val countryTBSr: String,
        val deliveryRouteName: String,
        val deliveryRouteSr: String,
        val designation: String,
        val designationSr: String,
        var divisionName: String,
        val divisionSr: String,
        val erpName: String,
        val groupName: String,
        val groupTBSr: String,
        var groupType: String,
        var gst: String,
        var isDeliveryPlanner: String,
        val isDirectConsumer: Boolean,
        val isEmployee: String,
        val isNotActive: String,
        val isSalesPlanner: String,
        val isServicePlanner: String,
        val lati: String,
        val leadStatus: String,
        val leadStatusStr: String,
        val longti: String,
        val refByErpID: String,
        val refMobile: String,
        val partyRefByErpIdName: String,
        val objAreaPlanner: ObjAreaPlanner,
        val objAssgnLst: ArrayList<Any>,
        val objContactLst: ArrayList<ObjContactLst>,
        val objBankLst: ArrayList<ObjBankLst>,
        val objImgLst: ArrayList<ObjImgLst>,
        val objEmpAssgnLst: ArrayList<Any>,
        val objPincodeAddress: ArrayList<ObjPincodeAddress>,
        val objEmpDetails: ObjEmpDetails,
        var aliasID: String,
        var panNumber: String,
        var stateCode: String,
        var tinNo: String,
        var partyAcName: String,
        var partyAddress: String,
        var partyCity: String,
        var partyCountry: String,
        var mobile: String,
        var  emailID: String,
        var partyEmailID: String,
        var partyGroupName: String,
        var partyLandmark: String,
        var partyLocation: String,
        var partyMobile: String,
        var partyPinCode: String,
        var partyRefByName: String,
        var partyState: String,
        var pincodeSr: String,
        var posGroupID: String,
        var posPartyID: String,
        var primaryContactPersonTBSr: String,
        var refBy: String,
        var reportsTo: String,
        var reposrtsToDesg: String,
        var reposrtsToName: String,
        var rowNumber: String,
        var sr: String,
        var  branchPartyACTBSr: String,
        var stateTBsr: String,
        var strCdt: String,
        var  taxPer: String,
        val totalRecords: String,
        val userID: String,
        val virtualOfficeName: String,
        val virtualOfficeSr: String,
        val  stageRating: String,
        val  stageName: String,
        val  dealValue: String,
        val  dealProbability: String,
        val  crmTemplateStagesTBSr: String,
        val  crmTemplateTBSr: String,
        val  dealTBSr: String,
        val  expectedClosure: String,
        val  billAmount: String,
        val  doa: String,
        val strStatus: String,
        val assignToName: String,
        val dob: String,
        val  accuracy: String,
        val billDate: String,
        val assignEmployeeName: String,
        val assignEmployeeErpID: String
    ) : Serializable
     }
 }

/*
 * Defines the data shape of a lead's contact details as one Kotlin data class, nested two levels
 * deep as a namespace. Response holds the party's identity, address, tax, planner, deal and
 * assignment values, mostly as strings. It also holds nested objects and lists of other model
 * types. Nothing in this file fills or reads these fields.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Nested classes here are not inner classes, so they hold no reference to an ApiResponseModels
 * instance and are built without one.
 */
class ApiResponseModels {

	/**
	 * Holds no state of its own and only groups Response, though it is itself marked Serializable.
	 */
	class LeadDetailsContactResponse : Serializable {
		/**
		 * Java serialization of a Response succeeds only if every referenced object is also
		 * serializable, including ObjAreaPlanner, ObjEmpDetails and the elements of each
		 * ArrayList, even the untyped ArrayList<Any> ones. The data class's equals, hashCode and
		 * copy cover every constructor field. Only the var fields can be reassigned after
		 * construction. Flags such as isEmployee are Strings, while isDirectConsumer alone is a
		 * Boolean.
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
				var emailID: String,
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
				var branchPartyACTBSr: String,
				var stateTBsr: String,
				var strCdt: String,
				var taxPer: String,
				val totalRecords: String,
				val userID: String,
				val virtualOfficeName: String,
				val virtualOfficeSr: String,
				val stageRating: String,
				val stageName: String,
				val dealValue: String,
				val dealProbability: String,
				val crmTemplateStagesTBSr: String,
				val crmTemplateTBSr: String,
				val dealTBSr: String,
				val expectedClosure: String,
				val billAmount: String,
				val doa: String,
				val strStatus: String,
				val assignToName: String,
				val dob: String,
				val accuracy: String,
				val billDate: String,
				val assignEmployeeName: String,
				val assignEmployeeErpID: String
		) : Serializable
	}
}

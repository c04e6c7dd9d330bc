package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Nested classes are not inner, so they never capture this outer instance, which needn't be
 * Serializable.
 */
class ApiResponseModels {

	data class NotificationResponse(
		val errorCode : String,
		val errors : String,
		val hasErrors : Boolean,
		val response : Response
	) :Serializable {

		data class Response (
			val objDisplayLst : ArrayList<ObjDisplayLst>,
			val parentID : String,
			val totalRecord : String,
			val userID : String
		):Serializable {

			/**
			 * The var fields can be reassigned after parsing. Because this is a data class,
			 * changing them changes equals and hashCode, so don't mutate an instance held in a
			 * hash set or as a map key.
			 */
			data class ObjDisplayLst (
				val appID : String,
				val cDt : String,
				var cDtStr : String,
				val erpID : String,
				var otp : String,
				val sendTo : String,
				val sendToMob : String,
				var sendToName : String,
				val sr : String,
				var txtMsg : String,
				val type : String,
				var sendFromMobile : String,
				var erpName : String,
				var mDate : String = ""
			):Serializable
		}
	}
	
	data class PaymentMerchantResponse(
		val errorCode : String,
		val errors : String,
		val hasErrors : Boolean,
		val response : Response
	) :Serializable {
		

		/**
		 * Not a data class, so equality is by reference, and PaymentMerchantResponse's equals and
		 * hashCode compare this field by identity. objstgs is typed Any?, so Java serialization
		 * throws NotSerializableException if it holds a non-Serializable value.
		 */
		class Response (
			val index : String,
			val partyType : String,
			val userID : String,
			val branchID : String,
			val loginID : String,
			val mobile : String,
			val type : String,
			val frmCdt : String,
			val fDt : String,
			val toCdt : String,
			val sDt : String,
			val tDt : String,
			val cDtFromDate : String,
			val cDtToDate : String,
			val frmCloseDt : String,
			val totalRecords : String,
			val pgSize : String,
			val toCloseDt : String,
			val searchTxt : String,
			val leadStatus : String,
			val deliveryDate : String,
			val isDownload : Boolean,
			val accType : String,
			val assignEmployeeErpID : String,
			val accountStatus : String,
			val erpIDTxt : String,
			val mobileErpIDTxt : String,
			val refByErpID : String,
			val totalOrder : String,
			val totalPending : String,
			val totalOrdered : String,
			val totalWaitList : String,
			val wonAmt : String,
			val totalTarget : String,
			val totalTargetAmt : String,
			val totalOrderAmt : String,
			val totalPendingAmt : String,
			val targetAmt : Double,
			val totalExpectedValue : Double,
			val totalDealValue : Double,
			val stageSr : String,
			val areaSr : String,
			val divisionTBSr : String,
			val divisionName : String,
			val isDirect : String,
			val groupTBSr : String,
			val groupType : String,
			val underGroupSr : String,
			val blankShip : String,
			val isSalesArea : String,
			val lastSyncDate : String,
			val empUserID : String,
			val aliasIDTxt : String,
			val saleRoutAreaNo : String,
			val contactSearchTxt : String,
			val showOnlyAllocatedACs : String,
			val parentID : String,
			val crmTemplateStagesTBSr : String,
			val allocationTBSr : String,
			val deliveryRouteTBSr : String,
			val allocationLevel : String,
			val allocationAreaTBSr : String,
			val partyAcTBSr : String,
			val status : String,
			val isDataOffline : Boolean,
			val aliasNameTxt : String,
			val saleRouteLevelID : String,
			val blockSr : String,
			private val objLst: ArrayList<ObjLst>,
			private val objstgs : Any?,
		):Serializable
		

		
		
	}
}

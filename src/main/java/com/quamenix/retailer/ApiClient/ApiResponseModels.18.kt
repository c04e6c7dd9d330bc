/*
 * Gson-mapped models for two server replies: an account ledger whose rows arrive in the ObjLst
 * array, and a lead location reply that wraps one party and location record in an ErrorCode,
 * Errors and HasErrors envelope. Gson fills each class by reflection, matching JSON keys to fields
 * through @SerializedName, so the Kotlin property names never reach the wire and often differ from
 * the keys. Nearly every value, including amounts, flags and coordinates, is typed String, and
 * Gson stores a JSON number or boolean read into such a field as its text. Gson obeys @Expose only
 * when it is built with excludeFieldsWithoutExposeAnnotation. Every nested class implements
 * Serializable.
 */
package com.quamenix.retailer.ApiClient

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Holds no state and only groups the models. Kotlin nested classes are static, so
 * AccountLedgerReponse.Response and LeadLocationReponse are created and parsed without any
 * ApiResponseModels instance.
 */
class ApiResponseModels {

    /**
     * Serializable wrapper with no fields of its own. The ledger body is parsed into its nested
     * Response, referred to as ApiResponseModels.AccountLedgerReponse.Response.
     */
    class AccountLedgerReponse :Serializable {

        /**
         * Gson builds this through its no-argument constructor, so both properties start as null
         * and stay null when their key is absent or JSON null. It is not a data class, so two
         * parsed replies compare equal only if they are the same instance.
         */
        class Response : Serializable {

            /**
             * Holds one element per entry of the ObjLst array, in array order. An empty array
             * gives an empty list, while a missing key leaves null, so objLst?.size can be 0 or
             * null, and callers must handle both cases.
             */
            @SerializedName("ObjLst")
            @Expose
            val objLst: List<ObjLst>? = null

            /**
             * Filled from the top-level TotalAmt key, which is separate from the TotalAmt that
             * each ObjLst row carries in its own field.
             */
            @SerializedName("TotalAmt")
            @Expose
            private val totalAmt: String? = null

            data class ObjLst(

                @SerializedName("AccountGroupID")
                @Expose
                private val accountGroupID: String,

                @SerializedName("AccountGroupName")
                @Expose
                private val accountGroupName: String,

                @SerializedName("AliasName")
                @Expose
                private val aliasName: String,

                @SerializedName("BalType")
                @Expose
                private val balType: String,

                @SerializedName("BalanceAmt")
                @Expose
                private val balanceAmt: String,

                @SerializedName("BillDate")
                @Expose
                private val billDate: String,

                @SerializedName("BillType")
                @Expose
                private val billType: String,

                @SerializedName("BillingTBSr")
                @Expose
                private val billingTBSr: String,

                @SerializedName("BranchGroup")
                @Expose
                private val branchGroup: String,

                @SerializedName("BranchName")
                @Expose
                private val branchName: String,

                @SerializedName("BranchSr")
                @Expose
                private val branchSr: String,

                @SerializedName("CBy")
                @Expose
                private val cBy: String,

                @SerializedName("CDt")
                @Expose
                private val cDt: String,

                @SerializedName("CIp")
                @Expose
                private val cIp: String,

                @SerializedName("CancelStatusName")
                @Expose
                private val cancelStatusName: String,

                @SerializedName("CrDrType")
                @Expose
                private val crDrType: String,

                @SerializedName("DeliveredQty")
                @Expose
                private val deliveredQty: String,

                @SerializedName("DeliveredStatusName")
                @Expose
                private val deliveredStatusName: String,

                @SerializedName("DeliveryDate")
                @Expose
                private val deliveryDate: String,

                @SerializedName("DiscountAmt")
                @Expose
                private val discountAmt: String,

                @SerializedName("ErpName")
                @Expose
                private val erpName: String,

                @SerializedName("ImgUrl")
                @Expose
                private val imgUrl: String,

                @SerializedName("InvoiceNo")
                @Expose
                private val invoiceNo: String,

                @SerializedName("InvoiceSrNo")
                @Expose
                private val invoiceSrNo: String,

                @SerializedName("ItemCode")
                @Expose
                private val itemCode: String,

                @SerializedName("ItemName")
                @Expose
                private val itemName: String,

                @SerializedName("LedgerTBSr")
                @Expose
                private val ledgerTBSr: String,

                @SerializedName("MyPartyAcSr")
                @Expose
                private val myPartyAcSr: String,

                @SerializedName("Naration")
                @Expose
                private val naration: String,

                @SerializedName("Narration")
                @Expose
                private val narration: String,

                @SerializedName("NetAmt")
                @Expose
                private val netAmt: String,

                @SerializedName("OrderBillType")
                @Expose
                private val orderBillType: String,

                @SerializedName("OrderID")
                @Expose
                private val orderID: String,

                @SerializedName("OrderStatus")
                @Expose
                private val orderStatus: String,

                @SerializedName("OrderStatusInt")
                @Expose
                private val orderStatusInt: String,

                @SerializedName("ParentId")
                @Expose
                private val parentId: String,

                @SerializedName("PartyAcHistoryTBSr")
                @Expose
                private val partyAcHistoryTBSr: String,

                @SerializedName("PartyAcTBSr")
                @Expose
                private val partyAcTBSr: String,

                @SerializedName("PartyName")
                @Expose
                private val partyName: String,

                @SerializedName("PaymentDate")
                @Expose
                private val paymentDate: String,

                @SerializedName("POSBillingID")
                @Expose
                private val posBillingID: String,

                @SerializedName("PriceSetting")
                @Expose
                private val priceSetting: String,

                @SerializedName("PromoAmt")
                @Expose
                private val promoAmt: String,

                @SerializedName("Qty")
                @Expose
                private val qty: String,

                @SerializedName("RefNo")
                @Expose
                private val refNo: String,

                @SerializedName("RefSr")
                @Expose
                private val refSr: String,

                @SerializedName("RefType")
                @Expose
                private val refType: String,

                @SerializedName("Remarks")
                @Expose
                private val remarks: String,

                @SerializedName("RoundOffAmt")
                @Expose
                private val roundOffAmt: String,

                @SerializedName("Sr")
                @Expose
                private val sr: String,

                @SerializedName("StrBillType")
                @Expose
                private val strBillType: String,

                @SerializedName("TagRemarks")
                @Expose
                private val tagRemarks: String,

                @SerializedName("TaxAmt", alternate = ["TaxAmount"])
                @Expose
                private val taxAmt: String,

                @SerializedName("TempID")
                @Expose
                private val tempID: String,

                @SerializedName("TermAndCondition")
                @Expose
                private val termAndCondition: String,

                @SerializedName("TotalAmt")
                @Expose
                private val totalAmt: String,

                @SerializedName("TransactionID")
                @Expose
                private val transactionID: String,

                @SerializedName("UDt")
                @Expose
                private val uDt: String,

                @SerializedName("UIp")
                @Expose
                private val uIp: String,


                @SerializedName("Unit")
                @Expose
                private val unit: String
            ) : Serializable

        }

    }

    /**
     * Reply envelope in which HasErrors and Errors sit beside the payload in Response. ErrorCode
     * is typed Any, so Gson chooses the runtime type from the JSON: a number becomes Double (for
     * example 404 becomes 404.0), text becomes String, an object becomes a map, and null stays
     * null. Because there is no no-argument constructor, a missing HasErrors becomes false and a
     * missing Response stays null despite its non-null type. Check hasErrors and response before
     * use. The generated equals compares response by identity, because Response does not override
     * equals.
     */
    data class LeadLocationReponse(

        @SerializedName("ErrorCode")
        @Expose
        val errorCode: Any,

        @SerializedName("Errors")
        @Expose
        val errors: String,

        @SerializedName("HasErrors")
        @Expose
        val hasErrors: Boolean,

        @SerializedName("Response")
        @Expose
        val response: Response
    ) : Serializable {

        /**
         * Party and location record in which every property is private, nullable and initialised
         * to null. Gson creates it through its no-argument constructor, so any key absent from the
         * JSON leaves that field null. The JSON key decides what each field holds, and several
         * keys differ from the property name, as noted below.
         */
        class Response : Serializable {


            @SerializedName("AllocationPincodeSr")
            @Expose
            private val allocationPincodeSr: String? = null

            /**
             * Filled from the AddLocBlockName key, not from a key named like the property.
             */
            @SerializedName("AddLocBlockName")
            @Expose
            private val blockAllocationAreaValue: String? = null

            /**
             * Filled from BlockAllocationAreaSr. The similarly named blockAllocationareatbSr below
             * holds AreaSr instead.
             */
            @SerializedName("BlockAllocationAreaSr")
            @Expose
            private val blockAllocationTBSr: String? = null

            /**
             * Filled from the AreaSr key.
             */
            @SerializedName("AreaSr")
            @Expose
            private val blockAllocationareatbSr: String? = null

            /**
             * City and PartyCitySr are separate keys. PartyCity, further down, is another separate
             * key with its own field.
             */
            @SerializedName("City")
            @Expose
            private val cityName: String? = null

            @SerializedName("PartyCitySr")
            @Expose
            private val citySr: String? = null

            /**
             * Filled from AddLocLandMarkName.
             */
            @SerializedName("AddLocLandMarkName")
            @Expose
            private val localityAllocationAreaValue: String? = null

            @SerializedName("LocalityAllocationAreaSr")
            @Expose
            private val localityAllocationTBSr: String? = null

            /**
             * Filled from IsAreaBlock. If the JSON sends a boolean, the field holds the text
             * "true" or "false", so compare it as a string.
             */
            @SerializedName("IsAreaBlock")
            @Expose
            private val localityAllocationareatbSr: String? = null

            @SerializedName("AddLocSocietyName")
            @Expose
            private val societyAllocationAreaValue: String? = null

            @SerializedName("SocietyAllocationAreaSr")
            @Expose
            private val societyAllocationTBSr: String? = null

            /**
             * Filled from IsAreaSociety and stored as text in the same way as IsAreaBlock.
             */
            @SerializedName("IsAreaSociety")
            @Expose
            private val societyAllocationareatbSr: String? = null

            @SerializedName("CreditLimit")
            @Expose
            private val creditLimit: String? = null

            /**
             * Also held as text, so a JSON true arrives as "true" and not as a Boolean.
             */
            @SerializedName("IsDirectConsumer")
            @Expose
            private val isDirectConsumer: String? = null

            /**
             * Filled from ReserveAmt. These fields are declared var while the ones above are val,
             * but Gson sets both kinds by reflection, so the difference matters only to code
             * inside this class.
             */
            @SerializedName("ReserveAmt")
            @Expose
            private var reserveBalance: String? = null

            /**
             * Filled from the TotalOldBalAmt key.
             */
            @SerializedName("TotalOldBalAmt")
            @Expose
            private var ledgerBalance: String? = null

            /**
             * Filled from TotalBalanceAmt. Amounts stay as text, so a JSON number 1250.5 is stored
             * as "1250.5" and must be parsed before any arithmetic.
             */
            @SerializedName("TotalBalanceAmt")
            @Expose
            private var usableBalance: String? = null

            @SerializedName("WalletAmt")
            @Expose
            private var walletAmt: String? = null

            @SerializedName("PartyGroupName")
            @Expose
            private var partyGroupName: String? = null

            @SerializedName("DivisionName")
            @Expose
            private var divisionName: String? = null

            @SerializedName("DivisionSr")
            @Expose
            private var divisionSr: String? = null

            @SerializedName("UserID")
            @Expose
            private var userID: String? = null

            @SerializedName("Designation")
            @Expose
            private var designation: String? = null

            @SerializedName("Dob")
            @Expose
            private var dob: String? = null

            @SerializedName("Doa")
            @Expose
            private var doa: String? = null

            /**
             * Filled from the DesiSr key.
             */
            @SerializedName("DesiSr")
            @Expose
            private var designationSr: String? = null

            @SerializedName("PartyAddress")
            @Expose
            private var partyAddress: String? = null

            @SerializedName("PartyLocation")
            @Expose
            private var partyLocation: String? = null

            @SerializedName("PartyCity")
            @Expose
            private var partyCity: String? = null

            @SerializedName("PartyState")
            @Expose
            private var partyState: String? = null

            @SerializedName("PartyCountry")
            @Expose
            private var partyCountry: String? = null

            @SerializedName("Mobile")
            @Expose
            private var mobile: String? = null

            @SerializedName("EmailID")
            @Expose
            private var emailID: String? = null

            @SerializedName("PartyPinCode")
            @Expose
            private var partyPinCode: String? = null

            @SerializedName("ImgUrl")
            @Expose
            private var imgUrl: String? = null

            @SerializedName("PartyLandmark")
            @Expose
            private var partyLandmark: String? = null

            @SerializedName("PartyLocalitySr")
            @Expose
            private var partyLocalitySr: String? = null

            @SerializedName("LoginKey")
            @Expose
            private var loginKey: String? = null

            @SerializedName("ParentID")
            @Expose
            private var parentID: String? = null

            @SerializedName("Society")
            @Expose
            private var society: String? = null

            @SerializedName("Block")
            @Expose
            private var block: String? = null

            @SerializedName("BlockSr")
            @Expose
            private var blockSr: String? = null

            @SerializedName("SocietySr")
            @Expose
            private var societySr: String? = null

            @SerializedName("DistrictSr")
            @Expose
            private var districtSr: String? = null

            @SerializedName("PartyLocationSr")
            @Expose
            private var partyLocationSr: String? = null

            @SerializedName("Accuracy")
            @Expose
            private var accuracy: String? = null



            @SerializedName("Sr")
            @Expose
            private var sr: String? = null


            @SerializedName("PrimaryContactPersonTBSr")
            @Expose
            private var primaryContactPersonTBSr: String? = null


            /**
             * Coordinates are kept as text: a JSON number such as 19.07 becomes "19.07" and needs
             * parsing before use. Longti below follows the same rule.
             */
            @SerializedName("Lati")
            @Expose
            private var lati: String? = null

            @SerializedName("Longti")
            @Expose
            private var longti: String? = null

            @SerializedName("BuildingNo")
            @Expose
            private var buildingno: String? = null

            @SerializedName("ErpName")
            @Expose
            private var erpName: String? = null

            @SerializedName("AliasName")
            @Expose
            private var aliasName: String? = null

            @SerializedName("GroupType")
            @Expose
            private var groupType: String? = null

            /**
             * Filled from the GSTIN key.
             */
            @SerializedName("GSTIN")
            @Expose
            private var gst: String? = null

            /**
             * PanNo and PanNumber are distinct keys with separate fields, so either one can be
             * null when the server sends only the other.
             */
            @SerializedName("PanNo")
            @Expose
            private var panNo: String? = null

            @SerializedName("PanNumber")
            @Expose
            private var panNumber: String? = null

            @SerializedName("AliasID")
            @Expose
            private var aliasID: String? = null

            @SerializedName("StateCode")
            @Expose
            private var stateCode: String? = null

            @SerializedName("TinNo")
            @Expose
            private var tinNo: String? = null


            @SerializedName("RefByErpID")
            @Expose
            private val refByErpID: String? = null

            @SerializedName("RefMobile")
            @Expose
            private val refMobile: String? = null

            @SerializedName("PartyRefByErpIdName")
            @Expose
            private val partyRefByErpIdName: String? = null

            /**
             * Gson reads the element type from the field's generic signature and builds an
             * ArrayList of ObjImgLst. A missing key or JSON null leaves null, not an empty list.
             */
            @SerializedName("ObjImgLst")
            @Expose
            private val objImgLst: ArrayList<ObjImgLst>? = null

            @SerializedName("ObjBankLst")
            @Expose
            private val objBankLst: ArrayList<ObjBankLst>? = null

            /**
             * Expects a single JSON object here, not an array. If the JSON holds an array under
             * this key, Gson aborts the whole parse.
             */
            @SerializedName("ObjEmpDetails")
            @Expose
            private var objEmpDetails: ObjEmpDetails? = null

            @SerializedName("ObjAllocations")
            @Expose
            private val objAllocations: ArrayList<ObjAllocations>? = null

            /**
             * Uses the same element type as objAllocations but is read from the ObjPincodeAddress
             * key, so the two lists are filled independently.
             */
            @SerializedName("ObjPincodeAddress")
            @Expose
            private var objPincodeAddress: ArrayList<ObjAllocations>? = null


            @SerializedName("PartyAc")
            private var partyAcName: String? = null

            /**
             * Filled from the ObjAddressLst key.
             */
            @SerializedName("ObjAddressLst")
            @Expose
            private val objAllocationsAddress: ArrayList<ObjAllocationsAddress>? = null

            /**
             * Java serialization of this Response also writes this list and the others above. For
             * writeObject to succeed, ObjContactLst and every other element type must be
             * Serializable.
             */
            @SerializedName("ObjContactLst")
            @Expose
            private val objContactLst: ArrayList<ObjContactLst>? = null

        }
    }
}

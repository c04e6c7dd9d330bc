/*
 * Defines plain, logic-free holders for one response payload: an outer object carrying a status
 * message, a code and an optional nested Response. The nested Response holds a total amount, an
 * optional party record, an optional company-details object and two lists, one of company entries
 * and one of line entries. Every class implements java.io.Serializable so a whole response tree
 * can be passed through Java serialization. All values, amounts and dates included, are kept as
 * strings, so callers parse them before doing arithmetic or comparisons.
 */
package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Has no members of its own and only groups the nested classes; because Kotlin nested classes are
 * static, none of them holds a reference to an outer instance, so this non-serializable outer
 * class never enters a serialized graph.
 */
class ApiResponseModels {


    /**
     * All three properties are read-only, nullable and initialised to null with no constructor
     * parameter, so ordinary Kotlin code cannot set them and callers must null-check each before
     * use.
     */
    class AccountLedgerReponse : Serializable {
        val response: Response? = null
        val message: String? = null
        val code: String? = null
        /**
         * Only totalAmt comes through the constructor; the two lists default to empty ArrayLists
         * rather than null, so a freshly built instance can be iterated straight away, while the
         * other two properties start as null.
         */
        class Response(val totalAmt: String) : Serializable {
            val objPartylist: ObjPartylist? = null
            val allCompanyData: ArrayList<AllCompanyDatum> = arrayListOf()
            val companyDetails: CompanyDetails? = null
            val objLst: ArrayList<ObjLst> = arrayListOf()

            /**
             * As a data class, equals, hashCode, copy and toString compare and print all eight
             * string fields, so two entries with identical text count as equal even when they are
             * distinct objects.
             */
            data class AllCompanyDatum(
                val address: String,
                val companyName: String,
                val companySr: String,
                val emailId: String,
                val gstNo: String,
                val mobile: String,
                val website: String,
                val gstName: String

            ) : Serializable


            /**
             * A plain class rather than a data class, so two line entries compare equal only when
             * they are the same instance; naration and narration are two separate fields, and both
             * must be checked when reading the text.
             */
            class ObjLst(
                val accountGroupID: String,
                val accountGroupName: String,
                val aliasName: String,
                val balType: String,
                val balanceAmt: String,
                val billDate: String,
                val billType: String,
                val billingTBSr: String,
                val branchGroup: String,
                val branchName: String,
                val branchSr: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val cancelStatusName: String,
                val crDrType: String,
                val deliveredQty: String,
                val deliveredStatusName: String,
                val deliveryDate: String,
                val discountAmt: String,
                val erpName: String,
                val imgUrl: String,
                val invoiceNo: String,
                val invoiceSrNo: String,
                val itemCode: String,
                val itemName: String,
                val ledgerTBSr: String,
                val myPartyAcSr: String,
                val naration: String,
                val narration: String,
                val netAmt: String,
                val orderBillType: String,
                val orderID: String,
                val orderStatus: String,
                val orderStatusInt: String,
                val parentId: String,
                val partyAcHistoryTBSr: String,
                val partyAcTBSr: String,
                val partyName: String,
                val paymentDate: String,
                val posBillingID: String,
                val priceSetting: String,
                val promoAmt: String,
                val qty: String,
                val refNo: String,
                val refSr: String,
                val refType: String,
                val remarks: String,
                val roundOffAmt: String,
                val sr: String,
                val strBillType: String,
                val tagRemarks: String,
                val taxAmt: String,
                val tempID: String,
                val termAndCondition: String,
                val totalAmt: String,
                val transactionID: String,
                val uDt: String,
                val uIp: String,
                val unit: String,
            ) : Serializable

            /**
             * Every property is private, so no field of this record can be read from outside the
             * class, although the generated equals, hashCode and toString still use all of them.
             */
            data class ObjPartylist(
                private val allocationSr: String,
                private val appID: String,
                private val appName: String,
                private val areaCode: String,
                private val billToAcAddress: String,
                private val billToAddress: String,
                private val billToAddress2: String,
                private val billToAliasName: String,
                private val billToAreaCode: String,
                private val billToCity: String,
                private val billToCitySr: String,
                private val billToCountry: String,
                private val billToCountrySr: String,
                private val billToERPName: String,
                private val billToEmail: String,
                private val billToLandmark: String,
                private val billToLocation: String,
                private val billToMobile: String,
                private val billToName: String,
                private val billToPinCode: String,
                private val billToSr: String,
                private val billToState: String,
                private val billToStateSr: String,
                private val cBy: String,
                private val cByName: String,
                private val cIp: String,
                private val erpName: String,
                private val gstNo: String,
                private val panNo: String,
                private val partyAcAddress: String,
                private val partyAcAliasName: String,
                private val partyAcName: String,
                private val partyAcSr: String,
                private val partyAddress: String,
                private val partyAddress2: String,
                private val partyCity: String,
                private val partyCitySr: String,
                private val partyCountry: String,
                private val partyCountrySr: String,
                private val partyEmail: String,
                private val partyLandmark: String,
                private val partyLocation: String,
                private val partyMobile: String,
                private val partyPinCode: String,
                private val partyState: String,
                private val partyStateSr: String,
                private val pincodeAllocationAreaTBSr: String,
                private val rcptType: String,
                private val type: String,
                private val underAccountGroup: String,
                private val userID: String

            ) : Serializable

        }
    }
}

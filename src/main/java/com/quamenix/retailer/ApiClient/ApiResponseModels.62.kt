package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * The nested classes are not inner, so they hold no reference to this outer class, which therefore
 * does not need to be Serializable.
 */
class ApiResponseModels {

    class DeliveryScheduleResponse : Serializable {
        /**
         * ArrayList is declared rather than List so the declared field type is itself
         * Serializable; every element type must stay Serializable too, or Java serialization
         * throws NotSerializableException.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>
        ) : Serializable {

            /**
             * Data-class equals and hashCode cover every constructor property, vars included, so
             * changing one of them (for example a nested objLst) after the object is placed in a
             * HashSet or used as a HashMap key breaks lookups.
             */
            data class ObjLst(
                var mobile: String,
                var isRingTheBellOff: String,
                var mobileCountry: String,
                var emailID: String,
                val payMode: String,
                var accountType: String,
                var addressLin1: String,
                var addressLin2: String,
                var aliasName: String,
                var aliasNameInBank: String,
                var bankAccountNo: String,
                var bankName: String,
                var bankSr: String,
                var branchName: String,
                var buildingno: String,
                var businessNameInBank: String,
                var cityName: String,
                var citySr: String,
                var contactDOA: String,
                var contactDOB: String,
                var contactDesignation: String,
                var contactEmail: String,
                var contactMobile: String,
                var contactMobileCode: String,
                var contactName: String,
                var contactSr: String,
                var countryName: String,
                var countrySr: String,
                var customerType: String,
                var erpName: String,
                var groupTBSr: String,
                var groupType: String,
                var gst: String,
                var ifscCode: String,
                var latitude: String,
                var longitude: String,
                var objLst: ArrayList<ObjLst1>,
                var orderCount: String,
                var bilingtbSr: String,
                var pan: String,
                var parentID: String,
                var partyAcTBSr: String,
                var partyAliasName: String,
                var partyBLock: String,
                var partyBLockSr: String,
                var partyName: String,
                var partySociety: String,
                var partySocietySr: String,
                var pincode: String,
                var rowNumber: String,
                var sr: String,
                var stateName: String,
                var stateSr: String,
                var strCustomerType: String,
                var subscribeItemCount: String,
                var userID: String,
                var partyAddressStr: String,
            ) : Serializable {

                data class ObjLst1(
                    val billingDayEndIDTBSr: String = "",
                    val billAmount: String = "",
                    val billingTBSr: String = "",
                    var deliveryDate: String = "",
                    val isDayEnded: String = "",
                    val groupName: String = "",
                    val invoiceNo: String = "",
                    val itemCode: String = "",
                    val itemName: String = "",
                    var deliveredQty: String = "",
                    var bounceQty: String = "",
                    val billingProductTBSr: String = "",
                    val itemTbSr: String = "",
                    val mrp: String = "",
                    val netAmt: String = "",
                    var type: String = "",
                    var remarks: String = "",
                    var reason: String = "",
                    val netRate: String = "",
                    val orderStatus: String = "",
                    val partyAcTBSr: String = "",
                    var qty: String = "",
                    var edtQty: String = "0",
                    var edtFQty: String = "0",
                    val salePrice: String = "",
                    val skuNo: String = "",
                    val strOrderStatus: String = "",
                    val ttTaxAmt: String = "",
                    val ttTaxPer: String = "",
                    var unit: String = "",
                    val payMode: String = "0",
                    var strTrackingID: String = "0",
                    var status: String = "",
                    var cancelReasonSr: String = "",
                ) : Serializable
            }
        }
    }
}

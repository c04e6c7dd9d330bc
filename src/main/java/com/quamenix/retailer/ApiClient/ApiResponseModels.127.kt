package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Each nested type implements Serializable so a Response can go through Java serialization
     * whole; any field type that isn't serializable would make that throw.
     */
    class ManualRechargeListResponse : Serializable {

        data class Response (
            val ObjLst: List<ObjLst>,

        ):Serializable {

            /**
             * Amounts are strings, so callers must parse them before doing arithmetic; nothing
             * here checks their format or that the totals add up.
             */
            data class ObjLst (
                val billSr: String,
                val billType: String,
                val netAmt: String,
                val roundOffAmt: String,
                val taxAmt: String,
                val totalAmt: String,
            ):Serializable {

                /**
                 * partyLocation is typed Any, so serializing an instance only works when the value
                 * it holds at runtime is itself serializable.
                 */
                data class ObjBillingParty (
                    val addLine1: String,
                    val addLine2: String,
                    val amt: String,
                    val areaCode: String,
                    val billSr: String,
                    val billType: String,
                    val contactName: String,
                    val discountAmt: String,
                    val gstNo: String,
                    val narration: String,
                    val netAmt: String,
                    val panNo: String,
                    val particularType: String,
                    val partyAcAddress: String,
                    val partyAcSr: String,
                    val partyAliasID: String,
                    val partyAliasName: String,
                    val partyCity: String,
                    val partyCountry: String,
                    val partyDivName: String,
                    val partyEmailID: String,
                    val partyGroupName: String,
                    val partyGroupSr: String,
                    val partyGroupType: String,
                    val partyLandmark: String,
                    val partyLocation: Any,
                    val partyMobile: String,
                    val partyName: String,
                    val partyPincode: String,
                    val partyState: String,
                    val promoAmt: String,
                    val refSR: String,
                    val refType: String,
                    val roundOffAmt: String,
                    val taxAmt: String,
                    val tinNo: String,
                    val totalAmt: String
                ):Serializable
            }
        }
    }

}

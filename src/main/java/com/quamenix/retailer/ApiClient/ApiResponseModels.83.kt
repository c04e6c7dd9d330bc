package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    class OrderDetailsResponse : Serializable {
        class Response(private val billSr: String) :
            Serializable {
            /**
             * ObjShipTo is a nested class, not an inner one, so it holds no reference to Response
             * and carries its own billSr.
             */
            data class ObjShipTo(val billSr: String, val customerCountryCode: String, val customerEmailID: String, val customerMobile: String, val customerName: String, val customerTBSr: String, val gstNo: String, val partyAcSr: String, val partyAddress: String, val partyAliasName: String, val partyCity: String, val partyCountry: String, val partyEmailID: String, val partyLocation: String, val partyMobile: String, val partyName: String, val partyPincode: String, val partyState: String, val sr: String) :
                Serializable
        }
    }

    /**
     * Java serialization of this object throws NotSerializableException unless the runtime value
     * in errorCode is itself Serializable, because the declared type Any does not require it.
     */
    data class OpenComplaintsListResponse(val errorCode: Any, val errors: String, val hasErrors: Boolean, val response: Response) :
        Serializable {
        /**
         * objLst is declared as ArrayList rather than List because ArrayList is Serializable,
         * which keeps the whole response serializable.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>, val total: String,
            val twentyFourHoursCount: String, val fourtyTwoHoursCount: String, val seventyTwoHoursCount: String, val seventyTwoHoursPluseCount: String
        ) : Serializable {
            /**
             * Serializing an ObjLst succeeds only if every ObjComplaintProduct element in
             * objComplaintProduct is Serializable too.
             */
            class ObjLst(
                private val complaintDate: String,
                private val complaintTBSr: String,
                private val emailID: String,
                private val erpName: String,
                private val groupName: String,
                private val groupTBSr: String,
                private val maxTatHours: String,
                private val mobile: String,
                private val mobileCountry: String,
                private val objComplaintProduct: ArrayList<ObjComplaintProduct>,
                private val partyAcName: String,
                private val partyAcTBSr: String,
                private val partyAddress: String,
                private val partyCity: String,
                private val partyLocation: String,
                private val status: String,
                private val strStatus: String,
                private val toERPName: String,
                private val toPartyAcName: String,
                private val toPartyAcTBSr: String
            ) : Serializable
        }
    }

}

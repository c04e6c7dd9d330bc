package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {



    class OpenComplaintsListResponse : Serializable {

        /**
         * These are nested, not inner, classes, so an instance holds no reference to its enclosing
         * classes and serializes on its own.
         */
        class Response : Serializable {
            /**
             * Java serialization of this class throws NotSerializableException unless every field
             * type is serializable, including ObjComplaintProduct elements.
             */
            data class ObjLst(
                val complaintDate: String,
                val complaintTBSr: String,
                val emailID: String,
                val erpName: String,
                val groupName: String,
                val groupTBSr: String,
                val maxTatHours: String,
                val mobile: String,
                val mobileCountry: String,
                val objComplaintProduct: ArrayList<ObjComplaintProduct>,
                val partyAcName: String,
                val partyAcTBSr: String,
                val partyAddress: String,
                val partyCity: String,
                val partyLocation: String,
                val status: String,
                val strStatus: String,
                val toERPName: String,
                val toPartyAcName: String,
                val toPartyAcTBSr: String
            ) : Serializable
        }

    }


}

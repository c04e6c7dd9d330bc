package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    // Response model for PAN and Aadhaar card records, with their lists of card entries.
    data class PanAadharCardResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * The lists are typed as java.util.ArrayList, which implements Serializable, so the whole
         * response can be serialized; each element class implements Serializable too.
         */
        data class Response(
            var objAdharLst: ArrayList<ObjAdharLst>, val objPanLst: ArrayList<ObjPanLst>
        ) : Serializable {
            /**
             * Every parameter has a default, so the JVM also gets a no-argument constructor, and
             * fields not passed start as empty strings rather than null.
             */
            data class ObjAdharLst(
                var cBy: String = "",
                var _id: String = "",
                var erpID: String = "",
                var adharNo: String = "",
                var adharBackPicUrl: String = "",
                var adharFrontPicUrl: String = "",
                var status: String = ""
            ) : Serializable

            /**
             * Same default rule as ObjAdharLst.
             */
            data class ObjPanLst(
                var cBy: String = "",
                var _id: String = "",
                var erpID: String = "",
                var panNo: String = "",
                var panPicUrl: String = "",
                var status: String = ""
            ) : Serializable
        }
    }
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class CrmFormDetailsResponseNew : Serializable {

        /**
         * Declares Serializable itself, since the enclosing class's marker does not extend to
         * nested classes; ObjGrp elements must be Serializable too.
         */
        data class Response(
            var cDt: String,
            val objGrp: ArrayList<ObjGrp>,
            var parentID: String,
            var rowNumber: String,
            var sr: String,
            var title: String,
            var respEnteredBy:String,
            var respEnteredByName:String,
            var respEnteredDtTm : String,
            var respEnteredByAlias : String,
            var partyACTBSr : String,
            var partyACName : String,
            var userID : String,
            var questCount : String,
            var formType : String,
            var formTypeStr : String
        ):Serializable
    }
}

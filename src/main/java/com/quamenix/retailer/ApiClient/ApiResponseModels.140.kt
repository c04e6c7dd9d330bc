package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

class ApiResponseModels {

    /**
     * Serializing this object also serializes the nested Response, so every nested type must stay
     * Serializable.
     */
    data class GroupNamesResponse(
        val Response: Response,

    ): Serializable {
    /**
     * Declared inside GroupNamesResponse. objLst uses java.util.ArrayList, which is Serializable
     * where List is not; ObjLst must also be Serializable.
     */
    data class Response(
        val accessRight: String,
        val assignUserID: String,
        val groupTypeStr: String,
        val index: String,
        val isOnlyAssignGroup: String,
        val isSalesArea: String,
        val objLst: ArrayList<ObjLst>,
        val parentID: String,
        val parentSr: String,
        val pgSize: String,
        val searchMob: String,
        val searchTxt: String,
        val showWithChilOn: String,
        val topParentSr: String,
        val totalClosing: String,
        val totalOpening: String,
        val totalRecords: String,
        val totalnQty: String,
        val type: String,
        val userID: String
    ): Serializable


}
}

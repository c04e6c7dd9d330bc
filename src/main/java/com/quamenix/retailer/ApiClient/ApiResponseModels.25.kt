package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {


    /**
     * Without a declared serialVersionUID, changing these fields invalidates previously serialized
     * instances.
     */
    data class ObjAreaPlannerForLocation(


        var allocationName: String,
        var allocationCode: String,
        var allocationLevel: String,
        var fieldType: String,
        val sr: String,
        val allocationAreaTBSr: String,
        val allocationVal: String,
        val erpId: String = "",
        val allocLevelType: String = "",
        val addressType: String = ""
    ) : Serializable


}

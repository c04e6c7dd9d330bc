package com.quamenix.retailer.ApiClient

import java.io.Serializable
import java.util.ArrayList

/**
 * Groups the response shapes so each one is referenced as ApiResponseModels.X.
 */
object ApiResponseModels {

    /**
     * Unlike AssignEmployeeResponse, neither this class nor its nested types are Serializable.
     */
    data class AssignedSalesPartnerResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) {
        data class Response(
            val objLst: ArrayList<ObjLst>
        ) {
            /**
             * isChecked is in the primary constructor, so it counts in equals, hashCode and copy.
             * Toggling it makes two otherwise identical rows unequal.
             */
            data class ObjLst(
                val affPartnerSr: String,
                val affiliationSr: String,
                val associatedName: String,
                val associatedSr: String,
                val byDefault: String,
                val cBy: String,
                val cDt: String,
                val categoryTBSr: String,
                val itemDisplayName: String,
                val itemTBSr: String,
                val orderBy: String,
                val parentAssociatedSr: String,
                val tBSr: String,
                val uBy: String,
                val uDt: String,
                var isChecked: Boolean = false
            )
        }
    }

    /**
     * Java serialization writes the whole object graph, so Response and ObjLst must stay
     * Serializable too, or writing throws NotSerializableException.
     */
    data class AssignEmployeeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        data class Response(
            val objLst: ArrayList<ObjLst>
        ) : Serializable {

            /**
             * divisionName, divisionTBSr and isChecked are mutable but still in the constructor,
             * so changing them changes equals and hashCode.
             */
            data class ObjLst(
                val branchID: String,
                val cBy: String,
                val cDt: String,
                val departmentSr: String,
                val designationSr: String,
                val designation: String,
                val empName: String,
                val erpID: String,
                val groupTBSr: String,
                val leadStatus: String,
                val mobile: String,
                val mobileCountryCode: String,
                val parentID: String,
                val subDepartmentSr: String,
                val uBy: String,
                val uDt: String,
                val userID: String,
                val virtualOfficeSr: String,
                val visitLastSyncDtTm: String,
                var divisionName: String = "",
                var divisionTBSr: String = "",
                var isChecked: Boolean = false,
            ) : Serializable
        }
    }

}

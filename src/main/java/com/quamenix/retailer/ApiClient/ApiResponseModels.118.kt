package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    class LeadDetailsContactResponse : Serializable {

        /**
         * Nested classes here are not inner, so serializing a Response writes only its five
         * properties and needs nothing from the enclosing classes.
         */
        class Response(
            var sr: String, val designationSr: String, val isSalesPlanner: String,
            val isServicePlanner: String, var isDeliveryPlanner: String) : Serializable {

            data class ObjEmpDetails(val departmentName: String, val departmentSr: String, val designationName: String, val designationSr: String, val empID: String, val isDeliveryPlanner: String,
                               val isNotWorking: String, val isSalesPlanner: String, val isServicePlanner: String, val myCompanyGroupType: String, val myCompanyName: String,
                               val myCompanySr: String, val password: String, val roleID: String,
                               val subDepartmentName: String, val subDepartmentSr: String): Serializable

            /**
             * Every property is var and part of equals/hashCode, so changing one after insertion
             * into a HashSet or HashMap key leaves it unfindable.
             */
            data class ObjBankLst(
                var accountName: String, var sr: String, var accountNumber: String, var accountType: String,
                var bankName: String, var branchName: String,var ifscCode: String, var nickName: String,
                var swiftCode: String, var businessNameInBank: String, var branchAddress: String): Serializable
        }
    }

}

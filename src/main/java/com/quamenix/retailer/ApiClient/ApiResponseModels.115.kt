package com.quamenix.retailer.ApiClient

import java.io.Serializable

object ApiResponseModels {
    class LeadDetailsContactResponse : Serializable {
        /**
         * Adding, removing or retyping a field changes the computed serialVersionUID, since none
         * is declared, so instances serialized earlier will fail to deserialize.
         */
        class Response(
            var aliasName: String,
            val allocationSr: String,
            var sr: String,
        ) : Serializable {

            /**
             * A nested class, not inner, so it holds no reference to a Response and can be
             * serialized on its own. Every field belongs to equals and hashCode.
             */
            data class ObjPincodeAddress(
                val sr: String,
                val addressType: String,
                val allocationCode: String,
                val allocationLevel: String,
                val allocationName: String,
                val allocationSr: String,
                val allocLevelType: String,
                val areaName: String,
                val areaSr: String,
                val fieldType: String,
                val partyACTBSr: String
            ) : Serializable


            /**
             * Serializing this fails with NotSerializableException unless ObjAllocation and the
             * runtime list in objAllocations are Serializable too.
             */
            data class ObjAreaPlanner(
                val aliasName: String,
                val allocationAliasName: String,
                val allocationCode: String,
                val allocationName: String,
                val allocationSr: String,
                val areaCode: String,
                val areaName: String,
                val objAllocations: List<ObjAllocation>,
                val pAlias1: String,
                val pAlias2: String,
                val pAlias3: String,
                val pAlias4: String,
                val pAllocAlias1: String,
                val pAllocAlias2: String,
                val pAllocAlias3: String,
                val pAllocAlias4: String,
                val pAllocCode1: String,
                val pAllocCode2: String,
                val pAllocCode3: String,
                val pAllocCode4: String,
                val pAllocName1: String,
                val pAllocName2: String,
                val pAllocName3: String,
                val pAllocName4: String,
                val pAllocSr1: String,
                val pAllocSr2: String,
                val pAllocSr3: String,
                val pAllocSr4: String,
                val pCode1: String,
                val pCode3: String,
                val pCode4: String,
                val pName1: String,
                val pName2: String,
                val pName3: String,
                val pName4: String,
                val pSr1: String,
                val pSr2: String,
                val pSr3: String,
                val pSr4: String,
                val pTopCode: String,
                val pTopName: String,
                val pTopSr: String,
                val sr: String,
            ) : Serializable
        }
    }

}

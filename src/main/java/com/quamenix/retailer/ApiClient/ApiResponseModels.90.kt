package com.quamenix.retailer.ApiClient

import java.io.Serializable

data class ApiResponseModels(

    val message: String,
)
{
    /**
     * Declared nested, not inner, so it holds no reference to ApiResponseModels, which is not
     * Serializable, and can be serialized on its own.
     */
    data class UserPortalCountResponse(
        val hasErrors: Boolean,
        val objLst: UserPortalCountObjLstClass
    ): Serializable{
        /**
         * Must stay Serializable too; otherwise Java serialization of the outer response throws
         * NotSerializableException.
         */
        data class UserPortalCountObjLstClass(
            val closingPendingCount: String,
            val openingPendingCount: String,
            val statusType: String,
            val unitName: String,
            val userSr: String,
        ): Serializable
    }

    data class BannerItemsListResponse(
        val hasErrors: Boolean,
        val response: Response,
    ): Serializable {
        /**
         * Paging values such as index, pgSize and totalRecords are Strings and must be parsed
         * before any arithmetic.
         */
        data class Response(
            val index: String,
            val isDownload: Boolean,
            val itemSr: String,
            val objLst: java.util.ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ): Serializable {
            data class ObjLst(
                val bannerName: String,
                val bannerSr: String,
                val bannerType: String,
                val groupAliasName: String,
                val groupName: String,
                val groupSr: String,
                val imgUrl: String,
                val isActive: Boolean,
                val isChecked: Boolean,
                val itemCode: String,
                val itemName: String,
                val itemSr: String,
                val orderBy: String,
                val parentID: String,
                val remarks: String,
                val rowNumber: String,
                val sr: String,
                val thmbnailUrl: String,
                val userID: String
            ): Serializable
        }
    }

}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

// Holds the API response data holder classes.
object ApiResponseModels {

    data class ImageDoc(var imgUrl: String, var type: String)

    data class CustomModel(
        var mItemName: String, var itemId: String, var isChecked: Boolean
    )

    data class CustomModelThree(var id: String, var qty: String, var date: String) : Serializable

    /**
     * Quantities are held as strings, so parse them before doing arithmetic.
     */
    data class DemandCustomResponse(
        var itemName: String,
        var itemTbSr: String,
        var unit: String,
        var demandQty: String,
        var extraQty: String,
        var reqQty: String,
        var packName: String
    ) : Serializable

    /**
     * Only reasonSr has a default, "0", so callers may omit it; every other field must be passed.
     */
    data class CustomModelSix(
        var id: String,
        var qty: String,
        var date: String,
        var type: String,
        var remarks: String,
        var reason: String,
        var reasonSr: String = "0"
    ) : Serializable
}

package com.quamenix.retailer.ApiClient

import java.io.Serializable

class ApiResponseModels {

    /**
     * Response is typed Any, so serializing this model throws at runtime unless the object it
     * holds is itself Serializable.
     */
    class CommonResponseModel(
        var response: Any,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        val voipCallNo: String
        ,  var  value:ValueResponse): Serializable



  data class ModelCancelOrderItem(
        var trackingID: String,
        var itemTbSr: String,
        var Qty: String,
        var bouncedQty: String,
        var deliveredQty: String,
        var cancelReason: String,
        var cancelReasonSr: String,
        var billSr: String,
        var status: String
    ) : Serializable


    /**
     * Unlike the other models here, this class is not Serializable.
     */
    data class CustomModelSocietyBlock(
        var sr: String,
        var allocationTBSr: String,
        var isActive: String,
        var areaName: String,
        var underAreaErpID: String,
        var latitude: String,
        var longtitude: String,
        var accuracy: String
    )

    data class KycUpdate(var imgUrl: String, var type: String)

}

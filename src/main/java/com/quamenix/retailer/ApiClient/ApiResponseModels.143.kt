package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Holds the response models as nested classes. Kotlin nested classes keep no outer reference, so
 * the nested model can be serialized although this holder is not Serializable.
 */
class ApiResponseModels {
    // Serializable model holding the stock fields of a packaging material item being unloaded.
    data class UnloadingPackagingMatrialModel(
        var itemCode: String,
        var itemGroupName: String,
        var mrp: String,
        var openingQty: String,
        var qty: String,
        var salePrice: String,
        var itemTbSr: String,
        var netAmt: String,
        var billAmount: String,
        var netRate: String,
        var packSize: String,
        var productId: String,
        var shortNarration: String,
        var skuNo: String,
        var unit: String,
        var itemUnit: String,
        var uom: String,
        var uomQty: String,
        var itemName: String,
        var groupTBSr: String,
        var hsnsac: String,
        var ttTaxAmt: String,
        var ttTaxPer: String,
        var inQty: Int,
        var closingBalance: Int,
        ):Serializable
}

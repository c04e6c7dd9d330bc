package com.quamenix.retailer.ApiClient

class ApiResponseModels {


    /**
     * Quantities and prices are strings except totalprice, so arithmetic needs parsing first. The
     * var fields count in equals and hashCode, so changing one breaks hash-based lookups.
     */
    data class AddToCart(
        val type: String,
        val ProductId: String,
        val Quantity: String,
        val price: String,
        val totalprice: Double,
        val Discount: String,
        val startdate:String,
        val deliveriesCount: String,
        val repeatDay: String,
        val Imgurl:String, val ProductName:String,val isSubscription: String,
        val unit:String,val skuNo: String,val itemTbSr: String,val deliveryDate: String,
        val mrp: String,val sizeName:String, val packName: String,
        val packSize: String, var packQty: String, var demandQty:String,
        var systemQty:String,val resalePrice: String,val orderMinQty: String,var minDeliveryDays:String,val saleVol: String
    ) {
        // Kept outside the constructor, so it takes no part in equals, hashCode, toString or copy
        var id: Int = 0
    }
}

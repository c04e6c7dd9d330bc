/*
 * Holds a GST add request as five non-null strings; data-class equality compares all five.
 */
package com.quamenix.retailer.ApiClient.RequestClasses

data class AddGstRequest(
    val userID: String,
    val mobileID: String,
    val gstNo: String,
    val status: String,
    val erpID: String
)

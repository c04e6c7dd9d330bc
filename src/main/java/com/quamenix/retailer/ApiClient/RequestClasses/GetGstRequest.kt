/*
 * Holds a GST lookup request; index and pgSize are strings, not numbers.
 */
package com.quamenix.retailer.ApiClient.RequestClasses

data class GetGstRequest(
    val userID: String,
    val partyAcTBSr: String,
    val index: String,
    val pgSize: String
)

/*
 * Callback pair that reports an SMS outcome as a success or error message.
 */
package com.quamenix.retailer.Utils

interface SMSListener {
    fun onSuccess(message: String?)
    fun onError(message: String?)
}

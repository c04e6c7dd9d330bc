// Stand-in for the Paytm PG SDK's PaytmPaymentTransactionCallback (com.paytm.pgsdk), which no registry
// here serves: how a payment's outcome reaches the app.
package com.paytm.pgsdk

import android.os.Bundle

interface PaytmPaymentTransactionCallback {
    fun someUIErrorOccurred(inErrorMessage: String)
    fun networkNotAvailable()
    fun clientAuthenticationFailed(inErrorMessage: String)
    fun onErrorLoadingWebPage(iniErrorCode: Int, inErrorMessage: String, inFailingUrl: String)
    fun onBackPressedCancelTransaction()
    fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle)
    fun onTransactionResponse(inResponse: Bundle)
}

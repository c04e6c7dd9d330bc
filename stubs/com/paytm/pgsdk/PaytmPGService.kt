// Stand-in for the Paytm PG SDK's PaytmPGService (com.paytm.pgsdk), which no registry here serves. It
// is a billing service, so it is not rebuilt: no payment page opens and nothing is sent anywhere. Each
// started transaction is answered, on the main thread after the call returns, through
// onTransactionResponse with STATUS "TXN_FAILURE": unpaid, always. Only test code may set
// answerPaidForTests, to have the answer be STATUS "TXN_SUCCESS"; no app code sets it.
package com.paytm.pgsdk

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaytmPGService private constructor() {
    private var order: PaytmOrder? = null

    fun initialize(order: PaytmOrder, certificate: Any?) {
        this.order = order
    }

    fun startPaymentTransaction(
        context: Context,
        hideHeader: Boolean,
        sendAllResponseParams: Boolean,
        callback: PaytmPaymentTransactionCallback
    ) {
        val params = checkNotNull(order) { "initialize must be called before startPaymentTransaction" }.requestParamMap
        val paid = answerPaidForTests
        val response = Bundle().apply {
            putString("ORDERID", params["ORDER_ID"])
            putString("MID", params["MID"])
            putString("TXNAMOUNT", params["TXN_AMOUNT"])
            putString("TXNID", "TXN" + System.currentTimeMillis())
            putString("BANKTXNID", "")
            putString("STATUS", if (paid) "TXN_SUCCESS" else "TXN_FAILURE")
            putString("RESPMSG", if (paid) "Txn Success" else "Payments are not available in this build")
            putString("TXNDATE", SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(Date()))
        }
        Handler(Looper.getMainLooper()).post { callback.onTransactionResponse(response) }
    }

    companion object {
        @JvmStatic
        var answerPaidForTests = false

        fun getProductionService() = PaytmPGService()
    }
}

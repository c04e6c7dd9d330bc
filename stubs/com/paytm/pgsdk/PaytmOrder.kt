// Stand-in for the Paytm PG SDK's PaytmOrder (com.paytm.pgsdk), which no registry here serves: the
// parameters of one payment order (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH ...).
package com.paytm.pgsdk

class PaytmOrder(val requestParamMap: Map<String?, String?>)

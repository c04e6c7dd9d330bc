/*
 * Receives SMS Retriever broadcasts and passes either the extracted one-time code or a timeout
 * message to one listener kept in the companion object. initSMSListener has to be called before a
 * broadcast arrives, or the safe calls drop the result. Because the listener is static, each call
 * replaces the previous one, and passing null detaches it.
 */
package com.quamenix.retailer.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.SMSListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySMSBroadcastReceiver: BroadcastReceiver() {

    companion object {
        private var smsListener: SMSListener? = null

        // initialize variable
        fun initSMSListener(smsListener: SMSListener?) {
            Companion.smsListener = smsListener
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extra = intent.extras
            // Both the extras and the status are force-unwrapped, so an intent with this action
            // but without them throws; status codes other than TIMEOUT and SUCCESS are ignored.
            val status = extra!![SmsRetriever.EXTRA_STATUS] as Status?
            when (status!!.statusCode) {
                CommonStatusCodes.TIMEOUT-> {
                    smsListener?.onError("Failed to extract from Broadcast Receiver")
                }
                CommonStatusCodes.SUCCESS-> {
                    // Get SMS message contents
                    val otpMessage = extra[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    AppLog.printLog("OtpMessage",otpMessage)
                    // The fixed prefix is removed and the first line becomes the code, e.g. "<#>
                    // Your OTP for SignIn is: 4821\nabc" yields "4821".
                    val removeNumberSign = otpMessage.replace("<#> Your OTP for SignIn is: ","")
                    val lines =  removeNumberSign.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()

                    var otpRequired = lines[0]
                    smsListener?.onSuccess(otpRequired)
                }
            }
        }
    }
}

/*
 * A background worker that posts a device's FCM token for a party. Each start intent must carry
 * the extras authToken, partyAcTBSr and fcmToken. onHandleIntent copies them into the fields and
 * calls sendFcmToken, which builds the JSON body and starts the request on the io scheduler. The
 * response and any error are only logged.
 */
package com.quamenix.retailer.FcmServices

import android.app.IntentService
import android.content.Intent

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.Utils.AppLog
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Registers this device's FCM token for the party, so the server can send it notifications.
 */
class SaveFcmTokenService : IntentService(SaveFcmTokenService::class.java.name) {

    /**
     * These fields hold the values of the last handled intent and are overwritten by each new one.
     */
    var authToken = ""
    var partyAcTBSr = ""
    var fcmToken = ""

    override fun onHandleIntent(intent: Intent?) {
        // The !! throws if the service is started with a null intent. An intent with no extras
        // does nothing.
        val extras = intent!!.extras
        if (extras != null) {
            try {
                // A missing extra makes getString return null, and the !! throws; the catch logs
                // the exception and no request is sent.
                authToken = extras.getString("authToken")!!
                partyAcTBSr = extras.getString("partyAcTBSr")!!
                fcmToken = extras.getString("fcmToken")!!
                sendFcmToken(authToken, partyAcTBSr, fcmToken)
            } catch (e: Exception) {
                AppLog.printLog("Exception", e.message.toString())
            }
        }
    }

    /**
     * This can also be called directly with the three values, bypassing the extras.
     */
    fun sendFcmToken(authToken: String, partyAcTBSr: String, fcmToken: String) {
        val map = HashMap<String, String>()
        // Both userID and erpID are set to partyAcTBSr.
        map["userID"] = partyAcTBSr
        map["erpID"] = partyAcTBSr
        map["fcmToken"] = fcmToken

        AppLog.printLog("RequestMap", Gson().toJson(map))
        // subscribe returns at once, so onHandleIntent can finish while the request is still
        // running on the io scheduler.
        ApiClient.createService(ApiInterface::class.java)
                .getSendFcmTokenApi(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable -> AppLog.printLog("ResponseError", throwable.message.toString()) }
                .subscribe(
                        { t -> AppLog.printLog("ResponseApi", Gson().toJson(t)) },
                        { AppLog.printLog("ThrowableError", it.toString()) })
    }
}

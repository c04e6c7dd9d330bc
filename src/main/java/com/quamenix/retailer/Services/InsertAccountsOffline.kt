/*
 * Fetches accounts for offline use in one blocking call on the IntentService worker thread,
 * sending the group type and the last stored sync date from AppPreference. The rows are written to
 * AsSqlLite in bulk, and the returned sync date is saved for the next run.
 */
package com.quamenix.retailer.Services

import android.app.IntentService
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog

/**
 * Downloads the caller's accounts for offline use into AsSqlLite's account table, then answers
 * with the local broadcast "ActionOffLineAccounts" (Status "1" when stored, "0" otherwise).
 */
class InsertAccountsOffline : IntentService(InsertAccountsOffline::class.java.name) {

    override fun onHandleIntent(intent: Intent?) {
        var status = "0"
        try {
            val authToken = intent!!.getStringExtra("authToken")!!
            val map = HashMap<String, String>()
            map["index"] = "1"
            // A single request for one page of up to 10000 rows starting at index 1; no further
            // pages are asked for.
            map["pgSize"] = "10000"
            map["searchTxt"] = ""
            map["groupType"] = AppPreference.getGroupTypeName(this)
            map["lastSyncDate"] = AppPreference.getAccountsSyncDate(this)
            val response = ApiClient.createService(ApiInterface::class.java)
                .getAccountsOffline(authToken, ApiUrls.getJSONRequestBody(map)).blockingFirst()
            if (!response.hasErrors) {
                val mList = response.response.objLst
                if (mList != null && mList.size > 0) AsSqlLite(this).insertBulkAccounts(mList)
                // The date is saved only after an error-free response that carries one, so a
                // failed run starts again from the previous date.
                if (!response.response.lastSyncDate.isNullOrEmpty())
                    AppPreference.setAccountsSyncDate(this, response.response.lastSyncDate)
                // Set even when the list is empty.
                status = "1"
            }
        } catch (e: Exception) {
            AppLog.printLog("InsertAccountsOffline", e.message.toString())
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ActionOffLineAccounts").putExtra("Status", status))
    }
}

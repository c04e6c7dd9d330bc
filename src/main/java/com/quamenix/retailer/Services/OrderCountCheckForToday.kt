/*
 * Checks whether the party already has an order dated today and stores the answer in the
 * PlaceOrderForToday preference. onHandleIntent reads the extras and starts the request through
 * getLeadAndMyOrders. It then blocks the worker thread on the CountDownLatch that
 * getLeadAndMyOrders stores in pending, keeping the service alive until the response or error
 * arrives. The response is handled on the main thread, so this wait does not block it, and
 * onDestroy disposes any call still running.
 */
package com.quamenix.retailer.Services

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.quamenix.retailer.ApiClient.ApiClient
import com.quamenix.retailer.ApiClient.ApiInterface
import com.quamenix.retailer.ApiClient.ApiUrls
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch

class OrderCountCheckForToday : IntentService(OrderCountCheckForToday::class.java.name) {

    var authToken = ""
    var partyAcTBSr = ""
    private var disposable: Disposable? = null
    /**
     * Assigned before the subscription starts and counted down in doFinally, so the await in
     * onHandleIntent returns after success, error or dispose.
     */
    private var pending: CountDownLatch? = null

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        val extras = intent!!.extras
        if (extras != null) {
            try {
                // A missing extra makes !! throw before any request, and the empty catch ends the
                // intent with the preference unchanged.
                authToken = extras.getString("authToken")!!
                partyAcTBSr = extras.getString("partyAcTBSr")!!
                getLeadAndMyOrders(this, authToken, partyAcTBSr)
                pending?.await()

            } catch (e: Exception) {

            }

        }

    }

    fun getLeadAndMyOrders(context: Context, authToken: String, partyAcTBSr: String) {
        val map = HashMap<String, String?>()
        // One row is enough, because the response is only checked for being non-empty.
        map.put("pgSize", "1")
        map.put("userID", partyAcTBSr)
        map.put("erpID", partyAcTBSr)
        map.put("billType", "3")
        // fromDate and toDate are both the current date, so the search covers today only.
        map.put("fromDate", Utils.getCurrentDate("dd-MMM-yyyy"))
        map.put("toDate", Utils.getCurrentDate("dd-MMM-yyyy"))
        map.put("index", "0")
        map.put("accessRight", "3")
        map.put("billTo", partyAcTBSr)
        map.put("type", "1")

        AppLog.printLog("RequestMap", Gson().toJson(map))
        val done = CountDownLatch(1)
        pending = done
        disposable = ApiClient.createService(ApiInterface::class.java)
                .getLeadAndMyOrders(authToken, ApiUrls.getJSONRequestBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable -> AppLog.printLog("ResponseError", throwable.message.toString()) }
                .doFinally { done.countDown() }
                .subscribe(
                        { t ->
                            try {
                                AppLog.printLog("ResponseApi", Gson().toJson(t))
                                // On a server error the preference keeps its previous value.
                                if (!t.hasErrors) {
                                    if (t.response.objLst != null && t.response.objLst.size > 0) {
                                        AppPreference.setPlaceOrderForToday(context, true)
                                    } else {
                                        AppPreference.setPlaceOrderForToday(context, false)
                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                                println(Unit)
                            }
                        }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })

    }
}

package com.quamenix.retailer

import android.app.Application
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.stubserver.ApiStandInServer
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.str
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The API stand-in for the tests (one per test JVM, the app pointed at it through retailer.api.url) and the demo
 * retailer logged in as OtpActivity leaves it: the user row in Room with the token the stand-in issued, and the
 * preferences it writes. Tests of the login itself go through the login screens instead.
 */
object DemoSession {

    val server: ApiStandInServer by lazy {
        ApiStandInServer.start().also { System.setProperty("retailer.api.url", it.baseUrl) }
    }

    /** Points the app at the stand-in and stores the demo retailer as the logged-in user; returns the token. */
    fun logIn(app: Application): String {
        System.setProperty("retailer.api.url", server.baseUrl)
        val party = synchronized(server.store) { server.store.party(ApiStandInStore.DEMO_PARTY_SR)!! }
        val token = synchronized(server.store) { server.store.newToken(party) }
        val user = ApiResponseModels.Response.UserList(
            partyAcTBSr = party.str("sr"), customerEmail = party.str("emailID"),
            customerName = party.str("partyAcName"), partyAcName = party.str("partyAcName"),
            partyCity = party.str("partyCity"), mobileCountry = party.str("mobileCountry"),
            parentID = party.str("parentID"), loginKey = token, customerMobile = party.str("mobile"),
            erpName = party.str("erpName"), userID = party.str("userID"), isDirectConsumer = "0"
        )
        AppPreference.setMyErpID(app, party.str("sr"))
        AppPreference.setMyParentID(app, party.str("parentID"))
        AppPreference.setBranchSr(app, ApiStandInStore.DEMO_BRANCH_SR)
        AppPreference.setMobileNo(app, party.str("mobileCountry") + "-" + party.str("mobile"))
        runBlocking { UserDetailViewModel(app).initInsertUser(ApiResponseModels.Response(0, arrayListOf(user), token)).join() }
        return token
    }

    /** A request to the stand-in with the user's token, as the app sends it; the answer's "response". */
    fun post(token: String, path: String, body: String = "{}"): JsonObject =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + path).header("Authorization-Token", token)
            .post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("response") }

    /** The storage account, stored as the dashboard stores it from Settings/azureConnection. */
    fun storeAzureAccount(app: Application, token: String) {
        val azure = post(token, "Settings/azureConnection")
        AppPreference.setAzureAccountName(app, azure.get("accountName").asString)
        AppPreference.setAzureAccountKey(app, azure.get("accountKey").asString)
        AppPreference.setAzureConnectionString(app, azure.get("accountConnectionString").asString)
    }
}

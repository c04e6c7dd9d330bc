/*
 * API stand-in (see ApiStandInServer): the three AppApi login calls (no token) and the party account details.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject

fun ApiRouter.loginEndpoints() {
    // A mobile number is looked up to go on to the OTP; an e-mail alone (Google sign-in sends mobile "0") logs in.
    open("AppApi/checkMobileUserMongo") { call ->
        val email = call.str("EmailID").trim()
        if (call.str("mobile") == "0" && email.isNotEmpty()) {
            val party = store.partyByEmail(email) ?: return@open fail("Mobile not found.")
            ok(loginAnswer(party, store.newToken(party)))
        } else {
            val party = store.partyByMobile(call.str("countryCode"), call.str("mobile"))
                ?: return@open fail("Mobile not registered.")
            ok(loginAnswer(party, ""))
        }
    }

    open("AppApi/mobileSendOtpMongo") { call ->
        val party = store.partyByMobile("", call.str("mobile")) ?: return@open fail("Mobile not registered.")
        store.sendOtp(party)
        ok("OTP sent to ${party.str("mobile")}")
    }

    // A right OTP logs in; an e-mail sent with it is linked to the party (Google sign-in with an unknown e-mail).
    open("AppApi/mobileLoginVerifyOTPMongo") { call ->
        val party = store.partyByMobile(call.str("countryCode"), call.str("mobile"))
            ?: return@open fail("Mobile not registered.")
        if (!store.checkOtp(party.str("mobile"), call.str("otp").trim())) return@open fail("Invalid OTP.")
        val email = call.str("EmailID").trim()
        if (email.isNotEmpty()) {
            party.addProperty("emailID", email)
            party.getAsJsonArray("objContactLst").firstOrNull()?.asJsonObject?.addProperty("emailID", email)
        }
        ok(loginAnswer(party, store.newToken(party)))
    }

    post("AccountMaster/getAccountPartyACDetailsN1Mongo") { call ->
        val party = store.party(call.str("PartyACSr").ifEmpty { call.me.str("sr") })
            ?: return@post fail("Party not found.")
        ok(party.deepCopy().apply { addProperty("loginKey", if (party === call.me) call.token else "") })
    }
}

private fun loginAnswer(party: JsonObject, token: String) =
    json("partySr" to party.str("sr"), "loginKey" to token, "userID" to party.str("userID"))

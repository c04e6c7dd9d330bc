/*
 * API stand-in (see ApiStandInServer): the retailer's delivery agents (parties of the Delivery Agent group under
 * it): the list, the mobile check before adding one, and adding or editing one.
 */
package com.quamenix.retailer.stubserver

fun ApiRouter.deliveryEndpoints() {
    accountGroups(store)

    // The parties under partyAcTBSr (the caller) in the group groupTBSr, searched by name or mobile.
    post("Distribution/getAccountPartyShopBy") { call ->
        val group = call.str("groupTBSr")
        val rows = childParties(store, call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }).filter {
            (group.isEmpty() || group == "0" || it.str("groupTBSr") == group) && it.str("leadStatus") != "2" &&
                call.matches(it, "partyAcName", "mobile", "aliasName")
        }
        call.merchantList(rows)
    }

    post("Distribution/checkMerchantMobile") { call ->
        val mobile = call.str("mobile").trim()
        when {
            mobile.length < 10 -> fail("Invalid Mobile Number")
            store.partyByMobile(call.str("countryCode"), mobile) != null -> fail("This mobile number is already registered.")
            else -> ok("Mobile number $mobile is available")
        }
    }

    // sr "0" adds a party of the group under the caller; another sr edits that party's name, mobile, e-mail and alias.
    post("accountMaster/addUpdatePartyDetailsMongoNew") { call ->
        val name = call.str("businessName").trim().ifEmpty { call.str("contactName").trim() }
        val mobile = call.str("contactMobile").trim()
        if (name.isEmpty()) return@post fail("Please Enter Name")
        if (mobile.length < 10) return@post fail("Invalid Mobile Number")
        val sr = call.str("sr")
        val other = store.partyByMobile("", mobile)
        if (other != null && other.str("sr") != sr) return@post fail("This mobile number is already registered.")
        if (sr.isEmpty() || sr == "0") {
            val group = accountGroup(store, call.str("groupTBSr")) ?: return@post fail("Group not found.")
            val party = newParty(store, call.me, group, name, mobile, "1", mapOf(
                "emailID" to call.str("contactEmail"), "aliasName" to call.str("contactAliasName"),
                "mobileCountry" to call.str("contactMobileCode").removePrefix("+").ifEmpty { "91" }
            ))
            return@post ok(json("sr" to party.str("sr"), "message" to "Added Successfully"))
        }
        val party = childParties(store, call.me.str("sr")).firstOrNull { it.str("sr") == sr } ?: return@post fail("Party not found.")
        party.addProperty("partyAcName", name)
        party.addProperty("erpName", name)
        party.addProperty("mobile", mobile)
        call.str("contactEmail").let { if (it.isNotBlank()) party.addProperty("emailID", it.trim()) }
        call.str("contactAliasName").let { if (it.isNotBlank()) party.addProperty("aliasName", it.trim()) }
        party.getAsJsonArray("objContactLst").firstOrNull()?.asJsonObject?.apply {
            addProperty("personName", call.str("contactName").trim().ifEmpty { name })
            addProperty("mobile", mobile)
            addProperty("emailID", party.str("emailID"))
        }
        ok(json("sr" to sr, "message" to "Updated Successfully"))
    }
}

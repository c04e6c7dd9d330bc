/*
 * API stand-in (see ApiStandInServer): My Account: the profile edit, the address pickers (cities, societies, blocks
 * in store table "addressAreas": type "1" city, "4" society, "3" block) and saving the delivery address.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject

fun ApiRouter.accountEndpoints() {
    seedAddressAreas(store)

    // name, gender, email, dob, doa of the caller.
    post("Distribution/updateUserInfoMongo") { call ->
        val name = call.str("name").trim()
        if (name.isEmpty()) return@post fail("Please enter name")
        val email = call.str("email").trim()
        if (email.isNotEmpty() && !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return@post fail("Please enter valid email")
        val me = call.me
        me.addProperty("partyAcName", name)
        me.addProperty("erpName", name)
        if (email.isNotEmpty()) me.addProperty("emailID", email)
        listOf("dob", "doa").forEach { if (call.str(it).isNotBlank()) me.addProperty(it, call.str(it).trim()) }
        me.getAsJsonArray("objContactLst").firstOrNull()?.asJsonObject?.apply {
            addProperty("personName", name)
            if (email.isNotEmpty()) addProperty("emailID", email)
            if (call.str("gender").isNotBlank()) addProperty("contactGender", call.str("gender"))
        }
        ok("Profile updated")
    }

    // Cities (type "1"), the societies of a city (type "4", parentSr) or the blocks of a society (type "3", parentSr).
    post("Distribution/getDistrictList") { call ->
        val type = call.str("type")
        val parent = call.str("parentSr")
        val text = call.str("serchText").ifEmpty { call.str("searchTxt") }.trim()
        val rows = store.table("addressAreas").filter {
            it.str("type") == type && (type == "1" || it.str("parentSr") == parent) && it.str("areaName").contains(text, true)
        }.map { addressArea(store, it) }
        ok(json("objLocationLst" to jsonArray(rows)))
    }

    // Saves the caller's delivery address (city District, society, block, building, locality, landmark, location).
    post("Distribution/UpdateAddress") { call ->
        val me = call.me
        val city = store.table("addressAreas").firstOrNull { it.str("sr") == call.str("DistrictSr") && it.str("type") == "1" }
        when {
            call.str("locality").isBlank() -> return@post fail("Please Select Locality")
            call.str("partyAcName").isBlank() -> return@post fail("Please enter Business Name")
            call.str("partyAddress").isBlank() -> return@post fail("Please enter Address")
            call.str("buldingNo").isBlank() -> return@post fail("Please enter your Shop No./ Plot No.")
            call.str("landmark").isBlank() -> return@post fail("Please enter Landmark.")
            city == null -> return@post fail("Please select city")
        }
        val society = store.table("addressAreas").firstOrNull { it.str("sr") == call.str("SocietySr") && it.str("parentSr") == city!!.str("sr") }
        val block = store.table("addressAreas").firstOrNull { it.str("sr") == call.str("BlockSr") && it.str("parentSr") == society?.str("sr") }
        mapOf(
            "partyAcName" to call.str("partyAcName"), "erpName" to call.str("partyAcName"), "partyAddress" to call.str("partyAddress"),
            "buildingno" to call.str("buldingNo"), "partyLandmark" to call.str("landmark"), "partyLocation" to call.str("locality"),
            "partyLocationSr" to call.str("localitySr"), "partyLocalitySr" to call.str("localitySr"),
            "partyCity" to city!!.str("areaName"), "cityName" to city.str("areaName"), "districtSr" to city.str("sr"),
            "partyPinCode" to (society ?: city).str("pincode"), "society" to (society?.str("areaName") ?: ""),
            "societySr" to (society?.str("sr") ?: "0"), "block" to (block?.str("areaName") ?: ""), "blockSr" to (block?.str("sr") ?: "0")
        ).forEach { (k, v) -> me.addProperty(k, v.trim()) }
        listOf("lati", "longti", "accuracy").forEach { if (call.str(it).toDoubleOrNull() != null) me.addProperty(it, call.str(it)) }
        me.getAsJsonArray("objPincodeAddress")?.forEach {
            val level = it.asJsonObject
            when (level.str("allocationName")) {
                "City" -> level.addProperty("areaName", city.str("areaName"))
                "Locality" -> level.addProperty("areaName", call.str("locality").trim())
                "Pincode" -> level.addProperty("areaName", me.str("partyPinCode"))
            }
        }
        ok(json("srno" to 0, "tokenKey" to call.token, "appApiuserLst" to listOf(userListRow(me, call.token ?: ""))))
    }

    post("Distribution/getUserAddress") { call ->
        ok(json("srno" to 0, "tokenKey" to call.token, "appApiuserLst" to listOf(userListRow(call.me, call.token ?: ""))))
    }
}

/** The party as the app's stored user (ApiResponseModels.Response.UserList), its address made as My Account makes it. */
fun userListRow(p: JsonObject, token: String): JsonObject {
    val contact = p.getAsJsonArray("objContactLst")?.firstOrNull()?.asJsonObject
    val levels = p.getAsJsonArray("objPincodeAddress")?.map { it.asJsonObject }.orEmpty()
    val address = (levels.filter { it.str("fieldType") == "1" } + levels.filter { it.str("fieldType") != "1" }.sortedByDescending { it.str("allocationLevel") })
        .filter { it.str("allocationName") != "Pincode" && it.str("areaName").isNotEmpty() }.joinToString(", ") { it.str("areaName") }
    val company = p.getAsJsonObject("objEmpDetails")
    return json(
        "partyAcTBSr" to p.str("sr"), "contactPersonTBSr" to p.str("primaryContactPersonTBSr"), "customerEmail" to (contact?.str("emailID") ?: p.str("emailID")),
        "customerName" to (contact?.str("personName") ?: ""), "partyAcName" to p.str("partyAcName"),
        "partyAddress" to if (address.isEmpty()) "" else "$address - ${p.str("partyPinCode")}", "partyLocation" to p.str("partyLocation"),
        "partyLocationSr" to p.str("partyLocationSr"), "partyCity" to p.str("partyCity"), "districtSr" to p.str("districtSr"),
        "societySr" to p.str("societySr"), "blockSr" to p.str("blockSr"), "block" to p.str("block"), "buildingno" to p.str("buildingno"),
        "mobileCountry" to (contact?.str("mobileCountry") ?: p.str("mobileCountry")), "society" to p.str("society"),
        "partyState" to p.str("partyState"), "partyCountry" to p.str("partyCountry"), "partyPinCode" to p.str("partyPinCode"),
        "parentID" to p.str("parentID"), "loginKey" to token, "partyLocalitySr" to p.str("partyLocationSr"), "lati" to p.str("lati"),
        "longti" to p.str("longti"), "accuracy" to p.str("accuracy"), "partyLandmark" to p.str("partyLandmark"),
        "gender" to (contact?.str("contactGender") ?: ""), "imgUrl" to p.str("imgUrl"), "customerMobile" to (contact?.str("mobile") ?: p.str("mobile")),
        "erpName" to p.str("erpName"), "aliasName" to p.str("aliasName"), "dob" to p.str("dob"), "doa" to p.str("doa"),
        "designationName" to p.str("designation"), "designationSr" to p.str("designationSr"), "divisionName" to p.str("divisionName"),
        "divisionTBSr" to p.str("divisionSr"), "userID" to p.str("userID"), "branchName" to (company?.str("myCompanyName") ?: ""),
        "branchPartyACTBSr" to (company?.str("myCompanySr") ?: ""), "isDirectConsumer" to if (p.str("isDirectConsumer") == "true") "1" else "0",
        "stateCode" to p.str("stateCode"), "aliasID" to p.str("aliasID"), "groupType" to p.str("groupType")
    )
}

/** A city, society or block as both the CityResponse and the CitySocietyBlockResponse row. */
private fun addressArea(store: ApiStandInStore, a: JsonObject): JsonObject {
    val parent = store.table("addressAreas").firstOrNull { it.str("sr") == a.str("parentSr") }
    val city = if (a.str("type") == "1") a else store.table("addressAreas").firstOrNull { it.str("sr") == a.str("citySr") }
    return json(
        "sr" to a.str("sr"), "areaName" to a.str("areaName"), "underArea" to (parent?.str("areaName") ?: "Maharashtra"),
        "allocationAreaTBSr" to a.str("sr"), "allocationTBSr" to a.str("type"), "underAllocatinoTBSr" to a.str("parentSr"),
        "city" to (city?.str("areaName") ?: ""), "citySr" to (city?.str("sr") ?: ""), "state" to "Maharashtra", "stateSr" to "502",
        "country" to "India", "countrySr" to "501", "pincode" to a.str("pincode"), "pincodeSr" to a.str("pincode"),
        "pincodeAllocationAreaTBSr" to a.str("pincode"), "pincodeAllocationSr" to "504"
    )
}

/** Three cities with a few societies, and the wings of two of them. */
private fun seedAddressAreas(store: ApiStandInStore) {
    val areas = store.table("addressAreas")
    if (areas.isNotEmpty()) return
    fun add(sr: String, name: String, type: String, parent: String, pincode: String, citySr: String) =
        areas.add(json("sr" to sr, "areaName" to name, "type" to type, "parentSr" to parent, "pincode" to pincode, "citySr" to citySr))
    add("21", "Pune", "1", "0", "411001", "21")
    add("22", "Mumbai", "1", "0", "400001", "22")
    add("23", "Nashik", "1", "0", "422001", "23")
    add("2101", "Sai Residency", "4", "21", "411036", "21")
    add("2102", "Green Park", "4", "21", "411036", "21")
    add("2103", "Laxmi Complex", "4", "21", "411001", "21")
    add("2201", "Sea View CHS", "4", "22", "400005", "22")
    add("210101", "A Wing", "3", "2101", "411036", "21")
    add("210102", "B Wing", "3", "2101", "411036", "21")
    add("210301", "Shop Block", "3", "2103", "411001", "21")
}

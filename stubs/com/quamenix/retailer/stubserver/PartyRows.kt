/*
 * API stand-in (see ApiStandInServer): the parties beside the demo retailer (its delivery agents, a driver, its
 * customers and leads) and the account groups they belong to, shared by the delivery-agent, crate, lead and area
 * endpoints. A party row has the shape of LeadLocationReponse.Response, like the demo retailer's; leadStatus is
 * "0" lead, "1" onboarded, "2" dropped.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

const val DELIVERY_AGENT_GROUP_SR = "778"
const val DRIVER_GROUP_SR = "12"

/**
 * The account groups (AccountGroupResponse rows): groupType "0" direct (consumers), "1" in-direct (channel partners),
 * "2" neither (staff). The first call seeds them and their parties; each area that serves parties calls it when it
 * registers.
 */
fun accountGroups(store: ApiStandInStore): MutableList<JsonObject> {
    val groups = store.table("accountGroups")
    if (groups.isEmpty()) seedParties(store)
    return groups
}

fun accountGroup(store: ApiStandInStore, sr: String): JsonObject? = accountGroups(store).firstOrNull { it.str("sr") == sr }

/** The parties that the demo retailer (or another parent) has under it. */
fun childParties(store: ApiStandInStore, parentSr: String): List<JsonObject> = store.parties.filter { it.str("parentID") == parentSr }

/** A new party under the parent, in the given account group. */
fun newParty(
    store: ApiStandInStore, parent: JsonObject, group: JsonObject, name: String, mobile: String, leadStatus: String,
    fields: Map<String, Any?> = emptyMap()
): JsonObject {
    val sr = store.nextSr()
    val contact = json(
        "sr" to store.nextSr(), "personName" to (fields["personName"] ?: name), "aliasName" to "", "contactGender" to "1",
        "mobileCountry" to (fields["mobileCountry"] ?: "91"), "mobile" to mobile, "emailID" to (fields["emailID"] ?: ""),
        "partyAcTBSr" to sr, "designation" to "", "dob" to "", "doa" to ""
    )
    return json(
        "sr" to sr, "userID" to sr, "partyAcName" to name, "erpName" to name, "aliasName" to "", "aliasID" to "P$sr",
        "partyGroupName" to group.str("groupName"), "groupName" to group.str("groupName"), "groupTBSr" to group.str("sr"),
        "groupType" to group.str("type"), "isDirectConsumer" to "false", "divisionName" to "", "divisionSr" to "0",
        "mobile" to mobile, "mobileCountry" to "91", "emailID" to "", "partyAddress" to "", "partyLocation" to "",
        "partyCity" to "Pune", "partyState" to "Maharashtra", "partyCountry" to "India", "partyPinCode" to "411001",
        "partyLandmark" to "", "lati" to "18.5204", "longti" to "73.8567", "accuracy" to "20", "parentID" to parent.str("sr"),
        "leadStatus" to leadStatus, "strLeadStatus" to leadStatusName(leadStatus), "stageRating" to "0", "status" to "1", "dob" to "", "doa" to "",
        "gender" to "1", "gst" to "", "panNo" to "", "imgUrl" to "", "loginKey" to "", "allocationTBSr" to "0",
        "cDt" to daysFromToday(0), "strCdt" to daysFromToday(0), "cBy" to parent.str("sr"),
        "assignToEmployeeName" to parent.str("partyAcName"), "assignToEmployeeErpID" to parent.str("sr"),
        "objEmpDetails" to parent.getAsJsonObject("objEmpDetails"), "primaryContactPersonTBSr" to contact.str("sr"),
        "objContactLst" to jsonArray(listOf(contact)), "objBankLst" to jsonArray(emptyList()),
        "objPincodeAddress" to jsonArray(emptyList()), "objAllocations" to jsonArray(emptyList())
    ).apply { fields.forEach { (k, v) -> if (k != "personName") add(k, gson.toJsonTree(v)) } }.also { store.parties.add(it) }
}

fun leadStatusName(status: String) = when (status) { "1" -> "Onboarded"; "2" -> "Dropped"; else -> "Lead" }

/** A party as a MerchantListResponse row (partySr, partyAcTBSr, personName, countryCode, loginID beside its own fields). */
fun merchantRow(party: JsonObject, rowNumber: Int = 0): JsonObject = party.deepCopy().apply {
    val contact = getAsJsonArray("objContactLst")?.firstOrNull()?.asJsonObject
    addProperty("partySr", party.str("sr"))
    addProperty("partyAcTBSr", party.str("sr"))
    addProperty("partyAcSr", party.str("sr"))
    addProperty("personName", contact?.str("personName") ?: party.str("partyAcName"))
    addProperty("contactSr", contact?.str("sr") ?: "")
    addProperty("countryCode", party.str("mobileCountry"))
    addProperty("loginID", party.str("emailID"))
    addProperty("groupName", party.str("partyGroupName"))
    addProperty("rowNumber", "$rowNumber")
}

/** The list answer of the MerchantListResponse endpoints: a page of rows and their count. */
fun ApiCall.merchantList(rows: List<JsonObject>, vararg extra: Pair<String, Any?>): JsonObject {
    val page = page(rows)
    val from = rows.indexOf(page.firstOrNull()).coerceAtLeast(0)
    return ok(json(
        "totalRecords" to rows.size.toString(), "index" to str("index"), "pgSize" to str("pgSize"), "searchTxt" to str("searchTxt"),
        "objLst" to jsonArray(page.mapIndexed { i, p -> merchantRow(p, from + i + 1) }), *extra
    ))
}

private fun seedParties(store: ApiStandInStore) {
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    val groups = store.table("accountGroups")
    listOf(
        listOf("21", "Household Consumer", "4", "0", "1"), listOf("22", "Tea Stall", "5", "1", "0"),
        listOf(DELIVERY_AGENT_GROUP_SR, "Delivery Agent", "6", "2", "0"), listOf(DRIVER_GROUP_SR, "Driver", "10", "2", "0")
    ).forEach { (sr, name, type, groupType, withSaleArea) ->
        groups.add(json(
            "sr" to sr, "groupName" to name, "type" to type, "groupType" to groupType, "withSaleArea" to withSaleArea,
            "allocationName" to "Locality", "lastUpdate" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss")
        ))
    }
    val (consumer, stall, agent, driver) = groups
    newParty(store, me, agent, "Suresh Jadhav", "9822011111", "1")
    newParty(store, me, agent, "Vikas Shinde", "9822022222", "1")
    newParty(store, store.party(ApiStandInStore.DEMO_BRANCH_SR) ?: me, driver, "Anil Pawar", "9811122233", "1")
    listOf(
        listOf("Meera Kulkarni", "9890011223", "1", "Flat 4, Sai Residency"), listOf("Rahul Deshmukh", "9890044556", "1", "B-12, Green Park"),
        listOf("Sneha Joshi", "9890077889", "0", "7, Lane 3, Koregaon Park")
    ).forEach { (name, mobile, status, address) ->
        newParty(store, me, consumer, name, mobile, status, mapOf("partyAddress" to address, "partyLocation" to "MG Road"))
    }
    newParty(store, me, stall, "Amrut Tea Corner", "9890099001", "0", mapOf("partyAddress" to "Station Road", "personName" to "Kishor More"))
    newParty(store, me, stall, "Chai Point Camp", "9890099002", "2", mapOf("partyAddress" to "Camp", "personName" to "Imran Shaikh"))
}

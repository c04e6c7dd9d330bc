/*
 * API stand-in (see ApiStandInServer): the sale-route areas. The planner template has three levels (store table
 * "areaLevels": Zone > Locality > Society) and the pincode level that the add-lead form looks a pincode up at
 * (isDisable "2"; its areas are the pincodes each zone serves, under that zone; the Zone, isDisable "1", is found from
 * them); each area (table "saleAreas") has its level, its parent (underAreaNo,
 * "0" at the top) and the account it is assigned to; sale persons and partners assigned to areas are rows of
 * "areaAssignments" (role "Employee" or "Account"). A party lies in the area of its allocationTBSr.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

/**
 * Registers the area routes, which read and change the store tables "areaLevels", "saleAreas" and
 * "areaAssignments". Seeding is lazy: `areaLevels()` runs `seedAreas` while its table is empty,
 * and `areas()` calls `areaLevels()` first, so the first lookup of any kind seeds. `seedAreas`
 * adds the three levels before its first `addArea`, so that call finds a non-empty level table and
 * does not seed again. Areas form a tree through `underAreaNo`. `subtree` walks it recursively,
 * and `myAreas`, `partiesIn` and the counts build on it. `addUpSaleRouteArea` refuses to put an
 * area under itself or a descendant. Pincode rows are never stored; each call builds them from a
 * top area's comma-separated `pinCodes`. Saving assignments first drops that area's earlier rows
 * of the same role.
 */
fun ApiRouter.areaEndpoints() {
    areaLevels(store)

    post("Distribution/getPlannerTemplate") { call ->
        val levels = areaLevels(store).map { it.deepCopy().apply { addProperty("childCount", "${areas(store).count { a -> a.str("levelSr") == it.str("sr") }}") } } +
            plannerLevel(PINCODE_LEVEL_SR, "Pincode", PINCODE_LEVEL_SR, "1", "2")
        val country = listOf("Country", "State", "City", "Pincode").mapIndexed { i, name ->
            plannerLevel("${501 + i}", name, "${i + 1}", if (name == "Pincode") "1" else "0")
        }
        ok(json(
            "lastSyncDate" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"), "totalRecords" to levels.size.toString(),
            "parentID" to call.me.str("parentID"), "userID" to call.str("userID"),
            "objAreaPlannerTemplate" to jsonArray(levels), "objCountryPlannerTemplate" to jsonArray(country)
        ))
    }

    // Every area the caller sees and its zones' pincodes, for the offline copy (the whole copy each time: isDeleteAllData "1").
    post("Distribution/getSaleAreaDataOffline") { call ->
        val rows = (myAreas(store, call.me) + salePincodes(store, call.me)).filter { call.matches(it, "areaName") }.map { offlineArea(store, it) }
        ok(json(
            "isValidOfflineData" to "1", "isDeleteAllData" to "1", "lastSyncDate" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"),
            "objDelLevelLst" to jsonArray(emptyList()), "objLst" to jsonArray(call.page(rows))
        ))
    }

    // The caller's areas of the level childAllocationTBSr (a level, or an area of that level) if sent, else the top areas
    // assigned to the caller (erpId), with the level they are of and whether a level lies below.
    post("Distribution/getNavigationAreabyAccount") { call ->
        val asked = call.str("childAllocationTBSr")
        val level = areaLevels(store).firstOrNull { it.str("sr") == asked } ?: area(store, asked)?.let { levelOf(store, it) }
        val rows = if (level == null) areas(store).filter { it.str("assignAccountErpId") == call.me.str("sr") && it.str("underAreaNo") == "0" }
            else myAreas(store, call.me).filter { it.str("levelSr") == level.str("sr") }
        ok(navigationAnswer(store, call, rows.filter { call.matches(it, "areaName", "aliasName") }, level ?: areaLevels(store).first()))
    }

    // The areas under the area sr.
    post("Distribution/getNavigationDataByArea") { call ->
        val parentSr = call.str("sr").ifEmpty { call.str("allocationAreaTBsr") }
        val parent = area(store, parentSr) ?: return@post fail("Area not found.")
        val level = levelBelow(store, parent) ?: return@post ok(navigationAnswer(store, call, emptyList(), levelOf(store, parent)))
        ok(navigationAnswer(store, call, children(store, parentSr).filter { call.matches(it, "areaName", "aliasName") }, level))
    }

    // Adds areas (sr "0": a new area under underAreaID of level sale_route_template_id) or moves them (newUnderAreaID).
    post("Distribution/addUpSaleRouteArea") { call ->
        val list = call.body.getAsJsonArray("list")?.map { it.asJsonObject }.orEmpty()
        if (list.isEmpty()) return@post fail("Please select area")
        val saved = list.map { row ->
            val existing = area(store, row.str("sr"))
            val newParent = listOf(row.str("newUnderAreaID"), row.str("underAreaID")).firstOrNull { it.isNotEmpty() && it != "0" }
                ?: existing?.str("underAreaNo") ?: "0"
            if (newParent != "0" && area(store, newParent) == null) return@post fail("Parent area not found.")
            if (existing != null) {
                if (newParent == existing.str("sr") || newParent in subtree(store, existing.str("sr")).map { it.str("sr") }) {
                    return@post fail("An area can't be moved under itself.")
                }
                existing.addProperty("underAreaNo", newParent)
                row.str("areaName").takeIf { it.isNotBlank() }?.let { existing.addProperty("areaName", it.trim()) }
                row.str("areaAlias").takeIf { it.isNotBlank() }?.let { existing.addProperty("aliasName", it.trim()) }
                existing
            } else {
                if (row.str("areaName").isBlank()) return@post fail("Please enter area name")
                val parent = area(store, newParent)
                val level = (if (parent != null) levelBelow(store, parent) else areaLevels(store).firstOrNull { it.str("sr") == row.str("sale_route_template_id") })
                    ?: return@post fail("No level below this area.")
                addArea(store, row.str("areaName").trim(), level.str("sr"), newParent, parent?.str("assignAccountErpId") ?: call.me.str("sr"),
                    row.str("areaAlias").trim())
            }
        }
        ok("${saved.size} area(s) saved")
    }

    // Sale persons: employees assigned to the areas of objAreaInputLst (or item); the same for partners (accounts).
    post("Distribution/appAddUpdateAssignAreaToEmployee") { call -> assignAreas(store, call, "Employee") }
    post("Distribution/appAddUpdateAssignAreaToAccounts") { call -> assignAreas(store, call, "Account") }
    post("Distribution/appGetAssignAreaToEmployee") { call -> ok(assignedList(store, call, "Employee")) }
    post("Distribution/appGetAssignAreaToAccounts") { call -> ok(assignedList(store, call, "Account")) }

    // The sale persons the caller may assign (employees of its branch).
    post("Distribution/getTeamByRightsLst") { call ->
        val rows = salePersons(store).filter { call.matches(it, "partyAcName", "mobile") }.map { p ->
            json(
                "erpID" to p.str("sr"), "userID" to p.str("sr"), "empName" to p.str("partyAcName"), "designation" to "Sales Executive",
                "designationSr" to "31", "mobile" to p.str("mobile"), "mobileCountryCode" to p.str("mobileCountry"),
                "groupTBSr" to p.str("groupTBSr"), "parentID" to p.str("parentID"), "branchID" to p.str("parentID"),
                "divisionName" to "Dairy", "divisionTBSr" to "4", "leadStatus" to "1", "isChecked" to false,
                "cBy" to "", "cDt" to "", "uBy" to "", "uDt" to "", "departmentSr" to "0", "subDepartmentSr" to "0",
                "virtualOfficeSr" to "0", "visitLastSyncDtTm" to ""
            )
        }
        ok(json("objLst" to jsonArray(rows)))
    }

    // The areas under allocationAreaTBsr as blocks (AreaBlockListResponse).
    post("Distribution/getblockList") { call ->
        val parent = area(store, call.str("allocationAreaTBsr")) ?: return@post fail("Area not found.")
        val rows = children(store, parent.str("sr")).filter { call.matches(it, "areaName") }.map { assignedArea(store, it) }
        ok(json(
            "allocationTBSr" to parent.str("levelSr"), "allocationName" to levelOf(store, parent).str("allocationName"),
            "childAllocationTBSr" to (rows.firstOrNull()?.str("configurType") ?: ""), "areaCount" to rows.size.toString(),
            "customerCount" to partiesIn(store, parent.str("sr")).size.toString(), "objAssgnLst" to jsonArray(call.page(rows))
        ))
    }

    // Adds (sr "0") or renames / switches off the areas of list (CustomModelSocietyBlock: allocationTBSr is the parent).
    post("Distribution/addUpdateAllocationArea") { call ->
        val list = call.body.getAsJsonArray("list")?.map { it.asJsonObject }.orEmpty().ifEmpty { listOf(call.body) }
        list.forEach { row ->
            val existing = area(store, row.str("sr"))
            if (existing != null) {
                row.str("areaName").takeIf { it.isNotBlank() }?.let { existing.addProperty("areaName", it.trim()) }
                if (row.str("isActive") == "0" || row.str("isActive") == "false") store.table("saleAreas").remove(existing)
            } else {
                val parent = area(store, row.str("allocationTBSr")) ?: return@post fail("Area not found.")
                if (row.str("areaName").isBlank()) return@post fail("Please enter area name")
                val level = levelBelow(store, parent) ?: return@post fail("No level below this area.")
                addArea(store, row.str("areaName").trim(), level.str("sr"), parent.str("sr"), parent.str("assignAccountErpId"), "")
            }
        }
        ok("${list.size} area(s) saved")
    }

    // The parties of an area and the areas under it (AreaCustomerResponse).
    post("Distribution/getCustomerList") { call ->
        val rows = partiesIn(store, call.str("allocationAreaTBsr")).filter { call.matches(it, "partyAcName", "mobile") }
        ok(json("totalCount" to rows.size.toString(), "objLst" to jsonArray(call.page(rows).mapIndexed { i, p ->
            json(
                "sr" to p.str("sr"), "partyAcTBSr" to p.str("sr"), "partyName" to p.str("partyAcName"), "erpName" to p.str("erpName"),
                "aliasName" to p.str("aliasName"), "partyAliasName" to p.str("aliasName"), "mobile" to p.str("mobile"),
                "mobileCountry" to p.str("mobileCountry"), "emailID" to p.str("emailID"), "addressLin1" to p.str("partyAddress"),
                "addressLin2" to p.str("partyLocation"), "cityName" to p.str("partyCity"), "stateName" to p.str("partyState"),
                "countryName" to p.str("partyCountry"), "pincode" to p.str("partyPinCode"), "latitude" to p.str("lati"),
                "longitude" to p.str("longti"), "groupTBSr" to p.str("groupTBSr"), "groupType" to p.str("groupType"),
                "customerType" to p.str("groupType"), "strCustomerType" to p.str("partyGroupName"), "parentID" to p.str("parentID"),
                "partySociety" to (area(store, p.str("allocationTBSr"))?.str("areaName") ?: ""), "partySocietySr" to p.str("allocationTBSr"),
                "contactName" to (p.getAsJsonArray("objContactLst")?.firstOrNull()?.asJsonObject?.str("personName") ?: ""),
                "orderCount" to "0", "subscribeItemCount" to "0", "rowNumber" to "${i + 1}", "userID" to p.str("userID")
            )
        })))
    }

    // Puts the party assignToPartyTBSr into the area allocationAreaTBsr.
    post("Distribution/addPartyAcAllocationAreaWithItemGroup") { call ->
        val party = store.party(call.str("assignToPartyTBSr")) ?: return@post fail("Party not found.")
        val area = area(store, call.str("allocationAreaTBsr")) ?: return@post fail("Please select area")
        party.addProperty("allocationTBSr", area.str("sr"))
        ok("${party.str("partyAcName")} assigned to ${area.str("areaName")}")
    }
}

fun areaLevels(store: ApiStandInStore): List<JsonObject> = store.table("areaLevels").also { if (it.isEmpty()) seedAreas(store) }

fun areas(store: ApiStandInStore): MutableList<JsonObject> = store.table("saleAreas").also { areaLevels(store) }

fun area(store: ApiStandInStore, sr: String): JsonObject? = areas(store).firstOrNull { it.str("sr") == sr }

fun children(store: ApiStandInStore, parentSr: String): List<JsonObject> = areas(store).filter { it.str("underAreaNo") == parentSr }

/** The area and every area below it. */
fun subtree(store: ApiStandInStore, sr: String): List<JsonObject> =
    listOfNotNull(area(store, sr)) + children(store, sr).flatMap { subtree(store, it.str("sr")) }

/** The parties that lie in the area or below it, of one lead status if given. */
fun partiesIn(store: ApiStandInStore, areaSr: String, leadStatus: String = ""): List<JsonObject> {
    val srs = subtree(store, areaSr).map { it.str("sr") }.toSet()
    return store.parties.filter { it.str("allocationTBSr") in srs && (leadStatus.isEmpty() || it.str("leadStatus") == leadStatus) }
}

/** The pincodes that the party's top areas serve (pinCodes), as areas of the pincode level under their top area. */
fun salePincodes(store: ApiStandInStore, me: JsonObject): List<JsonObject> =
    myAreas(store, me).filter { it.str("underAreaNo") == "0" }.flatMap { zone ->
        zone.str("pinCodes").split(",").map { pin ->
            val sr = store.table("pincodes").firstOrNull { it.str("pinCode") == pin }?.str("sr") ?: pin
            json("sr" to sr, "areaName" to pin, "aliasName" to pin, "levelSr" to PINCODE_LEVEL_SR, "underAreaNo" to zone.str("sr"), "pinCodes" to pin)
        }
    }

/** The areas under the top areas assigned to the party. */
fun myAreas(store: ApiStandInStore, me: JsonObject): List<JsonObject> =
    areas(store).filter { it.str("assignAccountErpId") == me.str("sr") && it.str("underAreaNo") == "0" }.flatMap { subtree(store, it.str("sr")) }

private fun levelOf(store: ApiStandInStore, area: JsonObject): JsonObject = areaLevels(store).first { it.str("sr") == area.str("levelSr") }

private fun levelBelow(store: ApiStandInStore, area: JsonObject): JsonObject? = nextLevel(store, levelOf(store, area))

private fun nextLevel(store: ApiStandInStore, level: JsonObject): JsonObject? =
    areaLevels(store).firstOrNull { it.str("allocationLevel").toInt() == level.str("allocationLevel").toInt() + 1 }

private fun salePersons(store: ApiStandInStore) = store.parties.filter { it.str("groupTBSr") == SALE_PERSON_GROUP_SR }

private const val SALE_PERSON_GROUP_SR = "31"

private const val PINCODE_LEVEL_SR = "604"

private fun plannerLevel(sr: String, name: String, level: String, fieldType: String, isDisable: String = "0") = json(
    "id" to sr, "sr" to sr, "rid" to sr, "erpId" to sr, "allocationName" to name, "allocationCode" to name.take(1),
    "allocationLevel" to level, "fieldType" to fieldType, "isCompulsory" to true, "isEditable" to true, "isDisable" to isDisable,
    "childCount" to "0", "textValue" to "", "textValueSr" to "", "isOpen" to false, "isON" to false, "isDropDown" to (fieldType == "0")
)

private fun addArea(store: ApiStandInStore, name: String, levelSr: String, parentSr: String, accountSr: String, alias: String): JsonObject {
    val account = store.party(accountSr)
    return json(
        "sr" to store.nextSr(), "areaName" to name, "aliasName" to alias.ifEmpty { name.take(3).uppercase() }, "levelSr" to levelSr,
        "underAreaNo" to parentSr, "assignAccountErpId" to accountSr, "assignAccountName" to (account?.str("partyAcName") ?: ""),
        "pinCodes" to "411001"
    ).also { areas(store).add(it) }
}

private fun offlineArea(store: ApiStandInStore, a: JsonObject) = json(
    "saleRouteAreaID" to a.str("sr"), "saleRouteAreaNo" to a.str("sr"), "saleRouteLevelID" to a.str("levelSr"),
    "areaName" to a.str("areaName"), "areaAlias" to a.str("aliasName"), "underAreaNo" to a.str("underAreaNo"),
    "underAreaName" to (area(store, a.str("underAreaNo"))?.str("areaName") ?: ""), "crmTemplateStagesTBSr" to "0",
    "childCount" to children(store, a.str("sr")).size.toString(),
    "bottom_route_count" to subtree(store, a.str("sr")).count { children(store, it.str("sr")).isEmpty() }.toString(),
    "accounts" to partiesIn(store, a.str("sr")).size.toString()
)

/** An area as both a NavigationSaleRouteResponse row and an AreaAssignedResponse row (the two answers of one path). */
private fun assignedArea(store: ApiStandInStore, a: JsonObject, leadStatus: String = ""): JsonObject {
    val parent = area(store, a.str("underAreaNo"))
    val person = store.table("areaAssignments").firstOrNull { it.str("areaSr") == a.str("sr") && it.str("role") == "Employee" }
        ?.let { store.party(it.str("partySr")) }
    return json(
        "sr" to a.str("sr"), "allocationName" to a.str("areaName"), "allocationAliasName" to a.str("aliasName"),
        "underArea" to (parent?.str("areaName") ?: ""), "underAreaID" to a.str("underAreaNo"),
        "childAreaCount" to children(store, a.str("sr")).size.toString(), "pinCodes" to a.str("pinCodes"),
        "assignAccountErpId" to a.str("assignAccountErpId"), "assignAccountName" to a.str("assignAccountName"),
        "assignEmployeeId" to (person?.str("sr") ?: ""), "assignEmployeeName" to (person?.str("partyAcName") ?: ""), "isChecked" to false,
        "allocationAreaTBsr" to a.str("sr"), "areaName" to a.str("areaName"), "aliasName" to a.str("aliasName"),
        "areaCode" to a.str("aliasName"), "configurType" to a.str("levelSr"), "customerCount" to partiesIn(store, a.str("sr"), leadStatus).size.toString(),
        "parentSr" to a.str("underAreaNo"), "parentAreaName" to (parent?.str("areaName") ?: ""),
        "parentAliasName" to (parent?.str("aliasName") ?: ""), "parentAreaCode" to (parent?.str("aliasName") ?: ""),
        "assignToPartyTBSr" to a.str("assignAccountErpId"), "assignToPartyName" to a.str("assignAccountName"),
        "assignToUserID" to a.str("assignAccountErpId"), "groupName" to levelOf(store, a).str("allocationName"),
        "groupSr" to a.str("levelSr"), "groupTBSr" to a.str("levelSr"), "isDisabled" to false, "cBy" to "",
        "partyTBSr" to a.str("assignAccountErpId"), "underAreaCode" to (parent?.str("aliasName") ?: "")
    )
}

private fun navigationAnswer(store: ApiStandInStore, call: ApiCall, rows: List<JsonObject>, level: JsonObject): JsonObject {
    val child = nextLevel(store, level)
    val status = call.str("leadStatus")
    val page = call.page(rows).map { assignedArea(store, it, status) }
    return json(
        "allocationName" to level.str("allocationName"), "allocationTBSr" to level.str("sr"),
        "childAllocationName" to (child?.str("allocationName") ?: ""), "childAllocationTBSr" to (child?.str("sr") ?: ""),
        "haveChild" to (child != null), "allocationChildCount" to rows.sumOf { children(store, it.str("sr")).size }.toString(),
        "allocationPinCodeCounts" to rows.map { it.str("pinCodes") }.distinct().size.toString(),
        "allocationAccountsCount" to rows.sumOf { partiesIn(store, it.str("sr"), status).size }.toString(),
        "allocationAliasName" to level.str("allocationCode"), "allocationCode" to level.str("allocationCode"),
        "customerCount" to rows.sumOf { partiesIn(store, it.str("sr"), status).size }.toString(), "areaCount" to rows.size.toString(),
        "totalRecords" to rows.size.toString(), "objLst" to jsonArray(page), "objAssgnLst" to jsonArray(page)
    )
}

private fun firstOf(row: JsonObject, vararg keys: String) = keys.map { row.str(it) }.firstOrNull { it.isNotEmpty() && it != "0" } ?: ""

private fun assignAreas(store: ApiStandInStore, call: ApiCall, role: String): JsonObject {
    val areaRows = call.body.getAsJsonArray("objAreaInputLst")?.map { it.asJsonObject }.orEmpty()
        .ifEmpty { listOfNotNull(call.body.get("item")?.takeIf { it.isJsonObject }?.asJsonObject) }
    val areaSrs = areaRows.map { firstOf(it, "allocationAreaTBsr", "saleRouteAreaID", "areaSr", "sr", "id") }.filter { area(store, it) != null }
    if (areaSrs.isEmpty()) return fail("Please select area")
    val partySrs = call.body.getAsJsonArray("objAccInputLst")?.map { firstOf(it.asJsonObject, "assignToPartyTBSr", "erpID", "partyAcTBSr", "partySr", "sr", "userID") }
        .orEmpty().filter { store.party(it) != null }
    if (partySrs.isEmpty()) return fail(if (role == "Employee") "Please select sale person" else "Please select sale partner")
    val table = store.table("areaAssignments")
    areaSrs.forEach { areaSr ->
        table.removeAll { it.str("areaSr") == areaSr && it.str("role") == role }
        partySrs.forEach { table.add(json("areaSr" to areaSr, "partySr" to it, "role" to role, "areaRole" to call.str("areaRole"),
            "areaRoleTBSr" to call.str("areaRoleTBSr"))) }
    }
    return ok("Assigned to ${areaSrs.size} area(s)")
}

/** Who is assigned to the area allocationAreaTBsr or an area under it (else under underAreaId; else any of the caller's) in the role. */
private fun assignedList(store: ApiStandInStore, call: ApiCall, role: String): JsonObject {
    val areaSr = call.str("allocationAreaTBsr").takeIf { it.isNotEmpty() && it != "0" }
    val under = call.str("underAreaId").takeIf { it.isNotEmpty() && it != "0" }
    val srs = (areaSr ?: under)?.let { subtree(store, it).map { a -> a.str("sr") }.toSet() } ?: myAreas(store, call.me).map { it.str("sr") }.toSet()
    val rows = store.table("areaAssignments").filter { it.str("role") == role && it.str("areaSr") in srs }.mapNotNull { row ->
        val a = area(store, row.str("areaSr")) ?: return@mapNotNull null
        val p = store.party(row.str("partySr")) ?: return@mapNotNull null
        json(
            "aid" to row.str("areaSr"), "allocationAreaTBsr" to a.str("sr"), "areaName" to a.str("areaName"),
            "underAreaId" to a.str("underAreaNo"), "underAreaName" to (area(store, a.str("underAreaNo"))?.str("areaName") ?: ""),
            "areaRole" to row.str("areaRole").ifEmpty { role }, "areaRoleTBSr" to row.str("areaRoleTBSr"),
            "assignToPartyTBSr" to p.str("sr"), "partyName" to p.str("partyAcName"), "assignPartyGroup" to p.str("partyGroupName"),
            "assignPartyGroupSr" to p.str("groupTBSr"), "assignPartyDesignationName" to if (role == "Employee") "Sales Executive" else p.str("partyGroupName"),
            "assignPartyDesignationSr" to p.str("groupTBSr"), "divisionName" to "Dairy", "divisionSr" to "4", "isAssigned" to true,
            "sale_route_templateId" to a.str("levelSr"), "isChecked" to false
        )
    }
    return json(
        "allocationAreaTBsr" to (areaSr ?: ""), "underAreaId" to (under ?: ""), "index" to call.str("index"), "pgSize" to call.str("pgSize"),
        "totalRecords" to rows.size.toString(), "objLst" to jsonArray(call.page(rows))
    )
}

/**
 * The template (Zone > Locality > Society); two zones of the demo retailer with localities and societies, the
 * customers and leads placed in them; two sale persons of its branch, one assigned to a zone.
 */
private fun seedAreas(store: ApiStandInStore) {
    val levels = store.table("areaLevels")
    // The app looks a level up in the offline copy both by the level's sr (the navigation answers' allocationTBSr) and
    // by its allocationLevel (the add-lead pickers), so each area level is numbered by its sr.
    listOf("Zone", "Locality", "Society").forEachIndexed { i, name -> levels.add(plannerLevel("${601 + i}", name, "${601 + i}", "0", if (i == 0) "1" else "0")) }
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    val mine = me.str("sr")
    val east = addArea(store, "Pune East", "601", "0", mine, "PE")
    val west = addArea(store, "Pune West", "601", "0", mine, "PW").apply { addProperty("pinCodes", "411038") }
    val koregaon = addArea(store, "Koregaon Park", "602", east.str("sr"), mine, "KP")
    val kalyani = addArea(store, "Kalyani Nagar", "602", east.str("sr"), mine, "KN")
    addArea(store, "Kothrud", "602", west.str("sr"), mine, "KT")
    val sai = addArea(store, "Sai Residency", "603", koregaon.str("sr"), mine, "SR")
    val green = addArea(store, "Green Park", "603", koregaon.str("sr"), mine, "GP")
    val amrut = addArea(store, "Amrut Complex", "603", kalyani.str("sr"), mine, "AC")
    val homes = listOf(sai, green, sai)
    childParties(store, mine).filter { it.str("groupTBSr") == "21" }.forEachIndexed { i, p -> p.addProperty("allocationTBSr", homes[i % 3].str("sr")) }
    childParties(store, mine).filter { it.str("groupTBSr") == "22" }.forEach { it.addProperty("allocationTBSr", amrut.str("sr")) }
    val group = json("sr" to SALE_PERSON_GROUP_SR, "groupName" to "Sales Executive", "type" to "7", "groupType" to "2", "withSaleArea" to "1")
    accountGroups(store).add(group)
    val first = newParty(store, me, group, "Prakash Gaikwad", "9822055555", "1")
    newParty(store, me, group, "Nilesh Bhosale", "9822066666", "1")
    store.table("areaAssignments").add(json("areaSr" to east.str("sr"), "partySr" to first.str("sr"), "role" to "Employee", "areaRole" to "Sale Person"))
}

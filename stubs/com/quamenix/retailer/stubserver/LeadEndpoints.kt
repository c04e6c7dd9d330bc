/*
 * API stand-in (see ApiStandInServer): the Customers tab's account groups, the lead and onboarded lists, adding a
 * lead with its pickers (business groups, pincodes, areas, delivery routes, divisions), a lead's details, location
 * and CRM actions (check-in, stage, deal value, drop) with their timeline (store table "dealTimeline").
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

fun ApiRouter.leadEndpoints() {
    areaLevels(store)
    seedLeadLists(store)

    // The customer groups (groupType "0" direct, "1" in-direct) with their lead, onboarded and dropped counts.
    post("distribution/getAccountPartyACGroupsMongoOffline") { call ->
        val mine = childParties(store, call.me.str("sr"))
        val rows = accountGroups(store).filter { it.str("groupType") == "0" || it.str("groupType") == "1" }.map { g ->
            fun count(status: String) = mine.count { it.str("groupTBSr") == g.str("sr") && it.str("leadStatus") == status }.toString()
            g.deepCopy().apply {
                addProperty("leadCount", count("0"))
                addProperty("onboardedCount", count("1"))
                addProperty("dropCount", count("2"))
                addProperty("deliveryRouteCount", store.table("deliveryRoutes").size.toString())
                addProperty("saleRouteCount", myAreas(store, call.me).size.toString())
            }
        }
        ok(json(
            "totalRecords" to rows.size.toString(), "deliveryRouteCount" to store.table("deliveryRoutes").size.toString(),
            "lastSyncDate" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"), "objLst" to jsonArray(rows), "objDelLst" to jsonArray(emptyList())
        ))
    }

    // The party already registered with this mobile number, if any (the add-lead check).
    post("Distribution/checkPartyACMobile") { call ->
        val mobile = call.str("mobile").trim()
        if (mobile.length < 6) return@post fail("Invalid Mobile Number")
        call.merchantList(store.parties.filter { it.str("mobile") == mobile })
    }

    // Leads (partyType "5"), onboarded (partyType "6") or dropped (accountStatus "2") parties of the caller, by group,
    // area (areaSr and the areas under it), kind (isSalesArea "1" channel partners, "0" consumers, else both) and search text.
    post("Distribution/getAccountPartyACPartner") { call ->
        val status = when {
            call.str("accountStatus") == "2" -> "2"
            call.str("partyType") == "6" -> "1"
            call.str("partyType") == "5" -> "0"
            else -> ""
        }
        val kind = call.str("isSalesArea").takeIf { it == "0" || it == "1" }
        call.merchantList(customerParties(store, call).filter {
            (kind == null || accountGroup(store, it.str("groupTBSr"))?.str("groupType") == kind) &&
                (status.isEmpty() && it.str("leadStatus") != "2" || it.str("leadStatus") == status)
        })
    }

    // The caller's customers on a delivery route (deliveryRouteTBSr "0": all).
    post("Distribution/getAccountPartyAC") { call ->
        val route = call.str("deliveryRouteTBSr")
        call.merchantList(customerParties(store, call).filter {
            it.str("leadStatus") == "1" && (route.isEmpty() || route == "0" || it.str("deliveryRouteSr") == route)
        })
    }

    post("Distribution/getAccountPartyACLeadsDetails") { call ->
        val party = store.party(call.str("partyAcTBSr").ifEmpty { call.str("PartyAcTBSr") }) ?: return@post fail("Party not found.")
        ok(party.deepCopy())
    }

    // Adds a lead (sr "0") under the caller, or updates one; its area is the deepest area of objAreaPlanner.
    post("AccountMaster/addUpdatePartyDetailsN1") { call ->
        val b = call.body
        val name = b.str("businessName").trim()
        val mobile = b.str("contactMobile").trim()
        val sr = b.str("sr")
        val adding = sr.isEmpty() || sr == "0"
        when {
            mobile.length < 6 -> return@post fail("Invalid Mobile Number")
            adding && name.isEmpty() -> return@post fail("Please Enter Business Name")
            b.str("contactName").isBlank() -> return@post fail("Enter Primary Contact Name")
        }
        val pin = b.getAsJsonObject("pinModel")
        val areaSr = (b.getAsJsonArray("objAreaPlanner")?.map { it.asJsonObject }.orEmpty()
            .map { it.str("allocationAreaTBSr").ifEmpty { it.str("allocationVal") } } + b.str("pincodeAllocationAreaTBSr"))
            .lastOrNull { area(store, it) != null } ?: "0"
        val fields = mapOf(
            "partyAddress" to listOf("addressLin1", "addressLin2").map { b.str(it).trim() }.filter { it.isNotEmpty() }.joinToString(", "),
            "aliasName" to b.str("aliasName"), "partyLandmark" to b.str("partyLandmark"), "emailID" to b.str("contactEmail"),
            "lati" to b.str("lati"), "longti" to b.str("longti"), "accuracy" to b.str("accuracy"), "gst" to b.str("gst"),
            "panNo" to b.str("pan"), "deliveryRouteSr" to b.str("deliveryRouteSr"), "deliveryRouteName" to b.str("deliveryRouteName"),
            "divisionSr" to b.str("divisionSr"), "divisionName" to b.str("divisionName"), "allocationTBSr" to areaSr,
            "partyPinCode" to (pin?.str("pinCode")?.takeIf { it.isNotEmpty() } ?: "411001"),
            "partyCity" to (pin?.str("cityName")?.takeIf { it.isNotEmpty() } ?: "Pune"),
            "partyState" to (pin?.str("stateName")?.takeIf { it.isNotEmpty() } ?: "Maharashtra"),
            "refByErpID" to b.str("refByErpID"), "partyRefByErpIdName" to b.str("partyRefByErpIdName")
        ).filterValues { it.isNotEmpty() }
        val other = store.parties.firstOrNull { it.str("mobile") == mobile }
        if (other != null && other.str("sr") != sr) return@post fail("This mobile number is already registered.")
        if (adding) {
            val group = accountGroup(store, b.str("groupTBSr")) ?: return@post fail("Please Select Business Group")
            val lead = newParty(store, call.me, group, name, mobile, b.str("leadStatus").takeIf { it == "1" } ?: "0",
                fields + mapOf("personName" to b.str("contactName").trim(), "mobileCountry" to b.str("contactMobileCode").removePrefix("+").ifEmpty { "91" }))
            timeline(store, lead, call.me, "Lead created", "")
            return@post ok(json("sr" to lead.str("sr"), "message" to "Lead has been successfully added."))
        }
        // An update: the party's fields sent, and its contact contactSr (else its primary contact).
        val party = store.party(sr) ?: return@post fail("Party not found.")
        fields.forEach { (k, v) -> party.addProperty(k, v) }
        if (name.isNotEmpty()) listOf("partyAcName", "erpName").forEach { party.addProperty(it, name) }
        val contacts = party.getAsJsonArray("objContactLst").map { it.asJsonObject }
        val contact = contacts.firstOrNull { it.str("sr") == b.str("contactSr") } ?: contacts.first()
        if (contact.str("sr") == party.str("primaryContactPersonTBSr")) party.addProperty("mobile", mobile)
        contact.addProperty("personName", b.str("contactName").trim())
        contact.addProperty("mobile", mobile)
        mapOf("emailID" to "contactEmail", "contactGender" to "contactGender", "designation" to "contactDesignation", "dob" to "contactDOB", "doa" to "contactDOA")
            .forEach { (field, key) -> b.str(key).takeIf { it.isNotBlank() }?.let { contact.addProperty(field, it.trim()) } }
        timeline(store, party, call.me, "Details updated", "")
        ok(json("sr" to sr, "message" to "Lead has been successfully updated."))
    }

    post("Distribution/updatePartyAcLatiLongti") { call ->
        val party = store.party(call.str("PartyAcTBSr")) ?: return@post fail("Party not found.")
        if (call.str("lati").toDoubleOrNull() == null || call.str("longti").toDoubleOrNull() == null) return@post fail("Location not found.")
        listOf("lati", "longti", "accuracy").forEach { party.addProperty(it, call.str(it)) }
        timeline(store, party, call.me, "Location updated", call.str("gpsAddress"))
        ok("Lead Location Updated")
    }

    // The pickers of the add-lead form.
    post("Distribution/getBussinessGroups") { call ->
        val rows = accountGroups(store).filter {
            (it.str("groupType") == "0" || it.str("groupType") == "1") && it.str("groupName").contains(call.str("searchTxt").trim(), true)
        }.mapIndexed { i, g ->
            json(
                "sr" to g.str("sr"), "groupName" to g.str("groupName"), "groupType" to g.str("type"), "groupTypeName" to g.str("groupName"),
                "autofillTxt" to g.str("groupName"), "rowNumber" to "${i + 1}", "hasChild" to false, "parentGroupID" to "0",
                "parentGroupName" to "", "topParentGroupID" to "0", "topParentGroupName" to ""
            )
        }
        ok(json("totalRecords" to rows.size.toString(), "index" to call.str("index"), "pgSize" to call.str("pgSize"), "objLst" to jsonArray(rows)))
    }

    // The pincodes that the caller's zones serve, each under its zone.
    post("Distribution/getSaleRoutePincodeListByAccount") { call ->
        val rows = salePincodes(store, call.me).filter { call.matches(it, "areaName") }.map {
            val zone = area(store, it.str("underAreaNo"))!!
            json("sr" to it.str("sr"), "areaName" to it.str("areaName"), "aliasName" to zone.str("areaName"), "areaCode" to it.str("areaName"),
                "underArea" to zone.str("areaName"), "underAreaNo" to zone.str("sr"))
        }
        ok(json("totalRecords" to rows.size.toString(), "objLst" to jsonArray(call.page(rows))))
    }

    // A pincode's country, state and city, and the caller's areas level by level (PlannerDetailsReposne).
    post("Distribution/getParentByPincode") { call ->
        val pin = pincodes(store).firstOrNull { it.str("pinCode") == call.str("pinCodeName").trim() } ?: return@post fail("Please Enter Correct Pincode Number")
        val country = listOf("Country" to "country", "State" to "stateName", "City" to "cityName", "Pincode" to "pinCode").mapIndexed { i, (level, field) ->
            json("erpId" to "${501 + i}", "areaName" to pin.str(field), "areaSr" to pin.str(if (field == "pinCode") "sr" else field.removeSuffix("Name") + "Sr"),
                "allocationSr" to "${501 + i}", "allocationName" to level, "allocationCode" to level.uppercase(), "allocationLevel" to "${i + 1}",
                "fieldType" to if (level == "Pincode") "1" else "0", "allocLevelType" to "${i + 1}")
        }
        // The first level (Zone) is the caller's top area that holds the pincode; the levels below are picked; last, the
        // pincode as an area of the pincode level.
        val zone = myAreas(store, call.me).firstOrNull { it.str("underAreaNo") == "0" && pin.str("pinCode") in it.str("pinCodes").split(",") }
        val areas = areaLevels(store).mapIndexed { i, level ->
            val a = zone.takeIf { i == 0 }
            json("erpId" to (a?.str("sr") ?: level.str("sr")), "areaName" to (a?.str("areaName") ?: ""), "areaSr" to (a?.str("sr") ?: ""), "allocationSr" to level.str("sr"), "allocationName" to level.str("allocationName"),
                "allocationCode" to level.str("allocationCode"), "allocationLevel" to level.str("allocationLevel"), "fieldType" to "0",
                "allocLevelType" to level.str("allocationLevel"))
        } + salePincodes(store, call.me).filter { it.str("areaName") == pin.str("pinCode") }.take(1).map {
            json("erpId" to it.str("sr"), "areaName" to it.str("areaName"), "areaSr" to it.str("sr"), "allocationSr" to it.str("levelSr"),
                "allocationName" to "Pincode", "allocationCode" to "PINCODE", "allocationLevel" to it.str("levelSr"), "fieldType" to "1",
                "allocLevelType" to it.str("levelSr"))
        }
        ok(json(
            "sr" to pin.str("sr"), "userID" to call.str("userID"), "countryId" to "1", "type" to call.str("type"), "countryName" to pin.str("country"),
            "countrySr" to pin.str("countrySr"), "stateName" to pin.str("stateName"), "stateSr" to pin.str("stateSr"), "pinCodeName" to pin.str("pinCode"),
            "objCountryPlanner" to json("objParentLst" to country, "objAllocations" to country),
            "objAreaPlanner" to json("objParentLst" to areas, "objAllocations" to areas)
        ))
    }

    post("Distribution/getPlannerDataFromPincode") { call ->
        val pin = pincodes(store).firstOrNull { it.str("pinCode") == call.str("searchTxt").trim() || it.str("sr") == call.str("sr") }
            ?: return@post fail("Please Enter Correct Pincode Number")
        ok(json(
            "pinCode" to pin.str("pinCode"), "pinCodeSr" to pin.str("sr"), "allocationTBSr" to "504", "country" to pin.str("country"),
            "countrySr" to pin.str("countrySr"), "cityName" to pin.str("cityName"), "citySr" to pin.str("citySr"),
            "stateName" to pin.str("stateName"), "stateSr" to pin.str("stateSr"), "allocationAreaTBSr" to pin.str("sr")
        ))
    }

    // The caller's areas of one level (sale_route_template_id), under searchUnderAreaId if given.
    post("Distribution/getSaleRouteData") { call ->
        val level = areaLevels(store).firstOrNull { it.str("sr") == call.str("sale_route_template_id") } ?: areaLevels(store).first()
        val under = call.str("searchUnderAreaId").takeIf { it.isNotEmpty() && it != "0" }
        val rows = myAreas(store, call.me).filter {
            it.str("levelSr") == level.str("sr") && (under == null || it.str("underAreaNo") == under) && call.matches(it, "areaName")
        }.map { json("areaName" to it.str("areaName"), "erpId" to it.str("sr"), "id" to it.str("sr"), "sr" to it.str("sr"), "allocationTBSr" to level.str("sr")) }
        ok(json("allocationName" to level.str("allocationName"), "objLst" to jsonArray(call.page(rows))))
    }

    post("Distribution/getDeliveryRouteListEmployeeMongo") { call ->
        val rows = store.table("deliveryRoutes").filter { call.matches(it, "deliveryRouteName") }.map { route ->
            val onRoute = childParties(store, call.me.str("sr")).filter { it.str("deliveryRouteSr") == route.str("deliveryRouteTBSr") }
            route.deepCopy().apply {
                addProperty("merchantCount", onRoute.size.toString())
                addProperty("countOrder", "0")
                addProperty("pendingOrder", "0")
                addProperty("orderAmt", "0.00")
            }
        }
        ok(json("total" to rows.size.toString(), "totalMerChant" to rows.sumOf { it.str("merchantCount").toInt() }.toString(),
            "allCountOrder" to "0", "pendingOrder" to "0", "totalAllAmt" to "0.00", "objLst" to jsonArray(call.page(rows))))
    }

    post("Distribution/addUpDeliveryRoute") { call ->
        val name = call.str("deliveryRouteName").trim()
        if (name.isEmpty()) return@post fail("Please enter route name")
        val route = store.table("deliveryRoutes").firstOrNull { it.str("deliveryRouteTBSr") == call.str("deliveryRouteErpID") }
            ?: deliveryRoute(store, call.me, name).also { store.table("deliveryRoutes").add(it) }
        route.addProperty("deliveryRouteName", name)
        ok(json("deliveryRouteTBSr" to route.str("deliveryRouteTBSr")))
    }

    post("Autofill/autoFillDivision") { call ->
        val rows = listOf("4" to "Dairy", "5" to "Bakery").filter { it.second.contains(call.str("searchTxt").trim(), true) }.mapIndexed { i, (sr, name) ->
            json("sr" to sr, "divisionName" to name, "aliasName" to name.take(3).uppercase(), "autofillTxt" to name, "orderBy" to "${i + 1}",
                "rowNumber" to "${i + 1}", "status" to "1")
        }
        ok(json("totalRecords" to rows.size.toString(), "objLst" to jsonArray(rows)))
    }

    // Parties of a group type (groupType), for the party pickers.
    post("Distribution/autoFillParty") { call ->
        val rows = store.parties.filter {
            (call.str("groupType").let { t -> t.isEmpty() || t == "0" || it.str("groupType") == t }) && call.matches(it, "partyAcName", "mobile")
        }.map { merchantRow(it).apply { addProperty("autofillTxt", it.str("partyAcName")); addProperty("allocationSr", it.str("allocationTBSr")) } }
        ok(json("totalRecords" to rows.size.toString(), "groupType" to call.str("groupType"), "objLst" to jsonArray(call.page(rows))))
    }

    // The area a party lies in (PartyACSr).
    post("Distribution/getPartyAssignAreaWithSale") { call ->
        val party = store.party(call.str("PartyACSr")) ?: call.me
        val rows = listOfNotNull(area(store, party.str("allocationTBSr"))).mapIndexed { i, a ->
            json("sr" to a.str("sr"), "allocationAreaTBsr" to a.str("sr"), "areaName" to a.str("areaName"), "aliasName" to a.str("aliasName"),
                "areaCode" to a.str("aliasName"), "allocationName" to a.str("areaName"), "allocationLevel" to a.str("levelSr"),
                "parentSr" to a.str("underAreaNo"), "parentAreaName" to (area(store, a.str("underAreaNo"))?.str("areaName") ?: ""),
                "partyName" to party.str("partyAcName"), "partyTBSr" to party.str("sr"), "latitude" to party.str("lati"),
                "longtitude" to party.str("longti"), "isChecked" to false, "isDisabled" to false, "rowNumber" to "${i + 1}", "status" to "1")
        }
        ok(json("assignToPartyTBSr" to party.str("sr"), "assignToPartyTBName" to party.str("partyAcName"), "areaCount" to rows.size.toString(),
            "objAssgnLst" to jsonArray(rows)))
    }

    // A party's orders: its own bills and the deliveries the caller made to it.
    post("Distribution/getPartyOrderList") { call ->
        val partySr = call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }
        val party = store.party(partySr) ?: return@post fail("Party not found.")
        val rows = partyOrders(store, partySr).map {
            json("billingTBSr" to it.str("billingTBSr"), "vchNo" to it.str("invoiceNo"), "billDate" to it.str("billDate"),
                "deliveryDate" to it.str("deliveryDate"), "billAmount" to it.str("billAmount"), "itemCount" to it.str("itemCount"),
                "partyAcTBSr" to partySr, "erpName" to party.str("erpName"), "aliasName" to party.str("aliasName"),
                "groupName" to party.str("partyGroupName"), "orderBy" to it.str("orderBy"))
        }
        ok(json("totalRecords" to rows.size.toString(), "totalAmt" to money(rows.sumOf { it.amount("billAmount") }), "objLst" to jsonArray(call.page(rows))))
    }

    post("Distribution/getOrderCount") { call ->
        val rows = partyOrders(store, call.str("partyAcTBSr").ifEmpty { call.str("PartyAcTBSr") }.ifEmpty { call.me.str("sr") })
        ok(json("totalOrder" to rows.size.toString(), "objList" to rows.map { json("billDate" to it.str("billDate")) }))
    }

    // CRM: check-in purposes, drop reasons, the deal stages with their lead counts.
    post("AccountMaster/getPartyCheckInPurposeLst") { call ->
        val rows = listOf("Introduction visit", "Follow up", "Sample delivery", "Payment collection").filter { it.contains(call.str("searchTxt").trim(), true) }
            .mapIndexed { i, p -> json("_id" to "${i + 1}", "erpID" to "${i + 1}", "purpose" to p, "rowNumber" to "${i + 1}") }
        ok(json("totalRecord" to rows.size.toString(), "status" to "1", "objLst" to jsonArray(rows)))
    }

    post("AccountMaster/getPartyDropReasonLst") { call ->
        val rows = listOf("Not interested", "Price too high", "Buys from another supplier", "Shop closed").filter { it.contains(call.str("searchTxt").trim(), true) }
            .mapIndexed { i, r -> json("_id" to "${i + 1}", "erpID" to "${i + 1}", "reason" to r, "rowNumber" to "${i + 1}") }
        ok(json("totalRecord" to rows.size.toString(), "status" to "1", "objLst" to jsonArray(rows)))
    }

    post("Distribution/getDefaultCRMTemplateStages") { call ->
        val mine = childParties(store, call.me.str("sr"))
        ok(json("sr" to "1", "templateName" to "Channel Partner", "userID" to call.me.str("sr"), "objStageLst" to crmStages().map { s ->
            s.deepCopy().apply { addProperty("dealCount", mine.count { it.str("crmTemplateStagesTBSr") == s.str("sr") && it.str("leadStatus") == "0" }.toString()) }
        }))
    }

    post("Distribution/partyCheckIn") { call ->
        val party = store.party(call.str("PartyAcTBSr")) ?: return@post fail("Party not found.")
        if (call.str("checkInPurpose").isBlank()) return@post fail("Please select purpose")
        timeline(store, party, call.me, "Check-in: ${call.str("checkInPurpose")}", call.str("remarks"))
        ok("Checked in at ${party.str("partyAcName")}")
    }

    // A stage change; the last stage (Won) onboards the lead.
    post("Distribution/updateDealStageNMongo") { call ->
        val party = store.party(call.str("sr")) ?: return@post fail("Lead not found.")
        val stage = crmStages().firstOrNull { it.str("sr") == call.str("cRMTemplateStagesTBSr") } ?: return@post fail("Please select stage")
        party.addProperty("crmTemplateTBSr", "1")
        party.addProperty("crmTemplateStagesTBSr", stage.str("sr"))
        party.addProperty("stageName", stage.str("stageName"))
        party.addProperty("stageRating", stage.str("stageRating"))
        call.str("dealValue").takeIf { it.isNotBlank() }?.let { party.addProperty("dealValue", it) }
        party.addProperty("dealProbability", call.str("dealProbability").ifBlank { stage.str("probabilityPercentage") })
        if (stage == crmStages().last()) {
            party.addProperty("leadStatus", "1")
            party.addProperty("strLeadStatus", leadStatusName("1"))
        }
        timeline(store, party, call.me, "Stage: ${stage.str("stageName")}", call.str("remarks"))
        ok("Stage updated")
    }

    post("Distribution/updateDealValue") { call ->
        val party = store.party(call.str("sr")) ?: return@post fail("Lead not found.")
        if (call.str("dealValue").toDoubleOrNull() == null) return@post fail("Please enter deal value")
        party.addProperty("dealValue", call.str("dealValue"))
        party.addProperty("dealProbability", call.str("dealProbability"))
        timeline(store, party, call.me, "Deal value ${call.str("dealValue")}", "")
        ok("Deal value updated")
    }

    // isDrop true drops the lead with the reason; false takes it back as a lead.
    post("Distribution/dropDealMongo") { call ->
        val party = store.party(call.str("PartyAcTBSr").ifEmpty { call.str("sr") }) ?: return@post fail("Lead not found.")
        val drop = call.str("isDrop").let { it == "1" || it.equals("true", true) }
        if (drop && call.str("dropReason").isBlank()) return@post fail("Please select reason")
        party.addProperty("leadStatus", if (drop) "2" else "0")
        party.addProperty("strLeadStatus", leadStatusName(if (drop) "2" else "0"))
        timeline(store, party, call.me, if (drop) "Dropped: ${call.str("dropReason")}" else "Taken back as lead", call.str("remarks"))
        ok(if (drop) "Lead dropped" else "Lead restored")
    }

    post("Distribution/getDealTimeLine") { call ->
        val rows = store.table("dealTimeline").filter { it.str("partyAcTBSr") == call.str("sr") }.asReversed()
        ok(json("sr" to call.str("sr"), "updateStatusType" to call.str("updateStatusType"), "index" to call.str("index"),
            "pgSize" to call.str("pgSize"), "totalRecords" to rows.size.toString(),
            "objLst" to jsonArray(call.page(rows).mapIndexed { i, r -> r.deepCopy().apply { addProperty("rowNumber", "${i + 1}") } })))
    }
}

/** The caller's (partyAcTBSr's) customer-group parties, by groupTBSr, area (areaSr) and search text. */
private fun customerParties(store: ApiStandInStore, call: ApiCall): List<JsonObject> {
    val owner = call.str("partyAcTBSr").takeIf { store.party(it) != null } ?: call.me.str("sr")
    val group = call.str("groupTBSr")
    val areaSr = call.str("areaSr").takeIf { it.isNotEmpty() && it != "0" }
    val inArea = areaSr?.let { a -> subtree(store, a).map { it.str("sr") }.toSet() }
    val customerGroups = accountGroups(store).filter { it.str("groupType") == "0" || it.str("groupType") == "1" }.map { it.str("sr") }
    return childParties(store, owner).filter {
        it.str("groupTBSr") in customerGroups && (group.isEmpty() || group == "0" || it.str("groupTBSr") == group) &&
            (inArea == null || it.str("allocationTBSr") in inArea) && call.matches(it, "partyAcName", "mobile", "partyAddress")
    }
}

private fun pincodes(store: ApiStandInStore) = store.table("pincodes")

private fun crmStages(): List<JsonObject> = listOf("Prospect" to "10", "Qualified" to "30", "Negotiation" to "60", "Won" to "100").mapIndexed { i, (name, p) ->
    json("sr" to "${i + 1}", "crmTemplateTBSr" to "1", "stageName" to name, "stageRating" to "${i + 1}", "probabilityPercentage" to p,
        "isEnable" to true, "userID" to "", "dealCount" to "0")
}

private fun deliveryRoute(store: ApiStandInStore, me: JsonObject, name: String) = json(
    "deliveryRouteTBSr" to store.nextSr(), "deliveryRouteName" to name, "branchPartyAcTBSr" to me.str("sr"), "partyAcName" to me.str("partyAcName"),
    "erpName" to me.str("erpName"), "branchGroup" to me.str("partyGroupName"), "designation" to "Retailer", "empUserID" to me.str("sr")
)

/** A party's bills as order rows: its own orders, and the deliveries made to it grouped by bill. */
private fun partyOrders(store: ApiStandInStore, partySr: String): List<JsonObject> =
    store.orders.filter { it.str("partyAcTBSr") == partySr } +
        store.table("deliveryLines").filter { it.str("partyAcTBSr") == partySr }.groupBy { it.str("billingTBSr") }.map { (sr, lines) ->
            json("billingTBSr" to sr, "invoiceNo" to lines.first().str("invoiceNo"), "billDate" to lines.first().str("deliveryDate"),
                "deliveryDate" to lines.first().str("deliveryDate"), "billAmount" to lines.first().str("billAmount"),
                "itemCount" to lines.size.toString(), "orderBy" to (store.party(lines.first().str("sellerSr"))?.str("partyAcName") ?: ""))
        }

private fun timeline(store: ApiStandInStore, party: JsonObject, by: JsonObject, what: String, remarks: String) {
    val contact = party.getAsJsonArray("objContactLst")?.firstOrNull()?.asJsonObject
    store.table("dealTimeline").add(json(
        "sr" to store.nextSr(), "dealTBSr" to party.str("sr"), "partyAcTBSr" to party.str("sr"), "partyACName" to party.str("partyAcName"),
        "upDateType" to what, "upDateTypeStr" to what, "remarks" to remarks, "stageName" to party.str("stageName"),
        "stageRating" to (party.str("stageRating").ifEmpty { "0" }), "dealValue" to party.str("dealValue"),
        "dealProbability" to party.str("dealProbability"), "crmTemplateStagesTBSr" to party.str("crmTemplateStagesTBSr"),
        "cDt" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"), "cDtStr" to formatDate(Date(), "dd-MMM-yyyy HH:mm"),
        "cBy" to by.str("sr"), "cByName" to by.str("partyAcName"), "assignedToName" to by.str("partyAcName"),
        "personName" to (contact?.str("personName") ?: ""), "mobile" to party.str("mobile"), "mobileCountry" to party.str("mobileCountry"),
        "emailID" to party.str("emailID"), "isDrop" to (party.str("leadStatus") == "2"), "isDownload" to false
    ))
}

/** Pincodes of the demo city, two delivery routes, and the leads at their first CRM stage. */
private fun seedLeadLists(store: ApiStandInStore) {
    if (pincodes(store).isNotEmpty()) return
    listOf("411001" to "504", "411014" to "5042", "411036" to "5043", "411038" to "5044").forEach { (pin, sr) ->
        pincodes(store).add(json("sr" to sr, "pinCode" to pin, "cityName" to "Pune", "citySr" to "503", "stateName" to "Maharashtra",
            "stateSr" to "502", "country" to "India", "countrySr" to "501"))
    }
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    val routes = listOf("Morning Route East", "Morning Route West").map { deliveryRoute(store, me, it).also { r -> store.table("deliveryRoutes").add(r) } }
    childParties(store, me.str("sr")).filter { it.str("groupTBSr") == "21" || it.str("groupTBSr") == "22" }.forEach { p ->
        p.addProperty("deliveryRouteSr", routes[0].str("deliveryRouteTBSr"))
        p.addProperty("deliveryRouteName", routes[0].str("deliveryRouteName"))
        if (p.str("leadStatus") != "1") {
            val stage = crmStages().first()
            listOf("crmTemplateStagesTBSr" to "sr", "stageName" to "stageName", "stageRating" to "stageRating").forEach { (k, f) -> p.addProperty(k, stage.str(f)) }
            p.addProperty("crmTemplateTBSr", "1")
            p.addProperty("dealTBSr", p.str("sr"))
            p.addProperty("dealValue", "5000")
            p.addProperty("dealProbability", "10")
            timeline(store, p, me, "Lead created", "")
        }
    }
}

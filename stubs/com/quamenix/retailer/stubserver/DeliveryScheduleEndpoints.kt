/*
 * API stand-in (see ApiStandInServer): the retailer's deliveries to its customers. Each order line to deliver is a
 * row of store table "deliveryLines" (DeliveryScheduleResponse...ObjLst1 fields, with the customer, payMode "0"
 * prepaid or "1" COD, orderStatus "5" pending, "8" delivered, "9" partially delivered, "12" cancelled); ending a
 * day makes a "dayEnds" row of the delivered and cancelled lines, which My Sale (getMyEarningMongo) lists by month.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Date

fun ApiRouter.deliveryScheduleEndpoints() {
    accountGroups(store)
    seedDeliveries(store)

    // The lines to deliver on deliveryDate with pay mode type, by customer, with the counts and amounts by state.
    post("Distribution/getMyScheduleOrderOfflineMongo") { call ->
        val status = call.str("orderStatus")
        val customer = call.str("searchPartyAcTBSr")
        val all = deliveryLines(store, call.me, call.str("deliveryDate"), call.str("type"))
        val lines = all.filter {
            (status.isEmpty() || status == "0" || it.str("orderStatus") == status) &&
                (customer.isEmpty() || customer == "0" || it.str("partyAcTBSr") == customer) &&
                (call.str("searchTxt").isBlank() || call.matches(store.party(it.str("partyAcTBSr")) ?: it, "partyAcName", "mobile"))
        }
        val byParty = lines.groupBy { it.str("partyAcTBSr") }.entries.toList()
        fun count(vararg states: String) = all.count { it.str("orderStatus") in states }.toString()
        fun amount(field: String, vararg states: String) =
            money(all.filter { it.str("orderStatus") in states }.sumOf { it.amount(field) * it.amount("salePrice") })
        ok(json(
            "totalCount" to byParty.size.toString(), "itemCount" to lines.size.toString(), "blockCount" to "0",
            "totalQty" to "${lines.sumOf { it.amount("qty").toInt() }}", "lastSyncDate" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"),
            "pending" to count("5"), "delivered" to count("8"), "partiallyDelivered" to count("9"), "cancelled" to count("12"),
            "deliveredAmt" to amount("deliveredQty", "8", "9"), "cancelledAmt" to amount("bounceQty", "9", "12"),
            "pendingAmt" to amount("qty", "5"), "pendingQty" to "${all.filter { it.str("orderStatus") == "5" }.sumOf { it.amount("qty").toInt() }}",
            "objDaySummary" to all.groupBy { it.str("groupName") }.map { (group, rows) ->
                json(
                    "groupName" to group, "unit" to rows.first().str("unit"),
                    "deliveredDec" to "${rows.sumOf { it.amount("deliveredQty").toInt() }}",
                    "cancelledDec" to "${rows.sumOf { it.amount("bounceQty").toInt() }}",
                    "pendingDec" to "${rows.filter { it.str("orderStatus") == "5" }.sumOf { it.amount("qty").toInt() }}"
                )
            },
            "objPrdList" to jsonArray(lines),
            "objLst" to jsonArray(call.page(byParty).mapIndexed { i, (sr, rows) -> scheduleParty(store.party(sr)!!, rows, i + 1) })
        ))
    }

    // Marks lines delivered: list holds schedule lines (edtQty delivered) or cancel items (Qty, deliveredQty, billSr).
    post("Order/appOrderMarkDelivered") { call ->
        val marked = call.body.getAsJsonArray("list")?.map { it.asJsonObject }.orEmpty().mapNotNull { item ->
            val line = store.table("deliveryLines").firstOrNull {
                it.str("sellerSr") == call.me.str("sr") && it.str("isDayEnded") != "1" &&
                    (it.str("billingProductTBSr") == item.str("billingProductTBSr") ||
                        (item.str("trackingID").isNotEmpty() && it.str("strTrackingID") == item.str("trackingID")) ||
                        (it.str("billingTBSr") == item.str("billSr") && it.str("itemTbSr") == item.str("itemTbSr")))
            } ?: return@mapNotNull null
            val delivered = if (item.has("Qty")) item.amount("deliveredQty") else item.str("edtQty").toDoubleOrNull() ?: line.amount("qty")
            markLine(line, delivered.coerceIn(0.0, line.amount("qty")), item.str("cancelReason").ifEmpty { item.str("reason") })
            line
        }
        if (marked.isEmpty()) fail("No pending delivery found.") else ok("${marked.size} item(s) updated")
    }

    // Cancels the pending lines of the bills srs (comma-separated billingTBSr) with the reason given.
    post("ledger/acceptOrderMongo_byAction") { call ->
        val srs = call.str("srs").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val lines = store.table("deliveryLines").filter {
            it.str("sellerSr") == call.me.str("sr") && it.str("billingTBSr") in srs && it.str("orderStatus") == "5"
        }
        if (lines.isEmpty()) return@post fail("No pending order found.")
        lines.forEach {
            markLine(it, 0.0, call.str("reason").ifEmpty { call.str("remarks") })
            it.addProperty("cancelReasonSr", call.str("reasonSr"))
        }
        ok("${srs.size} order(s) cancelled")
    }

    // The day's summary before it is ended (or of its day end, once ended), for deliveryDate and payMode.
    post("Distribution/checkMyDayEndMongo") { call ->
        val lines = deliveryLines(store, call.me, call.str("deliveryDate"), call.str("payMode"))
        val ended = store.table("dayEnds").firstOrNull {
            it.str("partyAcTBSr") == call.me.str("sr") && it.str("deliveryDate") == call.str("deliveryDate") && it.str("payMode") == call.str("payMode")
        }
        ok(dayEndSummary(ended, lines.filter { it.str("isDayEnded") != "1" || ended != null }, call.str("deliveryDate")))
    }

    // Ends the day: the delivered, partly delivered and cancelled lines (of billSrs, if given) go into a day end.
    post("Distribution/endMyDayMongo") { call ->
        val srs = call.str("billSrs").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val lines = deliveryLines(store, call.me, call.str("deliveryDate"), call.str("payMode")).filter {
            it.str("isDayEnded") != "1" && it.str("orderStatus") != "5" && (srs.isEmpty() || it.str("billingTBSr") in srs)
        }
        if (lines.isEmpty()) return@post fail("Nothing delivered to end the day with.")
        val eod = endDay(store, call.me, call.str("deliveryDate"), call.str("dayEndDate").ifEmpty { daysFromToday(0) },
            call.str("payMode"), lines)
        ok(json("eodID" to eod.str("eodID"), "result" to eod.str("result")))
    }

    // The day ends of the month of fDt (01-MMM-yyyy) with one pay mode, newest first.
    post("Distribution/getMyEarningMongo") { call ->
        val month = parseDate(call.str("fDt")) ?: Date()
        fun monthOf(date: Date?) = date?.let { formatDate(it, "MM-yyyy") }
        val rows = store.table("dayEnds").filter {
            it.str("partyAcTBSr") == call.me.str("sr") && it.str("payMode") == call.str("payMode") &&
                monthOf(parseDate(it.str("dayEndDate"))) == monthOf(month)
        }.sortedByDescending { parseDate(it.str("dayEndDate")) }
        ok(jsonArray(rows.map { it.deepCopy().apply { remove("objList"); addProperty("objList", "") } }))
    }

    // One day end's summary (eodID), as My Sale's rows open it.
    post("Distribution/checkDayEndReportMongo") { call ->
        val eod = store.table("dayEnds").firstOrNull { it.str("eodID") == call.str("eodID") && it.str("partyAcTBSr") == call.me.str("sr") }
            ?: return@post fail("Day end not found.")
        ok(dayEndSummary(eod, store.table("deliveryLines").filter { it.str("billingDayEndIDTBSr") == eod.str("eodID") }, eod.str("deliveryDate")))
    }
}

private fun deliveryLines(store: ApiStandInStore, me: JsonObject, date: String, payMode: String): List<JsonObject> {
    val day = parseDate(date)?.let { formatDate(it) } ?: daysFromToday(0)
    return store.table("deliveryLines").filter {
        it.str("sellerSr") == me.str("sr") && it.str("deliveryDate") == day && (payMode.isEmpty() || it.str("payMode") == payMode)
    }
}

private fun markLine(line: JsonObject, delivered: Double, reason: String) {
    val qty = line.amount("qty")
    val (status, name) = when (delivered) { qty -> "8" to "Delivered"; 0.0 -> "12" to "Cancelled"; else -> "9" to "Partially Delivered" }
    line.addProperty("deliveredQty", "${delivered.toInt()}")
    line.addProperty("bounceQty", "${(qty - delivered).toInt()}")
    line.addProperty("bouncedQty", "${(qty - delivered).toInt()}")
    line.addProperty("orderStatus", status)
    line.addProperty("strOrderStatus", name)
    line.addProperty("status", name)
    line.addProperty("netAmt", money(delivered * line.amount("salePrice")))
    if (status != "8") line.addProperty("reason", reason)
}

/** The EndDayResponse of some lines: counts, amounts and the quantities by item group. */
private fun dayEndSummary(eod: JsonObject?, lines: List<JsonObject>, deliveryDate: String): JsonObject {
    fun count(vararg states: String) = lines.count { it.str("orderStatus") in states }.toString()
    return json(
        "sr" to (eod?.str("eodID") ?: "0"), "eodID" to (eod?.str("eodID") ?: "0"),
        "dayEndDate" to (eod?.str("dayEndDate") ?: deliveryDate), "isDataAvailable" to lines.isNotEmpty(),
        "delivered" to count("8"), "partiallyDelivered" to count("9"), "cancelled" to count("12"), "total" to lines.size.toString(),
        "deliveredAmt" to money(lines.sumOf { it.amount("deliveredQty") * it.amount("salePrice") }),
        "cancelledAmt" to money(lines.sumOf { it.amount("bounceQty") * it.amount("salePrice") }),
        "result" to (eod?.str("result") ?: if (lines.any { it.str("orderStatus") == "5" }) "Deliveries pending" else "Ready to end the day"),
        "objList" to lines.groupBy { it.str("groupName") }.map { (group, rows) ->
            json(
                "groupName" to group, "groupTBSr" to rows.first().str("groupTBSr"),
                "delivered" to "${rows.sumOf { it.amount("deliveredQty").toInt() }}", "deliveredUOM" to rows.first().str("unit"),
                "cancelled" to "${rows.sumOf { it.amount("bounceQty").toInt() }}", "cancelledUOM" to rows.first().str("unit")
            )
        }
    )
}

private fun endDay(store: ApiStandInStore, me: JsonObject, deliveryDate: String, dayEndDate: String, payMode: String, lines: List<JsonObject>): JsonObject {
    val eodID = store.nextSr()
    lines.forEach {
        it.addProperty("isDayEnded", "1")
        it.addProperty("billingDayEndIDTBSr", eodID)
    }
    val summary = dayEndSummary(null, lines, deliveryDate)
    return json(
        "eodID" to eodID, "sr" to eodID, "partyAcTBSr" to me.str("sr"), "payMode" to payMode, "deliveryDate" to deliveryDate,
        "dayEndDate" to dayEndDate, "delivered" to summary.str("delivered"), "partiallyDelivered" to summary.str("partiallyDelivered"),
        "cancelled" to summary.str("cancelled"), "total" to summary.str("total"), "deliveredAmt" to summary.str("deliveredAmt"),
        "cancelledAmt" to summary.str("cancelledAmt"), "refundAmt" to summary.str("cancelledAmt"),
        "result" to "Day ended: ${summary.str("delivered")} delivered, ${summary.str("cancelled")} cancelled"
    ).also { store.table("dayEnds").add(it) }
}

/** A customer with its lines, as a DeliveryScheduleResponse ObjLst. */
private fun scheduleParty(party: JsonObject, lines: List<JsonObject>, rowNumber: Int): JsonObject {
    val contact = party.getAsJsonArray("objContactLst")?.firstOrNull()?.asJsonObject
    return json(
        "sr" to party.str("sr"), "partyAcTBSr" to party.str("sr"), "userID" to party.str("userID"), "parentID" to party.str("parentID"),
        "partyName" to party.str("partyAcName"), "erpName" to party.str("erpName"), "aliasName" to party.str("aliasName"),
        "partyAliasName" to party.str("aliasName"), "mobile" to party.str("mobile"), "mobileCountry" to party.str("mobileCountry"),
        "emailID" to party.str("emailID"), "payMode" to lines.first().str("payMode"), "isRingTheBellOff" to "0",
        "addressLin1" to party.str("partyAddress"), "addressLin2" to party.str("partyLocation"), "buildingno" to "",
        "partyAddressStr" to listOf("partyAddress", "partyLocation", "partyCity").map { party.str(it) }.filter { it.isNotEmpty() }.joinToString(", "),
        "cityName" to party.str("partyCity"), "citySr" to "503", "stateName" to party.str("partyState"), "stateSr" to "502",
        "countryName" to party.str("partyCountry"), "countrySr" to "501", "pincode" to party.str("partyPinCode"),
        "latitude" to party.str("lati"), "longitude" to party.str("longti"), "groupTBSr" to party.str("groupTBSr"),
        "groupType" to party.str("groupType"), "customerType" to party.str("groupType"), "strCustomerType" to party.str("partyGroupName"),
        "contactName" to (contact?.str("personName") ?: ""), "contactSr" to (contact?.str("sr") ?: ""),
        "contactMobile" to party.str("mobile"), "contactMobileCode" to party.str("mobileCountry"), "contactEmail" to party.str("emailID"),
        "contactDesignation" to "", "contactDOB" to "", "contactDOA" to "", "partySociety" to "", "partySocietySr" to "0",
        "partyBLock" to "", "partyBLockSr" to "0", "gst" to party.str("gst"), "pan" to party.str("panNo"), "accountType" to "",
        "aliasNameInBank" to "", "bankAccountNo" to "", "bankName" to "", "bankSr" to "0", "branchName" to "",
        "businessNameInBank" to "", "ifscCode" to "", "orderCount" to lines.map { it.str("billingTBSr") }.distinct().size.toString(),
        "bilingtbSr" to lines.first().str("billingTBSr"), "subscribeItemCount" to "0", "rowNumber" to "$rowNumber",
        "objLst" to jsonArray(lines)
    )
}

/** A bill of the retailer to a customer for a delivery date: one delivery line per item. */
private fun addDeliveryBill(store: ApiStandInStore, me: JsonObject, customer: JsonObject, date: String, payMode: String, lines: List<Pair<JsonObject, Int>>) {
    val bill = store.nextSr()
    val category = store.categories
    lines.forEach { (item, qty) ->
        val sr = store.nextSr()
        store.table("deliveryLines").add(json(
            "billingTBSr" to bill, "billingProductTBSr" to sr, "invoiceNo" to "DS-$bill", "strTrackingID" to "T$sr",
            "deliveryDate" to date, "sellerSr" to me.str("sr"), "partyAcTBSr" to customer.str("sr"), "payMode" to payMode,
            "itemTbSr" to item.str("itemTbSr"), "itemName" to item.str("itemName"), "itemCode" to item.str("itemCode"),
            "groupName" to (category.firstOrNull { it.str("groupTBSr") == item.str("groupTBSr") }?.str("itemGroupName") ?: ""),
            "groupTBSr" to item.str("groupTBSr"), "unit" to item.str("unit"), "skuNo" to item.str("skuNo"), "mrp" to item.str("mrp"),
            "salePrice" to item.str("salePrice"), "netRate" to item.str("salePrice"), "qty" to "$qty", "deliveredQty" to "0",
            "bounceQty" to "0", "bouncedQty" to "0", "edtQty" to "0", "edtFQty" to "0", "netAmt" to money(item.amount("salePrice") * qty),
            "billAmount" to money(lines.sumOf { (i, q) -> i.amount("salePrice") * q }), "orderStatus" to "5",
            "strOrderStatus" to "Pending", "status" to "Pending", "type" to "", "remarks" to "", "reason" to "", "cancelReasonSr" to "0",
            "billingDayEndIDTBSr" to "0", "isDayEnded" to "0", "ttTaxAmt" to "0.00", "ttTaxPer" to "0"
        ))
    }
}

/** Today's deliveries to the two onboarded customers (prepaid and COD), and two ended days earlier this month. */
private fun seedDeliveries(store: ApiStandInStore) {
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    val (meera, rahul) = childParties(store, me.str("sr")).filter { it.str("groupTBSr") == "21" && it.str("leadStatus") == "1" }
    val items = store.items
    val today = daysFromToday(0)
    addDeliveryBill(store, me, meera, today, "0", listOf(items[0] to 2, items[3] to 1))
    addDeliveryBill(store, me, rahul, today, "0", listOf(items[2] to 1))
    addDeliveryBill(store, me, rahul, today, "1", listOf(items[4] to 3))
    val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    listOf(2, 1).filter { it < dayOfMonth }.forEach { back ->
        val day = daysFromToday(-back)
        addDeliveryBill(store, me, meera, day, "0", listOf(items[0] to 2))
        addDeliveryBill(store, me, rahul, day, "1", listOf(items[2] to 1, items[5] to 1))
        listOf("0", "1").forEach { payMode ->
            val lines = deliveryLines(store, me, day, payMode)
            lines.forEachIndexed { i, line -> markLine(line, if (i == 0) line.amount("qty") else 0.0, "Customer not at home") }
            endDay(store, me, day, day, payMode, lines)
        }
    }
}

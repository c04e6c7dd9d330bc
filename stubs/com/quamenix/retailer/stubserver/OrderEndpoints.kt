/*
 * API stand-in (see ApiStandInServer): the retailer's own orders, bought from its branch (branchParty). The
 * catalogue is store.categories / store.items; an order is a store.orders bill (ApiStandInStore.addOrder) whose
 * objItemLst lines carry their own state here: orderStatus "0" placed, "1" confirmed, "8" delivered,
 * "12" cancelled, with the bill's and each line's timeline events. A prepaid order reserves its amount in the wallet;
 * a delivery pays it, a cancel frees it.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

fun ApiRouter.orderEndpoints() {
    seedOrders(store)

    post("Distribution/mobileGetItemGroup") { call ->
        ok(json("objItemGroup" to jsonArray(store.categories.map {
            json("groupName" to it.str("itemGroupName"), "groupSr" to it.str("groupTBSr"), "imgUrl" to it.str("imgUrl"))
        })))
    }

    // The catalogue by category (groupSr, "" or "0" for all), searched by serchText, with its price list.
    post("Distribution/getCategoryItemRevisedPriceListMongoN") { call ->
        val items = catalogue(store, call)
        ok(json(
            "objItemGroup" to store.categories.mapIndexedNotNull { i, group ->
                val rows = items.filter { it.str("groupTBSr") == group.str("groupTBSr") }
                if (rows.isEmpty()) null else json(
                    "groupName" to group.str("itemGroupName"), "groupSr" to group.str("groupTBSr"),
                    "groupTBSr" to group.str("groupTBSr"), "itemGroupName" to group.str("itemGroupName"),
                    "imgUrl" to group.str("imgUrl"), "orderBy" to "${i + 1}",
                    "objItemLst" to jsonArray(rows.map { it.deepCopy().apply {
                        addProperty("groupImgUrl", group.str("imgUrl")); addProperty("itemsInPack", str("packSize"))
                        addProperty("refundDays", refundDays(it)); addProperty("refundDaysForResale", refundDays(it)); addProperty("qty", "0")
                    } })
                )
            },
            "objPriceLst" to items.map {
                json(
                    "itemErpID" to it.str("itemTbSr"), "unitName" to it.str("unit"), "packName" to it.str("packName"),
                    "itemsInPack" to it.str("packSize"), "mrp" to it.str("mrp"), "saleVol" to it.str("saleVol"),
                    "salePrice" to it.str("salePrice"), "reSalePrice" to it.str("resalePrice"),
                    "minDeliveryDays" to it.str("minDeliveryDays"), "minOrderQty" to it.str("minOrderQty"),
                    "reSaleUnit" to it.str("reSaleUnit"), "refundDays" to refundDays(it), "refundDaysForResale" to refundDays(it)
                )
            },
            "objDelItems" to jsonArray(emptyList()), "objDelGroups" to jsonArray(emptyList()),
            "lstUpDate" to store.settings.str("catalogueUpdated"), "tcsPercent" to "0", "status" to "1"
        ))
    }

    post("Distribution/getItemSkuList") { call ->
        ok(json("objItemLst" to jsonArray(catalogue(store, call)), "status" to "1"))
    }

    // The sellers the retailer buys from: its branch.
    post("Distribution/getAccountSuplier") { call ->
        call.merchantList(listOf(branchParty(store)).filter { call.matches(it, "partyAcName") })
    }

    post("Distribution/getGroupAllInfo") { call -> routes.getValue("Distribution/getAllInfoMongoNew").handler(call) }

    // Places an order (or a demand) of the cart's objItems (ProductId/itemTbSr, Quantity, price, deliveryDate):
    // prepaid (payMode "0") needs the usable balance, which it then reserves.
    post("Distribution/placeDemandAppApiMongo") { call ->
        val me = call.me
        val lines = call.body.getAsJsonArray("objItems")?.map { it.asJsonObject }.orEmpty().mapNotNull { row ->
            val item = store.items.firstOrNull { it.str("itemTbSr") == row.str("itemTbSr").ifEmpty { row.str("ProductId") } }
            val qty = row.str("Quantity").toDoubleOrNull()?.toInt() ?: 0
            if (item == null || qty <= 0) null else Triple(item, qty, row.str("deliveryDate"))
        }
        if (lines.isEmpty()) return@post fail("Your cart is empty.")
        val total = lines.sumOf { (item, qty) -> item.amount("salePrice") * qty }
        if (call.str("payMode") != "1" && total > me.amount("usableBalance") + me.amount("creditLimit")) {
            return@post fail("Insufficient wallet balance. Please add money to your wallet.")
        }
        val orders = lines.groupBy { (_, _, date) -> parseDate(date)?.let { formatDate(it) } ?: daysFromToday(1) }
            .map { (deliveryDate, rows) -> placeOrder(store, me, deliveryDate, rows.map { it.first to it.second }, call.str("payMode")) }
        val order = orders.first()
        ok(json(
            "demandSr" to order.str("sr"), "demandStr" to orders.joinToString(",") { it.str("sr") },
            "demandStrResp" to orders.joinToString(",") { it.str("invoiceNo") }, "orderID" to order.str("invoiceNo"),
            "queueID" to order.str("sr"), "result" to "Order placed successfully.", "scheduleDateTo" to order.str("deliveryDate"),
            "sr" to order.str("sr"), "status" to "1",
            "objItem" to lines.map { (item, qty) ->
                json("itemTbSr" to item.str("itemTbSr"), "unit" to item.str("unit"), "qty" to "$qty",
                    "salePrice" to item.str("salePrice"), "totalAmt" to money(item.amount("salePrice") * qty), "itemType" to "1")
            }
        ))
    }

    // The demand for deliveryDate: every catalogue item with the quantity already ordered for that day.
    post("Distribution/getMyDemandNewPriceList") { call ->
        val date = parseDate(call.str("deliveryDate"))?.let { formatDate(it) } ?: daysFromToday(1)
        val lines = ownLines(store, call.me).filter { it.str("deliveryDate") == date && it.str("orderStatus") in listOf("0", "1") }
        val rows = store.items.map { item ->
            val ordered = lines.filter { it.str("itemTbSr") == item.str("itemTbSr") }
            val qty = ordered.sumOf { it.amount("qty") }.toInt()
            item.deepCopy().apply {
                addProperty("qty", "$qty"); addProperty("demandQty", "$qty"); addProperty("deliveryDate", date)
                addProperty("groupName", str("itemGroupName")); addProperty("netRate", str("salePrice"))
                addProperty("netAmt", money(qty * item.amount("salePrice"))); addProperty("billAmount", money(qty * item.amount("salePrice")))
                addProperty("billingTBSr", ordered.firstOrNull()?.str("billingTBSr") ?: "0")
                addProperty("orderStatus", ordered.firstOrNull()?.str("orderStatus") ?: "")
                addProperty("strOrderStatus", ordered.firstOrNull()?.str("strOrderStatus") ?: "")
                addProperty("partyAcTBSr", call.me.str("sr")); addProperty("invoiceNo", ordered.firstOrNull()?.str("vchNo") ?: "")
                addProperty("ttTaxAmt", "0.00"); addProperty("ttTaxPer", "0")
            }
        }
        ok(json(
            "objPrdList" to jsonArray(rows), "objLst" to "", "itemCount" to rows.count { it.amount("qty") > 0 }.toString(),
            "totalCount" to lines.map { it.str("billingTBSr") }.distinct().size.toString(), "blockCount" to "0",
            "totalQty" to "${lines.sumOf { it.amount("qty") }.toInt()}", "strError" to ""
        ))
    }

    // Confirms placed orders: list holds bill srs (or objects with billSr / id).
    post("Distribution/confirmPendingOrder") { call ->
        val srs = idsOf(call)
        val lines = ownLines(store, call.me).filter { (it.str("billingTBSr") in srs || it.str("billingProductTBSr") in srs) && it.str("orderStatus") == "0" }
        if (lines.isEmpty()) return@post fail("No pending order found.")
        lines.forEach { setLineStatus(store, it, "1", "") }
        ok("${lines.map { it.str("billingTBSr") }.distinct().size} order(s) confirmed")
    }

    // The order lines within fromDate..toDate (delivery date), type "0" all or one orderStatus, searched by item.
    post("Distribution/getOrderOnceListPartnerApp") { call ->
        val from = parseDate(call.str("fromDate"))
        val to = parseDate(call.str("toDate"))
        val type = call.str("type")
        val rows = ownLines(store, call.me).filter {
            val date = parseDate(it.str("deliveryDate"))
            (type.isEmpty() || type == "0" || it.str("orderStatus") == type) && call.matches(it, "itemName", "vchNo") &&
                (date == null || ((from == null || !date.before(from)) && (to == null || !date.after(to))))
        }
        okCaps(json("objLst" to jsonArray(call.page(rows).map { it.deepCopy().apply { remove("objTimeline") } }),
            "TotalRecords" to rows.size))
    }

    post("Order/getPrfrmaQuotnDetailsMongo") { call ->
        val order = orderOf(store, call.str("billSr")) ?: return@post fail("Order not found.")
        ok(orderDetails(store, order))
    }

    // The timeline of a bill, or of one line (billSr as its billingProductTBSr): the bill's events, then the line's.
    post("Distribution/getOrderTimeLine") { call ->
        val sr = call.str("billSr")
        val order = orderOf(store, sr) ?: return@post fail("Order not found.")
        val line = lines(order).firstOrNull { it.str("billingProductTBSr") == sr }
        val events = order.getAsJsonArray("objTimeline").map { it.asJsonObject } +
            (line ?: lines(order).firstOrNull())?.getAsJsonArray("objTimeline")?.map { it.asJsonObject }.orEmpty()
        ok(json("objLst" to jsonArray(events), "complaintProductTBSr" to (line?.str("complaintProductTBSr") ?: "0"),
            "total" to events.size.toString()))
    }

    // The quantities of a bill (or of its lines with trackingIDStr) by state.
    post("order/getHelpOrderDetails") { call -> helpDetails(store, call, null) }
    post("order/getHelpItemDetails") { call -> helpDetails(store, call, call.str("trackingIDStr").split(',').map { it.trim() }) }

    // Cancels the buyer's own lines (list of CustomModelSix id = billingProductTBSr, or bills by srs); other lists are
    // the deliveries the retailer makes, which the delivery endpoints mark.
    listOf("Order/appOrderMarkDelivered", "ledger/acceptOrderMongo_byAction").forEach { path ->
        val delivery = routes[path]
        post(path) { call ->
            val ids = idsOf(call) + call.str("srs").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val mine = ownLines(store, call.me).filter {
                (it.str("billingProductTBSr") in ids || it.str("billingTBSr") in ids) && it.str("orderStatus") in listOf("0", "1")
            }
            when {
                mine.isNotEmpty() -> {
                    val item = call.body.getAsJsonArray("list")?.firstOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
                    val reason = item?.str("reason")?.ifEmpty { null } ?: call.str("reason").ifEmpty { call.str("remarks") }
                    mine.forEach { setLineStatus(store, it, "12", reason) }
                    ok("${mine.size} item(s) cancelled")
                }
                delivery != null -> delivery.handler(call)
                else -> fail("No pending order found.")
            }
        }
    }
}

/** The days after its delivery within which an item can be complained about: milk one, the rest a week. */
private fun refundDays(item: JsonObject) = if (item.str("groupTBSr") == "1") "1" else "7"

private fun catalogue(store: ApiStandInStore, call: ApiCall): List<JsonObject> {
    val group = call.str("groupSr").takeIf { it.isNotEmpty() && it != "0" }
    val text = call.str("serchText").ifEmpty { call.str("searchTxt") }.trim()
    return store.items.filter {
        (group == null || it.str("groupTBSr") == group) &&
            (text.isEmpty() || it.str("itemName").contains(text, true) || it.str("itemCode").contains(text, true))
    }
}

/** The srs a call names in its list (plain values, or objects with id / billSr / billingTBSr). */
private fun idsOf(call: ApiCall): List<String> = call.body.getAsJsonArray("list")?.mapNotNull {
    if (it.isJsonPrimitive) it.asString else it.asJsonObject.let { o -> o.str("id").ifEmpty { o.str("billSr") }.ifEmpty { o.str("billingTBSr") } }
}.orEmpty().filter { it.isNotEmpty() }

fun lines(order: JsonObject): List<JsonObject> = order.getAsJsonArray("objItemLst").map { it.asJsonObject }

/** The lines of the party's own orders, newest first. */
fun ownLines(store: ApiStandInStore, party: JsonObject): List<JsonObject> =
    store.orders.filter { it.str("partyAcTBSr") == party.str("sr") }.flatMap { lines(it) }

/** The bill with this sr, or the bill holding the line with this billingProductTBSr. */
fun orderOf(store: ApiStandInStore, sr: String): JsonObject? = store.orders.firstOrNull { it.str("sr") == sr }
    ?: store.orders.firstOrNull { order -> lines(order).any { it.str("billingProductTBSr") == sr } }

private fun statusName(status: String) = when (status) {
    "0" -> "Placed"; "1" -> "Confirmed"; "8" -> "Delivered"; "9" -> "Partially Delivered"; "12" -> "Cancelled"; else -> "Pending"
}

private fun event(status: String, text: String, date: Date = Date()) = json(
    "orderStatus" to status, "strOrderStatus" to statusName(status), "type" to "1", "rating" to "", "complaintImgUrl" to "",
    "complaintSolution" to "", "timeline1" to text, "timeline1Dt" to formatDate(date, "dd-MMM-yyyy hh:mm a"),
    "timeline2" to "", "timeline2Dt" to ""
)

/** Gives a bill's lines (objItemLst) the fields that the order lists and the detail read, once. */
private fun enrich(store: ApiStandInStore, order: JsonObject, placedAt: Date? = null) {
    val seller = branchParty(store)
    val buyer = store.party(order.str("partyAcTBSr"))!!
    val status = when (order.str("statusStr")) { "Delivered" -> "8"; "Confirmed" -> "1"; "Cancelled" -> "12"; else -> "0" }
    val billDate = placedAt ?: parseDate(order.str("billDate")) ?: Date()
    if (!order.has("objTimeline")) {
        order.add("objTimeline", jsonArray(listOf(event("0", "Order ${order.str("invoiceNo")} placed", billDate))))
        if (status != "0") order.getAsJsonArray("objTimeline").add(event("1", "Order confirmed by ${seller.str("partyAcName")}", billDate))
    }
    order.addProperty("fromPartyAcTBSr", seller.str("sr"))
    order.addProperty("payMode", order.str("payMode").ifEmpty { "0" })
    lines(order).forEach { line ->
        if (line.has("billingProductTBSr")) return@forEach
        val item = store.items.first { it.str("itemTbSr") == line.str("itemTbSr") }
        val lineSr = store.nextSr()
        listOf("itemCode", "itemGroupName", "groupTBSr", "unit", "uom", "skuNo", "strskuNo", "sizeName", "packName", "packSize",
            "mrp", "imgUrl", "productId", "isSubscribe").forEach { line.addProperty(it, item.str(it)) }
        mapOf(
            "billingProductTBSr" to lineSr, "sr" to lineSr, "orderSr" to order.str("sr"), "billingTBSr" to order.str("sr"),
            "trackingID" to "T$lineSr", "trackingIDStr" to "T$lineSr", "vchNo" to order.str("vchNo"),
            "billDate" to formatDate(billDate, "dd-MMM-yyyy HH:mm:ss"), "deliveryDate" to order.str("deliveryDate"), "billType" to "3",
            "orderBillType" to "3", "strBillType" to "Sale Order", "salePrice" to line.str("rate"), "netRate" to line.str("rate"),
            "netAmt" to line.str("amount"), "totalAmt" to line.str("amount"), "billAmount" to line.str("amount"),
            "deliveredQty" to if (status == "8") line.str("qty") else "0", "acceptedQty" to if (status == "8") line.str("qty") else "0",
            "plannedQty" to "0", "loadedQty" to "0", "bouncedQty" to "0", "plannedQtyStaus" to "", "loadedQtyStaus" to "",
            "bouncedQtyStaus" to "", "complaintTBSr" to "0", "complaintProductTBSr" to "0", "complaintQty" to "0",
            "fromParty" to seller.str("partyAcName"), "fromPartyAcTBSr" to seller.str("sr"), "erpName" to seller.str("erpName"),
            "toParty" to buyer.str("partyAcName"), "toPartyAcTBSr" to buyer.str("sr"), "partyAcTBSr" to buyer.str("sr"),
            "aliasName" to seller.str("aliasName"), "acGroupName" to seller.str("partyGroupName"), "userID" to buyer.str("sr"),
            "queueID" to order.str("sr"), "orderGenTpe" to "0", "subscriptionStatus" to "", "lastActivityDate" to order.str("billDate"),
            "ttTaxAmt" to "0.00", "ttTaxPer" to "0", "cancelReason" to "", "deliveredDate" to if (status == "8") order.str("deliveryDate") else "",
            "deliveredDateStr" to if (status == "8") order.str("deliveryDate") + " 07:30" else ""
        ).forEach { (k, v) -> line.addProperty(k, v) }
        line.add("objTimeline", jsonArray(if (status == "8") listOf(event("8", "Delivered", parseDate(order.str("deliveryDate"))!!)) else emptyList()))
        setStatusFields(line, status)
    }
}

private fun setStatusFields(line: JsonObject, status: String) {
    line.addProperty("orderStatus", status)
    line.addProperty("orderStatusInt", status)
    line.addProperty("strOrderStatus", statusName(status))
    line.addProperty("orderStatusStr", statusName(status))
    line.addProperty("status", status)
    line.addProperty("timelineStatus", statusName(status))
    line.addProperty("timelinecDt", formatDate(Date(), "dd-MMM-yyyy hh:mm a"))
}

/** Moves a line to another state; a cancel frees its reserved amount, and the bill's totals follow. */
fun setLineStatus(store: ApiStandInStore, line: JsonObject, status: String, reason: String) {
    val order = orderOf(store, line.str("billingProductTBSr"))!!
    setStatusFields(line, status)
    line.getAsJsonArray("objTimeline").add(event(status, if (reason.isEmpty()) statusName(status) else "${statusName(status)}: $reason"))
    if (status == "12") {
        val amount = line.amount("netAmt")
        line.addProperty("cancelReason", reason)
        line.addProperty("cancelQty", line.str("qty"))
        line.addProperty("cancelDate", daysFromToday(0))
        val party = store.party(order.str("partyAcTBSr"))!!
        val freed = minOf(amount, order.amount("reserveAmt"))
        party.addProperty("reserveBalance", money(party.amount("reserveBalance") - freed))
        party.addProperty("usableBalance", money(party.amount("usableBalance") + freed))
        for ((field, change) in listOf("reserveAmt" to -freed, "balanceAmt" to -amount, "balAmt" to -amount, "cancelAmt" to amount)) {
            order.addProperty(field, money(order.amount(field) + change))
        }
    }
    val states = lines(order).map { it.str("orderStatus") }.distinct()
    order.addProperty("statusStr", statusName(states.singleOrNull() ?: states.filter { it != "12" }.minOrNull() ?: status))
}

/** Places a bill of the party for one delivery date, reserving its amount, with its first timeline event. */
fun placeOrder(store: ApiStandInStore, party: JsonObject, deliveryDate: String, lines: List<Pair<JsonObject, Int>>, payMode: String): JsonObject {
    val order = store.addOrder(party, daysFromToday(0), "Placed", lines)
    order.addProperty("deliveryDate", deliveryDate)
    order.addProperty("payMode", payMode.ifEmpty { "0" })
    enrich(store, order, Date())
    return order
}

/** A party as the detail's objBillTo / objBillFrom / objShipTo. */
private fun billParty(party: JsonObject, billSr: String) = json(
    "billSr" to billSr, "sr" to party.str("sr"), "partyAcSr" to party.str("sr"), "customerTBSr" to party.str("sr"),
    "partyName" to party.str("partyAcName"), "customerName" to party.str("partyAcName"), "partyAliasName" to party.str("aliasName"),
    "partyAliasID" to party.str("aliasID"), "partyGroupName" to party.str("partyGroupName"), "partyDivName" to party.str("divisionName"),
    "partyAddress" to party.str("partyAddress"), "partyAcAddress" to party.str("partyAddress"), "partyLocation" to party.str("partyLocation"),
    "partyCity" to party.str("partyCity"), "partyState" to party.str("partyState"), "partyCountry" to party.str("partyCountry"),
    "partyPincode" to party.str("partyPinCode"), "partyMobile" to party.str("mobile"), "customerMobile" to party.str("mobile"),
    "partyEmailID" to party.str("emailID"), "customerEmailID" to party.str("emailID"), "customerCountryCode" to party.str("mobileCountry"),
    "gstNo" to party.str("gst"), "panNo" to party.str("panNo"), "partyDivSr" to party.str("divisionSr"), "partyGroupSr" to party.str("groupType")
)

private fun orderDetails(store: ApiStandInStore, order: JsonObject): JsonObject {
    val seller = branchParty(store)
    val buyer = store.party(order.str("partyAcTBSr"))!!
    val items = lines(order)
    val live = items.filter { it.str("orderStatus") != "12" }
    val billDate = parseDate(order.str("billDate")) ?: Date()
    val status = order.str("statusStr")
    return json(
        "billSr" to order.str("sr"), "invoiceNo" to order.str("invoiceNo"), "vchNo" to order.str("vchNo"), "vchType" to "Sale Order",
        "billType" to "3", "billFromPartyAcTBSr" to seller.str("sr"), "billToPartyACTBSr" to buyer.str("sr"),
        "shipToPartyACTBSr" to buyer.str("sr"), "orderDate" to order.str("billDate"), "orderDateStr" to order.str("billDate"),
        "orderTimeStr" to formatDate(billDate, "hh:mm a"), "deliveryDate" to order.str("deliveryDate"),
        "deliveryDateStr" to order.str("deliveryDate"), "strDeliveryDate" to order.str("deliveryDate"),
        "acceptedDateStr" to if (status == "Placed") "" else order.str("billDate"), "approvedDate" to order.str("billDate"),
        "deliveredDate" to if (status == "Delivered") order.str("deliveryDate") else "",
        "cByName" to buyer.str("partyAcName"), "approvedByName" to seller.str("partyAcName"), "checkedByName" to seller.str("partyAcName"),
        "deliveredByName" to if (status == "Delivered") seller.str("partyAcName") else "", "groupType" to buyer.str("groupType"),
        "orderStatus" to status, "status" to status, "payMode" to order.str("payMode"),
        "strPayMode" to if (order.str("payMode") == "1") "COD" else "Prepaid", "payModeStr" to if (order.str("payMode") == "1") "COD" else "Prepaid",
        "totalQty" to "${live.sumOf { it.amount("qty") }.toInt()}", "cancelQty" to "${items.filter { it.str("orderStatus") == "12" }.sumOf { it.amount("qty") }.toInt()}",
        "totalAmt" to money(items.sumOf { it.amount("netAmt") }), "netAmt" to money(live.sumOf { it.amount("netAmt") }),
        "payableAmt" to money(live.sumOf { it.amount("netAmt") }), "inclusiveGrossAmt" to money(live.sumOf { it.amount("netAmt") }),
        "mrpTotal" to money(live.sumOf { it.amount("mrp") * it.amount("qty") }),
        "mrpDiscount" to money(live.sumOf { (it.amount("mrp") - it.amount("salePrice")) * it.amount("qty") }),
        "paidAmt" to order.str("paidAmt"), "balanceAmt" to order.str("balanceAmt"), "cancelAmt" to order.str("cancelAmt"),
        "cancelledAmt" to order.str("cancelAmt"), "taxAmt" to "0.00", "roundOffAmt" to "0.00", "totalDiscount" to "0.00",
        "discount" to "0.00", "tcsPer" to "0", "tcsAmt" to "0.00", "tdsAmt" to "0.00", "tdsPercent" to "0",
        "conversionCurrency" to "INR", "conversionRate" to "1", "priceSetting" to "1", "isSubscription" to "0", "remarks" to "",
        "narration" to "", "termsNCondition" to "", "parentID" to seller.str("sr"), "userID" to buyer.str("sr"),
        "objBillTo" to billParty(buyer, order.str("sr")), "objShipTo" to billParty(buyer, order.str("sr")),
        "objOrderFrom" to billParty(buyer, order.str("sr")), "objBillFrom" to billParty(seller, order.str("sr")),
        "objDispatchFrom" to billParty(seller, order.str("sr")),
        "objBankDetails" to seller.getAsJsonArray("objBankLst").first().asJsonObject,
        "objItems" to jsonArray(items.map { it.deepCopy().apply { remove("objTimeline"); add("objTaxLst", jsonArray(emptyList())) } }),
        "objHsnTaxes" to jsonArray(emptyList()), "objTtTaxes" to jsonArray(emptyList()), "objRsrvWallet" to jsonArray(emptyList())
    )
}

private fun helpDetails(store: ApiStandInStore, call: ApiCall, trackingIds: List<String>?): JsonObject {
    val order = orderOf(store, call.str("billSr")) ?: return fail("Order not found.")
    val rows = lines(order).filter { trackingIds == null || it.str("trackingID") in trackingIds || it.str("billingProductTBSr") in trackingIds }
    fun qty(vararg states: String) = rows.filter { it.str("orderStatus") in states }.sumOf { it.amount("qty") }
    fun amt(vararg states: String) = money(rows.filter { it.str("orderStatus") in states }.sumOf { it.amount("netAmt") })
    return ok(json(
        "billSr" to order.str("sr"), "orderID" to order.str("invoiceNo"), "orderDate" to order.str("billDate"),
        "groupType" to call.me.str("groupType"),
        "objLst" to listOf(json(
            "pendingQty" to "${qty("0").toInt()}", "pendingAmt" to amt("0"), "acceptedQty" to "${qty("1", "8").toInt()}",
            "acceptedAmt" to amt("1", "8"), "approvedQty" to "${qty("1", "8").toInt()}", "approvedAmt" to amt("1", "8"),
            "dispatchedQty" to "${qty("8").toInt()}", "dispatchedAmt" to amt("8"), "deliveredQty" to "${qty("8").toInt()}",
            "deliveredAmt" to amt("8"), "canceledQty" to "${qty("12").toInt()}", "canceledAmt" to amt("12")
        ))
    ))
}

/** Gives the seeded bills their line fields, and adds a placed order for tomorrow (the order calendar's default day). */
private fun seedOrders(store: ApiStandInStore) {
    store.orders.forEach { enrich(store, it) }
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    placeOrder(store, me, daysFromToday(1), listOf(store.items[2] to 6, store.items[4] to 12), "0")
}

/*
 * API stand-in (see ApiStandInServer): complaints, reviews and KYC documents (all sent to addComplaintMongo, by
 * type "0" complaint on an order line, "1" review with a rating, "9" KYC document), their reason and solution lists
 * (table "complaintReasons": type "1" complaint reasons, "2" solutions of a reason, "9" KYC documents, "10" cancel
 * reasons) and the uploads of their photos. A complaint is a row of table "complaints" in the shape of
 * OpenComplaintsListResponse.ObjLst (status "0" open, "1" resolved) with its products and status history.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

private const val COMPLAINT_DATE = "dd-MMM-yyyy HH:mm:ss"

fun ApiRouter.complaintEndpoints() {
    seedComplaints(store)

    post("Distribution/getcomplaintSolutionList") { call ->
        val type = call.str("type")
        val group = call.str("groupTBSr").takeIf { type == "2" && it.isNotEmpty() && it != "0" }
        val rows = store.table("complaintReasons").filter { it.str("type") == type && (group == null || it.str("groupTBSr") == group) }
            .map { reason -> kycDocument(store, reason, call.str("PartyAcTBSr").ifEmpty { call.me.str("sr") }) }
        ok(json("objLst" to jsonArray(call.page(rows)), "total" to rows.size))
    }

    post("Distribution/addComplaintMongo") { call ->
        when (call.str("type")) {
            "1" -> addReview(store, call)
            "9" -> addKycDocument(store, call)
            else -> addComplaint(store, call)
        }
    }

    // Open (type "0") or resolved ("1") complaints the retailer raised or received, with the open ones' ages.
    post("Distribution/getComplaintListMongo") { call ->
        val me = call.me.str("sr")
        val rows = store.table("complaints").filter {
            (it.str("partyAcTBSr") == me || it.str("toPartyAcTBSr") == me) && it.str("status") == call.str("type").ifEmpty { "0" } &&
                (call.matches(it, "erpName", "partyAcName", "toPartyAcName", "complaintTBSr") ||
                    it.getAsJsonArray("objComplaintProduct").any { p -> call.matches(p.asJsonObject, "itemName") })
        }
        val hours = rows.map { (System.currentTimeMillis() - (parseDate(it.str("complaintDate"), COMPLAINT_DATE)?.time ?: 0L)) / 3_600_000L }
        ok(json(
            "total" to rows.size.toString(), "twentyFourHoursCount" to hours.count { it < 24 }.toString(),
            "fourtyTwoHoursCount" to hours.count { it in 24..47 }.toString(), "seventyTwoHoursCount" to hours.count { it in 48..71 }.toString(),
            "seventyTwoHoursPluseCount" to hours.count { it >= 72 }.toString(),
            "objLst" to jsonArray(call.page(rows).map { it.deepCopy().apply { remove("objStatus") } })
        ))
    }

    // The order line of a complaint (complaintTBSr) or of a bill's line (billSr, billingProductTBSr), with its history.
    post("Distribution/getComplaintProductDetailsN") { call ->
        val lineSr = call.str("billingProductTBSr")
        val complaint = store.table("complaints").firstOrNull { it.str("complaintTBSr") == call.str("complaintTBSr") }
            ?: store.table("complaints").firstOrNull { c -> c.getAsJsonArray("objComplaintProduct").any { it.asJsonObject.str("billingProductTBSr") == lineSr } }
        val products = complaint?.getAsJsonArray("objComplaintProduct")?.map { it.asJsonObject }.orEmpty()
        val lineSrs = if (lineSr.isNotEmpty() && lineSr != "0") listOf(lineSr) else products.map { it.str("billingProductTBSr") }
        val rows = lineSrs.mapNotNull { sr -> orderOf(store, sr)?.let { o -> lines(o).first { it.str("billingProductTBSr") == sr } } }.map { line ->
            val product = products.firstOrNull { it.str("billingProductTBSr") == line.str("billingProductTBSr") }
            line.deepCopy().apply {
                remove("objTimeline")
                addProperty("bounceQty", line.str("bouncedQty")); addProperty("complaintDt", complaint?.str("complaintDate") ?: "")
                addProperty("complaintImgUrl", product?.str("imgurl") ?: ""); addProperty("groupImgUrl", "")
                addProperty("toPartyERPName", line.str("toParty")); addProperty("webOrderStatus", line.str("strOrderStatus"))
            }
        }
        val history = complaint?.getAsJsonArray("objStatus")?.map { it.asJsonObject }.orEmpty()
        ok(json(
            "loginID" to call.me.str("emailID"), "objLst" to jsonArray(rows), "objComplaintStausLst" to jsonArray(history),
            "objCompTimeLineLst" to jsonArray(history), "strComplaintStatus" to (complaint?.str("strStatus") ?: ""),
            "status" to (complaint?.str("status") ?: ""), "totalRecords" to rows.size.toString()
        ))
    }

    // Resolves a complaint product; type "1" refunds its amount to the wallet of the party that raised it.
    post("Distribution/markComplaintSolvedMongo") { call ->
        val complaint = store.table("complaints").firstOrNull { c ->
            c.getAsJsonArray("objComplaintProduct").any { it.asJsonObject.str("complaintProductTBSr") == call.str("complaintProductTBSr") }
        } ?: return@post fail("Complaint not found.")
        val product = complaint.getAsJsonArray("objComplaintProduct").map { it.asJsonObject }
            .first { it.str("complaintProductTBSr") == call.str("complaintProductTBSr") }
        if (product.str("status") == "1") return@post fail("Complaint already resolved.")
        val refund = call.str("type") == "1"
        if (refund) store.party(complaint.str("partyAcTBSr"))?.let { store.moveMoney(it, product.amount("amount"), "Refund of complaint #${complaint.str("complaintTBSr")}") }
        product.addProperty("status", "1")
        product.addProperty("strStatus", "Resolved")
        statusEvent(complaint, if (refund) "Refunded ${product.str("amount")} to wallet" else "Resolved", call.me.str("partyAcName"))
        if (complaint.getAsJsonArray("objComplaintProduct").all { it.asJsonObject.str("status") == "1" }) {
            complaint.addProperty("status", "1")
            complaint.addProperty("strStatus", "Resolved")
        }
        ok("Complaint #${complaint.str("complaintTBSr")} resolved.")
    }

    // Uploads: the photo is kept and served back; complaint photos answer an image id, the others the photo's URL.
    post("Distribution/uploadCompalintImage") { call ->
        val url = upload(store, call) ?: return@post fail("No file sent.")
        val sr = store.nextSr()
        store.table("complaintImages").add(json("sr" to sr, "imgUrl" to url))
        ok(sr)
    }
    post("Attandance/getUploadImgUrl") { call -> upload(store, call)?.let { ok(it) } ?: fail("No file sent.") }
}

private fun upload(store: ApiStandInStore, call: ApiCall): String? = call.keepUpload(store)?.second

/** An uploaded photo by its image id, or by the URL the blob store gave it. */
private fun imageUrl(store: ApiStandInStore, sr: String) = if (sr.startsWith("http")) sr else
    store.table("complaintImages").firstOrNull { it.str("sr") == sr.substringBefore('.') }?.str("imgUrl") ?: ""

private fun reason(store: ApiStandInStore, sr: String) = store.table("complaintReasons").firstOrNull { it.str("solutionSr") == sr }

private fun statusEvent(complaint: JsonObject, text: String, by: String, imgUrl: String = "", remarks: String = "") {
    val now = Date()
    complaint.getAsJsonArray("objStatus").add(json(
        "statusStr" to text, "solutionName" to complaint.getAsJsonArray("objComplaintProduct").first().asJsonObject.str("solutionName"),
        "remarks" to remarks, "imgUrl" to imgUrl, "complaintImg" to imgUrl, "cDtStr" to formatDate(now, "dd MMM yyyy, hh:mm a"),
        "resolvedBy" to "", "resolvedByName" to by, "resolvedDate" to formatDate(now, COMPLAINT_DATE)
    ))
}

/** A KYC document kind (type "9") with what the party sent for it; other reasons as they are. */
private fun kycDocument(store: ApiStandInStore, reason: JsonObject, partySr: String): JsonObject {
    if (reason.str("type") != "9") return reason
    val sent = store.table("kycDocuments").firstOrNull { it.str("partyAcTBSr") == partySr && it.str("solutionSr") == reason.str("solutionSr") }
    return reason.deepCopy().apply {
        addProperty("complaintTBSr", sent?.str("sr") ?: "0"); addProperty("complaintProductTBSr", sent?.str("sr") ?: "0")
        addProperty("documentNo", sent?.str("documentNo") ?: ""); addProperty("status", sent?.str("status") ?: "Incomplete")
        addProperty("isPickup", "0")
        add("objImg", jsonArray(listOfNotNull(sent?.let { json("sr" to it.str("imgSr"), "complaintProductTBSr" to it.str("sr"), "imgUrl" to it.str("imgUrl")) })))
    }
}

private fun addKycDocument(store: ApiStandInStore, call: ApiCall): JsonObject {
    val kind = reason(store, call.str("complaintSr"))?.takeIf { it.str("type") == "9" } ?: return fail("Unknown document.")
    if (call.str("remarks").isBlank()) return fail("Please enter ${kind.str("solution")} number")
    val imgUrl = imageUrl(store, call.str("complaintImgTBSr"))
    if (imgUrl.isEmpty()) return fail("Document image required")
    val rows = store.table("kycDocuments")
    val row = rows.firstOrNull { it.str("partyAcTBSr") == call.me.str("sr") && it.str("solutionSr") == kind.str("solutionSr") }
        ?: json("sr" to store.nextSr(), "partyAcTBSr" to call.me.str("sr"), "solutionSr" to kind.str("solutionSr")).also { rows.add(it) }
    row.addProperty("documentNo", call.str("remarks").trim())
    row.addProperty("imgSr", call.str("complaintImgTBSr").substringBefore('.'))
    row.addProperty("imgUrl", imgUrl)
    row.addProperty("status", "Under Review")
    return ok(row.str("sr"))
}

/** A review of an order line (billSr is its billingProductTBSr): a rating out of 5 and a remark on its timeline. */
private fun addReview(store: ApiStandInStore, call: ApiCall): JsonObject {
    val rating = call.str("rating").toDoubleOrNull() ?: 0.0
    if (rating < 1 || rating > 5) return fail("Please give rating out of 5")
    if (call.str("remarks").isBlank()) return fail("Please enter remarks")
    val order = orderOf(store, call.str("billSr")) ?: return fail("Order not found.")
    val line = lines(order).firstOrNull { it.str("billingProductTBSr") == call.str("billSr") }
        ?: lines(order).firstOrNull { it.str("itemTbSr") == call.str("itemErpID") } ?: return fail("Item not found.")
    line.addProperty("rating", "${rating.toInt()}")
    line.getAsJsonArray("objTimeline").add(json(
        "orderStatus" to line.str("orderStatus"), "strOrderStatus" to "Reviewed", "type" to "3", "rating" to "${rating.toInt()}",
        "complaintImgUrl" to "", "complaintSolution" to "", "timeline1" to call.str("remarks").trim(),
        "timeline1Dt" to formatDate(Date(), "dd-MMM-yyyy hh:mm a"), "timeline2" to "", "timeline2Dt" to ""
    ))
    return ok("Submitted, Thank you")
}

/** A complaint on a delivered line of a bill (billSr, itemErpID): qty within 1..delivered, a reason and a solution. */
private fun addComplaint(store: ApiStandInStore, call: ApiCall): JsonObject {
    val order = orderOf(store, call.str("billSr")) ?: return fail("Order not found.")
    val line = lines(order).firstOrNull { it.str("itemTbSr") == call.str("itemErpID") } ?: return fail("Item not found.")
    val qty = call.str("qty").toDoubleOrNull()?.toInt() ?: 0
    val delivered = line.amount("deliveredQty").toInt() - line.amount("complaintQty").toInt()
    if (qty < 1 || qty > delivered) return fail("Quantity must be between 1 and $delivered.")
    val why = reason(store, call.str("complaintSr"))?.takeIf { it.str("type") == "1" } ?: return fail("Please Select Reason")
    val solution = reason(store, call.str("solutionSr"))?.takeIf { it.str("type") == "2" } ?: return fail("Please Select desired solution")
    if (call.str("remarks").isBlank()) return fail("Please Enter Remarks.")
    val from = store.party(order.str("partyAcTBSr"))!!
    val to = store.party(call.str("toPartyAcTBSr")) ?: store.party(line.str("fromPartyAcTBSr")) ?: branchParty(store)
    val complaint = newComplaint(store, from, to, Date(), line, qty, why, solution, imageUrl(store, call.str("complaintImgTBSr")), call.str("remarks").trim())
    return ok(complaint.str("complaintTBSr"))
}

private fun newComplaint(
    store: ApiStandInStore, from: JsonObject, to: JsonObject, date: Date, line: JsonObject, qty: Int, why: JsonObject,
    solution: JsonObject, imgUrl: String, remarks: String
): JsonObject {
    val sr = store.nextSr()
    val productSr = store.nextSr()
    val amount = qty * line.amount("salePrice")
    line.addProperty("complaintTBSr", sr)
    line.addProperty("complaintProductTBSr", productSr)
    line.addProperty("complaintQty", "${line.amount("complaintQty").toInt() + qty}")
    line.getAsJsonArray("objTimeline").add(json(
        "orderStatus" to line.str("orderStatus"), "strOrderStatus" to "Complaint raised", "type" to "2", "rating" to "",
        "complaintImgUrl" to imgUrl, "complaintSolution" to solution.str("solution"), "timeline1" to "Complaint #$sr: ${why.str("solution")}",
        "timeline1Dt" to formatDate(date, "dd-MMM-yyyy hh:mm a"), "timeline2" to remarks, "timeline2Dt" to ""
    ))
    val contact = from.getAsJsonArray("objContactLst")?.firstOrNull()?.asJsonObject
    val complaint = json(
        "complaintTBSr" to sr, "complaintDate" to formatDate(date, COMPLAINT_DATE), "status" to "0", "strStatus" to "Open",
        "maxTatHours" to "72", "partyAcTBSr" to from.str("sr"), "partyAcName" to from.str("partyAcName"),
        "erpName" to from.str("erpName"), "groupName" to from.str("partyGroupName"), "groupTBSr" to from.str("groupTBSr"),
        "mobile" to from.str("mobile"), "mobileCountry" to from.str("mobileCountry"), "emailID" to (contact?.str("emailID") ?: from.str("emailID")),
        "partyAddress" to from.str("partyAddress"), "partyCity" to from.str("partyCity"), "partyLocation" to from.str("partyLocation"),
        "toPartyAcTBSr" to to.str("sr"), "toPartyAcName" to to.str("partyAcName"), "toERPName" to to.str("erpName"),
        "objComplaintProduct" to listOf(json(
            "complaintProductTBSr" to productSr, "complaintTBSr" to sr, "billSr" to line.str("billingTBSr"),
            "billingProductTBSr" to line.str("billingProductTBSr"), "itemTbSr" to line.str("itemTbSr"), "itemName" to line.str("itemName"),
            "unit" to line.str("unit"), "qty" to "$qty", "salePrice" to line.str("salePrice"), "amount" to money(amount),
            "complaintSr" to why.str("solutionSr"), "complaintName" to why.str("solution"), "complaintGroup" to why.str("solution"),
            "solutionSr" to solution.str("solutionSr"), "solutionName" to solution.str("solution"), "isRefund" to solution.str("isRefund"),
            "isPickup" to "0", "imgurl" to imgUrl, "complaintImg" to imgUrl, "maxTatHours" to "72", "status" to "0", "strStatus" to "Open"
        )),
        "objStatus" to jsonArray(emptyList())
    )
    statusEvent(complaint, "Complaint raised", from.str("partyAcName"), imgUrl, remarks)
    store.table("complaints").add(0, complaint)
    return complaint
}

private fun seedComplaints(store: ApiStandInStore) {
    val reasons = store.table("complaintReasons")
    fun add(type: String, name: String, isImage: String = "0", isRefund: String = "0", group: String = "0") = json(
        "solutionSr" to store.nextSr(), "solution" to name, "type" to type, "groupTBSr" to group, "isImage" to isImage, "isRefund" to isRefund
    ).also { reasons.add(it) }
    listOf("Damaged or leaking packet" to "1", "Short quantity" to "0", "Quality issue" to "1").forEach { (name, isImage) ->
        val why = add("1", name, isImage, "1")
        add("2", "Refund to wallet", "0", "1", why.str("solutionSr"))
        add("2", "Replace in next delivery", "0", "0", why.str("solutionSr"))
    }
    listOf("Ordered by mistake", "Delivery date too late", "Found a better price", "Other").forEach { add("10", it) }
    listOf("Shop licence", "FSSAI licence").forEach { add("9", it, "1") }

    // A customer's open complaint to the retailer on a delivery of its own, and the retailer's resolved one to its branch.
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    val delivered = store.orders.firstOrNull { it.str("partyAcTBSr") == me.str("sr") && it.str("statusStr") == "Delivered" } ?: return
    val line = lines(delivered).first()
    val (why, solution) = reasons.filter { it.str("type") == "1" }[1].let { w -> w to reasons.first { it.str("groupTBSr") == w.str("solutionSr") } }
    val resolved = newComplaint(store, me, branchParty(store), Date(System.currentTimeMillis() - 3 * 86_400_000L), line, 2, why, solution, "", "Two pouches short")
    resolved.addProperty("status", "1")
    resolved.addProperty("strStatus", "Resolved")
    resolved.getAsJsonArray("objComplaintProduct").first().asJsonObject.apply { addProperty("status", "1"); addProperty("strStatus", "Resolved") }
    statusEvent(resolved, "Resolved", branchParty(store).str("partyAcName"))
    val customer = childParties(store.also { accountGroups(it) }, me.str("sr")).firstOrNull { it.str("leadStatus") == "1" } ?: return
    val order = store.addOrder(customer, daysFromToday(-3), "Delivered", listOf(store.items[3] to 2)).apply {
        addProperty("partyAcTBSr", customer.str("sr"))
    }
    order.getAsJsonArray("objItemLst").first().asJsonObject.apply {
        addProperty("billingProductTBSr", store.nextSr()); addProperty("billingTBSr", order.str("sr"))
        addProperty("salePrice", str("rate")); addProperty("deliveredQty", str("qty")); addProperty("complaintQty", "0")
        addProperty("fromPartyAcTBSr", me.str("sr")); add("objTimeline", jsonArray(emptyList()))
        newComplaint(store, customer, me, Date(System.currentTimeMillis() - 30 * 3_600_000L), this, 1,
            reasons.first { it.str("type") == "1" }, reasons.first { it.str("type") == "2" }, "", "Packet was leaking")
    }
}

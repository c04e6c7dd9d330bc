/*
 * API stand-in (see ApiStandInServer): crates (packaging material items) and their stock. Every crate movement is a
 * stock voucher row (store table "stockVouchers": a party's creditQty in, debitQty out); the stock list, its details,
 * the issue form and the issue itself (Dispatch/generateUnloading, after the driver's OTP) all work on those rows.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

fun ApiRouter.crateEndpoints() {
    accountGroups(store)
    seedCrates(store)

    // The account groups named like searchTxt (CheckDriverNumberActivity looks for "Driver").
    post("Autofill/autoFillGroups") { call ->
        val rows = accountGroups(store).filter { it.str("groupName").contains(call.str("searchTxt").trim(), true) }
            .mapIndexed { i, g ->
                json(
                    "sr" to g.str("sr"), "groupName" to g.str("groupName"), "groupType" to g.str("type"),
                    "groupTypeName" to g.str("groupName"), "autofillTxt" to g.str("groupName"), "rowNumber" to "${i + 1}",
                    "hasChild" to false, "hasVirtualOffice" to false, "isDirectConsumer" to false, "payMode" to "0"
                )
            }
        ok(json("totalRecords" to rows.size.toString(), "searchTxt" to call.str("searchTxt"), "objLst" to jsonArray(rows)))
    }

    // Parties of the group underGroupSr whose mobile holds contactSearchTxt.
    post("AccountMaster/getPartyAccountList") { call ->
        val group = call.str("underGroupSr")
        val text = call.str("contactSearchTxt").trim()
        val rows = store.parties.filter {
            (group.isEmpty() || group == "0" || it.str("groupTBSr") == group) && text.isNotEmpty() && it.str("mobile").contains(text)
        }.take(call.str("pgSize").toIntOrNull() ?: 100).mapIndexed { i, p ->
            merchantRow(p, i + 1).apply {
                addProperty("partyCountry", p.str("partyCountry"))
                addProperty("onboardedDate", p.str("strCdt"))
            }
        }
        val answer = json("totalRecords" to rows.size.toString(), "status" to "1", "loginID" to "", "objLst" to jsonArray(rows))
        ok(answer).apply { add("data", answer) }
    }

    // The caller's crate stock by item over fromDate..toDate: opening, in (credit), out (debit), balance.
    post("Ledger/getItemStockMongo") { call ->
        val partySr = call.stockParty()
        val party = store.party(partySr) ?: call.me
        val rows = store.table("crateItems").filter { call.matches(it, "itemName", "itemCode") }.mapIndexed { i, item ->
            val stock = crateStock(store, partySr, item.str("sr"), call.str("fromDate"), call.str("toDate"))
            json(
                "itemSr" to item.str("sr"), "itemName" to item.str("itemName"), "itemCode" to item.str("itemCode"),
                "groupName" to item.str("itemGroupName"), "groupSr" to item.str("groupTBSr"), "itemType" to "3",
                "unit" to item.str("unit"), "uom" to item.str("uom"), "unitSize" to "1", "uomConversion" to "1", "uomQty" to "1",
                "partySr" to partySr, "partyAcName" to party.str("partyAcName"), "partyErpName" to party.str("erpName"),
                "partyAliasName" to party.str("aliasName"), "rowNumber" to "${i + 1}",
                "openCreditQty" to "${stock.openIn}", "openDebitQty" to "${stock.openOut}", "openBalance" to "${stock.openIn - stock.openOut}",
                "creditQty" to "${stock.rows.sumOf { it.qty("creditQty") }}", "debitQty" to "${stock.rows.sumOf { it.qty("debitQty") }}",
                "balance" to "${stock.closing}"
            )
        }
        ok(json(
            "totalRecords" to rows.size.toString(), "fromDate" to call.str("fromDate"), "toDate" to call.str("toDate"),
            "branchName" to party.getAsJsonObject("objEmpDetails")?.str("myCompanyName"), "status" to "1",
            "objLst" to jsonArray(call.page(rows))
        ))
    }

    // One item's vouchers over fromDate..toDate, with the running balance from the opening.
    post("Ledger/getItemStockDetailsMongo") { call ->
        val partySr = call.stockParty()
        val item = store.table("crateItems").firstOrNull { it.str("sr") == call.str("itemSr") } ?: return@post fail("Item not found.")
        val stock = crateStock(store, partySr, item.str("sr"), call.str("fromDate"), call.str("toDate"))
        var balance = stock.openIn - stock.openOut
        val rows = stock.rows.mapIndexed { i, v ->
            balance += v.qty("creditQty") - v.qty("debitQty")
            v.deepCopy().apply {
                addProperty("balance", "$balance")
                addProperty("rowNumber", "${i + 1}")
                addProperty("openBalance", "${stock.openIn - stock.openOut}")
            }
        }
        ok(json(
            "totalRecords" to rows.size.toString(), "itemName" to item.str("itemName"), "fromDate" to call.str("fromDate"),
            "toDate" to call.str("toDate"), "openingBalance" to "${stock.openIn - stock.openOut}", "status" to "1",
            "totalCredit" to "${stock.rows.sumOf { it.qty("creditQty") }}", "totalDebit" to "${stock.rows.sumOf { it.qty("debitQty") }}",
            "objLst" to jsonArray(call.page(rows))
        ))
    }

    // The crate items with the party's (partyAcTBSr, else the caller's) stock in hand as openingQty.
    post("Dispatch/getPackagingMaterial") { call ->
        val partySr = call.str("partyAcTBSr").takeIf { store.party(it) != null } ?: call.me.str("sr")
        val rows = store.table("crateItems").filter { call.matches(it, "itemName", "itemCode") }.map { item ->
            val inHand = crateStock(store, partySr, item.str("sr"), "", "").closing
            item.deepCopy().apply {
                addProperty("openingQty", "$inHand")
                addProperty("closingQty", "$inHand")
                addProperty("inQty", "0")
                addProperty("qty", "0")
            }
        }
        ok(json("totalRecords" to rows.size.toString(), "totalOpening" to "${rows.sumOf { it.qty("openingQty") }}",
            "totalClosing" to "${rows.sumOf { it.qty("closingQty") }}", "totalnQty" to "0", "objLst" to jsonArray(rows)))
    }

    // Issues the crates of data (itemTbSr, qty or inQty) from billFromPartyAcTBSr (the caller) to billToPartyACTBSr.
    post("Dispatch/generateUnloading") { call ->
        val from = store.party(call.str("billFromPartyAcTBSr")) ?: call.me
        val to = store.party(call.str("billToPartyACTBSr")) ?: return@post fail("Driver not found.")
        val lines = call.body.getAsJsonArray("data")?.map { it.asJsonObject }.orEmpty().mapNotNull { line ->
            val item = store.table("crateItems").firstOrNull { it.str("sr") == line.str("itemTbSr") } ?: return@mapNotNull null
            val qty = line.qty("qty").takeIf { it > 0 } ?: line.qty("inQty")
            if (qty > 0) item to qty else null
        }
        if (lines.isEmpty()) return@post fail("Please enter the quantity of crates.")
        lines.firstOrNull { (item, qty) -> crateStock(store, from.str("sr"), item.str("sr"), "", "").closing < qty }?.let {
            return@post fail("Only ${crateStock(store, from.str("sr"), it.first.str("sr"), "", "").closing} ${it.first.str("itemName")} in stock.")
        }
        val sr = store.nextSr()
        val date = call.str("deliveryDate").ifEmpty { call.str("orderDate") }.takeIf { parseDate(it) != null } ?: daysFromToday(0)
        lines.forEach { (item, qty) -> addCrateVoucher(store, sr, "Crates Issue", date, item, from, to, qty) }
        ok(json("status" to "1", "sr" to sr, "orderID" to "CI-$sr", "demandSr" to sr, "demandStr" to "CI-$sr",
            "result" to "${lines.sumOf { it.second }} crates issued to ${to.str("partyAcName")}"))
    }

    // An OTP for the party sendTo, sent to sendToMob (the driver's mobile); the sender's notifications keep it.
    post("Distribution/sendNotificationOtp") { call ->
        val to = store.party(call.str("sendTo")) ?: return@post fail("Driver not found.")
        val mobile = call.str("sendToMob").ifEmpty { to.str("mobile") }
        val otp = String.format("%04d", java.security.SecureRandom().nextInt(10000))
        store.otps[mobile] = otp
        val text = "Dear ${to.str("partyAcName")}, your OTP is : $otp. ${call.str("transferTxt")}".trim()
        println("API stand-in: SMS to $mobile: $text")
        store.notifications.add(0, json(
            "sr" to store.nextSr(), "appID" to "1", "cDt" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"),
            "cDtStr" to formatDate(Date(), "dd-MMM-yyyy HH:mm"), "erpID" to call.me.str("sr"), "otp" to otp,
            "sendTo" to to.str("sr"), "sendToMob" to mobile, "sendToName" to to.str("partyAcName"), "txtMsg" to text,
            "type" to call.str("type").ifEmpty { "OTP" }, "sendFromMobile" to call.str("sendFromMobile"),
            "erpName" to call.me.str("erpName")
        ))
        ok("OTP sent to $mobile")
    }

    // erpID is the party the OTP was sent to.
    post("Distribution/verifyNotificationOtp") { call ->
        val party = store.party(call.str("erpID")) ?: return@post fail("Driver not found.")
        if (store.checkOtp(party.str("mobile"), call.str("otp").trim())) ok("OTP verified") else fail("Invalid OTP.")
    }
}

/** The party whose stock is asked for: partyAcSr, else (empty or "0", as MyCratesListActivity sends) branchPartyAcSr, else the caller. */
private fun ApiCall.stockParty(): String =
    listOf(str("partyAcSr"), str("branchPartyAcSr")).firstOrNull { it.isNotEmpty() && it != "0" } ?: me.str("sr")

private fun JsonObject.qty(key: String): Int = amount(key).toInt()

private class CrateStock(val openIn: Int, val openOut: Int, val rows: List<JsonObject>) {
    val closing get() = openIn - openOut + rows.sumOf { it.qty("creditQty") - it.qty("debitQty") }
}

/** A party's vouchers of one crate item: the totals before fromDate and the rows within fromDate..toDate, oldest first. */
private fun crateStock(store: ApiStandInStore, partySr: String, itemSr: String, fromDate: String, toDate: String): CrateStock {
    val from = parseDate(fromDate)
    val to = parseDate(toDate)
    val all = store.table("stockVouchers").filter { it.str("partySr") == partySr && it.str("itemSr") == itemSr }
        .sortedBy { parseDate(it.str("billDateStr")) }
    val before = all.filter { from != null && parseDate(it.str("billDateStr"))!!.before(from) }
    val rows = all.filter { it !in before && (to == null || !parseDate(it.str("billDateStr"))!!.after(to)) }
    return CrateStock(before.sumOf { it.qty("creditQty") }, before.sumOf { it.qty("debitQty") }, rows)
}

/** One movement of qty crates from one party to another: a debit voucher row for the giver, a credit one for the taker. */
private fun addCrateVoucher(
    store: ApiStandInStore, sr: String, type: String, date: String, item: JsonObject, from: JsonObject?, to: JsonObject, qty: Int
) {
    fun row(party: JsonObject, other: JsonObject?, credit: Int, debit: Int) = json(
        "sr" to sr, "billDateStr" to date, "billType" to "9", "billTypeStr" to type, "invoiceNo" to "CI-$sr",
        "itemSr" to item.str("sr"), "itemName" to item.str("itemName"), "itemCode" to item.str("itemCode"), "itemType" to "3",
        "groupName" to item.str("itemGroupName"), "groupSr" to item.str("groupTBSr"), "unit" to item.str("unit"),
        "uom" to item.str("uom"), "unitSize" to "1", "uomConversion" to "1", "uomQty" to "1", "partySr" to party.str("sr"),
        "partyAcName" to (other?.str("partyAcName") ?: "Pune Dairy Distributors"),
        "partyErpName" to (other?.str("erpName") ?: "Pune Dairy Distributors"), "partyAliasName" to (other?.str("aliasName") ?: ""),
        "creditQty" to "$credit", "debitQty" to "$debit", "openCreditQty" to "0", "openDebitQty" to "0"
    )
    from?.let { store.table("stockVouchers").add(row(it, to, 0, qty)) }
    store.table("stockVouchers").add(row(to, from, qty, 0))
}

/** Two crate items; the demo retailer got 40 and 25 of them from its branch 40 days ago and 20 large ones 3 days ago. */
private fun seedCrates(store: ApiStandInStore) {
    val crates = store.table("crateItems")
    listOf("901" to "Milk Crate (Large)", "902" to "Milk Crate (Small)").forEach { (sr, name) ->
        crates.add(json(
            "sr" to sr, "itemTbSr" to sr, "itemName" to name, "itemCode" to "CRT-$sr", "itemGroupName" to "Crates",
            "groupTBSr" to "90", "unit" to "Nos", "uom" to "Nos", "uomQty" to "1", "packSize" to "1", "productId" to sr,
            "skuNo" to "1", "mrp" to "0.00", "salePrice" to "0.00", "hsnsac" to "", "qty" to "0"
        ))
    }
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    addCrateVoucher(store, store.nextSr(), "Crates Receipt", daysFromToday(-40), crates[0], null, me, 40)
    addCrateVoucher(store, store.nextSr(), "Crates Receipt", daysFromToday(-40), crates[1], null, me, 25)
    addCrateVoucher(store, store.nextSr(), "Crates Receipt", daysFromToday(-3), crates[0], null, me, 20)
}

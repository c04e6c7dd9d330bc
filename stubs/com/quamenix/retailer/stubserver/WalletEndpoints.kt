/*
 * API stand-in (see ApiStandInServer): the wallet. Balances live on the party row and every money move is a
 * store.ledger row (ApiStandInStore.moveMoney). Each recharge attempt is a row of table "walletTxns" (pType "1"
 * Paytm, "2" manual deposit with a proof photo; status "0" initiated or claimed, "1" paid by Paytm, "2" failed,
 * "3" rejected, "4" paid after review) with its timeline events in "objTimeline". Paytm itself can't be had: its
 * answer is what the app reports to walletPaymentPaytmResponseMongo, and only a reported success moves money.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Date

fun ApiRouter.walletEndpoints() {
    seedWallet(store)

    post("Ledger/getAcountLedgerBalMongo") { call -> ok(balances(store, partyOf(call))) }

    post("ledger/getAcountLedgerMongoLst") { call ->
        val party = partyOf(call)
        val rows = store.ledger.filter {
            it.str("partyAcTBSr") == party.str("sr") && call.inDateRange(it, "billDate") && call.matches(it, "narration", "invoiceNo")
        }
        fun sum(type: String) = rows.filter { it.str("crDrType") == type }.sumOf { it.amount("amount") }
        val opening = rows.lastOrNull()?.let { it.amount("balanceAmt") - signed(it) } ?: party.amount("walletAmt")
        ok(balances(store, party).apply {
            addProperty("fromDate", call.str("fromDate")); addProperty("toDate", call.str("toDate"))
            addProperty("openingBalance", money(opening)); addProperty("openingBalType", if (opening >= 0) "Cr" else "Dr")
            addProperty("openingCredit", money(maxOf(opening, 0.0))); addProperty("openingDebit", money(maxOf(-opening, 0.0)))
            addProperty("totalCredit", money(sum("Cr"))); addProperty("totalDebit", money(sum("Dr")))
            addProperty("closingCredit", money(maxOf(opening + sum("Cr") - sum("Dr"), 0.0)))
            addProperty("closingDebit", money(maxOf(sum("Dr") - sum("Cr") - opening, 0.0)))
            addProperty("totalAmt", money(rows.sumOf { it.amount("amount") }))
            add("objLst", jsonArray(call.page(rows).map { historyRow(it) }))
            add("objPartylist", jsonArray(emptyList()))
        })
    }

    // Recomputes the wallet from the ledger and the reserve from the open orders.
    post("Ledger/synchAcountLedgerBalance") { call -> syncBalances(store, partyOf(call)); ok("Wallet balance synced.") }
    post("Ledger/synchReserveBalance") { call -> syncBalances(store, partyOf(call)); ok("Reserve balance synced.") }

    // The wallet's statement: the ledger rows within fromDate..toDate, with the opening and closing balance.
    post("Distribution/getWalletHistory") { call ->
        val me = call.me
        val rows = store.ledger.filter { it.str("partyAcTBSr") == me.str("sr") && call.inDateRange(it, "billDate") }
        val closing = rows.firstOrNull()?.amount("balanceAmt") ?: me.amount("walletAmt")
        val b = balances(store, me)
        ok(json(
            "lastRechargeAmt" to b.str("lastRecharge"), "balAfterLastRecharge" to b.str("balAfterLastRecharge"),
            "billSinceLastRecharge" to b.str("billSinceLastRecharge"), "creditLimit" to me.str("creditLimit"),
            "reserveBalance" to me.str("reserveBalance"), "usableBalance" to me.str("usableBalance"),
            "walletBalance" to me.str("walletAmt"), "tempBal" to me.str("walletAmt"),
            "openingBalance" to money(closing - rows.sumOf { signed(it) }),
            "openingDebitAmt" to "0.00", "openingCreditAmt" to "0.00",
            "debitAmt" to money(rows.filter { it.str("crDrType") == "Dr" }.sumOf { it.amount("amount") }),
            "creditAmt" to money(rows.filter { it.str("crDrType") == "Cr" }.sumOf { it.amount("amount") }),
            "closingBalance" to money(closing), "objHistoryList" to jsonArray(call.page(rows).map { historyRow(it) })
        )).apply { addProperty("listTag", call.str("type")) }
    }

    // The recharges (Paytm and manual) within fromDate..toDate, or the timeline of one (transactionSr).
    post("Distribution/getwalletHistoryTimeLine_Mongo") { call ->
        val txns = walletTxns(store).filter { it.str("partyAcTBSr") == call.me.str("sr") }
        val sr = call.str("transactionSr").takeIf { it.isNotEmpty() && it != "0" }
        val rows = if (sr != null) {
            txns.firstOrNull { it.str("sr") == sr || it.str("orderID") == sr }?.getAsJsonArray("objTimeline")?.map { it.asJsonObject }.orEmpty()
        } else {
            txns.filter { call.inDateRange(it, "billDate") }.map { txn -> txn.deepCopy().apply { remove("objTimeline") } }
        }
        ok(json("totalRecords" to rows.size.toString(),
            "objLst" to jsonArray(call.page(rows).mapIndexed { i, row -> row.deepCopy().apply { addProperty("rowNumber", "${i + 1}") } })))
    }

    // The open orders that hold part of the wallet in reserve.
    post("Ledger/getReserveBalanceDetails") { call ->
        val partySr = listOf(call.str("billTo"), call.str("erpID")).firstOrNull { it.isNotEmpty() && it != "0" } ?: call.me.str("sr")
        val rows = store.orders.filter {
            it.str("partyAcTBSr") == partySr && it.amount("reserveAmt") > 0 && call.inDateRange(it, "billDate") &&
                call.matches(it, "invoiceNo")
        }
        fun total(field: String) = money(rows.sumOf { it.amount(field) })
        ok(json(
            "totalRecords" to rows.size.toString(), "totalAmt" to total("billAmount"), "totalCancelAmt" to total("cancelAmt"),
            "totalInvoiceAmt" to total("invoiceAmt"), "totalReserveAmt" to total("reserveAmt"),
            "totalBalanceAmt" to total("balanceAmt"), "totalPaidAmt" to total("paidAmt"), "objLst" to jsonArray(call.page(rows))
        ))
    }

    post("Distribution/walletPaymentPaytmRequestMongo") { call -> paytmRequest(call, "") }
    post("Distribution/walletPaymentPaytmRequestMongo_direct") { call -> paytmRequest(call, call.str("merchantSr")) }
    post("Distribution/walletPaymentPaytmResponseMongo") { call -> paytmResponse(call) }
    post("Distribution/walletPaymentPaytmResponseMongo_direct") { call -> paytmResponse(call) }

    // The merchants a direct consumer may pay through: the suppliers of its branch.
    post("Distribution/getPayemntMerchantGetway_direct") { call ->
        val rows = listOf(branchParty(store)).filter { call.matches(it, "partyAcName") }
        ok(json(
            "partyAcTBSr" to call.str("partyAcTBSr"), "branchID" to call.str("branchID"), "index" to call.str("index"),
            "pgSize" to call.str("pgSize"), "totalRecords" to rows.size.toString(),
            "objLst" to jsonArray(call.page(rows).mapIndexed { i, p -> merchantRow(p, i + 1).apply {
                addProperty("branchErpName", p.str("partyAcName")); addProperty("branchPartyACTBSr", p.str("sr"))
                addProperty("objAllocations", ""); addProperty("objPincodeAddress", "")
            } })
        ))
    }

    // The banks a manual deposit can be made into: the branch's accounts.
    post("AccountMaster/getBanks_Mongo") { call ->
        val rows = listOf(branchParty(store)).filter {
            call.matches(it, "partyAcName") || it.getAsJsonArray("objBankLst").any { b -> call.matches(b.asJsonObject, "bankName") }
        }
        call.merchantList(rows)
    }

    // The manual deposits within fromDate..toDate, newest first, with the counts and amounts by status.
    post("Order/getwalletHistoryStatsList_Mongo") { call ->
        val all = walletTxns(store).filter { it.str("partyAcTBSr") == call.me.str("sr") && it.str("pType") == "2" }
        val rows = all.filter { call.inDateRange(it, "billDate") }
        fun of(vararg states: String) = rows.filter { it.str("status") in states }
        fun amt(list: List<JsonObject>) = money(list.sumOf { it.amount("walletAmt") })
        ok(json(
            "totalRecords" to rows.size.toString(), "totalCount" to rows.size.toString(), "totalAmount" to amt(rows),
            "totalClaimed" to amt(of("0")), "totalClaimedCount" to of("0").size.toString(),
            "totalApproved" to amt(of("2")), "totalApprovedCount" to of("2").size.toString(),
            "totalPaid" to amt(of("4")), "totalPaidCount" to of("4").size.toString(),
            "totalRejected" to amt(of("3")), "totalRejectedCount" to of("3").size.toString(), "statusMsg" to "", "urlNo" to 0,
            "objLst" to jsonArray(call.page(rows).map { receiptRow(it) })
        ))
    }

    // A manual deposit with its proof photo (imgUrl): kept under review ("0"); the money moves once it is approved.
    post("order/generateWebRcptMongo") { call ->
        val amount = call.str("amount").ifEmpty { call.str("totalAmt") }.toDoubleOrNull() ?: 0.0
        if (amount <= 0) return@post fail("Please enter amount")
        if (call.str("imgUrl").isBlank()) return@post fail("Please upload image")
        val bank = call.body.getAsJsonObject("bankData") ?: JsonObject()
        val bankRow = bank.getAsJsonArray("objBankLst")?.firstOrNull()?.asJsonObject ?: bank
        val txn = newTxn(store, call.me, "2", amount, "Manual deposit", "0", "Claimed", call.str("remarks")).apply {
            addProperty("imgUrl", call.str("imgUrl"))
            addProperty("payMode", call.str("payMode"))
            addProperty("paymentMode", call.str("payMode").ifEmpty { "Bank deposit" })
            addProperty("bankName", bankRow.str("bankName"))
            addProperty("accountNumber", bankRow.str("accountNumber"))
            addProperty("bankBranch", bankRow.str("branchName"))
            addProperty("bankID", bankRow.str("sr"))
            addProperty("invoiceNo", "RC-${str("sr")}")
            add("objBankDetails", bankRow.deepCopy())
        }
        ok(json("status" to "0", "demandSr" to txn.str("sr"), "transactionSr" to txn.str("sr"), "sr" to txn.str("sr"),
            "result" to "Receipt RC-${txn.str("sr")} is under review."))
    }
}

private fun partyOf(call: ApiCall): JsonObject = call.me

private fun signed(row: JsonObject) = if (row.str("crDrType") == "Cr") row.amount("amount") else -row.amount("amount")

/** The party's balances with the figures of its last recharge (AccountLedgerReponse.Response fields). */
private fun balances(store: ApiStandInStore, party: JsonObject): JsonObject {
    val rows = store.ledger.filter { it.str("partyAcTBSr") == party.str("sr") }
    val last = rows.indexOfFirst { it.str("crDrType") == "Cr" && it.str("narration").contains("recharge", true) }
    return json(
        "ledgerBalance" to party.str("walletAmt"), "usableBalance" to party.str("usableBalance"),
        "creditLimit" to party.str("creditLimit"), "reserveBalance" to party.str("reserveBalance"),
        "allocationTBSr" to party.str("allocationTBSr"),
        "lastRecharge" to if (last < 0) "0" else rows[last].str("amount"),
        "balAfterLastRecharge" to if (last < 0) "0" else rows[last].str("balanceAmt"),
        "billSinceLastRecharge" to money(rows.take(maxOf(last, 0)).filter { it.str("crDrType") == "Dr" }.sumOf { it.amount("amount") })
    )
}

private fun syncBalances(store: ApiStandInStore, party: JsonObject) {
    val wallet = store.ledger.filter { it.str("partyAcTBSr") == party.str("sr") }.sumOf { signed(it) }
    val reserve = store.orders.filter { it.str("partyAcTBSr") == party.str("sr") }.sumOf { it.amount("reserveAmt") }
    party.addProperty("walletAmt", money(wallet))
    party.addProperty("ledgerBalance", money(wallet))
    party.addProperty("reserveBalance", money(reserve))
    party.addProperty("usableBalance", money(wallet - reserve))
}

/** A ledger row as the history and statement lists show it (WalletBalanceResponse / AccountLedgerReponse rows). */
private fun historyRow(row: JsonObject) = row.deepCopy().apply {
    addProperty("naration", row.str("narration"))
    addProperty("totalAmt", row.str("amount"))
    addProperty("netAmt", row.str("amount"))
    addProperty("balType", row.str("crDrType"))
    addProperty("cDt", row.str("billDate"))
    addProperty("strBillType", if (row.str("crDrType") == "Cr") "Recharge" else "Bill")
    if (!has("invoiceNo")) addProperty("invoiceNo", row.str("narration").substringAfterLast(' '))
}

fun walletTxns(store: ApiStandInStore) = store.table("walletTxns")

/** A new recharge attempt of the party, with its first timeline event. */
private fun newTxn(
    store: ApiStandInStore, party: JsonObject, pType: String, amount: Double, title: String, status: String,
    statusTxt: String, remarks: String, date: Date = Date()
): JsonObject {
    val sr = store.nextSr()
    return json(
        "sr" to sr, "orderID" to "WR$sr", "partyAcTBSr" to party.str("sr"), "partyAcName" to party.str("partyAcName"),
        "walletAmt" to money(amount), "pType" to pType.toInt(), "paymentMode" to if (pType == "1") "Paytm" else "Bank deposit",
        "status" to status, "statusTxt" to statusTxt, "title" to title, "remarks" to remarks, "transctionID" to "",
        "billDate" to formatDate(date), "cDt" to formatDate(date, "dd-MMM-yyyy HH:mm:ss"),
        "cDtStr" to formatDate(date, "dd MMM yyyy, hh:mm a"), "bankName" to "", "accountNumber" to "", "bankBranch" to "",
        "bankID" to "", "imgUrl" to ""
    ).also {
        it.add("objTimeline", jsonArray(emptyList()))
        addEvent(it, statusTxt, remarks, date)
        walletTxns(store).add(0, it)
    }
}

private fun addEvent(txn: JsonObject, statusTxt: String, remarks: String, date: Date = Date()) {
    txn.getAsJsonArray("objTimeline").add(txn.deepCopy().apply {
        remove("objTimeline")
        addProperty("statusTxt", statusTxt); addProperty("title", statusTxt); addProperty("remarks", remarks)
        addProperty("cDt", formatDate(date, "dd-MMM-yyyy HH:mm:ss")); addProperty("cDtStr", formatDate(date, "dd MMM yyyy, hh:mm a"))
    })
}

/** A manual deposit as ManualRechargeListResponse.ObjLst. */
private fun receiptRow(txn: JsonObject) = json(
    "billSr" to txn.str("sr"), "invoiceNo" to txn.str("invoiceNo"), "invoiceSrNo" to txn.str("sr"),
    "transactionID" to txn.str("sr"), "status" to txn.str("status"), "totalAmt" to txn.str("walletAmt"),
    "netAmt" to txn.str("walletAmt"), "payableAmt" to txn.str("walletAmt"), "paidAmt" to if (txn.str("status") == "4") txn.str("walletAmt") else "0.00",
    "remarks" to txn.str("remarks"), "imgUrl" to txn.str("imgUrl"), "cDt" to txn.str("cDt"), "cDtStr" to txn.str("cDtStr"),
    "billDate" to txn.str("billDate"), "orderDate" to txn.str("billDate"), "payMode" to txn.str("payMode"),
    "billToPartyACTBSr" to txn.str("partyAcTBSr"), "billType" to "27", "rcptType" to "1",
    "objBankDetails" to (txn.getAsJsonObject("objBankDetails") ?: JsonObject()), "objBillingParty" to jsonArray(emptyList())
)

/** Starts a Paytm payment: an order id and the checksum of its fields; the attempt is kept as initiated. */
private fun ApiRouter.paytmRequest(call: ApiCall, merchantSr: String): JsonObject {
    val amount = call.str("Amount").toDoubleOrNull() ?: 0.0
    if (amount <= 0) return okCaps(null, "Please enter amount")
    val me = call.me
    val txn = newTxn(store, me, "1", amount, "Wallet recharge", "0", "Initiated", "").apply { addProperty("merchantSr", merchantSr) }
    val mid = "STANDIN${merchantSr.ifEmpty { me.str("parentID") }}"
    val checksum = MessageDigest.getInstance("SHA-256").digest("$mid|${txn.str("orderID")}|${money(amount)}".toByteArray())
        .joinToString("") { "%02x".format(it) }
    return okCaps(json(
        "PaytmChecksum" to checksum, "MerchantMid" to mid, "CountryCode" to me.str("mobileCountry"),
        "Mobile" to me.str("mobile"), "EmailID" to me.str("emailID"), "OrderId" to txn.str("orderID"), "UserID" to me.str("sr"),
        "ChannelId" to "WAP", "Website" to "DEFAULT", "IndustryTypeId" to "Retail",
        "CallbackUrl" to "${call.baseUrl}Distribution/walletPaymentPaytmResponseMongo?ORDER_ID=${txn.str("orderID")}"
    ))
}

/** The app reports the outcome of a Paytm payment (status "1" paid, else failed): a paid one is added to the wallet. */
private fun ApiRouter.paytmResponse(call: ApiCall): JsonObject {
    val txn = walletTxns(store).firstOrNull { it.str("orderID") == call.str("orderID") && it.str("partyAcTBSr") == call.me.str("sr") }
        ?: return fail("No such payment: ${call.str("orderID")}")
    if (txn.str("status") != "0") return fail("Payment ${txn.str("orderID")} is already recorded.")
    val paid = call.str("status") == "1"
    txn.addProperty("status", if (paid) "1" else "2")
    txn.addProperty("statusTxt", if (paid) "Success" else "Failed")
    txn.addProperty("transctionID", call.str("transactionID"))
    txn.addProperty("remarks", call.str("remarks"))
    addEvent(txn, if (paid) "Success" else "Failed", call.str("remarks"))
    if (paid) moveMoneyFor(store, call.me, txn.amount("walletAmt"), "Wallet recharge ${txn.str("orderID")}")
    return ok(json("status" to "1", "demandSr" to txn.str("sr"), "orderID" to txn.str("orderID"), "demandStr" to "",
        "sr" to txn.str("sr"), "result" to if (paid) "Wallet recharged." else "Payment failed.", "dayEndDate" to ""))
}

private fun moveMoneyFor(store: ApiStandInStore, party: JsonObject, amount: Double, narration: String) =
    store.moveMoney(party, amount, narration).apply { addProperty("invoiceNo", narration.substringAfterLast(' ')) }

/** The envelope of the models whose fields Gson reads capitalised (HasErrors, Errors, ErrorCode, VoipCallNo, Response). */
fun okCaps(response: Any?, error: String = ""): JsonObject = json(
    "HasErrors" to error.isNotEmpty(), "Errors" to error, "ErrorCode" to if (error.isEmpty()) "0" else "1", "VoipCallNo" to "",
    "Response" to (response ?: JsonObject())
)

/** The demo retailer's branch, which supplies it and takes its deposits; a party row with its bank accounts. */
fun branchParty(store: ApiStandInStore): JsonObject = store.party(ApiStandInStore.DEMO_BRANCH_SR) ?: run {
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    me.deepCopy().apply {
        val sr = ApiStandInStore.DEMO_BRANCH_SR
        mapOf(
            "sr" to sr, "userID" to sr, "partyAcName" to "Pune Dairy Distributors", "erpName" to "Pune Dairy Distributors",
            "aliasName" to "PDD", "aliasID" to "BR$sr", "partyGroupName" to "Distributor", "groupType" to "2",
            "mobile" to "9822000111", "emailID" to "orders@punedairy.example.com", "partyAddress" to "Plot 7, Hadapsar Industrial Estate",
            "partyLocation" to "Hadapsar", "parentID" to "0", "gst" to "27AAACP1234D1Z2", "panNo" to "AAACP1234D",
            "walletAmt" to "0.00", "usableBalance" to "0.00", "reserveBalance" to "0.00", "ledgerBalance" to "0.00"
        ).forEach { (k, v) -> addProperty(k, v) }
        add("objBankLst", jsonArray(listOf(json(
            "partyAcTBSr" to sr, "sr" to "6201", "accountName" to "Pune Dairy Distributors", "accountNumber" to "50200012345678",
            "status" to "1", "accountType" to "Current", "bankName" to "HDFC Bank", "branchName" to "Hadapsar, Pune",
            "ifscCode" to "HDFC0000456", "nickName" to "Collections", "swiftCode" to "", "businessNameInBank" to "Pune Dairy Distributors",
            "branchAddress" to "Hadapsar, Pune 411028"
        ))))
        add("objImgLst", jsonArray(emptyList()))
        add("objContactLst", jsonArray(emptyList()))
    }.also { store.parties.add(it) }
}

/** The seeded recharge (ApiStandInStore's first ledger row) as a paid Paytm recharge. */
private fun seedWallet(store: ApiStandInStore) {
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    branchParty(store)
    store.ledger.filter { it.str("partyAcTBSr") == me.str("sr") && it.str("crDrType") == "Cr" }.forEach { row ->
        val date = parseDate(row.str("billDate")) ?: Date()
        newTxn(store, me, "1", row.amount("amount"), "Wallet recharge", "0", "Initiated", "", date).apply {
            addProperty("status", "1"); addProperty("statusTxt", "Success"); addProperty("transctionID", "PT${row.str("sr")}")
            addEvent(this, "Success", "", date)
            row.addProperty("invoiceNo", str("orderID"))
        }
    }
}

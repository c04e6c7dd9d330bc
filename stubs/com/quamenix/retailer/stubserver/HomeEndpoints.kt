/*
 * API stand-in (see ApiStandInServer): what the dashboard asks for at start (settings, app info and balances,
 * today's orders, banners, the push token, notifications).
 */
package com.quamenix.retailer.stubserver

import java.util.Date

fun ApiRouter.homeEndpoints() {
    post("Settings/azureConnection") { call ->
        val name = store.settings.str("azureAccountName")
        val key = store.settings.str("azureAccountKey")
        // Unlike a connection string for Azure Storage itself, which reaches blobs at the
        // account's own Azure endpoint, this one sets an explicit BlobEndpoint on this server's
        // files path over plain http. Azure Storage clients use an explicit BlobEndpoint instead
        // of the endpoint built from AccountName, so blob requests go to this server.
        ok(json(
            "accountName" to name, "accountKey" to key,
            "accountConnectionString" to "DefaultEndpointsProtocol=http;AccountName=$name;AccountKey=$key;BlobEndpoint=${call.baseUrl}${ApiStandInServer.FILES}"
        ))
    }

    post("Distribution/getAllInfoMongoNew") { call ->
        val me = call.me
        val lastUpdate = parseDate(call.str("lstUpDate"), "dd-MMM-yyyy HH:mm:ss") ?: parseDate(call.str("lstUpDate"))
        val catalogueUpdated = parseDate(store.settings.str("catalogueUpdated"), "dd-MMM-yyyy HH:mm:ss")!!
        val weekAgo = Date(System.currentTimeMillis() - 7 * 86_400_000L)
        val weeklyAmount = store.orders.filter {
            it.str("partyAcTBSr") == me.str("sr") && parseDate(it.str("billDate"))?.after(weekAgo) == true
        }.sumOf { it.amount("billAmount") }
        ok(json(
            "walletAmt" to me.str("walletAmt"), "usableBalance" to me.str("usableBalance"),
            "creditLimit" to me.str("creditLimit"), "reserveBalance" to me.str("reserveBalance"),
            "activeSubscriptions" to store.subscriptions.count {
                it.str("toPartyAcTBSr") == me.str("sr") && it.str("status") != "2"
            }.toString(),
            "appVersionCode" to store.settings.str("appVersionCode"),
            "updateAppVersionCode" to store.settings.str("updateAppVersionCode"),
            "appVersionName" to store.settings.str("appVersionName"),
            "isValidUser" to true, "isValidUserMsg" to "",
            "isDataAvailable" to (lastUpdate == null || lastUpdate.before(catalogueUpdated)),
            "branch" to me.getAsJsonObject("objEmpDetails").str("myCompanyName"), "branchPartyACTBSr" to me.str("parentID"),
            "cutOffTime" to store.settings.str("cutOffTime"), "couponPoints" to me.str("couponPoints"),
            "weeklyAmount" to money(weeklyAmount), "isRingTheBellOff" to "0", "groupType" to me.str("groupType"),
            "payMode" to me.str("payMode"),
            "objPayMode" to listOf(
                json("payModeSr" to "0", "payMode" to "Prepaid", "isChecked" to (me.str("payMode") == "0")),
                json("payModeSr" to "1", "payMode" to "COD", "isChecked" to (me.str("payMode") == "1"))
            )
        ))
    }

    // The party's orders (billTo / erpID / userID, else the caller's), of one billType (My Orders sends it as type),
    // within fromDate..toDate.
    post("Ledger/getProposalMongoLst") { call ->
        val partySr = call.str("billTo").ifEmpty { call.str("erpID") }.ifEmpty { call.me.str("sr") }
        val billType = call.str("billType").ifEmpty { call.str("type") }
        val rows = store.orders.filter {
            it.str("partyAcTBSr") == partySr && (billType.isEmpty() || billType == "0" || it.str("billType") == billType) &&
                call.inDateRange(it, "billDate") && call.matches(it, "invoiceNo", "erpName", "statusStr")
        }
        fun total(field: String) = money(rows.sumOf { it.amount(field) })
        ok(json(
            "totalRecords" to rows.size.toString(), "totalAmt" to total("billAmount"),
            "totalCancelAmt" to total("cancelAmt"), "totalInvoiceAmt" to total("invoiceAmt"),
            "totalReserveAmt" to total("reserveAmt"), "totalBalanceAmt" to total("balanceAmt"),
            "totalPaidAmt" to total("paidAmt"), "objLst" to jsonArray(call.page(rows))
        ))
    }

    post("Distribution/getBannerAccountGroupRefLst") { call ->
        val rows = store.banners.filter { it.get("isActive").asBoolean && call.matches(it, "bannerName") }
        ok(json(
            "totalRecords" to rows.size.toString(), "index" to call.str("index"), "pgSize" to call.str("pgSize"),
            "searchTxt" to call.str("searchTxt"), "objLst" to jsonArray(call.page(rows).mapIndexed { i, banner ->
                banner.deepCopy().apply { remove("itemSrs"); addProperty("rowNumber", "${i + 1}") }
            })
        ))
    }

    // The items a banner shows, or the banners that show one item (itemTBSr).
    post("Distribution/getBannerItemRefLst") { call ->
        val rows = store.banners.filter { call.str("bannerTBSr").let { sr -> sr.isEmpty() || sr == "0" || it.str("sr") == sr } }
            .flatMap { banner ->
                store.items.filter { item ->
                    banner.getAsJsonArray("itemSrs").any { it.asString == item.str("itemTbSr") } &&
                        call.str("itemTBSr").let { sr -> sr.isEmpty() || sr == "0" || sr == item.str("itemTbSr") }
                }.map { item ->
                    json(
                        "sr" to banner.str("sr"), "bannerSr" to banner.str("sr"), "bannerName" to banner.str("bannerName"),
                        "bannerType" to banner.str("bannerType"), "groupAliasName" to banner.str("groupAliasName"),
                        "groupName" to item.str("itemGroupName"), "groupSr" to item.str("groupTBSr"),
                        "itemSr" to item.str("itemTbSr"), "itemName" to item.str("itemName"),
                        "itemCode" to item.str("itemCode"), "imgUrl" to item.str("imgUrl"), "thmbnailUrl" to "",
                        "isActive" to true, "isChecked" to false, "orderBy" to banner.str("orderBy"),
                        "parentID" to banner.str("parentID"), "remarks" to "", "userID" to ""
                    )
                }
            }.filter { call.matches(it, "itemName", "itemCode") }
        ok(json(
            "totalRecords" to rows.size.toString(), "index" to call.str("index"), "pgSize" to call.str("pgSize"),
            "searchTxt" to call.str("searchTxt"), "itemSr" to call.str("itemTBSr"), "isDownload" to false,
            "parentID" to "", "userID" to "",
            "objLst" to jsonArray(call.page(rows).mapIndexed { i, row -> row.apply { addProperty("rowNumber", "${i + 1}") } })
        ))
    }

    // The device's push token for the party (SaveFcmTokenService).
    post("Distribution/addUpdateFCNToken") { call ->
        call.me.addProperty("fcmToken", call.str("fcmToken"))
        ok("FCM token saved")
    }

    post("Distribution/getNotificationLst") { call ->
        val erpID = call.str("erpID").ifEmpty { call.me.str("sr") }
        val rows = store.notifications.filter { it.str("erpID") == erpID }
        ok(json(
            "totalRecord" to rows.size.toString(), "parentID" to call.me.str("parentID"), "userID" to erpID,
            "objDisplayLst" to jsonArray(call.page(rows))
        ))
    }
}

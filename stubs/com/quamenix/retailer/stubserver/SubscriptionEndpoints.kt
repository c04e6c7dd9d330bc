/*
 * API stand-in (see ApiStandInServer): the retailer's subscriptions (MySubscriptionResponse rows in store.subscriptions):
 * the list, pause / cancel / resume / modify (updateSubscripItems) and subscribing to an item (subscripItems).
 * A row's status as the app reads it: "0" running, "1" paused (modifyFromDate..modifyToDate), "2" ended.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject

fun ApiRouter.subscriptionEndpoints() {
    seedSubscriptions(store)

    // The caller's subscriptions, or those of one item (skuNo, as SubscriptionDetailRepository asks).
    post("Distribution/getSubscriptionList_mongo") { call ->
        val sku = call.str("skuNo")
        val rows = store.subscriptions.filter {
            it.str("toPartyAcTBSr") == call.me.str("sr") && (sku.isEmpty() || sku == "0" || it.str("skuNo") == sku)
        }
        ok(json("totalRecords" to rows.size.toString(), "objLst" to jsonArray(call.page(rows))))
    }

    // type "2" pauses from modifyFromDate to modifyToDate, "3" cancels (deleResion), "4" resumes; any other type
    // changes what it carries (qty, unit, deliverySlot, subscriptionType, subscriptionDay, dates) and renews an ended one.
    post("Distribution/updateSubscripItems") { call ->
        val row = store.subscriptions.firstOrNull {
            it.str("subscriptionTBSr") == call.str("subscriptionTBSr") && it.str("toPartyAcTBSr") == call.me.str("sr")
        } ?: return@post fail("Subscription not found.")
        when (call.str("type")) {
            "2" -> {
                val from = parseDate(call.str("modifyFromDate")) ?: return@post fail("Please select the pause dates.")
                val to = parseDate(call.str("modifyToDate")) ?: from
                if (to.before(from)) return@post fail("The end date is before the start date.")
                row.addProperty("status", "1")
                row.addProperty("modifyFromDate", formatDate(from))
                row.addProperty("modifyToDate", formatDate(to))
            }
            "3" -> {
                row.addProperty("status", "2")
                row.addProperty("cancelReason", call.str("deleResion"))
            }
            "4" -> {
                row.addProperty("status", "0")
                row.addProperty("modifyFromDate", "")
                row.addProperty("modifyToDate", "")
            }
            else -> {
                if ((call.str("qty").toDoubleOrNull() ?: 1.0) <= 0) return@post fail("Please enter quantity.")
                setSubscriptionFields(row, call.body)
                if (row.str("status") == "2") row.addProperty("status", "0")
            }
        }
        ok("Subscription ${row.str("subscriptionTBSr")} updated")
    }

    // Subscribes the caller to an item; an ended subscription of the same item is made active again.
    post("Distribution/subscripItems") { call ->
        val itemSr = call.str("ItemTbSr").ifEmpty { call.str("itemTbSr") }
        val item = store.items.firstOrNull { it.str("itemTbSr") == itemSr } ?: return@post fail("Item not found.")
        if ((call.str("qty").toDoubleOrNull() ?: 0.0) <= 0) return@post fail("Please enter quantity.")
        val mine = store.subscriptions.filter { it.str("toPartyAcTBSr") == call.me.str("sr") && it.str("itemTbSr") == itemSr }
        val row = mine.firstOrNull { it.str("status") == "2" }
            ?: subscriptionRow(store, call.me, item, call.str("qty"), "0").also { store.subscriptions.add(0, it) }
        row.addProperty("status", "0")
        row.addProperty("modifyFromDate", "")
        row.addProperty("modifyToDate", "")
        setSubscriptionFields(row, call.body)
        ok("Subscribed ${row.str("itemName")}")
    }
}

/** Copies the subscription fields that the request carries (non-blank) onto the row. */
private fun setSubscriptionFields(row: JsonObject, body: JsonObject) {
    for (field in listOf("qty", "unit", "deliverySlot", "subscriptionType", "subscribeDate", "modifyFromDate", "modifyToDate")) {
        body.str(field).takeIf { it.isNotBlank() }?.let { row.addProperty(field, it.trim()) }
    }
    body.str("subscriptionDay").takeIf { it.isNotBlank() }?.let {
        row.addProperty("subscriptionDay", it)
        row.add("objsubscriptionDay", subscriptionDays(it))
    }
}

/**
 * The seven days (1 Monday .. 7 Sunday) with the ones named active: a list of day numbers or day names (e.g.
 * "1,3,5" or "Mon,Wed"); "Daily", blank or anything else means every day.
 */
fun subscriptionDays(text: String): com.google.gson.JsonArray {
    val names = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")
    val picked = text.split(',', ' ', '|').map { it.trim().lowercase() }.filter { it.isNotEmpty() }.mapNotNull { part ->
        part.toIntOrNull()?.takeIf { it in 1..7 } ?: names.indexOfFirst { part.startsWith(it) }.takeIf { it >= 0 }?.plus(1)
    }.toSet()
    return jsonArray((1..7).map { json("isActive" to (picked.isEmpty() || it in picked), "subsDay" to "$it", "subsDayID" to "$it") })
}

fun subscriptionRow(store: ApiStandInStore, party: JsonObject, item: JsonObject, qty: String, status: String): JsonObject = json(
    "subscriptionTBSr" to store.nextSr(), "status" to status, "subscriptionType" to "1", "deliverySlot" to "Morning",
    "fromParty" to party.getAsJsonObject("objEmpDetails").str("myCompanyName"), "fromPartyAcTBSr" to party.str("parentID"),
    "toParty" to party.str("partyAcName"), "toPartyAcTBSr" to party.str("sr"), "userID" to party.str("userID"),
    "groupTBSr" to item.str("groupTBSr"), "itemGroupName" to item.str("itemGroupName"), "itemTbSr" to item.str("itemTbSr"),
    "itemName" to item.str("itemName"), "itemCode" to item.str("itemCode"), "productId" to item.str("productId"),
    "skuNo" to item.str("skuNo"), "strskuNo" to item.str("strskuNo"), "unit" to item.str("unit"), "uom" to item.str("uom"),
    "mrp" to item.str("mrp"), "salePrice" to item.str("salePrice"), "imgUrl" to item.str("imgUrl"), "qty" to qty,
    "subscribeDate" to daysFromToday(-20), "subscriptionDay" to "Daily", "modifyFromDate" to "", "modifyToDate" to "",
    "objsubscriptionDay" to subscriptionDays("")
)

/** A weekday subscription to curd, and an ended one to toned milk, beside the store's running milk subscription. */
private fun seedSubscriptions(store: ApiStandInStore) {
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    store.subscriptions.add(subscriptionRow(store, me, store.items[3], "4", "0").apply {
        addProperty("subscriptionDay", "1,2,3,4,5")
        add("objsubscriptionDay", subscriptionDays("1,2,3,4,5"))
    })
    store.subscriptions.add(subscriptionRow(store, me, store.items[0], "6", "2"))
}

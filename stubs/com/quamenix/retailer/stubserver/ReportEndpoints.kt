/*
 * API stand-in (see ApiStandInServer): the Reports tab's data: the server counts for the offline sync and the
 * accounts copied offline, the CRM forms (store table "crmForms") and the responses filled in for them
 * ("crmResponses", the feedback history), the partner's milk sample reports ("milkSamples"), the route cut-off times
 * and the app's error logs.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

fun ApiRouter.reportEndpoints() {
    areaLevels(store)
    seedReports(store)

    // What the offline copy of the caller should hold: its areas, its customer-group accounts and those groups.
    post("Distribution/getSyncServerDataCount") { call ->
        ok(json(
            "saleAreaCount" to (myAreas(store, call.me).size + salePincodes(store, call.me).size).toString(), "accountCount" to offlineAccounts(store, call.me).size.toString(),
            "accountGroupCount" to accountGroups(store).count { it.str("groupType") == "0" || it.str("groupType") == "1" }.toString()
        ))
    }

    // The caller's customer-group accounts (leads, onboarded and dropped) for the offline copy.
    post("Distribution/getAccountPartyACPartnerOffline") { call ->
        val rows = offlineAccounts(store, call.me)
        call.merchantList(rows, "isDataOffline" to true, "lastSyncDate" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"))
    }

    // The forms of a form type ("0" visit report, "1" feedback), searched by title.
    post("SupportCRM/getFormTemplateLst") { call ->
        val rows = forms(store, call.str("formType")).filter { call.matches(it, "title") }.mapIndexed { i, f ->
            json("sr" to f.str("sr"), "title" to f.str("title"), "cDt" to f.str("cDt"), "parentID" to call.me.str("parentID"),
                "userID" to call.me.str("sr"), "rowNumber" to "${i + 1}")
        }
        ok(json("totalRecords" to rows.size.toString(), "index" to call.str("index"), "pgSize" to call.str("pgSize"), "objLst" to jsonArray(call.page(rows))))
    }

    post("SupportCRM/getFormTemplateDetails") { call ->
        val form = store.table("crmForms").firstOrNull { it.str("sr") == call.str("sr") } ?: return@post fail("Form not found.")
        ok(form.deepCopy().apply { addProperty("questCount", getAsJsonArray("objQues").size().toString()) })
    }

    // The same form with its questions in groups.
    post("SupportCRM/getFormTemplateDetailsApp") { call ->
        val form = store.table("crmForms").firstOrNull { it.str("sr") == call.str("sr") } ?: return@post fail("Form not found.")
        val questions = form.getAsJsonArray("objQues").map { it.asJsonObject }
        ok(form.deepCopy().apply {
            remove("objQues")
            addProperty("questCount", questions.size.toString())
            addProperty("formTypeStr", if (form.str("formType") == "1") "Feedback" else "Visit Report")
            add("objGrp", jsonArray(questions.groupBy { it.str("groupBy") }.map { (group, rows) -> json("group" to group, "objQues" to rows) }))
        })
    }

    // A filled form: model (the form), qList (its questions with answers) and the customer it was filled for.
    post("SupportCRM/addFormTemplateResponse") { call ->
        val model = call.body.getAsJsonObject("model") ?: JsonObject()
        val form = store.table("crmForms").firstOrNull { it.str("sr") == model.str("sr") } ?: return@post fail("Form not found.")
        val answers = call.body.getAsJsonArray("qList")?.map { it.asJsonObject }.orEmpty()
            .ifEmpty { model.getAsJsonArray("objQues")?.map { it.asJsonObject }.orEmpty() }
        if (answers.isEmpty()) return@post fail("Please answer the questions")
        val customer = store.party(call.str("customerSr"))
        val row = addResponse(store, form, call.me, customer ?: call.me, answers.associate { it.str("sr") to it.str("answer") })
        ok(json("id" to row.str("id"), "message" to "Submitted"))
    }

    // A photo for a form's answer (multipart file).
    post("SupportCRM/uploadFormResponseImage") { call ->
        val (name, url) = call.keepUpload(store) ?: return@post fail("Please select an image")
        ok(json("id" to name, "url" to url))
    }

    // The filled forms of a form type, newest first, within fromDate..toDate: those about the party partyID (whoever
    // entered them) if given, else those the caller entered.
    post("SupportCRM/getFormTemplateResponse") { call ->
        val party = call.str("partyID").takeIf { it.isNotEmpty() && it != "0" }
        val form = call.str("formID").takeIf { it.isNotEmpty() && it != "0" }
        val rows = store.table("crmResponses").filter {
            (if (party == null) it.str("respEnteredBy") == call.me.str("sr") else it.str("customerSr") == party) &&
                (call.str("formType").isEmpty() || it.str("formType") == call.str("formType")) && (form == null || it.str("formID") == form) &&
                call.inDateRange(it, "crDt") && call.matches(it, "title", "customerName")
        }.asReversed().mapIndexed { i, r -> r.deepCopy().apply { remove("objQues"); addProperty("rowNumber", "${i + 1}") } }
        ok(json("totalRecords" to rows.size.toString(), "index" to call.str("index"), "pgSize" to call.str("pgSize"),
            "formID" to call.str("formID"), "partyID" to call.str("partyID"), "status" to "1", "objLst" to jsonArray(call.page(rows))))
    }

    post("SupportCRM/getFormTemplateResponseDetails") { call ->
        val row = store.table("crmResponses").firstOrNull { it.str("id") == call.str("id") } ?: return@post fail("Report not found.")
        ok(json("id" to row.str("id"), "parentID" to call.me.str("parentID"), "userID" to call.me.str("sr"), "objRep" to row))
    }

    // An error the app logs (errors, url), kept in store table "errorLogs".
    post("SupportCRM/mobileAppErrorLogs") { call ->
        if (call.str("errors").isBlank()) return@post fail("Nothing to log.")
        store.table("errorLogs").add(json("sr" to store.nextSr(), "userID" to call.str("userID").ifEmpty { call.me.str("sr") },
            "errors" to call.str("errors"), "url" to call.str("url"), "cDt" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss")))
        ok("Logged")
    }

    // The milk samples of the partner (aliasID, else the caller) taken within billFromDate..billToDate.
    post("CRM/getPartnerSampleReport") { call ->
        val alias = call.str("aliasID").ifEmpty { call.me.str("aliasID") }
        val from = parseDate(call.str("billFromDate"))
        val to = parseDate(call.str("billToDate"))
        val rows = store.table("milkSamples").filter {
            val day = parseDate(it.str("sampleDtStr"))!!
            it.str("aliasID") == alias && (from == null || !day.before(from)) && (to == null || !day.after(to))
        }.mapIndexed { i, r -> r.deepCopy().apply { addProperty("rowNumber", "${i + 1}") } }
        ok(json("totalRecords" to rows.size.toString(), "status" to "1", "objLst" to jsonArray(call.page(rows))))
    }

    // The delivery routes of the party with their order cut-off time.
    post("allocation/getAssignDeliveryRoutesDirectAccounts") { call ->
        val party = store.party(call.str("partyAcTBSr")) ?: call.me
        val cutOff = store.settings.str("cutOffTime")
        val rows = store.table("deliveryRoutes").mapIndexed { i, r ->
            json("sr" to r.str("deliveryRouteTBSr"), "deliveryRouteTBSr" to r.str("deliveryRouteTBSr"), "deliveryRouteName" to r.str("deliveryRouteName"),
                "deliveryRouteAliasName" to r.str("deliveryRouteName"), "routeCutOffTime" to cutOff, "partyAcTBSr" to party.str("sr"),
                "partyAcName" to party.str("partyAcName"), "partyAcErpName" to party.str("erpName"), "partyAcAliasName" to party.str("aliasName"),
                "partyAcGroupName" to party.str("partyGroupName"), "branchID" to party.str("parentID"),
                "branchName" to (party.getAsJsonObject("objEmpDetails")?.str("myCompanyName") ?: ""), "branchGroupErpID" to 0,
                "isChecked" to false, "status" to "1", "rowNumber" to "${i + 1}")
        }
        ok(json("totalRecords" to rows.size.toString(), "cutOffTimeStr" to cutOff, "status" to "1", "objLst" to jsonArray(rows)))
    }
}

private fun offlineAccounts(store: ApiStandInStore, me: JsonObject): List<JsonObject> {
    val groups = accountGroups(store).filter { it.str("groupType") == "0" || it.str("groupType") == "1" }.map { it.str("sr") }
    return childParties(store, me.str("sr")).filter { it.str("groupTBSr") in groups }
}

private fun forms(store: ApiStandInStore, formType: String) =
    store.table("crmForms").filter { formType.isEmpty() || it.str("formType") == formType }

/** A filled form: the form's questions with the answers given (question sr -> answer). */
private fun addResponse(store: ApiStandInStore, form: JsonObject, by: JsonObject, customer: JsonObject, answers: Map<String, String>): JsonObject {
    val id = store.nextSr()
    val now = Date()
    return json(
        "id" to id, "sr" to id, "formID" to form.str("sr"), "formType" to form.str("formType"), "title" to form.str("title"),
        "customerSr" to customer.str("sr"), "customerName" to customer.str("partyAcName"), "customerAlias" to customer.str("aliasName"),
        "partyACTBSr" to by.str("sr"), "partyACName" to by.str("partyAcName"), "partyAcAlias" to by.str("aliasName"),
        "respEnteredBy" to by.str("sr"), "respEnteredByName" to by.str("partyAcName"),
        "respEnteredDtTm" to formatDate(now, "dd-MMM-yyyy HH:mm"), "cDt" to formatDate(now, "dd-MMM-yyyy HH:mm:ss"), "crDt" to formatDate(now),
        "latitude" to customer.str("lati"), "longitude" to customer.str("longti"), "accuracy" to "20",
        "questCount" to form.getAsJsonArray("objQues").size().toString(),
        "objQues" to form.getAsJsonArray("objQues").map { q ->
            q.asJsonObject.deepCopy().apply {
                val answer = answers[str("sr")].orEmpty()
                addProperty("answer", answer)
                add("multipleAnswer", jsonArray(answer.split(',').filter { it.isNotBlank() }.mapIndexed { i, a -> json("sr" to "${i + 1}", "value" to a.trim()) }))
            }
        }
    ).also { store.table("crmResponses").add(it) }
}

/** A visit report and a feedback form, two feedback reports that customers filled about the retailer, and a week of milk samples. */
private fun seedReports(store: ApiStandInStore) {
    if (store.table("crmForms").isNotEmpty()) return
    fun question(form: String, sr: String, text: String, type: String, group: String, vararg options: String) = json(
        "sr" to sr, "formTemplateTBSr" to form, "question" to text, "answerType" to type,
        "answerTypeStr" to when (type) { "1" -> "Text"; "2" -> "Single Choice"; else -> "Multiple Choice" }, "orderBy" to sr.takeLast(1),
        "groupBy" to group, "subTitle" to "", "isNotCompulsory" to false, "charLength" to "200", "answer" to "",
        "imageOptionalSr" to "0", "multipleAnswer" to jsonArray(emptyList()),
        "objQuesOption" to options.mapIndexed { i, o -> json("sr" to "$sr$i", "formQuestionTBSr" to sr, "formTemplateTBSr" to form, "options" to o, "orderBy" to "${i + 1}") }
    )
    val me = store.party(ApiStandInStore.DEMO_PARTY_SR)!!
    listOf(
        Triple("9101", "Shop Visit Report", "0") to listOf(
            question("9101", "91011", "Milk crates at the shop", "1", "Stock"),
            question("9101", "91012", "Shop cleanliness", "2", "Shop", "Good", "Average", "Poor")
        ),
        Triple("9102", "Customer Feedback", "1") to listOf(
            question("9102", "91021", "How was the delivery time?", "2", "Delivery", "On time", "Late"),
            question("9102", "91022", "Which products do you like?", "3", "Products", "Milk", "Curd", "Butter", "Ghee"),
            question("9102", "91023", "Any suggestions?", "1", "Other")
        )
    ).forEach { (head, questions) ->
        val (sr, title, type) = head
        store.table("crmForms").add(json(
            "sr" to sr, "title" to title, "formType" to type, "cDt" to daysFromToday(-60), "parentID" to me.str("parentID"),
            "rowNumber" to "1", "userID" to me.str("sr"), "objQues" to questions
        ))
    }
    val feedback = store.table("crmForms")[1]
    val customers = childParties(store, me.str("sr")).filter { it.str("groupTBSr") == "21" && it.str("leadStatus") == "1" }
    addResponse(store, feedback, customers[0], me, mapOf("91021" to "On time", "91022" to "Milk, Curd", "91023" to "Deliver before 7 am"))
    addResponse(store, feedback, customers[1], me, mapOf("91021" to "Late", "91022" to "Ghee", "91023" to ""))
    (1..6).forEach { back ->
        val day = daysFromToday(-back)
        listOf("1" to "Morning", "2" to "Evening").forEach { (shiftID, shift) ->
            val sr = store.nextSr()
            store.table("milkSamples").add(json(
                "_id" to sr, "transID" to sr, "sampleNo" to "S-$sr", "aliasID" to me.str("aliasID"), "parentID" to me.str("parentID"),
                "plantID" to "PNE-01", "sampleDt" to day, "sampleDtStr" to day, "shift" to shift, "shiftID" to shiftID,
                "qty" to "${40 + back * 2}", "fat" to "4.${back}", "snf" to "8.${back + 2}", "cBy" to me.str("sr"), "cDt" to day,
                "cIp" to "", "uBy" to "", "uDt" to "", "uIp" to ""
            ))
        }
    }
}

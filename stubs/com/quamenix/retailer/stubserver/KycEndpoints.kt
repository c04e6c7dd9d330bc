/*
 * API stand-in (see ApiStandInServer): KYC. PAN, Aadhaar and GST rows (store.kycPan / kycAadhaar / kycGst, one per
 * party, status "Pending", "Approved" or "Rejected") and the party's bank accounts (objBankLst, status "0" pending,
 * "1" verified, "2" rejected). What a party adds or edits goes back to pending review.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonObject
import java.util.Date

private val IFSC = Regex("^[A-Z]{4}0[A-Z0-9]{6}$")
private val ACCOUNT_NO = Regex("^[0-9]{9,18}$")

fun ApiRouter.kycEndpoints() {
    post("AccountMaster/getPanAadharListMongo_App") { call ->
        val partySr = call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }
        ok(json(
            "objAdharLst" to jsonArray(store.kycAadhaar.filter { it.str("erpID") == partySr }),
            "objPanLst" to jsonArray(store.kycPan.filter { it.str("erpID") == partySr })
        ))
    }

    post("AccountMaster/getGSTList_App") { call ->
        val partySr = call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }
        val rows = store.kycGst.filter { it.str("erpID") == partySr }
        ok(json("totalRecord" to rows.size.toString(), "objGSTLst" to jsonArray(call.page(rows))))
    }

    post("AccountMaster/addUpdateGST") { call ->
        val gstNo = call.str("gstNo").trim()
        if (!Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]$").matches(gstNo)) return@post fail("Invalid GST No.")
        val partySr = call.str("erpID").ifEmpty { call.me.str("sr") }
        kycRow(store.kycGst, partySr, call, "gstNo" to gstNo, "partyAcTBSr" to partySr)
        store.party(partySr)?.addProperty("gst", gstNo)
        ok("GST details submitted for verification.")
    }

    post("AccountMaster/addUpdatePan") { call ->
        val panNo = call.str("panNo").trim().uppercase()
        if (!Regex("^[A-Z]{5}[0-9]{4}[A-Z]$").matches(panNo)) return@post fail("Invalid PAN No.")
        val partySr = call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }
        kycRow(store.kycPan, partySr, call, "panNo" to panNo, "panPicUrl" to call.str("panPicUrl"))
        store.party(partySr)?.apply { addProperty("panNo", panNo); addProperty("panNumber", panNo) }
        ok("PAN details submitted for verification.")
    }

    post("AccountMaster/addUpdateAdhar") { call ->
        val adharNo = call.str("adharNo").replace(" ", "")
        if (!Regex("^[2-9][0-9]{11}$").matches(adharNo)) return@post fail("Invalid Aadhaar No.")
        val partySr = call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }
        kycRow(store.kycAadhaar, partySr, call, "adharNo" to adharNo,
            "adharFrontPicUrl" to call.str("adharFrontPicUrl"), "adharBackPicUrl" to call.str("adharBackPicUrl"))
        ok("Aadhaar details submitted for verification.")
    }

    // Adds (sr blank or "0") or edits a bank account of the party; it goes first in objBankLst, pending review.
    post("Distribution/addUpdateBankDetails") { call ->
        val party = store.party(call.str("partyAcTBSr").ifEmpty { call.me.str("sr") }) ?: return@post fail("Party not found.")
        bankProblem(call.str("accountNumber"), call.str("ifscCode").uppercase())?.let { return@post fail(it) }
        val banks = party.getAsJsonArray("objBankLst")
        val old = banks.map { it.asJsonObject }.firstOrNull { call.str("sr") !in listOf("", "0") && it.str("sr") == call.str("sr") }
        val bank = (old ?: JsonObject().apply { addProperty("sr", store.nextSr()) }).apply {
            listOf("accountName", "accountNumber", "bankName", "swiftCode", "nickName", "branchAddress", "branchName",
                "businessNameInBank", "accountType").forEach { addProperty(it, call.str(it)) }
            addProperty("ifscCode", call.str("ifscCode").uppercase())
            addProperty("partyAcTBSr", party.str("sr"))
            addProperty("status", "0")
        }
        party.add("objBankLst", jsonArray(listOf(bank) + banks.map { it.asJsonObject }.filter { it !== old }))
        val images = party.getAsJsonArray("objImgLst")
        images.removeAll { it.asJsonObject.str("bankDetailsTBSr") == bank.str("sr") }
        call.body.getAsJsonArray("imgList")?.forEach {
            images.add(json("bankDetailsTBSr" to bank.str("sr"), "imgSr" to store.nextSr(), "imgUrl" to it.asString))
        }
        ok(json("status" to "Pending", "demandSr" to "0", "sr" to bank.str("sr"), "result" to "Bank details submitted for verification."))
    }

    // Checks the account number and IFSC the way a bank's beneficiary validation answers.
    post("Paytm/validateBeneficiaryAccont") { call ->
        val problem = bankProblem(call.str("beneficiaryAccount").ifEmpty { call.str("bankAccNo") },
            call.str("beneficiaryIFSC").ifEmpty { call.str("IFSCCode") }.uppercase())
        if (problem != null) {
            fail(problem).apply { add("response", json("status" to "FAILURE", "statusCode" to "400", "statusMessage" to problem)) }
        } else {
            ok(json("status" to "SUCCESS", "statusCode" to "200",
                "statusMessage" to "Account verified: ${call.str("accountName").ifEmpty { call.str("businessNameInBank") }}"))
        }
    }
}

private fun bankProblem(accountNumber: String, ifsc: String): String? = when {
    !ACCOUNT_NO.matches(accountNumber.trim()) -> "Invalid account number."
    !IFSC.matches(ifsc.trim()) -> "Invalid IFSC code."
    else -> null
}

/** Adds or updates the party's one row of a KYC list; it then waits for review ("Pending"). */
private fun ApiRouter.kycRow(rows: MutableList<JsonObject>, partySr: String, call: ApiCall, vararg fields: Pair<String, String>) {
    val now = formatDate(Date(), "dd-MMM-yyyy HH:mm:ss")
    val row = rows.firstOrNull { it.str("erpID") == partySr }
        ?: json("_id" to store.nextSr(), "erpID" to partySr, "cBy" to call.me.str("sr"), "cDt" to now).also { rows.add(it) }
    fields.forEach { (k, v) -> row.addProperty(k, v) }
    row.addProperty("status", "Pending")
    row.addProperty("uBy", call.me.str("sr"))
    row.addProperty("uDt", now)
}

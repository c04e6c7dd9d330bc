/*
 * The in-memory store of the API stand-in (ApiStandInServer): its rows are JsonObjects under the field names of
 * the app's ApiResponseModels, seeded at start with one demo retailer and a little of each list.
 */
package com.quamenix.retailer.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.Date
import java.util.UUID

class ApiStandInStore {
    /** Party accounts, in the shape of LeadLocationReponse.Response; the demo retailer first. */
    val parties = mutableListOf<JsonObject>()
    /** Login token -> party sr. */
    val sessions = HashMap<String, String>()
    /** Mobile number -> the last OTP sent to it, until it is used. */
    val otps = HashMap<String, String>()
    val categories = mutableListOf<JsonObject>()
    val items = mutableListOf<JsonObject>()
    val orders = mutableListOf<JsonObject>()
    val subscriptions = mutableListOf<JsonObject>()
    val ledger = mutableListOf<JsonObject>()
    val notifications = mutableListOf<JsonObject>()
    val banners = mutableListOf<JsonObject>()
    val kycPan = mutableListOf<JsonObject>()
    val kycAadhaar = mutableListOf<JsonObject>()
    val kycGst = mutableListOf<JsonObject>()
    /** Further lists by name, kept by the areas that seed and serve them (see the *Endpoints files). */
    val tables = HashMap<String, MutableList<JsonObject>>()
    val settings = json(
        "appVersionCode" to "1", "updateAppVersionCode" to "1", "appVersionName" to "1.0",
        "cutOffTime" to "22:00", "catalogueUpdated" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"),
        "azureAccountName" to "retailerstandin", "azureAccountKey" to "c3RhbmQtaW4ta2V5"
    )

    private val random = SecureRandom()
    private var lastSr = 20000

    init {
        seed()
    }

    fun nextSr(): String = (++lastSr).toString()

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { mutableListOf() }

    fun party(sr: String): JsonObject? = parties.firstOrNull { it.str("sr") == sr }

    /** The party with this mobile number; a blank or "0" country code matches any. */
    fun partyByMobile(countryCode: String, mobile: String): JsonObject? = parties.firstOrNull {
        it.str("mobile") == mobile.trim() && (countryCode.isBlank() || countryCode == "0" ||
            it.str("mobileCountry") == countryCode.trim().removePrefix("+"))
    }

    fun partyByEmail(email: String): JsonObject? =
        parties.firstOrNull { it.str("emailID").isNotEmpty() && it.str("emailID").equals(email.trim(), true) }

    fun newToken(party: JsonObject): String =
        UUID.randomUUID().toString().replace("-", "").also { sessions[it] = party.str("sr") }

    /** Makes a 4-digit OTP for the mobile, keeps it, and posts the SMS text as a notification of the party. */
    fun sendOtp(party: JsonObject): String {
        val otp = String.format("%04d", random.nextInt(10000))
        val mobile = party.str("mobile")
        otps[mobile] = otp
        val text = "<#> Your OTP for SignIn is: $otp"
        println("API stand-in: SMS to +${party.str("mobileCountry")} $mobile: $text")
        notifications.add(0, json(
            "sr" to nextSr(), "appID" to "1", "cDt" to formatDate(Date(), "dd-MMM-yyyy HH:mm:ss"),
            "cDtStr" to formatDate(Date(), "dd-MMM-yyyy HH:mm"), "erpID" to party.str("sr"), "otp" to otp,
            "sendTo" to party.str("sr"), "sendToMob" to mobile, "sendToName" to party.str("partyAcName"),
            "txtMsg" to "", "type" to "1", "sendFromMobile" to "", "erpName" to party.str("erpName")
        ))
        return otp
    }

    /** True when the OTP is the one last sent to the mobile; it is then used up. */
    fun checkOtp(mobile: String, otp: String): Boolean =
        (otp.isNotEmpty() && otps[mobile] == otp).also { if (it) otps.remove(mobile) }

    /**
     * Moves money into (amount > 0) or out of (amount < 0) the party's wallet: the wallet, usable and ledger
     * balances change and a ledger row records it.
     */
    fun moveMoney(party: JsonObject, amount: Double, narration: String, date: String = daysFromToday(0)): JsonObject {
        for (field in listOf("walletAmt", "usableBalance", "ledgerBalance")) {
            party.addProperty(field, money(party.amount(field) + amount))
        }
        val row = json(
            "sr" to nextSr(), "partyAcTBSr" to party.str("sr"), "billDate" to date,
            "crDrType" to if (amount >= 0) "Cr" else "Dr", "amount" to money(Math.abs(amount)),
            "narration" to narration, "balanceAmt" to party.str("walletAmt")
        )
        ledger.add(0, row)
        return row
    }

    private fun seed() {
        val sr = DEMO_PARTY_SR
        val address = listOf(
            listOf("1", "Country", "0", "India"), listOf("2", "State", "0", "Maharashtra"),
            listOf("3", "City", "0", "Pune"), listOf("4", "Pincode", "0", "411001"),
            listOf("5", "Locality", "1", "MG Road")
        ).map { (level, name, fieldType, area) ->
            json(
                "sr" to "30$level", "allocationName" to name, "allocationCode" to name.uppercase(),
                "allocationLevel" to level, "allocationSr" to "40$level", "areaName" to area, "fieldType" to fieldType,
                "allocLevelType" to level, "areaSr" to "50$level", "addressType" to "2"
            )
        }
        parties.add(json(
            "sr" to sr, "userID" to "2045", "partyAcName" to "Shree Ganesh Dairy Store",
            "erpName" to "Shree Ganesh Dairy Store", "aliasName" to "Ganesh Dairy", "aliasID" to "RT$sr",
            "partyGroupName" to "Retailer", "groupType" to "3", "isDirectConsumer" to "false",
            "divisionName" to "Dairy", "divisionSr" to "4", "designation" to "Retailer", "designationSr" to "7",
            "mobile" to DEMO_MOBILE, "mobileCountry" to DEMO_COUNTRY_CODE, "emailID" to DEMO_EMAIL,
            "partyAddress" to "Shop 12, Laxmi Complex, MG Road", "partyLocation" to "MG Road", "partyLocationSr" to "505",
            "partyLocalitySr" to "505", "partyCity" to "Pune", "cityName" to "Pune", "citySr" to "503",
            "partyState" to "Maharashtra", "partyCountry" to "India", "partyPinCode" to "411001",
            "allocationPincodeSr" to "504", "allocationTBSr" to "404", "partyLandmark" to "Near City Bank",
            "buildingno" to "12", "society" to "", "block" to "", "societySr" to "0", "blockSr" to "0", "districtSr" to "21",
            "lati" to "18.5204", "longti" to "73.8567", "accuracy" to "20", "primaryContactPersonTBSr" to "5201",
            "parentID" to DEMO_BRANCH_SR, "loginKey" to "", "imgUrl" to "", "dob" to "15-Aug-1985", "doa" to "",
            "gst" to "", "panNo" to "ABCPE1234F", "panNumber" to "ABCPE1234F", "stateCode" to "27", "tinNo" to "",
            "refByErpID" to "", "refMobile" to "", "partyRefByErpIdName" to "",
            "creditLimit" to "5000.00", "walletAmt" to "0.00", "usableBalance" to "0.00", "reserveBalance" to "0.00",
            "ledgerBalance" to "0.00", "couponPoints" to "120", "payMode" to "0",
            "objEmpDetails" to json(
                "myCompanySr" to DEMO_BRANCH_SR, "myCompanyGroupType" to "2", "myCompanyName" to "Pune Dairy Distributors"
            ),
            "objContactLst" to jsonArray(listOf(json(
                "sr" to "5201", "aliasName" to "Ramesh", "emailID" to DEMO_EMAIL, "contactGender" to "1",
                "mobileCountry" to DEMO_COUNTRY_CODE, "personName" to "Ramesh Patil", "mobile" to DEMO_MOBILE
            ))),
            "objPincodeAddress" to jsonArray(address), "objAllocations" to jsonArray(address),
            "objAllocationsAddress" to JsonArray(),
            "objBankLst" to jsonArray(listOf(json(
                "partyAcTBSr" to sr, "accountName" to "Shree Ganesh Dairy Store", "sr" to "6101",
                "accountNumber" to "30012345678", "status" to "1", "accountType" to "Current",
                "bankName" to "State Bank of India", "branchName" to "MG Road, Pune", "ifscCode" to "SBIN0001234",
                "nickName" to "Shop account", "swiftCode" to "", "businessNameInBank" to "Shree Ganesh Dairy Store",
                "branchAddress" to "MG Road, Pune 411001"
            ))),
            "objImgLst" to jsonArray(listOf(json("bankDetailsTBSr" to "6101", "imgSr" to "6102", "imgUrl" to "")))
        ))
        val me = parties[0]
        kycPan.add(json("_id" to "7101", "cBy" to sr, "erpID" to sr, "panNo" to "ABCPE1234F", "panPicUrl" to "", "status" to "Approved"))
        kycAadhaar.add(json(
            "_id" to "7102", "cBy" to sr, "erpID" to sr, "adharNo" to "456789012345", "adharFrontPicUrl" to "",
            "adharBackPicUrl" to "", "status" to "Pending"
        ))

        listOf("Milk", "Curd & Yogurt", "Butter & Ghee").forEachIndexed { i, name ->
            categories.add(json("groupTBSr" to "${i + 1}", "itemGroupName" to name, "imgUrl" to ""))
        }
        listOf(
            listOf("1", "Toned Milk 500 ml", "MLK-TN-500", "Pouch", "ml", "500", "27.00", "28.00"),
            listOf("1", "Full Cream Milk 500 ml", "MLK-FC-500", "Pouch", "ml", "500", "33.00", "34.00"),
            listOf("1", "Cow Milk 1 L", "MLK-CW-1000", "Pouch", "ltr", "1", "56.00", "58.00"),
            listOf("2", "Plain Curd 400 g", "CRD-PL-400", "Cup", "gm", "400", "35.00", "38.00"),
            listOf("2", "Mango Yogurt 100 g", "YGT-MG-100", "Cup", "gm", "100", "20.00", "22.00"),
            listOf("3", "Table Butter 100 g", "BTR-TB-100", "Pack", "gm", "100", "54.00", "56.00"),
            listOf("3", "Cow Ghee 1 L", "GHE-CW-1000", "Jar", "ltr", "1", "610.00", "640.00")
        ).forEachIndexed { i, row ->
            val (group, name, code, unit, uom) = row
            val (size, price, mrp) = row.drop(5)
            items.add(json(
                "userID" to "", "itemTbSr" to "${101 + i}", "itemName" to name, "itemCode" to code,
                "itemGroupName" to categories[group.toInt() - 1].str("itemGroupName"), "groupTBSr" to group,
                "unit" to unit, "uom" to uom, "productId" to "${101 + i}", "skuNo" to size, "strskuNo" to "$size $uom",
                "salePrice" to price, "mrp" to mrp, "imgUrl" to "", "isSubscribe" to if (group == "1") "1" else "0",
                "sizeName" to "$size $uom", "packName" to unit, "packSize" to "1", "demandQty" to "0", "systemQty" to "0",
                "packQty" to "1", "resalePrice" to mrp, "minOrderQty" to "1", "minDeliveryDays" to "1",
                "saleVol" to size, "reSaleUnit" to uom, "unitDemand" to "0"
            ))
        }

        moveMoney(me, 3000.0, "Wallet recharge", daysFromToday(-10))
        addOrder(me, daysFromToday(-4), "Delivered", listOf(items[0] to 20, items[3] to 10))
        addOrder(me, daysFromToday(-1), "Confirmed", listOf(items[1] to 15, items[5] to 4))

        val milk = items[2]
        subscriptions.add(json(
            "subscriptionTBSr" to nextSr(), "status" to "0", "subscriptionType" to "1", "deliverySlot" to "Morning",
            "fromParty" to "Pune Dairy Distributors", "fromPartyAcTBSr" to DEMO_BRANCH_SR,
            "toParty" to me.str("partyAcName"), "toPartyAcTBSr" to sr, "userID" to me.str("userID"),
            "groupTBSr" to milk.str("groupTBSr"), "itemGroupName" to milk.str("itemGroupName"),
            "itemTbSr" to milk.str("itemTbSr"), "itemName" to milk.str("itemName"), "itemCode" to milk.str("itemCode"),
            "productId" to milk.str("productId"), "skuNo" to milk.str("skuNo"), "strskuNo" to milk.str("strskuNo"),
            "unit" to milk.str("unit"), "uom" to milk.str("uom"), "mrp" to milk.str("mrp"),
            "salePrice" to milk.str("salePrice"), "imgUrl" to "", "qty" to "10", "subscribeDate" to daysFromToday(-7),
            "subscriptionDay" to "Daily", "modifyFromDate" to "", "modifyToDate" to "",
            "objsubscriptionDay" to jsonArray((1..7).map { json("isActive" to true, "subsDay" to "$it", "subsDayID" to "$it") })
        ))

        listOf("Fresh milk, every morning" to listOf(0, 1, 2), "Ghee festival offer" to listOf(6)).forEach { (name, itemIndexes) ->
            val bannerSr = nextSr()
            banners.add(json(
                "sr" to bannerSr, "bannerSr" to bannerSr, "bannerName" to name, "bannerType" to "1",
                "bannerTypeStr" to "Image", "accountGroupAlias" to "RT", "accountGroupName" to "Retailer",
                "accountGroupSr" to "3", "groupAliasName" to "RT", "groupName" to "Retailer", "groupSr" to "3",
                "docUrl" to "", "imgUrl" to "", "thmbnailUrl" to "", "youTubeUrl" to "", "feedbackFormID" to "0",
                "isActive" to true, "isChecked" to false, "orderBy" to "${banners.size + 1}", "parentID" to DEMO_BRANCH_SR,
                "remarks" to "", "userID" to "", "itemSrs" to itemIndexes.map { items[it].str("itemTbSr") }
            ))
        }
    }

    /**
     * Adds an order (a bill of billType "3") of the party, in the shape of MyOrderPersonalResponse.ObjLst; a delivered
     * one is paid from the wallet, another one reserves its amount.
     */
    fun addOrder(party: JsonObject, billDate: String, status: String, lines: List<Pair<JsonObject, Int>>): JsonObject {
        val sr = nextSr()
        val amount = lines.sumOf { (item, qty) -> item.amount("salePrice") * qty }
        val order = json(
            "sr" to sr, "billingTBSr" to sr, "billType" to "3", "partyAcTBSr" to party.str("sr"),
            "invoiceNo" to "SO-$sr", "vchNo" to "SO-$sr", "billDate" to billDate,
            "deliveryDate" to formatDate(Date(parseDate(billDate)!!.time + 86_400_000L)), "statusStr" to status,
            "erpName" to party.str("erpName"), "groupName" to party.str("partyGroupName"),
            "toErpName" to party.getAsJsonObject("objEmpDetails").str("myCompanyName"),
            "toGroupName" to "Distributor", "divisionName" to party.str("divisionName"),
            "createByAccount" to party.str("partyAcName"), "createByAccountGroup" to party.str("partyGroupName"),
            "createByErpID" to party.str("sr"), "orderBy" to party.str("partyAcName"), "itemCount" to "${lines.size}",
            "billAmount" to money(amount), "totalAmt" to money(amount), "invoiceAmt" to money(amount),
            "paidAmt" to money(if (status == "Delivered") amount else 0.0),
            "balanceAmt" to money(if (status == "Delivered") 0.0 else amount),
            "balAmt" to money(if (status == "Delivered") 0.0 else amount),
            "cancelAmt" to "0.00", "reserveAmt" to money(if (status == "Delivered") 0.0 else amount),
            "objItemLst" to jsonArray(lines.map { (item, qty) ->
                json(
                    "itemTbSr" to item.str("itemTbSr"), "itemName" to item.str("itemName"), "qty" to "$qty",
                    "rate" to item.str("salePrice"), "amount" to money(item.amount("salePrice") * qty)
                )
            })
        )
        orders.add(0, order)
        if (status == "Delivered") {
            moveMoney(party, -amount, "Bill SO-$sr", billDate)
        } else {
            party.addProperty("reserveBalance", money(party.amount("reserveBalance") + amount))
            party.addProperty("usableBalance", money(party.amount("usableBalance") - amount))
        }
        return order
    }

    companion object {
        const val DEMO_MOBILE = "9876543210"
        const val DEMO_COUNTRY_CODE = "91"
        const val DEMO_EMAIL = "retailer.demo@example.com"
        const val DEMO_PARTY_SR = "10452"
        const val DEMO_BRANCH_SR = "10001"
    }
}

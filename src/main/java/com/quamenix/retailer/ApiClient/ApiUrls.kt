/*
 * Turns request parameters into OkHttp JSON bodies for the Retrofit calls of the repositories and
 * services. Each builder puts its arguments into a mapOf under fixed keys and passes that map to
 * getJSONRequestBody. That function is the one place that serializes with Gson and attaches the
 * JSON media type. The builders keep no state between calls, so their call order does not matter.
 */
package com.quamenix.retailer.ApiClient

import android.content.Context
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * JSON request bodies. Every builder sends one JSON object that holds each of its parameters under
 * the key the repositories' maps use for that data: the parameter's name with a small first letter
 * and without the "m" of a field name (mList -> "list"), an all-capital name in small letters
 * (GST -> "gst"); lati/longti for latitudes and longitudes, userID and amount as in those maps.
 * Models and lists go as the JSON of their fields, nulls are left out.
 */
object ApiUrls {

    /**
     * Attached to every body built here, so OkHttp sends Content-Type application/json and encodes
     * the JSON text as UTF-8.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    fun getJSONRequestBody(map: Map<*, *>): RequestBody {
        return Gson().toJson(map).toRequestBody(JSON)
    }

    /**
     * Six entries and no location or party details. An empty objItems is sent as [], while a null
     * string is left out.
     */
    fun getJsonArrayRequestBodyLead(
        objItems: List<*>, OrderDate: String?, TotalAmt: String?, loginKey: String?,
        billTo: String?, payMode: String?
    ): RequestBody {
        // mapOf keeps insertion order, so the JSON keys appear in the order written here. If a key
        // were written twice, only its last value would survive.
        return getJSONRequestBody(mapOf(
            "objItems" to objItems, "orderDate" to OrderDate, "totalAmt" to TotalAmt,
            "loginKey" to loginKey, "billTo" to billTo, "payMode" to payMode
        ))
    }

    /**
     * Every value other than objItems is a string, amounts included. TotalAmt "250.00" goes out as
     * "totalAmt":"250.00", never as a JSON number.
     */
    fun getJsonArrayRequestBody(
        objItems: List<*>, OrderDate: String?, TotalAmt: String?, loginKey: String?,
        accuracy: String?, lati: String?, longti: String?, mErpId: String?,
        payMode: String?, billTo: String?, mDistance: String?, context: Context,
        billFromPartyAcName: String?, billFromPartyGroupName: String?, billFromPartyDivName: String?,
        billFromAddressStr: String?, billFromStateCode: String?, billFromGroupType: String?,
        billFromGSTNo: String?, billFromPANNo: String?, billFromTINNo: String?,
        billFromPartyAddress: String?, billFromPartyLocation: String?, billFromPartyCity: String?,
        billFromPartyState: String?, billFromPartyCountry: String?, billFromPartyMobile: String?,
        billFromPartyEmailID: String?, billFromPartyPincode: String?, billFromPartyAliasName: String?,
        billToPartyAcName: String?, billToPartyGroupName: String?, billToPartyDivName: String?,
        billToPartyAliasID: String?, billToAddressStr: String?, billToStateCode: String?,
        billToGSTNo: String?, billToPANNo: String?, billToTINNo: String?,
        billToPartyAddress: String?, billToPartyLocation: String?, billToPartyCity: String?,
        billToPartyState: String?, billToPartyCountry: String?, billToPartyMobile: String?,
        billToPartyEmailID: String?, billToPartyPincode: String?, billToPartyAliasName: String?,
        divisionErpID: String?, accountGroupERPID: String?, isDirectConsumer: String?,
        devisionSr: String?, partyAcTBSr: String?, billFromPartyAliasID: String?,
        billFromPartyGroupSr: String?, billFromPartyDivSr: String?, billToPartyDivSr: String?,
        billToPartyGroupSr: String?, saleByErpID: String?, saleByName: String?,
        saleByAliasID: String?, saleByDesignation: String?, saleByMobile: String?,
        tcsAmt: String?
    ): RequestBody {
        // Only OrderDate, TotalAmt, mErpId and mDistance are renamed, to orderDate, totalAmt,
        // erpId and distance. Every other key is spelled and cased exactly like its parameter; for
        // example, billFromGSTNo stays billFromGSTNo and devisionSr stays devisionSr.
        return getJSONRequestBody(mapOf(
            "objItems" to objItems, "orderDate" to OrderDate, "totalAmt" to TotalAmt,
            "loginKey" to loginKey, "accuracy" to accuracy, "lati" to lati, "longti" to longti,
            "erpId" to mErpId, "payMode" to payMode, "billTo" to billTo, "distance" to mDistance,
            "billFromPartyAcName" to billFromPartyAcName,
            "billFromPartyGroupName" to billFromPartyGroupName,
            "billFromPartyDivName" to billFromPartyDivName,
            "billFromAddressStr" to billFromAddressStr, "billFromStateCode" to billFromStateCode,
            "billFromGroupType" to billFromGroupType, "billFromGSTNo" to billFromGSTNo,
            "billFromPANNo" to billFromPANNo, "billFromTINNo" to billFromTINNo,
            "billFromPartyAddress" to billFromPartyAddress,
            "billFromPartyLocation" to billFromPartyLocation,
            "billFromPartyCity" to billFromPartyCity, "billFromPartyState" to billFromPartyState,
            "billFromPartyCountry" to billFromPartyCountry,
            "billFromPartyMobile" to billFromPartyMobile,
            "billFromPartyEmailID" to billFromPartyEmailID,
            "billFromPartyPincode" to billFromPartyPincode,
            "billFromPartyAliasName" to billFromPartyAliasName,
            "billToPartyAcName" to billToPartyAcName, "billToPartyGroupName" to billToPartyGroupName,
            "billToPartyDivName" to billToPartyDivName, "billToPartyAliasID" to billToPartyAliasID,
            "billToAddressStr" to billToAddressStr, "billToStateCode" to billToStateCode,
            "billToGSTNo" to billToGSTNo, "billToPANNo" to billToPANNo, "billToTINNo" to billToTINNo,
            "billToPartyAddress" to billToPartyAddress, "billToPartyLocation" to billToPartyLocation,
            "billToPartyCity" to billToPartyCity, "billToPartyState" to billToPartyState,
            "billToPartyCountry" to billToPartyCountry, "billToPartyMobile" to billToPartyMobile,
            "billToPartyEmailID" to billToPartyEmailID, "billToPartyPincode" to billToPartyPincode,
            "billToPartyAliasName" to billToPartyAliasName,
            "divisionErpID" to divisionErpID, "accountGroupERPID" to accountGroupERPID,
            "isDirectConsumer" to isDirectConsumer, "devisionSr" to devisionSr,
            "partyAcTBSr" to partyAcTBSr, "billFromPartyAliasID" to billFromPartyAliasID,
            "billFromPartyGroupSr" to billFromPartyGroupSr, "billFromPartyDivSr" to billFromPartyDivSr,
            "billToPartyDivSr" to billToPartyDivSr, "billToPartyGroupSr" to billToPartyGroupSr,
            "saleByErpID" to saleByErpID, "saleByName" to saleByName, "saleByAliasID" to saleByAliasID,
            "saleByDesignation" to saleByDesignation, "saleByMobile" to saleByMobile,
            "tcsAmt" to tcsAmt
        ))
    }

    /**
     * Three entries. A null mList drops the list key entirely instead of sending null or [].
     */
    fun getRequestBodyAcceptOrder(userID: String?, type: String?, mList: List<*>?): RequestBody {
        // Example: ("9", "A", null) gives {"userID":"9","type":"A"}, and ("9", "A", emptyList())
        // gives {"userID":"9","type":"A","list":[]}.
        return getJSONRequestBody(mapOf("userID" to userID, "type" to type, "list" to mList))
    }

    /**
     * Twelve string entries. qty, amount and rating stay JSON strings, and no value is checked or
     * converted here.
     */
    fun getRequestBodyAddComplaint(
        PartyAcTBSr: String?, itemErpID: String?, complaintSr: String?, solutionSr: String?,
        qty: String?, amount: String?, remarks: String?, complaintImgTBSr: String?,
        toPartyAcTBSr: String?, type: String?, rating: String?, billSr: String?
    ): RequestBody {
        // Only PartyAcTBSr changes, to partyAcTBSr; toPartyAcTBSr is a separate key and is sent
        // beside it.
        return getJSONRequestBody(mapOf(
            "partyAcTBSr" to PartyAcTBSr, "itemErpID" to itemErpID, "complaintSr" to complaintSr,
            "solutionSr" to solutionSr, "qty" to qty, "amount" to amount, "remarks" to remarks,
            "complaintImgTBSr" to complaintImgTBSr, "toPartyAcTBSr" to toPartyAcTBSr,
            "type" to type, "rating" to rating, "billSr" to billSr
        ))
    }

    /**
     * context does not enter the body.
     */
    fun getRequestBodyAddDeliveryTeam(
        context: Context, contactMobileCode: String?, contactMobile: String?, groupName: String?,
        groupTBSr: String?, businessName: String?, contactName: String?, userID: String?,
        sr: String?, divisionName: String?, divisionSr: String?, contactEmail: String?,
        contactAliasName: String?
    ): RequestBody {
        // contactMobileCode and contactMobile are separate keys. A dial code of "91" and the local
        // number go out unjoined, exactly as passed.
        return getJSONRequestBody(mapOf(
            "contactMobileCode" to contactMobileCode, "contactMobile" to contactMobile,
            "groupName" to groupName, "groupTBSr" to groupTBSr, "businessName" to businessName,
            "contactName" to contactName, "userID" to userID, "sr" to sr,
            "divisionName" to divisionName, "divisionSr" to divisionSr,
            "contactEmail" to contactEmail, "contactAliasName" to contactAliasName
        ))
    }

    /**
     * context does not enter the body. mPinModel may be any object, and Gson writes its fields by
     * its runtime class.
     */
    fun getRequestBodyAddMerchantNew(
        context: Context, mPinModel: Any?, objAreaPlanner: List<*>?, contactMobileCode: String?,
        contactMobile: String?, mLat: String?, mLong: String?, mAccuracy: String?,
        groupName: String?, groupTBSr: String?, groupType: String?, businessName: String?,
        addressLin1: String?, addressLin2: String?, AliasName: String?, contactGender: String?,
        partyLandmark: String?, contactName: String?, contactEmail: String?,
        contactDesignation: String?, contactDOB: String?, contactDOA: String?, userID: String?,
        deliveryRouteSr: String?, sr: String?, contactSr: String?, leadStatus: String?,
        pincodeAllocationAreaTBSr: String?, divisionSr: String?, divisionName: String?,
        assignEmployeeErpID: String?, leadStatusStr: String?, deliveryRouteName: String?,
        assignEmployeeName: String?, allocationArea: String?, refByErpID: String?,
        partyRefByErpIdName: String?, cBy: String?, erpName: String?, GST: String?, PAN: String?,
        contactAadhar: String?, contactPhone: String?, myCompanyGroupType: String?,
        myCompanyName: String?, myCompanySr: String?, mDistance: String?
    ): RequestBody {
        // mPinModel becomes a nested object under pinModel, and objAreaPlanner becomes an array of
        // its elements' fields. mLat, mLong and mAccuracy go under lati, longti and accuracy; null
        // ones are left out like every other null.
        return getJSONRequestBody(mapOf(
            "pinModel" to mPinModel, "objAreaPlanner" to objAreaPlanner,
            "contactMobileCode" to contactMobileCode, "contactMobile" to contactMobile,
            "lati" to mLat, "longti" to mLong, "accuracy" to mAccuracy,
            "groupName" to groupName, "groupTBSr" to groupTBSr, "groupType" to groupType,
            "businessName" to businessName, "addressLin1" to addressLin1,
            "addressLin2" to addressLin2, "aliasName" to AliasName, "contactGender" to contactGender,
            "partyLandmark" to partyLandmark, "contactName" to contactName,
            "contactEmail" to contactEmail, "contactDesignation" to contactDesignation,
            "contactDOB" to contactDOB, "contactDOA" to contactDOA, "userID" to userID,
            "deliveryRouteSr" to deliveryRouteSr, "sr" to sr, "contactSr" to contactSr,
            "leadStatus" to leadStatus, "pincodeAllocationAreaTBSr" to pincodeAllocationAreaTBSr,
            "divisionSr" to divisionSr, "divisionName" to divisionName,
            "assignEmployeeErpID" to assignEmployeeErpID, "leadStatusStr" to leadStatusStr,
            "deliveryRouteName" to deliveryRouteName, "assignEmployeeName" to assignEmployeeName,
            "allocationArea" to allocationArea, "refByErpID" to refByErpID,
            "partyRefByErpIdName" to partyRefByErpIdName, "cBy" to cBy, "erpName" to erpName,
            "gst" to GST, "pan" to PAN, "contactAadhar" to contactAadhar,
            "contactPhone" to contactPhone, "myCompanyGroupType" to myCompanyGroupType,
            "myCompanyName" to myCompanyName, "myCompanySr" to myCompanySr, "distance" to mDistance
        ))
    }

    /**
     * Three entries. If every argument is null the body is {}, with no error raised here.
     */
    fun getRequestBodyAddSaleRouteArea(
        mList: List<*>?, userID: String?, allocationParentTBSr: String?
    ): RequestBody {
        // mList becomes an array under list, so an empty list is still sent as [].
        return getJSONRequestBody(mapOf(
            "list" to mList, "userID" to userID, "allocationParentTBSr" to allocationParentTBSr
        ))
    }

    /**
     * isActive is a string, so it is sent as whatever text is passed, never as a JSON boolean.
     */
    fun getRequestBodyAddSocietyBlock(
        mList: List<*>?, sr: String?, allocationTBSr: String?, isActive: String?,
        areaName: String?, underAreaErpID: String?, latitude: String?, longtitude: String?,
        accuracy: String?
    ): RequestBody {
        // latitude and longtitude go under lati and longti; the area's own fields and the list
        // travel together in one object.
        return getJSONRequestBody(mapOf(
            "list" to mList, "sr" to sr, "allocationTBSr" to allocationTBSr, "isActive" to isActive,
            "areaName" to areaName, "underAreaErpID" to underAreaErpID, "lati" to latitude,
            "longti" to longtitude, "accuracy" to accuracy
        ))
    }

    /**
     * Body built the same way as for getRequestBodyAssignSalePerson.
     */
    fun getRequestBodyAssignSalePartner(
        userID: String?, allocationParentTBSr: String?, sale_route_templateId: String?,
        areaRole: String?, areaRoleTBSr: String?, objAreaInputLst: List<*>?,
        objAccInputLst: List<*>?, mItem: Any?
    ): RequestBody {
        // Both assign builders delegate to getRequestBodyAssign, so equal arguments give identical
        // bodies. Only the Retrofit call that sends the body tells them apart.
        return getRequestBodyAssign(userID, allocationParentTBSr, sale_route_templateId, areaRole,
            areaRoleTBSr, objAreaInputLst, objAccInputLst, mItem)
    }

    /**
     * Body built the same way as for getRequestBodyAssignSalePartner.
     */
    fun getRequestBodyAssignSalePerson(
        userID: String?, allocationParentTBSr: String?, sale_route_templateId: String?,
        areaRole: String?, areaRoleTBSr: String?, objAreaInputLst: List<*>?,
        objAccInputLst: List<*>?, mItem: Any?
    ): RequestBody {
        // Same delegation and argument order as getRequestBodyAssignSalePartner.
        return getRequestBodyAssign(userID, allocationParentTBSr, sale_route_templateId, areaRole,
            areaRoleTBSr, objAreaInputLst, objAccInputLst, mItem)
    }

    /**
     * Shared by the two public assign builders, so a key changed here changes both request bodies.
     */
    private fun getRequestBodyAssign(
        userID: String?, allocationParentTBSr: String?, sale_route_templateId: String?,
        areaRole: String?, areaRoleTBSr: String?, objAreaInputLst: List<*>?,
        objAccInputLst: List<*>?, mItem: Any?
    ): RequestBody {
        // mItem is written as a nested object under item. sale_route_templateId keeps its
        // underscore as the key.
        return getJSONRequestBody(mapOf(
            "userID" to userID, "allocationParentTBSr" to allocationParentTBSr,
            "sale_route_templateId" to sale_route_templateId, "areaRole" to areaRole,
            "areaRoleTBSr" to areaRoleTBSr, "objAreaInputLst" to objAreaInputLst,
            "objAccInputLst" to objAccInputLst, "item" to mItem
        ))
    }

    /**
     * userid is sent under userID and BusinessNameInBank under businessNameInBank.
     */
    fun getRequestBodyBank(
        partyAcTBSr: String?, userid: String?, accountName: String?, accountNumber: String?,
        bankName: String?, ifscCode: String?, swiftCode: String?, nickName: String?,
        branchAddress: String?, sr: String?, branchName: String?, BusinessNameInBank: String?,
        accountType: String?, mImgList: List<*>?
    ): RequestBody {
        // mImgList goes under imgList: a null list drops the key, and an empty list gives [].
        return getJSONRequestBody(mapOf(
            "partyAcTBSr" to partyAcTBSr, "userID" to userid, "accountName" to accountName,
            "accountNumber" to accountNumber, "bankName" to bankName, "ifscCode" to ifscCode,
            "swiftCode" to swiftCode, "nickName" to nickName, "branchAddress" to branchAddress,
            "sr" to sr, "branchName" to branchName, "businessNameInBank" to BusinessNameInBank,
            "accountType" to accountType, "imgList" to mImgList
        ))
    }

    /**
     * mMyData, mBankData and mBranchData may be any objects; each is written as a nested object of
     * its fields.
     */
    fun getRequestBodyManualRecharge(
        mMyData: Any?, mBankData: Any?, mBranchData: Any?, amt: String?, partyType: String?,
        voucherTaxType: String?, orderAgainst: String?, conversionCurrency: String?,
        conversionRate: String?, payMode: String?, taxInclusion: String?, clickType: String?,
        userID: String?, billType: String?, rcptType: String?, billToPartyACTBSr: String?,
        billFromPartyAcTBSr: String?, orderDate: String?, netAmt: String?, totalAmt: String?,
        payableAmt: String?, remarks: String?, imgUrl: String?, billToGroupSr: String?,
        billToGroupType: String?, billFromGroupSr: String?, billFromGroupType: String?
    ): RequestBody {
        // amt goes under amount. netAmt, totalAmt and payableAmt are passed through as given, with
        // no arithmetic or cross-check between them here.
        return getJSONRequestBody(mapOf(
            "myData" to mMyData, "bankData" to mBankData, "branchData" to mBranchData,
            "amount" to amt, "partyType" to partyType, "voucherTaxType" to voucherTaxType,
            "orderAgainst" to orderAgainst, "conversionCurrency" to conversionCurrency,
            "conversionRate" to conversionRate, "payMode" to payMode, "taxInclusion" to taxInclusion,
            "clickType" to clickType, "userID" to userID, "billType" to billType,
            "rcptType" to rcptType, "billToPartyACTBSr" to billToPartyACTBSr,
            "billFromPartyAcTBSr" to billFromPartyAcTBSr, "orderDate" to orderDate,
            "netAmt" to netAmt, "totalAmt" to totalAmt, "payableAmt" to payableAmt,
            "remarks" to remarks, "imgUrl" to imgUrl, "billToGroupSr" to billToGroupSr,
            "billToGroupType" to billToGroupType, "billFromGroupSr" to billFromGroupSr,
            "billFromGroupType" to billFromGroupType
        ))
    }

    /**
     * Two entries: the list under list and userID.
     */
    fun getRequestBodyMarkCancel(mList: List<*>?, userID: String?): RequestBody {
        // Example: (emptyList(), "9") gives {"list":[],"userID":"9"}.
        return getJSONRequestBody(mapOf("list" to mList, "userID" to userID))
    }

    /**
     * Same layout as getRequestBodyMarkCancel, plus deliveryDate.
     */
    fun getRequestBodyMarkDeliver(mList: List<*>?, userID: String?, deliveryDate: String?): RequestBody {
        // A null deliveryDate drops that key, leaving the same body getRequestBodyMarkCancel would
        // build.
        return getJSONRequestBody(mapOf("list" to mList, "userID" to userID, "deliveryDate" to deliveryDate))
    }

    /**
     * All values except mData are strings, quantities and amounts included.
     */
    fun getRequestBodyUnloadingSubmit(
        userID: String?, billFromPartyAcTBSr: String?, billToPartyACTBSr: String?,
        inclusiveGrossAmt: String?, orderDate: String?, deliveryDate: String?,
        roundOffAmt: String?, payableAmt: String?, totalQty: String?, attendanceTBSr: String?,
        vehicleCheckInTBSr: String?, mData: List<*>?
    ): RequestBody {
        // mData becomes an array under data; a null mData leaves no data key.
        return getJSONRequestBody(mapOf(
            "userID" to userID, "billFromPartyAcTBSr" to billFromPartyAcTBSr,
            "billToPartyACTBSr" to billToPartyACTBSr, "inclusiveGrossAmt" to inclusiveGrossAmt,
            "orderDate" to orderDate, "deliveryDate" to deliveryDate, "roundOffAmt" to roundOffAmt,
            "payableAmt" to payableAmt, "totalQty" to totalQty, "attendanceTBSr" to attendanceTBSr,
            "vehicleCheckInTBSr" to vehicleCheckInTBSr, "data" to mData
        ))
    }

    /**
     * context does not enter the body.
     */
    fun getRequestForVisitReportNew(
        context: Context, mModel: Any?, partyAcAlias: String?, customerAlias: String?,
        latitude: String?, longitude: String?, accuracy: String?, customerSr: String?,
        customerName: String?, erpId: String?, mQList: List<*>?
    ): RequestBody {
        // mModel goes under model and mQList under qList. latitude and longitude become lati and
        // longti.
        return getJSONRequestBody(mapOf(
            "model" to mModel, "partyAcAlias" to partyAcAlias, "customerAlias" to customerAlias,
            "lati" to latitude, "longti" to longitude, "accuracy" to accuracy,
            "customerSr" to customerSr, "customerName" to customerName, "erpId" to erpId,
            "qList" to mQList
        ))
    }
}

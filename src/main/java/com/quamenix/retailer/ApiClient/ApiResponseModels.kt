/*
 * Declares the data holders that the app's API calls and two local Room tables map into, all
 * nested in the ApiResponseModels object so each is reached as ApiResponseModels.Name. Most reply
 * classes pair a hasErrors flag, usually with errors and errorCode, with a nested Response, and
 * that Response usually holds an objLst of row classes next to paging and total fields kept as
 * text. Names such as Response, ObjLst and ObjAllocations repeat at several depths, and a bare
 * type name inside a class resolves to the nearest enclosing declaration, so two same-named types
 * are unrelated and cannot be swapped. @SerializedName pins a property to a JSON key and
 * @ColumnInfo pins one to a table column, while UserDetailsTB and AddToCart are the two Room
 * entities. Apart from one hand-written constructor and one toString override the file holds no
 * behaviour, so callers parse numbers and flags from the strings themselves.
 */
package com.quamenix.retailer.ApiClient

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

// Holds the API response data holder classes.
object ApiResponseModels {


    /**
     * Holds an image URL with a free-form type tag, both mutable. It has the same two properties
     * as KycUpdate but is a separate class, so neither can be passed where the other is expected.
     * It does not implement Serializable, so it cannot be put into an Intent or Bundle as a
     * Serializable extra the way most models here can.
     */
    data class ImageDoc(var imgUrl: String, var type: String)

    /**
     * Row of a checkable list. isChecked is a constructor property of a data class, so it counts
     * in equals and hashCode; an instance stored in a HashSet or used as a HashMap key and then
     * toggled is no longer found under its new hash, so remove it before flipping the flag and add
     * it back after.
     */
    data class CustomModel(
        var mItemName: String, var itemId: String, var isChecked: Boolean
    )

    data class CustomModelThree(var id: String, var qty: String, var date: String) : Serializable

    /**
     * Demand line with item name and id, unit, pack name and three quantities. demandQty, extraQty
     * and reqQty are independent strings: nothing here keeps one equal to a combination of the
     * others, so code that depends on such a relation has to compute it and write the result back
     * itself.
     */
    data class DemandCustomResponse(
        var itemName: String,
        var itemTbSr: String,
        var unit: String,
        var demandQty: String,
        var extraQty: String,
        var reqQty: String,
        var packName: String
    ) : Serializable

    /**
     * Entry with a type, remarks and a reason. reasonSr is the only parameter with a default, so a
     * six-argument call such as CustomModelSix("5", "2", "d", "t", "", "r") gets reasonSr "0".
     * Because the other parameters have no defaults there is no no-argument constructor, so an
     * instance built by Gson skips that default and a missing reasonSr key leaves null in a
     * non-null String.
     */
    data class CustomModelSix(
        var id: String,
        var qty: String,
        var date: String,
        var type: String,
        var remarks: String,
        var reason: String,
        var reasonSr: String = "0"
    ) : Serializable

    /**
     * Envelope whose payload type varies by call. response is Any, so Gson fills it with its
     * generic tree types: a JSON object becomes a LinkedTreeMap, an array an ArrayList and a
     * number a Double; callers must cast it or re-serialize it into a concrete model. value
     * repeats the error triple in a ValueResponse. As a plain class it compares by identity, and
     * its var properties can be reassigned after parsing.
     */
    class CommonResponseModel(
        var response: Any,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        val voipCallNo: String
        ,  var  value:ValueResponse): Serializable



  /**
   * Order-line record with a tracking id, the item, ordered, bounced and delivered quantities, a
   * cancel reason with its serial id, the bill id and a status. Qty starts with a capital letter,
   * so under Gson's default naming the JSON key is "Qty" exactly, unlike the camel-case bouncedQty
   * and deliveredQty beside it; renaming the property changes the key.
   */
  data class ModelCancelOrderItem(
        var trackingID: String,
        var itemTbSr: String,
        var Qty: String,
        var bouncedQty: String,
        var deliveredQty: String,
        var cancelReason: String,
        var cancelReasonSr: String,
        var billSr: String,
        var status: String
    ) : Serializable


    data class CustomModelSocietyBlock(
        var sr: String,
        var allocationTBSr: String,
        var isActive: String,
        var areaName: String,
        var underAreaErpID: String,
        var latitude: String,
        var longtitude: String,
        var accuracy: String
    )

    /**
     * Same two properties as ImageDoc, an image URL and a type, but a distinct class; converting
     * between the two means copying both fields by hand, for example KycUpdate(doc.imgUrl,
     * doc.type).
     */
    data class KycUpdate(var imgUrl: String, var type: String)
    /**
     * Reply envelope whose payload is the nested BaseResponse.Response; inside this class the
     * nested declaration shadows the object-level Response entity, so the bare name refers to the
     * class below. A plain class, so equals compares identity and toString prints only the class
     * name and hash.
     */
    class BaseResponse(
        var response: Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        val voipCallNo:String
    ):Serializable {
        /**
         * Payload shared by several calls: a status and result plus whichever ids a call returns,
         * such as demandSr, orderID, sr or dayEndDate. The class has no no-argument constructor,
         * so when Gson builds it any key the reply omits leaves null in that non-null String, and
         * reading an id that a given call does not send yields null.
         */
        class Response(
            var status:String,
            var demandSr : String,
            var orderID : String,
            var demandStr: String,
            val sr:String,
            val result:String,
            val dayEndDate: String
        ) :Serializable
    }
    /**
     * Sale route area row with its own and parent area ids and names, an approximate population, a
     * distance and a template id, all as text. Both underAreaID and newUnderAreaID exist, so code
     * that changes the parent must decide which of the two it writes; nothing here links them. The
     * public modifier is Kotlin's default and changes nothing, and the class is not Serializable.
     */
    public data class CustomModelAddSaleRoute(
        var sr: String,
        var areaName: String,
        var areaAlias: String,
        var underAreaID: String,
        var underAreaName: String,
        var newUnderAreaID: String,
        var popullationApprox: String,
        var distanceKM: String,
        var sale_route_template_id: String,
    )
    /**
     * Second error triple carried in the value property of CommonResponseModel,
     * AddDesposirResponse and AddBankResponse, next to those classes' own top-level hasErrors,
     * errors and errorCode. Nothing keeps the two copies in agreement, so a caller must choose
     * which one it trusts; a reply may set one and not the other.
     */
    data class ValueResponse(
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String
    ):Serializable

    /**
     * Envelope mirroring BaseResponse plus a ValueResponse in value; its nested Response adds
     * transactionSr and drops orderID, demandStr and dayEndDate, so code moving between the two
     * replies cannot share the payload type. A plain class, so equality is by identity.
     */
    class AddDesposirResponse(
        var response : Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        val voipCallNo:String,
        var value : ValueResponse
    ):Serializable{
        /**
         * Payload of AddDesposirResponse. Being a data class, unlike BaseResponse.Response, two
         * instances holding the same five strings compare equal and share a hash code.
         */
        data class Response(
            val status:String,
            val demandSr:String,
            val transactionSr:String,
            val sr:String,
            val result:String

        ):Serializable

    }

    /**
     * Reply to an order placement: the error triple and a Response carrying the order ids and the
     * priced lines. It has no voipCallNo or value, so keys of those names in the JSON are ignored.
     */
    data class PlaceOrderResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Order result with demandSr, orderID, queueID, result, status and a schedule date as
         * text, plus one objItem entry per returned line. No parameter has a default, so when the
         * JSON has no objItem key Gson leaves the list null rather than empty; iterate it only
         * after a null check.
         */
        data class Response(
            val demandSr: String,
            val demandStr: String,
            val demandStrResp: String,
            val orderID: String,
            val queueID: String,
            val result: String,
            val scheduleDateTo: String,
            val sr: String,
            val status: String,
            val objItem : ArrayList<ObjItem>
        ) : Serializable {
            /**
             * Priced order line with item id, unit, quantity, sale price, line total and item type
             * as text. totalAmt is stored, not computed: for qty "2" and salePrice "15" nothing
             * here guarantees totalAmt is "30", so code that needs consistency recomputes it from
             * the parsed numbers.
             */
            data class ObjItem(
                val itemTbSr: String,
                val unit: String,
                val totalAmt: String,
                val qty: String,
                val salePrice: String,
                val itemType: String
            ) : Serializable
        }
    }


    /**
     * Reply listing complaint solutions inside the usual error triple.
     */
    data class ComplaintSolutionListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Solution list with total as Int. Gson reads a JSON number, or a numeric string such as
         * "3", into it, while a fractional value such as 3.5 fails the whole parse; a missing key
         * leaves 0, which is indistinguishable from a real zero.
         */
        data class Response(
            val objLst: ArrayList<Objlst>,
            val total: Int
        ) : Serializable {
            /**
             * One solution option. isImage and isRefund are flag strings, not Boolean, so a test
             * must compare text, and the exact values the server sends are not fixed here.
             */
            data class Objlst(
                val solution: String,
                val solutionSr: String,
                val isImage: String,
                val isRefund: String
            ) : Serializable
        }
    }
    /**
     * Reply holding wallet balances, app version codes, user validity and pay modes in its nested
     * Response. It is written without a primary constructor, so its properties get their values
     * only through the explicit constructor below or, during parsing, directly through reflection.
     */
    class AppInfoResponse : Serializable {
        /**
         * With no primary constructor, Kotlin requires this secondary constructor to give every
         * property declared below a value before it returns; a new property without an initializer
         * needs an assignment here or the class no longer compiles. Gson does not call it, because
         * it takes parameters; it sets the fields directly.
         */
        constructor(
            response: Response,
            hasErrors: Boolean,
            errors: String,
            errorCode: String,
            voipCallNo: String
        ) {
            // Each parameter is copied onto the property of the same name; the order of these five
            // assignments does not matter since none reads another.
            this.response = response
            this.hasErrors = hasErrors
            this.errors = errors
            this.errorCode = errorCode
            this.voipCallNo = voipCallNo
        }

        /**
         * Declared without an initializer, so its only value comes from the constructor; response
         * and hasErrors are var and can be replaced after construction, while errors, errorCode
         * and voipCallNo are val.
         */
        var response: Response

        var hasErrors: Boolean
        val errors: String
        val errorCode: String
        val voipCallNo: String

        /**
         * Account and app-version state, all as text except isValidUser and isDataAvailable, which
         * are Boolean. appVersionCode and updateAppVersionCode are strings, so comparing versions
         * needs toInt() first: as text "9" sorts after "10". A plain class, so its vars can be
         * rewritten in place and equality is by identity.
         */
        class Response(
            var walletAmt: String,
            var usableBalance: String,
            var activeSubscriptions: String,
            var appVersionCode: String,
            var updateAppVersionCode: String,
            var appVersionName: String,
            var isValidUser: Boolean,
            var isDataAvailable: Boolean,
            var creditLimit: String,
            var reserveBalance: String,
            var branch: String,
            var branchPartyACTBSr: String,
            var cutOffTime: String,
            var couponPoints: String,
            var weeklyAmount: String,
            var isRingTheBellOff: String,
            var isValidUserMsg: String,
            var groupType: String,
            var payMode: String,
            var objPayMode: ArrayList<ObjPayMode>
        ) : Serializable {
            /**
             * One pay mode offered to the user. isChecked is a mutable data-class property, so it
             * counts in equals: flipping it on one entry makes two otherwise equal pay modes
             * unequal, and a list lookup with indexOf then misses the toggled entry.
             */
            data class ObjPayMode(
                var payModeSr: String,
                var payMode: String,
                var isChecked: Boolean
            ) : Serializable
        }
    }

    /**
     * Reply resolving a pin code to its country, state, city and allocation ids in the nested
     * Response; voipCallNo is absent, so that key is ignored if present.
     */
    class PincodeDataResponse(
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String,
        var response: Response,
    ) : Serializable {
        /**
         * Each level comes as a name plus its serial id, cityName with citySr, stateName with
         * stateSr, country with countrySr, so a caller that needs an id reads the Sr field rather
         * than matching on names, which can repeat across states.
         */
        data class Response(
            val pinCode: String,
            val pinCodeSr: String,
            val allocationTBSr: String,
            val country: String,
            val countrySr: String,
            val cityName: String,
            val citySr: String,
            val stateName: String,
            val stateSr: String,
            val allocationAreaTBSr: String
        ) : Serializable
    }
    @Entity(tableName = "UserDetailsTB")
    class Response(
        @PrimaryKey var srno : Int = 0,
        var appApiuserLst:  List<UserList>,
        var tokenKey: String
    ) : Serializable {


        /**
         * User record from the user-list response: party, contact, location and division fields.
         */
        class UserList(
            var partyAcTBSr: String = "",
            var contactPersonTBSr: String = "",
            var customerEmail: String = "",
            var customerName: String = "",
            var partyAcName: String = "",
            var partyAddress: String = "",
            var partyLocation: String = "",
            var partyLocationSr: String = "",
            var partyCity: String = "",
            var districtSr: String = "",
            var societySr: String = "",
            var blockSr: String = "",
            var block: String = "",
            var buildingno: String = "",
            var mobileCountry: String = "",
            var society: String = "",
            var partyState: String = "",
            var partyCountry: String = "",
            var partyPinCode: String = "",
            var parentID: String = "",
            var loginKey: String = "",
            var partyLocalitySr: String = "",
            var lati: String = "",
            var longti: String = "",
            var accuracy: String = "",
            var partyLandmark: String = "",
            var gender: String = "",
            var imgUrl: String = "",
            var customerMobile: String = "",
            var erpName: String = "",
            var aliasName: String = "",
            var dob: String = "",
            var doa: String = "",
            var designationName: String = "",
            var designationSr: String = "",
            var divisionName: String = "",
            var divisionTBSr: String = "",
            var userID: String = "",
            var branchName: String = "",
            var branchPartyACTBSr: String = "",
            var isDirectConsumer: String = "",
            var stateCode: String = "",
            var aliasID: String = "",
            var groupType: String = ""
        ) : Serializable

        /**
         * Allocation entry nested in the entity class. Every parameter has a default, so Kotlin
         * emits a no-argument constructor and Gson uses it; a field whose key the JSON omits keeps
         * "" rather than null.
         */
        data class ObjAllocations(
            val sr: String = "",
            val allocationName: String = "",
            val allocationCode: String = "",
            val allocationLevel: String = "",
            val allocationSr: String = "",
            val areaName: String = "",
            val fieldType: String = "",
            val allocLevelType: String = "",
            val areaSr: String = "",
            val addressType: String = ""
        ) : Serializable
        /**
         * Status pair reached from outside as ApiResponseModels.Response.Response; inside the
         * entity class the bare name Response means this nested type, while elsewhere in the
         * object it means the entity itself.
         */
        data class Response(
            val errorMessage: String,
            val status: String
        ) : Serializable
    }

    /**
     * This class declares no nested Response, so its response property is the object-level
     * UserDetailsTB entity with srno, appApiuserLst and tokenKey; the reply can be stored in Room
     * through that entity. VerfyOtpResponseNew below looks alike but carries a different payload.
     */
    class VerfyOtpResponse(
        var response: Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String
    ) : Serializable

    /**
     * Same envelope as VerfyOtpResponse, but its own nested Response shadows the entity, so the
     * payload is only partySr, loginKey and userID. Switching a caller from one class to the other
     * changes the payload type and what can be saved to UserDetailsTB.
     */
    class VerfyOtpResponseNew(
        var response: Response,
        var hasErrors: Boolean,
        val errors: String,
        val errorCode: String
    ) : Serializable{
        /**
         * Login result ids, all as text; with no no-argument constructor, a key missing from the
         * reply leaves its property null.
         */
        data class Response(
            val partySr: String,
            val loginKey: String,
            val userID: String
        ) : Serializable
    }

    /**
     * Reply with only hasErrors and response; it has no errors or errorCode property, so any error
     * text the JSON holds is dropped during parsing and callers can only tell that something
     * failed.
     */
    data class CityResponse(
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable{
        /**
         * Wraps the location rows; objLocationLst is the only property, so the JSON must hold the
         * rows under exactly that key.
         */
        data class Response(val objLocationLst: ArrayList<ObjLocationLst>):Serializable{
            /**
             * Location row with the area name, its sr and its underArea value, all as text.
             */
            data class ObjLocationLst(
                val areaName: String,
                val sr: String,
                val underArea: String
            ):Serializable
        }
    }

    /**
     * Reply listing item groups inside the usual envelope with voipCallNo; a plain class, so
     * equality is by identity.
     */
    class ItemCategoryResponse(
        var response: Response, var hasErrors: Boolean, val errors: String,
        val errorCode: String, val voipCallNo: String
    ): Serializable{
        /**
         * Holds the item groups in objItemGroup; Gson fills it only from a JSON array under that
         * key.
         */
        data class Response(val objItemGroup: ArrayList<ObjItemGroup>):Serializable{
            /**
             * Item group with its name, serial id and image URL.
             */
            data class ObjItemGroup(val groupName: String,
                                    val groupSr: String,
                                    val imgUrl: String) : Serializable
        }
    }

    /**
     * Paged list reply whose errorCode is Any, so Gson keeps whatever JSON type arrives: a number
     * becomes a Double and text a String, and callers must check the type before comparing it.
     */
    data class PlantListResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable
    {
        // Echoes the request's filters and paging, index, pgSize, searchTxt, groupType and userID,
        // beside totalRecords, all as text. The qualified Response.ObjLst names the ObjLst
        // declared below, the same type a bare ObjLst would name here.
        data class Response(
            val accountType: String,
            val groupType: String,
            val groupTypeStr: String,
            val index: String,
            val objLst: ArrayList<Response.ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {

            /**
             * One account row. objContactLst is a typed list, but objAreaPlanner, objAssgnLst,
             * objBankLst, objEmpAssgnLst and objEmpDetails are declared String: Gson accepts only
             * a JSON string or null under those keys, and an object or array there makes the whole
             * parse throw JsonSyntaxException.
             */
            data class ObjLst(val aliasName: String,
                              val allocationSr: String,
                              val areaAssign: String,
                              val areaAssignLevel: String,
                              val autofillTxt: String,
                              val cBy: String,
                              val cDt: String,
                              val cityTBSr: String,
                              val countryTBSr: String,
                              val deliveryRouteName: String,
                              val deliveryRouteSr: String,
                              val divisionName: String,
                              val divisionSr: String,
                              val erpName: String,
                              val groupName: String,
                              val groupTBSr: String,
                              val groupType: String,
                              val gst: String,
                              val isDeliveryPlanner: String,
                              val isEmployee: String,
                              val isNotActive: String,
                              val isSalesPlanner: String,
                              val isServicePlanner: String,
                              val lati: String,
                              val leadStatus: String,
                              val leadStatusStr: String,
                              val longti: String,
                              val objAreaPlanner: String,
                              val objAssgnLst: String,
                              val objBankLst: String,
                              val objContactLst: ArrayList<ObjContactLst>,
                              val objEmpAssgnLst: String,
                              val objEmpDetails: String,
                              val panNumber: String,
                              val partyAcName: String,
                              val partyAddress: String,
                              val partyCity: String,
                              val partyCountry: String,
                              val partyEmailID: String,
                              val partyGroupName: String,
                              val partyLandmark: String,
                              val partyLocation: String,
                              val partyMobile: String,
                              val partyPinCode: String,
                              val partyRefByName: String,
                              val partyState: String,
                              val pincodeSr: String,
                              val posGroupID: String,
                              val posPartyID: String,
                              val primaryContactPersonTBSr: String,
                              val refBy: String,
                              val rowNumber: String,
                              val sr: String,
                              val stateTBsr: String,
                              val strCdt: String,
                              val totalRecords: String) : Serializable {
                // Contact person of the account. isDeleted is a Boolean, so a missing key gives
                // false, the same as an explicit false; the other fields are text.
                data class ObjContactLst(val cBy: String,
                                         val cDt: String,
                                         val contactGender: String,
                                         val designation: String,
                                         val doa: String,
                                         val dob: String,
                                         val emailID: String,
                                         val erpName: String,
                                         val isDeleted: Boolean,
                                         val mobile: String,
                                         val mobileCountry: String,
                                         val partyAcTBSr: String,
                                         val personName: String,
                                         val sr: String) : Serializable
            }
        }
    }


    /**
     * Reply that returns many sync keys, of which only objLocationLst is typed as a list.
     */
    data class CitySocietyBlockResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Every property except objLocationLst is a String, including list-looking keys such as
         * objItemLst, objDelItems and userLst; Gson parses those only from a JSON string or null,
         * and an array there fails the whole reply.
         */
        data class Response(
            val appApiuserLst: String,
            val lstUpDate: String,
            val objDelGroups: String,
            val objDelItems: String,
            val objItemGroup: String,
            val objItemLst: String,
            val objLocationLst: ArrayList<ObjLocationLst>,
            val objorderOnceList: String,
            val objsubscriptionList: String,
            val requestNo: String,
            val status: String,
            val tokenKey: String,
            val userLst: String,
            val voipCallBackNumber: String
        ): Serializable {
            /**
             * Location row carrying each level's name and serial id from country down to area,
             * plus the pincode allocation ids, so a form can fill every level from one row.
             */
            data class ObjLocationLst(
                val allocationAreaTBSr: String,
                val allocationTBSr: String,
                val areaName: String,
                val city: String,
                val citySr: String,
                val country: String,
                val countrySr: String,
                val pincode: String,
                val pincodeAllocationAreaTBSr: String,
                val pincodeAllocationSr: String,
                val pincodeSr: String,
                val sr: String,
                val state: String,
                val stateSr: String,
                val underAllocatinoTBSr: String,
                val underArea: String
            ) : Serializable
        }
    }

    /**
     * Merchant order list reply with errors and hasErrors but no errorCode property, so an
     * errorCode key is ignored.
     */
    data class MerchantOrderListResponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Holds the order rows with totalRecords and totalAmt as text; the totals are sent by the
         * server, not summed from objLst here.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String,
            val totalAmt: String
        ) : Serializable {
            data class ObjLst(
                @SerializedName("billAmount") val BillAmount: String,
                val groupName: String,
                val erpName: String,
                val partyAcTBSr: String,
                val aliasName: String,
                @SerializedName("billDate") val BillDate: String,
                val billingTBSr: String,
                @SerializedName("vchNo") val VchNo: String,
                val deliveryDate: String,
                @SerializedName("itemCount") val ItemCount: String,
                val orderBy: String,
            ) : Serializable
        }
    }
    /**
     * Account ledger reply. Besides the error triple, the class body declares nullable message and
     * code; they lie outside the constructor, so they take no part in equals, hashCode, toString,
     * copy or destructuring.
     */
    data class AccountLedgerReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Ledger summary for a date range: opening, closing and total debits and credits, balances
         * and the last recharge, each as text, with entry rows in objLst and party details in
         * objPartylist. lastRecharge, balAfterLastRecharge and billSinceLastRecharge are var; the
         * other constructor properties are val.
         */
        data class Response(
            val closingCredit: String,
            val allocationTBSr: String,
            val closingDebit: String,
            val creditLimit: String,
            val fromDate: String,
            val ledgerBalance: String,
            val objLst: ArrayList<ObjLst>,
            val objPartylist: ArrayList<ObjPartylist>,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val reserveBalance: String,
            var lastRecharge: String,
            var balAfterLastRecharge: String,
            var billSinceLastRecharge: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val usableBalance: String
        ) : Serializable {

            /**
             * Party and bill-to address block with many parallel billTo and party fields. A plain
             * class, so two lists holding equal-looking parties compare unequal unless they hold
             * the same instances.
             */
            class ObjPartylist(
                val allocationSr: String,
                val appID: String,
                val appName: String,
                val areaCode: String,
                val billToAcAddress: String,
                val billToAddress: String,
                val billToAddress2: String,
                val billToAliasName: String,
                val billToAreaCode: String,
                val billToCity: String,
                val billToCitySr: String,
                val billToCountry: String,
                val billToCountrySr: String,
                val billToERPName: String,
                val billToEmail: String,
                val billToLandmark: String,
                val billToLocation: String,
                val billToMobile: String,
                val billToName: String,
                val billToPinCode: String,
                val billToSr: String,
                val billToState: String,
                val billToStateSr: String,
                val cBy: String,
                val cByName: String,
                val cIp: String,
                val erpName: String,
                val gstNo: String,
                val panNo: String,
                val partyAcAddress: String,
                val partyAcAliasName: String,
                val partyAcName: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAddress2: String,
                val partyCity: String,
                val partyCitySr: String,
                val partyCountry: String,
                val partyCountrySr: String,
                val partyEmail: String,
                val partyLandmark: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyPinCode: String,
                val partyState: String,
                val partyStateSr: String,
                val pincodeAllocationAreaTBSr: String,
                val rcptType: String,
                val type: String,
                val underAccountGroup: String,
                val userID: String
            ) : Serializable
            /**
             * Declared in the body with an empty-list initializer. Response has no no-argument
             * constructor, so Gson skips constructors and initializers; when the JSON lacks
             * allCompanyData the field is null despite its non-null type, and the empty list only
             * exists on instances built through Kotlin's constructor.
             */
            val allCompanyData: ArrayList<AllCompanyDatum> = arrayListOf()
            /**
             * Typed to the empty CompanyDetails class below, so even when the JSON has this key
             * the parsed object carries no values. Being a body property, it is outside equals and
             * is reset to null by copy().
             */
            val companyDetails: CompanyDetails? = null

            /**
             * Company header row with address, name, serial id, email, GST number and name, mobile
             * and website as text.
             */
            data class AllCompanyDatum(
                val address: String,
                val companyName: String,
                val companySr: String,
                val emailId: String,
                val gstNo: String,
                val mobile: String,
                val website: String,
                val gstName: String

            ) : Serializable


            /**
             * Ledger entry row. naration and narration are separate properties read from separate
             * keys, so neither falls back to the other; a reader shows whichever one is filled. A
             * plain class, so equality is by identity.
             */
            class ObjLst(
                val accountGroupID: String,
                val accountGroupName: String,
                val aliasName: String,
                val balType: String,
                val balanceAmt: String,
                val billDate: String,
                val billType: String,
                val billingTBSr: String,
                val branchGroup: String,
                val branchName: String,
                val branchSr: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val cancelStatusName: String,
                val crDrType: String,
                val deliveredQty: String,
                val deliveredStatusName: String,
                val deliveryDate: String,
                val discountAmt: String,
                val erpName: String,
                val imgUrl: String,
                val invoiceNo: String,
                val invoiceSrNo: String,
                val itemCode: String,
                val itemName: String,
                val ledgerTBSr: String,
                val myPartyAcSr: String,
                val naration: String,
                val narration: String,
                val netAmt: String,
                val orderBillType: String,
                val orderID: String,
                val orderStatus: String,
                val orderStatusInt: String,
                val parentId: String,
                val partyAcHistoryTBSr: String,
                val partyAcTBSr: String,
                val partyName: String,
                val paymentDate: String,
                val posBillingID: String,
                val priceSetting: String,
                val promoAmt: String,
                val qty: String,
                val refNo: String,
                val refSr: String,
                val refType: String,
                val remarks: String,
                val roundOffAmt: String,
                val sr: String,
                val strBillType: String,
                val tagRemarks: String,
                val taxAmt: String,
                val tempID: String,
                val termAndCondition: String,
                val totalAmt: String,
                val transactionID: String,
                val uDt: String,
                val uIp: String,
                val unit: String,
            ) : Serializable

            /**
             * Has no properties, so Gson builds an empty instance and discards any fields the JSON
             * object holds for it.
             */
            class CompanyDetails : Serializable

        }
        /**
         * message and code sit in the outer class body rather than its constructor; Gson can still
         * fill them by field name, but copy() calls the constructor, so the copy starts with both
         * reset to null.
         */
        val message: String? = null
        val code: String? = null
    }

    data class LeadLocationReponse(

        @SerializedName("ErrorCode")
        @Expose
        val errorCode: Any,

        @SerializedName("Errors")
        @Expose
        val errors: String,

        @SerializedName("HasErrors")
        @Expose
        val hasErrors: Boolean,

        @SerializedName("Response")
        @Expose
        val response: Response
    ) : Serializable {
        // Lead location record: a party's address, balances, identity and allocations.
        data class Response(
            var partyAcName: String,


            val allocationPincodeSr: String,
            val blockAllocationAreaValue: String,
            val allocationTBSr: String,
            val blockAllocationTBSr: String,
            val blockAllocationareatbSr: String,
            val cityName: String,
            val citySr: String,
            val localityAllocationAreaValue: String,
            val localityAllocationTBSr: String,
            val localityAllocationareatbSr: String,
            val societyAllocationAreaValue: String,
            val societyAllocationTBSr: String,
            val societyAllocationareatbSr: String,
            val creditLimit: String,
            val isDirectConsumer: String,
            var reserveBalance: String,
            var ledgerBalance: String,
            var usableBalance: String,
            var walletAmt: String,
            var partyGroupName: String,
            var divisionName: String,
            var divisionSr: String,
            var userID: String,
            var designation: String,
            var dob: String,
            var doa: String,
            var designationSr: String,
            var partyAddress: String,
            var partyLocation: String,
            var partyCity: String,
            var partyState: String,
            var partyCountry: String,
            var mobile: String,
            var emailID: String,
            var partyPinCode: String,
            var imgUrl: String,
            var partyLandmark: String,
            var partyLocalitySr: String,
            var loginKey: String,
            var parentID: String,
            var society: String,
            var block: String,
            var blockSr: String,
            var societySr: String,
            var districtSr: String,
            var partyLocationSr: String,
            var accuracy: String,
            var sr: String, var primaryContactPersonTBSr: String,
            var lati: String,
            var longti: String,
            var buildingno: String,
            var erpName: String,
            var aliasName: String,
            var groupType: String,
            var gst: String,
            var panNo: String,
            var panNumber: String,
            var aliasID: String,
            var stateCode: String,
            var tinNo: String,
            val refByErpID: String,
            val refMobile: String,
            val partyRefByErpIdName: String,
            val objImgLst: ArrayList<ObjImgLst>,
            val objBankLst: ArrayList<ObjBankLst>,
            var objEmpDetails: ObjEmpDetails,
            val objAllocations: ArrayList<ObjAllocations>,
            var objPincodeAddress: MutableList<ObjAllocations>,
            val objAllocationsAddress: ArrayList<ObjAllocationsAddress>,
            val objContactLst: ArrayList<ObjContactLst>
        ) : Serializable {
            // These eleven private fields sit outside the constructor, so they take no part in
            // equals, hashCode, toString or copy. Gson sets fields by reflection regardless of
            // visibility, so matching JSON keys still land here, but no member of this class reads
            // or returns them.
            private var errorClass: String? = null
            private var retWarning: String? = null
            private var shippingAddress: String? = null
            private var uiProperties: String? = null
            private var resultStatus: String? = null
            private var contactGender: String? = null
            private var retWarningCode: String? = null
            private var personName: String? = null
            private var validationMsg: String? = null
            private var resultCode: String? = null
            private var errorMessage: String? = null

            // Image attached to the lead, optionally linked to a bank detail through
            // bankDetailsTBSr. Every parameter has a default, so Gson uses the no-argument
            // constructor and absent keys stay "".
            data class ObjImgLst(
                var bankDetailsTBSr: String = "",
                var imgSr: String = "",
                var imgUrl: String = "",
            ) : Serializable

            // Employer info of the lead; all three parameters default to "", so ObjEmpDetails() is
            // a valid empty value and absent keys stay "" after parsing.
            data class ObjEmpDetails(
                val myCompanySr: String = "",
                val myCompanyGroupType: String = "",
                val myCompanyName: String = "",
            ) : Serializable

            // Bank account of the lead. No parameter has a default, so every key absent from the
            // JSON leaves null in a non-null String; a screen that shows these should guard each
            // field.
            data class ObjBankLst(
                var partyAcTBSr: String,
                var accountName: String,
                var sr: String,
                var accountNumber: String,
                var status: String,
                var accountType: String,
                var bankName: String,
                var branchName: String,
                var ifscCode: String,
                var nickName: String,
                var swiftCode: String,
                var businessNameInBank: String,
                var branchAddress: String
            ) : Serializable

            // Inside this Response, objAllocations and objPincodeAddress both resolve to this
            // nested class, not to the entity class's ObjAllocations; the two have the same field
            // names but are distinct types, and this one's are var. objPincodeAddress is a
            // MutableList, so entries can be added or removed in place.
            data class ObjAllocations(
                var sr: String = "",
                var allocationName: String = "",
                var allocationCode: String = "",
                var allocationLevel: String = "",
                var allocationSr: String = "",
                var areaName: String = "",
                var fieldType: String = "",
                var allocLevelType: String = "",
                var areaSr: String = "",
                var addressType: String = ""
            ) : Serializable

            // Address line bound to an allocation template: the allocation's names and ids, the
            // value chosen, the template name and code, the field type with its display text
            // fieldTypeStr, and the party id.
            data class ObjAllocationsAddress(
                var rowNumber: String,
                var sr: String,
                var allocationName: String,
                var allocationCode: String,
                var allocationLevel: String,
                var allocationAliasName: String,
                var allocationAreaTBSr: String,
                var allocationVal: String,
                var templateName: String,
                var templateCode: String,
                var fieldType: String,
                var fieldTypeStr: String,
                var partyACTBSr: String
            ):Serializable

            // Contact of the lead with name, alias, email, gender and mobile with its country
            // code, all as var text.
            data class ObjContactLst(
                var sr: String,
                var aliasName: String,
                var emailID: String,
                var contactGender: String,
                var mobileCountry: String,
                var personName: String,
                var mobile: String

            ):Serializable
        }
    }


    /**
     * Allocation value for a location form. The first four properties are var and can be edited;
     * the rest are val, and erpId, allocLevelType and addressType default to "", so a
     * seven-argument Kotlin call leaves those three empty.
     */
    data class ObjAreaPlannerForLocation(


        var allocationName: String,
        var allocationCode: String,
        var allocationLevel: String,
        var fieldType: String,
        val sr: String,
        val allocationAreaTBSr: String,
        val allocationVal: String,
        val erpId: String = "",
        val allocLevelType: String = "",
        val addressType: String = ""
    ) : Serializable
    /**
     * Delivery route reply; errorCode is Any, so its JSON type is kept as parsed and comparing it
     * to a string needs a type check.
     */
    data class DeliveryRouteReposne(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Route list with overall counts and totalAllAmt as text. The totals are sent by the
         * server, not computed from objLst, so they match the rows only as far as the server keeps
         * them consistent.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val total: String,
            val allCountOrder: String,
            val pendingOrder: String,
            val totalAllAmt: String,
            val totalMerChant: String,
        ) : Serializable {
            /**
             * One delivery route with its order and merchant counts, pending orders and amount,
             * plus the assigned employee's name, designation, group and user id.
             */
            data class ObjLst(
                val countOrder: String,
                val branchPartyAcTBSr: String,
                val deliveryRouteName: String,
                val deliveryRouteTBSr: String,
                val merchantCount: String,
                val partyAcName: String,
                val pendingOrder: String,
                val orderAmt: String,
                val erpName: String,
                val branchGroup: String,
                val designation: String,
                val empUserID: String
            ) : Serializable
        }
    }

    /**
     * Business group list reply; errorCode is Any.
     */
    data class BusinessGroupApiResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
    ) : Serializable {

        /**
         * Paged group list echoing the request filters and parent ids; showWithChilOn is a Boolean
         * while the other flags here are strings.
         */
        data class Response(
            val assignUserID: String,
            val groupTypeStr: String,
            val index: String,
            val isOnlyAssignGroup: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val parentSr: String,
            val pgSize: String,
            val searchTxt: String,
            val showWithChilOn: Boolean,
            val topParentSr: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {
            /**
             * Group row in a tree. hasChild tells whether the node has children, and parentGroupID
             * and topParentGroupID link it upward; objLst is flat, so a caller builds the tree by
             * matching these ids against sr.
             */
            data class ObjLst(
                val assignUserID: String,
                val assignUserLoginID: String,
                val assignUserName: String,
                val autofillTxt: String,
                val groupName: String,
                val groupType: String,
                val groupTypeName: String,
                val hasChild: Boolean,
                val parentAssignUserID: String,
                val parentAssignUserLoginID: String,
                val parentAssignUserName: String,
                val parentGroupID: String,
                val parentGroupName: String,
                val rowNumber: String,
                val sr: String,
                val topParentGroupID: String,
                val topParentGroupName: String
            ) : Serializable
        }
    }

    /**
     * Reply for the areas assigned to a party. Its properties are in a different order than other
     * envelopes, which does not matter to Gson since keys are matched by name.
     */
    data class PartyAssignedAreaResponse(
        val hasErrors: Boolean,
        val response: Response,
        val errorCode: String,
        val errors: String
    ) : Serializable {
        /**
         * Assignment summary with area, child area and customer counts as text, and the assigned
         * areas in objAssgnLst.
         */
        data class Response(
            val allocationAliasName: String,
            val allocationCode: String,
            val allocationName: String,
            val allocationTBSr: String,
            val areaCount: String,
            val assignToPartyTBName: String,
            val assignToPartyTBSr: String,
            val childAllocationName: String,
            val childAllocationTBSr: String,
            val childAreaCount: String,
            val customerCount: String,
            val objAssgnLst: ArrayList<ObjAssgnLst>
        ) : Serializable {
            /**
             * Assigned area row. isChecked and isDisabled are val Booleans, so a selection screen
             * cannot toggle them in place; it must keep its own selection state or replace the row
             * with copy(isChecked = true).
             */
            data class ObjAssgnLst(
                val accuracy: String,
                val aliasName: String,
                val allocationAreaTBsr: String,
                val allocationLevel: String,
                val allocationName: String,
                val areaCode: String,
                val areaName: String,
                val areaTypeName: String,
                val assignToPartyName: String,
                val assignToPartyTBSr: String,
                val assignToUserID: String,
                val assignToUserName: String,
                val billAmount: String,
                val cBy: String,
                val childAreaCount: String,
                val configurType: String,
                val customerCount: String,
                val groupName: String,
                val groupSr: String,
                val groupTBSr: String,
                val isChecked: Boolean,
                val isDisabled: Boolean,
                val latitude: String,
                val longtitude: String,
                val parentAliasName: String,
                val parentAllocationAreaLevel: String,
                val parentAllocationName: String,
                val parentAreaCode: String,
                val parentAreaName: String,
                val parentSr: String,
                val partyName: String,
                val partyTBSr: String,
                val rowNumber: String,
                val sr: String,
                val status: String,
                val underAreaCode: String
            ) : Serializable
        }}

    /**
     * CRM stage reply. Neither this class nor its nested classes implement Serializable, so they
     * cannot be put into an Intent or Bundle as a Serializable extra; errorCode and voipCallNo are
     * Any.
     */
    data class CrmStageResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ) {
        /**
         * Template id, name and user with the ordered stages in objStageLst.
         */
        data class Response(
            val objStageLst: ArrayList<ObjStageLst>,
            val sr: String,
            val templateName: String,
            val userID: String
        ) {
            /**
             * Stage row. stageRating is a Float and isEnable defaults to true only for Kotlin
             * calls: the class has no no-argument constructor, so a Gson-built stage without an
             * isEnable key holds false, and one without stageRating holds 0.0.
             */
            data class ObjStageLst(
                val crmTemplateTBSr: String,
                val dealCount: String,
                val probabilityPercentage: String,
                val sr: String,
                val stageName: String,
                val stageRating: Float,
                val userID: String,
                var isEnable : Boolean = true
            )
        }
    }

    /**
     * Timeline reply, not Serializable.
     */
    data class TimelineApiResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
    ) {
        /**
         * Paged timeline echoing index, pgSize, sr and userID with the update type filter.
         */
        data class Response(
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val pgSize: String,
            val sr: String,
            val totalRecords: String,
            val updateStatusType: String,
            val userID: String,
        ) {
            /**
             * Deal timeline row. Many fields echo search filters such as fromDate, toDate and
             * partySearchTxt; stageRating is typed Float and isDrop and isDownload Boolean, while
             * amounts such as dealValue and probabilityAmt stay text.
             */
            data class ObjLst(
                val sr: String,
                val assignTo: String,
                val dealTBType: String,
                val dealTBSr: String,
                val templateName: String,
                val expectedClosure: String,
                val stageName: String,
                val leadSource: String,
                val dealValue: String,
                val dealProbability: String,
                val partyAcTBSr: String,
                val partyACName: String,
                val emailID: String,
                val mobile: String,
                val rowNumber: String,
                val index: String,
                val contactPersonTBSr: String,
                val personName: String,
                val upDateType: String,
                val leadSourceTBSr: String,
                val dealAge: String,
                val designation: String,
                val assignedToEmailID: String,
                val assignedToName: String,
                val enquiryID: String,
                val probabilityAmt: String,
                val searchTxt: String,
                val pgSize: String,
                val expectedClosureStr: String,
                val expectedClosureToDt: String,
                val fromDate: String,
                val toDate: String,
                val createdFromDate: String,
                val createdToDate: String,
                val year: String,
                val month: String,
                val partySearchTxt: String,
                val isDrop: Boolean,
                val cBy: String,
                val cIp: String,
                val cDt: String,
                val crmTemplateTBSr: String,
                val userID: String,
                val isDownload: Boolean,
                val cDtStr: String,
                val cByName: String,
                val cByEmailD: String,
                val upDateTypeStr: String,
                val crmTemplateStagesTBSr: String,
                val remarks: String,
                val mobileCountry: String,
                val stageRating: Float,
            )
        }
    }

    /**
     * Order count reply with errors and hasErrors but no errorCode.
     */
    data class OrdersCountResponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Per-date order counts with a grand total, all as text; totalOrder is sent, not summed
         * here.
         */
        data class Response(
            val objList: ArrayList<Obj>,
            val totalOrder: String
        ) : Serializable {
            /**
             * One date with its order count.
             */
            data class Obj(
                val billDate: String, val orderCount: String
            ) : Serializable
        }
    }

    /**
     * Banner list reply.
     */
    data class BannerListReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Paged banner list. isActive here is a String while each row's isActive is a Boolean, so
         * the two cannot be compared directly.
         */
        data class Response(
            val accountGroupSr: String,
            val accountSr: String,
            val bannerSr: String,
            val bannerType: String,
            val groupTBSr: String,
            val index: String,
            val isActive: String,
            val isDownload: Boolean,
            val loginID: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val status: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {

            /**
             * Banner row with image, thumbnail, document and video URLs, its group and sort order;
             * isActive and isChecked are Boolean.
             */
            data class ObjLst(
                val accountGroupAlias: String,
                val accountGroupName: String,
                val accountGroupSr: String,
                val bannerName: String,
                val bannerSr: String,
                val bannerType: String,
                val bannerTypeStr: String,
                val docUrl: String,
                val groupAliasName: String,
                val groupName: String,
                val groupSr: String,
                val imgUrl: String,
                val isActive: Boolean,
                val isChecked: Boolean,
                val orderBy: String,
                val parentID: String,
                val remarks: String,
                val rowNumber: String,
                val sr: String,
                val thmbnailUrl: String,
                val userID: String,
                val youTubeUrl: String,
                val feedbackFormID: String
            ) : Serializable
        }

    }

    /**
     * Merchant list reply; errorCode is Any.
     */
    data class MerchantListResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        // Merchant list data with division, target and order summary values.
        data class Response(
            val wonAmt: String,
            val divisionName: String,
            val divisionTBSr: String,
            val targetAmt: String,
            val totalWaitList: String,
            val totalOrdered: String,
            val blankShip: String,
            val totalDealValue: String,
            val totalExpectedValue: String,
            val allocationTBSr: String,
            val cDtFromDate: String,
            val cDtToDate: String,
            val contactSearchTxt: String,
            val index: String,
            val isDownload: Boolean,
            val loginID: String,
            val objLst: ArrayList<ObjLst>,
            val objstgs: ArrayList<Objstg>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val showOnlyAllocatedACs: String,
            val status: String,
            val totalRecords: String,
            val type: String,
            val underGroupSr: String,
            val userID: String,
            val totalOrder: String,
            val totalOrderAmt: String,
            val totalTarget: String,
            val totalTargetAmt: String,
            val totalPending: String,
            val totalPendingAmt: String
        ) : Serializable {

            /**
             * Stage summary. dealCount, sr, stageName and stageRating are var, and being
             * constructor properties their updates change equals and hashCode.
             */
            data class Objstg(
                val crmTemplateTBSr: String,
                var dealCount: String,
                val probabilityPercentage: String,
                var sr: String,
                var stageName: String,
                var stageRating: String,
                val userID: String
            ) : Serializable
            /**
             * Every parameter has a default, so Kotlin also generates a no-argument constructor
             * for this class. Numeric-looking values such as dealValue, lati, longti and
             * billAmount are held as text and must be parsed by callers. The eight properties from
             * toAddress to partyStateToAddress are val, so they can only change through copy().
             */
            data class ObjLst(
                var stageRating: String = "",
                var deliveryRouteName: String = "",
                var stageName: String = "",
                var divisionName: String = "",
                var divisionTBSr: String = "",
                var dealValue: String = "",
                var dealProbability: String = "",
                var crmTemplateStagesTBSr: String = "",
                var crmTemplateTBSr: String = "",
                var dealTBSr: String = "",
                var leadStatus: String = "",
                var expectedClosure: String = "",
                var billAmount: String = "",
                var billDate: String = "",
                var longti: String = "",
                var lati: String = "",
                var accuracy: String = "",
                var doa: String = "",
                var dob: String = "",
                var rowNumber: String = "",
                var assignToName: String = "",
                var cBy: String = "",
                var partySr: String = "",
                var contactSr: String = "",
                var erpName: String = "",
                var partyAcName: String = "",
                var partyAddress: String = "",
                var partyLocation: String = "",
                var partyCity: String = "",
                var partyCitySr: String = "",
                var partyState: String = "",
                var partyStateSr: String = "",
                var partyCountry: String = "",
                var partyCountrySr: String = "",
                var partyPinCode: String = "",
                var partyPinCodeSr: String = "",
                var allocationTBSr: String = "",
                var deliveryRouteSr: String = "",
                var partyLandmark: String = "",
                var groupType: String = "",
                var partyGroupName: String = "",
                var strCdt: String = "",
                var aliasName: String = "",
                var strStatus: String = "",
                var status: String = "",
                var mobile: String = "",
                var personName: String = "",
                var designation: String = "",
                var emailID: String = "",
                var mobileCountry: String = "",
                var gender: String = "",
                var groupTBSr: String = "",
                var branchPartyACTBSr: String = "",
                var branchErpName: String = "",
                var strLeadStatus: String = "",
                var assignToEmployeeErpID: String = "",
                var assignToEmployeeName: String = "",
                var assignToEmployeeGroup: String = "",
                var isDirectConsumer: String = "",
                var refByErpID: String = "",
                var refByErpName: String = "",
                var isEditable: String = "",
                val toAddress: String = "",
                val srAlowcationBlockTo: String = "",
                val deliveryRouteTBSr: String = "",
                val deliveryAreaName: String = "",
                val partyCitySrAlowcationBlocTo: String = "",
                val deliveryAreaTBSr: String = "",
                val partyCityToAddress: String = "",
                val partyStateToAddress: String = "",
                var objOrders: ArrayList<ObjOrders>? = null,
                var objEmpDetails: ObjEmpDetails? = null,
                var objContactLst: ArrayList<ObjContactLst>? = null,
                val objBankLst: ArrayList<ObjBankLst>? = null,
                var objPincodeAddress: ArrayList<ObjAllocations>? = null,

                var isChecked: Boolean = false,

                var panNo: String = "",
                var gst: String = "",
                var stateCode: String = "",
                var tinNo: String = "",
                var aliasID: String = "",
                var partyAcSr: String = "",
                var groupName: String = "",
                var address1: String = "",
                var address2: String = "",
                var landmark: String = "",
                var partyStateCode: String = "",
                var partyAcTBSr: String = "",
                var countryCode: String = "",
                var loginID: String = ""
            ) : Serializable {

                // Contact row nested in ObjLst; within ObjLst, objContactLst names this class and
                // not any other ObjContactLst in the file, so contacts from a lead reply cannot be
                // dropped in unchanged.
                data class ObjContactLst(
                    var sr: String,
                    var personName: String,
                    var mobileCountry: String,
                    var mobile: String,
                    var emailID: String,
                    var partyAcTBSr: String,
                    var aliasName: String
                ) : Serializable

                // Order link of a merchant; all parameters default to "", so Gson uses the
                // no-argument constructor and absent keys stay empty.
                data class ObjOrders(
                    val sr: String = "",
                    val orderID: String = "",
                    val partyAcTBSr: String = "",
                    val totalAmt: String = "",
                ) : Serializable

                // Empty type, so objEmpDetails parses to an instance with no data whatever JSON
                // object sits under that key.
                class ObjEmpDetails : Serializable

                // Bank summary with account number, bank, branch and IFSC code.
                data class ObjBankLst(
                    val accountNumber: String,
                    val bankName: String,
                    val branchName: String,
                    val ifscCode: String
                ) : Serializable

                // Address allocation used by ObjLst.objPincodeAddress. It holds five fields, fewer
                // than the other ObjAllocations classes, so keys for the missing ones are ignored
                // while parsing.
                data class ObjAllocations(
                    val allocationName: String,
                    val allocationLevel: String,
                    val areaName: String,
                    val fieldType: String,
                    val addressType: String
                ) : Serializable

            }
        }

        /**
         * Plain class with two nullable vars and no constructor parameters, so its implicit
         * no-argument constructor lets Gson or code create it empty and fill fields later.
         */
        class Status : Serializable {
            var errorMessage: String? = null
            var statusCode: String? = null
        }
    }

    /**
     * Item list reply with only hasErrors and response.
     */
    data class ItemListResponse(
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Item rows with a status string.
         */
        data class Response(
            val objItemLst: ArrayList<ObjItemLst>,
            val status: String
        ) : Serializable {

            /**
             * Catalogue item. Every parameter has a default, so Gson calls the no-argument
             * constructor and absent keys stay "". unit and every field from demandQty on are var
             * and can be changed in place.
             */
            data class ObjItemLst(
                val userID: String = "",
                val itemTbSr: String = "",
                val itemName: String = "",
                val itemCode: String = "",
                val itemGroupName: String = "",
                val groupTBSr: String = "",
                var unit: String = "",
                val uom: String = "",
                val productId: String = "",
                val skuNo: String = "",
                val strskuNo: String = "",
                val salePrice: String = "",
                val mrp: String = "",
                val imgUrl: String = "",
                val isSubscribe: String = "",
                val sizeName: String = "",
                val packName: String = "",
                val packSize: String = "",
                var demandQty: String = "",
                var systemQty: String = "",
                var packQty: String = "",
                var resalePrice: String = "",
                var minOrderQty: String = "",
                var minDeliveryDays: String = "",
                var saleVol: String = "",
                var reSaleUnit: String = "",
                var unitDemand: String = ""
            ) : Serializable
        }
    }


    /**
     * Room table AddToCart. Three columns are renamed: Quantity is stored as productQuantity,
     * price as productAmount and the Double totalprice as qty; the other columns take the property
     * names as written, such as ProductId. Queries must use those column names, so a query on qty
     * reads totalprice.
     */
    @Entity(tableName = "AddToCart")
    data class AddToCart(
        val type: String,
        val ProductId: String,
        @ColumnInfo(name = "productQuantity") val Quantity: String,
        @ColumnInfo(name = "productAmount") val price: String,
        @ColumnInfo(name = "qty") val totalprice: Double,
        val Discount: String,
        val startdate:String,
        val deliveriesCount: String,
        val repeatDay: String,
        val Imgurl:String, val ProductName:String,val isSubscription: String,
        val unit:String,val skuNo: String,val itemTbSr: String,val deliveryDate: String,
        val mrp: String,val sizeName:String, val packName: String,
        val packSize: String, var packQty: String, var demandQty:String,
        var systemQty:String,val resalePrice: String,val orderMinQty: String,var minDeliveryDays:String,val saleVol: String
    ) {
        // Kept outside the constructor, so it takes no part in equals, hashCode, toString or copy
        @PrimaryKey(autoGenerate = true)
        var id: Int = 0
    }

    // ── Subscription model ────────────────────────────────────────────
    data class MySubscriptionResponse(
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Subscription rows with totalRecords as text.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String
        ) : Serializable {
            /**
             * One subscription with item, from and to parties, quantity, prices, dates and its
             * weekdays in objsubscriptionDay.
             */
            data class ObjLst(
                val deliverySlot: String,
                val fromParty: String,
                val fromPartyAcTBSr: String,
                val groupTBSr: String,
                val modifyToDate: String,
                val modifyFromDate: String,
                val imgUrl: String,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val subscriptionDay: String,
                val itemTbSr: String,
                val mrp: String,
                val objsubscriptionDay: ArrayList<ObjsubscriptionDay>,
                val productId: String,
                val qty: String,
                val salePrice: String,
                val skuNo: String,
                val status: String,
                val strskuNo: String,
                val subscribeDate: String,
                val subscriptionTBSr: String,
                val subscriptionType: String,
                val toParty: String,
                val toPartyAcTBSr: String,
                val unit: String,
                val uom: String,
                val userID: String
            ) : Serializable {
                /**
                 * One weekday of a subscription; isActive is a Boolean and a missing key reads as
                 * false.
                 */
                data class ObjsubscriptionDay(
                    val isActive: Boolean,
                    val subsDay: String,
                    val subsDayID: String
                ) : Serializable
            }
        }

    }

    /**
     * Cart line for a lead with the AddToCart properties plus partySr and userId. It is neither a
     * Room entity nor Serializable. The order-minimum field is minOrderQty here but orderMinQty in
     * AddToCart, so copying between the two classes must map that field by hand.
     */
    data class AddToCartLead(
        val type: String,
        val ProductId: String,
        val Quantity: String,
        val price: String,
        val totalprice: Double,
        val Discount: String,
        val startdate: String,
        val deliveriesCount: String,
        val repeatDay: String,
        val Imgurl: String,
        val ProductName: String,
        val isSubscription: String,
        val unit: String,
        val skuNo: String,
        val itemTbSr: String,
        val deliveryDate: String,
        val mrp: String,
        val sizeName: String,
        val packName: String,
        val packSize: String,
        val packQty: String,
        val demandQty: String,
        val systemQty: String,
        val partySr: String,
        val userId: String,
        var resalePrice: String = "",
        var minOrderQty: String = "",
        var minDeliveryDays: String = "",
        var saleVol: String = ""
    ) {
        // Kept outside the constructor, so it takes no part in equals, hashCode, toString or copy
        var id: Int = 0
    }

    class PaytmStep1Response(
        @SerializedName("Response") var response: Response,
        @SerializedName("HasErrors") var hasErrors: Boolean,
        @SerializedName("Errors") val errors: String,
        @SerializedName("ErrorCode") val errorCode: String,
        @SerializedName("VoipCallNo") val voipCallNo: String
    ) : Serializable {
        /**
         * Payment setup values, each read from a capitalized key; every parameter defaults to "",
         * so Gson uses the no-argument constructor and missing keys stay empty rather than null.
         */
        data class Response(
            @SerializedName("PaytmChecksum") val paytmChecksum: String = "",
            @SerializedName("MerchantMid") val merchantMid: String = "",
            @SerializedName("CountryCode") val countryCode: String = "",
            @SerializedName("Mobile") val mobile: String = "",
            @SerializedName("EmailID") val emailID: String = "",
            @SerializedName("OrderId") val orderId: String = "",
            @SerializedName("UserID") val userID: String = "",
            @SerializedName("ChannelId") val channelId: String = "",
            @SerializedName("Website") val website: String = "",
            @SerializedName("IndustryTypeId") val industryTypeId: String = "",
            @SerializedName("CallbackUrl") val callbackUrl: String = ""
        ) : Serializable
    }

    /**
     * Order list reply with capitalized envelope keys; errors is Any here, unlike the String in
     * most envelopes, so error text may arrive as another JSON type.
     */
    data class OrderOnceListResponse(
        @SerializedName("ErrorCode") val errorCode: Any,
        @SerializedName("Errors") val errors: Any,
        @SerializedName("HasErrors") val hasErrors: Boolean,
        @SerializedName("Response") val response: Response
    ) : Serializable {
        /**
         * Rows under the key objLst and the count under TotalRecords as Int; a missing count reads
         * as 0.
         */
        data class Response(
            @SerializedName("objLst") val objLst: ArrayList<ObjLst>,
            @SerializedName("TotalRecords") val totalRecords: Int
        ) : Serializable {

            /**
             * Order line as a plain class with every property var. isDateSet and mDate have
             * defaults but the rest do not, so there is no no-argument constructor; a Gson-built
             * row starts with isDateSet false and mDate null, not "".
             */
            class ObjLst(
                var isDateSet: Boolean = false,
                var mDate: String = "",
                var billingProductTBSr: String,
                var acGroupName: String,
                var complaintTBSr: String,
                var lastActivityDate: String,
                var complaintProductTBSr: String,
                var aliasName: String,
                var billAmount: String,
                var orderBillType: String,
                var sizeName: String,
                var orderStatusInt: String,
                var loadedQtyStaus: String,
                var bouncedQtyStaus: String,
                var plannedQtyStaus: String,
                var plannedQty: String,
                var loadedQty: String,
                var bouncedQty: String,
                var acceptedQty: String,
                var billDate: String,
                var billType: String,
                var billingTBSr: String,
                var vchNo: String,
                var deliveryDate: String,
                var erpName: String,
                var fromParty: String,
                var fromPartyAcTBSr: String,
                var groupTBSr: String,
                var imgUrl: String,
                var isSubscribe: String,
                var itemCode: String,
                var itemGroupName: String,
                var itemName: String,
                var itemTbSr: String,
                var mrp: String,
                var orderSr: String,
                var orderStatus: String,
                var complaintQty: String,
                var productId: String,
                var qty: String,
                var salePrice: String,
                var deliveredQty: String,
                var skuNo: String,
                var sr: String,
                var status: String,
                var strBillType: String,
                var orderGenTpe: String,
                var strOrderStatus: String,
                var timelinecDt: String,
                var timelineStatus: String,
                var strskuNo: String,
                var subscriptionStatus: String,
                var toParty: String,
                var toPartyAcTBSr: String,
                var trackingID: String,
                var packName: String,
                var packSize: String,
                var unit: String,
                var uom: String,
                var userID: String,
                var queueID: String

            ) : Serializable
        }
    }

    /**
     * Order calendar reply; errorCode, errors and voipCallNo are Any.
     */
    data class OrderCalenderResponse (
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response:  Response,
        val voipCallNo: Any) : Serializable {
        /**
         * Rows as a List and totalRecords as Int.
         */
        data class Response(
            val objLst: List<ObjLst>,
            val totalRecords: Int
        ) : Serializable {
            /**
             * Calendar row with numeric types: billAmount, mrp, qty and salePrice are Double and
             * the ids and statuses are Int, so a fractional value in an Int field fails the parse
             * and a missing one reads as 0. deliveryDate and productId are Any and keep their JSON
             * type.
             */
            data class ObjLst(
                val acGroupName: String,
                val aliasName: String,
                val billAmount: Double,
                val billDate: String,
                val billType: Int,
                val billingTBSr: Int,
                val deliveryDate: Any,
                val erpName: String,
                val fromParty: String,
                val fromPartyAcTBSr: Int,
                val groupTBSr: Int,
                val imgUrl: String,
                val isSubscribe: Int,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val itemTbSr: Int,
                val mrp: Double,
                val orderSr: Int,
                val orderStatus: Int,
                val productId: Any,
                val qty: Double,
                val salePrice: Double,
                val skuNo: Int,
                val sr: Int,
                val status: Int,
                val strBillType: String,
                val strOrderStatus: String,
                val strskuNo: String,
                val subscriptionStatus: Int,
                val toParty: String,
                val toPartyAcTBSr: Int,
                val trackingID: Int,
                val unit: String,
                val uom: String,
                val userID: Int
            ): Serializable
        }
    }

    /**
     * Wallet history reply.
     */
    data class WalletHistoryListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Count and amount per status, total, pending, success and failed, each as text and sent
         * by the server rather than summed from objList.
         */
        data class Response(
            val totalCount: String,
            val totalAmt: String,
            val pendingCount: String,
            val pendingAmt: String,
            val successCount: String,
            val successAmt: String,
            val failedCount: String,
            val failedAmt: String,
            val objList: ArrayList<Obj>
        ) : Serializable {

            /**
             * Wallet history entry; every parameter defaults to "", so Gson uses the no-argument
             * constructor and absent keys stay empty.
             */
            data class Obj(
                val aliasName: String = "",
                val cDt: String = "",
                val contactPersonTBSr: String = "",
                val erpName: String = "",
                val mobile: String = "",
                val orderID: String = "",
                val pType: String = "",
                val partyAcName: String = "",
                val partyAcTBSr: String = "",
                val personName: String = "",
                val remarks: String = "",
                val status: String = "",
                val transactionID: String = "",
                val transactionRemarks: String = "",
                val title: String = "",
                val walletAmt: String = "",
                val bankID: String = "",
                val bankName: String = "",
                val accountName: String = "",
                val accountNumber: String = "",
                val bankBranch: String = "",
                val transactionImgUrl: String = "",
                val walletHistorySr: String = ""
            ) : Serializable
        }
    }

    /**
     * Wallet balance reply with an extra listTag string beside the envelope.
     */
    data class WalletBalanceResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val listTag: String
    ) : Serializable {
        /**
         * Balance figures as text, opening, closing, debit, credit and last recharge, with the
         * ledger rows in objHistoryList.
         */
        data class Response (
            val balAfterLastRecharge: String,
            val creditLimit: String,
            val reserveBalance: String,
            val usableBalance: String,
            val billSinceLastRecharge: String,
            val walletBalance: String,
            val tempBal: String,
            val openingBalance: String,
            val openingDebitAmt: String,
            val openingCreditAmt: String,
            val debitAmt: String,
            val creditAmt: String,
            val objHistoryList: ArrayList<ObjHistory>,
            val closingBalance: String,
            val lastRechargeAmt: String
        ): Serializable{
            /**
             * Ledger row with bill, item, tax and status fields as text; it shares many names with
             * the ledger ObjLst of AccountLedgerReponse but is a separate type.
             */
            data class ObjHistory (
                val balType: String,
                val balanceAmt: String,
                val billDate: String,
                val deliveryDate: String,
                val orderBillType: String,
                val orderStatusInt: String,
                val billType: String,
                val billingTBSr: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val imgUrl: String,
                val crDrType: String,
                val discountAmt: String,
                val invoiceNo: String,
                val invoiceSrNo: String,
                val itemName: String,
                val naration: String,
                val netAmt: String,
                val parentId: String,
                val partyAcHistoryTBSr: String,
                val partyAcTBSr: String,
                val partyName: String,
                val posBillingID: String,
                val priceSetting: String,
                val promoAmt: String,
                val qty: String,
                val unit: String,
                val orderStatus: String,
                val transactionID: String,
                val orderID: String,
                val refNo: String,
                val refSr: String,
                val refType: String,
                val remarks: String,
                val roundOffAmt: String,
                val sr: String,
                val strBillType: String,
                val tagRemarks: String,
                val taxAmt: String,
                val tempID: String,
                val termAndCondition: String,
                val totalAmt: String,
                val uDt: String,
                val uIp: String
            ): Serializable
        }
    }

    /**
     * Area assignment reply; voipCallNo is Any.
     */
    data class AreaAssignedResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ) : Serializable {
        /**
         * Assignment summary with customer and area counts as text.
         */
        data class Response(
            val allocationAliasName: String,
            val childAllocationTBSr: String,
            val allocationCode: String,
            val allocationName: String,
            val customerCount: String,
            val areaCount: String,
            val allocationTBSr: String,
            val objAssgnLst: ArrayList<ObjAssgnLst>
        ) : Serializable {

            /**
             * Assigned area row; isChecked is a val Boolean, so selection changes need copy().
             */
            data class ObjAssgnLst(
                val aliasName: String,
                val allocationAreaTBsr: String,
                val allocationName: String,
                val areaCode: String,
                val areaName: String,
                val assignToPartyName: String,
                val assignToPartyTBSr: String,
                val assignToUserID: String,
                val cBy: String,
                val configurType: String,
                val customerCount: String,
                val groupName: String,
                val groupSr: String,
                val groupTBSr: String,
                val isChecked: Boolean,
                val parentAliasName: String,
                val parentAllocationAreaLevel: String,
                val parentAllocationName: String,
                val parentAreaCode: String,
                val parentAreaName: String,
                val parentSr: String,
                val partyTBSr: String,
                val underAreaCode: String
            ) : Serializable
        }
    }

    /**
     * Area customer reply; errorCode, errors and voipCallNo are Any.
     */
    data class AreaCustomerResponse(
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ): Serializable {

        /**
         * Customer rows with totalCount as text.
         */
        data class Response(
                val objLst: ArrayList<ObjLst>,
                val totalCount: String
        ) : Serializable {
            data class ObjLst(
                val accountType: String,
                val addressLin1: String,
                val addressLin2: String,
                val aliasName: String,
                val aliasNameInBank: String,
                val bankAccountNo: String,
                val bankName: String,
                val bankSr: String,
                val branchName: String,
                val buildingno: String,
                val businessNameInBank: String,
                val cityName: String,
                val citySr: String,
                val contactDOA: String,
                val contactDOB: String,
                val contactDesignation: String,
                val emailID: String,
                val mobile: String,
                val mobileCountry: String,
                val contactName: String,
                val contactSr: String,
                val countryName: String,
                val countrySr: String,
                val customerType: String,
                val erpName: String,
                val groupTBSr: String,
                val groupType: String,
                val gst: String,
                val ifscCode: String,
                val latitude: String,
                val longitude: String,
                val orderCount: String,
                val pan: String,
                val parentID: String,
                val partyAcTBSr: String,
                val partyAliasName: String,
                val partyBLock: String,
                val partyBLockSr: String,
                val partyName: String,
                val partySociety: String,
                val partySocietySr: String,
                val pincode: String,
                val rowNumber: String,
                val sr: String,
                val stateName: String,
                val stateSr: String,
                val strCustomerType: String,
                val subscribeItemCount: String,
                val userID: String
            ) : Serializable
        }
    }


    /**
     * Status reply with only message and status and no error envelope, so failure shows only
     * through those two strings.
     */
    data class UpdateGeoLocationResponse(
        val message: String,
        val status: String
    ): Serializable


    /**
     * Area block list reply with only hasErrors and response.
     */
    data class AreaBlockListResponse(
        val hasErrors: Boolean,
        val response: Response,
    ):Serializable {
        /**
         * Block list with area and customer counts as text.
         */
        data class Response(
            val allocationTBSr: String,
            val childAllocationTBSr: String,
            val areaCount: String,
            val allocationName: String,
            val customerCount: String,
            val objAssgnLst: ArrayList<ObjAssgnLst>
        ):Serializable{
            /**
             * Block row; isChecked and isDisabled are val Booleans.
             */
            data class ObjAssgnLst(
                val aliasName: String,
                val allocationAreaTBsr: String,
                val areaCode: String,
                val areaName: String,
                val assignToPartyTBSr: String,
                val assignToUserID: String,
                val cBy: String,
                val configurType: String,
                val customerCount: String,
                val groupSr: String,
                val groupTBSr: String,
                val isChecked: Boolean,
                val isDisabled: Boolean,
                val parentAliasName: String,
                val parentAreaCode: String,
                val parentAreaName: String,
                val parentSr: String
            ):Serializable
        }

    }


    /**
     * Delivery schedule reply; errorCode and voipCallNo are Any.
     */
    data class DeliveryScheduleResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val voipCallNo: Any
    ) : Serializable {
        /**
         * Schedule summary. delivered, cancelled, pending, partiallyDelivered and their amounts
         * default to "0" and pendingQty to "", but other parameters, including the five nullable
         * ones at the end, have none, so there is no no-argument constructor. Gson therefore skips
         * the defaults: a reply without "delivered" gives null, while a Kotlin call that omits it
         * gets "0".
         */
        data class Response(

            val blockCount: String,

            val itemCount: String,

            val objLst: ArrayList<ObjLst>,

            val objPrdList: ArrayList<ObjLst1>,

            val totalCount: String,

            val lastSyncDate: String,

            val totalQty: String,
            val objDaySummary: ArrayList<ObjDaySummary>,

            val delivered: String = "0",
            val cancelled: String = "0",
            val pending: String = "0",
            val partiallyDelivered: String = "0",

            val deliveredAmt: String = "0",
            val cancelledAmt: String = "0",
            val pendingAmt: String = "0",
            val pendingQty: String = "",
            val DoublePricing: String?,
            val INValiD: String?,
            val MSG: String?,
            val ankurKeys: String?,
            val srm_status: String?



        ) : Serializable {




            /**
             * Per-group day summary with delivered, cancelled and pending values; unit defaults to
             * "" for Kotlin callers only.
             */
            data class ObjDaySummary(
               var groupName: String,
               var deliveredDec: String,
               var cancelledDec: String,
               var pendingDec: String,
               var unit: String=""
            ) : Serializable

            /**
             * Customer stop in the schedule. Inside this class, objLst: ArrayList<ObjLst1> names
             * the ObjLst1 nested here, not Response.ObjLst1, so a stop's items and
             * Response.objPrdList hold different types. payMode is the only val among these
             * properties.
             */
            data class ObjLst(
                var mobile: String,
                var isRingTheBellOff: String,
                var mobileCountry: String,
                var emailID: String,
                val payMode: String,
                var accountType: String,
                var addressLin1: String,
                var addressLin2: String,
                var aliasName: String,
                var aliasNameInBank: String,
                var bankAccountNo: String,
                var bankName: String,
                var bankSr: String,
                var branchName: String,
                var buildingno: String,
                var businessNameInBank: String,
                var cityName: String,
                var citySr: String,
                var contactDOA: String,
                var contactDOB: String,
                var contactDesignation: String,
                var contactEmail: String,
                var contactMobile: String,
                var contactMobileCode: String,
                var contactName: String,
                var contactSr: String,
                var countryName: String,
                var countrySr: String,
                var customerType: String,
                var erpName: String,
                var groupTBSr: String,
                var groupType: String,
                var gst: String,
                var ifscCode: String,
                var latitude: String,
                var longitude: String,
                var objLst: ArrayList<ObjLst1>,
                var orderCount: String,
                var bilingtbSr: String,
                var pan: String,
                var parentID: String,
                var partyAcTBSr: String,
                var partyAliasName: String,
                var partyBLock: String,
                var partyBLockSr: String,
                var partyName: String,
                var partySociety: String,
                var partySocietySr: String,
                var pincode: String,
                var rowNumber: String,
                var sr: String,
                var stateName: String,
                var stateSr: String,
                var strCustomerType: String,
                var subscribeItemCount: String,
                var userID: String,
                var partyAddressStr: String,
            ) : Serializable {

                // Item line of a stop. Every parameter has a default, so Gson calls the
                // no-argument constructor and a missing key keeps its default: edtQty, edtFQty,
                // payMode and strTrackingID start at "0", the rest at "". deliveredQty, bounceQty,
                // qty, edtQty and edtFQty are var and can be edited in place.
                data class ObjLst1(
                    val billingDayEndIDTBSr: String = "",
                    val billAmount: String = "",
                    val billingTBSr: String = "",
                    var deliveryDate: String = "",
                    val isDayEnded: String = "",
                    val groupName: String = "",
                    val invoiceNo: String = "",
                    val itemCode: String = "",
                    val itemName: String = "",
                    var deliveredQty: String = "",
                    var bounceQty: String = "",
                    val billingProductTBSr: String = "",
                    val itemTbSr: String = "",
                    val mrp: String = "",
                    val netAmt: String = "",
                    var type: String = "",
                    var remarks: String = "",
                    var reason: String = "",
                    val netRate: String = "",
                    val orderStatus: String = "",
                    val partyAcTBSr: String = "",
                    var qty: String = "",
                    var edtQty: String = "0",
                    var edtFQty: String = "0",
                    val salePrice: String = "",
                    val skuNo: String = "",
                    val strOrderStatus: String = "",
                    val ttTaxAmt: String = "",
                    val ttTaxPer: String = "",
                    var unit: String = "",
                    val payMode: String = "0",
                    var strTrackingID: String = "0",
                    var status: String = "",
                    var cancelReasonSr: String = "",
                ) : Serializable
            }

            /**
             * Only bouncedQty, status and cancelReasonSr have defaults. Unlike the ObjLst1 nested
             * in ObjLst, this one adds bouncedQty, so the two types are not interchangeable.
             */
            data class ObjLst1(
                val billingDayEndIDTBSr: String,
                val billAmount: String,
                val billingTBSr: String,
                var deliveryDate: String,
                val isDayEnded: String,
                val groupName: String,
                val invoiceNo: String,
                val itemCode: String,
                val itemName: String,
                var deliveredQty: String,
                var bounceQty: String,
                val billingProductTBSr: String,
                val itemTbSr: String,
                val mrp: String,
                val netAmt: String,
                var type: String,
                var remarks: String,
                var reason: String,
                val netRate: String,
                val orderStatus: String,
                val partyAcTBSr: String,
                var qty: String,
                var edtQty: String,
               var edtFQty: String,
                val salePrice: String,
                val skuNo: String,
                val strOrderStatus: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit: String,
                val payMode: String,
                val strTrackingID: String,
                var bouncedQty: String = "0",
                var status: String = "",
                var cancelReasonSr: String = ""
            ): Serializable
        }

    }

/**
 * Demand list reply; errorCode, errors and voipCallNo are Any.
 */
data class DemandListResponse(
    val errorCode: Any,
    val errors: Any,
    val hasErrors: Boolean,
    val response: Response,
    val voipCallNo: Any
): Serializable {
        /**
         * Demand products in objPrdList with counts and strError. objLst is a String here, so Gson
         * parses it only from a JSON string or null.
         */
        data class Response(
            val blockCount: String,
            val itemCount: String,
            val objLst: String,
            val objPrdList: ArrayList<ObjPrd>,
            val totalCount: String,
            val totalQty: String, val strError: String
        ): Serializable {
            /**
             * Demand product. imgUrl, packSize and the last three fields have defaults but most
             * parameters do not, so there is no no-argument constructor and Gson leaves absent
             * keys null. qty, minOrderQty, minDeliveryDays and saleVol are var.
             */
            data class ObjPrd(
                val billAmount: String,
                val billingTBSr: String,
                val systemQty: String,
                val packQty: String,
                val sizeName: String,
                val packName: String,
                val deliveryDate: String,
                val groupName : String,
                val imgUrl : String = "",
                val invoiceNo : String,
                val itemCode: String,
                val packSize: String = "",
                val itemName: String,
                val itemTbSr: String,
                val mrp: String,
                val netAmt: String,
                val netRate: String,
                val orderStatus: String,
                val partyAcTBSr: String,
                var qty: String,
                val salePrice: String,
                val skuNo: String,
                val strOrderStatus: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit : String,
                val resalePrice : String,
                var minOrderQty : String = "",
                var minDeliveryDays : String = "",
                var saleVol : String = "") : Serializable

        }
    }

   /**
    * End-of-day reply; voipCallNo is Any.
    */
   data class EndDayResponse(
    val errorCode: String,
    val errors: String,
    val hasErrors: Boolean,
    val response: Response,
    val voipCallNo: Any
) : Serializable {
    /**
     * Day-end totals with per-group rows in objList; isDataAvailable is Boolean and the counts and
     * amounts are text.
     */
    data class Response(
        val cancelled: String,
        val dayEndDate: String,
        val delivered: String,
        val isDataAvailable: Boolean,
        val deliveredAmt: String,
        val cancelledAmt: String,
        val sr: String,
        val objList: ArrayList<Obj>,
        val partiallyDelivered: String,
        val result: String,
        val total: String,
        val eodID: String
    ): Serializable {
        /**
         * Per-group delivered and cancelled values with their units; cancelledUOM, delivered and
         * deliveredUOM are var and can be rewritten in place.
         */
        data class Obj(
            val cancelled: String,
            var cancelledUOM: String,
            var delivered: String,
            var deliveredUOM: String,
            val groupName: String,
            val groupTBSr: String
        ): Serializable
    }
}

    /**
     * Earnings reply whose response is an ArrayList<Response>, so the JSON response key must hold
     * an array; an object there makes the parse throw.
     */
    data class MyEarningResponse(
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response: ArrayList<Response>
    ) : Serializable {
        /**
         * One day-end record of earnings; objList is a String here, not a list.
         */
        data class Response(
            val cancelled: String,
            val cancelledAmt: String,
            val refundAmt: String,
            val dayEndDate: String,
            val delivered: String,
            val deliveredAmt: String,
            val objList: String,
            val partiallyDelivered: String,
            val result: String,
            val sr: String,
            val total: String,
            val eodID: String
        ) : Serializable
    }

    /**
     * Groups converted cart items under one item group name and serial id; not Serializable.
     */
    data class GropItemControl(val groupName:String,val groupSr:String,val mItemList:ArrayList<CartDbToItem>) {
        /**
         * Cart line with every field as text, including totalprice; filling it from AddToCart,
         * whose totalprice is Double, needs toString() or formatting, so 12.5 becomes "12.5".
         */
        data class CartDbToItem(val Quantity:String,val Type:String,val totalprice:String,
                                val startdate:String,val deliveryDate:String,val cartPackOty:String,
                                val cartPackName: String,val cartDemandQty:String,val cartSystemQty:String,
                                val isSubscription:String, val cartPrice:String)
    }

    /**
     * Item group reply; errorCode is Any.
     */
    data class GroupItemsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable {
        /**
         * Sync payload. Several keys are typed Any and keep Gson's generic form, while item
         * groups, deleted items, deleted groups and prices are typed lists. It also carries its
         * own errorCode, errors, hasErrors and a response list of ObjItemGroup, separate from
         * objItemGroup above.
         */
        data class Response(
            val appApiuserLst: Any ,
            val objItemGroup: ArrayList<ObjItemGroup>,
            val objDelItems: ArrayList<ObjDelItems>,
            val objDelGroups: ArrayList<ObjDelGroups>,
            val objPriceLst: ArrayList<ObjPriceLst>,
            var lstUpDate: String,
            val objLocationLst: Any ,
            val objorderOnceList: Any ,
            val objsubscriptionList: Any ,
            val requestNo: Any ,
            val status: String,
            val tokenKey: Any,
            val userLst: Any ,
            val tcsPercent: String,
            val voipCallBackNumber: Any,
            val errorCode: Any,
            val errors: String,
            val hasErrors: Boolean,
            val response: ArrayList<ObjItemGroup>
        ):Serializable {
            /**
             * Id of a deleted item; the key is itemTBSr with that casing.
             */
            data class ObjDelItems(
                val itemTBSr: String
            ):Serializable

            /**
             * Id of a deleted group; the key is groupTBsr with that casing.
             */
            data class ObjDelGroups(
                val groupTBsr: String
            ):Serializable
            /**
             * Price row keyed by itemErpID and unitName with pack, MRP and resale values as text.
             * refundDays and refundDaysForResale default to "" but the rest do not, so there is no
             * no-argument constructor.
             */
            data class ObjPriceLst(
                var itemErpID: String,
                var unitName: String,
                var packName: String,
                var itemsInPack: String,
                var mrp: String,
                var saleVol: String,
                var salePrice: String,
                var reSalePrice: String,
                var minDeliveryDays: String,
                var minOrderQty: String,
                var reSaleUnit: String,
                var refundDays: String = "",
                var refundDaysForResale: String = "",
            ) : Serializable

            /**
             * Item group with its items in objItemLst and its image and sort order.
             */
            data class ObjItemGroup(
                val groupName: String,
                val groupSr: String,
                val imgUrl: String,
                val orderBy: String,
                val objItemLst: ArrayList<ObjItemLst>,
                val groupTBSr: String,
                val itemGroupName:String
            ) : Serializable {
                /**
                 * Item row. The first nineteen parameters have no default, so there is no
                 * no-argument constructor, and the trailing defaults apply only to Kotlin calls;
                 * Gson leaves those null too when a key is missing.
                 */
                data class ObjItemLst(
                    val groupImgUrl: String,
                    val groupTBSr: String,
                    val imgUrl: String,
                    val isSubscribe: String,
                    val itemCode: String,
                    val itemGroupName: String,
                    val itemName: String,
                    val itemTbSr: String,
                    val mrp: String,
                    val packName: String,
                    var packSize: String,
                    val productId: String,
                    val salePrice: String,
                    val sizeName: String,
                    val skuNo: String,
                    val strskuNo: String,
                    var unit: String,
                    val uom: String,
                    val userID: String,
                    var demandQty: String = "",
                    var systemQty: String = "",
                    var packQty: String = "",
                    var resalePrice: String = "",
                    var minOrderQty: String = "",
                    var minDeliveryDays: String = "",
                    var saleVol: String = "",
                    var itemsInPack: String = "",
                    var reSaleUnit: String = "",
                    var refundDays: String = "",
                    var refundDaysForResale: String = "",
                    var qty: String = "",
                    var unitDemand: String = "",
                ) : Serializable
            }
        }

    }

    /**
     * Order details reply as a plain class, with status, message, Statistics, result and Msg
     * beside the envelope.
     */
    class OrderDetailsResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val status: String,
        val message: String,
        val Statistics: List<Statistic>,
        val result: String,
        val Msg: String
    ) : Serializable {
        /**
         * Overrides toString to show only errorCode, errors, hasErrors and response; status,
         * message, Statistics, result and Msg are left out of any log built from it.
         */
        override fun toString(): String {
            // response prints through its data-class toString, so every field of the order,
            // including its item lists, appears in the text.
            return "OrderDetailsResponse(errorCode=$errorCode, errors=$errors, hasErrors=$hasErrors, response=$response)"
        }
        /**
         * Order header with parties, totals, tax and status as text. objItems and objItem both
         * list ObjItem but come from different keys, so neither falls back to the other.
         * objHsnTaxes, objRsrvWallet and objTtTaxes are ArrayList<Any>, so their elements arrive
         * as Gson's generic maps.
         */
        data class Response(
            val balanceAmt: String,
            val billContactPersonTBSr: String,
            val billFromPartyAcTBSr: String,
            val billSr: String,
            val billToPartyACTBSr: String,
            val billType: String,
            val cancelledAmt: String,
            val conversionCurrency: String,
            val conversionRate: String,
            val deliveryDate: String,
            val deliveryDateStr: String,
            val acceptedDateStr: String,
            val approvedDate: String,
            val checkedByName: String,
            val deliveredByName: String,
            val groupType: String,
            val approvedByName: String,
            val invoiceNo: String,
            val cByName: String,
            val isSubscription: String,
            val deliveredBy: String,
            val netAmt: String,
            val objBankDetails: ObjBankDetails,
            val objBillTo: ObjBillTo,
            val objBillFrom: ObjBillFrom,
            val objDispatchFrom: ObjDispatchFrom,
            val objHsnTaxes: ArrayList<Any>,
            val objItems: ArrayList<ObjItem>,
            val objOrderFrom: ObjOrderFrom,
            val objRsrvWallet: ArrayList<Any>,
            val objShipTo: ObjShipTo,
            val objTtTaxes: ArrayList<Any>,
            val orderAgainst: String,
            val orderDate: String,
            val orderDateStr: String,
            val orderStatus: String,
            val status: String,
            val orderTimeStr: String,
            val paidAmt: String,
            val parentID: String,
            val payMode: String,
            val payableAmt: String,
            val priceSetting: String,
            val remarks: String,
            val roundOffAmt: String,
            val shipContactPersonTBSr: String,
            val shipToPartyACTBSr: String,
            val strDeliveryDate: String,
            val strPayMode: String,
            val taxAmt: String,
            val tdsAmt: String,
            val tdsPercent: String,
            val termsNCondition: String,
            val totalAmt: String,
            val cancelAmt: String,
            val cancelQty: String,
            val payModeStr: String,
            val totalDiscount: String,
            val tcsPer: String,
            val tcsAmt: String,
            val tcsPartySr: String,
            val inclusiveGrossAmt: String,
            val totalAmtInWords: String,
            val totalQty: String,
            val userID: String,
            val voucherTaxType: String,
            val acceptedQty: String,
            val cancelBy: String,
            val cancelComment: String,
            val cancelDate: String,
            val contactPerson: String,
            val deliveredDate: String,
            val isSaveDelivered: String,
            val mrpAmount: String,
            val mrpDiscount: String,
            val mrpTotal: String,
            val narration: String,
            val objTax: List<ObjTax>,
            val vchNo: String,
            val vchType: String,
            val discount: String,
            val discountTBSr: String,
            val objItem: ArrayList<ObjItem>
        ) : Serializable {
            // Bank details attached to the order, with the account fields and echoed paging keys.
            data class ObjBankDetails(
                val accountName: String,
                val accountNumber: String,
                val accountType: String,
                val bankName: String,
                val branchAddress: String,
                val branchName: String,
                val contactPersonTBSr: String,
                val customerPartyAcSr: String,
                val ifscCode: String,
                val index: String,
                val myRole: String,
                val nickName: String,
                val parentID: String,
                val partyAcTBSr: String,
                val pgSize: String,
                val searchTxt: String,
                val skuNo: String,
                val sr: String,
                val swiftCode: String,
                val userID: String
            ) : Serializable

            // Bill-to party with contact, address, tax ids and group and division names.
            data class ObjBillTo(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val panNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyGroupName: String,
                val partyAcAddress: String,
                val partyAliasName: String,
                val partyAliasID: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyDivName: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val sr: String
            ) : Serializable

            // Bill-from party, which unlike bill-to also carries partyDivSr and partyGroupSr.
            data class ObjBillFrom(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val partyAliasID: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val panNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAcAddress: String,
                val partyAliasName: String,
                val partyGroupName: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyDivName: String,
                val partyDivSr: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val partyGroupSr: String,
                val sr: String
            ) : Serializable

            // Dispatch-from party.
            data class ObjDispatchFrom(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAliasName: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val sr: String
            ) : Serializable

            // Order line. Besides qty it carries planned, loaded, bounced, accepted, approved,
            // dispatched and complaint quantities with per-stage status text; the var ones can be
            // updated in place. Line taxes are in objTaxLst and dispatch details in objDispatch.
            data class ObjItem(
                val billAmount: String,
                var billingProductTBSr: String,
                val complaintTBSr: String,
                val vchNo: String,
                val complaintProductTBSr: String,
                val billingTBSr: String,
                val complaintQty: String,
                val deliveredQty: String,
                var plannedQty: String,
                var loadedQtyStaus: String,
                var bouncedQtyStaus: String,
                var plannedQtyStaus: String,
                var loadedQty: String,
                var bouncedQty: String,
                var acceptedQty: String,
                val cgst: String,
                val cgstAmt: String,
                val contactPersonTBSr: String,
                val deliveryDate: String,
                val deliveredByName: String,
                val demandType: String,
                val disAmt: String,
                val disPer: String,
                val groupTBSr: String,
                val hsnsac: String,
                val igst: String,
                val igstAmt: String,
                val imgUrl: String,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val itemTbSr: String,
                val lastActivityDate: String,
                val mrp: String,
                val narration: String,
                val netAmt: String,
                val netRate: String,
                val objTaxLst: ArrayList<ObjTaxLst>,
                val orderStatus: String,
                val orderStatusStr: String,
                val approvedQty: String,
                val dispatchQty: String,
                val dispatchDateStr: String,
                val dispatchByID: String,
                val dispatchByName: String,
                val dispatchBouncedQty: String,
                var status: String,
                val orderType: String,
                val packSize: String,
                val partyAcTBSr: String,
                val productId: String,
                val promoAmt: String,
                val promoPer: String,
                val qty: String,
                val salePrice: String,
                val sgst: String,
                val sgstAmt: String,
                val sizeName: String,
                val skuNo: String,
                val strskuNo: String,
                val strOrderStatus: String,
                val subscribeDate: String,
                val subscribeDateFormat: String,
                val subscribeDay: String,
                val subscribeType: String,
                val subscriptionTBSr: String,
                val totalAmt: String,
                val totalDelivery: String,
                var trackingID: String,
                var trackingIDStr: String,
                val ttTaxAmt: String,
                val ttTaxPer: String,
                val unit: String,
                val strBillType: String,
                val uom: String,
                val timelineStatus: String,
                val timelinecDt: String,
                val cancelReason: String,
                val cancelDate: String,
                val complaintResolvedByName: String,
                val complaintResolvedDate: String,
                val deliveredDate: String,
                val deliveredDateStr: String,
                val uomQty: String,
                val objDispatch: ObjDispatch
            ) : Serializable {

                // Dispatch and cancel details of one line: quantity, date and who dispatched, plus
                // cancelled quantity with its reason.
                data class ObjDispatch(
                    val dispatchedQty: String,
                    val dispatchedDate: String,
                    val dispatchedByID: String,
                    val dispatchedByName: String,
                    val cancelQty: String,
                    val cancelReasonSr: String,
                    val cancelReason: String
                ) : Serializable

                // One tax on a line with its percentage under the key taxtPer, the amount, name
                // and the ids linking it to the bill and product.
                data class ObjTaxLst(
                    val taxtPer: String,
                    val taxAmt: String,
                    val taxName: String,
                    val partyAcTBSr: String,
                    val billingTBSr: String,
                    val sr: String,
                    val billingProductTBSr: String,
                    val productID: String
                ) : Serializable
            }
            // Tax total per type for the bill, with taxable and tax amounts as text.
            data class ObjTax(
                val billingTBSr: String,
                val taxAmt: String,
                val taxTBSr: String,
                val taxType: String,
                val taxableAmt: String,
                val vchNo: String
            ) : Serializable
            // Order-from party.
            data class ObjOrderFrom(
                val billSr: String,
                val customerCountryCode: String,
                val customerEmailID: String,
                val customerMobile: String,
                val customerName: String,
                val customerTBSr: String,
                val gstNo: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAliasName: String,
                val partyCity: String,
                val partyCountry: String,
                val partyEmailID: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyName: String,
                val partyPincode: String,
                val partyState: String,
                val sr: String
            ) : Serializable
            // Ship-to party, declared on one line with the same fields as ObjOrderFrom and
            // ObjDispatchFrom but as a separate type.
            data class ObjShipTo(val billSr: String, val customerCountryCode: String, val customerEmailID: String, val customerMobile: String, val customerName: String, val customerTBSr: String, val gstNo: String, val partyAcSr: String, val partyAddress: String, val partyAliasName: String, val partyCity: String, val partyCountry: String, val partyEmailID: String, val partyLocation: String, val partyMobile: String, val partyName: String, val partyPincode: String, val partyState: String, val sr: String) :
                Serializable

        }

        /**
         * One row of Statistics with net amount, order id, status, date text and SKU count.
         */
        data class Statistic(
            val netAmt: String,
            val orderId: String,
            val orderStatus: String,
            val orderStrDt: String,
            val skuCount: String,
            val status: String
        ) : Serializable

    }

    // ====== USER ======
    data class UserResponse(
        val Msg: String,
        val Response: UserData
    )

    /**
     * User profile. ContactPerson, DB and IMEI start with capital letters, so under Gson's default
     * naming those exact keys are read; the class is not Serializable.
     */
    data class UserData(
        val ContactPerson: String,
        val DB: String,
        val IMEI: String,
        val arrCustLst: ArrayList<CustomerAddrLst>,
        val arrRP360URLLst: ArrayList<SalesPerson360URLLst>,
        val area: String,
        val areaTBSr: String,
        val billingAddr: String,
        val billingAddrShort: String,
        val branchTBSr: String,
        val customerAddress: String,
        val customerLat: String,
        val customerLong: String,
        val customerName: String,
        val customerTBSr: String,
        val email: String,
        val locationTBSr: String,
        val mobileNo: String,
        val orderTypeID: String,
        val packageNm: String,
        val pinCode: String,
        val salesPersonIMEI: String,
        val salesPersonName: String,
        val salesPersonTBSr: String,
        val status: String,
        val subDB: String,
        val tin: String,
        val token: String,
        val type: String
    )

    /**
     * Customer address; every property except isCurrent starts with a capital, so the JSON keys
     * are read in that casing.
     */
    data class CustomerAddrLst(
        val AddInfo: String,
        val AreaName: String,
        val CustomerAddress: String,
        val CustomerAreaTBSr: String,
        val CustomerCurrAddressTBSr: String,
        val CustomerTBSr: String,
        val FlagID: String,
        val GrpID: String,
        val LocationLat: String,
        val LocationLong: String,
        val TANNo: String,
        val isCurrent: String
    )

    /**
     * Form and report links for a sales person with a session key.
     */
    data class SalesPerson360URLLst(
        val FormID: String,
        val FormLink: String,
        val ReportID: String,
        val ReportLink: String,
        val ReportName: String,
        val loginsessionkey: String,
        val randno: String
    )

    // ====== UPDATE LOCATION ======
    data class UpdateLocationResponse(
        val Msg: String,
        val Response: UpdateLocResponseData
    )

    /**
     * Location update result with the tracking id and its text form.
     */
    data class UpdateLocResponseData(
        val status: String,
        val trackingID: String,
        val trackingIDStr: String
    )

    // ====== NEW ORDER ======
    data class NewOrderResponse(
        val Msg: String,
        val Response: NewOrd?
    )

    /**
     * Ids returned for a new order.
     */
    data class NewOrd(
        val strPartyAcTBSr: String,
        val strCartTBSr: String,
        val strBeatTBSr: String
    )

    // ====== CHECK ONLINE ======
    data class CheckOnlineResponse(
        val Msg: String,
        val Response: CheckOnlineData?
    )

    /**
     * Online check status.
     */
    data class CheckOnlineData(
        val status: String
    )

    // ====== UPDATE VISIT STATUS ======
    data class VisitStatusResponse(
        val Msg: String,
        val Response: Map<String, Any?>
    )

    // ====== SUBSCRIPTIONS ======
    data class SubscriptionsResponse(
        val Msg: String,
        val Response: SubsResponse?
    )

    /**
     * Date string with the batch list.
     */
    data class SubsResponse(
        val dtStr: String,
        val arrBatchList: ArrayList<SubsBatchListItem>
    )

    /**
     * Batch row with names, dates and sale rate as text.
     */
    data class SubsBatchListItem(
        val BatchTBSr: String,
        val DamageGoods: String,
        val BatchName: String,
        val MfgDt: String,
        val ExpDt: String,
        val SaleRate: String
    )

    /**
     * Open complaint list reply; errorCode is Any.
     */
    data class OpenComplaintsListResponse(val errorCode: Any, val errors: String, val hasErrors: Boolean, val response: Response) :
        Serializable {
        // Complaint rows plus counts per age bucket as text.
        data class Response(
            val objLst: ArrayList<ObjLst>, val total: String,
            val twentyFourHoursCount: String, val fourtyTwoHoursCount: String, val seventyTwoHoursCount: String, val seventyTwoHoursPluseCount: String
        ) : Serializable {
            /**
             * Complaint with its parties, status and products in objComplaintProduct.
             */
            data class ObjLst(
                val complaintDate: String,
                val complaintTBSr: String,
                val emailID: String,
                val erpName: String,
                val groupName: String,
                val groupTBSr: String,
                val maxTatHours: String,
                val mobile: String,
                val mobileCountry: String,
                val objComplaintProduct: ArrayList<ObjComplaintProduct>,
                val partyAcName: String,
                val partyAcTBSr: String,
                val partyAddress: String,
                val partyCity: String,
                val partyLocation: String,
                val status: String,
                val strStatus: String,
                val toERPName: String,
                val toPartyAcName: String,
                val toPartyAcTBSr: String
            ) : Serializable {
                /**
                 * Product line of a complaint with amount, images, solution, pickup and refund
                 * flags as text.
                 */
                data class ObjComplaintProduct(
                        val amount: String,
                        val complaintImg: String,
                        val billingProductTBSr: String,
                        val complaintGroup: String,
                        val complaintName: String,
                        val imgurl: String,
                        val complaintProductTBSr: String,
                        val complaintSr: String,
                        val complaintTBSr: String,
                        val isPickup: String,
                        val isRefund: String,
                        val billSr: String,
                        val itemName: String,
                        val itemTbSr: String,
                        val maxTatHours: String,
                        val qty: String,
                        val salePrice: String,
                        val solutionName: String,
                        val solutionSr: String,
                        val status: String,
                        val strStatus: String,
                        val unit: String

                ) : Serializable
            }
        }
    }

    /**
     * Complaint detail reply; errorCode is Any.
     */
    data class OpenComplaintDetailResponse(val errorCode: Any, val errors: String, val hasErrors: Boolean, val response: Response) : Serializable {

        /**
         * objComplaintStausLst and objCompTimeLineLst share the element type ObjComplaintStausLst
         * but come from different keys. strComplaintStatus and status are var.
         */
        data class Response(
            val loginID: String,
            val objComplaintStausLst: ArrayList<ObjComplaintStausLst>,
            val objCompTimeLineLst: ArrayList<ObjComplaintStausLst>,
            val objLst: ArrayList<ObjLst>,
            var strComplaintStatus: String,
            var status: String,
            val totalRecords: String
        ) : Serializable {
            /**
             * Status entry; imgUrl and complaintImg default to "" for Kotlin callers only, since
             * the other parameters lack defaults.
             */
            data class ObjComplaintStausLst(
                var imgUrl: String = "",
                var complaintImg: String = "",
                val cDtStr: String,
                val remarks: String,
                val resolvedByName: String,
                val resolvedBy: String,
                val resolvedDate: String,
                val solutionName: String,
                val statusStr: String
            ) : Serializable

            /**
             * Complaint order line as a plain class, so equality is by identity.
             */
            class ObjLst(
                val acGroupName: String,
                val aliasName: String,
                val billAmount: String,
                val billDate: String,
                val billType: String,
                val billingReadyToPackTBSr: String,
                val billingTBSr: String,
                val billingTBSubscriptionSr: String,
                val bounceQty: String,
                val complaintDt: String,
                val complaintImgUrl: String,
                val complaintTBSr: String,
                val deliveredQty: String,
                val deliveryDate: String,
                val erpName: String,
                val fromParty: String,
                val fromPartyAcTBSr: String,
                val groupImgUrl: String,
                val groupTBSr: String,
                val imgUrl: String,
                val isSubscribe: String,
                val itemCode: String,
                val itemGroupName: String,
                val itemName: String,
                val itemTbSr: String,
                val mrp: String,
                val orderSr: String,
                val orderStatus: String,
                val packName: String,
                val packSize: String,
                val productId: String,
                val qty: String,
                val salePrice: String,
                val sizeName: String,
                val skuNo: String,
                val sr: String,
                val status: String,
                val strBillType: String,
                val strOrderStatus: String,
                val strskuNo: String,
                val subscriptionStatus: String,
                val toParty: String,
                val toPartyAcTBSr: String,
                val toPartyAliasName: String,
                val toPartyERPName: String,
                val toPartyacGroupName: String,
                val toPartygroupTBSr: String,
                val trackingID: String,
                val unit: String,
                val uom: String,
                val userID: String,
                val webOrderStatus: String
            ) : Serializable
        }



    }

    /**
     * Has no properties of its own; only the nested HomePageDataResponse.Response carries data.
     */
    class HomePageDataResponse : Serializable {

        /**
         * todaysReturn and todaysSales are nullable and default to null; the other five are
         * non-null text.
         */
        data class Response(
            val dueAmount:String,
            val openComplaintCount:String,
            val tillDateReturn:String,
            val tillDateSales:String,
            val todaysReturn:String?=null,
            val todaysSales:String?=null,
            val unreadNotificationCount:String

        ) : Serializable
    }

    /**
     * Holder with no properties; callers use the nested Response.
     */
    class MakePaymentInsertResponse : Serializable
    {
        // Payment insert result with paymentTBSr, an error message and a status.
        data class Response(
            val paymentTBSr: String,
            val errorMessage: String,
            val status: String) : Serializable
    }

    /**
     * Holder with no properties; callers use the nested Response.
     */
    class SkipReturnUpdateResponse : Serializable
    {
        // Error message and status.
        data class Response(
            val errorMessage: String,
            val status: String) : Serializable
    }

    /**
     * Holder with no properties; callers use the nested Response.
     */
    class SaveAdvanceOrderResponse : Serializable
    {
        // Error message, status and the new tracking id.
        data class Response(
            val errorMessage: String,
            val status: String,
            val trackingID: String
        ) : Serializable
    }

    /**
     * Holder with no properties; callers use the nested Response.
     */
    class OrderSubscribeResponse : Serializable
    {
        // Error message, status and the new tracking id.
        data class Response(
            val errorMessage: String,
            val status: String,
            val trackingID: String
        ) : Serializable
    }
    /*..................................................................................................*/



    /*(Timeline Of Complaint)...........................................................................*/
     data class OrderTimeLineResponse(
        val hasErrors: Boolean,
        val response: Response
     ):java.io.Serializable{

         /**
          * Timeline rows with the complaint product id and a total.
          */
         data class Response(
             val objLst: ArrayList<ObjLst>,
             val complaintProductTBSr: String,
             val total: String
         ):java.io.Serializable{

             /**
              * Row with two timeline steps, each a label with its date text, plus images, solution
              * and rating.
              */
             data class ObjLst(
                 val complaintImgUrl: String,
                 val complaintSolution: String,
                 val type: String,
                 val orderStatus: String,
                 val strOrderStatus: String,
                 val rating: String,
                 val timeline1 : String,
                 val timeline1Dt: String,
                 val timeline2 : String,
                 val timeline2Dt : String
             ):java.io.Serializable
         }
     }
    /**
     * Reply with rows of solutions, document numbers and images; errorCode is Any.
     */
    data class KycListResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    )  : Serializable{
        /**
         * Rows and total as Int.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val total: Int
        ) : Serializable{
            /**
             * Row with its images in objImg.
             */
            data class ObjLst(
                val complaintProductTBSr: String,
                val complaintTBSr: String,
                val documentNo: String,
                val isImage: String,
                val isPickup: String,
                val isRefund: String,
                val objImg: ArrayList<ObjImg>,
                val solution: String,
                val solutionSr: String,
                val status: String
            )  : Serializable{
                /**
                 * Image tied to a complaint product id.
                 */
                data class ObjImg(
                    val sr: String,
                    val complaintProductTBSr: String,
                    val imgUrl: String
                ) : Serializable
            }
        }
    }
    /**
     * Reply with hasErrors and objLst, which is a single object, not a list; a JSON array under
     * that key fails the parse.
     */
    data class UserPortalCountResponse(
        val hasErrors: Boolean,
        val objLst: UserPortalCountObjLstClass
    ): Serializable{
        /**
         * Pending counts as text with status type, unit and user.
         */
        data class UserPortalCountObjLstClass(
            val closingPendingCount: String,
            val openingPendingCount: String,
            val statusType: String,
            val unitName: String,
            val userSr: String,
        ): Serializable
    }

    /**
     * Banner items list reply with only hasErrors and response.
     */
    data class BannerItemsListResponse(
        val hasErrors: Boolean,
        val response: Response,
    ): Serializable {
        /**
         * Paged list; java.util.ArrayList is the same type as the imported ArrayList.
         */
        data class Response(
            val index: String,
            val isDownload: Boolean,
            val itemSr: String,
            val objLst: java.util.ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ): Serializable {
            /**
             * Banner item row; isActive and isChecked are Boolean.
             */
            data class ObjLst(
                val bannerName: String,
                val bannerSr: String,
                val bannerType: String,
                val groupAliasName: String,
                val groupName: String,
                val groupSr: String,
                val imgUrl: String,
                val isActive: Boolean,
                val isChecked: Boolean,
                val itemCode: String,
                val itemName: String,
                val itemSr: String,
                val orderBy: String,
                val parentID: String,
                val remarks: String,
                val rowNumber: String,
                val sr: String,
                val thmbnailUrl: String,
                val userID: String
            ): Serializable
        }
    }
    /**
     * Bank list reply.
     */
    data class BankListResponse(
        val errorCode: String,

        val errors: String,

        val hasErrors: Boolean,

        val response: Response
    ) : Serializable {


        /**
         * Bank rows with totalRecords as text.
         */
        data class Response(
            val totalRecords: String,

            val objLst: ArrayList<ObjLst>
        ) : Serializable {

            /**
             * Bank account row. isChecked is var and defaults to false for Kotlin callers; the
             * other parameters have no defaults, so Gson-built rows get false simply because an
             * absent Boolean reads as false.
             */
            data class ObjLst(
                val sr: String,

                val partyAcTBSr: String,

                val partyAcName: String,

                val partyAliasName: String,

                val partyErpName: String,

                val partyBranchID: String,

                val bankLogo: String,

                val partyBranchName: String,

                val accountType: String,

                val accountTypeTxt: String,

                val accountName: String,

                val accountNumber: String,

                val bankName: String,

                val ifscCode: String,

                val swiftCode: String,

                val nickName: String,

                val branchAddress: String,

                val branchName: String,

                var isChecked: Boolean = false
            ) : Serializable
        }
    }

    /**
     * Recharge timeline reply.
     */
    data class RechnargeTimelineResponse(
        val errorCode: String, val errors: String, val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Rows with totalRecords as text.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>, val totalRecords: String
        ) : Serializable {
            /**
             * Recharge entry. pType is an Int here while WalletHistoryListResponse rows hold pType
             * as String; mDate defaults to "" for Kotlin callers only.
             */
            data class ObjLst(
                val accountNumber: String,
                val bankBranch: String,
                val bankID: String,
                val bankName: String,
                val cDtStr: String,
                val cDt: String,
                val orderID: String,
                val pType: Int,
                val partyAcName: String,
                val partyAcTBSr: String,
                val paymentMode: String,
                val remarks: String,
                val rowNumber: String,
                val sr: String,
                val status: String,
                val statusTxt: String,
                val title: String,
                val transctionID: String,
                val walletAmt: String,
                var mDate: String = ""

            ) : Serializable
        }

    }

    // Account group response: the Response it carries, with its ObjLst and ObjDelLst entries.
    data class AccountGroupResponse(
        val errorCode: Any,
        val errors: Any,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable{
        /**
         * Groups plus deleted group ids, a route count and a sync date.
         */
        data class Response(
            val deliveryRouteCount: String,
            val lastSyncDate: String,
            val objLst: ArrayList<ObjLst>,
            val objDelLst: ArrayList<ObjDelLst>,
            val totalRecords: String
        ):Serializable{
            /**
             * Group with its counts as text, all var.
             */
            data class ObjLst(
                var dropCount: String,
                var groupName: String,
                var groupType: String,
                var type: String,
                var withSaleArea: String,
                var leadCount: String,
                var onboardedCount: String,
                var deliveryRouteCount: String  ,
                var saleRouteCount: String,
                var sr: String,
                var allocationName: String
            ):Serializable

            /**
             * Id of a deleted group.
             */
            data class ObjDelLst(
                var groupSr: String
            ):Serializable
        }
    }

    // Offline sale route data with the levels to delete and the sync state.
    data class SaleRouteOffLineResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable {
        /**
         * Sale route rows with deleted levels; isValidOfflineData and isDeleteAllData are flag
         * strings.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val objDelLevelLst: ArrayList<ObjDelLevelLst>,
            val isValidOfflineData: String,
            val isDeleteAllData: String,
            val lastSyncDate: String
        ):Serializable {
            /**
             * Level id to delete; defaults to "".
             */
            data class ObjDelLevelLst(
                var saleRouteLevelID: String = ""
            ):Serializable

            /**
             * Sale route area; every parameter defaults to "", so Gson uses the no-argument
             * constructor and absent keys stay empty.
             */
            data class ObjLst(
                var saleRouteAreaID: String = "",
                var saleRouteAreaNo: String = "",
                var saleRouteLevelID: String = "",
                var areaName: String = "",
                var areaAlias: String = "",
                var underAreaNo: String = "",
                var underAreaName: String = "",
                var crmTemplateStagesTBSr: String = "",
                var bottom_route_count: String = "",
                var childCount: String = "",
                var accounts: String = ""
            ):Serializable
        }
    }

    /**
     * Navigation reply for sale routes.
     */
    data class NavigationSaleRouteResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):Serializable {


        /**
         * Current level with its child level, counts and haveChild as Boolean.
         */
        data class Response(
            val allocationName: String,
            val allocationTBSr: String,
            val childAllocationName: String,
            val childAllocationTBSr: String,
            val allocationPinCodeCounts: String,
            val allocationChildCount: String,
            val allocationAccountsCount: String,
            val haveChild: Boolean,
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String
        ):Serializable{
            /**
             * Route row; underArea, underAreaID and isChecked are var.
             */
            data class ObjLst(
                val allocationAliasName: String,
                val allocationName: String,
                val assignAccountErpId: String,
                val assignAccountName: String,
                val assignEmployeeId: String,
                val assignEmployeeName: String,
                val childAreaCount: String,
                val pinCodes: String,
                val sr: String,
                var underArea: String,
                var underAreaID: String,
                var isChecked: Boolean = false
            ):Serializable
        }
    }

    /**
     * Reply class that is not Serializable, although its Response is.
     */
    data class AssignedSalesPartnerResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) {
        /**
         * Paged partner list with area, role, division and template ids.
         */
        data class Response(

            val allocationAreaTBsr: String,
            val allowedGroupNameIDLst: String,
            val allowedGroupNameLst: String,
            val areaRoleTBSr: String,
            val divisionSr: String,
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val sale_route_templateId: String,
            val totalRecords: String,
            val underAreaId: String,
            val userID: String
        ): Serializable {


            /**
             * ObjLst is nested, not inner, so it holds no Response reference. Being a data class,
             * its equals and hashCode compare all thirty-four properties.
             */
            data class ObjLst(
                val aid: String,
                val allocationAreaTBsr: String,
                val areaName: String,
                val areaRole: String,
                val areaRoleTBSr: String,
                val assignPartyDesignationName: String,
                val assignPartyDesignationSr: String,
                val assignPartyGroup: String,
                val assignPartyGroupSr: String,
                val assignToPartyTBSr: String,
                val divisionName: String,
                val divisionSr: String,
                val isAssigned: Boolean,
                val partyName: String,
                val sale_route_templateId: String,
                val underAreaId: String,
                val underAreaName: String,
                val affPartnerSr: String,
                val affiliationSr: String,
                val associatedName: String,
                val associatedSr: String,
                val byDefault: String,
                val cBy: String,
                val cDt: String,
                val categoryTBSr: String,
                val itemDisplayName: String,
                val itemTBSr: String,
                val orderBy: String,
                val parentAssociatedSr: String,
                val tBSr: String,
                val uBy: String,
                val uDt: String,
                var isChecked: Boolean = false
            ):Serializable
        }
    }

    /**
     * Employee assignment reply.
     */
    data class AssignEmployeeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Employee rows.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>
        ) : Serializable {

            /**
             * Employee row. divisionName, divisionTBSr and isChecked are var with defaults; the
             * other parameters have none.
             */
            data class ObjLst(
                val branchID: String,
                val cBy: String,
                val cDt: String,
                val departmentSr: String,
                val designationSr: String,
                val designation: String,
                val empName: String,
                val erpID: String,
                val groupTBSr: String,
                val leadStatus: String,
                val mobile: String,
                val mobileCountryCode: String,
                val parentID: String,
                val subDepartmentSr: String,
                val uBy: String,
                val uDt: String,
                val userID: String,
                val virtualOfficeSr: String,
                val visitLastSyncDtTm: String,
                var divisionName: String = "",
                var divisionTBSr: String = "",
                var isChecked: Boolean = false,
            ) : Serializable
        }
    }

    /**
     * Pin code planner reply.
     */
    data class GetPincodePlannerResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Area and country templates share the element type Allocations.
         */
        data class Response(
            val lastSyncDate: String,
            val totalRecords: String,
            val parentID: String,
            val userID: String,
            val objAreaPlannerTemplate: ArrayList<Allocations>,
            val objCountryPlannerTemplate: ArrayList<Allocations>
        ) : Serializable {
            /**
             * Template field. isCompulsory, isEditable, isDisable and childCount lack defaults, so
             * there is no no-argument constructor; isOpen, isON and isDropDown default to true
             * only for Kotlin calls, and a Gson-built row without those keys holds false.
             */
            data class Allocations(
                var id: String = "",
                val sr: String = "",
                val rid: String = "",
                val allocationName: String = "",
                val allocationCode: String = "",
                val allocationLevel: String = "",
                val fieldType: String = "",
                val isCompulsory: Boolean,
                val isEditable: Boolean,
                var isDisable: String,
                var childCount: String,
                var textValue: String = "",
                var textValueSr: String = "",
                var isOpen: Boolean = true,
                var isON: Boolean = true,
                var isDropDown: Boolean = true,
                var erpId: String = ""
            ) : Serializable
        }
    }

    /**
     * Check-in purpose reply.
     */
    data class CheckInPurposeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response) : Serializable
    {
        // Purpose rows with status and totals.
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val toEmailID: String,
            val totalRecord: String) : Serializable {
            /**
             * Purpose row; _id is read from the key _id.
             */
            data class ObjLst(
                val _id: String,
                val erpID: String,
                val purpose: String,
                val rowNumber: String) : Serializable
        }
    }


    /**
     * Drop reason reply.
     */
    data class DropReasonResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response) : Serializable
    {
        // Reason rows with status and totals.
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val toEmailID: String,
            val totalRecord: String) : Serializable {
            /**
             * Reason row; _id is read from the key _id.
             */
            data class ObjLst(
                val _id: String,
                val erpID: String,
                val reason: String,
                val rowNumber: String) : Serializable
        }
    }
    /**
     * Planner details reply; errorCode is Any.
     */
    data class PlannerDetailsReposne (
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable {
        /**
         * Planner details with a country planner and an area planner, both ObjParentList.
         */
        data class Response (
            val sr: String,
            val userID: String,
            val countryId: String,
            val type: String,
            val countryName: String,
            val stateSr: String,
            val stateName: String,
            val countrySr: String,
            val pinCodeName: String,
            val objCountryPlanner: ObjParentList,
            val objAreaPlanner: ObjParentList
        ): Serializable {
            /**
             * Parent chain and allocations share the element type ObjAllocations.
             */
            data class ObjParentList (
                val objParentLst: ArrayList<ObjAllocations>,
                val objAllocations: ArrayList<ObjAllocations>
            ): Serializable {
                /**
                 * Allocation with its area, level and field type as text.
                 */
                data class ObjAllocations (
                    val erpId: String,
                    val areaName: String,
                    val areaSr: String,
                    val allocationSr: String,
                    val allocationName: String,
                    val allocationCode: String,
                    val allocationLevel: String,
                    val fieldType: String,
                    val allocLevelType: String
                ): Serializable
            }
        }
    }

    /**
     * Sale pin code reply.
     */
    data class SalePincodeReposne(

        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable{
        /**
         * Rows with totalRecords as text.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalRecords: String
        ) : Serializable{
            /**
             * Pin code area row; underAreaNo is var and defaults to "".
             */
            data class ObjLst(
                val aliasName: String,
                val areaCode: String,
                val areaName: String,
                val sr: String,
                val underArea: String,
                var underAreaNo: String="",
            ) : Serializable
        }
    }

    /**
     * Location area reply; not Serializable.
     */
    data class GetAllLocationAreaResponse(
        val hasErrors: Boolean,
        val response: Response
    ){
        /**
         * Rows with the allocation name.
         */
        data class Response(
            val objLst: ArrayList<LocationList>,
            val allocationName: String
        ){
            /**
             * Location row.
             */
            data class LocationList(
                val areaName: String,
                val erpId: String,
                val id: String,
                val sr: String,
                val allocationTBSr: String
            )
        }
    }

    /**
     * Division reply; the outer class is not Serializable while Response is.
     */
    data class DivisionResponse(
        val errorCode : String,
        val errors : String,
        val hasErrors : Boolean,
        val response : Response
    ){
        /**
         * Paged division list.
         */
        data class Response(
            val accessRight : String,
            val index : String,
            val objLst : ArrayList<ObjLst>,
            val parentID : String,
            val pgSize : String,
            val searchTxt : String,
            val totalClosing : String,
            val totalOpening : String,
            val totalRecords : String,
            val totalnQty : String,
            val userID : String
        ): Serializable {
            /**
             * Division row.
             */
            data class ObjLst(
                val aliasName : String,
                val autofillTxt : String,
                val divisionName : String,
                val orderBy: String,
                val rowNumber : String,
                val sr : String,
                val status: String
            ): Serializable
        }
    }

    /**
     * CRM history detail reply.
     */
    data class CrmHistoryDetailsResponse(
        val errorCode : String,
        val errors : String,
        val hasErrors : Boolean,
        val response : Response
    ): Serializable{
        /**
         * Holds one form response in objRep.
         */
        data class Response(
            val id : String,
            val objRep : ObjRep,
            val parentID : String,
            val userID : String
        ): Serializable{

            /**
             * Single form response with its questions in objQues.
             */
            data class ObjRep(
                val cDt: String,
                val crDt: String,
                val customerName: String,
                val customerSr: String,
                val id: String,
                val objQues: ArrayList<ObjQue>,
                val partyACName: String,
                val partyACTBSr: String,
                val questCount: String,
                val respEnteredBy: String,
                val respEnteredByName: String,
                val respEnteredDtTm: String,
                val rowNumber: String,
                val sr: String,
                val title: String
            ) : Serializable {

                /**
                 * Question with its option list and chosen values; answer is text while
                 * multipleAnswer is a list of sr and value pairs.
                 */
                data class ObjQue(
                    val answer: String,
                    val answerType: String,
                    val answerTypeStr: String,
                    val formTemplateTBSr: String,
                    val objQuesOption: ArrayList<ObjQuesOption>,
                    val multipleAnswer: ArrayList<MultipleChoice>,
                    val orderBy: String,
                    val question: String,
                    val sr: String
                ) : Serializable {

                    /**
                     * Option of a question.
                     */
                    data class ObjQuesOption(
                        val formQuestionTBSr: String,
                        val formTemplateTBSr: String,
                        val options: String,
                        val orderBy: String,
                        val sr: String
                    ) : Serializable

                    /**
                     * Chosen option value.
                     */
                    data class MultipleChoice(
                        val sr: String,
                        val value: String
                    ) : Serializable
                }

            }
        }
    }

    /**
     * Form list reply without errorCode.
     */
    data class CrmFormListReponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Paged form list.
         */
        data class Response(
            val index: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val pgSize: String,
            val searchTxt: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {
            /**
             * Form row.
             */
            data class ObjLst(
                val cDt: String,
                val parentID: String,
                val rowNumber: String,
                val sr: String,
                val title: String,
                val userID: String
            ) : Serializable
        }
    }

    /**
     * Form detail reply with grouped questions.
     */
    data class CrmFormDetailsResponseNew(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Form with questions in groups; the six respEntered and partyAC fields default to "", the
         * rest do not.
         */
        data class Response(
            var cDt: String,
            val objGrp: ArrayList<ObjGrp>,
            var parentID: String,
            var rowNumber: String,
            var sr: String,
            var title: String,
            var respEnteredBy: String = "",
            var respEnteredByName: String = "",
            var respEnteredDtTm: String = "",
            var respEnteredByAlias: String = "",
            var partyACTBSr: String = "",
            var partyACName: String = "",
            var userID: String,
            var questCount: String,
            var formType: String,
            var formTypeStr: String
        ) : Serializable {

            /**
             * Group label and its questions; objQues is var so the list can be replaced.
             */
            data class ObjGrp(
                val group: String,
                var objQues: ArrayList<ObjQue>,
            ) :Serializable {
                /**
                 * Question. objQuesOption and multipleAnswer have no defaults, so there is no
                 * no-argument constructor; isNotCompulsory defaults to true and charLength to "0"
                 * only for Kotlin calls, and Gson leaves them false and null.
                 */
                data class ObjQue(
                    var answer: String = "",
                    var answerType: String = "",
                    var answerTypeStr: String = "",
                    var formTemplateTBSr: String = "",
                    var isNotCompulsory: Boolean = true,
                    var charLength: String = "0",
                    var groupBy: String = "",
                    var objQuesOption: ArrayList<ObjQuesOption>,
                    var orderBy: String = "",
                    var question: String = "",
                    var sr: String = "",
                    var subTitle: String = "",
                    var multipleAnswer: ArrayList<MultipleChoice>,
                ) :Serializable{
                    /**
                     * Option of a question.
                     */
                    data class ObjQuesOption(
                        val formQuestionTBSr: String,
                        val formTemplateTBSr: String,
                        val options: String,
                        val orderBy: String,
                        val sr: String
                    ) :Serializable

                    /**
                     * Chosen option value.
                     */
                    data class MultipleChoice(
                        val sr: String,
                        val value: String
                    ) :Serializable

                }
            }
        }
    }
    // ─── CRM Form Detail Response ─────────────────────────────────────────────
    data class CrmFormDetailReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable {
        /**
         * Flat form with questions directly in objQues, unlike the grouped
         * CrmFormDetailsResponseNew.
         */
        data class Response(
            var cDt: String,
            var objQues: ArrayList<ObjQue>,
            var parentID: String,
            var rowNumber: String,
            var sr: String,
            var title: String,
            var respEnteredBy: String = "",
            var respEnteredByName: String = "",
            var respEnteredDtTm: String = "",
            var respEnteredByAlias: String = "",
            var partyACTBSr: String = "",
            var partyACName: String = "",
            var userID: String,
            var questCount: String
        ): Serializable {

            /**
             * Question; answer and imageOptionalSr default to "".
             */
            data class ObjQue(
                var answerType: String,
                var answerTypeStr: String,
                var formTemplateTBSr: String,
                var objQuesOption: ArrayList<ObjQuesOption>,
                var orderBy: String,
                var question: String,
                var answer: String = "",
                var sr: String,
                var imageOptionalSr: String = "",
                var multipleAnswer: ArrayList<MultipleChoice>

            ) : Serializable {
                /**
                 * Option of a question.
                 */
                data class ObjQuesOption(
                    val formQuestionTBSr: String,
                    val formTemplateTBSr: String,
                    val options: String,
                    val orderBy: String,
                    val sr: String
                ) : Serializable

                /**
                 * Chosen option value.
                 */
                data class MultipleChoice(
                    val sr: String,
                    val value: String
                ) : Serializable
            }
        }
    }

    /**
     * Visit report history reply.
     */
    data class CrmVisitReportHistoryResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Paged report list with filters.
         */
        data class Response(
            val formID: String,
            val fromDate: String,
            val index: String,
            val isDownload: Boolean,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val partyID: String,
            val pgSize: String,
            val searchTxt: String,
            val status: String,
            val toDate: String,
            val toEmailID: String,
            val totalRecords: String,
            val userID: String
        ) : Serializable {
            /**
             * Report row; objQues is Any, so its JSON stays in Gson's generic form, and device,
             * battery and app version are text.
             */
            data class ObjLst(
                val cDt: String,
                val crDt: String,
                val customerName: String,
                val customerSr: String,
                val id: String,
                val objQues: Any,
                val partyACName: String,
                val partyACTBSr: String,
                val questCount: String,
                val respEnteredBy: String,
                val respEnteredByName: String,
                val respEnteredDtTm: String,
                val rowNumber: String,
                val sr: String,
                val title: String,
                val partyAcAlias: String,
                val customerAlias: String,
                val latitude: String,
                val longitude: String,
                val accuracy: String,
                val deviceId: String,
                val deviceName: String,
                val appVersionName: String,
                val appVersionCode: String,
                val battery: String
            ) : Serializable
        }
    }
     /**
      * Lead contact details reply.
      */
     data class LeadDetailsContactResponse(
         val errorCode: String,
         val errors: String,
         val hasErrors: Boolean,
     val response: Response
 ) : Serializable {

     /**
      * Lead record. isDirectConsumer is a Boolean here while LeadLocationReponse holds it as
      * String.
      */
     data class Response(
        var aliasName: String,
        val allocationSr: String,
        val areaAssign: String,
        val areaAssignLevel: String,
        val autofillTxt: String,
        val cBy: String,
        val cDt: String,
        val chargeAmount: String,
        val cityTBSr: String,
        val countryTBSr: String,
        val deliveryRouteName: String,
        val deliveryRouteSr: String,
        val designation: String,
        val designationSr: String,
        var divisionName: String,
        val divisionSr: String,
        val erpName: String,
        val groupName: String,
        val groupTBSr: String,
        var groupType: String,
        var gst: String,
        var isDeliveryPlanner: String,
        val isDirectConsumer: Boolean,
        val isEmployee: String,
        val isNotActive: String,
        val isSalesPlanner: String,
        val isServicePlanner: String,
        val lati: String,
        val leadStatus: String,
        val leadStatusStr: String,
        val longti: String,
        val refByErpID: String,
        val refMobile: String,
        val partyRefByErpIdName: String,
        val objAreaPlanner: ObjAreaPlanner,
        val objAssgnLst: ArrayList<Any>,
        val objContactLst: ArrayList<ObjContactLst>,
        val objBankLst: ArrayList<ObjBankLst>,
        val objImgLst: ArrayList<ObjImgLst>,
        val objEmpAssgnLst: ArrayList<Any>,
        val objPincodeAddress: ArrayList<ObjPincodeAddress>,
        val objEmpDetails: ObjEmpDetails,
        var aliasID: String,
        var panNumber: String,
        var stateCode: String,
        var tinNo: String,
        var partyAcName: String,
        var partyAddress: String,
        var partyCity: String,
        var partyCountry: String,
        var mobile: String,
        var  emailID: String,
        var partyEmailID: String,
        var partyGroupName: String,
        var partyLandmark: String,
        var partyLocation: String,
        var partyMobile: String,
        var partyPinCode: String,
        var partyRefByName: String,
        var partyState: String,
        var pincodeSr: String,
        var posGroupID: String,
        var posPartyID: String,
        var primaryContactPersonTBSr: String,
        var refBy: String,
        var reportsTo: String,
        var reposrtsToDesg: String,
        var reposrtsToName: String,
        var rowNumber: String,
        var sr: String,
        var  branchPartyACTBSr: String,
        var stateTBsr: String,
        var strCdt: String,
        var  taxPer: String,
        val totalRecords: String,
        val userID: String,
        val virtualOfficeName: String,
        val virtualOfficeSr: String,
        val  stageRating: String,
        val  stageName: String,
        val  dealValue: String,
        val  dealProbability: String,
        val  crmTemplateStagesTBSr: String,
        val  crmTemplateTBSr: String,
        val  dealTBSr: String,
        val  expectedClosure: String,
        val  billAmount: String,
        val  doa: String,
        val strStatus: String,
        val assignToName: String,
        val dob: String,
        val  accuracy: String,
        val billDate: String,
        val assignEmployeeName: String,
        val assignEmployeeErpID: String
    ) : Serializable {

            // Pin code address allocation of the lead.
            data class ObjPincodeAddress(
                val sr: String,
                val addressType: String,
                val allocationCode: String,
                val allocationLevel: String,
                val allocationName: String,
                val allocationSr: String,
                val allocLevelType: String,
                val areaName: String,
                val areaSr: String,
                val fieldType: String,
                val partyACTBSr: String
            ) : Serializable


            // Area planner with parent levels in numbered fields such as pName1 to pName4, plus
            // objAllocations.
            data class ObjAreaPlanner(
                val aliasName: String,
                val allocationAliasName: String,
                val allocationCode: String,
                val allocationName: String,
                val allocationSr: String,
                val areaCode: String,
                val areaName: String,
                val objAllocations: List<ObjAllocation>,
                val pAlias1: String,
                val pAlias2: String,
                val pAlias3: String,
                val pAlias4: String,
                val pAllocAlias1: String,
                val pAllocAlias2: String,
                val pAllocAlias3: String,
                val pAllocAlias4: String,
                val pAllocCode1: String,
                val pAllocCode2: String,
                val pAllocCode3: String,
                val pAllocCode4: String,
                val pAllocName1: String,
                val pAllocName2: String,
                val pAllocName3: String,
                val pAllocName4: String,
                val pAllocSr1: String,
                val pAllocSr2: String,
                val pAllocSr3: String,
                val pAllocSr4: String,
                val pCode1: String,
                val pCode3: String,
                val pCode4: String,
                val pName1: String,
                val pName2: String,
                val pName3: String,
                val pName4: String,
                val pSr1: String,
                val pSr2: String,
                val pSr3: String,
                val pSr4: String,
                val pTopCode: String,
                val pTopName: String,
                val pTopSr: String,
                val sr: String,
            ) : Serializable {

                // Allocation of the area planner.
                data class ObjAllocation(
                    val allocationAliasName: String,
                    val allocationAreaTBSr: String,
                    val allocationCode: String,
                    val allocationLevel: String,
                    val allocationName: String,
                    val allocationVal: String,
                    val rowNumber: String,
                    val sr: String,
                    val templateCode: String,
                    val templateName: String
                ) : Serializable
            }

            // Image of the lead; all defaults.
            data class ObjImgLst(
                var bankDetailsTBSr: String="",
                var imgSr: String="",
                var imgUrl: String="",

                ) : Serializable

            // Contact row. Every parameter but isDeleted has a default, so there is no no-argument
            // constructor.
            data class ObjContactLst(
                val cBy: String = "",
                val cDt: String = "",
                val contactGender: String = "",
                val designation: String = "",
                val doa: String = "",
                val dob: String = "",
                var emailID: String = "",
                val erpName: String = "",
                val isDeleted: Boolean,
                var mobile: String = "",
                val mobileCountry: String = "",
                val partyAcTBSr: String = "",
                val aliasName: String = "",
                val personName: String = "",
                val sr: String = "",

                ) : Serializable

            // Employee details as text.
            data class ObjEmpDetails(val departmentName: String, val departmentSr: String, val designationName: String, val designationSr: String, val empID: String, val isDeliveryPlanner: String,
                               val isNotWorking: String, val isSalesPlanner: String, val isServicePlanner: String, val myCompanyGroupType: String, val myCompanyName: String,
                               val myCompanySr: String, val password: String, val roleID: String,
                               val subDepartmentName: String, val subDepartmentSr: String): Serializable

            // Bank account of the lead.
            data class ObjBankLst(
                var accountName: String, var sr: String, var accountNumber: String, var accountType: String,
                var bankName: String, var branchName: String,var ifscCode: String, var nickName: String,
                var swiftCode: String, var businessNameInBank: String, var branchAddress: String): Serializable
     }
     }

    /**
     * Personal order list reply.
     */
    data class MyOrderPersonalResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Totals as text with the order rows.
         */
        data class Response(
            val totalRecords: String,
            val totalAmt: String,
            val totalCancelAmt: String,
            val totalInvoiceAmt: String,
            val totalReserveAmt: String,
            val totalBalanceAmt: String,
            val totalPaidAmt: String,
            val objLst: ArrayList<ObjLst>
        ) : Serializable {
            // One entry of the personal order list
            data class ObjLst(
                    val sr: String,
                    val balanceAmt: String,
                    val balAmt: String,
                    val billAmount: String,
                    val toErpName: String,
                    val divisionName: String,
                    val invoiceNo: String,
                    val statusStr: String,
                    val billDate: String,
                    val billingTBSr: String,
                    val createByAccount: String,
                    val toGroupName: String,
                    val createByAccountGroup: String,
                    val createByErpID: String,
                    val deliveryDate: String,
                    val erpName: String,
                    val groupName: String,
                    val itemCount: String,
                    val orderBy: String,
                    val paidAmt: String,
                    val totalAmt: String,
                    val cancelAmt: String,
                    val invoiceAmt: String,
                    val reserveAmt: String,
                    val partyAcTBSr: String,
                    val vchNo: String
            ) : Serializable
        }
    }

    /**
     * Image upload reply.
     */
    data class ImageUploadWithUrlReponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Uploaded image id and URL.
         */
        data class Response(
            val id: String,
            val url: String
        ) : Serializable
    }

    /**
     * Order status list reply.
     */
    data class OrderStatusListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ):java.io.Serializable{
        /**
         * Order with its per-stage rows.
         */
        data class Response(
            val billSr: String,
            val groupType: String,
            val objLst: ArrayList<ObjLst>,
            val orderDate: String,
            val orderID: String
        ):java.io.Serializable{
            /**
             * Amount and quantity per stage as text.
             */
            data class ObjLst(
                val acceptedAmt: String,
                val acceptedQty: String,
                val approvedAmt: String,
                val approvedQty: String,
                val canceledAmt: String,
                val canceledQty: String,
                val deliveredAmt: String,
                val deliveredQty: String,
                val dispatchedAmt: String,
                val dispatchedQty: String,
                val pendingAmt: String,
                val pendingQty: String
            ):java.io.Serializable
        }
    }

    /**
     * Manual recharge list reply. error is a private constructor property: outside code cannot
     * read it, yet it still counts in equals, hashCode and toString.
     */
    data class ManualRechargeListResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        private val error: String
    ):java.io.Serializable{
        /**
         * Totals and counts as text, with urlNo as Int.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val totalAmount: String,
            val totalApproved: String,
            val totalApprovedCount: String,
            val totalClaimed: String,
            val totalClaimedCount: String,
            val totalCount: String,
            val totalPaid: String,
            val totalPaidCount: String,
            val totalRecords: String,
            val totalRejected: String,
            val totalRejectedCount: String,
            val statusMsg: String,
            val urlNo: Int
        ):java.io.Serializable{

            // Order and billing record of a manual recharge list entry
            data class ObjLst(

                val acceptedDate: String,
                val acceptedDateStr: Any,
                val adjAmt: String,
                val appId: String,
                val approvedBy: String,
                val approvedByName: Any,
                val approvedDate: String,
                val approvedDateStr: Any,
                val balanceAmt: String,
                val billContactPersonTBSr: String,
                val billDate: String,
                val billFromAddressStr: Any,
                val billFromContactPersonTBSr: Any,
                val billFromGroupSr: String,
                val billFromGroupType: String,
                val billFromPartyAcTBSr: String,
                val billSr: String,
                val billToAddressStr: Any,
                val billToGroupSr: String,
                val billToGroupType: String,
                val billToPartyACTBSr: String,
                val billType: String,
                val cBy: String,
                val cByDesignation: String,
                val cByMobile: String,
                val cByName: String,
                val cDt: String,
                val cDtStr: String,
                val cancelledAmt: String,
                val cbyloginid: String,
                val checkedBy: String,
                val checkedByName: Any,
                val conversionCurrency: String,
                val conversionRate: String,
                val deliveredBy: String,
                val deliveredByName: Any,
                val deliveredDate: String,
                val deliveredDateStr: Any,
                val deliveryDate: String,
                val deliveryDateStr: Any,
                val groupType: String,
                val inclusiveGrossAmt: Any,
                val inclusiveRoundOff: Any,
                val invoiceNo: String,
                val invoiceNumPrefix: Any,
                val invoiceSrNo: String,
                val isDayEnded: Boolean,
                val isFromApp: String,
                val isMultiStatus: Boolean,
                val isSpliteOrder: Boolean,
                val isSubscription: String,
                val maxTrackingID: String,
                val myCompLogo: Any,
                val netAmt: String,
                val objBankDetails: ObjBankDetails,
                val objBillFrom: Any,
                val objBillTo: Any,
                val objBillingParty: ArrayList<ObjBillingParty>,
                val objHsnTaxes: Any,
                val objInvcLst: Any,
                val objItems: Any,
                val objOtherCharges: Any,
                val objParticulars: Any,
                val objRcpts: Any,
                val objShipFrom: Any,
                val objShipTo: Any,
                val objTtTaxes: Any,
                val orderAgainst: String,
                val orderAgainstInvoiceNo: Any,
                val orderAgainstStr: Any,
                val orderDate: String,
                val orderDateStr: Any,
                val orderTimeStr: Any,
                val paidAmt: String,
                val payMode: String,
                val payModeStr: Any,
                val payableAmt: String,
                val priceSetting: Any,
                val proposedBillSr: String,
                val purchasePartySr: String,
                val imgUrl: String,
                val queueID: Any,
                val rcptType: String,
                val refBillType: String,
                val remarks: String,
                val roundOffAmt: String,
                val salePartySr: String,
                val shipContactPersonTBSr: String,
                val shipFromAddressStr: Any,
                val shipFromContactPersonTBSr: Any,
                val shipFromPartyAcTBSr: Any,
                val shipToAddressStr: Any,
                val shipToGroupType: String,
                val shipToPartyACTBSr: String,
                val status: String,
                val statusStr: Any,
                val taxAmt: String,
                val taxInclusion: String,
                val tdsAmt: String,
                val tdsPercent: String,
                val termsNCondition: Any,
                val totalAmt: String,
                val totalAmtInWords: Any,
                val totalDiscount: String,
                val totalQty: String,
                val totalTaxableAmt: String,
                val transactionID: String,
                val uBy: String,
                val uByName: Any,
                val uDt: String,
                val voucherName: Any,
                val voucherTaxType: String,
                val amount: String,
                val recipId: String,
                val recipMobile: String,
                val recipName: String,
                val statusType: String
            ) : Serializable {



                // Bank details of a recharge.
                data class ObjBankDetails(
                    val sr: String,
                    val accountType: String,
                    val accountTypeTxt: String,
                    val accountName: String,
                    val accountNumber: String,
                    val bankName: String,
                    val ifscCode: String,
                    val branchName: String,
                    val branchAddress: String,
                    val bankLogo: String
                ) : Serializable

                // Billing party of a recharge; partyLocation is Any.
                data class ObjBillingParty (
                    val addLine1: String,
                    val addLine2: String,
                    val amt: String,
                    val areaCode: String,
                    val billSr: String,
                    val billType: String,
                    val contactName: String,
                    val discountAmt: String,
                    val gstNo: String,
                    val narration: String,
                    val netAmt: String,
                    val panNo: String,
                    val particularType: String,
                    val partyAcAddress: String,
                    val partyAcSr: String,
                    val partyAliasID: String,
                    val partyAliasName: String,
                    val partyCity: String,
                    val partyCountry: String,
                    val partyDivName: String,
                    val partyEmailID: String,
                    val partyGroupName: String,
                    val partyGroupSr: String,
                    val partyGroupType: String,
                    val partyLandmark: String,
                    val partyLocation: Any,
                    val partyMobile: String,
                    val partyName: String,
                    val partyPincode: String,
                    val partyState: String,
                    val promoAmt: String,
                    val refSR: String,
                    val refType: String,
                    val roundOffAmt: String,
                    val taxAmt: String,
                    val tinNo: String,
                    val totalAmt: String
                ):Serializable
            }
        }
    }

    /**
     * Reply with account connection values in its nested Response.
     */
    data class AzureAccountResponse(val errorCode: String, val errors: String, val hasErrors: Boolean, val response: Response) :Serializable {
        data class Response(val accountConnectionString: String, val accountKey: String, val accountName: String) : Serializable

    }

    /**
     * Bank add reply with a ValueResponse.
     */
    data class AddBankResponse( var response: Response, var hasErrors: Boolean, val errors: String, val errorCode: String, var value: ValueResponse):Serializable{
        /**
         * Status and ids.
         */
        data class Response( var status: String, var demandSr: String, var sr: String,var result:String):Serializable
    }

    /**
     * Verification reply as a plain class; its Response is also plain.
     */
    class AccountPayTmVerificationResponse( var response: Response, var hasErrors: Boolean, val errors: String): Serializable{
        /**
         * Status with code and message.
         */
        class Response(var status:String, var statusCode:String, var statusMessage:String) : Serializable
    }

    // Response model for PAN and Aadhaar card records, with their lists of card entries.
    data class PanAadharCardResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * objAdharLst is var, objPanLst val.
         */
        data class Response(
            var objAdharLst: ArrayList<ObjAdharLst>, val objPanLst: ArrayList<ObjPanLst>
        ) : Serializable {
            /**
             * Aadhaar entry; all defaults.
             */
            data class ObjAdharLst(
                var cBy: String = "",
                var _id: String = "",
                var erpID: String = "",
                var adharNo: String = "",
                var adharBackPicUrl: String = "",
                var adharFrontPicUrl: String = "",
                var status: String = ""
            ) : Serializable

            /**
             * PAN entry; all defaults.
             */
            data class ObjPanLst(
                var cBy: String = "",
                var _id: String = "",
                var erpID: String = "",
                var panNo: String = "",
                var panPicUrl: String = "",
                var status: String = ""
            ) : Serializable
        }
    }


    /**
     * GST reply; errorCode is Any.
     */
    data class GSTResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * GST rows with a total.
         */
        data class Response(
            val objGSTLst: ArrayList<ObjGSTLst>,
            val totalRecord: String
        ) : Serializable {
            /**
             * GST row.
             */
            data class ObjGSTLst(
                val _id: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val erpID: String,
                val gstNo: String,
                val partyAcTBSr: String,
                val status: String,
                val uBy: String,
                val uDt: String,
                val uIp: String
            ) : Serializable
        }
    }


    /**
     * Sync counts reply.
     */
    data class GetSyncSaleRouteDataResponse(
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Counts as text.
         */
        data class Response(
            val saleAreaCount: String,
            val accountCount: String,
            val accountGroupCount: String,
        ) : Serializable
    }

    /**
     * Offline merchant list reply, separate from MerchantListResponse.
     */
    data class MerchantListResponseOffLine(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Adds isDataOffline and lastSyncDate to the merchant list fields.
         */
        data class Response( val wonAmt: String,
                             val isDataOffline: Boolean,
                             val lastSyncDate: String,
                             val divisionName: String,
                             val divisionTBSr: String,
                             val targetAmt: String,
                             val totalWaitList: String,
                             val totalOrdered: String,
                             val blankShip: String,
                             val totalDealValue: String,
                             val totalExpectedValue: String,
                             val allocationTBSr: String,
                             val cDtFromDate: String,
                             val cDtToDate: String,
                             val contactSearchTxt: String,
                             val index: String,
                             val isDownload: Boolean,
                             val loginID: String,
                             val objLst: ArrayList<ObjLst>,
                             val objstgs: ArrayList<Objstg>,
                             val parentID: String,
                             val pgSize: String,
                             val searchTxt: String,
                             val showOnlyAllocatedACs: String,
                             val status: String,
                             val totalRecords: String,
                             val type: String,
                             val underGroupSr: String,
                             val userID: String,
        ): Serializable {

            // Stage summary; all val, unlike MerchantListResponse's Objstg.
            data class Objstg(
                val crmTemplateTBSr: String,
                val dealCount: String,
                val probabilityPercentage: String,
                val sr: String,
                val stageName: String,
                val stageRating: String,
                val userID: String
            ) : Serializable

            // Plain class with all defaults, so no equals or copy but a no-argument constructor.
            class ObjLst(
                var stageRating: String = "",
                var deliveryRouteName: String = "",
                var stageName: String = "",
                var divisionName: String = "",
                var divisionTBSr: String = "",
                var dealValue: String = "",
                var dealProbability: String = "",
                var crmTemplateStagesTBSr: String = "",
                var crmTemplateTBSr: String = "",
                var dealTBSr: String = "",
                var leadStatus: String = "",
                var expectedClosure: String = "",
                var billAmount: String = "",
                var billDate: String = "",
                var longti: String = "",
                var lati: String = "",
                var accuracy: String = "",
                var doa: String = "",
                var dob: String = "",
                var rowNumber: String = "",
                var assignToName: String = "",
                var cBy: String = "",
                var partySr: String = "",
                var contactSr: String = "",
                var erpName: String = "",
                var partyAcName: String = "",
                var partyAddress: String = "",
                var partyLocation: String = "",
                var partyCity: String = "",
                var partyCitySr: String = "",
                var partyState: String = "",
                var partyStateSr: String = "",
                var partyCountry: String = "",
                var partyCountrySr: String = "",
                var partyPinCode: String = "",
                var partyPinCodeSr: String = "",
                var allocationTBSr: String = "",
                var deliveryRouteSr: String = "",
                var partyLandmark: String = "",
                var groupType: String = "",
                var partyGroupName: String = "",
                var partyGroup: String = "",
                var strCdt: String = "",
                var aliasName: String = "",
                var strStatus: String = "",
                var status: String = "",
                var mobile: String = "",
                var personName: String = "",
                var designation: String = "",
                var emailID: String = "",
                var mobileCountry: String = "",
                var gender: String = "",
                var groupTBSr: String = "",
                var branchPartyACTBSr: String = "",
                var branchErpName: String = "",
                var strLeadStatus: String = "",
                var assignToEmployeeErpID: String = "",
                var assignToEmployeeName: String = "",
                var assignToEmployeeGroup: String = "",
                var isDirectConsumer: String = "",
                var objOrders: ArrayList<ObjOrders>? = null,
                var objEmpDetails: ObjEmpDetails? = null,
                var objPincodeAddress: ArrayList<ObjAllocations>? = null,
                var isChecked: Boolean = false,
                var refByErpID: String = "",
                var refByErpName: String = "",
                var isEditable: String = "",
                var panNo: String = "",
                var gst: String = "",
                var stateCode: String = "",
                var tinNo: String = "",
                var aliasID: String = ""
            ) : Serializable {

                // Employer info; all defaults.
                data class ObjEmpDetails(
                    val myCompanyGroupType: String = "",
                    val myCompanyName: String = "",
                    val myCompanySr: String = ""
                ) : Serializable

                // Allocation; all defaults.
                data class ObjAllocations(
                    var sr: String = "",
                    var allocationName: String = "",
                    var allocationCode: String = "",
                    var allocationLevel: String = "",
                    var allocationSr: String = "",
                    var areaName: String = "",
                    var fieldType: String = "",
                    var allocLevelType: String = "",
                    var areaSr: String = "",
                    var addressType: String = ""
                ) : Serializable

                // Empty order type.
                class ObjOrders : Serializable

            }
        }
    }

    @Keep
    data class DriverDetailsResponse(
        val code: String,
        val data: Response,
        val exception: String,
        val extraInfo: String,
        val message: String,
        val success: Boolean,
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val StatusCode: Int,
        val StatusMessage: String
    ): Serializable {

        /**
         * Rows with status and totals.
         */
        data class Response(
            val dtDownload: ArrayList<Any>,
            val loginID: String,
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val totalRecords: String
        ) : Serializable {
            @Keep
            data class ObjLst(
                val address1: String,
                val address2: String,
                val addressLabel: String,
                val aliasID: String,
                val aliasName: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                val cin: String,
                val countryAreaID: String,
                val creditLimit: String,
                val divisionName: String,
                val divisionSr: String,
                val erpName: String,
                val groupName: String,
                val groupTBSr: String,
                val groupType: String,
                val gst: String,
                val hasVirtualOn: Boolean,
                val imgUrl: String,
                val isDirectConsumer: Boolean,
                val isEmployee: Boolean,
                val landmark: String,
                val leadStatus: String,
                val objAttendace: Any,
                val objBankLst: ArrayList<ObjBankLst>,
                val objBranch: Any,
                val objCRMTask: ObjCRMTask,
                val objContactLst: ArrayList<ObjContactLst>,
                val objDirect: Any,
                val objEmpDetails: Any,
                val objLoc: Any,
                val objPincodeAddress: ArrayList<Any>,
                val objTax: Any,
                val objTransporter: ObjTransporter,
                val onboardedBy: String,
                val onboardedDate: String,
                val onboardedDateTime: String,
                val pan: String,
                val parentGroupName: String,
                val parentGroupTBSr: Int,
                val partyAcName: String,
                val partyAcSr: String,
                val partyCountry: String,
                val partyPinCode: String,
                val partyRefByAliasName: String,
                val partyRefByErpIdName: String,
                val partyRefByMobile: String,
                val partyState: String,
                val partyStateCode: String,
                val pincodeSr: String,
                val primaryContactPersonTBSr: String,
                val refByErpID: String,
                val rowNumber: String,
                val saleRouteAreaID: String,
                val syncMongoAddress: Boolean,
                val syncSqlInfo: Boolean,
                val tcsPercent: String,
                val uBy: String,
                val uDt: String
            ): Serializable {
                // Bank row of a driver.
                data class ObjBankLst(val accountName : String, val accountNumber : String,
                                      val accountType : String, val bankName : String,
                                      val branchAddress : String, val branchName : String,
                                      val businessNameInBank : String, val ifscCode : String,
                                      val imgUrl : String, val nickName : String, val sr : String,
                                      val status : String, val swiftCode: String, val verifyDate : String
                ) : Serializable


                // CRM task of a driver.
                data class ObjCRMTask (val crmTemplateStagesTBSr : String, val crmTemplateTBSr : String,
                                       val dealProbability: String, val dealValue : String,
                                       val expectedClosureDate : String, val probabilityAmt : String,
                                       val remarks: String, val stageName: String,
                                       val stageRating : String) : Serializable

                // Contact; contactGender is Int and several fields are Any.
                data class ObjContactLst(
                    val aliasName: Any,
                    val cBy: String,
                    val contactAadhar: Any,
                    val contactGender: Int,
                    val contactPhone: Any,
                    val designation: Any,
                    val doa: Any,
                    val dob: Any,
                    val emailID: String,
                    val mobile: String,
                    val mobileCountry: String,
                    val partyAcTBSr: String,
                    val personName: String,
                    val sr: String
                ) : Serializable

                // Transporter name and id.
                data class ObjTransporter(
                    val transporterErpName: String,
                    val transporterSr: String
                ) : Serializable
            }

        }


    }


//    ================================ driverDetails start ==============================

    @Keep
    data class DriverDetailsRequest(
        val partyAcSr: String,
        val pageSize: Int,
        val pageNo: Int
    )

    /**
     * Group names reply.
     */
    data class GroupNamesResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Paged group list echoing filters.
         */
        data class Response(
            val accessRight: String,
            val assignUserID: String,
            val groupTypeStr: String,
            val index: String,
            val isOnlyAssignGroup: String,
            val isSalesArea: String,
            val objLst: ArrayList<ObjLst>,
            val parentID: String,
            val parentSr: String,
            val pgSize: String,
            val searchMob: String,
            val searchTxt: String,
            val showWithChilOn: String,
            val topParentSr: String,
            val totalClosing: String,
            val totalOpening: String,
            val totalRecords: String,
            val totalnQty: String,
            val type: String,
            val userID: String
        ) : Serializable {
            /**
             * Group row; hasChild, hasVirtualOffice and isDirectConsumer are Boolean.
             */
            data class ObjLst(
                val allocationCode: String,
                val allocationName: String,
                val allocationTBSr: String,
                val assignUserID: String,
                val assignUserLoginID: String,
                val assignUserName: String,
                val autofillTxt: String,
                val groupName: String,
                val groupType: String,
                val groupTypeName: String,
                val hasChild: Boolean,
                val hasVirtualOffice: Boolean,
                val isDirectConsumer: Boolean,
                val parentAssignUserID: String,
                val parentAssignUserLoginID: String,
                val parentAssignUserName: String,
                val parentGroupID: String,
                val parentGroupName: String,
                val payMode: String,
                val rowNumber: String,
                val sr: String,
                val topParentGroupID: String,
                val topParentGroupName: String
            ):Serializable
        }
        /**
         * Body property outside equals and copy.
         */
        val Status: String? = null
        /**
         * Date range pair; not Serializable.
         */
        data class ResponseInfo(
            val fromDate: String,
            val toDate: String
        )
    }

/**
 * Packaging material reply.
 */
data class UnloadPacakingMaterialResponse(
    val errorCode: String,
    val errors: String,
    val hasErrors: Boolean,
    val response: Response
) : Serializable {
    /**
     * Totals as text with rows.
     */
    data class Response(
        val totalClosing: String,
        val totalnQty: String,
        val totalOpening: String,
        val totalRecords: String,
        val objLst: ArrayList<ObjLst>
    ):Serializable{
        /**
         * Stock row; openingQty, inQty and closingQty are var.
         */
        data class ObjLst(
            val itemCode: String,
            val itemGroupName: String,
            var openingQty: String,
            var inQty: String ,
            var closingQty: String,
            val mrp: String,
            val qty: String,
            val salePrice: String,
            val sr: String,
            val packSize: String,
            val productId: String,
            val skuNo: String,
            val unit: String,
            val uom: String,
            val uomQty: String,
            val itemName: String,
            val groupTBSr: String,
            val hsnsac: String
        ):Serializable
    }
}
    // Serializable model holding the stock fields of a packaging material item being unloaded.
    data class UnloadingPackagingMatrialModel(
        var itemCode: String,
        var itemGroupName: String,
        var mrp: String,
        var openingQty: String,
        var qty: String,
        var salePrice: String,
        var itemTbSr: String,
        var netAmt: String,
        var billAmount: String,
        var netRate: String,
        var packSize: String,
        var productId: String,
        var shortNarration: String,
        var skuNo: String,
        var unit: String,
        var itemUnit: String,
        var uom: String,
        var uomQty: String,
        var itemName: String,
        var groupTBSr: String,
        var hsnsac: String,
        var ttTaxAmt: String,
        var ttTaxPer: String,
        var inQty: Int,
        var closingBalance: Int,
        ):Serializable

    /**
     * Unload submit reply; errorCode is Any.
     */
    data class UnloadPacakingSubmitResponse(
        val errorCode: Any,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {

        /**
         * Status and ids.
         */
        data class Response(
            val status: String,
            val demandSr: String,
            val demandStr: String,
            val sr: String,
            val orderID: String,
            val result: String
        ) : Serializable
    }

    /**
     * Crates history reply; the extra nullable fields default to null.
     */
    data class CratesIssuedHistoryResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response,
        val status: String,
        val compName: String? = null,
        val errorMsg: String? = null,
        val prmValue: String? = null,
        val resCode: String? = null,
        val resMsg: String? = null,
        val userErpCode: String? = null
    ) : Serializable {
        /**
         * Ledger of crates with branch, totals and rows.
         */
        data class Response(
            val branchName: String,
            val closingCredit: String,
            val closingDebit: String,
            val fromDate: String,
            val groupName: String,
            val itemName: String,
            val objBranch: ObjBranch,
            val objItem: Any,
            val objLst: ArrayList<ObjLst>,
            val objParty: Any,
            val objPartylist: Any,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val status: String,
            val stockInHandGroupName: String,
            val stockInHandGroupSr: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val totalOpening: String,
            val totalRecords: String
        ) : Serializable {
            /**
             * Branch block with the same property names as AccountLedgerReponse's ObjPartylist but
             * as a separate data class.
             */
            data class ObjBranch(
                val allocationSr: String,
                val appID: String,
                val appName: String,
                val areaCode: String,
                val billToAcAddress: String,
                val billToAddress: String,
                val billToAddress2: String,
                val billToAliasName: String,
                val billToAreaCode: String,
                val billToCity: String,
                val billToCitySr: String,
                val billToCountry: String,
                val billToCountrySr: String,
                val billToERPName: String,
                val billToEmail: String,
                val billToLandmark: String,
                val billToLocation: String,
                val billToMobile: String,
                val billToName: String,
                val billToPinCode: String,
                val billToSr: String,
                val billToState: String,
                val billToStateSr: String,
                val cBy: String,
                val cByName: String,
                val cIp: String,
                val erpName: String,
                val gstNo: String,
                val panNo: String,
                val partyAcAddress: String,
                val partyAcAliasName: String,
                val partyAcName: String,
                val partyAcSr: String,
                val partyAddress: String,
                val partyAddress2: String,
                val partyCity: String,
                val partyCitySr: String,
                val partyCountry: String,
                val partyCountrySr: String,
                val partyEmail: String,
                val partyLandmark: String,
                val partyLocation: String,
                val partyMobile: String,
                val partyPinCode: String,
                val partyState: String,
                val partyStateSr: String,
                val pincodeAllocationAreaTBSr: String,
                val rcptType: String,
                val type: String,
                val underAccountGroup: String,
                val userID: String
            ) : Serializable
            /**
             * Crate row; balance and quantity fields are var.
             */
            data class ObjLst(
                var balance: String,
                var creditQty: String,
                var debitQty: String,
                val groupName: String,
                val groupSr: String,
                val itemCode: String,
                val itemName: String,
                val itemSr: String,
                val itemType: String,
                var openBalance: String,
                var openCreditQty: String,
                var openDebitQty: String,
                val partyAcName: String,
                val partyAliasName: String,
                val partyErpName: String,
                val partySr: String,
                val rowNumber: String,
                val unit: String,
                val unitSize: String,
                val uom: String,
                val uomConversion: String,
                val uomQty: String
            ) : Serializable
        }
    }

	/**
	 * Notification reply.
	 */
	data class NotificationResponse(
		val errorCode : String,
		val errors : String,
		val hasErrors : Boolean,
		val response : Response
	) :Serializable {

		/**
		 * Notification rows.
		 */
		data class Response (
			val objDisplayLst : ArrayList<ObjDisplayLst>,
			val parentID : String,
			val totalRecord : String,
			val userID : String
		):Serializable {

			/**
			 * Notification row; several fields are var and mDate defaults to "".
			 */
			data class ObjDisplayLst (
				val appID : String,
				val cDt : String,
				var cDtStr : String,
				val erpID : String,
				var otp : String,
				val sendTo : String,
				val sendToMob : String,
				var sendToName : String,
				val sr : String,
				var txtMsg : String,
				val type : String,
				var sendFromMobile : String,
				var erpName : String,
				var mDate : String = ""
			):Serializable
		}
	}
	
	/**
	 * Payment merchant reply with a status.
	 */
	data class PaymentMerchantResponse(
		val errorCode : String,
		val errors : String,
		val hasErrors : Boolean,
		val response : Response,

        val status: String
	) :Serializable {

        /**
         * Filters and totals; targetAmt, totalDealValue and totalExpectedValue are Double, the
         * other totals text.
         */
        data class Response(

            val accType: String,

            val accountStatus: String,

            val aliasIDTxt: String,

            val aliasNameTxt: String,

            val allocationAreaTBSr: String,

            val allocationLevel: String,

            val allocationTBSr: String,

            val areaSr: String,

            val assignEmployeeErpID: String,

            val blankShip: String,

            val blockSr: String,

            val branchID: String,

            val cDtFromDate: String,

            val cDtToDate: String,

            val contactSearchTxt: String,

            val crmTemplateStagesTBSr: String,

            val deliveryDate: String,

            val deliveryRouteTBSr: String,

            val divisionName: String,

            val divisionTBSr: String,

            val empUserID: String,

            val erpIDTxt: String,

            val fDt: String,

            val frmCdt: String,

            val frmCloseDt: String,

            val groupTBSr: String,

            val groupType: String,

            val index: String,

            val isDataOffline: Boolean,

            val isDirect: String,

            val isDownload: Boolean,

            val isSalesArea: String,

            val lastSyncDate: String,

            val leadStatus: String,

            val loginID: String,

            val mobile: String,

            val mobileErpIDTxt: String,

            val objLst: ArrayList<ObjLst>,

            val objstgs: Any,

            val parentID: String,

            val partyAcTBSr: String,

            val partyType: String,

            val pgSize: String,

            val refByErpID: String,

            val sDt: String,

            val saleRoutAreaNo: String,

            val saleRouteLevelID: String,

            val searchTxt: String,

            val showOnlyAllocatedACs: String,

            val stageSr: String,

            val status: String,

            val tDt: String,

            val targetAmt: Double,

            val toCdt: String,

            val toCloseDt: String,

            val totalDealValue: Double,

            val totalExpectedValue: Double,

            val totalOrder: String,

            val totalOrderAmt: String,

            val totalOrdered: String,

            val totalPending: String,

            val totalPendingAmt: String,

            val totalRecords: String,

            val totalTarget: String,

            val totalTargetAmt: String,

            val totalWaitList: String,

            val type: String,

            val underGroupSr: String,

            val userID: String,

            val wonAmt: String,
        ) : Serializable {
            // Merchant row; objAllocations and objPincodeAddress are String here, so Gson accepts
            // only a JSON string or null under those keys.
            data class ObjLst(

                val accuracy: String,

                val aliasID: String,

                val aliasName: String,

                val allocationTBSr: String,

                val assignToEmployeeErpID: String,

                val assignToEmployeeGroup: String,

                val assignToEmployeeName: String,

                val assignToName: String,

                val billAmount: String,

                val billDate: String,

                val branchErpName: String,

                val branchPartyACTBSr: String,

                val cBy: String,

                val cin: String,

                val contactSr: String,

                val crmTemplateStagesTBSr: String,

                val crmTemplateTBSr: String,

                val dealProbability: String,

                val dealTBSr: String,

                val dealValue: String,

                val deliveryRouteName: String,

                val deliveryRouteSr: String,

                val designation: String,

                val divisionName: String,

                val divisionTBSr: String,

                val doa: String,

                val dob: String,

                val emailID: String,

                val erpName: String,

                val expectedClosure: String,

                val gender: String,

                val groupTBSr: String,

                val groupType: String,

                val gst: String,

                val isDirectConsumer: String,

                val isEditable: String,

                val lati: String,

                val leadStatus: String,

                val longti: String,

                val mobile: String,

                val mobileCountry: String,

                val objAllocations: String,

                val objOrders: ArrayList<Any>,

                val objPincodeAddress: String,

                val onBoardedDt: String,

                val panNo: String,

                val partyAcName: String,

                val partyAddress: String,

                val partyCity: String,

                val partyCitySr: String,

                val partyCountry: String,

                val partyCountrySr: String,

                val partyGroupName: String,

                val partyLandmark: String,

                val partyLocation: String,

                val partyPinCode: String,

                val partyPinCodeSr: String,

                val partySr: String,

                val partyState: String,

                val partyStateSr: String,

                val personName: String,

                val refByErpID: String,

                val refByErpName: String,

                val rowNumber: String,

                val stageName: String,

                val stageRating: String,

                val stateCode: String,

                val status: String,

                val strCdt: String,

                val strLeadStatus: String,

                val strStatus: String,

                val tinNo: String,

                val transporterName: String,

                val transporterPartyAcTbSr: String,

                ): Serializable
        }
		

		
		
	}
    /**
     * Stock item details reply.
     */
    data class StockItemDetailsResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ) : Serializable {
        /**
         * Ledger with rows.
         */
        data class Response(
            val branchName: String,
            val closingCredit: String,
            val closingDebit: String,
            val fromDate: String,
            val itemName: String,
            val objBranch: String,
            val objLst: ArrayList<ObjLst>,
            val objParty: Any,
            val objPartylist: Any,
            val openingBalType: String,
            val openingBalance: String,
            val openingCredit: String,
            val openingDebit: String,
            val partyAcName: String,
            val status: String,
            val toDate: String,
            val totalAmt: String,
            val totalCredit: String,
            val totalDebit: String,
            val totalOpening: String,
            val totalRecords: String
        ) : Serializable {

            /**
             * Stock row; adds bill and invoice fields to the crate row shape.
             */
            data class ObjLst(
                var balance: String,
                val billDateStr: String,
                val billType: String,
                val billTypeStr: String,
                var creditQty: String,
                var debitQty: String,
                val groupName: String,
                val groupSr: String,
                val invoiceNo: String,
                val itemCode: String,
                val itemName: String,
                val itemSr: String,
                val itemType: String,
                var openBalance: String,
                var openCreditQty: String,
                var openDebitQty: String,
                val partyAcName: String,
                val partyAliasName: String,
                val partyErpName: String,
                val partySr: String,
                val rowNumber: String,
                val sr: String,
                val unit: String,
                val unitSize: String,
                val uom: String,
                val uomConversion: String,
                val uomQty: String
            ) : Serializable

        }
        /**
         * Body properties outside equals and copy.
         */
        var Status: String? = null
        var Msg: String? = null
    }
    /**
     * Sample report reply.
     */
    data class SampleReportResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable{
        /**
         * Rows with status and totals.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val totalRecords: String
        ): Serializable{
            /**
             * Each ObjLst must also be Serializable, or serializing the outer response fails with
             * NotSerializableException. MDate defaults to an empty string, so it may be omitted
             * when constructing.
             */
            data class ObjLst(
                val _id: String,
                var aliasID: String,
                val cBy: String,
                val cDt: String,
                val cIp: String,
                @SerializedName("fat") var Fat: String,
                var parentID: String,
                @SerializedName("plantID") var PlantID: String,
                @SerializedName("qty") var Qty: String,
                val rowNumber: String,
                var sampleDt: String,
                var sampleDtStr: String,
                @SerializedName("sampleNo") var SampleNo: String,
                @SerializedName("shift") var Shift: String,
                var shiftID: String,
                @SerializedName("snf") var Snf: String,
                val transID: String,
                val uBy: String,
                val uDt: String,
                val uIp: String,
                @SerializedName("mDate") var MDate: String= "",
            ):Serializable
        }
    }
	
    /**
     * Route cut-off reply.
     */
    data class RouteCutOffTimeResponse(
        val errorCode: String,
        val errors: String,
        val hasErrors: Boolean,
        val response: Response
    ): Serializable{
        /**
         * Rows with cut-off time text.
         */
        data class Response(
            val objLst: ArrayList<ObjLst>,
            val status: String,
            val toEmailID: String,
            val totalRecords: String,
            val cutOffTimeStr: String
        ): Serializable {
            /**
             * Route row; branchGroupErpID is Int and isChecked Boolean.
             */
            data class ObjLst(
                val assignToEmployeeErpID: String,
                val branchAlias: String,
                val branchGroup: String,
                val branchGroupErpID: Int,
                val branchID: String,
                val branchName: String,
                val deliveryRouteAliasName: String,
                val deliveryRouteName: String,
                val deliveryRouteTBSr: String,
                val employeeAlias: String,
                val employeeDesignation: String,
                val employeeDesignationErpID: String,
                val employeeErpID: String,
                val employeeName: String,
                val isChecked: Boolean,
                val lastUpdateDateTime: String,
                val parentID: String,
                val partyAcAliasName: String,
                val partyAcErpName: String,
                val partyAcGroupErpID: String,
                val partyAcGroupName: String,
                val partyAcName: String,
                val partyAcTBSr: String,
                val routeCutOffTime: String,
                val rowNumber: String,
                val sr: String,
                val status: String,
                val updateBy: String,
                val updateByErpID: String,
                val userErpID: String,
                val userID: String
            ): Serializable
        }
    }
}

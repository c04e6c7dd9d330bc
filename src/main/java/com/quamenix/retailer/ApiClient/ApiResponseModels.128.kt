package com.quamenix.retailer.ApiClient

import java.io.Serializable

/**
 * Acts only as a namespace. None of the nested classes are `inner`, so none of them hold a
 * reference to an enclosing instance.
 */
class ApiResponseModels {

    class ManualRechargeListResponse :  Serializable{

        class Response : Serializable {

            class ObjLst( private val billSr: String, private val billType: String, private val netAmt: String, private val roundOffAmt: String, private val taxAmt: String, private val totalAmt: String ) : Serializable{


                /**
                 * Every nested level is Serializable because Java serialization needs each field's
                 * type to be serializable. partyLocation is typed Any, so serialization throws
                 * NotSerializableException if the object it holds does not implement Serializable.
                 */
                class ObjBillingParty( private val addLine1: String, private val addLine2: String, private val amt: String, private val areaCode: String, private val billSr: String, private val billType: String, private val contactName: String, private val discountAmt: String, private val gstNo: String, private val narration: String, private val netAmt: String, private val panNo: String, private val particularType: String, private val partyAcAddress: String, private val partyAcSr: String, private val partyAliasID: String, private val partyAliasName: String, private val partyCity: String, private val partyCountry: String, private val partyDivName: String, private val partyEmailID: String, private val partyGroupName: String, private val partyGroupSr: String, private val partyGroupType: String, private val partyLandmark: String, private val partyLocation: Any, private val partyMobile: String, private val partyName: String, private val partyPincode: String, private val partyState: String, private val promoAmt: String, private val refSR: String, private val refType: String, private val roundOffAmt: String, private val taxAmt: String, private val tinNo: String, private val totalAmt: String ) : Serializable{
                    /**
                     * Folds all fields with the multiplier 31 in declaration order. A field added
                     * to the constructor must be added here as well, or two instances that differ
                     * only in that field will hash alike. partyLocation contributes whatever
                     * hashCode its runtime type defines.
                     */
                    override fun hashCode(): Int {
                        var result = addLine1.hashCode()
                        result = 31 * result + addLine2.hashCode()
                        result = 31 * result + amt.hashCode()
                        result = 31 * result + areaCode.hashCode()
                        result = 31 * result + billSr.hashCode()
                        result = 31 * result + billType.hashCode()
                        result = 31 * result + contactName.hashCode()
                        result = 31 * result + discountAmt.hashCode()
                        result = 31 * result + gstNo.hashCode()
                        result = 31 * result + narration.hashCode()
                        result = 31 * result + netAmt.hashCode()
                        result = 31 * result + panNo.hashCode()
                        result = 31 * result + particularType.hashCode()
                        result = 31 * result + partyAcAddress.hashCode()
                        result = 31 * result + partyAcSr.hashCode()
                        result = 31 * result + partyAliasID.hashCode()
                        result = 31 * result + partyAliasName.hashCode()
                        result = 31 * result + partyCity.hashCode()
                        result = 31 * result + partyCountry.hashCode()
                        result = 31 * result + partyDivName.hashCode()
                        result = 31 * result + partyEmailID.hashCode()
                        result = 31 * result + partyGroupName.hashCode()
                        result = 31 * result + partyGroupSr.hashCode()
                        result = 31 * result + partyGroupType.hashCode()
                        result = 31 * result + partyLandmark.hashCode()
                        result = 31 * result + partyLocation.hashCode()
                        result = 31 * result + partyMobile.hashCode()
                        result = 31 * result + partyName.hashCode()
                        result = 31 * result + partyPincode.hashCode()
                        result = 31 * result + partyState.hashCode()
                        result = 31 * result + promoAmt.hashCode()
                        result = 31 * result + refSR.hashCode()
                        result = 31 * result + refType.hashCode()
                        result = 31 * result + roundOffAmt.hashCode()
                        result = 31 * result + taxAmt.hashCode()
                        result = 31 * result + tinNo.hashCode()
                        result = 31 * result + totalAmt.hashCode()
                        return result
                    }

                    /**
                     * The output includes PAN, GST, mobile and email values, so logging this
                     * string writes them out.
                     */
                    override fun toString(): String {
                        return "ObjBillingParty(addLine1=$addLine1, addLine2=$addLine2, amt=$amt, areaCode=$areaCode, billSr=$billSr, billType=$billType, contactName=$contactName, discountAmt=$discountAmt, gstNo=$gstNo, narration=$narration, netAmt=$netAmt, panNo=$panNo, particularType=$particularType, partyAcAddress=$partyAcAddress, partyAcSr=$partyAcSr, partyAliasID=$partyAliasID, partyAliasName=$partyAliasName, partyCity=$partyCity, partyCountry=$partyCountry, partyDivName=$partyDivName, partyEmailID=$partyEmailID, partyGroupName=$partyGroupName, partyGroupSr=$partyGroupSr, partyGroupType=$partyGroupType, partyLandmark=$partyLandmark, partyLocation=$partyLocation, partyMobile=$partyMobile, partyName=$partyName, partyPincode=$partyPincode, partyState=$partyState, promoAmt=$promoAmt, refSR=$refSR, refType=$refType, roundOffAmt=$roundOffAmt, taxAmt=$taxAmt, tinNo=$tinNo, totalAmt=$totalAmt)"
                    }

                }

            }
        }
    }

    /**
     * The generated toString includes accountKey and accountConnectionString, so printing this
     * object prints both.
     */
    data class AzureAccountResponse(val errorCode: String, val errors: String, val hasErrors: Boolean, val response: Response) :Serializable {
        data class Response(val accountConnectionString: String, val accountKey: String, val accountName: String) : Serializable

    }

    /**
     * Properties declared with var are part of the generated equals and hashCode. Changing one
     * after the object has been used as a set element or map key makes later lookups miss it.
     */
    data class AddBankResponse( var response: Response, var hasErrors: Boolean, val errors: String, val errorCode: String, var value: ValueResponse):Serializable{
        data class Response( var status: String, var demandSr: String, var sr: String,var result:String):Serializable
    }

    /**
     * This is a plain class rather than a data class, so equality is by identity and toString
     * prints no field values.
     */
    class AccountPayTmVerificationResponse( var response: Response, var hasErrors: Boolean, val errors: String): Serializable{
        class Response(var status:String, var statusCode:String, var statusMessage:String) : Serializable
    }

}

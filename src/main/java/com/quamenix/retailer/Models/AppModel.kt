/*
 * Plain data holders: a Serializable FAQ entry with heading, question and answer, a name with a
 * visibility flag, and a name-address pair.
 */
package com.quamenix.retailer.Models

import java.io.Serializable

class AppModel {


    data class FAQModel(
        val heading: String,
        val faqquestion: String,
        val faqanswer: String
    ) : Serializable


    data class Main(var name: String, var visible: Boolean)

    data class CityModel(var name: String, var adddress: String)

}

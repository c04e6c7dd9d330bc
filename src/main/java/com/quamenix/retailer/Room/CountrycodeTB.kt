/*
 * A Room entity for the country table, plus the list that seeds it. The table name is the class
 * name, which matches the queries in CountryDao. Because countryName is the primary key, inserting
 * populateData twice with REPLACE still leaves one row per country.
 */
package com.quamenix.retailer.Room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One country of the country picker: its name and its dial code without "+". The flag is the
 * asset "<countryName>.png".
 */
@Entity
data class CountrycodeTB(
    @PrimaryKey val countryName: String,
    val code: String
) {
    companion object {
        /**
         * Builds a new list of 27 entries, alphabetical by name, on each call. Codes may repeat,
         * as Canada and United States both use "1", because only countryName must be unique.
         */
        fun populateData(): List<CountrycodeTB> = listOf(
            CountrycodeTB("Afghanistan", "93"),
            CountrycodeTB("Australia", "61"),
            CountrycodeTB("Bangladesh", "880"),
            CountrycodeTB("Bhutan", "975"),
            CountrycodeTB("Canada", "1"),
            CountrycodeTB("China", "86"),
            CountrycodeTB("France", "33"),
            CountrycodeTB("Germany", "49"),
            CountrycodeTB("India", "91"),
            CountrycodeTB("Indonesia", "62"),
            CountrycodeTB("Japan", "81"),
            CountrycodeTB("Kenya", "254"),
            CountrycodeTB("Kuwait", "965"),
            CountrycodeTB("Malaysia", "60"),
            CountrycodeTB("Maldives", "960"),
            CountrycodeTB("Nepal", "977"),
            CountrycodeTB("New Zealand", "64"),
            CountrycodeTB("Oman", "968"),
            CountrycodeTB("Pakistan", "92"),
            CountrycodeTB("Qatar", "974"),
            CountrycodeTB("Saudi Arabia", "966"),
            CountrycodeTB("Singapore", "65"),
            CountrycodeTB("South Africa", "27"),
            CountrycodeTB("Sri Lanka", "94"),
            CountrycodeTB("United Arab Emirates", "971"),
            CountrycodeTB("United Kingdom", "44"),
            CountrycodeTB("United States", "1")
        )
    }
}

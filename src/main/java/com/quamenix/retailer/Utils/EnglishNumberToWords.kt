/*
 * convert splits the number into three-digit groups from the right, spells each with belowThousand
 * and adds the scale word for the group's position.
 */
package com.quamenix.retailer.Utils

/** A whole number in English words, e.g. 1250 -> "one thousand two hundred fifty". */
object EnglishNumberToWords {

    private val units = arrayOf(
        "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
        "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"
    )
    private val tens = arrayOf("", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety")
    /**
     * Seven scale words, one for each of the seven three-digit groups a Long can have.
     */
    private val scales = arrayOf("", "thousand", "million", "billion", "trillion", "quadrillion", "quintillion")

    private fun belowThousand(number: Int): String {
        val words = ArrayList<String>()
        if (number >= 100) words.add(units[number / 100] + " hundred")
        val rest = number % 100
        // 1 to 19 have their own words; from 20 the tens word gets a unit unless the number ends
        // in zero, so 345 gives "three hundred forty five".
        if (rest in 1..19) {
            words.add(units[rest])
        } else if (rest >= 20) {
            words.add(if (rest % 10 == 0) tens[rest / 10] else tens[rest / 10] + " " + units[rest % 10])
        }
        return words.joinToString(" ")
    }

    fun convert(number: Long): String {
        if (number == 0L) return "zero"
        if (number < 0) return "minus " + convert(-number)
        val words = ArrayList<String>()
        var rest = number
        var scale = 0
        while (rest > 0) {
            val part = (rest % 1000).toInt()
            // Zero groups are skipped so no bare scale word appears: 1000005 gives "five", then
            // nothing, then "one million", and inserting at the front yields "one million five".
            if (part > 0) words.add(0, (belowThousand(part) + " " + scales[scale]).trim())
            rest /= 1000
            scale++
        }
        return words.joinToString(" ")
    }
}

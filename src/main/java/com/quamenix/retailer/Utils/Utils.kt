package com.quamenix.retailer.Utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utils {

    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * Formats an amount: a whole number loses its decimals ("120.00" -> "120"), any other number
     * keeps two ("120.5" -> "120.50"). Text that is no number comes back as given.
     */
    fun removeDot(value: Any?): String {
        val number = value?.toString()?.trim()?.toDoubleOrNull() ?: return value?.toString() ?: ""
        return if (number % 1.0 == 0.0) number.toLong().toString() else DecimalFormat("0.00").format(number)
    }

    /** A quantity without its decimals: "5.000" -> "5". Text that is no number comes back as given. */
    fun removeDotQty(value: Any?): String {
        val number = value?.toString()?.trim()?.toDoubleOrNull() ?: return value?.toString() ?: ""
        return number.toLong().toString()
    }

    fun removeLastComma(value: String): String {
        return value.trim().removeSuffix(",")
    }

    fun multipleToAmount(price: Double, qty: Int): String {
        return removeDot(price * qty)
    }

    fun decrypt(value: String?): String? {
        return value
    }

    fun convertDateFormat(inFormat: String, outFormat: String, date: String?): String? {
        return try {
            val parsed = SimpleDateFormat(inFormat, Locale.ENGLISH).parse(date!!)
            SimpleDateFormat(outFormat, Locale.ENGLISH).format(parsed!!)
        } catch (e: Exception) {
            AppLog.printLog("convertDateFormat", e.toString())
            date
        }
    }

    private fun formatDate(format: String, calendar: Calendar): String {
        return SimpleDateFormat(format, Locale.ENGLISH).format(calendar.time)
    }

    private fun daysFromToday(days: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar
    }

    fun getCurrentDate(format: String): String {
        return formatDate(format, Calendar.getInstance())
    }

    fun getTomorrowDate(format: String): String {
        return formatDate(format, daysFromToday(1))
    }

    fun getYesterdayDate(format: String): String {
        return formatDate(format, daysFromToday(-1))
    }

    /** The date that lies the given number of days after today, as "dd-MMM-yyyy". */
    fun getDateByNumber(days: Int): String {
        return formatDate("dd-MMM-yyyy", daysFromToday(days))
    }

    fun getFirstDateOfMonth(format: String): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return formatDate(format, calendar)
    }

    fun getFirstDateOfWeek(format: String): String? {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        return formatDate(format, calendar)
    }

    /** Note: the callers read this date back with "dd-MM-yyyy". */
    fun date_in_yyyy_MM_dd(date: Date): String {
        return SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date)
    }

    private fun twoMonthBackDateMinus(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -2)
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        return formatDate("dd-MMM-yyyy", calendar)
    }

    fun getTwoMonthBackDateMinusOne(): String {
        return twoMonthBackDateMinus(1)
    }

    fun getTwoMonthBackDateMinusTwo(): String {
        return twoMonthBackDateMinus(2)
    }

    fun getTwoMonthBackDateMinusThree(): String {
        return twoMonthBackDateMinus(3)
    }

    /** Whole days from secondDate to firstDate, both "dd-MMM-yyyy". */
    fun getTwoDateDayDifference(firstDate: String, secondDate: String): Int {
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val diff = format.parse(firstDate)!!.time - format.parse(secondDate)!!.time
        return TimeUnit.MILLISECONDS.toDays(diff).toInt()
    }

    fun getDateToMilliseconds(format: String, date: String?): Long {
        return try {
            SimpleDateFormat(format, Locale.ENGLISH).parse(date!!)!!.time
        } catch (e: Exception) {
            0L
        }
    }

    /** "just now", "5 minutes ago", "3 hours ago", "2 days ago"; with short set, "5m", "3h", "2d". */
    fun getTimeAgo(time: Long, short: Boolean): String {
        val diff = System.currentTimeMillis() - time
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff)
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        return when {
            minutes < 1 -> "just now"
            hours < 1 -> if (short) "${minutes}m" else "$minutes minute${if (minutes == 1L) "" else "s"} ago"
            days < 1 -> if (short) "${hours}h" else "$hours hour${if (hours == 1L) "" else "s"} ago"
            else -> if (short) "${days}d" else "$days day${if (days == 1L) "" else "s"} ago"
        }
    }

    /** Compares a "dd-MMM-yyyy" date with today: "Future", "Same" or "Past". */
    fun isValidDate(date: String): String {
        return isValidDate(date, getCurrentDate("dd-MMM-yyyy"))
    }

    /** Compares two "dd-MMM-yyyy" dates: "Future", "Same" or "Past" for the first against the second. */
    fun isValidDate(date: String, other: String): String {
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val first = format.parse(date)!!
        val second = format.parse(other)!!
        return when {
            first.after(second) -> "Future"
            first.before(second) -> "Past"
            else -> "Same"
        }
    }

    @Suppress("DEPRECATION")
    fun getAppVersion(context: Context): String {
        return getPackageInfo(context)?.versionCode?.toString() ?: ""
    }

    fun getAppVersionName(context: Context): String {
        return getPackageInfo(context)?.versionName ?: ""
    }

    private fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getBatteryPercentage(context: Context): String {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getDeviceName(): String {
        return if (Build.MODEL.startsWith(Build.MANUFACTURER, true)) Build.MODEL else Build.MANUFACTURER + " " + Build.MODEL
    }
}

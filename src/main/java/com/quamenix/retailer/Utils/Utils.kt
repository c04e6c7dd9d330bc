/*
 * Holds helpers for amount and quantity formatting and for date arithmetic and conversion through
 * SimpleDateFormat with the English locale. It also covers device and app details, permission
 * checks and requests, text spans, progress bars, geocoding, distance, and date pickers that write
 * into TextViews. The pickers share one path: shownDate reads the date a TextView already shows,
 * and pickDate opens a DatePickerDialog with an optional minimum and maximum. The chosen day is
 * then formatted back into the views once the user confirms. The only mutable state is the Google
 * sign-in client kept for googleSingOut.
 */
package com.quamenix.retailer.Utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

object Utils {

    /**
     * Set by other code; googleSingOut does nothing while it is null.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null

    /** Background colours of the item category tiles, one a row. */
    val color = arrayOf(
        "#FFEBEE", "#E3F2FD", "#E8F5E9", "#FFF8E1", "#F3E5F5", "#E0F7FA", "#FBE9E7", "#F1F8E9",
        "#EDE7F6", "#FFFDE7", "#E0F2F1", "#FCE4EC", "#E8EAF6", "#FFF3E0", "#F9FBE7", "#E1F5FE",
        "#EFEBE9", "#ECEFF1", "#F3E5F5", "#E8F5E9"
    )

    /**
     * Builds a title-less dialog for any layout, full width, with a transparent window so the
     * layout's own background shows; requestWindowFeature has to come before setContentView.
     */
    class MyCustomDialog(context: Context, layoutRes: Int) : Dialog(context) {
        init {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layoutRes)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** A day of the order calendar strip: date as "dd/MM/yyyy", day as "EEE". */
    class MonthCalender(var date: String, var day: String)

    class WeekCalender(var date: String, var day: String)

    /**
     * True only when an active network exists and reports itself connected; no server is
     * contacted.
     */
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
        // null gives "", and text that does not parse comes back as it is. % 1.0 == 0.0 detects
        // whole numbers, so 120.456 becomes "120.46".
        val number = value?.toString()?.trim()?.toDoubleOrNull() ?: return value?.toString() ?: ""
        return if (number % 1.0 == 0.0) number.toLong().toString() else DecimalFormat("0.00").format(number)
    }

    /** A quantity without its decimals: "5.000" -> "5". Text that is no number comes back as given. */
    fun removeDotQty(value: Any?): String {
        val number = value?.toString()?.trim()?.toDoubleOrNull() ?: return value?.toString() ?: ""
        // toLong cuts toward zero, so 5.9 gives "5", not "6".
        return number.toLong().toString()
    }

    fun removeLastComma(value: String): String {
        // Trims first, then removes a single trailing comma: "a,b,, " becomes "a,b,".
        return value.trim().removeSuffix(",")
    }

    fun multipleToAmount(price: Double, qty: Int): String {
        // Price times quantity, e.g. 12.5 x 3 = 37.5, which gives "37.50".
        return removeDot(price * qty)
    }

    fun decrypt(value: String?): String? {
        return value
    }

    fun convertDateFormat(inFormat: String, outFormat: String, date: String?): String? {
        return try {
            // Any parse failure, a null date included, is logged and the input is returned
            // unchanged, so callers may get text still in inFormat.
            val parsed = SimpleDateFormat(inFormat, Locale.ENGLISH).parse(date!!)
            SimpleDateFormat(outFormat, Locale.ENGLISH).format(parsed!!)
        } catch (e: Exception) {
            AppLog.printLog("convertDateFormat", e.toString())
            date
        }
    }

    /**
     * The English locale keeps month and day names independent of the device language.
     */
    private fun formatDate(format: String, calendar: Calendar): String {
        return SimpleDateFormat(format, Locale.ENGLISH).format(calendar.time)
    }

    private fun daysFromToday(days: Int): Calendar {
        val calendar = Calendar.getInstance()
        // add rolls across month and year ends: 31 December plus 1 gives 1 January of the next
        // year.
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
        // Goes two calendar months back, then the given days. On 15 May, 1 day gives 14 March, and
        // a day missing in the target month is clamped before the days are taken off.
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
    fun getTwoDateDayDifference(firstDate: String, secondDate: String?): Int {
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        // Parsed dates sit at midnight; rounding the millisecond gap to whole days absorbs an hour
        // gained or lost to daylight saving. For example, 10-Jan and 03-Jan give 7, and the result
        // is negative when firstDate is earlier.
        val diff = format.parse(firstDate)!!.time - format.parse(secondDate!!)!!.time
        return Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
    }

    /**
     * A null or unparsable date gives 0, the same value as the epoch itself.
     */
    fun getDateToMilliseconds(format: String, date: String?): Long {
        return try {
            SimpleDateFormat(format, Locale.ENGLISH).parse(date!!)!!.time
        } catch (e: Exception) {
            0L
        }
    }

    /** "just now", "5 minutes ago", "3 hours ago", "2 days ago"; with short set, "5m", "3h", "2d". */
    fun getTimeAgo(time: Long, short: Boolean): String {
        // Each unit is truncated, so 90 minutes gives "1 hour ago"; a time in the future gives a
        // negative diff and "just now".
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
        // Both dates parse to midnight, so only the day decides; an unparsable date throws.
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
        // versionCode as text; "" when the package info cannot be read.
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
        // Charge level in percent, as text.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // ANDROID_ID, or "" when the system returns null.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getDeviceName(): String {
        // Avoids repeating the maker: maker "Acme" and model "X1" give "Acme X1", while a model
        // "acme X1" already starts with the maker, ignoring case, and is used alone.
        return if (Build.MODEL.startsWith(Build.MANUFACTURER, true)) Build.MODEL else Build.MANUFACTURER + " " + Build.MODEL
    }

    fun googleSingOut() {
        mGoogleSignInClient?.signOut()
    }

    fun isGPSEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Checks only the GPS provider; network location is not considered.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun checkGpsLocation(context: Context): Boolean {
        // Checks the fine location permission only, not whether GPS is switched on.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /** Location, camera and storage permissions all granted. */
    fun checkPermissionAll(context: Context): Boolean {
        return arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun requestForLocation(activity: Activity, requestCode: Int) {
        // The answer arrives in the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            requestCode
        )
    }

    fun requestForStorage(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            requestCode
        )
    }

    /**
     * A new list on each call, so a caller may change it.
     */
    fun getCancelReasonList(): ArrayList<String> {
        return arrayListOf(
            "Product quality is not good",
            "Delivery is not on time",
            "Price is too high",
            "I am moving to another location",
            "I no longer need this product",
            "Other"
        )
    }

    /** The full text with each occurrence of highlight drawn in the given colour. */
    fun getStringHighlighter(full: String, highlight: String?, colorHex: String): Spannable {
        val spannable = SpannableString(full)
        // An empty highlight would match at the same index forever, so it returns early.
        if (highlight.isNullOrEmpty()) return spannable
        // Case-sensitive; each search resumes after the previous match, so "aaa" with "aa" colours
        // only the first two letters.
        var start = full.indexOf(highlight)
        while (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(colorHex)),
                start,
                start + highlight.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = full.indexOf(highlight, start + highlight.length)
        }
        return spannable
    }

    /** Each word with a capital first letter and the rest in lower case. */
    fun getFirstCaps(value: String?): String {
        if (value == null) return ""
        // Splits on single spaces, so runs of spaces survive; "hELLO wORLD" gives "Hello World".
        return value.split(" ").joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // Truncates: 3 dp at density 2.625 is 7.875 px and gives 7.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    /** Shows an image from the app's assets, e.g. a country flag "India.png". */
    fun openImageInAssets(context: Context, fileName: String, into: ImageView?) {
        try {
            // use closes the asset stream; a missing file is logged and the view is left as it
            // was.
            context.assets.open(fileName).use { stream ->
                into?.setImageDrawable(Drawable.createFromStream(stream, null))
            }
        } catch (e: Exception) {
            AppLog.printLog("openImageInAssets", e.toString())
        }
    }

    /** progress out of max, drawn in color. */
    fun updateProgressBar(color: String, view: ProgressBar, progress: Float, max: Float) {
        // max is fixed at 100 and progress becomes a percentage, so 3 of 4 gives 75.
        view.max = 100
        view.progress = (progress / max * 100).toInt()
        view.progressTintList = ColorStateList.valueOf(Color.parseColor(color))
    }

    /** done steps in doneColor, then the steps in progress in progressColor, out of max. */
    fun updateProgressBar(
        doneColor: String, progressColor: String, view: ProgressBar, done: Int, inProgress: Int, max: Float
    ) {
        view.max = 100
        // max is a Float, so the division is not integer: 2 done and 1 in progress of 4 give 50
        // and 75, the secondary bar showing the in-progress part beyond the primary.
        view.progress = (done / max * 100).toInt()
        view.secondaryProgress = ((done + inProgress) / max * 100).toInt()
        view.progressTintList = ColorStateList.valueOf(Color.parseColor(doneColor))
        view.secondaryProgressTintList = ColorStateList.valueOf(Color.parseColor(progressColor))
    }

    /** The address of a place, its lines joined with ", "; "" where the device's geocoder finds none. */
    @Suppress("DEPRECATION")
    fun getCompleteAddressString(context: Context, latitude: Double, longitude: Double): String? {
        return try {
            // Blocks while the geocoder answers; only the first match is used.
            val addresses = Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            if (addresses.isNullOrEmpty()) {
                ""
            } else {
                // maxAddressLineIndex is -1 when the address has no lines, giving an empty range
                // and "".
                val address = addresses[0]
                (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
            }
        } catch (e: Exception) {
            AppLog.printLog("getCompleteAddressString", e.toString())
            ""
        }
    }

    /** Great-circle distance; unit 'K' gives kilometres, 'N' nautical miles, anything else miles. */
    fun checkDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit: Char): Double {
        // Uses the spherical law of cosines. coerceIn keeps rounding from pushing the cosine
        // outside -1..1, where acos would give NaN, as can happen for two identical points.
        val theta = lon1 - lon2
        var dist = sin(Math.toRadians(lat1)) * sin(Math.toRadians(lat2)) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * cos(Math.toRadians(theta))
        // The central angle in degrees is scaled to miles, which the unit branch then converts.
        dist = Math.toDegrees(acos(dist.coerceIn(-1.0, 1.0))) * 60 * 1.1515
        return when (unit) {
            'K' -> dist * 1.609344
            'N' -> dist * 0.8684
            else -> dist
        }
    }

    /** Every day of the current month. */
    fun printDatesInMonth(): ArrayList<MonthCalender> {
        val list = ArrayList<MonthCalender>()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val month = calendar.get(Calendar.MONTH)
        // Starts on the 1st and adds a day until the month changes, giving 28 to 31 entries.
        while (calendar.get(Calendar.MONTH) == month) {
            list.add(MonthCalender(formatDate("dd/MM/yyyy", calendar), formatDate("EEE", calendar)))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return list
    }

    private fun pickDate(
        context: Context, theme: Int?, minDate: Long?, maxDate: Long?, initial: Calendar,
        onPicked: (Calendar) -> Unit
    ) {
        // month is 0-based as the dialog passes it; the picked Calendar keeps the current time of
        // day.
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            picked.set(year, month, dayOfMonth)
            onPicked(picked)
        }
        val y = initial.get(Calendar.YEAR)
        val m = initial.get(Calendar.MONTH)
        val d = initial.get(Calendar.DAY_OF_MONTH)
        val dialog = if (theme == null) DatePickerDialog(context, listener, y, m, d)
        else DatePickerDialog(context, theme, listener, y, m, d)
        // Each limit, in epoch milliseconds, is applied only when given.
        minDate?.let { dialog.datePicker.minDate = it }
        maxDate?.let { dialog.datePicker.maxDate = it }
        dialog.show()
    }

    /** The date that target shows (in format), or today. */
    private fun shownDate(format: String, target: TextView): Calendar {
        val calendar = Calendar.getInstance()
        try {
            // If the target's text does not parse in format, today's date is kept.
            calendar.time = SimpleDateFormat(format, Locale.ENGLISH).parse(target.text.toString())!!
        } catch (e: Exception) {
        }
        return calendar
    }

    private fun showPicked(inFormat: String, outFormat: String, picked: Calendar, target: TextView) {
        // Formats the picked day in inFormat and converts it to outFormat; if the conversion
        // fails, the inFormat text is shown.
        target.text = convertDateFormat(inFormat, outFormat, formatDate(inFormat, picked))
    }

    /** A date up to today, written into target in outFormat. */
    fun getDateTillToday(context: Context, inFormat: String, outFormat: String, target: TextView) {
        // Future days are blocked, and the picker opens on the date the target already shows.
        pickDate(context, null, null, System.currentTimeMillis(), shownDate(outFormat, target)) {
            showPicked(inFormat, outFormat, it, target)
        }
    }

    /** A date up to today, shown in four parts: day of month, month and year, weekday, full date. */
    fun getDateTillToday(
        context: Context, dayOfMonth: TextView, monthYear: TextView, day: TextView, fullDate: TextView
    ) {
        // fullDate is read back on the next open, so the picker reopens on the last choice.
        pickDate(context, null, null, System.currentTimeMillis(), shownDate("dd-MMM-yyyy", fullDate)) {
            dayOfMonth.text = formatDate("dd", it)
            monthYear.text = formatDate("MMM yyyy", it)
            day.text = formatDate("EEEE", it)
            fullDate.text = formatDate("dd-MMM-yyyy", it)
        }
    }

    /**
     * As getDateTillToday, with the plain spinner picker (birth and anniversary dates). Returns
     * the text target shows when the picker opens; the picked date lands in target later.
     */
    @Suppress("DEPRECATION")
    fun getDateTillTodaySimpleView(context: Context, inFormat: String, outFormat: String, target: TextView): String {
        pickDate(context, AlertDialog.THEME_HOLO_LIGHT, null, System.currentTimeMillis(), shownDate(outFormat, target)) {
            showPicked(inFormat, outFormat, it, target)
        }
        return target.text.toString()
    }

    /** A date from tomorrow on, written into target in outFormat. */
    fun getDateFromTomorrow(context: Context, inFormat: String, outFormat: String, target: TextView) {
        val tomorrow = daysFromToday(1)
        val initial = shownDate(outFormat, target)
        // Tomorrow is the minimum, and a shown date before it is replaced by tomorrow, so the
        // dialog never opens on a blocked day.
        pickDate(context, null, tomorrow.timeInMillis, null, if (initial.before(tomorrow)) tomorrow else initial) {
            showPicked(inFormat, outFormat, it, target)
        }
    }
}

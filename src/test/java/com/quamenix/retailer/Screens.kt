package com.quamenix.retailer

import android.app.Activity
import android.app.IntentService
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.ConnectivityManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Runs the main looper (and waits for the IO threads) until the condition holds. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (try { condition() } catch (e: Exception) { false }) return
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lays the list out and gives its row at position. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Screens opened by a test; closeScreens() destroys them, so that no observer of theirs outlives the test. */
val openScreens = ArrayList<ActivityController<*>>()

fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).also { openScreens.add(it) }.setup().get()

fun closeScreens() {
    openScreens.asReversed().forEach { try { it.pause().stop().destroy() } catch (e: Exception) { } }
    openScreens.clear()
}

/** Closes the app's Room database, a static singleton, so that the next test's application opens a fresh one. */
fun closeDatabase() {
    val instance = com.quamenix.retailer.Room.CanDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (instance.get(null) as com.quamenix.retailer.Room.CanDatabase?)?.close()
    instance.set(null, null)
}

/** The dashboard with the stored retailer shown, the screens it started by itself passed over. */
fun openDashboard(): MainActivity {
    val main = open(MainActivity::class.java)
    waitFor("the retailer") { main.text(R.id.txtUserName).isNotEmpty() }
    while (shadowOf(main).nextStartedActivity != null) { }
    return main
}

/** The intent of the next screen this one started. */
fun Activity.nextIntent(): Intent {
    var started: Intent? = null
    waitFor("a screen to start") { shadowOf(this).nextStartedActivity?.also { started = it } != null }
    return started!!
}

/** The next screen this one started, created as Android would. */
inline fun <reified T : Activity> Activity.next(): T {
    val started = nextIntent()
    assertEquals(T::class.java.name, started.component!!.className)
    return open(T::class.java, started)
}

/** Runs the service the app last started, as Android would, on the service's own thread. */
fun runStartedService() {
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        ?: throw AssertionError("No service was started")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(started.component!!.className) as Class<IntentService>
    Robolectric.buildIntentService(type, started).create().startCommand(0, 1)
}

/** GPS on and location permission given, as the lead and area screens require. */
fun allowLocation() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

/** Runs block with the network off, then turns it back on. */
fun <T> offline(block: () -> T): T {
    val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
    val online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
    network.setActiveNetworkInfo(null)
    try { return block() } finally { network.setActiveNetworkInfo(online) }
}

/** A tap made offline: block runs with the network off, which stays off until the screen offers to retry. */
fun tappedOffline(block: () -> Unit) = offline { block(); waitFor("the offer to retry") { ShadowDialog.getLatestDialog() is RetryDialog } }

/** The stored user record changes (the user is stored again, as a profile edit does), then a second passes for the screens to answer it. */
fun userRecordChanges() {
    DemoSession.logIn(RuntimeEnvironment.getApplication())
    val end = System.currentTimeMillis() + 1_000
    while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
}

/** The camera's answer: a picture (width pixels wide) in the file the screen handed it (photo), then the screen's result as Android hands it. */
fun Activity.photoTaken(photo: File, requestCode: Int, width: Int = 64) {
    photo.outputStream().use { Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        .apply { isAccessible = true }
        .invoke(this, requestCode, Activity.RESULT_OK, null)
}

/*
 * Exercises the subscription screens against the demo server's store. The tests read the store
 * under its own lock, both to pick a subscription and to check what each request changed. The
 * tests treat status "0" as active, "1" as paused and "2" as ended. Most tests follow one path:
 * open the list, tap a row's button and sometimes a dialog button, open the screen that was
 * started, act on it, hand its result back to the list, and wait for the row to change. Three
 * tests first tap once offline and let the stored user record change. They then check that nothing
 * was sent and that the screen stayed open before tapping again online.
 */
package com.quamenix.retailer.Subscription

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Views.Activities.Subscription.CancelSubscriptionActivity
import com.quamenix.retailer.Views.Activities.Subscription.ModifySubscriptionActivity
import com.quamenix.retailer.Views.Activities.Subscription.MySubscriptionActivity
import com.quamenix.retailer.Views.Activities.Subscription.PauseSubscriptionActivity
import com.quamenix.retailer.Views.Activities.Subscription.ReSubscribeActivity
import com.quamenix.retailer.Views.Activities.Subscription.UpdateSubscriptionActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.open
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.tappedOffline
import com.quamenix.retailer.userRecordChanges
import com.quamenix.retailer.waitFor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    /**
     * A getter, so each use reads the store from DemoSession.server afresh.
     */
    private val store get() = DemoSession.server.store

    @Before
    fun logIn() {
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        // Screens are destroyed before the database is closed, so none still reads from it.
        closeScreens()
        // The Room database is a static singleton: the next test's application gets a fresh one.
        val instance = CanDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as CanDatabase?)?.close()
        instance.set(null, null)
    }

    /**
     * Passes only when the latest toast matches exactly; an earlier toast with the same text also
     * counts.
     */
    private fun waitForToast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    private fun openList(): MySubscriptionActivity {
        val activity = open(MySubscriptionActivity::class.java)
        // The tests take the Active label reading as "Active (" plus a count as the sign that the
        // list has loaded.
        waitFor("the list") { activity.findViewById<TextView>(R.id.txtActive).text.startsWith("Active (") }
        return activity
    }

    /**
     * Only attached children are searched, so the 1080 by 5000 layout must be tall enough to bind
     * the named row. Null is returned while that row is absent, which lets callers poll for it.
     */
    private fun row(activity: Activity, name: String): View? {
        val rv = activity.findViewById<RecyclerView>(R.id.rvMySubscription)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.txtItemName).text == name }
    }

    /**
     * The lock matters because the server's threads write the store. first() throws when nothing
     * matches, so a bare call such as subscription(name, "0") works as an assertion by itself.
     */
    private fun subscription(name: String, status: String) = synchronized(store) {
        store.subscriptions.first { it.str("itemName") == name && it.str("status") == status }
    }

    /** Taps a row's button and opens the screen it starts, as the list starts it. */
    private fun <T : Activity> openFromRow(list: MySubscriptionActivity, name: String, button: Int, screen: Class<T>, dialogButton: Int? = null): T {
        row(list, name)!!.findViewById<View>(button).performClick()
        // dialogButton is for row buttons that first ask for a choice in a dialog, for example
        // which kind of modify to open.
        dialogButton?.let { ShadowDialog.getLatestDialog().findViewById<View>(it).performClick() }
        val intent = shadowOf(list).nextStartedActivity
        // The started intent must name the expected screen before that screen is created from it.
        assertEquals(screen.name, intent.component!!.className)
        return open(screen, intent)
    }

    private fun returnResult(list: MySubscriptionActivity, child: Activity) {
        // The child must have called finish after its request succeeded.
        assertEquals(true, child.isFinishing)
        // The list receives the child's result under request code 105, together with the result
        // intent the child set.
        shadowOf(list).receiveResult(Intent(list, child.javaClass), 105, shadowOf(child).resultIntent)
    }

    private fun activeName() = synchronized(store) { store.subscriptions.first { it.str("status") == "0" }.str("itemName") }

    @Test
    fun listShowsActiveAndNonActiveCounts() {
        // Every status other than "2" counts as active, so paused subscriptions are counted under
        // Active.
        val (active, ended) = synchronized(store) { store.subscriptions.partition { it.str("status") != "2" } }
        val list = openList()
        assertEquals("Active (${active.size})", list.findViewById<TextView>(R.id.txtActive).text.toString())
        assertEquals("Non Active (${ended.size})", list.findViewById<TextView>(R.id.txtNonActive).text.toString())
        // The click handler is called directly with a throwaway View.
        list.clickNonActive(View(list))
        assertEquals(ended.size, list.findViewById<RecyclerView>(R.id.rvMySubscription).adapter!!.itemCount)
    }

    @Test
    fun pauseFromTomorrowThenResume() {
        val name = activeName()
        val list = openList()
        val pause = openFromRow(list, name, R.id.lytPause, PauseSubscriptionActivity::class.java)

        pause.findViewById<View>(R.id.txtStartDate).performClick()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // Comparing as yyyyMMdd checks only the day, because minDate also carries a time of day.
        assertEquals(SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(tomorrow.time),
            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(picker.minDate))
        ShadowDialog.getLatestDialog().dismiss()

        // Pausing is sent with the start date the screen picked by default, which the store must
        // then hold as tomorrow.
        pause.clickPauseSubscription(View(pause))
        waitForToast("Paused Successfully!")
        // The stored date uses dd-MMM-yyyy, and both sides are lower-cased so the month's letter
        // case does not matter.
        assertEquals(SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(tomorrow.time).lowercase(),
            subscription(name, "1").str("modifyFromDate").lowercase())
        returnResult(list, pause)
        // The row's label changes to Resume only after the list has handled the returned result
        // and reloaded.
        waitFor("the paused row") { row(list, name)?.findViewById<TextView>(R.id.txtPauseResume)?.text == "Resume" }

        // The same button now resumes the subscription, with no screen in between.
        row(list, name)!!.findViewById<View>(R.id.lytPause).performClick()
        waitForToast("Resume Successfully!")
        waitFor("the resumed row") { row(list, name)?.findViewById<TextView>(R.id.txtPauseResume)?.text == "Pause" }
        // The subscription must be active again, or first() throws.
        subscription(name, "0")
    }

    @Test
    fun cancelNeedsAReason() {
        val name = activeName()
        val list = openList()
        // btnDelete is the dialog's confirming button, and it starts the cancel screen.
        val cancel = openFromRow(list, name, R.id.lytCancel, CancelSubscriptionActivity::class.java, R.id.btnDelete)
        // With no reason chosen, cancelling must stop at a toast.
        cancel.clickCancelSubscription(View(cancel))
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast())

        val reasons = cancel.findViewById<RecyclerView>(R.id.rvReasonList)
        // measure(0, 0) measures with unspecified size, and the layout then binds the reason rows
        // so that child 1, the second reason, can be tapped.
        reasons.measure(0, 0)
        reasons.layout(0, 0, 1080, 3000)
        reasons.getChildAt(1).performClick()
        cancel.clickCancelSubscription(View(cancel))
        waitForToast("Cancelled Successfully!")
        // The stored reason must be the second entry of the app's reason list, the one that was
        // tapped.
        assertEquals(com.quamenix.retailer.Utils.Utils.getCancelReasonList()[1], subscription(name, "2").str("cancelReason"))
        // The ended count is read after the cancel, and the list's Non Active label must then
        // catch up to it.
        val ended = synchronized(store) { store.subscriptions.count { it.str("status") == "2" } }
        returnResult(list, cancel)
        waitFor("the new count") { list.findViewById<TextView>(R.id.txtNonActive).text == "Non Active ($ended)" }
        list.clickNonActive(View(list))
        waitFor("the ended row") { row(list, name)?.findViewById<TextView>(R.id.txtCancel)?.text == "Re-Subscribe" }
    }

    @Test
    fun modifyForSomeDaysShowsTheNewQuantity() {
        val name = activeName()
        // The quantity is read before any change; the row must later show exactly one more.
        val qty = subscription(name, "0").str("qty").toInt()
        val list = openList()
        val modify = openFromRow(list, name, R.id.lytModify, ModifySubscriptionActivity::class.java, R.id.btnModifyTemp)
        // Raises the quantity by one before it is sent.
        modify.clickPlusQty(View(modify))
        // Modify tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { modify.clickModifySubscription(View(modify)) }
        userRecordChanges()
        assertFalse(modify.isFinishing)
        // The offline tap must not have reached the store, even after the user record changed.
        assertEquals(qty, subscription(name, "0").str("qty").toInt())
        modify.clickModifySubscription(View(modify))
        waitForToast("Modified Successfully!")
        returnResult(list, modify)
        // The row text starts with the new quantity and a space; for example, a stored 2 must show
        // as "3 ".
        waitFor("the new quantity") { row(list, name)?.findViewById<TextView>(R.id.txtQty)?.text?.startsWith("${qty + 1} ") == true }
    }

    @Test
    fun updateKeepsOnlyTheCheckedDays() {
        val name = activeName()
        val list = openList()
        val update = openFromRow(list, name, R.id.lytModify, UpdateSubscriptionActivity::class.java, R.id.btnUpdatePerman)
        // With every day unchecked, the update must stop at a toast.
        listOf(R.id.chkMon, R.id.chkTue, R.id.chkWed, R.id.chkThu, R.id.chkFri, R.id.chkSat, R.id.chkSun)
            .forEach { update.findViewById<android.widget.CheckBox>(it).isChecked = false }
        update.clickUpdateSubscription(View(update))
        assertEquals("Please Select Days", ShadowToast.getTextOfLatestToast())

        update.findViewById<android.widget.CheckBox>(R.id.chkWed).isChecked = true
        // Update tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { update.clickUpdateSubscription(View(update)) }
        userRecordChanges()
        assertFalse(update.isFinishing)
        // The store must still hold the days the screen was opened with.
        assertEquals(update.mDataModel.subscriptionDay, subscription(name, "0").str("subscriptionDay"))
        update.clickUpdateSubscription(View(update))
        waitForToast("Updated Successfully!")
        val days = subscription(name, "0").getAsJsonArray("objsubscriptionDay").map { it.asJsonObject.get("isActive").asBoolean }
        // The days are in order Monday to Sunday, so only the third entry, Wednesday, stays
        // active.
        assertEquals(listOf(false, false, true, false, false, false, false), days)
    }

    @Test
    fun reSubscribeMakesAnEndedSubscriptionActive() {
        // Picks the first ended subscription, which the Non Active tab lists.
        val name = synchronized(store) { store.subscriptions.first { it.str("status") == "2" }.str("itemName") }
        val list = openList()
        list.clickNonActive(View(list))
        val again = openFromRow(list, name, R.id.lytCancel, ReSubscribeActivity::class.java)
        // Re-Subscribe tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { again.clickReSubscribe(View(again)) }
        userRecordChanges()
        assertFalse(again.isFinishing)
        // It must still be ended after the offline tap.
        subscription(name, "2")
        again.clickReSubscribe(View(again))
        waitForToast("Subscribed Successfully!")
        returnResult(list, again)
        // Once the subscription is active again, its row shows Cancel instead of Re-Subscribe.
        waitFor("the row under Active") { row(list, name)?.findViewById<TextView>(R.id.txtCancel)?.text == "Cancel" }
    }
}

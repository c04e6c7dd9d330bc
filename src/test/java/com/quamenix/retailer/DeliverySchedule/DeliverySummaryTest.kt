package com.quamenix.retailer.DeliverySchedule

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Views.Activities.DeliverySchedule.EndDaySummaryActivity
import com.quamenix.retailer.Views.Activities.DeliverySchedule.PendingDeliveryDetailActivity
import com.quamenix.retailer.Views.Activities.DeliverySummaryActivity
import com.quamenix.retailer.Views.Activities.MyEarningActivity
import com.quamenix.retailer.stubserver.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeliverySummaryTest {

    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun logIn() {
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun closeScreens() {
        opened.forEach { it.pause().stop().destroy() }
        // The Room database is a static singleton: the next test's application gets a fresh one.
        val instance = CanDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as CanDatabase?)?.close()
        instance.set(null, null)
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { opened.add(it) }.setup().get()

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun markingADeliveryDeliveredChangesTheCountsAndEndsTheDay() {
        val summary = open(DeliverySummaryActivity::class.java)
        waitFor("the counts") { text(summary, R.id.txtPending) == "Pending (3)" }
        assertEquals("Delivered (0)", text(summary, R.id.txtDelivered))

        val rows = summary.findViewById<RecyclerView>(R.id.rvDeliverySummary)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 3000)
        rows.getChildAt(0).findViewById<View>(R.id.clickCardItem).performClick()
        val detail = open(PendingDeliveryDetailActivity::class.java, shadowOf(summary).nextStartedActivity)
        detail.clickMarkDelivered(View(detail))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Delivered Successfully!" }
        shadowOf(summary).receiveResult(Intent(summary, PendingDeliveryDetailActivity::class.java), 101, shadowOf(detail).resultIntent)
        waitFor("the new counts") { text(summary, R.id.txtPending) == "Pending (1)" }
        assertEquals("Delivered (2)", text(summary, R.id.txtDelivered))

        summary.clickEndDay(View(summary))
        val endDay = open(EndDaySummaryActivity::class.java, shadowOf(summary).nextStartedActivity)
        waitFor("the day's summary") { text(endDay, R.id.txtDelivered).startsWith("Delivered: 2") }
        endDay.clickEndDay(View(endDay))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Day Ended Successfully!" }
        val store = DemoSession.server.store
        assertEquals(2, synchronized(store) { store.table("deliveryLines").count { it.str("isDayEnded") == "1" && it.str("deliveryDate") == com.quamenix.retailer.stubserver.daysFromToday(0) } })
    }

    @Test
    fun mySaleListsTheMonthsDayEndsAndARowOpensItsSummary() {
        val earning = open(MyEarningActivity::class.java, Intent().putExtra("payMode", "0"))
        val rows = earning.findViewById<RecyclerView>(R.id.rvMyEarning)
        waitFor("the sales") { rows.adapter != null }
        assertEquals("Prepaid Sales", text(earning, R.id.txtPageTitle))
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 3000)
        val store = DemoSession.server.store
        val dayEnds = synchronized(store) { store.table("dayEnds").filter { it.str("payMode") == "0" } }
        assertEquals(dayEnds.size, rows.adapter!!.itemCount)

        rows.getChildAt(0).findViewById<View>(R.id.cardMain).performClick()
        val intent = shadowOf(earning).nextStartedActivity
        val eod = dayEnds.first { it.str("eodID") == intent.getStringExtra("eodID") }
        val summary = open(EndDaySummaryActivity::class.java, intent)
        waitFor("the day's summary") { text(summary, R.id.txtDelivered).startsWith("Delivered: " + eod.str("delivered") + " ") }
        assertEquals(View.GONE, summary.findViewById<View>(R.id.btnEndDay).visibility)
    }
}

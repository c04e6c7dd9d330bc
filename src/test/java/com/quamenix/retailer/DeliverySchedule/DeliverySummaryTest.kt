/*
 * Tests the delivery summary and the screens it leads to: marking a delivery partly delivered and
 * ending the day, the My Sale list of day ends, the day's counts kept in SQLite by the schedule
 * sync service, and the date filter on My Statement. Screens a click starts are opened from the
 * next started Intent, and a child's result is handed back by hand through receiveResult with code
 * 101. Each test logs in first; afterwards the screens are closed and then the database. Expected
 * values are read from the server's store, under its lock, where the seeded numbers matter.
 */
package com.quamenix.retailer.DeliverySchedule

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.DeliverySchedule.EndDaySummaryActivity
import com.quamenix.retailer.Views.Activities.DeliverySchedule.PendingDeliveryDetailActivity
import com.quamenix.retailer.Views.Activities.DeliverySummaryActivity
import com.quamenix.retailer.Views.Activities.MyEarningActivity
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Views.Activities.DeliveredBillItemsActivity
import com.quamenix.retailer.Views.Activities.FilterDateWiseActivity
import com.quamenix.retailer.Views.Activities.Wallet.MyStatementsActivity
import com.quamenix.retailer.closeDatabase
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.Services.InsertDeliveryScheduleData
import com.quamenix.retailer.stubserver.daysFromToday
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeliverySummaryTest {

    @Before
    fun logIn() {
        // logIn reads DemoSession.server itself, so the server is started here if no earlier test
        // started it.
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        closeScreens()
        closeDatabase()
    }

    @Test
    fun markingADeliveryDeliveredChangesTheCountsAndEndsTheDay() {
        val summary = open(DeliverySummaryActivity::class.java)
        // The seeded schedule gives three pending deliveries before anything is marked.
        waitFor("the counts") { summary.text(R.id.txtPending) == "Pending (3)" }
        assertEquals("Delivered (0)", summary.text(R.id.txtDelivered))

        val rows = summary.findViewById<RecyclerView>(R.id.rvDeliverySummary)
        // A measure and a layout of 1080 by 3000 give the RecyclerView a layout pass; without one
        // it has no child views and getChildAt(0) returns null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 3000)
        rows.getChildAt(0).findViewById<View>(R.id.clickCardItem).performClick()
        val detail = open(PendingDeliveryDetailActivity::class.java, shadowOf(summary).nextStartedActivity)
        // One of the two packs of the first item is handed back: that line is partly delivered.
        val item = detail.findViewById<RecyclerView>(R.id.rvPendingItems).row(0)
        // One tap on decrease takes the first item from 2 packs to 1 delivered, leaving a balance
        // that starts with 1.
        item.findViewById<View>(R.id.imgDecrease).performClick()
        assertEquals("1", item.text(R.id.txtDeliverQyt))
        assertTrue(item.text(R.id.txtBalanceQty).startsWith("1 "))
        detail.clickMarkDelivered(View(detail))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Delivered Successfully!" }
        // The detail screen's result reaches the summary only when handed over here, with code
        // 101.
        shadowOf(summary).receiveResult(Intent(summary, PendingDeliveryDetailActivity::class.java), 101, shadowOf(detail).resultIntent)
        // Pending goes from 3 to 1, while Delivered and Partially Delivered each show 1.
        waitFor("the new counts") { summary.text(R.id.txtPending) == "Pending (1)" }
        assertEquals("Delivered (1)", summary.text(R.id.txtDelivered))
        assertEquals("Partially Delivered (1)", summary.text(R.id.txtPartiallyDelivered))

        summary.clickEndDay(View(summary))
        val endDay = open(EndDaySummaryActivity::class.java, shadowOf(summary).nextStartedActivity)
        waitFor("the day's summary") { endDay.text(R.id.txtDelivered).startsWith("Delivered: 1") }
        assertEquals("Partially Delivered: 1", endDay.text(R.id.txtPartiallyDelivered))
        endDay.clickEndDay(View(endDay))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Day Ended Successfully!" }
        val store = DemoSession.server.store
        // Two of today's delivery lines in the store must carry isDayEnded 1 after End Day.
        assertEquals(2, synchronized(store) { store.table("deliveryLines").count { it.str("isDayEnded") == "1" && it.str("deliveryDate") == com.quamenix.retailer.stubserver.daysFromToday(0) } })
    }

    @Test
    fun mySaleListsTheMonthsDayEndsAndARowOpensItsSummary() {
        // payMode 0 is expected to give the title Prepaid Sales.
        val earning = open(MyEarningActivity::class.java, Intent().putExtra("payMode", "0"))
        val rows = earning.findViewById<RecyclerView>(R.id.rvMyEarning)
        waitFor("the sales") { rows.adapter != null }
        assertEquals("Prepaid Sales", earning.text(R.id.txtPageTitle))
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 3000)
        val store = DemoSession.server.store
        // The expected row count is the number of stored day ends with payMode 0.
        val dayEnds = synchronized(store) { store.table("dayEnds").filter { it.str("payMode") == "0" } }
        assertEquals(dayEnds.size, rows.adapter!!.itemCount)

        rows.getChildAt(0).findViewById<View>(R.id.cardMain).performClick()
        val intent = shadowOf(earning).nextStartedActivity
        // The clicked row's eodID ties the opened summary to one stored day end; first throws if
        // no day end has it.
        val eod = dayEnds.first { it.str("eodID") == intent.getStringExtra("eodID") }
        val summary = open(EndDaySummaryActivity::class.java, intent)
        // The trailing space keeps a count of 1 from matching a shown 12.
        waitFor("the day's summary") { summary.text(R.id.txtDelivered).startsWith("Delivered: " + eod.str("delivered") + " ") }
        // A past day's summary hides End Day.
        assertEquals(View.GONE, summary.findViewById<View>(R.id.btnEndDay).visibility)
    }

    @Test
    fun theSummaryKeepsTheDaysDeliveriesInSqliteAndItsDeliveredCountOpensTheDeliveredItems() {
        val summary = open(DeliverySummaryActivity::class.java)
        val app = RuntimeEnvironment.getApplication()
        var sync: Intent? = null
        waitFor("the schedule sync to start") {
            // Takes started services from the queue until the schedule sync appears; others before
            // it are dropped, and the sequence stops at the first null.
            sync = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component!!.className == InsertDeliveryScheduleData::class.java.name }
            sync != null
        }
        // The IntentService is built and started by hand with flags 0 and start id 1 so its work
        // runs.
        Robolectric.buildIntentService(InsertDeliveryScheduleData::class.java, sync).create().startCommand(0, 1)
        waitFor("the counts") { summary.text(R.id.txtPending).startsWith("Pending (") }
        // Strips the label, e.g. Pending (3) becomes 3, to compare with the SQLite text.
        val pending = summary.text(R.id.txtPending).removePrefix("Pending (").removeSuffix(")")
        val sqLite = AsSqlLite(summary)
        waitFor("the day's counts in SQLite") {
            // The stored pendingCount for today and type 0 must equal the screen; use closes the
            // cursor, and !! fails the test if no cursor comes back.
            sqLite.getDSStatesCount(daysFromToday(0), "0")!!.use { it.moveToFirst() && it.getString(it.getColumnIndex("pendingCount")) == pending }
        }

        summary.findViewById<View>(R.id.txtDelivered).performClick()
        val delivered = open(DeliveredBillItemsActivity::class.java, shadowOf(summary).nextStartedActivity)
        assertEquals("Delivered Items", delivered.text(R.id.txtPageTitle))
    }

    @Test
    fun aDateRangePickedOnMyStatementReloadsItForThatRange() {
        val statements = open(MyStatementsActivity::class.java)
        val rows = statements.findViewById<RecyclerView>(R.id.rvStatements)
        waitFor("the statement") { rows.adapter != null && rows.adapter!!.itemCount > 0 }

        statements.findViewById<View>(R.id.imgFilter).performClick()
        val filter = open(FilterDateWiseActivity::class.java, shadowOf(statements).nextStartedActivity)
        // The dates are set straight on the text views; January 2020 is expected to have no
        // statements.
        filter.findViewById<TextView>(R.id.txtStartDate).text = "01 Jan 2020"
        filter.findViewById<TextView>(R.id.txtEndDate).text = "31 Jan 2020"
        filter.clickToGetList(View(filter))
        // The filter's result reaches the statement screen only when handed over here, with code
        // 101.
        shadowOf(statements).receiveResult(Intent(statements, FilterDateWiseActivity::class.java), 101, shadowOf(filter).resultIntent)
        // The empty view shows once the reload for the range has come back.
        waitFor("the empty statement") { statements.findViewById<View>(R.id.txtEmptyView).visibility == View.VISIBLE }
        assertEquals(0, rows.adapter!!.itemCount)
    }
}

/*
 * Robolectric tests for the demo retailer's order calendar and My Orders item history. They cover
 * which day's lines the calendar shows, how lines with an empty bouncedQty or deliveredQty are
 * drawn, picking a day on the strip and resetting it, and filtering by status and dates. Two tests
 * rewrite fields of the server store's order lines under the store's lock and restore the old
 * values in finally, so later tests see the original data. A filter is applied by opening
 * OrderFilterActivity from the intent My Orders started and handing its result back by hand.
 */
package com.quamenix.retailer.MyOrders

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.MyOrders.OrderFilterActivity
import com.quamenix.retailer.Views.Activities.MyOrders.OrderItemDetailActivity
import com.quamenix.retailer.Views.Activities.OrderCalenderActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.nextIntent
import com.quamenix.retailer.open
import com.quamenix.retailer.stubserver.daysFromToday
import com.quamenix.retailer.stubserver.lines
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.row
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class OrdersByDateTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun logOut() {
        closeScreens()
        // join inside runBlocking makes the user's deletion finish before the next test logs in.
        runBlocking { UserDetailViewModel(RuntimeEnvironment.getApplication()).deleteUser().join() }
    }

    /**
     * The names come in adapter order, so indexOf on the list gives the row of a named item.
     */
    private fun RecyclerView.itemNames() = (0 until adapter!!.itemCount).map { row(it).text(R.id.txtItemName) }

    /** True when My Orders, opened on all order items, shows a status on each item. */
    private fun myOrdersShowEachItemsStatus(): Boolean {
        val bills = open(MyOrdersPersonalActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyOrdersPersonalActivity::class.java).putExtra("mBillType", "3"))
        bills.clickToOrderItems(View(bills))
        val items = bills.next<MyOrdersActivity>().findViewById<RecyclerView>(R.id.rvOrderHistory)
        // Waiting for at least six items means the all() below never runs on an empty list, which
        // would be true by default.
        waitFor("all order items") { items.adapter!!.itemCount >= 6 }
        return (0 until items.adapter!!.itemCount).all { items.row(it).text(R.id.txtOrderStatusTxt2).isNotEmpty() }
    }

    @Test
    fun theCalendarShowsTomorrowsOrdersAndOpensAnOrder() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderCalenderActivity::class.java)
        // The calendar takes its date as dd-MMM-yyyy and shows it in its header as MMM dd.
        intent.putExtra("mDate", Utils.getTomorrowDate("dd-MMM-yyyy"))
        val calendar = open(OrderCalenderActivity::class.java, intent)
        val orders = calendar.findViewById<RecyclerView>(R.id.rvItemList)
        waitFor("tomorrow's orders") { orders.adapter!!.itemCount >= 2 }
        assertEquals(Utils.getTomorrowDate("MMM dd"), calendar.text(R.id.txtDate))
        val names = orders.itemNames()
        // A set is compared because the two lines may come in either order.
        assertEquals(setOf("Cow Milk 1 L", "Mango Yogurt 100 g"), names.toSet())
        val cowMilk = orders.row(names.indexOf("Cow Milk 1 L"))
        assertEquals("₹ 336", cowMilk.text(R.id.txtItemPrice))
        assertEquals("x 6", cowMilk.text(R.id.txtQtyUnitUnderReview))

        cowMilk.findViewById<View>(R.id.cardViewOpenItem).performClick()
        // Only the started intent is checked; the detail screen itself is never opened.
        val detail = calendar.nextIntent()
        assertEquals(OrderItemDetailActivity::class.java.name, detail.component!!.className)
        val item = detail.getSerializableExtra("itemModel") as ApiResponseModels.OrderOnceListResponse.Response.ObjLst
        assertEquals("Cow Milk 1 L", item.itemName)
    }

    @Test
    fun aLineWithAnEmptyBouncedQuantityIsShownAsOneWithNone() {
        val emptied = synchronized(DemoSession.server.store) {
            // Every line with bouncedQty 0 gets an empty string instead. The changed lines are
            // kept in emptied so that finally can put 0 back.
            DemoSession.server.store.orders.flatMap { lines(it) }.filter { it.str("bouncedQty") == "0" }
                .onEach { it.addProperty("bouncedQty", "") }
        }
        try {
            val calendar = open(OrderCalenderActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), OrderCalenderActivity::class.java).putExtra("mDate", Utils.getTomorrowDate("dd-MMM-yyyy")))
            val orders = calendar.findViewById<RecyclerView>(R.id.rvItemList)
            waitFor("tomorrow's orders") { orders.adapter!!.itemCount >= 2 }
            assertEquals(setOf("Cow Milk 1 L", "Mango Yogurt 100 g"), orders.itemNames().toSet())
            // An empty bounced quantity still leaves row 0's cancelled block hidden.
            assertEquals(View.GONE, orders.row(0).findViewById<View>(R.id.rytForCancelled).visibility)
            // and My Orders still shows each item's status
            assertTrue(myOrdersShowEachItemsStatus())
        } finally {
            synchronized(DemoSession.server.store) { emptied.forEach { it.addProperty("bouncedQty", "0") } }
        }
    }

    @Test
    fun aComplaintLineWithAnEmptyDeliveredQuantityShowsItsComplaint() {
        val fields = listOf("orderStatus", "complaintQty", "deliveredQty")
        val yogurt = synchronized(DemoSession.server.store) {
            DemoSession.server.store.orders.flatMap { lines(it) }
                .filter { it.str("itemName") == "Mango Yogurt 100 g" && it.has("billingProductTBSr") }
        }
        val saved = synchronized(DemoSession.server.store) {
            // saved is built from the old values before also runs. Inside also, orderStatus
            // becomes 13, complaintQty 1 and deliveredQty empty; also still returns the saved
            // values.
            yogurt.map { line -> fields.associateWith { line.str(it) } }.also {
                yogurt.forEach { line -> fields.zip(listOf("13", "1", "")).forEach { (k, v) -> line.addProperty(k, v) } }
            }
        }
        try {
            val calendar = open(OrderCalenderActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), OrderCalenderActivity::class.java).putExtra("mDate", Utils.getTomorrowDate("dd-MMM-yyyy")))
            val orders = calendar.findViewById<RecyclerView>(R.id.rvItemList)
            waitFor("tomorrow's orders") { orders.adapter!!.itemCount >= 2 }
            val row = orders.row(orders.itemNames().indexOf("Mango Yogurt 100 g"))
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rytForComplaint).visibility)
            // The quantity shown comes from complaintQty, here 1.
            assertEquals("x 1", row.text(R.id.txtQtyUnitUnderReview))
            // and My Orders shows it too
            assertTrue(myOrdersShowEachItemsStatus())
        } finally {
            // Each line is paired with its own saved values, and all three fields get them back.
            synchronized(DemoSession.server.store) { yogurt.zip(saved).forEach { (line, old) -> old.forEach { (k, v) -> line.addProperty(k, v) } } }
        }
    }

    @Test
    fun aDayPickedOnTheStripShowsItsOrdersAndResetGoesBackToTomorrow() {
        val calendar = open(OrderCalenderActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderCalenderActivity::class.java).putExtra("mDate", Utils.getTomorrowDate("dd-MMM-yyyy")))
        val orders = calendar.findViewById<RecyclerView>(R.id.rvItemList)
        waitFor("tomorrow's orders") { orders.adapter!!.itemCount >= 2 }
        // Reset is hidden while the calendar shows tomorrow, its starting day.
        assertEquals(View.GONE, calendar.findViewById<View>(R.id.imgReset).visibility)

        // Today: the bill placed yesterday is delivered.
        val strip = calendar.findViewById<RecyclerView>(R.id.rvMonthCalender)
        // The strip position is the day of the month less one, so the 15th is row 14.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1
        // The strip is scrolled first so that row is laid out before it is clicked.
        strip.scrollToPosition(today)
        strip.row(today).findViewById<View>(R.id.lytMain).performClick()
        waitFor("today's orders") { "Full Cream Milk 500 ml" in orders.itemNames() }
        assertEquals(Utils.getCurrentDate("MMM dd"), calendar.text(R.id.txtDate))
        // With a day other than tomorrow picked, reset becomes visible.
        assertEquals(View.VISIBLE, calendar.findViewById<View>(R.id.imgReset).visibility)

        calendar.findViewById<View>(R.id.imgReset).performClick()
        waitFor("tomorrow's orders again") { "Cow Milk 1 L" in orders.itemNames() }
        assertEquals(Utils.getTomorrowDate("MMM dd"), calendar.text(R.id.txtDate))
        assertEquals(View.GONE, calendar.findViewById<View>(R.id.imgReset).visibility)
    }

    @Test
    fun myOrderItemsAreFilteredByStatusAndDatesAndTheFilterIsCleared() {
        val bills = open(MyOrdersPersonalActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyOrdersPersonalActivity::class.java).putExtra("mBillType", "3"))
        bills.clickToOrderItems(View(bills))
        val orders = bills.next<MyOrdersActivity>()
        val list = orders.findViewById<RecyclerView>(R.id.rvOrderHistory)
        waitFor("all order items") { list.adapter!!.itemCount >= 6 }
        assertEquals("All Orders", orders.text(R.id.txtDateFilter))
        // Only header titles that are visible are counted, one for each day that has orders.
        val headers = (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<android.widget.TextView>(R.id.txtHeaderTitle) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        // Three day groups are expected: today, yesterday, and four days ago, the last with its
        // date alone.
        assertEquals(setOf("Today, " + Utils.getCurrentDate("dd MMM yyyy"), "Yesterday, " + Utils.getYesterdayDate("dd MMM yyyy"),
            Utils.convertDateFormat("dd-MMM-yyyy", "dd MMM yyyy", daysFromToday(-4))), headers.toSet())

        val filter = applyFilter(orders) {
            // Row 1 of the status list is the status whose result carries mStatusId 8, leaving
            // only the delivered items.
            it.findViewById<RecyclerView>(R.id.rvStatusList).row(1).findViewById<View>(R.id.lnbackground).performClick()
        }
        waitFor("the delivered items") { list.itemNames().toSet() == setOf("Toned Milk 500 ml", "Plain Curd 400 g") }
        assertEquals("All Orders", orders.text(R.id.txtDateFilter))
        assertEquals("8", filter.getStringExtra("mStatusId"))

        applyFilter(orders) { it.clickToClearFilter(View(it)) }
        waitFor("all order items again") { list.adapter!!.itemCount >= 6 }
        val to = Utils.getYesterdayDate("dd-MMM-yyyy")
        // The to date is set by writing the text field directly; the header then reads To followed
        // by that date.
        applyFilter(orders) { it.findViewById<android.widget.TextView>(R.id.txtToDate).text = to }
        waitFor("the items delivered until yesterday") { list.itemNames().toSet() == setOf("Toned Milk 500 ml", "Plain Curd 400 g") }
        assertEquals("To $to", orders.text(R.id.txtDateFilter))
    }

    /** Opens the filter as My Orders does, lets choose() set it, applies it and hands the result back. */
    private fun applyFilter(orders: MyOrdersActivity, choose: (OrderFilterActivity) -> Unit): Intent {
        orders.clickToFilterOrders(View(orders))
        // The started intent is kept so it can be passed back as the request when the result is
        // handed to My Orders.
        val started = orders.nextIntent()
        val filter = open(OrderFilterActivity::class.java, started)
        choose(filter)
        filter.clickToApplyFilter(View(filter))
        val result = shadowOf(filter)
        // Applying the filter finishes with result code 104.
        assertEquals(104, result.resultCode)
        // My Orders gets the filter's result as if the filter had returned by itself, and then
        // reloads its list.
        shadowOf(orders).receiveResult(started, result.resultCode, result.resultIntent)
        return result.resultIntent
    }
}

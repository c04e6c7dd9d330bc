/*
 * Robolectric tests that drive the demo retailer's My Orders screens against the store held by
 * DemoSession's server. One path opens an order line's detail screen and covers cancelling with a
 * reason, reviewing, support, the timeline and the summary. The other opens a bill's item list and
 * covers an item's detail, raising a complaint through Need Help, and reordering into the cart.
 * Each test reads lines from the store, turns them into the screen's item model with Gson, and
 * clicks through the screens. It then checks toasts, the screens that were started, and the line
 * fields in the store, always reading the shared store under its own lock.
 */
package com.quamenix.retailer.MyOrders

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quamenix.retailer.ApiClient.ApiResponseModels.OrderOnceListResponse
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.CancelDeliveryReasonActivity
import com.quamenix.retailer.Views.Activities.CustomerComplaint.OpenComplaintsActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.ComplaintRaisedActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.OrderHelpSupportActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.SelectItemForComplaintActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.StepOneComplaintActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.StepThreeComplaintActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.MyOrders.NeedHelpActivity
import com.quamenix.retailer.Views.Activities.MyOrders.OrderItemDetailActivity
import com.quamenix.retailer.Views.Activities.MyOrders.OrderItemDetailActivityNew
import com.quamenix.retailer.Views.Activities.MyOrders.OrderItemListActivity
import com.quamenix.retailer.Views.Activities.MyOrders.OrderStagesTimelineActivity
import com.quamenix.retailer.Views.Activities.MyOrders.OrdersDetailSummaryActivity
import com.quamenix.retailer.Views.Activities.MyOrders.WriteReviewActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.MyCartActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.runStartedService
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.ownLines
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.tappedOffline
import com.quamenix.retailer.text
import com.quamenix.retailer.userRecordChanges
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    /**
     * These are getters, not stored values, so each use reads the current application and the
     * server's current store.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = DemoSession.server.store

    @Before
    fun logIn() {
        // Only the access matters here: the value is dropped before logIn runs.
        DemoSession.server
        DemoSession.logIn(app)
    }

    @After
    fun close() {
        // Screens are closed before the stored user is deleted, so the next test's logIn starts
        // with no user left over.
        closeScreens()
        UserDetailViewModel(app).deleteUser()
    }

    /** A line of the demo retailer's orders in the given state, as the order calendar's row hands it on. */
    private fun line(status: String): JsonObject = synchronized(store) {
        // Picks the first of the demo party's own lines whose orderStatus equals status. first
        // throws if no line matches, and !! throws if the party is missing. The lock is taken
        // because tests also rewrite line fields while holding the store.
        ownLines(store, store.party(ApiStandInStore.DEMO_PARTY_SR)!!).first { it.str("orderStatus") == status }
    }

    private fun detail(line: JsonObject): OrderItemDetailActivity {
        // The JSON line becomes the model the detail screen reads from its itemModel extra.
        val item = Gson().fromJson(line, OrderOnceListResponse.Response.ObjLst::class.java)
        val screen = open(OrderItemDetailActivity::class.java, Intent(app, OrderItemDetailActivity::class.java).putExtra("itemModel", item))
        // The screen is returned only once mOrderList holds entries, so callers can click at once.
        waitFor("the order details") { screen.mOrderList.isNotEmpty() }
        return screen
    }

    @Test
    fun cancellingAPlacedItemWithAReasonSendsTheCancelAndClosesTheDetail() {
        // Status 0 is a placed line, which is the case where the cancel row is visible.
        val line = line("0")
        val screen = detail(line)
        assertTrue(screen.text(R.id.txtTotal).startsWith("Total INR "))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lytCancelItem).visibility)

        // Cancelling asks for confirmation first; only the dialog's positive button leads on to
        // the reason screen, which is started with type 10.
        screen.clickCancelItem(View(screen))
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val reasons = screen.next<CancelDeliveryReasonActivity>()
        assertEquals("10", reasons.intent.getStringExtra("type"))
        val list = reasons.findViewById<RecyclerView>(R.id.rvReasonList)
        waitFor("the cancel reasons") { list.adapter!!.itemCount > 0 }

        // The checks run in order: a missing reason is reported first, then missing remarks, and
        // only the third click, with both set, goes through.
        reasons.clickCancelSubscription(View(reasons))
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast())
        list.row(0).findViewById<View>(R.id.rytClickView).performClick()
        reasons.clickCancelSubscription(View(reasons))
        assertEquals("Please Enter Remarks", ShadowToast.getTextOfLatestToast())
        reasons.findViewById<EditText>(R.id.edtRemarks).setText("Not needed tomorrow")
        reasons.clickCancelSubscription(View(reasons))

        // The cancel sent offline from the reason screen is not sent later by itself, when the stored user record changes
        tappedOffline { shadowOf(screen).receiveResult(Intent(screen, CancelDeliveryReasonActivity::class.java), shadowOf(reasons).resultCode, shadowOf(reasons).resultIntent) }
        userRecordChanges()
        assertFalse(screen.isFinishing)
        assertEquals("0", synchronized(store) { line.str("orderStatus") })
        // Delivering the same result again while online sends the cancel: the detail finishes with
        // result code 123 and the line moves from 0 to 12.
        shadowOf(screen).receiveResult(Intent(screen, CancelDeliveryReasonActivity::class.java), shadowOf(reasons).resultCode, shadowOf(reasons).resultIntent)
        waitFor("the detail to close") { screen.isFinishing }
        assertEquals(123, shadowOf(screen).resultCode)
        assertEquals("12", synchronized(store) { line.str("orderStatus") })
    }

    @Test
    fun aDeliveredItemGetsAReviewOfFourStarsWithARemark() {
        // Status 8 is a delivered line, the state this test reviews.
        val line = line("8")
        val screen = detail(line)
        screen.clickWriteReview(View(screen))
        val review = screen.next<WriteReviewActivity>()

        // As with cancelling, the rating is checked before the remarks, so three clicks are needed
        // to reach the submission.
        review.clickSubmitReview(View(review))
        assertEquals("Please give rating out of 5", ShadowToast.getTextOfLatestToast())
        review.findViewById<RatingBar>(R.id.ratingBarStages).rating = 4f
        review.clickSubmitReview(View(review))
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast())
        review.findViewById<EditText>(R.id.edtRemarks).setText("Fresh and on time")
        review.clickSubmitReview(View(review))
        waitFor("the review to be accepted") { ShadowToast.getTextOfLatestToast() == "Submitted, Thank you" }
        // The store keeps the four-star rating as the string 4.
        assertEquals("4", synchronized(store) { line.str("rating") })

        screen.clickCustomerSupport(View(screen))
        val support = screen.next<OrderHelpSupportActivity>()
        // The support screen heads itself with the line's trackingIDStr.
        assertEquals("TID Id : #" + line.str("trackingIDStr"), support.text(R.id.txtOrderId))
    }

    @Test
    fun offlineAnItemsReviewAndSupportOpenNothing() {
        // A null active network puts the device offline before the screen opens. The screen is
        // opened directly rather than through detail(), which would wait on mOrderList.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val item = Gson().fromJson(line("8"), OrderOnceListResponse.Response.ObjLst::class.java)
        val screen = open(OrderItemDetailActivity::class.java, Intent(app, OrderItemDetailActivity::class.java).putExtra("itemModel", item))
        screen.clickWriteReview(View(screen))
        screen.clickCustomerSupport(View(screen))
        // Neither click started a screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theTimelineAndTheSummaryOfAnItemOpen() {
        val line = line("8")
        val screen = detail(line)
        screen.openTimeline(View(screen))
        val timeline = screen.next<OrderStagesTimelineActivity>()
        val stages = timeline.findViewById<LinearLayout>(R.id.lytStages)
        waitFor("the stages") { stages.childCount > 0 }
        // The first stage row names the order by its vchNo.
        assertEquals("Order ${line.str("vchNo")} placed", stages.getChildAt(0).findViewById<android.widget.TextView>(R.id.txtStageName).text.toString())

        screen.clickOrderSummary(View(screen))
        val summary = screen.next<OrdersDetailSummaryActivity>()
        val rows = summary.findViewById<LinearLayout>(R.id.lytSummary)
        waitFor("the summary") { rows.childCount > 0 }
        assertEquals("Order ID #" + line.str("vchNo"), summary.text(R.id.txtOrderId))
    }

    /** My Orders > the first bill (of the given state), once its items are shown. */
    private fun firstBillsItems(status: String? = null): OrderItemListActivity {
        val orders = open(MyOrdersPersonalActivity::class.java, Intent(app, MyOrdersPersonalActivity::class.java))
        val bills = orders.findViewById<RecyclerView>(R.id.rvOrderList)
        waitFor("my bills") { bills.adapter!!.itemCount > 0 }
        // With status null the first bill is taken; otherwise it is the first whose status text
        // equals status, such as Delivered. first throws if no row matches.
        val pos = (0 until bills.adapter!!.itemCount).first { status == null || bills.row(it).text(R.id.txtOrderStatus) == status }
        bills.row(pos).findViewById<View>(R.id.clickCardItem).performClick()
        val items = orders.next<OrderItemListActivity>()
        // Elvis binds tighter than >, so an adapter not yet set counts as zero items and the wait
        // goes on.
        waitFor("the bill's items") { items.findViewById<RecyclerView>(R.id.rvItemList).adapter?.itemCount ?: 0 > 0 }
        return items
    }

    /** The bill's Need Help > raise a complaint: the seller's catalogue synced, the items to complain about. */
    private fun complaintItems(items: OrderItemListActivity): SelectItemForComplaintActivity {
        items.clickNeedHelp(View(items))
        val help = items.next<NeedHelpActivity>()
        help.clickRaiseComplaint(View(help))
        // Raising a complaint queues a service that syncs the seller's catalogue. The test waits
        // until it is queued, then runs it, and only then is the item selection screen started.
        waitFor("the catalogue sync") { shadowOf(app).peekNextStartedService() != null }
        runStartedService()
        // The screen type for next comes from the return type.
        return help.next()
    }

    @Test
    fun aBillFromMyOrdersOpensItsItemsAndAnItem() {
        val items = firstBillsItems()
        val list = items.findViewById<RecyclerView>(R.id.rvItemList)
        assertTrue(items.text(R.id.txtTotal).startsWith("Total INR "))

        list.row(0).findViewById<View>(R.id.cardViewOpenItem).performClick()
        val item = items.next<OrderItemDetailActivityNew>()
        // The detail screen shows the same item name as the row that was clicked.
        assertEquals(list.row(0).text(R.id.txtItemName), item.text(R.id.txtItemName))
    }

    @Test
    fun aComplaintOnADeliveredItemWithinItsRefundDaysIsRaisedFromNeedHelp() {
        val items = firstBillsItems("Delivered")

        // Delivered three days ago: the milk (a day to complain) is past its refund days, the curd (a week) is not
        val select = complaintItems(items)
        val list = select.findViewById<RecyclerView>(R.id.rvItems)
        // Only the curd is offered, since the milk's single refund day has already passed.
        assertEquals(listOf("Plain Curd 400 g"), (0 until list.adapter!!.itemCount).map { list.row(it).text(R.id.txtItemName) })
        list.row(0).findViewById<View>(R.id.cardViewOpenItem).performClick()
        val support = select.next<OrderHelpSupportActivity>()
        val reasons = support.findViewById<RecyclerView>(R.id.rvHelpList)
        waitFor("the complaint reasons") { (reasons.adapter?.itemCount ?: 0) > 0 }
        // Row 1 is the Short quantity reason, so that reason is the one raised.
        assertEquals("Short quantity", reasons.row(1).text(R.id.txtHelpTitle))
        reasons.row(1).findViewById<View>(R.id.clickHelpView).performClick()
        val stepOne = support.next<StepOneComplaintActivity>()
        stepOne.clickToSecondStep(View(stepOne))
        // Step one leads straight to the step three screen.
        val stepThree = stepOne.next<StepThreeComplaintActivity>()
        val solutions = stepThree.findViewById<RecyclerView>(R.id.rvSolutionList)
        waitFor("the solutions") { (solutions.adapter?.itemCount ?: 0) > 0 }
        // The first solution is chosen and remarks are filled in before submitting; the resulting
        // screen carries the new complaintId extra.
        solutions.row(0).findViewById<View>(R.id.lnbackground).performClick()
        stepThree.findViewById<EditText>(R.id.edtRemarks).setText("Two cups short")
        stepThree.clickToSubmit(View(stepThree))

        val raised = stepThree.next<ComplaintRaisedActivity>()
        val id = raised.intent.getStringExtra("complaintId")!!
        assertEquals("Your Complaint ID #$id has been raised successfully. Our customer care executive will connect with you shortly.",
            raised.text(R.id.txtMsg))
        // With type 0 the complaints screen is expected to list the new complaint, matched as #id,
        // once its rows load.
        val open = open(OpenComplaintsActivity::class.java, Intent().putExtra("type", "0"))
        val complaints = open.findViewById<RecyclerView>(R.id.rvComplaintList)
        waitFor("the open complaints") { (0 until (complaints.adapter?.itemCount ?: 0)).any { complaints.row(it).text(R.id.txtComplaintId) == "#$id" } }
    }

    @Test
    fun aPastBillIsReorderedIntoTheCartOnceOnly() {
        val items = firstBillsItems("Delivered")
        val list = items.findViewById<RecyclerView>(R.id.rvItemList)
        val names = (0 until list.adapter!!.itemCount).map { list.row(it).text(R.id.txtItemName) }

        items.clickReorder(View(items))
        // The reorder queues a service that must run before the cart opens with the bill's items.
        runStartedService()
        val cart = items.next<MyCartActivity>()
        assertEquals("ForReOrder", cart.intent.type)
        val rows = cart.findViewById<LinearLayout>(R.id.lytCartItems)
        // Both lists are sorted, so only the sets of names must match, not their order.
        assertEquals(names.sorted(), (0 until rows.childCount).map { rows.getChildAt(it).text(R.id.txtCartItemName) }.sorted())
        assertTrue(cart.text(R.id.txtTotalAmount) != "₹ 0")

        // the order is placed and the cart emptied; a later sync, Need Help's, is not the reorder's and fills nothing
        AsSqlLite(app).deleteMyCartAll
        // Need Help's catalogue sync runs after the cart has been emptied, and the cart must stay
        // empty.
        complaintItems(items)
        assertFalse(AsSqlLite(app).isCartHaveItem())
    }
}

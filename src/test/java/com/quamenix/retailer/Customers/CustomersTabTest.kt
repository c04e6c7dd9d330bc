/*
 * Robolectric tests that drive the customer screens against the demo session's stub server. The
 * first test covers the customers tab, with each group's lead and dropped counts, then a group's
 * lead list and a lead's details and stage changes. The second covers the drawer's onboarded
 * channel and consumer lists, a consumer's orders, and giving her a society. Each test logs in
 * first, moves from screen to screen with next, and has its screens closed afterwards. Expected
 * values are either fixed demo names and counts or are computed from DemoSession.server.store
 * while holding that store's lock, so the checks follow the stub data.
 */
package com.quamenix.retailer.Customers

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.TestBaseActivity
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AddLead.LeadDetailsActivity
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.Views.Activities.AddLead.SocietyAssignToPartyActivity
import com.quamenix.retailer.Views.Activities.DirectSaleActivity
import com.quamenix.retailer.Views.Fragments.CustomerFragment
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.openDashboard
import com.quamenix.retailer.row
import com.quamenix.retailer.stubserver.accountGroups
import com.quamenix.retailer.stubserver.areas
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.tappedOffline
import com.quamenix.retailer.text
import com.quamenix.retailer.userRecordChanges
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * RobolectricTestRunner runs these tests on the JVM with shadowed Android classes, which is what
 * lets RuntimeEnvironment, shadowOf and ShadowAlertDialog be used below.
 */
@RunWith(RobolectricTestRunner::class)
class CustomersTabTest {

    /**
     * Runs before every test. DemoSession.server is read on its own, only for the effect of
     * reading it, before logIn uses the application; allowLocation comes after the session is in
     * place.
     */
    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
        allowLocation()
    }

    /**
     * JUnit runs this after every test, failed ones included, so screens opened by one test are
     * closed before the next test starts.
     */
    @After
    fun close() = closeScreens()

    @Test
    fun theCustomersTabShowsTheGroupsWithCountsAndAGroupsLeadOpensItsDetails() {
        // The fragment is hosted in a bare TestBaseActivity. commitNow adds it at once, so its
        // views exist before the list is looked up.
        val host = open(TestBaseActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomerFragment()).commitNow()
        val first = host.findViewById<RecyclerView>(R.id.rvInDirectList)
        // The first load only has to show some group; its rows are not checked.
        waitFor("the customer groups") { first.adapter!!.itemCount > 0 }
        // Opened again, the tab shows each group once: the server's rows replace the stored ones.
        AppPreference.setAccountGroupRouteLastSync(host, "")
        // With the last-sync mark cleared above, this second fragment loads the groups again.
        val again = CustomerFragment()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, again).commitNow()
        // The list may already show the stored rows before the server answers, so the test waits
        // for the last-sync mark to be set again, which shows the answer has been stored.
        waitFor("the groups from the server") { AppPreference.getAccountGroupRouteLastSync(host).isNotEmpty() }
        val groups = again.requireView().findViewById<RecyclerView>(R.id.rvInDirectList)
        // Counting the rows named Tea Stall, rather than just finding one, proves that the
        // refreshed rows replaced the stored ones instead of being added after them.
        assertEquals(1, (0 until groups.adapter!!.itemCount).count { groups.row(it).text(R.id.txtGroupName) == "Tea Stall" })
        val stall = (0 until groups.adapter!!.itemCount).first { groups.row(it).text(R.id.txtGroupName) == "Tea Stall" }
        // The demo data gives Tea Stall one lead and one dropped party, so the labels read "Lead
        // (1)" and "Dropped (1)".
        assertEquals("Lead (1)", groups.row(stall).text(R.id.txtLeadCount))
        assertEquals("Dropped (1)", groups.row(stall).text(R.id.txtDroppedCount))
        // The tap goes to the lead-count label, not the whole row, and that opens the group's
        // leads list.
        groups.row(stall).findViewById<TextView>(R.id.txtLeadCount).performClick()

        val leads = host.next<LeadsHomeListActivity>()
        val rv = leads.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the leads") { rv.adapter!!.itemCount > 0 }
        // The list holds exactly one lead, which agrees with the "Lead (1)" count on the tab.
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("Amrut Tea Corner", rv.row(0).text(R.id.txtUserName))
        rv.row(0).performClick()

        val details = leads.next<LeadDetailsActivity>()
        // The details load after the screen opens, so the test waits for the address before it
        // checks the mobile number and the first key contact.
        waitFor("the lead's address") { details.text(R.id.txtAddress).contains("Station Road") }
        assertEquals("9890099001", details.text(R.id.txtMobile))
        assertEquals("Kishor More", details.findViewById<RecyclerView>(R.id.rvKeyContacts).row(0).text(R.id.txtName))

        // The lead moves on to Qualified; the timeline shows it, and the earlier stage can't be chosen again.
        details.clickUpdateStage(details.findViewById(R.id.btnUpdateStage))
        // The stage picker must hold all four stages before a stage can be found by its label.
        val stages = details.findViewById<RecyclerView>(R.id.rvStages)
        waitFor("the stages") { stages.adapter!!.itemCount == 4 }
        // The index of Qualified is kept so the stage check below can look at the row just before
        // it, qualified - 1.
        val qualified = (0 until 4).first { stages.row(it).text(R.id.radioBtnStage) == "Qualified" }
        stages.row(qualified).findViewById<View>(R.id.clickRatingNC).performClick()
        waitFor("the new stage") { details.text(R.id.txtStageName) == "Qualified" }
        val timeline = details.findViewById<RecyclerView>(R.id.rvTimeline)
        waitFor("the timeline") { timeline.adapter!!.itemCount > 0 }
        // Row 0 of the timeline holds the stage that was just set.
        assertEquals("Qualified", timeline.row(0).text(R.id.txtStageName))
        details.clickUpdateStage(details.findViewById(R.id.btnUpdateStage))
        // Once the picker is open again, the earlier row must be disabled. The wait also requires
        // all four stages to be back.
        waitFor("the stages again") { stages.adapter!!.itemCount == 4 && !stages.row(qualified - 1).findViewById<View>(R.id.clickRatingNC).isEnabled }
        // Only the earlier row is blocked; the current stage's own row stays enabled.
        assertTrue(stages.row(qualified).findViewById<View>(R.id.clickRatingNC).isEnabled)
    }

    /** The names a list shows, in order. */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).text(R.id.txtUserName) }

    /** The onboarded parties of the demo retailer whose group is of groupType (the store's). */
    private fun onboardedOf(groupType: String) = synchronized(DemoSession.server.store) {
        // The store is read inside its own lock, like the other store reads here.
        val store = DemoSession.server.store
        // A party counts when its leadStatus is "1" and its groupTBSr equals the sr of an account
        // group whose groupType is the one asked for. The names are sorted so the comparison
        // ignores list order.
        store.parties.filter { p -> p.str("leadStatus") == "1" && accountGroups(store).any { it.str("sr") == p.str("groupTBSr") && it.str("groupType") == groupType } }
            .map { it.str("partyAcName") }.sorted()
    }

    @Test
    fun theDrawersConsumersAreNotItsChannelPartnersAndAConsumersDetailsListItsOrdersAndGiveItASociety() {
        // The drawer's onboarded entry opens DirectSaleActivity, and both onboarded lists are
        // reached from that screen.
        val main = openDashboard()
        main.findViewById<View>(R.id.navOnboardeds).performClick()
        val sale = main.next<DirectSaleActivity>()
        // Click handlers are called directly, with a new View as the argument.
        sale.clickChannelOnBoarded(View(sale))
        val channel = sale.next<LeadsHomeListActivity>()
        val channelList = channel.findViewById<RecyclerView>(R.id.rvLeadsList)
        // The test waits only for an adapter, not for rows, because onboardedOf("1") can be empty
        // and an empty list must also match.
        waitFor("the channel partners") { channelList.adapter != null }
        val channelRows = channelList.names().sorted()
        assertEquals(onboardedOf("1"), channelRows)

        sale.clickConsumerOnBoarded(View(sale))
        val onboarded = sale.next<LeadsHomeListActivity>()
        val rv = onboarded.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the customers") { rv.adapter != null && rv.adapter!!.itemCount > 0 }
        assertEquals(onboardedOf("0"), rv.names().sorted())
        // No channel partner may appear among the consumers, so the two lists don't overlap.
        assertTrue(channelRows.none { it in rv.names() })
        rv.row(rv.names().indexOf("Meera Kulkarni")).performClick()
        val details = onboarded.next<LeadDetailsActivity>()
        details.clickOrders(details.findViewById(R.id.btnOrders))
        val store = DemoSession.server.store
        val meera = synchronized(store) { store.parties.first { it.str("partyAcName") == "Meera Kulkarni" }.str("sr") }
        // The expected row count is each of her orders once, plus each distinct billingTBSr among
        // her delivery lines. For example, 2 orders and delivery lines billed 7, 7 and 9 give 2 +
        // 2 = 4 rows.
        val bills = synchronized(store) {
            store.orders.count { it.str("partyAcTBSr") == meera } +
                store.table("deliveryLines").filter { it.str("partyAcTBSr") == meera }.map { it.str("billingTBSr") }.distinct().size
        }
        val orders = details.findViewById<RecyclerView>(R.id.rvOrders)
        waitFor("the orders") { orders.adapter != null }
        // This guard keeps the equality below from passing on a consumer who has no bills at all.
        assertTrue(bills > 0)
        assertEquals(bills, orders.adapter!!.itemCount)
        assertTrue(orders.row(0).text(R.id.txtAmount).startsWith("INR "))

        // Meera lives in a society: the societies are offered, and another one is given to her.
        details.clickAssignArea(details.findViewById(R.id.btnAssignArea))
        val assign = details.next<SocietyAssignToPartyActivity>()
        val areas = assign.findViewById<RecyclerView>(R.id.rvPartySocietyList)
        waitFor("the areas") { areas.adapter!!.itemCount > 0 }
        assertEquals("Assign Society", assign.text(R.id.txtPageTitle))
        // The picker must offer exactly the store's areas whose levelSr is "603". Both sides are
        // sorted before they are compared.
        val societies = synchronized(store) { areas(store).filter { it.str("levelSr") == "603" }.map { it.str("areaName") }.sorted() }
        assertEquals(societies, (0 until areas.adapter!!.itemCount).map { areas.row(it).text(R.id.txtAreaName) }.sorted())
        val green = (0 until areas.adapter!!.itemCount).first { areas.row(it).text(R.id.txtAreaName) == "Green Park" }
        // YES tapped offline is not sent later by itself, when the stored user record changes
        areas.row(green).findViewById<View>(R.id.cardViewOpenDeal).performClick()
        // The tap on YES is made inside tappedOffline, and the stored user record is changed after
        // it.
        tappedOffline { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        userRecordChanges()
        // The screen has not started to finish, so the offline YES left no assignment in place.
        assertFalse(assign.isFinishing)
        areas.row(green).findViewById<View>(R.id.cardViewOpenDeal).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen's result code 123 marks the assignment as done on the screen's side.
        waitFor("the assignment") { shadowOf(assign).resultCode == 123 }
        // The server side is checked too: Meera's allocationTBSr must equal Green Park's sr.
        synchronized(store) { assertEquals(areas(store).first { it.str("areaName") == "Green Park" }.str("sr"), store.party(meera)!!.str("allocationTBSr")) }
    }
}

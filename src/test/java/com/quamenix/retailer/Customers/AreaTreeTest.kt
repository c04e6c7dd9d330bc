/*
 * Exercises the area tree reached from the Customers tab's lead tile. CustomerFragment is hosted
 * in a TestBaseActivity, the tile's area sync is run, and the tree opens at the zones. The first
 * test walks from zone to locality to society down to the society's leads, compares them with the
 * store and checks search filtering. The second ticks a locality and assigns a sale partner
 * through the change dialog. It checks that an assign tapped offline is not resent when the user
 * record changes, and finds the partner under View Sale Partner for that zone but not the other.
 * Each test logs in and allows location first.
 */
package com.quamenix.retailer.Customers

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.TestBaseActivity
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AreaAssigned.AreaCustomerAssignedActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.AssignSalePartnerActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.NavigationInnerActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.NavigationRouteActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.ViewSalePartnerActivity
import com.quamenix.retailer.Views.Fragments.CustomerFragment
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.runStartedService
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AreaTreeTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
        allowLocation()
    }

    @After
    fun close() = closeScreens()

    /**
     * Returns the society name of every row, in adapter order.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).text(R.id.txtSocietyName) }

    /** The Customers tab's lead tile: the areas are synced and the tree opens at the zones. */
    private fun openTree(): NavigationRouteActivity {
        val host = open(TestBaseActivity::class.java)
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomerFragment()).commitNow()
        waitFor("the customer groups") { host.findViewById<RecyclerView>(R.id.rvInDirectList).adapter != null }
        host.findViewById<View>(R.id.lytABALead).performClick()
        // The tile shows a progress dialog with this sync message, and the started service is run
        // only once the dialog is up.
        waitFor("the sync message") {
            ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.txtProgressMessage)?.text == "We are syncing areas assigned to you"
        }
        // Runs the service the tile started; the tree screen is then taken from the host's next
        // started activity.
        runStartedService()
        return host.next()
    }

    @Test
    fun theLeadTileSyncsTheAreasAndOpensTheTreeDownAZone() {
        val tree = openTree()
        val zones = tree.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the zones") { zones.adapter!!.itemCount > 0 }
        assertEquals(listOf("Pune East", "Pune West"), zones.names())
        zones.row(0).findViewById<View>(R.id.lytMain).performClick()

        val localities = tree.next<NavigationInnerActivity>()
        val localityRows = localities.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the zone's localities") { localityRows.adapter!!.itemCount > 0 }
        assertEquals(listOf("Koregaon Park", "Kalyani Nagar"), localityRows.names())
        // Row 1 is Kalyani Nagar, the second of the two localities above.
        localityRows.row(1).findViewById<View>(R.id.lytMain).performClick()

        val societies = localities.next<NavigationInnerActivity>()
        val societyRows = societies.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the locality's societies") { societyRows.adapter!!.itemCount > 0 }
        assertEquals(listOf("Amrut Complex"), societyRows.names())
        societyRows.row(0).findViewById<View>(R.id.lytMain).performClick()

        val parties = societies.next<AreaCustomerAssignedActivity>()
        val rv = parties.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the society's leads") { rv.adapter != null && rv.adapter!!.itemCount > 0 }
        // The expected leads are the parties in the store with leadStatus "0" allocated to Amrut
        // Complex's sr.
        val leads = synchronized(DemoSession.server.store) {
            val store = DemoSession.server.store
            val amrut = areas(store).first { it.str("areaName") == "Amrut Complex" }.str("sr")
            store.parties.filter { it.str("leadStatus") == "0" && it.str("allocationTBSr") == amrut }.map { it.str("partyAcName") }
        }
        // Both lists are compared sorted, so the screen's order does not matter.
        assertEquals(leads.sorted(), (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.txtUserName) }.sorted())

        // A search that finds no lead shows the empty text; clearing it brings the leads back.
        val search = parties.findViewById<TextView>(R.id.edtSearchText)
        search.text = "no such lead"
        // A search with no match hides the list rather than showing zero rows.
        waitFor("no lead found") { rv.visibility == View.GONE }
        search.text = ""
        // Clearing the text must restore every lead, not just make the list visible again.
        waitFor("the leads again") { rv.visibility == View.VISIBLE && rv.adapter!!.itemCount == leads.size }
        assertEquals(View.GONE, parties.findViewById<View>(R.id.txtEmptyView).visibility)
    }

    /** The lines of View Sale Partner opened from the menu of an area's screen. */
    private fun salePartnersOf(area: NavigationInnerActivity): List<String> {
        area.findViewById<View>(R.id.imgOptionMenu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The menu item is chosen by calling the popup's click listener with it.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.viewSalePartner))
        val view = area.next<ViewSalePartnerActivity>()
        val list = view.findViewById<LinearLayout>(R.id.lytList)
        // An area with no partners shows the empty view, so either rows or the empty view ends the
        // wait.
        waitFor("the sale partners") { list.childCount > 0 || view.findViewById<View>(R.id.txtEmptyView).visibility == View.VISIBLE }
        // Each child of the list is a TextView holding one line.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aSalePartnerTickedAndAssignedToALocalityShowsUnderItsZoneOnly() {
        val store = DemoSession.server.store
        // apply returns the store's own object, so stall can be changed back later; its leadStatus
        // stays "1" until the offline attempt is over.
        val stall = synchronized(store) { store.parties.first { it.str("partyAcName") == "Amrut Tea Corner" }.apply { addProperty("leadStatus", "1") } }
        val tree = openTree()
        val zones = tree.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the zones") { zones.adapter!!.itemCount > 0 }
        zones.row(0).findViewById<View>(R.id.lytMain).performClick()
        val east = tree.next<NavigationInnerActivity>()
        val localities = east.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the zone's localities") { localities.adapter!!.itemCount > 0 }
        // Ticks Kalyani Nagar, row 1 of Pune East's localities.
        localities.row(1).findViewById<View>(R.id.checkBox).performClick()
        east.findViewById<View>(R.id.txtChange).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtAssignSalePartner).performClick()
        // Advances the main looper by 300 ms, so anything queued for that time after the dialog
        // tap runs before the next screen is looked for.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        val assign = east.next<AssignSalePartnerActivity>()
        val partners = assign.findViewById<RecyclerView>(R.id.rvAssignList)
        waitFor("the partners") { partners.adapter != null && partners.adapter!!.itemCount > 0 }
        // onboarded consumers and channel partners alike
        val groups = (0 until partners.adapter!!.itemCount).map { partners.row(it).text(R.id.txtSourceName) }
        assertTrue("Household Consumer" in groups && "Tea Stall" in groups)
        // Assign tapped offline is not sent later by itself, when the stored user record changes (that reloads the list, unticked)
        partners.row(0).findViewById<View>(R.id.cardViewOpenDeal).performClick()
        tappedOffline { assign.clickSubmit(View(assign)) }
        userRecordChanges()
        // The offline assign did not complete, so the screen is still open.
        assertFalse(assign.isFinishing)
        // The reload leaves every partner unticked, so row 0 must be ticked again below.
        waitFor("the partners again") { assign.mAdapter.getAdapterList().none { it.isChecked } }
        // Set back to "0" under the store lock before the real submit.
        synchronized(store) { stall.addProperty("leadStatus", "0") }
        partners.row(0).findViewById<View>(R.id.cardViewOpenDeal).performClick()
        assign.clickSubmit(View(assign))
        // A successful assign finishes the screen.
        waitFor("the assignment") { assign.isFinishing }
        // The store's Account-role assignment for Kalyani Nagar names the party whose name should
        // be listed.
        val name = synchronized(store) {
            val kalyani = areas(store).first { it.str("areaName") == "Kalyani Nagar" }.str("sr")
            store.party(store.table("areaAssignments").first { it.str("areaSr") == kalyani && it.str("role") == "Account" }.str("partySr"))!!.str("partyAcName")
        }

        // Each line holds the partner's name, a line break, then the locality.
        assertTrue("$name\nKalyani Nagar" in salePartnersOf(east))
        // Row 1 of the zone list on the first tree screen opens Pune West, whose list must be
        // empty.
        zones.row(1).findViewById<View>(R.id.lytMain).performClick()
        assertEquals(emptyList<String>(), salePartnersOf(tree.next()))
    }
}

package com.quamenix.retailer.Customers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.TestBaseActivity
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AreaAssigned.AreaCustomerAssignedActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.NavigationInnerActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.NavigationRouteActivity
import com.quamenix.retailer.Views.Fragments.CustomerFragment
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.runStartedService
import com.quamenix.retailer.stubserver.areas
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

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

    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).text(R.id.txtSocietyName) }

    @Test
    fun theLeadTileSyncsTheAreasAndOpensTheTreeDownAZone() {
        val host = open(TestBaseActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomerFragment()).commitNow()
        waitFor("the customer groups") { host.findViewById<RecyclerView>(R.id.rvInDirectList).adapter != null }
        host.findViewById<View>(R.id.lytABALead).performClick()
        waitFor("the sync message") {
            ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.txtProgressMessage)?.text == "We are syncing areas assigned to you"
        }
        runStartedService()

        val tree = host.next<NavigationRouteActivity>()
        val zones = tree.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the zones") { zones.adapter!!.itemCount > 0 }
        assertEquals(listOf("Pune East", "Pune West"), zones.names())
        zones.row(0).findViewById<View>(R.id.lytMain).performClick()

        val localities = tree.next<NavigationInnerActivity>()
        val localityRows = localities.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the zone's localities") { localityRows.adapter!!.itemCount > 0 }
        assertEquals(listOf("Koregaon Park", "Kalyani Nagar"), localityRows.names())
        localityRows.row(1).findViewById<View>(R.id.lytMain).performClick()

        val societies = localities.next<NavigationInnerActivity>()
        val societyRows = societies.findViewById<RecyclerView>(R.id.rvAreaAssigned)
        waitFor("the locality's societies") { societyRows.adapter!!.itemCount > 0 }
        assertEquals(listOf("Amrut Complex"), societyRows.names())
        societyRows.row(0).findViewById<View>(R.id.lytMain).performClick()

        val parties = societies.next<AreaCustomerAssignedActivity>()
        val rv = parties.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the society's leads") { rv.adapter != null && rv.adapter!!.itemCount > 0 }
        val leads = synchronized(DemoSession.server.store) {
            val store = DemoSession.server.store
            val amrut = areas(store).first { it.str("areaName") == "Amrut Complex" }.str("sr")
            store.parties.filter { it.str("leadStatus") == "0" && it.str("allocationTBSr") == amrut }.map { it.str("partyAcName") }
        }
        assertEquals(leads.sorted(), (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.txtUserName) }.sorted())
    }
}

/*
 * Checks the offline-data sync screen against the demo server: before a sync the device's area and
 * account counts are below the server's, and Sync Now is followed by an area sync and then an
 * account sync, each run as a started service. After both, the device counts equal the server's
 * and SQLite holds as many accounts as the server reports. The second test clears the server's
 * sessions between the two syncs and expects a failure toast with every accounts wait dialog
 * closed. syncAreas drives the shared first part and stops once the account sync service has been
 * started.
 */
package com.quamenix.retailer.Customers

import android.view.View
import android.widget.TextView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Views.Activities.ReportsTab.SyncOfflineDataStatsActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.open
import com.quamenix.retailer.runStartedService
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SyncOfflineDataTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    @Test
    fun syncNowBringsTheDeviceCountsUpToTheServers() {
        val sync = open(SyncOfflineDataStatsActivity::class.java)
        waitFor("the server counts") { sync.text(R.id.txtOnServerAccounts).isNotEmpty() }
        val serverAreas = sync.text(R.id.txtonServerAreaList)
        val serverAccounts = sync.text(R.id.txtOnServerAccounts)
        // Counts are shown as text and parsed with toInt; the seeded device data must be behind
        // the server so the sync has something to change.
        assertTrue(sync.text(R.id.txtOnDeviceAreaList).toInt() < serverAreas.toInt())
        assertTrue(sync.text(R.id.txtOnDeviceAccount).toInt() < serverAccounts.toInt())

        syncAreas(sync)
        // Runs the account sync service that syncAreas left started.
        runStartedService()

        waitFor("equal counts") {
            sync.text(R.id.txtOnDeviceAccount) == serverAccounts && sync.text(R.id.txtOnDeviceAreaList) == serverAreas
        }
        assertEquals("0", sync.text(R.id.txtDiiferenceAccount))
        // The screen text is checked against the accounts AsSqlLite counts in the device database,
        // not only against the other labels.
        assertEquals(serverAccounts.toInt(), AsSqlLite(sync).accountsCount)
    }

    @Test
    fun anAccountSyncTheServerRefusesEndsTheWaitAndSaysSo() {
        val sync = open(SyncOfflineDataStatsActivity::class.java)
        waitFor("the server counts") { sync.text(R.id.txtOnServerAccounts).isNotEmpty() }
        syncAreas(sync)
        // Every session in the server's store is cleared, under its lock, after the area sync and
        // before the account sync runs.
        synchronized(DemoSession.server.store) { DemoSession.server.store.sessions.clear() }
        runStartedService()

        waitFor("the failure told") { ShadowToast.showedToast("Sync failed. Please try again.") }
        // Keeps each shown dialog whose progress message is the accounts wait; the ?. skips
        // dialogs without that view.
        val waits = ShadowDialog.getShownDialogs().filter {
            it.findViewById<TextView>(R.id.txtProgressMessage)?.text == "We are syncing Accounts."
        }
        // isNotEmpty keeps the check from passing when no such dialog was ever shown.
        assertTrue(waits.isNotEmpty() && waits.none { it.isShowing })
    }

    /** Sync Now, with the area sync run, up to the start of the account sync. */
    private fun syncAreas(sync: SyncOfflineDataStatsActivity) {
        // The view is only the click argument the handler takes.
        sync.clickSyncNow(sync.findViewById<View>(R.id.txtOnDeviceAreaList))
        // peekNextStartedService looks without removing, so runStartedService below still finds
        // the service.
        waitFor("the area sync to start") { org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
        runStartedService()
        waitFor("the areas to be stored") { ShadowToast.getTextOfLatestToast() == "Successfully Synced!!" }
        // Left queued, not run, so each caller decides how the account sync meets the server.
        waitFor("the account sync to start") { org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
    }
}

package com.quamenix.retailer.Account

import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.NotificationActivity
import com.quamenix.retailer.Views.Activities.NotificationDetailsActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @Before
    fun logIn() {
        // The value is read and then dropped, so whatever its getter sets up runs before logIn.
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    @Test
    fun theOtpSentToTheRetailerIsListedUnderTodayAndOpens() {
        val store = DemoSession.server.store
        // The store is locked, as the other store accesses in these tests are; a missing party
        // fails the test through !!.
        val otp = synchronized(store) { store.sendOtp(store.party(ApiStandInStore.DEMO_PARTY_SR)!!) }

        val list = open(NotificationActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rvNotifications)
        // The list fills asynchronously, so reading row 0 before the adapter has items would fail.
        waitFor("the notifications") { rv.adapter!!.itemCount > 0 }
        val row = rv.row(0)
        assertEquals("OTP : $otp", row.text(R.id.txtOTP))
        assertEquals(true, row.text(R.id.txtHeaderTitle).startsWith("Today, "))
        row.findViewById<android.view.View>(R.id.clickItem).performClick()

        val details = list.next<NotificationDetailsActivity>()
        assertEquals("Dear Customer,\nYour OTP is : $otp", details.text(R.id.txtTitle))
        assertEquals("OTP : $otp", details.text(R.id.txtOtp))
    }
}

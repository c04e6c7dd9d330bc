/*
 * Tests the delivery-agent screens: adding an agent through the number check and the name screen,
 * and editing an agent's name and number from the details screen. agentList opens
 * DeliveryTeamActivity with fixed group and division extras, names reads the agent names from its
 * RecyclerView, and rowOf picks a row by name. Screens started from one another do not get their
 * results delivered here, so returnResult waits for the child to finish and hands its code and
 * intent to the parent through receiveResult. Each test logs in and calls allowLocation first, and
 * closes its screens afterwards.
 */
package com.quamenix.retailer.DeliveryAgents

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.AddDeliveryBoyActivity
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.CheckNumberForAddDeliveryTeamActivity
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.DeliveryBoyDetailsActivity
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.DeliveryTeamActivity
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeliveryAgentsTest {

    private val store get() = DemoSession.server.store

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
        // Called for every test, though only the add-agent test feeds a location fix.
        allowLocation()
    }

    @After
    fun close() = closeScreens()

    /** The agent list as the Reports tab opens it. */
    private fun agentList(): DeliveryTeamActivity {
        // groupTBSr 778 is the value the first test expects on the stored party of a newly added
        // agent.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeliveryTeamActivity::class.java)
            .putExtra("groupTBSr", "778").putExtra("groupName", "Delivery Agent")
            .putExtra("divisionName", "Delivery Agent").putExtra("divisionSr", "4")
        return open(DeliveryTeamActivity::class.java, intent)
    }

    private fun names(list: Activity): List<String> {
        val rv = list.findViewById<RecyclerView>(R.id.rvDeliveryTeamList)
        // With no adapter yet the count is 0, so names gives an empty list and a waitFor on it
        // keeps polling instead of throwing.
        return (0 until (rv.adapter?.itemCount ?: 0)).map { rv.row(it).text(R.id.txtAgentName) }
    }

    private fun rowOf(list: Activity, name: String): View {
        val rv = list.findViewById<RecyclerView>(R.id.rvDeliveryTeamList)
        // indexOf gives -1 for a name not listed; callers wait for the name first.
        return rv.row(names(list).indexOf(name))
    }

    /** Hands the finished child's result back to the screen that started it. */
    private fun returnResult(parent: Activity, child: Activity) {
        waitFor("${child.javaClass.simpleName} to finish") { child.isFinishing }
        // The child's class serves as the result intent's component; code and data come from the
        // child's shadow.
        shadowOf(parent).receiveResult(Intent(parent, child.javaClass), shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    private fun waitForToast(text: String) = waitFor("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun anAgentIsAddedWithATenDigitNumberAndANameAndListed() {
        val list = agentList()
        waitFor("the seeded agents") { "Suresh Jadhav" in names(list) }

        list.findViewById<View>(R.id.imgRightView).performClick()
        val check = list.next<CheckNumberForAddDeliveryTeamActivity>()
        // Runs pending main-thread work on the new screen before the location fix is simulated.
        ShadowLooper.idleMainLooper()
        // Timestamps are set to now; accuracy 12.5f is the value txtDistance must show as 12.5 m.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 18.5204; longitude = 73.8567; accuracy = 12.5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(check.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        waitFor("the accuracy of the fix") { check.text(R.id.txtDistance) == "12.5 m" }
        // Nine digits are refused; the ten-digit number below is accepted.
        check.findViewById<EditText>(R.id.editMobileNumber).setText("987650123")
        check.goToOtp(View(check))
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())
        check.findViewById<EditText>(R.id.editMobileNumber).setText("9876501234")
        check.goToOtp(View(check))

        val add = check.next<AddDeliveryBoyActivity>()
        // The number reaches the add screen with the +91- prefix.
        assertEquals("+91-9876501234", add.text(R.id.txtNumber))
        add.goToNextStep(View(add))
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtPersonName).setText("Ramesh Patil")
        add.goToNextStep(View(add))
        waitFor("the success dialog") { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.txtTitle)?.text == "Added Successfully" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOkCancel).performClick()

        // Results go back innermost first: the add screen to the check screen, then the check
        // screen to the list.
        returnResult(check, add)
        returnResult(list, check)
        waitFor("the new agent in the list") { "Ramesh Patil" in names(list) }
        assertEquals("9876501234", rowOf(list, "Ramesh Patil").text(R.id.txtAgentNumber))
        // first throws if no stored party has that mobile.
        assertEquals("778", synchronized(store) { store.parties.first { it.str("mobile") == "9876501234" }.str("groupTBSr") })
    }

    @Test
    fun anAgentsNameIsEditedAndAShortNumberRefused() {
        val list = agentList()
        waitFor("the seeded agents") { "Vikas Shinde" in names(list) }
        rowOf(list, "Vikas Shinde").performClick()
        val details = list.next<DeliveryBoyDetailsActivity>()
        assertEquals("Vikas Shinde", details.text(R.id.edtAgentName))
        details.findViewById<View>(R.id.imgRightView).performClick()

        // A name of one space is refused as no name.
        details.findViewById<EditText>(R.id.edtAgentName).setText(" ")
        details.clickSave(View(details))
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        details.findViewById<EditText>(R.id.edtAgentName).setText("Vikas R. Shinde")
        // Eight digits are refused with the ten-digit message.
        details.findViewById<EditText>(R.id.edtNumber).setText("98220222")
        details.clickSave(View(details))
        assertEquals("Please Enter 10 digit of number", ShadowToast.getTextOfLatestToast())

        details.findViewById<EditText>(R.id.edtNumber).setText("9822022222")
        details.clickSave(View(details))
        waitForToast("Updated Successfully")
        returnResult(list, details)
        waitFor("the new name in the list") { "Vikas R. Shinde" in names(list) }
    }
}

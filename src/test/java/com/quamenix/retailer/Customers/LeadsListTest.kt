package com.quamenix.retailer.Customers

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AddLead.AddChannelDetailActivity
import com.quamenix.retailer.Views.Activities.AddLead.AddLeadStepOneActivity
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LeadsListTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    private fun openList(viewType: String, accountStatus: String): LeadsHomeListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LeadsHomeListActivity::class.java)
            .putExtra("viewType", viewType).putExtra("mDeliveryRoute", "0").putExtra("groupTBSr", "22")
            .putExtra("groupType", "5").putExtra("groupName", "Tea Stall").putExtra("GroupType", "1")
            .putExtra("accountStatus", accountStatus).putExtra("withSaleArea", "0").putExtra("GroupTypeT", "InDirect")
        return open(LeadsHomeListActivity::class.java, intent)
    }

    @Test
    fun onboardedAndDroppedListsHoldOnlyTheirParties() {
        val dropped = openList("DropLead", "2")
        val rv = dropped.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the dropped leads") { rv.adapter != null }
        assertEquals("Chai Point Camp", rv.row(0).text(R.id.txtUserName))
        assertEquals(1, rv.adapter!!.itemCount)

        val onboarded = openList("ChannelOnBoard", "0")
        waitFor("the empty text") { onboarded.findViewById<android.view.View>(R.id.txtEmptyView).visibility == android.view.View.VISIBLE }
        assertTrue(onboarded.text(R.id.txtEmptyView).startsWith("No Onboarded"))
    }

    /** The number step of adding a lead, with a GPS fix, after the number is entered. */
    private fun enterNumber(list: LeadsHomeListActivity, number: String): AddLeadStepOneActivity {
        list.clickAddLead(View(list))
        val step = list.next<AddLeadStepOneActivity>()
        ShadowLooper.idleMainLooper()
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 18.5204; longitude = 73.8567; accuracy = 12.5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(step.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        waitFor("the accuracy of the fix") { step.text(R.id.txtDistance) == "12.5 m" }
        step.findViewById<EditText>(R.id.editMobileNumber).setText(number)
        step.goToOtp(View(step))
        return step
    }

    @Test
    fun addingALeadChecksTheNumberNameGroupPincodeAndContact() {
        allowLocation()
        val list = openList("ChannelLead", "0")
        waitFor("the leads") { list.findViewById<RecyclerView>(R.id.rvLeadsList).adapter != null }

        val step = enterNumber(list, "98765")
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())
        step.findViewById<EditText>(R.id.editMobileNumber).setText("9876512345")
        step.goToOtp(View(step))
        val add = step.next<AddChannelDetailActivity>()
        waitFor("the planner template") { AppPreference.getTemplateLastSyncDate(add).isNotEmpty() }
        runStartedService()
        waitFor("the planner rows") { add.findViewById<RecyclerView>(R.id.rvLocationArea).adapter != null }

        add.goToNextStep(View(add))
        assertEquals("Please Enter Business Name", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtBusinessName).setText("Sai Tea Corner")
        assertEquals("Tea Stall", add.text(R.id.edtBusinessNameNew))
        add.goToNextStep(View(add))
        assertEquals("Please Enter Pincode", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtPinCode).setText("411001")
        add.clickToSearch(View(add))
        waitFor("the pincode's city") { add.text(R.id.txtCity) == "411001" }
        add.goToNextStep(View(add))
        assertEquals("Enter Primary Contact Name", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtPersonName).setText("Sai Kumar")
    }
}

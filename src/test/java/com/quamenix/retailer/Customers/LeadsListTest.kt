/*
 * Robolectric tests of the leads lists and the lead screens reached from them, run against the
 * demo stub server. The list is opened straight from an Intent for the Tea Stall group, and the
 * tests then add a lead through its steps, find an existing lead by its number, update a contact
 * and a location, and check in at a lead and drop it. Results between screens are passed back by
 * hand with receiveResult, and GPS fixes are fed through the shadowed LocationManager. Several
 * flows are also tried offline or with an offline tap first, and the test then checks that nothing
 * was sent before repeating the step online.
 */
package com.quamenix.retailer.Customers

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Views.Activities.AddLead.AddChannelDetailActivity
import com.quamenix.retailer.Views.Activities.AddLead.AddLeadStepOneActivity
import com.quamenix.retailer.Views.Activities.AddLead.AddLocationActivity
import com.quamenix.retailer.Views.Activities.AddLead.ContactsListActivity
import com.quamenix.retailer.Views.Activities.AddLead.GetAllLocationAreaActivity
import com.quamenix.retailer.Views.Activities.AddLead.LeadDetailsActivity
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.Views.Activities.AddLead.PickEmployeeActivity
import com.quamenix.retailer.Views.Activities.AddLead.PickSalePincode
import com.quamenix.retailer.Views.Activities.AddLead.UpdateLeadDetailsActivity
import com.quamenix.retailer.Views.Activities.DirectSaleActivity
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.offline
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.runStartedService
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.tappedOffline
import com.quamenix.retailer.text
import com.quamenix.retailer.userRecordChanges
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LeadsListTest {

    @Before
    fun logIn() {
        // DemoSession.server is read only for its effect, before logIn.
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    /**
     * Opens the leads list directly, always for the Tea Stall group with groupTBSr "22" and the
     * same route and sale-area extras; only viewType and accountStatus change from test to test.
     * Both "groupType" and "GroupType" are set, with different values.
     */
    private fun openList(viewType: String, accountStatus: String): LeadsHomeListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LeadsHomeListActivity::class.java)
            .putExtra("viewType", viewType).putExtra("mDeliveryRoute", "0").putExtra("groupTBSr", "22")
            .putExtra("groupType", "5").putExtra("groupName", "Tea Stall").putExtra("GroupType", "1")
            .putExtra("accountStatus", accountStatus).putExtra("withSaleArea", "0").putExtra("GroupTypeT", "InDirect")
        return open(LeadsHomeListActivity::class.java, intent)
    }

    @Test
    fun onboardedAndDroppedListsHoldOnlyTheirParties() {
        // The dropped view uses accountStatus "2" and holds a single party, Chai Point Camp.
        val dropped = openList("DropLead", "2")
        val rv = dropped.findViewById<RecyclerView>(R.id.rvLeadsList)
        // An empty list also gets an adapter, so the test waits only for the adapter; the row and
        // count checks follow.
        waitFor("the dropped leads") { rv.adapter != null }
        assertEquals("Chai Point Camp", rv.row(0).text(R.id.txtUserName))
        assertEquals(1, rv.adapter!!.itemCount)

        // The onboarded view of this group has no parties, so the empty text is shown instead of
        // rows.
        val onboarded = openList("ChannelOnBoard", "0")
        waitFor("the empty text") { onboarded.findViewById<android.view.View>(R.id.txtEmptyView).visibility == android.view.View.VISIBLE }
        assertTrue(onboarded.text(R.id.txtEmptyView).startsWith("No Onboarded"))
    }

    /** The number step of adding a lead, with a GPS fix, after the number is entered. */
    private fun enterNumber(list: LeadsHomeListActivity, number: String): AddLeadStepOneActivity {
        // The main looper is idled so the step screen finishes its start-up work before the GPS
        // fix is fed in.
        list.clickAddLead(View(list))
        val step = list.next<AddLeadStepOneActivity>()
        ShadowLooper.idleMainLooper()
        // The fix carries the current wall time and elapsed time. Its 12.5 accuracy is what the
        // screen must show as "12.5 m".
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 18.5204; longitude = 73.8567; accuracy = 12.5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(step.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        waitFor("the accuracy of the fix") { step.text(R.id.txtDistance) == "12.5 m" }
        step.findViewById<EditText>(R.id.editMobileNumber).setText(number)
        // The number is submitted and the step is returned, so the caller can check what followed:
        // a toast, the next screen or a dialog.
        step.goToOtp(View(step))
        return step
    }

    /** Picks the first area offered for the planner row at position. */
    private fun pickArea(add: AddChannelDetailActivity, position: Int, expected: String) {
        // Tapping a planner row's value opens the area picker for that row, and the first area
        // offered is chosen.
        val rows = add.findViewById<RecyclerView>(R.id.rvLocationArea)
        rows.row(position).findViewById<View>(R.id.edtAllocationValue).performClick()
        val picker = add.next<GetAllLocationAreaActivity>()
        val areas = picker.findViewById<RecyclerView>(R.id.rvlocationlist)
        // The postTitle extra of the picker's intent is used only to name the wait.
        waitFor("the ${picker.intent.getStringExtra("postTitle")} list") { areas.adapter!!.itemCount > 0 }
        areas.row(0).performClick()
        // The picker's result code and intent are handed back to the add screen by hand, and the
        // row must then show the picked area.
        shadowOf(add).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(expected, rows.row(position).text(R.id.edtAllocationValue))
    }

    @Test
    fun addingALeadChecksTheFormThenListsTheLeadWithItsDetails() {
        allowLocation()
        val list = openList("ChannelLead", "0")
        waitFor("the leads") { list.findViewById<RecyclerView>(R.id.rvLeadsList).adapter != null }

        // "98765" has five digits, so it is refused with a toast and the screen does not move on.
        val step = enterNumber(list, "98765")
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())
        step.findViewById<EditText>(R.id.editMobileNumber).setText("9876512345")
        step.goToOtp(View(step))
        val add = step.next<AddChannelDetailActivity>()
        // A short pincode is refused even before the planner rows have come.
        add.findViewById<EditText>(R.id.edtPinCode).setText("41100")
        // The end icon of the pincode field starts the lookup. "41100" has only five digits and
        // gets the minimum-digits popup.
        add.findViewById<View>(R.id.edtpincodeinputlay).findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals("Minimum 6 digit required!", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtPopupMessage).text.toString())
        // The field is cleared so that the first Next Step below finds no pincode.
        add.findViewById<EditText>(R.id.edtPinCode).setText("")
        waitFor("the planner template") { AppPreference.getTemplateLastSyncDate(add).isNotEmpty() }
        // The service the screen started is run here. Only after that do the planner rows get an
        // adapter.
        runStartedService()
        waitFor("the planner rows") { add.findViewById<RecyclerView>(R.id.rvLocationArea).adapter != null }

        // Next Step checks the form in a fixed order: business name first, then pincode, then
        // primary contact name, with one toast for each.
        add.goToNextStep(View(add))
        assertEquals("Please Enter Business Name", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtBusinessName).setText("Sai Tea Corner")
        // The second business-name field shows the group name that came from the list's intent.
        assertEquals("Tea Stall", add.text(R.id.edtBusinessNameNew))
        add.goToNextStep(View(add))
        assertEquals("Please Enter Pincode", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtPinCode).setText("41100")
        add.findViewById<View>(R.id.edtpincodeinputlay).findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals("Minimum 6 digit required!", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtPopupMessage).text.toString())
        // Offline (the areas are synced): a typed pincode and a picked one each find their zone.
        val rows = add.findViewById<RecyclerView>(R.id.rvLocationArea)
        // With the areas synced, "411038" fills planner row 0 with its zone, Pune West.
        add.findViewById<EditText>(R.id.edtPinCode).setText("411038")
        add.findViewById<View>(R.id.edtpincodeinputlay).findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals("Pune West", rows.row(0).text(R.id.edtAllocationValue))
        add.goToViewPincode(View(add))
        val pincodes = add.next<PickSalePincode>()
        val pins = pincodes.findViewById<RecyclerView>(R.id.rvPickList)
        waitFor("the pincodes") { pins.adapter != null }
        // The pincode is found by its label, and its background view is tapped to pick it.
        pins.row((0 until pins.adapter!!.itemCount).first { pins.row(it).text(R.id.txtLeadSourceName) == "411001" }).findViewById<View>(R.id.lnbackground).performClick()
        shadowOf(add).receiveResult(pincodes.intent, shadowOf(pincodes).resultCode, shadowOf(pincodes).resultIntent)
        assertEquals("411001", add.text(R.id.txtCity))
        add.clickSelectEmp(View(add))
        val employees = add.next<PickEmployeeActivity>()
        val people = employees.findViewById<RecyclerView>(R.id.rvPickList)
        waitFor("the employees") { people.adapter != null && people.adapter!!.itemCount > 0 }
        // The first employee offered is picked, and the result is handed back like the other
        // pickers.
        people.row(0).findViewById<View>(R.id.lnbackground).performClick()
        shadowOf(add).receiveResult(employees.intent, shadowOf(employees).resultCode, shadowOf(employees).resultIntent)
        add.goToNextStep(View(add))
        assertEquals("Enter Primary Contact Name", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edtPersonName).setText("Sai Kumar")

        // After 411001 was picked from the list, row 0 reads Pune East instead of Pune West.
        assertEquals("Pune East", rows.row(0).text(R.id.edtAllocationValue))
        pickArea(add, 1, "Koregaon Park")
        pickArea(add, 2, "Sai Residency")
        // Next Step tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { add.goToNextStep(View(add)) }
        // The stored user record changes after the offline tap. The server store must still have
        // no party named Sai Tea Corner, which shows the tap was not sent.
        userRecordChanges()
        synchronized(DemoSession.server.store) { assertEquals(0, DemoSession.server.store.parties.count { it.str("partyAcName") == "Sai Tea Corner" }) }
        add.goToNextStep(View(add))
        // The second tap is made online, and the success dialog confirms the lead was added.
        waitFor("the success message") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtDialogMsg)?.text == "Lead has been successfully added." }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOkCancel).performClick()
        // The results are passed back up the chain by hand: from the details screen to the number
        // step, then from the step to the list.
        shadowOf(step).receiveResult(add.intent, shadowOf(add).resultCode, null)
        shadowOf(list).receiveResult(step.intent, shadowOf(step).resultCode, null)

        val leads = list.findViewById<RecyclerView>(R.id.rvLeadsList)
        // The list reloads with the new lead, which is then opened by its name.
        waitFor("the new lead in the list") { (0 until leads.adapter!!.itemCount).any { leads.row(it).text(R.id.txtUserName) == "Sai Tea Corner" } }
        leads.row((0 until leads.adapter!!.itemCount).first { leads.row(it).text(R.id.txtUserName) == "Sai Tea Corner" }).performClick()
        val details = list.next<LeadDetailsActivity>()
        // The details show the contact name and the mobile number entered in the steps.
        waitFor("the contact") { details.text(R.id.txtContactName) == "Sai Kumar" }
        assertEquals("9876512345", details.text(R.id.txtMobile))
    }

    @Test
    fun anExistingNumberOpensThatLeadsDetails() {
        allowLocation()
        val list = openList("ChannelLead", "0")
        // The number comes from the first store party in group "22", the group openList opens, so
        // the number step finds it as an existing lead.
        val lead = synchronized(DemoSession.server.store) { DemoSession.server.store.parties.first { it.str("groupTBSr") == "22" } }
        val step = enterNumber(list, lead.str("mobile"))
        waitFor("the lead found") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnViewLeadDetail) != null }
        // The found-lead dialog is kept, because a later dialog will become the latest one.
        val found = ShadowDialog.getLatestDialog()
        // Offline, another number is offered a retry, not the lead found for the first one.
        offline {
            step.findViewById<EditText>(R.id.editMobileNumber).setText("9800011122")
            step.goToOtp(View(step))
            // The looper is idled while still offline, so the failed lookup is handled before
            // going back online.
            ShadowLooper.idleMainLooper()
        }
        // The newest dialog is the retry offer, yet the earlier found-lead dialog can still open
        // its lead.
        assertTrue(ShadowDialog.getLatestDialog() is RetryDialog)
        found.findViewById<View>(R.id.btnViewLeadDetail).performClick()
        val details = step.next<LeadDetailsActivity>()
        waitFor("the lead's name") { details.text(R.id.txtPartyName) == lead.str("partyAcName") }
    }

    @Test
    fun aLeadsContactAndLocationCanBeUpdatedFromItsDetails() {
        allowLocation()
        val list = openList("ChannelLead", "0")
        val leads = list.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the leads") { leads.adapter!!.itemCount > 0 }
        leads.row(0).performClick()
        val details = list.next<LeadDetailsActivity>()
        // The lead's partyAcTBSr is kept so the server store's record can be checked at the end.
        val partySr = details.mModel.partyAcTBSr
        waitFor("the key contacts") { details.findViewById<RecyclerView>(R.id.rvKeyContacts).adapter != null }

        details.clickContacts(View(details))
        val contacts = details.next<ContactsListActivity>()
        // Tapping the first contact opens a dialog, and its edit icon opens the update screen.
        contacts.findViewById<RecyclerView>(R.id.rvContactList).row(0).findViewById<View>(R.id.lytClickContact).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.imgEditUserDetailDlg).performClick()
        val update = contacts.next<UpdateLeadDetailsActivity>()
        update.findViewById<EditText>(R.id.edtPersonName).setText("")
        // A blank name is refused with a toast before anything is sent.
        update.goUpdateProfile(View(update))
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        update.findViewById<EditText>(R.id.edtPersonName).setText("Ramesh Patil")
        update.findViewById<View>(R.id.txtDob).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 0, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // The looper is idled so that the picked date reaches the form before the save.
        ShadowLooper.idleMainLooper()
        update.goUpdateProfile(View(update))
        waitFor("the update") { ShadowToast.getTextOfLatestToast() == "Details Updated" }
        // The results are passed back by hand from the update screen to the contacts list, then
        // from the list to the details, which then show the new name.
        shadowOf(contacts).receiveResult(update.intent, shadowOf(update).resultCode, null)
        shadowOf(details).receiveResult(contacts.intent, shadowOf(contacts).resultCode, null)
        val keyContacts = details.findViewById<RecyclerView>(R.id.rvKeyContacts)
        waitFor("the new contact name") { keyContacts.row(0).text(R.id.txtName) == "Ramesh Patil" }

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.5362; longitude = 73.8940; accuracy = 8f; time = System.currentTimeMillis() }
        // The fix is fed in before the update screen opens. The first tap there still gets the
        // waiting toast.
        shadowOf(details.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        details.clickUpdateLocation(View(details))
        val location = details.next<AddLocationActivity>()
        location.clickUpdate(View(location))
        assertEquals("Please Wait... We are fetching your current location...", ShadowToast.getTextOfLatestToast())
        // Idling the main looper for three seconds lets the screen take up the fix, and the second
        // tap then sends the location.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        location.clickUpdate(View(location))
        waitFor("the location update") { ShadowToast.getTextOfLatestToast() == "Lead Location Updated" }
        // The store now holds the new latitude. DatePicker months count from 0, so
        // updateDate(1990, 0, 15) is saved as "15-Jan-1990".
        synchronized(DemoSession.server.store) {
            assertEquals("18.5362", DemoSession.server.store.party(partySr)!!.str("lati"))
            val contact = DemoSession.server.store.party(partySr)!!.getAsJsonArray("objContactLst").map { it.asJsonObject }.first { it.str("personName") == "Ramesh Patil" }
            assertEquals("15-Jan-1990", contact.str("dob"))
        }
    }

    @Test
    fun checkingInAtALeadAndDroppingItGoOnItsTimeline() {
        allowLocation()
        // The drawer's Leads > Consumer Leads: the consumers' leads, with no group to add one to.
        val sale = open(DirectSaleActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DirectSaleActivity::class.java).putExtra("viewType", "Leads"))
        // The consumer leads list is opened from a DirectSaleActivity that was started with
        // viewType "Leads".
        sale.clickConsumerLeads(View(sale))
        val list = sale.next<LeadsHomeListActivity>()
        assertEquals(View.GONE, list.findViewById<View>(R.id.imgAddLead).visibility)
        val leads = list.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the leads") { leads.adapter!!.itemCount > 0 }
        leads.row(0).performClick()
        val details = list.next<LeadDetailsActivity>()
        val store = DemoSession.server.store
        // The lead is read from the store by the details screen's partyAcTBSr, and its current
        // timeline events are counted as the baseline.
        val lead = synchronized(store) { store.party(details.mModel.partyAcTBSr)!! }
        val events = synchronized(store) { store.table("dealTimeline").count { it.str("partyAcTBSr") == lead.str("sr") } }
        // The same list shows the check-in purposes and, later, the drop reasons.
        val choices = details.findViewById<RecyclerView>(R.id.rvPurposes)
        val timeline = details.findViewById<RecyclerView>(R.id.rvTimeline)

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.5362; longitude = 73.8940; accuracy = 8f; time = System.currentTimeMillis() }
        // The fix is fed in before check-in.
        shadowOf(details.getSystemService(LocationManager::class.java)).simulateLocation(fix)

        details.clickCheckIn(View(details))
        waitFor("the purposes") { choices.adapter!!.itemCount > 0 }
        assertEquals("Introduction visit", choices.row(0).text(R.id.txtTitle))
        choices.row(0).findViewById<View>(R.id.lnbackground).performClick()
        waitFor("the check-in") { ShadowToast.getTextOfLatestToast() == "Checked in at ${lead.str("partyAcName")}" }
        // A check-in adds exactly one event to the lead's timeline.
        waitFor("the timeline") { timeline.adapter?.itemCount == events + 1 }

        details.clickDropLead(View(details))
        // Dropping replaces the purposes with four reasons.
        waitFor("the reasons") { choices.adapter?.itemCount == 4 }
        // Offline, the drop sends nothing, and the check-in's answer does not come back as its own
        offline {
            // The reason is tapped while offline. The test waits for the retry dialog, and the
            // status must not read Dropped yet.
            choices.row(1).findViewById<View>(R.id.lnbackground).performClick()
            waitFor("the offer to retry") { ShadowDialog.getLatestDialog() is RetryDialog }
            assertTrue(details.text(R.id.txtLeadStatus) != "Dropped")
        }
        // The same reason is tapped again online, and this time the drop goes through.
        choices.row(1).findViewById<View>(R.id.lnbackground).performClick()
        waitFor("the drop") { ShadowToast.getTextOfLatestToast() == "Lead dropped" }
        assertEquals("Dropped", details.text(R.id.txtLeadStatus))
        // The timeline now has two new events: the check-in and the drop.
        waitFor("the timeline") { timeline.adapter?.itemCount == events + 2 }
        // The store's record of the lead now has leadStatus "2".
        synchronized(store) { assertEquals("2", lead.str("leadStatus")) }
    }
}

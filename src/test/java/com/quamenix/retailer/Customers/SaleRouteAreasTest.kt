/*
 * Exercises the sale-route area screens against the demo server's store: adding child areas under
 * a zone, assigning a sale person to checked areas, renaming an area, and migrating zones to
 * another parent. Each test builds its screen's Intent from area rows read out of the store
 * through areaModel and intentFor, drives the screen's clicks, and then checks the store, a toast
 * or a dialog. Four of the five tests first tap submit inside tappedOffline, call
 * userRecordChanges and assert the screen is still open, then submit again and wait for it to
 * finish. JUnit runs the login before each test and closeScreens after it.
 */
package com.quamenix.retailer.Customers

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quamenix.retailer.ApiClient.ApiResponseModels.NavigationSaleRouteResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AreaAssigned.AddSaleRouteAreaActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.AddSaleRouteAreaChildActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.AssignSalePersonActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.EditAreaActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.MigrateDifferentActivity
import com.quamenix.retailer.Views.Activities.AreaAssigned.ViewSalePersonActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.stubserver.area
import com.quamenix.retailer.stubserver.areas
import com.quamenix.retailer.stubserver.children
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaleRouteAreasTest {

    @Before
    fun logIn() {
        // Reading the lazy property starts the server on its first read and sets retailer.api.url
        // to its base URL; logIn would also reach it, so this only makes the start explicit.
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    /**
     * A getter, so every use reads DemoSession.server.store afresh; the tests read it inside
     * synchronized(store), as DemoSession does.
     */
    private val store get() = DemoSession.server.store

    /** An area row as the area tree hands it on. */
    private fun areaModel(name: String): NavigationSaleRouteResponse.Response.ObjLst {
        // first throws NoSuchElementException when no stored area has that name, which fails the
        // test at this point.
        val a = synchronized(store) { areas(store).first { it.str("areaName") == name } }
        // Only sr, allocationName, underAreaID (copied from the store's underAreaNo) and an empty
        // underArea come from the JSON; the name is placed into the JSON text as it is.
        return Gson().fromJson("""{"sr":"${a.str("sr")}","allocationName":"$name","underAreaID":"${a.str("underAreaNo")}","underArea":""}""",
            NavigationSaleRouteResponse.Response.ObjLst::class.java)
    }

    /**
     * Every screen opened this way gets the zone as mItemModel, Locality as both TypeName and
     * allocationName, allocationTBSr 602, and the checked rows as a new ArrayList under
     * mListItems; with no checked rows that list is empty.
     */
    private fun intentFor(type: Class<*>, zone: NavigationSaleRouteResponse.Response.ObjLst, vararg checked: NavigationSaleRouteResponse.Response.ObjLst) =
        Intent(RuntimeEnvironment.getApplication(), type).putExtra("mItemModel", zone).putExtra("TypeName", "Locality")
            .putExtra("allocationName", "Locality").putExtra("allocationTBSr", "602").putExtra("mListItems", arrayListOf(*checked))

    @Test
    fun twoChildAreasAddedUnderAZoneAreStored() {
        val zone = areaModel("Pune West")
        val add = open(AddSaleRouteAreaActivity::class.java, intentFor(AddSaleRouteAreaActivity::class.java, zone))
        // Next with the count field still empty must be refused with a toast, before any child
        // screen starts.
        add.clickNext(add.findViewById(R.id.edtEnterNumbers))
        assertEquals("Please enter Numbers of Locality Name", ShadowToast.getTextOfLatestToast())

        add.findViewById<EditText>(R.id.edtEnterNumbers).setText("2")
        add.clickNext(add.findViewById(R.id.edtEnterNumbers))
        // A count of 2 is expected to give two name fields in lytAreaNames, reached below as
        // children 0 and 1.
        val child = add.next<AddSaleRouteAreaChildActivity>()
        val names = child.findViewById<LinearLayout>(R.id.lytAreaNames)
        (names.getChildAt(0) as EditText).setText("Karve Nagar")
        // With only the first of the two names filled, submit is refused with its own toast.
        child.clickSubmit(names)
        assertEquals("Please enter Locality Name", ShadowToast.getTextOfLatestToast())

        (names.getChildAt(1) as EditText).setText("Warje")
        // Submit tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { child.clickSubmit(names) }
        userRecordChanges()
        assertFalse(child.isFinishing)
        child.clickSubmit(names)
        // Finishing is the sign the areas were added; the earlier assertFalse on isFinishing is
        // what shows the offline tap did nothing.
        waitFor("the areas to be added") { child.isFinishing }
        // The child screen is expected to finish with result code 123.
        assertEquals(123, shadowOf(child).resultCode)
        // Names of all areas stored under the zone's sr; containsAll lets the zone hold other
        // children too, and the list's text becomes the failure message.
        val under = synchronized(store) { children(store, zone.sr).map { it.str("areaName") } }
        assertTrue(under.toString(), under.containsAll(listOf("Karve Nagar", "Warje")))
    }

    @Test
    fun aSalePersonAssignedToACheckedAreaShowsUnderViewSalePerson() {
        // Kalyani Nagar is the checked area passed with the zone Pune East; its name is what the
        // view screen must later show beside the person.
        val assign = open(AssignSalePersonActivity::class.java,
            intentFor(AssignSalePersonActivity::class.java, areaModel("Pune East"), areaModel("Kalyani Nagar")))
        // Submit with no sale person ticked is refused.
        assign.clickSubmit(assign.findViewById(R.id.btnSubmit))
        assertEquals("Please select sale person", ShadowToast.getTextOfLatestToast())
        val rv = assign.findViewById<RecyclerView>(R.id.rvAssignList)
        // row(0) is only touched once the adapter has at least one person.
        waitFor("the sale persons") { rv.adapter!!.itemCount > 0 }
        // Assign tapped offline is not sent later by itself, when the stored user record changes (that reloads the list, unticked)
        rv.row(0).findViewById<CheckBox>(R.id.checkBox).performClick()
        tappedOffline { assign.clickSubmit(assign.findViewById(R.id.btnSubmit)) }
        userRecordChanges()
        assertFalse(assign.isFinishing)
        // No checked item in the adapter shows the reload has happened; ticking before it could
        // land on the list from before the reload.
        waitFor("the sale persons again") { assign.mAdapter.getAdapterList().none { it.isChecked } }
        // The CheckBox is looked up again after the reload instead of reusing the one ticked
        // earlier.
        val person = rv.row(0).findViewById<CheckBox>(R.id.checkBox)
        // The checkbox's own text is the person's name, kept to match the view screen's rows.
        val name = person.text.toString()
        person.performClick()
        assign.clickSubmit(assign.findViewById(R.id.btnSubmit))
        waitFor("the assignment") { assign.isFinishing }

        // allocationTBSrOld 602 is the same value intentFor sent as allocationTBSr to the assign
        // screen.
        val view = open(ViewSalePersonActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ViewSalePersonActivity::class.java).putExtra("allocationTBSrOld", "602"))
        val list = view.findViewById<LinearLayout>(R.id.lytList)
        waitFor("the assigned sale persons") { list.childCount > 0 }
        // Every child of lytList is read as a TextView; the expected row is the name and the area
        // on two lines, e.g. the name, a newline, then Kalyani Nagar.
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertTrue(rows.toString(), "$name\nKalyani Nagar" in rows)
    }

    @Test
    fun anAreasNameIsEdited() {
        val kothrud = areaModel("Kothrud")
        // Kothrud is the checked area with Pune West as the zone; the first name field, index 0,
        // is expected to be Kothrud's.
        val edit = open(EditAreaActivity::class.java, intentFor(EditAreaActivity::class.java, areaModel("Pune West"), kothrud))
        val names = edit.findViewById<LinearLayout>(R.id.lytAreaNames)
        (names.getChildAt(0) as EditText).setText("Kothrud Gaon")
        // Submit tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { edit.clickSubmit(names) }
        userRecordChanges()
        assertFalse(edit.isFinishing)
        edit.clickSubmit(names)
        waitFor("the new name") { edit.isFinishing }
        // The rename is checked by Kothrud's sr, which the edit keeps; area returns a nullable row
        // and the !! fails the test if that sr is gone.
        assertEquals("Kothrud Gaon", synchronized(store) { area(store, kothrud.sr)!!.str("areaName") })
    }

    @Test
    fun anInnerLevelTheServerCannotFindIsToldOnTheMigrateScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppPreference.setAllocationTBSrFirst(app, "601")
        AppPreference.setAllocationTBSr(app, "602")
        // mLastParentSr 999999 is a parent the server is expected not to find, unlike the 0 used
        // in the next test.
        val intent = Intent(app, MigrateDifferentActivity::class.java).putExtra("mListItems", arrayListOf(areaModel("Koregaon Park")))
            .putExtra("mLastParentSr", "999999").putExtra("allocationTBSr", "602").putExtra("parentAllocationTBSr", "602")
        open(MigrateDifferentActivity::class.java, intent)
        // No click is made: opening the screen alone must lead to the Area not found. toast.
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "Area not found." }
    }

    @Test
    fun twoZonesMigratedToAnotherParentShowThere() {
        val east = areaModel("Pune East")
        val west = areaModel("Pune West")
        val moving = arrayListOf(areaModel("Koregaon Park"), areaModel("Kalyani Nagar"))
        // underArea on each moving row is set to Pune East, the name the confirmation message
        // below uses as the zone they leave.
        moving.forEach { it.underArea = "Pune East" }
        // What the area tree stores when Pune East is opened from the top level.
        val app = RuntimeEnvironment.getApplication()
        AppPreference.setSaleRouteTopParent(app, east.sr)
        AppPreference.setAllocationTBSr(app, "601")
        AppPreference.setAllocationTBSrFirst(app, "601")
        // mLastParentSr is 0 here and both allocation extras are 601, matching the preferences set
        // above.
        val intent = Intent(app, MigrateDifferentActivity::class.java).putExtra("mListItems", moving).putExtra("mLastParentSr", "0")
            .putExtra("allocationTBSr", "601").putExtra("parentAllocationTBSr", "601")
        val migrate = open(MigrateDifferentActivity::class.java, intent)
        val parents = migrate.findViewById<RecyclerView>(R.id.rvParentList)
        // At least two parent rows are awaited before the list is searched for Pune West.
        waitFor("the parents") { parents.adapter!!.itemCount > 1 }
        // Submit with no parent chosen is refused.
        migrate.clickSubmit(parents)
        assertEquals("Please select zone name", ShadowToast.getTextOfLatestToast())

        // The index of the row whose radio text is Pune West; first throws if no row carries that
        // name.
        val westRow = (0 until parents.adapter!!.itemCount).first { parents.row(it).text(R.id.rbAreaName) == "Pune West" }
        parents.row(westRow).findViewById<RadioButton>(R.id.rbAreaName).performClick()
        // Submit confirmed offline is not sent later by itself, when the stored user record changes
        migrate.clickSubmit(parents)
        // Confirms, offline, the dialog the previous submit opened.
        tappedOffline { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmitAlert).performClick() }
        userRecordChanges()
        assertFalse(migrate.isFinishing)
        migrate.clickSubmit(parents)
        val confirm = ShadowDialog.getLatestDialog()
        // The count 2 comes from the two moving rows, Pune East from their underArea, and Pune
        // West from the chosen radio row.
        assertEquals("Are you sure want to migrate 2 selected zones from Pune East to Pune West",
            confirm.findViewById<TextView>(R.id.txtMessage).text.toString())
        confirm.findViewById<View>(R.id.btnSubmitAlert).performClick()
        waitFor("the migration") { migrate.isFinishing }
        assertEquals("Migrate Successfully", ShadowToast.getTextOfLatestToast())
        // The moved rows are matched by sr under Pune West's sr; containsAll lets Pune West keep
        // other children.
        val under = synchronized(store) { children(store, west.sr).map { it.str("sr") } }
        assertTrue(under.containsAll(moving.map { it.sr }))
    }
}

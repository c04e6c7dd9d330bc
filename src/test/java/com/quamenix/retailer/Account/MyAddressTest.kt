/*
 * Robolectric tests of the address screen opened with empty extras. The main test chains the city
 * picker into the society picker, chooses a block from a dialog, and then checks the order of the
 * validation toasts. It then saves and checks the party fields on the server. A second test checks
 * that a comma-less stored address fills the address field whole.
 */
package com.quamenix.retailer.Account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.MyAddressActivity
import com.quamenix.retailer.Views.Activities.SelectCityActivity
import com.quamenix.retailer.Views.Activities.SelectSocietyActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.stubserver.ApiStandInStore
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyAddressTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    /**
     * Every extra the screen reads is set to an empty string, and only mAddress can be given a
     * value.
     */
    private fun addressScreen(address: String = ""): MyAddressActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyAddressActivity::class.java)
        listOf("mDistrictSr", "mDistrictName", "mLat", "mLong", "mAccuracy", "mBuilding", "mLocalitySr", "mLocality",
            "mBusinessName", "mLandmark").forEach { intent.putExtra(it, "") }
        intent.putExtra("mAddress", address)
        return open(MyAddressActivity::class.java, intent)
    }

    /** Picks the row named name on the picker screen and hands its result back to the screen that started it. */
    private fun pick(from: Activity, picker: Activity, list: Int, name: String, requestCode: Int) {
        val rv = picker.findViewById<RecyclerView>(list)
        waitFor("$name in the list") { (0 until rv.adapter!!.itemCount).any { rv.row(it).text(R.id.txtCityName) == name } }
        // The first row whose city label matches the name is clicked.
        val row = (0 until rv.adapter!!.itemCount).map { rv.row(it) }.first { it.text(R.id.txtCityName) == name }
        row.findViewById<View>(R.id.lytClickCity).performClick()
        // The picker's result is delivered back to the starting screen by hand. The picker's
        // result code equals the request code it was opened for, 101 for cities and 102 for
        // societies.
        shadowOf(from).receiveResult(Intent(from, picker.javaClass), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(requestCode, shadowOf(picker).resultCode)
    }

    private fun saveShows(screen: MyAddressActivity, toast: String) {
        screen.clickSaveAddress(View(screen))
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAddressWithCityAndSocietyIsSavedOnlyWhenEveryFieldIsFilled() {
        val screen = addressScreen()
        // Locality is the first field checked, so with nothing picked this is the toast shown.
        saveShows(screen, "Please Select Locality")

        // Picking a society starts with the city picker.
        screen.pickSociety(View(screen))
        val city = screen.next<SelectCityActivity>()
        // Typing while the cities are still on their way is taken, and the list still comes.
        city.findViewById<EditText>(R.id.editSearchCity).setText("Pu")
        pick(screen, city, R.id.rvCityList, "Pune", 101)
        val society = screen.next<SelectSocietyActivity>()
        // The society picker receives the district serial of the chosen city.
        assertEquals("21", society.intent.getStringExtra("mDistrictSr"))
        pick(screen, society, R.id.rvSocietySociety, "Sai Residency", 102)
        // The apartment label joins society and city, for example "Sai Residency, Pune".
        assertEquals("Sai Residency, Pune", screen.text(R.id.txtApartmentName))
        // The chosen society's blocks are fetched, so the block picker opens with them.
        waitFor("the society's blocks") { screen.mBlockList.isNotEmpty() }
        screen.pickBlock(View(screen))
        // Choosing the first row of the block dialog fills the block label.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvBlockList).row(0).findViewById<View>(R.id.lytClickCity).performClick()
        assertEquals("A Wing", screen.text(R.id.txtBlockName))

        // Each save shows the first empty field in this order: business name, address, shop or
        // plot number, landmark.
        saveShows(screen, "Please enter Business Name")
        screen.findViewById<EditText>(R.id.edtBusinessName).setText("Ganesh Milk Centre")
        saveShows(screen, "Please enter Address")
        screen.findViewById<EditText>(R.id.edtAddress).setText("Station Road")
        saveShows(screen, "Please enter your Shop No./ Plot No.")
        screen.findViewById<EditText>(R.id.edtShopPlotNo).setText("Shop 4")
        saveShows(screen, "Please enter Landmark.")
        // The spaces around the landmark are trimmed before it is sent, as the last assertion
        // shows.
        screen.findViewById<EditText>(R.id.edtLandmark).setText(" Near the temple ")

        screen.clickSaveAddress(View(screen))
        waitFor("the address to be saved") { screen.isFinishing }
        // 105 matches the request code My Account uses to start this screen.
        assertEquals(105, shadowOf(screen).resultCode)
        val party = DemoSession.server.store.let { synchronized(it) { it.party(ApiStandInStore.DEMO_PARTY_SR)!! } }
        assertEquals("Ganesh Milk Centre", party.str("partyAcName"))
        // The society is stored as partyLocation and the city as partyCity.
        assertEquals("Sai Residency", party.str("partyLocation"))
        assertEquals("Pune", party.str("partyCity"))
        assertEquals("Near the temple", party.str("partyLandmark"))
    }

    @Test
    fun aStoredAddressWithoutACommaIsShownWhole() {
        assertEquals("Station Road", addressScreen("Station Road").text(R.id.edtAddress))
    }
}

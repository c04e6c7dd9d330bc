package com.quamenix.retailer.Account

import android.view.View
import android.widget.EditText
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.EditProfileActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.open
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    @Test
    fun aNewNameIsSentAndStoredForMyAccount() {
        val screen = open(EditProfileActivity::class.java)
        val name = screen.findViewById<EditText>(R.id.edtName)
        waitFor("the stored profile") { name.text.isNotEmpty() }
        assertEquals(ApiStandInStore.DEMO_EMAIL, screen.text(R.id.edtEmail))

        name.setText("Shree Ganesh Milk Store")
        screen.clickUpdateProfile(View(screen))
        waitFor("the update") { screen.isFinishing }
        assertEquals(101, shadowOf(screen).resultCode)
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast())
        val party = DemoSession.server.store.let { synchronized(it) { it.party(ApiStandInStore.DEMO_PARTY_SR)!! } }
        assertEquals("Shree Ganesh Milk Store", party.str("partyAcName"))
        val stored = UserDetailViewModel(RuntimeEnvironment.getApplication()).mUserDetailDB!!
        var shown = ""
        stored.observeForever { shown = it.appApiuserLst[0].partyAcName }
        waitFor("the stored name") { shown == "Shree Ganesh Milk Store" }
    }

    @Test
    fun aBlankNameIsRefusedWithTheServersMessage() {
        val screen = open(EditProfileActivity::class.java)
        waitFor("the stored profile") { screen.text(R.id.edtName).isNotEmpty() }
        screen.findViewById<EditText>(R.id.edtName).setText("  ")
        screen.clickUpdateProfile(View(screen))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Please enter name" }
        assertEquals(false, screen.isFinishing)
    }
}

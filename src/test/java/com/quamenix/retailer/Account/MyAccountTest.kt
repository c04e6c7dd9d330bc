/*
 * Robolectric tests of My Account after login, with location allowed. The myAccount helper waits
 * until the screen, the stored user and the address label all agree before a test goes on. One
 * test grants the location request and checks the address screen's intent. The other confirms
 * logout and checks the login intent and that the stored user is cleared.
 */
package com.quamenix.retailer.Account

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.CheckNumberActivity
import com.quamenix.retailer.Views.Activities.MyAccountActivity
import com.quamenix.retailer.Views.Activities.MyAddressActivity
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeDatabase
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.nextIntent
import com.quamenix.retailer.open
import com.quamenix.retailer.stubserver.ApiStandInStore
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
import org.robolectric.shadows.ShadowAlertDialog

/** My Account: the retailer from the stand-in, the address screen, logout. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(app)
        allowLocation()
    }

    @After
    fun close() {
        closeScreens()
        closeDatabase()
    }

    /**
     * Waits in three steps: the ERP id label, the address in the stored user, then the label
     * showing that same address. A missing user or list is read as "".
     */
    private fun myAccount(): MyAccountActivity {
        val screen = open(MyAccountActivity::class.java)
        waitFor("the stored retailer") { screen.text(R.id.txtErpId).isNotEmpty() }
        var stored = ""
        UserDetailViewModel(app).getMUserDetailDB()!!.observeForever { stored = it?.appApiuserLst?.get(0)?.partyAddress ?: "" }
        waitFor("the retailer's address to be stored") { stored == "MG Road, Pune, Maharashtra, India - 411001" }
        waitFor("the retailer's address") { screen.text(R.id.txtAddress) == stored }
        return screen
    }

    @Test
    fun theAddressButtonAsksForLocationThenOpensMyAddressWithTheStoredAddress() {
        val account = myAccount()
        account.clickMyAddress(View(account))
        val asked = shadowOf(account).lastRequestedPermission
        // The request is answered with two grants, one for each requested permission.
        assertEquals(100, asked.requestCode)
        account.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val started = shadowOf(account).nextStartedActivityForResult
        assertEquals(MyAddressActivity::class.java.name, started.intent.component!!.className)
        // 105 is the request code the address screen is started with, and the stored address and
        // landmark go along as extras.
        assertEquals(105, started.requestCode)
        assertEquals("MG Road, Pune, Maharashtra, India - 411001", started.intent.getStringExtra("mAddress"))
        assertEquals("Near City Bank", started.intent.getStringExtra("mLandmark"))
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun logoutWipesTheUserAndOpensTheLoginScreen() {
        val account = myAccount()
        account.clickLogout(View(account))
        // Logout asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val login = account.nextIntent()
        assertEquals(CheckNumberActivity::class.java.name, login.component!!.className)
        assertEquals("Login", login.getStringExtra("ViewType"))
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val user = UserDetailViewModel(app).getMUserDetailDB()!!
        var gone = false
        // A null emission from the stored-user LiveData means the user was removed.
        user.observeForever { gone = it == null }
        waitFor("the stored user to be wiped") { gone }
    }
}

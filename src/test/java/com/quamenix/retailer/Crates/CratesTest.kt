/*
 * Issues five large milk crates to a driver through the chain of crate screens: stock list, driver
 * number check, crate quantities, driver OTP and submit. Along the way it checks the validation
 * toasts, that the chosen quantity lowers the closing balance, and that a change to the stored
 * user record resends nothing. Each finished screen's result is then handed to its parent by hand,
 * innermost first. The stock list is reloaded to show the balance down by five and the out
 * quantity up by five, with the issue listed in the item's details.
 */
package com.quamenix.retailer.Crates

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mukesh.OtpView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.Crates.AddCratesActivity
import com.quamenix.retailer.Views.Activities.Crates.CheckDriverNumberActivity
import com.quamenix.retailer.Views.Activities.Crates.DriverOtpActivity
import com.quamenix.retailer.Views.Activities.Crates.MyCratesListActivity
import com.quamenix.retailer.Views.Activities.Crates.SubmitCratesIssuesActivity
import com.quamenix.retailer.Views.Activities.Crates.ViewDetailsActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.text
import com.quamenix.retailer.userRecordChanges
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CratesTest {

    /**
     * A getter, so each use reads DemoSession.server.store afresh.
     */
    private val store get() = DemoSession.server.store

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    /**
     * Returns a row view for every adapter position; with no adapter, the list is empty.
     */
    private fun rows(screen: Activity, list: Int): List<View> {
        val rv = screen.findViewById<RecyclerView>(list)
        return (0 until (rv.adapter?.itemCount ?: 0)).map { rv.row(it) }
    }

    /**
     * Matches by name prefix, while the add screen's rows below are matched on the exact name.
     */
    private fun stockRow(screen: Activity, name: String) = rows(screen, R.id.rvCratesList).first { it.text(R.id.txtItemName).startsWith(name) }

    private fun returnResult(parent: Activity, child: Activity) {
        waitFor("${child.javaClass.simpleName} to finish") { child.isFinishing }
        // Robolectric does not pass a finished activity's result back, so it is delivered to the
        // parent with the child's result code and data.
        shadowOf(parent).receiveResult(Intent(parent, child.javaClass), shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    private fun waitForToast(text: String) = waitFor("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun fiveCratesIssuedToADriverWithHisOtpLeaveTheStock() {
        val list = open(MyCratesListActivity::class.java)
        waitFor("the crate stock") { rows(list, R.id.rvCratesList).size == 2 }
        val before = stockRow(list, "Milk Crate (Large)")
        val balance = before.text(R.id.txtBalQty).toInt()
        val out = before.text(R.id.txtOutQty).toInt()

        list.clickIssueCrates(View(list))
        val check = list.next<CheckDriverNumberActivity>()
        // Waits until mDriverGroupSr is no longer "0" before any number is checked.
        waitFor("the driver group") { check.mDriverGroupSr != "0" }
        // Nine digits are refused before any lookup; the ten-digit 9000000000 below is looked up
        // and not found.
        check.findViewById<EditText>(R.id.editMobileNumber).setText("981112223")
        check.goToNext(View(check))
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())
        check.findViewById<EditText>(R.id.editMobileNumber).setText("9000000000")
        check.goToNext(View(check))
        waitForToast("Driver Not found!!")
        check.findViewById<EditText>(R.id.editMobileNumber).setText("9811122233")
        check.goToNext(View(check))

        val add = check.next<AddCratesActivity>()
        assertEquals("Anil Pawar", add.text(R.id.txtDriverName))
        waitFor("the crates in stock") { rows(add, R.id.rvCratesList).size == 2 }
        add.clickNext(View(add))
        assertEquals("Please enter the quantity of crates", ShadowToast.getTextOfLatestToast())
        val large = rows(add, R.id.rvCratesList).first { it.text(R.id.txtItemName) == "Milk Crate (Large)" }
        assertEquals("$balance", large.text(R.id.txtOpenBalance))
        large.findViewById<View>(R.id.edtQty).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edtQuantity).setText("5")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
        // Entering 5 lowers the closing balance: an opening balance of 40 would show 35.
        assertEquals("${balance - 5}", rows(add, R.id.rvCratesList).first { it.text(R.id.txtItemName) == "Milk Crate (Large)" }.text(R.id.txtCloseBalance))
        add.clickNext(View(add))

        val otpScreen = add.next<DriverOtpActivity>()
        val otp = waitForOtp("9811122233")
        // Sets any code other than the real one: "4321" when the real one is "1234", otherwise
        // "1234".
        otpScreen.findViewById<OtpView>(R.id.otp_view).setText(if (otp == "1234") "4321" else "1234")
        waitForToast("Invalid OTP.")
        // Setting the correct code alone moves the flow on to the submit screen, with no button
        // pressed.
        otpScreen.findViewById<OtpView>(R.id.otp_view).setText(otp)

        val submit = otpScreen.next<SubmitCratesIssuesActivity>()
        assertEquals("Milk Crate (Large): 5", submit.text(R.id.txtCratesList))
        // Neither the verify nor the OTP sent on opening is sent again by itself, when the stored user record changes
        val toasts = ShadowToast.shownToastCount()
        userRecordChanges()
        assertEquals(toasts, ShadowToast.shownToastCount())
        // No OTP for the driver's number is pending in the store.
        assertNull(synchronized(store) { store.otps["9811122233"] })
        assertNull(shadowOf(otpScreen).peekNextStartedActivity())
        submit.clickSubmit(View(submit))
        waitForToast("5 crates issued to Anil Pawar")
        // Results go up innermost first, each only after its screen has finished.
        returnResult(otpScreen, submit)
        returnResult(add, otpScreen)
        returnResult(check, add)
        returnResult(list, check)

        list.clickMTD(View(list))
        // The reload is asynchronous; with a balance of 40 and 12 out, the test waits for 35 and
        // then expects 17 out.
        waitFor("the new balance") { stockRow(list, "Milk Crate (Large)").text(R.id.txtBalQty) == "${balance - 5}" }
        assertEquals("${out + 5}", stockRow(list, "Milk Crate (Large)").text(R.id.txtOutQty))

        stockRow(list, "Milk Crate (Large)").findViewById<View>(R.id.clickItem).performClick()
        val details = list.next<ViewDetailsActivity>()
        waitFor("the issue in the details") {
            rows(details, R.id.rvCratesDetails).any { it.text(R.id.txtParticular) == "Anil Pawar" && it.text(R.id.txtOutQty) == "5" }
        }
    }

    private fun waitForOtp(mobile: String): String {
        var otp: String? = null
        // The OTP is captured as a side effect of the wait, from the store's otps map keyed by
        // mobile number.
        waitFor("the OTP sent to $mobile") { synchronized(store) { store.otps[mobile] }.also { otp = it } != null }
        return otp!!
    }
}

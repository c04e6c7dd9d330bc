/*
 * Tests the app's start and login: the splash screen's move to the login screen or, with a stored
 * user, straight to the dashboard; login by mobile number and OTP, with refusals and resend
 * timing; the country picker; Google sign-in; and the screens each tab, drawer item, dashboard
 * button and report tile opens. afterSplash, loginScreen and otpScreen chain so each test reaches
 * the screen it needs through the real screens, reading issued OTPs from the server. Nothing logs
 * in before a test; after each one the screens are closed and the user is deleted from Room, so
 * the next test starts logged out.
 */
package com.quamenix.retailer.Login

import android.accounts.Account
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.quamenix.retailer.DemoSession
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.DeliveryTeamActivity
import com.quamenix.retailer.Views.Activities.CustomerComplaint.OpenComplaintsActivity
import com.quamenix.retailer.Views.Activities.DeliverySummaryActivity
import com.quamenix.retailer.Views.Activities.DemandActivity
import com.quamenix.retailer.Views.Activities.DirectSaleActivity
import com.quamenix.retailer.Views.Activities.Feedback.ReportHistoryActivity
import com.quamenix.retailer.Views.Activities.HelpActivity
import com.quamenix.retailer.Views.Activities.MyAccountActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.NotificationActivity
import com.quamenix.retailer.Views.Activities.OrderCalenderActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.MyCartActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PlaceOrderHomeActivity
import com.quamenix.retailer.Views.Activities.ReferEarnActivity
import com.quamenix.retailer.Views.Activities.SelectSaleTypeActivity
import com.quamenix.retailer.Views.Activities.Crates.MyCratesListActivity
import com.quamenix.retailer.Views.Activities.ReportsTab.SyncOfflineDataStatsActivity
import com.quamenix.retailer.Views.Activities.Wallet.RetailerWalletActivity
import com.quamenix.retailer.Views.Fragments.CustomerFragment
import com.quamenix.retailer.Views.Fragments.HomeFragment
import com.quamenix.retailer.Views.Fragments.ReportsFragment
import com.google.android.material.navigation.NavigationView
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.OrderCountCheckForToday
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.CheckNumberActivity
import com.quamenix.retailer.Views.Activities.MainActivity
import com.quamenix.retailer.Views.Activities.OtpActivity
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Activities.SplashActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.nextIntent
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.text
import com.quamenix.retailer.offline
import com.quamenix.retailer.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The start, the login by mobile number and OTP, the country picker and the Google sign-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Reading the server when the test class is built starts it before any screen is opened.
     */
    private val server = DemoSession.server
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun logOut() {
        closeScreens()
        // runBlocking with join waits for the deletion, so the next test's splash finds no user.
        runBlocking { UserDetailViewModel(app).deleteUser().join() }
    }

    /** Starts the launcher screen and gives the screen it opens after its 2 s wait. */
    private fun afterSplash(): Intent {
        val splash = open(SplashActivity::class.java)
        var next: Intent? = null
        waitFor("the splash screen to move on") {
            // Each poll moves the main looper on 100 ms, so the splash's 2 s wait passes after
            // about 20 polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The Intent is kept because nextStartedActivity takes it off the queue; asking again
            // would give the next one or null.
            shadowOf(splash).nextStartedActivity?.also { next = it } != null
        }
        return next!!
    }

    private fun loginScreen(): CheckNumberActivity {
        val intent = afterSplash()
        assertEquals(CheckNumberActivity::class.java.name, intent.component!!.className)
        // Login as ViewType is what the Google sign-in test's Update screen differs by.
        assertEquals("Login", intent.getStringExtra("ViewType"))
        return open(CheckNumberActivity::class.java, intent)
    }

    /** Types the number, confirms it and gives the OTP screen. */
    private fun otpScreen(login: CheckNumberActivity, mobile: String): OtpActivity {
        login.findViewById<EditText>(R.id.editMobileNumber).setText(mobile)
        login.goToOtp(View(login))
        // The number has to be confirmed in an alert before the OTP screen starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return login.next<OtpActivity>()
    }

    private fun signInWith(screen: Activity, email: String?) {
        screen.findViewById<View>(R.id.sign_in_button).performClick()
        // Takes the sign-in request started for a result; its request code must be 9001.
        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals(9001, signIn.requestCode)
        // Reads the plain started-activity queue once and drops what it gives, so the following
        // checks see only what the result handling starts.
        shadowOf(screen).nextStartedActivity
        val account = Intent()
        // With a null email no account extra is put, and the screen must answer with a toast.
        if (email != null) account.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(Account(email, "com.google")))
        // RESULT_OK is sent even without an account, so the refusal comes from the missing extra.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, account)
    }

    @Test
    fun theDemoNumberWithTheIssuedOtpOpensTheDashboardAndTheNextStartGoesStraightThere() {
        // The wallet amount is set on the stored party before login; the dashboard must show it as
        // ₹ 1250.
        synchronized(server.store) { server.store.party(ApiStandInStore.DEMO_PARTY_SR)!!.addProperty("walletAmt", "1250.00") }
        val login = loginScreen()
        assertEquals("+91 India", login.text(R.id.txtCountryNameCode))
        // Five digits are refused before any OTP is sent.
        login.findViewById<EditText>(R.id.editMobileNumber).setText("98765")
        login.goToOtp(View(login))
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())

        val otp = otpScreen(login, ApiStandInStore.DEMO_MOBILE)
        assertEquals(ApiStandInStore.DEMO_MOBILE, otp.intent.getStringExtra("number"))
        waitFor("the OTP to be sent") { server.lastOtp(ApiStandInStore.DEMO_MOBILE) != null }
        val code = server.lastOtp(ApiStandInStore.DEMO_MOBILE)!!
        val otpView = otp.findViewById<EditText>(R.id.otp_view)
        // A code that cannot be the issued one: add 1, wrap at 10000 and pad to 4 digits, so 0420
        // becomes 0421 and 9999 becomes 0000.
        otpView.setText(((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Invalid OTP." }

        otpView.setText(code)
        // The right code must start MainActivity with FLAG_ACTIVITY_CLEAR_TASK.
        val started = otp.nextIntent()
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The order count service must start for the demo party's sr.
        val service = shadowOf(app).nextStartedService
        assertEquals(OrderCountCheckForToday::class.java.name, service.component!!.className)
        assertEquals(ApiStandInStore.DEMO_PARTY_SR, service.getStringExtra("partyAcTBSr"))

        val main = open(MainActivity::class.java, started)
        // The name is shown with the party's sr in parentheses.
        waitFor("the retailer's name") { main.text(R.id.txtUserName) == "Ramesh Patil (${ApiStandInStore.DEMO_PARTY_SR})" }
        waitFor("the wallet balance") { main.text(R.id.txtWalletAmount) == "₹ 1250" }
        // The dashboard date must be today in dd MMM yyyy with English month names.
        assertEquals(SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date()), main.text(R.id.txtDashboardDate))

        closeScreens()
        // Two seconds of main looper time let delayed work of the closed screens run before the
        // queue is drained.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Empties the started-activity queue so the next afterSplash reads only the new splash's
        // start.
        while (shadowOf(app).nextStartedActivity != null) continue
        // With the user now stored, the splash must go straight to MainActivity.
        assertEquals(MainActivity::class.java.name, afterSplash().component!!.className)
    }

    @Test
    fun anUnregisteredNumberIsToldSoAndResendIsOfferedOnlyAfterTheTimer() {
        val login = loginScreen()
        login.findViewById<EditText>(R.id.editMobileNumber).setText("9000000001")
        login.goToOtp(View(login))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the not-registered dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMessageLogin) != null }
        // The refusal names the number with the +91- prefix.
        assertEquals("Your Mobile number +91-9000000001 is not registered as MPD Partner\n\nPlease contact customer care",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessageLogin).text.toString())

        val otp = otpScreen(login, ApiStandInStore.DEMO_MOBILE)
        waitFor("the OTP to be sent") { server.lastOtp(ApiStandInStore.DEMO_MOBILE) != null }
        // A lambda, so each call recounts the notifications stored for the demo mobile.
        val sent = { synchronized(server.store) { server.store.notifications.count { it.str("sendToMob") == ApiStandInStore.DEMO_MOBILE } } }
        val before = sent()
        val resend = otp.findViewById<TextView>(R.id.txtResendOtp)
        // Resend stays off until the 30 s timer has run on the main looper.
        assertFalse(resend.isEnabled)
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(resend.isEnabled)
        resend.performClick()
        // Exactly one more notification must be stored for the resend.
        waitFor("a second OTP") { sent() == before + 1 }
        waitFor("the timer to start again") { !resend.isEnabled }
        // Offline, a resend sends nothing, so the timer does not start again as if it had
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        offline {
            resend.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(resend.isEnabled)
            // Nor does the login screen take the earlier number's answer for another number offline
            login.findViewById<EditText>(R.id.editMobileNumber).setText("9000000002")
            login.goToOtp(View(login))
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            // Drains every activity the login screen started and requires that none is the OTP
            // screen.
            assertTrue(generateSequence { shadowOf(login).nextStartedActivity }.none { it.component?.className == OtpActivity::class.java.name })
        }
    }

    @Test
    fun choosingIndiaInTheCountryPickerShowsPlus91() {
        val login = loginScreen()
        login.pickCountry(View(login))
        val picker = login.next<SelectCountryActivity>()
        val rows = picker.findViewById<RecyclerView>(R.id.rvCountries)
        waitFor("the countries") { rows.adapter!!.itemCount > 0 }
        picker.findViewById<EditText>(R.id.editSearchCountry).setText("ind")
        ShadowLooper.idleMainLooper()
        // Searching ind must leave exactly two countries, with India first.
        assertEquals(2, rows.adapter!!.itemCount)
        val india = rows.row(0)
        assertEquals("India", india.text(R.id.txtCountryName))
        assertEquals("+91", india.text(R.id.txtCountryCode))
        // A flag drawable must be set on India's row.
        assertNotNull(india.findViewById<ImageView>(R.id.imgCountryFlag).drawable)

        india.findViewById<View>(R.id.lytClickCountry).performClick()
        // Checked without a wait: the click itself must finish the picker.
        assertTrue(picker.isFinishing)
        // The picker's result reaches the login screen only when handed over here.
        shadowOf(login).receiveResult(Intent(login, SelectCountryActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("+91 India", login.text(R.id.txtCountryNameCode))
    }

    @Test
    fun googleSignInOpensTheDashboardForAKnownEmailAndLinksAnUnknownOneToTheNumber() {
        val login = loginScreen()
        signInWith(login, null)
        assertEquals("Something went wrong. Please Try Again...", ShadowToast.getTextOfLatestToast())

        signInWith(login, ApiStandInStore.DEMO_EMAIL)
        // A known email goes straight to the dashboard.
        assertEquals(MainActivity::class.java.name, login.nextIntent().component!!.className)

        signInWith(login, "new.owner@example.com")
        // An unknown email reopens the number screen in Update mode, titled with that email and
        // without the Google button.
        val update = login.next<CheckNumberActivity>()
        assertEquals("Update", update.intent.getStringExtra("ViewType"))
        assertEquals("new.owner@example.com, Update this email with your number", update.text(R.id.txtSignInTitle))
        assertEquals(View.GONE, update.findViewById<View>(R.id.sign_in_button).visibility)

        val otp = otpScreen(update, ApiStandInStore.DEMO_MOBILE)
        waitFor("the OTP to be sent") { server.lastOtp(ApiStandInStore.DEMO_MOBILE) != null }
        otp.findViewById<EditText>(R.id.otp_view).setText(server.lastOtp(ApiStandInStore.DEMO_MOBILE))
        assertEquals(MainActivity::class.java.name, otp.nextIntent().component!!.className)
        // After the OTP, the stored party's emailID must be the new email.
        assertEquals("new.owner@example.com", synchronized(server.store) { server.store.party(ApiStandInStore.DEMO_PARTY_SR)!!.str("emailID") })
    }

    /** The next screen of the app that one started (a permission request the system shows is skipped). */
    private fun Activity.nextScreen(): Intent {
        var found: Intent? = null
        waitFor("a screen to start") {
            // Takes started activities until one has a component; any without one before it are
            // dropped.
            generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component != null }?.also { found = it } != null
        }
        return found!!
    }

    @Test
    fun eachTabDrawerItemAndDashboardButtonOpensItsScreen() {
        // This test logs in through DemoSession instead of the login screens.
        DemoSession.logIn(app)
        val main = open(MainActivity::class.java)
        waitFor("the retailer") { main.text(R.id.txtUserName).isNotEmpty() }
        // Selecting a tab runs the looper and returns the fragment tagged Home, the tag every
        // tab's fragment is expected to use.
        fun tab(id: Int): Any? {
            main.findViewById<BottomNavigationViewEx>(R.id.navigation).selectedItemId = id
            ShadowLooper.idleMainLooper()
            return main.supportFragmentManager.findFragmentByTag("Home")
        }
        val home = main.supportFragmentManager.findFragmentByTag("Home") as HomeFragment
        val banners = home.requireView().findViewById<RecyclerView>(R.id.rvBanners)
        // Exactly two banners are expected.
        waitFor("the banners") { banners.adapter!!.itemCount == 2 }
        banners.row(0).findViewById<View>(R.id.clickOnView).performClick()
        assertEquals(PlaceOrderHomeActivity::class.java.name, main.nextScreen().component!!.className)
        val categories = home.requireView().findViewById<RecyclerView>(R.id.rvCategories)
        waitFor("the item categories") { categories.adapter!!.itemCount > 0 }
        categories.row(0).findViewById<View>(R.id.clickCategoryItem).performClick()
        assertEquals(PlaceOrderHomeActivity::class.java.name, main.nextScreen().component!!.className)

        // Each of these tabs must put its own fragment type under the Home tag.
        assertTrue(tab(R.id.navigation_reports) is ReportsFragment)
        assertTrue(tab(R.id.navigation_scheduler) is CustomerFragment)
        assertTrue(tab(R.id.navigation_home) is HomeFragment)
        // The wallet tab starts an activity instead of swapping the fragment.
        tab(R.id.navigation_wallet)
        assertEquals(RetailerWalletActivity::class.java.name, main.nextScreen().component!!.className)
        // The manual recharge item must stay hidden for this retailer.
        assertEquals(View.GONE, main.findViewById<View>(R.id.navManualRecharge).visibility)

        // Builds a deferred action per id, so each view is found only when its action runs.
        val click = { id: Int -> { main.findViewById<View>(id).performClick(); Unit } }
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // Each action is paired with the screen it must start; several actions expect the same
        // screen.
        val opens = listOf<Pair<() -> Unit, Class<out Activity>>>(
            click(R.id.navAccount) to MyAccountActivity::class.java,
            { header.findViewById<View>(R.id.view_container).performClick(); Unit } to MyAccountActivity::class.java,
            click(R.id.navSubscribersWallet) to RetailerWalletActivity::class.java,
            click(R.id.navDemand) to DemandActivity::class.java,
            click(R.id.navDeliverySummary) to DeliverySummaryActivity::class.java,
            click(R.id.navFeedbackHistory) to ReportHistoryActivity::class.java,
            click(R.id.navDeliveryAgent) to DeliveryTeamActivity::class.java,
            click(R.id.navRetailerWallet) to RetailerWalletActivity::class.java,
            click(R.id.navMyOrder) to MyOrdersPersonalActivity::class.java,
            click(R.id.navOrderCalender) to OrderCalenderActivity::class.java,
            click(R.id.navHelp) to HelpActivity::class.java,
            click(R.id.navReferEarn) to ReferEarnActivity::class.java,
            click(R.id.navResolvedComplaint) to OpenComplaintsActivity::class.java,
            click(R.id.navOnboardeds) to DirectSaleActivity::class.java,
            click(R.id.navLeads) to DirectSaleActivity::class.java,
            click(R.id.imgNotification) to NotificationActivity::class.java,
            click(R.id.lytWallet) to RetailerWalletActivity::class.java,
            click(R.id.lytFooterMain) to MyCartActivity::class.java,
            { main.clickPlaceOrder(View(main)) } to PlaceOrderHomeActivity::class.java,
            { main.clickDeliverySummary(View(main)) } to DeliverySummaryActivity::class.java,
            { main.clickMyEarning(View(main)) } to SelectSaleTypeActivity::class.java,
            { main.clickOpenComplaints(View(main)) } to OpenComplaintsActivity::class.java,
            { main.clickDeliveryTeam(View(main)) } to DeliveryTeamActivity::class.java,
            { main.clickDirectSale(View(main)) } to DirectSaleActivity::class.java,
            { main.clickChannelSale(View(main)) } to DirectSaleActivity::class.java
        )
        // The Reports tab is selected once here; its tiles are found in that fragment's view when
        // each tile action runs.
        val reports = (tab(R.id.navigation_reports) as ReportsFragment).requireView()
        val tile = { id: Int -> { reports.findViewById<View>(id).performClick(); Unit } }
        for ((action, screen) in opens + listOf(
            tile(R.id.clickMySale) to SelectSaleTypeActivity::class.java,
            tile(R.id.clickSyncOfflineData) to SyncOfflineDataStatsActivity::class.java,
            tile(R.id.clickDemand) to DemandActivity::class.java,
            tile(R.id.clickDeliverySummary) to DeliverySummaryActivity::class.java,
            tile(R.id.clickDeliveryAgents) to DeliveryTeamActivity::class.java,
            tile(R.id.clickCrates) to MyCratesListActivity::class.java,
            tile(R.id.clickResolvedComplaints) to OpenComplaintsActivity::class.java
        )) {
            action()
            // Each action's screen is read from the main screen's queue before the next action
            // runs.
            val intent = main.nextScreen()
            assertEquals(screen.name, intent.component!!.className)
            // Each started screen is then opened from its Intent and must not finish at once.
            @Suppress("UNCHECKED_CAST")
            assertFalse(open(screen as Class<Activity>, intent).isFinishing)
        }
    }
}

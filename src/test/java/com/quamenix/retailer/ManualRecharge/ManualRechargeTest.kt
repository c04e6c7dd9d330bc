/*
 * Drives the manual recharge screens end to end under Robolectric against the server at
 * DemoSession.server.baseUrl. It covers the history list, the recharge form, the photo and remarks
 * screen, the receipt, the timeline and the date picker. Each test acts on a screen's views or
 * click handlers, then takes the intent that screen started and opens it with start, which first
 * checks the target class. Photos are answered through takePhoto, which runs the upload service
 * the screen starts on the test thread. logIn runs before every test and logOut after it, so each
 * test starts signed in with a branch and Azure account details and leaves no screens or stored
 * user behind.
 */
package com.quamenix.retailer.ManualRecharge

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.AzureFileUploadReturnUrl
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.ManualRecharge.ManualRechargeActivity
import com.quamenix.retailer.Views.Activities.ManualRecharge.ManualRechargeHistoryActivity
import com.quamenix.retailer.Views.Activities.ManualRecharge.TimelineActivity
import com.quamenix.retailer.Views.Activities.ManualRecharge.TransactionCompleteActivity
import com.quamenix.retailer.Views.Activities.ManualRecharge.UploadImageRemarksActivity
import com.quamenix.retailer.Views.Activities.ReportsTab.PickDateActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.offline
import com.quamenix.retailer.open
import com.quamenix.retailer.photoTaken
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.userRecordChanges
import com.quamenix.retailer.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManualRechargeTest {

    /**
     * The Robolectric application; the login, the photo file's cache directory and the teardown
     * all use it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // Other tests in this JVM point the app elsewhere; it talks to the stand-in
        System.setProperty("retailer.api.url", DemoSession.server.baseUrl)
        // storeAzureAccount below takes the token this sign-in returns, so login has to come
        // first.
        val token = DemoSession.logIn(app)
        // The retailer's branch, as OtpActivity stores it from objEmpDetails
        AppPreference.setBranchSr(app, ApiStandInStore.DEMO_BRANCH_SR)
        // Stores the Azure account details under the token before any photo upload in the tests
        // runs.
        DemoSession.storeAzureAccount(app, token)
    }

    @After
    fun logOut() {
        // Screens are closed first; join then blocks until the user delete completes, so the next
        // test signs in without the old record.
        closeScreens()
        runBlocking { UserDetailViewModel(app).deleteUser().join() }
    }

    @Test
    fun aRechargeWithAPhotoEndsOnTheReceiptUnderReviewAndShowsInTheHistory() {
        val history = openHistory()
        // The under-review count is read before anything is submitted, and the test ends by
        // expecting it one higher; toInt throws if the label is not a plain number.
        val before = text(history, R.id.txtUnderReviewCount).toInt()
        // clickAddMoney takes a View only as the click source, so any view of the screen will do;
        // the same holds for the other click handlers called here.
        history.clickAddMoney(history.findViewById(R.id.txtPageTitle))
        val recharge = start(shadowOf(history).nextStartedActivity, ManualRechargeActivity::class.java)
        recharge.findViewById<EditText>(R.id.edtAmount).setText("1000")
        // Picks the first pay mode and then the first bank; the validation test shows that proceed
        // refuses to go on without a pay mode.
        tapRow(recharge, R.id.rvPayMode, R.id.lnbackground)
        tapRow(recharge, R.id.rvBankList, R.id.clickItem)
        recharge.clickProceed(recharge.findViewById(R.id.edtAmount))
        val upload = start(shadowOf(recharge).nextStartedActivity, UploadImageRemarksActivity::class.java)
        // Gives the upload screen's startup requests half a second to answer; the branch test
        // shows that submit refuses while the branch is not loaded.
        idle(500)

        upload.clickSubmit(upload.findViewById(R.id.edtRemarks))
        // Submitting before any photo is refused with a toast.
        assertEquals("Please upload image", ShadowToast.getTextOfLatestToast())

        val photo = takePhoto(upload)
        // The upload service has already run; this waits for its answer to reach the screen as a
        // toast.
        waitFor("the screen to update") { ShadowToast.getTextOfLatestToast() == "Uploaded Successfully" }
        upload.findViewById<EditText>(R.id.edtRemarks).setText("Deposited at the branch")
        upload.clickSubmit(upload.findViewById(R.id.edtRemarks))
        // Peeking leaves the intent in place for the next line to take; the receipt is opened from
        // that same intent.
        waitFor("the screen to update") { shadowOf(upload).peekNextStartedActivity() != null }
        val receiptIntent = shadowOf(upload).nextStartedActivity
        val receipt = start(receiptIntent, TransactionCompleteActivity::class.java)
        assertEquals("Under Review", text(receipt, R.id.txtRechargeStatus))
        // The receipt number shown must match the transactionID extra the upload screen passed on;
        // the !! fails the test if the extra is absent.
        val receiptNo = receiptIntent.getStringExtra("transactionID")!!
        assertEquals("Receipt No : $receiptNo", text(receipt, R.id.txtReceiptNo))
        // A later change to the stored user record sends no second recharge
        userRecordChanges()
        // Nothing was started after the receipt intent was taken, so the record change caused no
        // repeat submit.
        assertNull(shadowOf(upload).peekNextStartedActivity())

        // The photo the receipt holds is served back by the blob store stand-in
        val url = receiptIntent.getStringExtra("mImageUrl")!!
        // Fetches the photo URL with a real HTTP call; use closes the response once the body is
        // read.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(photo.readBytes(), served)

        receipt.clickViewTimeline(receipt.findViewById(R.id.txtReceiptNo))
        val timeline = start(shadowOf(receipt).nextStartedActivity, TimelineActivity::class.java)
        // The timeline counts as loaded once its list has at least one row.
        waitFor("the screen to update") { (timeline.findViewById<RecyclerView>(R.id.rvTimeline).adapter?.itemCount ?: 0) > 0 }

        // A fresh history screen loads again from the server, so its count includes the new
        // under-review recharge.
        val after = openHistory()
        assertEquals(before + 1, text(after, R.id.txtUnderReviewCount).toInt())
    }

    @Test
    fun aRechargeWhoseBranchDidNotLoadAsksToTryAgainOnSubmit() {
        val recharge = open(ManualRechargeActivity::class.java)
        recharge.findViewById<EditText>(R.id.edtAmount).setText("1000")
        tapRow(recharge, R.id.rvPayMode, R.id.lnbackground)
        tapRow(recharge, R.id.rvBankList, R.id.clickItem)
        recharge.clickProceed(recharge.findViewById(R.id.edtAmount))
        // Only the upload screen's start and its first 300 ms run offline, so its startup requests
        // fail while the photo upload after it runs online; submit then finds no branch.
        val upload = offline { start(shadowOf(recharge).nextStartedActivity, UploadImageRemarksActivity::class.java).also { idle(300) } }
        takePhoto(upload)
        waitFor("the upload") { ShadowToast.getTextOfLatestToast() == "Uploaded Successfully" }
        upload.clickSubmit(upload.findViewById(R.id.edtRemarks))
        assertEquals("Branch details not loaded. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRechargeWithoutAmountPayModeOrBankIsNotTakenFurther() {
        val recharge = open(ManualRechargeActivity::class.java)
        // With nothing filled in, the amount is checked first.
        recharge.clickProceed(recharge.findViewById(R.id.edtAmount))
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast())
        recharge.findViewById<EditText>(R.id.edtAmount).setText("1000")
        // With an amount but no pay mode chosen, the pay mode message comes next.
        recharge.clickProceed(recharge.findViewById(R.id.edtAmount))
        assertEquals("Please select pay mode", ShadowToast.getTextOfLatestToast())
        // Neither refused proceed started a screen.
        assertEquals(null, shadowOf(recharge).nextStartedActivity)
    }

    @Test
    fun aCustomDateRangeFromPickDateReloadsTheHistoryForThoseDates() {
        val history = openHistory()
        // pickIntent is kept because receiveResult below matches the picker's result to the intent
        // that started it.
        history.clickCustom(history.findViewById(R.id.txtPageTitle))
        val pickIntent = shadowOf(history).nextStartedActivity
        val pick = start(pickIntent, PickDateActivity::class.java)
        // The picker's labels are set directly; the range the history shows afterwards must equal
        // these two labels joined by a dash.
        pick.findViewById<TextView>(R.id.txtFromFullDate).text = "01-Jan-2020"
        pick.findViewById<TextView>(R.id.txtToFullDate).text = "31-Jan-2020"
        pick.clickToGo(pick.findViewById(R.id.txtToFullDate))
        // Hands the picker's result code and intent back to the history screen, as Android would
        // when the picker finishes.
        shadowOf(history).receiveResult(pickIntent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        assertEquals("01-Jan-2020 - 31-Jan-2020", text(history, R.id.txtToDT))
        // The reload for this range is expected to come back empty: a title count of 0 and a total
        // of 0.
        waitFor("the screen to update") { text(history, R.id.txtPageTitle) == "Manual Recharge (0)" && text(history, R.id.txtTotalCount) == "0" }
    }

    /** The camera's answer: a picture in the file the screen handed it, then the upload service run. */
    private fun takePhoto(upload: UploadImageRemarksActivity): File {
        // The file is set on the screen first, as if the screen had created it for the camera;
        // photoTaken then puts the picture into it.
        upload.mPhotoFile = File(app.cacheDir, "proof.jpg")
        upload.photoTaken(upload.mPhotoFile!!, UploadImageRemarksActivity.REQUEST_TAKE_PHOTO)
        // Handling the photo starts the upload service; the test takes that start intent and
        // checks that it targets AzureFileUploadReturnUrl.
        val service = shadowOf(app).nextStartedService
        assertEquals(AzureFileUploadReturnUrl::class.java.name, service.component!!.className)
        // Builds the intent service and runs its handler on the test thread, so the upload itself
        // is done when takePhoto returns; the screen's success toast can still arrive later.
        Robolectric.buildIntentService(AzureFileUploadReturnUrl::class.java, service).create().handleIntent()
        return upload.mPhotoFile!!
    }

    /**
     * Opens history and waits until the title shows a count other than 0 or the total confirms 0,
     * so both a filled and an empty result end the wait.
     */
    private fun openHistory(): ManualRechargeHistoryActivity {
        val history = open(ManualRechargeHistoryActivity::class.java)
        waitFor("the screen to update") { text(history, R.id.txtPageTitle) != "Manual Recharge (0)" || text(history, R.id.txtTotalCount) == "0" }
        // Extra time for answers still in flight after the title settles.
        idle(300)
        return history
    }

    private fun tapRow(activity: Activity, listId: Int, clickId: Int) {
        val list = activity.findViewById<RecyclerView>(listId)
        waitFor("the screen to update") { (list.adapter?.itemCount ?: 0) > 0 }
        // Without a layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; measuring with 0 specs and laying out at
        // a fixed 1000 by 2000 makes the first row exist.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(clickId).performClick()
    }

    /**
     * Fails the test unless the intent targets type, then opens that screen with the intent so its
     * extras reach it.
     */
    private fun <T : Activity> start(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Idles the main looper every 10 ms for ms of wall time, so work finishing on other threads
     * and posting back to the main thread gets run; with 0 it returns at once.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

}

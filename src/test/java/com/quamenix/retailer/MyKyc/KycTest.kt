/*
 * Drives the KYC screens under Robolectric against the server at DemoSession.server.baseUrl,
 * checking both what the screens show and what lands in the server's store. seededKyc resets the
 * demo party's rows before each test from the snapshots in the companion object. After the reset
 * PAN is approved, Aadhaar is as snapshotted, GST is absent and the first bank account has status
 * 1, which KYCActivity counts as 2 of 4 verified. A test opens KYCActivity through My Account,
 * taps a row, takes the child screen with childOf, acts on it and hands the result back with
 * returnTo, which relies on the intent childOf saved in started. Submits tapped offline are
 * followed by userRecordChanges and a store check, to show nothing was sent later by itself.
 */
package com.quamenix.retailer.MyKyc

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyAccountActivity
import com.quamenix.retailer.Views.Activities.MyKyc.Aadhaar.AddAadharCardActivity
import com.quamenix.retailer.Views.Activities.MyKyc.Bank.AddBankActivity
import com.quamenix.retailer.Views.Activities.MyKyc.Bank.BankDetailsPage
import com.quamenix.retailer.Views.Activities.MyKyc.GST.AddGSTActivity
import com.quamenix.retailer.Views.Activities.MyKyc.KYCActivity
import com.quamenix.retailer.Views.Activities.MyKyc.KycPhotoActivity
import com.quamenix.retailer.Views.Activities.MyKyc.UpdateKycActivity
import com.quamenix.retailer.Views.Activities.MyKyc.PanCard.AddPanCardActivity
import com.quamenix.retailer.Views.Activities.MyKyc.PanCard.PanCardAadharDetailsActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.offline
import com.quamenix.retailer.open
import com.quamenix.retailer.photoTaken
import com.quamenix.retailer.row
import com.quamenix.retailer.tappedOffline
import com.quamenix.retailer.text
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.json
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.userRecordChanges
import com.quamenix.retailer.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.reflect.KMutableProperty0

@RunWith(RobolectricTestRunner::class)
class KycTest {

    /**
     * The server answering the app's HTTP calls reads this same store from another thread, so
     * every read and write here happens inside synchronized(store).
     */
    private val store = DemoSession.server.store
    /**
     * The demo party; each row a test touches is picked by this serial, in erpID, in partyAcTBSr
     * or through the party lookup.
     */
    private val me = ApiStandInStore.DEMO_PARTY_SR

    @Before
    fun seededKyc() {
        // Other tests in this JVM point the app elsewhere; it talks to the stand-in
        System.setProperty("retailer.api.url", DemoSession.server.baseUrl)
        // Only the sign-in is needed here; the returned token is not kept.
        DemoSession.logIn(RuntimeEnvironment.getApplication())
        synchronized(store) {
            // Approving every PAN row of the party makes the PAN row show Verified.
            store.kycPan.filter { it.str("erpID") == me }.forEach { it.addProperty("status", "Approved") }
            // Aadhaar rows are replaced rather than edited, so a test that added, removed or
            // renumbered them leaves no trace; the deep copies keep the snapshot unchanged by
            // later edits.
            store.kycAadhaar.removeAll { it.str("erpID") == me }
            store.kycAadhaar.addAll(seededAadhaar.map { it.deepCopy() })
            // With no GST row the GST row starts as Incomplete.
            store.kycGst.removeAll { it.str("erpID") == me }
            val party = store.party(me)!!
            // The bank list is restored only when a test left it empty; otherwise the existing
            // list is kept and only its first account's status is reset to 1, which shows as
            // Verified.
            if (party.getAsJsonArray("objBankLst").size() == 0) party.add("objBankLst", seededBank.deepCopy())
            party.getAsJsonArray("objBankLst")[0].asJsonObject.addProperty("status", "1")
        }
    }

    @After
    fun logOut() {
        closeScreens()
        runBlocking { UserDetailViewModel(RuntimeEnvironment.getApplication()).deleteUser().join() }
    }

    @Test
    fun kycShowsEachRowsStatusAndTheVerifiedCount() {
        val kyc = openKyc()
        // Bank and PAN are verified, Aadhaar is pending from the snapshot and GST is absent, all
        // as seededKyc left them.
        assertEquals("Verified", text(kyc, R.id.txtBankStatus))
        assertEquals("Verified", text(kyc, R.id.txtPanStatus))
        assertEquals("Pending", text(kyc, R.id.txtAadhaarStatus))
        assertEquals("Incomplete", text(kyc, R.id.txtGstStatus))
        // the count is redrawn after the last answer
        waitFor("the verified count") { text(kyc, R.id.txtStepDone) == "Verified  2 / 4" }
    }

    @Test
    fun allFourVerifiedFillTheCount() {
        synchronized(store) {
            // Approving the Aadhaar rows and adding an approved GST row makes all four rows
            // verified.
            store.kycAadhaar.filter { it.str("erpID") == me }.forEach { it.addProperty("status", "Approved") }
            store.kycGst.add(json("erpID" to me, "gstNo" to "27ABCPE1234F1Z5", "status" to "Approved"))
        }
        val kyc = openKyc()
        // mGstStatus carries the status word from the server, Approved here, while the row's label
        // is drawn from it.
        assertEquals("Approved", kyc.mGstStatus)
        waitFor("the verified count") { text(kyc, R.id.txtStepDone) == "Verified  4 / 4" }
    }

    @Test
    fun aRejectedPanIsSentAgainAndComesBackPending() {
        // A rejected PAN opens the add screen for editing, prefilled with the stored number,
        // instead of the details screen.
        synchronized(store) { store.kycPan.filter { it.str("erpID") == me }.forEach { it.addProperty("status", "Rejected") } }
        val kyc = openKyc()
        assertEquals("Rejected", text(kyc, R.id.txtPanStatus))
        kyc.clickPanCard(kyc.findViewById(R.id.txtPanStatus))
        val edit = childOf(kyc, AddPanCardActivity::class.java)
        assertEquals("ABCPE1234F", edit.findViewById<EditText>(R.id.edtPanNo).text.toString())
        // Submit tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { edit.clickSubmit(edit.findViewById(R.id.edtPanNo)) }
        userRecordChanges()
        assertFalse(edit.isFinishing)
        // The offline submit neither closed the screen nor changed the stored status.
        synchronized(store) { assertEquals("Rejected", store.kycPan.first { it.str("erpID") == me }.str("status")) }
        // Submitted again online, the screen finishes and KYCActivity shows the row as Pending
        // after the result comes back.
        edit.clickSubmit(edit.findViewById(R.id.edtPanNo))
        returnTo(kyc, edit)
        waitFor("the screen to update") { text(kyc, R.id.txtPanStatus) == "Pending" }
    }

    @Test
    fun addingAGstNumberComesBackToKycWithTheRowPending() {
        val kyc = openKyc()
        kyc.clickGst(kyc.findViewById(R.id.txtGstStatus))
        val add = childOf(kyc, AddGSTActivity::class.java)
        add.findViewById<EditText>(R.id.edtGSTNo).setText("27ABCPE1234F1Z5")
        // Submit tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { add.clickSubmit(add.findViewById(R.id.edtGSTNo)) }
        userRecordChanges()
        assertFalse(add.isFinishing)
        // No GST row reached the store from the offline tap or the record change.
        synchronized(store) { assertEquals(0, store.kycGst.count { it.str("erpID") == me }) }
        add.clickSubmit(add.findViewById(R.id.edtGSTNo))
        returnTo(kyc, add)
        waitFor("the screen to update") { text(kyc, R.id.txtGstStatus) == "Pending" }
        // Exactly one GST row holds the typed number; single fails on none and on duplicates.
        synchronized(store) { assertEquals("27ABCPE1234F1Z5", store.kycGst.single { it.str("erpID") == me }.str("gstNo")) }
    }

    @Test
    fun aMalformedGstNumberIsRefusedAndNothingIsSent() {
        // Opened directly with the Type extra set to Add, without KYCActivity, since only the
        // refusals matter here.
        val add = open(AddGSTActivity::class.java, Intent().putExtra("Type", "Add"))
        // Each input differs from the accepted number only slightly: one character short, in
        // lowercase, or with one character changed; each must be refused.
        for (gstNo in listOf("27ABCPE1234F1Z", "27abcpe1234f1z5", "27ABCPE1234F1X5")) {
            add.findViewById<EditText>(R.id.edtGSTNo).setText(gstNo)
            add.clickSubmit(add.findViewById(R.id.edtGSTNo))
            assertEquals("Please Enter Valid GST No.", ShadowToast.getTextOfLatestToast())
        }
        // Waits long enough for any request that had been sent to reach the store, then checks
        // that none did.
        idle(300)
        synchronized(store) { assertEquals(0, store.kycGst.count { it.str("erpID") == me }) }
    }

    @Test
    fun addingAPanComesBackToKycWithTheRowPending() {
        // With no PAN row the PAN row shows Incomplete and its tap opens the add screen.
        synchronized(store) { store.kycPan.removeAll { it.str("erpID") == me } }
        val kyc = openKyc()
        assertEquals("Incomplete", text(kyc, R.id.txtPanStatus))
        kyc.clickPanCard(kyc.findViewById(R.id.txtPanStatus))
        val add = childOf(kyc, AddPanCardActivity::class.java)
        add.findViewById<EditText>(R.id.edtPanNo).setText("ABCPE1234F")
        // Width 64 puts the picture in kyc64.jpg; the returned file's bytes are later compared
        // with what the server stored.
        val photo = takePhoto(add, add::mPhotoFile, KycPhotoActivity.REQUEST_FRONT_PHOTO, 64)
        add.clickSubmit(add.findViewById(R.id.edtPanNo))
        returnTo(kyc, add)
        waitFor("the screen to update") { text(kyc, R.id.txtPanStatus) == "Pending" }
        // After the add only the bank row is still verified and PAN is pending, so the count reads
        // 1 of 4.
        assertEquals("Verified  1 / 4", text(kyc, R.id.txtStepDone))
        // served looks up the stored bytes by the last path segment of panPicUrl.
        synchronized(store) { assertArrayEquals(photo.readBytes(), served(store.kycPan.single { it.str("erpID") == me }.str("panPicUrl"))) }
    }

    @Test
    fun addingAnAadhaarWithItsFrontAndBackPhotosComesBackPending() {
        synchronized(store) { store.kycAadhaar.removeAll { it.str("erpID") == me } }
        val kyc = openKyc()
        kyc.clickAadhaarCard(kyc.findViewById(R.id.txtAadhaarStatus))
        val add = childOf(kyc, AddAadharCardActivity::class.java)
        add.findViewById<EditText>(R.id.edtAadharNo).setText("987654321098")
        // The two photos use different widths, so they land in different files, kyc64.jpg and
        // kyc80.jpg, and the test can tell which URL holds which; both go through the same
        // mPhotoFile field, and the request code tells front from back.
        val front = takePhoto(add, add::mPhotoFile, KycPhotoActivity.REQUEST_FRONT_PHOTO, 64)
        val back = takePhoto(add, add::mPhotoFile, KycPhotoActivity.REQUEST_BACK_PHOTO, 80)
        // The photos taken are not uploaded again by themselves, when the stored user record changes
        val toasts = ShadowToast.shownToastCount()
        userRecordChanges()
        // No new toast after the record change means no upload was repeated.
        assertEquals(toasts, ShadowToast.shownToastCount())
        add.clickSubmit(add.findViewById(R.id.edtAadharNo))
        returnTo(kyc, add)
        waitFor("the screen to update") { text(kyc, R.id.txtAadhaarStatus) == "Pending" }
        synchronized(store) {
            val row = store.kycAadhaar.single { it.str("erpID") == me }
            assertArrayEquals(front.readBytes(), served(row.str("adharFrontPicUrl")))
            assertArrayEquals(back.readBytes(), served(row.str("adharBackPicUrl")))
        }
    }

    @Test
    fun editingThePendingAadhaarNumberSendsTheNewNumber() {
        // A front photo URL is set before opening, so the test can check that editing keeps the
        // existing front photo.
        val frontUrl = DemoSession.server.baseUrl + "files/front.jpg"
        synchronized(store) { store.kycAadhaar.single { it.str("erpID") == me }.addProperty("adharFrontPicUrl", frontUrl) }
        val kyc = openKyc()
        kyc.clickAadhaarCard(kyc.findViewById(R.id.txtAadhaarStatus))
        val edit = childOf(kyc, AddAadharCardActivity::class.java)
        // The edit screen is prefilled with the number from the seeded Aadhaar row.
        assertEquals("456789012345", edit.findViewById<EditText>(R.id.edtAadharNo).text.toString())
        edit.findViewById<EditText>(R.id.edtAadharNo).setText("123456789012")
        // This number is refused by the screen's check with a toast.
        edit.clickSubmit(edit.findViewById(R.id.edtAadharNo))
        assertEquals("Please Enter Valid Aadhaar No.", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.edtAadharNo).setText("987654321098")
        val back = takePhoto(edit, edit::mPhotoFile, KycPhotoActivity.REQUEST_BACK_PHOTO, 80)
        // Submit tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { edit.clickSubmit(edit.findViewById(R.id.edtAadharNo)) }
        userRecordChanges()
        assertFalse(edit.isFinishing)
        // The offline tap left the old number in the store.
        synchronized(store) { assertEquals("456789012345", store.kycAadhaar.single { it.str("erpID") == me }.str("adharNo")) }
        edit.clickSubmit(edit.findViewById(R.id.edtAadharNo))
        returnTo(kyc, edit)
        // Waits on the store rather than on the screen, since the new number has to reach the
        // server.
        waitFor("the screen to update") { synchronized(store) { store.kycAadhaar.single { it.str("erpID") == me }.str("adharNo") == "987654321098" } }
        assertEquals("Pending", text(kyc, R.id.txtAadhaarStatus))
        // the front photo is kept, the back one replaced
        synchronized(store) {
            val row = store.kycAadhaar.single { it.str("erpID") == me }
            assertEquals(frontUrl, row.str("adharFrontPicUrl"))
            assertArrayEquals(back.readBytes(), served(row.str("adharBackPicUrl")))
        }
    }

    @Test
    fun aDocumentFromTheKycListIsSubmittedWithAPhotoAndListedUnderReview() {
        // Clearing the party's documents makes the Shop licence row start as Incomplete.
        synchronized(store) { store.table("kycDocuments").removeAll { it.str("partyAcTBSr") == me } }
        val kyc = openKyc()
        val list = kyc.findViewById<RecyclerView>(R.id.rvKycList)
        waitFor("the KYC documents") { (list.adapter?.itemCount ?: 0) > 0 }
        // Finds the row by name; first throws if no row is named Shop licence.
        val pos = (0 until list.adapter!!.itemCount).first { list.row(it).text(R.id.txtKycName) == "Shop licence" }
        assertEquals("Incomplete", list.row(pos).text(R.id.txtStatus))
        list.row(pos).findViewById<View>(R.id.clickCardItem).performClick()
        val update = childOf(kyc, UpdateKycActivity::class.java)
        assertEquals("Shop licence No.", text(update, R.id.txtTitle))
        // View(update) is a fresh view used only as the click source; saving without a number is
        // refused.
        update.clickSave(View(update))
        assertEquals("Please enter Shop licence number", ShadowToast.getTextOfLatestToast())
        update.findViewById<EditText>(R.id.edtDocNumber).setText("PMC/SL/2024/0457")
        // The first photo, 64 px wide, is taken online and waited on until its success toast
        // shows.
        takePhoto(update, update::mPhotoFile, UpdateKycActivity.REQUEST_TAKE_PHOTO, 64)
        // Offline, a second photo is not sent, and the first one's answer does not come back as its own
        offline {
            val toasts = ShadowToast.shownToastCount()
            // A second photo, 32 px wide, replaces mPhotoFile while offline; the toast count
            // staying the same shows that no upload answer came back for it.
            update.photoTaken(File(update.cacheDir, "kyc32.jpg").also { update.mPhotoFile = it }, UpdateKycActivity.REQUEST_TAKE_PHOTO, 32)
            ShadowLooper.idleMainLooper()
            assertEquals(toasts, ShadowToast.shownToastCount())
        }
        update.clickSave(View(update))
        // UpdateKycActivity is expected to finish with result code 123, where the other add
        // screens here use the default 108.
        returnTo(kyc, update, 123)
        assertEquals("Submitted..", ShadowToast.getTextOfLatestToast())
        // pos is reused after the reload, so the row order is expected to stay the same; the row
        // then shows Under Review and the saved number.
        waitFor("the reloaded list") { list.row(pos).text(R.id.txtStatus) == "Under Review" }
        assertEquals("PMC/SL/2024/0457", list.row(pos).text(R.id.txtDocsNumber))
    }

    @Test
    fun approvedRowsOpenTheirDetails() {
        val kyc = openKyc()
        // With PAN approved, the tap opens the details screen instead of the add screen.
        kyc.clickPanCard(kyc.findViewById(R.id.txtPanStatus))
        val pan = childOf(kyc, PanCardAadharDetailsActivity::class.java)
        assertEquals("ABCPE1234F", text(pan, R.id.txtNameValue))
        assertEquals("Approved", text(pan, R.id.Status))

        kyc.clickBank(kyc.findViewById(R.id.txtBankStatus))
        // The bank page is opened straight from the started intent, not through childOf, so
        // started still holds the PAN details intent.
        val bank = open(BankDetailsPage::class.java,
            shadowOf(kyc).nextStartedActivity)
        waitFor("the screen to update") { text(bank, R.id.txtIfscCode) == "SBIN0001234" }
        assertEquals("State Bank of India", text(bank, R.id.txtBankName))
    }

    @Test
    fun offlineTheBankPagesEditOpensNothing() {
        val kyc = openKyc()
        // Clearing the active network after KYC has loaded makes the app see no connection for the
        // rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        kyc.clickBank(kyc.findViewById(R.id.txtBankStatus))
        val bank = open(BankDetailsPage::class.java, shadowOf(kyc).nextStartedActivity)
        bank.clickEdit(View(bank))
        // The edit tap started no screen.
        assertNull(shadowOf(bank).nextStartedActivity)
    }

    @Test
    fun addingABankAccountIsCheckedSentAndComesBackPending() {
        // An empty bank list makes the bank row Incomplete and its tap opens the add screen;
        // seededKyc restores the list for the next test.
        synchronized(store) { store.party(me)!!.add("objBankLst", JsonArray()) }
        val kyc = openKyc()
        assertEquals("Incomplete", text(kyc, R.id.txtBankStatus))
        kyc.clickBank(kyc.findViewById(R.id.txtBankStatus))
        val add = childOf(kyc, AddBankActivity::class.java)
        // The IFSC is typed in lowercase; the value checked in the store below is in capitals.
        fill(add, R.id.edtAccountName to "Shree Ganesh Dairy Store", R.id.edtAccountNumber to "50100123456789",
            R.id.edtIfscCode to "hdfc0000123", R.id.edtBankName to "HDFC Bank", R.id.edtBranchName to "Camp, Pune",
            R.id.edtBusinessNameInBank to "Shree Ganesh Dairy Store", R.id.edtAccountType to "Current")
        // Submit tapped offline is not sent later by itself, when the stored user record changes
        tappedOffline { add.clickSubmit(add.findViewById(R.id.edtAccountName)) }
        userRecordChanges()
        assertFalse(add.isFinishing)
        // No account reached the store after the offline tap and the record change.
        synchronized(store) { assertEquals(0, store.party(me)!!.getAsJsonArray("objBankLst").size()) }
        add.clickSubmit(add.findViewById(R.id.edtAccountName))
        returnTo(kyc, add)
        waitFor("the screen to update") { text(kyc, R.id.txtBankStatus) == "Pending" }
        synchronized(store) {
            val bank = store.party(me)!!.getAsJsonArray("objBankLst")[0].asJsonObject
            assertEquals("HDFC0000123", bank.str("ifscCode"))
            assertEquals("50100123456789", bank.str("accountNumber"))
        }
    }

    @Test
    fun aBankAccountWithAMalformedNumberOrIfscIsNotSent() {
        // Opened directly, with the party serial passed as mAccountSr.
        val add = open(AddBankActivity::class.java, Intent().putExtra("mAccountSr", me))
        // Only the account number is malformed in this first fill, so its message is the one
        // shown.
        fill(add, R.id.edtAccountName to "Shree Ganesh Dairy Store", R.id.edtAccountNumber to "12345",
            R.id.edtIfscCode to "HDFC0000123", R.id.edtBankName to "HDFC Bank")
        add.clickSubmit(add.findViewById(R.id.edtAccountName))
        assertEquals("Please enter valid account number", ShadowToast.getTextOfLatestToast())
        // The number now passes and the IFSC is too short, so the IFSC message shows.
        fill(add, R.id.edtAccountNumber to "50100123456789", R.id.edtIfscCode to "HDFC123")
        add.clickSubmit(add.findViewById(R.id.edtAccountName))
        assertEquals("Please enter valid IFSC code", ShadowToast.getTextOfLatestToast())
        idle(300)
        // The first stored account still has its seeded number, so neither refused submit changed
        // the store.
        synchronized(store) { assertEquals("30012345678", store.party(me)!!.getAsJsonArray("objBankLst")[0].asJsonObject.str("accountNumber")) }
    }

    companion object {
        /**
         * Snapshots taken once, when the class is first initialized and before any test in this
         * class edits the store; seededKyc restores from deep copies of them, and the !! throws if
         * the party is absent.
         */
        private val seededBank = DemoSession.server.store.let { store ->
            synchronized(store) { store.party(ApiStandInStore.DEMO_PARTY_SR)!!.getAsJsonArray("objBankLst").deepCopy() }
        }
        private val seededAadhaar = DemoSession.server.store.let { store ->
            synchronized(store) { store.kycAadhaar.filter { it.str("erpID") == ApiStandInStore.DEMO_PARTY_SR }.map { it.deepCopy() } }
        }
    }

    /**
     * Reaches KYCActivity the way a user would, through My Account; next takes the screen that
     * clickKYC started.
     */
    private fun openKyc(): KYCActivity {
        val account = open(MyAccountActivity::class.java)
        account.clickKYC(View(account))
        val kyc = account.next<KYCActivity>()
        // each KYC answer redraws the count: wait for all of them
        waitFor("the screen to update") { listOf(kyc.mPanCardStatus, kyc.mAadharCardStatus, kyc.mGstStatus, text(kyc, R.id.txtBankStatus)).all { it.isNotEmpty() } }
        return kyc
    }

    /**
     * Set by childOf and read by returnTo, which sends the result against this intent; returnTo
     * before any childOf throws, and each later childOf replaces it.
     */
    private lateinit var started: Intent

    /**
     * Takes the intent the parent started, checks that it targets type, keeps it in started and
     * opens that screen with it.
     */
    private fun <T : Activity> childOf(parent: Activity, type: Class<T>): T {
        started = shadowOf(parent).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return open(type, started)
    }

    /** Waits for the child to finish, then hands its result to the parent as Android would. */
    private fun returnTo(parent: KYCActivity, child: Activity, resultCode: Int = 108) {
        // The child must finish by itself after submit; then its result code has to equal
        // resultCode.
        waitFor("the screen to update") { child.isFinishing }
        assertEquals(resultCode, shadowOf(child).resultCode)
        // Only the result code is handed back; the child's result data is not passed on.
        shadowOf(parent).receiveResult(started, shadowOf(child).resultCode, null)
    }

    private fun fill(activity: Activity, vararg fields: Pair<Int, String>) {
        // Fields are set in the given order, so a later pair for the same id overwrites an earlier
        // one.
        fields.forEach { (id, value) -> activity.findViewById<EditText>(id).setText(value) }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The camera's answer: a picture (width pixels wide) in the file the screen handed it; gives the photo uploaded. */
    private fun takePhoto(screen: Activity, photoFile: KMutableProperty0<File?>, requestCode: Int, width: Int): File {
        // The file name carries the width, so photos of different widths never share a file.
        photoFile.set(File(screen.cacheDir, "kyc$width.jpg"))
        // Counting toasts first means an Uploaded Successfully toast left from an earlier photo
        // cannot end the wait.
        val toasts = ShadowToast.shownToastCount()
        screen.photoTaken(photoFile.get()!!, requestCode, width)
        waitFor("the upload") { ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast() == "Uploaded Successfully" }
        return photoFile.get()!!
    }

    /** The bytes the stand-in keeps for an uploaded photo's URL. */
    private fun served(url: String) = store.files[url.substringAfterLast('/')]

    /**
     * Idles the main looper every 10 ms for ms of wall time, so answers posted back from other
     * threads are run before the test checks the store.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

}

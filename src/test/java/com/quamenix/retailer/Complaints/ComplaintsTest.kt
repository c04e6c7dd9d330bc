package com.quamenix.retailer.Complaints

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.Gson
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.AzureFileUploadReturnUrl
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.CustomerComplaint.ComplaintDetailsActivity
import com.quamenix.retailer.Views.Activities.CustomerComplaint.OpenComplaintsActivity
import com.quamenix.retailer.Views.Activities.CustomerComplaint.ViewComplaintActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.ComplaintRaisedActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.OrderHelpSupportActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.StepOneComplaintActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.StepThreeComplaintActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint.StepTwoComplaintActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.nextIntent
import com.quamenix.retailer.row
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.text
import com.quamenix.retailer.open
import com.quamenix.retailer.photoTaken
import com.quamenix.retailer.waitFor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ComplaintsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = DemoSession.server.store
    private var token = ""

    @Before
    fun logIn() {
        token = DemoSession.logIn(app)
        DemoSession.storeAzureAccount(app, token)
    }

    @After
    fun logOut() {
        closeScreens()
        // join waits for the deletion to finish, so the next test does not start with the user
        // still stored.
        runBlocking { UserDetailViewModel(app).deleteUser().join() }
    }

    @Test
    fun aComplaintWithAPhotoIsRaisedAndShowsAmongTheOpenComplaints() {
        val (billSr, item) = deliveredItem()
        val help = open(OrderHelpSupportActivity::class.java, Intent().putExtra("billSr", billSr).putExtra("itemModel", item))
        val reasons = help.findViewById<RecyclerView>(R.id.rvHelpList)
        // The adapter may still be null while the reasons load, so a missing adapter counts as no
        // rows.
        waitFor("the complaint reasons") { (reasons.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Damaged or leaking packet", reasons.row(0).text(R.id.txtHelpTitle))
        reasons.row(0).findViewById<View>(R.id.clickHelpView).performClick()

        // The quantity stays within 1..delivered
        val stepOne = help.next<StepOneComplaintActivity>()
        val delivered = stepOne.text(R.id.txtDeliverQyt).toInt()
        // The quantity starts at the delivered amount, so one increase leaves it unchanged at that
        // cap.
        stepOne.clickIncreaseQty(View(stepOne))
        assertEquals("$delivered", stepOne.text(R.id.txtDeliverQyt))
        // Stepping down as many times as delivered stops at 1: with 3 delivered, it goes 3 to 2 to
        // 1, and the third press keeps 1.
        repeat(delivered) { stepOne.clickDecreaseQty(View(stepOne)) }
        assertEquals("1", stepOne.text(R.id.txtDeliverQyt))
        assertEquals("Step 1 of 3", stepOne.text(R.id.txtStep))
        stepOne.clickToSecondStep(View(stepOne))

        val stepTwo = stepOne.next<StepTwoComplaintActivity>()
        val photo = takePhoto(stepTwo)
        // The toast marks the end of the upload before step three is looked for.
        waitFor("the upload") { ShadowToast.getTextOfLatestToast() == "Uploaded Successfully" }

        val stepThree = stepTwo.next<StepThreeComplaintActivity>()
        val solutions = stepThree.findViewById<RecyclerView>(R.id.rvSolutionList)
        waitFor("the solutions") { (solutions.adapter?.itemCount ?: 0) > 0 }
        stepThree.clickToSubmit(View(stepThree))
        // With nothing chosen, the missing solution is reported before the missing remarks.
        assertEquals("Please Select desired solution", ShadowToast.getTextOfLatestToast())
        solutions.row(0).findViewById<View>(R.id.lnbackground).performClick()
        stepThree.clickToSubmit(View(stepThree))
        assertEquals("Please Enter Remarks.", ShadowToast.getTextOfLatestToast())
        stepThree.findViewById<EditText>(R.id.edtRemarks).setText("Packet was torn")
        stepThree.clickToSubmit(View(stepThree))

        val raised = stepThree.next<ComplaintRaisedActivity>()
        val id = raised.intent.getStringExtra("complaintId")!!
        assertEquals("Your Complaint ID #$id has been raised successfully. Our customer care executive will connect with you shortly.",
            raised.text(R.id.txtMsg))
        // The store holds the complaint under the id shown on the raised screen; first fails the
        // test if none matches.
        val complaint = synchronized(store) { store.table("complaints").first { it.str("complaintTBSr") == id } }
        val product = complaint.getAsJsonArray("objComplaintProduct")[0].asJsonObject
        assertEquals("1", product.str("qty"))
        assertEquals("Refund to wallet", product.str("solutionName"))
        // The image is fetched from the URL stored on the product line and must match the photo
        // file byte for byte.
        val served = OkHttpClient().newCall(Request.Builder().url(product.str("imgurl")).build()).execute().use { it.body!!.bytes() }
        assertTrue(photo.readBytes().contentEquals(served))

        // Open complaints: the new one is listed, under 24 hours in the ageing chart
        val open = openComplaints("0")
        val list = open.findViewById<RecyclerView>(R.id.rvComplaintList)
        // Other complaints may be listed too, so the new one is found by its "#id" text; first
        // fails if it is absent.
        val pos = (0 until list.adapter!!.itemCount).first { list.row(it).text(R.id.txtComplaintId) == "#$id" }
        assertTrue(open.text(R.id.txtCount24Hrs).toInt() >= 1)
        val ages = open.findViewById<PieChart>(R.id.pieChart).data!!.dataSet.values
        // The pie chart's "24 Hrs" slice carries the same number as the count text.
        assertEquals(open.text(R.id.txtCount24Hrs).toFloat(), ages.first { it.label == "24 Hrs" }.value)
        list.row(pos).performClick()
        val details = open.next<ComplaintDetailsActivity>()
        val items = details.findViewById<RecyclerView>(R.id.rvListComplaintItems)
        assertEquals("Damaged or leaking packet", items.row(0).text(R.id.txtReason))
        items.row(0).performClick()
        val view = details.next<ViewComplaintActivity>()
        waitFor("the complaint's history") { view.text(R.id.txtHistory).contains("Complaint raised - Packet was torn") }
        // A complaint the retailer raised is resolved by its seller, not by the retailer
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnMarkSolved).visibility)
    }

    @Test
    fun aCustomersComplaintRefundedByTheRetailerMovesToResolved() {
        val open = openComplaints("0")
        val list = open.findViewById<RecyclerView>(R.id.rvComplaintList)
        // Picks an open row for the damaged-packet reason whose complaint, per the store, is
        // addressed to ApiStandInStore.DEMO_PARTY_SR.
        val pos = (0 until list.adapter!!.itemCount).first { list.row(it).text(R.id.txtItems).endsWith("Damaged or leaking packet") &&
            list.row(it).text(R.id.txtStatus) == "Open" && isFromCustomer(list.row(it).text(R.id.txtComplaintId)) }
        val id = list.row(pos).text(R.id.txtComplaintId).removePrefix("#")
        list.row(pos).performClick()
        // The started intents are taken and the screens opened from them, so that the same intents
        // can be given to receiveResult below.
        val detailsIntent = open.nextIntent()
        val details = open(ComplaintDetailsActivity::class.java, detailsIntent)
        details.findViewById<RecyclerView>(R.id.rvListComplaintItems).row(0).performClick()
        val viewIntent = details.nextIntent()
        val view = open(ViewComplaintActivity::class.java, viewIntent)
        // The refund button becomes visible asynchronously, so the test waits for it before the
        // click.
        waitFor("the refund button") { view.findViewById<View>(R.id.btnRefund).visibility == View.VISIBLE }
        view.clickRefund(View(view))
        waitFor("the refund") { view.isFinishing }
        assertEquals("Complaint #$id resolved.", ShadowToast.getTextOfLatestToast())

        // 123 closes the details and reloads the open list, where it is gone; it shows under Resolved
        shadowOf(details).receiveResult(viewIntent, shadowOf(view).resultCode, null)
        assertTrue(details.isFinishing)
        shadowOf(open).receiveResult(detailsIntent, shadowOf(details).resultCode, null)
        // The reload may leave the list empty, which the empty view shows, or simply without this
        // id.
        waitFor("the reloaded list") {
            open.findViewById<View>(R.id.txtEmptyView).visibility == View.VISIBLE ||
                (0 until list.adapter!!.itemCount).none { list.row(it).text(R.id.txtComplaintId) == "#$id" }
        }
        val resolved = openComplaints("1")
        assertEquals("Resolved Complaints", resolved.text(R.id.txtPageTitle))
        val rows = resolved.findViewById<RecyclerView>(R.id.rvComplaintList)
        assertTrue((0 until rows.adapter!!.itemCount).any { rows.row(it).text(R.id.txtComplaintId) == "#$id" && rows.row(it).text(R.id.txtStatus) == "Resolved" })
    }

    /**
     * Matches on the displayed id, so "#" is added to the stored number; the result is true when
     * the complaint's toPartyAcTBSr is ApiStandInStore.DEMO_PARTY_SR.
     */
    private fun isFromCustomer(id: String) = synchronized(store) {
        store.table("complaints").first { "#" + it.str("complaintTBSr") == id }.str("toPartyAcTBSr") == ApiStandInStore.DEMO_PARTY_SR
    }

    private fun openComplaints(type: String): OpenComplaintsActivity {
        val screen = open(OpenComplaintsActivity::class.java, Intent().putExtra("type", type))
        waitFor("the complaints") { (screen.findViewById<RecyclerView>(R.id.rvComplaintList).adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    /** A delivered line of the retailer's bill, not yet complained about, as the bill's details give it. */
    private fun deliveredItem(): Pair<String, ApiResponseModels.OrderDetailsResponse.Response.ObjItem> {
        // The first order of ApiStandInStore.DEMO_PARTY_SR with status Delivered gives the bill
        // number.
        val billSr = synchronized(store) {
            store.orders.first { it.str("partyAcTBSr") == ApiStandInStore.DEMO_PARTY_SR && it.str("statusStr") == "Delivered" }.str("sr")
        }
        // Posts to the same order-details endpoint that RepositoryApiTest checks, and parses the
        // reply as its Response.
        val details = Gson().fromJson(DemoSession.post(token, "Order/getPrfrmaQuotnDetailsMongo", "{\"billSr\":\"$billSr\"}"),
            ApiResponseModels.OrderDetailsResponse.Response::class.java)
        // Takes the first line with orderStatus "8" and no complaint quantity yet; a null
        // complaintQty counts as 0.
        return billSr to details.objItems!!.first { it.orderStatus == "8" && (it.complaintQty ?: "0").toDouble() == 0.0 }
    }

    /** The camera's answer: a picture in the file the screen handed it, then the upload service run. */
    private fun takePhoto(screen: StepTwoComplaintActivity): File {
        // mPhotoFile is pointed at a file in the app's cache directory before the camera result is
        // delivered.
        screen.mPhotoFile = File(app.cacheDir, "complaint.jpg")
        screen.photoTaken(screen.mPhotoFile!!, StepTwoComplaintActivity.REQUEST_TAKE_PHOTO)
        // Delivering the photo must start the upload service; its intent is taken so the service
        // can be run here.
        val service = shadowOf(app).nextStartedService
        assertEquals(AzureFileUploadReturnUrl::class.java.name, service.component!!.className)
        // Robolectric does not run started services by itself, so the IntentService's work runs on
        // this thread with that intent.
        Robolectric.buildIntentService(AzureFileUploadReturnUrl::class.java, service).create().handleIntent()
        return screen.mPhotoFile!!
    }
}

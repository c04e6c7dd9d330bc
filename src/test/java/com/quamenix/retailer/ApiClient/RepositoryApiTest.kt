/*
 * Points the API base URL at a MockWebServer through a system property and builds a
 * TestBaseActivity to hand to each view model's init. The first test makes a successful
 * order-details call and inspects the request's path, header and JSON body. The second makes the
 * Azure connection call four times: the server answers 503, then succeeds on retry, then answers
 * 500, then is not running at all. The calls run off the main thread, so each check polls with
 * waitFor, which also drains the main looper where results are posted.
 */
package com.quamenix.retailer.ApiClient

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.MyOrderViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The repositories' calls go through ApiClient to a server on loopback (retailer.api.url), and
 * their answers or errors reach the screen.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryApiTest {

    private val server = MockWebServer()
    private lateinit var activity: TestBaseActivity

    @Before
    fun setUp() {
        server.start()
        // Set before the activity and view models exist; the URL ends in /api/, which is why the
        // request path asserted below starts with /api/.
        System.setProperty("retailer.api.url", server.url("/api/").toString())
        activity = Robolectric.buildActivity(TestBaseActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Cleared so that later tests in the same JVM do not reach this server's port.
        System.clearProperty("retailer.api.url")
        server.shutdown()
    }

    @Test
    fun orderDetailsFromTheServerReachTheLiveData() {
        server.enqueue(MockResponse().setBody("""{"hasErrors":false,"errors":"","message":"2 items"}"""))
        val viewModel = MyOrderViewModel(RuntimeEnvironment.getApplication())
        viewModel.init(activity)

        val liveData = viewModel.getOrderDetailsNew("token-1", "B-7", "U-3")!!
        waitFor(liveData)

        assertEquals("2 items", liveData.value!!.message)
        assertFalse(liveData.value!!.hasErrors)
        // takeRequest returns the first request the server recorded, here the only one.
        val request = server.takeRequest()
        assertEquals("/api/Order/getPrfrmaQuotnDetailsMongo", request.path)
        assertEquals("token-1", request.getHeader("Authorization-Token"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("B-7", body.getString("billSr"))
        assertEquals("U-3", body.getString("userID"))
    }

    @Test
    fun serverAndNetworkErrorsShowRetryDialogOrToast() {
        val viewModel = MainActivityViewModel(RuntimeEnvironment.getApplication())
        viewModel.init(activity)

        server.enqueue(MockResponse().setResponseCode(503))
        val connection = viewModel.getAzureConnection("token-1")!!
        // An observer is attached with the activity as owner; the test itself reads
        // connection.value.
        connection.observe(activity) { }
        // A 503 leads to the retry dialog rather than a toast, unlike the 500 below.
        waitFor { ShadowDialog.getLatestDialog() is RetryDialog }
        val retryDialog = ShadowDialog.getLatestDialog()
        assertTrue(retryDialog.isShowing)
        assertEquals(activity.getString(R.string.server_not_responding),
            retryDialog.findViewById<TextView>(R.id.txtRetryTitle)!!.text.toString())
        // Retry sends the request again, and its answer reaches the LiveData first handed out.
        server.enqueue(MockResponse().setBody("""{"hasErrors":false,"errors":"","errorCode":"","response":{"accountName":"store-1"}}"""))
        retryDialog.findViewById<Button>(R.id.btnRetry)!!.performClick()
        waitFor(connection)
        assertFalse(retryDialog.isShowing)
        assertEquals("store-1", connection.value!!.response.accountName)

        server.enqueue(MockResponse().setResponseCode(500))
        viewModel.getAzureConnection("token-1")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())

        // Without the reset, the 500's toast would still be the latest one and the next wait would
        // end at once.
        ShadowToast.reset()
        // With the server down, the call fails at connection level, which gives the
        // internet_is_slow toast instead.
        server.shutdown()
        viewModel.getAzureConnection("token-1")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.internet_is_slow), ShadowToast.getTextOfLatestToast())
    }

    private fun waitFor(liveData: MutableLiveData<*>) = waitFor { liveData.value != null }

    /** Lets the io thread talk to the server and runs what it posts to the main thread. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for at most about ten seconds, roughly 500 rounds of 20 ms; on timeout it just
        // returns, and the assertion after it fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Runs the tasks posted to the main looper, which Robolectric holds until the looper
            // is idled.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/*
 * Robolectric tests of editing the profile against the server held by DemoSession. Each test logs
 * in first and closes its screens and the database afterwards. The first test runs the whole path:
 * My Account opens Edit Profile for a result, a faked camera supplies a photo that is uploaded,
 * and a second photo taken offline shows no toast. It then saves a new name and checks the
 * server's party record, the bytes served at the image URL, and My Account re-reading the stored
 * user. The second test checks that a blank name keeps the screen open.
 */
package com.quamenix.retailer.Account

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.EditProfileActivity
import com.quamenix.retailer.Views.Activities.ImagePreviewActivity
import com.quamenix.retailer.Views.Activities.MyAccountActivity
import com.quamenix.retailer.allowLocation
import com.quamenix.retailer.closeDatabase
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.offline
import com.quamenix.retailer.open
import com.quamenix.retailer.photoTaken
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        closeScreens()
        closeDatabase()
    }

    @Test
    fun aNewPhotoAndNameAreSentAndShownInMyAccount() {
        allowLocation()
        val account = open(MyAccountActivity::class.java)
        // A filled ERP id shows that the stored retailer has been loaded into the screen.
        waitFor("the stored retailer") { account.text(R.id.txtErpId).isNotEmpty() }
        // The click handler takes a View argument; a new View is enough, without touching the real
        // button.
        account.clickEditProfile(View(account))
        val started = shadowOf(account).nextStartedActivityForResult
        // The same code is later expected as Edit Profile's result code and is handed back to My
        // Account.
        assertEquals(101, started.requestCode)
        val screen = open(EditProfileActivity::class.java, started.intent)
        val name = screen.findViewById<EditText>(R.id.edtName)
        waitFor("the stored profile") { name.text.isNotEmpty() }
        assertEquals(ApiStandInStore.DEMO_EMAIL, screen.text(R.id.edtEmail))

        // The photo: the camera app writes the file the screen hands it
        shadowOf(screen.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; this.name = "Camera" } })
        screen.findViewById<View>(R.id.imgProfilePic).performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        screen.photoTaken(screen.mPhotoFile!!, camera.requestCode)
        waitFor("the upload") { ShadowToast.getTextOfLatestToast() == "Uploaded Successfully" }
        // Kept to compare byte for byte with what the server serves from the stored image URL.
        val uploaded = screen.mPhotoFile!!.readBytes()
        // Offline, a second photo is not sent, and the first one's answer does not come back as its own
        offline {
            // The toast count is taken before the offline attempt. Idling the main looper runs any
            // queued work, so an unchanged count shows that nothing was reported.
            val toasts = ShadowToast.shownToastCount()
            screen.findViewById<View>(R.id.imgProfilePic).performClick()
            screen.photoTaken(screen.mPhotoFile!!, shadowOf(screen).nextStartedActivityForResult.requestCode)
            ShadowLooper.idleMainLooper()
            assertEquals(toasts, ShadowToast.shownToastCount())
        }
        name.setText("Shree Ganesh Milk Store")
        screen.clickUpdateProfile(View(screen))
        // Finishing is the sign that the update succeeded.
        waitFor("the update") { screen.isFinishing }
        assertEquals(101, shadowOf(screen).resultCode)
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast())
        // The store is read while holding its own lock.
        val party = DemoSession.server.store.let { synchronized(it) { it.party(ApiStandInStore.DEMO_PARTY_SR)!! } }
        assertEquals("Shree Ganesh Milk Store", party.str("partyAcName"))
        val url = party.str("imgUrl")
        // Fetches imgUrl over HTTP with OkHttp, so the check covers the served file and not just
        // the stored URL.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(uploaded, served)

        // My Account re-reads the stored user on 101: the new name and the photo, which the preview opens
        var stored = ""
        // observeForever is used because the test has no lifecycle owner. The wait ensures the
        // database holds the new name before My Account is given the result.
        UserDetailViewModel(RuntimeEnvironment.getApplication()).mUserDetailDB!!.observeForever { stored = it.appApiuserLst[0].partyAcName }
        waitFor("the stored name") { stored == "Shree Ganesh Milk Store" }
        shadowOf(account).receiveResult(started.intent, shadowOf(screen).resultCode, null)
        // The label shows the name followed by a parenthesised part, so only the prefix is
        // checked.
        waitFor("the new name") { account.text(R.id.txtUserName).startsWith("Shree Ganesh Milk Store (") }
        waitFor("the photo") { account.findViewById<ImageView>(R.id.imgProfilePic).drawable is BitmapDrawable }
        account.clickOpenProfilePic(View(account))
        // The preview receives a one-element list holding exactly the stored image URL.
        assertEquals(arrayListOf(url), account.next<ImagePreviewActivity>().intent.getStringArrayListExtra("imageArray"))
    }

    @Test
    fun aBlankNameIsRefusedWithTheServersMessage() {
        val screen = open(EditProfileActivity::class.java)
        waitFor("the stored profile") { screen.text(R.id.edtName).isNotEmpty() }
        // A whitespace-only name counts as blank.
        screen.findViewById<EditText>(R.id.edtName).setText("  ")
        screen.clickUpdateProfile(View(screen))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Please enter name" }
        // After the refusal the screen stays open.
        assertEquals(false, screen.isFinishing)
    }
}

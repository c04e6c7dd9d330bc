/*
 * Robolectric tests of the Help and Refer and Earn screens for a logged-in user. Help shows the
 * app version and opens FAQ and Contact Us. Refer and Earn uses the demo mobile number as the
 * referral code and puts it into the share text. With activity checks on, the WhatsApp invite
 * shows a not-installed toast.
 */
package com.quamenix.retailer.Account

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.ContactUsActivity
import com.quamenix.retailer.Views.Activities.FAQActivity
import com.quamenix.retailer.Views.Activities.HelpActivity
import com.quamenix.retailer.Views.Activities.ReferEarnActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HelpAndReferTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    @Test
    fun helpShowsTheVersionAndOpensFaqAndContactUs() {
        val help = open(HelpActivity::class.java)
        assertEquals("v 1.33", help.text(R.id.txtAppVersion))

        help.clickFaq(View(help))
        val faq = help.next<FAQActivity>()
        val rows = faq.findViewById<LinearLayout>(R.id.lytFaqList)
        // Row 0 carries the heading "Orders", row 1 an empty heading, and row 2 a question.
        assertEquals(4, rows.childCount)
        assertEquals("Orders", rows.getChildAt(0).text(R.id.txtFaqHeading))
        assertEquals("", rows.getChildAt(1).text(R.id.txtFaqHeading))
        assertEquals("How do I add money to my wallet?", rows.getChildAt(2).text(R.id.txtFaqQuestion))

        help.clickContactUs(View(help))
        assertEquals("Contact Us", help.next<ContactUsActivity>().text(R.id.txtPageTitle))
    }

    @Test
    fun referAndEarnSharesTheUsersMobileAsCode() {
        val refer = open(ReferEarnActivity::class.java)
        waitFor("the code") { refer.text(R.id.txtCouponCode) == ApiStandInStore.DEMO_MOBILE }

        refer.clickToShare(View(refer))
        // The share goes out through a chooser, and the actual share intent sits in its
        // EXTRA_INTENT extra.
        val chooser = refer.nextIntent()
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("using my code: ${ApiStandInStore.DEMO_MOBILE}."))

        // With activity checks on, Robolectric throws when an intent has no resolver, so the
        // WhatsApp intent cannot start and the screen falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        refer.clickInviteInWhatsapp(View(refer))
        // The expected text matches the app's message spelled exactly as it is.
        assertEquals("WhatsAap not installed", ShadowToast.getTextOfLatestToast())
    }
}

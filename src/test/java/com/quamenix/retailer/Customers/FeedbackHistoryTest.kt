/*
 * Robolectric test of the drawer's feedback history. It opens the report list from the dashboard,
 * checks the two demo reports, and opens the second one, whose answers are built as one text view
 * per question. Logging in before the test and closing the screens after it work as in the other
 * customer tests.
 */
package com.quamenix.retailer.Customers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.Feedback.DisplayHistoryDetailsActivity
import com.quamenix.retailer.Views.Activities.Feedback.ReportHistoryActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.openDashboard
import com.quamenix.retailer.row
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedbackHistoryTest {

    @Before
    fun logIn() {
        // DemoSession.server is read only for its effect, so the server exists before logIn.
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    @Test
    fun theDrawersFeedbackHistoryListsTheReportsAboutTheRetailerAndOneOpensItsAnswers() {
        val main = openDashboard()
        main.findViewById<View>(R.id.navFeedbackHistory).performClick()
        val history = main.next<ReportHistoryActivity>()
        val rv = history.findViewById<RecyclerView>(R.id.rvReportHistoryList)
        // The reports load after the screen opens, so the test waits for the first row before it
        // counts them.
        waitFor("the reports") { rv.adapter!!.itemCount > 0 }
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals("Customer Feedback", rv.row(1).text(R.id.txtReportTitle))
        assertEquals("Shree Ganesh Dairy Store", rv.row(1).text(R.id.txtCustomerName))
        // Tapping row 1 opens the details of the Customer Feedback report for Shree Ganesh Dairy
        // Store.
        rv.row(1).performClick()

        val details = history.next<DisplayHistoryDetailsActivity>()
        assertEquals("Customer Feedback", details.text(R.id.txtPageTitle))
        val questions = details.findViewById<android.widget.LinearLayout>(R.id.lytQuestions)
        // The answers are added to lytQuestions as child views, and the screen is ready once there
        // are three.
        waitFor("the answers") { questions.childCount == 3 }
        // Child 1 shows the question and its answer in one text, on two lines, with several
        // answers joined by ", ".
        assertEquals("Which products do you like?\nMilk, Curd", (questions.getChildAt(1) as android.widget.TextView).text.toString())
    }
}

package com.quamenix.retailer.Customers

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.AddLead.LeadsHomeListActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.open
import com.quamenix.retailer.row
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

@RunWith(RobolectricTestRunner::class)
class LeadsListTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = closeScreens()

    private fun openList(viewType: String, accountStatus: String): LeadsHomeListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LeadsHomeListActivity::class.java)
            .putExtra("viewType", viewType).putExtra("mDeliveryRoute", "0").putExtra("groupTBSr", "22")
            .putExtra("groupType", "5").putExtra("groupName", "Tea Stall").putExtra("GroupType", "1")
            .putExtra("accountStatus", accountStatus).putExtra("withSaleArea", "0").putExtra("GroupTypeT", "InDirect")
        return open(LeadsHomeListActivity::class.java, intent)
    }

    @Test
    fun onboardedAndDroppedListsHoldOnlyTheirParties() {
        val dropped = openList("DropLead", "2")
        val rv = dropped.findViewById<RecyclerView>(R.id.rvLeadsList)
        waitFor("the dropped leads") { rv.adapter != null }
        assertEquals("Chai Point Camp", rv.row(0).text(R.id.txtUserName))
        assertEquals(1, rv.adapter!!.itemCount)

        val onboarded = openList("ChannelOnBoard", "0")
        waitFor("the empty text") { onboarded.findViewById<android.view.View>(R.id.txtEmptyView).visibility == android.view.View.VISIBLE }
        assertTrue(onboarded.text(R.id.txtEmptyView).startsWith("No Onboarded"))
    }
}

/*
 * Drives the retailer's ordering screens under Robolectric. Each test starts with the demo user
 * logged in and ends with its screens destroyed and the stored user deleted. The catalogue test
 * walks from home to product items, cart, payment and my orders. At each hop next() takes the
 * intent the screen started and opens it, and waitFor polls the main looper because the lists and
 * the user load off the main thread. The other two tests check that an empty cart starts no screen
 * and that tomorrow's demand is listed and then confirmed.
 */
package com.quamenix.retailer.PlaceOrder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.DemandActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.MyCartActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PaymentActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PlaceOrderHomeActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.ProductItemActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.next
import com.quamenix.retailer.open
import com.quamenix.retailer.row
import com.quamenix.retailer.text
import com.quamenix.retailer.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {

    @Before
    fun logIn() {
        DemoSession.server
        // Every test starts with the demo user stored, since the screens under test read it.
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun logOut() {
        // Screens are destroyed first, newest first, so that none of their observers sees the user
        // being deleted.
        closeScreens()
        // deleteUser returns a job, and joining it inside runBlocking waits until the user is
        // really gone before the next test logs in again.
        runBlocking { UserDetailViewModel(RuntimeEnvironment.getApplication()).deleteUser().join() }
    }

    @Test
    fun twoProductsFromTheCatalogueArePaidFromTheWalletAndShowInMyOrders() {
        val home = open(PlaceOrderHomeActivity::class.java)
        val categories = home.findViewById<RecyclerView>(R.id.rvCategoryList)
        // The groups arrive asynchronously, so waitFor idles the main looper until the adapter has
        // rows, or fails after 15 seconds.
        waitFor("the item groups") { categories.adapter!!.itemCount > 0 }
        assertEquals("Milk", (categories.row(0).findViewById<TextView>(R.id.txtItemName)).text.toString())
        // row() measures and lays the list out before asking for the view holder; otherwise
        // position 0 would have no bound view.
        categories.row(0).findViewById<View>(R.id.clickCategoryItem).performClick()

        val items = home.next<ProductItemActivity>()
        val list = items.findViewById<RecyclerView>(R.id.rvProductList)
        waitFor("the milk items") { list.adapter!!.itemCount >= 2 }
        // The first item is added and then increased once, and the second is added and then
        // increased twice; the items screen must then show a total of ₹ 153.
        list.row(0).findViewById<View>(R.id.txtAddValue).performClick()
        list.row(0).findViewById<View>(R.id.imgIncrease).performClick()
        list.row(1).findViewById<View>(R.id.txtAddValue).performClick()
        repeat(2) { list.row(1).findViewById<View>(R.id.imgIncrease).performClick() }
        assertEquals("₹ 153", items.text(R.id.txtCartTotal))

        items.findViewById<View>(R.id.clickViewCart).performClick()
        val cart = items.next<MyCartActivity>()
        // The cart screen must show the same total that the items screen showed.
        assertEquals("₹ 153", cart.text(R.id.txtTotalAmount))
        cart.findViewById<View>(R.id.clickProceed).performClick()

        val payment = cart.next<PaymentActivity>()
        // The payment screen loads its user asynchronously, so Pay Now is only tapped once mUser
        // is set.
        waitFor("the user") { payment.mUser != null }
        payment.findViewById<View>(R.id.clickPayNow).performClick()

        val orders = payment.next<MyOrdersPersonalActivity>()
        val bills = orders.findViewById<RecyclerView>(R.id.rvOrderList)
        waitFor("my orders") { bills.adapter!!.itemCount > 0 }
        // The order list writes the amount without the space that the cart screens use.
        assertEquals("₹153", bills.row(0).findViewById<TextView>(R.id.txtBillAmt).text.toString())
    }

    @Test
    fun anEmptyCartIsNotOpened() {
        val home = open(PlaceOrderHomeActivity::class.java)
        // With nothing added, tapping View Cart must only show a toast. nextStartedActivity is
        // null because no intent was started.
        home.findViewById<View>(R.id.clickViewCart).performClick()
        assertEquals("Your cart is empty", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun tomorrowsDemandIsListedAndConfirmed() {
        val demand = open(DemandActivity::class.java)
        val rows = demand.findViewById<LinearLayout>(R.id.lytDemandItems)
        // cowMilk is a function, so each call searches the rows again; the screen may rebuild the
        // layout's children while it loads.
        fun cowMilk() = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.text(R.id.txtItemName) == "Cow Milk 1 L" }
        // The status reading Placed marks the demand as loaded, and only then are the quantity and
        // amount checked.
        waitFor("tomorrow's demand") { cowMilk().text(R.id.txtItemStatus) == "Placed" }
        assertEquals("6 x ₹ 56", cowMilk().text(R.id.txtItemQty))
        assertEquals("₹ 336", cowMilk().text(R.id.txtItemAmount))

        demand.findViewById<View>(R.id.clickConfirm).performClick()
        // Confirming succeeds only if the row's status changes, a toast is shown and the confirm
        // button is hidden.
        waitFor("the confirmed demand") { cowMilk().text(R.id.txtItemStatus) == "Confirmed" }
        assertEquals("Demand Confirmed", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, demand.findViewById<View>(R.id.clickConfirm).visibility)
    }
}

package com.quamenix.retailer.PlaceOrder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.MyCartActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PaymentActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PlaceOrderHomeActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.ProductItemActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper (and waits for the IO threads) until the condition holds. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (try { condition() } catch (e: Exception) { false }) return
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lays the list out and gives its row at position. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The next screen this one started, created as Android would. */
inline fun <reified T : Activity> Activity.next(): T {
    var started: Intent? = null
    waitFor("${T::class.java.simpleName} to start") { shadowOf(this).nextStartedActivity?.also { started = it } != null }
    assertEquals(T::class.java.name, started!!.component!!.className)
    return Robolectric.buildActivity(T::class.java, started).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {

    @Before
    fun logIn() {
        DemoSession.server
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @Test
    fun twoProductsFromTheCatalogueArePaidFromTheWalletAndShowInMyOrders() {
        val home = Robolectric.buildActivity(PlaceOrderHomeActivity::class.java).setup().get()
        val categories = home.findViewById<RecyclerView>(R.id.rvCategoryList)
        waitFor("the item groups") { categories.adapter!!.itemCount > 0 }
        assertEquals("Milk", (categories.row(0).findViewById<TextView>(R.id.txtItemName)).text.toString())
        categories.row(0).findViewById<View>(R.id.clickCategoryItem).performClick()

        val items = home.next<ProductItemActivity>()
        val list = items.findViewById<RecyclerView>(R.id.rvProductList)
        waitFor("the milk items") { list.adapter!!.itemCount >= 2 }
        list.row(0).findViewById<View>(R.id.txtAddValue).performClick()
        list.row(0).findViewById<View>(R.id.imgIncrease).performClick()
        list.row(1).findViewById<View>(R.id.txtAddValue).performClick()
        repeat(2) { list.row(1).findViewById<View>(R.id.imgIncrease).performClick() }
        assertEquals("₹ 153", items.text(R.id.txtCartTotal))

        items.findViewById<View>(R.id.clickViewCart).performClick()
        val cart = items.next<MyCartActivity>()
        assertEquals("₹ 153", cart.text(R.id.txtTotalAmount))
        cart.findViewById<View>(R.id.clickProceed).performClick()

        val payment = cart.next<PaymentActivity>()
        waitFor("the user") { payment.mUser != null }
        payment.findViewById<View>(R.id.clickPayNow).performClick()

        val orders = payment.next<MyOrdersPersonalActivity>()
        val bills = orders.findViewById<RecyclerView>(R.id.rvOrderList)
        waitFor("my orders") { bills.adapter!!.itemCount > 0 }
        assertEquals("₹153", bills.row(0).findViewById<TextView>(R.id.txtBillAmt).text.toString())
    }
}

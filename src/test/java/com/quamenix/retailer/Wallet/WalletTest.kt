/*
 * Robolectric tests for the retailer wallet screens, run against the server that DemoSession
 * starts. Each test logs in first, opens RetailerWalletActivity through openWallet, and calls the
 * screen's click handlers directly. It then checks the dialogs, toasts and started intents that
 * result against the rows in the server's store, reading the store while holding its lock. After
 * each test the screens are closed, the Paytm service's paid answer is switched back off and the
 * stored user is deleted, so no test inherits another's state.
 */
package com.quamenix.retailer.Wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.paytm.pgsdk.PaytmPGService
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils.removeDot
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.Wallet.MerchantGatewayWalletActivity
import com.quamenix.retailer.Views.Activities.Wallet.MoneyAddedActivity
import com.quamenix.retailer.Views.Activities.Wallet.MyStatementsActivity
import com.quamenix.retailer.Views.Activities.Wallet.RetailerWalletActivity
import com.quamenix.retailer.Views.Activities.Wallet.TransactionHistoryActivity
import com.quamenix.retailer.closeScreens
import com.quamenix.retailer.open
import com.quamenix.retailer.stubserver.ApiStandInStore
import com.quamenix.retailer.stubserver.str
import com.quamenix.retailer.stubserver.walletTxns
import com.quamenix.retailer.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private val store = DemoSession.server.store
    /**
     * A getter, not a stored value: each use fetches the party row again, so a balance read after
     * a payment is the updated one. The !! fails the test at once if the demo party is absent.
     */
    private val me get() = store.party(ApiStandInStore.DEMO_PARTY_SR)!!

    @Before
    fun logIn() {
        // Other tests in this JVM point the app elsewhere; it talks to the stand-in
        System.setProperty("retailer.api.url", DemoSession.server.baseUrl)
        DemoSession.logIn(RuntimeEnvironment.getApplication())
    }

    @After
    fun logOut() {
        // Screens are closed before the user is deleted, and join waits for the deletion to finish
        // before the next test logs in.
        closeScreens()
        // Reset so that tests expecting an unpaid answer, such as the failure-dialog ones, get it
        // whatever test ran before.
        PaytmPGService.answerPaidForTests = false
        runBlocking { UserDetailViewModel(RuntimeEnvironment.getApplication()).deleteUser().join() }
    }

    @Test
    fun walletShowsTheBalancesOnFile() {
        val wallet = openWallet()
        synchronized(store) {
            assertEquals("₹ " + removeDot(me.str("walletAmt")), text(wallet, R.id.txtWalletBalance))
            assertEquals("₹ " + removeDot(me.str("creditLimit")), text(wallet, R.id.txtCreditLimit))
        }
    }

    @Test
    fun addingMoneyUnpaidEndsInTheFailureDialogWithTheBalanceUnchanged() {
        val before = synchronized(store) { me.str("walletAmt") }
        val wallet = openWallet()
        wallet.findViewById<EditText>(R.id.editAmount).setText("500")
        wallet.clickAddMoney(wallet.findViewById(R.id.editAmount))
        // The failure dialog is the one holding btnSubmitOk; the wait polls until a shown dialog
        // has it.
        waitFor("the screen to update") { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.btnSubmitOk) != null } }
        val failed = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.btnSubmitOk) != null }
        assertTrue(failed.findViewById<TextView>(R.id.txtFailedTxnId).text.startsWith("Txn ID : #TXN"))
        synchronized(store) {
            // This party's recharge row has pType "1". Its amount is stored with two decimals, so
            // the typed 500 reads back as "500.00". The party's balance string must still equal
            // the one read before the screen opened.
            val txn = walletTxns(store).first { it.str("partyAcTBSr") == me.str("sr") && it.str("pType") == "1" }
            assertEquals("Failed", txn.str("statusTxt"))
            assertEquals("500.00", txn.str("walletAmt"))
            assertEquals(before, me.str("walletAmt"))
        }
    }

    @Test
    fun aPaidPaymentShowsTheSuccessDialogAndRaisesTheBalance() {
        PaytmPGService.answerPaidForTests = true
        val before = synchronized(store) { me.amount() }
        val wallet = openWallet()
        // clickPutAmount1 fills the amount box with its preset; the checks below expect that
        // preset to be 1000.
        wallet.clickPutAmount1(wallet.findViewById(R.id.editAmount))
        wallet.clickAddMoney(wallet.findViewById(R.id.editAmount))
        waitFor("the screen to update") { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.txtViewDetail) != null } }
        val dialog = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.txtViewDetail) != null }
        assertEquals("₹ 1000", dialog.findViewById<TextView>(R.id.txtAmount).text.toString())
        // Compared as doubles with a 0.001 tolerance: a balance of 2500 before must read 3500
        // after.
        synchronized(store) { assertEquals(before + 1000.0, me.amount(), 0.001) }
        // The balance text may refresh after the dialog appears, so this waits for it to match the
        // store's new value.
        waitFor("the screen to update") { text(wallet, R.id.txtWalletBalance) == "₹ " + removeDot(synchronized(store) { me.str("walletAmt") }) }
        dialog.findViewById<View>(R.id.txtViewDetail).performClick()
        // Robolectric records the intent the click started rather than launching it, so the target
        // class and extra are read off that intent.
        val detail = shadowOf(wallet).nextStartedActivity
        assertEquals(MoneyAddedActivity::class.java.name, detail.component!!.className)
        assertEquals("1000", detail.getStringExtra("amount"))
    }

    @Test
    fun aBlankOrZeroAmountIsRefused() {
        val wallet = openWallet()
        for (amount in listOf("", "0")) {
            wallet.findViewById<EditText>(R.id.editAmount).setText(amount)
            wallet.clickAddMoney(wallet.findViewById(R.id.editAmount))
            // A blank box and "0" must each give the same toast.
            assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast())
        }
        // No failure dialog was shown either, so neither refused amount reached a payment.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.btnSubmitOk) != null })
    }

    @Test
    fun historyAndStatementsListTheRechargesAndLedgerRows() {
        val wallet = openWallet()
        wallet.clickTransactionHistory(wallet.findViewById(R.id.editAmount))
        val history = start(shadowOf(wallet).nextStartedActivity, TransactionHistoryActivity::class.java)
        // Every wallet row of this party counts here, whatever its pType.
        val rechargeCount = synchronized(store) { walletTxns(store).count { it.str("partyAcTBSr") == me.str("sr") } }
        waitFor("the screen to update") { list(history, R.id.rvTransactionHistory).adapter?.itemCount == rechargeCount }

        wallet.clickBillingHistory(wallet.findViewById(R.id.editAmount))
        val statements = start(shadowOf(wallet).nextStartedActivity, MyStatementsActivity::class.java)
        val ledgerCount = synchronized(store) { store.ledger.count { it.str("partyAcTBSr") == me.str("sr") } }
        // The statements list shows at most 100 rows: 130 ledger rows give 100 items, and 40 give
        // 40.
        waitFor("the screen to update") { list(statements, R.id.rvStatements).adapter?.itemCount == minOf(ledgerCount, 100) }
        // Guards against both counts being zero, which would let the wait above pass with an empty
        // list.
        assertTrue(ledgerCount > 0)
    }

    @Test
    fun reserveBalanceOpensThePersonalOrdersOfBillType4() {
        val wallet = openWallet()
        wallet.clickReserveBalance(wallet.findViewById(R.id.editAmount))
        val started = shadowOf(wallet).nextStartedActivity
        assertEquals(MyOrdersPersonalActivity::class.java.name, started.component!!.className)
        assertEquals("4", started.getStringExtra("mBillType"))
    }

    @Test
    fun aDirectConsumerPaysThroughAMerchantGateway() {
        // The direct-consumer flag sends Add Money to the merchant gateway screen. The finally
        // block puts the flag back to "0" even when an assertion fails.
        AppPreference.setDirectConsumer(RuntimeEnvironment.getApplication(), "1")
        try {
            val wallet = openWallet()
            wallet.findViewById<EditText>(R.id.editAmount).setText("250")
            wallet.clickAddMoney(wallet.findViewById(R.id.editAmount))
            val gateway = start(shadowOf(wallet).nextStartedActivity, MerchantGatewayWalletActivity::class.java)
            gateway.clickPay(gateway.findViewById(R.id.rvMerchants))
            // Paying before a merchant is chosen is refused with a toast.
            assertEquals("Please select merchant", ShadowToast.getTextOfLatestToast())
            val merchants = list(gateway, R.id.rvMerchants)
            waitFor("the screen to update") { (merchants.adapter?.itemCount ?: 0) > 0 }
            // The list has no view holders until it is measured and laid out, and Robolectric does
            // neither on its own, so without this the first row's holder would be null.
            merchants.measure(0, 0); merchants.layout(0, 0, 1000, 2000)
            merchants.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clickItem).performClick()
            gateway.clickPay(gateway.findViewById(R.id.rvMerchants))
            waitFor("the screen to update") { gateway.isFinishing }
            // The paid flag is off here, so the gateway payment fails and leaves a failed 250.00
            // recharge row for this party.
            assertEquals("Payment failed", ShadowToast.getTextOfLatestToast())
            synchronized(store) {
                val txn = walletTxns(store).first { it.str("partyAcTBSr") == me.str("sr") && it.str("pType") == "1" }
                assertEquals("250.00", txn.str("walletAmt"))
                assertEquals("Failed", txn.str("statusTxt"))
            }
        } finally {
            AppPreference.setDirectConsumer(RuntimeEnvironment.getApplication(), "0")
        }
    }

    /**
     * Parses the stored balance string; a non-numeric value throws NumberFormatException and fails
     * the test.
     */
    private fun com.google.gson.JsonObject.amount() = str("walletAmt").toDouble()

    private fun openWallet(): RetailerWalletActivity {
        val wallet = open(RetailerWalletActivity::class.java)
        // The balance text starts with ₹ only once the screen has filled it in, so this wait marks
        // the wallet as loaded.
        waitFor("the screen to update") { text(wallet, R.id.txtWalletBalance).startsWith("₹") }
        return wallet
    }

    /**
     * Checks that the intent targets the expected activity before opening it with that intent, so
     * a wrong target fails with a class-name mismatch.
     */
    private fun <T : Activity> start(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    private fun list(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

}

/*
 * Lists the rows of the local cart table from AsSqlLite together with their sum. The list is
 * rebuilt on every onResume, so changes made on other screens show up. Proceed sends the cart
 * total to PaymentActivity along with every extra this screen was started with, which carries the
 * seller details on to the order. A RESULT_OK from the payment screen closes the cart too.
 */
package com.quamenix.retailer.Views.Activities.PlaceOrder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_cart.*

/**
 * The cart (MyCartTb): its items with quantities and amounts, and the total to pay; Proceed goes
 * to the payment. Also opened with type "ForReOrder" after a past bill was copied into the cart.
 */
class MyCartActivity : BaseActivity() {

    lateinit var mSqLite: AsSqlLite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_cart)
        mSqLite = AsSqlLite(this)
        txtPageTitle.text = getString(R.string.my_cart)
        imgBack.setOnClickListener { finish() }
        clickProceed.setOnClickListener {
            // Checks the database rather than the visible rows, so an empty cart never opens
            // payment.
            if (!mSqLite.isCartHaveItem()) {
                showToast(getString(R.string.your_cart_is_empty))
                return@setOnClickListener
            }
            val payment = Intent(this, PaymentActivity::class.java)
            // Copies only the extras. The type is set on the next line, so whatever type this
            // screen got, such as ForReOrder, becomes PlaceOrder, and PaymentActivity treats every
            // type other than Accept as placing an order.
            payment.putExtras(intent)
            payment.type = "PlaceOrder"
            payment.putExtra("amountToPay", mSqLite.SumAmountCart())
            startActivityForResult(payment, 123, animBundleFIO())
        }
    }

    override fun onResume() {
        super.onResume()
        setCartList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PaymentActivity sets RESULT_OK after a confirmed or placed order, so the cart closes
        // with it; a back press returns here instead.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            finish()
        }
    }

    private fun setCartList() {
        lytCartItems.removeAllViews()
        val cursor = mSqLite.getMyCartAllData()
        // A null cursor, or one without rows, leaves the list empty; the cursor is closed whenever
        // it is non-null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val row = LayoutInflater.from(this).inflate(R.layout.item_cart_raw, lytCartItems, false)
                val qty = Utils.removeDotQty(cursor.getString(cursor.getColumnIndexOrThrow("Quantity")))
                val price = Utils.removeDot(cursor.getString(cursor.getColumnIndexOrThrow("price")))
                row.findViewById<TextView>(R.id.txtCartItemName).text =
                    cursor.getString(cursor.getColumnIndexOrThrow("ProductName"))
                row.findViewById<TextView>(R.id.txtCartItemQty).text = "$qty x ₹ $price"
                row.findViewById<TextView>(R.id.txtCartItemAmount).text =
                    "₹ " + Utils.removeDot(cursor.getString(cursor.getColumnIndexOrThrow("totalprice")))
                lytCartItems.addView(row)
            } while (cursor.moveToNext())
        }
        cursor?.close()
        // Emptiness is judged from the rows just added, and an empty cart also hides Proceed, so
        // it can't be paid.
        val isEmpty = lytCartItems.childCount == 0
        txtEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        clickProceed.visibility = if (isEmpty) View.GONE else View.VISIBLE
        txtTotalAmount.text = "₹ " + Utils.removeDot(mSqLite.SumAmountCart())
    }
}

/*
 * Shows a wallet top-up receipt built from intent extras, with the amount given both in figures
 * and in words.
 */
package com.quamenix.retailer.Views.Activities.Wallet

import android.os.Bundle

import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.EnglishNumberToWords
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_money_added.*

class MoneyAddedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_added)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Transaction Detail"

        // Any of these extras may be null, and string concatenation then prints "null" in the
        // order or transaction line.
        val amount = intent.getStringExtra("amount")
        val trxnID = intent.getStringExtra("transactionID")
        val date = intent.getStringExtra("date")
        val orderID = intent.getStringExtra("OrderID")

        txtOrderID.text = "Order ID :  " + orderID

        txtTrxnID.text = "Bank Transaction :  " + trxnID

        txtDate.text = date

        txtAmountWithMsg.text = "Updated Acme Ledger Balance ₹ " + amount

        txtAmount.text = "₹ " + amount

        // A missing amount throws at !!, and the text returned by removeDotQty must parse as a
        // whole number or toLong throws.
        txtAmtInWords.text =
            EnglishNumberToWords.convert(Utils.removeDotQty(amount!!).toLong())

    }
}

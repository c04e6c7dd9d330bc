/*
 * Shows a title-less dialog whose title and message depend on type, with any type other than 1
 * getting the server texts. It cannot be cancelled by back or by an outside touch, so it stays
 * until code dismisses it, for example from the retry listener.
 */
package com.quamenix.retailer.Utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.quamenix.retailer.R

/**
 * type 1: no internet connection; type 2: the server failed or is too slow to answer.
 */
class RetryDialog(context: Context, type: Int) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_retry_view)
        setCancelable(false)
        findViewById<TextView>(R.id.txtRetryTitle)?.setText(
            if (type == 1) R.string.internet_not_connect else R.string.server_not_responding
        )
        findViewById<TextView>(R.id.txtRetryMessage)?.setText(
            if (type == 1) R.string.check_internet_and_retry else R.string.internet_is_slow
        )
    }

    fun setOnRetryButtonClickListener(listener: View.OnClickListener) {
        findViewById<Button>(R.id.btnRetry)?.setOnClickListener(listener)
    }
}

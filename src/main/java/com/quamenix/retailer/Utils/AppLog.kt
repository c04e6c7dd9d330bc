/*
 * Writes one debug line under one tag: printLog("a", 1) logs "a : 1".
 */
package com.quamenix.retailer.Utils

import android.util.Log

object AppLog {

    private const val TAG = "AppLog"

    fun printLog(vararg msg: Any?) {
        Log.d(TAG, msg.joinToString(" : "))
    }
}

/*
 * Stores the context handed to initSplash in a lateinit field, which must be set before anything
 * reads it.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var mContext: Context

    fun initSplash(context: Context) {
        mContext = context
    }
}

package com.quamenix.retailer.ApiClient

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.RetryDialog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.Views.Base.BaseActivity
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * The connectivity check and the error feedback that the repositories share. context must be a
 * BaseActivity for the toasts.
 */
object NetworkHandling {

    fun isConnected(ctx: Context): Boolean {
        return Utils.isConnected(ctx)
    }

    /**
     * HTTP 503 opens a RetryDialog whose button runs retry, any other HTTP error shows the generic
     * toast, an IOException (timeouts too) the slow-internet toast. Other errors are only logged.
     */
    fun showNetworkError(ctx: Context, t: Throwable, retry: (() -> Unit)? = null) {
        if (t is HttpException) {
            AppLog.printLog("ResponseOfError", t.code())
            if (t.code() == 503) {
                getRetryDialog(ctx, 2, retry)
            } else {
                (ctx as BaseActivity).showToast(ctx.getString(R.string.something_went_wrong))
            }
        } else if (t is IOException) {
            (ctx as BaseActivity).showToast(ctx.getString(R.string.internet_is_slow))
        }
    }

    /**
     * Shows a RetryDialog (type 1: offline, type 2: server error) whose button closes it and runs
     * retry, if given.
     */
    fun getRetryDialog(ctx: Context, type: Int, retry: (() -> Unit)? = null): RetryDialog {
        val retryDialog = RetryDialog(ctx, type)
        retryDialog.setOnRetryButtonClickListener {
            retryDialog.dismiss()
            retry?.invoke()
        }
        retryDialog.show()
        return retryDialog
    }

    /** Disposes a request when the screen it was made for (ctx, when it has a lifecycle) is destroyed. */
    fun disposeOnDestroy(ctx: Context, disposable: Disposable) {
        (ctx as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        })
    }
}

// Stand-in for the YouTube Android Player API's YouTubeInitializationResult
// (com.google.android.youtube.player), which no registry here serves: why a player could not start.
package com.google.android.youtube.player

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog

enum class YouTubeInitializationResult(val isUserRecoverableError: Boolean) {
    SERVICE_MISSING(false);

    fun getErrorDialog(activity: Activity, requestCode: Int): Dialog =
        AlertDialog.Builder(activity).setMessage(name).create()
}

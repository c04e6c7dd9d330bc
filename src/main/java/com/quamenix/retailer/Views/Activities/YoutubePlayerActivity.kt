/*
 * Plays a YouTube video, taken from the URL in the "webUrl" extra, in a full-screen player.
 * onCreate reads the URL, builds the layout and starts initializing the player view, with this
 * activity as the listener. Both initialization callbacks set isInitializationComplete, which
 * controls the back button. On success, the callback loads the id extracted from the URL. A
 * recoverable failure shows the library's error dialog, and the dialog's result starts
 * initialization again. The player is released in onDestroy.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.Toast
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener
import com.google.android.youtube.player.YouTubePlayer.PlayerStyle
import com.google.android.youtube.player.YouTubePlayer.Provider
import com.google.android.youtube.player.YouTubePlayerView
import java.util.regex.Pattern

class YoutubePlayerActivity : YouTubeBaseActivity(), OnInitializedListener {
    private var youTubeView: YouTubePlayerView? = null
    var YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY"
    var mWebUrl = ""
    private var mPlayer: YouTubePlayer? = null
    /**
     * Stays false until either initialization callback runs. While it is false, onBackPressed does
     * nothing, but tapping relativeLayout still finishes the activity.
     */
    var isInitializationComplete = false

    companion object {
        private const val RECOVERY_DIALOG_REQUEST = 1

        /**
         * Returns the text after "watch?v=", "/videos/", "embed/" or "youtu.be/" up to the first '#', '&' or
         * '?', e.g. "watch?v=abc123&t=5" gives "abc123". If nothing matches, the !! below throws.
         */
        fun extractYoutubeVideoId(ytUrl: String): String {
            var vId: String? = null
            // The lookbehind keeps the matched prefix out of the match, so group() returns only
            // the id characters.
            val pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu\\.be/)[^#\\&\\?]*")
            val matcher = pattern.matcher(ytUrl)
            if (matcher.find()) {
                vId = matcher.group()
            }
            AppLog.printLog("YBurl", vId!!)
            return vId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // requestWindowFeature must run before setContentView. Landscape is forced only below
            // API 26, and newer versions keep their orientation. Any failure here is only printed.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_youtube_player)
        // A launch without "webUrl" throws here.
        this.mWebUrl = intent.getStringExtra("webUrl")!!
        AppLog.printLog("YoutubeUrl", mWebUrl)
        youTubeView = findViewById<View>(R.id.youtube_view) as YouTubePlayerView
        val relativeLayout = findViewById<View>(R.id.relativeLayout) as RelativeLayout
        relativeLayout.setOnClickListener { finish() }
        try {
            // Initialization runs asynchronously and reports back through onInitializationSuccess
            // or onInitializationFailure. An exception thrown while starting it is only printed.
            youTubeView!!.initialize(getString(R.string.google_maps_key), this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitializationFailure(provider: Provider, errorReason: YouTubeInitializationResult) {
        try {
            // This is also set on failure, so back works again after an error.
            isInitializationComplete = true
            if (errorReason.isUserRecoverableError) {
                errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show()
            } else {
                val error = String.format("Youtube Error:- %s", errorReason.toString())
                Toast.makeText(this, error, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean) {
        try {
            isInitializationComplete = true
            mPlayer = player
            // A restored player keeps its previous state, so the style settings and loadVideo run
            // only on a fresh start.
            if (!wasRestored) {
                mPlayer!!.setShowFullscreenButton(false)
                mPlayer!!.setFullscreen(true)
                mPlayer!!.setPlayerStyle(PlayerStyle.DEFAULT)
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    player.setShowFullscreenButton(false)
                }
                try {
                    // When no id matches, extractYoutubeVideoId fails on its !! with a
                    // NullPointerException. This catch turns that into a toast, not a crash.
                    player.loadVideo(extractYoutubeVideoId(mWebUrl))
                } catch (e: NullPointerException) {
                    Toast.makeText(this, "Unable to play this video", Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the recovery dialog's result is handled, and it re-initializes the same player view; an
     * IllegalStateException from that call is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            try {
                getYouTubePlayerProvider().initialize(getString(R.string.google_maps_key), this)
            } catch (e: IllegalStateException) {
            }

        }
    }

    private fun getYouTubePlayerProvider(): Provider {
        return findViewById<View>(R.id.youtube_view) as YouTubePlayerView
    }

    /**
     * The player is released before super.onDestroy, and only if initialization succeeded.
     */
    override fun onDestroy() {
        if (mPlayer != null) {
            mPlayer!!.release()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!isInitializationComplete) {
            return
        }
        super.onBackPressed()
    }
}

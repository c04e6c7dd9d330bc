// Stand-in for the YouTube Android Player API's YouTubePlayerView (com.google.android.youtube.player),
// which no registry here serves: an empty view whose initialize always reports failure with
// SERVICE_MISSING, as there is no YouTube player service here, so the app's failure path runs.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), YouTubePlayer.Provider {

    override fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING)
    }
}

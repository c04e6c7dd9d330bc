// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player), which
// no registry here serves: the player a Provider hands over on success, and the listener it reports to.
// No player exists here (see YouTubePlayerView), so nothing implements it.
package com.google.android.youtube.player

interface YouTubePlayer {
    fun loadVideo(videoId: String)
    fun setShowFullscreenButton(show: Boolean)
    fun setFullscreen(fullscreen: Boolean)
    fun setPlayerStyle(style: PlayerStyle)
    fun release()

    enum class PlayerStyle {
        DEFAULT
    }

    interface Provider {
        fun initialize(developerKey: String, listener: OnInitializedListener)
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, errorReason: YouTubeInitializationResult)
    }
}

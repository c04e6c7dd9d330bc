// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (com.google.android.youtube.player),
// which no registry here serves: the plain framework Activity that a player screen extends.
package com.google.android.youtube.player

import android.app.Activity

open class YouTubeBaseActivity : Activity()

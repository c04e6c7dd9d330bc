// Stand-in for MPAndroidChart's Easing (com.github.PhilJay:MPAndroidChart), which no registry here
// serves: the easing curves of chart animations, as Android time interpolators.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator

object Easing {

    fun interface EasingFunction : TimeInterpolator

    val EaseInOutQuad = EasingFunction { input ->
        if (input < 0.5f) 2 * input * input else 1 - 2 * (1 - input) * (1 - input)
    }
}

// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart), which no registry here
// serves: whether a chart shows its description; this stand-in has no description text to show.
package com.github.mikephil.charting.components

class Description {
    var isEnabled = true
}

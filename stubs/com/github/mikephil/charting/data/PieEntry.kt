// Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart), which no registry here
// serves: one slice of a pie, its value and its label.
package com.github.mikephil.charting.data

class PieEntry(val value: Float, val label: String)
